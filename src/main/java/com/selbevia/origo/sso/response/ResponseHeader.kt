/*
 * Holds a status code, a status message and a sub-status code as a serializable value, with
 * accessors, component functions, copy, equality, hashing and a text form. Most methods also
 * advance the companion counters branchState and branchMirror modulo 128. The parity of those sums
 * picks which path some methods take. toString builds its text by interleaving the three fields
 * with four fragments from the companion's decode, which transforms character arrays through
 * helper methods found by reflection and kept in ReflectionCache.methods. decodeName supplies
 * those helper names from nameBytes, so the companion init has to run initNames before any decode
 * call.
 */
package com.selbevia.origo.sso.response

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.DecodeState
import com.selvarel.aes.cache.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

class ResponseHeader : Serializable {

    @JvmField
    var statusCode: String? = null

    @JvmField
    var statusMessage: String? = null

    @JvmField
    var subStatusCode: String? = null

    /**
     * Takes non-null values, but the fields stay nullable because the no-argument constructor and
     * direct field writes can leave them null.
     */
    constructor(statusCode: String, statusMessage: String, subStatusCode: String) {
        this.statusCode = statusCode
        this.statusMessage = statusMessage
        this.subStatusCode = subStatusCode
    }

    /**
     * Leaves all three fields null. equals treats two such headers as equal, and the even branch
     * of hashCode yields 0 for them.
     */
    constructor()

    fun getStatusCode(): String? {
        // branchState is set from branchMirror before the read and branchMirror after it. From the
        // initial 0 and 1 this gives branchState 32 and branchMirror (32 + 123) % 128 = 27.
        branchState = (branchMirror + 31) % 128
        val next = branchState
        val statusCode = this.statusCode
        branchMirror = (next + 123) % 128
        return statusCode
    }

    fun getStatusMessage(): String? {
        // The counters live in the companion, so calls on any instance shift the values every
        // other instance sees next.
        branchState = (branchMirror + 29) % 128
        val next = branchState
        val statusMessage = this.statusMessage
        branchMirror = (next + 125) % 128
        return statusMessage
    }

    fun getSubStatusCode(): String? {
        // Only branchMirror changes here; branchState is read but left as it is, and the parity
        // test uses the unreduced sum.
        val next = branchState + 11
        branchMirror = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return subStatusCode
    }

    override fun equals(other: Any?): Boolean {
        val next = branchState + 63
        branchMirror = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        // The identity check returns true before any field is compared.
        if (this === other) {
            return true
        }
        // null and any type other than ResponseHeader compare unequal.
        if (other !is ResponseHeader) {
            return false
        }
        // Kotlin != on nullable strings calls equals null-safely, so two null codes count as
        // equal.
        if (statusCode != other.statusCode) {
            return false
        }
        if (statusMessage != other.statusMessage) {
            val mirrorNext = branchMirror + 69
            branchState = mirrorNext % 128
            if (mirrorNext % 2 != 0) {
                throw NullPointerException()
            }
            return false
        }
        if (subStatusCode != other.subStatusCode) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Worked case: with branchMirror at 1, next is 28, which is even, so the second branch
        // runs the usual 31-multiplier combination.
        val next = branchMirror + 27
        branchState = next % 128
        // In the combining branch the Kotlin hashCode extension gives 0 for a null field. For
        // example, "a", "b", "c" give (97 * 31 + 98) * 31 + 99 = 96354.
        return if (next % 2 != 0) {
            (((statusCode!!.hashCode() shr 115) % statusMessage!!.hashCode()) shl 16) ushr subStatusCode!!.hashCode()
        } else {
            (statusCode.hashCode() * 31 + statusMessage.hashCode()) * 31 + subStatusCode.hashCode()
        }
    }

    override fun toString(): String {
        val statusCode = this.statusCode
        val statusMessage = this.statusMessage
        val subStatusCode = this.subStatusCode
        // 107 is only the starting capacity; the builder grows if the fields are longer.
        val builder = StringBuilder(107)
        // Each fragment's shift and seed are computed from platform calls on fixed inputs. The
        // fragment comes back through a one-element array because decode returns nothing.
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0)
        val firstSeed = ((if (packedPositionForGroup1 < 0L) -1 else if (packedPositionForGroup1 == 0L) 0 else 1) + 9220).toChar()
        val firstPart = arrayOfNulls<Any>(1)
        decode(
            if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1, firstSeed,
            "",
            "", "", firstPart
        )
        // The layout is fragment one, statusCode, fragment two, statusMessage, fragment three,
        // subStatusCode, then fragment four. A null field appends as the text "null", and intern
        // returns the pooled instance of each fragment.
        val builder1 = builder.append((firstPart[0] as String).intern()).append(statusCode)
        val longPressTimeout = ViewConfiguration.getLongPressTimeout()
        val secondSeed = (View.resolveSizeAndState(0, 0, 0) + 22635).toChar()
        val secondPart = arrayOfNulls<Any>(1)
        decode(
            longPressTimeout shr 16, secondSeed,
            "",
            "", "", secondPart
        )
        val builder2 = builder1.append((secondPart[0] as String).intern()).append(statusMessage)
        val gidForName = android.os.Process.getGidForName("")
        val thirdSeed = (46714 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toChar()
        val thirdPart = arrayOfNulls<Any>(1)
        decode(
            gidForName + 1, thirdSeed,
            "",
            "", "", thirdPart
        )
        val builder3 = builder2.append((thirdPart[0] as String).intern()).append(subStatusCode)
        val indexOf = TextUtils.indexOf("", "")
        val fourthSeed = (45201 - ExpandableListView.getPackedPositionChild(0L)).toChar()
        val fourthPart = arrayOfNulls<Any>(1)
        decode(1632086707 - indexOf, fourthSeed, "", "", "", fourthPart)
        val text = builder3.append((fourthPart[0] as String).intern()).toString()
        // Only branchMirror is updated after the text is built.
        branchMirror = (branchState + 97) % 128
        return text
    }

    /**
     * Builds a new header from the three given values and leaves this instance untouched.
     */
    fun copy(statusCode: String, statusMessage: String, subStatusCode: String): ResponseHeader {
        val header = ResponseHeader(statusCode, statusMessage, subStatusCode)
        branchMirror = (branchState + 61) % 128
        return header
    }

    /**
     * component1 to component3 let Kotlin destructure a header as val (code, message, sub) =
     * header. They return statusCode, statusMessage and subStatusCode in that order.
     */
    fun component3(): String? {
        val next = branchState + 63
        branchMirror = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException()
        }
        return subStatusCode
    }

    fun component2(): String? {
        branchState = (branchMirror + 39) % 128
        val next = branchState
        val statusMessage = this.statusMessage
        branchMirror = (next + 7) % 128
        return statusMessage
    }

    /**
     * branchMirror is updated first and branchState second here, the reverse of component2.
     */
    fun component1(): String? {
        branchMirror = (branchState + 29) % 128
        val next = branchMirror
        val statusCode = this.statusCode
        branchState = (next + 73) % 128
        return statusCode
    }

    companion object {
        /**
         * nameBytes is the byte source that decodeName subtracts from when a method name is longer
         * than one byte.
         */
        private var nameBytes: ByteArray? = null
        private var nameOffset: Int = 0
        /**
         * decode moves only these two counters, so it leaves branchState and branchMirror as they
         * were.
         */
        private var decodeBranchState: Int = 0
        private var decodeBranchMirror: Int = 0
        private var branchState: Int = 0
        private var branchMirror: Int = 0
        /**
         * In decode's output step each of these three values is XORed with the same 64-bit
         * constant and then mixed into every output char.
         */
        private var cipherSeed: Long = 0L
        private var cipherMask: Int = 0
        private var cipherKey: Char = '\u0000'

        init {
            // Runs first in the companion init so nameBytes is set before decode can reach
            // decodeName.
            initNames()
            decodeBranchState = 0
            decodeBranchMirror = 1
            branchState = 0
            branchMirror = 1
            cipherSeed = 7320567284904960750L
            cipherMask = 1329584652
            cipherKey = '\uda0c'
        }

        /**
         * A bit-2 mask takes the header's statusMessage and a bit-4 mask its subStatusCode in
         * place of the passed value. A bit-1 mask takes its statusCode only when branchState + 81
         * is odd, and marker is never read.
         */
        @JvmStatic
        fun `copy$default`(
            header: ResponseHeader,
            statusCode: String?,
            statusMessage: String?,
            subStatusCode: String?,
            mask: Int,
            marker: Any?
        ): ResponseHeader {
            var newStatusCode = statusCode
            var newStatusMessage = statusMessage
            var newSubStatusCode = subStatusCode
            val next = branchState + 81
            var parity = next % 128
            branchMirror = parity
            if (next % 2 != 0 && (mask and 1) != 0) {
                newStatusCode = header.statusCode
            }
            // Example: header ("a", "b", "c") with arguments ("x", null, "z") and mask 2 yields a
            // copy holding "x", "b", "z".
            if ((mask and 2) != 0) {
                newStatusMessage = header.statusMessage
            }
            if ((mask and 4) != 0) {
                parity += 105
                branchState = parity % 128
                newSubStatusCode = header.subStatusCode
                if (parity % 2 != 0) {
                    throw ArithmeticException()
                }
            }
            // Every value must be non-null at this point, since copy takes non-null strings and !!
            // throws NullPointerException otherwise.
            return header.copy(newStatusCode!!, newStatusMessage!!, newSubStatusCode!!)
        }

        /**
         * Called once from the companion init to set the name source and its offset.
         */
        private fun initNames() {
            nameBytes = byteArrayOf()
            nameOffset = 33
        }

        // Decodes an obfuscated string with helpers resolved by reflection and cached.
        private fun decode(
            shift: Int,
            seed: Char,
            encoded: String?,
            tableText: String?,
            keyText: String?,
            result: Array<Any?>
        ) {
            // Key, table and input text each become char arrays. A null one stays null and then
            // fails at the !! below, so all three are needed.
            val key: CharArray? = if (keyText != null) {
                val next = decodeBranchMirror + 71
                decodeBranchState = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                keyText.toCharArray()
            } else {
                null
            }
            val table: CharArray? = if (tableText != null) {
                val chars = tableText.toCharArray()
                decodeBranchMirror = (decodeBranchState + 73) % 128
                chars
            } else {
                null
            }
            val input: CharArray? = if (encoded != null) {
                val next = decodeBranchMirror + 27
                decodeBranchState = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                encoded.toCharArray()
            } else {
                null
            }
            val state = DecodeState()
            // The work is done on copies, so seeding key slot 0, shifting table slot 2 and the
            // per-step writes never alter the caller's arrays. The table needs at least three
            // chars, and the key is read at index % 4, so it needs four once the input reaches
            // four chars.
            val keyLength = key!!.size
            val keyCopy = CharArray(keyLength)
            val tableLength = table!!.size
            val tableCopy = CharArray(tableLength)
            System.arraycopy(key, 0, keyCopy, 0, keyLength)
            System.arraycopy(table, 0, tableCopy, 0, tableLength)
            keyCopy[0] = (keyCopy[0].code xor seed.code).toChar()
            tableCopy[2] = (tableCopy[2].code + shift).toChar()
            val inputLength = input!!.size
            val output = CharArray(inputLength)
            state.index = 0
            // One pass per input char. state.index is both the loop counter and part of the state
            // handed to every helper, and it advances only at the end of a pass.
            while (state.index < inputLength) {
                decodeBranchMirror = (decodeBranchState + 109) % 128
                val firstIndex = try {
                    // Each helper is looked up in ReflectionCache.methods by a fixed integer id.
                    // On a miss its class comes from ReflectionCache.loadClass and its name from
                    // decodeName, and the Method is stored so later chars skip the lookup.
                    var firstMethod = ReflectionCache.methods.get(-2069634031)
                    if (firstMethod == null) {
                        val classId = 1168 - View.resolveSize(0, 0)
                        val classKey = (MotionEvent.axisFromString("") + 20569).toChar()
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val owner = ReflectionCache.loadClass(
                            classId, classKey,
                            21 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, names)
                        firstMethod = owner.getMethod(names[0] as String, Any::class.java)
                        ReflectionCache.methods.put(-2069634031, firstMethod)
                    }
                    (firstMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException.
                    // Rethrowing the cause brings up the helper's own exception, and a failure
                    // with no cause is rethrown as is.
                    throw e.cause ?: e
                }
                val secondIndex = try {
                    var secondMethod = ReflectionCache.methods.get(1994579840)
                    if (secondMethod == null) {
                        val owner = ReflectionCache.loadClass(
                            Color.rgb(0, 0, 0) + 16777439,
                            (TextUtils.lastIndexOf("", '0') + 20427).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 19
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        decodeName(0, 50, 0, names)
                        secondMethod = owner.getMethod(names[0] as String, Any::class.java)
                        ReflectionCache.methods.put(1994579840, secondMethod)
                    }
                    (secondMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The key slot wraps every four chars; at index 5, slot 1 is read.
                val keyChar = keyCopy[state.index % 4]
                val tableChar = tableCopy[firstIndex]
                try {
                    var updateMethod = ReflectionCache.methods.get(-1257556987)
                    if (updateMethod == null) {
                        val classId = View.MeasureSpec.getSize(0) + 1089
                        val classKey = (Color.alpha(0) + 59737).toChar()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val owner = ReflectionCache.loadClass(
                            classId, classKey,
                            21 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        decodeName(0, 52, 0, names)
                        updateMethod = owner.getMethod(
                            names[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(-1257556987, updateMethod)
                    }
                    (updateMethod as Method).invoke(null, state, keyChar.code * 32718, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val secondKeyChar = keyCopy[secondIndex]
                val secondTableChar = tableCopy[firstIndex]
                val charValue = try {
                    var charMethod = ReflectionCache.methods.get(298658696)
                    if (charMethod == null) {
                        val owner = ReflectionCache.loadClass(
                            View.MeasureSpec.getSize(0) + 932,
                            TextUtils.getOffsetBefore("", 0).toChar(),
                            View.resolveSize(0, 0) + 19
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        decodeName(0, 49, 0, names)
                        charMethod = owner.getMethod(
                            names[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(298658696, charMethod)
                    }
                    (charMethod as Method).invoke(null, secondKeyChar.code * 32718, secondTableChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The helper's char goes into tableCopy and state.current into keyCopy at
                // secondIndex, so later passes see the updated arrays. The XOR just below reads
                // the key slot written here.
                tableCopy[secondIndex] = charValue
                keyCopy[secondIndex] = state.current
                val position = state.index
                val encodedChar = input[state.index]
                val mixed = (keyCopy[secondIndex].code xor encodedChar.code).toLong()
                val seedValue = cipherSeed
                // The output char is the input char XOR the updated key char, further XORed with
                // the de-masked cipherSeed, cipherMask and cipherKey. The mask and key parts are
                // cut to Int and the key to a char first, and toChar keeps only the low 16 bits of
                // the result.
                output[position] = ((cipherMask.toLong() xor 0x602424d04f3fda0cL).toInt().toLong()
                        xor (mixed xor (seedValue xor 0x602424d04f3fda0cL))
                        xor (cipherKey.code.toLong() xor 0x602424d04f3fda0cL).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            // The result goes back through result[0], which toString then casts to String.
            result[0] = String(output)
        }

        // Builds a reflective method name from nameBytes.
        private fun decodeName(first: Short, second: Short, third: Int, result: Array<Any?>) {
            // A name is first * 4 + 1 bytes long. value starts at 117 - second, and each later
            // byte subtracts nameBytes[position], where position is 4 - third * 4 on the first
            // read. With first 0, as in every call here, one byte is written and nameBytes is
            // never read.
            val source = nameBytes
            val last = first.toInt() shl 2
            var position = 3 - (third shl 2)
            var value = 117 - second
            val bytes = ByteArray(last + 1)
            var index: Int
            // When nameBytes is null the start value drops by last, which is 0 for a single-byte
            // name.
            if (source == null) {
                value += -last
                index = 0
            } else {
                index = 0
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                val nextIndex = index + 1
                if (index == last) {
                    // This String constructor puts each byte in the low 8 bits of a char with a
                    // zero high byte, so each byte becomes one char in 0 to 255 with no charset
                    // decoding.
                    result[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                value += -source!![position]
                index = nextIndex
            }
        }
    }
}
