/*
 * Wraps an app subclass of MediaBrowserCompatItemReceiver as the SDK's OpeningTrigger and calls it
 * as the SDK would. It then checks both the actions the trigger returns and the Origo callbacks
 * the subclass receives.
 */
package com.selbevia.origo.api.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.assaabloy.lorvotor.api.ble.Movement;
import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class OrigoTapTriggerTest {

    /**
     * A reader at a fixed -50 dBm, with no advertisement package, no scan history and unknown
     * movement.
     */
    private static Reader reader(String address) {
        return new Reader(address, "reader " + address) {
            @Override public int rssi() { return -50; }
            @Override public int rawRssi() { return -50; }
            @Override public long lastScanTimeStamp() { return 0; }
            @Override public Collection<Long> scanHistory() { return Collections.emptyList(); }
            @Override public Movement getMovement() { return Movement.UNKNOWN; }
        };
    }

    /** The app's tap trigger: it only follows the callbacks. */
    private static final class AppTapTrigger extends MediaBrowserCompatItemReceiver {
        /**
         * Each callback adds one string, so a single list assert checks which callbacks ran and in
         * what order.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onStart() { calls.add("start"); }
        @Override public void onReadersInRange() { calls.add("inRange"); }
        @Override public void onNoReadersInRange() { calls.add("noneInRange"); }
        @Override public void onSessionFinished(String address, OrigoOpeningStatus status, OrigoOpeningType type) {
            calls.add(address + " " + status + " " + type);
        }
    }

    /** The SDK runs the Origo tap trigger: it opens a scanned reader by tap, then waits before the next opening of it. */
    @Test
    public void sdkRunsTheTapTriggerAndItsOrigoCallbacks() {
        AppTapTrigger tap = new AppTapTrigger();
        OpeningTrigger sdkTrigger = tap.toOpeningTrigger();
        // Lifecycle and range calls come in SDK order. Each must reach the matching callback:
        // onStart, onReadersInRange, onNoReadersInRange.
        sdkTrigger.create(null);
        sdkTrigger.start();
        assertTrue(tap.isStarted());
        sdkTrigger.readersInRange();
        sdkTrigger.noReadersInRange();

        Reader reader = reader("AA:BB");
        // The first scan opens by PROXIMITY; a second scan straight after gives NONE.
        OpeningTriggerAction action = sdkTrigger.onScanReceived(reader);
        assertEquals(OpeningTriggerAction.OpeningAction.OPEN, action.action());
        assertSame(reader, action.reader());
        assertEquals(OpeningType.PROXIMITY, action.openingType());
        assertEquals(OpeningTriggerAction.OpeningAction.NONE, sdkTrigger.onScanReceived(reader).action());

        // The SDK's status and type reach onSessionFinished as Origo values that print with the
        // same names, giving "AA:BB OUT_OF_RANGE PROXIMITY".
        sdkTrigger.sessionFinished("AA:BB", OpeningStatus.OUT_OF_RANGE, OpeningType.PROXIMITY);
        assertEquals(Arrays.asList("start", "inRange", "noneInRange", "AA:BB OUT_OF_RANGE PROXIMITY"), tap.calls);
    }
}
