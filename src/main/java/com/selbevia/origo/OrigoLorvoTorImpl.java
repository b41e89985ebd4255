package com.selbevia.origo;

// The Origo layer's mobile keys: wraps the SDK's LorvoTor for the facade (OrigoApiHolder), which creates it
// once and hands it the endpoint info it read first.

import android.content.Context;
import android.content.Intent;

import com.assaabloy.seos.access.domain.AuthenticationInfo;

import com.assaabloy.lorvotor.api.ApplicationProperty;
import com.assaabloy.lorvotor.api.EndpointInfo;
import com.assaabloy.lorvotor.api.LorvoTor;
import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.lorvotor.api.LorvoTorProgressCallback;
import com.assaabloy.lorvotor.api.MobileKey;
import com.assaabloy.lorvotor.api.ProgressEvent;
import com.assaabloy.mobilekeys.api.internal.InternalMobileKeys;
import com.assaabloy.mobilekeys.api.internal.MobileKeysImpl;
import com.assaabloy.mobilekeys.api.internal.endpoint.OtpReader;
import com.assaabloy.mobilekeys.api.internal.endpointprops.PropertyUploader;
import com.assaabloy.mobilekeys.api.internal.endpointprops.RequestConfig;
import com.assaabloy.mobilekeys.api.internal.http.EndpointHttpClient;
import com.assaabloy.mobilekeys.api.internal.http.PreferenceQueue;
import com.assaabloy.mobilekeys.api.internal.scheduling.ChainedResultProvider;
import com.assaabloy.mobilekeys.api.internal.scheduling.ResultProvider;
import com.assaabloy.mobilekeys.api.internal.sessionfactory.SessionFactory;
import com.assaabloy.mobilekeys.api.internal.storage.SecurePreferenceStore;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementException;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.util.SeosException;
import com.selbevia.origo.api.OrigoApiHolder;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoLorvoTor;
import com.selbevia.origo.api.OrigoLorvoTorCallback;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.ip.OrigoLocationHandle;
import com.selbevia.origo.ip.OrigoLocationHandleImpl;
import com.selbevia.origo.sso.customtabs.CustomTabsAuthActivity;
import com.selbevia.origo.sso.listener.AuthorizationRequestListener;
import com.selbevia.origo.wallet.listener.OrigoWalletSetupCallback;
import com.selbevia.origo.api.OrigoLorvoTorListener;
import com.selbevia.origo.api.OrigoLorvoTorProgressCallback;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoProgressEvent;
import com.selbevia.origo.api.internal.OrigoInternalErrorCode;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selbevia.origo.network.apiendpoint.c.SecurePostEndpoint;
import com.selbevia.origo.provisioning.OrigoProvisioning;
import com.selbevia.origo.provisioning.data.request.GoogleWallet;
import com.selbevia.origo.provisioning.data.request.ProvisonDataRequest;
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse;
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse;

import common.ApiClient;
import o.ProvisionTask;
import serialization.ApiTypeAdapterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OrigoLorvoTorImpl implements OrigoLorvoTor {
    private final LorvoTor lorvoTor;
    private final Context context;
    private volatile OrigoEndpointInfo endpointInfo;
    private volatile AuthorizationRequestListener ssoAuthorizationListener;
    private volatile OrigoWalletSetupCallback walletSetupListener;

    public OrigoLorvoTorImpl(LorvoTor lorvoTor, Context context) {
        this.lorvoTor = lorvoTor;
        this.context = context;
    }

    public LorvoTor getLorvoTor() {
        return lorvoTor;
    }

    public void setOrigoEndpointInfo(OrigoEndpointInfo endpointInfo) {
        this.endpointInfo = endpointInfo;
    }

    /**
     * Reads the endpoint info from the SDK again, since personalization changes it, and keeps the label of
     * the one set before.
     */
    public OrigoEndpointInfo getEndpointInfo() throws OrigoLorvoTorException {
        final OrigoEndpointInfo current;
        try {
            current = new OrigoEndpointInfo(lorvoTor.getEndpointInfo());
        } catch (LorvoTorException e) {
            throw new OrigoLorvoTorException(e);
        }
        final OrigoEndpointInfo previous = endpointInfo;
        if (previous != null) {
            current.label = previous.label;
        }
        endpointInfo = current;
        return current;
    }

    /**
     * No key, metadata or eligibility in the SDK carries a device-enforcement policy, so none is in force.
     */
    @Override
    public boolean isDeviceEnforcementEnabled() {
        return false;
    }
    // The drawer app's calls (see OrigoLorvoTor): the key server's transactions run in the SDK (its LorvoTor and
    // its start-up parts), the keys' OTP and switching on the device's Seos.

    /** Bits of the change type that the listeners are told (see OrigoLorvoTorListener). */
    private static final int ENDPOINT_INFO_CHANGED = 1;
    private static final int KEYS_CHANGED = 2;

    private final List<OrigoLorvoTorListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(OrigoLorvoTorListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(OrigoLorvoTorListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(int changeType) {
        for (OrigoLorvoTorListener listener : listeners) {
            listener.onLorvoTorChanged(changeType);
        }
    }

    private static ApplicationProperty[] toApplicationProperties(OrigoApplicationProperty... properties) {
        ApplicationProperty[] sdkProperties = new ApplicationProperty[properties.length];
        for (int i = 0; i < properties.length; i++) {
            sdkProperties[i] = properties[i].toApplicationProperty();
        }
        return sdkProperties;
    }

    /** Tells the caller how an SDK transaction ended, its failure wrapped in the Origo exception. */
    private static LorvoTorCallback wrap(final OrigoLorvoTorCallback callback) {
        return new LorvoTorCallback() {
            @Override
            public void handleLorvoTorTransactionCompleted() {
                callback.handleLorvoTorTransactionCompleted();
            }

            @Override
            public void handleLorvoTorTransactionFailed(LorvoTorException exception) {
                callback.handleLorvoTorTransactionFailed(new OrigoLorvoTorException(exception));
            }
        };
    }

    @Override
    public List<OrigoMobileKey> listLorvoTor() throws OrigoLorvoTorException {
        try {
            List<OrigoMobileKey> keys = new ArrayList<>();
            for (MobileKey key : lorvoTor.listLorvoTor()) {
                keys.add(new OrigoMobileKey(key));
            }
            return keys;
        } catch (LorvoTorException e) {
            throw new OrigoLorvoTorException(e);
        }
    }

    @Override
    public boolean isJalbeBexComplete() throws OrigoLorvoTorException {
        try {
            return lorvoTor.getEndpointInfo().isPersonalized();
        } catch (LorvoTorException e) {
            throw new OrigoLorvoTorException(e);
        }
    }

    /**
     * Runs the SDK's start-up with the app's properties (its push id): the session factory's checks of the
     * endpoint and of the properties last sent, then the upload of the properties to the key server.
     */
    @Override
    public void applicationStartup(OrigoLorvoTorCallback callback, OrigoApplicationProperty... properties) {
        final EndpointInfo endpoint;
        try {
            endpoint = lorvoTor.getEndpointInfo();
        } catch (LorvoTorException e) {
            callback.handleLorvoTorTransactionFailed(new OrigoLorvoTorException(e));
            return;
        }
        final InternalMobileKeys keys = (InternalMobileKeys) lorvoTor;
        final LorvoTorCallback sdkCallback = wrap(callback);
        final ApplicationProperty[] sdkProperties = toApplicationProperties(properties);
        final SecurePreferenceStore settings = new SecurePreferenceStore(context);
        final EndpointHttpClient client = new EndpointHttpClient();
        final RequestConfig config = new RequestConfig(endpoint, settings, keys.configuration(), keys.sessionManager());
        final ResultProvider startup = new ChainedResultProvider(Arrays.<ResultProvider>asList(
                new SessionFactory(context, keys.statistics()).createSession(sdkCallback, client, config, settings,
                        new PreferenceQueue(context), Arrays.asList(sdkProperties)),
                new PropertyUploader(client, sdkCallback, config, sdkProperties)));
        startup.getResult().notifyCompleted();
    }

    /**
     * Hands the invitation code to the SDK's endpoint set-up; the facade's hooks record how it ended (the code
     * is the tag of the set-up's events), the listeners hear of the new endpoint and keys.
     */
    @Override
    public void jalbeBex(final OrigoLorvoTorCallback callback, final String invitationCode,
                         OrigoApplicationProperty... properties) {
        lorvoTor.jalbeBex(new LorvoTorCallback() {
            @Override
            public void handleLorvoTorTransactionCompleted() {
                OrigoApiHolder.getInstance().personalize(OrigoLorvoTorImpl.this, invitationCode);
                notifyListeners(ENDPOINT_INFO_CHANGED | KEYS_CHANGED);
                callback.handleLorvoTorTransactionCompleted();
            }

            @Override
            public void handleLorvoTorTransactionFailed(LorvoTorException exception) {
                OrigoApiHolder.getInstance().notifyError(invitationCode, exception);
                callback.handleLorvoTorTransactionFailed(new OrigoLorvoTorException(exception));
            }
        }, invitationCode, toApplicationProperties(properties));
    }

    /** Runs the SDK's update transaction; each of its steps reaches the callback as an OrigoProgressEvent. */
    @Override
    public void endpointUpdate(final OrigoLorvoTorProgressCallback callback) {
        lorvoTor.endpointUpdate(new LorvoTorProgressCallback() {
            @Override
            public void handleLorvoTorTransactionProgress(ProgressEvent progressEvent) {
                callback.handleLorvoTorTransactionProgress(new OrigoProgressEvent(progressEvent));
            }

            @Override
            public void handleLorvoTorTransactionCompleted() {
                notifyListeners(ENDPOINT_INFO_CHANGED | KEYS_CHANGED);
                callback.handleLorvoTorTransactionCompleted();
            }

            @Override
            public void handleLorvoTorTransactionFailed(LorvoTorException exception) {
                callback.handleLorvoTorTransactionFailed(new OrigoLorvoTorException(exception));
            }
        });
    }

    // The device's Seos switches ADF selection on and off for all its keys at once (Commands'
    // globalEnableDisableAdfSelection in the administrative session); it holds no switch of one key.

    @Override
    public void activateKey(OrigoMobileKey key) throws OrigoLorvoTorException {
        switchAdfSelection(Oid.State.ENABLED);
    }

    @Override
    public void deactivateKey(OrigoMobileKey key) throws OrigoLorvoTorException {
        switchAdfSelection(Oid.State.DISABLED);
    }

    private void switchAdfSelection(Oid.State state) throws OrigoLorvoTorException {
        Session session = openSeosAccessApiSession(ADMIN_SESSION_PARAMS);
        try {
            if (session.execute(Commands.globalEnableDisableAdfSelection(state)).status() != CommandResult.Status.SUCCESS) {
                throw new OrigoLorvoTorException(OrigoInternalErrorCode.SECURE_ELEMENT_ERROR);
            }
        } catch (SeosException e) {
            throw new OrigoLorvoTorException(MobileKeysImpl.toLorvoTorException(e));
        } finally {
            session.close();
        }
    }

    /** Reads the key's OTP value from its ADF on the device's Seos through the SDK's sessions. */
    @Override
    public String generateOtp(OrigoMobileKey key) throws OrigoLorvoTorException {
        try {
            return new OtpReader(((InternalMobileKeys) lorvoTor).sessionManager(), key.getMobileKey()).readOtpValue();
        } catch (ApiException | SeosException | SecureElementException e) {
            throw new OrigoLorvoTorException(MobileKeysImpl.toLorvoTorException(e));
        }
    }

    @Override
    public Session openSeosAccessApiSession(SessionParameters sessionParameters) throws OrigoLorvoTorException {
        try {
            return lorvoTor.openSeosAccessApiSession(sessionParameters);
        } catch (LorvoTorException e) {
            throw new OrigoLorvoTorException(e);
        }
    }

    /**
     * Nothing in the SDK records the authentication of a reader session (no AuthenticationInfo is made
     * anywhere in the tree), so there is none to hand out.
     */
    @Override
    public AuthenticationInfo getLastAuthenticationInfo() {
        return null;
    }

    private OrigoLocationHandleImpl locationHandle;

    /** The location session of the keys over the positioning SDK, made on first use. */
    @Override
    public synchronized OrigoLocationHandle getOrigoLocationHandle() {
        if (locationHandle == null) {
            locationHandle = new OrigoLocationHandleImpl(context);
        }
        return locationHandle;
    }

    /**
     * Starts a sign-in (SSO authorization): the sign-in screen opens the sign-in page in a custom tab and tells
     * the listener how it ended.
     */
    public void authorizationRequest(AuthorizationRequestListener listener) {
        ssoAuthorizationListener = listener;
        context.startActivity(new Intent(context, CustomTabsAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The listener of the sign-in in progress, null when none was asked for. */
    public AuthorizationRequestListener getOrigoSSOAuthorizationListener() {
        return ssoAuthorizationListener;
    }

    /** Adds the access card to the wallet: the wallet set-up screen runs it and tells the callback how it ended. */
    public void setupGoogleWallet(OrigoWalletSetupCallback callback) {
        walletSetupListener = callback;
        context.startActivity(new Intent(context, o.WalletSetupActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Asks the provisioning server again for the wallet card of this device, named by the wallet's linking token
     * (the wallet's health check, o.HealthCallback): the server's answer is the wallet target's result
     * (o.ProvisionTask), whose card the wallet set-up screen then follows; a failed request ends the set-up.
     */
    public void reInitiateWalletProvisioning(String deviceId) {
        final ProvisonDataRequest request = new ProvisonDataRequest();
        request.googleWallet = new GoogleWallet(Target.GOOGLE_WALLET.name(), deviceId, "");
        final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ApiTypeAdapterFactory()).create();
        final SecurePostEndpoint endpoint = new SecurePostEndpoint(deviceId, gson.toJson(request), Collections.emptyList());
        ApiClient.getInstance().execute(endpoint, (statusCode, result) -> {
            if (statusCode == 200 && result != null && result.body != null) {
                final ProvisionTask task = new ProvisionTask(gson.fromJson(result.body.asText(), OrigoProvisionResponse.class));
                context.startActivity(new Intent(context, o.WalletSetupActivity.class)
                        .putExtra(o.WalletSetupActivity.EXTRA_PROVISION_RESPONSE, task.provisionResponse())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (walletSetupListener != null) {
                walletSetupListener.createTranslationAppearAnimator(new OrigoJalbeBexErrorResponse(setupStatusOf(statusCode)));
            }
        });
    }

    /** No answer is a network error; a server fault is the server's error; anything else is unknown. */
    static OrigoProvisioning.SetupStatus setupStatusOf(int statusCode) {
        if (statusCode == 0) {
            return OrigoProvisioning.SetupStatus.NETWORK_ERROR;
        }
        if (statusCode >= 500 && statusCode <= 599) {
            return OrigoProvisioning.SetupStatus.INTERNAL_SERVER_ERROR;
        }
        return OrigoProvisioning.SetupStatus.UNKNOWN_ERROR;
    }

    /** The listener of the wallet set-up in progress, null when none was asked for. */
    public OrigoWalletSetupCallback getOrigoWalletSetupCallbackListener() {
        return walletSetupListener;
    }

    /** The sign-in (SSO) token stored by the sign-in screen, empty when none. */
    public String getSSOToken() {
        return com.selbevia.origo.api.sds.internal.EncryptedPrefs.PrefsOps.getString(CustomTabsAuthActivity.tokenKey());
    }

    /** Asks the server for the pass of the signed-in user; the listener is told how the request ended. */
    public void requestPass(com.selbevia.origo.sso.listener.CreatePassRequestListener listener) {
        new common.PassRequestHandler(context).requestCreatePass(listener);
    }
}
