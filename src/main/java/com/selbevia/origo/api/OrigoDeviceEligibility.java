package com.selbevia.origo.api;

import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoRssiSensitivity;

import java.util.Set;

/**
 * What the phone was found able to do: NFC and BLE openings, which BLE opening types, and the RSSI
 * sensitivity to use.
 */
public interface OrigoDeviceEligibility {
    boolean nfcVerified();

    boolean bleVerified();

    Set<OrigoOpeningType> verifiedBleOpeningTypes();

    OrigoRssiSensitivity recommendedRssiSensitivity();

    boolean supportsTap();

    boolean supportsTwistAndGo();

    boolean supportsSeamless();
}
