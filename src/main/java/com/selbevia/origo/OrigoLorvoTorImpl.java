package com.selbevia.origo;

// The Origo layer's mobile keys: wraps the SDK's LorvoTor for the facade (OrigoApiHolder), which creates it
// once and hands it the endpoint info it read first.

import android.content.Context;
import android.content.Intent;

import com.assaabloy.seos.access.domain.AuthenticationInfo;

import com.assaabloy.lorvotor.api.LorvoTor;
import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.lorvotor.api.MobileKey;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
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
    // The drawer app's calls (see OrigoLorvoTor). The SDK's LorvoTor in this build reads the keys and the
    // endpoint and opens Seos sessions; it holds no client for the key server's transactions, no key
    // activation and no OTP generator, so those end in the SDK's own error codes.

    private final List<OrigoLorvoTorListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(OrigoLorvoTorListener listener) {
        listeners.add(listener);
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

    /** Completes once the SDK answers for the endpoint; fails with its error otherwise. */
    @Override
    public void applicationStartup(OrigoLorvoTorCallback callback, OrigoApplicationProperty... properties) {
        try {
            getEndpointInfo();
        } catch (OrigoLorvoTorException e) {
            callback.handleLorvoTorTransactionFailed(e);
            return;
        }
        callback.handleLorvoTorTransactionCompleted();
    }

    @Override
    public void jalbeBex(OrigoLorvoTorCallback callback, String invitationCode, OrigoApplicationProperty... properties) {
        callback.handleLorvoTorTransactionFailed(
                new OrigoLorvoTorException(new LorvoTorException(LorvoTorApiErrorCode.SERVER_UNREACHABLE)));
    }

    @Override
    public void endpointUpdate(OrigoLorvoTorProgressCallback callback) {
        callback.handleLorvoTorTransactionFailed(
                new OrigoLorvoTorException(new LorvoTorException(LorvoTorApiErrorCode.SERVER_UNREACHABLE)));
    }

    @Override
    public void activateKey(OrigoMobileKey key) throws OrigoLorvoTorException {
        throw new OrigoLorvoTorException(new LorvoTorException(LorvoTorApiErrorCode.SDK_INCOMPATIBLE));
    }

    @Override
    public void deactivateKey(OrigoMobileKey key) throws OrigoLorvoTorException {
        throw new OrigoLorvoTorException(new LorvoTorException(LorvoTorApiErrorCode.SDK_INCOMPATIBLE));
    }

    @Override
    public String generateOtp(OrigoMobileKey key) throws OrigoLorvoTorException {
        throw new OrigoLorvoTorException(new LorvoTorException(LorvoTorApiErrorCode.SDK_INCOMPATIBLE));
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
