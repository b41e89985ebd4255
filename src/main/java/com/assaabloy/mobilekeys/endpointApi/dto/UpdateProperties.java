package com.assaabloy.mobilekeys.endpointApi.dto;

import java.util.Map;

/**
 * Body of a property upload: the endpoint properties by name.
 */
public class UpdateProperties {
    public Map<EndpointApiProperty, String> properties;

    public UpdateProperties withProperties(Map<EndpointApiProperty, String> properties) {
        this.properties = properties;
        return this;
    }
}
