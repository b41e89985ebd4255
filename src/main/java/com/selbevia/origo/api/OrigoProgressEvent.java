package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.ProgressEvent;

/**
 * Progress event descriptor.
 */
public final class OrigoProgressEvent {
    public OrigoProgressEvent(ProgressEvent progressEvent) {
        this.progressEvent = progressEvent;
    }

    /**
     * Returns the type of the wrapped progress event.
     */
    public final OrigoProgressType getProgressType() {
        int i = 96 % 128;
        int i2 = i % 2;
        OrigoProgressType progressType = OrigoProgressType.progressType(this.progressEvent.progressType());
        int i3 = 106 % 128;
        int i4 = 106 % 2;
        return progressType;
    }

    /**
     * Wrapped progress event.
     */
    private final ProgressEvent progressEvent;
}
