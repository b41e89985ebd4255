package com.assaabloy.lorvotor.api.ble;

/**
 * How an opening is asked for.
 */
public enum OpeningType {
    PROXIMITY,
    MOTION,
    SEAMLESS,
    PROXIMITY_ENHANCED,
    APPLICATION_SPECIFIC
}
