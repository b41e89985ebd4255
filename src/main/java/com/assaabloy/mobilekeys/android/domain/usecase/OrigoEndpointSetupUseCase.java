package com.assaabloy.mobilekeys.android.domain.usecase;

import com.assaabloy.mobilekeys.android.data.repository.EndpointRepository;

/**
 * Sets this device's endpoint up with the key server from an invitation code, through the endpoint
 * repository.
 */
public final class OrigoEndpointSetupUseCase {
    private final EndpointRepository endpointRepository;

    public OrigoEndpointSetupUseCase(EndpointRepository endpointRepository) {
        this.endpointRepository = endpointRepository;
    }

    public EndpointRepository getEndpointRepository() {
        return endpointRepository;
    }
}
