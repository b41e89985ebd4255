package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.ScanMode;

/**
 * Whether BLE scanning favours speed or battery, as the Origo API names it.
 */
public enum OrigoScanMode {
    OPTIMIZE_PERFORMANCE(ScanMode.OPTIMIZE_PERFORMANCE),
    OPTIMIZE_POWER_CONSUMPTION(ScanMode.OPTIMIZE_POWER_CONSUMPTION);

    private final ScanMode aamsRef;

    OrigoScanMode(ScanMode aamsRef) {
        this.aamsRef = aamsRef;
    }

    /** @return the SDK scan mode this value stands for */
    public ScanMode getAamsRef() {
        return aamsRef;
    }

    /** @return the Origo value of an SDK scan mode, or null for null */
    public static OrigoScanMode scanMode(ScanMode scanMode) {
        for (OrigoScanMode mode : values()) {
            if (mode.aamsRef == scanMode) {
                return mode;
            }
        }
        return null;
    }
}
