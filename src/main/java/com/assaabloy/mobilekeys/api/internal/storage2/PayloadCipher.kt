/*
 * Encrypts and decrypts stored byte payloads with a key read from the injected CtsCipher, and
 * refuses to encrypt while that key equals CtsCipher.DEFAULT_KEY. encrypt and decrypt pass the
 * actual cipher work to DataCipher and zero the key bytes afterwards. The companion object holds
 * static state that all instances share: a byte table and a word array used to build text at run
 * time, four counters kept in 0..127, and a logger fetched through a method resolved by
 * reflection. decodeString builds the log and exception messages for encrypt, and decodeName
 * builds the method names that decodeString looks up by reflection.
 */
package com.assaabloy.mobilekeys.api.internal.storage2

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.strings.runtime.CipherState
import java.lang.reflect.Method

/**
 * Apart from keyStore, an instance has no state of its own; every counter, table and the logger it
 * uses belong to the companion and are shared by all instances.
 */
internal class PayloadCipher(private val keyStore: CtsCipher) : DataStorageCipher() {
    companion object {
        /**
         * Read by decodeName; when this is null, decodeName uses a different starting value and
         * position.
         */
        private var encodedTable: ByteArray? = null
        private var tableOffset = 0
        /**
         * Source words for the round keys in decodeString; the block loop reads keys[0] through
         * keys[17], so this must give at least 18 words when any encoded data is present.
         */
        private var dataWords: IntArray? = null
        /**
         * stateA, stateC, stateB and counter2 are only ever set to (x + n) % 128 from non-negative
         * values, so each stays in 0..127; of the four, only stateA affects any result, through
         * the start index of the first conversion loop in decodeString.
         */
        private var stateA = 0
        private var stateC = 0
        private var stateB = 0
        private var counter2 = 0
        private val logger: Log4KeysLogger

        /**
         * Runs once, on first use of the companion: the table, counters and data words are set
         * first, and the logger is resolved after them.
         */
        init {
            initTable()
            stateA = 0
            stateC = 1
            stateB = 0
            counter2 = 1
            initDataWords()

            val loaded: Log4KeysLogger
            try {
                // The reflected method is looked up under a fixed integer key, and when it is
                // absent it is resolved and stored under that key, so later runs reuse it.
                var method: Any? = ReflectionCache.cache.get(-1993214679)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        View.MeasureSpec.getMode(0) + 43,
                        (Process.myPid() shr 22).toChar(),
                        759 - KeyEvent.getDeadChar(0, 0)
                    ) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.cache.put(-1993214679, method)
                }
                // Invoked with a null receiver, so the target is static; it gets PayloadCipher's
                // class and must return a Log4KeysLogger or the cast fails.
                loaded = (method as Method).invoke(null, PayloadCipher::class.java) as Log4KeysLogger
            } catch (e: Throwable) {
                // Unwrap the reflective invocation failure
                throw e.cause ?: e
            }
            logger = loaded
            counter2 = (stateB + 11) % 128
        }

        private fun initTable() {
            encodedTable = byteArrayOf()
            tableOffset = 16 * 9
        }

        private fun initDataWords() {
            dataWords = intArrayOf()
        }

        // Decodes an obfuscated string packed two chars per int into out[0]
        private fun decodeString(encoded: IntArray, length: Int, out: Array<Any?>) {
            // state carries the left and right halves and the current index across rounds; block
            // holds the four 16-bit chars of one pair of ints; chars holds two chars per encoded
            // int.
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(encoded.size shl 1)
            var words = dataWords
            val methodKey = 1223551491

            if (words != null) {
                val next = stateA + 93
                stateC = next % 128
                val size = words.size
                val converted = IntArray(size)
                // Example: with the initial stateA of 0, next is 93, which is odd, so conversion
                // starts at index 0 and stateC becomes 93; an even next would leave converted[0]
                // at zero.
                var i = if (next % 2 == 0) 1 else 0
                while (i < size) {
                    val word = words[i]
                    val value = try {
                        var method: Any? = ReflectionCache.cache.get(methodKey)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                18 - Drawable.resolveOpacity(0, 0),
                                Color.blue(0).toChar(),
                                TextUtils.indexOf("", "", 0) + 1121
                            ) as Class<*>
                            val name = arrayOfNulls<Any?>(1)
                            decodeName(0, 0, 0, name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(methodKey, method)
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps an exception thrown by its target in
                        // InvocationTargetException, so rethrowing the cause surfaces the target's
                        // own exception; a throwable with no cause is rethrown as is.
                        throw e.cause ?: e
                    }
                    converted[i] = value
                    i++
                }
                stateC = (stateA + 103) % 128
                // Later code uses only the size of this array: it sets the length of keys, and the
                // second conversion below fills in their values.
                words = converted
            }

            val size = words!!.size
            val keys = IntArray(size)
            var source = dataWords
            if (source != null) {
                val sourceSize = source.size
                val converted = IntArray(sourceSize)
                for (i in 0 until sourceSize) {
                    val word = source[i]
                    val value = try {
                        var method: Any? = ReflectionCache.cache.get(methodKey)
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val cls = ReflectionCache.loadClass(
                                19 - when {
                                    elapsedRealtime < 0L -> -1
                                    elapsedRealtime == 0L -> 0
                                    else -> 1
                                },
                                (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                                KeyEvent.getDeadChar(0, 0) + 1121
                            ) as Class<*>
                            val name = arrayOfNulls<Any?>(1)
                            decodeName(0, 0, 0, name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(methodKey, method)
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    converted[i] = value
                }
                source = converted
            }
            // Both source and words come from dataWords, so they have the same length, and size
            // entries can be copied.
            System.arraycopy(source, 0, keys, 0, size)

            state.index = 0
            while (true) {
                // The result is cut to length chars, so length must not exceed twice the size of
                // encoded.
                if (state.index >= encoded.size) {
                    out[0] = String(chars, 0, length)
                    return
                }
                // Each pair of ints is split into four 16-bit chars, then packed back into two
                // 32-bit halves; for example, 0x00410042 gives block chars 0x41 and 0x42, and left
                // is again 0x00410042.
                block[0] = (encoded[state.index] shr 16).toChar()
                block[1] = encoded[state.index].toChar()
                block[2] = (encoded[state.index + 1] shr 16).toChar()
                block[3] = encoded[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The keys are reversed once before and once after each block, so every block
                // starts from the same key order.
                CipherState.reverseKeys(keys)
                // Sixteen rounds: left is XORed with that round's key and mixed, the reflected
                // method computes the new right from the mixed value and the state, and the old
                // right moves to left.
                for (round in 0 until 16) {
                    state.left = state.left xor keys[round]
                    val mixed = CipherState.mix(state.left)
                    val value = try {
                        val args = arrayOfNulls<Any?>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        var method: Any? = ReflectionCache.cache.get(717545156)
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            method = (ReflectionCache.loadClass(
                                56 - when {
                                    zoomControlsTimeout < 0L -> -1
                                    zoomControlsTimeout == 0L -> 0
                                    else -> 1
                                },
                                ExpandableListView.getPackedPositionType(0L).toChar(),
                                587 - (ViewConfiguration.getTapTimeout() shr 16)
                            ) as Class<*>).getMethod(
                                "",
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.cache.put(717545156, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                }
                // This swap undoes the swap made by the last round, and keys[16] and keys[17] are
                // then XORed into the two halves.
                val previousLeft = state.left
                state.left = state.right
                state.right = previousLeft
                state.right = state.right xor keys[16]
                state.left = state.left xor keys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.reverseKeys(keys)
                // The pair at index i writes chars 2i to 2i+3, so the output is filled in step
                // with the input.
                chars[state.index shl 1] = block[0]
                chars[(state.index shl 1) + 1] = block[1]
                chars[(state.index shl 1) + 2] = block[2]
                chars[(state.index shl 1) + 3] = block[3]
                // The loop itself never advances state.index, so moving on to the next pair of
                // ints depends on this reflected call with the state.
                try {
                    var method: Any? = ReflectionCache.cache.get(-1920348443)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            Color.rgb(0, 0, 0) + 16777235,
                            (39339 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                            Color.argb(0, 0, 0, 0) + 1698
                        ) as Class<*>
                        val name = arrayOfNulls<Any?>(1)
                        decodeName(0, 0, 1, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(-1920348443, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Updates only a counter; the decoded text does not depend on it.
                stateA = (stateC + 29) % 128
            }
        }

        // Decodes a reflective member name from the encoded table into out[0]
        private fun decodeName(first: Short, second: Short, third: Short, out: Array<Any?>) {
            // Builds 2 * first + 1 bytes, starting from a value set by third (or by first and
            // second when the table is null) and subtracting one table byte per step;
            // java.lang.String(bytes, 0) turns each byte into a char with a zero high byte.
            val last = first.toInt() shl 1
            val table = encodedTable
            var position = second * 3 + 4
            val bytes = ByteArray(last + 1)
            var value: Int
            var count: Int
            if (table == null) {
                var next = position
                next++
                count = 0
                value = last - position
                position = next
            } else {
                value = third * 3 + 102
                count = 0
            }
            while (true) {
                bytes[count] = value.toByte()
                if (count == last) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val step = table!![position]
                count++
                position++
                value -= step
            }
        }
    }

    /**
     * Fails fast: with the default key it logs an error and throws SecurityException, and it never
     * encrypts under that key.
     */
    override fun encrypt(value: ByteArray, keyAlias: String?): EncryptedData {
        stateB = (counter2 + 11) % 128
        val key = keyStore.key
        CtsCipher.DEFAULT_KEY.contentEquals(key).let { cond ->
            if (!(cond)) {
                // A fresh IV comes from DataCipher.dispatch and is returned in EncryptedData with
                // the ciphertext, because decrypt needs the same IV.
                val iv =
                    DataCipher.dispatch(
                        arrayOf<Any?>(),
                        -1030353290,
                        1030353291,
                        System.currentTimeMillis().toInt()
                    ) as ByteArray
                val encryptedData =
                    DataCipher.encrypt(
                        value,
                        key,
                        iv
                    )
                // The key bytes are zeroed right after use, so this array must not be needed
                // later.
                key.fill(0)
                val it = EncryptedData(encryptedData, iv)
                stateB = (counter2 + 87) % 128
                return it
            } else {
                val buildLog =
                    logger
                val intArray = intArrayOf()
                val index =
                    TextUtils.indexOf("", '0', 0)
                val includeStack =
                    arrayOfNulls<Any?>(1)
                decodeString(intArray, 32 - index, includeStack)
                // The message is built at run time by decodeString and interned before logging.
                buildLog.error((includeStack[0] as String).intern())

                // The exception message is built the same way as the log message above, from its
                // own encoded data and length.
                throw let security@{
                    val intArray2 = intArrayOf()
                    val indexOf = TextUtils.indexOf("", "")
                    val m =
                        arrayOfNulls<Any?>(1)
                    decodeString(intArray2, 33 - indexOf, m)
                    val internedString = (m[0] as String).intern()
                    return@security SecurityException(internedString)
                }
            }
        }
    }

    override fun decrypt(value: EncryptedData): ByteArray {
        counter2 = (stateB + 85) % 128

        val keyAlias = keyStore.key
        // EncryptedData.dispatch takes the ciphertext bytes from value, and the IV is read
        // straight from value.iv.
        val decrypt =
            DataCipher.decrypt(
                EncryptedData.dispatch(
                    arrayOf<Any?>(value),
                    1471440692,
                    -1471440691,
                    System.identityHashCode(value)
                ) as ByteArray,
                keyAlias,
                value.iv
            )
        // keyAlias holds the raw key bytes, not an alias, and they are zeroed once decryption has
        // returned.
        keyAlias.fill(0)

        return decrypt
    }

    /**
     * Changes only the shared counter; no key material or cached data is touched.
     */
    override fun clearState() {
        counter2 = (stateB + 27) % 128
    }

    /**
     * The first counter update is overwritten at once, and null is returned for every key.
     */
    override fun lookup(key: String): String? {
        val current = stateB
        counter2 = (current + 79) % 128
        counter2 = (current + 117) % 128

        return null
    }
}
