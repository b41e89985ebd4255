/*
 * Adapts the SDK's device eligibility to the Origo interface by forwarding each query to the
 * wrapped object at call time, so nothing is cached. Opening types and RSSI sensitivity are mapped
 * from SDK enums to Origo enums.
 */
package com.selbevia.origo;

import com.assaabloy.lorvotor.api.DeviceEligibility;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.selbevia.origo.api.OrigoDeviceEligibility;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoRssiSensitivity;

import java.util.EnumSet;
import java.util.Set;

/**
 * The SDK's device eligibility, read through the Origo types.
 */
public final class OrigoDeviceEligibilityImpl implements OrigoDeviceEligibility {
    private final DeviceEligibility eligibility;

    public OrigoDeviceEligibilityImpl(DeviceEligibility eligibility) {
        this.eligibility = eligibility;
    }

    @Override
    public boolean nfcVerified() {
        return eligibility.nfcVerified();
    }

    @Override
    public boolean bleVerified() {
        return eligibility.bleVerified();
    }

    @Override
    public Set<OrigoOpeningType> verifiedBleOpeningTypes() {
        // Builds a fresh EnumSet, so an empty SDK set yields an empty set and types that map to
        // the same Origo constant are kept once.
        Set<OrigoOpeningType> types = EnumSet.noneOf(OrigoOpeningType.class);
        for (OpeningType type : eligibility.verifiedBleOpeningTypes()) {
            types.add(OrigoOpeningType.openingType(type));
        }
        return types;
    }

    @Override
    public OrigoRssiSensitivity recommendedRssiSensitivity() {
        // Null stays null; otherwise constants are matched by name, and Enum.valueOf throws
        // IllegalArgumentException if no Origo constant has that name.
        return eligibility.recommendedRssiSensitivity() == null ? null
                : OrigoRssiSensitivity.valueOf(eligibility.recommendedRssiSensitivity().name());
    }

    @Override
    public boolean supportsTap() {
        return eligibility.supportsTap();
    }

    @Override
    public boolean supportsTwistAndGo() {
        return eligibility.supportsTwistAndGo();
    }

    @Override
    public boolean supportsSeamless() {
        return eligibility.supportsSeamless();
    }
}
