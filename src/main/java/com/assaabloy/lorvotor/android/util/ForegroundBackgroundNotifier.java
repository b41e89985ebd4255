/*
 * Decides whether the whole app is in the foreground or the background from activity resume and
 * pause callbacks, and notifies one listener on each transition. A resume switches to foreground
 * at once, while a pause only schedules a delayed check on a Handler. If another activity resumes
 * within the delay, the pending check is removed, so moving between activities is not reported as
 * background. Callbacks arrive only after register and stop after unRegister.
 */
package com.assaabloy.lorvotor.android.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks whether the app is in the foreground or in the background based on activity lifecycle callbacks. States like
 * partially visible are not covered; the state is always either foreground or background.
 */
public class ForegroundBackgroundNotifier implements Application.ActivityLifecycleCallbacks {

    /**
     * Milliseconds a pause waits before the background check runs.
     */
    public static final long CHECK_DELAY = 500;

    private static final Logger LOGGER = LoggerFactory.getLogger(ForegroundBackgroundNotifier.class);

    /**
     * Starts false, so the first resume counts as a transition and fires onBecameForeground.
     */
    private boolean foreground = false;
    private boolean paused = true;

    private ForegroundBackgroundListener listener;
    /**
     * Created with the no-argument constructor, so checks are posted to the looper of the thread
     * that built this object.
     */
    private Handler handler = new Handler();
    /**
     * The single pending background check; each pause replaces it, so at most one is queued.
     */
    private Runnable check;
    private Application application;

    public ForegroundBackgroundNotifier(ForegroundBackgroundListener listener, Application application) {
        this.listener = listener;
        this.application = application;
    }

    /**
     * @return Is app in the foreground
     */
    public boolean isForeground() {
        return foreground;
    }

    /**
     * @return Is app in the background
     */
    public boolean isBackground() {
        return !foreground;
    }

    public void register() {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void unRegister() {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;

        // Cancelling the pending check here is what keeps an activity switch, a pause followed by
        // a resume within 500 ms, from being reported as background.
        if (check != null)
            handler.removeCallbacks(check);

        if (wasBackground) {
            LOGGER.debug("{} went foreground", activity.getLocalClassName());
            // Listener exceptions are logged and swallowed so the lifecycle callback itself does
            // not throw.
            try {
                listener.onBecameForeground();
            } catch (Exception e) {
                LOGGER.error("Listener failed with Exception: ", e);
            }
        } else {
            LOGGER.debug("{} still foreground", activity.getLocalClassName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        final String activityName = activity.getLocalClassName();

        paused = true;

        if (check != null)
            handler.removeCallbacks(check);

        // The check reads the fields when it runs, not when it was posted, so it acts only if no
        // resume has cleared paused in the meantime.
        check = new Runnable() {
            @Override
            public void run() {
                // Both flags are required: an app already in the background stays silent, and a
                // resume in between has set paused to false.
                if (foreground && paused) {
                    foreground = false;
                    LOGGER.debug("{} went background", activityName);

                    try {
                        listener.onBecameBackground();
                    } catch (Exception e) {
                        LOGGER.error("Listener failed with Exception: ", e);
                    }
                } else {
                    LOGGER.debug("{} still background", activityName);
                }
            }
        };

        handler.postDelayed(check, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface ForegroundBackgroundListener {
        void onBecameForeground();

        void onBecameBackground();
    }

}
