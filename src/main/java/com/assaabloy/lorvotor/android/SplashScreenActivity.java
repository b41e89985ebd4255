package com.assaabloy.lorvotor.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.assaabloy.lorvotor.android.startup.StartupApplicationTask;
import com.assaabloy.lorvotor.android.startup.StartupResult;
import com.selbevia.origo.api.OrigoLorvoTorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The drawer app's first screen: shows the splash while the startup checks (StartupApplicationTask)
 * run, then starts the activity they lead to (EULA, privacy, eligibility notice, registration, the
 * video tutorials or the key list) and finishes. An invitation code given in the launch URI's
 * "code" parameter is kept for registration.
 */
public class SplashScreenActivity extends BaseActivity {
    private static final Logger LOGGER = LoggerFactory.getLogger(SplashScreenActivity.class);

    public static final String URI_CODE_PARAMETER = "code";

    public static Intent getActivityIntent(Context context) {
        return new Intent(context, SplashScreenActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);
        getLorvoTorApp().setIsInRestart(false);

        boolean uriCode = false;
        Uri data = getIntent().getData();
        if (data != null && data.isHierarchical() && data.getQueryParameter(URI_CODE_PARAMETER) != null) {
            getLorvoTorApp().setLaunchInviteCode(data.getQueryParameter(URI_CODE_PARAMETER));
            uriCode = true;
        }

        try {
            new StartupApplicationTask(this, uriCode) {
                @Override
                protected void onPostExecute(StartupResult startupResult) {
                    onStartupFinished(startupResult);
                }
            }.execute();
        } catch (OrigoLorvoTorException e) {
            LOGGER.error("Startup checks could not start", e);
            finish();
        }
    }

    /** Starts the activity the startup checks lead to and leaves the splash. */
    protected void onStartupFinished(StartupResult startupResult) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        LOGGER.debug("Startup finished, next: {}", startupResult.nextActivity());
        startActivity(startupResult.nextActivity());
        finish();
    }

    /** The splash only waits; a push does not take it to the key list. */
    @Override
    protected boolean screenHandlesPush() {
        return false;
    }
}
