package com.google.android.gms.tapandpay;

// Stand-in for the Tap and Pay client of Google Pay (see TapAndPay in this folder): no wallet is available here.

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class TapAndPayClient {
    /** Tap and Pay's status code for a device on which the wallet is not available. */
    public static final int TAP_AND_PAY_UNAVAILABLE = 15009;

    /** The linking token a test's wallet hands out; null (the default) when no wallet is available. */
    public static volatile String linkingToken;

    public Task<String> getLinkingToken(String environment) {
        String token = linkingToken;
        if (token == null) {
            return Tasks.forException(new ApiException(new Status(TAP_AND_PAY_UNAVAILABLE)));
        }
        return Tasks.forResult(token);
    }
}
