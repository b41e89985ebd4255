/*
 * Wraps the SDK's mobile-key object for the rest of the app. Reads of keys, endpoint info and
 * setup state catch the SDK exception and fall back to an empty list, null or false. Startup,
 * setup and update calls forward to the SDK through wrapper callbacks that end by passing
 * completion or failure to the caller's callback. SDK change notifications arrive at
 * onLorvoTorChanged, which fans them out to the registered data listeners and, on key changes,
 * runs the expiry check. OTP generation tries the SDK first and, on failure, reads a HOTP object
 * over a Seos session, rethrowing the first exception if that also fails.
 */
package com.assaabloy.lorvotor.android.api;

import com.assaabloy.lorvotor.android.keys.KeyDateValidator;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.assaabloy.lorvotor.android.util.AndroidVersionHelper;
import com.assaabloy.seos.access.Select;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.auth.DisabledPrivacyKeyset;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.commands.SeosObjects;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SeosHotp;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoMobileKeyIdentifier;
import com.selbevia.origo.api.OrigoLorvoTor;
import com.selbevia.origo.api.OrigoApiHolder;
import com.selbevia.origo.api.OrigoLorvoTorCallback;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.api.OrigoLorvoTorListener;
import com.selbevia.origo.api.OrigoLorvoTorProgressCallback;
import com.selbevia.origo.api.OrigoProgressEvent;
import com.selbevia.origo.api.internal.OrigoInternalErrorCode;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper for the Mobile Keys API. Will act as a single interface to the Mobile Keys API for all
 * components in the app, however it will not be responsible for handling any user interface.
 * <p>
 * Supports the following
 * <p>
 * <ul> <li>Listen to changes in the API state</li> <li>Respond to changes in the API state</li>
 * <li>Handle persistence of the API state</li> </ul>
 */
public class ApiService implements OrigoLorvoTorListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApiService.class);

    /**
     * Exposed publicly; it is the same instance this service registers itself on as a listener.
     */
    public final OrigoLorvoTor lorvoTor;
    /**
     * Held in a HashSet, so registering the same listener twice adds nothing and notification
     * order is unspecified.
     */
    private Set<EndpointDataListener> endpointDataListeners;
    private final LorvoTorPreferences preferences;

    /**
     * Registers this instance with the SDK so key and endpoint changes arrive through
     * onLorvoTorChanged from construction onward.
     */
    public ApiService(OrigoLorvoTor lorvoTor, LorvoTorPreferences preferences) {
        endpointDataListeners = new HashSet<>();
        this.lorvoTor = lorvoTor;
        this.preferences = preferences;
        // Done last so the listener set and preferences are already assigned when any change
        // callback reaches this instance.
        lorvoTor.addListener(this);
    }

    /**
     * Be notified whenever data that the activities display have changed, such as the name of teh
     * user, the list of keys, etc.
     *
     * @param dataListener the listener that will be notified
     */
    public void registerEndpointDataListener(EndpointDataListener dataListener) {
        endpointDataListeners.add(dataListener);
    }

    public void unregisterEndpointDataListener(EndpointDataListener dataListener) {
        endpointDataListeners.remove(dataListener);
    }

    private void notifyDataListeners(EndpointDataListener.DataType type) {
        // Each listener is called inside its own try block, so an exception from one is logged and
        // the remaining listeners are still notified.
        for (EndpointDataListener listener : endpointDataListeners) {
            try {
                LOGGER.debug("callback onDataChanged(" + type + ")");
                listener.onDataChanged(type);
            } catch (Exception e) {
                LOGGER.warn("On data changed callback threw an exception", e);
            }
        }
    }

    public List<OrigoMobileKey> getCachedKeyList() {
        // Starts as an immutable empty list, so callers get an empty list rather than null when
        // the SDK call fails.
        List<OrigoMobileKey> mobileKeyList = Collections.emptyList();
        try {
            mobileKeyList = lorvoTor.listLorvoTor();
            LOGGER.debug("Got mobile keys returned " + mobileKeyList.size() + " keys");
        } catch (OrigoLorvoTorException e) {
            LOGGER.error("Failed getting mobile keys", e);
        }
        return mobileKeyList;
    }

    /**
     * Reads from the OrigoLorvoTorApi singleton, not this.lorvoTor. It is true only when the
     * list is non-empty and its first key has an identifier. On error it returns false.
     */
    public boolean cacheContainsKey() {
        try {
            List<OrigoMobileKey> keyList = OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().listLorvoTor();
            return !keyList.isEmpty() && keyList.get(0)
                    .getIdentifier() != null;
        } catch (OrigoLorvoTorException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Linear scan over a fresh getCachedKeyList call; returns null when no key matches or the list
     * could not be read. id must be non-null because equals is called on it.
     */
    public OrigoMobileKey getCachedKey(OrigoMobileKeyIdentifier id) {
        for (OrigoMobileKey key : getCachedKeyList()) {
            if (id.equals(key.getIdentifier())) {
                return key;
            }
        }
        return null;
    }

    public OrigoEndpointInfo getCachedEndpointInfo() {
        LOGGER.debug("Get endpoint info");
        try {
            return lorvoTor.getEndpointInfo();
        } catch (OrigoLorvoTorException e) {
            LOGGER.warn("Failed to read endpoint info after personalization: " + e.getMessage(), e);
            // Null is how callers learn the read failed, so they must check for it.
            return null;
        }
    }

    public boolean isCachedJalbeBexComplete() {
        try {
            boolean complete = lorvoTor.isJalbeBexComplete();
            LOGGER.debug("Get cached endpoint setup complete: {}", complete ? "yes" : "no");
            return complete;
        } catch (OrigoLorvoTorException e) {
            LOGGER.error("Failed to look up is endpoint setup complete", e);
            // A failed lookup is treated the same as setup not being complete.
            return false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Mobile Keys API calls which could potentially be able to run in the
    // background, e.g. run "asynchronously"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Should be called when we application _starts_. Not on application resume (e.g. if it's
     * suspended and continuing) but when the application is started from scratch
     *
     * @param callback a callback handler to be informed when the application startup is done.
     */
    public void applicationStartup(final OrigoLorvoTorCallback callback,
            OrigoApplicationProperty... properties) {
        LOGGER.debug("Application startup, initialized form thread: {}",
                Thread.currentThread().getName());
        // Wraps the caller's callback so the version group, environment and key count are stored
        // before the caller hears of completion.
        OrigoLorvoTorCallback transactionCallback = new OrigoLorvoTorCallback() {
            @Override
            public void handleLorvoTorTransactionCompleted() {
                String versionGroup = preferences.getVersionGroup();
                // Stays null if reading endpoint info throws; a non-null stored group then differs
                // from it, so null is written as the new version group.
                String newVersionGroup = null;
                try {
                    newVersionGroup = AndroidVersionHelper.generateVersionGroup(
                            lorvoTor.getEndpointInfo().getLorvoTorAPIVersion());
                    preferences.setLastEnvironment(lorvoTor.getEndpointInfo().getServer());
                    OrigoApiHolder.getInstance().setLastEnvironment(lorvoTor.getEndpointInfo().getServer());
                } catch (OrigoLorvoTorException e) {
                    e.printStackTrace();
                }
                // Publishes this SDK instance to the shared holder, which cacheContainsKey and
                // generateOtp(int) read from.
                OrigoApiHolder.getInstance().setLorvoTor(lorvoTor);
                int keyCount = preferences.getKeyCount();
                // Stays 0 if the key list cannot be read, which counts as a change whenever the
                // stored count is non-zero.
                int newKeyCount = 0;
                try {
                    newKeyCount = lorvoTor.listLorvoTor().size();
                } catch (OrigoLorvoTorException e) {
                    e.printStackTrace();
                }
                // Both values are written together whenever either differs; e.g. stored count 2
                // and new count 3 writes the new group and the count 3.
                if (!versionGroup.equals(newVersionGroup) || keyCount != newKeyCount) {
                    preferences.setVersionGroup(newVersionGroup);
                    preferences.setKeyCount(newKeyCount);
                }
                // Exceptions from the endpoint and key reads above are swallowed, so they never
                // reach handleLorvoTorTransactionFailed; the caller is told of completion only
                // after preferences are updated.
                callback.handleLorvoTorTransactionCompleted();
            }

            @Override
            public void handleLorvoTorTransactionFailed(OrigoLorvoTorException e) {
                callback.handleLorvoTorTransactionFailed(e);
            }
        };

        lorvoTor.applicationStartup(transactionCallback, properties);
    }

    public void jalbeBex(final OrigoLorvoTorCallback callback,
            String jalbeBexToken,
            OrigoApplicationProperty... properties) {
        // Completion and failure go straight through to the caller's callback.
        OrigoLorvoTorCallback transactionCallback = new OrigoLorvoTorCallback() {
            @Override
            public void handleLorvoTorTransactionCompleted() {
                callback.handleLorvoTorTransactionCompleted();
            }

            @Override
            public void handleLorvoTorTransactionFailed(OrigoLorvoTorException e) {
                callback.handleLorvoTorTransactionFailed(e);
            }
        };
        LOGGER.debug("Endpoint setup, initialized form thread: {}",
                Thread.currentThread().getName());
        lorvoTor.jalbeBex(transactionCallback, jalbeBexToken, properties);
    }

    public void endpointUpdate(final OrigoLorvoTorProgressCallback callback) {
        LOGGER.debug("Endpoint update, initialized form thread: {}",
                Thread.currentThread().getName());

        OrigoLorvoTorProgressCallback transactionCallback
                = new OrigoLorvoTorProgressCallback() {
            int issued = 0;
            int revoked = 0;
            int updated = 0;
            boolean terminated = false;

            @Override
            public void handleLorvoTorTransactionProgress(OrigoProgressEvent event) {
                // Counts each progress event by type before forwarding it unchanged; any other
                // type is only forwarded.
                switch (event.getProgressType()) {
                    case ISSUE:
                        ++issued;
                        break;
                    case REVOKE:
                        ++revoked;
                        break;
                    case UPDATE:
                        ++updated;
                        break;
                    case UNINSTALL:
                        terminated = true;
                        break;
                }
                callback.handleLorvoTorTransactionProgress(event);
            }

            @Override
            public void handleLorvoTorTransactionCompleted() {
                callback.handleLorvoTorTransactionCompleted();
            }

            @Override
            public void handleLorvoTorTransactionFailed(OrigoLorvoTorException e) {
                callback.handleLorvoTorTransactionFailed(e);
            }
        };

        lorvoTor.endpointUpdate(transactionCallback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Mobile Keys API calls which potentially runs "synchronously" in the
    // UI Thread
    ///////////////////////////////////////////////////////////////////////////
    public void toggleKey(OrigoMobileKey key, boolean active) throws OrigoLorvoTorException {
        // Exceptions from either SDK call propagate unchanged to the caller.
        if (active) {
            lorvoTor.activateKey(key);
        } else {
            lorvoTor.deactivateKey(key);
        }
    }

    private void deactivateExpiredKeys() {
        // Validation runs only once endpoint setup is complete; a failed completeness lookup also
        // skips it.
        if (isCachedJalbeBexComplete()) {
            KeyDateValidator dateValidator = new KeyDateValidator(this);
            dateValidator.validateKeys(true);
        }
    }

    /**
     * On SDK failure it tries the HOTP read for the key's OID, passing the first exception so that
     * it is the one rethrown if that path fails too.
     */
    public String generateOtp(OrigoMobileKey key) throws OrigoLorvoTorException {
        try {
            return lorvoTor.generateOtp(key);
        } catch (OrigoLorvoTorException e) {
            LOGGER.debug("Failed to generate OTP: {}, trying with legacy implementation", e.getMessage());
            return generateHotp(key.getIdentifier().oid(), e);
        }
    }

    public String generateOtp(int keyIndex) throws OrigoLorvoTorException {
        try {
            // The key is resolved by index from the holder's SDK instance but generated with
            // this.lorvoTor; e.g. index 0 picks the first listed key. An out-of-range index throws
            // IndexOutOfBoundsException, which is not caught here.
            return lorvoTor.generateOtp(OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().listLorvoTor().get(keyIndex) );
        } catch (OrigoLorvoTorException e) {
            LOGGER.debug("Failed to generate OTP: {}, trying with legacy implementation", e.getMessage());
            // The fallback lists keys again; an exception from this second list call propagates
            // straight out of the catch block.
            return generateHotp(OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().listLorvoTor().get(keyIndex) .getIdentifier().oid(), e);
        }
    }

    @Override
    public void onLorvoTorChanged(int changeType) {
        // bit 1: endpoint info changed
        if (1 == (changeType & 1)) {
            // Both bits can be set in one call; e.g. changeType 3 notifies ENDPOINT_INFO first,
            // then KEYS_CHANGED.
            notifyDataListeners(EndpointDataListener.DataType.ENDPOINT_INFO);
        }
        // bit 2: keys changed
        if (2 == (changeType & 2)) {
            notifyDataListeners(EndpointDataListener.DataType.KEYS_CHANGED);
            // Listeners hear of the key change before expired keys are deactivated.
            deactivateExpiredKeys();
        }
    }

    @Deprecated
    private String generateHotp(Oid oid, OrigoLorvoTorException e) throws OrigoLorvoTorException {
        Session session = null;
        try {
            // Builds a session that selects the ADF for the given OID, with the privacy keyset
            // disabled.
            SessionParameters.Builder sessionParametersBuilder = new SessionParameters.Builder()
                    .setSelection(Select.extendedSelectAdf(oid))
                    .setPrivacyKeyset(new DisabledPrivacyKeyset(KeyNumber.KEY_0));

            session = lorvoTor.openSeosAccessApiSession(sessionParametersBuilder.build());

            CommandResult commandResult = session
                    .execute(Commands.getSeosObject(SeosObjects.SEOS_HOTP));
            // Any non-success status becomes a secure element error, which the catch below
            // replaces with e.
            if (commandResult.status() != CommandResult.Status.SUCCESS) {
                throw new OrigoLorvoTorException(OrigoInternalErrorCode.SECURE_ELEMENT_ERROR);
            }
            else {
                // The response is cast to SeosHotp; any other type throws ClassCastException,
                // which is also caught below.
                return ((SeosHotp) commandResult.responseData()).format(6);
            }
        } catch (Exception ex) {
            // Every failure in this path, including the secure element error above, is logged and
            // replaced by the first SDK exception e.
            LOGGER.debug("Failed to generate legacy OTP: {}", ex.getMessage());
            throw e;
        } finally {
            // The session is closed whether the read succeeds or fails; it stays null if opening
            // the session threw.
            if (session != null) {
                session.close();
            }
        }
    }

}
