package com.assaabloy.lorvotor.android.presentation.registration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomQRScannerActivityTest {

    /** The scanner screen starts; without a camera flash its button is off; back leaves the screen. */
    @Test
    public void scannerStartsAndBackLeaves() {
        CustomQRScannerActivity activity = Robolectric.buildActivity(CustomQRScannerActivity.class).setup().get();
        assertFalse(activity.binding.imgFlash.isEnabled());
        activity.binding.imgBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
