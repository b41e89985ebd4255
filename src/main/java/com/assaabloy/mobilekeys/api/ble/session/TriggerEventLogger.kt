/*
 * Listens for scan events and writes one fixed message to a logger for timeouts, notifications and
 * failures. The logger and the message are both set up in the constructor. The logger comes from a
 * cached reflective static method, and the message comes from decode. The companion holds a name
 * table, a key and counters that are shared by every instance and changed on each callback and
 * decode run, with no synchronization.
 */
package com.assaabloy.mobilekeys.api.ble.session

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.decoder.state.CipherState
import java.lang.reflect.Method

class TriggerEventLogger : ScanEventListener {
    companion object {
        /**
         * Table that buildName reads byte by byte; it is set once in the companion init.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed: Int = 0
        /**
         * This counter and the three after it are kept in the range 0 to 127 by the modulo-128
         * updates.
         */
        private var decodeCounter: Int = 0
        private var decodeToggle: Int = 0
        private var branchCounter: Int = 0
        private var branchToggle: Int = 0
        /**
         * decode XORs the key with a fixed constant before passing it to CipherState.prepare, and
         * passes the raw key to every per-character call.
         */
        private var key: Long = 0L

        init {
            initNameBytes()
            decodeCounter = 0
            decodeToggle = 1
            branchCounter = 0
            branchToggle = 1
            key = 1566931426717592670L
        }

        private fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 23
        }

        // Decodes an encrypted string and stores it in result[0].
        private fun decode(str: String?, seed: Int, result: Array<Any?>) {
            var toggle = decodeToggle
            decodeCounter = (toggle + 13) % 128
            var chars: CharArray? = null
            if (str != null) {
                toggle += 29
                decodeCounter = toggle % 128
                chars = str.toCharArray()
            }
            val state = CipherState()
            val decoded = CipherState.prepare(key xor 0xb77352733ff461b0uL.toLong(), chars, seed)
            // Positions 0 to 3 only serve as the mixing prefix and are cut from the result.
            state.index = 4
            while (state.index < decoded.size) {
                state.offset = state.index - 4
                val index = state.index
                val mixed = (decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                val offset = state.offset.toLong()
                val currentKey = key
                val value = try {
                    val args = arrayOf<Any?>(mixed, offset, currentKey)
                    // Methods are cached by integer key in ReflectionCache.methods, so loading the
                    // class and building the name happen only on the first miss.
                    var method = ReflectionCache.methods[524289843]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            20 - Color.argb(0, 0, 0, 0),
                            (12688 - Color.blue(0)).toChar(),
                            2311 - Color.argb(0, 0, 0, 0)
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        buildName(0.toByte(), 0.toByte(), 1.toShort(), names)
                        method = type.getMethod(
                            names[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[524289843] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Rethrowing the cause surfaces the invoked method's own exception instead of
                    // the reflective wrapper.
                    throw e.cause ?: e
                }
                decoded[index] = value
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methods[194249927]
                    if (method == null) {
                        val first = 19 - TextUtils.indexOf("", "", 0)
                        val second = (59260 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val type = ReflectionCache.loadClass(
                            first,
                            second,
                            1625 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        buildName(0.toByte(), 0.toByte(), 0.toShort(), names)
                        method = type.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[194249927] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The prepared array must hold at least four chars; a shorter array makes the count
            // negative and the String constructor throws.
            result[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a method name from the byte table and stores it in result[0].
        private fun buildName(length: Byte, start: Byte, base: Short, result: Array<Any?>) {
            // The result has length * 4 + 1 bytes. The first byte is 116 - base * 3, and each
            // later byte subtracts the next table byte from the previous value. With length 0, as
            // in both calls from decode, last is 0, so a single byte is produced and the table is
            // never read.
            var position = 4 - (start.toInt() shl 1)
            val last = length.toInt() shl 2
            val table = nameBytes
            var value = 116 - base * 3
            val bytes = ByteArray(last + 1)
            var count = -1
            // With no table, the first value is lowered by the start position and reading begins
            // one slot later.
            if (table == null) {
                val next = position + 1
                count = -1
                value = -position + value
                position = next
            }
            while (true) {
                count++
                bytes[count] = value.toByte()
                if (count == last) {
                    // Each byte becomes one char with a zero high byte.
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val current = table!![position]
                position++
                value = -current + value
            }
        }
    }

    private val logger: Log4KeysLogger

    private val message: String

    /**
     * The logger factory method is static and takes a Class, which is called with this class; the
     * message is interned, so every instance holds the same String object.
     */
    init {
        // Resolves the logger reflectively through the method cache.
        val instance = try {
            val args = arrayOf<Any?>(TriggerEventLogger::class.java)
            var method = ReflectionCache.methods[-1993214679]
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 43,
                    View.combineMeasuredStates(0, 0).toChar(),
                    759 - ExpandableListView.getPackedPositionGroup(0L)
                ) as Class<*>).getMethod("", Class::class.java)
                ReflectionCache.methods[-1993214679] = method
            }
            (method as Method).invoke(null, *args) as Log4KeysLogger
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        logger = instance
        // The seed for decode comes from this platform call, not from a literal.
        val keyCodeFromString = KeyEvent.keyCodeFromString("")
        val result = arrayOfNulls<Any>(1)
        decode("", keyCodeFromString, result)
        message = (result[0] as String).intern()
    }

    /**
     * All three callbacks log the same message and ignore their str and intent arguments; only the
     * shared counters change between calls.
     */
    override fun onTimeout(str: String) {
        branchToggle = (branchCounter + 95) % 128
        this.logger.info(this.message)
        branchCounter = (branchToggle + 57) % 128
    }

    override fun onNotified(str: String, intent: Intent?) {
        val value = branchToggle + 121
        branchCounter = value % 128
        if (value % 2 != 0) {
            this.logger.info(this.message)
            throw ArithmeticException()
        }
        this.logger.info(this.message)
        val value1 = branchCounter + 103
        branchToggle = value1 % 128
        if (value1 % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun onFailed(str: String, intent: Intent) {
        branchCounter = (branchToggle + 23) % 128
        this.logger.info(this.message)
        branchToggle = (branchCounter + 75) % 128
    }
}
