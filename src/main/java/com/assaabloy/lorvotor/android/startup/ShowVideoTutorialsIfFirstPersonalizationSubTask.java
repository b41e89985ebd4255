/*
 * Startup step that stops the sequence with the tutorials view while preferences mark this as the
 * first personalization, and passes otherwise.
 */
package com.assaabloy.lorvotor.android.startup;

import com.assaabloy.lorvotor.android.DrawerBaseActivity;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShowVideoTutorialsIfFirstPersonalizationSubTask implements StartupSubtask {
    private final static Logger LOGGER = LoggerFactory.getLogger(SetupCompletionCheckSubtask.class);

    @Override
    public SubtaskResult execute(StartupContext startupContext) {
        LorvoTorPreferences lorvoTorPreferences = startupContext.lorvoTorPreferences();
        // This step does not clear the flag itself, so it redirects on each start until other code
        // changes it.
        if (lorvoTorPreferences.isFirstPersonalization()) {
            LOGGER.debug("First personalization, showing video tutorials");
            return SubtaskResult.withIntent(
                    DrawerBaseActivity.getTutorialsViewIntent(startupContext.androidContext(), true));
        }

        LOGGER.debug("Not first personalization, moving on");
        return SubtaskResult.passed();
    }
}
