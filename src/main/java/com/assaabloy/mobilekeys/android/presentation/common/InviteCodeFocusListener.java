package com.assaabloy.mobilekeys.android.presentation.common;

import android.view.View;

import com.assaabloy.mobilekeys.android.presentation.addnewmobileIds.InvitationCodeActivity;

/**
 * When the code field takes the focus to be edited by hand, the deep-link or scan message no longer
 * applies and is cleared.
 */
public final class InviteCodeFocusListener implements View.OnFocusChangeListener {
    private final InvitationCodeActivity activity;

    public InviteCodeFocusListener(InvitationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showStatusMessage("");
        }
    }
}
