/*
 * Checks that WifiCellIdSensor's stop removes the poll that a poll queues for the next run. After
 * stop, nothing may remain scheduled on the sensor's looper, so a later start begins a single poll
 * chain.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WifiCellIdSensorTest {

    @Test
    public void stopDropsEveryQueuedPollSoARestartRunsOneChain() throws Exception {
        WifiCellIdSensor sensor = new WifiCellIdSensor(new ContextWrapper(RuntimeEnvironment.getApplication()), null);
        // Waits up to 250 × 20 ms = 5 s for the static handler to be bound to this sensor's
        // looper; if that never happens the test goes on anyway.
        for (int i = 0; i < 250 && (WifiCellIdSensor.handler == null || WifiCellIdSensor.handler.getLooper() != sensor.looper); i++) {
            Thread.sleep(20);
        }

        sensor.startSensorImpl();
        // a poll queues the next one
        new WifiCellIdRunnable(sensor).run();
        sensor.stopSensorImpl();

        // Duration.ZERO means the looper has no pending task at all, so stop removed the follow-up
        // poll that run() had queued.
        assertEquals(Duration.ZERO, shadowOf(sensor.looper).getNextScheduledTaskTime());
    }
}
