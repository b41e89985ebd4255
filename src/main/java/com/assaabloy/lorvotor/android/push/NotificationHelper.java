/*
 * Builds and posts the single status bar notification that reports how a key update went, and
 * cancels it again. Both paths use the application-context NotificationManagerCompat and share one
 * fixed notification ID, so a new post replaces any earlier one and removal clears whichever is
 * showing.
 */
package com.assaabloy.lorvotor.android.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.SplashScreenActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper to simplify the creation of notifications.
 */
public final class NotificationHelper {

    private final static Logger LOGGER = LoggerFactory.getLogger(NotificationHelper.class);

    /**
     * Shared by statusBarNotification and removeNotification. Posting again with the same ID
     * updates the notification already shown instead of adding a second one.
     */
    private final static int NOTIFICATION_ID = 946135778;

    /**
     * Private because the class offers only static methods.
     */
    private NotificationHelper() {
        // disable
    }

    //////////////////////
    // Public methods
    //////////////////////

    /**
     * Display a status bar notification to inform the user about a key update.
     *
     */
    public static void statusBarNotification(final Context context, final boolean success) {
        LOGGER.debug("Sending status bar notification");
        // Ticker text: the update message resource with the app name passed in as its format
        // argument.
        String message = context.getString(R.string.notification_new_update, context.getString(R.string.app_name));

        final long when = System.currentTimeMillis();
        String title = context.getString(R.string.app_name);
        // success picks the wording. True selects the already-updated text and false the
        // update-now text, and both are formatted with the app name.
        String text = context.getString(success ? R.string.notification_updated : R.string.notification_update_now,
                                            context.getString(R.string.app_name));
        final Intent notificationIntent = SplashScreenActivity.getActivityIntent(context);
        // Tapping the notification opens the splash screen. FLAG_IMMUTABLE stops whoever receives
        // the pending intent from filling in or changing its Intent.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // The channel ID comes from a string resource. On Android versions with notification
        // channels, the notification shows only if a channel with that ID exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,context.getString(R.string.notification_channel_id));

        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        builder.setTicker(message);
        builder.setWhen(when);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setContentIntent(contentIntent);
        // Auto-cancel dismisses the notification when the user taps it, so removeNotification
        // matters when it must go away without a tap.
        builder.setAutoCancel(true);

        // Uses the device's default vibration and sound instead of custom ones.
        builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);

        // Finally build and notify
        final Notification notification = builder.build();
        final NotificationManagerCompat notificationManager = getNotificationManager(context);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Removes the status bar notification 
     */
    public static void removeNotification(final Context context) {
        // Cancelling an ID that has nothing posted does nothing, so callers need not check first.
        getNotificationManager(context).cancel(NOTIFICATION_ID);
    }

    private static NotificationManagerCompat getNotificationManager(final Context context) {
        // Goes through the application context, so any caller's context, such as an Activity,
        // resolves to the same app-wide manager.
        return NotificationManagerCompat.from(context.getApplicationContext());
    }
}
