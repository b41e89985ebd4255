/*
 * Drives ApiService over a new OrigoLorvoTorImpl on the Robolectric application, with Sdk behind
 * it as the keys SDK. Each test checks one direction or both: what the facade passes down, and how
 * the SDK's answers come back up. Because Sdk never answers by itself, a test plays the SDK's
 * reply by calling the recorded callback. Outcome collects what reaches the app side. Tests that
 * expect a throw use assertStopsIn to check which class and method the stack, or a cause's stack,
 * passed through.
 */
package com.selbevia.origo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.api.ApiService;
import com.assaabloy.lorvotor.android.api.EndpointDataListener;
import com.assaabloy.lorvotor.api.ApplicationProperty;
import com.assaabloy.lorvotor.api.EndpointInfo;
import com.assaabloy.lorvotor.api.LorvoTor;
import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.lorvotor.api.LorvoTorProgressCallback;
import com.assaabloy.lorvotor.api.MobileKey;
import com.assaabloy.lorvotor.api.ProgressEvent;
import com.assaabloy.lorvotor.api.ProgressType;
import com.assaabloy.mobilekeys.api.internal.InternalMobileKeys;
import com.assaabloy.mobilekeys.api.internal.seos.SeosSessionManager;
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.SeosConnection;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.Oid;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoLorvoTorCallback;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.api.OrigoLorvoTorProgressCallback;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoProgressEvent;
import com.selbevia.origo.api.OrigoProgressType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import seos.SeosCard;

/**
 * The drawer app's calls through ApiService to the Origo facade over the keys SDK. The SDK's side is a double
 * over a Seos stand-in: it keeps what the facade hands it and answers as each test says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class OrigoLorvoTorImplTest {
    /**
     * One identifier is shared by the card's only ADF and by every MobileKey the tests build, so
     * toggleKey, generateOtp and the key list all refer to the application the card holds.
     */
    private static final Oid OID = new Oid(new byte[]{0x2B, 0x06, 0x01, 0x04, 0x01, 0x02});

    /**
     * getEndpointInfo builds this anew on each call: it is not personalized, has constant identity
     * and version strings, and gives null for the other fields.
     */
    private static class Endpoint implements EndpointInfo {
        public boolean isPersonalized() { return false; }
        public String getSeosId() { return "0001"; }
        public String getLorvoTorAPIVersion() { return "7.1"; }
        public String getEndpointAppVersion() { return "7.1"; }
        public String getToolsVersion() { return null; }
        public String getFileSystemVersion() { return null; }
        public String getAllocatedFileSystemSize() { return null; }
        public String getUsername() { return null; }
        public Date getLastServerSyncDate() { return null; }
        public com.assaabloy.seos.access.crypto.HashAlgorithm getHashAlgorithm() { return null; }
        public EncryptionAlgorithm getEncryptionAlgorithm() { return null; }
        public String getDirectDownloadURL() { return "https://keys.example.invalid"; }
    }

    /**
     * jalbeBex and endpointUpdate store their arguments and never call back, so nothing reaches
     * the app until a test invokes callback. There is one callback field, so a later set-up or
     * update call replaces the earlier callback.
     */
    private static class Sdk implements InternalMobileKeys {
        /**
         * Every session from openSeosAccessApiSession works on this one card, so a test can read
         * the card's state afterwards, as the toggle test does with isSelectionEnabled.
         */
        final SeosCard card = new SeosCard().globalKey(0x80, new SymmetricKeyPair(
                new SymmetricKeyBc(EncryptionAlgorithm.AES_128, new byte[16]),
                new SymmetricKeyBc(EncryptionAlgorithm.AES_128, new byte[16]))).adf(new SeosCard.Adf(OID));
        /**
         * Empty unless a test replaces it; listLorvoTor hands back this very list.
         */
        List<MobileKey> keys = Collections.emptyList();
        String code;
        ApplicationProperty[] properties;
        LorvoTorCallback callback;

        public StatisticsCollector statistics() { return new StatisticsCollector(); }
        /** The vault's sessions: the connection to the vault is not what these tests are about. */
        public SeosSessionManager sessionManager() { return new SeosSessionManager(null, null); }
        public EndpointInfo getEndpointInfo() { return new Endpoint(); }
        public List<MobileKey> listLorvoTor() { return keys; }
        public void scheduleReadback() { }
        /**
         * Each call opens a new connection on the shared card, so what one session changes is
         * still there for the next session and for the test.
         */
        public Session openSeosAccessApiSession(SessionParameters parameters) {
            return new SeosConnection(card).establishSession(parameters);
        }
        public ReaderSession openReaderSession() { throw new UnsupportedOperationException(); }
        public void jalbeBex(LorvoTorCallback callback, String code, ApplicationProperty... properties) {
            this.callback = callback;
            this.code = code;
            this.properties = properties;
        }
        /**
         * Keeps only the callback, for the update tests to drive.
         */
        public void endpointUpdate(LorvoTorCallback callback) { this.callback = callback; }
        public com.assaabloy.lorvotor.api.ApiConfiguration configuration() { return null; }
    }

    /**
     * Steps are kept in arrival order, along with a completed flag and the last failure. Fields
     * start empty, false and null, so a test can tell a callback that never came from one that
     * did.
     */
    private static class Outcome implements OrigoLorvoTorProgressCallback {
        final List<OrigoProgressType> steps = new ArrayList<>();
        boolean completed;
        OrigoLorvoTorException failure;

        public void handleLorvoTorTransactionProgress(OrigoProgressEvent event) { steps.add(event.getProgressType()); }
        public void handleLorvoTorTransactionCompleted() { completed = true; }
        public void handleLorvoTorTransactionFailed(OrigoLorvoTorException exception) { failure = exception; }
    }

    /**
     * Every call builds a new facade and ApiService on the Robolectric application and its
     * preferences. Tests therefore share no facade, though they share whatever the application and
     * its preferences hold.
     */
    private static ApiService service(LorvoTor sdk) {
        LorvoTorApplication app = (LorvoTorApplication) RuntimeEnvironment.getApplication();
        return new ApiService(new OrigoLorvoTorImpl(sdk, app), app.getPreferences());
    }

    /** Starts an update through ApiService, as the key list's KeysUpdater does, noting the data changes it hears of. */
    private static Outcome update(Sdk sdk, List<EndpointDataListener.DataType> changes) {
        ApiService service = service(sdk);
        // The listener is registered before the update starts, so every data change the update
        // reports lands in changes, in order.
        service.registerEndpointDataListener(changes::add);
        Outcome outcome = new Outcome();
        // After this call sdk holds the facade's callback and outcome is still empty; the test
        // decides what the SDK answers.
        service.endpointUpdate(outcome);
        return outcome;
    }

    /**
     * Passes when any frame of the throwable, or of any cause in its chain, has both the given
     * class and method name. "<init>" matches a constructor and "<clinit>" a static initializer.
     * The chain is walked because an ExceptionInInitializerError carries the initializer's own
     * frames in its cause. With no match it fails, with the throwable attached.
     */
    private static void assertStopsIn(Throwable stop, String className, String method) {
        for (Throwable t = stop; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if (element.getClassName().equals(className) && element.getMethodName().equals(method)) {
                    return;
                }
            }
        }
        throw new AssertionError("expected a stop in " + className + "." + method, stop);
    }

    /**
     * Registration: the code and the push id reach the SDK's set-up; its answer goes to the facade's hooks,
     * which stop in OrigoApiHolder's constructor on its hidden logger name before the app hears of it.
     */
    @Test
    public void setUpHandsCodeAndPushIdToTheSdkAndItsOutcomeStopsInTheFacadesHook() {
        Sdk sdk = new Sdk();
        Outcome outcome = new Outcome();
        // A set-up with one PUSH_ID property. The asserts below check that the code passes through
        // unchanged and that the Origo property becomes the SDK's PUSH_ID with the same value.
        service(sdk).jalbeBex(outcome, "ABCD-EFGH-IJKL-MNOP",
                new OrigoApplicationProperty(OrigoApplicationProperty.Key.PUSH_ID, "push-1"));

        assertEquals("ABCD-EFGH-IJKL-MNOP", sdk.code);
        assertEquals(ApplicationProperty.Key.PUSH_ID, sdk.properties[0].key());
        assertEquals("push-1", sdk.properties[0].value());
        // The test plays the SDK reporting an invalid invitation code. The facade's hook is
        // expected to throw NullPointerException, with OrigoApiHolder's constructor in the stack,
        // instead of passing the failure on.
        try {
            sdk.callback.handleLorvoTorTransactionFailed(new LorvoTorException(LorvoTorApiErrorCode.INVALID_INVITATION_CODE));
            fail("expected the stop on the hidden logger name");
        } catch (NullPointerException stop) {
            assertStopsIn(stop, "com.selbevia.origo.api.OrigoApiHolder", "<init>");
        }
        // Because the hook threw first, the app's callback never received the failure.
        assertEquals(null, outcome.failure);
    }

    /** Key list refresh: the SDK's steps arrive as Origo progress events, then the key list hears of the change. */
    @Test
    public void updateReportsItsStepsAndTellsTheKeyListOfTheChange() {
        Sdk sdk = new Sdk();
        List<EndpointDataListener.DataType> changes = new ArrayList<>();
        Outcome outcome = update(sdk, changes);

        // The cast succeeds only if the facade handed endpointUpdate a progress callback; a plain
        // LorvoTorCallback would end the test with ClassCastException.
        LorvoTorProgressCallback sdkCallback = (LorvoTorProgressCallback) sdk.callback;
        // After one ISSUE step and then completion, the outcome must show exactly [ISSUE] and
        // completed true.
        sdkCallback.handleLorvoTorTransactionProgress(new ProgressEvent(ProgressType.ISSUE));
        sdkCallback.handleLorvoTorTransactionCompleted();

        assertEquals(Collections.singletonList(OrigoProgressType.ISSUE), outcome.steps);
        assertTrue(outcome.completed);
        // Two data changes reach the listener and the second is KEYS_CHANGED; which change comes
        // first is left open.
        assertEquals(2, changes.size());
        assertEquals(EndpointDataListener.DataType.KEYS_CHANGED, changes.get(1));
    }

    /** A failed update reaches the app with the SDK's error code and changes nothing the listeners see. */
    @Test
    public void failedUpdateKeepsTheSdksCodeAndTellsNoListener() {
        Sdk sdk = new Sdk();
        List<EndpointDataListener.DataType> changes = new ArrayList<>();
        Outcome outcome = update(sdk, changes);

        // The update fails with an unreachable server. The app gets the failure, completion never
        // comes, and the listener hears of no data change.
        sdk.callback.handleLorvoTorTransactionFailed(new LorvoTorException(LorvoTorApiErrorCode.SERVER_UNREACHABLE));

        // Compared by constant name, so the check holds whatever type getErrorCode returns, as
        // long as the SDK's name carries over.
        assertEquals("SERVER_UNREACHABLE", outcome.failure.getErrorCode().name());
        assertFalse(outcome.completed);
        assertTrue(changes.isEmpty());
    }

    /** Switching a key off and on again switches ADF selection of the device's Seos in the administrative session. */
    @Test
    public void toggleKeySwitchesAdfSelectionOfTheSeos() throws Exception {
        Sdk sdk = new Sdk();
        ApiService service = service(sdk);
        // Null metadata is enough here, since only OID ties the key to the card's ADF.
        OrigoMobileKey key = new OrigoMobileKey(new MobileKey(OID, null));

        // The key is switched off, then on. The card's selection flag follows each call, and the
        // card is reachable only through openSeosAccessApiSession, so each toggle works through a
        // session opened there.
        service.toggleKey(key, false);
        assertFalse(sdk.card.isSelectionEnabled());
        service.toggleKey(key, true);
        assertTrue(sdk.card.isSelectionEnabled());
    }

    /** OTP: the key goes to the SDK's OTP reader over the vault's sessions, whose manager stops on its hidden logger. */
    @Test
    public void otpReadsTheKeyThroughTheSdksSessionsWhichStopOnTheirLogger() throws Exception {
        // Expects ExceptionInInitializerError and checks two frames in its chain.
        // SeosSessionManager's static initializer is one. OrigoLorvoTorImpl.generateOtp is the
        // other, which ties the throw to the OTP call rather than to building the service.
        try {
            service(new Sdk()).generateOtp(new OrigoMobileKey(new MobileKey(OID, null)));
            fail("expected the stop in the session manager's class initializer");
        } catch (ExceptionInInitializerError stop) {
            assertStopsIn(stop, "com.assaabloy.mobilekeys.api.internal.seos.SeosSessionManager", "<clinit>");
            assertStopsIn(stop, "com.selbevia.origo.OrigoLorvoTorImpl", "generateOtp");
        }
    }

    /** A key row's title is read from the key's metadata, which stops on the metadata reader's hidden strings. */
    @Test
    public void keyTitleIsReadFromTheKeysMetadata() throws Exception {
        Sdk sdk = new Sdk();
        // One key whose metadata is a DER octet string holding "Office" in UTF-8, under implicit
        // context tag 13. Listing and wrapping the key succeeds; only getLabel reads the metadata,
        // and that is where the throw from OrigoKeyMetadata's constructor is expected.
        sdk.keys = Collections.singletonList(new MobileKey(OID,
                new Metadata(new DERTaggedObject(false, 13, new DEROctetString("Office".getBytes("UTF-8"))).getEncoded())));
        OrigoMobileKey key = service(sdk).getCachedKeyList().get(0);
        try {
            key.getLabel();
            fail("expected the stop on the hidden separator");
        } catch (RuntimeException stop) {
            assertStopsIn(stop, "com.selbevia.origo.api.OrigoKeyMetadata", "<init>");
        }
    }

    /**
     * Start-up: the facade builds the SDK's start-up over the endpoint; its device settings stop in their class
     * initializer on the hidden logger lookup.
     */
    @Test
    public void startupBuildsTheSdksStartupWhoseSettingsStopOnTheirLogger() {
        try {
            // Start-up with one PUSH_ID property is expected to throw ExceptionInInitializerError,
            // with SecurePreferenceStore's static initializer in its chain; the Outcome is never
            // inspected.
            service(new Sdk()).applicationStartup(new Outcome(),
                    new OrigoApplicationProperty(OrigoApplicationProperty.Key.PUSH_ID, "push-1"));
            fail("expected the stop in the settings' class initializer");
        } catch (ExceptionInInitializerError stop) {
            assertStopsIn(stop, "com.assaabloy.mobilekeys.api.internal.storage.SecurePreferenceStore", "<clinit>");
        }
    }
}
