package com.assaabloy.lorvotor.android.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps the Play Services availability check and the FCM token. The token is kept in
 * LorvoTorPreferences.
 */
public class PushHelper {

    /**
     * Request code handed to the Play Services error dialog. The resolution result comes back to
     * the Activity with this code.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private final static Logger LOGGER = LoggerFactory.getLogger(PushHelper.class);

    private final Context context;
    private final LorvoTorPreferences lorvoTorPreferences;

    public PushHelper( final Context context, final LorvoTorPreferences lorvoTorPreferences ) {
        this.context = context;
        this.lorvoTorPreferences = lorvoTorPreferences;
    }

    /**
     * Returns true only when Play Services reports SUCCESS. The dialog shows only for a
     * user-resolvable error, with showError set and an Activity context. Otherwise the failure is
     * only logged.
     */
    public boolean checkPlayServices( boolean showError ) {
        LOGGER.debug("checkPlayServices");

        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = googleApiAvailability.isGooglePlayServicesAvailable( context );
        LOGGER.debug("resultCode = " + resultCode);
        if ( resultCode != ConnectionResult.SUCCESS ) {
            LOGGER.debug("resultCode != SUCCESS");
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                if ( context instanceof Activity && showError ) {
                    final Dialog errorDialog = googleApiAvailability.getErrorDialog( ( Activity ) context, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
                    if ( errorDialog != null ) {
                        errorDialog.show();
                    }
                }
            } else {
                LOGGER.info("This device is not supported.");
            }
            return false;
        }
        LOGGER.debug("Google Play Services is available!");
        // The skipped-registration flag is cleared only on success. A failed check leaves it as it
        // was.
        lorvoTorPreferences.setSkippedFCMRegistration(false);

        return true;
    }

    /**
     * Gets the current registration id for application on push notification server.
     *
     * If result is empty, the registration has not been done yet.
     * 
     * @return registration id, or empty string if the registration is not complete.
     */
    public String getRegistrationId() {
        LOGGER.debug("getRegistrationId()");

        // An empty value means no registration yet. The value must not be null, or isEmpty below
        // throws.
        final String registrationId = lorvoTorPreferences.getFCMRegistrationId();
        LOGGER.debug("Persisted registrationId = " + registrationId);

        // This branch returns the same empty value; it only adds the log line.
        if (registrationId.isEmpty()) {
            LOGGER.info("Registration not found.");
            return "";
        }

        return registrationId;
    }

    /**
     * Fetches the FCM token and persists it as registration id.
     */
    public boolean registerForPush() {

        // Get Token
        final Task<String> instanceIdTask = FirebaseMessaging.getInstance().getToken();
        try {

            // On the main thread Tasks.await throws IllegalStateException, which the catch below
            // turns into false.
            final String token = Tasks.await( instanceIdTask ); // blocking call - this method should NOT be called on main thread.
            LOGGER.debug("Device registered with registration id = " + token);
            // Stored only after await succeeds, so a failure keeps the previously saved id.
            lorvoTorPreferences.setFCMRegistrationId(token);

            return true;
        } catch ( Exception e ) { // ExecutionException, InterruptedException
            // Any failure yields false, and nothing is logged or stored.
            return false;
        }

    }

}
