/*
 * Runs the startup subtasks one at a time against the application under Robolectric and checks
 * what each one leaves behind. The privacy and EULA checks either pass or fail with an intent for
 * the screen that must be shown next. The two migration tasks rewrite the stored mobile-access
 * setting. Every subtask is built fresh and given the same StartupContext. Tests set flags on the
 * app's preferences object directly, then run the next subtask to see the effect.
 */
package com.assaabloy.lorvotor.android.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.registration.EulaActivity;
import com.assaabloy.lorvotor.android.registration.PrivacyActivity;
import com.assaabloy.lorvotor.android.settings.AllowMobileAccessWhen;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.fennevio.lorvotor.android.v3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The drawer app's first startup checks: privacy, EULA and the two settings migrations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class StartupSubtasksTest {

    private LorvoTorApplication app;
    private StartupContext startupContext;
    private LorvoTorPreferences preferences;

    @Before
    public void setUp() {
        // Robolectric builds a fresh application with empty shared preferences for each test, so
        // every test starts with nothing accepted and nothing stored.
        app = (LorvoTorApplication) RuntimeEnvironment.getApplication();
        startupContext = new StartupContext(app, app);
        preferences = app.getPreferences();
    }

    @Test
    public void privacyThenEulaHoldTheStartUntilAccepted() {
        // With nothing accepted, privacy fails and its result carries an intent whose component is
        // the privacy screen.
        SubtaskResult privacy = new PrivacySubtask().execute(startupContext);
        assertTrue(privacy.substepFailed());
        assertEquals(PrivacyActivity.class.getName(), privacy.intent().getComponent().getClassName());

        // Setting this field on the shared preferences object is enough for a new PrivacySubtask
        // to pass.
        preferences.privacyAccepted = true;
        assertFalse(new PrivacySubtask().execute(startupContext).substepFailed());

        // The EULA check still fails once privacy passes; its result is read through
        // toStartupResult, whose next activity is the EULA screen.
        SubtaskResult eula = new EulaSubtask().execute(startupContext);
        assertTrue(eula.substepFailed());
        assertEquals(EulaActivity.class.getName(), eula.toStartupResult().nextActivity().getComponent().getClassName());
    }

    @Test
    public void anAcceptedEulaAlsoPassesPrivacyOnALaterRun() {
        // The raw "eula" key is written while the privacy flag stays false, which shows that an
        // accepted EULA alone lets the privacy check pass.
        preferences.prefs.edit().putBoolean("eula", true).commit();
        preferences.privacyAccepted = false;

        assertFalse(new PrivacySubtask().execute(startupContext).substepFailed());
        assertFalse(new EulaSubtask().execute(startupContext).substepFailed());
    }

    @Test
    public void oldContactlessRestrictionBecomesAllowMobileAccessWhenAndIsRemoved() {
        // The old key's name comes from a string resource, so the test writes exactly the key the
        // migration reads.
        String oldKey = app.getString(R.string.contactless_restricted_to_device_unlocked);
        SharedPreferences prefs = preferences.preferences();
        prefs.edit().putBoolean(oldKey, true).commit();

        // A stored true becomes SCREEN_UNLOCKED, and the old key is deleted once its value has
        // moved.
        assertFalse(new MigrateRestrictContactlessSettingsTask().execute(startupContext).substepFailed());
        assertEquals(AllowMobileAccessWhen.SCREEN_UNLOCKED, preferences.getAllowMobileAccessWhen());
        assertFalse(prefs.contains(oldKey));

        // Storing the old key again makes the migration run over it a second time; false maps to
        // SCREEN_ON and overwrites the earlier SCREEN_UNLOCKED.
        prefs.edit().putBoolean(oldKey, false).commit();
        new MigrateRestrictContactlessSettingsTask().execute(startupContext);
        assertEquals(AllowMobileAccessWhen.SCREEN_ON, preferences.getAllowMobileAccessWhen());
    }

    @Test
    public void screenOnIsMigratedToAlwaysOnlyWhenStored() {
        String key = preferences.getAllowMobileAccessKey();
        // With nothing stored, the migration leaves the key absent instead of writing a default.
        new MigrateAllowMobileAccessWhenToLollipopTask().execute(startupContext);
        assertFalse(preferences.preferences().contains(key));

        // Only SCREEN_ON is rewritten, to ALWAYS; the SCREEN_UNLOCKED case below is left as it
        // was.
        preferences.setAllowMobileAccessWhen(AllowMobileAccessWhen.SCREEN_ON);
        new MigrateAllowMobileAccessWhenToLollipopTask().execute(startupContext);
        assertEquals(AllowMobileAccessWhen.ALWAYS, preferences.getAllowMobileAccessWhen());

        preferences.setAllowMobileAccessWhen(AllowMobileAccessWhen.SCREEN_UNLOCKED);
        new MigrateAllowMobileAccessWhenToLollipopTask().execute(startupContext);
        assertEquals(AllowMobileAccessWhen.SCREEN_UNLOCKED, preferences.getAllowMobileAccessWhen());
    }
}
