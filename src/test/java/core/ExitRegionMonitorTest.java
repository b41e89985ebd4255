/*
 * Tests ExitRegionMonitor over a BeaconStorage. processEvents takes in the posted beacon events.
 * checkExitArea reports an exit only once every beacon timestamp is older than the expiry, and it
 * clears the inside flag so that a second check reports nothing.
 */
package core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import o.BeaconStorage;

@RunWith(RobolectricTestRunner.class)
public class ExitRegionMonitorTest {

    @Test
    public void exitIsTriggeredOnceWhenEveryBeaconExpired() {
        BeaconStorage storage = new BeaconStorage(RuntimeEnvironment.getApplication());
        ExitRegionMonitor monitor = new ExitRegionMonitor(storage);
        long now = System.currentTimeMillis();
        storage.setInside(true);
        storage.postEvent("beacon-a", 1);
        storage.putTimestamp("beacon-a", now - 200_000);  // older than the default 180 s expiry
        storage.postEvent("beacon-b", 1);
        storage.putTimestamp("beacon-b", now);

        assertTrue(monitor.processEvents());
        // beacon-a is past the expiry but beacon-b is fresh, so one live beacon keeps the area
        // entered.
        assertFalse(monitor.checkExitArea());  // beacon-b is still seen

        storage.putTimestamp("beacon-b", now - 200_000);
        assertTrue(monitor.processEvents());
        // Both beacons are now 200 s old, past the 180 s expiry, so the area counts as left.
        assertTrue(monitor.checkExitArea());
        assertFalse(storage.isInside());
        // The inside flag is now false, so the exit is not reported twice.
        assertFalse(monitor.checkExitArea());
    }
}
