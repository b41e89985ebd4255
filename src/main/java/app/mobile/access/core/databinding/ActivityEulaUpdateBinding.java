/*
 * Holds the views of the EULA update screen as fields: the accept and skip controls, the title,
 * the version line and a WebViewLayout. The public constructor takes views found elsewhere and
 * assigns them unchecked, so a null argument stays null.
 */
package app.mobile.access.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.assaabloy.lorvotor.android.presentation.views.WebViewLayout;

/**
 * Views of the EULA update screen (layout activity_eula_update).
 */
public final class ActivityEulaUpdateBinding {
    public final Button btnAccept;
    public final TextView btnSkip;
    public final LinearLayout eulaAcceptLayout;
    public final ConstraintLayout constraintLayout;
    private final ConstraintLayout rootView;
    public final TextView txtEndUserLicenseAgreementAndPrivacyNoticeTitle;
    public final TextView txtEulaVersionAndDate;
    public final WebViewLayout webViewLayout;

    /**
     * Arguments after rootView are positional. btnSkip and the two text lines are all TextViews,
     * so swapping any two of them still compiles and binds the wrong view.
     */
    public ActivityEulaUpdateBinding(ConstraintLayout rootView, Button btnAccept, TextView btnSkip, LinearLayout eulaAcceptLayout, ConstraintLayout constraintLayout, TextView txtEndUserLicenseAgreementAndPrivacyNoticeTitle, TextView txtEulaVersionAndDate, WebViewLayout webViewLayout) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnSkip = btnSkip;
        this.eulaAcceptLayout = eulaAcceptLayout;
        this.constraintLayout = constraintLayout;
        this.txtEndUserLicenseAgreementAndPrivacyNoticeTitle = txtEndUserLicenseAgreementAndPrivacyNoticeTitle;
        this.txtEulaVersionAndDate = txtEulaVersionAndDate;
        this.webViewLayout = webViewLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
