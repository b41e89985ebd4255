package com.selbevia.origo.statistics.ble;

import com.assaabloy.lorvotor.api.ble.OpeningType;

/**
 * The opening modality of statistics unlock events: NFC (no BLE opening type) or one per BLE opening type.
 */
public enum UnlockEventType {
    NFC(null),
    TAP(OpeningType.PROXIMITY),
    TNG(OpeningType.MOTION),
    BLE_SEAMLESS(OpeningType.SEAMLESS),
    TAP_ENHANCED(OpeningType.PROXIMITY_ENHANCED),
    BLE_APP(OpeningType.APPLICATION_SPECIFIC);

    /** Where the next opening was asked for (an OrigoOpenRequestedBy name), shared by every value. */
    public static String openedBy;

    private final OpeningType openingType;

    UnlockEventType(OpeningType openingType) {
        this.openingType = openingType;
    }

    public static void setOpenedBy(String openedBy) {
        UnlockEventType.openedBy = openedBy;
    }

    /** @return the modality of a BLE opening type; NFC for null */
    public static UnlockEventType fromOpeningType(OpeningType openingType) {
        for (UnlockEventType type : values()) {
            if (type.openingType == openingType) {
                return type;
            }
        }
        return NFC;
    }
}
