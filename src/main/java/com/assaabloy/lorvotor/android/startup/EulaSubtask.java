/*
 * Startup step that stops the sequence with the EULA screen intent until preferences record the
 * EULA as accepted, and otherwise lets the next step run.
 */
package com.assaabloy.lorvotor.android.startup;

import com.assaabloy.lorvotor.android.registration.EulaActivity;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EulaSubtask implements StartupSubtask {
    private final static Logger LOGGER = LoggerFactory.getLogger(EulaSubtask.class);

    @Override
    public SubtaskResult execute(StartupContext startupContext) {
        LorvoTorPreferences preferences = startupContext.lorvoTorPreferences();
        // Returning an intent counts as a failed step, so StartupTask stops here and opens this
        // screen instead of running later steps.
        if (!preferences.isEulaAccepted()) {
            LOGGER.debug("Eula is not accepted yet, returning Eula intent");
            return SubtaskResult.withIntent(EulaActivity.getActivityIntent(startupContext.androidContext()));
        }
        LOGGER.debug("Eula is already accepted, moving on");
        return SubtaskResult.passed();
    }
}
