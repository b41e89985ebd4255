/*
 * Opens the settings activity through getActivityIntent with the flag true and checks that
 * SeosLimitedPreferencesFragment fills the content frame.
 */
package com.assaabloy.lorvotor.android.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The drawer app's settings screen in the limited mode an unregistered device opens it in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class SeosPreferencesActivityTest {

    @Test
    public void anUnregisteredDeviceGetsTheLimitedSettings() {
        Intent intent = SeosPreferencesActivity.getActivityIntent(RuntimeEnvironment.getApplication(), true);
        // setup() runs the lifecycle through resume, so the fragment transaction has run before
        // the lookup.
        SeosPreferencesActivity activity = Robolectric.buildActivity(SeosPreferencesActivity.class, intent).setup().get();

        // The exact class is compared, so a subclass or the full settings fragment fails.
        assertEquals(SeosLimitedPreferencesFragment.class,
                activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
    }
}
