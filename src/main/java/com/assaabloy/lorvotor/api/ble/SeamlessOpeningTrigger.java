package com.assaabloy.lorvotor.api.ble;

/**
 * Opens a reader without a gesture as soon as it is in range for seamless openings: the level the
 * reader advertises for SEAMLESS, moved by the phone's RSSI sensitivity (see Reader.isInRange).
 */
public abstract class SeamlessOpeningTrigger extends RangeBasedOpeningTrigger {
    /** As for the proximity range trigger, a reader is not opened again within ten seconds. */
    private static final long MINIMUM_TIME_BETWEEN_OPENINGS = 10000L;

    protected SeamlessOpeningTrigger() {
        super(MINIMUM_TIME_BETWEEN_OPENINGS, OpeningType.SEAMLESS);
    }

    @Override
    public boolean isInRange(Reader reader) {
        return reader.isInRange(OpeningType.SEAMLESS);
    }
}
