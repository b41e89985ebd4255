/*
 * Exercises the manager that forwards reader and opening events to a watch, and the message sender
 * beneath it, with no real watch. The Sent subclass overrides three outgoing methods to record
 * what would be sent, and its MessagingApi does nothing, so each manager callback is checked by
 * the list it leaves behind. The last two tests use the real sender. One gives it an API that
 * captures node lookups and deliveries. The other drives it only through local broadcasts.
 */
package com.assaabloy.lorvotor.android.extensions.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.common.wear.WearTriggerOpenStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the watch hears of readers and openings: the status table and the nearby notice with the notification setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class WearManagerTest {

    /** No watch is connected; the messages handed to the sender are kept. */
    private static class Sent extends WearMessageSender {
        /**
         * Holds what the three overrides record, in call order; the element type is Object so
         * failure statuses and nearby strings share one list.
         */
        final List<Object> messages = new ArrayList<>();

        Sent(Context context) {
            // Every API call is a no-op, so connect never reports a watch and getConnectedNodes
            // never calls back.
            super(context, new MessagingApi() {
                public void connect(Context context, MessagingApiListener listener) { }
                public void shutdown(Context context) { }
                public void getConnectedNodes(Context context, OnCompleteListener<List<Node>> listener) { }
                public void sendMessage(Context context, String node, WearMessage message, OnCompleteListener<Integer> listener) { }
            });
        }

        @Override public void sendSessionFailed(WearTriggerOpenStatus code) { messages.add(code); }
        @Override public void sendReaderNearby(boolean notify) { messages.add("nearby " + notify); }
        @Override public void sendNoReaderNearby() { messages.add("none nearby"); }
    }

    private LorvoTorApplication app() {
        return (LorvoTorApplication) RuntimeEnvironment.getApplication();
    }

    private WearManager manager(Sent sent) {
        // Passes the application's preference helper, so the notification setting a test writes
        // through app().getPreferences() is the one the manager sees.
        return new WearManager(app(), null, LocalBroadcastManager.getInstance(app()), app().getPreferences(), sent);
    }

    @Test
    public void failedOpeningsReachTheWatchWithTheirMappedStatus() {
        Sent sent = new Sent(app());
        WearManager manager = manager(sent);

        // The first two arguments are null, and only the SDK status varies between the four calls.
        manager.onReaderConnectionFailed(null, null, OrigoOpeningStatus.BLUETOOTH_COMMUNICATION_FAILED);
        manager.onReaderConnectionFailed(null, null, OrigoOpeningStatus.TIMED_OUT);
        manager.onReaderConnectionFailed(null, null, OrigoOpeningStatus.OUT_OF_RANGE);
        manager.onReaderConnectionFailed(null, null, OrigoOpeningStatus.MOTION_NOT_SUPPORTED);

        // The expected mapping, in call order: a Bluetooth communication failure becomes
        // DEVICE_COMMUNICATION_FAILED, timeout and out-of-range keep their names, and
        // MOTION_NOT_SUPPORTED is reported to the watch as ID_REJECTED.
        assertEquals(List.of(WearTriggerOpenStatus.DEVICE_COMMUNICATION_FAILED, WearTriggerOpenStatus.TIMED_OUT,
                WearTriggerOpenStatus.OUT_OF_RANGE, WearTriggerOpenStatus.ID_REJECTED), sent.messages);
        // SUCCESS is checked directly through convertSdkOpeningStatus, because the failure
        // callback is only driven with failures here.
        assertEquals(WearTriggerOpenStatus.SUCCESS, manager.convertSdkOpeningStatus(OrigoOpeningStatus.SUCCESS));
    }

    @Test
    public void readersInRangeAreAnnouncedWithTheNotificationSetting() {
        Sent sent = new Sent(app());
        WearManager manager = manager(sent);
        // Turns the app notification setting off, so the nearby message must carry false.
        app().getPreferences().prefs.edit()
                .putBoolean(app().getString(R.string.app_notification_preference_key), false).commit();

        manager.onReadersInRange();
        manager.onNoReadersInRange();

        assertEquals(List.of("nearby false", "none nearby"), sent.messages);
    }

    /** A watch registered after a state message gets that state, once, however many node lookups answer. */
    @Test
    public void aRegisteredWatchGetsTheLatestStateOnce() {
        // The lookups are captured instead of answered, so the test decides when the node list
        // arrives and how many times.
        List<OnCompleteListener<List<Node>>> lookups = new ArrayList<>();
        List<WearMessage> delivered = new ArrayList<>();
        WearMessageSender sender = new WearMessageSender(app(), new MessagingApi() {
            public void connect(Context context, MessagingApiListener listener) { }
            public void shutdown(Context context) { }
            public void getConnectedNodes(Context context, OnCompleteListener<List<Node>> listener) { lookups.add(listener); }
            public void sendMessage(Context context, String node, WearMessage message, OnCompleteListener<Integer> listener) { delivered.add(message); }
        });
        Node watch = new Node() {
            public String getDisplayName() { return "watch"; }
            public String getId() { return "watch"; }
            public boolean isNearby() { return true; }
        };

        // The state is set before any watch is registered, and the later registration must still
        // deliver it.
        sender.sendReaderNearby(true);
        sender.registerNode("watch");
        // Answers every captured lookup with the same watch, so several answers can arrive for one
        // registration.
        for (OnCompleteListener<List<Node>> lookup : lookups) {
            lookup.onComplete(Tasks.forResult(List.of(watch)));
        }

        // One delivery only: two lookups that both answer with the watch must still produce one
        // state message, not two.
        assertEquals(1, delivered.size());
        assertTrue(delivered.get(0).isStateMessage());
    }

    /** A reader-nearby request broadcast is answered with the current state until the sender shuts down. */
    @Test
    public void aReaderNearbyRequestIsAnsweredWithTheState() {
        // The sender is built without any manager, and it answers the broadcast by itself.
        Sent sent = new Sent(app());

        // sendBroadcastSync delivers on this thread right away, so the reply is recorded before
        // shutdown runs.
        LocalBroadcastManager.getInstance(app()).sendBroadcastSync(new Intent("wearReaderNearbyRequest"));
        sent.shutdown();
        LocalBroadcastManager.getInstance(app()).sendBroadcastSync(new Intent("wearReaderNearbyRequest"));

        // A single reply: no reader was reported in range, so the state is "none nearby", and the
        // second broadcast after shutdown is not answered.
        assertEquals(List.of("none nearby"), sent.messages);
    }
}
