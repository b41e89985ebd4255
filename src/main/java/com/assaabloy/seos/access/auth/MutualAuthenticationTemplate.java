package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.internal.secure.AuthenticationResponse;

/**
 * One way of authenticating the open selection; it ends with the secure-messaging state.
 */
public abstract class MutualAuthenticationTemplate {

    /** Runs the exchange; a refused or failed step ends in a SessionException. */
    public abstract AuthenticationResponse authenticate();
}
