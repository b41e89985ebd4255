/*
 * Drives ApplicationListenerService directly with hand-built wearable messages and checks what it
 * does with them. A reader-nearby message can post an Open notification, a no-longer-nearby
 * message removes it, and open replies are relayed to the watch screen as local broadcasts. Each
 * message carries a path and a four-byte integer payload built by message. Robolectric's shadow
 * notification manager and main looper let the results be observed without a device. The
 * reader-screen-showing flag held by WearApplication is shared between the service and the screen
 * and decides whether a nearby reader produces a notification.
 */
package com.fennevio.mobileaccess.wearable.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fennevio.mobileaccess.common.wear.WearTriggerOpenStatus;
import com.fennevio.mobileaccess.wearable.WearApplication;
import com.fennevio.mobileaccess.wearable.ui.activity.ReaderInteractionActivity;
import com.google.android.gms.wearable.MessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = WearApplication.class)
public class ApplicationListenerServiceTest {

    /** The phone's reader-nearby message shows the open notification; its no-longer-nearby message takes it away. */
    @Test
    public void readerNearbyShowsTheNotificationAndNoLongerNearbyCancelsIt() {
        ApplicationListenerService service = Robolectric.buildService(ApplicationListenerService.class).create().get();
        ShadowNotificationManager notifications = notifications();

        // A nearby message whose value is 0 posts nothing; only the value 1 does.
        service.onMessageReceived(message("/china-reader-nearby", 0));
        assertEquals(0, notifications.size());

        service.onMessageReceived(message("/china-reader-nearby", 1));
        assertEquals(1, notifications.size());
        // The first action must be labelled Open and its pending intent must start
        // ReaderInteractionActivity, and the notification's channel must already be registered
        // with the system notification manager.
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Open", shown.actions[0].title.toString());
        assertEquals(ReaderInteractionActivity.class.getName(),
                Shadows.shadowOf(shown.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()));

        // A second nearby message while the notification is shown must replace it rather than add
        // another, so the count stays at 1.
        service.onMessageReceived(message("/china-reader-nearby", 1));
        assertEquals(1, notifications.size());

        service.onMessageReceived(message("/china-reader-no-longer-nearby", 0));
        assertEquals(0, notifications.size());
    }

    /** While the reader screen is on the watch, a nearby reader posts no notification. */
    @Test
    public void noNotificationWhileTheReaderScreenIsShowing() {
        ApplicationListenerService service = Robolectric.buildService(ApplicationListenerService.class).create().get();
        // Setting the application's flag directly makes the service treat the reader screen as
        // showing.
        WearApplication.get(service).setIsReaderInteractionActivityShowing(true);

        service.onMessageReceived(message("/china-reader-nearby", 1));

        assertEquals(0, notifications().size());
    }

    /** The phone's open replies become the screen's local success and failure events, the failure with its status. */
    @Test
    public void openRepliesArePassedOnToTheScreen() {
        ApplicationListenerService service = Robolectric.buildService(ApplicationListenerService.class).create().get();
        final List<Intent> received = new ArrayList<>();
        // The receiver records every event relayed on FILTER_WEAR_TRIGGER_EVENT in the order it
        // was delivered.
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(ApplicationListenerService.FILTER_WEAR_TRIGGER_EVENT));

        service.onMessageReceived(message("/china-reader-open-reply-success", 0));
        service.onMessageReceived(message("/china-reader-open-reply-fail", WearTriggerOpenStatus.NO_KEY_FOUND.ordinal()));
        // An open request is not relayed, which is why three messages must produce only two
        // broadcasts.
        service.onMessageReceived(message("/china-reader-open-request", 0));
        // Idling the main looper delivers any broadcasts queued by an asynchronous
        // LocalBroadcastManager send before they are counted.
        ShadowLooper.idleMainLooper();

        assertEquals(2, received.size());
        assertEquals(ApplicationListenerService.READER_CONNECTION_SUCCEEDED_EVENT_TYPE,
                received.get(0).getIntExtra(ApplicationListenerService.EXTRA_EVENT_TYPE, -1));
        assertEquals(ApplicationListenerService.READER_CONNECTION_FAILED_EVENT_TYPE,
                received.get(1).getIntExtra(ApplicationListenerService.EXTRA_EVENT_TYPE, -1));
        // The failure status reaches the screen as the same enum ordinal that the message carried.
        assertEquals(WearTriggerOpenStatus.NO_KEY_FOUND.ordinal(),
                received.get(1).getIntExtra(ApplicationListenerService.EXTRA_OPENING_STATUS, -1));
    }

    /**
     * Returns the shadow of the application's notification manager, which is where the service's
     * notifications appear.
     */
    private static ShadowNotificationManager notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static MessageEvent message(final String path, final int value) {
        // ByteBuffer writes big-endian by default, so the value 1 becomes the payload 00 00 00 01.
        final byte[] data = ByteBuffer.allocate(4).putInt(value).array();
        // Only the path and the data vary; every message has request id 3 and source node phone.
        return new MessageEvent() {
            @Override public int getRequestId() { return 3; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return data; }
            @Override public String getSourceNodeId() { return "phone"; }
        };
    }
}
