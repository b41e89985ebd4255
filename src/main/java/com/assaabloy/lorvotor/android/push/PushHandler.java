package com.assaabloy.lorvotor.android.push;

import android.content.Context;
import android.content.Intent;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.api.ApiService;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.api.OrigoLorvoTorProgressCallback;
import com.selbevia.origo.api.OrigoProgressEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class containing methods to facilitate the handling of push messages.
 *
 */
public final class PushHandler {

    private final static Logger LOGGER = LoggerFactory.getLogger(PushHandler.class);

    private PushHandler() {

    }

    /**
     * Main method for handling an incoming push
     */
    public static void pushIsReceived(final Context context,
                                      final ApiService apiService ) {
        // The cast requires the application class to be LorvoTorApplication. Any other
        // Application throws ClassCastException.
        final LorvoTorApplication app = (LorvoTorApplication) context.getApplicationContext();

        // If the app is visible, broadcast a pending push for the foreground UI to handle.
        if (app.isInForeground()) {
            LOGGER.debug("We are visible, broadcast!");
            // In the foreground no update runs here and no notification is posted. The receiver of
            // "push_is_pending" has to do the work.
            context.sendBroadcast(new Intent("push_is_pending"));
        } else {
            // If app not in foreground, do the update on our own.

            apiService
                  .endpointUpdate( new OrigoLorvoTorProgressCallback() {
                      @Override
                      public void handleLorvoTorTransactionCompleted() {
                          LOGGER.debug("Update performed successfully");
                          NotificationHelper.statusBarNotification( context, true );
                          // Only success sets this flag, and only after the notification is
                          // posted. A failure leaves it unchanged.
                          app.getApplicationState().setUpdatedInBackground( true );
                      }

                      @Override
                      public void handleLorvoTorTransactionFailed( OrigoLorvoTorException e ) {
                          LOGGER.warn("Background update failed, add notification!", e);
                          // A failure still posts a notification, using the "update now" text
                          // instead of "updated".
                          NotificationHelper.statusBarNotification( context, false );
                      }

                      // Progress events are ignored.
                      @Override
                      public void handleLorvoTorTransactionProgress( OrigoProgressEvent progressEvent ) {

                      }
                  } );

        }
    }

    /* 
     * Notifications including an intent are only allowed once the cached endpoint setup is complete,
     * since the application may otherwise not be able to handle the intent.
     */
    public static boolean canShowNotificationWithIntent( final ApiService apiService ) {
        // Returns the service's flag as is. The caller decides whether to attach an intent.
        return apiService.isCachedJalbeBexComplete();
    }

}
