/*
 * Holds the report-issue screen's views in fields, so callers need no view lookups. The
 * constructor stores each view it is given. The root layout is private and exposed only through
 * getRoot. The submit listener reads the description field's text through the
 * edtTxtIssueDescription field.
 */
package app.mobile.client.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of the report-issue screen (layout activity_report_issue).
 */
public final class ReportIssueBinding {
    public final Button btnSubmit;
    /**
     * The issue text is read from this field when submitting; toString on its text gives an empty
     * string rather than null when nothing is typed.
     */
    public final TextInputEditText edtTxtIssueDescription;
    public final ImageView imgBackButton;
    private final ConstraintLayout rootView;
    public final TextView txtDescription;
    public final TextView txtReportIssue;
    public final TextView txtReportIssueMsg;

    public ReportIssueBinding(ConstraintLayout rootView, Button btnSubmit, TextInputEditText edtTxtIssueDescription,
                              ImageView imgBackButton, TextView txtDescription, TextView txtReportIssue,
                              TextView txtReportIssueMsg) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.edtTxtIssueDescription = edtTxtIssueDescription;
        this.imgBackButton = imgBackButton;
        this.txtDescription = txtDescription;
        this.txtReportIssue = txtReportIssue;
        this.txtReportIssueMsg = txtReportIssueMsg;
    }

    /**
     * Returns the first constructor argument, the layout a host sets as its content.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
