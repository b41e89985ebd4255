package com.selbevia.origo.api;

// The Origo layer's view of the mobile keys on this device, as the facade (OrigoApiHolder) hands it out;
// OrigoLorvoTorImpl implements it over the SDK's LorvoTor.

import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.selbevia.origo.ip.OrigoLocationHandle;

public interface OrigoLorvoTor {
    /** Whether a policy requires the screen to be unlocked for every opening with mobile keys. */
    boolean isDeviceEnforcementEnabled();

    /** The endpoint info of this device, read again from the SDK. */
    OrigoEndpointInfo getEndpointInfo() throws OrigoLorvoTorException;

    /** The authentication of the last session with a reader, null before any. */
    AuthenticationInfo getLastAuthenticationInfo();

    /** The indoor-positioning session of the keys, null while none is set up. */
    OrigoLocationHandle getOrigoLocationHandle();
}
