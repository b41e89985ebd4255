package com.assaabloy.lorvotor.api;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;

/**
 * The mobile keys held on this device, as the SDK serves them once initialized.
 */
public interface LorvoTor {
    /**
     * The administrative session on the device's Seos: the global data file, authenticated with the
     * global privacy keys and secured, as needed to list all keys, read the endpoint parameters and turn
     * ADF selection on or off.
     */
    SessionParameters ADMIN_SESSION_PARAMS = new SessionParameters.Builder()
            .setRequireSecureMessaging(true)
            .build();

    EndpointInfo getEndpointInfo() throws LorvoTorException;

    /**
     * Opens a session on the device's Seos with the given parameters; the caller closes it.
     */
    Session openSeosAccessApiSession(SessionParameters sessionParameters) throws LorvoTorException;
}
