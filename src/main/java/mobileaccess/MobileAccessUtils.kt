/*
 * Provides app-wide helpers for a mobile access app: choosing the next screen from onboarding and
 * registration state, keeping the widget, unlock tile and scan service in step with settings,
 * reporting network and key availability, and listing provisioned wallet cards. Strings such as
 * the logger name, a system service name and log messages are rebuilt at run time by decodeString,
 * decodeCipher and decodeMethodName. These draw on the table and key fields that initDecoderTables
 * sets, and on helper methods found by reflection and cached in ReflectionCache.methods. Two
 * shared counter pairs, decodeCounter/decodeParity and branchCounter/branchParity, are stepped by
 * fixed amounts modulo 128 on many calls, and the parity of the new value picks between paths.
 * dispatch is the single route to the card list and the unlock check, chosen from its integer
 * arguments.
 */
package mobileaccess

import android.app.Activity
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.android.presentation.MobileAccessApplication
import com.assaabloy.mobilekeys.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.mobilekeys.android.presentation.widgets.WidgetUnlockTileService
import com.assaabloy.lorvotor.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil
import com.selbevia.origo.api.ConfigurationSynchronizationUtils
import com.selbevia.origo.api.OrigoMobileKey
import com.selbevia.origo.api.OrigoMobileKeyType
import com.selbevia.origo.api.OrigoLorvoTorException
import com.selbevia.origo.api.isDecoratedIdentitySupported
import com.selbevia.origo.api.ble.OrigoScanMode
import com.selbevia.origo.logger.OrigoLogger
import com.selbevia.origo.provisioning.OrigoProvisioning
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse
import java.lang.reflect.Method
import kotlin.math.sign
import kotlin.text.createTranslationAppearAnimator
import org.slf4j.ILoggerFactory
import org.slf4j.Logger

object MobileAccessUtils {

    /**
     * Byte source for decodeMethodName: after the first char, each further char subtracts the next
     * entry here, read from index 4 - 4 * third onward.
     */
    private val nameBytes = byteArrayOf()
    private const val NAME_SEED = 221

    // Counters stepped by the string decoders.
    private var decodeCounter = 0
    private var decodeParity = 1

    // Counters that select between the normal and the alternate code paths.
    private var branchCounter = 0
    private var branchParity = 1

    /**
     * Passed to a reflective helper in decodeString, whose Int result is subtracted from every
     * decoded char.
     */
    private var charOffsetSeed = 0
    /**
     * Select the source used by decodeString: useByteIndices is checked first, then
     * useCharIndices, and with both false the IntArray of indices is used.
     */
    private var useCharIndices = false
    private var useByteIndices = false
    /**
     * When non-null, every entry is mapped through a reflective helper into a fresh array before
     * lookup, so this stored array is never modified by decodeString.
     */
    private var charTable: CharArray? = null
    /**
     * cipherKey0 and cipherKey1 feed the added term of the first and second half-round, after an
     * xor with a fixed Long and a mask to 16 bits; cipherKey2 and cipherKey3 go directly to the
     * helper as its last argument.
     */
    private var cipherKey0 = '\u0000'
    private var cipherKey1 = '\u0000'
    private var cipherKey2 = '\u0000'
    private var cipherKey3 = '\u0000'

    /**
     * Assigned only in init, from a name built by decodeString; every warning path below logs
     * through it.
     */
    private val logger: Logger

    init {
        // Must run before decodeString, because that method reads charTable, charOffsetSeed and
        // both index flags set here.
        initDecoderTables()
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val out = arrayOfNulls<Any>(1)
        // out is a one-slot holder: the decoders return through out[0] instead of a return value,
        // so the slot is read and cast after the call.
        decodeString(byteArrayOf(), null, 127 - KeyEvent.normalizeMetaState(0), null, out)
        logger = loggerFactory.getLogger((out[0] as String).intern())
        // Starting from branchParity = 1 this gives 126, which is even, so init completes and
        // leaves branchCounter at 126.
        val next = branchParity + 125
        branchCounter = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    // Routes to the card list or to the unlock check, depending on the mixed arguments.
    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, check: Int, seed: Int): Any {
        // The bitwise mix reduces to key + check for any seed, so seed never changes the route.
        // Checked bit by bit: key/check bits (0,0) give 0, (0,1) and (1,0) give 1, and (1,1) gives
        // 2, whatever the seed bit. The total therefore wraps like ordinary Int addition.
        val notSeed = seed.inv()
        val notCheck = check.inv()
        val selector = key * 758 + check * -756 + (key or notSeed) * -757 + (notCheck or key or seed).inv() * 1514 +
                ((key or check or seed).inv() or ((notSeed or notCheck).inv() or (key.inv() or notCheck).inv())) * 757
        // Only a sum of exactly 1 reaches computeUnlockCapability. hasUnlockCapability passes
        // -311389277 and 311389278, which sum to 1. loadProvisionedCards passes -1390671597 and
        // 1390671597, which sum to 0 and so list the cards.
        return if (selector != 1) collectProvisionedCards(args) else computeUnlockCapability(args)
    }

    /**
     * Changes the scan service's scan mode only when it differs from the last mode applied, and
     * records it in currentScanMode, so repeated calls with the same mode do nothing more. With
     * branchCounter = 0 the step gives 13, which is odd, so the configuring path runs.
     */
    @JvmStatic
    fun applyScanMode(context: Context, scanMode: OrigoScanMode) {
        val next = branchCounter + 13
        branchParity = next % 128
        if (next % 2 != 0) {
            val application = context.applicationContext as MobileAccessApplication
            val scanService = application.scanService()
            val previousMode = currentScanMode
            // A null currentScanMode means no mode has been applied yet, so the first call always
            // configures the scanner.
            if (previousMode == null || previousMode != scanMode) {
                val scanManager = scanService.createTranslationAppearAnimator()
                val counter = ScanManager.branchCounter
                val common = counter and 0x15
                val sum = ((counter or 0x15) and common.inv()) + (common shl 1)
                ScanManager.branchParity = sum % 128
                val scanConfig: ScanConfiguration = scanManager.scanConfiguration
                if (sum % 2 == 0) {
                    scanConfig.setScanMode(scanMode.aamsRef)
                    throw ArithmeticException()
                }
                scanConfig.setScanMode(scanMode.aamsRef)
                val counterAfter = ScanManager.branchCounter
                val commonAfter = counterAfter and 0x19
                // Reduces to counterAfter + 25 modulo 128, because twice the or minus the xor is
                // the sum; for example, counterAfter 21 gives 46.
                ScanManager.branchParity =
                    ((((counterAfter xor 0x19) or commonAfter) shl 1) - ((counterAfter or 0x19) and commonAfter.inv())) % 128
                // Recorded only after setScanMode returns, so if configuring throws, the old mode
                // stays recorded and the next call tries again.
                currentScanMode = scanMode
                branchCounter = (branchParity + 9) % 128
            }
            return
        }
        (context.applicationContext as MobileAccessApplication).scanService()
        throw NullPointerException()
    }

    // Decodes a string from pairs of chars with a 16-round block cipher whose steps run through cached reflective helpers.
    private fun decodeCipher(length: Int, input: CharArray, out: Array<Any?>) {
        // input is read two chars at a time, so its size must be even, and length must not exceed
        // that size; the output keeps only the first length chars.
        val state = CipherState()
        val result = CharArray(input.size)
        state.index = 0
        val pair = CharArray(2)
        // state.index changes only through the reflective call at the end of each pair, so that
        // call moves on to the next pair and ends the loop.
        while (state.index < input.size) {
            var next = decodeCounter + 65
            decodeParity = next % 128
            pair[0] = input[state.index]
            pair[1] = input[state.index + 1]
            next = decodeParity + 59
            decodeCounter = next % 128
            // sum starts at 58224 and drops by 40503 each round without wrapping: 58224, 17721,
            // -22782, and so on, reaching -589824 after the 16th subtraction.
            var sum = 58224
            var round = 0
            while (round < 16) {
                next = decodeParity + 75
                decodeCounter = next % 128
                val high = pair[1]
                val low = pair[0]
                // Each half-round mixes one char with the round sum and a key-derived 16-bit term.
                // It then passes the other char, that mix, the char shifted right by 5 and a key
                // to the helper, whose Char result replaces the other char.
                val mixed = (low.code + sum) xor
                        ((low.code shl 4) + ((cipherKey0.code.toLong() xor 0xabc0e495a7cd21aL).toInt() and 0xFFFF))
                val shifted = low.code ushr 5
                val charValue = try {
                    // The helper Method is looked up once and cached under this key; the lookup
                    // loads its owner class through ReflectionCache.loadClass and builds its name
                    // with decodeMethodName.
                    var method = ReflectionCache.methods[754322296]
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val owner = ReflectionCache.loadClass(
                            20 - TextUtils.indexOf("", '0'),
                            View.getDefaultSize(0, 0) + 11,
                            (packedPosition.sign + 5397).toChar()
                        ) as Class<*>
                        val nameFirst: Byte = 0
                        val nameSecond = (nameFirst + 2).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(nameFirst.toInt(), nameSecond.toShort(), (nameSecond - 2).toByte(), name)
                        method = owner.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[754322296] = method
                    }
                    (method as Method).invoke(null, high.code, mixed, shifted, cipherKey2.code) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps a thrown exception in InvocationTargetException, so the
                    // cause is rethrown and callers see the helper's own exception.
                    throw e.cause ?: e
                }
                pair[1] = charValue
                // The second half-round takes the char just produced as its input, so the two
                // updates within a round must stay in this order.
                val second = pair[0]
                val mixedSecond = (charValue.code + sum) xor
                        ((charValue.code shl 4) + ((cipherKey1.code.toLong() xor 0xabc0e495a7cd21aL).toInt() and 0xFFFF))
                val shiftedSecond = charValue.code ushr 5
                val secondValue = try {
                    // Uses the same cache key as the first half-round, so whichever lookup runs
                    // first serves both.
                    var method = ReflectionCache.methods[754322296]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            Color.green(0) + 21,
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 11,
                            ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 5397).toChar()
                        ) as Class<*>
                        val nameFirst: Byte = 0
                        val nameSecond = (nameFirst + 2).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(nameFirst.toInt(), nameSecond.toShort(), (nameSecond - 2).toByte(), name)
                        method = owner.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[754322296] = method
                    }
                    (method as Method).invoke(null, second.code, mixedSecond, shiftedSecond, cipherKey3.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                pair[0] = secondValue
                sum -= 40503
                round++
            }
            // The pair is written back to the positions it was read from, so the output keeps the
            // input's pair layout.
            result[state.index] = pair[0]
            result[state.index + 1] = pair[1]
            try {
                // A second helper receives the state twice; nothing else in this loop can change
                // state.index.
                var method = ReflectionCache.methods[18000173]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        TextUtils.indexOf("", "", 0),
                        20 - Process.getGidForName(""),
                        (ViewConfiguration.getTapTimeout() shr 16).toChar()
                    ) as Class<*>
                    val nameFirst: Byte = 0
                    val nameSecond = (nameFirst + 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(nameFirst.toInt(), nameSecond.toShort(), (nameSecond - 1).toByte(), name)
                    method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    ReflectionCache.methods[18000173] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // String(CharArray, Int, Int) throws if length exceeds input.size; a shorter length drops
        // the trailing chars.
        out[0] = String(result, 0, length)
    }

    /**
     * Sends the widget setting to WidgetStateUpdater first. Unless scanning is paused in settings,
     * it then either starts with a notification when RequirementsChecker reports success, or calls
     * the two scan service methods in the fallback branch.
     */
    @JvmStatic
    fun setupMobileAccess(context: Context) {
        val application = context.applicationContext as MobileAccessApplication
        WidgetStateUpdater.updateState(application.appSettings().isWidgetEnabled(), application)
        if (!application.appSettings().isScanningPaused()) {
            branchParity = (branchCounter + 95) % 128
            val scanService = application.scanService()
            val checker = RequirementsChecker.instance
            // dispatch returns Any, so this cast sets the expected result; any non-Boolean result
            // throws ClassCastException here.
            val requirementsMet = RequirementsChecker.dispatch(
                arrayOf<Any?>(checker, application),
                -1251269431,
                1251269432,
                System.identityHashCode(checker)
            ) as Boolean
            (if (!requirementsMet) null else application)?.let {
                // let yields Unit, not null, so the run branch below executes only when
                // requirements are not met.
                branchParity = (branchCounter + 1) % 128
                startWithNotification(it)
            } ?: run {
                scanService.setViewTopMarginAndGravity()
                scanService.setIconSize()
            }
        }
    }

    /**
     * Gets the application through asMobileAccessApp and does nothing when the context does not
     * belong to it.
     */
    private fun startWithNotification(context: Context) {
        branchParity = (branchCounter + 41) % 128
        val application = asMobileAccessApp(context) ?: return
        val scanService = application.scanService()
        scanService.setIconSize()
        // Any Exception from building the notification or handing it to the service is logged as a
        // warning and ends the call, so callers never see it.
        try {
            val notification: Notification = ScanNotifications.buildNotification(application)
            ConfigurationSynchronizationUtils.setMaxEms =
                (ConfigurationSynchronizationUtils.createTranslationAppearAnimator + 21) % 128
            // Logs a debug line decoded by ConfigurationSynchronizationUtils before passing the
            // notification to Km_ with 1 as the first argument.
            val serviceLogger = scanService.setIconSize
            val length = PointF.length(0.0f, 0.0f)
            val indexOf = TextUtils.indexOf("", "", 0, 0)
            val indexOf1 = TextUtils.indexOf("", "", 0)
            val out = arrayOfNulls<Any>(1)
            ConfigurationSynchronizationUtils.createTranslationAppearAnimator(
                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 20,
                indexOf + 23,
                "",
                true,
                indexOf1 + 129,
                out
            )
            serviceLogger.debug((out[0] as String).intern())
            scanService.Km_(1, notification)
            ConfigurationSynchronizationUtils.createTranslationAppearAnimator =
                (ConfigurationSynchronizationUtils.setMaxEms + 11) % 128
        } catch (e: Exception) {
            val message = e.message
            val out = arrayOfNulls<Any>(1)
            // Builds the warning prefix; the exception message is appended as is, so a null
            // message appears as the text null.
            decodeString(byteArrayOf(), null, Color.rgb(0, 0, 0) + 16777343, null, out)
            val prefix = (out[0] as String).intern()
            logger.warn(StringBuilder(prefix).append(message).toString())
            return
        }
        val next = branchCounter + 113
        branchParity = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Returns silently when the context is not tied to MobileAccessApplication; otherwise it
     * updates the widget state and then calls setViewTopMarginAndGravity on the scan service.
     */
    @JvmStatic
    fun refreshWidget(context: Context) {
        val next = branchParity + 61
        branchCounter = next % 128
        if (next % 2 != 0) {
            asMobileAccessApp(context)
            throw NullPointerException()
        }
        val mobileAccessApp = asMobileAccessApp(context) ?: return
        // The parity of this step picks the flag for WidgetStateUpdater.updateState: an even step
        // passes true and an odd step passes false.
        val step = branchCounter + 93
        branchParity = step % 128
        if (step % 2 == 0) {
            WidgetStateUpdater.updateState(true, mobileAccessApp)
        } else {
            WidgetStateUpdater.updateState(false, mobileAccessApp)
        }
        mobileAccessApp.scanService().setViewTopMarginAndGravity()
    }

    /**
     * Accepts either the application itself or any context whose applicationContext is the
     * application, and returns null otherwise so callers can stop early.
     */
    private fun asMobileAccessApp(context: Context): MobileAccessApplication? = when {
        context is MobileAccessApplication -> {
            branchParity = (branchCounter + 57) % 128
            context
        }
        context.applicationContext is MobileAccessApplication -> {
            val next = branchCounter + 77
            branchParity = next % 128
            val application = context.applicationContext as MobileAccessApplication
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            application
        }
        else -> null
    }

    // Decodes a string by looking up indices in the char table, shifted by a reflectively computed offset.
    private fun decodeString(bytes: ByteArray?, indices: IntArray?, offset: Int, chars: CharArray?, out: Array<Any?>) {
        // The flags choose among three sources: bytes for useByteIndices, chars for
        // useCharIndices, and indices otherwise. The chosen source must be non-null, or its !!
        // throws.
        val state = DecodeState()
        var table = charTable
        // Each table entry is mapped through a cached reflective helper into a new array;
        // charTable itself keeps the value initDecoderTables gave it.
        if (table != null) {
            val length = table.size
            val decoded = CharArray(length)
            for (position in 0 until length) {
                val next = decodeCounter + 79
                decodeParity = next % 128
                val encoded = table[position]
                val charValue = try {
                    var method = ReflectionCache.methods[-1578707557]
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val owner = ReflectionCache.loadClass(
                            zoomControlsTimeout.sign - 1,
                            21 - View.MeasureSpec.getSize(0),
                            (ViewConfiguration.getTouchSlop() shr 8).toChar()
                        ) as Class<*>
                        val nameLength = nameBytes.size.toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, nameLength.toShort(), (nameLength - 4).toByte(), name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methods[-1578707557] = method
                    }
                    (method as Method).invoke(null, encoded.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[position] = charValue
            }
            table = decoded
        }
        val seed = charOffsetSeed
        // The shift comes from a helper applied to charOffsetSeed and is subtracted from every
        // looked-up char on all three paths.
        val shift = try {
            var method = ReflectionCache.methods[-1645542101]
            if (method == null) {
                val minVolume = AudioTrack.getMinVolume()
                val owner = ReflectionCache.loadClass(
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 21,
                    11 - View.resolveSizeAndState(0, 0, 0),
                    (5397 - View.MeasureSpec.getSize(0)).toChar()
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeMethodName(0, 0, 0, name)
                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                ReflectionCache.methods[-1645542101] = method
            }
            (method as Method).invoke(null, seed) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        if (useByteIndices) {
            val next = decodeCounter + 113
            decodeParity = next % 128
            val result: CharArray
            if (next % 2 == 0) {
                state.length = bytes!!.size
                result = CharArray(state.length)
                state.index = 1
            } else {
                state.length = bytes!!.size
                result = CharArray(state.length)
                state.index = 0
            }
            // Bytes are read from the end, so result[i] comes from bytes[length - 1 - i]: for
            // bytes [a, b, c], result[0] uses c. Bytes are signed, so a byte of -1 selects the
            // entry one below offset. Only the reflective call advances state.index here.
            while (state.index < state.length) {
                result[state.index] = (table!![bytes!![state.length - 1 - state.index] + offset].code - shift).toChar()
                try {
                    var method = ReflectionCache.methods[-405646549]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            Color.argb(0, 0, 0, 0),
                            TextUtils.getOffsetAfter("", 0) + 21,
                            (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                        ) as Class<*>
                        val nameFirst: Byte = 0
                        val nameSecond = (nameFirst + 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(nameFirst.toInt(), nameSecond.toShort(), (nameSecond - 3).toByte(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-405646549] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(result)
            return
        }
        if (useCharIndices) {
            val next = decodeCounter + 45
            decodeParity = next % 128
            state.length = chars!!.size
            val result = CharArray(state.length)
            state.index = 0
            // On the char path, each char's code minus offset selects the table entry, again
            // reading chars from the end.
            while (state.index < state.length) {
                val step = decodeCounter + 35
                decodeParity = step % 128
                result[state.index] = (table!![chars!![state.length - 1 - state.index].code - offset].code - shift).toChar()
                try {
                    var method = ReflectionCache.methods[-405646549]
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout()
                        val owner = ReflectionCache.loadClass(
                            1 - elapsedRealtimeNanos.sign,
                            globalActionKeyTimeout.sign + 20,
                            (globalActionKeyTimeout1.sign - 1).toChar()
                        ) as Class<*>
                        val nameFirst: Byte = 0
                        val nameSecond = (nameFirst + 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(nameFirst.toInt(), nameSecond.toShort(), (nameSecond - 3).toByte(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-405646549] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(result)
            return
        }
        // On the indices path, each index minus offset selects the entry and the loop advances
        // itself: for indices [i0, i1] and offset 2, result[0] comes from table[i1 - 2].
        state.length = indices!!.size
        val result = CharArray(state.length)
        state.index = 0
        while (state.index < state.length) {
            result[state.index] = (table!![indices[state.length - 1 - state.index] - offset].code - shift).toChar()
            state.index++
        }
        out[0] = String(result)
    }

    /**
     * Keeps WidgetUnlockTileService's enabled state in line with isTileServiceEnabled. It enables
     * the component when the tile is allowed but the component is off, disables it when it is on
     * but not allowed, and otherwise changes nothing.
     */
    @JvmStatic
    fun updateUnlockTileService(context: Context) {
        val mobileAccessApp = asMobileAccessApp(context) ?: return
        branchParity = (branchCounter + 47) % 128
        val hasUnlockCapability = mobileAccessApp.isTileServiceEnabled()
        val isComponentEnabled = AndroidComponentUtil.isComponentEnabled(mobileAccessApp.applicationContext, WidgetUnlockTileService::class.java)

        if (!isComponentEnabled && hasUnlockCapability) {
            val next = branchCounter + 25
            branchParity = next % 128
            // Both parities make the same call, so this counter step does not change the outcome.
            if (next % 2 == 0) {
                AndroidComponentUtil.toggleComponent(
                    mobileAccessApp.applicationContext,
                    WidgetUnlockTileService::class.java,
                    true
                )
            } else {
                AndroidComponentUtil.toggleComponent(
                    mobileAccessApp.applicationContext,
                    WidgetUnlockTileService::class.java,
                    true
                )
            }
        } else if (isComponentEnabled && !hasUnlockCapability) {
            branchCounter = (branchParity + 55) % 128
            AndroidComponentUtil.toggleComponent(
                mobileAccessApp.applicationContext,
                WidgetUnlockTileService::class.java,
                false
            )
        }
    }

    /**
     * Returns the screen still needed before normal use: WelcomeActivity while the intro is not
     * completed, PermissionsActivity once the intro is done but setup is not, and null when both
     * are completed.
     */
    @JvmStatic
    fun createErrorIntent(activity: Activity): Intent? {
        branchCounter = (branchParity + 75) % 128
        val mobileAccessApp = activity.applicationContext as MobileAccessApplication
        val lorvoTorApi = mobileAccessApp.appSettings()
        return when {
            lorvoTorApi.isIntroCompleted() -> when {
                lorvoTorApi.isSetupCompleted() -> {
                    branchParity = (branchCounter + 13) % 128
                    null
                }
                else -> {
                    Intent(activity, PermissionsActivity::class.java)
                }
            }
            else -> {
                Intent(activity, WelcomeActivity::class.java)
            }
        }
    }

    /**
     * Unregistered users go to OnboardingActivity. Registered users go to PendingSetupActivity
     * when the string from PendingCodeStore fails the createTranslationAppearAnimator check, and
     * to MobileAccessTabsActivity otherwise.
     */
    @JvmStatic
    fun createMainIntent(activity: Activity): Intent {
        val mobileAccessApp = activity.applicationContext as MobileAccessApplication
        val lorvoTorApi = mobileAccessApp.appSettings()
        val intent: Intent
        if (!lorvoTorApi.isRegistered()) {
            intent = Intent(activity, OnboardingActivity::class.java)
            branchCounter = (branchParity + 67) % 128
        } else {
            if (lorvoTorApi.isRegistered()) {
                // The cast requires PendingCodeStore.dispatch to return a String for these
                // arguments; any other result throws ClassCastException.
                val pendingCode = PendingCodeStore.dispatch(
                    emptyArray<Any?>(),
                    -1279340775,
                    1279340775,
                    System.currentTimeMillis().toInt()
                ) as String
                if (!pendingCode.createTranslationAppearAnimator()) {
                    val pendingIntent = Intent(activity, PendingSetupActivity::class.java)
                    branchCounter = (branchParity + 85) % 128
                    return pendingIntent
                }
            }
            intent = Intent(activity, MobileAccessTabsActivity::class.java)
            branchParity = (branchCounter + 21) % 128
        }
        branchCounter = (branchParity + 85) % 128
        return intent
    }

    /**
     * Starts the screen chosen by createMainIntent and only then finishes this activity.
     */
    @JvmStatic
    fun openMainScreen(activity: Activity) {
        val next = branchCounter + 45
        branchParity = next % 128
        activity.startActivity(createMainIntent(activity))
        activity.finish()
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Gets ConnectivityManager by a service name that decodeCipher produces, then judges the
     * active network with hasUsableNetwork.
     */
    @JvmStatic
    fun hasNetwork(context: Context): Boolean {
        val next = branchParity + 103
        branchCounter = next % 128
        val out = arrayOfNulls<Any>(1)
        // The counter parity picks one of two lengths for the decoded name.
        if (next % 2 != 0) {
            decodeCipher(45 - TextUtils.indexOf("", ""), charArrayOf(), out)
        } else {
            decodeCipher(12 - TextUtils.indexOf("", ""), charArrayOf(), out)
        }
        val service = context.getSystemService((out[0] as String).intern()) as ConnectivityManager
        return hasUsableNetwork(service)
    }

    /**
     * Returns true only when the active network reports Wi-Fi, cellular or Ethernet transport. No
     * active network, missing capabilities, or only other transports such as Bluetooth all give
     * false.
     */
    private fun hasUsableNetwork(manager: ConnectivityManager): Boolean {
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network)
        if (capabilities == null) {
            branchCounter = (branchParity + 87) % 128
            return false
        }

        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        ) {
            branchParity = (branchCounter + 59) % 128
            return true
        }
        return false
    }

    /**
     * Checks only the first key: true when its type is SEOS. An empty list or a different first
     * type gives false, as does an OrigoLorvoTorException, which is logged as a warning; other
     * exceptions propagate.
     */
    @JvmStatic
    fun hasSeosMobileKey(): Boolean {
        try {
            val lorvoTor: List<OrigoMobileKey> = isDecoratedIdentitySupported.setIconSize().isTerminalPrivacyDisabled().listLorvoTor()
            if (!lorvoTor.isEmpty() &&
                isDecoratedIdentitySupported.setIconSize().isTerminalPrivacyDisabled().listLorvoTor()[0]
                    .OptionalProviderExternalSyntheticLambda0() == OrigoMobileKeyType.SEOS
            ) {
                branchCounter = (branchParity + 23) % 128
                return true
            }
        } catch (e: OrigoLorvoTorException) {
            val out = arrayOfNulls<Any>(1)
            decodeCipher(TextUtils.indexOf("", "") + 19, charArrayOf(), out)
            logger.warn((out[0] as String).intern(), e)
        }
        branchParity = (branchCounter + 31) % 128
        return false
    }

    /**
     * Gets the card list through dispatch, whose key and check sum to 0. It returns false on an
     * OrigoLorvoTorException in the try block. On an even step it also returns false when the list
     * is empty and origoLocationHandle is null; on an odd step the result stays true. For example,
     * branchParity 0 gives the step 5, which is odd, so the result is true.
     */
    private fun computeUnlockCapability(args: Array<Any?>): Any {
        val next = branchParity + 5
        branchCounter = next % 128
        var result = true
        var usedLocationFallback = false
        try {
            val noCards = (dispatch(
                emptyArray<Any?>(),
                -1390671597,
                1390671597,
                System.currentTimeMillis().toInt()
            ) as List<*>).isEmpty()
            // On the alternate path an empty card list decides the result.
            val decidedByCards = if (next % 2 != 0) noCards else !noCards
            if (!decidedByCards &&
                isDecoratedIdentitySupported.setIconSize().isTerminalPrivacyDisabled().origoLocationHandle == null
            ) {
                result = next % 2 != 0
                usedLocationFallback = true
            }
        } catch (e: OrigoLorvoTorException) {
            // The failure is logged with a decoded message and reported as no unlock capability.
            val out = arrayOfNulls<Any>(1)
            decodeCipher(19 - TextUtils.indexOf("", ""), charArrayOf(), out)
            logger.warn((out[0] as String).intern(), e)
            return false
        }
        if (!usedLocationFallback) {
            branchParity = (branchCounter + 53) % 128
        }
        branchParity = (branchCounter + 29) % 128
        return result
    }

    // Keeps the wallet cards that are active, suspended or being provisioned.
    private fun collectProvisionedCards(args: Array<Any?>): Any {
        // Cards are walked in order and matches are copied into a new list, so the result keeps
        // the source order, and an empty source gives an empty list.
        val cards: ArrayList<OrigoProvisionResponse> =
            isDecoratedIdentitySupported.setIconSize().isTerminalPrivacyDisabled().listGoogleWalletCards()
        val provisioned = ArrayList<OrigoProvisionResponse>()
        val iterator = cards.iterator()
        while (iterator.hasNext()) {
            val next = branchCounter + 63
            branchParity = next % 128
            if (next % 2 == 0) {
                iterator.next().cardStatus
                throw NullPointerException()
            }
            val card = iterator.next()
            if (card.cardStatus != OrigoProvisioning.CardStatus.ACTIVE &&
                card.cardStatus != OrigoProvisioning.CardStatus.SUSPENDED
            ) {
                branchParity = (branchCounter + 37) % 128
                // Cards in any other status, including a null status, are skipped.
                if (card.cardStatus != OrigoProvisioning.CardStatus.PROVISION_INITIATED) {
                    continue
                }
            }
            provisioned.add(card)
        }
        return provisioned
    }

    /**
     * Sets every decoder input in one place: the offset seed, both path flags, the char table and
     * the four cipher keys. init calls it first, and calling it again restores the same values.
     */
    @JvmStatic
    internal fun initDecoderTables() {
        charOffsetSeed = -1707888556
        useCharIndices = true
        useByteIndices = true
        charTable = charArrayOf()
        cipherKey0 = '\ue9eb'
        cipherKey2 = '\u4506'
        cipherKey3 = '\u42c3'
        cipherKey1 = '\ud2d0'
    }

    /**
     * Builds a name of 1 - 4 * first chars. The first char is 101 - second, and each later char
     * subtracts the next nameBytes entry from the previous value. Every call here passes first =
     * 0, so the loop stops after one char and never reads nameBytes.
     */
    private fun decodeMethodName(first: Int, second: Short, third: Byte, out: Array<Any?>) {
        val start = first * 4
        var position = 3 - third * 4
        val source = nameBytes
        var value = 101 - second
        val bytes = ByteArray(1 - start)
        val last = 0 - start
        var index = -1
        if (source == null) {
            value = -value + last
            index = -1
        }
        while (true) {
            index++
            bytes[index] = value.toByte()
            if (index == last) {
                // Each byte becomes the char of its unsigned value.
                out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                return
            }
            position++
            value = -source[position] + value
        }
    }

    /**
     * The last mode applied by applyScanMode; it stays null until the scanner is first configured.
     */
    private var currentScanMode: OrigoScanMode? = null

    /**
     * Key and check sum to 1, so dispatch runs computeUnlockCapability; the time-based seed has no
     * effect on the route.
     */
    @JvmStatic
    fun hasUnlockCapability(): Boolean = dispatch(emptyArray<Any?>(), -311389277, 311389278, System.currentTimeMillis().toInt()) as Boolean

    /**
     * Key and check sum to 0, so dispatch returns the filtered list from collectProvisionedCards.
     */
    @JvmStatic
    fun loadProvisionedCards(): List<OrigoProvisionResponse> = dispatch(emptyArray<Any?>(), -1390671597, 1390671597, System.currentTimeMillis().toInt()) as List<OrigoProvisionResponse>

}
