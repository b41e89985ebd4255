/*
 * Decides when a located entry should start an application-specific opening, based on the time
 * since the last reset. A start call stores a scan handler, scan mode, optional name and
 * requester, but only when `scheduleImpl().isEnabled` is false. The no-argument
 * `createTranslationAppearAnimator()` restarts the timing window. Each `setMaxEms(gate)` callback
 * then either opens once inside a 600–6500 ms window or, after 6500 ms, reports out of range and
 * stops, handing the scan mode back to the handler. The companion routes start and reset through
 * one selector-driven method and rebuilds log and logger text from its tables, using static
 * helpers resolved by reflection and cached per id.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy
import com.selbevia.origo.api.ble.OrigoOpeningStatus
import com.selbevia.origo.api.ble.OrigoOpeningTriggerAction
import com.selbevia.origo.api.ble.OrigoOpeningType
import com.selbevia.origo.api.ble.OrigoScanMode
import com.selbevia.origo.logger.OrigoLogger
import java.lang.reflect.Method
import org.slf4j.Logger

@calculateOverlayAlphaFraction
class NotifyWifiAPsNumberUpdate @getCollapseMode constructor() : getRelativeTemperature() {

    /**
     * Receives the two callbacks that the overriding `setIconSize()` and `setMaxEms()` pass on,
     * once per registration and in registration order.
     */
    interface registerServiceInfoCallback {
        fun setIconSize()
        fun setMaxEms()
    }

    /**
     * Gets the stored scan mode back when `stopScanning` runs; the mode is null if no start ever
     * stored one.
     */
    fun interface setMaxEms {
        fun setMaxEms(scanMode: OrigoScanMode?)
    }

    /**
     * Holds the entry-present check used by the timing and opening paths; neither constructor
     * keeps any state.
     */
    class createTranslationAppearAnimator private constructor() {

        constructor(marker: Byte) : this()

        companion object {
            @JvmStatic
            fun Ed25519KeyFormat(args: Array<Any?>, selector: Int, offset: Int, seed: Int): Any {
                // Ignores `selector`, `offset` and `seed`, so the result depends only on
                // `args[0]`.
                return setIconSize(args)
            }

            // True when a door AP entry was found
            private fun setIconSize(args: Array<Any?>): Any {
                val gate = args[0] as JwtRsaSsaPkcs1VerifyKeyManager11?
                return gate != null
            }

            @JvmStatic
            fun createTranslationAppearAnimator(gate: JwtRsaSsaPkcs1VerifyKeyManager11?): Boolean {
                // Neither the two numbers nor the clock-derived seed change the outcome. The
                // `Boolean` cast holds because `setIconSize` always returns the result of the null
                // check.
                return Ed25519KeyFormat(arrayOf<Any?>(gate), 834707904, -834707904,
                    System.currentTimeMillis().toInt()) as Boolean
            }
        }
    }

    /**
     * Logger whose name is rebuilt by `decodeMasked` and interned.
     */
    private val logger : Logger                       = OrigoLogger.getLoggerFactory().getLogger(
        decodeMasked(intArrayOf(), byteArrayOf(0, 1, 1, 0, 1, 1, 0, 1, 1, 1, 0, 1, 0, 1, 1, 1, 1, 1, 0, 0, 0, 1, 0, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 1), true).intern())
    /**
     * Stored by the start branch of the companion dispatcher and handed back unchanged by
     * `stopScanning`.
     */
    private var scanMode    : OrigoScanMode?           = null
    /**
     * Set only by the start branch. `stopScanning` dereferences it with `!!`, so a stop before any
     * successful start throws `NullPointerException`.
     */
    private var scanHandler : setMaxEms?               = null
    /**
     * Kept in registration order with duplicates allowed, so a listener added twice is called
     * twice per forwarded callback.
     */
    private val listeners   = mutableListOf<registerServiceInfoCallback>()
    /**
     * Latches after one successful match so that later callbacks in the same window do not open
     * again; only the reset branch of the dispatcher clears it.
     */
    private var notified    = false
    /**
     * Start of the timing window, in wall-clock millis. While it is still 0, the elapsed time
     * equals the whole clock value, so any callback before the first reset takes the timeout
     * branch.
     */
    private var lastTime    = 0L
    /**
     * Name matched against entries, ignoring case. When it is null or empty, the default entry
     * from `isTerminalPrivacyDisabled()` is used instead.
     */
    private var apName      : String?                 = null
    /**
     * Requester for the opening. If it is still null when a match is found, `notified` is set but
     * no opening starts.
     */
    private var openedBy    : OrigoOpenRequestedBy?   = null

    init {
        // Makes the same inherited `registerServiceInfoCallback(false)` call that `stopScanning`
        // makes; the start branch makes it with true.
        registerServiceInfoCallback(false)
    }

    @Override
    override fun setMaxEms(gate: JwtRsaSsaPkcs1VerifyKeyManager11): OrigoOpeningTriggerAction {
        logger.error(decodeMasked(intArrayOf(), byteArrayOf(), true).intern(), gate.Ed25519KeyFormat())
        val cur = currentTime()
        val tm  = cur - lastTime

        // Example: with `lastTime` 10000, a callback at 12000 gives `tm` 2000, inside the window.
        // A callback at 17000 gives 7000, which times out. A `tm` of exactly 6500, or of 600 or
        // less, only returns the trigger action.
        if (tm > 600L &&
            tm < 6500L && !notified) {

            logger.debug(decodeStream(Gravity.getAbsoluteGravity(0, 0).toShort(),
                -58 - View.MeasureSpec.getMode(0), (70 - View.getDefaultSize(0, 0)).toByte(),
                ImageFormat.getBitsPerPixel(0) - 1485377313, -469143941 - View.resolveSizeAndState(0, 0, 0)).intern())

            // `apName?.isEmpty() != false` is true both for null and for an empty name, so only a
            // non-empty name goes to the lookup.
            val gateX: JwtRsaSsaPkcs1VerifyKeyManager11?
            if (apName?.isEmpty() != false) {
                gateX = isTerminalPrivacyDisabled()
                gateX?.let {
                    // Only the sign of this value reaches the last decode argument.
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    logger.debug(decodeStream(
                        (ViewConfiguration.getPressedStateDuration() shr 16).toShort(),
                        TextUtils.lastIndexOf("", '0', 0, 0) - 57, (ImageFormat.getBitsPerPixel(0) + 128).toByte(),
                        View.MeasureSpec.getMode(0) - 1485377303,
                        -469143914 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).intern(),
                        it.Ed25519KeyFormat(), it.scheduleImpl())
                }
            } else {
                // The `!!` cannot fail, because this branch runs only for a non-null, non-empty
                // name.
                gateX = setMaxEms(apName!!)
            }

            // When no entry was found, `notified` stays false, so a later callback in the same
            // window can try again.
            if (createTranslationAppearAnimator.createTranslationAppearAnimator(gateX)) {
                logger.info(decodeMasked(intArrayOf(), byteArrayOf(0, 0, 0, 1, 1, 1, 1, 1, 1, 1),
                    true).intern(), gateX?.Ed25519KeyFormat())
                notified = true
                // `gateX` is non-null here, because the check above passed.
                openedBy?.let { registerServiceInfoCallback(gateX, it) }
            }

        } else if (tm > 6500L) {
            logger.error(decodeStream(KeyEvent.keyCodeFromString("").toShort(),
                -58 - TextUtils.indexOf("", "", 0, 0), (-43 - MotionEvent.axisFromString("")).toByte(),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) - 1485377303,
                -469143869 - ExpandableListView.getPackedPositionGroup(0L)).intern(), 6500)
            // Reports out of range through the inherited two-argument `Ed25519KeyFormat`, then
            // stops scanning. This happens whether or not an opening already took place in the
            // window.
            Ed25519KeyFormat(OrigoOpeningType.APPLICATION_SPECIFIC, OrigoOpeningStatus.OUT_OF_RANGE)
            stopScanning()
        }

        // Every path returns the same trigger action; only side effects differ between the
        // branches.
        return OrigoOpeningTriggerAction.createTranslationAppearAnimator()
    }

    private fun setMaxEms(ssid: String): JwtRsaSsaPkcs1VerifyKeyManager11? {
        // Returns the first entry whose `Ed25519KeyFormat()` value equals the name ignoring case,
        // or null when none matches or the collection is empty.
        return setViewTopMarginAndGravity().firstOrNull {
            it.Ed25519KeyFormat().equals(ssid, ignoreCase = true)
        }
    }

    @Override
    override fun registerServiceInfoCallback(s: String, openingStatus: OrigoOpeningStatus, openingType: OrigoOpeningType) {
        // All three arguments are ignored; any such status report simply stops scanning.
        stopScanning()
    }

    // Stops scanning and hands the stored scan mode back to the scan handler
    private fun stopScanning() {
        // The inherited state is switched off before the handler is called, so the handler already
        // sees scanning as stopped.
        registerServiceInfoCallback(false)
        scanHandler!!.setMaxEms(scanMode)
    }

    /**
     * Opens with the default entry right away, without the timing window or the `notified` latch.
     */
    fun setIconSize(openRequestedBy: OrigoOpenRequestedBy) {
        logger.info(decodeMasked(intArrayOf(), byteArrayOf(), true).intern(), openRequestedBy.name)
        registerServiceInfoCallback(isTerminalPrivacyDisabled(), openRequestedBy)
    }

    /**
     * Opens with the entry matching `apName`; the name is not stored in the `apName` field, so
     * later timing callbacks do not use it.
     */
    fun createTranslationAppearAnimator(apName: String, openRequestedBy: OrigoOpenRequestedBy) {
        logger.debug(decodeMasked(intArrayOf(), null, true).intern() + apName)
        registerServiceInfoCallback(setMaxEms(apName), openRequestedBy)
    }

    private fun registerServiceInfoCallback(gateX: JwtRsaSsaPkcs1VerifyKeyManager11?, openRequestedBy: OrigoOpenRequestedBy) {
        // When `ConfigurationSynchronizationUtils()` is false, only a debug line is logged.
        // Otherwise a missing entry is reported as out of range and a found one is opened.
        if (ConfigurationSynchronizationUtils()) {
            if (!createTranslationAppearAnimator.createTranslationAppearAnimator(gateX)) {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                logger.debug(decodeStream(((Process.getThreadPriority(0) + 20) shr 6).toShort(),
                    -58 - (ViewConfiguration.getScrollBarSize() shr 8), (-24 - Color.red(0)).toByte(),
                    -1485377315 - ImageFormat.getBitsPerPixel(0),
                    -469143970 - (if (scrollFriction > 0.0F) 1 else if (scrollFriction == 0.0F) 0 else -1)).intern())
                Ed25519KeyFormat(OrigoOpeningType.APPLICATION_SPECIFIC, OrigoOpeningStatus.OUT_OF_RANGE)
            } else {
                gateX?.let {
                    val maxVolume = AudioTrack.getMaxVolume()
                    logger.info(decodeStream(
                        (1 - (if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1)).toShort(),
                        TextUtils.getTrimmedLength("") - 58, (View.MeasureSpec.getMode(0) - 93).toByte(),
                        ExpandableListView.getPackedPositionChild(0L) - 1485377275,
                        Color.blue(0) - 469143984).intern(), it.registerServiceInfoCallback())
                }
                // Goes through `Ed25519KeyFormat`, which always passes the application-specific
                // opening type.
                Ed25519KeyFormat(gateX, openRequestedBy)
            }
        } else {
            logger.debug(decodeMasked(intArrayOf(), null, true).intern())
        }
    }

    fun Ed25519KeyFormat(gateX: JwtRsaSsaPkcs1VerifyKeyManager11?, openRequestedBy: OrigoOpenRequestedBy) {
        setMaxEms(gateX, OrigoOpeningType.APPLICATION_SPECIFIC, openRequestedBy)
    }

    fun setMaxEms(listener: registerServiceInfoCallback?) {
        // A null listener is dropped without error.
        listener?.let { listeners.add(it) }
    }

    @Override
    override fun setIconSize() {
        val length = PointF.length(0.0F, 0.0F)
        logger.debug(decodeStream(TextUtils.getTrimmedLength("").toShort(),
            (ViewConfiguration.getKeyRepeatDelay() shr 16) - 58, (Gravity.getAbsoluteGravity(0, 0) + 10).toByte(),
            -1485377274 - MotionEvent.axisFromString(""),
            -469143957 - (if (length > 0.0F) 1 else if (length == 0.0F) 0 else -1)).intern())
        // `forEach` walks the live list, so registering a listener from inside a callback makes
        // the loop throw `ConcurrentModificationException`.
        listeners.forEach { it.setIconSize() }
    }

    @Override
    override fun setMaxEms() {
        listeners.forEach { it.setMaxEms() }
    }

    @Override
    override fun createTranslationAppearAnimator() {
        // The selector and offset sum to 0, so the dispatcher takes the reset branch: it sets
        // `lastTime` to now and clears `notified`.
        NotifyWifiAPsNumberUpdate.registerServiceInfoCallback(arrayOf<Any?>(this), 369540308, -369540308,
            System.identityHashCode(this))
    }

    fun setIconSize(scanHandler: setMaxEms?, scanMode: OrigoScanMode, tag: String?, openedBy: OrigoOpenRequestedBy): Boolean {
        // The selector and offset sum to 1, which selects the start branch. The result is true
        // only when the start was accepted, that is, when `scheduleImpl().isEnabled` was false.
        return NotifyWifiAPsNumberUpdate.registerServiceInfoCallback(arrayOf<Any?>(this, scanHandler, scanMode, tag, openedBy),
            1808545597, -1808545596, System.identityHashCode(this)) as Boolean
    }

    companion object {
        /**
         * Byte table read by `decodeStream`. Each entry is XORed with `XOR_KEY` before use.
         */
        private var encodedBytesCache: ByteArray? = byteArrayOf()
        /**
         * Passed as the seed argument to the first-character helper in `decodeStream`.
         */
        private var keySeedCache   : Int          = -98080993
        /**
         * Char table that `decodeMasked` maps and slices. Only local copies are changed.
         */
        private var charTableCache : CharArray?   = charArrayOf()
        /**
         * After the XOR, it is both a limit for the position helper and an offset into the stream
         * tables.
         */
        private var lookAheadTest = -1185351228
        /**
         * Used by `decodeStream` when `encodedBytesCache` is null.
         */
        private var shortTable: ShortArray? = null
        /**
         * Passed to the length helper and, after the XOR, added to a length read from a table.
         */
        private var updateHead = -1565628339
        private val methodNameTable = byteArrayOf()
        private const val METHOD_NAME_SEED = 231
        /**
         * After an XOR with this `Long`, `toInt()` keeps the low 32 bits and a further `toByte()`
         * or `toShort()` keeps the low 8 or 16.
         */
        private const val XOR_KEY = 0xa1997c2a2ae6874L

        init {
            // Builds a throwaway instance of the nested helper class through its `Byte`
            // constructor.
            createTranslationAppearAnimator(0.toByte())
        }

        private fun currentTime(): Long = System.currentTimeMillis()

        // Selects the operation from the two selector values: a sum other than 1 resets the update state,
        // a sum of 1 starts scanning when the adapter is not yet enabled
        @JvmStatic
        fun registerServiceInfoCallback(args: Array<Any?>, selector: Int, offset: Int, seed: Int): Any? {
            // The whole sum reduces to `selector + offset`, with `seed` having no effect. Checking
            // all eight bit combinations of selector, offset and seed gives 0, 0, 1, 1, 1, 1, 2,
            // 2, which is exactly the per-bit sum of selector and offset.
            val mixed = (selector.inv() or offset).inv()
            val result: Boolean?
            if (selector * 71 + offset * -69 + ((offset or seed).inv() or mixed) * -140 +
                (selector or offset or seed).inv() * 70 +
                ((selector or seed).inv() or ((offset.inv() or selector).inv() or mixed)) * 70 != 1) {
                val update = args[0] as NotifyWifiAPsNumberUpdate
                // Restarts the window that `setMaxEms(gate)` measures; returns null, which the
                // reset caller ignores.
                update.lastTime = currentTime()
                update.notified = false
                result = null
            } else {
                val update = args[0] as NotifyWifiAPsNumberUpdate
                val handler = args[1] as setMaxEms?
                val mode = args[2] as OrigoScanMode
                val tag = args[3] as String?
                val requestedBy = args[4] as OrigoOpenRequestedBy
                // A start is refused, with nothing stored, when `isEnabled` is already true.
                if (!update.scheduleImpl().isEnabled) {
                    // The inherited state is switched on before the handler, mode, name and
                    // requester are stored.
                    update.registerServiceInfoCallback(true)
                    update.scanHandler = handler
                    update.scanMode = mode
                    update.apName = tag
                    update.openedBy = requestedBy
                    result = true
                } else {
                    result = false
                }
            }
            return result
        }

        /**
         * `Method.invoke` wraps a helper's exception in `InvocationTargetException`, and
         * unwrapping `cause` lets callers see the original. A throwable with no cause is rethrown
         * as it is.
         */
        private inline fun <T> unwrapped(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

        // Returns the reflectively resolved method stored under the id, resolving and storing it on a miss
        private fun cachedMethod(id: Int, resolve: () -> Method): Method {
            // Resolves only on a miss, so the class-lookup arguments inside `resolve` are
            // evaluated once per id.
            var method = ExhaustedPrivateKeyException.Swipe1.get(id)
            if (method == null) {
                method = resolve()
                ExhaustedPrivateKeyException.Swipe1.put(id, method)
            }
            return method as Method
        }

        // Rebuilds an obfuscated string from the shared char table
        private fun decodeMasked(key: IntArray, mask: ByteArray?, reverse: Boolean): String {
            val cursor = CloudMessagingReceiver()
            val offset = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            var table = charTableCache
            if (table != null) {
                // Each table char goes through a one-int static helper. The mapped array is local,
                // so `charTableCache` itself is never changed.
                val mapped = CharArray(table.size)
                for (index in table.indices) {
                    val value = table[index]
                    mapped[index] = unwrapped {
                        cachedMethod(-1578528811) {
                            val trimmedLength = TextUtils.getTrimmedLength("")
                            val uptime = SystemClock.uptimeMillis()
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(trimmedLength,
                                (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 20,
                                (Process.myTid() shr 22).toChar()) as Class<*>
                            owner.getMethod(methodName(13, 0, -1), Int::class.javaPrimitiveType)
                        }.invoke(null, value.code) as Char
                    }
                }
                table = mapped
            }
            var chars = CharArray(length)
            // Offset plus length must lie within the table, otherwise `arraycopy` throws.
            System.arraycopy(table, offset, chars, 0, length)
            if (mask != null) {
                val decoded = CharArray(length)
                cursor.registerServiceInfoCallback = 0
                // Starts at char 0 and then holds the last decoded char, so each output depends on
                // the one before it.
                var previous = '\u0000'
                // The loop body does not increment the cursor itself, so it ends only when the
                // helper called at the bottom advances `cursor.registerServiceInfoCallback`.
                while (cursor.registerServiceInfoCallback < length) {
                    val index = cursor.registerServiceInfoCallback
                    val current = chars[index]
                    val last = previous
                    // A mask value of 1 selects one two-int helper and any other value selects the
                    // other; both receive the current char and the previous decoded char.
                    if (mask[index].toInt() == 1) {
                        decoded[index] = unwrapped {
                            cachedMethod(553110111) {
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(21 - TextUtils.indexOf("", "", 0),
                                    11 - ExpandableListView.getPackedPositionGroup(0L),
                                    (Process.getGidForName("") + 5398).toChar()) as Class<*>
                                owner.getMethod(methodName(10, 0, -1), Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType)
                            }.invoke(null, current.code, last.code) as Char
                        }
                    } else {
                        decoded[index] = unwrapped {
                            cachedMethod(1440613792) {
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    21 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                    TextUtils.indexOf("", "") + 11,
                                    (5397 - TextUtils.indexOf("", "", 0, 0)).toChar()) as Class<*>
                                owner.getMethod(methodName(9, 0, -1), Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType)
                            }.invoke(null, current.code, last.code) as Char
                        }
                    }
                    previous = decoded[cursor.registerServiceInfoCallback]
                    unwrapped {
                        cachedMethod(323526561) {
                            val first = 21 - Color.argb(0, 0, 0, 0)
                            val minVolume = AudioTrack.getMinVolume()
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(first,
                                11 - (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1),
                                (5397 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar()) as Class<*>
                            owner.getMethod(methodName(8, 0, -1), Any::class.java, Any::class.java)
                        }.invoke(null, cursor, cursor)
                    }
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Rotates left by `rotation`. For example, with length 5 and rotation 2, output
                // positions 0–2 take input 2–4 and positions 3–4 take input 0–1.
                System.arraycopy(copy, 0, chars, length - rotation, rotation)
                System.arraycopy(copy, rotation, chars, 0, length - rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                cursor.registerServiceInfoCallback = 0
                while (cursor.registerServiceInfoCallback < length) {
                    // Mirrors the array: for length 4, index 0 takes input 3 and index 3 takes
                    // input 0.
                    reversed[cursor.registerServiceInfoCallback] = chars[length - cursor.registerServiceInfoCallback - 1]
                    cursor.registerServiceInfoCallback++
                }
                chars = reversed
            }
            if (shift > 0) {
                cursor.registerServiceInfoCallback = 0
                while (cursor.registerServiceInfoCallback < length) {
                    // Lowers every char code by `shift`; the subtraction is not bounded, so codes
                    // below `shift` wrap around.
                    chars[cursor.registerServiceInfoCallback] = chars[cursor.registerServiceInfoCallback] - shift
                    cursor.registerServiceInfoCallback++
                }
            }
            return String(chars)
        }

        // Rebuilds an obfuscated string from the shared byte or short table
        private fun decodeStream(addend: Short, lengthKey: Int, xorMask: Byte, streamKey: Int, tableIndex: Int): String {
            val state = writeVarint64ThreeBytes()
            val builder = StringBuilder()
            val head = updateHead
            // The length helper's result is used as is, except that -1 means the length must be
            // read from the byte or short table.
            var count = unwrapped {
                cachedMethod(816294651) {
                    val first = -1 - TextUtils.indexOf("", '0', 0)
                    val second = TextUtils.indexOf("", "") + 21
                    val realtime = SystemClock.elapsedRealtime()
                    val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(first, second,
                        (1 - (if (realtime < 0L) -1 else if (realtime == 0L) 0 else 1)).toChar()) as Class<*>
                    val nameKey = (METHOD_NAME_SEED and 0xa).toByte()
                    val nameLength = (nameKey - 2).toByte()
                    owner.getMethod(methodName(nameKey, nameLength, (nameLength - 1).toByte()),
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                }.invoke(null, lengthKey, head) as Int
            }
            val fromTable = count == -1
            if (fromTable) {
                var bytes = encodedBytesCache
                if (bytes != null) {
                    val mapped = ByteArray(bytes.size)
                    for (index in bytes.indices) {
                        val value = bytes[index]
                        mapped[index] = unwrapped {
                            cachedMethod(-1578230901) {
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    ViewConfiguration.getLongPressTimeout() shr 16,
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 21,
                                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()) as Class<*>
                                val nameKey = (METHOD_NAME_SEED and 0xb).toByte()
                                val nameLength = (nameKey - 3).toByte()
                                owner.getMethod(methodName(nameKey, nameLength, (nameLength - 1).toByte()),
                                    Int::class.javaPrimitiveType)
                            }.invoke(null, value.toInt()) as Byte
                        }
                    }
                    bytes = mapped
                }
                if (bytes != null) {
                    val source = encodedBytesCache
                    val limit = lookAheadTest
                    val position = unwrapped {
                        cachedMethod(816294651) {
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(Process.myTid() shr 22,
                                20 - TextUtils.indexOf("", '0', 0, 0), KeyEvent.getDeadChar(0, 0).toChar()) as Class<*>
                            val nameKey = (METHOD_NAME_SEED and 0xa).toByte()
                            val nameLength = (nameKey - 2).toByte()
                            owner.getMethod(methodName(nameKey, nameLength, (nameLength - 1).toByte()),
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        }.invoke(null, tableIndex, limit) as Int
                    }
                    // The length is the unmasked table byte plus the unmasked `updateHead`,
                    // truncated to a byte, so it lies between -128 and 127.
                    count = ((source!![position].toLong() xor XOR_KEY).toInt().toByte() +
                        (updateHead.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    // Same rule for the short table: the length is truncated to a short and the
                    // index is shifted by the unmasked `lookAheadTest`.
                    count = ((shortTable!![tableIndex + (lookAheadTest.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toShort() + (updateHead.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            // A length of zero or below returns an empty string.
            if (count > 0) {
                // Start index for the backwards walk: one past the length entry when the length
                // came from a table, otherwise two before `tableIndex + count`.
                state.setMaxEms = tableIndex + count - 2 + (lookAheadTest.toLong() xor XOR_KEY).toInt() +
                    (if (fromTable) 1 else 0)
                val seed = keySeedCache
                // The four-argument helper receives the state, `streamKey`, the seed and the
                // builder; its returned builder gets the state's first char appended.
                val target = unwrapped {
                    cachedMethod(-726258999) {
                        val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                            21 - ExpandableListView.getPackedPositionGroup(0L),
                            11 - TextUtils.getOffsetBefore("", 0),
                            (5397 - View.resolveSizeAndState(0, 0, 0)).toChar()) as Class<*>
                        owner.getMethod(methodName(0, 0, -1), Any::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Any::class.java)
                    }.invoke(null, state, streamKey, seed, builder)
                }
                (target as StringBuilder).append(state.Ed25519KeyFormat)
                state.createTranslationAppearAnimator = state.Ed25519KeyFormat
                var bytes = encodedBytesCache
                if (bytes != null) {
                    val mapped = ByteArray(bytes.size)
                    for (index in bytes.indices) {
                        mapped[index] = (bytes[index].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    bytes = mapped
                }
                // Reads from the byte table when `encodedBytesCache` is non-null, otherwise from
                // the short table.
                val useBytes = bytes != null
                state.setIconSize = 1
                // Runs `count - 1` times after the first char. For example, `count` 3 appends two
                // more chars, reading two entries and moving the index down by two.
                while (state.setIconSize < count) {
                    if (useBytes) {
                        // The post-decrement moves the read position one entry lower for the next
                        // char.
                        val value = (encodedBytesCache!![state.setMaxEms--].toLong() xor XOR_KEY).toInt().toByte()
                        state.Ed25519KeyFormat = state.createTranslationAppearAnimator +
                            ((value + addend).toByte().toInt() xor xorMask.toInt())
                    } else {
                        val value = (shortTable!![state.setMaxEms--].toLong() xor XOR_KEY).toInt().toShort()
                        state.Ed25519KeyFormat = state.createTranslationAppearAnimator +
                            ((value + addend).toShort().toInt() xor xorMask.toInt())
                    }
                    builder.append(state.Ed25519KeyFormat)
                    state.createTranslationAppearAnimator = state.Ed25519KeyFormat
                    state.setIconSize++
                }
            }
            return builder.toString()
        }

        // Builds the name of a reflectively invoked helper method
        private fun methodName(offset: Byte, lengthKey: Byte, position: Byte): String {
            val table = methodNameTable
            var index = position + 4
            // With `lengthKey` 0, `last` is 0, so the method returns one character and never reads
            // the table.
            val last = 0 - lengthKey * 3
            var current = 116 - offset
            val out = ByteArray(1 - lengthKey * 3)
            var cursor = 0
            while (true) {
                out[cursor] = current.toByte()
                if (cursor == last) {
                    // Each byte is read as unsigned, giving char codes 0 to 255.
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                cursor++
                index++
                current += table[index]
            }
        }
    }

}
