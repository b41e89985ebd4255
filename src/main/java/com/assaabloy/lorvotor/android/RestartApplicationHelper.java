/*
 * Restarts the app by finishing activities one at a time. triggerRestart sets the application-wide
 * restart flag and finishes the calling activity. Each other activity calls
 * closeActivityIfRestarting when it resumes and finishes too. Whichever activity is the task root
 * launches the startup intent before finishing.
 */
package com.assaabloy.lorvotor.android;

import android.app.Activity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Used to perform a restart of the application.
 *
 */
public class RestartApplicationHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(RestartApplicationHelper.class);

    private Activity activity;
    private LorvoTorApplication lorvoTorApplication;

    public RestartApplicationHelper(Activity activity) {
        this.activity = activity;
        lorvoTorApplication = (LorvoTorApplication) activity.getApplication();
    }

    public void closeActivityIfRestarting() {
        if (lorvoTorApplication.isInRestart()) {
            restart();
        }
    }

    public void triggerRestart() {
        LOGGER.debug("Restart triggered from {}", activity.getClass().getSimpleName());
        lorvoTorApplication.setIsInRestart(true);
        restart();
    }

    private void restart() {
        // Only the task root starts the relaunch, so the startup intent is issued once rather than
        // by every finishing activity.
        if (activity.isTaskRoot()) {
            LOGGER.debug("{} is root task, launching application", activity.getClass().getSimpleName());
            activity.startActivity(StartupIntentFactory.launchApplication(activity));
        }
        LOGGER.debug("{} is finishing", activity.getClass().getSimpleName());
        activity.finish();
    }
}
