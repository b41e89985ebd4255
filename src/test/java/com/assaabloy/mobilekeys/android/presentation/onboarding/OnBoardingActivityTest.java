/*
 * Checks that the EULA extras given to onboarding reach the terms-of-use screen once the last
 * page's button is pressed.
 */
package com.assaabloy.mobilekeys.android.presentation.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.assaabloy.mobilekeys.android.presentation.termsofuse.TermsOfUseActivity;
import com.fennevio.lorvotor.android.v3.R;
import com.lorvotor.shared.android.preferences.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    /** Paging to the last page and pressing its button records that onboarding was seen, opens the terms of use with the EULA extras, and onboarding closes. */
    @Test
    public void lastPageGoesOnToTermsOfUse() {
        Intent start = new Intent().putExtra("_EULA_TAG", "tag").putExtra("_EULA_MAJOR_VERSION", 2);
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class, start).setup().get();
        // Three indicator dots, one per page, so index 2 is the last page.
        assertEquals(3, activity.activityOnBoardingBinding.indicatorsContainer.getChildCount());

        // false jumps without the smooth scroll; idling the main looper then lets the page's views
        // exist before the button is looked up.
        activity.activityOnBoardingBinding.viewpager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.onboarding_get_started).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TermsOfUseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tag", next.getStringExtra("_EULA_TAG"));
        assertEquals(2, next.getIntExtra("_EULA_MAJOR_VERSION", -1));
        // No minor version was in the start intent, yet 0 comes back rather than the -1 fallback,
        // so onboarding puts the 0 in itself.
        assertEquals(0, next.getIntExtra("_EULA_MINOR_VERSION", -1));
        assertTrue(activity.isFinishing());
        // Read back with false as the default, so true proves the flag was written.
        assertTrue(PreferenceUtils.getBoolean("lw3eTRTT10CZ2qyY", false));
    }
}
