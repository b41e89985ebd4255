/*
 * Checks how the key validator treats keys that carry no end date, using an in-memory key SDK.
 * Keys implements the SDK interface with fixed answers, hands out its list when keys are listed,
 * and records activate and deactivate calls. service() wraps it in an ApiService with the app's
 * preferences, and the validator is built on that service. The tests check that validation changes
 * no key and that scheduling the next expiry sets no alarm.
 */
package com.assaabloy.lorvotor.android.keys;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.api.ApiService;
import com.assaabloy.lorvotor.api.MobileKey;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.assaabloy.seos.access.domain.Oid;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoLorvoTor;
import com.selbevia.origo.api.OrigoLorvoTorCallback;
import com.selbevia.origo.api.OrigoLorvoTorListener;
import com.selbevia.origo.api.OrigoLorvoTorProgressCallback;
import com.selbevia.origo.api.OrigoMobileKey;

import android.app.AlarmManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import static org.robolectric.Shadows.shadowOf;

/** The key end-date rule over the keys the SDK lists (its keys carry no end date) (the alarm reaches it through the Origo facade, whose lookup is hidden). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class KeyDateValidatorTest {

    /** Keys in memory that record which ones were activated or deactivated. */
    private static class Keys implements OrigoLorvoTor {
        /**
         * Not final, so a test can replace the whole list before the validator runs.
         */
        List<OrigoMobileKey> keys = new ArrayList<>();
        final List<OrigoMobileKey> activated = new ArrayList<>();
        final List<OrigoMobileKey> deactivated = new ArrayList<>();

        public boolean isDeviceEnforcementEnabled() { return false; }
        public void addListener(OrigoLorvoTorListener listener) { }
        public void removeListener(OrigoLorvoTorListener listener) { }
        public OrigoEndpointInfo getEndpointInfo() { return null; }
        /**
         * The validator's only source of keys, returned exactly as the test set it.
         */
        public List<OrigoMobileKey> listLorvoTor() { return keys; }
        public boolean isJalbeBexComplete() { return true; }
        public void applicationStartup(OrigoLorvoTorCallback callback, OrigoApplicationProperty... properties) { }
        public void jalbeBex(OrigoLorvoTorCallback callback, String code, OrigoApplicationProperty... properties) { }
        public void endpointUpdate(OrigoLorvoTorProgressCallback callback) { }
        /**
         * Records the call instead of acting on it, so a test can see whether the validator
         * touched a key.
         */
        public void activateKey(OrigoMobileKey key) { activated.add(key); }
        /**
         * Also recorded, so an empty list proves that no key was deactivated.
         */
        public void deactivateKey(OrigoMobileKey key) { deactivated.add(key); }
        public String generateOtp(OrigoMobileKey key) { return null; }
        public Session openSeosAccessApiSession(SessionParameters parameters) { return null; }
        public AuthenticationInfo getLastAuthenticationInfo() { return null; }
        public com.selbevia.origo.ip.OrigoLocationHandle getOrigoLocationHandle() { return null; }
    }

    /**
     * Builds a key from a hex-encoded OID, passing null as MobileKey's second argument. The two
     * hex strings used below differ only in their last digit, so the keys are distinct.
     */
    private static OrigoMobileKey key(String oidHex) {
        return new OrigoMobileKey(new MobileKey(new Oid(org.bouncycastle.util.encoders.Hex.decode(oidHex)), null));
    }

    private ApiService service(Keys keys) {
        LorvoTorApplication app = (LorvoTorApplication) RuntimeEnvironment.getApplication();
        return new ApiService(keys, app.getPreferences());
    }

    @Test
    public void keysWithoutAnEndDateAreLeftAsTheyAre() {
        Keys keys = new Keys();
        // Two keys, so the rule is applied across a list and not to a single key.
        keys.keys = Arrays.asList(key("2B060104018101"), key("2B060104018102"));

        // Runs validation with the flag set to true, and both record lists must stay empty
        // afterwards.
        new KeyDateValidator(service(keys)).validateKeys(true);

        assertTrue(keys.activated.isEmpty());
        assertTrue(keys.deactivated.isEmpty());
    }

    @Test
    public void keysWithoutAnEndDateSetNoExpiryAlarm() {
        LorvoTorApplication app = (LorvoTorApplication) RuntimeEnvironment.getApplication();
        // Robolectric's shadow records alarms set on the AlarmManager, so the absence of one can
        // be read back.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Keys keys = new Keys();
        keys.keys = Arrays.asList(key("2B060104018101"));
        // Scheduling is given the app as its context, which it uses to reach the alarm service.
        new KeyDateValidator(service(keys)).scheduleAlarmForNextExpiry(app);
        // A null next alarm means the expiry search scheduled nothing for the one key.
        assertNull(alarms.getNextScheduledAlarm());
    }
}
