/*
 * Holds the six synchronization settings of a provisioning response and gives them value equality,
 * a hash and a readable text form. toString builds that text by appending each property after a
 * label produced by decodeText, which reads encoded data kept in the companion object. decodeText
 * gets several helper methods by reflection through ReflectionCache and caches each one under a
 * fixed integer key. decodeLookupName builds those helpers' method names from the decode table.
 * The companion's counters and seeds are shared by every call.
 */
package com.selbevia.origo.provisioning.data.response

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.DecodeState4
import com.selvarel.aes.cache.ReflectionCache
import java.lang.reflect.Method

/**
 * Every property is a var with a default, so an instance can be created with no arguments and
 * filled in afterwards; syncType defaults to an empty string and the numeric settings to zero.
 */
data class OrigoProvisioningSynchronization(
    var syncType: String = "",
    var readInterval: Long = 0,
    var frequency: Long = 0,
    var retryAttempt: Int = 0,
    var retryInterval: Long = 0,
    var deviceTimeDelta: Long = 0) {
    companion object {
        // 0xe07a0c552b888960 as a signed long
        private val MASK: Long = -0x1f85f3aad47776a0L
        /**
         * Encoded label data for decodeText; when it is non-null decodeText reads bytes from it,
         * otherwise it reads encodedShorts.
         */
        private var encodedBytes: ByteArray? = byteArrayOf()
        private var encodedShorts: ShortArray? = null
        /**
         * loopStateA and loopStateB are stepped against each other modulo 128, so once updated
         * both stay in 0 to 127; loopStateB's parity steers the byte-copy loop in decodeText.
         */
        private var loopStateA = 0
        private var loopStateB = 1
        private var decodeSeed = 170
        private var decodeTable: ByteArray? = byteArrayOf()
        /**
         * hashSeed goes to the four-argument helper, offsetKey (after XOR with MASK) shifts
         * positions in the encoded data, and xorSeed is passed to the two-int helper and added to
         * the stored length.
         */
        private var hashSeed = 931850093
        private var offsetKey = 1404722447
        private var xorSeed = 730368358

        // Builds the name of a reflectively looked-up method from the decode table.
        private fun decodeLookupName(length: Byte, offset: Int, seed: Int, output: Array<Any?>) {
            val table = decodeTable
            // The first output byte is 73 minus length; each later byte is the previous one minus
            // the next decode table entry, so the table holds differences between bytes.
            var index = 73 - length
            // pos is incremented before any read, so the first table entry used is at index 4
            // minus three times seed; for seed 0 that is index 4.
            var pos = 3 - seed * 3
            // The result holds last plus one bytes, that is twice offset plus one; for offset 0
            // the loop writes only the starting byte and returns before reading the table.
            val last = offset shl 1
            val result = ByteArray(last + 1)
            var i = 0
            // With no table the starting value becomes last minus pos instead of being derived
            // from length.
            if (table == null) {
                index = last + -pos
            }
            while (true) {
                pos++
                result[i] = index.toByte()
                val next = i + 1
                if (i == last) {
                    // ISO-8859-1 maps each byte to exactly one character, so the name has as many
                    // characters as the array has bytes.
                    output[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index += -table!![pos]
                i = next
            }
        }

        // Decodes an obfuscated string; the helper methods are resolved via reflection and cached.
        private fun decodeText(length: Byte, shift: Short, offsetA: Int, checksum: Int, offsetB: Int, output: Array<Any?>) {
            // decodeState4 carries index, counter, current and previous between this method and
            // the four-argument helper; its current character is appended right after that helper
            // returns.
            val decodeState4 = DecodeState4()
            val out = StringBuilder()
            val decodeData = xorSeed
            // count starts as the two-int helper's result for offsetB and xorSeed and becomes the
            // number of characters to produce; zero or less yields an empty string.
            var count = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = decodeData
                args[0] = offsetB
                // Each Method is looked up once per key and kept in ReflectionCache.methodCache;
                // the key -340165494 is reused below for the second two-int call, so whichever
                // lookup runs first fills the cache for both.
                var method = ReflectionCache.methodCache[-340165494]
                if (method == null) {
                    // The resolveClass arguments come from Android calls on fixed inputs folded
                    // into constants, so the owner class is picked by those numbers while
                    // decodeLookupName supplies the method name.
                    val owner = ReflectionCache.resolveClass(TextUtils.indexOf("", "", 0) + 838,
                        (44721 - Color.green(0)).toChar(),
                        17 - TextUtils.indexOf("", "")) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeLookupName(3, 0, 0, name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache[-340165494] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (t: Throwable) {
                // Method.invoke wraps a thrown exception in InvocationTargetException; rethrowing
                // its cause lets callers see the helper's own exception, and anything without a
                // cause is rethrown unchanged.
                throw t.cause ?: t
            }
            val marker: Int
            // A count of -1 means the length is not given directly: marker becomes 1 and the
            // length is read from the encoded data below.
            if (count == -1) {
                loopStateA = (loopStateB + 43) % 128
                marker = 1
            } else {
                marker = 0
            }
            if (marker != 0) {
                // When encodedBytes is present, each byte is passed through the one-int helper
                // (key -567693077) into a new array; the length read below still indexes
                // encodedBytes itself.
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val converted = ByteArray(size)
                    for (index in 0 until size) {
                        loopStateB = (loopStateA + 105) % 128
                        val value = bytes[index]
                        val convertedValue = try {
                            val args = arrayOf<Any?>(value.toInt())
                            var method = ReflectionCache.methodCache[-567693077]
                            if (method == null) {
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                val minVolume = AudioTrack.getMinVolume()
                                val owner = ReflectionCache.resolveClass(
                                    700 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                                    ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 62015).toChar(),
                                    View.MeasureSpec.getSize(0) + 19) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeLookupName(0, 0, 0, name)
                                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache[-567693077] = method
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        converted[index] = convertedValue
                    }
                    bytes = converted
                }
                if (bytes != null) {
                    val table = encodedBytes
                    val key = offsetKey
                    // The slot holding the length is found by the two-int helper applied to
                    // offsetA and offsetKey.
                    val tableIndex = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = key
                        args[0] = offsetA
                        var method = ReflectionCache.methodCache[-340165494]
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass((ViewConfiguration.getKeyRepeatDelay() shr 16) + 838,
                                (44720 - MotionEvent.axisFromString("")).toChar(),
                                TextUtils.getOffsetBefore("", 0) + 17) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeLookupName(3, 0, 0, name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[-340165494] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    // The stored byte is XORed with MASK, xorSeed XORed with MASK is added, and
                    // the sum is narrowed to a byte, so count lies in -128 to 127.
                    count = ((table!![tableIndex].toLong() xor MASK).toInt().toByte()
                            + (xorSeed.toLong() xor MASK).toInt()).toByte().toInt()
                } else {
                    // Without byte data the length comes from encodedShorts at offsetA plus the
                    // key-derived offset, with the same XOR and add but narrowed to a short,
                    // giving -32768 to 32767.
                    count = ((encodedShorts!![offsetA + (offsetKey.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort()
                            + (xorSeed.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }
            if (count > 0) {
                // Reading starts at offsetA plus count minus 2 plus the key offset plus marker and
                // walks downward; with count 3 and marker 0 it starts at offsetA plus 1 plus the
                // key offset and reads that slot and the one below.
                decodeState4.index = offsetA + count - 2 + (offsetKey.toLong() xor MASK).toInt() + marker
                val seed = hashSeed
                // The four-argument helper (key 1166194823) gets decodeState4, checksum, hashSeed
                // and the output builder; its return value is cast to StringBuilder and the first
                // character is appended to it.
                val appended = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = out
                    args[2] = seed
                    args[1] = checksum
                    args[0] = decodeState4
                    var method = ReflectionCache.methodCache[1166194823]
                    if (method == null) {
                        val classId = KeyEvent.getDeadChar(0, 0) + 913
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val minVolume = AudioTrack.getMinVolume()
                        val owner = ReflectionCache.resolveClass(classId,
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                            19 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)) as Class<*>
                        // This helper's name is built from the table's own size narrowed to a
                        // byte, with offset and seed both set to that size minus 4, so the name
                        // has twice (size minus 4) plus one bytes.
                        val nameLength = decodeTable!!.size.toByte()
                        val nameOffset = (nameLength - 4).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeLookupName(nameLength, nameOffset.toInt(), nameOffset.toInt(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.methodCache[1166194823] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                (appended as StringBuilder).append(decodeState4.current)
                // previous seeds the recurrence below: each new character is built on the code of
                // the one before.
                decodeState4.previous = decodeState4.current
                // This copy XORs bytes with MASK, with the branch chosen by the parity of
                // loopStateB plus 13; afterwards only whether bytes is null matters, picking the
                // byte or short path.
                var bytes = encodedBytes
                if (bytes != null) {
                    val state = loopStateB
                    loopStateA = (state + 17) % 128
                    val size = bytes.size
                    val converted = ByteArray(size)
                    loopStateA = (state + 113) % 128
                    var index = 0
                    while (index < size) {
                        val step = loopStateB + 13
                        loopStateA = step % 128
                        if (step % 2 != 0) {
                            converted[index] = (bytes[index].toLong() or MASK).toInt().toByte()
                            index = index ushr 1
                            continue
                        }
                        converted[index] = (bytes[index].toLong() xor MASK).toInt().toByte()
                        index++
                    }
                    bytes = converted
                }
                val useBytes = if (bytes != null) 1 else 0
                decodeState4.counter = 1
                // counter starts at 1 because the helper supplied the first character; for count 3
                // the loop adds two more, giving three characters in total.
                while (decodeState4.counter < count) {
                    if (useBytes != 0) {
                        val value = (encodedBytes!![decodeState4.index--].toLong() xor MASK).toInt().toByte()
                        // Each character is the previous code plus ((value + shift) narrowed to a
                        // byte, XOR length); toChar keeps only the low 16 bits if the sum leaves
                        // the char range.
                        decodeState4.current = (decodeState4.previous.code + ((value + shift).toByte().toInt() xor length.toInt())).toChar()
                    } else {
                        // The short path uses the same rule but narrows value + shift to a short.
                        val value = (encodedShorts!![decodeState4.index--].toLong() xor MASK).toInt().toShort()
                        decodeState4.current = (decodeState4.previous.code + ((value + shift).toShort().toInt() xor length.toInt())).toChar()
                    }
                    out.append(decodeState4.current)
                    decodeState4.previous = decodeState4.current
                    decodeState4.counter++
                }
            }
            // When count is zero or negative nothing is appended, so the output is an empty
            // string.
            output[0] = out.toString()
        }
    }
    /**
     * Compares all six properties, syncType by string content and the numbers by value; hashCode
     * uses the same six, so equal objects get equal hashes.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrigoProvisioningSynchronization) return false
        if (syncType != other.syncType) return false
        if (readInterval != other.readInterval) return false
        if (frequency != other.frequency) return false
        if (retryAttempt != other.retryAttempt) return false
        if (retryInterval != other.retryInterval) return false
        if (deviceTimeDelta != other.deviceTimeDelta) return false

        return true
    }

    /**
     * Combines the six properties in declaration order with the multiply-by-31 step; two instances
     * differing only in frequency differ in that term scaled by 31 cubed, 29791.
     */
    public override fun hashCode(): Int {
        var result = syncType.hashCode()
        result = 31 * result + readInterval.hashCode()
        result = 31 * result + frequency.hashCode()
        result = 31 * result + retryAttempt.hashCode()
        result = 31 * result + retryInterval.hashCode()
        result = 31 * result + deviceTimeDelta.hashCode()
        return result
    }

    public override fun toString(): String {
        val syncType = this.syncType
        val readInterval = this.readInterval
        val frequency = this.frequency
        val retryAttempt = this.retryAttempt
        val retryInterval = this.retryInterval
        val deviceTimeDelta = this.deviceTimeDelta
        // The capacity is only a starting size; the builder grows if the labels and values need
        // more.
        val builder = StringBuilder(226)
        // Each decodeText call gets a length byte, a shift short and three offsets computed from
        // Android calls on fixed inputs; sign tests such as the one on elapsed CPU time fold a
        // runtime reading into -1, 0 or 1, so each argument stays within one of its constant.
        val b = (11 - TextUtils.lastIndexOf("", '0')).toByte()
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val s = (1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toShort()
        val mirror = AndroidCharacter.getMirror('0')
        val myPid = android.os.Process.myPid()
        val scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration()
        val os = arrayOfNulls<Any>(1)
        decodeText(b, s, mirror.code - 2016597151, -469921214 - (myPid shr 22), -7 - (scrollBarFadeDuration shr 16), os)
        // Each label is interned before it is appended, so repeated toString calls share one
        // String instance per label text; the first label precedes syncType.
        val builder1 = builder.append((os[0] as String).intern()).append(syncType)
        val b1 = ((ViewConfiguration.getTapTimeout() shr 16) + 62).toByte()
        val s1 = View.resolveSizeAndState(0, 0, 0).toShort()
        val mirror1 = AndroidCharacter.getMirror('0')
        val gidForName = android.os.Process.getGidForName("")
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val os1 = arrayOfNulls<Any>(1)
        decodeText(b1, s1, -2016597013 - mirror1.code, gidForName - 469921248,
            -6 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1), os1)
        val builder2 = builder1.append((os1[0] as String).intern()).append(readInterval)
        val b2 = (TextUtils.lastIndexOf("", '0', 0, 0) + 101).toByte()
        val maxVolume = AudioTrack.getMaxVolume()
        val s2 = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toShort()
        val indexOf = TextUtils.indexOf("", "", 0)
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val fadingEdgeLength = ViewConfiguration.getFadingEdgeLength()
        val os2 = arrayOfNulls<Any>(1)
        decodeText(b2, s2, -2016597046 - indexOf,
            -469921248 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
            -7 - (fadingEdgeLength shr 16), os2)
        val builder3 = builder2.append((os2[0] as String).intern()).append(frequency)
        val b3 = (ExpandableListView.getPackedPositionType(0L) - 122).toByte()
        val s3 = View.MeasureSpec.getMode(0).toShort()
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val offsetBefore = TextUtils.getOffsetBefore("", 0)
        val os3 = arrayOfNulls<Any>(1)
        decodeText(b3, s3, (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 2016597035,
            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 469921250, offsetBefore - 7, os3)
        val builder4 = builder3.append((os3[0] as String).intern()).append(retryAttempt)
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val b4 = (70 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)).toByte()
        val s4 = View.MeasureSpec.getSize(0).toShort()
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val packedPositionType = ExpandableListView.getPackedPositionType(0L)
        val threadPriority = android.os.Process.getThreadPriority(0)
        val os4 = arrayOfNulls<Any>(1)
        decodeText(b4, s4, -2016597020 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
            -469921249 - packedPositionType, ((threadPriority + 20) shr 6) - 7, os4)
        val builder5 = builder4.append((os4[0] as String).intern()).append(retryInterval)
        val packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0)
        val b5 = (-50 - (if (packedPositionForGroup1 < 0L) -1 else if (packedPositionForGroup1 == 0L) 0 else 1)).toByte()
        val packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0)
        val s5 = (if (packedPositionForGroup2 < 0L) -1 else if (packedPositionForGroup2 == 0L) 0 else 1).toShort()
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val red = Color.red(0)
        val myTid = android.os.Process.myTid()
        val os5 = arrayOfNulls<Any>(1)
        decodeText(b5, s5, (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) - 2016597003,
            -469921249 - red, (myTid shr 22) - 7, os5)
        val builder6 = builder5.append((os5[0] as String).intern()).append(deviceTimeDelta)
        val b6 = (ImageFormat.getBitsPerPixel(0) - 84).toByte()
        val s6 = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toShort()
        val rgb = Color.rgb(0, 0, 0)
        val indexOf1 = TextUtils.indexOf("", "")
        val green = Color.green(0)
        val os6 = arrayOfNulls<Any>(1)
        decodeText(b6, s6, rgb - 1999819769, -469921252 - indexOf1, green - 7, os6)
        // The seventh label follows deviceTimeDelta, so the result alternates seven labels with
        // the six property values.
        return builder6.append((os6[0] as String).intern()).toString()
    }
}
