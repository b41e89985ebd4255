package com.assaabloy.mobilekeys.android.domain.usecase;

import app.keys.sdk.core.LorvoTorSdk;

/**
 * Brings this endpoint's keys in step with the server: asks the SDK to read the keys' state back to it.
 */
public final class OrigoEndpointUpdateUseCase {
    private final LorvoTorSdk lorvoTorSdk;

    public OrigoEndpointUpdateUseCase(LorvoTorSdk lorvoTorSdk) {
        this.lorvoTorSdk = lorvoTorSdk;
    }

    public void update() {
        lorvoTorSdk.getLorvoTor().getLorvoTor().scheduleReadback();
    }
}
