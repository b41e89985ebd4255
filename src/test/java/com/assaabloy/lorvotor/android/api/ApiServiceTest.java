/*
 * Checks ApiService's own rules over an in-memory OrigoLorvoTor: fanning SDK change events out to
 * its listeners, finding keys by identifier, and generating an OTP with a Seos-session fallback.
 * The fake Keys records listeners, returns a key list or throws a failure that a test sets, and
 * counts Seos sessions. Each test reads those fields to see what ApiService did. ApiService takes
 * the fake together with the application's preferences, so the tests run under
 * LorvoTorApplication.
 */
package com.assaabloy.lorvotor.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.lorvotor.api.MobileKey;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.assaabloy.seos.access.domain.Oid;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoLorvoTor;
import com.selbevia.origo.api.OrigoLorvoTorCallback;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.api.OrigoLorvoTorListener;
import com.selbevia.origo.api.OrigoLorvoTorProgressCallback;
import com.selbevia.origo.api.OrigoMobileKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** ApiService's rules over the keys it is given: listener fan-out, key lookup and the OTP fallback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class ApiServiceTest {

    /** Keys held in memory; the SDK transactions are not part of these rules. */
    private static class Keys implements OrigoLorvoTor {
        /**
         * ApiService is added here as a listener, and the tests fire SDK callbacks through this
         * list.
         */
        final List<OrigoLorvoTorListener> listeners = new ArrayList<>();
        /**
         * Starts empty; listLorvoTor returns whatever list a test stores here.
         */
        List<OrigoMobileKey> keys = Collections.emptyList();
        /**
         * When set, listLorvoTor throws it instead of returning keys.
         */
        OrigoLorvoTorException listFailure;
        /**
         * Counts calls to openSeosAccessApiSession, which always fails with SDK_BUSY.
         */
        int sessionsOpened;

        public boolean isDeviceEnforcementEnabled() { return false; }
        public void addListener(OrigoLorvoTorListener listener) { listeners.add(listener); }
        public void removeListener(OrigoLorvoTorListener listener) { listeners.remove(listener); }
        public OrigoEndpointInfo getEndpointInfo() { return null; }
        public List<OrigoMobileKey> listLorvoTor() throws OrigoLorvoTorException {
            if (listFailure != null) throw listFailure;
            return keys;
        }
        public boolean isJalbeBexComplete() { return false; }
        public void applicationStartup(OrigoLorvoTorCallback callback, OrigoApplicationProperty... properties) { }
        public void jalbeBex(OrigoLorvoTorCallback callback, String code, OrigoApplicationProperty... properties) { }
        public void endpointUpdate(OrigoLorvoTorProgressCallback callback) { }
        public void activateKey(OrigoMobileKey key) { }
        public void deactivateKey(OrigoMobileKey key) { }
        public com.selbevia.origo.ip.OrigoLocationHandle getOrigoLocationHandle() { return null; }
        /**
         * Always fails with SDK_INCOMPATIBLE, so generateOtp must take its fallback path.
         */
        public String generateOtp(OrigoMobileKey key) throws OrigoLorvoTorException {
            throw new OrigoLorvoTorException(new LorvoTorException(LorvoTorApiErrorCode.SDK_INCOMPATIBLE));
        }
        public Session openSeosAccessApiSession(SessionParameters parameters) throws OrigoLorvoTorException {
            // The count rises before the throw, so a failed session attempt still counts.
            sessionsOpened++;
            throw new OrigoLorvoTorException(new LorvoTorException(LorvoTorApiErrorCode.SDK_BUSY));
        }
        public AuthenticationInfo getLastAuthenticationInfo() { return null; }
    }

    private ApiService service(Keys keys) {
        LorvoTorApplication app = (LorvoTorApplication) RuntimeEnvironment.getApplication();
        // Pairs the fake with the running application's preferences.
        return new ApiService(keys, app.getPreferences());
    }

    private static OrigoMobileKey key(String oidHex) {
        // Builds a key whose OID comes from the hex string; the test keys differ only in their
        // last byte, giving distinct identifiers.
        return new OrigoMobileKey(new MobileKey(new Oid(org.bouncycastle.util.encoders.Hex.decode(oidHex)), null));
    }

    @Test
    public void changesReachEveryListenerEvenWhenOneThrows() {
        Keys keys = new Keys();
        ApiService service = service(keys);
        List<EndpointDataListener.DataType> seen = new ArrayList<>();
        // The first listener always throws; the second must still receive every event.
        service.registerEndpointDataListener(type -> { throw new IllegalStateException("broken listener"); });
        service.registerEndpointDataListener(seen::add);

        assertSame(service, keys.listeners.get(0));
        // One SDK change call with the argument 3 must reach the second listener as ENDPOINT_INFO,
        // then KEYS_CHANGED, in that order.
        keys.listeners.get(0).onLorvoTorChanged(3);

        assertEquals(2, seen.size());
        assertEquals(EndpointDataListener.DataType.ENDPOINT_INFO, seen.get(0));
        assertEquals(EndpointDataListener.DataType.KEYS_CHANGED, seen.get(1));
    }

    @Test
    public void cachedKeyIsFoundByIdentifierAndAFailedListingGivesNoKeys() {
        Keys keys = new Keys();
        OrigoMobileKey first = key("2B060104018101");
        OrigoMobileKey second = key("2B060104018102");
        keys.keys = java.util.Arrays.asList(first, second);
        ApiService service = service(keys);

        // getCachedKey returns the same instance that is in the list, found by identifier; an
        // identifier not in the list gives null.
        assertSame(second, service.getCachedKey(second.getIdentifier()));
        assertEquals(null, service.getCachedKey(key("2B060104018103").getIdentifier()));

        // From here listing throws VAULT_CORRUPT; the key list then comes back empty instead of
        // failing, and isCachedJalbeBexComplete is false.
        keys.listFailure = new OrigoLorvoTorException(new LorvoTorException(LorvoTorApiErrorCode.VAULT_CORRUPT));
        assertEquals(0, service.getCachedKeyList().size());
        assertFalse(service.isCachedJalbeBexComplete());
    }

    @Test
    public void otpFallsBackToTheSeosHotpAndReportsTheFirstFailure() {
        Keys keys = new Keys();
        ApiService service = service(keys);
        try {
            // generateOtp fails with SDK_INCOMPATIBLE, then opens one Seos session, which fails
            // with SDK_BUSY, and the call must still throw.
            service.generateOtp(key("2B060104018101"));
            fail("expected the SDK's failure");
        } catch (OrigoLorvoTorException e) {
            assertEquals(1, keys.sessionsOpened);
            // The reported code is the first failure, SDK_INCOMPATIBLE, not the session's
            // SDK_BUSY.
            assertEquals("SDK_INCOMPATIBLE", e.getErrorCode().name());
        }
    }
}
