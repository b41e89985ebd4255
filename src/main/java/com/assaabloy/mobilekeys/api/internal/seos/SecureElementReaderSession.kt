/*
 * Wraps a secure element connection as a reader session. Construction selects the applet by aid,
 * process forwards APDU commands over the connection, and close releases it. The session counts as
 * open only while the isOpen flag and the connection's own open state both hold, and each process
 * call checks both through logAndFail first. Log and exception messages are built at run time by
 * decode, which loads its per-character methods by reflection and keeps them in ReflectionCache.
 * The companion's static initializer sets charKey and nameBytes and resolves the logger on first
 * use of the class.
 */
package com.assaabloy.mobilekeys.api.internal.seos

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection
import com.assaabloy.mobilekeys.api.session.ReaderSession
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.ApduResult
import com.assaabloy.seos.access.apdu.StatusWord
import com.decoding.state.CharState
import java.io.IOException
import java.lang.reflect.Method

/** @suppress */
internal class SecureElementReaderSession @Throws(IOException::class) constructor(
    connection: SecureElementConnection,
    aid: ByteArray?,
    needsPriority: Boolean
) : ReaderSession {

    /**
     * Owned by the session: close closes it, and isSessionOpen also asks it whether it is still
     * open.
     */
    private val con: SecureElementConnection = connection
    /**
     * Set only after select returns and cleared by close; nothing sets it back to true, so a
     * closed session cannot be reopened.
     */
    private var isOpen = false

    init {
        // If select throws, construction fails and no session object is returned, so isOpen never
        // becomes true for an unselected connection.
        con.select(aid, needsPriority)
        isOpen = true
    }

    override fun process(command: ApduCommand): ApduResult {
        // Throws IllegalStateException when the session or its connection is closed, before
        // anything is sent.
        logAndFail()

        // Any failure from send, including IOException, is logged and turned into a result
        // carrying StatusWord.UNKNOWN, so callers get a status word instead of an exception.
        try {
            return this.con.send(command)
        } catch (e: Exception) {
            // The decode arguments are computed from platform values at run time, and out receives
            // the built message as its only element.
            val jumpTapTimeout = ViewConfiguration.getJumpTapTimeout()
            val threadPriority = android.os.Process.getThreadPriority(0)
            val minVolume = AudioTrack.getMinVolume()
            val out = arrayOfNulls<Any>(1)
            decode(
                (jumpTapTimeout shr 16) + 30, ((threadPriority + 20) shr 6) + 21,
                "",
                231 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1), true, out
            )
            // The caught exception is passed to the logger along with the message.
            logger.warn((out[0] as String).intern(), e)
            return ApduResult(StatusWord.UNKNOWN.toBytes())
        }
    }

    /**
     * A second call returns at once, and the connection is closed only if it still reports itself
     * open.
     */
    override fun close() {
        if (!this.isOpen) return
        if (this.con.isConnectionOpen()) this.con.close()
        isOpen = false
    }

    override fun isSessionOpen(): Boolean {
        // A connection closed elsewhere makes the session report closed even while isOpen is still
        // true.
        return this.isOpen && this.con.isConnectionOpen()
    }

    // Returns when the session is open; otherwise logs a warning and throws.
    private fun logAndFail() {
        if (this.isSessionOpen()) {
            return
        }
        // A warning is logged first, then a second, separately built message becomes the exception
        // text.
        val complexToFloat = TypedValue.complexToFloat(0)
        val tapTimeout = ViewConfiguration.getTapTimeout()
        val absoluteGravity = Gravity.getAbsoluteGravity(0, 0)
        val warning = arrayOfNulls<Any>(1)
        decode(
            83 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1), (tapTimeout shr 16) + 52,
            "",
            absoluteGravity + 235, true, warning
        )
        logger.warn((warning[0] as String).intern())
        val rgb = Color.rgb(0, 0, 0)
        val maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity()
        val tapTimeoutAgain = ViewConfiguration.getTapTimeout()
        val message = arrayOfNulls<Any>(1)
        decode(
            rgb + 16777234, 10 - (maximumFlingVelocity shr 16),
            "",
            (tapTimeoutAgain shr 16) + 233, false, message
        )
        throw IllegalStateException((message[0] as String).intern())
    }

    companion object {

        /**
         * Source bytes read by decodeName when it builds names longer than one character.
         */
        private var nameBytes: ByteArray? = null
        private var nameKey = 0
        /**
         * Passed as the second integer argument to the reflected character transform in decode.
         */
        private var charKey = 0

        private val logger: Log4KeysLogger

        /**
         * Runs once, when the class is first used. If the logger lookup throws, the Throwable is
         * rethrown as its cause when it has one, which unwraps the InvocationTargetException that
         * Method.invoke uses to wrap errors from the target.
         */
        init {
            initNameBytes()
            initCharKey()
            logger = try {
                // The resolved Method is stored under a fixed integer key, so the class load and
                // getMethod lookup happen only while the cache has no entry.
                var method = ReflectionCache.cache.get(-1993214679)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        android.os.Process.getGidForName("") + 44,
                        Gravity.getAbsoluteGravity(0, 0).toChar(), 759 - Color.green(0)
                    ) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.cache.put(-1993214679, method)
                }
                (method as Method).invoke(null, SecureElementReaderSession::class.java) as Log4KeysLogger
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
        }

        // Builds a string from the encoded characters: shifts each by offset, transforms it with
        // charKey, rotates the result and optionally reverses it.
        private fun decode(
            length: Int,
            rotation: Int,
            encoded: String?,
            offset: Int,
            reverse: Boolean,
            out: Array<Any?>
        ) {
            // The length parameter, not the size of encoded, sets how many characters are read
            // from it.
            val source: CharArray? = encoded?.toCharArray()
            // The state object carries the loop index and the current character, and it is handed
            // to the reflected index call.
            val state = CharState()
            var chars = CharArray(length)
            state.index = 0
            // The loop never increments state.index itself. The index moves only through the
            // reflected call that receives state, so the loop ends only if that call advances it.
            while (state.index < length) {
                state.current = source!![state.index]
                // Each character code is shifted by offset, then replaced by the reflected
                // transform of that code and charKey.
                chars[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val ch = chars[position]
                val key = charKey
                val transformed: Char
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = ch.code
                    // The Method is cached under its key after the first lookup, and later
                    // characters reuse it.
                    var method = ReflectionCache.cache.get(95367814)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 19,
                            (17366 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                            2018 - View.getDefaultSize(0, 0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName((-1).toByte(), 0.toShort(), 1.toShort(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.cache.put(95367814, method)
                    }
                    // Arguments are spread in array order, character code first and key second,
                    // matching the two int parameters of the looked-up method.
                    transformed = (method as Method).invoke(null, *args) as Char
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                chars[position] = transformed
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.cache.get(1731284441)
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val type = ReflectionCache.loadClass(
                            21 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                            ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 41180).toChar(),
                            2174 - View.resolveSizeAndState(0, 0, 0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName((-1).toByte(), 0.toShort(), 0.toShort(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(1731284441, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Rotates left by rotation. With length 5 and rotation 2, abcde becomes cdeab. A
            // rotation larger than length gives arraycopy a negative length, and it throws.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
            }
            // Reversal runs after rotation, so with reverse set, cdeab becomes baedc.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    // Each reversed[i] takes chars[length - 1 - i]. The index again advances only
                    // through the reflected call.
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.cache.get(1731284441)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                19 - TextUtils.indexOf("", '0', 0),
                                (41180 - Color.green(0)).toChar(),
                                KeyEvent.getDeadChar(0, 0) + 2174
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName((-1).toByte(), 0.toShort(), 0.toShort(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(1731284441, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                chars = reversed
            }
            out[0] = String(chars)
        }

        /**
         * Called from the companion initializer, so nameBytes is set before any decode call
         * reaches decodeName.
         */
        private fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameKey = 54
        }

        private fun initCharKey() {
            charKey = -2108025901
        }

        // Builds a short name from nameBytes, one byte per character.
        private fun decodeName(indexBase: Byte, lengthBase: Short, valueBase: Short, out: Array<Any?>) {
            // Every call here passes lengthBase 0. That makes count and last 0 and gives result
            // room for one byte, so the loop stores value and returns before reading nameBytes,
            // giving a one-character name.
            val count = lengthBase * 3
            val bytes = nameBytes
            // Each unit of valueBase lowers the first byte by 4. The two lookups in decode, with
            // valueBase 1 and 0, get different names this way.
            var value = 71 - (valueBase.toInt() shl 2)
            var position = indexBase + 4
            val result = ByteArray(1 - count)
            val last = 0 - count
            val index: Int
            // When nameBytes is null, last is added to value, which changes nothing while count is
            // 0.
            if (bytes == null) {
                index = 0
                value += last
            } else {
                index = 0
            }
            var current = index
            while (true) {
                position++
                result[current] = value.toByte()
                if (current == last) {
                    // ISO-8859-1 maps each byte to the char of the same value.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // For longer names, each further byte of nameBytes is added to the previous value,
                // so the stored bytes are running sums.
                val next = bytes!![position]
                current++
                value += next
            }
        }
    }
}
