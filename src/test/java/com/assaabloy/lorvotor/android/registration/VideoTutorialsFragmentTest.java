/*
 * Opens the video tutorials through the intent VideoTutorialsFragment builds and checks that the
 * drawer host shows the fragment with its skip button. It runs under
 * StartupApplicationTaskTest.KeysApp, whose ApiService sits over in-memory keys.
 */
package com.assaabloy.lorvotor.android.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.assaabloy.lorvotor.android.DrawerBaseActivity;
import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.startup.StartupApplicationTaskTest;
import com.assaabloy.lorvotor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The drawer app's video tutorials menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartupApplicationTaskTest.KeysApp.class)
public class VideoTutorialsFragmentTest {

    /** The menu's intent opens the drawer host on the tutorials, with the skip button of a first personalization. */
    @Test
    public void theIntentOpensTheTutorialsInTheDrawerHost() {
        LorvoTorApplication app = (LorvoTorApplication) RuntimeEnvironment.getApplication();
        Intent intent = VideoTutorialsFragment.getActivityIntent(app, true);
        // A resolvable intent shows that the manifest declares the activity it targets.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));

        DrawerBaseActivity activity = Robolectric.buildActivity(DrawerBaseActivity.class, intent).setup().get();

        // The host must add the fragment under the tag generateFragmentTag gives, or this lookup
        // returns null.
        VideoTutorialsFragment fragment = (VideoTutorialsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VideoTutorialsFragment.generateFragmentTag());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.skip_video_tutorials_button).getVisibility());
    }
}
