/*
 * Raises a warning when the device eligibility from ApplicationState lacks supportsTap() or
 * supportsTwistAndGo(). Both receiver methods are empty, so configurationChanged is never called
 * from here. The result is seen only when isConfiguredProperly is queried.
 */
package com.assaabloy.lorvotor.android.component.configuration;

import com.assaabloy.lorvotor.android.ApplicationState;
import com.assaabloy.lorvotor.android.R;
import com.selbevia.origo.api.OrigoDeviceEligibility;

public class DeviceEligibilityConfigurationChecker extends ConfigurationChecker {

    private static final Warning eligibilityWarning = new Warning(5, R.string.warning_eligibility_notice);

    private final ApplicationState applicationState;

    public DeviceEligibilityConfigurationChecker(final ApplicationState applicationState) {
        this.applicationState = applicationState;
    }

    @Override
    public boolean isConfiguredProperly() {
        final OrigoDeviceEligibility deviceEligibility = applicationState.getDeviceEligibility();
        // A null eligibility counts as fine; a non-null one passes only when both features are
        // supported.
        return deviceEligibility == null  || (deviceEligibility.supportsTap() && deviceEligibility.supportsTwistAndGo());
    }


    @Override
    public Warning getWarning() {
        return eligibilityWarning;
    }

    @Override
    public void unregisterReceivers() {
    }

    @Override
    public void registerReceivers() {
    }
}
