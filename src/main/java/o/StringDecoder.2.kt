/*
 * Decodes text from encoded key tables and uses one decoded string as a system feature name; a
 * separate check reports whether NFC exists and is switched on. hasFeature computes the decoder's
 * arguments from platform calls, calls decodeString, and interns the result before asking the
 * package manager. decodeString gets its length and first character from static methods it finds
 * by reflection and caches in ReflectionHelper.methodCache. Each later character is built from the
 * previous one and a table entry, with entries read backwards. The key fields and tables are
 * shared state set by initTables, which the object's initializer runs before any decoding.
 */
package o

import android.content.Context
import android.graphics.Color
import android.nfc.NfcAdapter
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

object StringDecoder {

    /**
     * Every stored key and table value is XORed with this constant before use, and only the low
     * bits that survive narrowing to Int, Byte or Short matter.
     */
    private const val XOR_KEY = 0xa1997c2a2ae6874L

    /**
     * Once unmasked, this is added to table indexes. It is also passed to the reflected call that
     * picks a table position.
     */
    private var KeyA = 0

    /**
     * Passed unchanged to the reflected first-character call.
     */
    private var KeyB = 0

    /**
     * Passed to the length call, and once unmasked, added to a length read from a table.
     */
    private var KeyC = 0

    /**
     * When non-null, characters come from this byte table; otherwise they come from shortTable.
     */
    private var Keys: ByteArray? = null

    private var shortTable: ShortArray? = null

    /**
     * Holds the deltas that decodeName subtracts to build reflected method names.
     */
    private val nameTable = byteArrayOf()

    /**
     * The keys must be set before anything reaches decodeString, so they are filled on first
     * access to the object.
     */
    init {
        initTables()
    }

    /**
     * Returns false when the device has no NFC adapter instead of failing.
     */
    fun isNfcEnabled(context: Context): Boolean {
        val original = NfcAdapter.getDefaultAdapter(context)
        if (original == null) {
            return false
        }
        return original.isEnabled
    }

    @Suppress("DEPRECATION")
    fun hasFeature(context: Context): Boolean {
        val original = context.packageManager
        val p0 = -1261774170 - (Process.myPid() shr 22)
        val p1 = -20 - (ViewConfiguration.getTouchSlop() shr 8)
        val p2 = (View.combineMeasuredStates(0, 0) - 97).toShort()
        val p3 = TypedValue.complexToFraction(0, 0F, 0F)
        val p4 = (-63 - (if (p3 > 0F) 1 else if (p3 == 0F) 0 else -1)).toByte()
        val p5 = -1802053184 - Color.alpha(0)
        val dec = arrayOfNulls<Any>(1)
        decodeString(p0, p1, p2, p4, p5, dec)
        // decodeString fills the one-slot array. Interning returns the canonical String instance
        // for that text.
        return original.hasSystemFeature((dec[0] as String).intern())
    }

    @Suppress("DEPRECATION")
    private fun decodeString(seed: Int, def: Int, decoded: Short, mask: Byte, anotherDef: Int, result: Array<Any?>) {
        // The same state object is passed to the first-character call and then read for current,
        // index and counter.
        val bytes = DecodeState()
        val out = StringBuilder()

        // Length of the encoded string, resolved through a cached reflective call
        var length: Int = try {
            val args = arrayOf<Any?>(def, KeyC)
            // The lookup runs only on a cache miss. The xor branch below shares this cache key, so
            // whichever call runs first stores the Method for both.
            var method: Any? = ReflectionHelper.methodCache.get(816294651)
            if (method == null) {
                val fling = ViewConfiguration.getMaximumFlingVelocity() shr 16
                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                // Both the class and the method name are computed at run time. The method is
                // invoked with a null receiver, so it must be static, take two ints and return an
                // Int.
                val type = ReflectionHelper.loadClass(
                    fling,
                    22 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1),
                    TextUtils.indexOf("", "", 0).toChar()
                ) as Class<*>
                val nameLow: Byte = -1
                val nameHigh = (nameLow + 3).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeName(nameLow.toInt(), nameHigh.toInt(), (nameHigh - 2).toByte().toInt(), name)
                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                ReflectionHelper.methodCache.put(816294651, method)
            }
            (method as Method).invoke(null, *args) as Int
        } catch (e: Throwable) {
            // Rethrows the target's own exception instead of the reflection wrapper around it.
            throw e.cause ?: e
        }

        // -1 marks a length that is itself stored in the encoded tables
        val xorEncoded = length == -1
        if (xorEncoded) {
            var data = Keys
            if (data != null) {
                val size = data.size
                val copy = ByteArray(size)
                var position = 0
                // Passes each table byte through a reflected static method that takes an int and
                // returns a Byte.
                while (position < size) {
                    val value = data[position]
                    copy[position] = try {
                        val args = arrayOf<Any?>(value.toInt())
                        var method: Any? = ReflectionHelper.methodCache.get(-1578230901)
                        if (method == null) {
                            val type = ReflectionHelper.loadClass(
                                -1 - MotionEvent.axisFromString(""),
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 21,
                                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                            ) as Class<*>
                            val nameLow: Byte = -1
                            val nameHigh = (nameLow + 4).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(nameLow.toInt(), nameHigh.toInt(), (nameHigh - 3).toByte().toInt(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionHelper.methodCache.put(-1578230901, method)
                        }
                        (method as Method).invoke(null, *args) as Byte
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    position++
                }
                data = copy
            }
            // With a byte table, the length is the unmasked byte at a reflected position plus the
            // unmasked KeyC, narrowed to a byte. Without one, it is the short at anotherDef plus
            // the KeyA offset, plus KeyC, narrowed to a short.
            length = if (data != null) {
                val table = Keys
                val position: Int = try {
                    val args = arrayOf<Any?>(anotherDef, KeyA)
                    var method: Any? = ReflectionHelper.methodCache.get(816294651)
                    if (method == null) {
                        val type = ReflectionHelper.loadClass(
                            TextUtils.indexOf("", '0') + 1,
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 21,
                            TextUtils.getOffsetAfter("", 0).toChar()
                        ) as Class<*>
                        val nameLow: Byte = -1
                        val nameHigh = (nameLow + 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(nameLow.toInt(), nameHigh.toInt(), (nameHigh - 2).toByte().toInt(), name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionHelper.methodCache.put(816294651, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                ((table!![position].toLong() xor XOR_KEY).toInt().toByte() + (KeyC.toLong() xor XOR_KEY).toInt())
                    .toByte().toInt()
            } else {
                ((shortTable!![anotherDef + (KeyA.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY).toInt()
                    .toShort() + (KeyC.toLong() xor XOR_KEY).toInt()).toShort().toInt()
            }
        }

        // Zero or negative lengths skip all decoding, so result receives an empty string.
        if (length > 0) {
            // Starts at the slice's far end so the loop can read backwards. For length 5 this is
            // anotherDef + 3 plus the KeyA offset, and four reads walk down to anotherDef plus
            // that offset. The -1 length case starts one entry higher.
            bytes.index = anotherDef + length - 2 + (KeyA.toLong() xor XOR_KEY).toInt() + (if (xorEncoded) 1 else 0)

            // Writes the first character into the builder and the state
            val seeded: Any? = try {
                // The reflected method takes the state, seed, KeyB and builder. Its return value
                // is cast to StringBuilder and receives the first character.
                val args = arrayOf<Any?>(bytes, seed, KeyB, out)
                var method: Any? = ReflectionHelper.methodCache.get(-726258999)
                if (method == null) {
                    val packed = ExpandableListView.getPackedPositionForGroup(0)
                    val type = ReflectionHelper.loadClass(
                        21 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 11,
                        (TextUtils.indexOf("", "") + 5397).toChar()
                    ) as Class<*>
                    val nameLow: Byte = -1
                    val nameHigh = (nameLow + 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(nameLow.toInt(), nameHigh.toInt(), nameHigh.toInt(), name)
                    method = type.getMethod(
                        name[0] as String,
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Any::class.java
                    )
                    ReflectionHelper.methodCache.put(-726258999, method)
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            (seeded as StringBuilder).append(bytes.current)
            bytes.previous = bytes.current

            // Builds an unmasked copy of the byte table. Only the table's presence decides which
            // branch the loop takes.
            var data = Keys
            if (data != null) {
                val size = data.size
                val copy = ByteArray(size)
                for (position in 0 until size) {
                    copy[position] = (data[position].toLong() xor XOR_KEY).toInt().toByte()
                }
                data = copy
            }
            val hasBytes = data != null

            // Each character is derived from the previous one and the next table entry
            bytes.counter = 1
            // Each step adds the narrowed sum of entry and decoded, XORed with mask, to the
            // previous character code. For example, previous 'a' (97), unmasked entry 3, decoded 0
            // and mask 0 give 100, which is 'd'.
            while (bytes.counter < length) {
                if (hasBytes) {
                    val value = (Keys!![bytes.index--].toLong() xor XOR_KEY).toInt().toByte()
                    bytes.current = (bytes.previous.code + ((value + decoded).toByte().toInt() xor mask.toInt())).toChar()
                } else {
                    val value = (shortTable!![bytes.index--].toLong() xor XOR_KEY).toInt().toShort()
                    bytes.current = (bytes.previous.code + ((value + decoded).toShort().toInt() xor mask.toInt())).toChar()
                }
                out.append(bytes.current)
                bytes.previous = bytes.current
                bytes.counter++
            }
        }
        // Always set, so callers can cast result[0] to String.
        result[0] = out.toString()
    }

    /**
     * Sets the keys and replaces Keys with an empty array. Calling it again restores the same
     * values, and shortTable is left untouched.
     */
    internal fun initTables() {
        KeyA = -909685196
        KeyB = -375697969
        Keys = byteArrayOf()
        KeyC = -1565628324
    }

    // Builds the names of the reflectively resolved methods
    private fun decodeName(start: Int, offset: Int, half: Int, result: Array<Any?>) {
        val count = half * 2
        var value = 116 - offset
        var position = start + 4
        val source = nameTable
        val out = ByteArray(1 - count)
        val last = 0 - count
        var outIndex = -1
        while (true) {
            outIndex++
            out[outIndex] = value.toByte()
            position++
            if (outIndex == last) {
                @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                result[0] = java.lang.String(out, 0).toString()
                return
            }
            value = -source[position] + value
        }
    }
}
