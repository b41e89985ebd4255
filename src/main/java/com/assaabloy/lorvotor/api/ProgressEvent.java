package com.assaabloy.lorvotor.api;

/**
 * One step of a transaction with the server.
 */
public final class ProgressEvent {
    private final ProgressType progressType;

    public ProgressEvent(ProgressType progressType) {
        this.progressType = progressType;
    }

    public ProgressType progressType() {
        return progressType;
    }
}
