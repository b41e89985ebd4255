/*
 * Defines a POST endpoint whose path-like string arguments to the base constructor are rebuilt at
 * class setup by a companion decoder from an embedded byte table, while the caller's parameter
 * pairs pass straight through. The decoder asks reflected helpers for a length, a start index and
 * a first character, caching each resolved Method in ReflectionCache under a fixed int key so
 * later calls skip the class load. It then walks the byte table backwards, adding each adjusted
 * byte to the previous character. Helper method names come from buildMethodName, which reads the
 * deltas that initMethodNameDeltas stores when the companion initializes, before any constructor
 * call reaches decode.
 */
package o

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.DecodeState4
import com.selvarel.aes.reflect.ReflectionCache
import com.selbevia.origo.network.apiendpoint.OrigoApiEndpoint
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Each decode argument mixes a literal with a platform call on a fixed input; intern() puts the
 * decoded text in the JVM string pool, so equal results share one instance.
 */
class OrigoPostEndpoint(
    params: List<ValuePair<String, String>>
) : OrigoApiEndpoint(
    decode(
        (KeyEvent.keyCodeFromString("") - 4).toByte(),
        (TextUtils.getOffsetBefore("", 0) + 29).toShort(),
        1338978781 - TextUtils.getOffsetAfter("", 0),
        CdmaCellLocation.convertQuartSecToDecDegrees(0)
            .let { if (it > 0.0) 1 else if (it == 0.0) 0 else -1 } + 230292380,
        -65 - ExpandableListView.getPackedPositionType(0L)
    ).intern(),
    OrigoApiEndpoint.HttpMethod.POST,
    "",
    decode(
        (-67 - ExpandableListView.getPackedPositionType(0L)).toByte(),
        (-122 - TextUtils.lastIndexOf("", '0', 0)).toShort(),
        1338978794 + (ViewConfiguration.getFadingEdgeLength() shr 16),
        230292359 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
        -17 - AndroidCharacter.getMirror('0').code
    ).intern(),
    params
) {

    companion object {
        // Same bits as 0xe07a0c552b888960.
        private const val XOR_KEY = -0x1F85F3AAD47776A0L

        /**
         * Stays null until initMethodNameDeltas runs; buildMethodName reads it and shifts its
         * start value when it is null.
         */
        private var methodNameDeltas: ByteArray? = null

        init {
            initMethodNameDeltas()
        }

        /**
         * These two counters are updated on the paths through decode: each step adds a constant,
         * reduces mod 128, and the parity of the sum picks the branch.
         */
        private var branchSeed = 0
        private var branchState = 1
        /**
         * The three keys are passed to the reflected helpers and, after XOR with XOR_KEY, also
         * shift the start position and the computed length.
         */
        private var indexKey = -1682421949
        private var lengthKey = 730368288
        private var charKey = -640774726
        /**
         * Characters are read from this table from a computed index downwards, one byte per
         * character after the first.
         */
        private var encodedBytes: ByteArray? = byteArrayOf(
            -83, -65, -79, -112, -64, 77, -128, -72, -124, -127, -64, -124, 67, -98, -37, -38, 77,
            -101, -33, 88, -33, 84, 29, 84, 77, -34, 78, -36, 84, -89, 73, -94, 22, -107, 79, -34, -95, 84, 77, 85,
            -37, -89, 75, 97, 27, 78, -36, -93, 87, 21, -104, 79, -37, -89, 87, 81, 87, -33, 85, 96, -112, -92, -34,
            19, -107, -37, 84, -95, 71, -36, -96, -39, -38, 86, 75
        )

        /**
         * Rebuilds an encoded string from [encodedBytes]. Length, start position and the first
         * character come from helper methods that are resolved by reflection and cached.
         */
        private fun decode(
            xorKey: Byte,
            offset: Short,
            positionSeed: Int,
            firstCharSeed: Int,
            lengthSeed: Int
        ): String {
            // Carries position, current, previous and count between this method and the reflected
            // helper that yields the first character.
            val state = DecodeState4()
            val builder = StringBuilder()
            // Length comes from a two-int helper given lengthSeed and lengthKey; a result of -1
            // means the length is instead read from the byte table below.
            var length: Int = try {
                // The same cache key is used for the index lookup further down, so after the first
                // resolution both calls share one Method.
                var method = ReflectionCache.methodCache.get(-340165494)
                if (method == null) {
                    val classId = 837 - KeyEvent.getModifierMetaStateMask().toByte()
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val type = ReflectionCache.loadClass(
                        classId,
                        (44722 - elapsedRealtime.sign).toChar(),
                        elapsedCpuTime.sign + 16
                    ) as Class<*>
                    method = type.getMethod(
                        buildMethodName(3, 0, 0),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.methodCache.put(-340165494, method)
                }
                (method as Method).invoke(null, lengthSeed, lengthKey) as Int
            } catch (t: Throwable) {
                // Method.invoke wraps a helper's exception in InvocationTargetException, so
                // rethrowing the cause surfaces the helper's own exception to the caller.
                throw t.cause ?: t
            }
            // Besides choosing the table path, this flag is added to the start position, moving it
            // one place up when the length came from the table.
            val indexLookup = if (length == -1) 1 else 0
            if (indexLookup != 0) {
                // Starting from branchState 1, next is 32 and branchSeed becomes 32; the sum is
                // even, so no exception is thrown.
                val next = branchState + 31
                branchSeed = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                // Each table byte is run through a one-int reflected helper cached under its own
                // key.
                var decoded = encodedBytes
                if (decoded != null) {
                    val size = decoded.size
                    val bytes = ByteArray(size)
                    for (i in 0 until size) {
                        val value = decoded[i]
                        bytes[i] = try {
                            var method = ReflectionCache.methodCache.get(-567693077)
                            if (method == null) {
                                val classId = View.combineMeasuredStates(0, 0) + 699
                                val seed = (62015 - Color.blue(0)).toChar()
                                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                                val type = ReflectionCache.loadClass(
                                    classId,
                                    seed,
                                    19 - packedPosition.sign
                                ) as Class<*>
                                method = type.getMethod(buildMethodName(0, 0, 0), Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-567693077, method)
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                    }
                    decoded = bytes
                }
                decoded!!
                val source = encodedBytes
                // Index of the byte holding the length, from the same two-int helper given
                // positionSeed and indexKey.
                val tableIndex = try {
                    var method = ReflectionCache.methodCache.get(-340165494)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            -16776378 - Color.rgb(0, 0, 0),
                            (44721 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                            17 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                        ) as Class<*>
                        method = type.getMethod(
                            buildMethodName(3, 0, 0),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache.put(-340165494, method)
                    }
                    (method as Method).invoke(null, positionSeed, indexKey) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                // The sum is cut to a signed byte, so length lies in -128..127; for example byte
                // terms of 100 and 50 give 150, which wraps to -106, and no characters are
                // produced.
                length = ((source!![tableIndex].toLong() xor XOR_KEY).toInt().toByte() +
                        (lengthKey.toLong() xor XOR_KEY).toInt()).toByte().toInt()
            }
            // A length of zero or below skips decoding, and the method returns an empty string.
            if (length > 0) {
                // The walk below reads state.position and then decrements it, so this is the index
                // of the second character; a walk that passes index 0 throws
                // ArrayIndexOutOfBoundsException.
                state.position = positionSeed + length - 2 + (indexKey.toLong() xor XOR_KEY).toInt() + indexLookup
                // A five-argument helper gets state, firstCharSeed, charKey and builder and
                // returns a StringBuilder; state.current is appended after it as the first
                // character.
                val result = try {
                    var method = ReflectionCache.methodCache.get(1166194823)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            913 - TextUtils.indexOf("", ""),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                            19 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        ) as Class<*>
                        // With the four deltas set by initMethodNameDeltas, nameStart is 4 and
                        // nameLength 0, so the resolved name is one character long.
                        val nameStart = methodNameDeltas!!.size.toByte()
                        val nameLength = (nameStart - 4).toByte()
                        method = type.getMethod(
                            buildMethodName(nameStart, nameLength, nameLength.toInt()),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        ReflectionCache.methodCache.put(1166194823, method)
                    }
                    (method as Method).invoke(null, state, firstCharSeed, charKey, builder)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                (result as StringBuilder).append(state.current)
                // Each following character is stored as a difference from the previous one, so
                // previous must be seeded with the first character.
                state.previous = state.current
                var decoded = encodedBytes
                if (decoded != null) {
                    val size = decoded.size
                    val bytes = ByteArray(size)
                    var i = 0
                    while (i < size) {
                        val next = branchSeed + 67
                        branchState = next % 128
                        if (next % 2 == 0) {
                            bytes[i] = (decoded[i] / -2271489502112872096L).toInt().toByte()
                            i = i ushr 1
                            continue
                        }
                        // Only the low eight bits of XOR_KEY reach the stored byte after
                        // toInt().toByte().
                        bytes[i] = (decoded[i].toLong() xor XOR_KEY).toInt().toByte()
                        i++
                    }
                    decoded = bytes
                }
                val hasTable = if (decoded != null) 1 else 0
                // Count starts at 1 because the first character is already in the builder, so the
                // loop adds length − 1 more.
                state.count = 1
                branchState = (branchSeed + 97) % 128
                while (state.count < length) {
                    val next = branchState + 83
                    branchSeed = next % 128
                    if (next % 2 != 0) {
                        throw ArithmeticException()
                    }
                    if (hasTable == 0) {
                        state.position--
                        throw NullPointerException()
                    }
                    val value = (encodedBytes!![state.position--].toLong() xor XOR_KEY).toInt().toByte()
                    // New character equals previous code plus the adjusted byte XOR xorKey; with
                    // previous 'A' (65) and a term of 3, the result is 68, 'D'.
                    state.current = (state.previous.code + ((value + offset).toByte().toInt() xor xorKey.toInt())).toChar()
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }

        /**
         * Internal, so callers in the package can store the same four deltas again.
         */
        internal fun initMethodNameDeltas() {
            methodNameDeltas = byteArrayOf(17, 83, 90, -120)
        }

        /** Builds a reflected method name by summing up the deltas in [methodNameDeltas]. */
        private fun buildMethodName(start: Byte, lengthUnits: Byte, offset: Int): String {
            // Every call in decode passes lengthUnits 0, so length is 1: the loop stores 73 −
            // start as the only byte and returns before any delta is read.
            var deltaIndex = 4 - offset * 3
            val deltas = methodNameDeltas
            var value = 73 - start
            // Each length unit adds three characters to a base of one, so units 1 would give four
            // bytes and read three deltas.
            val length = lengthUnits * 3 + 1
            val bytes = ByteArray(length)
            if (deltas == null) {
                value += length
                deltaIndex++
            }
            var i = 0
            while (true) {
                val nextIndex = i + 1
                bytes[i] = value.toByte()
                if (nextIndex == length) {
                    // Each byte becomes the char with the same low eight bits.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Each later byte is the previous value plus the next delta, with only its low
                // eight bits kept.
                value = deltas!![deltaIndex] + value
                deltaIndex++
                i = nextIndex
            }
        }
    }
}
