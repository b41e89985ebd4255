package com.assaabloy.mobilekeys.api.internal.apdu;

import com.assaabloy.seos.access.apdu.ApduResult;

import java.util.List;

/**
 * The responses of a batch of command APDUs run on the vault, in the order of the commands.
 */
public final class ApduResultBatch {
    public final List<ApduResult> results;

    public ApduResultBatch(List<ApduResult> results) {
        this.results = results;
    }
}
