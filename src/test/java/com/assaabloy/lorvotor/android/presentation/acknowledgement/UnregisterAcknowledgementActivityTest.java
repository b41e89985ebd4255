package com.assaabloy.lorvotor.android.presentation.acknowledgement;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnregisterAcknowledgementActivityTest {

    /** The acknowledgement shows its message and OK button (OK restarts the process, so it is not pressed here). */
    @Test
    public void showsTheAcknowledgement() {
        UnregisterAcknowledgementActivity activity = Robolectric.buildActivity(UnregisterAcknowledgementActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.binding.txtEndpointAcknowledgement.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.btnOk.getVisibility());
    }
}
