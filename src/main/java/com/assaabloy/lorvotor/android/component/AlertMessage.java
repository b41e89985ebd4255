/*
 * Shows a one-button information dialog when run() is called, and reports its closing through an
 * optional AlertMessageCallback. The constructor only stores the activity, title, text and
 * callback. The builder is created inside run(), so nothing is shown until that call, which must
 * happen on the UI thread like any dialog display. The instance registers itself as the dismiss
 * listener, which links the dialog's closing to the callback.
 */
package com.assaabloy.lorvotor.android.component;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.assaabloy.lorvotor.android.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertMessage implements Runnable, DialogInterface.OnDismissListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(AlertMessage.class);
    private final Activity enclosingActivity;
    private final String message;
    private final String title;
    private final AlertMessageCallback callback;


    public AlertMessage(final Activity context, final String title, final String message, final AlertMessageCallback callback) {
        this.enclosingActivity = context;
        this.message = message;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(enclosingActivity, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok, null);

        // A null title is skipped, so the dialog then has no title.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setOnDismissListener(this);
        // When the activity is null or finishing, the dialog is never built, so onDismiss and
        // alertClosed() are never called for this message.
        if (enclosingActivity != null && !enclosingActivity.isFinishing()) {
            LOGGER.debug("run - activity is ok, showing alert dialog");
            builder.show();
        } else {
            LOGGER.debug("run - activity is finishing, alert dialog will not be shown");
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Because the dialog is cancelable, this runs both for the OK button and for a cancel with
        // the back key.
        if (callback != null) {
            callback.alertClosed();
        }
    }
}
