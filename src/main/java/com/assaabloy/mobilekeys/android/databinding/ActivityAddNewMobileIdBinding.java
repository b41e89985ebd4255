package com.assaabloy.mobilekeys.android.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.assaabloy.lorvotor.android.presentation.views.RegistrationEditText;

/**
 * Views of the invitation code screen (layout activity_add_new_mobile_id): the code field, the
 * Enter button and the progress group shown while the endpoint is set up.
 */
public final class ActivityAddNewMobileIdBinding {
    private final ConstraintLayout rootView;
    public final Button btnEnter;
    public final RegistrationEditText edInviteCode;
    public final Group groupProgressLayout;
    public final Guideline guidelineLeft;
    public final Guideline guidelineRight;
    public final ImageView imgBack;
    public final ProgressBar imgProcessingIndicator;
    public final ConstraintLayout mainLayout;
    public final TextView txtInviteCode;
    public final TextView txtInviteCodeMessage;
    public final TextView txtMobileIDs;
    public final TextView txtProcessingMessage;
    public final TextView txtProcessingRequest;

    public ActivityAddNewMobileIdBinding(ConstraintLayout rootView, Button btnEnter, RegistrationEditText edInviteCode,
            Group groupProgressLayout, Guideline guidelineLeft, Guideline guidelineRight, ImageView imgBack,
            ProgressBar imgProcessingIndicator, ConstraintLayout mainLayout, TextView txtInviteCode,
            TextView txtInviteCodeMessage, TextView txtMobileIDs, TextView txtProcessingMessage,
            TextView txtProcessingRequest) {
        this.rootView = rootView;
        this.btnEnter = btnEnter;
        this.edInviteCode = edInviteCode;
        this.groupProgressLayout = groupProgressLayout;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.imgBack = imgBack;
        this.imgProcessingIndicator = imgProcessingIndicator;
        this.mainLayout = mainLayout;
        this.txtInviteCode = txtInviteCode;
        this.txtInviteCodeMessage = txtInviteCodeMessage;
        this.txtMobileIDs = txtMobileIDs;
        this.txtProcessingMessage = txtProcessingMessage;
        this.txtProcessingRequest = txtProcessingRequest;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
