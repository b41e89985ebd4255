/*
 * Builds a BLE-device statistics event with three properties: a device name, an address and a
 * timestamp. Their keys are strings produced at run time by the companion's decodeString, and
 * toString joins the same three values with labels decoded the same way. The companion's init
 * fills the key characters and the name byte array before any decode runs. Because entries is
 * evaluated inside the superclass constructor call, every instance sees them ready. decodeString
 * mixes the source characters in pairs through a static method found by reflection and cached in
 * ReflectionCache, and decodeName supplies that method's name.
 */
package com.assaabloy.mobilekeys.api.ble.session

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsEvent
import com.assaabloy.mobilekeys.api.internal.statistics.events.EventType
import com.cipher.state.CipherPosition
import common.EventProperty
import java.lang.reflect.Method

/**
 * Statistics event carrying a device name, an address and a timestamp.
 */
class DeviceEvent(private val deviceName: String, private val address: String, private val timestamp: Long)
    : StatisticsEvent(EventType.BLE_DEVICE, entries(deviceName, address, timestamp)) {

    /**
     * Each label length folds to a constant. Color.red(0) is 0, giving 10. Positive uptime makes
     * compareTo return 1, giving 12. Any pressed-state duration under 65536 shifts to 0, giving
     * 25. The interned labels are interleaved with deviceName, address and timestamp.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val red = Color.red(0)
        val out = arrayOfNulls<Any>(1)
        decodeString("", red + 10, out)
        val builder1 = builder.append((out[0] as String).intern()).append(deviceName)
        val uptimeMillis = SystemClock.uptimeMillis()
        val out1 = arrayOfNulls<Any>(1)
        decodeString("", uptimeMillis.compareTo(0L) + 11, out1)
        val builder2 = builder1.append((out1[0] as String).intern()).append(address)
        val pressedStateDuration = ViewConfiguration.getPressedStateDuration()
        val out2 = arrayOfNulls<Any>(1)
        decodeString("", (pressedStateDuration shr 16) + 25, out2)
        val result = builder2.append((out2[0] as String).intern()).append(timestamp).toString()
        val step = opaqueCounter + 111
        opaqueState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Has no state; the only use shown is a throwaway instance built in the companion init through
     * the Byte constructor, whose argument is ignored.
     */
    class Token private constructor() {
        constructor(marker: Byte) : this()
    }

    companion object {
        /**
         * Bytes read by decodeName; initNameBytes sets an empty array, which is enough because
         * decodeName reads it only when asked for a name longer than one byte.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * Key characters for the mixing rounds: firstKey and secondKey feed the right-half step,
         * thirdKey and fourthKey the left-half step; all stay zero until initKeys runs.
         */
        private var fourthKey = '\u0000'
        private var thirdKey = '\u0000'
        private var secondKey = '\u0000'
        private var firstKey = '\u0000'
        private var decodeCounter = 0
        private var decodeState = 0
        private var opaqueCounter = 0
        private var opaqueState = 0

        /**
         * Runs when the class loads, before any constructor evaluates entries, so the name bytes
         * and keys are set before the first decodeString.
         */
        init {
            initNameBytes()
            decodeCounter = 0
            decodeState = 1
            opaqueCounter = 0
            opaqueState = 1
            initKeys()
            ViewConfiguration.getDoubleTapTimeout()
            Drawable.resolveOpacity(0, 0)
            Color.red(0)
            Token(0.toByte())
            val step = opaqueState + 83
            opaqueCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Builds the three entries handed to StatisticsEvent. Key lengths fold to constants: a
         * fading-edge length under 65536 shifts to 0, giving 7. lastIndexOf on an empty string
         * returns -1, giving 6 + 1 = 7. Color.rgb(0, 0, 0) is 0xFF000000, that is -16777216, so
         * adding 16777236 gives 20.
         */
        private fun entries(deviceName: String, address: String, timestamp: Long): Array<EventProperty<*>> {
            val fadingEdgeLength = ViewConfiguration.getFadingEdgeLength()
            val out = arrayOfNulls<Any>(1)
            decodeString("", 7 - (fadingEdgeLength shr 16), out)
            val nameKey = (out[0] as String).intern()
            val builder = StringBuilder()
            val combineMeasuredStates = View.combineMeasuredStates(0, 0)
            val out1 = arrayOfNulls<Any>(1)
            decodeString("", combineMeasuredStates + 8, out1)
            // The name value is a decoded prefix of length 8, since combineMeasuredStates(0, 0) is
            // 0, followed by deviceName; address and timestamp are stored unchanged.
            val nameValue = builder.append((out1[0] as String).intern()).append(deviceName).toString()
            val nameEntry = EventProperty(nameKey, nameValue)
            val lastIndexOf = TextUtils.lastIndexOf("", '0', 0)
            val out2 = arrayOfNulls<Any>(1)
            decodeString("", 6 - lastIndexOf, out2)
            val addressKey = (out2[0] as String).intern()
            val addressEntry = EventProperty(addressKey, address)
            val rgb = Color.rgb(0, 0, 0)
            val out3 = arrayOfNulls<Any>(1)
            decodeString("", rgb + 16777236, out3)
            val timestampKey = (out3[0] as String).intern()
            val timestampEntry = EventProperty(timestampKey, timestamp)
            return arrayOf<EventProperty<*>>(nameEntry, addressEntry, timestampEntry)
        }

        /**
         * Decodes an obfuscated string two characters at a time over 16 rounds
         * and stores the first [length] characters in out[0].
         */
        private fun decodeString(source: String?, length: Int, out: Array<Any?>) {
            // A null source leaves chars null, and the chars!! below then throws, so a string must
            // always be passed.
            val chars: CharArray? = if (source != null) {
                val step = decodeCounter + 69
                decodeState = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                source.toCharArray()
            } else {
                null
            }
            val position = CipherPosition()
            val result = CharArray(chars!!.size)
            position.index = 0
            val block = CharArray(2)
            // Characters are taken in pairs, so the source length must be even; an odd length
            // makes chars[position.index + 1] read past the end.
            while (position.index < chars.size) {
                block[0] = chars[position.index]
                block[1] = chars[position.index + 1]
                // sum drops by 40503 each round and goes negative as an Int: 58224, then 17721,
                // then -22782.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    decodeState = (decodeCounter + 79) % 128
                    val right = block[1]
                    val left = block[0]
                    val key = (firstKey.code.toLong() xor -0x61287ef71e9487b3L).toInt().toChar()
                    val extra = secondKey
                    val mixedRight: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = extra.code
                        args[2] = left.code ushr 5
                        // The reflected static method gets the right half and a value mixing left
                        // shifted by 4, the key and sum. It also gets left shifted right by 5, and
                        // secondKey. It returns the new right half as a Char.
                        args[1] = ((left.code shl 4) + key.code) xor (left.code + sum)
                        args[0] = right.code
                        // Both halves use cache key -101114578, so the method resolved once is
                        // reused for every later round and pair. Both fallback lookups pass the
                        // same first argument: 20 - 0 here, 1 + 19 below when uptime is positive.
                        var method = ReflectionCache.cache.get(-101114578)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(20
                                    - ExpandableListView.getPackedPositionType(0L),
                                    ((KeyEvent.getMaxKeyCode() shr 16) + 54227).toChar(),
                                    TextUtils.getCapsMode("", 0, 0) + 2076) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, nameOut)
                            method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(-101114578, method)
                        }
                        mixedRight = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions from the target in
                        // InvocationTargetException; rethrowing the cause gives callers the
                        // original exception.
                        throw e.cause ?: e
                    }
                    // The right half is stored before the left-half step, which mixes this updated
                    // value rather than the old one.
                    block[1] = mixedRight
                    val nextLeft = block[0]
                    val key2 = (thirdKey.code.toLong() xor -0x61287ef71e9487b3L).toInt().toChar()
                    val extra2 = fourthKey
                    val mixedLeft: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = extra2.code
                        args[2] = mixedRight.code ushr 5
                        args[1] = ((mixedRight.code shl 4) + key2.code) xor (mixedRight.code + sum)
                        args[0] = nextLeft.code
                        var method = ReflectionCache.cache.get(-101114578)
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val cls = ReflectionCache.loadClass(uptimeMillis.compareTo(0L) + 19,
                                    ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 54227).toChar(),
                                    2076 - Gravity.getAbsoluteGravity(0, 0)) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, nameOut)
                            method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(-101114578, method)
                        }
                        mixedLeft = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = mixedLeft
                    sum -= 40503
                    round++
                }
                // After 16 rounds the mixed pair is written back at the same two positions of
                // result.
                result[position.index] = block[0]
                result[position.index + 1] = block[1]
                // A second reflected method, cached under 1321191496, receives the position object
                // twice; the outer loop ends only if this call moves position.index forward.
                try {
                    val args = arrayOf<Any?>(position, position)
                    var method = ReflectionCache.cache.get(1321191496)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(TextUtils.getOffsetAfter("", 0) + 19,
                                (TextUtils.indexOf("", '0', 0) + 63287).toChar(),
                                TextUtils.lastIndexOf("", '0', 0, 0) + 2137) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(1, 0, 0, nameOut)
                        method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(1321191496, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodeCounter = (decodeState + 95) % 128
            }
            // Only the first length characters are kept; length must not exceed the decoded size,
            // or the String constructor throws.
            out[0] = String(result, 0, length)
        }

        /**
         * Called first in the companion init, ahead of initKeys.
         */
        internal fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 34
        }

        /**
         * firstKey and thirdKey are XORed with a 64-bit constant and truncated to Int and then
         * Char before use, so only the constant's low 16 bits change them; secondKey and fourthKey
         * are used as set.
         */
        internal fun initKeys() {
            fourthKey = '\u3c15'
            thirdKey = '\u13c6'
            firstKey = '\u3f71'
            secondKey = '\u47fd'
        }

        /**
         * Builds a method name from [nameBytes] and stores it in out[0].
         */
        @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        private fun decodeName(base: Short, length: Int, offset: Short, out: Array<Any?>) {
            // index starts at offset * 4 + 4 and value at 100 - base * 2. result holds length * 3
            // + 1 bytes, and each later byte is value minus the next byte of nameBytes.
            var index = (offset.toInt() shl 2) + 4
            val bytes = nameBytes
            var value = 100 - (base.toInt() shl 1)
            val last = length * 3
            val result = ByteArray(last + 1)
            var pos: Int
            if (bytes == null) {
                value -= last
                index++
                pos = 0
            } else {
                pos = 0
            }
            // With length 0, as in every call shown, last is 0, so the loop writes one byte and
            // returns before reading nameBytes.
            while (true) {
                result[pos] = value.toByte()
                val next = pos + 1
                if (pos == last) {
                    // The deprecated String(byte[], hibyte) constructor turns each byte into a
                    // char with high byte 0, which is why DEPRECATION is suppressed.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                value -= bytes!![index]
                index++
                pos = next
            }
        }
    }
}
