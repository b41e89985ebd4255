/*
 * Lets the user enter, scan or receive an invite code and submit it through RegistrationViewModel
 * to register a mobile ID. onInit inflates the layout and stores the ProcessingScreen binding,
 * onCreate sets up the code field, its filters and the click handlers, and checkState observes
 * registrationResult so the screen reacts when setupEndpoint finishes. InviteCodeHolder's static
 * inviteCode and source carry a pending code between screens: a nonzero source makes onResume fill
 * the field and submit at once, and resetScanState clears both on success or when leaving. While a
 * request runs, the progress group is shown and Enter is disabled, and the observer reverses both
 * before it handles success or an error.
 */
package com.assaabloy.mobilekeys.android.presentation.addnewmobileIds;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.assaabloy.mobilekeys.android.data.MaException;
import com.assaabloy.mobilekeys.android.data.model.mobileid.EndpointSetupResponse;
import com.assaabloy.mobilekeys.android.presentation.common.ErrorActionListener;
import com.assaabloy.mobilekeys.android.presentation.common.ErrorDismissListener;
import com.assaabloy.mobilekeys.android.presentation.common.InviteCodeFocusListener;
import com.assaabloy.mobilekeys.android.presentation.common.InviteCodeTextWatcher;
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity;
import com.assaabloy.mobilekeys.android.presentation.registration.RegistrationViewModel;
import com.assaabloy.mobilekeys.android.presentation.registration.RegistrationViewModelFactory;
import com.assaabloy.lorvotor.android.presentation.views.RegistrationEditText;
import com.assaabloy.mobilekeys.android.util.invite.InviteCodeHolder;
import com.assaabloy.mobilekeys.android.utils.network.NetworkUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.fennevio.lorvotor.android.v3.R;
import com.lorvotor.app.core.ui.dialog.DialogHelper;
import com.lorvotor.shared.android.preferences.PreferenceUtils;

import o.BaseActivity;
import o.ProcessingScreen;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Handles its own clicks for btnEnter and imgBack through onClick. binding and inviteCodeInput
 * stay null until onInit and onCreate assign them, and every method that reads either one checks
 * for null and throws an uninitialized-property exception rather than continuing.
 */
public final class InvitationCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Refers to the same view as binding.edInviteCode once onCreate assigns it, so writes through
     * either reference reach the same field.
     */
    public RegistrationEditText inviteCodeInput;
    /**
     * Assigned only in onInit, after every required child view has been found.
     */
    public ProcessingScreen binding;

    /**
     * Source value meaning no pending invite code. resetScanState writes it back, and onResume
     * treats any other value as a code it must submit.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Creates the RegistrationViewModel on the first getValue call and keeps it in this activity's
     * ViewModelStore, so checkState and submitRegistration share one instance, which also survives
     * configuration changes.
     */
    public final Lazy viewModel = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(RegistrationViewModel.class),
            new Function0<ViewModelStore>() {

                @Override
                public ViewModelStore invoke() {
                    ViewModelStore store = getViewModelStore();
                    // Fails fast with a named message if the store is null instead of handing null
                    // to ViewModelLazy.
                    Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
                    return store;
                }
            },
            new Function0<ViewModelProvider.Factory>() {

                @Override
                public ViewModelProvider.Factory invoke() {
                    // The factory receives this activity and is used only when the store has no
                    // RegistrationViewModel yet.
                    return new RegistrationViewModelFactory(InvitationCodeActivity.this);
                }
            }
    );

    @Override
    public void onInit() {
        // Inflates with no parent and without attaching; the root is attached later by
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_add_new_mobile_id, null, false);
        // i2 is set to each view's id before it is looked up, so when a lookup returns null the
        // exception below names that view. For example, if txtInviteCode is missing, i2 still
        // holds R.id.txtInviteCode when control falls through.
        int i2 = R.id.btnEnter;
        Button button = (Button) view.findViewById(R.id.btnEnter);
        if (button != null) {
            i2 = R.id.edInviteCode;
            RegistrationEditText registrationEditText = (RegistrationEditText) view.findViewById(R.id.edInviteCode);
            if (registrationEditText != null) {
                i2 = R.id.group_progress_layout;
                Group group = (Group) view.findViewById(R.id.group_progress_layout);
                if (group != null) {
                    i2 = R.id.guideline_left;
                    Guideline guideline = (Guideline) view.findViewById(R.id.guideline_left);
                    if (guideline != null) {
                        i2 = R.id.guideline_right;
                        Guideline guideline2 = (Guideline) view.findViewById(R.id.guideline_right);
                        if (guideline2 != null) {
                            i2 = R.id.imgBack;
                            ImageView imageView = (ImageView) view.findViewById(R.id.imgBack);
                            if (imageView != null) {
                                i2 = R.id.imgProcessingIndicator;
                                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.imgProcessingIndicator);
                                if (progressBar != null) {
                                    // The root is itself the ConstraintLayout and is passed to
                                    // ProcessingScreen twice, once as the root and once as a child
                                    // field.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                    i2 = R.id.txtInviteCode;
                                    TextView textView = (TextView) view.findViewById(R.id.txtInviteCode);
                                    if (textView != null) {
                                        i2 = R.id.txtInviteCodeMessage;
                                        TextView textView2 = (TextView) view.findViewById(R.id.txtInviteCodeMessage);
                                        if (textView2 != null) {
                                            i2 = R.id.txtMobileIDs;
                                            TextView textView3 = (TextView) view.findViewById(R.id.txtMobileIDs);
                                            if (textView3 != null) {
                                                i2 = R.id.txtProcessingMessage;
                                                TextView textView4 = (TextView) view.findViewById(R.id.txtProcessingMessage);
                                                if (textView4 != null) {
                                                    i2 = R.id.txtProcessingRequest;
                                                    TextView textView5 = (TextView) view.findViewById(R.id.txtProcessingRequest);
                                                    if (textView5 != null) {
                                                        // Built only after every lookup above succeeds, so
                                                        // no field of the binding is null.
                                                        ProcessingScreen viewBinding = new ProcessingScreen(constraintLayout, button,
                                                                registrationEditText, group, guideline, guideline2, imageView,
                                                                progressBar, constraintLayout, textView, textView2,
                                                                textView3, textView4, textView5);
                                                        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(layoutInflater)");
                                                        binding = viewBinding;
                                                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "addNewMobileIdInviteBinding.root");
                                                        // The activity shows the inflated root, and binding
                                                        // refers to the same views, so later updates through
                                                        // binding appear on screen.
                                                        setContentView(constraintLayout);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returns null. getResourceName gives the full
        // package:id/name form of the id held in i2.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    @Override
    public void checkState() {
        // Runs on every value posted to registrationResult. Progress is hidden and Enter
        // re-enabled first, so the screen is usable again whether the result is a success, an
        // error dialog or neither.
        Function1<EndpointSetupResponse, Unit> observer = new Function1<EndpointSetupResponse, Unit>() {

            @Override
            public Unit invoke(EndpointSetupResponse response) {
                Intrinsics.checkNotNullParameter(response, "p0");
                int defaultState = DEFAULT_STATE;
                InvitationCodeActivity.this.setProgressVisible(false);
                InvitationCodeActivity.this.setEnterButtonEnabled(true);
                if (response.success) {
                    // Clears the pending code and source so a later onResume does not submit the
                    // same code again.
                    InvitationCodeActivity.this.resetScanState();
                    appSettings();
                    // Stores a true flag under a fixed preference key before leaving the screen;
                    // other code reads it under that same key.
                    PreferenceUtils.INSTANCE.setBoolean("h2il2kLrC12uY84l", true);
                    Intent i2 = new Intent(InvitationCodeActivity.this,
                            MobileAccessTabsActivity.class);
                    startActivity(i2);
                    // Finishing removes this screen from the back stack, so back from
                    // MobileAccessTabsActivity does not return here.
                    finish();
                    return Unit.INSTANCE;
                }
                // When the result is not a success and carries no exception, only the UI reset
                // above happens and no dialog is shown.
                MaException maException = response.exception;
                if (maException != null) {
                    String hostResponseCode = maException.errorCode;
                    // One particular error code gets a two-button dialog whose listener receives
                    // the code. Every other error gets a single-button dialog.
                    if (Intrinsics.areEqual(hostResponseCode, "aHexiWX1YxPtzipV")) {
                        String title = getResources().getString(maException.titleResId);
                        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(maException.titleResId)");
                        String message = getResources().getString(maException.messageResId);
                        Intrinsics.checkNotNullExpressionValue(message, "resources.getString(maException.messageResId)");
                        String buttonText = getResources().getString(maException.buttonTextResId);
                        Intrinsics.checkNotNullExpressionValue(buttonText, "resources.getString(maException.buttonTextResId)");
                        String leftButtonText = getResources().getString(
                                R.string.cancel_caps);
                        Intrinsics.checkNotNullExpressionValue(leftButtonText, "resources.getString(R.string.cancel_caps)");
                        // Title, message and right button come from the exception's resource ids;
                        // the left button is always the cancel text.
                        DialogHelper.showDecisionDialog(InvitationCodeActivity.this, title, message, buttonText, leftButtonText,
                                new ErrorActionListener(hostResponseCode, InvitationCodeActivity.this));
                        return Unit.INSTANCE;
                    }
                    String title2 = getResources().getString(maException.titleResId);
                    Intrinsics.checkNotNullExpressionValue(title2, "resources.getString(maException.titleResId)");
                    String message2 = getResources().getString(maException.messageResId);
                    Intrinsics.checkNotNullExpressionValue(message2, "resources.getString(maException.messageResId)");
                    String buttonText2 = getResources().getString(maException.buttonTextResId);
                    Intrinsics.checkNotNullExpressionValue(buttonText2, "resources.getString(maException.buttonTextResId)");
                    // ErrorDismissListener receives the whole exception and the activity, so what
                    // happens on dismissal depends on that exception.
                    DialogHelper.showAcceptDialog(InvitationCodeActivity.this, title2, message2, buttonText2,
                            new ErrorDismissListener(maException, InvitationCodeActivity.this));
                }
                return Unit.INSTANCE;
            }
        };
        ((RegistrationViewModel) viewModel.getValue()).registrationResult.observe(this, observer::invoke);
    }

    public final void resetScanState() {
        // Resetting to an empty code and DEFAULT_STATE makes onResume skip its auto-submit branch
        // and both status messages.
        InviteCodeHolder.setInviteCode("");
        InviteCodeHolder.source = DEFAULT_STATE;
    }

    /**
     * The button's enabled state and its background color are changed together. Disabled uses
     * btn_color_disabled and enabled uses enterBtn_color, so the color always matches the state.
     */
    public final void setEnterButtonEnabled(boolean isEnabled) {
        ProcessingScreen inviteBinding = binding;
        if (inviteBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addNewMobileIdInviteBinding");
            throw null;
        }
        inviteBinding.btnEnter.setEnabled(isEnabled);
        ProcessingScreen inviteBinding2 = binding;
        if (inviteBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addNewMobileIdInviteBinding");
            throw null;
        }
        Button button = inviteBinding2.btnEnter;
        int i2 = R.color.btn_color_disabled;
        if (isEnabled) {
            i2 = R.color.enterBtn_color;
        }
        button.setBackgroundColor(getColor(i2));
    }

    public final void submitRegistration() {
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        // Submits only when NetworkUtils reports a connection. Otherwise it shows a dialog and
        // changes no progress or button state.
        if (NetworkUtils.INSTANCE.isConnected(application)) {
            // Shows progress and disables Enter before the request so a second tap cannot send it
            // again; the checkState observer restores both when a result arrives.
            setProgressVisible(true);
            setEnterButtonEnabled(false);
            RegistrationViewModel registrationViewModel = (RegistrationViewModel) viewModel.getValue();
            RegistrationEditText registrationEditText = inviteCodeInput;
            if (registrationEditText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edInviteCode");
                throw null;
            }
            String registrationCode = registrationEditText.getRegistrationCode();
            Intrinsics.checkNotNullExpressionValue(registrationCode, "edInviteCode.registrationCode");
            // Sends the code as the field formats it, together with the app's client id. The
            // outcome comes back asynchronously through registrationResult.
            registrationViewModel.setupEndpoint(registrationCode, appSettings().getClientId());
            return;
        }
        String titleText = getString(R.string.no_internet_title);
        Intrinsics.checkNotNullExpressionValue(titleText, "getString(R.string.no_internet_title)");
        String messageText = getString(R.string.no_internet_message);
        Intrinsics.checkNotNullExpressionValue(messageText, "getString(R.string.no_internet_message)");
        String rightButtonText = getString(R.string.settings);
        Intrinsics.checkNotNullExpressionValue(rightButtonText, "getString(R.string.settings)");
        String leftButtonText = getString(R.string.cancel_caps);
        Intrinsics.checkNotNullExpressionValue(leftButtonText, "getString(R.string.cancel_caps)");
        // Offers settings or cancel; ErrorActionListener receives a fixed code that tells it this
        // dialog is the no-internet case.
        DialogHelper.showDecisionDialog(this, titleText, messageText, rightButtonText, leftButtonText, new ErrorActionListener("zmAwTUPVO2VoJuD2", this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IntentIntegrator turns the scanner's result into an IntentResult. A null result or null
        // contents, such as a request from another screen or a cancelled scan, goes to the
        // superclass unchanged.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null || result.getContents() == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // 2 marks an invite code that came from a QR scan
        InviteCodeHolder.source = 2;
        String scanResult = result.getContents();
        Intrinsics.checkNotNullExpressionValue(scanResult, "code");
        // Saving the code in InviteCodeHolder with source 2 means the onResume that follows this
        // callback fills the field again and submits it.
        InviteCodeHolder.setInviteCode(scanResult);
        EditText editText = inviteCodeInput;
        if (editText != null) {
            // Setting the text also runs the InviteCodeTextWatcher added in onCreate, and the
            // field's input filters apply to the scanned text.
            editText.setText(result.getContents());
            String scanningMessage = getResources().getString(R.string.qr_scanning_message);
            Intrinsics.checkNotNullExpressionValue(scanningMessage, "resources.getString(R.string.qr_scanning_message)");
            // Sets the same QR-scanning message that onResume sets for source 2.
            showStatusMessage(scanningMessage);
            EditText editText2 = inviteCodeInput;
            if (editText2 != null) {
                // Clears focus so that the scanned code is not left in an editing state while the
                // submit runs.
                editText2.clearFocus();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("edInviteCode");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("edInviteCode");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onInit having set binding by this point; a null value here throws immediately.
        ProcessingScreen inviteBinding = binding;
        if (inviteBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addNewMobileIdInviteBinding");
            throw null;
        }
        RegistrationEditText registrationEditText = inviteBinding.edInviteCode;
        Intrinsics.checkNotNullExpressionValue(registrationEditText, "addNewMobileIdInviteBinding.edInviteCode");
        inviteCodeInput = registrationEditText;
        if (registrationEditText != null) {
            // The watcher receives this activity, so edits to the code can call back into this
            // screen.
            registrationEditText.addTextChangedListener(new InviteCodeTextWatcher(this));
            EditText editText = inviteCodeInput;
            if (editText != null) {
                // text input with capital characters
                editText.setInputType(4097);
                InputFilter[] filterArray = new InputFilter[2];
                // Filters run in array order: text is upper-cased first and then cut to the
                // field's total code length. For example, with a total count of 16, a pasted
                // 20-character code keeps only its first 16 characters.
                filterArray[0] = new InputFilter.AllCaps();
                RegistrationEditText registrationEditText2 = inviteCodeInput;
                if (registrationEditText2 != null) {
                    int userInputLength = registrationEditText2.getInviteCodeTotalCount();
                    filterArray[1] = new InputFilter.LengthFilter(userInputLength);
                    editText.setFilters(filterArray);
                    ProcessingScreen inviteBinding2 = binding;
                    if (inviteBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addNewMobileIdInviteBinding");
                        throw null;
                    }
                    // Both clickable views share this activity as listener, and onClick tells them
                    // apart by id.
                    inviteBinding2.btnEnter.setOnClickListener(this);
                    ProcessingScreen inviteBinding3 = binding;
                    if (inviteBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addNewMobileIdInviteBinding");
                        throw null;
                    }
                    inviteBinding3.imgBack.setOnClickListener(this);
                    // The extra may be absent, in which case null is passed to setText and the
                    // field is left empty.
                    String inviteCodeExtra = getIntent().getStringExtra("D9ohfbDKyavXMQoD");
                    ProcessingScreen inviteBinding4 = binding;
                    if (inviteBinding4 != null) {
                        // Runs before onResume, which overwrites this text whenever
                        // InviteCodeHolder has a pending code.
                        inviteBinding4.edInviteCode.setText(inviteCodeExtra);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("addNewMobileIdInviteBinding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("edInviteCode");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("edInviteCode");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("edInviteCode");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any nonzero source means a code arrived from elsewhere (1 for a deep link, 2 for a
        // scan), so it is copied into the field and submitted without a tap. This repeats on every
        // resume until resetScanState clears source.
        if (InviteCodeHolder.source != 0) {
            String str = InviteCodeHolder.inviteCode;
            String inviteCodeValue = str;
            EditText editText = inviteCodeInput;
            if (editText != null) {
                editText.setText(inviteCodeValue);
                EditText editText2 = inviteCodeInput;
                if (editText2 != null) {
                    editText2.clearFocus();
                    RegistrationEditText registrationEditText = inviteCodeInput;
                    if (registrationEditText != null) {
                        Editable text = registrationEditText.getText();
                        // Moves the cursor to the end of the filled code. If the field has no
                        // Editable, checkNotNull throws rather than setting a selection.
                        Integer cursorPosition = text != null ? Integer.valueOf(text.length()) : null;
                        Intrinsics.checkNotNull(cursorPosition);
                        registrationEditText.setSelection(cursorPosition.intValue());
                        // Submission still goes through the connectivity check, so offline the
                        // user sees the no-internet dialog instead.
                        submitRegistration();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("edInviteCode");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("edInviteCode");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("edInviteCode");
                throw null;
            }
        }
        // Chooses the status line from the source: 1 shows the deep-linking message and 2 the
        // QR-scanning message, while any other value leaves the existing text unchanged.
        if (InviteCodeHolder.source == 1) {
            String deepLinkMessage = getResources().getString(R.string.deep_linking_message);
            Intrinsics.checkNotNullExpressionValue(deepLinkMessage, "resources.getString(R.string.deep_linking_message)");
            showStatusMessage(deepLinkMessage);
        } else if (InviteCodeHolder.source == 2) {
            String scanningMessage = getResources().getString(R.string.qr_scanning_message);
            Intrinsics.checkNotNullExpressionValue(scanningMessage, "resources.getString(R.string.qr_scanning_message)");
            showStatusMessage(scanningMessage);
        }
        EditText editText3 = inviteCodeInput;
        if (editText3 != null) {
            // A new focus listener is set on every resume and replaces the previous one, so the
            // field keeps a single listener.
            editText3.setOnFocusChangeListener(new InviteCodeFocusListener(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("edInviteCode");
            throw null;
        }
    }

    /**
     * Writes into txtProcessingMessage, the text that belongs to the progress layout.
     */
    public final void showStatusMessage(String message) {
        ProcessingScreen inviteBinding = binding;
        if (inviteBinding != null) {
            inviteBinding.txtProcessingMessage.setText(message);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("addNewMobileIdInviteBinding");
            throw null;
        }
    }

    public final void setProgressVisible(boolean isWait) {
        ProcessingScreen inviteBinding = binding;
        if (inviteBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addNewMobileIdInviteBinding");
            throw null;
        }
        // Only the progress group is toggled. GONE rather than INVISIBLE means the hidden group
        // takes no layout space.
        inviteBinding.groupProgressLayout.setVisibility((isWait) ? View.VISIBLE : View.GONE);
        ProcessingScreen inviteBinding2 = binding;
        if (inviteBinding2 != null) {
            // Enter stays visible in both states; setEnterButtonEnabled is what makes it unusable
            // during a request.
            inviteBinding2.btnEnter.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("addNewMobileIdInviteBinding");
            throw null;
        }
    }

    @Override
    public void onBackPressed() {
        // Clears any pending code before finishing so it is not submitted the next time the screen
        // opens. finishAndRemoveTask also removes the task from recents.
        resetScanState();
        finishAndRemoveTask();
    }

    @Override
    public void onClick(View v) {
        // Throws if the view is null; otherwise the view's id picks the action, and clicks on any
        // other id do nothing.
        Intrinsics.checkNotNull(v);
        int id = v.getId();
        if (id == R.id.btnEnter) {
            submitRegistration();
        } else if (id == R.id.imgBack) {
            resetScanState();
            finishAndRemoveTask();
        }
    }
}
