package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.RssiSensitivity;

/**
 * How strong a reader's signal must be before it counts as in range, as the Origo API names it.
 */
public enum OrigoRssiSensitivity {
    LOW(RssiSensitivity.LOW),
    NORMAL(RssiSensitivity.NORMAL),
    HIGH(RssiSensitivity.HIGH);

    private final RssiSensitivity aamsRef;

    OrigoRssiSensitivity(RssiSensitivity aamsRef) {
        this.aamsRef = aamsRef;
    }

    /** @return the SDK sensitivity this value stands for */
    public RssiSensitivity getAamsRef() {
        return aamsRef;
    }
}
