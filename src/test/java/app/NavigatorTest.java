package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication;
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplicationTest;
import com.assaabloy.lorvotor.android.presentation.termsofuse.EulaUpdateActivity;
import com.assaabloy.mobilekeys.android.presentation.onboarding.OnBoardingActivity;
import com.assaabloy.mobilekeys.android.presentation.termsofuse.TermsOfUseActivity;
import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.IntentFactory;

/**
 * Where the EULA screen goes on to. The screen itself (app.EulaActivity) stops at construction on its
 * hidden logger name, so a plain activity holding the splash's EULA extras hands itself to the navigator.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    private static Intent afterEula(Intent eula) {
        Activity screen = Robolectric.buildActivity(Activity.class, eula).create().get();
        Navigator.openMainScreen(screen);
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Intent offered(int major) {
        return new Intent().putExtra("_EULA_TAG", "\"v7\"").putExtra("_EULA_DATE", "2024-02-01")
                .putExtra("_EULA_MAJOR_VERSION", major).putExtra("_EULA_MINOR_VERSION", 2);
    }

    /**
     * A fresh install goes on to the onboarding and the terms of use with the EULA it read; accepting the
     * terms keeps that EULA and starts the SDK, which stops in its scan configuration's hidden strings.
     */
    @Test
    public void aFreshInstallGoesThroughTheOnboardingToTheConsent() throws Exception {
        MobileAccessApplicationTest.newProcessSdk();
        Intent onboardingIntent = afterEula(offered(3));
        assertEquals(OnBoardingActivity.class.getName(), onboardingIntent.getComponent().getClassName());
        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class, onboardingIntent).setup().get();
        onboarding.activityOnBoardingBinding.viewpager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        onboarding.findViewById(R.id.onboarding_get_started).performClick();

        Intent termsIntent = shadowOf(onboarding).getNextStartedActivity();
        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class, termsIntent).setup().get();
        try {
            terms.findViewById(R.id.btnAccept).performClick();
            fail("The SDK start ran through");
        } catch (Throwable stop) {
            assertTrue(Log.getStackTraceString(stop).contains("initializeLorvoTorSdk"));
        }
        MobileAccessApplication application = (MobileAccessApplication) RuntimeEnvironment.getApplication();
        assertEquals(3, application.preferenceHelper.getEulaMajorVersion());
    }

    /** With a EULA accepted before, the changed one goes on to the update screen; without EULA extras the main screen opens. */
    @Test
    public void anUpdatedEulaGoesToTheUpdateScreenAndNoEulaToTheMainScreen() {
        MobileAccessApplication application = (MobileAccessApplication) RuntimeEnvironment.getApplication();
        application.preferenceHelper.getPreferences().edit()
                .putInt(application.preferenceHelper.getEulaMajorVersionKey(), 2).commit();
        Intent update = afterEula(offered(3));
        assertEquals(EulaUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(3, update.getIntExtra("_EULA_MAJOR_VERSION", 0));
        assertEquals("2024-02-01", update.getStringExtra("_EULA_DATE"));

        assertEquals(IntentFactory.MAIN_SCREEN, afterEula(new Intent()).getComponent().getClassName());
    }
}
