package com.selbevia.origo.api;

// The Origo layer's view of this device as an endpoint of the key server: the SDK's EndpointInfo and the
// facade's label; verify() fails while the endpoint is not personalized (set up with the server).

import com.assaabloy.lorvotor.api.EndpointInfo;
import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorException;

public final class OrigoEndpointInfo {
    // Step counters that OrigoApiHolder advances around its writes of the label.
    public static int stateA;
    public static int stateB;

    public String label;
    private final EndpointInfo endpointInfo;

    public OrigoEndpointInfo(EndpointInfo endpointInfo) {
        this.endpointInfo = endpointInfo;
    }

    /** @return the Seos id of the endpoint, empty without endpoint info */
    public String getSeosId() {
        return endpointInfo != null && endpointInfo.getSeosId() != null ? endpointInfo.getSeosId() : "";
    }

    /**
     * @throws OrigoLorvoTorException with ENDPOINT_NOT_SETUP while the endpoint is not personalized
     */
    public void verify() throws OrigoLorvoTorException {
        if (endpointInfo == null || !endpointInfo.isPersonalized()) {
            throw new OrigoLorvoTorException(new LorvoTorException(LorvoTorApiErrorCode.ENDPOINT_NOT_SETUP));
        }
    }
    // What the drawer app reads of the endpoint (ApiService, AboutInfo, PersonalizationFragment).

    public boolean isPersonalized() {
        return endpointInfo.isPersonalized();
    }

    public String getLorvoTorAPIVersion() {
        return endpointInfo.getLorvoTorAPIVersion();
    }

    public String getEndpointAppVersion() {
        return endpointInfo.getEndpointAppVersion();
    }

    public java.util.Date getLastServerSyncDate() {
        return endpointInfo.getLastServerSyncDate();
    }

    /** The key server this endpoint is served by: where it serves the endpoint's key downloads. */
    public String getServer() {
        return endpointInfo.getDirectDownloadURL();
    }
}
