package com.assaabloy.lorvotor.api.ble;

/**
 * The steps of a BLE session with a reader.
 */
public enum SessionState {
    CONNECTED,
    REQUEST_CONNECTION_PRIORITY,
    REQUESTING_MTU_UPDATE,
    SUBSCRIBED,
    TRANSMIT,
    RECEIVE,
    UNSUBSCRIBED,
    DISCONNECTED,
    TIMEOUT,
    CLOSED
}
