/*
 * Read-only view of a reader's settings: its opening types, RSSI sensitivity, and flags for
 * auto-connect, background scan, enabled, low power and duplicate reporting.
 */
package com.selbevia.origo.api;

import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoRssiSensitivity;

import java.util.Set;

public interface ReaderSettings {
    Set<OrigoOpeningType> getOpeningTypes();

    OrigoRssiSensitivity getRssiSensitivity();

    boolean isAutoConnect();

    boolean isBackgroundScan();

    boolean isEnabled();

    boolean isLowPower();

    boolean isReportDuplicates();
}
