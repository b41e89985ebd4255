/*
 * Bundles what one endpoint request needs: endpoint info, device settings, API configuration, a
 * session manager and an optional region. All fields are final and set once in the constructor.
 * transport and region are package-private, so only this package reads them.
 */
package com.assaabloy.mobilekeys.api.internal.endpointprops;

import com.assaabloy.lorvotor.api.ApiConfiguration;
import com.assaabloy.lorvotor.api.EndpointInfo;
import com.assaabloy.lorvotor.api.Region;
import com.assaabloy.mobilekeys.api.internal.seos.SeosSessionManager;
import com.assaabloy.mobilekeys.api.internal.storage.DeviceSettings;

public final class RequestConfig {

    public final EndpointInfo endpoint;
    public final DeviceSettings apiClient;
    public final ApiConfiguration configuration;
    final SeosSessionManager transport;
    final Region region;

    /**
     * Form for callers without a region; it delegates with region set to null.
     */
    public RequestConfig(EndpointInfo endpoint, DeviceSettings apiClient,
            ApiConfiguration configuration, SeosSessionManager transport) {
        this(endpoint, apiClient, configuration, transport, null);
    }

    public RequestConfig(EndpointInfo endpoint, DeviceSettings apiClient,
            ApiConfiguration configuration, SeosSessionManager transport, Region region) {
        this.endpoint = endpoint;
        this.apiClient = apiClient;
        this.configuration = configuration;
        this.transport = transport;
        this.region = region;
    }
}
