/*
 * Startup step that lets the sequence continue only when the API service reports setup as
 * complete, recording an endpoint value in preferences. Otherwise it stops startup with the
 * registration view intent.
 */
package com.assaabloy.lorvotor.android.startup;

import com.assaabloy.lorvotor.android.DrawerBaseActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SetupCompletionCheckSubtask implements StartupSubtask {
    private final static Logger LOGGER = LoggerFactory.getLogger(SetupCompletionCheckSubtask.class);

    @Override
    public SubtaskResult execute(StartupContext startupContext) {
        if (startupContext.lorvoTorService().isCachedJalbeBexComplete()) {
            LOGGER.debug("Setup of endpoint is finished, moving on");

            // Written on every start where setup is complete, not only the first.
            startupContext.lorvoTorPreferences().saveEndpointForSecureElementType("12345");
        } else {
            LOGGER.debug("Setup of endpoint is not finished yet, returning Registration intent");
            // In StartupApplicationTask, the later steps (setting migrations, tutorials, tile)
            // therefore run only after setup is complete.
            return SubtaskResult.withIntent(
                    DrawerBaseActivity.getRegistrationViewIntent(
                            startupContext.androidContext(),
                            true,
                            false));
        }

        return SubtaskResult.passed();
    }
}
