package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.OpeningType;

/**
 * How an opening is asked for, as the Origo API names it; each value stands for one SDK opening type.
 */
public enum OrigoOpeningType {
    PROXIMITY(OpeningType.PROXIMITY),
    MOTION(OpeningType.MOTION),
    SEAMLESS(OpeningType.SEAMLESS),
    PROXIMITY_ENHANCED(OpeningType.PROXIMITY_ENHANCED),
    APPLICATION_SPECIFIC(OpeningType.APPLICATION_SPECIFIC);

    private final OpeningType aamsRef;

    OrigoOpeningType(OpeningType aamsRef) {
        this.aamsRef = aamsRef;
    }

    /** @return the SDK opening type this value stands for */
    public OpeningType getAamsRef() {
        return aamsRef;
    }

    /** @return the Origo value of an SDK opening type, or null for null */
    public static OrigoOpeningType openingType(OpeningType openingType) {
        for (OrigoOpeningType type : values()) {
            if (type.aamsRef == openingType) {
                return type;
            }
        }
        return null;
    }
}
