/*
 * Acts as a SeosResource that carries APDU exchanges over one TCP socket to the URI's host and
 * port. Callers open it, then call read to turn each received chunk into an ApduCommand and write
 * to send an ApduResult's bytes, and finally close it. Each I/O failure is rethrown as
 * SeosResourceException with the original as cause. decodeMessage builds the exception text from a
 * char table through helpers resolved by reflection, and decodeMethodName builds the helpers'
 * names. The instance methods also step two companion counters that all instances share.
 */
package com.assaabloy.mobilekeys.api.internal.reader

import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.assaabloy.mobilekeys.api.SeosResource
import com.assaabloy.lorvotor.api.SeosResourceException
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.lorvotor.api.network.NetworkParameters
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.ApduResult
import com.decoding.support.Cursor2

import java.io.IOException
import java.lang.reflect.Method
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException

internal class SocketSeosResource(
        private val parameters: NetworkParameters,
        private val uri: Uri
) : SeosResource {
    /**
     * A new, unconnected socket is made for each instance. A closed Socket cannot connect again,
     * so a closed resource cannot be reused.
     */
    private val socket: Socket = Socket()

    /**
     * One 1 MiB buffer is reused by every read. Each read copies out only the bytes it received,
     * so a later read cannot change a command that has already been returned.
     */
    private val buffer = ByteArray(1024 * 1024)

    init {
        // This is set before connect, so each blocking read fails with SocketTimeoutException
        // after packetTimeout milliseconds. A value of 0 means no limit.
        socket.soTimeout = parameters.packetTimeout()
    }

    override fun open() {
        try {
            // uri.host!! throws NullPointerException when the URI has no host. Uri.getPort returns
            // -1 when no port is given, and InetSocketAddress rejects that with
            // IllegalArgumentException. Neither is an IOException, so both reach the final rethrow
            // unchanged.
            socket.connect(
                    InetSocketAddress(uri.host!!, uri.port),
                    parameters.connectionTimeout())
        } catch (e: Exception) {
            // Only I/O failures, including a connect timeout, become SeosResourceException with
            // the original as cause. Any other exception propagates as it is.
            if (e is IOException || e is SocketTimeoutException) {
                val message = arrayOfNulls<Any>(1)
                decodeMessage(
                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                        ViewConfiguration.getPressedStateDuration() shr 16,
                        22 - SystemClock.currentThreadTimeMillis().let {
                            if (it < -1L) -1 else if (it == -1L) 0 else 1
                        },
                        message)
                throw SeosResourceException((message[0] as String).intern(), e)
            }

            throw e
        }
        // Starting from branchSeed 1, step is 28, which is even, so nothing is thrown. open
        // changes only branchState, never branchSeed.
        val step = branchSeed + 27
        branchState = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun read(): ApduCommand? {
        val bytesRead = try {
            // One read call is taken as one whole command frame, holding whatever bytes have
            // arrived, up to 1 MiB.
            socket.getInputStream().read(buffer)
        } catch (e: Exception) {
            if (e is IOException || e is SocketTimeoutException) {
                val message = arrayOfNulls<Any>(1)
                decodeMessage(
                        TypedValue.complexToFraction(0, 0.0f, 0.0f).let {
                            if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1
                        }.toChar(),
                        21 - View.resolveSize(0, 0),
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 26,
                        message)
                throw SeosResourceException((message[0] as String).intern(), e)
            }

            throw e
        }
        val step = branchSeed + 117
        var state = step % 128
        branchState = state
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        // A result of -1 means the peer closed its side, and null tells the caller that no more
        // commands will come. read blocks until at least one byte arrives, so 0 does not occur.
        if (bytesRead == -1) return null
        // Starting from branchSeed 1: step is 118 and state is 118, then 169, so branchSeed
        // becomes 41. Because 169 is odd, the chunk is parsed from index 0. Any odd seed gives an
        // even state and an odd sum here, so the copy from index 1 is not taken.
        state += 51
        branchSeed = state % 128
        if (state % 2 == 0) {
            return ApduCommand.parse(buffer.copyOfRange(1, bytesRead))
        }
        return ApduCommand.parse(buffer.copyOfRange(0, bytesRead))
    }

    override fun write(data: ApduResult) {
        // Starting from seed 1, branchState becomes 22 and branchSeed becomes 101, so write keeps
        // the seed odd.
        branchState = (branchSeed + 21) % 128
        try {
            socket.getOutputStream().write(data.toBytes())
        } catch (e: IOException) {
            val message = arrayOfNulls<Any>(1)
            decodeMessage(
                    Color.argb(0, 0, 0, 0).toChar(),
                    95 - AndroidCharacter.getMirror('0').code,
                    25 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    message)
            throw SeosResourceException((message[0] as String).intern(), e)
        }
        branchSeed = (branchState + 79) % 128
    }

    override fun close() {
        branchState = (branchSeed + 73) % 128
        try {
            // Closing a Socket that is already closed has no effect. Closing also ends a read
            // blocked on another thread with SocketException, an IOException, which read then
            // rethrows as SeosResourceException.
            socket.close()
        } catch (e: IOException) {
            val message = arrayOfNulls<Any>(1)
            decodeMessage(
                    (33334 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                    71 - TextUtils.indexOf("", '0', 0),
                    22 - CdmaCellLocation.convertQuartSecToDecDegrees(0).let {
                        if (it > 0.0) 1 else if (it == 0.0) 0 else -1
                    },
                    message)
            throw SeosResourceException((message[0] as String).intern(), e)
        }
        // Starting from seed 1, branchState is 74 and step is 171, which is odd, so no
        // ArithmeticException is thrown and branchSeed becomes 43.
        val step = branchState + 97
        branchSeed = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException()
        }
    }

    companion object {
        /**
         * Set by initNameTable in the companion's init, so it is non-null before any instance
         * method can call decodeMethodName.
         */
        private var nameTable: ByteArray? = null
        private var nameSeed = 0

        // Branch counters; branchSeed always stays odd, so the guarded throws never run.
        private var decodeBranchState = 0
        private var decodeBranchSeed = 1
        private var branchState = 0
        private var branchSeed = 1

        private val messageTable = charArrayOf()
        private val messageKey = 8839869063275079248L

        init {
            initNameTable()
        }

        private fun initNameTable() {
            nameTable = byteArrayOf()
            nameSeed = 231
        }

        // Decodes an encoded message from messageTable into result[0].
        private fun decodeMessage(key: Char, offset: Int, length: Int, result: Array<Any?>) {
            // The loop bodies never assign cursor.index, so both loops end only because the helper
            // called with the cursor changes it.
            val cursor = Cursor2()
            // Holds one long per output char, and length sizes both this array and the final
            // string.
            val decoded = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                decodeBranchState = (decodeBranchSeed + 105) % 128
                // This is read before the helper below moves the cursor, so the result lands in
                // the slot of the char just read.
                val position = cursor.index
                // Reads at offset plus position, so offset+length must stay within messageTable or
                // an ArrayIndexOutOfBoundsException is thrown.
                val encoded = messageTable[offset + cursor.index]
                val mixed = try {
                    // Each helper is resolved once per process and cached in ReflectionCache under
                    // its own key. Its name comes from decodeMethodName with a different base for
                    // each helper.
                    var method = ReflectionCache.methodCache[1669980602]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                                TextUtils.indexOf("", "") + 18,
                                (KeyEvent.normalizeMetaState(0) + 35539).toChar(),
                                1774 - Gravity.getAbsoluteGravity(0, 0)) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[1669980602] = method
                    }
                    (method as Method).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Unwraps InvocationTargetException so the helper's own exception reaches the
                    // caller.
                    throw e.cause ?: e
                }
                val index = cursor.index.toLong()
                val scrambled = try {
                    var method = ReflectionCache.methodCache[-187995844]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                                19 - KeyEvent.getDeadChar(0, 0),
                                ((android.os.Process.myTid() shr 22) + 59260).toChar(),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1624) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 1, name)
                        method = owner.getMethod(name[0] as String,
                                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[-187995844] = method
                    }
                    (method as Method).invoke(null, mixed, index, messageKey, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[position] = scrambled
                try {
                    // The second loop uses the same cache key, so whichever loop runs first fills
                    // it.
                    var method = ReflectionCache.methodCache[580285982]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                                ExpandableListView.getPackedPositionType(0L) + 19,
                                ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 46516).toChar(),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1893) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 7, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[580285982] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                decodeBranchState = (decodeBranchSeed + 33) % 128
                // toInt().toChar() keeps only the low 16 bits of each long, so each decoded value
                // gives exactly one UTF-16 char.
                chars[cursor.index] = decoded[cursor.index].toInt().toChar()
                try {
                    var method = ReflectionCache.methodCache[580285982]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                                19 - (android.os.Process.myPid() shr 22),
                                (SystemClock.currentThreadTimeMillis().let {
                                    if (it < -1L) -1 else if (it == -1L) 0 else 1
                                } + 46515).toChar(),
                                1894 - SystemClock.elapsedRealtimeNanos().let {
                                    if (it < 0L) -1 else if (it == 0L) 0 else 1
                                }) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 7, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[580285982] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The string is returned through result[0], and every caller casts that slot to
            // String.
            result[0] = String(chars)
        }

        // Builds a reflective method name from nameTable into result[0].
        private fun decodeMethodName(start: Short, extra: Byte, base: Int, result: Array<Any?>) {
            // The bytes form a running sum: the first byte is base+103, plus the start position
            // when nameTable is null, and each later byte adds the next table entry.
            var value = base + 103
            // extra*3+1 bytes are produced. Every call in this class passes extra 0, so each name
            // is one byte and the table is never read.
            val last = extra * 3
            val table = nameTable
            var position = start * 3 + 4
            val bytes = ByteArray(last + 1)
            var index: Int
            if (table == null) {
                val previous = position
                position++
                value += previous
                index = 0
            } else {
                index = 0
            }
            while (true) {
                // toByte keeps only the low 8 bits, so a running sum wraps modulo 256.
                bytes[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // Each byte maps to one char (high byte zero).
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // If the loop goes on while nameTable is null, table!! throws NullPointerException
                // here.
                val delta = table!![position]
                position++
                value += delta
                index = next
            }
        }
    }
}
