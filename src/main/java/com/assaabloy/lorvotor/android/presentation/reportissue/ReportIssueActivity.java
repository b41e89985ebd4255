/*
 * Shows the report-an-issue screen, with a description field and submit and back buttons, built by
 * hand from the inflated layout. Two ViewModels are resolved lazily against this activity's store
 * and default factory: the activity log model, whose command-log flow is observed so LogsUpdater
 * refreshes reportIssueLogs, and ReportIssueViewModel, which gathers device details. The submit
 * button is enabled and recolored from the description text after every edit. bindViews must run
 * before any method that reads _binding, since each of them throws an uninitialized-property error
 * while it is null.
 */
package com.assaabloy.lorvotor.android.presentation.reportissue;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;

import app.mobile.client.core.databinding.ReportIssueBinding;
import app.mobile.client.core.presentation.reportissue.ReportIssueListItem;
import app.mobile.client.core.presentation.reportissue.ReportIssueSubmitListener;
import app.mobile.client.core.presentation.reportissue.SubmitButtonListener;
import app.core.main.android.util.FlowLiveData;

import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.activitylogs.ActivityLogViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.fennevio.lorvotor.android.v3.R;

import java.util.List;

import o.BaseActivity;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class ReportIssueActivity extends BaseActivity {
    /**
     * Resolved on the first getValue through ViewModelLazy, so the ViewModel is created in, or
     * reused from, this activity's ViewModelStore and outlives configuration changes.
     */
    public final Lazy activityLogViewModel;
    public final Lazy reportIssueViewModel;
    public final static int DEFAULT_INDEX = 0;
    public ReportIssueBinding _binding;
    /**
     * Latest day-grouped log list, replaced as a whole by LogsUpdater on each emission; null until
     * the first emission arrives.
     */
    public List<? extends ReportIssueListItem> reportIssueLogs;
    public String pendingText;

    /**
     * Only builds the lazy holders; no ViewModel is created until a getter or the observer first
     * reads one, and that read needs the activity to be attached to its application for the store
     * to be available.
     */
    public ReportIssueActivity() {
        ActivityViewModelFactoryProvider activityViewModelFactoryProvider =
            new ActivityViewModelFactoryProvider(this);
        activityLogViewModel  = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ActivityLogViewModel.class),
            new ActivityViewModelStoreProvider(this), activityViewModelFactoryProvider);

        ReportIssueViewModelFactoryProvider reportIssueViewModelFactoryProvider =
            new ReportIssueViewModelFactoryProvider(this);
        reportIssueViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ReportIssueViewModel.class),
            new ReportIssueViewModelStoreProvider(this), reportIssueViewModelFactoryProvider);
    }

    @Override
    public void bindViews() {
        // Inflated without a parent; the root itself later becomes the content view.
        View view = getLayoutInflater().inflate(R.layout.activity_report_issue, null, false);
        // Id of the view looked up last, reported if it is missing
        int missingId = R.id.btnSubmit;
        // Each required view is looked up in turn and missingId is moved forward before each
        // lookup, so the error at the end names the first view that was absent, for example a
        // layout without txtDescription reports that id.
        Button btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        if (btnSubmit != null) {
            missingId = R.id.edtTxtIssueDescription;
            TextInputEditText edtTxtIssueDescription =
                (TextInputEditText) view.findViewById(R.id.edtTxtIssueDescription);
            if (edtTxtIssueDescription != null) {
                missingId = R.id.imgBackButton;
                ImageView imgBackButton = (ImageView) view.findViewById(R.id.imgBackButton);
                if (imgBackButton != null) {
                    missingId = R.id.txtDescription;
                    TextView txtDescription = (TextView) view.findViewById(R.id.txtDescription);
                    if (txtDescription != null) {
                        missingId = R.id.txtReportIssue;
                        TextView txtReportIssue = (TextView) view.findViewById(R.id.txtReportIssue);
                        if (txtReportIssue != null) {
                            missingId = R.id.txtReportIssueMsg;
                            TextView txtReportIssueMsg = (TextView) view.findViewById(R.id.txtReportIssueMsg);
                            if (txtReportIssueMsg != null) {
                                // The root is cast to ConstraintLayout, so a layout with another
                                // root type throws ClassCastException here.
                                ConstraintLayout root = (ConstraintLayout) view;
                                ReportIssueBinding binding = new ReportIssueBinding(root, btnSubmit,
                                    edtTxtIssueDescription, imgBackButton, txtDescription, txtReportIssue,
                                    txtReportIssueMsg);
                                Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
                                this._binding = binding;

                                setContentView(root);

                                setStatusBarColor(R.color.app_bg_color);

                                // _binding is re-read and null-checked before each use; these
                                // checks cannot fail here because it was assigned just above.
                                ReportIssueBinding _binding = this._binding;
                                if (_binding != null) {
                                    // The back image gets ReportIssueSubmitListener while the
                                    // submit button below gets SubmitButtonListener; both are
                                    // given this activity.
                                    _binding.imgBackButton.setOnClickListener(new ReportIssueSubmitListener(this));

                                    _binding = this._binding;

                                    if (_binding != null) {
                                        // Re-evaluates the submit button after every edit, so it
                                        // is enabled only while the description holds a character
                                        // other than whitespace.
                                        _binding.edtTxtIssueDescription.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                                            }

                                            @Override
                                            public void afterTextChanged(Editable editable) {
                                                ReportIssueActivity reportIssueActivity =
                                                    ReportIssueActivity.this;
                                                reportIssueActivity.updateSubmitButton(!reportIssueActivity.isDescriptionBlank());
                                            }
                                        });

                                        _binding = this._binding;

                                        if (_binding != null) {
                                            _binding.btnSubmit.setOnClickListener(
                                                new SubmitButtonListener(this));
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("_binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("_binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                                    throw null;
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns missingId into
        // the resource name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * The first call creates ReportIssueViewModel through the lazy holder; later calls return the
     * same instance.
     */
    public final ReportIssueViewModel getReportIssueViewModel() {
        return (ReportIssueViewModel)this.reportIssueViewModel.getValue();
    }

    /**
     * Whitespace-only text counts as blank, so three spaces keep the submit button disabled.
     */
    public final boolean isDescriptionBlank() {
        ReportIssueBinding _binding = this._binding;
        if (_binding != null)
            return StringsKt.isBlank(String.valueOf(_binding.edtTxtIssueDescription.getText()));
        Intrinsics.throwUninitializedPropertyAccessException("_binding");
        throw null;
    }

    /**
     * Wraps the repository's command-log flow in FlowLiveData and observes it with this activity
     * as lifecycle owner, passing each emitted list to a LogsUpdater bound to this activity.
     */
    @Override
    public void observeReportIssueLogs() {
        ActivityLogViewModel activityLogViewModel = (ActivityLogViewModel)this.activityLogViewModel.getValue();
        new FlowLiveData<>(activityLogViewModel.activityLogUseCase.getRepository().commandLogs())
            .observe(this, new LogsUpdater(this)::invoke);
    }

    /**
     * A true argument, passed when the description is not blank, enables the button and paints it
     * blue; false disables it and applies the disabled color.
     */
    public final void updateSubmitButton(boolean isPendingTextBlankOrEmpty) {
        ReportIssueBinding _binding = this._binding;

        if (_binding != null) {
            Button button = _binding.btnSubmit;
            button.setEnabled(isPendingTextBlankOrEmpty);

            _binding = this._binding;

            if (_binding != null)
                _binding.btnSubmit.setBackgroundColor(getColor(
                    !isPendingTextBlankOrEmpty ? R.color.btn_color_disabled : R.color.btn_color_blue));
            else {
                Intrinsics.throwUninitializedPropertyAccessException("_binding");
                throw null;
            }

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            throw null;
        }
    }
}
