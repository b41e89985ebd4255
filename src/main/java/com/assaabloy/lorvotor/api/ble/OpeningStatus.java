package com.assaabloy.lorvotor.api.ble;

/**
 * The outcome of an opening attempt.
 */
public enum OpeningStatus {
    SUCCESS,
    BUSY,
    TIMED_OUT,
    OUT_OF_RANGE,
    REJECTED,
    READER_FAILURE,
    READER_ANTI_PASSBACK,
    BLUETOOTH_COMMUNICATION_FAILED
}
