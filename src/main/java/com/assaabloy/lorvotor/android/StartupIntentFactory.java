package com.assaabloy.lorvotor.android;

import android.content.Context;
import android.content.Intent;

/**
 * Makes the intent that starts the drawer app from scratch: its splash screen, which runs the
 * startup checks again, on a fresh task.
 */
public final class StartupIntentFactory {
    private StartupIntentFactory() {
    }

    public static Intent launchApplication(Context context) {
        Intent intent = SplashScreenActivity.getActivityIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
