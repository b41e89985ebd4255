package com.assaabloy.lorvotor.api.ble;

/**
 * Whether a reader's filtered signal is in range for one of the opening types it supports.
 */
public enum ReaderState {
    IN_RANGE,
    OUT_OF_RANGE
}
