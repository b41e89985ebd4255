/*
 * Tracks whether the app as a whole is in the foreground by listening to activity lifecycle
 * callbacks on the main thread and reporting transitions to a ForegroundCallback. A resume marks
 * the instance as resumed and cancels any pending background check. A pause schedules a check 500
 * ms later through a ManifestAttributeTask. If no resume cancels that check, the resumed flag is
 * cleared and background is reported. Log messages are decoded at runtime by the companion
 * routines decryptBlocks and decryptString, which look up helper methods by reflection and cache
 * them in ReflectionCache. The companion counters flowState and flowIndex are shared by every
 * instance and advanced modulo 128 in most callbacks.
 */
package o

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.BlockCipher
import com.selvarel.aes.DecodeState
import com.selvarel.aes.reflect.ReflectionCache
import com.selbevia.origo.logger.OrigoLogger
import java.lang.reflect.Method
import org.slf4j.ILoggerFactory
import org.slf4j.Logger

/**
 * Must be registered as activity lifecycle callbacks so its callbacks and the delayed check all
 * run on the main thread, which keeps the unsynchronized fields below consistent.
 */
class ManifestReaderAttribute(private val foregroundCallback: ForegroundCallback, @JvmField val context: Context) : Application.ActivityLifecycleCallbacks {
    /**
     * Set on every resume and cleared only in dispatchBackground when background is reported, so
     * "not set" means the app has not yet been seen resumed or was last reported as background.
     */
    private var resumedFlag: Boolean = false
    /**
     * Most recent delayed check posted by onActivityPaused; it is removed from the handler on the
     * next pause or resume but the reference itself is kept.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Second gate for reporting background, checked together with resumedFlag in
     * dispatchBackground; every pause sets it back to true.
     */
    private var backgroundAllowed: Boolean = true
    /**
     * Bound to the main looper so postDelayed work runs on the same thread as the lifecycle
     * callbacks.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Named by a string decoded in the init block, so it is ready before any callback logs.
     */
    private val logger: Logger

    /**
     * Both methods are called inside try blocks that log and swallow any Exception, so a failing
     * listener cannot break lifecycle dispatch.
     */
    interface ForegroundCallback {
        fun onBackgroundState()
        fun onForegroundState()
    }

    /**
     * The second argument to decryptBlocks is the number of decoded characters kept for the logger
     * name.
     */
    init {
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val out = arrayOfNulls<Any>(1)
        decryptBlocks(intArrayOf(), TextUtils.indexOf("", "", 0, 0) + 27, out)
        logger = loggerFactory.getLogger((out[0] as String).intern())
    }

    /**
     * enteringForeground is read from resumedFlag before the flag is set, so only the first resume
     * after start or after a background report counts; e.g. when activity A pauses and B resumes
     * within 500 ms, the flag is still true, no foreground is reported, and A's pending check is
     * removed so no background is reported either.
     */
    override fun onActivityResumed(activity: Activity) {
        val i = flowIndex + 61
        flowState = i % 128
        val enteringForeground: Boolean
        if (i % 2 != 0) {
            backgroundAllowed = true
            enteringForeground = !resumedFlag
        } else {
            backgroundAllowed = false
            enteringForeground = !resumedFlag
        }
        // Must follow the read of resumedFlag above; setting it first would make every resume look
        // like an ordinary in-app switch.
        this.resumedFlag = true
        // Cancelling here is what lets a quick pause-then-resume pass without a background report.
        val pending = pendingRunnable
        if (pending != null) {
            val i2 = flowState + 109
            flowIndex = i2 % 128
            if (i2 % 2 == 0) {
                handler.removeCallbacks(pending)
                throw NullPointerException()
            }
            handler.removeCallbacks(pending)
        }
        // Logs the resumed activity's name with a decoded format, then notifies the listener; a
        // thrown Exception is logged as a warning instead of propagating.
        if (enteringForeground) {
            flowIndex = (flowState + 97) % 128
            val indexOf = TextUtils.indexOf("", '0')
            val mask = (31790 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()
            val out = arrayOfNulls<Any>(1)
            decryptString(-1 - indexOf, mask, "", "\u0000\u0000\u0000\u0000", "", out)
            logger.info((out[0] as String).intern(), activity.localClassName)
            try {
                foregroundCallback.onForegroundState()
            } catch (e: Exception) {
                val errorOut = arrayOfNulls<Any>(1)
                decryptBlocks(intArrayOf(), Color.blue(0) + 32, errorOut)
                logger.warn((errorOut[0] as String).intern(), e)
            }
            return
        }
        // Already in the foreground: only a log line with the activity name, no callback.
        val out = arrayOfNulls<Any>(1)
        decryptBlocks(intArrayOf(), (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 19, out)
        logger.info((out[0] as String).intern(), activity.localClassName)
    }

    /**
     * Replaces any earlier pending check, so at most one delayed check is queued at a time and it
     * always belongs to the latest pause.
     */
    override fun onActivityPaused(activity: Activity) {
        flowIndex = (flowState + 3) % 128
        // The name is captured now because the check runs later, when the activity may already be
        // gone.
        val activityName: String = activity.localClassName
        // Re-enables the background report that a resume may have disabled, so the check queued
        // below is able to report.
        backgroundAllowed = true
        val pending = pendingRunnable
        if (pending != null) {
            flowState = (flowIndex + 59) % 128
            handler.removeCallbacks(pending)
        }
        // Background state is reported later unless a resume cancels it first.
        val delayed = ManifestAttributeTask(this, activityName)
        pendingRunnable = delayed
        // 500 ms is the window in which a resume of any activity cancels the report.
        handler.postDelayed(delayed, 500L)
        flowIndex = (flowState + 111) % 128
    }

    /**
     * Takes no part in foreground tracking; only advances the shared counters.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val i = flowState + 117
        flowIndex = i % 128
        if (i % 2 == 0) {
            throw ArithmeticException()
        }
    }

    /**
     * Takes no part in foreground tracking; only advances the shared counters.
     */
    override fun onActivityStarted(activity: Activity) {
        flowState = (flowIndex + 85) % 128
        val i = flowIndex + 95
        flowState = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException()
        }
    }

    /**
     * Routed through dispatch with an Activity in slot 1 of the array, the shape that
     * checkActivity casts to.
     */
    override fun onActivityStopped(activity: Activity) {
        dispatch(arrayOf<Any?>(this, activity),
            -1099917167,
            1099917167,
            System.identityHashCode(this))
    }

    /**
     * Takes no part in foreground tracking; only advances the shared counters.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        val i = flowIndex + 69
        flowState = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Only advances the two shared counters; destruction does not change the foreground state.
     */
    override fun onActivityDestroyed(activity: Activity) {
        flowState = (flowIndex + 67) % 128
        flowIndex = (flowState + 91) % 128
    }

    /**
     * State here is static, so all instances share the counters and the decoding keys.
     */
    companion object {
        /**
         * Only its nullness matters, in methodName; initKeyBytes makes it non-null before any
         * other companion code runs.
         */
        private var keyBytes: ByteArray? = null
        private var cipherState: Int = 0
        private var cipherIndex: Int = 0
        /**
         * flowState and flowIndex start at 0 and 1 and are always set to a sum of non-negative
         * values modulo 128, so they stay in 0..127.
         */
        @JvmField
        var flowState: Int = 0
        @JvmField
        var flowIndex: Int = 0
        /**
         * Key schedule read twice by decryptBlocks; each entry is passed through a reflected
         * helper before use.
         */
        private var cipherKeys: IntArray? = null
        /**
         * keySeed, keyHash and keyChar are each XORed with the same 64-bit constant in
         * decryptString and folded into every output character.
         */
        private var keySeed: Long = 0L
        private var keyHash: Int = 0
        private var keyChar: Char = '\u0000'

        /**
         * initKeyBytes runs first so keyBytes is already non-null when methodName is first used.
         */
        init {
            initKeyBytes()
            cipherState = 0
            cipherIndex = 1
            flowState = 0
            flowIndex = 1
            cipherKeys = intArrayOf()
            keySeed = 6927702603904047628L
            keyHash = 1329584652
            keyChar = '\u832b'
        }

        private fun initKeyBytes() {
            keyBytes = byteArrayOf()
        }

        // Picks the handler from the opaque selector arithmetic.
        private fun dispatch(args: Array<Any?>, selector: Int, salt: Int, noise: Int): Any? {
            val notSelector = selector.inv()
            val mixed = (noise.inv() or notSelector).inv()
            if (selector * -337 + salt * 339 +
                ((salt.inv() or selector).inv() or mixed or (selector or noise).inv()) * -338 +
                (notSelector or salt).inv() * 338 +
                ((selector or salt or noise).inv() or mixed) * 338 != 1) {
                checkActivity(args)
            } else {
                dispatchBackground(args)
            }
            return null
        }

        /**
         * Entry point for the delayed check posted on pause; it passes the instance and the
         * captured activity name, using the current time truncated to Int as the noise argument.
         */
        @JvmStatic
        fun onPauseTimeout(attribute: ManifestReaderAttribute?, activityName: String?) {
            val i = flowIndex + 7
            flowState = i % 128
            val args = arrayOf<Any?>(attribute, activityName)
            val time = System.currentTimeMillis().toInt()
            val parity = i % 2
            // The arguments carry a String in slot 1, the shape that dispatchBackground casts to.
            dispatch(args, 44333922, -44333921, time)
            if (parity != 0) {
                throw NullPointerException()
            }
        }

        /**
         * The cast fails with ClassCastException if slot 1 is not an Activity; apart from the
         * cast, only the counters change.
         */
        private fun checkActivity(args: Array<Any?>): Any? {
            val activity = args[1] as Activity
            flowState = (flowIndex + 73) % 128
            val i = flowIndex + 99
            flowState = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Reports background only if the instance is still marked resumed and background is
         * allowed, then clears resumedFlag so the next resume is reported as foreground.
         */
        private fun dispatchBackground(args: Array<Any?>): Any? {
            val browser = args[0] as ManifestReaderAttribute
            val className = args[1] as String
            val i = flowState + 93
            flowIndex = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            if (browser.resumedFlag && browser.backgroundAllowed) {
                // Cleared before notifying, so the next resume sees the app as returning from
                // background even if the listener throws.
                browser.resumedFlag = false
                val indexOf = TextUtils.indexOf("", "", 0)
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                // The mask seeds the first key character in decryptString; it is built from
                // library calls at runtime.
                val mask = (56348 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar()
                val out = arrayOfNulls<Any>(1)
                decryptString(indexOf, mask, "", "\u0000\u0000\u0000\u0000", "", out)
                browser.logger.info((out[0] as String).intern(), className)
                // A listener Exception is logged as a warning and not rethrown.
                try {
                    browser.foregroundCallback.onBackgroundState()
                } catch (e: Exception) {
                    val errorOut = arrayOfNulls<Any>(1)
                    decryptBlocks(intArrayOf(), TextUtils.indexOf("", "", 0, 0) + 32, errorOut)
                    browser.logger.warn((errorOut[0] as String).intern(), e)
                }
                return null
            }
            // No report is made because background was already reported or is blocked; only the
            // activity name is logged.
            val out = arrayOfNulls<Any>(1)
            decryptBlocks(intArrayOf(), TextUtils.getOffsetBefore("", 0) + 19, out)
            browser.logger.info((out[0] as String).intern(), className)
            val i1 = flowState + 123
            flowIndex = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        // Decodes a block-encrypted string; the key schedule is transformed through reflected helpers.
        private fun decryptBlocks(data: IntArray, length: Int, out: Array<Any?>) {
            val state = BlockCipher()
            val block = CharArray(4)
            val result = CharArray(data.size shl 1)
            var keys = cipherKeys
            val cacheKey = 367309459
            // Passes every key through a one-int reflected helper, resolved once and cached under
            // cacheKey; the decoded array is used afterwards only for its size.
            if (keys != null) {
                val size = keys.size
                val decoded = IntArray(size)
                for (position in 0 until size) {
                    val value = keys[position]
                    val decodedValue: Int
                    try {
                        var method = ReflectionCache.methods[cacheKey]
                        if (method == null) {
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val mask = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                            val elapsed = SystemClock.elapsedRealtime()
                            val cls = ReflectionCache.loadClass(threadTime.compareTo(-1L) + 167, mask,
                                elapsed.compareTo(0L) + 18) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            methodName(8.toByte(), nameOut)
                            method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[cacheKey] = method
                        }
                        decodedValue = (method as Method).invoke(null, value) as Int
                    } catch (e: Throwable) {
                        // Rethrowing the cause unwraps the reflection wrapper so callers see the
                        // helper's own exception.
                        throw e.cause ?: e
                    }
                    decoded[position] = decodedValue
                }
                keys = decoded
            }
            val size = keys!!.size
            val subkeys = IntArray(size)
            // Decodes the keys a second time by the same cached helper; this copy becomes the
            // working subkeys.
            var sourceKeys = cipherKeys
            if (sourceKeys != null) {
                val sourceSize = sourceKeys.size
                val decoded = IntArray(sourceSize)
                var position = 0
                while (position < sourceSize) {
                    val value = sourceKeys[position]
                    val decodedValue: Int
                    try {
                        var method = ReflectionCache.methods[cacheKey]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0') + 169,
                                (TextUtils.indexOf("", '0') + 1).toChar(), TextUtils.getTrimmedLength("") + 19) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            methodName(8.toByte(), nameOut)
                            method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[cacheKey] = method
                        }
                        decodedValue = (method as Method).invoke(null, value) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[position] = decodedValue
                    position++
                    cipherState = (cipherIndex + 65) % 128
                }
                sourceKeys = decoded
            }
            // Copies exactly size entries, so both passes must produce arrays of the same length.
            System.arraycopy(sourceKeys, 0, subkeys, 0, size)
            state.index = 0
            // state.index is changed in the loop body only through the reflected calls that
            // receive state.
            while (state.index < data.size) {
                cipherIndex = (cipherState + 85) % 128
                // Each int is split into its high and low 16 bits as two chars, then the halves
                // are rejoined into left and right words.
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The subkeys are permuted before and after every block, so block order affects
                // the output.
                BlockCipher.permuteKeys(subkeys)
                var round = 0
                while (round < 16) {
                    state.left = state.left xor subkeys[round]
                    val mixed = BlockCipher.mix(state.left)
                    val next: Int
                    try {
                        var method = ReflectionCache.methods[637094822]
                        if (method == null) {
                            val classId = 513 - View.resolveSizeAndState(0, 0, 0)
                            val mask = ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 49674).toChar()
                            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                            val cls = ReflectionCache.loadClass(classId, mask, packed.compareTo(0L) + 20) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            methodName(7.toByte(), nameOut)
                            method = cls.getMethod(nameOut[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java)
                            ReflectionCache.methods[637094822] = method
                        }
                        // The round value comes from a reflected helper given the state and the
                        // mixed left word; it becomes the new right word while the old right moves
                        // left.
                        next = (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                    round++
                    cipherIndex = (cipherState + 7) % 128
                }
                // Undoes the last round's swap, then whitens with subkeys 16 and 17.
                val left = state.left
                state.left = state.right
                state.right = left
                state.right = state.right xor subkeys[16]
                state.left = state.left xor subkeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockCipher.permuteKeys(subkeys)
                // Output slots are twice the input index because each int yields two chars; e.g.
                // index 2 writes chars 4 to 7.
                result[state.index shl 1] = block[0]
                result[(state.index shl 1) + 1] = block[1]
                result[(state.index shl 1) + 2] = block[2]
                result[(state.index shl 1) + 3] = block[3]
                try {
                    var method = ReflectionCache.methods[-1607708574]
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val cls = ReflectionCache.loadClass(
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 971,
                            (11920 - Color.argb(0, 0, 0, 0)).toChar(),
                            19 - KeyEvent.getModifierMetaStateMask().toByte()) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        methodName(10.toByte(), nameOut)
                        method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-1607708574] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept.
            out[0] = String(result, 0, length)
        }

        // Decodes a string with a rolling key and substitution table updated through reflected helpers.
        private fun decryptString(offset: Int, mask: Char, data: String, table: String, key: String, out: Array<Any?>) {
            val keyChars = key.toCharArray()
            val tableChars = table.toCharArray()
            val i1 = cipherState + 61
            cipherIndex = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
            val dataChars = data.toCharArray()
            val state = DecodeState()
            val keyCopy = CharArray(keyChars.size)
            val tableCopy = CharArray(tableChars.size)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyChars.size)
            System.arraycopy(tableChars, 0, tableCopy, 0, tableChars.size)
            // mask is folded into the first key char and offset into the third table char before
            // any data is read.
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            tableCopy[2] = (tableCopy[2].code + offset.toChar().code).toChar()
            val decoded = CharArray(dataChars.size)
            state.index = 0
            cipherIndex = (cipherState + 63) % 128
            // For each char, two reflected helpers derive the indices first and second from state,
            // a third updates state from key and table values, and a fourth yields the char
            // written back into the table.
            while (state.index < dataChars.size) {
                val first: Int
                val second: Int
                try {
                    var method = ReflectionCache.methods[-2069634031]
                    if (method == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val cls = ReflectionCache.loadClass(
                            (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 1168,
                            (MotionEvent.axisFromString("") + 20569).toChar(),
                            KeyEvent.keyCodeFromString("") + 20) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        methodName(0.toByte(), nameOut)
                        method = cls.getMethod(nameOut[0] as String, Any::class.java)
                        ReflectionCache.methods[-2069634031] = method
                    }
                    first = (method as Method).invoke(null, state) as Int
                    var secondMethod = ReflectionCache.methods[1994579840]
                    if (secondMethod == null) {
                        val classId = KeyEvent.getModifierMetaStateMask().toByte() + 224
                        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val cls = ReflectionCache.loadClass(classId,
                            (packed.compareTo(0L) + 20427).toChar(), 20 - zoomTimeout.compareTo(0L)) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        methodName(50.toByte(), nameOut)
                        secondMethod = cls.getMethod(nameOut[0] as String, Any::class.java)
                        ReflectionCache.methods[1994579840] = secondMethod
                    }
                    second = (secondMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // keyValue cycles through the first four key chars; e.g. index 5 reads keyCopy[1].
                val keyValue = keyCopy[state.index % 4]
                val tableValue = tableCopy[first]
                try {
                    var method = ReflectionCache.methods[-1257556987]
                    if (method == null) {
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val cls = ReflectionCache.loadClass(zoomTimeout.compareTo(0L) + 1088,
                            (59736 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                            (ViewConfiguration.getTouchSlop() shr 8) + 20) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        methodName(52.toByte(), nameOut)
                        method = cls.getMethod(nameOut[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType)
                        ReflectionCache.methods[-1257556987] = method
                    }
                    (method as Method).invoke(null, state, keyValue.code * 32718, tableValue.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val secondKey = keyCopy[second]
                val secondTable = tableCopy[first]
                val swapped: Char
                try {
                    var method = ReflectionCache.methods[298658696]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(932 - (ViewConfiguration.getScrollBarSize() shr 8),
                            (-1 - Process.getGidForName("")).toChar(),
                            19 - (ViewConfiguration.getJumpTapTimeout() shr 16)) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        methodName(49.toByte(), nameOut)
                        method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType)
                        ReflectionCache.methods[298658696] = method
                    }
                    swapped = (method as Method).invoke(null, secondKey.code * 32718, secondTable.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Both copies are updated before the output char is computed, so each char depends
                // on all earlier ones.
                tableCopy[second] = swapped
                // The new key value written here is the one XORed with the data char just below.
                keyCopy[second] = state.value
                val position = state.index
                val dataChar = dataChars[state.index]
                val mixed = (keyCopy[second].code xor dataChar.code).toLong()
                val seed = keySeed
                val hashPart = (keyHash.toLong() xor 0x602424d04f3fda0cL).toInt()
                val charPart = (keyChar.code.toLong() xor 0x602424d04f3fda0cL).toInt().toChar()
                // The output char is the low 16 bits of that key and data XOR combined with the
                // seed, hash and char constants.
                decoded[position] = (hashPart.toLong()
                        xor (mixed xor (seed xor 0x602424d04f3fda0cL))
                        xor charPart.code.toLong()).toInt().toChar()
                // The only place in this loop where the index advances.
                state.index++
            }
            out[0] = String(decoded)
        }

        // Builds the one-character name of a reflected helper method.
        private fun methodName(shift: Byte, out: Array<Any?>) {
            // The mask with 0xff maps the signed byte to 0..255 before it becomes a char.
            val bytes = byteArrayOf((if (keyBytes == null) 118 - shift else 117 - shift).toByte())
            out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }
}
