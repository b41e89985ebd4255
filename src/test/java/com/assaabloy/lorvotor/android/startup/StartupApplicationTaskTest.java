/*
 * Runs the drawer app's startup, through SplashScreenActivity or StartupApplicationTask directly,
 * against an in-memory OrigoLorvoTor and checks which screen and view extra it leads to. Tests set
 * state first: acceptEverything writes the accepted flags, Keys.setUp decides whether set-up
 * counts as complete, and Keys.startupFailure chooses the error applicationStartup reports. The
 * AsyncTask executor runs inline, so the whole chain ends inside the splash's setup. The unlock
 * tile is toggled beforehand, so a change after startup shows that the chain or its subtask set
 * it.
 */
package com.assaabloy.lorvotor.android.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.assaabloy.lorvotor.android.DrawerBaseActivity;
import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.SplashScreenActivity;
import com.assaabloy.lorvotor.android.api.ApiService;
import com.assaabloy.lorvotor.android.extensions.widgets.UnlockTileService;
import com.assaabloy.lorvotor.android.registration.PrivacyActivity;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoLorvoTor;
import com.selbevia.origo.api.OrigoLorvoTorCallback;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.api.OrigoLorvoTorListener;
import com.selbevia.origo.api.OrigoLorvoTorProgressCallback;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoRssiSensitivity;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The drawer app's startup chain from the splash to the screen it leads to, and the tile it keeps in step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartupApplicationTaskTest.KeysApp.class)
public class StartupApplicationTaskTest {

    /** The drawer app over keys held in memory (the Origo facade's own constructor reads hidden strings). */
    public static class KeysApp extends LorvoTorApplication {
        /**
         * Shared with the tests, which set setUp and startupFailure on it before the splash runs.
         */
        final Keys keys = new Keys();
        private ApiService service;

        /**
         * Creates the ApiService on first use, over the in-memory keys and the app's preferences,
         * and returns that same instance afterwards; synchronized so two first callers cannot
         * build two.
         */
        @Override
        public synchronized ApiService getApiService() {
            if (service == null) {
                service = new ApiService(keys, getPreferences());
            }
            return service;
        }
    }

    static class Keys implements OrigoLorvoTor {
        /**
         * Returned by isJalbeBexComplete; false by default, as on a fresh install.
         */
        boolean setUp;
        /** No server is reachable here: the application startup's report to the server fails. */
        LorvoTorApiErrorCode startupFailure = LorvoTorApiErrorCode.SERVER_UNREACHABLE;

        /**
         * Apart from isJalbeBexComplete and applicationStartup, these methods do nothing or return
         * false, null or an empty list.
         */
        public boolean isDeviceEnforcementEnabled() { return false; }
        public void addListener(OrigoLorvoTorListener listener) { }
        public void removeListener(OrigoLorvoTorListener listener) { }
        public OrigoEndpointInfo getEndpointInfo() { return null; }
        public List<OrigoMobileKey> listLorvoTor() { return Collections.emptyList(); }
        public boolean isJalbeBexComplete() { return setUp; }
        /**
         * Fails at once on the caller's thread with startupFailure, wrapped twice; it never
         * succeeds. With the default SERVER_UNREACHABLE a set-up device still reaches the key
         * list, while VAULT_CORRUPT sends it to registration.
         */
        public void applicationStartup(OrigoLorvoTorCallback callback, OrigoApplicationProperty... properties) {
            callback.handleLorvoTorTransactionFailed(new OrigoLorvoTorException(new LorvoTorException(startupFailure)));
        }
        public void jalbeBex(OrigoLorvoTorCallback callback, String code, OrigoApplicationProperty... properties) { }
        public void endpointUpdate(OrigoLorvoTorProgressCallback callback) { }
        public void activateKey(OrigoMobileKey key) { }
        public void deactivateKey(OrigoMobileKey key) { }
        public String generateOtp(OrigoMobileKey key) { return null; }
        public Session openSeosAccessApiSession(SessionParameters parameters) { return null; }
        public AuthenticationInfo getLastAuthenticationInfo() { return null; }
        public com.selbevia.origo.ip.OrigoLocationHandle getOrigoLocationHandle() { return null; }
    }

    private KeysApp app;
    private LorvoTorPreferences preferences;

    @Before
    public void setUp() {
        app = (KeysApp) RuntimeEnvironment.getApplication();
        preferences = app.getPreferences();
        // The splash's startup task runs its checks on the calling thread, so they end before the test looks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A device that accepted everything before and whose push set-up was declined. */
    private void acceptEverything() {
        // Writes the EULA flag under its stored key directly.
        preferences.prefs.edit().putBoolean("eula", true).commit();
        preferences.setSkippedFCMRegistration(true);
        preferences.setIsFirstPersonalization(false);
        // Eligibility with every check passed, and the notice is also marked accepted, so startup
        // has nothing to show for it.
        preferences.setDeviceEligibility(new InstantiableEligibility(true, true, OrigoRssiSensitivity.NORMAL,
                true, true, true, EnumSet.of(OrigoOpeningType.PROXIMITY)));
        preferences.setDeviceEligibilityNoticeAccepted(true);
    }

    private Intent splashLeadsTo() {
        // setup() creates, starts and resumes the splash; with the inline executor its startup
        // task finishes inside this call.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash must have finished after starting the next screen.
        assertTrue(splash.isFinishing());
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void theSplashRunsTheStartupChecksAndAFreshInstallGetsThePrivacyNotice() {
        // With nothing accepted, the first stop is the privacy notice.
        Intent next = splashLeadsTo();

        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSetUpDeviceReachesTheKeyListAndItsTileIsTurnedOn() {
        acceptEverything();
        app.keys.setUp = true;
        // The tile is off first, so finding it enabled afterwards shows that startup turned it on.
        AndroidComponentUtil.toggleComponent(app, UnlockTileService.class, false);

        Intent next = splashLeadsTo();

        assertEquals(DrawerBaseActivity.class.getName(), next.getComponent().getClassName());
        // VIEW_KEY_LIST in EXTRA_VIEW selects the key list inside the drawer host.
        assertEquals(DrawerBaseActivity.VIEW_KEY_LIST, next.getStringExtra(DrawerBaseActivity.EXTRA_VIEW));
        assertTrue(AndroidComponentUtil.isComponentEnabled(app, UnlockTileService.class));
    }

    @Test
    public void aDeviceNotSetUpGoesToRegistrationAndTheTileIsTurnedOffAgain() {
        acceptEverything();
        // The tile is on first, so finding it off can only come from the subtask run below.
        AndroidComponentUtil.toggleComponent(app, UnlockTileService.class, true);

        Intent next = splashLeadsTo();

        assertEquals(DrawerBaseActivity.VIEW_REGISTRATION, next.getStringExtra(DrawerBaseActivity.EXTRA_VIEW));
        // The default is false, so this passes only when the extra is present and true.
        assertTrue(next.getBooleanExtra(DrawerBaseActivity.EXTRA_SHOW_WELCOME_SCREEN, false));
        // The setup check stops the chain before the tile's subtask; run on its own, it turns the tile off.
        assertFalse(new UnlockTileSubtask().execute(new StartupContext(app, app)).substepFailed());
        assertFalse(AndroidComponentUtil.isComponentEnabled(app, UnlockTileService.class));
    }

    @Test
    public void aCorruptVaultSendsTheDeviceToRegistrationToldItsKeysAreGone() {
        acceptEverything();
        app.keys.setUp = true;
        // The set-up device now fails its startup report with VAULT_CORRUPT instead of
        // SERVER_UNREACHABLE.
        app.keys.startupFailure = LorvoTorApiErrorCode.VAULT_CORRUPT;

        Intent next = splashLeadsTo();

        assertEquals(DrawerBaseActivity.VIEW_REGISTRATION, next.getStringExtra(DrawerBaseActivity.EXTRA_VIEW));
        // EXTRA_UNINSTALLED is what tells registration that the keys are gone.
        assertTrue(next.getBooleanExtra(DrawerBaseActivity.EXTRA_UNINSTALLED, false));
    }

    @Test
    public void anInvitationCodeOnASetUpDeviceOpensRegistrationOnlyWhenItCameWithTheLaunchUri() throws Exception {
        app.keys.setUp = true;
        // The invitation code is stored on the app as if it came from a launch URI.
        app.setLaunchInviteCode("ABCD1234");

        // The task is built directly and only its result is read; the boolean says whether the
        // code came with the launch URI.
        Intent fromUri = new StartupApplicationTask(app, true).startupResult().nextActivity();
        Intent kept = new StartupApplicationTask(app, false).startupResult().nextActivity();

        assertEquals(DrawerBaseActivity.VIEW_REGISTRATION, fromUri.getStringExtra(DrawerBaseActivity.EXTRA_VIEW));
        // Read with a default of true, so false means the extra was set to false: registration
        // opens without the welcome screen.
        assertFalse(fromUri.getBooleanExtra(DrawerBaseActivity.EXTRA_SHOW_WELCOME_SCREEN, true));
        // Without the URI flag the stored code is ignored and the set-up device goes to its key
        // list.
        assertEquals(DrawerBaseActivity.VIEW_KEY_LIST, kept.getStringExtra(DrawerBaseActivity.EXTRA_VIEW));
    }

    /**
     * After a restart, with the "code registered" popup flag cleared, the completed set-up builds the
     * contactless chain, which stops in the Origo facade's constructor on its hidden strings; a device
     * not set up builds none.
     */
    @Test
    public void contactlessFollowsTheCompletedSetUpAfterARestart() {
        // The popup flag is cleared, as after a restart.
        assertFalse(preferences.isRegistrationCompleted());
        // The keys are not set up, so nothing is built and this call returns normally.
        app.toggleContactless();
        app.keys.setUp = true;
        try {
            // Now set up, so the chain is built and is expected to throw.
            app.toggleContactless();
            fail("The contactless chain was built past the Origo facade");
        } catch (Throwable stop) {
            // Throwable is caught because the stop may be an Error. The AssertionError from fail()
            // is caught too, but its trace lacks startContactless, so this check still fails the
            // test.
            assertTrue(android.util.Log.getStackTraceString(stop).contains("startContactless"));
        }
    }
}
