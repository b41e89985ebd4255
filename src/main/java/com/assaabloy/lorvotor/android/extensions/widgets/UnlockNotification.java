/*
 * Builds the unlock notification and turns the unlock-notification preference off when endpoint
 * data no longer supports it. The constructor registers a receiver for a package-prefixed disable
 * action. onDataChanged sends that action as a broadcast, and the receiver writes false to the
 * preference, so every disable goes through a broadcast rather than a direct preference write.
 * createNotification builds the notification itself, with an optional open button.
 */
package com.assaabloy.lorvotor.android.extensions.widgets;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.api.EndpointDataListener;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.selbevia.origo.api.OrigoLorvoTor;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnlockNotification implements EndpointDataListener {

    private final static Logger LOGGER = LoggerFactory.getLogger(UnlockNotification.class);

    /**
     * Suffix joined to the package name to form the disable action, e.g. the package name followed
     * by ".DISABLE_UNLOCK_NOTIFICATION".
     */
    public final static String INTENT_DISABLE_NOTIFICATION = ".DISABLE_UNLOCK_NOTIFICATION";

    private final Context context;

    private final LorvoTorPreferences preferences;

    private final OrigoLorvoTor lorvotor;

    public UnlockNotification(Context context, LorvoTorPreferences preferences, OrigoLorvoTor lorvotor) {
        this.context = context;
        this.preferences = preferences;
        this.lorvotor = lorvotor;
        // The receiver is registered as soon as the object exists, so disable broadcasts are
        // handled from construction on.
        context.registerReceiver(notificationDisabledReceiver, new IntentFilter(context.getPackageName() + INTENT_DISABLE_NOTIFICATION));
    }

    /**
     * Create unlock notification instance with specified options.
     * @param context context to add notification under
     * @param addOpenButton add open nearest button into notification to be able to unlock without application
     * @return the built notification
     */
    public Notification createNotification(Context context, boolean addOpenButton) {

        // The action is package-prefixed, and setPackage limits delivery to this app; the extra
        // marks the open request as coming from WIDGET, as a string.
        Intent openIntent = new Intent(context.getPackageName() + ".UNLOCK_EXTRA_OPEN_ACTION");
        openIntent.setPackage(context.getPackageName());
        openIntent.putExtra("KEY_EXTRA_OPEN_REQUESTED_BY", OrigoOpenRequestedBy.WIDGET.toString());
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with
        // request code 0, and FLAG_IMMUTABLE keeps receivers from changing it.
        PendingIntent openPendingIntent = PendingIntent.getBroadcast(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id));
        builder.setContentTitle(context.getString(R.string.unlock_notification_title));
        builder.setContentText(context.getString(R.string.unlock_notification_description));

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(context.getString(R.string.unlock_notification_description));
        bigTextStyle.setBigContentTitle(context.getString(R.string.unlock_notification_title));
        builder.setStyle(bigTextStyle);
        builder.setSmallIcon(R.drawable.assa_seoslogo_white);
        // Later updates of the same notification do not sound or vibrate again.
        builder.setOnlyAlertOnce(true);
        builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // VISIBILITY_SECRET keeps the notification off a secure lock screen.
        builder.setVisibility(Notification.VISIBILITY_SECRET);

        // With addOpenButton false the notification only informs and offers no unlock action.
        if( addOpenButton ) {
            builder.addAction(new NotificationCompat.Action(R.drawable.ic_lock_open, context.getString(R.string.unlock_notification_action_open), openPendingIntent));
        }

        Notification notification = builder.build();
        return notification;
    }

    private static PendingIntent createDisableIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context.getPackageName() + INTENT_DISABLE_NOTIFICATION), PendingIntent.FLAG_UPDATE_CURRENT);
    }


    @Override
    public void onDataChanged(DataType dataType) {
        try {
            LOGGER.debug("onDataChanged: {}", dataType);
            // ENDPOINT_INFO disables the notification when isJalbeBexComplete is false;
            // KEYS_CHANGED also disables it when the key list is empty; other data types change
            // nothing.
            if (dataType == DataType.ENDPOINT_INFO) {
                if(!lorvotor.isJalbeBexComplete() ) {
                    context.sendBroadcast(new Intent(context.getPackageName() + INTENT_DISABLE_NOTIFICATION));
                }
            } else if(dataType == DataType.KEYS_CHANGED) {
                if(!lorvotor.isJalbeBexComplete() || lorvotor.listLorvoTor().isEmpty() ) {
                    context.sendBroadcast(new Intent(context.getPackageName() + INTENT_DISABLE_NOTIFICATION));
                }
            }
        } catch (OrigoLorvoTorException e) {
            LOGGER.debug("Unable to asses ");
        }
    }

    /**
     * Every broadcast with the disable action sets the preference to false; the receiver does not
     * cancel a notification already shown.
     */
    private final BroadcastReceiver notificationDisabledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            preferences.setUnlockNotificationEnabled(false);
        }
    };

}
