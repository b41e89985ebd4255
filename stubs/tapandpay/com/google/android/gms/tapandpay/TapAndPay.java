package com.google.android.gms.tapandpay;

// Stand-in for Google Pay's Tap and Pay API (com.google.android.gms.tapandpay), a wallet service of Google that no
// registry reached here serves and that is not rebuilt here. Compiled with the app (the build copies stubs/tapandpay
// into target/build-src) so that the SDK's wallet health check (sdkinternal.WalletHealthChecker) runs. It holds no
// wallet: every client answers as on a device whose wallet is not available, unless a test sets a linking token
// (TapAndPayClient.linkingToken).

import android.content.Context;

public final class TapAndPay {
    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient();
    }
}
