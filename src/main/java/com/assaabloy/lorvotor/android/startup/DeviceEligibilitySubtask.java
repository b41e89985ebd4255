/*
 * Works out which opening types the device supports during startup and, while the eligibility
 * notice is unaccepted, either accepts the notice silently or stops startup with the notice
 * screen. The value is read from preferences unless the app version changed or nothing is cached.
 * In those cases a full check runs and its result is stored. If that check throws, a default
 * eligibility is used for this run and is not stored. The chosen value is then published to the
 * application state before the notice logic runs.
 */
package com.assaabloy.lorvotor.android.startup;

import com.assaabloy.lorvotor.android.registration.DeviceEligibilityActivity;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.selbevia.origo.api.OrigoDeviceEligibility;
import com.selbevia.origo.api.OrigoDeviceEligibilityException;
import com.selbevia.origo.api.OrigoApiHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceEligibilitySubtask implements StartupSubtask {
    private final static Logger LOGGER = LoggerFactory.getLogger(DeviceEligibilitySubtask.class);
    /**
     * When true, the stored eligibility is ignored and a fresh check runs even if a value is
     * cached.
     */
    private final boolean isNewVersion;

    public DeviceEligibilitySubtask(boolean isNewVersion) {
        this.isNewVersion = isNewVersion;
    }

    @Override
    public SubtaskResult execute(StartupContext startupContext) {
        LorvoTorPreferences preferences = startupContext.lorvoTorPreferences();
        OrigoDeviceEligibility eligibility = preferences.getDeviceEligibility();

        boolean deviceEligibilitySuccess;
        if (isNewVersion || eligibility == null) {
            try {
                LOGGER.debug("Fetching device eligibility");
                eligibility = getDeviceEligibility(startupContext);
                preferences.setDeviceEligibility(eligibility);

                deviceEligibilitySuccess = true;
            } catch (OrigoDeviceEligibilityException e) {
                LOGGER.warn("Failed to perform full eligibility check, using local eligibility", e);

                // The fallback is not written to preferences, so a later start that still finds no
                // cached value tries the full check again.
                eligibility = getDeviceDefaultEligibility(startupContext);

                deviceEligibilitySuccess = false;
            }
        } else {
            deviceEligibilitySuccess = true;
            LOGGER.info("Using cached device eligibility");
        }

        startupContext.lorvoTorApplication().getApplicationState().setDeviceEligibility(eligibility);

        // Don't show the device eligibility notice if it has already been accepted, or if this installation is currently set up
        if (!preferences.isDeviceEligibilityNoticeAccepted() && !startupContext.lorvoTorService().isCachedJalbeBexComplete()) {
            LOGGER.debug("Performing eligibility check");

            // compute this from the full eligibility check
            if (deviceEligibilitySuccess) {
                // Skipped when the fallback eligibility is in use, so its RSSI recommendation
                // never becomes the stored default.
                preferences.setDefaultRssiSenstivityIfAbsent(eligibility.recommendedRssiSensitivity());
            }

            // Both tap and twist-and-go must be supported to pass. For example, tap true with
            // twist-and-go false redirects to the notice with those two flags, and the notice
            // stays unaccepted, so this check repeats on the next start.
            if (!(eligibility.supportsTap() && eligibility.supportsTwistAndGo())) {
                LOGGER.info("Eligibility check reported problems with one or more OpeningTypes");
                return SubtaskResult.withIntent(
                        DeviceEligibilityActivity.getActivityIntent(startupContext.androidContext(), eligibility.supportsTap(), eligibility.supportsTwistAndGo())
                );
            }

            LOGGER.info("InstantiableEligibility check passed. Setting eligibility accepted silently");

            // The device is eligible, so silently set this to true
            preferences.setDeviceEligibilityNoticeAccepted(true);
        }

        return SubtaskResult.passed();
    }

    private OrigoDeviceEligibility getDeviceDefaultEligibility(StartupContext startupContext) {
        return InstantiableEligibility.fromDeviceEligibility(OrigoApiHolder.defaultEligibility(startupContext.androidContext()));
    }

    /**
     * Protected, so a subclass can replace the fetch. The library result is rewrapped as an
     * InstantiableEligibility before it is stored or published.
     */
    protected OrigoDeviceEligibility getDeviceEligibility(StartupContext startupContext) throws OrigoDeviceEligibilityException {
        return InstantiableEligibility.fromDeviceEligibility(OrigoApiHolder.checkEligibility(startupContext.androidContext()));
    }
}
