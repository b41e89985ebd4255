package com.selbevia.origo.api;

/**
 * What the Origo SDK tells its server about this client: the endpoint this device is set up as.
 */
public final class ClientInfo {
    private static final ClientInfo INSTANCE = new ClientInfo();

    private ClientInfo() {
    }

    public static ClientInfo getInstance() {
        return INSTANCE;
    }

    /** @return the Seos id of this device's endpoint, as the SDK reports it through the Origo facade; empty when none */
    public String clientIdentifier() throws OrigoLorvoTorException {
        return OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().getEndpointInfo().getSeosId();
    }
}
