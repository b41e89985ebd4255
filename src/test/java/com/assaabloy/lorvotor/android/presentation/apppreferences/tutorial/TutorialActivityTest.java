/*
 * Robolectric test that starts the tutorial screen and checks that its adapter holds two cards and
 * that one indicator view is built for each card. It then clicks the close button and expects the
 * activity to be finishing.
 */
package com.assaabloy.lorvotor.android.presentation.apppreferences.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    /** Two cards with one indicator each; close leaves the screen. */
    @Test
    public void showsTheCardsAndCloses() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(2, activity._binding.indicatorsContainer.getChildCount());
        activity._binding.btnClose.performClick();
        assertTrue(activity.isFinishing());
    }
}
