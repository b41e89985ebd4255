/*
 * Builds and shows a two-button dialog whose title, text, button labels and click listeners all
 * come from the caller. The work is deferred to run(), so the object can be handed to whatever
 * runs Runnables on the UI thread. Nothing is kept after show(), so the caller learns the outcome
 * only through the two listeners.
 */
package com.assaabloy.lorvotor.android.component;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.assaabloy.lorvotor.android.R;

public class ConfirmationMessage implements Runnable {
    private final Context context;
    private final String title;
    private final String message;
    private final String confirmMessage;
    private final String cancelMessage;
    private final DialogInterface.OnClickListener confirmListener;
    private final DialogInterface.OnClickListener cancelListener;


    /**
     * The parameter order differs from the field order: cancelMessage comes last, after both
     * listeners.
     */
    public ConfirmationMessage(final Context context, final String title, final String message, final String confirmMessage,
                               final DialogInterface.OnClickListener confirmListener, final DialogInterface.OnClickListener cancelListener, final String cancelMessage) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmMessage = confirmMessage;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.cancelMessage = cancelMessage;
    }

    @Override
    public void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(confirmMessage, confirmListener);
        // The builder's default cancelable setting is kept, so closing with the back key dismisses
        // the dialog without calling cancelListener, which runs only when the negative button is
        // pressed.
        builder.setNegativeButton(cancelMessage, cancelListener);
        builder.show();
    }

}
