/*
 * Decides whether mobile access is currently allowed and starts or stops scanning, and updates the
 * location handle, to match. The controller listens for SDK changes, secure data store values,
 * screen and lock state, and app foreground or background changes. SDK, screen, lock and lifecycle
 * events call refresh(), which passes isAccessAllowed() to setKeyEnabled(). Preference changes are
 * routed by key and may refresh, reconfigure signal strength or update SDK options. start() must
 * run once to register the listeners and apply the first refresh. Companion helpers route three
 * callbacks through arithmetic dispatch and rebuild log text and reflected method names from
 * encoded tables.
 */
package lorvotor

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import com.assaabloy.lorvotor.android.presentation.apppreferences.AllowMobileAccessWhen
import com.assaabloy.seos.access.Session
import com.assaabloy.seos.access.commands.Command
import com.assaabloy.seos.access.commands.Commands
import com.assaabloy.seos.access.domain.Oid
import com.selbevia.origo.api.OrigoLorvoTor
import com.selbevia.origo.api.OrigoLorvoTorListener
import com.selbevia.origo.api.ble.OrigoScanMode
import com.selbevia.origo.ip.OrigoLocationHandle
import com.selbevia.origo.logger.OrigoLogger
import java.lang.reflect.Method
import org.slf4j.ILoggerFactory
import org.slf4j.Logger

/**
 * The injected ScanManager held in payload is what setKeyEnabled and the lifecycle callbacks
 * drive, for start/stop and scan mode respectively.
 */
@AppSingleton
class MobileAccessController @InjectedConstructor constructor(
    private val context: Context,
    private var keysApi: com.selbevia.origo.api.isDecoratedIdentitySupported,
    private var keyAccess: AccessPreferences,
    private var payload: ScanManager
) : OrigoLorvoTorListener, com.selbevia.origo.api.sds.SecureDataStore.ChangeListener, ScreenStateReceiver.Listener, LockStateReceiver.Listener, ServiceController.Listener {
    /**
     * The logger name is rebuilt at construction by decodeString and interned, so the instance
     * cannot be created unless decoding succeeds.
     */
    private val logger: Logger = run {
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val nameOut = arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), byteArrayOf(), true, nameOut)
        loggerFactory.getLogger((nameOut[0] as String).intern())
    }
    /**
     * Each receiver is given this controller as its listener, so its callbacks arrive here only
     * after start() calls register() or start() on it.
     */
    private val scheduler = LockStateReceiver(this, context)
    private val screenState = ScreenStateReceiver(this, context)
    private val serviceController = ServiceController(this, context)

    /**
     * True only between onAppForeground and onAppBackground; isAccessAllowed reads it solely under
     * the IN_FOREGROUND policy.
     */
    private var keyEnabled: Boolean = false

    fun start() {
        val messageOut = arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), byteArrayOf(1, 1, 1, 1, 1, 0, 1, 1, 1, 1), false, messageOut)
        logger.debug((messageOut[0] as String).intern())
        // Listeners and receivers are registered before the first refresh(), so any later state
        // change also re-evaluates access.
        keysApi.isTerminalPrivacyDisabled().addListener(this)
        scheduler.register()
        screenState.register()
        serviceController.start()
        // The return value of this call is ignored here.
        AccessPreferences.dispatch(arrayOf<Any?>(this), -1239108376, 1239108388, System.currentTimeMillis().toInt())
        // ADF selection is enabled before refresh(), so scanning is only started after the session
        // command has been attempted; a failure there is logged and does not stop start().
        enableAdfSelection()
        refresh()
        updateSignalStrength()
    }

    /**
     * Recomputes the access policy and applies it in one step; every path that changes the inputs
     * to isAccessAllowed ends here.
     */
    fun refresh() = setKeyEnabled(isAccessAllowed())

    override fun onLorvoTorChanged(code: Int) {
        val messageOut = arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), byteArrayOf(1, 1, 0, 1, 1, 1, 1, 0, 0, 0, 0, 0, 1, 1, 1, 1, 0, 1, 1), true, messageOut)
        logger.debug((messageOut[0] as String).intern())
        refresh()
        // The change handler runs after refresh(), so it sees scanning already matched to the new
        // state.
        LorvoTorChangeHandler.handle(context)
    }

    /**
     * The parameter shadows the field: it is the computed access result, not the foreground flag,
     * and it drives both the location handle and scanning.
     */
    private fun setKeyEnabled(keyEnabled: Boolean) {
        updateLocationHandle(keyEnabled)
        if (!keyEnabled) payload.stopScanning() else payload.startScanning()
    }

    private fun updateLocationHandle(keyEnabled: Boolean) {
        val origoLocationHandle: OrigoLocationHandle? = com.selbevia.origo.api.isDecoratedIdentitySupported.setIconSize()
            .isTerminalPrivacyDisabled()
            .getOrigoLocationHandle()
        // Nothing is done when the SDK returns no handle or the location-handle preference is off;
        // scanning in setKeyEnabled still follows the flag.
        if (origoLocationHandle != null && AccessPreferences.isLocationHandleEnabled()) {
            if (keyEnabled) {
                // On enable, the handle is only acted on when setMaxEms() returns false and the
                // permission dispatch returns true; the notification is built from the app context
                // each time.
                if (!origoLocationHandle.setMaxEms()) {
                    val permissions = LocationPermissions
                    if (LocationPermissions.dispatch(arrayOf<Any?>(permissions, context), -1251269431, 1251269432, System.identityHashCode(permissions)) as Boolean)
                        origoLocationHandle.KI_(LocationNotification.create(context))
                }
            } else {
                // On disable, registerServiceInfoCallback() is called only when setMaxEms()
                // returns true, so repeated disables do nothing further.
                if (origoLocationHandle.setMaxEms())
                    origoLocationHandle.registerServiceInfoCallback()
            }
        }
    }

    fun isAccessAllowed(): Boolean {
        // IN_FOREGROUND follows the lifecycle flag, SCREEN_UNLOCKED needs the screen on and not
        // locked, and any other policy value allows access unconditionally.
        return when (AccessPreferences.getAllowMobileAccessWhen()) {
            AllowMobileAccessWhen.IN_FOREGROUND -> keyEnabled
            AllowMobileAccessWhen.SCREEN_UNLOCKED -> (isScreenUnlocked())
            else -> (true)
        }
    }

    private fun enableAdfSelection() {
        // Declared outside try so finally can close it; it stays null if opening the session
        // throws.
        var session: Session? = null
        try {
            val messageOut = arrayOfNulls<Any>(1)
            decodeString(intArrayOf(), byteArrayOf(), true, messageOut)
            logger.debug((messageOut[0] as String).intern())
            session = keysApi.isTerminalPrivacyDisabled().openSeosAccessApiSession(OrigoLorvoTor.Ed25519KeyFormat)
            val command: Command<Void> = Commands.globalEnableDisableAdfSelection(Oid.State.ENABLED)
            // Exceptions from opening or executing are caught below and only logged, so the caller
            // continues whatever the outcome.
            session?.execute(command)

        } catch (exception: Exception) {
            val messageOut = arrayOfNulls<Any>(1)
            decodeString(intArrayOf(), byteArrayOf(), false, messageOut)
            logger.error((messageOut[0] as String).intern(), exception)
        } finally {
            // Runs on success and failure alike; with a null session nothing is closed.
            session?.close()
        }
    }

    fun updateSignalStrength() {
        // Only the first element that is a SignalStrengthTrigger is configured with the stored
        // setting; if none matches, the call does nothing.
        com.selbevia.origo.api.isDecoratedIdentitySupported.setIconSize()
            .lookAheadTest()
            .createTranslationAppearAnimator()
            .setMaxEms()
            .registerServiceInfoCallback()
            .find { it is SignalStrengthTrigger }
            ?.let {
                it.configure(AccessPreferences.getSignalStrengthSetting())
            }
    }

    private fun isScreenUnlocked(): Boolean {
        val screenOn = screenState.isScreenOn()
        val locked = scheduler.isLocked()
        // For example, screen on while the keyguard is locked gives true && !true, which is false,
        // so access is denied until unlock.
        return screenOn && !locked
    }

    override fun onValueChanged(key: String) {
        // With codes 1868747658 and -1868747658 the dispatch selector is 0, which reaches
        // handlePreferenceChange with the changed key.
        dispatch(arrayOf<Any?>(this, key), 1868747658, -1868747658, System.identityHashCode(this))
    }

    override fun onScreenTurnedOn() {
        // The codes here sum to 2, so dispatch selects refreshOnScreenOn.
        dispatch(arrayOf<Any?>(this), 1869299208, -1869299206, System.identityHashCode(this))
    }

    override fun onScreenTurnedOff() {
        // The codes here sum to 1, so dispatch selects refreshOnScreenOff.
        dispatch(arrayOf<Any?>(this), -1751696502, 1751696503, System.identityHashCode(this))
    }

    override fun onLockStateChanged() {
        refresh()
    }

    override fun onAppForeground() {
        // The flag is set before refresh() so that isAccessAllowed sees the new value under the
        // IN_FOREGROUND policy.
        keyEnabled = true
        // In the foreground the scanner is switched to the performance-optimised mode; the
        // background callback switches it back to power-saving mode.
        payload.setScanMode(OrigoScanMode.OPTIMIZE_PERFORMANCE)
        refresh()
    }

    override fun onAppBackground() {
        keyEnabled = false
        payload.setScanMode(OrigoScanMode.OPTIMIZE_POWER_CONSUMPTION)
        refresh()
    }

    companion object {
        private val nameBytes = byteArrayOf()
        private var encodedChars: CharArray? = charArrayOf()

        // Picks the handler from the arithmetic on the three codes.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            // The bitwise terms cancel out: 784a + b + 783 from the first three terms plus 783
            // times (~a) from the last two reduces the selector to first + second in wrapping Int
            // arithmetic, so third never affects the choice.
            val notFirst = first.inv()
            val notThird = third.inv()
            val selector = first * 784 + second * -782 + second.inv() * -783 +
                (notFirst or notThird or second).inv() * -783 + (notFirst or (second or notThird).inv()) * 783
            // Selector 1 and 2 each route to a refresh handler; every other sum, including 0, goes
            // to preference handling.
            return when (selector) {
                1 -> refreshOnScreenOff(args)
                2 -> refreshOnScreenOn(args)
                else -> handlePreferenceChange(args)
            }
        }

        private fun handlePreferenceChange(args: Array<Any?>): Any? {
            val controller = args[0] as MobileAccessController
            val keyArgs = arrayOfNulls<Any>(1)
            val key = args[1] as String
            keyArgs[0] = key
            // Checks run in order and the first match wins: a key accepted by the preference
            // dispatch refreshes, then signal-strength keys reconfigure, then SDK-option keys
            // update options; unmatched keys are ignored.
            if (AccessPreferences.dispatch(keyArgs, 1640031804, -1640031800, System.currentTimeMillis().toInt()) as Boolean) {
                controller.refresh()
                return null
            }
            if (controller.keyAccess.isSignalStrengthKey(key)) {
                controller.updateSignalStrength()
                return null
            }
            if (controller.keyAccess.isSdkOptionKey(key)) {
                val api = com.selbevia.origo.api.isDecoratedIdentitySupported.setIconSize()
                val enabled = controller.keyAccess.isSdkOptionEnabled()
                // SdkOptions.update is called twice, first with the stored preference and then
                // with the API's isTerminalPrivacyDisabled value.
                SdkOptions.update(enabled)
                SdkOptions.update(api.isTerminalPrivacyDisabled)
                return null
            }
            // Every branch returns null; the Any? result exists only to fit dispatch's signature.
            return null
        }

        private fun refreshOnScreenOn(args: Array<Any?>): Any? {
            val controller = args[0] as MobileAccessController
            controller.refresh()
            return null
        }

        private fun refreshOnScreenOff(args: Array<Any?>): Any? {
            val controller = args[0] as MobileAccessController
            controller.refresh()
            return null
        }

        // Rebuilds a string literal from the shared char table through reflectively loaded char transforms.
        private fun decodeString(key: IntArray, flags: ByteArray?, reverse: Boolean, out: Array<Any?>) {
            // Shared across the stages below, and its index field is the loop counter; in the
            // flagged stage that counter is advanced by the reflected call rather than locally.
            val state = DecodeState()
            val offset = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            // First stage: each char of the shared table passes through a reflected single-Int
            // method, resolved once and then reused from ReflectionCache under a fixed key.
            var source: CharArray? = encodedChars
            if (source != null) {
                val size = source.size
                val decoded = CharArray(size)
                var index = 0
                while (index < size) {
                    val current = source[index]
                    decoded[index] = try {
                        var method = ReflectionCache.methods.get(-1578528811)
                        if (method == null) {
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val type = ReflectionCache.loadClass(
                                1 - timeout.compareTo(0L),
                                View.MeasureSpec.getMode(0) + 21,
                                Color.blue(0).toChar()
                            ) as Class<*>
                            val nameSeed: Byte = -1
                            val nameStart = (nameSeed + 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(nameSeed.toShort(), nameStart.toInt(), nameStart.toShort(), nameOut)
                            method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-1578528811, method)
                        }
                        (method as Method).invoke(null, current.code) as Char
                    } catch (e: Throwable) {
                        // Unwraps the reflection wrapper so the underlying exception propagates to
                        // the caller instead of the reflective wrapper.
                        throw e.cause ?: e
                    }
                    index++
                }
                source = decoded
            }
            var chars = CharArray(length)
            // A window of length chars starting at offset is cut from the transformed table; all
            // later stages operate on this window.
            System.arraycopy(source, offset, chars, 0, length)
            if (flags != null) {
                val result = CharArray(length)
                state.index = 0
                var previous = '\u0000'
                while (state.index < length) {
                    val position = state.index
                    val current = chars[state.index]
                    // Each flag byte selects one of two reflected two-Int transforms; both also
                    // receive the previous output char, so every result depends on the one before
                    // it.
                    if (flags[state.index].toInt() == 1) {
                        result[position] = try {
                            var method = ReflectionCache.methods.get(553110111)
                            if (method == null) {
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val type = ReflectionCache.loadClass(
                                    (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 21,
                                    11 - Color.blue(0),
                                    (View.getDefaultSize(0, 0) + 5397).toChar()
                                ) as Class<*>
                                val nameSeed: Byte = -1
                                val nameStart = (nameSeed + 4).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(nameSeed.toShort(), nameStart.toInt(), (nameStart - 3).toByte().toShort(), nameOut)
                                method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(553110111, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        result[position] = try {
                            var method = ReflectionCache.methods.get(1440613792)
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    21 - View.MeasureSpec.getSize(0),
                                    Gravity.getAbsoluteGravity(0, 0) + 11,
                                    ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 5397).toChar()
                                ) as Class<*>
                                val nameLength = nameBytes.size.toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName((-1).toShort(), nameLength.toInt(), (nameLength - 4).toByte().toShort(), nameOut)
                                method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(1440613792, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // The chaining input is the transformed char, not the source char, so an error
                    // in one position carries forward.
                    previous = result[state.index]
                    // The reflected step advances state.index.
                    try {
                        var method = ReflectionCache.methods.get(323526561)
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val type = ReflectionCache.loadClass(
                                22 - elapsedRealtime.compareTo(0L),
                                11 - Color.red(0),
                                (5396 - TextUtils.indexOf("", '0', 0)).toChar()
                            ) as Class<*>
                            val nameSeed: Byte = -1
                            val nameStart = (nameSeed.toInt() and 5).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(nameSeed.toShort(), nameStart.toInt(), (nameStart - 5).toByte().toShort(), nameOut)
                            method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(323526561, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = result
            }
            // Left rotation by rotation places: for length 5 and rotation 2, split is 3, so
            // "abcde" becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal happens after rotation, so the two steps are not interchangeable.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    state.index = state.index + 1
                }
                chars = reversed
            }
            if (shift > 0) {
                state.index = 0
                while (state.index < length) {
                    // Subtracts key[2] from each code; a shift of 3 turns 'd' into 'a'.
                    chars[state.index] = (chars[state.index].code - key[2]).toChar()
                    state.index = state.index + 1
                }
            }
            out[0] = String(chars)
        }

        // Builds a short method name from the seed bytes, one Latin-1 char per byte.
        private fun decodeName(seed: Short, start: Int, half: Short, out: Array<Any?>) {
            val source = nameBytes
            // The first byte is start + 103; each following byte subtracts the next nameBytes
            // entry, read from index seed + 5 onward.
            var value = start + 103
            val last = half * 2
            var position = seed + 4
            // The result always has half * 2 + 1 bytes, for example 5 bytes when half is 2, and
            // the loop returns once the last index is written.
            val bytes = ByteArray(last + 1)
            var index = -1
            if (source == null) {
                value = position + -last
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps every byte value to exactly one char, so the byte count
                    // equals the name's length.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                value += -source[position]
            }
        }
    }
}
