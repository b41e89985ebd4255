package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.ReaderState;

/**
 * The Origo value of the SDK's reader range state.
 */
public enum OrigoReaderState {
    IN_RANGE(ReaderState.IN_RANGE),
    OUT_OF_RANGE(ReaderState.OUT_OF_RANGE);

    private final ReaderState aamsRef;

    OrigoReaderState(ReaderState aamsRef) {
        this.aamsRef = aamsRef;
    }

    /** @return the Origo value of an SDK reader state, or null for null */
    public static OrigoReaderState readerState(ReaderState readerState) {
        for (OrigoReaderState state : values()) {
            if (state.aamsRef == readerState) {
                return state;
            }
        }
        return null;
    }
}
