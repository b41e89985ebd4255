/*
 * Posts and cancels one wearable notification that offers an action to open
 * ReaderInteractionActivity. showNotification returns early when the application reports that
 * activity as already showing. Otherwise it ensures the channel exists, builds the base
 * notification with buildBasicNotification, adds wearable options and posts it under
 * NOTIFICATION_ID. removeNotification cancels that same ID, so both paths must keep using the one
 * constant.
 */
package com.fennevio.mobileaccess.wearable.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.fennevio.mobileaccess.wearable.R;
import com.fennevio.mobileaccess.wearable.WearApplication;
import com.fennevio.mobileaccess.wearable.ui.activity.ReaderInteractionActivity;

public class ReaderNearbyNotification {

    /**
     * Public key under which the open intent carries the value true.
     */
    public static final String INTENT_OPEN_ACTION = "com.assaabloy.lorvotor.android.v2.EXTRA_OPEN_ACTION";
    private static final String HID_NOTIFICATION_CHANNEL_ID = "HID_Notification_Channel_Id";
    /**
     * Because the ID is fixed, posting again replaces the shown notification instead of adding a
     * second one, and cancelling it removes whichever is showing.
     */
    private static final int NOTIFICATION_ID = 45668222;

    private static NotificationCompat.Builder buildBasicNotification(Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        Intent openIntent = new Intent(context, ReaderInteractionActivity.class);
        openIntent.putExtra(INTENT_OPEN_ACTION, true);

        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across calls and
        // refreshes its extras. FLAG_IMMUTABLE stops receivers from altering the intent, and
        // Android 12 and later require a mutability flag.
        PendingIntent openPendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // setOnlyAlertOnce means a repeat showNotification, which reuses NOTIFICATION_ID, updates
        // the notification silently rather than alerting again.
        return new NotificationCompat.Builder(context, HID_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_seoslogo)
                .setLargeIcon(bitmap)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_text))
                .setSmallIcon(R.drawable.ic_seoslogo)
                .setOnlyAlertOnce(true)
                .addAction(new NotificationCompat.Action(R.drawable.ic_lock_open, context.getString(R.string.notification_action_open), openPendingIntent));
    }

    public static void showNotification(Context context) {
        // Skip posting while the reader screen is already in front, since the notification only
        // offers to open it.
        if (!WearApplication.get(context).isReaderInteractionActivityShowing()) {
            Bitmap actionBackgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wear_background_img);
            // The first (open) action is used as the content action
            final NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender()
                    .setHintShowBackgroundOnly(true)
                    .setContentIntentAvailableOffline(false)
                    .setContentAction(0)
                    .setBackground(actionBackgroundBitmap);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel the builder names must exist (Android 8 and later drop a notification without one).
            notificationManager.createNotificationChannel(new NotificationChannel(HID_NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.notification_title), NotificationManager.IMPORTANCE_DEFAULT));
            // The wearable extender has to be applied before build, because the finished
            // Notification does not pick up later builder changes.
            Notification notification = buildBasicNotification(context).extend(wearableExtender).build();
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    public static void removeNotification(Context context) {
        // Runs the task directly on the calling thread, so the cancel has happened by the time
        // this method returns.
        new ReaderNearbyNotification.RemoveNotificationTask(context).run();
    }

    /**
     * Holds the context only for the single cancel done in run.
     */
    private static class RemoveNotificationTask implements Runnable {
        private Context context;

        private RemoveNotificationTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }
}
