/*
 * Checks two startup paths of the splash. A serial number put into SessionStore must come back
 * from IntentFactory exactly once, as an intent for the main screen. A EULA status check whose
 * page never answers must settle as UNAVAILABLE. Both tests run under Robolectric against the real
 * application, so the store and the view model use its context.
 */
package com.assaabloy.lorvotor.android.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.IntentFactory;
import common.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    /** The serial number of a deep link, stored as the splash stores it, aims the main screen once. */
    @Test
    public void deepLinkSerialNumberOpensTheMainScreenOnce() {
        Application application = RuntimeEnvironment.getApplication();
        // The first dispatch carries the serial number that the saved target must echo, and the
        // second carries a single integer; the target is read only after both calls.
        SessionStore.dispatch(new Object[]{"SN-0042"}, 837836795, -837836789, 1000);
        SessionStore.dispatch(new Object[]{1}, 1763650486, -1763650483, 1);

        Intent target = IntentFactory.savedTargetIntent(application);
        assertEquals(IntentFactory.MAIN_SCREEN, target.getComponent().getClassName());
        assertEquals("SN-0042", target.getStringExtra(IntentFactory.EXTRA_SERIAL_NUMBER));
        // Reading the target consumes it, so a second call returns null and the deep link opens
        // the main screen once.
        assertNull(IntentFactory.savedTargetIntent(application));
    }

    /** A EULA page that gives no answer ends as UNAVAILABLE once the timeout task runs. */
    @Test
    public void eulaCheckWithoutAnswerEndsUnavailable() throws InterruptedException {
        SplashViewModel model = new SplashViewModel(RuntimeEnvironment.getApplication());
        model.loadEulaStatus(() -> {
            model.setEulaUrl("http://127.0.0.1:9/eula.html");
            return kotlin.Unit.INSTANCE;
        });
        // Polls for up to 10 seconds in 100 ms steps until the state holds a value; if the
        // deadline passes first, the loop just stops and the check below runs anyway.
        long deadline = System.currentTimeMillis() + 10000;
        while (model.eulaStatusState().currentValue() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        // Runs the tasks queued on the main looper, so a value posted to the main thread reaches
        // getEulaStatus before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashViewModel.EulaStatus.UNAVAILABLE, model.getEulaStatus().getValue());
    }
}
