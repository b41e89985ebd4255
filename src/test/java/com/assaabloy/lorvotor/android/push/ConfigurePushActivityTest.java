/*
 * Checks both buttons of the push set-up screen in the drawer app, run under LorvoTorApplication.
 * Declining must persist the skip flag, restart SplashScreenActivity and finish. Choosing set-up
 * here, where the test name holds Play Services to be missing, must only raise setupPush and leave
 * the screen open with nothing started.
 */
package com.assaabloy.lorvotor.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.SplashScreenActivity;
import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer app's offer to set up push when Play Services were missing at startup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class ConfigurePushActivityTest {

    @Test
    public void decliningRecordsTheChoiceAndRestartsTheStartup() {
        ConfigurePushActivity activity = Robolectric.setupActivity(ConfigurePushActivity.class);

        // setupActivity has already taken the screen through resume, so the click runs its handler
        // on a live view.
        activity.findViewById(R.id.do_not_configure_push_button).performClick();

        assertTrue(activity.lorvoTorPreferences().isFCMRegistrationSkipped());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingUpWithoutPlayServicesKeepsTheScreenOpen() {
        ConfigurePushActivity activity = Robolectric.setupActivity(ConfigurePushActivity.class);

        activity.findViewById(R.id.configure_push_button).performClick();

        assertTrue(activity.setupPush);
        assertFalse(activity.lorvoTorPreferences().isFCMRegistrationSkipped());
        // No started activity and no finish show that set-up stays on this screen rather than
        // moving on.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
