/*
 * Turns raw advertisement bytes into an AdvertisementPackage by walking records, each made of a
 * length byte, a type byte, then length minus one data bytes. A type -1 record starts with a
 * little-endian company id; parsePacket hands the rest to AdvertisingConfig.parse, using
 * per-company defaults that the constructor builds from the setups table. Type 7 gives a 16-byte
 * UUID, types 8 and 9 give version text, and type 10 gives a single stack-version byte. The
 * companion holds shared fallbacks (service UUID, logger, empty config) set once in its init, plus
 * counters that are stepped on each parse. Any exception ends parsing early, logs a warning and
 * returns whatever fields were collected so far.
 */
package com.assaabloy.mobilekeys.api.ble.timeout.advertisement

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.ble.session.task.advertising.AdvertisingConfig
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.seos.access.internal.util.ArrayUtils
import com.cipher.block.BlockState
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.UUID

/**
 * Build an instance once per setup table, then call parseStream repeatedly; the step counters live
 * in the companion, so every instance writes the same fields.
 */
public class AdvertisementParser(setups: SparseArray<ByteArray>) {
    /**
     * Default AdvertisingConfig per company id. Key 302 is seeded with emptyPacket before the
     * setups entries are added, so a setups entry for 302 replaces it, because append falls back
     * to a replacing put.
     */
    private val parsedPackets = SparseArray<AdvertisingConfig>()

    /**
     * Starts from the companion fallbacks so that a payload lacking some record type still yields
     * a complete package; a later record of the same type overwrites an earlier one.
     */
    public fun parseStream(payload: ByteArray): AdvertisementPackage {
        var outUuid = serviceUuid
        var packet = emptyPacket
        var version = ""
        var stackVersion: Int? = null
        try {
            val stream: InputStream = ByteArrayInputStream(payload)
            while (true) {
                var packet2: EncodedPacket? = null
                // read() returns -1 at the end of the stream, and a zero length byte is also
                // rejected; both leave packet2 null and end the loop.
                val length = stream.read()
                if (length > 0) {
                    val type = stream.read()
                    // Example: a length of 17 means one type byte followed by 16 data bytes.
                    val data = ByteArray(length - 1)
                    // A short read means the record is truncated, so packet2 stays null and the
                    // loop ends below, unless the counter step throws first, which the catch turns
                    // into a logged warning.
                    if (stream.read(data, 0, length - 1) >= length - 1) {
                        // With a length of 1 the data array is empty and read returns 0, so a
                        // record with no payload is still accepted.
                        packet2 = EncodedPacket(type.toByte(), data)
                    } else {
                        val step = parseSeed + 45
                        parseStep = step % 128
                        if (step % 2 != 0) {
                            throw NullPointerException()
                        }
                    }
                }

                if (packet2 == null) {
                    parseSeed = (parseStep + 1) % 128
                    break
                }

                val packetType = packet2.type
                // Type byte 0xFF, which is -1 as a signed byte, holds manufacturer data led by a
                // company id; its result replaces packet and scanning goes on.
                if (packetType == (-1).toByte()) {
                    packet = parsePacket(ArrayUtils.copy(packet2.data))
                    continue
                }

                when (packetType) {
                    7.toByte() -> {
                        // Only exactly 16 data bytes are treated as a UUID; any other size falls
                        // through and is ignored.
                        if (ArrayUtils.copy(packet2.data).size == 16) {
                            val step = parseStep + 7
                            parseSeed = step % 128
                            // On an odd step the UUID is kept and parsing continues. On an even
                            // step outUuid is set first, then the throw ends parsing through the
                            // catch, so the new UUID is still returned.
                            if (step % 2 != 0) {
                                outUuid = toUuid(ArrayUtils.copy(packet2.data))
                                continue
                            }
                            outUuid = toUuid(ArrayUtils.copy(packet2.data))
                            throw NullPointerException()
                        }
                    }

                    8.toByte(), 9.toByte() -> {
                        // Kotlin's String(ByteArray) decodes the bytes as UTF-8; bytesToString may
                        // throw, which ends parsing.
                        version = bytesToString(ArrayUtils.copy(packet2.data))
                        parseStep = (parseSeed + 69) % 128
                    }

                    10.toByte() -> {
                        // Only the first byte is used, and it is sign-extended, so 0xF6 becomes
                        // -10.
                        stackVersion = ArrayUtils.copy(packet2.data)[0].toInt()
                    }
                }
            }
        } catch (ex: Exception) {
            val lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0)
            val message = arrayOfNulls<Any>(1)
            decode(IntArray(0), 36 - lastIndexOf, message)
            // decode writes the warning text into message[0], and it is interned before logging.
            logger.warn((message[0] as String).intern())
        }

        return AdvertisementPackage(outUuid, packet, version, stackVersion)
    }

    /**
     * Reads the first two bytes as the company id, swapping them because ByteBuffer defaults to
     * big-endian, then lets AdvertisingConfig.parse read the rest. The per-company default is
     * used, or emptyPacket when the id is unknown. Example: bytes 0x2E 0x01 read as 0x2E01,
     * reversed to 0x012E, which is 302.
     */
    private fun parsePacket(payload: ByteArray): AdvertisingConfig {
        parseSeed = (parseStep + 91) % 128
        val config = try {
            val buffer = ByteBuffer.wrap(payload)
            val companyId = java.lang.Short.reverseBytes(buffer.short)

            // toInt sign-extends, so ids of 0x8000 and above become negative keys and match only
            // negative setup keys.
            AdvertisingConfig.parse(buffer, companyId, parsedPackets[companyId.toInt(), emptyPacket])
        } catch (e: RuntimeException) {
            return emptyPacket
        }
        parseStep = (parseSeed + 65) % 128
        return config
    }

    private companion object {
        private var nameKey: ByteArray? = null
        private var nameSeed = 0
        private var cipherKeys: IntArray? = null

        // Counters stepped by the parser; their parity keeps the guarded throws from firing.
        private var decodeSeed = 0
        private var decodeStep = 0
        private var parseStep = 0
        private var parseSeed = 0

        /**
         * Assigned once in the companion init and used as parseStream's fallback UUID.
         */
        private var serviceUuid: UUID
        /**
         * Obtained reflectively in the companion init and used only for the parse warning.
         */
        private var logger: Log4KeysLogger
        /**
         * Config with fixed values, returned for missing or unparseable manufacturer records and
         * used as the base when the constructor parses setups.
         */
        private var emptyPacket: AdvertisingConfig

        /**
         * Reads the 16 bytes as two little-endian longs: the first eight give the low bits and the
         * last eight give the high bits, so the whole byte order is the reverse of the UUID's text
         * form.
         */
        private fun toUuid(payload: ByteArray): UUID {
            val buf = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN)
            val longBits = buf.long
            val uuid = UUID(buf.long, longBits)
            parseStep = (parseSeed + 47) % 128
            return uuid
        }

        private fun bytesToString(payload: ByteArray): String {
            val text = String(payload)
            val step = parseSeed + 27
            parseStep = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException()
            }
            return text
        }

        // Deciphers packed 32-bit blocks into a string of the given length.
        private fun decode(input: IntArray, outputLength: Int, out: Array<Any?>) {
            val state = BlockState()
            val block = CharArray(4)
            // Holds two chars per input int, because each int is split into a high and a low
            // 16-bit half.
            val chars = CharArray(input.size shl 1)
            var keys = cipherKeys
            val transformKey = 1223551491
            // When keys exist, each one passes through a static int-to-int method found by
            // reflection and cached under transformKey, so later calls reuse that lookup.
            if (keys != null) {
                val count = keys.size
                val transformed = IntArray(count)
                for (index in 0 until count) {
                    val key = keys[index]
                    val value = try {
                        var method = ReflectionCache.methodCache[transformKey]
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val classIndex = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 18
                            val classKey = (Process.myTid() shr 22).toChar()
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val owner = ReflectionCache.resolveClass(
                                classIndex,
                                classKey,
                                1122 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 1, name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[transformKey] = method
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps errors in InvocationTargetException; unwrapping
                        // rethrows the underlying cause to the caller.
                        throw e.cause ?: e
                    }
                    transformed[index] = value
                }
                keys = transformed
            }

            // keyCount comes from the first transformed pass, while the round keys copied below
            // come from a second transform of cipherKeys.
            val keyCount = keys!!.size
            val roundKeys = IntArray(keyCount)
            var source = cipherKeys
            if (source != null) {
                decodeStep = (decodeSeed + 75) % 128
                val count = source.size
                val transformed = IntArray(count)
                for (index in 0 until count) {
                    val key = source[index]
                    val value = try {
                        var method = ReflectionCache.methodCache[transformKey]
                        if (method == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val owner = ReflectionCache.resolveClass(
                                (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 18,
                                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                                1121 - TextUtils.getOffsetAfter("", 0)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 1, name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[transformKey] = method
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    transformed[index] = value
                }
                source = transformed
            }
            System.arraycopy(source!!, 0, roundKeys, 0, keyCount)

            state.index = 0
            while (state.index < input.size) {
                // The four 16-bit halves of two ints form the left and right 32-bit words.
                // Example: halves 0x0001 and 0x0002 give left 0x00010002.
                block[0] = (input[state.index] shr 16).toChar()
                block[1] = input[state.index].toChar()
                block[2] = (input[state.index + 1] shr 16).toChar()
                block[3] = input[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                BlockState.permuteKeys(roundKeys)
                // Sixteen rounds: left is mixed with a round key, passed through substitute and a
                // reflective mixing call, and the result becomes the new right while the old right
                // moves to left.
                for (round in 0 until 16) {
                    decodeStep = (decodeSeed + 121) % 128
                    state.left = state.left xor roundKeys[round]
                    val substituted = BlockState.substitute(state.left)
                    val mixed = try {
                        var method = ReflectionCache.methodCache[717545156]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                55 - ((Process.getThreadPriority(0) + 20) shr 6),
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 587
                            ) as Class<*>).getMethod(
                                "",
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methodCache[717545156] = method
                        }
                        (method as Method).invoke(null, state, substituted, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = mixed
                }
                // After the rounds the halves are swapped back and mixed with round keys 16 and
                // 17, so roundKeys needs at least 18 entries.
                val left = state.left
                state.left = state.right
                state.right = left
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockState.permuteKeys(roundKeys)
                // The four output halves of each block are stored from chars[index*2] onward.
                chars[state.index shl 1] = block[0]
                chars[(state.index shl 1) + 1] = block[1]
                chars[(state.index shl 1) + 2] = block[2]
                chars[(state.index shl 1) + 3] = block[3]
                try {
                    var method = ReflectionCache.methodCache[-1920348443]
                    if (method == null) {
                        val classIndex = Process.getGidForName("") + 20
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val owner = ReflectionCache.resolveClass(
                            classIndex,
                            (39340 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar(),
                            1697 - Process.getGidForName("")
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-1920348443] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first outputLength chars are kept as the result.
            out[0] = String(chars, 0, outputLength)
        }

        /**
         * Seeds the key table and nameSeed for decodeName; it is called first in the companion
         * init.
         */
        fun initNameKey() {
            nameKey = byteArrayOf()
            nameSeed = 103
        }

        /**
         * Must run before decode is first called in the companion init.
         */
        fun initCipherKeys() {
            cipherKeys = intArrayOf()
        }

        // Builds a reflective method name from the name key.
        private fun decodeName(count: Short, offset: Byte, base: Byte, out: Array<Any?>) {
            // position starts at offset*2+4 within the key; each byte after the first subtracts
            // the next key byte from the running value.
            var position = (offset.toInt() shl 1) + 4
            var value = 105 - base * 3
            val key = nameKey
            // The output length is count*2+1, so a count of 0 produces a single byte and reads no
            // key byte.
            val size = (count.toInt() shl 1) + 1
            val bytes = ByteArray(size)
            if (key == null) {
                value = -value + size
                position++
            }
            var index = 0
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == size) {
                    // ISO-8859-1 maps each byte to the char of the same unsigned value, so the
                    // name is exactly the computed bytes.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = -key!![position] + value
                position++
                index = next
            }
        }

        init {
            // Order matters: the keys are set up before decode runs, and serviceUuid, logger and
            // emptyPacket are non-null vars that must all be assigned here.
            initNameKey()
            decodeSeed = 0
            decodeStep = 1
            parseStep = 0
            parseSeed = 1
            initCipherKeys()
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val uuidText = arrayOfNulls<Any>(1)
            decode(
                IntArray(0),
                (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 37,
                uuidText
            )
            // The decoded text must be a valid UUID string, or UUID.fromString throws and class
            // initialization fails.
            serviceUuid = UUID.fromString((uuidText[0] as String).intern())
            // The logger comes from a static method, looked up by reflection and cached, that
            // takes this class as its argument.
            logger = try {
                var method = ReflectionCache.methodCache[-1993214679]
                if (method == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    method = (ReflectionCache.resolveClass(
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 43,
                        Color.argb(0, 0, 0, 0).toChar(),
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 759
                    ) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.methodCache[-1993214679] = method
                }
                (method as Method).invoke(null, AdvertisementParser::class.java) as Log4KeysLogger
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            emptyPacket = AdvertisingConfig(
                -1,
                -40,
                -65,
                -50,
                -75,
                false,
                false,
                ByteArray(0),
                Collections.emptySet()
            )
            parseStep = (parseSeed + 27) % 128
        }
    }

    /**
     * Builds per-company defaults: each setups value is a payload led by a little-endian company
     * id and is parsed against emptyPacket, then stored under the setups key, not under the id
     * read from the payload.
     */
    init {
        parsedPackets.append(302, emptyPacket)

        (0 until setups.size()).forEach { i ->
            val payload = setups.valueAt(i)
            // SparseArray indices run in ascending key order, and append falls back to a sorted
            // insert for keys below the last one, so parsedPackets stays sorted.
            val companyId = setups.keyAt(i)
            val buffer = ByteBuffer.wrap(payload)
            val reversed = java.lang.Short.reverseBytes(buffer.short)
            // A setup payload under two bytes makes getShort throw out of the constructor, because
            // nothing here catches it, unlike in parsePacket.
            parsedPackets.append(companyId, AdvertisingConfig.parse(buffer, reversed, emptyPacket))
        }
    }
}
