/*
 * Robolectric test that starts the mobile ID details screen with a MobileIdExtras parcelable in
 * its intent and checks the values the screen binds. The name "Ann null Lee" is shown as "Ann
 * Lee": the word null is removed and both spaces stay. A status of "Suspended" makes the status
 * badge visible with that text.
 */
package com.assaabloy.lorvotor.android.presentation.mobileiddetails;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import app.lorvotor.android.core.presentation.mobileid.MobileIdExtras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobileIdDetailsActivityTest {

    /** The screen shows the mobile id passed in its intent, and a suspended one gets its badge. */
    @Test
    public void showsTheMobileIdFromTheIntent() {
        MobileIdExtras extras = new MobileIdExtras();
        extras.id = "7";
        extras.name = "Ann null Lee";
        extras.company = "Acme";
        extras.status = "Suspended";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileIdDetailsActivity.class)
                .putExtra("wde4xvribj2uafgo", extras);
        MobileIdDetailsActivity activity = Robolectric.buildActivity(MobileIdDetailsActivity.class, intent).setup().get();
        assertEquals("Ann  Lee", activity.binding.txtNameValue.getText().toString());
        assertEquals("Acme", activity.binding.txtCompanyValue.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.txtMobileIdStatus.getVisibility());
        assertEquals("Suspended", activity.binding.txtMobileIdStatus.getText().toString());
    }
}
