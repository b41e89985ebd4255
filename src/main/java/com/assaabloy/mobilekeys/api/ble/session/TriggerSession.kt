/*
 * Holds an OpeningAction, an OpeningTriggerAction and a Reader as one value. It provides
 * accessors, equality, hashing and a toString whose literal pieces come from decode. hashCode
 * routes through dispatchHash to computeHash, which combines the three fields. The companion
 * counters and key are shared by every instance, and each accessor or comparison updates them.
 */
package com.assaabloy.mobilekeys.api.ble.session

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction
import com.assaabloy.lorvotor.api.ble.Reader
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.decoder.state.DecodeState
import java.lang.reflect.Method

/**
 * The three properties are read-only references fixed at construction; equals, hashCode and
 * toString all read them.
 */
class TriggerSession(
    private val openingAction: OpeningAction,
    private val triggerAction: OpeningTriggerAction,
    private val reader: Reader
) {
    companion object {
        private var nameBytes: ByteArray? = null
        private var nameSeed: Int = 0
        private var decodeCounter: Int = 0
        private var decodeToggle: Int = 0
        private var branchCounter: Int = 0
        private var branchToggle: Int = 0
        private var key: Long = 0L

        init {
            initNameBytes()
            decodeCounter = 0
            decodeToggle = 1
            branchCounter = 0
            branchToggle = 1
            key = 2357272179354393284L
        }

        @JvmStatic
        fun dispatchHash(args: Array<Any?>, selector: Int, inverse: Int, identityHash: Int): Any {
            return computeHash(args)
        }

        private fun computeHash(args: Array<Any?>): Any {
            // args[0] must be a TriggerSession, or the cast throws ClassCastException.
            val session = args[0] as TriggerSession
            branchCounter = (branchToggle + 87) % 128
            // Uses the usual 31-multiplier combination; for field hashes 1, 2 and 3 it gives (1 *
            // 31 + 2) * 31 + 3 = 1026, and Int overflow simply wraps.
            val hash = (session.openingAction.hashCode() * 31 + session.triggerAction.hashCode()) * 31 +
                session.reader.hashCode()
            val value = branchCounter + 119
            branchToggle = value % 128
            if (value % 2 == 0) {
                throw ArithmeticException()
            }
            return hash
        }

        private fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 98
        }

        // Decodes an encrypted string and stores it in result[0].
        private fun decode(str: String?, seed: Int, result: Array<Any?>) {
            val chars: CharArray?
            if (str != null) {
                chars = str.toCharArray()
                decodeCounter = (decodeToggle + 7) % 128
            } else {
                chars = null
            }
            val state = DecodeState()
            // The seed is stored in state before any per-character call, so those calls can read
            // it.
            state.key = seed
            // A null str reaches this !! and throws NullPointerException.
            val length = chars!!.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                decodeToggle = (decodeCounter + 79) % 128
                val index = state.index
                val ch = chars[state.index]
                val mixed = try {
                    val args = arrayOf<Any?>(ch.code, state, state)
                    var method = ReflectionCache.methods[1877391611]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val type = ReflectionCache.loadClass(
                            16 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                            ((ViewConfiguration.getFadingEdgeLength() shr 16) + 2172).toChar(),
                            KeyEvent.normalizeMetaState(0) + 2391
                        ) as Class<*>
                        // The lookup name depends on the first byte of nameBytes, so that table
                        // must be non-empty when this branch runs.
                        val first = nameBytes!![0]
                        val second = (first - 1).toByte()
                        val names = arrayOfNulls<Any>(1)
                        buildName(first.toShort(), second, second, names)
                        method = type.getMethod(
                            names[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methods[1877391611] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The same derived key is applied to every position, so the char's position
                // affects the value only through the reflective call.
                values[index] = mixed xor (key xor 0x66bb03b50a682090L)
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methods[-984381965]
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val first = 28 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                        val second = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val type = ReflectionCache.loadClass(
                            first,
                            second,
                            (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 1354
                        ) as Class<*>
                        val nameStart = (nameBytes!![0] - 1).toByte()
                        val nameLength = nameStart
                        val names = arrayOfNulls<Any>(1)
                        buildName(nameStart.toShort(), nameLength, nameLength, names)
                        method = type.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-984381965] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val output = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                decodeToggle = (decodeCounter + 5) % 128
                output[state.index] = values[state.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    // This uses the same cache key as the first pass, so whichever loop misses
                    // first fills the slot and the other reuses that Method.
                    var method = ReflectionCache.methods[-984381965]
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val type = ReflectionCache.loadClass(
                            28 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                            (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(),
                            1353 - Color.green(0)
                        ) as Class<*>
                        val nameStart = (nameBytes!![0] - 1).toByte()
                        val nameLength = nameStart
                        val names = arrayOfNulls<Any>(1)
                        buildName(nameStart.toShort(), nameLength, nameLength, names)
                        method = type.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-984381965] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            result[0] = String(output)
        }

        // Builds a method name from the byte table and stores it in result[0].
        private fun buildName(base: Short, start: Byte, length: Byte, result: Array<Any?>) {
            // The array size is 1 - length * 4, so length 0 gives one byte and length -1 gives
            // five. The first byte is 114 - base * 3, and each later byte subtracts the next table
            // byte at the current position.
            var position = 4 - start * 3
            var value = 114 - base * 3
            val size = 1 - (length.toInt() shl 2)
            val table = nameBytes
            val bytes = ByteArray(size)
            var count: Int
            // With no table, the first value is lowered by the start position and reading begins
            // one slot later.
            if (table == null) {
                value -= position
                position++
                count = 0
            } else {
                count = 0
            }
            while (true) {
                val next = count + 1
                bytes[count] = value.toByte()
                if (next == size) {
                    // Each byte becomes one char with a zero high byte.
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value -= table!![position]
                position++
                count = next
            }
        }
    }

    /**
     * Returns the same triggerAction as getAction; the two differ only in how they update the
     * shared counters.
     */
    fun getTriggerAction(): OpeningTriggerAction {
        val value = (branchCounter + 93) % 128
        branchToggle = value
        val action: OpeningTriggerAction = this.triggerAction
        val value1 = value + 51
        branchCounter = value1 % 128
        if (value1 % 2 != 0) {
            throw NullPointerException()
        }
        return action
    }

    /**
     * Returns the same openingAction as getSession, with different updates to the shared counters.
     */
    fun getOpeningSession(): OpeningAction {
        var value = branchToggle
        val value1 = value + 125
        branchCounter = value1 % 128
        if (value1 % 2 != 0) {
            throw NullPointerException()
        }
        val action = this.openingAction
        value += 9
        branchCounter = value % 128
        return action
    }

    fun getAction(): OpeningTriggerAction {
        val value = branchToggle + 71
        var value1 = value % 128
        branchCounter = value1
        if (value % 2 != 0) {
            throw NullPointerException()
        }
        val action = this.triggerAction
        value1 += 117
        branchToggle = value1 % 128
        return action
    }

    fun getSession(): OpeningAction {
        val value = branchCounter + 77
        branchToggle = value % 128
        if (value % 2 == 0) {
            throw NullPointerException()
        }
        return this.openingAction
    }

    /**
     * Checks identity first, then type. openingAction is compared by reference, while
     * triggerAction and reader are compared with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            branchToggle = (branchCounter + 113) % 128
            return true
        }
        if (other !is TriggerSession) {
            branchCounter = (branchToggle + 105) % 128
            return false
        }
        if (this.openingAction !== other.openingAction) {
            val value = branchCounter + 35
            branchToggle = value % 128
            return value % 2 == 0
        }
        if (this.triggerAction != other.triggerAction) {
            return false
        }
        if (this.reader != other.reader) {
            branchToggle = (branchCounter + 29) % 128
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The extra numeric arguments and the identity hash are ignored downstream, so the result
        // depends only on the three fields.
        return dispatchHash(arrayOf<Any?>(this), -1517101469, 1517101469, System.identityHashCode(this)) as Int
    }

    /**
     * Builds decoded piece, openingAction, decoded piece, triggerAction, decoded piece, reader and
     * a closing parenthesis, in that order. Each decoded piece is interned before it is appended.
     */
    override fun toString(): String {
        val str = StringBuilder()
        val myTid = Process.myTid()
        val firstPart = arrayOfNulls<Any>(1)
        // The seed is 62533 whenever the thread id is below 2^22, because the shift then yields 0.
        decode("", (myTid shr 22) + 62533, firstPart)
        val sb = str.append((firstPart[0] as String).intern()).append(openingAction)
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val secondPart = arrayOfNulls<Any>(1)
        // getPackedPositionForChild(0, 0) decides the sign term, so the seed here is 7681, 7682 or
        // 7683.
        decode("", (if (packedPositionForChild < 0) -1 else (if (packedPositionForChild == 0L) 0 else 1)) + 7682, secondPart)
        val sb1 = sb.append((secondPart[0] as String).intern()).append(triggerAction)
        val axisFromString = MotionEvent.axisFromString("")
        val thirdPart = arrayOfNulls<Any>(1)
        decode("", 56782 - axisFromString, thirdPart)
        return sb1.append((thirdPart[0] as String).intern()).append(reader).append(')')
            .toString().also { branchCounter = (branchToggle + 103) % 128 }
    }
}
