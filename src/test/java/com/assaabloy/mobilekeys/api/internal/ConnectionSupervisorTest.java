package com.assaabloy.mobilekeys.api.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The rule the HCE service's transactions rest on: one reader connection holds the device's Seos at a
 * time, and the back-off it is handed back with keeps every connection out until it has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionSupervisorTest {
    private final Object hce = new Object();
    private final Object ble = new Object();

    @Test
    public void oneConnectionAtATimeAndNoneDuringTheBackOff() {
        ConnectionSupervisor supervisor = new ConnectionSupervisor();
        assertTrue(supervisor.activate(hce));
        assertTrue(supervisor.isActive(hce));
        assertFalse(supervisor.activate(ble));
        assertFalse(supervisor.deactivate(ble, 0L));

        assertTrue(supervisor.deactivate(hce, 2000L));
        assertFalse(supervisor.isActive(hce));
        assertFalse(supervisor.activate(hce));
        assertFalse(supervisor.activate(ble));

        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        assertTrue(supervisor.activate(ble));
    }
}
