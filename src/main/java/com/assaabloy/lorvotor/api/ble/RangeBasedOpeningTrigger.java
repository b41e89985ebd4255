package com.assaabloy.lorvotor.api.ble;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a reader as soon as it is in range, with the trigger's opening type. A reader that was
 * opened is not opened again by this trigger until the given time has passed.
 */
public abstract class RangeBasedOpeningTrigger extends OpeningTrigger {
    private final long minimumTimeBetweenOpenings;
    private final OpeningType openingType;
    private final Map<String, Long> lastOpenings = new HashMap<>();

    /**
     * @param minimumTimeBetweenOpenings milliseconds before the same reader is opened again
     */
    protected RangeBasedOpeningTrigger(long minimumTimeBetweenOpenings, OpeningType openingType) {
        this.minimumTimeBetweenOpenings = minimumTimeBetweenOpenings;
        this.openingType = openingType;
    }

    public abstract boolean isInRange(Reader reader);

    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        if (!isInRange(reader)) {
            return OpeningTriggerAction.noOpening();
        }
        long now = System.currentTimeMillis();
        Long last = lastOpenings.get(reader.address());
        if (last != null && now - last < minimumTimeBetweenOpenings) {
            return OpeningTriggerAction.noOpening();
        }
        lastOpenings.put(reader.address(), now);
        return OpeningTriggerAction.openReader(reader, openingType);
    }
}
