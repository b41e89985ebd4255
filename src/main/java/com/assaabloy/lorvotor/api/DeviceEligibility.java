package com.assaabloy.lorvotor.api;

import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.RssiSensitivity;

import java.util.Set;

/**
 * What this phone model is verified to support for opening with mobile keys.
 */
public interface DeviceEligibility {
    boolean nfcVerified();

    boolean bleVerified();

    Set<OpeningType> verifiedBleOpeningTypes();

    RssiSensitivity recommendedRssiSensitivity();

    boolean supportsTap();

    boolean supportsTwistAndGo();

    boolean supportsSeamless();
}
