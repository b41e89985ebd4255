/*
 * Tracks whether the application's activities are in front and reports changes to a Listener. A
 * resume while the monitor is not marked as in the foreground calls onForeground. A pause with no
 * resume within 500 ms calls onBackground, through a Runnable posted to a main-looper Handler.
 * Lifecycle callbacks and the posted Runnable both run on the main thread, so isInForeground,
 * isPaused and pendingCheck are read and written on that thread. Log messages, the logger name and
 * the names of reflectively called helpers are built at run time by the decode routines in the
 * companion, which cache looked-up methods in ReflectionCache.
 */
package core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selbevia.origo.logger.OrigoLogger
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Watches the activities of the application and tells the [Listener] when the app
 * comes to the foreground and when it has stayed in the background after a pause.
 */
class AppForegroundMonitor(
    private val listener: Listener,
    private val context: Context,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Set by every resume and cleared only by the delayed check when it finds the app still
     * paused; its value before a resume decides whether that resume is reported as a return to the
     * foreground.
     */
    private var isInForeground = false
    /**
     * The background check currently queued on handler, kept so that a later pause or resume can
     * cancel it; it is not cleared after it runs, and removing a Runnable that already ran has no
     * effect.
     */
    private var pendingCheck: Runnable? = null
    /**
     * Starts true, is set by every pause and cleared by every resume; the delayed check reads it
     * to see whether a resume came in during the wait.
     */
    private var isPaused = true
    /**
     * Bound to the main looper, so the delayed check runs on the same thread as the lifecycle
     * callbacks and needs no locking against them.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val logger: Logger
    private val startedInBackground: Boolean

    init {
        // The logger name comes from decodeChars, which writes its result into the one-slot array;
        // intern returns the canonical instance of that String.
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val name = arrayOfNulls<Any>(1)
        decodeChars((ViewConfiguration.getDoubleTapTimeout() shr 16) + 1, charArrayOf(), name)
        logger = loggerFactory.getLogger((name[0] as String).intern())
        startedInBackground = !isInForeground
    }

    fun register() {
        // The flow counters live in the companion, so every instance shares them, and each update
        // takes a sum mod 128, keeping them in 0..127. From the initial flowCounterA of 0, step is
        // 111, flowCounterB becomes 111, and step is odd.
        val step = flowCounterA + 111
        flowCounterB = step % 128
        (context as Application).registerActivityLifecycleCallbacks(this)
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // isPaused is cleared first, so a delayed check that is already running or queued sees the
        // resume and does not report the background.
        isPaused = false
        // Captured before the flag is set, so it tells a switch between two activities apart from
        // a return to the foreground.
        val wasInForeground = isInForeground
        isInForeground = true

        // Cancelling the queued check here is what keeps a quick move from one activity to another
        // from being reported as a trip to the background.
        val pending = pendingCheck
        if (pending != null) {
            val step = flowCounterB + 43
            flowCounterA = step % 128
            handler.removeCallbacks(pending)
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Already in the foreground: only a log line with the activity name is written, and the
        // listener is not called.
        if (wasInForeground) {
            val message = arrayOfNulls<Any>(1)
            decodeString(
                (-84 - Drawable.resolveOpacity(0, 0)).toShort(),
                Drawable.resolveOpacity(0, 0) - 7,
                Color.blue(0).toByte(),
                -1284668969 - TextUtils.indexOf("", '0'),
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 442867071,
                message,
            )
            logger.info((message[0] as String).intern(), activity.localClassName)
            val next = flowCounterB + 39
            flowCounterA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return
        }

        val step = flowCounterB + 21
        flowCounterA = step % 128
        // These platform values only feed the arguments of decodeString, which produces the
        // message text for the log call below.
        val maxVolume = AudioTrack.getMaxVolume()
        val cellDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val message = arrayOfNulls<Any>(1)
        decodeString(
            ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 69).toShort(),
            (Process.myTid() shr 22) - 8,
            (TextUtils.lastIndexOf("", '0', 0) + 1).toByte(),
            -1284668968 - (if (cellDegrees > 0.0) 1 else if (cellDegrees == 0.0) 0 else -1),
            -442867088 - View.MeasureSpec.getMode(0),
            message,
        )
        // The transition is logged before the listener runs, with the activity's local class name
        // as the log argument.
        logger.info((message[0] as String).intern(), activity.localClassName)
        // An Exception thrown by onForeground is caught and logged as a warning, so it does not
        // leave the lifecycle callback; isInForeground stays true either way.
        try {
            listener.onForeground()
        } catch (exception: Exception) {
            val errorMessage = arrayOfNulls<Any>(1)
            decodeString(
                ((ViewConfiguration.getWindowTouchSlop() shr 8) + 98).toShort(),
                6 - TextUtils.indexOf("", "", 0, 0),
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toByte(),
                ViewConfiguration.getZoomControlsTimeout().sign - 1284669016,
                ViewConfiguration.getZoomControlsTimeout().sign - 442867120,
                errorMessage,
            )
            logger.warn((errorMessage[0] as String).intern(), exception)
        }
    }

    /**
     * Each pause replaces any earlier queued check, so within a burst of pauses only the last one
     * is tested after its own 500 ms.
     */
    override fun onActivityPaused(activity: Activity) {
        // The name is read now and captured by the Runnable, which passes it on to the log line
        // written when the check runs.
        val localClassName: String = activity.localClassName
        isPaused = true

        // Removing the old check before posting the new one keeps at most one check from this
        // monitor queued at a time.
        val pending = pendingCheck
        if (pending != null) {
            flowCounterA = (flowCounterB + 119) % 128
            handler.removeCallbacks(pending)
        }

        // Decide a little later whether the app really went to the background.
        val check = Runnable { onPauseTimeout(this, localClassName) }
        pendingCheck = check
        // Example: a pause at time t followed by a resume at t+200 ms cancels this check; with no
        // resume by t+500 ms, onPauseTimeout runs and the app is reported as in the background.
        handler.postDelayed(check, 500L)
        val step = flowCounterA + 111
        flowCounterB = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    /**
     * Stop, start, create and destroy only update the shared flow counters; foreground state is
     * decided by resume and pause alone.
     */
    override fun onActivityStopped(activity: Activity) {
        val step = flowCounterA + 125
        flowCounterB = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val step = flowCounterB + 115
        flowCounterA = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val next = flowCounterA + 13
        flowCounterB = next % 128
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        // The activity and bundle sit at indexes 1 and 2, the layout saveState reads; keyC here is
        // this object's identity hash code.
        dispatch(arrayOf(this, activity, bundle), -544899024, 544899025, System.identityHashCode(this))
    }

    override fun onActivityDestroyed(activity: Activity) {
        val step = flowCounterB + 35
        flowCounterA = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        val step = flowCounterA + 61
        flowCounterB = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    /**
     * Both callbacks are invoked on the main thread when reached through the lifecycle callbacks
     * and the posted check, and any Exception they throw is caught and logged by the monitor.
     */
    interface Listener {
        fun onBackground()

        fun onForeground()
    }

    companion object {
        /**
         * XORed with table entries and with the keys in decodeString; every use narrows the result
         * to Int, Short or Byte.
         */
        private const val XOR_MASK = 0xa1997c2a2ae6874L
        private const val NAME_SEED = 99
        /**
         * Read by decodeString only when byteTable is null, and then dereferenced with !!, so that
         * path needs it set.
         */
        private var shortTable: ShortArray? = null
        private val nameData = byteArrayOf()
        /**
         * Counters stepped by the decode loops; like the flow counters they are shared by all
         * calls and kept in 0..127 by mod 128.
         */
        private var cipherCounterA = 0
        private var cipherCounterB = 1
        private var flowCounterA = 0
        private var flowCounterB = 1
        private val charKey = 5678425866601758966L
        private val indexKey = -1194592805
        private val charStepKey = -298051881
        private var byteTable: ByteArray? = byteArrayOf()
        private val lengthKey = -1565628306

        /**
         * Routes to the delayed background check or to the save-state handler,
         * depending on the three keys.
         */
        @JvmStatic
        fun dispatch(arguments: Array<Any?>, keyA: Int, keyB: Int, keyC: Int): Any? {
            // The two handlers expect different arrays: checkBackground casts index 0 to the
            // monitor and index 1 to a String, while saveState casts index 1 to an Activity and
            // index 2 to a Bundle. Each caller's keys therefore have to select the branch that
            // matches its array, or the casts throw ClassCastException.
            val notA = keyA.inv()
            val notB = keyB.inv()
            return if (keyA * -947 + keyB * 949 + ((notB or keyC).inv() or notA) * -948 +
                (keyC.inv() or (notA or notB)).inv() * -948 + (keyA or notB) * 948 != 1
            ) {
                checkBackground(arguments)
            } else {
                saveState(arguments)
            }
        }

        /**
         * Reached through onPauseTimeout once a pause has gone 500 ms without being cancelled by a
         * resume.
         */
        private fun checkBackground(values: Array<Any?>): Any? {
            val instance = values[0] as AppForegroundMonitor
            val activityName = values[1] as String
            val step = flowCounterB + 109
            flowCounterA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }

            // Both flags must hold: a resume during the wait clears isPaused, and an app never
            // resumed is not in the foreground, so in either case no background event is sent.
            if (instance.isInForeground && instance.isPaused) {
                flowCounterA = (flowCounterB + 109) % 128
                // Cleared before the listener is called, so the next resume counts as a return to
                // the foreground even if onBackground throws.
                instance.isInForeground = false
                val message = arrayOfNulls<Any>(1)
                decodeChars(ViewConfiguration.getGlobalActionKeyTimeout().sign, charArrayOf(), message)
                instance.logger.info((message[0] as String).intern(), activityName)
                // An Exception from onBackground is logged as a warning and not rethrown, as on
                // the foreground path.
                try {
                    instance.listener.onBackground()
                } catch (exception: Exception) {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val errorMessage = arrayOfNulls<Any>(1)
                    decodeString(
                        ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 98).toShort(),
                        6 - TextUtils.indexOf("", "", 0, 0),
                        TextUtils.indexOf("", "", 0).toByte(),
                        Color.rgb(0, 0, 0) - 1267891799,
                        (Process.myPid() shr 22) - 442867119,
                        errorMessage,
                    )
                    instance.logger.warn((errorMessage[0] as String).intern(), exception)
                }
                return null
            }

            // Reached when the app was resumed again during the wait or was never in the
            // foreground; only a log line with the activity name is written.
            val message = arrayOfNulls<Any>(1)
            decodeChars((ViewConfiguration.getFadingEdgeLength() shr 16) + 1, charArrayOf(), message)
            instance.logger.info((message[0] as String).intern(), activityName)
            val next = flowCounterA + 47
            flowCounterB = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }

        private fun saveState(values: Array<Any?>): Any? {
            // The activity and bundle are read but nothing is written to the bundle; the only
            // lasting effect is on the shared flow counters.
            val activity = values[1] as Activity
            val bundle = values[2] as Bundle
            val step = flowCounterB + 71
            flowCounterA = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            val next = flowCounterB + 57
            flowCounterA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun checkAfterPause(instance: AppForegroundMonitor, activityName: String) {
            dispatch(arrayOf(instance, activityName), 677891436, -677891436, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun onPauseTimeout(instance: AppForegroundMonitor, activityName: String) {
            // Target of the Runnable posted in onActivityPaused; the arguments array holds the
            // monitor at index 0 and the activity name at index 1, the layout checkBackground
            // reads.
            flowCounterA = (flowCounterB + 21) % 128
            dispatch(arrayOf(instance, activityName), 677891436, -677891436, System.currentTimeMillis().toInt())
            val next = flowCounterA + 93
            flowCounterB = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        /** Decodes an encrypted char sequence into out[0]. */
        private fun decodeChars(seed: Int, input: CharArray, out: Array<Any?>) {
            // The result comes back in out[0] rather than as a return value, so each caller passes
            // a fresh one-slot array and casts that slot to String.
            val cursor = CharCursor()
            // prepare builds the working array from the key, the input and the seed; the loop
            // starts at index 4, and the final String leaves out the first four chars, which are
            // only read through chars[position % 4] while the rest are rewritten.
            val chars = CharCursor.prepare(charKey xor 0x3b32830517ec9b9bL, input, seed)
            cursor.position = 4
            while (cursor.position < chars.size) {
                cipherCounterB = (cipherCounterA + 95) % 128
                cursor.previous = cursor.position - 4
                val position = cursor.position
                val mixed = (chars[cursor.position].code xor chars[cursor.position % 4].code).toLong()
                val previous = cursor.previous.toLong()
                val key = charKey
                try {
                    // Each Method is cached in ReflectionCache under a fixed key, so the class
                    // load and name decode run only while that slot is empty; later passes reuse
                    // the cached Method.
                    var charMethod = ReflectionCache.cache[692344195]
                    if (charMethod == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val type = ReflectionCache.loadClass(
                            Color.green(0),
                            22 - elapsedRealtime.sign,
                            (elapsedCpuTime.sign - 1).toChar(),
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 7, 0, name)
                        charMethod = type.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                        )
                        ReflectionCache.cache[692344195] = charMethod
                    }
                    // Each char is replaced by the reflective result computed from three values:
                    // the current char XORed with one of the first four, the index four places
                    // back, and charKey.
                    chars[position] = (charMethod as Method).invoke(null, mixed, previous, key) as Char

                    var stepMethod = ReflectionCache.cache[506099884]
                    if (stepMethod == null) {
                        val type = ReflectionCache.loadClass(
                            21 - Drawable.resolveOpacity(0, 0),
                            (ViewConfiguration.getTapTimeout() shr 16) + 11,
                            ((ViewConfiguration.getWindowTouchSlop() shr 8) + 5397).toChar(),
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 6, 0, name)
                        stepMethod = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache[506099884] = stepMethod
                    }
                    (stepMethod as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    // Method.invoke wraps an exception thrown by the target in
                    // InvocationTargetException; rethrowing the cause surfaces the original
                    // exception, and a Throwable with no cause is rethrown unchanged.
                    throw e.cause ?: e
                }
                cipherCounterB = (cipherCounterA + 27) % 128
            }
            out[0] = String(chars, 4, chars.size - 4)
        }

        /** Decodes an encrypted string from the byte or short table into out[0]. */
        private fun decodeString(
            charOffset: Short,
            lengthSeed: Int,
            charMask: Byte,
            charSeed: Int,
            indexSeed: Int,
            out: Array<Any?>,
        ) {
            // The result comes back in out[0]. The length is first obtained from a reflective call
            // on lengthSeed and lengthKey; a result of -1 switches to reading it from a table
            // instead.
            val state = DecodeState()
            val builder = StringBuilder()
            val lengthKeyValue = lengthKey
            var length: Int
            try {
                var lengthMethod = ReflectionCache.cache[816294651]
                if (lengthMethod == null) {
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val type = ReflectionCache.loadClass(
                        Process.myTid() shr 22,
                        21 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 1, 0, name)
                    lengthMethod = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[816294651] = lengthMethod
                }
                length = (lengthMethod as Method).invoke(null, lengthSeed, lengthKeyValue) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // escaped is 1 only when the length came back as -1, so the table branch below runs
            // only in that case, and the same flag later adds one to the start index.
            val escaped = if (length == -1) 1 else 0
            if ((escaped xor 1) == 0) {
                var step = cipherCounterA
                cipherCounterB = (step + 57) % 128
                // When byteTable is set, each of its bytes is passed through a reflectively loaded
                // method into a fresh array; the stored byteTable itself is left unchanged.
                var table = byteTable
                if (table != null) {
                    step += 107
                    cipherCounterB = step % 128
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (i in 0 until size) {
                        val source = table[i]
                        try {
                            var byteMethod = ReflectionCache.cache[-1578230901]
                            if (byteMethod == null) {
                                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                                val type = ReflectionCache.loadClass(
                                    TextUtils.indexOf("", '0') + 1,
                                    21 - View.MeasureSpec.getMode(0),
                                    packedPosition.sign.toChar(),
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0, name)
                                byteMethod = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.cache[-1578230901] = byteMethod
                            }
                            decoded[i] = (byteMethod as Method).invoke(null, source.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    table = decoded
                }
                // The length is read from byteTable at an index obtained reflectively, or from
                // shortTable when byteTable is null. The entry is unmasked with XOR_MASK and the
                // unmasked lengthKey is added, then the sum is narrowed to Byte or Short, so it
                // wraps instead of growing past that range.
                if (table != null) {
                    val staticTable = byteTable
                    val indexKeyValue = indexKey
                    val index: Int
                    try {
                        // This lookup shares cache key 816294651 with the length lookup above, so
                        // once either has run, the other reuses that Method.
                        var indexMethod = ReflectionCache.cache[816294651]
                        if (indexMethod == null) {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val type = ReflectionCache.loadClass(
                                TextUtils.lastIndexOf("", '0', 0, 0) + 1,
                                69 - AndroidCharacter.getMirror('0').code,
                                (1 - elapsedCpuTime.sign).toChar(),
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 1, 0, name)
                            indexMethod = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache[816294651] = indexMethod
                        }
                        index = (indexMethod as Method).invoke(null, indexSeed, indexKeyValue) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    length = ((staticTable!![index].toLong() xor XOR_MASK).toInt().toByte() +
                        (lengthKey.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                } else {
                    length = ((shortTable!![indexSeed + (indexKey.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK)
                        .toInt().toShort() + (lengthKey.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                }
            }

            // A length of zero or less skips all decoding, and out[0] receives an empty string.
            if (length > 0) {
                val step = cipherCounterA + 93
                cipherCounterB = step % 128
                // The start index depends on the parity of the cipher counter sum, and escaped
                // adds one when the length came from a table.
                val base = if (step % 2 == 0) {
                    (indexSeed shr length) - 2 - (indexKey.toLong() and XOR_MASK).toInt()
                } else {
                    indexSeed + length - 2 + (indexKey.toLong() xor XOR_MASK).toInt()
                }
                state.index = base + (if (escaped == 0) 0 else 1)
                val stepKey = charStepKey
                val target: Any?
                try {
                    var charMethod = ReflectionCache.cache[-726258999]
                    if (charMethod == null) {
                        val type = ReflectionCache.loadClass(
                            21 - Drawable.resolveOpacity(0, 0),
                            11 - (Process.myTid() shr 22),
                            (TextUtils.getOffsetBefore("", 0) + 5397).toChar(),
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 3, 0, name)
                        charMethod = type.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                        )
                        ReflectionCache.cache[-726258999] = charMethod
                    }
                    // The call receives state and builder, and its result is cast to StringBuilder
                    // before state.current is appended, so it has to return a StringBuilder and
                    // leave the first char in state.current.
                    target = (charMethod as Method).invoke(null, state, charSeed, stepKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(state.current)
                state.previous = state.current

                // This copy only decides useBytes: the loop below reads byteTable directly and
                // unmasks each entry itself, so useBytes is 1 exactly when byteTable is non-null.
                var table = byteTable
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (i in 0 until size) {
                        decoded[i] = (table[i].toLong() xor XOR_MASK).toInt().toByte()
                    }
                    table = decoded
                }
                val useBytes = if (table != null) 1 else 0

                state.step = 1
                // Each later char is the previous char plus the offset table value XORed with
                // charMask, so the text is difference-coded and has to be built strictly in order.
                while (state.step < length) {
                    val next = cipherCounterB + 87
                    var counter = next % 128
                    cipherCounterA = counter
                    if (next % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    // The table is walked backwards from state.index, one entry per char, until
                    // length chars exist; shortTable is read when byteTable is null and byteTable
                    // otherwise.
                    if (useBytes == 0) {
                        val value = (shortTable!![state.index--].toLong() xor XOR_MASK).toInt().toShort()
                        state.current = (state.previous.code +
                            ((value + charOffset).toShort().toInt() xor charMask.toInt())).toChar()
                    } else {
                        counter += 125
                        cipherCounterB = counter % 128
                        val value = (byteTable!![state.index--].toLong() xor XOR_MASK).toInt().toByte()
                        state.current = (state.previous.code +
                            ((value + charOffset).toByte().toInt() xor charMask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.step++
                }
            }
            // out[0] receives whatever the builder holds, which is empty when the length was not
            // positive.
            out[0] = builder.toString()
        }

        /** Builds a method name from [nameData] into out[0]. */
        private fun decodeName(lengthSeed: Int, valueSeed: Int, indexSeed: Int, out: Array<Any?>) {
            // Every call site passes 0 for lengthSeed, which makes length 1, so the loop stores
            // valueSeed + 113 as the single byte and returns before reading nameData; each name it
            // builds is one ISO-8859-1 character. A positive lengthSeed would make length
            // negative, and ByteArray would throw NegativeArraySizeException.
            var value = valueSeed + 113
            val data = nameData
            var index = 4 - indexSeed * 3
            val length = 1 - lengthSeed * 4
            val bytes = ByteArray(length)
            var count = 0
            if (data == null) {
                value = length + value
                index++
            }
            while (true) {
                bytes[count] = value.toByte()
                if (++count == length) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // For longer names each further byte is the previous one plus the next entry of
                // nameData, read forward from index 4 - indexSeed * 3.
                value += data[index]
                index++
            }
        }
    }
}
