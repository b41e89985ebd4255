/*
 * Wraps a subclass's decrypt and encrypt with CryptoUtils chunk encoding, and turns encoding and
 * decoder failures into ApiException with the DATA_STORAGE_* error codes. Failures are reported as
 * statistics events through reportStatistic, which forwards them only when the LorvoTor singleton
 * is an InternalMobileKeys. Error log text is produced by decodeString, which runs 16 mixing
 * rounds per character pair using helper methods found by reflection and cached in
 * ReflectionCache. The companion counters seed and state are read and rewritten on every public
 * call and are shared by all instances. The logger is resolved reflectively when each instance is
 * constructed.
 */
package com.assaabloy.mobilekeys.api.internal.storage2

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.assaabloy.lorvotor.api.LorvoTorApi
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.InternalMobileKeys
import com.assaabloy.mobilekeys.api.internal.statistics.InvalidKeyEvent
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsEvent2
import com.assaabloy.mobilekeys.api.internal.statistics.StorageCryptoEvent
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.mobilekeys.api.internal.util.CryptoUtils
import com.decoder.support.CharState2

import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.security.InvalidKeyException

import org.bouncycastle.util.encoders.DecoderException

/**
 * Relies on the inherited decrypt and encrypt; it adds chunk framing, error wrapping, logging and
 * statistics around them.
 */
abstract class DataStorageCipher : StorageCipher {

    /**
     * With seed 0, next is 87, so state becomes 87; 87 is odd, so the chunks are returned and
     * state becomes (0 + 77) % 128 = 77. An even next takes the throw path instead.
     */
    fun decryptToChunks(encryptedData: EncryptedData): Array<ByteArray> {
        val next = seed + 87
        state = next % 128
        try {
            val bytes = decrypt(encryptedData)
            val chunks = CryptoUtils.decodeChunks(bytes)
            if (next % 2 != 0) {
                state = (seed + 77) % 128
                return chunks
            }
            throw ArithmeticException()
        } catch (e: UnsupportedEncodingException) {
            // The statistic is recorded before logging, so the event is counted even if message
            // building fails.
            reportStatistic(StorageCryptoEvent(StorageCryptoEvent.Operation.DECRYPTION))
            val fadingEdgeLength = ViewConfiguration.getFadingEdgeLength()
            val decoded = arrayOfNulls<Any>(1)
            // shr 16 gives 0 for any fading edge length below 65536, so the length argument is
            // then 31.
            decodeString("", 31 - (fadingEdgeLength shr 16), decoded)
            val msg = (decoded[0] as String).intern()
            logger!!.error(msg, e)
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        } catch (e: DecoderException) {
            reportStatistic(StorageCryptoEvent(StorageCryptoEvent.Operation.DECRYPTION))
            // resolveOpacity returns its first argument when both are equal, so this is 0 and the
            // length argument is 31.
            val resolveOpacity = Drawable.resolveOpacity(0, 0)
            val decoded = arrayOfNulls<Any>(1)
            decodeString("", resolveOpacity + 31, decoded)
            val msg = (decoded[0] as String).intern()
            logger!!.error(msg, e)
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        } catch (e: ApiException) {
            reportStatistic(StorageCryptoEvent(StorageCryptoEvent.Operation.DECRYPTION))
            throw e
        }

    }

    /**
     * Returns the raw decrypt result without chunk decoding, and reports a statistic only for key
     * failures.
     */
    @Throws(ApiException::class)
    fun decryptToBytes(encryptedData: EncryptedData): ByteArray {
        state = (seed + 117) % 128
        try {
            return decrypt(encryptedData)
        } catch (e: ApiException) {
            // Only an InvalidKeyException cause produces an InvalidKeyEvent; any other
            // ApiException is rethrown with no event.
            if (e.cause is InvalidKeyException) {
                reportStatistic(InvalidKeyEvent())
                seed = (state + 7) % 128
            }
            throw e
        }

    }

    /**
     * Mirrors decryptToChunks: chunks are joined by CryptoUtils.encodeChunks and then encrypted
     * with the nullable instanceId passed straight through. With seed 0, next is 45, which is odd,
     * so the encrypted data is returned.
     */
    fun encryptFromChunks(chunks: Array<ByteArray>, instanceId: String?): EncryptedData {
        val next = seed + 45
        state = next % 128
        try {
            val bytes = CryptoUtils.encodeChunks(chunks)
            val encryptedData = encrypt(bytes, instanceId)
            if (next % 2 != 0) {
                return encryptedData
            }
            throw NullPointerException()
        } catch (e: UnsupportedEncodingException) {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val decoded = arrayOfNulls<Any>(1)
            // The sign of the thread CPU time picks the length: a positive time gives 1 + 21 = 22,
            // and zero gives 21.
            decodeString(
                "",
                (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 21,
                decoded
            )
            val msg = (decoded[0] as String).intern()
            logger!!.error(msg, e)
            // Unlike the decrypt paths, logging happens before the ENCRYPTION statistic is
            // recorded.
            reportStatistic(StorageCryptoEvent(StorageCryptoEvent.Operation.ENCRYPTION))
            throw ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, e)
        } catch (e: ApiException) {
            val gidForName = Process.getGidForName("")
            val decoded = arrayOfNulls<Any>(1)
            decodeString("", gidForName + 23, decoded)
            val msg = (decoded[0] as String).intern()
            logger!!.error(msg, e)
            reportStatistic(StorageCryptoEvent(StorageCryptoEvent.Operation.ENCRYPTION))
            throw e
        }

    }

    /**
     * Events are dropped when the singleton is not an InternalMobileKeys or when it has no
     * statistics collector. Trace from state 87: seed = (87 + 51) % 128 = 10, then for an
     * InternalMobileKeys seed = (87 + 121) % 128 = 80, and finally state = (80 + 11) % 128 = 91.
     */
    private fun reportStatistic(event: StatisticsEvent2) {
        seed = (state + 51) % 128
        val lorvoTor = LorvoTorApi.getInstance().lorvoTor
        val internalLorvoTor: InternalMobileKeys?
        if (lorvoTor is InternalMobileKeys) {
            seed = (state + 121) % 128
            internalLorvoTor = lorvoTor
        } else {
            internalLorvoTor = null
        }
        if (internalLorvoTor != null) {
            val statisticsCollector = internalLorvoTor.statisticsCollector()
            statisticsCollector?.record(event)
        }
        state = (seed + 11) % 128
    }

    /**
     * Set once in init; the error paths dereference it with !!, so they expect the reflective
     * factory to return a non-null logger.
     */
    private val logger: Log4KeysLogger?

    init {
        // The logger factory is resolved reflectively and cached
        logger = try {
            // The single argument passed to the static factory is this class's Class object.
            val args = arrayOf<Any?>(DataStorageCipher::class.java)
            // The cache lets instances after the first skip the class load and method lookup.
            var method = ReflectionCache.cache.get(-1993214679)
            if (method == null) {
                // Assuming the usual positive scroll friction and the AudioTrack volume bounds of
                // 0 and 1, the loadClass arguments come to 43, char 0 and 759.
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val minVolume = AudioTrack.getMinVolume()
                val maxVolume = AudioTrack.getMaxVolume()
                val cls = ReflectionCache.loadClass(
                    44 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                    760 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                ) as Class<*>
                method = cls.getMethod("", Class::class.java)
                ReflectionCache.cache.put(-1993214679, method)
            }
            (method as Method).invoke(null, *args) as Log4KeysLogger?
        } catch (e: Throwable) {
            // Unwraps the InvocationTargetException so the factory's own error escapes, and
            // construction fails.
            throw e.cause ?: e
        }
    }

    companion object {

        /**
         * Byte table read by decodeName, where each entry is added to a running value.
         */
        private var nameBytes: ByteArray? = null

        private var nameBase = 0

        /**
         * This block runs after the two property initializers above, so the values set in
         * initNameBytes are not overwritten by their defaults. Moving it above those declarations
         * would change that.
         */
        init {
            initNameBytes()
        }

        /**
         * decodeSeed and decodeState are counters used only by decodeString.
         */
        private var decodeSeed = 0

        private var decodeState = 1

        /**
         * These live in the companion, so every instance and thread updates the same pair without
         * synchronization.
         */
        private var seed = 0

        private var state = 1

        /**
         * The salts are passed as the fourth helper argument; the keys are first XORed with
         * KEY_MASK to form the round masks.
         */
        private var secondSalt = '\u019a'

        private var secondKey = '\u9723'

        private var firstKey = '\u8cfb'

        private var firstSalt = '\uc40d'

        /**
         * Only the low 16 bits of this mask matter, because each masked key is narrowed with
         * toInt().toChar().
         */
        private val KEY_MASK = 0x9ed78108e16b784dUL.toLong()

        private fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameBase = 140
        }

        // Builds a short method name from the name table
        private fun decodeName(offset: Byte, base: Short, size: Int, _decode: Array<Any?>) {
            val decoded = nameBytes
            var index = offset + 4
            // With size 0, targetSize is 1, so only the first byte is written and the table is
            // never read.
            val targetSize = 1 - (size shl 1)
            val result = ByteArray(targetSize)
            var decodedIndex: Int
            var current: Int
            if (decoded == null) {
                current = index + targetSize
                decodedIndex = 0
            } else {
                decodedIndex = 0
                // The first byte depends only on base, doubled and offset by 98.
                current = (base.toInt() shl 1) + 98
            }
            while (true) {
                index++
                val nextIndex = decodedIndex + 1
                result[decodedIndex] = current.toByte()
                if (nextIndex == targetSize) {
                    _decode[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte adds the next table entry to the previous value, so entries act
                // as deltas.
                current += decoded!![index]
                decodedIndex = nextIndex
            }
        }

        // Decodes an obfuscated string pairwise in 16 rounds using reflectively resolved helpers
        private fun decodeString(_source: String?, length: Int, _decoded: Array<Any?>) {
            val encodedData: CharArray?
            if (_source != null) {
                val next = decodeSeed + 77
                decodeState = next % 128
                // An even counter value makes this method throw before any decoding.
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                encodedData = _source.toCharArray()
            } else {
                encodedData = null
            }
            // Nothing in the loop below changes _index, so the helper invoked after each pair must
            // advance this cursor for the loop to end.
            val decodedDataIndex = CharState2()
            val decodedData = CharArray(encodedData!!.size)
            decodedDataIndex._index = 0

            val encodedSubsetData = CharArray(2)
            decodeState = (decodeSeed + 79) % 128
            while (decodedDataIndex._index < encodedData.size) {
                encodedSubsetData[0] = encodedData[decodedDataIndex._index]
                encodedSubsetData[1] = encodedData[decodedDataIndex._index + 1]
                // sum falls by 40503 each round, unmasked, ending at 58224 - 16 * 40503 = -589824
                // after 16 rounds.
                var sum = 58224
                for (round in 0 until 16) {
                    // Each round rewrites the high char from the low one, then the low char from
                    // the new high one, in the shape of a two-word Feistel network.
                    val high = encodedSubsetData[1]
                    val low = encodedSubsetData[0]
                    val firstMask = (firstKey.code.toLong() xor KEY_MASK).toInt().toChar()
                    val firstRoundSalt = firstSalt
                    val mixedHigh: Char = try {
                        val decodingInput0 = arrayOf<Any?>(
                            high.code,
                            (low.code + sum) xor ((low.code shl 4) + firstMask.code),
                            low.code ushr 5,
                            firstRoundSalt.code
                        )
                        // Both halves of a round use the same cache key, so whichever lookup runs
                        // first supplies the method for both.
                        var method = ReflectionCache.cache.get(-101114578)
                        if (method == null) {
                            // These arguments come to 20, char 54227 and 2076, the same values the
                            // second lookup computes for a thread id below 4194304.
                            val cls = ReflectionCache.loadClass(
                                View.combineMeasuredStates(0, 0) + 20,
                                (54227 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                                ExpandableListView.getPackedPositionType(0L) + 2076
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName((-1).toByte(), 1.toShort(), 0, name)
                            method = cls.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache.put(-101114578, method)
                        }
                        (method as Method).invoke(null, *decodingInput0) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    encodedSubsetData[1] = mixedHigh

                    val processedLow = encodedSubsetData[0]
                    val secondMask = (secondKey.code.toLong() xor KEY_MASK).toInt().toChar()
                    val secondRoundSalt = secondSalt
                    val mixedLow: Char = try {
                        val decodingInput1 = arrayOf<Any?>(
                            processedLow.code,
                            ((mixedHigh.code shl 4) + secondMask.code) xor (mixedHigh.code + sum),
                            mixedHigh.code ushr 5,
                            secondRoundSalt.code
                        )
                        var method = ReflectionCache.cache.get(-101114578)
                        if (method == null) {
                            // axisFromString returns -1 for an unknown name, so classIndex is 20.
                            val classIndex = MotionEvent.axisFromString("") + 21
                            val classKey = (54227 - (Process.myTid() shr 22)).toChar()
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val cls = ReflectionCache.loadClass(
                                classIndex,
                                classKey,
                                2076 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName((-1).toByte(), 1.toShort(), 0, name)
                            method = cls.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache.put(-101114578, method)
                        }
                        (method as Method).invoke(null, *decodingInput1) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    encodedSubsetData[0] = mixedLow
                    // The step is applied only after both halves are updated, so the two halves of
                    // a round see the same sum.
                    sum -= 40503
                }

                // The decoded pair is written back at the same positions it was read from.
                decodedData[decodedDataIndex._index] = encodedSubsetData[0]
                decodedData[decodedDataIndex._index + 1] = encodedSubsetData[1]
                try {
                    // The same cursor object is passed as both arguments.
                    val decodingInput2 = arrayOf<Any?>(decodedDataIndex, decodedDataIndex)
                    var method = ReflectionCache.cache.get(1321191496)
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        // Assuming a positive uptime, the first argument is 19, and
                        // getOffsetBefore on an empty string adds 0 to 2136.
                        val cls = ReflectionCache.loadClass(
                            20 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                            ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 63287).toChar(),
                            TextUtils.getOffsetBefore("", 0) + 2136
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName((-1).toByte(), 0.toShort(), 0, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(1321191496, method)
                    }
                    (method as Method).invoke(null, *decodingInput2)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Keeps the first length characters; length must not exceed the decoded buffer size.
            _decoded[0] = String(decodedData, 0, length)
        }
    }


}
