/*
 * Drives the EULA update screen under Robolectric with an intent carrying tag, major, minor and
 * date extras, then reads its binding and the app's shared preferences. Accepting must write the
 * offered tag and versions and hand over to an activity in the app's package. What the second
 * button does depends on whether the stored major matches the offered one. Preferences written in
 * one step of a test stay visible to the later steps of that test.
 */
package com.assaabloy.lorvotor.android.presentation.termsofuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EulaUpdateActivityTest {

    /**
     * Builds the screen and runs it through create, start and resume with a fixed tag, minor 1 and
     * date, so only the major varies between calls.
     */
    private static EulaUpdateActivity start(int major) {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(application, EulaUpdateActivity.class)
                .putExtra("_EULA_TAG", "tag7")
                .putExtra("_EULA_MAJOR_VERSION", major)
                .putExtra("_EULA_MINOR_VERSION", 1)
                .putExtra("_EULA_DATE", "2023-06-21");
        return Robolectric.buildActivity(EulaUpdateActivity.class, intent).setup().get();
    }

    private static SharedPreferences preferences() {
        // The cast assumes the application under test is a MobileAccessApplication; any other
        // class throws ClassCastException here.
        return ((MobileAccessApplication) RuntimeEnvironment.getApplication()).getPreferenceHelper().getPreferences();
    }

    /** Accepting keeps the offered EULA (tag, major, minor) and goes on to the main screen. */
    @Test
    public void acceptStoresTheOfferedEulaAndOpensTheMainScreen() {
        EulaUpdateActivity activity = start(3);
        // Major 3 and minor 1 show as 3.1, and the date extra is shown with its month spelled out.
        assertEquals("Version 3.1, June 21, 2023", activity.activityEulaBinding.txtEulaVersionAndDate.getText().toString());

        activity.activityEulaBinding.btnAccept.performClick();

        assertEquals("tag7", preferences().getString("eula_tag", null));
        assertEquals(3, preferences().getInt("eula_major_version", 0));
        assertEquals(1, preferences().getInt("eula_minor_version", 0));
        assertTrue(activity.isFinishing());
        // Only the package of the next started activity is compared, so any activity of this app
        // passes.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * With the major accepted before, the second button skips to the main screen and stores nothing;
     * with a new major it declines and leaves without opening anything.
     */
    @Test
    public void skipOpensTheMainScreenForTheSameMajorAndDeclineLeavesForANewOne() {
        // Seeding major 3 makes an offered major 3 count as already accepted; apply updates the
        // in-memory preferences at once, so the screen started next sees it.
        preferences().edit().putInt("eula_major_version", 3).apply();
        EulaUpdateActivity same = start(3);
        assertEquals("Skip", same.activityEulaBinding.btnSkip.getText().toString());
        same.activityEulaBinding.btnSkip.performClick();
        assertTrue(same.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                shadowOf(same).getNextStartedActivity().getComponent().getPackageName());
        // Skipping writes no tag, so the tag stays unset.
        assertNull(preferences().getString("eula_tag", null));

        EulaUpdateActivity newer = start(4);
        // A major of 4 differs from the stored 3, so the same button now reads as a decline.
        assertEquals("Decline and exit", newer.activityEulaBinding.btnSkip.getText().toString());
        assertFalse(newer.isFinishing());
        newer.activityEulaBinding.btnSkip.performClick();
        assertTrue(newer.isFinishing());
        assertNull(shadowOf(newer).getNextStartedActivity());
        // Declining leaves the earlier accepted major at 3.
        assertEquals(3, preferences().getInt("eula_major_version", 0));
    }
}
