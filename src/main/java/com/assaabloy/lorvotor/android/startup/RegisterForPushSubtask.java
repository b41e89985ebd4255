/*
 * Startup step that keeps the FCM push registration current. Unless the user chose to skip it, it
 * registers when no registration ID is stored or the app version changed. If the Play Services
 * check fails, it redirects to the push configuration screen. A failed registration is only logged
 * and does not stop startup.
 */
package com.assaabloy.lorvotor.android.startup;

import android.content.Intent;

import com.assaabloy.lorvotor.android.push.ConfigurePushActivity;
import com.assaabloy.lorvotor.android.push.PushHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegisterForPushSubtask implements StartupSubtask {
    private final static Logger LOGGER = LoggerFactory.getLogger(RegisterForPushSubtask.class);
    private final boolean isNewVersion;

    public RegisterForPushSubtask(boolean isNewVersion) {
        this.isNewVersion = isNewVersion;
    }

    @Override
    public SubtaskResult execute(StartupContext startupContext) {
        PushHelper pushHelper = new PushHelper(startupContext.androidContext(), startupContext.lorvoTorPreferences());

        // Per user choice to not register for FCM
        if (startupContext.lorvoTorPreferences().isFCMRegistrationSkipped()) {
            // The skip flag is checked before Play Services, so a skipped registration never leads
            // to the configuration screen.
            return SubtaskResult.passed();
        }

        if (pushHelper.checkPlayServices(false)) {
            // An empty ID or a changed version each trigger registration. A stored ID with an
            // unchanged version skips it.
            if (pushHelper.getRegistrationId().isEmpty() || isNewVersion) {
                // Register application for push
                boolean registerSuccess = pushHelper.registerForPush();

                if (registerSuccess) {
                    LOGGER.debug("Successfully registered for push!");
                } else {
                    // Failure still falls through to passed, so startup continues without push.
                    LOGGER.error("Failed to register for push.");
                }
            }
        } else {
            // Offer the user the option of handling this problem
            return SubtaskResult.withIntent(new Intent(startupContext.androidContext(), ConfigurePushActivity.class));
        }

        return SubtaskResult.passed();
    }

}
