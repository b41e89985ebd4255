/*
 * Exercises PushHandler.pushIsReceived with a fake SDK endpoint that answers endpoint updates
 * synchronously, so each assertion can follow the call directly. A foreground app must get only
 * the push_is_pending broadcast. A background app runs one update per push, posts a notification
 * on failure and marks the background update only on success. The last test covers the action of
 * UnlockNotification and its disable broadcast. Robolectric gives each test a fresh application,
 * and setUp registers the notification channel anew.
 */
package com.assaabloy.lorvotor.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.api.ApiService;
import com.assaabloy.lorvotor.android.extensions.widgets.UnlockNotification;
import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorException;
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

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A push in the drawer app: broadcast when visible, else a background update with a notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class PushNotificationsTest {

    /** The SDK's endpoint update answered with the given failure, or completed when none. */
    private static class Endpoint implements OrigoLorvoTor {
        /**
         * Set it to make the next endpointUpdate fail with this exception; left null, updates
         * complete.
         */
        OrigoLorvoTorException updateFailure;
        /**
         * Counts endpointUpdate calls, so the tests can tell whether a push ran an update.
         */
        int updates;

        public boolean isDeviceEnforcementEnabled() { return false; }
        public void addListener(OrigoLorvoTorListener listener) { }
        public void removeListener(OrigoLorvoTorListener listener) { }
        public OrigoEndpointInfo getEndpointInfo() { return null; }
        public List<OrigoMobileKey> listLorvoTor() { return Collections.emptyList(); }
        public boolean isJalbeBexComplete() { return true; }
        public void applicationStartup(OrigoLorvoTorCallback callback, OrigoApplicationProperty... properties) { }
        public void jalbeBex(OrigoLorvoTorCallback callback, String code, OrigoApplicationProperty... properties) { }
        /**
         * Calls the callback inside this call rather than later, so the handler's completion or
         * failure path has run by the time pushIsReceived returns.
         */
        public void endpointUpdate(OrigoLorvoTorProgressCallback callback) {
            updates++;
            if (updateFailure != null) {
                callback.handleLorvoTorTransactionFailed(updateFailure);
            } else {
                callback.handleLorvoTorTransactionCompleted();
            }
        }
        public void activateKey(OrigoMobileKey key) { }
        public void deactivateKey(OrigoMobileKey key) { }
        public String generateOtp(OrigoMobileKey key) { return null; }
        public Session openSeosAccessApiSession(SessionParameters parameters) { return null; }
        public AuthenticationInfo getLastAuthenticationInfo() { return null; }
        public com.selbevia.origo.ip.OrigoLocationHandle getOrigoLocationHandle() { return null; }
    }

    private LorvoTorApplication app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = (LorvoTorApplication) RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Registers a channel under the id read from the app's notification_channel_id string, so
        // notifications the app posts to that id have a channel.
        notifications.createNotificationChannel(new NotificationChannel(
                app.getString(R.string.notification_channel_id), "updates", NotificationManager.IMPORTANCE_DEFAULT));
    }

    @Test
    public void aVisibleAppGetsThePendingPushBroadcastAndNoUpdateRuns() {
        Endpoint endpoint = new Endpoint();
        // In the foreground (onBecameForeground would also toggle contactless, which reads the endpoint's
        // set-up through the Origo facade, whose constructor stops on hidden strings).
        app.inForeground = true;

        // A fresh ApiService wraps the fake endpoint and the app's preferences; in the foreground
        // the handler is expected to broadcast rather than update.
        PushHandler.pushIsReceived(app, new ApiService(endpoint, app.getPreferences()));

        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // Only the most recent broadcast is checked, so other broadcasts sent before it do not
        // matter; an empty list makes get throw.
        assertEquals("push_is_pending", sent.get(sent.size() - 1).getAction());
        assertEquals(0, endpoint.updates);
        assertEquals(0, Shadows.shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aBackgroundUpdateNotifiesAndOnlySuccessMarksTheUpdate() {
        Endpoint endpoint = new Endpoint();
        // inForeground is not set in this test, and the push is expected to run the update; the
        // wrapped SDK_BUSY error makes that update fail.
        endpoint.updateFailure = new OrigoLorvoTorException(new LorvoTorException(LorvoTorApiErrorCode.SDK_BUSY));
        PushHandler.pushIsReceived(app, new ApiService(endpoint, app.getPreferences()));
        assertEquals(1, endpoint.updates);
        // The first posted notification must carry the update_now text formatted with the app
        // name.
        Notification failed = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_update_now, app.getString(R.string.app_name)),
                Shadows.shadowOf(failed).getContentText().toString());
        // A failed update leaves the background flag unset.
        assertFalse(app.getApplicationState().isUpdatedInBackground());

        // Clearing the failure makes the second push complete, which must set the flag.
        endpoint.updateFailure = null;
        PushHandler.pushIsReceived(app, new ApiService(endpoint, app.getPreferences()));
        assertTrue(app.getApplicationState().isUpdatedInBackground());
    }

    @Test
    public void theUnlockNotificationOffersOpeningOnlyWhenAskedAndItsDisableBroadcastTurnsThePreferenceOff() {
        UnlockNotification unlock = new UnlockNotification(app, app.getPreferences(), new Endpoint());
        // Passing true adds one action to the notification; passing false leaves the actions array
        // null rather than empty.
        assertEquals(1, unlock.createNotification(app, true).actions.length);
        assertEquals(null, unlock.createNotification(app, false).actions);

        // The preference is turned on first, so that turning it off is visible.
        app.getPreferences().setUnlockNotificationEnabled(true);
        // The action is the package name followed by the class's disable suffix.
        app.sendBroadcast(new Intent(app.getPackageName() + UnlockNotification.INTENT_DISABLE_NOTIFICATION));
        // Robolectric delivers broadcasts to registered receivers on the main looper, so idling it
        // runs the receiver before the check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(app.getPreferences().getUnlockNotificationEnabled());
    }
}
