/*
 * Shows one policy document. onViewCreated binds the layout by hand into _binding, points the back
 * image at BackClickListener, sets the title from the view model's selectedItem and loads the view
 * model's url into the web view. The view model is reached through viewModel, which is built from
 * PolicyDetailViewModel's class and a FragmentArgumentsProvider. That provider throws if the
 * fragment has no arguments when it is invoked.
 */
package com.assaabloy.lorvotor.android.presentation.termsofuse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.assaabloy.lorvotor.android.presentation.views.WebViewLayout;
import com.fennevio.lorvotor.android.v3.R;

import app.mobile.access.core.databinding.FragmentTermsOfUsesPolicyDetailsBinding;
import app.mobile.access.core.presentation.termsofuse.BackClickListener;
import app.BaseFragment;
import app.mobile.access.core.presentation.termsofuse.PolicyDetailViewModel;

import kotlin.jvm.internal.Reflection;

public final class PolicyDetailFragment extends BaseFragment {
    public static final int DEFAULT_INT = 0;

    public FragmentTermsOfUsesPolicyDetailsBinding _binding;
    public final c.r.e_2 viewModel = new c.r.e_2<>(Reflection.getOrCreateKotlinClass(PolicyDetailViewModel.class), new FragmentArgumentsProvider(this));

    public PolicyDetailFragment() {
        super(R.layout.fragment_terms_of_uses_policy_details);
    }

    // Binds the layout's views by hand; a missing view is reported by its resource name.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each lookup first sets id to the view it seeks, so the exception below names the first
        // view that came back null.
        int id = R.id.imgBack;
        ImageView imgBack = (ImageView) view.findViewById(R.id.imgBack);
        if (imgBack != null) {
            ConstraintLayout root = (ConstraintLayout) view;
            id = R.id.txtEndUserLicenseAgreementAndPrivacyNoticeTitle;
            TextView txtTitle = (TextView) view.findViewById(R.id.txtEndUserLicenseAgreementAndPrivacyNoticeTitle);
            if (txtTitle != null) {
                id = R.id.webViewLayout;
                WebViewLayout webViewLayout = (WebViewLayout) view.findViewById(R.id.webViewLayout);
                if (webViewLayout != null) {
                    _binding = new FragmentTermsOfUsesPolicyDetailsBinding(root, imgBack, root, txtTitle, webViewLayout);

                    imgBack.setOnClickListener(new BackClickListener(this));

                    // Only these three selectedItem values set a title; any other value leaves the
                    // layout's own title text. A null selectedItem makes the string switch throw
                    // NullPointerException.
                    switch (((PolicyDetailViewModel) viewModel.getValue()).selectedItem) {
                        case "5Lt8hcpPpo7eniCo":
                            setTitle(R.string.eula);
                            break;
                        case "MG1EFwHHGy1F06kV":
                            setTitle(R.string.privacy_notice);
                            break;
                        case "k6q4a2wfiryzlo07":
                            setTitle(R.string.third_party_licenses);
                            break;
                    }

                    // The URL is loaded whatever selectedItem held, including values that set no
                    // title.
                    _binding.webViewLayout.loadUrl(((PolicyDetailViewModel) viewModel.getValue()).url);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached to a context.
     */
    public final void setTitle(int title) {
        // Uses _binding, so call this only after onViewCreated has built it.
        _binding.txtTitle.setText(requireContext().getString(title));
    }
}
