package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.OpeningStatus;

/**
 * The outcome of an opening attempt, as the Origo API names it. The last three tell why the app
 * did not try to open: the SDK has no status of its own for them.
 */
public enum OrigoOpeningStatus {
    SUCCESS(OpeningStatus.SUCCESS),
    BUSY(OpeningStatus.BUSY),
    TIMED_OUT(OpeningStatus.TIMED_OUT),
    OUT_OF_RANGE(OpeningStatus.OUT_OF_RANGE),
    REJECTED(OpeningStatus.REJECTED),
    READER_FAILURE(OpeningStatus.READER_FAILURE),
    READER_ANTI_PASSBACK(OpeningStatus.READER_ANTI_PASSBACK),
    BLUETOOTH_COMMUNICATION_FAILED(OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED),
    MOTION_NOT_SUPPORTED(null),
    TAP_NOT_SUPPORTED(null),
    OPENING_TYPE_NOT_SUPPORTED(null);

    private final OpeningStatus aamsRef;

    OrigoOpeningStatus(OpeningStatus aamsRef) {
        this.aamsRef = aamsRef;
    }

    /** @return the SDK status this value stands for; null for the statuses the SDK does not have */
    public OpeningStatus getAamsRef() {
        return aamsRef;
    }

    /** @return the Origo value of an SDK status, or null for null */
    public static OrigoOpeningStatus openingStatus(OpeningStatus openingStatus) {
        if (openingStatus == null) {
            return null;
        }
        for (OrigoOpeningStatus status : values()) {
            if (status.aamsRef == openingStatus) {
                return status;
            }
        }
        return null;
    }
}
