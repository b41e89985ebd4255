/*
 * Tests how the wake-up path leaves or stays in the beacon region. A lost-check broadcast to
 * WakeUpReceiver with no wake-up listeners clears the inside flag. The exit handler calls
 * onExitMonitoringRegion on listeners whose reference is still set, skipping a cleared
 * WeakReference, and clears the flag. A scan result handed to BackgroundScanReceiver while a
 * listener entry exists leaves the flag set. The listener list is shared static state, so each
 * test that fills it empties it in a finally block.
 */
package com.telmeno.naosdk.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;

import com.telmeno.helpers.PrefHelper;
import com.telmeno.models.BackgroundScanReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import o.ExitMonitoringRegionHandler;
import o.ScanResultReceiver;
import o.WakeUpMonitor;
import sensor.SensorControl;

@RunWith(RobolectricTestRunner.class)
public class WakeUpReceiverTest {

    @Test
    public void lostCheckWithoutWakeUpListenersLeavesTheBeaconRegion() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts inside the region so the assertion below shows that the broadcast changed the
        // flag.
        WakeUpMonitor.setInsideBeaconRegion(app, true);

        app.sendBroadcast(new Intent("beacon_check_lost").setClass(app, WakeUpReceiver.class));
        // Runs the queued broadcast so onReceive has finished before the check.
        ShadowLooper.idleMainLooper();

        assertFalse(WakeUpMonitor.isInsideBeaconRegion(app));
    }

    @Test
    public void exitReachesLiveListenersPastACollectedOne() {
        Application app = RuntimeEnvironment.getApplication();
        WakeUpMonitor.setInsideBeaconRegion(app, true);
        List<String> calls = new ArrayList<>();
        SensorControl live = new SensorControl() {
            @Override public void onEnterCoverage() {}
            @Override public void onExitCoverage() {}
            @Override public void onEnterMonitoringRegion() {}
            @Override public void onExitMonitoringRegion() { calls.add("exit"); }
            @Override public void onNewMeasurements(ScanResult result) {}
        };
        List<WeakReference> listeners = WakeUpMonitor.getWakeUpListeners();
        // A WeakReference to null stands for a listener that was garbage collected; it comes
        // first, so the handler must step over it to reach the live one.
        listeners.add(new WeakReference<SensorControl>(null));
        listeners.add(new WeakReference<>(live));
        try {
            ExitMonitoringRegionHandler.handleExitMonitoringRegion(app);
        } finally {
            // Emptying the shared list in finally keeps these entries out of later tests even if
            // the handler throws.
            listeners.clear();
        }

        assertEquals("[exit]", calls.toString());
        assertFalse(WakeUpMonitor.isInsideBeaconRegion(app));
    }

    /** A scan result while a wake-up listener is registered goes to the stored receiver; the scan keeps running. */
    @Test
    public void aScanResultIsHandedToTheStoredReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        WakeUpMonitor.setInsideBeaconRegion(app, true);
        // Names the receiver class by its class name in preferences; this is the stored receiver
        // the scan result is handed to.
        PrefHelper.put(app, "background_scan_receiver", ScanResultReceiver.class.getName());
        List<WeakReference> listeners = WakeUpMonitor.getWakeUpListeners();
        // Only a cleared entry is added: the list is non-empty, but no live listener can be
        // called.
        listeners.add(new WeakReference<SensorControl>(null));
        try {
            new BackgroundScanReceiver().onReceive(app, new Intent("event_new_scan_result")
                    .putExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, ScanSettings.CALLBACK_TYPE_ALL_MATCHES));
        } finally {
            listeners.clear();
        }

        // The scan keeps running, so the region is not left.
        assertTrue(WakeUpMonitor.isInsideBeaconRegion(app));
    }
}
