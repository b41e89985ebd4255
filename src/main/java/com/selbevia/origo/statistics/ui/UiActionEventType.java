package com.selbevia.origo.statistics.ui;

import com.assaabloy.lorvotor.api.ble.OpeningType;

/**
 * UiActionEventType lists the opening modalities tracked as UI action events.
 * Entries backed by an {@link OpeningType} are mobile opening modalities; entries without one
 * are manual opening modalities coming from NFC tap or from the mobile and watch widgets.
 */
public enum UiActionEventType {
    NFC(null),
    TAP(OpeningType.PROXIMITY),
    TNG((OpeningType.MOTION)),
    BLE_SEAMLESS(OpeningType.SEAMLESS),
    TAP_ENHANCED(OpeningType.PROXIMITY_ENHANCED),
    BLE_APP(OpeningType.APPLICATION_SPECIFIC),
    MOB_WIDGET(null),
    WATCH_WIDGET(null);

    /**
     * One value shared by every constant, not stored per entry; it is public and mutable, so any
     * code can overwrite it.
     */
    public static String openedBy;

    /** Names where the next opening was asked for (an OrigoOpenRequestedBy name). */
    public static void setOpenedBy(String openedBy) {
        UiActionEventType.openedBy = openedBy;
    }

    @SuppressWarnings("unused")
    UiActionEventType(OpeningType openingType) {}
}
