/*
 * Holds a legal page's views: the back image, the title and a WebViewLayout, with getRoot giving
 * the outer view. Views are assigned as passed in, without checks, so the caller must look each
 * one up itself.
 */
package app.mobile.access.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.assaabloy.lorvotor.android.presentation.views.WebViewLayout;

/**
 * Views of a legal page (layout fragment_terms_of_uses_policy_details).
 */
public final class FragmentTermsOfUsesPolicyDetailsBinding {
    public final ConstraintLayout constraintLayout;
    public final ImageView imgBack;
    private final ConstraintLayout rootView;
    public final TextView txtTitle;
    public final WebViewLayout webViewLayout;

    /**
     * imgBack comes before constraintLayout here, the reverse of the field order.
     */
    public FragmentTermsOfUsesPolicyDetailsBinding(ConstraintLayout rootView, ImageView imgBack, ConstraintLayout constraintLayout, TextView txtTitle, WebViewLayout webViewLayout) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.constraintLayout = constraintLayout;
        this.txtTitle = txtTitle;
        this.webViewLayout = webViewLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
