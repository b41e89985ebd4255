package com.assaabloy.lorvotor.android.startup;

import com.assaabloy.lorvotor.android.registration.PrivacyActivity;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrivacySubtask implements StartupSubtask {
    private final static Logger LOGGER = LoggerFactory.getLogger(PrivacySubtask.class);

    @Override
    public SubtaskResult execute(StartupContext startupContext) {
        LorvoTorPreferences preferences = startupContext.lorvoTorPreferences();
        // simple Logic - if EULA is accepted, then user has accepted privacy agreement before
        if (preferences.isEulaAccepted()) {
            LOGGER.debug("EULA accepted, not showing privacy notice");
        }
        // otherwise, if this is the first time the user starts the app, show notice
        else if (!preferences.isPrivacyAccepted()) {
            LOGGER.debug("Privacy is not accepted yet, returning Privacy intent");
            return SubtaskResult.withIntent(PrivacyActivity.getActivityIntent(startupContext.androidContext()));
        }
        // privacy is already accepted, so move on to regular check flow
        else {
            LOGGER.debug("Privacy is already accepted, moving on");
        }
        return SubtaskResult.passed();
    }
}
