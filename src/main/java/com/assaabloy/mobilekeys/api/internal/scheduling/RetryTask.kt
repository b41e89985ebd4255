/*
 * Runs a Callable on a scheduled executor and retries it until it reports success or a retry limit
 * is passed, completing this FutureTask with the final outcome. Each run calls the callable, logs
 * any exception, and on an unsuccessful result either reschedules itself with a growing delay or
 * gives up. Successful or final values are handed to a ResultNotifier on the same executor before
 * the future is completed. Log texts are built at run time by decodeString, and the logger is
 * looked up by reflection when the class loads, so the companion's init order must hold before any
 * run.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.codec.runtime.CharState
import java.lang.reflect.Method
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.ScheduledExecutorService

/**
 * Schedules itself again on executor instead of wrapping a new task, so the same future stays
 * pending across attempts and is completed only by set or setException.
 */
internal class RetryTask(
    private val executor: ScheduledExecutorService,
    private val callable: Callable<RetryTask.Result2>,
    private val policy: PoolConfig
) : FutureTask<RetryTask.Result2>(callable) {

    /**
     * Counts failed runs, and is compared against policy.maximumPoolSize after each increment.
     */
    private var attempts = 0

    /**
     * Next retry delay in policy.timeUnit; it starts at keepAliveTime and is multiplied by
     * corePoolSize after each reschedule.
     */
    private var delay: Int = policy.keepAliveTime

    /**
     * Outcome of one attempt; success decides between finishing and retrying, and value is what
     * gets dispatched to the notifier.
     */
    internal class Result2(val success: Boolean, val value: TransactionResult?)

    override fun run() {
        val step = branchCounter + 47
        branchToggle = step % 128
        val parity = step % 2
        /**
         * Starting from the shared unsuccessful result means an exception from the callable is
         * treated as a failed attempt and follows the retry path, with a null value.
         */
        var result: Result2? = emptyResult
        var failure: Exception? = null
        try {
            if (parity != 0) {
                result = callable.call()
            } else {
                result = callable.call()
                throw NullPointerException()
            }
        } catch (e: Exception) {
            failure = e
        }

        /**
         * A thrown exception is only logged here; whether the task retries or finishes depends on
         * the result below.
         */
        if (failure != null) {
            val keyRepeatTimeout = ViewConfiguration.getKeyRepeatTimeout()
            val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
            val rgb = Color.rgb(0, 0, 0)
            val message = arrayOfNulls<Any>(1)
            decodeString(
                31 - (keyRepeatTimeout shr 16), packedPositionGroup + 26,
                "",
                -16777031 - rgb, false, message
            )
            logger.warn((message[0] as String).intern(), failure)
        } else {
            branchCounter = (branchToggle + 125) % 128
        }

        /**
         * With maximumPoolSize 3, runs one to three fail and reschedule (attempts 1 to 3), and the
         * fourth failure makes attempts 4, which exceeds 3 and ends the task, so at most limit
         * plus one runs happen.
         */
        if (!result!!.success) {
            if (++attempts > policy.maximumPoolSize) {
                val pressedStateDuration = ViewConfiguration.getPressedStateDuration()
                val edgeSlop = ViewConfiguration.getEdgeSlop()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val message = arrayOfNulls<Any>(1)
                decodeString(
                    50 - (pressedStateDuration shr 16), 31 - (edgeSlop shr 16),
                    "",
                    (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 180, false, message
                )
                logger.warn((message[0] as String).intern(), policy.maximumPoolSize)
                // On the give-up path the value is still dispatched, and after an exception it is
                // null, so nothing is sent.
                dispatch(result.value)
                // The last exception, if any, becomes the future's failure so a caller of get sees
                // it; otherwise the unsuccessful result is returned normally.
                if (failure != null) setException(failure) else set(result)
                branchCounter = (branchToggle + 79) % 128
                return
            }
            val scrollBarSize = ViewConfiguration.getScrollBarSize()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration()
            val message = arrayOfNulls<Any>(1)
            decodeString(
                (scrollBarSize shr 8) + 55, 33 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                "",
                (scrollBarFadeDuration shr 16) + 183, false, message
            )
            logger.debug((message[0] as String).intern(), attempts)
            // The future is left incomplete here, since the next scheduled run will set it.
            scheduleNext()
            return
        }
        /**
         * Notification is queued before the future completes, but it runs asynchronously, so a
         * waiter on get may wake before the notifier has run.
         */
        dispatch(result.value)
        set(result)
    }

    /**
     * Null values are skipped, so failed attempts after an exception never reach the notifier.
     */
    private fun dispatch(result: TransactionResult?) {
        branchToggle = (branchCounter + 115) % 128
        if (result != null) {
            executor.execute(ResultNotifier(result))
            branchToggle = (branchCounter + 71) % 128
        }
    }

    private fun scheduleNext() {
        branchCounter = (branchToggle + 53) % 128
        // Scheduling happens before the multiply, so with keepAliveTime 100 and corePoolSize 2 the
        // retries wait 100, then 200, then 400 units.
        executor.schedule(this, delay.toLong(), policy.timeUnit)
        delay *= policy.corePoolSize
        val step = branchToggle + 19
        branchCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    companion object {
        /**
         * Byte deltas read by decodeMethodName; set by initNameBytes.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * Second argument passed to the reflected character transform for every char in
         * decodeString.
         */
        private var cipherKey = 0

        // Counters steering the parity checks in the decoder and the task methods
        private var decodeCounter = 0
        private var decodeToggle = 0
        private var branchCounter = 0
        private var branchToggle = 0

        /**
         * Resolved once in init through reflection, and shared by all tasks.
         */
        private val logger: Log4KeysLogger
        /**
         * Shared unsuccessful result with no value, used as the default before each call.
         */
        private val emptyResult: Result2

        init {
            // The name bytes and key must be set before anything in this block decodes a name or
            // message.
            initNameBytes()
            decodeCounter = 0
            decodeToggle = 1
            branchCounter = 0
            branchToggle = 1
            initCipherKey()
            logger = try {
                val args = arrayOf<Any?>(RetryTask::class.java)
                // Reflected methods are cached under fixed integer keys, so class resolution and
                // getMethod run only on the first lookup.
                var method: Any? = ReflectionCache.cache.get(-1993214679)
                if (method == null) {
                    val classOffset = TextUtils.getOffsetAfter("", 0) + 43
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    method = (ReflectionCache.resolveClass(
                        classOffset,
                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 759
                    ) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.cache.put(-1993214679, method)
                }
                (method as Method).invoke(null, *args) as Log4KeysLogger
            } catch (t: Throwable) {
                // Rethrowing the cause unwraps InvocationTargetException so the real failure from
                // the reflected call surfaces.
                throw t.cause ?: t
            }
            emptyResult = Result2(false, null)
            val step = branchToggle + 17
            branchCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        internal fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 204
        }

        internal fun initCipherKey() {
            cipherKey = -2108026105
        }

        // Decodes an obfuscated string and stores it in out[0]
        private fun decodeString(length: Int, rotation: Int, text: String?, offset: Int, reverse: Boolean, out: Array<Any?>) {
            // Builds a string of length chars from text: each char is shifted by offset, passed
            // with cipherKey through a reflected (int, int) method, then the whole array may be
            // rotated left and reversed before being stored in out[0].
            val step = decodeToggle + 93
            decodeCounter = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException()
            }
            val source = text?.toCharArray()
            val state = CharState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // Reads text by index, so text must be non-null and hold at least length chars.
                state.current = source!![state.index]
                chars[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val encoded = chars[position]
                val key = cipherKey
                // The reflected transform returns a boxed Char that replaces the shifted value at
                // the same position.
                val charValue = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = encoded.code
                    var method: Any? = ReflectionCache.cache.get(95367814)
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val cls = ReflectionCache.resolveClass(
                            20 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                            (17367 - View.MeasureSpec.getMode(0)).toChar(),
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 2018
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName((-1).toByte(), 1, 0.toShort(), nameOut)
                        method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(95367814, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                chars[position] = charValue
                // Nothing else in the loop advances state.index, so the reflected call on state
                // must move it forward for the loop to end.
                try {
                    var method: Any? = ReflectionCache.cache.get(1731284441)
                    if (method == null) {
                        val packedPositionType = ExpandableListView.getPackedPositionType(0L) + 20
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val cls = ReflectionCache.resolveClass(
                            packedPositionType,
                            (41181 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(),
                            2174 - KeyEvent.keyCodeFromString("")
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName((-1).toByte(), 0, 0.toShort(), nameOut)
                        method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(1731284441, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Rotates left by rotation, which must not exceed length: with length 5 and rotation
            // 2, "abcde" becomes "cdeab".
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
                decodeCounter = (decodeToggle + 41) % 128
            }
            // Reverses the array, again relying on the reflected call under the same cache key to
            // step state.index.
            if (reverse) {
                decodeToggle = (decodeCounter + 53) % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        // Shares cache key 1731284441 with the first loop, so the method resolved
                        // there is reused.
                        var method: Any? = ReflectionCache.cache.get(1731284441)
                        if (method == null) {
                            val cls = ReflectionCache.resolveClass(
                                TextUtils.indexOf("", "", 0, 0) + 20,
                                (41180 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                                TextUtils.getOffsetBefore("", 0) + 2174
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName((-1).toByte(), 0, 0.toShort(), nameOut)
                            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(1731284441, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                chars = reversed
            }
            out[0] = String(chars)
        }

        // Builds a reflected method name from nameBytes and stores it in out[0]
        private fun decodeMethodName(seed: Byte, variant: Int, size: Short, out: Array<Any?>) {
            // The output holds size * 2 + 1 bytes, so size 0 gives a single byte and returns
            // before nameBytes is read.
            val last = size.toInt() shl 1
            val bytes = nameBytes
            // The first byte depends only on variant, which lowers it by four per step.
            var value = 71 - (variant shl 2)
            var cursor = seed + 4
            val result = ByteArray(last + 1)
            var position: Int
            // Both branches start at position zero; only a null nameBytes adds last to the
            // starting value.
            if (bytes == null) {
                position = 0
                value += last
            } else {
                position = 0
            }
            while (true) {
                // Each later byte is the previous value plus the next delta from nameBytes, read
                // from index seed + 5 onward.
                result[position] = value.toByte()
                if (position == last) {
                    // Bytes are mapped to chars as unsigned values, so each byte yields one char
                    // in the range 0 to 255.
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                cursor++
                val delta = bytes!![cursor]
                position++
                value += delta
            }
        }
    }
}
