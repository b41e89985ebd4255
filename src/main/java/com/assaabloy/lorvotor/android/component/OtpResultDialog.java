/*
 * Displays a one-time token in a custom dialog layout and lets the user copy it to the clipboard
 * without closing the dialog. The constructor captures the activity and its layout inflater.
 * displayOtpDialog() formats the token for reading, inflates the view, and builds a non-cancelable
 * dialog with Copy and Close buttons. The Copy behavior is attached only after show(), because
 * AlertDialog creates its buttons at that point.
 */
package com.assaabloy.lorvotor.android.component;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.ui.TextUtils;

public class OtpResultDialog {

    private final Activity parentActivity;
    private final LayoutInflater layoutInflater;
    private final String otpToken;

    public OtpResultDialog(final Activity parentActivity, final String otpToken) {
        this.parentActivity = parentActivity;
        this.otpToken = otpToken;

        // The inflater is read from the activity once, here, so parentActivity must be non-null at
        // construction.
        this.layoutInflater = parentActivity.getLayoutInflater();
    }

    public void displayOtpDialog() {
        // Only the displayed text gets the space separators; the clipboard later receives the raw
        // otpToken, so the copied value contains no inserted spaces.
        final String formattedOtp = TextUtils.insertSeparator(" ", this.otpToken, 2, 6);
        // The view is inflated with a null parent because setView places it in the dialog's own
        // container.
        final View otpView = layoutInflater.inflate(R.layout.otp_dialog, null);
        final TextView otpTextView = (TextView)otpView.findViewById(R.id.otp_text);

        final AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.otp_dialog_title);

        otpTextView.setText(formattedOtp);
        builder.setView(otpView);
        builder.setPositiveButton(parentActivity.getString(R.string.copy), null);
        builder.setNegativeButton(parentActivity.getString(R.string.close), null);
        // Not cancelable, so the back key does nothing and only Close, whose null listener simply
        // dismisses, ends the dialog.
        builder.setCancelable(false);

        final AlertDialog otpDialog = builder.create();
        otpDialog.show();
        // Replacing the button's own click listener overrides the dialog's built-in dismiss, so
        // the dialog stays open after a copy; getButton would return null before show().
        otpDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final ClipboardManager clipboardManager = (ClipboardManager)parentActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                final ClipData clipData = ClipData.newPlainText("Copied OTP", otpToken);

                clipboardManager.setPrimaryClip(clipData);
                // Both the clipboard service lookup and the confirmation toast use the application
                // context.
                Toast.makeText(parentActivity.getApplicationContext(), parentActivity.getApplicationContext().getString(R.string.copied_to_clipboard),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
