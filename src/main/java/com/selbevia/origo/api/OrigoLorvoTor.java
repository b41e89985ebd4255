package com.selbevia.origo.api;

// The Origo layer's view of the mobile keys on this device, as the facade (OrigoApiHolder) hands it out;
// OrigoLorvoTorImpl implements it over the SDK's LorvoTor.

public interface OrigoLorvoTor {
    /** Whether a policy requires the screen to be unlocked for every opening with mobile keys. */
    boolean isDeviceEnforcementEnabled();
}
