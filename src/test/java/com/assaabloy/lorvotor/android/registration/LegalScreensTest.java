/*
 * Drives the EULA, privacy and device-eligibility activities through Robolectric and checks each
 * outcome in the stored preferences, the next started activity and whether the screen finishes.
 * The EULA is accepted by its button and rejected by back. The eligibility screen shows the notice
 * for the failed check, records acceptance on confirm, and closes at once when both checks passed.
 */
package com.assaabloy.lorvotor.android.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.SplashScreenActivity;
import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The drawer app's EULA, privacy and device-eligibility screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class LegalScreensTest {

    private LorvoTorApplication app() {
        return (LorvoTorApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void acceptingTheEulaStoresItAndStartsTheAppAgain() {
        // setup() takes the activity through create, start and resume, so the EULA text is loaded
        // before it is checked.
        EulaActivity activity = Robolectric.buildActivity(EulaActivity.class,
                EulaActivity.getActivityIntent(app())).setup().get();
        assertFalse(((TextView) activity.findViewById(R.id.eula_txt)).getText().toString().isEmpty());

        // Accepting stores the flag, relaunches the splash screen and finishes the EULA screen
        // behind it.
        activity.findViewById(R.id.eula_accept_button).performClick();

        assertTrue(app().getPreferences().isEulaAccepted());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheEulaRejectsIt() {
        // Starts from an accepted EULA under the "eula" key, so a false afterward shows that the
        // back press cleared it.
        app().getPreferences().prefs.edit().putBoolean("eula", true).commit();
        // Built without the getActivityIntent extras; back must still reject the EULA and finish.
        EulaActivity activity = Robolectric.buildActivity(EulaActivity.class).setup().get();

        activity.onBackPressed();

        assertFalse(app().getPreferences().isEulaAccepted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptingPrivacyHoldsForThisRun() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();

        activity.findViewById(R.id.privacy_accept_button).performClick();

        assertTrue(app().getPreferences().isPrivacyAccepted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eligibilityNoticeNamesTheFailedCheckAndIsAcceptedOnce() {
        // One of the two checks is passed as false, and the screen shows the tap notice for it.
        ActivityController<DeviceEligibilityActivity> controller = Robolectric.buildActivity(DeviceEligibilityActivity.class,
                DeviceEligibilityActivity.getActivityIntent(app(), false, true)).setup();
        DeviceEligibilityActivity activity = controller.get();
        assertEquals(app().getString(R.string.eligibility_notice_tap),
                ((TextView) activity.findViewById(R.id.eligibility_text)).getText().toString());
        // Showing the notice does not accept it; only the confirmation button does.
        assertFalse(app().getPreferences().isDeviceEligibilityNoticeAccepted());

        activity.findViewById(R.id.confirmation_button).performClick();

        assertTrue(app().getPreferences().isDeviceEligibilityNoticeAccepted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eligibilityNoticeClosesWhenBothChecksPassed() {
        // With both checks true there is nothing to tell, so the screen finishes during setup.
        DeviceEligibilityActivity activity = Robolectric.buildActivity(DeviceEligibilityActivity.class,
                DeviceEligibilityActivity.getActivityIntent(app(), true, true)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
