/*
 * Feeds a push intent to FcmMessagingService while the app's contactless restriction reports
 * contactless on. It then checks that a flag is stored through PreferenceUtils and that exactly
 * one push_is_pending broadcast was sent.
 */
package com.assaabloy.lorvotor.android.shared.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.assaabloy.lorvotor.android.settings.RestrictContactless;
import com.lorvotor.shared.android.preferences.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push message as Firebase hands it to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class FcmMessagingServiceTest {

    /**
     * Builds the intent in the shape of a delivered data message: the receive action, message type
     * gcm, a message id and one data pair, update=keys.
     */
    private static Intent pushIntent(String messageId) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("message_type", "gcm");
        intent.putExtra("google.message_id", messageId);
        intent.putExtra("update", "keys");
        return intent;
    }

    /**
     * Counts only the push_is_pending broadcasts among all those the app has sent.
     */
    private static long pendingBroadcasts(MobileAccessApplication app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.stream().filter(i -> "push_is_pending".equals(i.getAction())).count();
    }

    @Test
    public void aPushWhileContactlessIsOnSetsTheResetFlagAndIsAnnounced() {
        MobileAccessApplication app = (MobileAccessApplication) RuntimeEnvironment.getApplication();
        // Contactless is on as the restriction last decided.
        app.setRestrictContactless(new RestrictContactless(app, new LorvoTorPreferences(app), null, null, null) {
            @Override
            public boolean isContactlessOn() {
                return true;
            }
        });
        FcmMessagingService service = Robolectric.buildService(FcmMessagingService.class).create().get();

        // handleIntent goes through Firebase's own parsing of the extras, as for a real delivery.
        service.handleIntent(pushIntent("on"));

        // The flag under this key is read as PreferenceUtils stores it, with false if it is unset.
        assertTrue(PreferenceUtils.getBoolean("ZCyLGmGlF6dPC4h6", false));
        // Exactly one announcement is allowed; a second broadcast for the same push would fail the
        // test.
        assertEquals(1, pendingBroadcasts(app));
    }
}
