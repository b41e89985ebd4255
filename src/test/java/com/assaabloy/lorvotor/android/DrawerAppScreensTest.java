/*
 * Runs the drawer app's splash, drawer host and OTP request screens under LorvoTorApplication and
 * checks the state they leave behind. Splash and restart share the application's restart flag: a
 * restart sets it and relaunches the splash, and creating the splash clears it. Two tests swap in
 * StartupApplicationTaskTest.KeysApp while app() still casts to LorvoTorApplication, so that cast
 * must hold for KeysApp too.
 */
package com.assaabloy.lorvotor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.assaabloy.lorvotor.android.otp.GenerateOtpActivity;
import com.assaabloy.lorvotor.android.startup.StartupApplicationTaskTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The drawer app's splash, its drawer host and the OTP request screen, under the drawer app's Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class DrawerAppScreensTest {

    private LorvoTorApplication app() {
        return (LorvoTorApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void splashKeepsTheInvitationCodeOfItsLaunchUri() {
        // The code query parameter of the launch URI is what the splash must keep as the invite
        // code.
        Intent intent = SplashScreenActivity.getActivityIntent(app())
                .setData(Uri.parse("https://example.invalid/register?code=ABCD1234"));
        // Starting with the restart flag set shows that creating the splash clears it.
        app().setIsInRestart(true);

        Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();

        assertEquals("ABCD1234", app().getLaunchInviteCode());
        assertTrue(app().invitationPending);
        assertFalse(app().isInRestart());
    }

    @Test
    @Config(application = StartupApplicationTaskTest.KeysApp.class)
    public void drawerHostIsPrivateAndShowsItsSpinnerOnDemand() {
        DrawerBaseActivity activity = Robolectric.buildActivity(DrawerBaseActivity.class,
                DrawerBaseActivity.getKeyListViewIntent(app())).setup().get();
        // Masking with FLAG_SECURE checks that one bit, whatever other window flags are set.
        int flags = activity.getWindow().getAttributes().flags;
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_SECURE);

        // The spinner is a ProgressDialog, so its showing and hiding are read from the latest one
        // the shadow tracks.
        activity.showSpinningWheelDialog();
        assertTrue(org.robolectric.shadows.ShadowProgressDialog.getLatestDialog().isShowing());
        activity.hideSpinningWheelDialog();
        assertFalse(org.robolectric.shadows.ShadowProgressDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(application = StartupApplicationTaskTest.KeysApp.class)
    public void aRestartFinishesTheActivityAndRelaunchesTheSplashFromTheRoot() {
        DrawerBaseActivity activity = Robolectric.buildActivity(DrawerBaseActivity.class).setup().get();

        // The restart must set the application's restart flag, finish this activity and start the
        // splash.
        activity.triggerApgiplicationRestart();

        assertTrue(app().isInRestart());
        assertTrue(activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otpRequestWithoutAKeyIdIsRefused() {
        // Launched with no extras, the screen must answer at once with RESULT_CANCELED and an
        // otp_error text, then finish.
        GenerateOtpActivity activity = Robolectric.buildActivity(GenerateOtpActivity.class).setup().get();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals("Request requires a key id.", shadow.getResultIntent().getStringExtra("otp_error"));
        assertTrue(activity.isFinishing());
    }
}
