package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.LorvoTor;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;

import java.util.List;

// The Origo layer's view of the mobile keys on this device, as the facade (OrigoApiHolder) hands it out;
// OrigoLorvoTorImpl implements it over the SDK's LorvoTor.

import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.selbevia.origo.ip.OrigoLocationHandle;

public interface OrigoLorvoTor {
    /** Where a credential is provisioned to. */
    enum Target { SEOS_SDK, GOOGLE_WALLET, OIP }

    /** The parameters of an administrative session on the device's Seos, as the SDK gives them. */
    SessionParameters ADMIN_SESSION_PARAMS = LorvoTor.ADMIN_SESSION_PARAMS;

    /** Whether a policy requires the screen to be unlocked for every opening with mobile keys. */
    boolean isDeviceEnforcementEnabled();

    // What the drawer app (its ApiService) asks of the keys.

    /** Told of later changes to the keys or the endpoint. */
    void addListener(OrigoLorvoTorListener listener);

    void removeListener(OrigoLorvoTorListener listener);

    OrigoEndpointInfo getEndpointInfo() throws OrigoLorvoTorException;

    /** The keys on the device that are not hidden. */
    List<OrigoMobileKey> listLorvoTor() throws OrigoLorvoTorException;

    /** Whether this device is set up (personalized) as an endpoint of the key server. */
    boolean isJalbeBexComplete() throws OrigoLorvoTorException;

    /** Run once when the app starts from scratch; the properties go to the server with it. */
    void applicationStartup(OrigoLorvoTorCallback callback, OrigoApplicationProperty... properties);

    /** Sets this device up as an endpoint of the key server with an invitation code. */
    void jalbeBex(OrigoLorvoTorCallback callback, String invitationCode, OrigoApplicationProperty... properties);

    /** Fetches the server's changes to this endpoint's keys. */
    void endpointUpdate(OrigoLorvoTorProgressCallback callback);

    void activateKey(OrigoMobileKey key) throws OrigoLorvoTorException;

    void deactivateKey(OrigoMobileKey key) throws OrigoLorvoTorException;

    /** A one-time password from the key. */
    String generateOtp(OrigoMobileKey key) throws OrigoLorvoTorException;

    /** Opens a session on the device's Seos with the given parameters; the caller closes it. */
    Session openSeosAccessApiSession(SessionParameters sessionParameters) throws OrigoLorvoTorException;

    /** The authentication of the last session with a reader, null before any. */
    AuthenticationInfo getLastAuthenticationInfo();

    /** The indoor-positioning session of the keys, null while none is set up. */
    OrigoLocationHandle getOrigoLocationHandle();
}
