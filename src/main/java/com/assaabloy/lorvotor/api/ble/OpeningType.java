package com.assaabloy.lorvotor.api.ble;

/**
 * How an opening is asked for.
 */
public enum OpeningType {
    PROXIMITY,
    MOTION,
    SEAMLESS,
    PROXIMITY_ENHANCED,
    APPLICATION_SPECIFIC;

    /**
     * @return the bit that marks this opening type in a reader's advertised capabilities
     */
    public int supportedBitMask() {
        return 1 << ordinal();
    }
}
