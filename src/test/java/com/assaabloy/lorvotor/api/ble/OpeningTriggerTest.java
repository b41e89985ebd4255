/*
 * Checks how opening triggers turn reader scans into open decisions. NearTrigger is a range-based
 * trigger with a fixed -60 dBm cut-off that logs its lifecycle callbacks, and reader() builds
 * readers that differ only in address and signal. The tests drive a mediator through create,
 * start, readersInRange, scans and stop. They also check that a hold-off blocks reopening the same
 * address, and that enabling starts a trigger only after start was called.
 */
package com.assaabloy.lorvotor.api.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class OpeningTriggerTest {

    /**
     * Every signal accessor returns the one given value, with empty history and unknown movement,
     * so a trigger's decision can rest only on address and rssi.
     */
    private static Reader reader(String address, int rssi) {
        return new Reader(address, "reader " + address) {
            @Override public int rssi() { return rssi; }
            @Override public int rawRssi() { return rssi; }
            @Override public long lastScanTimeStamp() { return 0; }
            @Override public Collection<Long> scanHistory() { return Collections.emptyList(); }
            @Override public Movement getMovement() { return Movement.UNKNOWN; }
        };
    }

    /** Opens readers stronger than -60 dBm. */
    private static final class NearTrigger extends RangeBasedOpeningTrigger {
        /**
         * Hook names in call order, so a test can check both which hooks ran and how often.
         */
        final List<String> calls = new ArrayList<>();

        NearTrigger(long holdOff) {
            super(holdOff, OpeningType.PROXIMITY);
        }

        @Override public boolean isInRange(Reader reader) { return reader.rssi() > -60; }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onReadersInRange() { calls.add("inRange"); }
    }

    @Test
    public void mediatorRunsItsTriggersAndOpensWhatTheFirstStartedOneAsks() {
        NearTrigger disabled = new NearTrigger(0);
        NearTrigger near = new NearTrigger(0);
        OpeningTriggerMediator mediator = new OpeningTriggerMediator();
        mediator.addAll(Arrays.<OpeningTrigger>asList(disabled, near));
        // Switched off after being added but before start, so the mediator's start has to leave it
        // unstarted.
        disabled.setEnabled(false);

        mediator.create(null);
        mediator.start();
        mediator.readersInRange();
        assertFalse(disabled.isStarted());
        assertEquals(Arrays.asList("start", "inRange"), near.calls);

        // -50 is above NearTrigger's -60 cut-off, so OPEN is expected; the -80 reader below the
        // cut-off gets NONE.
        Reader close = reader("AA:BB", -50);
        OpeningTriggerAction action = mediator.onScanReceived(close);
        assertEquals(OpeningTriggerAction.OpeningAction.OPEN, action.action());
        assertSame(close, action.reader());
        assertEquals(OpeningType.PROXIMITY, action.openingType());
        assertEquals("AA:BB", action.getReaderAddress());
        assertEquals(OpeningTriggerAction.OpeningAction.NONE, mediator.onScanReceived(reader("CC:DD", -80)).action());

        mediator.stop();
        assertFalse(near.isStarted());
        assertEquals("stop", near.calls.get(near.calls.size() - 1));
        // The reader that was opened above now gets NONE, since no trigger is started any more.
        assertEquals(OpeningTriggerAction.OpeningAction.NONE, mediator.onScanReceived(close).action());
    }

    @Test
    public void rangeBasedTriggerWaitsBeforeOpeningTheSameReaderAgain() {
        NearTrigger trigger = new NearTrigger(60_000L);
        Reader close = reader("AA:BB", -40);
        assertEquals(OpeningTriggerAction.OpeningAction.OPEN, trigger.onScanReceived(close).action());
        // The second scan of AA:BB falls inside the 60 000 ms hold-off and gets NONE, while EE:FF
        // at the same -40 still opens, so the wait is kept per reader address.
        assertEquals(OpeningTriggerAction.OpeningAction.NONE, trigger.onScanReceived(close).action());
        assertEquals(OpeningTriggerAction.OpeningAction.OPEN, trigger.onScanReceived(reader("EE:FF", -40)).action());
    }

    @Test
    public void enablingAStoppedTriggerStartsItOnlyWhileScanning() {
        NearTrigger trigger = new NearTrigger(0);
        trigger.setEnabled(false);
        // start on a disabled trigger does nothing; enabling it later starts it and destroy stops
        // it, giving exactly one start and one stop.
        trigger.start();
        assertFalse(trigger.isStarted());
        trigger.setEnabled(true);
        assertTrue(trigger.isStarted());
        trigger.destroy();
        assertFalse(trigger.isStarted());
        assertEquals(Arrays.asList("start", "stop"), trigger.calls);
    }
}
