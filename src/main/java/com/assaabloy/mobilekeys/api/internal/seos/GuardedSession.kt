/*
 * Wraps a Seos Session and the SecureElementConnection it runs over, so that every call first
 * checks that the session is still open and close releases both resources. execute, reSelect and
 * selectionResult each call ensureOpen before forwarding to the delegate, which throws
 * ApiException with API_SESSION_CLOSED once the session is closed. The companion object builds a
 * shared logger when the class loads, using methods it looks up reflectively and caches in
 * ReflectionCache under integer ids. The companion's helpers turn stored int and byte data into
 * the warning text and into method names for those lookups.
 */
package com.assaabloy.mobilekeys.api.internal.seos

import android.graphics.Color
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection
import com.assaabloy.mobilekeys.api.session.SessionBase
import com.assaabloy.seos.access.Session
import com.assaabloy.seos.access.SessionException
import com.assaabloy.seos.access.SessionParameters
import com.assaabloy.seos.access.commands.Command
import com.assaabloy.seos.access.commands.CommandResult
import com.assaabloy.seos.access.domain.SelectionResult
import com.cipher.state.CipherState
import java.lang.reflect.Method

internal open class GuardedSession(private val connection: SecureElementConnection, private val delegate: Session) : SessionBase, Session {

    /**
     * Local closed flag, set once by close and never reset; the session counts as open only while
     * this is true and the delegate also reports itself open.
     */
    private var open = true

    override fun <T : Any?> execute(command: Command<T>): CommandResult<T> {
        ensureOpen()
        return delegate.execute(command)
    }

    @Throws(SessionException::class)
    override fun reSelect(parameters: SessionParameters?) {
        ensureOpen()
        delegate.reSelect(parameters)
    }

    override fun selectionResult(): SelectionResult {
        ensureOpen()
        return delegate.selectionResult()
    }

    /**
     * Runs only once, because the flag is cleared first and later calls skip the block. The
     * delegate is closed before the connection, and the finally block closes the connection even
     * if the delegate's close throws.
     */
    override fun close() {
        if (open) {
            open = false
            try {
                delegate.close()
            } finally {
                connection.close()
            }
        }
    }

    override fun isOpen(): Boolean {
        return isSessionOpen()
    }

    override fun isSessionOpen(): Boolean {
        // Also false when the delegate was closed by its own means, even though close here was
        // never called.
        return open && delegate.isOpen
    }

    /**
     * Logs a warning before throwing, so a call on a closed session is both recorded and rejected.
     */
    private fun ensureOpen() {
        if (!isSessionOpen()) {
            val capsMode = TextUtils.getCapsMode("", 0, 0)
            logger.warn(decryptString(intArrayOf(), 83 - capsMode).intern())
            throw ApiException(InternalErrorCode.API_SESSION_CLOSED)
        }
    }

    /**
     * Its members are static state for the class, shared by every GuardedSession instance.
     */
    companion object Log4KeysLoggerHolder {
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        private var keys: IntArray? = null
        private val logger: Log4KeysLogger

        /**
         * nameBytes and keys are filled first, because methodName and decryptString read them.
         */
        init {
            initNameBytes()
            initKeys()
            // The logger factory is looked up reflectively and cached
            logger = try {
                // Each reflective lookup checks the cache by its id first; only on a miss does it
                // load the class, find the method and store it, so later calls reuse the same
                // Method.
                var method = ReflectionCache.methods.get(-1993214679)
                if (method == null) {
                    method = (ReflectionCache.loadClass((ViewConfiguration.getEdgeSlop() shr 16) + 43,
                        View.MeasureSpec.getSize(0).toChar(), AndroidCharacter.getMirror('0').code + 711) as Class<*>)
                        .getMethod("", Class::class.java)
                    ReflectionCache.methods.put(-1993214679, method)
                }
                (method as Method).invoke(null, GuardedSession::class.java) as Log4KeysLogger
            } catch (e: Throwable) {
                // Throws the wrapped cause, so an exception raised inside the invoked method
                // reaches the caller as itself rather than as a reflection wrapper; if there is no
                // cause, the original throwable is rethrown.
                throw e.cause ?: e
            }
        }

        private fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 79
        }

        private fun initKeys() {
            keys = intArrayOf()
        }

        // Decrypts a string stored as pairs of ints, 16 rounds per block
        private fun decryptString(encrypted: IntArray, length: Int): String {
            // CipherState carries the block halves and the read position between this method and
            // the reflective calls that receive it.
            val state = CipherState()
            val block = CharArray(4)
            val out = CharArray(encrypted.size shl 1)
            // Each key is passed through a reflectively found int-to-int method before use; the
            // same mapping is applied again to build source, which is what actually fills
            // roundKeys.
            var table = keys
            if (table != null) {
                val mapped = IntArray(table.size)
                for (index in table.indices) {
                    mapped[index] = try {
                        var method = ReflectionCache.methods.get(1223551491)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(18 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                KeyEvent.getDeadChar(0, 0).toChar(),
                                1121 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)) as Class<*>
                            method = owner.getMethod(methodName(0, 0, 1), Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(1223551491, method)
                        }
                        (method as Method).invoke(null, table[index]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                table = mapped
            }
            val roundKeys = IntArray(table!!.size)
            var source = keys
            if (source != null) {
                val mapped = IntArray(source.size)
                for (index in source.indices) {
                    mapped[index] = try {
                        var method = ReflectionCache.methods.get(1223551491)
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val owner = ReflectionCache.loadClass((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 17,
                                Color.blue(0).toChar(),
                                ExpandableListView.getPackedPositionGroup(0L) + 1121) as Class<*>
                            method = owner.getMethod(methodName(0, 0, 1), Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(1223551491, method)
                        }
                        (method as Method).invoke(null, source[index]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                source = mapped
            }
            System.arraycopy(source, 0, roundKeys, 0, roundKeys.size)
            state.index = 0
            // Each step consumes two ints and writes four chars. For example, an int of 0x00410042
            // splits into the chars 0x0041 and 0x0042, because toChar keeps only the low 16 bits.
            while (state.index < encrypted.size) {
                block[0] = (encrypted[state.index] shr 16).toChar()
                block[1] = encrypted[state.index].toChar()
                block[2] = (encrypted[state.index + 1] shr 16).toChar()
                block[3] = encrypted[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.reverseKeys(roundKeys)
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.roundFunction(state.left)
                    val next = try {
                        var method = ReflectionCache.methods.get(717545156)
                        if (method == null) {
                            method = (ReflectionCache.loadClass((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 55,
                                TextUtils.indexOf("", "", 0).toChar(), TextUtils.getOffsetAfter("", 0) + 587) as Class<*>)
                                .getMethod("", Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(717545156, method)
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Feistel step: the old right half becomes the new left, and the value
                    // computed for this round becomes the new right.
                    state.left = state.right
                    state.right = next
                }
                // Swaps the halves back after the last round, then whitens them with key entries
                // 16 and 17. This needs at least 18 keys.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.reverseKeys(roundKeys)
                out[state.index shl 1] = block[0]
                out[(state.index shl 1) + 1] = block[1]
                out[(state.index shl 1) + 2] = block[2]
                out[(state.index shl 1) + 3] = block[3]
                // None of the loop's own statements change state.index, so the loop can only move
                // forward through the calls that are handed state.
                try {
                    var method = ReflectionCache.methods.get(-1920348443)
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val classId = 19 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                        val marker = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 39339).toChar()
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val owner = ReflectionCache.loadClass(classId, marker,
                            1698 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)) as Class<*>
                        method = owner.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-1920348443, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // out holds two chars per input int, and only the first length chars are kept, so
            // length must not exceed twice the input size.
            return String(out, 0, length)
        }

        // Builds a reflective method name from the encoded name bytes
        private fun methodName(size: Byte, start: Byte, shift: Byte): String {
            // Produces size*2+1 bytes. The first byte is 105 minus three times shift, and each
            // later byte adds the next nameBytes entry to the running value, starting at index
            // start*3+4. For example, with size 1, last is 2, so three bytes are written: the
            // start value and then two running sums.
            var position = start * 3 + 4
            val source = nameBytes
            var value = 105 - shift * 3
            val last = size.toInt() shl 1
            val result = ByteArray(last + 1)
            var index = -1
            // With no name bytes loaded, the first byte is raised by the start position instead.
            if (source == null) {
                value = position++ + value
            }
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name has one char per
                    // computed byte.
                    return String(result, Charsets.ISO_8859_1)
                }
                value += source!![position]
                position++
            }
        }
    }
}
