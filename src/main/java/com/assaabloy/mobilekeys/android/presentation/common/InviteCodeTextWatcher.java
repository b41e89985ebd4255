/*
 * Listens to the invitation code field and keeps the Enter button's state in step with the field's
 * length.
 */
package com.assaabloy.mobilekeys.android.presentation.common;

import android.text.Editable;
import android.text.TextWatcher;

import com.assaabloy.mobilekeys.android.presentation.addnewmobileIds.InvitationCodeActivity;

/**
 * Enables the Enter button once the field holds a whole code (the field's full length).
 */
public final class InviteCodeTextWatcher implements TextWatcher {
    private final InvitationCodeActivity activity;

    public InviteCodeTextWatcher(InvitationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit and compares exact lengths. With a total count of 8, seven
        // characters leave the button disabled, eight enable it, and deleting one disables it
        // again.
        activity.setEnterButtonEnabled(s.length() == activity.inviteCodeInput.getInviteCodeTotalCount());
    }
}
