package com.assaabloy.lorvotor.api.hce;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the phone can answer NFC readers by host card emulation.
 */
public final class NfcSupportHelper {
    private NfcSupportHelper() {
    }

    public static boolean supportsNfc(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }
}
