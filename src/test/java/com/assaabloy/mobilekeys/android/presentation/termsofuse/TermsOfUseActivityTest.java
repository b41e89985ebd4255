/*
 * Checks the terms-of-use screen's two exits from its consent page. Declining finishes the
 * activity, and the privacy notice link navigates to the policy detail fragment with the address
 * it should show.
 */
package com.assaabloy.mobilekeys.android.presentation.termsofuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TermsOfUseActivityTest {

    /** The screen opens on the consent page; declining closes it. */
    @Test
    public void declineClosesTheScreen() {
        TermsOfUseActivity activity = Robolectric.buildActivity(TermsOfUseActivity.class).setup().get();
        TextView cancel = activity.findViewById(R.id.fbtnCancel);
        cancel.performClick();
        assertTrue(activity.isFinishing());
    }

    /** The privacy notice link opens the policy page with the notice's address. */
    @Test
    public void privacyNoticeOpensThePolicyPage() {
        TermsOfUseActivity activity = Robolectric.buildActivity(TermsOfUseActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.fbtnPrivacyNotice)).performClick();
        // Idling the main looper lets the navigation finish before the current destination is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.termsPolicyDetailFragment, activity.navController.getCurrentDestination().getId());
        // The url argument must equal the privacy_url string resource, so the page's address comes
        // from resources.
        assertEquals(activity.getString(R.string.privacy_url),
                activity.navController.getBackStackEntry(R.id.termsPolicyDetailFragment).getArguments().getString("url"));
    }
}
