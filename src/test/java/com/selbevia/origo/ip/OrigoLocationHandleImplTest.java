package com.selbevia.origo.ip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;

import com.selbevia.origo.OrigoLorvoTorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.NaoManager;

@RunWith(RobolectricTestRunner.class)
public class OrigoLocationHandleImplTest {

    /** As the tracking's foreground service does: the keys' session starts the engine's location client. */
    @Test
    public void theKeysSessionStartsOnTheEngineAndEndsWhenTheEngineCannotRunIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the engine's service cannot be bound here, so the location client gets no engine
        Shadows.shadowOf(app).declareComponentUnbindable(new ComponentName(app, NaoManager.class));
        OrigoLocationHandle handle = new OrigoLorvoTorImpl(null, app).getOrigoLocationHandle();

        handle.initialize();
        assertTrue(handle.isActive());
        long end = System.currentTimeMillis() + 10_000;
        while (handle.isActive() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(handle.isActive());
    }
}
