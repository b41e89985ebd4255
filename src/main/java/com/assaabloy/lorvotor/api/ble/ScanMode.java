package com.assaabloy.lorvotor.api.ble;

/**
 * Whether BLE scanning favours speed or battery.
 */
public enum ScanMode {
    OPTIMIZE_PERFORMANCE,
    OPTIMIZE_POWER_CONSUMPTION
}
