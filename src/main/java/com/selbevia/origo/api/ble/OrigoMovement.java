package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.Movement;

/**
 * The Origo value of the SDK's reader movement.
 */
public enum OrigoMovement {
    APPROACHING(Movement.APPROACHING),
    STATIONARY(Movement.STATIONARY),
    DEPARTING(Movement.DEPARTING),
    UNKNOWN(Movement.UNKNOWN);

    private final Movement aamsRef;

    OrigoMovement(Movement aamsRef) {
        this.aamsRef = aamsRef;
    }

    /** @return the Origo value of an SDK movement, or null for null */
    public static OrigoMovement movement(Movement movement) {
        for (OrigoMovement value : values()) {
            if (value.aamsRef == movement) {
                return value;
            }
        }
        return null;
    }
}
