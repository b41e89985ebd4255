/*
 * Checks the notification that a NAOWakeUpNotifier builds once it has a context. The notification
 * must sit on a low-importance channel that building it registered with the notification manager.
 * That channel carries a fixed name and description, and the notification a fixed title and the
 * platform info icon.
 */
package com.telmeno.naosdk.api.external;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NAOWakeUpNotifierTest {

    /** The wake-up notification is built on the service channel, which it registers with the notification manager. */
    @Test
    public void wakeUpNotificationUsesTheRegisteredServiceChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // Only onEnterBeaconArea needs overriding; the other callbacks are not abstract, since
        // Notifier elsewhere overrides them as optional extras.
        NAOWakeUpNotifier notifier = new NAOWakeUpNotifier() {
            @Override
            public void onEnterBeaconArea() {
            }
        };
        // The context is set first; the channel is then looked up in this same application's
        // notification manager.
        notifier.setContext(app);

        Notification notification = notifier.wakeUpNotification();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is found through the id stored on the notification, which proves the two are
        // linked.
        NotificationChannel channel = manager.getNotificationChannel(notification.getChannelId());
        assertEquals("Location service", channel.getName().toString());
        assertEquals("Location service notifications", channel.getDescription());
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertEquals("Location service running", shadowOf(notification).getContentTitle().toString());
        // The small icon is a resource icon, so getResId gives the drawable id.
        assertEquals(android.R.drawable.ic_dialog_info, notification.getSmallIcon().getResId());
    }
}
