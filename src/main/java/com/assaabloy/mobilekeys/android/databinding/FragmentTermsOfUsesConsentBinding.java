/*
 * Gives typed access to the terms of use consent page: an accept button, the cancel, licence
 * agreement and privacy notice links, the title, message and image, and three guidelines that
 * place them. The constructor stores each view as given without null checks. The root stays
 * private and is reachable only through getRoot.
 */
package com.assaabloy.mobilekeys.android.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * Views of the terms of use consent page (layout fragment_terms_of_uses_consent).
 */
public final class FragmentTermsOfUsesConsentBinding {
    private final ConstraintLayout rootView;
    public final Button btnAccept;
    /**
     * Though named like buttons, the cancel, licence agreement and privacy notice controls are
     * TextViews, so any click handling is set on a TextView.
     */
    public final TextView fbtnCancel;
    public final TextView fbtnEndUserLicenseAgreement;
    public final TextView fbtnPrivacyNotice;
    /**
     * Guidelines draw nothing; they only position other views within the ConstraintLayout.
     */
    public final Guideline guideline;
    public final Guideline guideline3;
    public final Guideline guideline9;
    public final ImageView imgTermsOfUse;
    public final ConstraintLayout mainLayout;
    public final TextView txtTermsOfUse;
    public final TextView txtTermsOfUseMessage;

    public FragmentTermsOfUsesConsentBinding(ConstraintLayout rootView, Button btnAccept, TextView fbtnCancel,
            TextView fbtnEndUserLicenseAgreement, TextView fbtnPrivacyNotice, Guideline guideline,
            Guideline guideline3, Guideline guideline9, ImageView imgTermsOfUse, ConstraintLayout mainLayout,
            TextView txtTermsOfUse, TextView txtTermsOfUseMessage) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.fbtnCancel = fbtnCancel;
        this.fbtnEndUserLicenseAgreement = fbtnEndUserLicenseAgreement;
        this.fbtnPrivacyNotice = fbtnPrivacyNotice;
        this.guideline = guideline;
        this.guideline3 = guideline3;
        this.guideline9 = guideline9;
        this.imgTermsOfUse = imgTermsOfUse;
        this.mainLayout = mainLayout;
        this.txtTermsOfUse = txtTermsOfUse;
        this.txtTermsOfUseMessage = txtTermsOfUseMessage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
