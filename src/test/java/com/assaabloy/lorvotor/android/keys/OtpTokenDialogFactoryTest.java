/*
 * Checks the one-time-password dialog. The code is shown in groups of two digits, while the
 * positive button copies the ungrouped code to the clipboard, shows a toast, and leaves the dialog
 * open.
 */
package com.assaabloy.lorvotor.android.keys;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtpTokenDialogFactoryTest {

    @Test
    public void otpIsShownGroupedAndCopiedRaw() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is an AppCompat AlertDialog, which needs an AppCompat theme on the activity.
        activity.setTheme(R.style.Theme_AppCompat_Light);

        OtpTokenDialogFactory.showOtpDialog(activity, "123456");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Worked example: "123456" is shown as "12 34 56", with one space between each pair.
        assertEquals("12 34 56", ((TextView) dialog.findViewById(R.id.otp_text)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the raw digits without the display spaces.
        assertEquals("123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        // Copying does not dismiss the dialog.
        assertEquals(true, dialog.isShowing());
    }
}
