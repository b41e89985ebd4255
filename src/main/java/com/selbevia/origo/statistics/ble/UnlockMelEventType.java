package com.selbevia.origo.statistics.ble;

import com.assaabloy.lorvotor.api.ble.OpeningType;

/**
 * The opening modality of mobile event log unlock events: NFC (no BLE opening type) or one per BLE opening type.
 */
public enum UnlockMelEventType {
    NFC(null),
    TAP(OpeningType.PROXIMITY),
    TNG(OpeningType.MOTION),
    BLE_SEAMLESS(OpeningType.SEAMLESS),
    TAP_ENHANCED(OpeningType.PROXIMITY_ENHANCED),
    BLE_APP(OpeningType.APPLICATION_SPECIFIC);

    /** Where the next opening was asked for (an OrigoOpenRequestedBy name), shared by every value. */
    public static String openedBy;

    private final OpeningType openingType;

    UnlockMelEventType(OpeningType openingType) {
        this.openingType = openingType;
    }

    public static void setOpenedBy(String openedBy) {
        UnlockMelEventType.openedBy = openedBy;
    }

    /** @return the modality of a BLE opening type; NFC for null */
    public static UnlockMelEventType fromOpeningType(OpeningType openingType) {
        for (UnlockMelEventType type : values()) {
            if (type.openingType == openingType) {
                return type;
            }
        }
        return NFC;
    }
}
