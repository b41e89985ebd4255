/*
 * Robolectric test of navigation on the legal screen. The list fragment is found as the nav host's
 * primary navigation fragment. Clicking row 1 moves to a PolicyDetailFragment titled with the
 * privacy notice, and that page's back image returns the activity's nav controller to the legal
 * list destination. Navigation runs through the main looper, so the looper is idled after each
 * step before the shown fragment or destination is read.
 */
package com.assaabloy.lorvotor.android.presentation.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.assaabloy.lorvotor.android.presentation.termsofuse.PolicyDetailFragment;
import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LegalActivityTest {

    /** The legal list opens a page by its row's key and titles it; the page's back returns to the list. */
    @Test
    public void rowOpensItsPageAndBackReturns() {
        LegalActivity activity = Robolectric.buildActivity(LegalActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.legal_nav_host_fragment_main);
        LegalFragment list = (LegalFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The list shows three legal rows, and row 1 is the privacy notice.
        assertEquals(3, list.legalAdapter.getItemCount());

        list.onItemClick(1);
        // Idling lets the navigation finish; without it, the primary navigation fragment would
        // still be the list.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(page instanceof PolicyDetailFragment);
        assertEquals(activity.getString(R.string.privacy_notice), ((PolicyDetailFragment) page)._binding.txtTitle.getText().toString());

        ((PolicyDetailFragment) page)._binding.imgBack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The check reads the nav controller's current destination id instead of a fragment
        // instance.
        assertEquals(R.id.legalFragment, activity.navController.getCurrentDestination().getId());
    }
}
