/*
 * Runs the invite-code registration screen. The user types or scans a code, submits it through an
 * activity-scoped view model, and the screen then reacts to provisioning results, endpoint errors
 * and SDK sign-in callbacks. onViewCreated binds views and wires listeners, then observeViewModel
 * subscribes collectors that reach onProvisioningResult and onJalbeBexError through the companion
 * entry points. A scanned code and a small state number are kept in SessionStore, so onResume can
 * refill the field and submit again. After an error, the progress overlay becomes a retry target
 * that requests authorization or a pass, and a pass response is fed back into registerWithCode.
 */
package o

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.splash.SplashActivity
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.selbevia.origo.api.OrigoLorvoTor
import com.selbevia.origo.OrigoLorvoTorImpl
import com.selbevia.origo.api.OrigoApiHolder
import com.assaabloy.lorvotor.android.presentation.views.RegistrationEditText
import com.assaabloy.lorvotor.android.presentation.registration.CustomQRScannerActivity
import com.assaabloy.mobilekeys.android.utils.network.NetworkUtils
import common.ErrorDisplay
import common.SessionStore
import common.SetupErrorMessages
import core.AppSettings
import lorvotor.LorvoTorErrorInfo
import lorvotor.ProvisioningState
import com.selbevia.origo.logger.OrigoLogger
import com.selbevia.origo.provisioning.OrigoProvisioning
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import com.selbevia.origo.sso.listener.AuthorizationRequestListener
import com.selbevia.origo.sso.listener.CreatePassRequestListener
import com.selbevia.origo.sso.response.AuthResponse
import com.selbevia.origo.sso.response.CreatePassResponse
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import java.lang.reflect.Method

/**
 * The fragment registers itself as both SDK listener types, so every authorization and pass
 * request made here reports back to the four callback overrides below. The callbacks that touch
 * views do so inside runOnUiThread.
 */
class OnboardingFragment : app.BaseFragment(com.assaabloy.lorvotor.android.R.layout.fragment_onboarding), AuthorizationRequestListener, CreatePassRequestListener {

    /**
     * Built in onViewCreated from the fragment root and the host activity. After that it is driven
     * only through ConnectionController.dispatch with different key pairs, and this fragment never
     * reads state back from it.
     */
    private lateinit var connectionController: ConnectionController
    private lateinit var registrationInput: RegistrationEditText
    private lateinit var divider: View
    /**
     * Set in onViewCreated. Every method that touches views assumes that has already run; calling
     * one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var views: OnboardingBinding
    private lateinit var progressView: OverlayLayout
    /**
     * Tracks whether the SDK holds a non-empty SSO token. refreshCredentialState recomputes it and
     * registerWithCode forces it to false. It decides whether a retry tap asks for authorization
     * or goes straight to a pass request.
     */
    private var hasCredential = false
    /**
     * The hosting activity cast to BaseActivity. The cast in onViewCreated throws
     * ClassCastException if the fragment sits in any other activity type.
     */
    private lateinit var hostActivity: BaseActivity

    /**
     * Scoped through requireActivity, so other fragments of the same activity share this instance,
     * and it outlives this fragment's view. Because it is lazy, the first use must come after the
     * fragment is attached.
     */
    private val viewModel: OnboardingViewModel by lazy { ViewModelProvider(requireActivity()).get(OnboardingViewModel::class.java) }

    /**
     * The logger name is a prefix built at runtime followed by the class's simple name, so this
     * fragment's entries share that prefix.
     */
    private val logger: Logger = run {
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val simpleName = OnboardingFragment::class.simpleName
        val out = arrayOfNulls<Any>(1)
        decryptString(56737 - TextUtils.getOffsetAfter("", 0), charArrayOf(), out)
        val prefix = (out[0] as String).intern()
        loggerFactory.getLogger(StringBuilder(prefix).append(simpleName).toString())
    }

    /**
     * Registered in a property initializer because the Activity Result API needs registration
     * before the fragment reaches CREATED. A grant starts the scanner at once. A denial shows a
     * two-button dialog whose tag, built at runtime, lets ConfirmDialogCallback tell it apart from
     * the other dialogs.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted) {
                val title = getString(2132082812)
                val message = getString(2132082811)
                val positiveText = getString(2132083340)
                val negativeText = getString(2132082814)
                val out = arrayOfNulls<Any>(1)
                decryptString(17657 - View.combineMeasuredStates(0, 0), charArrayOf(), out)
                showConfirmDialog(title, message, positiveText, negativeText, (out[0] as String).intern())
            } else {
                startScan()
            }
        }

    /**
     * Subscribes one collector to provisioning results and one to endpoint errors, passing this
     * fragment in the first slot as owner. It runs last in onViewCreated, so a value delivered
     * right away finds the views already bound.
     */
    fun observeViewModel() {
        ObserveUtils.Ed25519KeyFormat(
            arrayOf<Any?>(this, viewModel.provisioningResult, ProvisioningResultCollector(this)),
            -87822334, 87822334, System.currentTimeMillis().toInt()
        )
        ObserveUtils.Ed25519KeyFormat(
            arrayOf<Any?>(this, viewModel.endpointErrors, EndpointErrorCollector(this)),
            -87822334, 87822334, System.currentTimeMillis().toInt()
        )
    }

    /**
     * Order matters here. The binding, hostActivity and registrationInput must be set before the
     * listeners and observers below, because each of those reads these fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views = OnboardingBinding.bind(view)
        hostActivity = activity as BaseActivity
        registrationInput = views.codeInput
        // Looked up in the activity's view hierarchy, not the fragment's. The !! throws
        // NullPointerException when the activity layout has no such view.
        divider = requireActivity().findViewById<View>(2131427996)!!
        connectionController = ConnectionController(view, hostActivity)

        // Found in the fragment's own view. This is the view setRetryClickListener later turns
        // into the retry target.
        progressView = view.findViewById<View>(2131427996) as OverlayLayout
        // Start state: the form is shown, and every SSO and extra block is GONE until
        // updateCredentialViews decides what to reveal after an error.
        views.formContainer.visibility = View.VISIBLE
        divider.visibility = View.GONE
        views.extraHeader.visibility = View.GONE
        views.extraDescription.visibility = View.GONE
        views.ssoDescription.visibility = View.GONE
        views.extraFooter.visibility = View.GONE

        views.ssoNote.visibility = View.GONE
        views.ssoTitle.visibility = View.GONE
        // configureCodeInput assigns a new filter array, so any filter set on the field before
        // this point is replaced.
        addCodeWatcher(registrationInput)
        configureCodeInput(registrationInput)
        // Scanning checks the camera permission first. The submit button sends the field as it is,
        // without running isCodeValid; only the Enter key path checks validity.
        views.scanButton.setOnClickListener { requestCameraAndScan() }
        views.submitButton.setOnClickListener { submitCode() }

        views.helpButton.setOnClickListener {
            startActivity(Intent(hostActivity as Context, HelpActivity::class.java))
        }
        setupKeyListener()
        observeViewModel()
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length token alike, so hasCredential is true only
     * when the token has at least one character.
     */
    private fun refreshCredentialState() {
        hasCredential = !TextUtils.isEmpty(
            (OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor() as OrigoLorvoTorImpl).getSSOToken()
        )
    }

    /**
     * With a credential, the three SSO views become VISIBLE. Without one, they become INVISIBLE,
     * which keeps their layout space, unlike the GONE set in onViewCreated. The controller
     * receives a different dispatch key pair in each branch.
     */
    private fun updateCredentialViews() {
        if (hasCredential) {
            val controller = connectionController
            ConnectionController.dispatch(arrayOf<Any?>(controller), -2126772148, 2126772149, System.identityHashCode(controller))
            views.ssoTitle.visibility = View.VISIBLE
            views.ssoDescription.visibility = View.VISIBLE
            views.ssoNote.visibility = View.VISIBLE
            return
        }
        val controller = connectionController
        ConnectionController.dispatch(arrayOf<Any?>(controller), -282206498, 282206500, System.identityHashCode(controller))
        views.ssoTitle.visibility = View.INVISIBLE
        views.ssoDescription.visibility = View.INVISIBLE
        views.ssoNote.visibility = View.INVISIBLE
    }

    // Tapping the overlay retries the sign-in flow after an error.
    private fun setRetryClickListener() {
        // Assigning the listener replaces any earlier one, so several errors in a row still leave
        // a single handler. Each tap checks connectivity first. Without a token it starts
        // authorization, answered in onAuthorizationSuccess or onAuthorizationFailed. With a token
        // it requests a pass directly, answered in onCreatePassSuccess or onCreatePassFailed.
        val listener = this.progressView
        listener.setOnClickListener {
            if (!NetworkUtils.isConnected(hostActivity as Context)) {
                val title = getString(2132083210)
                val message = getString(2132083209)
                val positiveText = getString(2132083340)
                val negativeText = getString(2132082814)
                val out = arrayOfNulls<Any>(1)
                decodeSecret(
                    16 - TextUtils.getOffsetBefore("", 0),
                    KeyEvent.normalizeMetaState(0),
                    (42795 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                    out
                )
                showConfirmDialog(title, message, positiveText, negativeText, (out[0] as String).intern())
                return@setOnClickListener
            }
            // Without a token, authorization comes first, and its success handler then requests
            // the pass. Either route ends in a pass request.
            if (!hasCredential) {
                (OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor() as OrigoLorvoTorImpl).authorizationRequest(this)
                return@setOnClickListener
            }
            (OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor() as OrigoLorvoTorImpl).requestPass(this)
            // A token already exists, so authorization is skipped. The controller receives the
            // same key pair used after authorization succeeds and after registerWithCode.
            val controller = connectionController
            ConnectionController.dispatch(arrayOf<Any?>(controller), 142015714, -142015714, System.identityHashCode(controller))
        }
    }

    /**
     * checkSelfPermission returns 0 for PERMISSION_GRANTED. Any other result goes through the
     * launcher, whose callback starts the scan when the permission is granted.
     */
    private fun requestCameraAndScan() {
        val context = requireContext()
        val out = arrayOfNulls<Any>(1)
        decryptString(32933 - Color.argb(0, 0, 0, 0), charArrayOf(), out)
        if (ContextCompat.checkSelfPermission(context, (out[0] as String).intern()) == 0) {
            startScan()
            return
        }
        requestCameraPermission()
    }

    /**
     * The permission name is built at runtime. The user's answer arrives in the permissionLauncher
     * callback, not here.
     */
    private fun requestCameraPermission() {
        val requestPermissionLauncher = permissionLauncher
        val out = arrayOfNulls<Any>(1)
        decryptString(32932 - Process.getGidForName(""), charArrayOf(), out)
        requestPermissionLauncher.launch((out[0] as String).intern(), null)
    }

    /**
     * forSupportFragment routes the scan result to this fragment's onActivityResult instead of the
     * activity's. Orientation stays unlocked, and CustomQRScannerActivity replaces the library's
     * default capture screen.
     */
    private fun startScan() {
        IntentIntegrator.forSupportFragment(this)
            .setOrientationLocked(false)
            .setCaptureActivity(CustomQRScannerActivity::class.java)
            .initiateScan()
    }

    /**
     * The lambda returns handleEnterKey's result, so the key event is consumed only when a
     * submission actually happened.
     */
    private fun setupKeyListener() {
        registrationInput.setOnKeyListener { _, keyCode, event -> handleEnterKey(event!!, keyCode) }
    }

    /**
     * Only ACTION_DOWN counts, so one Enter press submits once even though it produces both a down
     * and an up event. An invalid code returns false, and the EditText handles Enter as usual.
     */
    private fun handleEnterKey(event: KeyEvent, keyCode: Int): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            val valid = isCodeValid()
            if (valid) {
                submitCode()
                return true
            }
        }
        return false
    }

    /**
     * A code is valid when its trimmed length equals the invite code count exactly and the
     * runtime-built pattern finds no match anywhere in it. With a count of 8, " AB12CD34 " trims
     * to 8 characters and reaches the pattern check, while "AB12" fails at once. Trimming happens
     * only here; the value submitted comes from getRegistrationCode.
     */
    private fun isCodeValid(): Boolean {
        val trimmed = registrationInput.text.toString().trim()
        val length = trimmed.length
        var valid = false
        if (length == registrationInput.getInviteCodeTotalCount()) {
            val out = arrayOfNulls<Any>(1)
            decryptString(TextUtils.indexOf("", '0', 0, 0) + 7640, charArrayOf(), out)
            val pattern = Regex((out[0] as String).intern())
            if (!pattern.containsMatchIn(trimmed)) {
                valid = true
            }
        }
        return valid
    }

    /**
     * Connectivity is checked through the application context. When online, the method shows the
     * spinner and disables the button before dispatching, so the button cannot be tapped again
     * until hideLoading. The dispatch carries the view model, the code from getRegistrationCode
     * and a string from AppSettings.dispatch. When offline, it only shows a dialog and leaves the
     * form unchanged.
     */
    private fun submitCode() {
        val application = hostActivity.application
        if (NetworkUtils.isConnected(application)) {
            showLoading()
            val model = viewModel
            val code = registrationInput.getRegistrationCode()
            hostActivity.appSettings()
            OnboardingViewModel.dispatch(
                arrayOf<Any?>(
                    model, code,
                    AppSettings.dispatch(arrayOf<Any?>(), 89621059, -89621053, System.currentTimeMillis().toInt()) as String
                ),
                -815014794, 815014794, System.identityHashCode(model)
            )
            return
        }
        val title = getString(2132083212)
        val message = getString(2132083211)
        val positiveText = getString(2132083340)
        val negativeText = getString(2132082814)
        val out = arrayOfNulls<Any>(1)
        decodeSecret(
            17 - java.lang.Long.signum(SystemClock.elapsedRealtimeNanos()),
            1 - java.lang.Long.signum(ViewConfiguration.getZoomControlsTimeout()),
            (Color.blue(0) + 42795).toChar(),
            out
        )
        showConfirmDialog(title, message, positiveText, negativeText, (out[0] as String).intern())
    }

    /**
     * Navigation happens only when the current back-stack destination is the onboarding one.
     * Otherwise the controller is null, the call is skipped, and the only effect is the hidden
     * spinner.
     */
    private fun navigateToNextScreen() {
        hideLoading()
        val navController = findOnboardingNavController(this as Fragment)
        navController?.navigate(2131427401, null, null)
    }

    /**
     * Clears the view model's stored endpoint error first. A WALLET_READY_TO_USE status counts as
     * success and moves on. Any other status becomes a title and message, and the credential check
     * runs on the calling thread while all view changes run in runOnUiThread. hideLoading
     * re-enables submit and the block disables it again, so after an error the button stays off
     * until updateSubmitEnabled turns it on.
     */
    private fun onJalbeBexError(response: OrigoJalbeBexErrorResponse) {
        viewModel.endpointErrorState.value = null
        hideLoading()
        if (response.status == OrigoProvisioning.SetupStatus.WALLET_READY_TO_USE) {
            navigateToNextScreen()
            return
        }
        val error = SetupErrorMessages.dispatch(
            arrayOf<Any?>(response, requireContext()),
            -980492045, 980492045, System.currentTimeMillis().toInt()
        ) as ErrorDisplay<*, *>
        val title = error.title as String
        val message = error.message as String
        refreshCredentialState()
        requireActivity().runOnUiThread {
            clearScanResult()
            updateCredentialViews()
            setSubmitEnabled(false)
            setRetryClickListener()
            showErrorDialog(title, message)
        }
    }

    /**
     * Results for any target other than the one compared here only hide the spinner. An enabled
     * result opens the main screen. Otherwise the stored scan is cleared; if getSkipped returns an
     * error a dialog follows, and if it returns null nothing more happens.
     */
    private fun onProvisioningResult(result: ProvisioningState) {
        hideLoading()
        if (result.getTarget() != OrigoLorvoTor.Target.SEOS_SDK) {
            return
        }
        if (result.isEnabled()) {
            openMainScreen()
            return
        }
        clearScanResult()
        val error = result.getSkipped()
        if (result.getSkipped() != null) {
            val errorCode: String? = if (error != null) {
                LorvoTorErrorInfo.dispatch(arrayOf<Any?>(error), -1052262213, 1052262213, System.identityHashCode(error)) as String
            } else {
                null
            }
            val out = arrayOfNulls<Any>(1)
            decodeSecret(
                17 - java.lang.Long.signum(Process.getElapsedCpuTime()),
                (Process.myPid() shr 22) + 16,
                (-1 - MotionEvent.axisFromString("")).toChar(),
                out
            )
            // A code equal to the runtime-built string gets a two-button confirm dialog tagged
            // with that same code. Any other code gets a one-button notice whose
            // ProvisioningErrorDialogCallback keeps the error object.
            if (errorCode == (out[0] as String).intern()) {
                val title = resources.getString(error!!.titleRes1)
                val message = resources.getString(error.messageRes1)
                val positiveText = resources.getString(error.buttonRes1)
                val negativeText = resources.getString(2132082814)
                showConfirmDialog(
                    title, message, positiveText, negativeText,
                    LorvoTorErrorInfo.dispatch(arrayOf<Any?>(error), -1052262213, 1052262213, System.identityHashCode(error)) as String
                )
                return
            }
            val context: Context = hostActivity
            val resources = resources
            val titleRes = error?.titleRes1!!
            DialogFactory.showNotice(
                context,
                resources.getString(titleRes),
                this.resources.getString(error.messageRes1),
                this.resources.getString(error.buttonRes1),
                ProvisioningErrorDialogCallback(error, this)
            )
        }
    }

    /**
     * The progress bar and the content are always opposite: loading shows the bar and hides the
     * content with GONE, and not loading does the reverse.
     */
    private fun setLoading(loading: Boolean) {
        val progressBar = views.progressBar
        val progressVisibility: Int
        if (loading) {
            progressVisibility = View.VISIBLE
        } else {
            progressVisibility = View.GONE
        }

        progressBar.visibility = progressVisibility
        val content = views.contentLayout
        val contentVisibility: Int
        if (loading) {
            contentVisibility = View.GONE
        } else {
            contentVisibility = View.VISIBLE
        }

        content.visibility = contentVisibility
    }

    /**
     * The enabled state and the background color change together, using one of two color
     * resources, so the button's look matches whether it accepts taps.
     */
    private fun setSubmitEnabled(enabled: Boolean) {
        views.submitButton.isEnabled = enabled
        val button = views.submitButton
        val color: Int
        if (enabled) {
            color = ContextCompat.getColor(hostActivity as Context, 2131099703)
        } else {
            color = ContextCompat.getColor(hostActivity as Context, 2131099704)
        }

        button.setBackgroundColor(color)
    }

    /**
     * Clears the pending scan so onResume will not resubmit it, and records registration in
     * AppSettings. It starts the tabs screen before finishing the host activity, so Back does not
     * return to onboarding.
     */
    private fun openMainScreen() {
        clearScanResult()
        hostActivity.appSettings()
        AppSettings.setRegistered(true)

        startActivity(Intent(hostActivity as Context, MobileAccessTabsActivity::class.java))
        hostActivity.finish()
    }

    /**
     * The tag travels into ConfirmDialogCallback together with this fragment, so one callback
     * class can act on several different dialogs.
     */
    private fun showConfirmDialog(title: String, message: String, positiveText: String, negativeText: String, tag: String) {
        val helper = DialogFactory.Dispatcher
        val context: Context = hostActivity
        val callback = ConfirmDialogCallback(tag, this)
        helper.createConfirmDialog(context, title, message, positiveText, negativeText, callback)
    }

    /**
     * Only gaining focus has an effect: it drops any stored scan so typing starts fresh, and shows
     * a hint. Losing focus does nothing.
     */
    private fun onInputFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            clearScanResult()
            val message = this.resources.getString(2132082919)
            showMessage(message)
        }
    }

    /**
     * Writes an empty code and a state of 0 into SessionStore. onResume resubmits only when the
     * state it reads back is nonzero, so after this call coming back to the screen does not submit
     * again. The same key pairs are used by onActivityResult, which writes state 2 and the scanned
     * code.
     */
    private fun clearScanResult() {
        SessionStore.dispatch(arrayOf<Any?>(""), 837836795, -837836789, System.currentTimeMillis().toInt())
        SessionStore.dispatch(arrayOf<Any?>(0), 1763650486, -1763650483, 0)
    }

    private fun showMessage(message: String) {
        views.messageText.text = message
    }

    private fun setCode(code: String) {
        registrationInput.setText(code)
    }

    private fun addCodeWatcher(editText: EditText) {
        editText.addTextChangedListener(CodeTextWatcher(this))
    }

    /**
     * 4097 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_FLAG_CAP_CHARACTERS (4096). AllCaps uppercases
     * typed or pasted text, and LengthFilter stops input at the invite code count, matching the
     * exact length isCodeValid requires.
     */
    private fun configureCodeInput(editText: EditText) {
        editText.inputType = 4097
        val allCaps = InputFilter.AllCaps()
        val lengthFilter = InputFilter.LengthFilter(registrationInput.getInviteCodeTotalCount())
        editText.filters = arrayOf<InputFilter>(allCaps, lengthFilter)
    }

    /**
     * Clears SessionStore and closes this activity and every activity below it in the task. It
     * asks for the splash screen before ending the process with exit code 0.
     */
    private fun restartApp() {
        SessionStore.dispatch(arrayOf<Any?>(), -1813662651, 1813662655, System.currentTimeMillis().toInt())
        hostActivity.finish()
        hostActivity.finishAffinity()
        startActivity(Intent(hostActivity as Context, SplashActivity::class.java))
        Runtime.getRuntime().exit(0)
    }

    /**
     * onActivityResult runs before onResume, so after a scan that stored state 2 and a code, this
     * method fills the field, moves the cursor to the end and submits. The state is read again
     * afterwards to pick a message for state 1 or state 2. The focus listener is attached after
     * clearFocus and replaces any listener set on an earlier resume.
     */
    override fun onResume() {
        super.onResume()
        val state = SessionStore.dispatch(arrayOf<Any?>(), -1454614428, 1454614433, System.currentTimeMillis().toInt()) as Int
        if (state != 0) {
            setCode(SessionStore.dispatch(arrayOf<Any?>(), -1279340775, 1279340775, System.currentTimeMillis().toInt()) as String)
            registrationInput.clearFocus()
            registrationInput.setSelection(registrationInput.text?.length!!)
            submitCode()
        }
        val currentState = SessionStore.dispatch(arrayOf<Any?>(), -1454614428, 1454614433, System.currentTimeMillis().toInt()) as Int
        if (currentState == 1) {
            val message = this.resources.getString(2132082861)
            showMessage(message)
        } else if (currentState == 2) {
            val message = this.resources.getString(2132083303)
            showMessage(message)
        }
        registrationInput.setOnFocusChangeListener { _, hasFocus -> onInputFocusChanged(hasFocus) }
    }

    /**
     * Shows a single-button notice; ErrorDialogCallback is given no reference to the fragment.
     */
    private fun showErrorDialog(title: String, message: String) {
        val context = requireContext()
        DialogFactory.showNotice(context, title, message, resources.getString(2132083251), ErrorDialogCallback())
    }

    /**
     * showLoading and hideLoading always pair the loading visibility with the matching submit
     * button state.
     */
    private fun showLoading() {
        setLoading(true)
        setSubmitEnabled(false)
    }

    private fun hideLoading() {
        setLoading(false)
        setSubmitEnabled(true)
    }

    /**
     * The SDK answers through onCreatePassSuccess or onCreatePassFailed on this fragment.
     */
    private fun requestPass() {
        val lorvoTor = (OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor() as OrigoLorvoTorImpl)
        lorvoTor.requestPass(this)
    }

    /**
     * Logs the failure and maps its status to a title and message through StatusErrorMapper. Then,
     * on the UI thread, it rechecks the token, updates the SSO views and arms the overlay for
     * another try before showing the error.
     */
    override fun onAuthorizationFailed(response: AuthResponse) {
        val logger = this.logger
        val out = arrayOfNulls<Any>(1)
        decodeSecret(
            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 29,
            TextUtils.lastIndexOf("", '0') + 33,
            (-16772618 - Color.rgb(0, 0, 0)).toChar(),
            out
        )
        logger.info((out[0] as String).intern(), response)

        val error = StatusErrorMapper.dispatch(
            arrayOf<Any?>(response.status, requireContext()),
            462372682, -462372682, System.currentTimeMillis().toInt()
        ) as ErrorDisplay<*, *>
        val title = error.title as String
        val message = error.message as String
        requireActivity().runOnUiThread {
            refreshCredentialState()
            updateCredentialViews()
            setRetryClickListener()
            showErrorDialog(title, message)
        }
    }

    /**
     * With authorization done, the pass is requested at once, and the controller receives the same
     * key pair as the direct-pass retry. The divider's click listener is replaced with an empty
     * one, so taps on it do nothing afterwards.
     */
    override fun onAuthorizationSuccess() {
        val logger = this.logger
        val out = arrayOfNulls<Any>(1)
        decodeSecret(
            25 - (ViewConfiguration.getTouchSlop() shr 8),
            KeyEvent.keyCodeFromString("") + 61,
            (Process.getGidForName("") + 29685).toChar(),
            out
        )
        logger.debug((out[0] as String).intern())
        requestPass()
        val controller = connectionController
        ConnectionController.dispatch(arrayOf<Any?>(controller), 142015714, -142015714, System.identityHashCode(controller))
        divider.setOnClickListener { }
    }

    /**
     * Receives the pass response as the code. It logs the code and dispatches it to the view model
     * as submitCode does, but without a connectivity check or loading state. It then sets
     * hasCredential to false, so the next retry asks for authorization again.
     */
    private fun registerWithCode(code: String) {
        val logger = this.logger
        val out = arrayOfNulls<Any>(1)
        decryptString(64997 - (ViewConfiguration.getJumpTapTimeout() shr 16), charArrayOf(), out)
        logger.info((out[0] as String).intern(), code)
        val model = viewModel
        hostActivity.appSettings()
        OnboardingViewModel.dispatch(
            arrayOf<Any?>(
                model, code,
                AppSettings.dispatch(arrayOf<Any?>(), 89621059, -89621053, System.currentTimeMillis().toInt()) as String
            ),
            -815014794, 815014794, System.identityHashCode(model)
        )
        hasCredential = false
        val controller = connectionController
        ConnectionController.dispatch(arrayOf<Any?>(controller), 142015714, -142015714, System.identityHashCode(controller))
        divider.setOnClickListener { }
    }

    /**
     * The response string is used directly as a registration code. registerWithCode runs on the UI
     * thread because it touches the controller and the divider.
     */
    override fun onCreatePassSuccess(createPassResponse: String) {
        val logger = this.logger
        val out = arrayOfNulls<Any>(1)
        decodeSecret(
            22 - KeyEvent.getModifierMetaStateMask().toByte(),
            108 - Color.red(0),
            (43060 - (Process.myPid() shr 22)).toChar(),
            out
        )
        logger.info((out[0] as String).intern(), createPassResponse)
        divider.setOnClickListener { }
        requireActivity().runOnUiThread { registerWithCode(createPassResponse) }
    }

    /**
     * Handled like onAuthorizationFailed, except that the credential check runs on the calling
     * thread before the switch to the UI thread.
     */
    override fun onCreatePassFailed(createPassResponse: CreatePassResponse) {
        val logger = this.logger
        val out = arrayOfNulls<Any>(1)
        decodeSecret(
            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 22,
            86 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
            (ImageFormat.getBitsPerPixel(0) + 41217).toChar(),
            out
        )
        logger.info((out[0] as String).intern(), createPassResponse.status)

        val error = StatusErrorMapper.dispatch(
            arrayOf<Any?>(createPassResponse.status, requireContext()),
            462372682, -462372682, System.currentTimeMillis().toInt()
        ) as ErrorDisplay<*, *>
        val title = error.title as String
        val message = error.message as String
        refreshCredentialState()
        requireActivity().runOnUiThread {
            updateCredentialViews()
            setRetryClickListener()
            showErrorDialog(title, message)
        }
    }

    /**
     * parseActivityResult returns null for request codes that are not the scanner's, and a
     * cancelled scan has null contents; both cases go to super. A real scan stores state 2 and the
     * code in SessionStore before showing them, so the next onResume submits it.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val scanResult: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (scanResult != null && scanResult.contents != null) {
            val contents = scanResult.contents
            SessionStore.dispatch(arrayOf<Any?>(2), 1763650486, -1763650483, 2)
            val code = contents!!
            SessionStore.dispatch(arrayOf<Any?>(code), 837836795, -837836789, System.currentTimeMillis().toInt())
            setCode(code)
            val message = this.resources.getString(2132083303)

            showMessage(message)
            registrationInput.clearFocus()
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Holds the static keys and tables used by the string helpers, plus static entry points
     * through which the helper classes reach private members.
     */
    companion object {
        private val methodNameTable: ByteArray? = byteArrayOf()
        private val decryptKey: Long = -926917701993149814L
        private val decodeKey: Long = 676540296302170298L
        private val encodedChars: CharArray = charArrayOf()

        // Entry points used by the collector, text watcher and dialog callback classes.
        @JvmStatic
        fun handleJalbeBexError(fragment: OnboardingFragment, response: OrigoJalbeBexErrorResponse) {
            fragment.onJalbeBexError(response)
        }

        @JvmStatic
        fun requestRestart(fragment: OnboardingFragment) {
            fragment.restartApp()
        }

        @JvmStatic
        fun handleProvisioningResult(fragment: OnboardingFragment, result: ProvisioningState) {
            fragment.onProvisioningResult(result)
        }

        @JvmStatic
        fun updateSubmitEnabled(fragment: OnboardingFragment, enabled: Boolean) {
            fragment.setSubmitEnabled(enabled)
        }

        @JvmStatic
        fun checkCodeValid(fragment: OnboardingFragment): Boolean {
            return fragment.isCodeValid()
        }

        // Returns the nav controller only while the onboarding destination is current.
        private fun findOnboardingNavController(fragment: Fragment): NavController? {
            // Returns null when the back stack has no current entry, as well as when another
            // destination is current.
            val entry = NavHostFragment.findNavController(fragment).currentBackStackEntry
            var navController: NavController? = null
            val destination = entry?.destination
            if (destination != null) {
                if (destination.id == 2131427616) {
                    navController = NavHostFragment.findNavController(fragment)
                }
            }
            return navController
        }

        // Decrypts an encoded string through reflectively loaded helper methods.
        private fun decryptString(key: Int, encoded: CharArray, out: Array<Any?>) {
            // Each encoded char goes through two reflected helpers. The first turns it into a Long
            // using the shared state object; the second advances state.index, since the loop body
            // never increments it. Resolved Method objects are cached by integer ID, so each
            // lookup happens once. Invocation exceptions are unwrapped to their cause, so callers
            // see the helper's own error.
            val state = StringDecryptState()
            state.key = key
            val length = encoded.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                val position = state.index
                val ch = encoded[state.index]
                val value: Long
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = ch.code
                    var method: Any? = PayloadClassLoader.methodCache.get(960643000)
                    if (method == null) {
                        val clazz = PayloadClassLoader.loadClass(
                            TextUtils.lastIndexOf("", '0') + 1,
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 21,
                            (48 - AndroidCharacter.getMirror('0').code).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(zero.toInt(), zero, zero, name)
                        method = clazz.getMethod(name[0] as String, Integer.TYPE, Any::class.java, Any::class.java)
                        PayloadClassLoader.methodCache.put(960643000, method)
                    }
                    value = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The mask is decryptKey XOR a fixed constant, so it is the same for every char
                // and every call.
                values[position] = value xor (decryptKey xor 0x4671ac38323e797bL)
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = PayloadClassLoader.methodCache.get(-106073074)
                    if (method == null) {
                        val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val clazz = PayloadClassLoader.loadClass(
                            packedPositionGroup,
                            java.lang.Long.signum(uptimeMillis) + 20,
                            (java.lang.Long.signum(packedPositionForChild) + 1).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(zero.toInt(), zero, (zero + 1).toByte(), name)
                        method = clazz.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        PayloadClassLoader.methodCache.put(-106073074, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass resets the index, again relies on the reflected helper to advance
            // it, and keeps the low 16 bits of each Long as a char.
            val chars = CharArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                chars[state.index] = values[state.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = PayloadClassLoader.methodCache.get(-106073074)
                    if (method == null) {
                        val combineMeasuredStates = View.combineMeasuredStates(0, 0)
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val clazz = PayloadClassLoader.loadClass(
                            combineMeasuredStates,
                            22 - java.lang.Long.signum(globalActionKeyTimeout),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(zero.toInt(), zero, (zero + 1).toByte(), name)
                        method = clazz.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        PayloadClassLoader.methodCache.put(-106073074, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(chars)
        }

        // Decodes a slice of the shared encoded table through reflectively loaded helper methods.
        private fun decodeSecret(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            // Reads length chars from encodedChars, starting at offset. One helper turns each char
            // into a Long, a second mixes that with its position, decodeKey and the key char, and
            // a third advances the index. A second pass then turns the Longs into chars, as in
            // decryptString.
            val state = StringDecodeState()
            val values = LongArray(length)
            state.index = 0
            while (state.index < length) {
                val position = state.index
                val ch = encodedChars[offset + state.index]
                val value: Long
                try {
                    val args = arrayOf<Any?>(ch.code)
                    var method: Any? = PayloadClassLoader.methodCache.get(-1645452728)
                    if (method == null) {
                        val first = 21 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val clazz = PayloadClassLoader.loadClass(
                            first,
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 11,
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 5398).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(zero.toInt(), zero, (zero.toInt() or 0x24).toByte(), name)
                        method = clazz.getMethod(name[0] as String, Integer.TYPE)
                        PayloadClassLoader.methodCache.put(-1645452728, method)
                    }
                    value = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val index = state.index.toLong()
                val keyValue = decodeKey
                val decoded: Long
                try {
                    // The argument order must match the reflected signature: the Long value, the
                    // Long index, the Long key, then the Int key char.
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = keyValue
                    args[1] = index
                    args[0] = value
                    var method: Any? = PayloadClassLoader.methodCache.get(-2117149264)
                    if (method == null) {
                        val clazz = PayloadClassLoader.loadClass(
                            ExpandableListView.getPackedPositionChild(0L) + 1,
                            21 - ((Process.getThreadPriority(0) + 20) shr 6),
                            (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(zero.toInt(), zero, (zero.toInt() or 0x22).toByte(), name)
                        method = clazz.getMethod(
                            name[0] as String,
                            java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE
                        )
                        PayloadClassLoader.methodCache.put(-2117149264, method)
                    }
                    decoded = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[position] = decoded
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = PayloadClassLoader.methodCache.get(-1070366670)
                    if (method == null) {
                        val clazz = PayloadClassLoader.loadClass(
                            ViewConfiguration.getTouchSlop() shr 8,
                            21 - ExpandableListView.getPackedPositionType(0L),
                            (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(zero.toInt(), zero, (zero.toInt() or 0x25).toByte(), name)
                        method = clazz.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        PayloadClassLoader.methodCache.put(-1070366670, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                chars[state.index] = values[state.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = PayloadClassLoader.methodCache.get(-1070366670)
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val clazz = PayloadClassLoader.loadClass(
                            if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1,
                            22 - java.lang.Long.signum(globalActionKeyTimeout),
                            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(zero.toInt(), zero, (zero.toInt() or 0x25).toByte(), name)
                        method = clazz.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        PayloadClassLoader.methodCache.put(-1070366670, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(chars)
        }

        // Builds a reflective method name from the byte table.
        private fun decodeMethodName(seed: Int, offsetSeed: Byte, valueSeed: Byte, out: Array<Any?>) {
            // The name length is seed * 3 + 1 and the first byte is valueSeed + 68; each later
            // byte subtracts the next table entry. Every caller shown passes seed 0, so the length
            // is 1 and the loop writes one byte and returns without reading the table. The and
            // 0xff mask keeps each char in the range 0 to 255.
            val table = methodNameTable
            var value = valueSeed + 68
            val length = seed * 3 + 1
            var position = 3 - offsetSeed * 4
            val bytes = ByteArray(length)
            var index: Int
            if (table == null) {
                value += -length
                index = 0
            } else {
                index = 0
            }
            while (true) {
                position++
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                value += -table!![position]
                index = next
            }
        }
    }
}
