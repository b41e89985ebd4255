package com.assaabloy.lorvotor.api.ble;

/**
 * Whether a reader's signal grows, stays or fades over the recent scans.
 */
public enum Movement {
    APPROACHING,
    STATIONARY,
    DEPARTING,
    UNKNOWN
}
