package com.assaabloy.lorvotor.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Build;

/**
 * Provides method for checking NFC status
 */
public final class NfcStatusHelper {

    private NfcStatusHelper() {
    }

    /**
     * Checks if NFC is enabled or not.
     *
     * @param context android context
     * @return <code>true</code> if NFC is enabled and <code>false</code> if not.
     */
    public static boolean isNfcEnabled(Context context) {
        // getDefaultAdapter returns null when the device has no NFC hardware, and that counts as
        // disabled.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    /**
     * Checks if NFC is available or not.
     *
     * @param context   android context
     * @param checkHost If set to <code>true</code>, the method consider HCE support when checking, <code>false</code> otherwise.
     * @return <code>true</code> if NFC is available and <code>false</code> if not.
     */
    public static boolean isNfcAvailable(Context context, boolean checkHost) {
        if (checkHost) {
            // HCE needs both the system feature and API 19 (KitKat) or newer.
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION) &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        } else {
            // This checks only that the hardware exists. Whether NFC is switched on is left to
            // isNfcEnabled.
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
        }
    }
}
