package com.assaabloy.lorvotor.api.hce;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

/**
 * Whether the phone can answer NFC readers by host card emulation.
 */
public final class NfcSupportHelper {
    private NfcSupportHelper() {
    }

    public static boolean supportsNfc(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    /** Whether the phone can emulate a card and its NFC is switched on. */
    public static boolean isNfcHceEnabled(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return supportsNfc(context) && adapter != null && adapter.isEnabled();
    }
}
