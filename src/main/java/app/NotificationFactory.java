/*
 * Builds the app's notifications and the low-importance channel they post to, using
 * Notification.Builder against a channel id. createChannel registers that channel with
 * NotificationManager using names from string resources. createNotification calls createChannel on
 * every call before building, and getContentIntent supplies a tap intent it can take.
 * buildNotification instead uses a channel the caller already holds.
 */
package app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public abstract class NotificationFactory {

    /**
     * The result has no tap action, is not dismissed when tapped and is not ongoing; smallIcon may
     * be null, and then no icon is set.
     */
    public static Notification buildNotification(Context context, String contentTitle, String contentText,
                                          Integer smallIcon, NotificationChannel mChannel) {
        Notification.Builder builder = new Notification.Builder(context, mChannel.getId())
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(null)
                .setAutoCancel(false)
                .setOngoing(false);
        if (smallIcon != null) {
            builder.setSmallIcon(smallIcon);
        }
        return builder.build();
    }

    public static NotificationChannel createChannel(Context context) {
        final NotificationManager mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationChannel mChannel = new NotificationChannel(context.getString(o.R.string.pst_notification_channel_id),
                context.getString(o.R.string.pst_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW);
        mChannel.setDescription(context.getString(o.R.string.pst_notification_channel_description));
        // Registering a channel whose id already exists does not add a duplicate. The object
        // returned is the one built here, not one read back from the manager.
        mNotificationMgr.createNotificationChannel(mChannel);

        return mChannel;
    }

    /** The foreground-service notification on the service channel, opening the app when tapped. */
    public static Notification createNotification(Context context, String contentTitle, String contentText,
                                                  int smallIcon, PendingIntent contentIntent) {
        // Because createChannel runs first on every call, the channel is registered or refreshed
        // before its id is used.
        return new Notification.Builder(context, createChannel(context).getId())
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(smallIcon)
                .setContentIntent(contentIntent)
                .build();
    }

    /** Opens the app's launcher activity; null when the package has none. */
    public static PendingIntent getContentIntent(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with the same launch intent gives back the same PendingIntent each time,
        // and FLAG_IMMUTABLE stops the system from filling in its intent.
        return launch == null ? null : PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
    }
}
