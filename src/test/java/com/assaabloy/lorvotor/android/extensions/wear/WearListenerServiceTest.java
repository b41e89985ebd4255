/*
 * Checks, under Robolectric, that the wear listener service turns only the watch's open-request
 * message into a local broadcast. A receiver on the local broadcast manager collects every
 * "wearListenerServiceEvent" intent, and the service is then fed two hand-built message events.
 * The main looper is drained after each one, so any queued broadcast is delivered before the count
 * is read.
 */
package com.assaabloy.lorvotor.android.extensions.wear;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.wearable.MessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WearListenerServiceTest {

    /** A watch's open request becomes the local "wearListenerServiceEvent" broadcast; other paths are only logged. */
    @Test
    public void openRequestFromTheWatchIsPassedOnAndOtherMessagesAreNot() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Intent> received = new ArrayList<>();
        // The receiver is registered before any message is sent, so a broadcast caused by either
        // message can be counted.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("wearListenerServiceEvent"));
        WearListenerService service = Robolectric.buildService(WearListenerService.class).create().get();

        service.onMessageReceived(message("/china-reader-nearby"));
        // Drains the main looper so a broadcast the service queued is delivered before the count
        // is taken.
        ShadowLooper.idleMainLooper();
        assertEquals(0, received.size());

        service.onMessageReceived(message("/china-reader-open-request"));
        ShadowLooper.idleMainLooper();
        // Exactly one, because the nearby message added nothing and this intent comes from the
        // open request alone.
        assertEquals(1, received.size());
    }

    /**
     * Builds an anonymous MessageEvent in which only the path varies; the request id, empty data
     * and source node id are the same for both messages.
     */
    private static MessageEvent message(final String path) {
        return new MessageEvent() {
            @Override public int getRequestId() { return 7; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return new byte[0]; }
            @Override public String getSourceNodeId() { return "watch"; }
        };
    }
}
