/*
 * Tests NAOLocationHandle when the NaoManager service cannot be bound under Robolectric. Starting
 * still returns true, but the listener later gets a generic error saying no NAO context could be
 * made. Before any connection, the last known location is null.
 */
package com.telmeno.naosdk.api.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.NaoManager;

@RunWith(RobolectricTestRunner.class)
public class NAOLocationHandleTest {

    @Test
    public void startWithoutTheNaoServiceReportsThatNoContextCouldBeMade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the service cannot be bound, so the handle never gets a NAO context
        Shadows.shadowOf(app).declareComponentUnbindable(new ComponentName(app, NaoManager.class));
        // Errors are collected as text so the whole sequence can be compared at once, which also
        // proves exactly one error arrived.
        final List<String> errors = new ArrayList<>();
        NAOLocationHandle handle = new NAOLocationHandle(app, NaoManager.class, "key", new NAOLocationListener() {
            @Override
            public void onError(NAOERRORCODE errorCode, String message) {
                errors.add(errorCode + " " + message);
            }
        }, null);

        // start reports success even though binding will fail; the failure only reaches the
        // listener.
        assertTrue(handle.start());
        // The error arrives asynchronously, so the loop sleeps and drains the main looper for at
        // most ten seconds until the first error shows up.
        long end = System.currentTimeMillis() + 10_000;
        while (errors.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[GENERIC_ERROR Can't instantiate NaoContext]", errors.toString());
    }

    @Test
    public void lastKnownLocationIsNullBeforeTheNaoServiceIsConnected() {
        Application app = RuntimeEnvironment.getApplication();
        NAOLocationHandle handle = new NAOLocationHandle(app, NaoManager.class, "key", new NAOLocationListener() {
            @Override
            public void onError(NAOERRORCODE errorCode, String message) {
            }
        }, null);

        // No service connection happened in this test, so no location fix has been stored.
        assertNull(handle.getLastKnownLocation());
    }
}
