/*
 * Tests that AndroidGeofencingService turns OS geofence enter and exit intents into calls on the
 * stored wake-up notifier, reporting a repeated enter only once. A static Notifier subclass
 * records each callback in a shared list. A helper starts a fresh service instance for each event,
 * so the inside state checked between events must outlive each instance.
 */
package com.telmeno.naosdk.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.telmeno.helpers.PrefHelper;
import com.telmeno.naosdk.api.external.NAOWakeUpNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidGeofencingServiceTest {

    /**
     * Static because the service makes its own Notifier from the class name stored in preferences,
     * so callbacks can reach the test only through shared state.
     */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static class Notifier extends NAOWakeUpNotifier {
        @Override
        public void onEnterBeaconArea() {
            calls.add("enter beacon");
        }

        @Override
        public void onEnterGPSArea() {
            calls.add("enter gps");
        }

        @Override
        public void onExitGPSArea() {
            calls.add("exit gps");
        }
    }

    /**
     * Builds a start intent carrying the event name and a one-element geofence list, then creates
     * a new service and delivers the intent with start id 1.
     */
    private void send(Application app, String event) {
        ArrayList<String> geofences = new ArrayList<>();
        geofences.add("site-1");
        Intent intent = new Intent(app, AndroidGeofencingService.class).putExtra("event", event).putStringArrayListExtra("geofences", geofences);
        ServiceController<AndroidGeofencingService> controller = Robolectric.buildService(AndroidGeofencingService.class, intent);
        controller.create().startCommand(0, 1);
    }

    @Test
    public void enterIsReportedOnceUntilTheExit() {
        Application app = RuntimeEnvironment.getApplication();
        // The list is static, so it is cleared first to drop calls left by other tests.
        calls.clear();
        // Stores the notifier's class name under the key the service reads it from; without it no
        // callback is recorded.
        PrefHelper.put(app, "[naosdk]wake_up_notifier", Notifier.class.getName());

        send(app, "enter");
        assertTrue(AndroidGeofencingService.isInsideOSGeofence(app));
        // A second enter while already inside must not call onEnterGPSArea again, as the final
        // list shows.
        send(app, "enter");
        send(app, "exit");

        assertFalse(AndroidGeofencingService.isInsideOSGeofence(app));
        assertEquals("[enter gps, exit gps]", calls.toString());
    }
}
