/*
 * Receives messages from a paired wearable and, when one arrives on the open-request path recorded
 * in onCreate, turns it into a local in-app broadcast. Every log message, the logger name and the
 * broadcast action are produced at run time by the companion's decode routine. That routine takes
 * an offset, a length and a rotation computed from platform values, maps each char through a
 * reflected method found via ReflectionCache, then rotates and optionally reverses the result. The
 * companion also holds shared counters that each method steps modulo 128. onCreate must set
 * openRequestPath before any incoming message can match it.
 */
package com.assaabloy.lorvotor.android.shared.extensions.wear

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.selbevia.origo.logger.OrigoLogger
import java.lang.reflect.Method
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastSender
import support.DecodeState
import support.ReflectionCache

class WearListenerService : WearableListenerService() {

    /**
     * Its only public constructor takes a Byte it ignores and delegates to the private no-argument
     * one; the companion initializer builds one instance and discards it.
     */
    class StaticToken private constructor() {
        constructor(value: Byte) : this()
    }

    /**
     * Set in onCreate; onMessageReceived compares each incoming event path against it to decide
     * whether to broadcast.
     */
    private var openRequestPath: String? = null

    /**
     * Assigned once in init with a logger whose name comes from decode; the companion initializer
     * runs when the class loads, before any instance init, so decoderKey is already set here.
     */
    private val logger: Logger

    init {
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        // The decode offset, length and rotation are computed from platform values rather than
        // written as constants, and decode produces exactly length chars, so these expressions fix
        // the length of the logger name.
        val offset = ((Process.getThreadPriority(0) + 20) shr 6) + 220
        val length = 32 - (ViewConfiguration.getScrollBarSize() shr 8)
        val rotation = KeyEvent.keyCodeFromString("") + 13
        val chars = charArrayOf()
        val out = arrayOfNulls<Any>(1)
        decode(true, offset, length, rotation, chars, out)
        // decode writes its result into out[0]; the cast to String relies on that, and intern
        // returns the pooled instance.
        logger = loggerFactory.getLogger((out[0] as String).intern())
    }

    override fun onCreate() {
        val unusedModulo = 2 % 2
        // Each step adds a fixed amount to one shared counter and stores it modulo 128 in the
        // other, keeping both in 0..127; for example, if flowCounterA is 0, flowCounterB becomes
        // 79.
        val step = flowCounterA + 79
        flowCounterB = step % 128
        val parity = step % 2
        super.onCreate()

        val complexToFloat = TypedValue.complexToFloat(0)
        val offset = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 219
        // Length and rotation both come from the application's targetSdkVersion, read through
        // ActivityThread.currentApplication by reflection, so length is always 5 more than
        // rotation and both shift if the target SDK changes.
        val length = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 24
        val rotation = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 29
        val chars = charArrayOf()
        val out = arrayOfNulls<Any>(1)
        decode(false, offset, length, rotation, chars, out)
        logger.debug((out[0] as String).intern())

        openRequestPath = "/china-reader-open-request"

        val nextStep = flowCounterB + 69
        flowCounterA = nextStep % 128
        val nextParity = nextStep % 2
    }

    override fun onDestroy() {
        val unusedModulo = 2 % 2
        val step = flowCounterB + 43
        flowCounterA = step % 128
        val parity = step % 2
        // The offset is the code point at index 3 of the package name plus 179, so a different
        // package name changes the decoded text; codePointAt throws if the name has fewer than
        // four chars.
        val offset = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.packageName.codePointAt(3) + 179
        val length = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 23
        val rotation = 3 - TextUtils.indexOf("", "", 0, 0)
        val chars = charArrayOf()
        val out = arrayOfNulls<Any>(1)
        decode(true, offset, length, rotation, chars, out)
        logger.debug((out[0] as String).intern())
        super.onDestroy()
        val nextStep = flowCounterA + 111
        flowCounterB = nextStep % 128
        val nextParity = nextStep % 2
    }

    override fun onMessageReceived(event: MessageEvent) {
        val unusedModulo = 2 % 2
        val step = flowCounterA + 29
        flowCounterB = step % 128
        val parity = step % 2
        // requestId and path are read once and passed as arguments to the decoded format string,
        // so the log line carries both values of this event.
        val requestId = event.requestId
        val path = event.path
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext
        // The length is always 4 plus 42, that is 46: substring(0, 4) yields four chars, or throws
        // if the resource string is shorter.
        val length = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.resources.getString(2132083376).substring(0, 4)
            .length + 42
        // Rotation is the package name length plus 3; decode needs it to be at most 46, the
        // length, or its array copies throw.
        val rotation = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.packageName.length + 3
        val chars = charArrayOf()
        val out = arrayOfNulls<Any>(1)
        decode(true, 217, length, rotation, chars, out)
        logger.debug((out[0] as String).intern(), requestId, path)
        if (event.path == openRequestPath) {
            // LocalBroadcastManager, aliased here as BroadcastSender, delivers only to receivers
            // registered in this same process.
            val sender = BroadcastSender.getInstance(applicationContext)
            val actionOffset = (ViewConfiguration.getWindowTouchSlop() shr 8) + 234
            val actionLength = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 10
            val actionRotation = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.codePointAt(18) - 88
            val actionChars = charArrayOf()
            val actionOut = arrayOfNulls<Any>(1)
            // The action is decoded only when the path matches, and the Intent carries no extras,
            // so receivers learn only that an open request arrived.
            decode(true, actionOffset, actionLength, actionRotation, actionChars, actionOut)
            val action = (actionOut[0] as String).intern()
            sender.sendBroadcast(Intent(action))
            val nextStep = flowCounterA + 125
            flowCounterB = nextStep % 128
            val nextParity = nextStep % 2
        }
    }

    companion object {
        /**
         * Set to a fixed value by initDecoderKey from the companion initializer, and passed as the
         * second argument to the first reflected per-char method in decode.
         */
        private var decoderKey = 0
        private val nameData = byteArrayOf()
        private const val nameSeed = 225
        /**
         * decodeCounterA and decodeCounterB are stepped only inside decode, flowCounterA and
         * flowCounterB only outside it; all four are shared by every instance.
         */
        private var decodeCounterA = 0
        private var decodeCounterB = 1
        private var flowCounterA = 0
        private var flowCounterB = 1

        /**
         * Runs once when the class is first loaded, so decoderKey is set before the first decode
         * call from any instance.
         */
        init {
            initDecoderKey()
            TextUtils.indexOf("", "", 0)
            ViewConfiguration.getFadingEdgeLength()
            MotionEvent.axisFromString("")
            StaticToken(0.toByte())
            // With flowCounterA at its initial 0, step is 77, which is odd, so the throwing branch
            // is not taken and flowCounterB becomes 77.
            val step = flowCounterA + 77
            flowCounterB = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        internal fun initDecoderKey() {
            decoderKey = 620402358
        }

        // Decodes a string: shifts and transforms each char through reflected helpers,
        // then optionally rotates and reverses the result.
        private fun decode(reverse: Boolean, offset: Int, length: Int, rotation: Int, chars: CharArray, out: Array<Any?>) {
            val unusedModulo = 2 % 2
            val state = DecodeState()
            var decoded = CharArray(length)
            state.index = 0
            val step = decodeCounterB + 87
            decodeCounterA = step % 128
            val parity = step % 2
            // The loop body never increments state.index itself; it advances only through the
            // second reflected call, which receives state as both arguments.
            while (state.index < length) {
                val loopStep = decodeCounterA + 85
                decodeCounterB = loopStep % 128
                val loopParity = loopStep % 2
                state.current = chars[state.index]
                // First stage: each char becomes the input char's code plus offset, so offset 217
                // and code 10 give code 227; the reflected method then replaces it.
                decoded[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val value = decoded[position]
                val key = decoderKey
                // The second stage calls a static (Int, Int) method returning Char with the
                // shifted code and decoderKey; its result overwrites the shifted char at the same
                // position.
                val charValue = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = value.code
                    // Methods are cached by integer key, so class loading and name building happen
                    // only on the first call with each key, and later calls reuse the cached
                    // Method.
                    var method = ReflectionCache.methodCache.get(980763438)
                    if (method == null) {
                        val classOffset = TextUtils.getOffsetAfter("", 0) + 21
                        val maxVolume = AudioTrack.getMaxVolume()
                        val type = ReflectionCache.loadClass(
                            classOffset,
                            12 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                            (5397 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                        ) as Class<*>
                        // nameSeed 225 and 7 is 1, so decodeName gets seed 1 with start and length
                        // 0.
                        val seed = (nameSeed and 7).toByte()
                        val next = (seed - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toInt(), next.toShort(), next.toShort(), name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(980763438, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException; rethrowing the cause surfaces the original
                    // exception, while lookup failures without a cause are rethrown as they are.
                    throw e.cause ?: e
                }
                decoded[position] = charValue
                try {
                    val args = arrayOf<Any?>(state, state)
                    // This call and the one in the reverse loop share key -953366518, so whichever
                    // runs first loads the method and the other reuses it.
                    var method = ReflectionCache.methodCache.get(-953366518)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.getTrimmedLength(""),
                            21 - (ViewConfiguration.getScrollBarSize() shr 8),
                            Color.green(0).toChar()
                        ) as Class<*>
                        val seed = 0.toByte()
                        val next = seed
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toInt(), next.toShort(), next.toShort(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-953366518, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // A left rotation: with length 5 and rotation 2, positions 2..4 move to 0..2 and
            // positions 0..1 move to 3..4, turning abcde into cdeab; zero or negative skips it,
            // and a rotation above length makes arraycopy throw.
            if (rotation > 0) {
                state.rotation = rotation
                // The copy is needed because both arraycopy calls must read the unrotated order
                // while they overwrite decoded.
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                System.arraycopy(copy, 0, decoded, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, decoded, 0, length - state.rotation)
            }
            // Reversal runs after rotation, so the two steps apply in that order; here too only
            // the reflected call on state moves index forward.
            if (reverse) {
                val reverseStep = decodeCounterA + 31
                decodeCounterB = reverseStep % 128
                val reverseParity = reverseStep % 2
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val loopStep = decodeCounterA + 95
                    decodeCounterB = loopStep % 128
                    val loopParity = loopStep % 2
                    // Fills reversed from the end of decoded: index 0 takes position length - 1,
                    // and the last index takes position 0.
                    reversed[state.index] = decoded[length - state.index - 1]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.methodCache.get(-953366518)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                ViewConfiguration.getScrollBarSize() shr 8,
                                21 - TextUtils.getOffsetBefore("", 0),
                                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                            ) as Class<*>
                            val seed = 0.toByte()
                            val next = seed
                            val name = arrayOfNulls<Any>(1)
                            decodeName(seed.toInt(), next.toShort(), next.toShort(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-953366518, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                decoded = reversed
            }
            // The result leaves through out[0] rather than a return value; every caller casts it
            // to String.
            out[0] = String(decoded)
        }

        // Builds a reflected method name from nameData.
        private fun decodeName(seed: Int, start: Short, length: Short, out: Array<Any?>) {
            // index starts at start * 4 + 4 and value at seed * 56 + 65; each byte after the first
            // is the previous value minus the next nameData byte.
            var index = start * 4 + 4
            val count = length * 3
            val source = nameData
            var value = seed * 56 + 65
            // The buffer holds 1 - count bytes and the loop stops when position reaches last,
            // which is -count; with length 0 both are 0, so one byte holding the first value is
            // written and the method returns.
            val bytes = ByteArray(1 - count)
            val last = 0 - count
            var position = -1
            if (source == null) {
                value = index + -last
                index++
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    // Each byte is masked with 0xff before becoming a char, so bytes above 127 map
                    // to chars 128..255 instead of negative codes.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                value += -source[index]
                index++
            }
        }
    }
}
