/*
 * Posts and cancels a single notification that offers to open ReaderInteractionActivity.
 * showNotification builds the shared phone notification, adds wearable settings and posts it under
 * NOTIFICATION_ID, but only while that activity is not showing. removeNotification cancels the
 * same ID, so the show and remove calls always act on one notification slot.
 */
package com.assaabloy.lorvotor.android.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.WearApplication;
import com.assaabloy.lorvotor.android.ui.activity.ReaderInteractionActivity;

public class ReaderNearbyNotification {

    /**
     * One fixed ID for every post, so each new post replaces the earlier notification rather than
     * stacking, and cancel finds it.
     */
    private final static int NOTIFICATION_ID = 45668222;
    /**
     * Extra key that buildBasicNotification sets to true on the intent that launches the activity.
     */
    public final static String INTENT_OPEN_ACTION = "com.assaabloy.lorvotor.android.v2.EXTRA_OPEN_ACTION";

    // Cancels the reader nearby notification
    private static class RemoveNotificationTask implements Runnable {
        private Context context;

        /**
         * Keeps the caller's context to look up NotificationManager in run.
         */
        private RemoveNotificationTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Returns an unbuilt builder so showNotification can add the wearable extender before build.
     */
    private static NotificationCompat.Builder buildBasicNotification(Context context) {

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);

        Intent openApp = new Intent(context, ReaderInteractionActivity.class);
        openApp.putExtra(INTENT_OPEN_ACTION, true);
        // Required because the activity may be started from a context outside any activity task.
        openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and refreshes
        // its extras, rather than creating another one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openApp, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id))
                        .setSmallIcon(R.drawable.ic_seoslogo)
                        .setLargeIcon(icon)
                        .setContentTitle(context.getString(R.string.notification_title))
                        .setContentText(context.getString(R.string.notification_text))
                        .setSmallIcon(R.drawable.icon)
                        .setOnlyAlertOnce(true)
                        .addAction(new NotificationCompat.Action(R.drawable.ic_lock_open, context.getString(R.string.notification_action_open), pendingIntent));

        return notificationBuilder;


    }

    public static void showNotification(Context context) {

        // No notification is posted while the reader screen is already open.
        if(!WearApplication.get(context).isReaderInteractionActivityShowing()) {

            Bitmap wearBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.wear_background_img);

            NotificationCompat.WearableExtender wearableExtender =
                    new NotificationCompat.WearableExtender()
                            .setHintShowBackgroundOnly(true)
                            .setContentIntentAvailableOffline(false)
                            .setContentAction(0)
                            .setBackground(wearBackground);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = buildBasicNotification(context)
                    .extend(wearableExtender)
                    .build();

            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    public static void removeNotification(Context context) {

        RemoveNotificationTask removeNotificationTask = new RemoveNotificationTask(context);
        // Runs synchronously on the calling thread; nothing here posts the task to a handler or
        // executor.
        removeNotificationTask.run();
    }

}
