package com.assaabloy.lorvotor.api;

/**
 * What happened to a connection with a reader.
 */
public enum ReaderConnectionEventType {
    OPENED,
    CLOSED,
    INFO
}
