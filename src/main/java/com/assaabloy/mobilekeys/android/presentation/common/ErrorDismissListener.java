package com.assaabloy.mobilekeys.android.presentation.common;

import android.app.Activity;

import com.assaabloy.mobilekeys.android.data.MaException;
import com.lorvotor.app.core.ui.dialog.AcceptCallback;

/**
 * The one button of an error dialog: it closes the dialog and leaves the screen as it is, so the code
 * can be corrected and sent again.
 */
public final class ErrorDismissListener implements AcceptCallback {
    private final MaException exception;
    private final Activity activity;

    public ErrorDismissListener(MaException exception, Activity activity) {
        this.exception = exception;
        this.activity = activity;
    }

    @Override
    public void onAccept() {
    }
}
