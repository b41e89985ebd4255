package com.assaabloy.lorvotor.api.ble;

/**
 * How an opening session with a reader ended, with the data the reader sent back.
 */
public final class OpeningResult {
    private final OpeningStatus openingStatus;
    private final byte[] payload;
    private final OpeningType openingType;

    public OpeningResult(OpeningStatus openingStatus, byte[] payload, OpeningType openingType) {
        this.openingStatus = openingStatus;
        this.payload = payload;
        this.openingType = openingType;
    }

    public OpeningStatus getOpeningStatus() {
        return openingStatus;
    }

    public byte[] getPayload() {
        return payload;
    }

    public OpeningType getOpeningType() {
        return openingType;
    }
}
