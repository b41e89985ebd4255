package com.selbevia.origo;

// The Origo layer's mobile keys: wraps the SDK's LorvoTor for the facade (OrigoApiHolder), which creates it
// once and hands it the endpoint info it read first.

import android.content.Context;
import android.content.Intent;

import com.assaabloy.seos.access.domain.AuthenticationInfo;

import com.assaabloy.lorvotor.api.LorvoTor;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoLorvoTor;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.ip.OrigoLocationHandle;
import com.selbevia.origo.sso.customtabs.CustomTabsAuthActivity;
import com.selbevia.origo.sso.listener.AuthorizationRequestListener;

public final class OrigoLorvoTorImpl implements OrigoLorvoTor {
    private final LorvoTor lorvoTor;
    private final Context context;
    private volatile OrigoEndpointInfo endpointInfo;
    private volatile AuthorizationRequestListener ssoAuthorizationListener;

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

    /**
     * Nothing in the SDK records the authentication of a reader session (no AuthenticationInfo is made
     * anywhere in the tree), so there is none to hand out.
     */
    @Override
    public AuthenticationInfo getLastAuthenticationInfo() {
        return null;
    }

    /**
     * No location session is made anywhere in the tree (OrigoLocationHandle has no implementation), so the
     * keys have none.
     */
    @Override
    public OrigoLocationHandle getOrigoLocationHandle() {
        return null;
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
}
