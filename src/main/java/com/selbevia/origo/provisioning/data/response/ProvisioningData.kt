/*
 * Holds one provisioning result made of three response objects and gives it data-class behaviour:
 * accessors, destructuring, copy, equals, hashCode and toString. Most members also step the
 * counters indexC and indexD in the companion, which exist once for the class and are changed by
 * every instance. toString is the only caller of decodeString, which builds each label by passing
 * chars of charTable through methods found by reflection and cached in
 * ReflectionCache.methodCache. decodeName supplies the names of some of those methods and reads
 * keyBytes, so the companion's init block must run first.
 */
package com.selbevia.origo.provisioning.data.response

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.DecodeCursor
import com.selvarel.aes.reflect.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

class ProvisioningData(
    @JvmField
    var googleWallet: GoogleWallet,
    @JvmField
    var origoPositioningResponse: OrigoPositioningResponse,
    @JvmField
    var seosTsm: SeosTsmResponse
) : Serializable {
    /**
     * Companion members are static, so branchSeed, branchState, indexC and indexD are shared by
     * every instance and thread without synchronisation, and their values depend on the order of
     * calls across all instances.
     */
    companion object {
        private var keyBytes: ByteArray? = null
        private var keyOffset: Int = 0

        /**
         * Companion initialisers run in source order, so this block runs after keyBytes and
         * keyOffset take their declared defaults and overwrites them; the properties declared
         * below are initialised after it.
         */
        init {
            initKeyBytes()
        }

        /**
         * branchSeed and branchState are written only inside decodeString, each as (value +
         * constant) % 128, so they stay in 0..127.
         */
        private var branchSeed: Int = 0
        private var branchState: Int = 1
        /**
         * indexC and indexD start at 0 and 1 and are only ever assigned (other + constant) % 128,
         * so both stay in 0..127; most accessors read one and write the other.
         */
        private var indexC: Int = 0
        private var indexD: Int = 1
        /**
         * decodeString reads one char of this table per output position, at an index formed from
         * its offset argument and the cursor position.
         */
        private var charTable: CharArray = charArrayOf()
        /**
         * Passed unchanged as the third argument of the four-argument decode call for every
         * character; nothing in this class reassigns it.
         */
        private var seedValue: Long = 456384338945621819L

        /**
         * Called once from the init block, so keyBytes is set before decodeName can run;
         * decodeName is reached only through decodeString, which only toString calls.
         */
        private fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyOffset = 239
        }

        // Decodes length chars of charTable, starting at offset, into arrayOfObject[0].
        private fun decodeString(offset: Int, charCode: Char, length: Int, arrayOfObject: Array<Any?>) {
            // Any throwable from the body, including causes unwrapped by the inner catch blocks,
            // reaches the outer catch and is rethrown unchanged.
            try {
                // The cursor's position is the loop index for both passes and is reset to 0 before
                // each pass.
                val cursor = DecodeCursor()
                val values = LongArray(length)
                cursor.position = 0
                branchState = (branchSeed + 59) % 128
                // First pass fills values one position at a time; once cursor.position reaches
                // length, the second pass converts and returns. No statement here changes position
                // except the reflective call taking the cursor twice, so the loop ends only if
                // that call advances it.
                while (true) {
                    // For length 0 this holds at once and arrayOfObject[0] receives a zero-length
                    // String without any reflective call.
                    if (cursor.position >= length) {
                        val chars = CharArray(length)
                        cursor.position = 0
                        while (cursor.position < length) {
                            // toInt().toChar() keeps the low 16 bits of each Long: 65601 (0x10041)
                            // becomes char code 0x41.
                            chars[cursor.position] = values[cursor.position].toInt().toChar()
                            try {
                                val args = arrayOf<Any?>(cursor, cursor)
                                // On first use the owner class comes from
                                // ReflectionCache.loadClass and the name from decodeName; the
                                // Method is stored under this fixed key so later calls skip the
                                // lookup. Two threads arriving together may both look it up and
                                // store it.
                                var methodObj = ReflectionCache.methodCache[814823435]
                                if (methodObj == null) {
                                    val classId = TextUtils.lastIndexOf("", '0', 0, 0) + 914
                                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                    val ownerClass = ReflectionCache.loadClass(
                                        classId,
                                        degrees.compareTo(0.0).toChar(),
                                        19 - View.getDefaultSize(0, 0)
                                    ) as Class<*>
                                    // decodeName writes its result into nameOut[0]; with
                                    // lengthIndex 0 the name is one byte long.
                                    val nameOut = arrayOfNulls<Any>(1)
                                    decodeName(0, 0.toShort(), 1.toByte(), nameOut)
                                    methodObj = ownerClass.getMethod(
                                        nameOut[0] as String,
                                        Any::class.java,
                                        Any::class.java
                                    )
                                    ReflectionCache.methodCache[814823435] = methodObj
                                }
                                (methodObj as Method).invoke(null, *args)
                            } catch (th: Throwable) {
                                // Method.invoke wraps an exception thrown by the invoked method in
                                // InvocationTargetException, so taking cause rethrows the method's
                                // own exception; a throwable with no cause is rethrown as is.
                                throw th.cause ?: th
                            }
                            // This is the only write to branchSeed, so during the first pass of a
                            // call the parity test below sees the same branchSeed each time and,
                            // barring concurrent callers, every position takes the same branch.
                            branchSeed = (branchState + 33) % 128
                        }
                        // The result travels through arrayOfObject[0]; callers pass a one-element
                        // array and cast that slot to String.
                        arrayOfObject[0] = String(chars)
                        return
                    }
                    // Both branches run the same three reflective steps; they differ only in how
                    // the charTable index is formed and in the platform calls that feed loadClass.
                    val parity = branchSeed + 89
                    branchState = parity % 128
                    if (parity % 2 == 0) {
                        val slot = cursor.position
                        val encoded = charTable[offset ushr cursor.position]
                        val charValue = try {
                            // Step one: the char's code as an Int goes to a method taking one Int
                            // and returning Long.
                            val args = arrayOf<Any?>(encoded.code)
                            var methodObj = ReflectionCache.methodCache[1162888625]
                            if (methodObj == null) {
                                val ownerClass = ReflectionCache.loadClass(
                                    187 - ExpandableListView.getPackedPositionGroup(0L),
                                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                                    17 - MotionEvent.axisFromString("")
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(0, 0.toShort(), 0.toByte(), nameOut)
                                methodObj = ownerClass.getMethod(nameOut[0] as String, Integer.TYPE)
                                ReflectionCache.methodCache[1162888625] = methodObj
                            }
                            (methodObj as Method).invoke(null, *args) as Long
                        } catch (th: Throwable) {
                            throw th.cause ?: th
                        }
                        // Step two: the arguments are step one's result, the current position,
                        // seedValue and charCode's code, in that order; the Long returned becomes
                        // this slot's value.
                        val position = cursor.position.toLong()
                        val seed = seedValue
                        val decoded = try {
                            val args = arrayOfNulls<Any>(4)
                            args[3] = charCode.code
                            args[2] = seed
                            args[1] = position
                            args[0] = charValue
                            var methodObj = ReflectionCache.methodCache[12241941]
                            if (methodObj == null) {
                                methodObj = (ReflectionCache.loadClass(
                                    1222 - View.MeasureSpec.getSize(0),
                                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 38
                                ) as Class<*>).getMethod(
                                    "",
                                    java.lang.Long.TYPE,
                                    java.lang.Long.TYPE,
                                    java.lang.Long.TYPE,
                                    Integer.TYPE
                                )
                                ReflectionCache.methodCache[12241941] = methodObj
                            }
                            (methodObj as Method).invoke(null, *args) as Long
                        } catch (th: Throwable) {
                            throw th.cause ?: th
                        }
                        // slot was captured before the calls, so the store lands at this
                        // character's position.
                        values[slot] = decoded
                        // Step three: the call with the cursor as both arguments is the only
                        // statement in this pass that can move cursor.position on.
                        try {
                            val args = arrayOf<Any?>(cursor, cursor)
                            var methodObj = ReflectionCache.methodCache[814823435]
                            if (methodObj == null) {
                                val ownerClass = ReflectionCache.loadClass(
                                    View.resolveSize(0, 0) + 913,
                                    (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                                    (ViewConfiguration.getTapTimeout() shr 16) + 19
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(0, 0.toShort(), 1.toByte(), nameOut)
                                methodObj = ownerClass.getMethod(
                                    nameOut[0] as String,
                                    Any::class.java,
                                    Any::class.java
                                )
                                ReflectionCache.methodCache[814823435] = methodObj
                            }
                            (methodObj as Method).invoke(null, *args)
                        } catch (th: Throwable) {
                            throw th.cause ?: th
                        }
                    } else {
                        val slot = cursor.position
                        // The index here is offset plus position: offset 5 with length 3 reads
                        // indexes 5, 6 and 7.
                        val encoded = charTable[offset + cursor.position]
                        val charValue = try {
                            val args = arrayOf<Any?>(encoded.code)
                            var methodObj = ReflectionCache.methodCache[1162888625]
                            if (methodObj == null) {
                                val classId = Color.rgb(0, 0, 0) + 16777403
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val minVolume = AudioTrack.getMinVolume()
                                val ownerClass = ReflectionCache.loadClass(
                                    classId,
                                    (globalActionKeyTimeout.compareTo(0L) - 1).toChar(),
                                    18 - minVolume.compareTo(0.0f)
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(0, 0.toShort(), 0.toByte(), nameOut)
                                methodObj = ownerClass.getMethod(nameOut[0] as String, Integer.TYPE)
                                ReflectionCache.methodCache[1162888625] = methodObj
                            }
                            (methodObj as Method).invoke(null, *args) as Long
                        } catch (th: Throwable) {
                            throw th.cause ?: th
                        }
                        val position = cursor.position.toLong()
                        val seed = seedValue
                        val decoded = try {
                            val args = arrayOfNulls<Any>(4)
                            args[3] = charCode.code
                            args[2] = seed
                            args[1] = position
                            args[0] = charValue
                            var methodObj = ReflectionCache.methodCache[12241941]
                            if (methodObj == null) {
                                val classId = 1222 - View.MeasureSpec.getSize(0)
                                val length0 = PointF.length(0.0f, 0.0f)
                                methodObj = (ReflectionCache.loadClass(
                                    classId,
                                    length0.compareTo(0.0f).toChar(),
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 39
                                ) as Class<*>).getMethod(
                                    "",
                                    java.lang.Long.TYPE,
                                    java.lang.Long.TYPE,
                                    java.lang.Long.TYPE,
                                    Integer.TYPE
                                )
                                ReflectionCache.methodCache[12241941] = methodObj
                            }
                            (methodObj as Method).invoke(null, *args) as Long
                        } catch (th: Throwable) {
                            throw th.cause ?: th
                        }
                        values[slot] = decoded
                        try {
                            val args = arrayOf<Any?>(cursor, cursor)
                            var methodObj = ReflectionCache.methodCache[814823435]
                            if (methodObj == null) {
                                val classId = View.resolveSizeAndState(0, 0, 0) + 913
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val ownerClass = ReflectionCache.loadClass(
                                    classId,
                                    fraction.compareTo(0.0f).toChar(),
                                    19 - TextUtils.getOffsetAfter("", 0)
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(0, 0.toShort(), 1.toByte(), nameOut)
                                methodObj = ownerClass.getMethod(
                                    nameOut[0] as String,
                                    Any::class.java,
                                    Any::class.java
                                )
                                ReflectionCache.methodCache[814823435] = methodObj
                            }
                            (methodObj as Method).invoke(null, *args)
                        } catch (th: Throwable) {
                            throw th.cause ?: th
                        }
                    }
                }
            } catch (th3: Throwable) {
                // rethrow throws its argument itself, so this outer throw never executes; the
                // RuntimeException return type only lets the call stand after throw.
                throw rethrow(th3)
            }
        }

        // Builds a method name from keyBytes into arrayOfObject[0].
        private fun decodeName(offsetIndex: Int, lengthIndex: Short, valueIndex: Byte, arrayOfObject: Array<Any?>) {
            // value starts at 4 × valueIndex + 101, so valueIndex 0 gives 101 and 1 gives 105; the
            // first output byte is always this value.
            var value = (valueIndex.toInt() shl 2) + 101
            // length is 4 × lengthIndex + 1; with lengthIndex 0 the name has one byte and the loop
            // returns after its first store, before reading source.
            val length = (lengthIndex.toInt() shl 2) + 1
            // index is where the first delta is read from keyBytes: offsetIndex 0 gives 4 and
            // offsetIndex 1 gives 0.
            var index = 4 - (offsetIndex shl 2)
            val source = keyBytes
            val bytes = ByteArray(length)
            var position: Int
            // With keyBytes null, value is lowered by index and index moves one step ahead; in
            // both branches position starts at 0.
            if (source == null) {
                var next = index
                next++
                position = 0
                value = -index + value
                index = next
            } else {
                position = 0
            }
            while (true) {
                // Each byte is stored before the next delta is subtracted: value 101 with delta 3
                // gives 98 for the following byte. toByte keeps the low 8 bits.
                bytes[position] = value.toByte()
                if (++position == length) {
                    // Each byte becomes one char with a zero high byte.
                    arrayOfObject[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Reached only for names longer than one byte; keyBytes is read in order from
                // index, one delta per extra byte.
                val delta = source!![index]
                index++
                value = -delta + value
            }
        }

        private fun rethrow(thrown: Throwable): RuntimeException {
            throw thrown
        }
    }

    /**
     * With indexD = 1, i = 22 sets indexC to 22, then next = 124 sets indexC to 124; both sums are
     * even, so the field is returned.
     */
    fun getGoogleWallet(): GoogleWallet {
        val d = indexD
        val i = d + 21
        indexC = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException()
        }
        val googleWallet = this.googleWallet
        val next = d + 123
        indexC = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return googleWallet
    }

    /**
     * With indexD = 1, i = 18 is even, so only the final assignment runs.
     */
    fun setGoogleWallet(googleWallet: GoogleWallet) {
        val i = indexD + 17
        indexC = i % 128
        if (i % 2 != 0) {
            this.googleWallet = googleWallet
            throw NullPointerException()
        }
        this.googleWallet = googleWallet
    }

    /**
     * With indexD = 1, i = 94 is even; indexC ends at (1 + 73) % 128 = 74.
     */
    fun getOrigoPositioningResponse(): OrigoPositioningResponse {
        val d = indexD
        val i = d + 93
        indexC = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException()
        }
        val origoPositioningResponse = this.origoPositioningResponse
        indexC = (d + 73) % 128
        return origoPositioningResponse
    }

    /**
     * Reads indexC and writes indexD, the reverse of the getter: with indexC = 0, i = 41 is odd,
     * so indexD becomes 41 and indexC then 42.
     */
    fun setOrigoPositioningResponse(origoPositioningResponse: OrigoPositioningResponse) {
        val i = indexC + 41
        indexD = i % 128
        if (i % 2 == 0) {
            this.origoPositioningResponse = origoPositioningResponse
            throw NullPointerException()
        }
        this.origoPositioningResponse = origoPositioningResponse
        indexC = (indexD + 1) % 128
    }

    /**
     * Has no parity test; both writes start from the same indexC, so indexD ends at (indexC + 81)
     * % 128.
     */
    fun getSeosTsm(): SeosTsmResponse {
        val c = indexC
        indexD = (c + 93) % 128
        val seosTsm = this.seosTsm
        indexD = (c + 81) % 128
        return seosTsm
    }

    /**
     * With indexD = 1, i = 116 and next = 126 are both even, so the field is set and the method
     * returns normally.
     */
    fun setSeosTsm(seosTsm: SeosTsmResponse) {
        val i = indexD + 115
        indexC = i % 128
        if (i % 2 != 0) {
            this.seosTsm = seosTsm
            throw NullPointerException()
        }
        this.seosTsm = seosTsm
        val next = indexD + 125
        indexC = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * component1 to component3 let `val (a, b, c) = data` destructure in constructor order; each
     * also steps the counters.
     */
    operator fun component1(): GoogleWallet {
        indexD = (indexC + 89) % 128
        val i = indexD
        val googleWallet = this.googleWallet
        val next = i + 65
        indexC = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return googleWallet
    }

    /**
     * indexC is computed from indexD, then indexD from the new indexC: indexD = 1 gives indexC = 8
     * and indexD = 43.
     */
    operator fun component2(): OrigoPositioningResponse {
        indexC = (indexD + 7) % 128
        val i = indexC
        val origoPositioningResponse = this.origoPositioningResponse
        indexD = (i + 35) % 128
        return origoPositioningResponse
    }

    /**
     * With indexC = 0, i = 5 is odd, so seosTsm is returned and indexD becomes 5.
     */
    operator fun component3(): SeosTsmResponse {
        val i = indexC + 5
        indexD = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return seosTsm
    }

    /**
     * Defaults read the current fields, so copy(seosTsm = x) keeps the other two references; the
     * constructor stores the arguments as they are, so nested objects are shared with this
     * instance.
     */
    fun copy(
        googleWallet: GoogleWallet = this.googleWallet,
        origoPositioningResponse: OrigoPositioningResponse = this.origoPositioningResponse,
        seosTsm: SeosTsmResponse = this.seosTsm
    ): ProvisioningData {
        val data = ProvisioningData(googleWallet, origoPositioningResponse, seosTsm)
        val i = indexD + 51
        indexC = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return data
    }

    /**
     * Checks identity, then type, then the fields in order with ==, which calls their equals; the
     * first mismatch returns false. Only a googleWallet mismatch updates indexC.
     */
    override fun equals(other: Any?): Boolean {
        indexD = (indexC + 59) % 128
        if (this === other) {
            return true
        }

        if (other !is ProvisioningData) return false

        if (googleWallet != other.googleWallet) {
            indexC = (indexD + 99) % 128
            return false
        } else if (origoPositioningResponse != other.origoPositioningResponse) {
            return false
        }
        return seosTsm == other.seosTsm
    }

    /**
     * Combines the same three fields that equals compares, so equal objects hash alike if the
     * field types keep equals and hashCode consistent. Hashes 1, 2 and 3 give (31 × 1 + 2) × 31 +
     * 3 = 1026; overflow wraps.
     */
    override fun hashCode(): Int {
        indexC = (indexD + 17) % 128
        var result = googleWallet.hashCode()
        result = 31 * result + origoPositioningResponse.hashCode()
        result = 31 * result + seosTsm.hashCode()
        indexC = (indexD + 73) % 128
        return result
    }

    /**
     * Appends four decoded labels alternating with the three fields, each field through its own
     * toString. The decodeString arguments come from platform calls with fixed inputs.
     */
    override fun toString(): String {
        val googleWallet = this.googleWallet
        val origoPositioningResponse = this.origoPositioningResponse
        val seosTsm = this.seosTsm
        // 116 is only the initial capacity; the builder grows if the text is longer.
        val sb = StringBuilder(116)

        val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val myTidChar = (android.os.Process.myTid() shr 22).toChar()
        val emptyIndex = TextUtils.indexOf("", '0', 0, 0)
        val arrayOfObject = arrayOfNulls<Any>(1)
        decodeString(packedChild.compareTo(0L) + 1, myTidChar, 29 - emptyIndex, arrayOfObject)
        // intern makes repeated calls share one String instance for each distinct label.
        sb.append((arrayOfObject[0] as String).intern()).append(googleWallet)

        val metaMask = KeyEvent.getModifierMetaStateMask().toByte()
        val priorityChar = (((android.os.Process.getThreadPriority(0) + 20) shr 6) + 16842).toChar()
        val zeroIndex = TextUtils.indexOf("", '0')
        val arrayOfObject2 = arrayOfNulls<Any>(1)
        decodeString(29 - metaMask, priorityChar, zeroIndex + 28, arrayOfObject2)
        sb.append((arrayOfObject2[0] as String).intern()).append(origoPositioningResponse)

        val packedType = ExpandableListView.getPackedPositionType(0L)
        val scrollBarChar = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
        val myPid = android.os.Process.myPid()
        val arrayOfObject3 = arrayOfNulls<Any>(1)
        decodeString(packedType + 57, scrollBarChar, (myPid shr 22) + 10, arrayOfObject3)
        sb.append((arrayOfObject3[0] as String).intern()).append(seosTsm)

        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
        val groupChar = (22083 - packedGroup.compareTo(0L)).toChar()
        val deadChar = KeyEvent.getDeadChar(0, 0)
        val arrayOfObject4 = arrayOfNulls<Any>(1)
        decodeString(elapsedCpuTime.compareTo(0L) + 66, groupChar, 1 - deadChar, arrayOfObject4)
        // The last label follows seosTsm, and the builder's text becomes the result.
        val k = sb.append((arrayOfObject4[0] as String).intern()).toString()

        // With indexC = 0, i = 39 is odd, so the built text is returned and indexD becomes 39.
        val i = indexC + 39
        indexD = i % 128
        if (i % 2 == 0) {
            throw ArithmeticException()
        }
        return k
    }
}
