package com.selbevia.origo.api.ble;

/**
 * Where a request to open a reader came from; its name is tracked with the unlock events.
 */
public enum OrigoOpenRequestedBy {
    DEFAULT,
    LIST,
    WIDGET,
    WEAR
}
