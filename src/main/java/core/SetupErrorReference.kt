/*
 * Wraps JalbeBexHandler.handleSetupError as a one-argument function object bound to a handler
 * instance. The public invoke casts its argument to OrigoJalbeBexErrorResponse and passes it, with
 * the bound receiver, to that static method, then returns Unit. The name and signature strings the
 * superclass keeps are built by decodeString while the superclass constructor arguments are
 * evaluated. decodeString rebuilds a character table through static methods found by reflection
 * and maps input codes through that table. Those Method objects are looked up once and kept in
 * ReflectionCache.methodCache under fixed integer keys, and the companion's counters and flags are
 * shared by all instances.
 */
package core

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import java.lang.reflect.Method
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and flags 0 go to FunctionReferenceImpl with JalbeBexHandler's class as owner, so the
 * bound receiver is the only state an instance carries; buildName and buildSignature run on every
 * construction, not once.
 */
internal class SetupErrorReference internal constructor(boundReceiver: Any?) :
    FunctionReferenceImpl(1, boundReceiver, JalbeBexHandler::class.java, buildName(), buildSignature(), 0),
    SingleArgFunction<Any?, Any?> {

    /**
     * Fails with a cast exception before any handler code runs if the bound receiver is not a
     * JalbeBexHandler.
     */
    private fun invoke(response: OrigoJalbeBexErrorResponse) {
        val i = 2 % 2
        // counterA becomes (counterB + 79) % 128; with counterB at its start value 1 this gives
        // 80.
        val i1 = counterB + 79
        counterA = i1 % 128
        val i2 = i1 % 2
        JalbeBexHandler.handleSetupError(receiver as JalbeBexHandler, response)
        val i3 = counterB + 115
        counterA = i3 % 128
        val i4 = i3 % 2
    }

    /**
     * Entry point used through SingleArgFunction; an argument of any other type, or null, fails at
     * the cast below, so handleSetupError only ever sees an OrigoJalbeBexErrorResponse.
     */
    override fun invoke(o1: Any?): Any? {
        val i = 2 % 2
        // counterB becomes (counterA + 119) % 128, e.g. 0 + 119 = 119, giving odd parity in i2.
        val i1 = counterA + 119
        counterB = i1 % 128
        val i2 = i1 % 2
        invoke(o1 as OrigoJalbeBexErrorResponse)
        val unit = Unit
        if (i2 == 0) {
            val i3 = 86 / 0
        }
        return unit
    }

    companion object {
        private val encodedNames = byteArrayOf()
        private val seed = 158
        private var slotCursor = 0
        private var slotIndex = 1
        private var counterA = 0
        private var counterB = 1
        private var magicValue = -1707888522
        private var flagA = true
        private var flagB = true
        /**
         * Source table that decodeString copies and transforms on each call; when it is null the
         * copy step is skipped and the later indexing into the table fails.
         */
        private var charTable: CharArray? = charArrayOf()

        /**
         * The offset passed as n comes from a platform call plus 128, and every character index in
         * decodeString is shifted by it; bytes go in the bs slot, so the flagB path reads them.
         */
        private fun buildName(): String {
            val bs = byteArrayOf()
            val i = ImageFormat.getBitsPerPixel(0) + 128
            val os = arrayOfNulls<Any>(1)
            decodeString(bs, null, i, null, os)
            // Interning makes equal decoded strings share one instance; the cast needs
            // decodeString to have stored a String in os[0].
            return (os[0] as String).intern()
        }

        /**
         * Same steps as buildName, with the offset taken from
         * ExpandableListView.getPackedPositionChild instead.
         */
        private fun buildSignature(): String {
            val bs = byteArrayOf()
            val i = ExpandableListView.getPackedPositionChild(0L) + 128
            val os = arrayOfNulls<Any>(1)
            decodeString(bs, null, i, null, os)
            return (os[0] as String).intern()
        }

        /** Decodes a string from the character table into os[0]. */
        private fun decodeString(bs: ByteArray?, ints: IntArray?, n: Int, cs: CharArray?, os: Array<Any?>) {
            val i1 = 2 % 2
            // Holds length and cursor for the decode loops; it is handed to a reflective method
            // that receives it as both of its arguments.
            val params = DecodeState()
            var table = charTable
            if (table != null) {
                val length = table.size
                // Writing into a fresh array leaves charTable itself unchanged, so each call
                // starts from the same source characters.
                val copy = CharArray(length)
                // slotIndex becomes (slotCursor + 49) % 128; these two companion counters are
                // rewritten throughout decodeString and are shared by all callers.
                val i2 = slotCursor + 49
                slotIndex = i2 % 128
                val i3 = i2 % 2
                var i4 = 0
                while (i4 < length) {
                    val i5 = slotIndex + 87
                    slotCursor = i5 % 128
                    if (i5 % 2 != 0) {
                        val c = table[i4]
                        val charValue = try {
                            val args = arrayOf<Any?>(c.code)
                            // The Int-to-Char method is resolved only on the first miss and then
                            // read from the cache under -1578707557; both branches below use the
                            // same key, so whichever runs first fills it.
                            var method = ReflectionCache.methodCache.get(-1578707557)
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    KeyEvent.getMaxKeyCode() shr 16, 21 - View.getDefaultSize(0, 0),
                                    (ViewConfiguration.getTouchSlop() shr 8).toChar()
                                ) as Class<*>
                                val names = encodedNames
                                // decodeName gets encodedNames[2] - 1 for both of its byte
                                // arguments and the array size as its length input, which requires
                                // encodedNames to hold at least three bytes.
                                val b = (names[2] - 1).toByte()
                                val b1 = names.size.toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(b, b, b1.toInt(), nameOut)
                                method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-1578707557, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e1: Throwable) {
                            // Method.invoke wraps exceptions thrown by the target in an
                            // InvocationTargetException, so rethrowing the cause surfaces the
                            // target's own exception; errors without a cause are rethrown
                            // unchanged.
                            val cause = e1.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e1
                        }
                        copy[i4] = charValue
                        i4 = i4 ushr 1
                        continue
                    }
                    // On even parity each table character's code is passed to the cached static
                    // method and the Char it returns is stored at the same index of the copy.
                    val c = table[i4]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        var method = ReflectionCache.methodCache.get(-1578707557)
                        if (method == null) {
                            val green = Color.green(0)
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val minVolume = AudioTrack.getMinVolume()
                            val owner = ReflectionCache.loadClass(
                                green,
                                (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 21,
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                            ) as Class<*>
                            val names = encodedNames
                            val b = (names[2] - 1).toByte()
                            val b1 = names.size.toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(b, b, b1.toInt(), nameOut)
                            method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-1578707557, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e1: Throwable) {
                        val cause = e1.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e1
                    }
                    copy[i4] = charValue
                    i4++
                }
                // Only the local reference switches to the transformed copy; charTable keeps its
                // original contents.
                table = copy
            }
            val i2 = magicValue
            // The Int returned here for magicValue is subtracted from every looked-up character
            // code in the decode loops.
            val intValue = try {
                val args = arrayOf<Any?>(i2)
                // Cached under -1645542101; its name is decoded with b equal to b1, so
                // decodeName's length input is that same byte value.
                var method = ReflectionCache.methodCache.get(-1645542101)
                if (method == null) {
                    val i3 = TextUtils.getTrimmedLength("") + 21
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val owner = ReflectionCache.loadClass(
                        i3,
                        12 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                        (5397 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                    ) as Class<*>
                    val b = (encodedNames[2] - 1).toByte()
                    val b1 = b
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(b, b1, b1.toInt(), nameOut)
                    method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(-1645542101, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e1: Throwable) {
                val cause = e1.cause
                if (cause != null) {
                    throw cause
                }
                throw e1
            }
            // Three input modes are chosen by flag, not by which array is non-null: flagB reads
            // bs, flagA reads cs, and otherwise ints is read, and the chosen array must be
            // non-null or the !! throws.
            if (flagB) {
                val i3 = slotCursor + 77
                slotIndex = i3 % 128
                val i4 = i3 % 2
                // slotIndex becomes (slotCursor + 77) % 128; the parity in i4 is not used
                // afterwards.
                params.length = bs!!.size
                val chars = CharArray(params.length)
                params.cursor = 0
                // Nothing in this loop body changes params.cursor, so the loop depends on the
                // reflective call receiving params to advance it.
                while (params.cursor < params.length) {
                    val i5 = slotIndex + 9
                    slotCursor = i5 % 128
                    val i6 = i5 % 2
                    // Input is read from the end, so output is reversed: with length 3, cursor 0
                    // reads bs[2]; if bs[2] is 5 and n is 128, table[133] is used, and a code of
                    // 200 minus an intValue of 10 gives char 190.
                    chars[params.cursor] = (table!![bs[params.length - 1 - params.cursor] + n].code - intValue).toChar()
                    try {
                        val args = arrayOf<Any?>(params, params)
                        var method = ReflectionCache.methodCache.get(-405646549)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                -1 - TextUtils.indexOf("", '0', 0), TextUtils.indexOf("", "", 0) + 21,
                                KeyEvent.getDeadChar(0, 0).toChar()
                            ) as Class<*>
                            val b = (encodedNames[2] - 1).toByte()
                            val b1 = b
                            val nameOut = arrayOfNulls<Any>(1)
                            // The two-argument method's name uses length input b1 + 3, truncated
                            // to a byte, so it differs from the names of the one-argument methods.
                            decodeName(b, b1, (b1 + 3).toByte().toInt(), nameOut)
                            method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-405646549, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e1: Throwable) {
                        val cause = e1.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e1
                    }
                }
                os[0] = String(chars)
                return
            }
            // Only reached when flagB is false; the cs array must then be non-null.
            if (flagA) {
                val i3 = slotIndex + 49
                slotCursor = i3 % 128
                val i4 = i3 % 2
                params.length = cs!!.size
                val chars = CharArray(params.length)
                params.cursor = 0
                while (true) {
                    if (params.cursor >= params.length) {
                        os[0] = String(chars)
                        return
                    }
                    val i5 = slotIndex + 91
                    slotCursor = i5 % 128
                    if (i5 % 2 != 0) {
                        chars[params.cursor] =
                            (table!![cs[params.length % 0 * params.cursor].code % n].code shl intValue).toChar()
                        try {
                            val args = arrayOf<Any?>(params, params)
                            var method = ReflectionCache.methodCache.get(-405646549)
                            if (method == null) {
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val owner = ReflectionCache.loadClass(
                                    1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                                    (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 21,
                                    TextUtils.getOffsetAfter("", 0).toChar()
                                ) as Class<*>
                                val b = (encodedNames[2] - 1).toByte()
                                val b1 = b
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(b, b1, (b1 + 3).toByte().toInt(), nameOut)
                                method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(-405646549, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e1: Throwable) {
                            val cause = e1.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e1
                        }
                    } else {
                        // Same reversal and subtraction as the byte path, except the index is the
                        // input char's code minus n rather than plus n.
                        chars[params.cursor] =
                            (table!![cs[params.length - 1 - params.cursor].code - n].code - intValue).toChar()
                        try {
                            val args = arrayOf<Any?>(params, params)
                            var method = ReflectionCache.methodCache.get(-405646549)
                            if (method == null) {
                                val mode = View.MeasureSpec.getMode(0)
                                val i6 = 21 - TextUtils.getOffsetAfter("", 0)
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val owner = ReflectionCache.loadClass(
                                    mode, i6,
                                    ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1).toChar()
                                ) as Class<*>
                                val b = (encodedNames[2] - 1).toByte()
                                val b1 = b
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(b, b1, (b1 + 3).toByte().toInt(), nameOut)
                                method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(-405646549, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e1: Throwable) {
                            val cause = e1.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e1
                        }
                    }
                }
            }
            // Fallback for ints, reached when both flags are false; here the cursor is advanced
            // locally and no reflective call is made per character.
            params.length = ints!!.size
            val chars = CharArray(params.length)
            params.cursor = 0
            while (params.cursor < params.length) {
                // Each index is the int value minus n, so an int below n or at or past the table's
                // size throws ArrayIndexOutOfBoundsException.
                chars[params.cursor] = (table!![ints[params.length - 1 - params.cursor] - n].code - intValue).toChar()
                params.cursor++
            }
            os[0] = String(chars)
        }

        /** Builds a name from the encoded bytes into os[0]. */
        private fun decodeName(b: Byte, b1: Byte, i: Int, os: Array<Any?>) {
            // The first output byte is 101 - i, the output length is 1 - 3 * b1 and reading starts
            // at index 2 * b + 4. For b = b1 = -1 and i = 5 this gives 96, length 4 and start 2,
            // and the output is 96, 96 - encodedNames[2], then minus encodedNames[3], then minus
            // encodedNames[4].
            var i1 = 101 - i
            val i2 = 1 - b1 * 3
            var i3 = b * 2 + 4
            val bs: ByteArray? = encodedNames
            // A positive b1 makes the length negative and throws NegativeArraySizeException; b1 of
            // 0 gives a one-byte result made only of the start value.
            val bs1 = ByteArray(i2)
            var i4: Int
            if (bs == null) {
                i4 = 0
                i1 += -i2
                i3++
            } else {
                i4 = 0
            }
            while (true) {
                bs1[i4] = i1.toByte()
                if (++i4 == i2) {
                    // The hibyte constructor turns each byte into a char with a zero high byte, so
                    // values map to chars 0 to 255 without any charset.
                    os[0] = java.lang.String(bs1, 0).toString()
                    return
                }
                i1 += -bs!![i3]
                i3++
            }
        }
    }
}
