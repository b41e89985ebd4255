/*
 * Organization carries an id and a name and is Serializable, so it can be passed around whole. Its
 * equals and hashCode depend only on those two fields. toString joins id and name with three text
 * pieces that decryptString produces at runtime. decryptString turns keyData into round keys, runs
 * a 16-round Feistel-style loop over pairs of ints and returns its chars through out[0]. Its
 * helper methods are found by reflection and kept in ReflectionCache under fixed numeric keys, and
 * decodeName supplies their names.
 */
package com.selbevia.origo.provisioning.data.response

import android.graphics.ImageFormat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.BlockCipher
import com.selvarel.aes.reflect.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method
import kotlin.math.sign

/** Organization details
 * @param id    Organization object identifier
 * @param name  Organization object human-readable name
 **/
data class Organization(var id: String, var name: String) : Serializable {

    companion object {

        /**
         * Step table for decodeName: each byte after the first is the previous value minus the
         * entry at the next position.
         */
        private var nameData: ByteArray? = byteArrayOf()
        private const val nameSeed = 67
        /**
         * Key words for decryptString; each entry is converted through a reflected int-to-int
         * helper before use, and the converted size becomes keyLength.
         */
        private val keyData: IntArray? = intArrayOf()

        /**
         * Decrypts an encoded string with the block cipher; the helper methods it needs
         * are looked up by reflection and cached.
         */
        @JvmStatic
        private fun decryptString(data: IntArray, length: Int, out: Array<Any?>) {
            // cipher carries the left and right halves and the read index, and the same object is
            // passed to the reflected helpers.
            val cipher = BlockCipher()
            val block = CharArray(4)
            // Two chars per int of data, since every int is split into a high and a low 16-bit
            // char.
            val output = CharArray(data.size shl 1)

            // First pass maps each key word through the reflected helper; only the size of this
            // result is used below.
            var key = keyData
            if (key != null) {
                val words = IntArray(key.size)
                for (i in key.indices) {
                    val word = try {
                        // A cache hit skips loading the class and decoding the name, so the lookup
                        // cost is paid once per process.
                        var method = ReflectionCache.cache[367309459]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                168 - KeyEvent.normalizeMetaState(0),
                                View.combineMeasuredStates(0, 0).toChar(),
                                android.os.Process.getElapsedCpuTime().sign + 18
                            ) as Class<*>
                            val seed = (nameSeed and 5).toByte()
                            val next = (seed - 1).toByte()
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(seed, next.toShort(), next, methodName)
                            method = cls.getMethod(methodName[0] as String, Int::class.java)
                            ReflectionCache.cache[367309459] = method
                        }
                        (method as Method).invoke(null, key[i]) as Int
                    } catch (t: Throwable) {
                        // Rethrowing the cause unwraps the reflection wrapper, so callers see the
                        // helper's own exception.
                        throw t.cause ?: t
                    }
                    words[i] = word
                }
                key = words
            }
            val keyLength = key!!.size
            val keys = IntArray(keyLength)

            // Second pass repeats the same conversion, and its words become the round keys.
            var source = keyData
            if (source != null) {
                val words = IntArray(source.size)
                for (i in source.indices) {
                    val word = try {
                        var method = ReflectionCache.cache[367309459]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                167 - ImageFormat.getBitsPerPixel(0),
                                (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                                TextUtils.indexOf("", "", 0) + 19
                            ) as Class<*>
                            val seed = (nameSeed and 5).toByte()
                            val next = (seed - 1).toByte()
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(seed, next.toShort(), next, methodName)
                            method = cls.getMethod(methodName[0] as String, Int::class.java)
                            ReflectionCache.cache[367309459] = method
                        }
                        (method as Method).invoke(null, source[i]) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    words[i] = word
                }
                source = words
            }
            // The rounds read keys[0] to keys[17], so at least 18 converted words are needed here.
            System.arraycopy(source, 0, keys, 0, keyLength)

            cipher.index = 0
            // Each block reads data[index] and data[index + 1]; index is not changed directly in
            // this body but is handed with cipher to the helper at the block's end.
            while (cipher.index < data.size) {
                // Splits ints into 16-bit chars; for example 0x00410042 gives 0x0041 then 0x0042.
                block[0] = (data[cipher.index] shr 16).toChar()
                block[1] = data[cipher.index].toChar()
                block[2] = (data[cipher.index + 1] shr 16).toChar()
                block[3] = data[cipher.index + 1].toChar()
                // Rebuilds the 32-bit halves from the chars, so left equals data[index] and right
                // equals data[index + 1].
                cipher.left = (block[0].code shl 16) + block[1].code
                cipher.right = (block[2].code shl 16) + block[3].code
                // The key array is permuted before and after every block, so each block sees a
                // different key order.
                BlockCipher.permuteKey(keys)
                // Each round XORs left with a round key and feeds the result through
                // roundFunction, and the reflected helper combines that value with cipher state.
                // The halves then shift so that the helper's result becomes the new right half.
                for (round in 0 until 16) {
                    cipher.left = cipher.left xor keys[round]
                    val roundValue = BlockCipher.roundFunction(cipher.left)
                    val mixed = try {
                        var method = ReflectionCache.cache[637094822]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                512 - TextUtils.lastIndexOf("", '0', 0),
                                (TextUtils.indexOf("", "", 0) + 49674).toChar(),
                                19 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0.toByte(), 0.toShort(), 0.toByte(), methodName)
                            method = cls.getMethod(
                                methodName[0] as String,
                                Any::class.java, Int::class.java, Any::class.java, Any::class.java
                            )
                            ReflectionCache.cache[637094822] = method
                        }
                        (method as Method).invoke(null, cipher, roundValue, cipher, cipher) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    cipher.left = cipher.right
                    cipher.right = mixed
                }
                // Undoing the last round's shift and then XORing with keys[16] and keys[17]
                // finishes the block.
                val swap = cipher.left
                cipher.left = cipher.right
                cipher.right = swap
                cipher.right = cipher.right xor keys[16]
                cipher.left = cipher.left xor keys[17]
                block[0] = (cipher.left ushr 16).toChar()
                block[1] = cipher.left.toChar()
                block[2] = (cipher.right ushr 16).toChar()
                block[3] = cipher.right.toChar()
                BlockCipher.permuteKey(keys)
                // Block at index i lands at output[2i] to output[2i + 3]; index 2 writes
                // output[4..7].
                output[cipher.index shl 1] = block[0]
                output[(cipher.index shl 1) + 1] = block[1]
                output[(cipher.index shl 1) + 2] = block[2]
                output[(cipher.index shl 1) + 3] = block[3]
                try {
                    var method = ReflectionCache.cache[-1607708574]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            ViewConfiguration.getZoomControlsTimeout().sign + 970,
                            (11920 - TextUtils.getOffsetAfter("", 0)).toChar(),
                            MotionEvent.axisFromString("") + 21
                        ) as Class<*>
                        val seed = (nameSeed and 0xf).toByte()
                        val next = (seed - 3).toByte()
                        val methodName = arrayOfNulls<Any>(1)
                        decodeName(seed, next.toShort(), next, methodName)
                        method = cls.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache[-1607708574] = method
                    }
                    (method as Method).invoke(null, cipher, cipher)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Only the first length chars are kept, and length must not exceed data.size * 2.
            out[0] = String(output, 0, length)
        }

        /** Rebuilds a reflectively looked-up method name from the encoded name data. */
        @JvmStatic
        private fun decodeName(start: Byte, offset: Short, count: Byte, out: Array<Any?>) {
            val data = nameData
            // The byte array holds 1 - 2 * count entries and the loop stops when index reaches
            // last; with count 0 it yields a single byte.
            val doubled = count.toInt() shl 1
            var value = 110 - start
            // The read position starts at 3 - 4 * offset and moves forward once before each step
            // is read.
            var position = 3 - (offset.toInt() shl 2)
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = 0
            if (data == null) {
                // With no name data, the first value comes from position and last instead of from
                // start.
                value = position + -last
            }
            while (true) {
                bytes[index] = value.toByte()
                position++
                if (index == last) {
                    // each byte maps to the char of the same unsigned value
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val step = data!![position]
                index++
                value += -step
            }
        }
    }

    /**
     * Two objects are equal when their ids match and then their names match.
     */
    override fun equals(other: Any?): Boolean = if (this === other) {
        true
    } else if (other is Organization) if (id != other.id) {
        false
    } else {
        name == other.name
    } else false

    override fun hashCode(): Int {
        val idHash = id.hashCode()
        val multiplier = 31
        val nameHash = name.hashCode()
        // Mixes the id and name hashes with 31; an id hash of 2 and a name hash of 5 give 67.
        val result = idHash * multiplier + nameHash
        return result
    }

    override fun toString(): String {
        val sb1 = StringBuilder(56)
        val prefix = arrayOfNulls<Any>(1)
        // For any tap timeout below 65536 the shift yields 0, so the prefix length is 16.
        decryptString(intArrayOf(), 16 - (ViewConfiguration.getTapTimeout() shr 16), prefix)
        sb1.append((prefix[0] as String).intern()).append(id)
        val separator = arrayOfNulls<Any>(1)
        decryptString(intArrayOf(), 6 - ExpandableListView.getPackedPositionForChild(0, 0).sign, separator)
        sb1.append((separator[0] as String).intern()).append(name)
        val suffix = arrayOfNulls<Any>(1)
        decryptString(
            intArrayOf(-293471274, 474662308),
            ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 1,
            suffix
        )
        sb1.append((suffix[0] as String).intern())
        return sb1.toString()
    }

}
