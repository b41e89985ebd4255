/*
 * Wraps each of the SDK's mobile keys in a MobileId, keeping the SDK's order; the tab shows each
 * one as a card by name.
 */
package com.assaabloy.mobilekeys.android.domain.usecase;

import app.keys.sdk.core.LorvoTorSdk;

import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.lorvotor.api.MobileKey;
import com.assaabloy.mobilekeys.android.data.model.mobileid.MobileId;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the mobile IDs configured on this device: the SDK's mobile keys.
 */
public final class MobileIdConfigurationUseCase {
    private final LorvoTorSdk lorvoTorSdk;

    public MobileIdConfigurationUseCase(LorvoTorSdk lorvoTorSdk) {
        this.lorvoTorSdk = lorvoTorSdk;
    }

    /**
     * Returns a new list on each call, and an empty list when there are no keys. A
     * LorvoTorException raised while listing propagates, with no partial result.
     */
    public List<MobileId> getMobileIds() throws LorvoTorException {
        List<MobileId> mobileIds = new ArrayList<>();
        for (MobileKey key : lorvoTorSdk.getLorvoTor().getLorvoTor().listLorvoTor()) {
            mobileIds.add(new MobileId(key));
        }
        return mobileIds;
    }
}
