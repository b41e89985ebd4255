/*
 * Shows the EULA in a web view with its version and date and lets the user accept, or skip or
 * decline. initContentView inflates and binds the layout into activityEulaBinding, and onCreate
 * reads that binding, so initContentView must have run first. onCreate compares the major version
 * in the launching Intent with the stored one and labels the skip button from the result. It also
 * formats the version and date line from the Intent extras and attaches AcceptClickListener and
 * SkipClickListener. The SplashViewModel comes lazily from ViewModelLazy, built with this
 * activity's store and default factory.
 */
package com.assaabloy.lorvotor.android.presentation.termsofuse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelLazy;

import com.assaabloy.lorvotor.android.presentation.splash.SplashViewModel;
import com.assaabloy.lorvotor.android.presentation.views.WebViewLayout;
import com.fennevio.lorvotor.android.v3.R;

import app.mobile.access.core.databinding.ActivityEulaUpdateBinding;
import app.mobile.access.core.presentation.termsofuse.AcceptClickListener;
import app.mobile.access.core.presentation.termsofuse.SkipClickListener;

import app.BaseActivity;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class EulaUpdateActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;

    /**
     * This is true when the Intent's major version equals the saved one. A missing extra and
     * nothing saved both read as 0, so that pair also counts as the same version.
     */
    public boolean isSameVersion;

    public final Lazy viewModel;
    public ActivityEulaUpdateBinding activityEulaBinding;

    public EulaUpdateActivity() {
        EulaUpdateActivity$FactoryProducer factoryProducer = new EulaUpdateActivity$FactoryProducer(this);
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SplashViewModel.class), new EulaUpdateActivity$StoreProducer(this), factoryProducer);
    }

    public final SplashViewModel getViewModel() {
        return (SplashViewModel) viewModel.getValue();
    }

    // Binds the layout's views by hand; a missing view is reported by its resource name.
    @Override
    public void initContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_eula_update, null, false);
        // id always holds the view being looked up, so when a lookup returns null the exception
        // below names that view; for example, a null btnSkip reports the resource name of
        // R.id.btnSkip.
        int id = R.id.btnAccept;
        Button btnAccept = (Button) view.findViewById(R.id.btnAccept);
        if (btnAccept != null) {
            id = R.id.btnSkip;
            TextView btnSkip = (TextView) view.findViewById(R.id.btnSkip);
            if (btnSkip != null) {
                id = R.id.eula_accept_layout;
                LinearLayout eulaAcceptLayout = (LinearLayout) view.findViewById(R.id.eula_accept_layout);
                if (eulaAcceptLayout != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    id = R.id.txtEndUserLicenseAgreementAndPrivacyNoticeTitle;
                    TextView txtTitle = (TextView) view.findViewById(R.id.txtEndUserLicenseAgreementAndPrivacyNoticeTitle);
                    if (txtTitle != null) {
                        id = R.id.txtEulaVersionAndDate;
                        TextView txtEulaVersionAndDate = (TextView) view.findViewById(R.id.txtEulaVersionAndDate);
                        if (txtEulaVersionAndDate != null) {
                            id = R.id.webViewLayout;
                            WebViewLayout webViewLayout = (WebViewLayout) view.findViewById(R.id.webViewLayout);
                            if (webViewLayout != null) {
                                activityEulaBinding = new ActivityEulaUpdateBinding(root, btnAccept, btnSkip,
                                        eulaAcceptLayout, root, txtTitle, txtEulaVersionAndDate, webViewLayout);
                                // The content view is set only after every required view was
                                // found.
                                setContentView(root);
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashViewModel viewModel = getViewModel();
        Intent intent = getIntent();
        int savedMajorVersion = viewModel.preferenceHelper.getEulaMajorVersion();
        isSameVersion = intent.getIntExtra("_EULA_MAJOR_VERSION", 0) == savedMajorVersion;

        // When the versions match, the button reads eula_skip, otherwise eula_decline_and_exit; an
        // Intent major of 3 against a saved 2 gives the decline label.
        activityEulaBinding.btnSkip.setText(
                getString(isSameVersion ? R.string.eula_skip : R.string.eula_decline_and_exit));

        int majorVersion = intent.getIntExtra("_EULA_MAJOR_VERSION", 0);
        int minorVersion = intent.getIntExtra("_EULA_MINOR_VERSION", 0);
        String date = intent.getStringExtra("_EULA_DATE");
        String versionAndDate = "";
        // The line is built only for a nonzero major and a non-empty date; otherwise the view
        // shows an empty string.
        if (majorVersion != 0 && date != null && date.length() != 0) {
            String format = viewModel.context.getString(R.string.eula_version_and_date);
            // A major of 3 and a minor of 0 give "3.0".
            String version = majorVersion + "." + minorVersion;
            String formattedDate = "";
            // The Intent date is read as year-month-day and rewritten with the full month name,
            // the day and the year in the default locale. A parse failure only logs a warning and
            // leaves the date part empty, so the version still shows.
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat requiredDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
            try {
                Date parsedDate = parseFormat.parse(date);
                if (parsedDate != null) {
                    formattedDate = requiredDateFormat.format(parsedDate);
                }
            } catch (ParseException e) {
                viewModel.logger.warn("Unable to parse the date : " + date);
            }
            versionAndDate = String.format(format, version, formattedDate);
        }
        activityEulaBinding.txtEulaVersionAndDate.setText(versionAndDate);
        activityEulaBinding.webViewLayout.loadUrl(getString(R.string.eula_url));

        activityEulaBinding.btnAccept.setOnClickListener(new AcceptClickListener(this));
        activityEulaBinding.btnSkip.setOnClickListener(new SkipClickListener(this));
    }
}
