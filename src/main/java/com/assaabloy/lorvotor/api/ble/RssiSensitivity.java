package com.assaabloy.lorvotor.api.ble;

/**
 * How strong a reader's signal must be before it counts as in range.
 */
public enum RssiSensitivity {
    LOW,
    NORMAL,
    HIGH
}
