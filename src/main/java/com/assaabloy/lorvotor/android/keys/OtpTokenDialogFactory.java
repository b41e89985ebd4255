/*
 * Static-only helper that wraps the given OTP text in an OtpResultDialog bound to the calling
 * activity and displays it immediately.
 */
package com.assaabloy.lorvotor.android.keys;

import android.app.Activity;

import com.assaabloy.lorvotor.android.component.OtpResultDialog;

/**
 *
 * Component for showing OTP dialog
 *
 */

public final class OtpTokenDialogFactory {

    private OtpTokenDialogFactory() {
        // Prevent instantiation
    }

    public static void showOtpDialog(final Activity context, String otpValue) {
        final OtpResultDialog oneTimePasswordDialog = new OtpResultDialog(context, otpValue);
        oneTimePasswordDialog.displayOtpDialog();
    }
}
