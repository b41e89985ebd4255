package com.assaabloy.mobilekeys.api.internal;

import com.assaabloy.lorvotor.api.EndpointInfo;

/**
 * Endpoint information of a personalized endpoint: it carries the code of the environment it was set up in.
 */
public abstract class PersonalizedEndpointInfo implements EndpointInfo {
    public final int environmentCode;

    protected PersonalizedEndpointInfo(int environmentCode) {
        this.environmentCode = environmentCode;
    }

    @Override
    public boolean isPersonalized() {
        return true;
    }
}
