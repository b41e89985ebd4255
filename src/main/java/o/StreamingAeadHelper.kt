/*
 * Runs a registration screen. The user types or scans a registration code, and the code is sent
 * with an app id to RegistrationViewModel; the view model's setup state and setup response come
 * back as dialogs, a switch to HostActivity or a RESULT_OK finish. The edit text, the submit
 * button and the values stored through ProvisioningPrefs are shared by most methods: every edit
 * re-checks the code and toggles the button, focusing the field clears the stored values, and
 * onResume may resubmit a stored code by itself. processingScreen must be assigned by
 * addJsonArrayClaim before onCreate reads it. Intent keys, log lines and the validation pattern
 * are built at runtime by the companion's decoders, which call static helpers by reflection.
 */
package o

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.activity.viewModels
import com.assaabloy.lorvotor.android.presentation.splash.SplashActivity
import com.google.zxing.integration.android.IntentIntegrator
import com.selbevia.origo.api.OrigoLorvoTor
import com.selbevia.origo.logger.OrigoLogger
import com.selbevia.origo.provisioning.OrigoProvisioning
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import org.slf4j.Logger
import java.lang.reflect.Method

/**
 * Serves as the click listener for both screen buttons, so onClick tells them apart by view id.
 */
class StreamingAeadHelper : CoroutineScopeKt(), View.OnClickListener {

    /**
     * The viewModels() delegate creates the view model lazily on first access and scopes it to
     * this activity, so it survives configuration changes and keeps its observed state across
     * them.
     */
    private val viewModel: RegistrationViewModel by viewModels()
    /**
     * The logger name joins a decoded prefix with the simple class name; the decoding runs when
     * each instance is constructed, before any lifecycle callback.
     */
    private val logger: Logger = OrigoLogger.getLoggerFactory().getLogger(
        decryptString(13 - KeyEvent.keyCodeFromString(""), intArrayOf()).intern() + StreamingAeadHelper::class.simpleName
    )
    /**
     * Assigned only in addJsonArrayClaim; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var processingScreen: ProcessingScreen
    /**
     * Taken from processingScreen in onCreate; onResume, validation and the key listener all read
     * it, and the activity lifecycle guarantees onCreate has run before them.
     */
    private lateinit var registrationEditText: RegistrationEditText

    /**
     * Inflates the screen binding from this activity's layoutInflater through
     * ProcessingScreen.dispatch and makes its root the content view; onCreate depends on this
     * having happened already.
     */
    override fun addJsonArrayClaim() {
        processingScreen = ProcessingScreen.dispatch(
            arrayOf<Any>(layoutInflater), -1217822662, 1217822662, System.currentTimeMillis().toInt()
        ) as ProcessingScreen
        setContentView(processingScreen.root())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same view is also reachable as processingScreen.registrationInput; the other methods
        // use this reference.
        registrationEditText = processingScreen.registrationInput
        addInputWatcher(registrationEditText)
        // Input type and filters are set before the initial text below, so that text also passes
        // through AllCaps and the length limit.
        configureInputFilters(registrationEditText)
        processingScreen.submitButton.setOnClickListener(this)
        processingScreen.closeButton.setOnClickListener(this)

        // If the extra is missing, getStringExtra returns null and setText(null) leaves the field
        // empty; either way the text watcher runs and sets the button state.
        val registrationCode = intent.getStringExtra(
            decryptString(currentAppContext().packageName.codePointAt(10) - 82, intArrayOf()).intern()
        )
        processingScreen.registrationInput.setText(registrationCode)
        setUpKeyListener()
    }

    /**
     * view!! throws on a null view. Ids other than the two literal ones are ignored.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            2131427457 -> submitRegistration()
            // Clears the stored provisioning values before leaving. finishAndRemoveTask also drops
            // the task from recents, unlike a plain finish.
            2131427677 -> {
                resetProvisioning()
                finishAndRemoveTask()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // A nonzero stored value makes the screen refill the stored code and submit it with no
        // user action, on every resume where that value is still set.
        if (ProvisioningPrefs.dispatch(arrayOf<Any>(), -1454614428, 1454614433, System.currentTimeMillis().toInt()) as Int != 0) {
            setRegistrationText(
                ProvisioningPrefs.dispatch(arrayOf<Any>(), -1279340775, 1279340775, System.currentTimeMillis().toInt()) as String
            )
            registrationEditText.clearFocus()
            // Putting the selection at the text length moves the cursor to the end; text?.length!!
            // throws if the field has no text object.
            registrationEditText.setSelection(registrationEditText.text?.length!!)
            submitRegistration()
        }

        // The value is read again after the possible submit: 1 and 2 each pick a status message,
        // and any other value leaves the status text as it is.
        when (ProvisioningPrefs.dispatch(arrayOf<Any>(), -1454614428, 1454614433, System.currentTimeMillis().toInt()) as Int) {
            1 -> setStatusText(resources.getString(2132082861))
            2 -> setStatusText(resources.getString(2132083303))
        }

        // A view has a single focus listener, so setting it on each resume replaces the previous
        // one instead of adding another. From then on, gaining focus runs resetProvisioning.
        registrationEditText.setOnFocusChangeListener { _, hasFocus -> onRegistrationFocusChanged(hasFocus) }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for request codes that are not scan results, and a
        // cancelled scan gives null contents; both cases fall through to the superclass.
        val r = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (r != null && r.contents != null) {
            val contents = r.contents
            // These two writes use the same key pairs that resetProvisioning later uses with 0 and
            // an empty string, so a reset undoes both.
            ProvisioningPrefs.dispatch(arrayOf<Any>(2), 1763650486, -1763650483, 2)
            ProvisioningPrefs.dispatch(arrayOf<Any>(contents!!), 837836795, -837836789, System.currentTimeMillis().toInt())
            setRegistrationText(contents)
            // Shows the same message that onResume shows when the stored value is 2, so the screen
            // looks the same after a scan and after returning to it.
            setStatusText(resources.getString(2132083303))
            registrationEditText.clearFocus()
            // Returning here keeps super.onActivityResult away from a result this method already
            // handled.
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back resets the stored values and removes the whole task, like the second button in onClick,
     * instead of popping only this activity.
     */
    override fun onBackPressed() {
        resetProvisioning()
        finishAndRemoveTask()
    }

    /**
     * Wraps onSetupState and onSetupResponse as ValueObserver callbacks and hands each one, with
     * this activity and its view-model source, to Observations.dispatch; results of
     * submitRegistration arrive through these callbacks.
     */
    override fun printStackTrace() {
        Observations.dispatch(
            arrayOf<Any>(this, viewModel.setupState(), ValueObserver<SetupState> { onSetupState(it) }),
            -87822334, 87822334, System.currentTimeMillis().toInt()
        )
        Observations.dispatch(
            arrayOf<Any>(this, viewModel.setupResponse(), ValueObserver<OrigoJalbeBexErrorResponse> { onSetupResponse(it) }),
            -87822334, 87822334, System.currentTimeMillis().toInt()
        )
    }

    /**
     * Without the permission gate, nothing is sent and a two-button error dialog offers an app
     * restart. With it, the request goes out with progress shown and submit disabled; only
     * onSetupState and onSetupResponse turn the button back on, which blocks double submission
     * while a request is pending.
     */
    private fun submitRegistration() {
        if (PermissionGate.isGranted(application)) {
            showProgress(true)
            setSubmitEnabled(false)
            val model = viewModel
            val registrationCode = registrationEditText.registrationCode()
            getSupportButtonTintMode()
            // The app id is read from AppPreferences on each submit, not cached, so a changed
            // preference applies to the next attempt.
            val appId = AppPreferences.dispatch(arrayOf<Any>(), 89621059, -89621053, System.currentTimeMillis().toInt()) as String
            RegistrationViewModel.dispatch(
                arrayOf<Any>(model, registrationCode, appId), -815014794, 815014794, System.identityHashCode(model)
            )
            return
        }
        showErrorDialog(
            getString(2132083212),
            getString(2132083211),
            getString(2132083340),
            getString(2132082814),
            decryptString(SystemClock.currentThreadTimeMillis().compareTo(-1L) + 15, intArrayOf()).intern()
        )
    }

    /**
     * Marks the device registered and restores the idle button state before starting HostActivity
     * with a true boolean extra. This activity is not finished and stays on the back stack.
     */
    private fun openHostActivity() {
        getSupportButtonTintMode()
        AppPreferences.setRegistered(true)
        showProgress(false)
        setSubmitEnabled(true)
        val intent = Intent(this, HostActivity::class.java)
        intent.putExtra(
            decryptString(currentAppContext().applicationInfo.targetSdkVersion - 18, intArrayOf()).intern(), true
        )
        startActivity(intent)
    }

    /**
     * Progress and the button are reset first for every state. On success, the device is marked
     * registered only if the location handle is non-null, and only the SEOS_SDK target finishes
     * this activity; other targets leave the screen as it is.
     */
    private fun onSetupState(state: SetupState) {
        showProgress(false)
        setSubmitEnabled(true)
        if (state.isSuccessful()) {
            if (com.selbevia.origo.api.isDecoratedIdentitySupported.setIconSize().isTerminalPrivacyDisabled()
                    .getOrigoLocationHandle() != null) {
                getSupportButtonTintMode()
                AppPreferences.setRegistered(true)
            }
            if (state.target() == OrigoLorvoTor.Target.SEOS_SDK) {
                finishWithSuccess()
            }
            return
        }
        // A failed state with a null error changes nothing beyond the button reset above.
        if (state.error() != null) {
            val error = state.error()!!
            val errorCode = SetupError.dispatch(
                arrayOf<Any>(error), -1052262213, 1052262213, System.identityHashCode(error)
            ) as String
            val expectedCode = decryptChars(
                currentAppContext().applicationInfo.targetSdkVersion - 34,
                (currentAppContext().resources.getString(2132082971).substring(0, 1).length - 1).toChar(),
                currentAppContext().applicationInfo.targetSdkVersion - 18
            ).intern()
            // An error whose code equals the decoded expected code gets the two-button dialog.
            // Every other error gets a single-button dialog whose confirm restarts the app.
            if (errorCode == expectedCode) {
                showErrorDialog(
                    resources.getString(error.titleRes()),
                    resources.getString(error.messageRes()),
                    resources.getString(error.buttonRes()),
                    resources.getString(2132082814),
                    SetupError.dispatch(arrayOf<Any>(error), -1052262213, 1052262213, System.identityHashCode(error)) as String
                )
                return
            }
            DialogHelper.Companion.dispatch(
                arrayOf<Any>(
                    this,
                    resources.getString(error.titleRes()),
                    resources.getString(error.messageRes()),
                    resources.getString(error.buttonRes()),
                    DialogHelper.ConfirmListener { restartApp() }
                ),
                622717970, -622717967, System.currentTimeMillis().toInt()
            )
        }
    }

    /**
     * WALLET_READY_TO_USE goes straight to HostActivity, which repeats the progress and button
     * reset harmlessly. Any other status is mapped to a DialogText, and its title and message are
     * cast to String, which throws if either holds another type.
     */
    private fun onSetupResponse(response: OrigoJalbeBexErrorResponse) {
        showProgress(false)
        setSubmitEnabled(true)
        if (response.status == OrigoProvisioning.SetupStatus.WALLET_READY_TO_USE) {
            openHostActivity()
            return
        }
        val dialogText = SetupErrorMapper.dispatch(
            arrayOf<Any>(response, this), -980492045, 980492045, System.currentTimeMillis().toInt()
        ) as DialogText
        showInfoDialog(dialogText.title as String, dialogText.message as String)
    }

    /**
     * The single confirm button uses a no-op listener, so pressing it only dismisses the dialog.
     */
    private fun showInfoDialog(title: String, message: String) {
        DialogHelper.Companion.dispatch(
            arrayOf<Any>(this, title, message, resources.getString(2132083251), DialogHelper.ConfirmListener { }),
            622717970, -622717967, System.currentTimeMillis().toInt()
        )
    }

    /**
     * Unlike the single-button call, the argument array starts with the companion object itself
     * and carries two button labels; the ResultListener restarts the app.
     */
    private fun showErrorDialog(title: String, message: String, positiveButton: String, negativeButton: String, errorCode: String) {
        val dialogs = DialogHelper.Companion
        DialogHelper.Companion.dispatch(
            arrayOf<Any>(dialogs, this, title, message, positiveButton, negativeButton, DialogHelper.ResultListener { restartApp() }),
            768935029, -768935021, System.identityHashCode(dialogs)
        )
    }

    /**
     * Clears the stored values and marks setup finished before returning RESULT_OK with an empty
     * intent, so whichever activity started this one for a result sees success.
     */
    private fun finishWithSuccess() {
        resetProvisioning()
        getSupportButtonTintMode()
        AppPreferences.setSetupFinished(true)
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    private fun setStatusText(message: String) {
        processingScreen.statusText.text = message
    }

    private fun setRegistrationText(data: String) {
        registrationEditText.setText(data)
    }

    /**
     * afterTextChanged also runs on programmatic setText calls from onCreate, onResume and
     * onActivityResult, so those keep the button state right too.
     */
    private fun addInputWatcher(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                setSubmitEnabled(isRegistrationCodeValid())
            }
        })
    }

    private fun configureInputFilters(editText: EditText) {
        editText.apply {
            // Assigning filters replaces any filters the view already had. AllCaps turns typed
            // lowercase into uppercase, and LengthFilter cuts input at maxLength.
            setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
            filters = arrayOf<InputFilter>(
                    InputFilter.AllCaps(),
                    InputFilter.LengthFilter(RegistrationEditText.maxLength())
            ) }
    }

    private fun setUpKeyListener() {
        registrationEditText.run {
            // The listener returns true, consuming the event, only when Enter submitted a valid
            // code; otherwise the EditText handles the key as usual.
            setOnKeyListener { view: View?, keyCode: Int, event: KeyEvent ->
                val registrationFormatted = isEnterKeyPressed(event, keyCode)

                return@setOnKeyListener if (registrationFormatted) {
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Only ACTION_DOWN counts, so one Enter press submits once rather than again on ACTION_UP.
     */
    private fun isEnterKeyPressed(event: KeyEvent, keyCode: Int): Boolean {
        val isKeyDown = event.action == KeyEvent.ACTION_DOWN
        val isEnterKey = keyCode == KeyEvent.KEYCODE_ENTER

        return if (isKeyDown && isEnterKey) {
            // takeIf gives null for an invalid code, which skips the submit; for a valid one,
            // apply submits and run returns true from the whole function.
            isRegistrationCodeValid().takeIf { it }?.apply { submitRegistration() }?.run { return true }
            false
        } else {
            false
        }
    }

    /**
     * Losing focus does nothing; only gaining it clears the stored values and shows the prompt
     * message.
     */
    private fun onRegistrationFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            resetProvisioning()
            setStatusText(resources.getString(2132082919))
        }
    }

    private fun resetProvisioning() {
        logger.debug(decryptString(19 - TextUtils.getOffsetBefore("", 0), intArrayOf()).intern())
        // Writes an empty string and then 0 through the key pairs that onActivityResult uses for
        // the scanned contents and the value 2.
        ProvisioningPrefs.dispatch(arrayOf<Any>(""), 837836795, -837836789, System.currentTimeMillis().toInt())
        ProvisioningPrefs.dispatch(arrayOf<Any>(0), 1763650486, -1763650483, 0)
    }

    private fun restartApp() {
        logger.debug(
            decryptChars(
                currentAppContext().resources.getString(2132083376).substring(0, 4).length + 12,
                (currentAppContext().applicationInfo.targetSdkVersion + 38621).toChar(),
                currentAppContext().applicationInfo.targetSdkVersion - 27
            ).intern()
        )
        // Calls ProvisioningPrefs with no arguments, then ViewGroupOverlayApi14.kU_ with this
        // activity, and finally starts SplashActivity from the application context.
        ProvisioningPrefs.dispatch(arrayOf<Any>(), -1813662651, 1813662655, System.currentTimeMillis().toInt())
        ViewGroupOverlayApi14.kU_(this)
        startActivity(Intent(applicationContext, SplashActivity::class.java))
    }

    /**
     * The submit button is made visible in both cases, so only the progress view toggles; whether
     * the button can be pressed is set separately by setSubmitEnabled.
     */
    private fun showProgress(isVisible: Boolean) {
        processingScreen.progressView.visibility = if (isVisible) View.VISIBLE else View.GONE
        processingScreen.submitButton.visibility = View.VISIBLE
    }

    private fun setSubmitEnabled(isEnabled: Boolean) {
        processingScreen.submitButton.isEnabled = isEnabled
        // The background color follows the enabled flag, using one of two color resources resolved
        // through NioByteString.getColor.
        processingScreen.submitButton.setBackgroundColor(
            if (isEnabled) NioByteString.getColor(this, 2131099813) else NioByteString.getColor(this, 2131099704)
        )
    }

    /**
     * The trimmed text must be exactly maxLength long, and then valid means the pattern matches
     * nowhere in it. Because LengthFilter already caps the raw text, leading or trailing spaces
     * make it too short. With a maximum of 8, "ABCD1234" reaches the pattern check, while "
     * ABCD123" trims to 7 and fails. The pattern is decoded and compiled again on every call.
     */
    private fun isRegistrationCodeValid(): Boolean {
        val trimmedRegistrationText = registrationEditText.text.toString().trim()
        return if (trimmedRegistrationText.length == RegistrationEditText.maxLength()) {
            val inputValidationRegex = Regex(
                decryptString((ViewConfiguration.getJumpTapTimeout() shr 16) + 17, intArrayOf()).intern()
            )
            !inputValidationRegex.containsMatchIn(trimmedRegistrationText)
        } else {
            false
        }
    }

    companion object {
        private const val NAME_SEED = 92
        private val NAME_TABLE = byteArrayOf()
        private val CIPHER_KEYS = intArrayOf()
        private const val CHAR_KEY = -6321616949220682846L
        private val ENCODED_CHARS = charArrayOf()

        /**
         * Reaches the current Application through the framework's ActivityThread class by
         * reflection. The method is static, hence invoke(null); a null result fails the cast to
         * Context.
         */
        private fun currentAppContext(): Context =
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                .applicationContext

        // Looks up a cached static helper method and invokes it, rethrowing the underlying cause on failure.
        private fun invokeCached(
            cacheKey: Int,
            classOffset: Int,
            classLength: Int,
            classKey: Char,
            nameSeed: Int,
            parameterTypes: Array<Class<*>>,
            vararg args: Any?
        ): Any? {
            try {
                // Methods are cached by cacheKey, so the reflective class and name lookup runs
                // once per key, and later calls with the same key reuse the method no matter what
                // other arguments they pass.
                var method = ExhaustedPrivateKeyException.Swipe1.get(cacheKey)
                if (method == null) {
                    val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(classOffset, classLength, classKey) as Class<*>
                    method = owner.getMethod(decodeMethodName(nameSeed, 0, 0), *parameterTypes)
                    ExhaustedPrivateKeyException.Swipe1.put(cacheKey, method)
                }
                // Invoking with a null receiver works only for static methods.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Rethrows the cause, such as the target exception of an
                // InvocationTargetException, so callers see the helper's own exception rather than
                // the reflection wrapper.
                throw e.cause ?: e
            }
        }

        // Decrypts a block-encoded string of the given length.
        private fun decryptString(length: Int, data: IntArray): String {
            // state carries index, left and right between this loop and the reflective helpers,
            // which receive it as an argument.
            val state = CipherState()
            val block = CharArray(4)
            // Each Int in data packs two 16-bit chars, so n ints yield 2n chars.
            val result = CharArray(data.size * 2)

            var keys = CIPHER_KEYS
            keys = IntArray(keys.size) { index ->
                invokeCached(
                    -1578171319,
                    CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0),
                    20 - Process.getGidForName(""),
                    TextUtils.indexOf("", "", 0, 0).toChar(),
                    13,
                    arrayOf<Class<*>>(Int::class.java),
                    keys[index]
                ) as Int
            }
            // keyCount comes from the mapped array, whose size equals CIPHER_KEYS.size; subkeys
            // are then filled from a second mapping of the same source.
            val keyCount = keys.size
            val subkeys = IntArray(keyCount)
            val source = CIPHER_KEYS
            val transformedKeys = IntArray(source.size) { index ->
                invokeCached(
                    -1578171319,
                    -1 - MotionEvent.axisFromString(""),
                    SystemClock.elapsedRealtime().compareTo(0L) + 20,
                    (-1 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).toChar(),
                    13,
                    arrayOf<Class<*>>(Int::class.java),
                    source[index]
                ) as Int
            }
            System.arraycopy(transformedKeys, 0, subkeys, 0, keyCount)

            // Nothing in this loop increments state.index; the helper call at the end of each
            // block must advance it. Each block writes result slots index*2 through index*2+3, so
            // blocks don't overlap only if index advances by 2.
            state.index = 0
            while (state.index < data.size) {
                // Splits two ints into four 16-bit chars and joins them into 32-bit halves; for
                // example data[i] = 0x00410042 gives block[0] = 0x41, block[1] = 0x42 and left =
                // 0x00410042.
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The same call runs again after the block, so every block starts from the same
                // subkey order.
                CipherState.reverseKeys(subkeys)
                // Sixteen rounds of a Feistel structure: left is mixed with one subkey, the
                // helper's result becomes the new right half, and the old right half moves to the
                // left.
                for (round in 0 until 16) {
                    state.left = state.left xor subkeys[round]
                    val mixed = invokeCached(
                        -1574711466,
                        ViewConfiguration.getScrollBarSize() shr 8,
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 21,
                        TextUtils.indexOf("", "", 0).toChar(),
                        NAME_SEED and 0x30,
                        arrayOf<Class<*>>(Any::class.java, Int::class.java, Any::class.java, Any::class.java),
                        state, CipherState.feistel(state.left), state, state
                    ) as Int
                    state.left = state.right
                    state.right = mixed
                }
                // Undoes the last round's swap, then mixes in subkeys 16 and 17, so subkeys needs
                // at least 18 entries.
                val left = state.left
                state.left = state.right
                state.right = left
                state.right = state.right xor subkeys[16]
                state.left = state.left xor subkeys[17]
                // Splits the two 32-bit halves back into four chars, high 16 bits first, matching
                // the packing above.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.reverseKeys(subkeys)
                result[state.index * 2] = block[0]
                result[state.index * 2 + 1] = block[1]
                result[state.index * 2 + 2] = block[2]
                result[state.index * 2 + 3] = block[3]
                invokeCached(
                    82453162,
                    TextUtils.getOffsetBefore("", 0) + 21,
                    11 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    (5397 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                    15,
                    arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    state, state
                )
            }
            // Keeps only the first length chars; for example, 4 ints give 8 chars, and length 7
            // drops the last one.
            return String(result, 0, length)
        }

        // Decrypts characters of the encoded table starting at the given offset.
        private fun decryptChars(offset: Int, key: Char, length: Int): String {
            // cursor.index is advanced only by the helper call at the end of each pass, in both
            // loops.
            val cursor = CharCursor()
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val position = cursor.index
                // Reads ENCODED_CHARS from offset onward, so the table needs at least offset +
                // length entries.
                val encoded = ENCODED_CHARS[offset + cursor.index]
                val mapped = invokeCached(
                    -1645452728,
                    CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 21,
                    11 - (Process.myPid() shr 22),
                    (5398 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar(),
                    2,
                    arrayOf<Class<*>>(Int::class.java),
                    encoded.code
                ) as Long
                // Each decoded value depends on the mapped char, its position, CHAR_KEY and the
                // key char, so the same encoded char at two positions can decode differently.
                val decoded = invokeCached(
                    -2117149264,
                    ViewConfiguration.getTouchSlop() shr 8,
                    21 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    (TextUtils.lastIndexOf("", '0') + 1).toChar(),
                    0,
                    arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java, Int::class.java),
                    mapped, cursor.index.toLong(), CHAR_KEY, key.code
                ) as Long
                values[position] = decoded
                invokeCached(
                    -1070366670,
                    TextUtils.indexOf("", "", 0, 0),
                    22 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                    ExpandableListView.getPackedPositionType(0L).toChar(),
                    3,
                    arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    cursor, cursor
                )
            }
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                // Narrows each Long to Int and then Char, so only the low 16 bits of each decoded
                // value survive.
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                invokeCached(
                    -1070366670,
                    ViewConfiguration.getTouchSlop() shr 8,
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 21,
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                    3,
                    arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    cursor, cursor
                )
            }
            return String(chars)
        }

        // Builds a method name from the name table, one byte per character.
        private fun decodeMethodName(seed: Int, start: Short, count: Int): String {
            // Produces count * 2 + 1 bytes. The first is seed + 102, and each later one adds the
            // next table byte to a running value. With count 0, as invokeCached passes, no table
            // byte is read and the name is one character long.
            val last = count * 2
            var value = seed + 102
            val table = NAME_TABLE
            // start shifts the table read position by three per unit, starting from index 4.
            var position = 4 - start * 3
            val bytes = ByteArray(last + 1)
            var index = 0
            while (true) {
                // toByte wraps values above 127, for example 200 becomes -56; the 0xff mask below
                // turns it back into char 200.
                bytes[index] = value.toByte()
                if (index == last) {
                    break
                }
                index++
                value += table[position]
                position++
            }
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }
}
