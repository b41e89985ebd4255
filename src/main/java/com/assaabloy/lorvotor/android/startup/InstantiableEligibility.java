/*
 * Holds a fixed snapshot of a device's eligibility flags, recommended RSSI sensitivity and
 * verified BLE opening types behind the library's OrigoDeviceEligibility interface.
 * fromDeviceEligibility reads each getter of another implementation once and passes the values to
 * the constructor. Each getter here then returns its stored field unchanged.
 * DeviceEligibilitySubtask wraps both the full check result and the default eligibility this way
 * before storing or publishing them.
 */
package com.assaabloy.lorvotor.android.startup;

import com.selbevia.origo.api.OrigoDeviceEligibility;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoRssiSensitivity;

import java.util.Set;

public class InstantiableEligibility implements OrigoDeviceEligibility {

    private final boolean bleVerified;
    private final boolean nfcVerified;
    private final OrigoRssiSensitivity rssiSensitivity;
    private final boolean supportsTap;
    private final boolean supportsSeamless;
    private final boolean supportsTwistAndGo;
    /**
     * The set reference is kept as given and not copied here, so changes made to that set
     * elsewhere can show up through verifiedBleOpeningTypes.
     */
    private final Set<OrigoOpeningType> openingTypes;

    /**
     * Calls all seven getters of the source exactly once, so later changes in the source are not
     * reflected. A null source throws NullPointerException.
     */
    public static InstantiableEligibility fromDeviceEligibility(OrigoDeviceEligibility deviceEligibility) {
        return new InstantiableEligibility(
                deviceEligibility.bleVerified(),
                deviceEligibility.nfcVerified(),
                deviceEligibility.recommendedRssiSensitivity(),
                deviceEligibility.supportsTap(),
                deviceEligibility.supportsSeamless(),
                deviceEligibility.supportsTwistAndGo(),
                deviceEligibility.verifiedBleOpeningTypes());
    }

    /**
     * No validation is done, so a null sensitivity or a null set is stored and returned as is.
     */
    public InstantiableEligibility(boolean bleVerified, boolean nfcVerified,
                          OrigoRssiSensitivity recommendedRssiSensitivity,
                          boolean supportsTap, boolean supportsSeamless,
                          boolean supportsTwistAndGo,
                          Set<OrigoOpeningType> openingTypes) {
        this.bleVerified = bleVerified;
        this.nfcVerified = nfcVerified;
        this.rssiSensitivity = recommendedRssiSensitivity;
        this.supportsTap = supportsTap;
        this.supportsSeamless = supportsSeamless;
        this.supportsTwistAndGo = supportsTwistAndGo;
        this.openingTypes = openingTypes;
    }

    @Override
    public OrigoRssiSensitivity recommendedRssiSensitivity() {
        return rssiSensitivity;
    }

    @Override
    public Set<OrigoOpeningType> verifiedBleOpeningTypes() {
        return openingTypes;
    }

    @Override
    public boolean nfcVerified() {
        return nfcVerified;
    }

    @Override
    public boolean bleVerified() {
        return bleVerified;
    }

    @Override
    public boolean supportsTap() {
        return supportsTap;
    }

    @Override
    public boolean supportsTwistAndGo() {
       return supportsTwistAndGo;
    }

    @Override
    public boolean supportsSeamless() {
        return supportsSeamless;
    }
}
