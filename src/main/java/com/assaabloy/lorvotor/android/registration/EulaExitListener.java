package com.assaabloy.lorvotor.android.registration;

import android.content.DialogInterface;

/**
 * The "exit" answer of the dialog that asks again after the user declined the EULA: the EULA stays
 * rejected and the screen closes.
 */
public class EulaExitListener implements DialogInterface.OnClickListener {
    private final EulaActivity eulaActivity;

    public EulaExitListener(EulaActivity eulaActivity) {
        this.eulaActivity = eulaActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        eulaActivity.rejectEula();
    }
}
