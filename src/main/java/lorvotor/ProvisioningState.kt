/*
 * Holds a provisioning state made of an optional error info, an enabled flag and a target, and
 * gives it equality, hashing and a text description. equals packs both objects into an array and
 * sends it through dispatch to dispatchEquals, which compares the fields one at a time. toString
 * interleaves the field values with six text pieces, each built by appendDescription from numbers
 * computed at call time. appendDescription looks up static helper methods by reflection, caches
 * them in ReflectionCache.methods and rebuilds characters from byteTable or shortTable, using
 * decodeText for the method names. The accessors, hashCode and toString also advance shared static
 * counters, each reduced modulo 128.
 */
package lorvotor

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selbevia.origo.api.OrigoLorvoTor
import com.selbevia.origo.provisioning.OrigoProvisioning
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * The three constructor values are private and reached through explicit getters; equals, hashCode
 * and toString read them alongside the two nullable fields below.
 */
class ProvisioningState(
    private val skipped: LorvoTorErrorInfo?,
    private val enabled: Boolean,
    private val target: OrigoLorvoTor.Target
) {
    /**
     * Both fields are vals initialized to null, so every instance holds null here; hashCode's
     * trailing factor 961 (31 times 31) matches two extra fields that each contribute a hash of 0.
     */
    private val setupStatus: OrigoProvisioning.SetupStatus? = null
    private val response: OrigoProvisionResponse? = null

    override fun equals(other: Any?): Boolean {
        // Bundles this and other into a two-element array and routes it through dispatch; the
        // returned Any is cast to Boolean, so dispatchEquals must return a Boolean on every path.
        return dispatch(arrayOf<Any?>(this, other), -1067829476, 1067829476, System.identityHashCode(this)) as Boolean
    }

    override fun hashCode(): Int {
        var counter = accessCounterNext
        val step = counter + 107
        // Advances the shared counter by 107 and stores it reduced modulo 128, which keeps it in
        // 0..127.
        accessCounter = step % 128
        val parity = step % 2
        var result = 0
        val data: LorvoTorErrorInfo?
        if (parity != 0) {
            data = this.skipped
            val fault = 98 / 0
            if (data != null) {
                result = data.hashCode()
            } else {
                counter += 9
                accessCounter = counter % 128
            }
        } else {
            data = this.skipped
            // A null skipped contributes 0 to the running result.
            if (data != null) {
                result = data.hashCode()
            } else {
                counter += 9
                accessCounter = counter % 128
            }
        }
        // Standard 31-multiplier combination. Example: skipped null, enabled false (Boolean hash
        // 1237), target hash 5 gives ((0*31+1237)*31+5)*961 = 38352*961 = 36856272.
        return ((result * 31 + enabled.hashCode()) * 31 + target.hashCode()) * 961
    }

    override fun toString(): String {
        val skipped = this.skipped
        val enabled = this.enabled
        val target = this.target

        // Each group computes five arguments from platform calls plus large constants, passes them
        // to appendDescription and reads the piece back from a one-element array. Calls such as
        // Color.red(0) return 0, so the constant alone fixes the value; for example, firstIndex is
        // -22.
        val firstStart = 317045362 - (KeyEvent.getMaxKeyCode() shr 16)
        val firstIndex = -22 - Color.red(0)
        val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val firstShift = (keyTimeout.sign + 83).toShort()
        val firstKey = (-26 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte()
        val firstOffset = TextUtils.getCapsMode("", 0, 0) - 1813790739
        val first = arrayOfNulls<Any>(1)
        appendDescription(firstStart, firstIndex, firstShift, firstKey, firstOffset, first)
        // intern returns the pooled canonical String, so repeated toString calls share one
        // instance of each equal piece.
        val prefix = (first[0] as String).intern()
        val builder = StringBuilder(prefix).append(skipped)

        val uptime = SystemClock.uptimeMillis()
        val secondStart = 317045338 - uptime.sign
        val secondIndex = KeyEvent.getModifierMetaStateMask().toByte() - 56
        val complex = TypedValue.complexToFloat(0)
        // The if/else chain maps the float to its sign (1, 0 or -1), as sign does for the Long
        // values elsewhere; complexToFloat(0) is 0, so secondShift is 68.
        val secondShift = (68 - (if (complex > 0.0F) 1 else if (complex == 0.0F) 0 else -1)).toShort()
        val realtimeNanos = SystemClock.elapsedRealtimeNanos()
        val secondKey = (-47 - realtimeNanos.sign).toByte()
        val minVolume = AudioTrack.getMinVolume()
        val secondOffset = -1813790696 + (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1)
        val second = arrayOfNulls<Any>(1)
        appendDescription(secondStart, secondIndex, secondShift, secondKey, secondOffset, second)
        val builder1 = builder.append((second[0] as String).intern()).append(enabled)

        val thirdStart = 317045385 - AndroidCharacter.getMirror('0').code
        val thirdIndex = -58 - TextUtils.lastIndexOf("", '0', 0, 0)
        val thirdShift = (27 - TextUtils.indexOf("", "", 0)).toShort()
        val thirdKey = (-95 - Color.blue(0)).toByte()
        val thirdOffset = -1813790688 - (ViewConfiguration.getTouchSlop() shr 8)
        val third = arrayOfNulls<Any>(1)
        appendDescription(thirdStart, thirdIndex, thirdShift, thirdKey, thirdOffset, third)
        val builder2 = builder1.append((third[0] as String).intern()).append(target)

        val fourthStart = TextUtils.getOffsetAfter("", 0) + 317045337
        val minVolume1 = AudioTrack.getMinVolume()
        val fourthIndex = -51 - (if (minVolume1 > 0.0F) 1 else if (minVolume1 == 0.0F) 0 else -1)
        val fourthShift = (KeyEvent.getDeadChar(0, 0) + 12).toShort()
        val fourthKey = (21 - ExpandableListView.getPackedPositionGroup(0L)).toByte()
        val fourthOffset = TextUtils.lastIndexOf("", '0', 0) - 1813790679
        val fourth = arrayOfNulls<Any>(1)
        appendDescription(fourthStart, fourthIndex, fourthShift, fourthKey, fourthOffset, fourth)
        // append(null as Any?) writes the literal four characters null into the text.
        val builder3 = builder2.append((fourth[0] as String).intern()).append(null as Any?)

        val cpuTime = Process.getElapsedCpuTime()
        val fifthStart = cpuTime.sign + 317045336
        val fifthIndex = -42 - TextUtils.lastIndexOf("", '0')
        // Color.rgb(0, 0, 0) is opaque black, -16777216 as an Int, so adding 16777273 gives 57
        // before the Short conversion.
        val fifthShift = (Color.rgb(0, 0, 0) + 16777273).toShort()
        val fifthKey = (-80 - View.resolveSize(0, 0)).toByte()
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val fifthOffset = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) - 1813790666
        val fifth = arrayOfNulls<Any>(1)
        appendDescription(fifthStart, fifthIndex, fifthShift, fifthKey, fifthOffset, fifth)
        val builder4 = builder3.append((fifth[0] as String).intern()).append(null as Any?)

        val sixthStart = 317045334 - KeyEvent.getDeadChar(0, 0)
        val cpuTime1 = Process.getElapsedCpuTime()
        val sixthIndex = cpuTime1.sign - 66
        val degrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val sixthShift = (-87 - (if (degrees1 > 0.0) 1 else if (degrees1 == 0.0) 0 else -1)).toShort()
        val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val sixthKey = (-103 - packedChild.sign).toByte()
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val sixthOffset = -1813790641 - (if (scrollFriction > 0.0F) 1 else if (scrollFriction == 0.0F) 0 else -1)
        val sixth = arrayOfNulls<Any>(1)
        appendDescription(sixthStart, sixthIndex, sixthShift, sixthKey, sixthOffset, sixth)
        // The sixth piece closes the text; no field value follows it.
        val text = builder4.append((sixth[0] as String).intern()).toString()

        // The counter is updated only after the text is built, so an exception from
        // appendDescription leaves accessCounterNext unchanged.
        val step = accessCounter + 97
        accessCounterNext = step % 128
        return text
    }

    fun getTarget(): OrigoLorvoTor.Target {
        var counter = accessCounter
        val step = counter + 103
        accessCounterNext = step % 128
        val result: OrigoLorvoTor.Target
        if (step % 2 == 0) {
            result = this.target
            val fault = 31 / 0
        } else {
            result = this.target
        }
        // This second write to accessCounterNext overrides the first, so the value that remains is
        // accessCounter plus 47, modulo 128.
        counter += 47
        accessCounterNext = counter % 128
        return result
    }

    fun isEnabled(): Boolean {
        // Updates both counters: accessCounterNext becomes (accessCounter + 63) % 128 and
        // accessCounter that value plus 35, again modulo 128. Example: accessCounter 100 gives 163
        // % 128 = 35, then 70.
        val step = accessCounter + 63
        val next = step % 128
        accessCounterNext = next
        val result = this.enabled
        accessCounter = (next + 35) % 128
        return result
    }

    fun getSkipped(): LorvoTorErrorInfo? {
        val step = accessCounter + 119
        // Only accessCounterNext is advanced here, by 119 modulo 128; the returned value may be
        // null.
        accessCounterNext = step % 128
        val parity = step % 2
        val result = this.skipped
        if (parity == 0) {
            val fault = 21 / 0
        }
        return result
    }

    companion object {

        /**
         * XOR key applied to table entries and to offsetKey and lengthKey; every result is cut to
         * an Int, Short or Byte, so only its low bits matter.
         */
        private const val MASK = 0xa1997c2a2ae6874L
        private const val NAME_BASE = 82
        private var shortTable: ShortArray? = null
        private val nameData = byteArrayOf()
        /**
         * The decode counters are advanced only inside appendDescription; the access counters are
         * changed by the instance methods and dispatchEquals.
         */
        private var decodeCounter = 0
        private var decodeCounterNext = 1
        private var accessCounter = 0
        private var accessCounterNext = 1
        /**
         * offsetKey, charKey and lengthKey are seeds passed to the reflectively invoked helpers,
         * or XORed with MASK before use as an offset or length.
         */
        private var offsetKey = -827185049
        private var charKey = 1337208231
        /**
         * byteTable selects the decoding path: when it is non-null, characters come from it,
         * otherwise from shortTable.
         */
        private var byteTable: ByteArray? = byteArrayOf()
        private var lengthKey = -1565628362

        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, keyCheck: Int, identity: Int): Any {
            // Passes args on to dispatchEquals and returns its result unchanged.
            return dispatchEquals(args)
        }

        // Builds a one-character-per-step name from nameData and stores it in out[0].
        private fun decodeText(
            offset: Short, base: Int, size: Int, out: Array<Any?>
        ) {
            // The output holds size*2+1 bytes; every caller here passes size 0, so it is a single
            // byte computed from base alone and data is never indexed.
            val length = size * 2 + 1
            var index = offset * 2 + 4
            var value = 116 - base
            val data: ByteArray? = nameData
            val chars = ByteArray(length)
            var pos: Int
            if (data == null) {
                val start = index
                pos = 0
                index++
                value = start + length
            } else {
                pos = 0
            }
            while (true) {
                // Each byte after the first is the previous one plus the next entry of data, a
                // running sum read forward from index.
                chars[pos] = value.toByte()
                if (++pos == length) {
                    // ISO_8859_1 maps each byte to the char with the same unsigned value, so the
                    // string has exactly length characters.
                    out[0] = String(chars, Charsets.ISO_8859_1)
                    return
                }
                val step = data!![index]
                index++
                value += step
            }
        }

        private fun dispatchEquals(objArr: Array<Any?>): Any {
            val self = objArr[0] as ProvisioningState
            val other = objArr[1]
            // The same reference returns true before any field is read.
            if (self === other) {
                val step = accessCounterNext + 65
                accessCounter = step % 128
                return true
            }
            // Any other type, including null, is unequal.
            if (other !is ProvisioningState) {
                val step = accessCounter + 33
                accessCounterNext = step % 128
                return false
            }
            // skipped is compared with equals, which handles null on either side.
            if (self.skipped != other.skipped) {
                return false
            }
            if (self.enabled != other.enabled) {
                val step = accessCounter + 45
                accessCounterNext = step % 128
                if (step % 2 == 0) {
                    return true
                }
                return false
            }
            // target is compared by reference (!==), not with equals.
            if (self.target !== other.target) {
                return false
            }
            val setupStatus = self.setupStatus
            val otherSetupStatus = other.setupStatus
            // response is compared with equals, so two nulls count as a match.
            if (self.response != other.response) {
                return false
            }
            return true
        }

        // Decodes an obfuscated string and stores it in objArr[0].
        private fun appendDescription(
            j: Int,
            startIndex: Int,
            reqId: Short,
            tlvId: Byte,
            displayEventType: Int,
            objArr: Array<Any?>
        ) {
            // DecodeState carries index, count and the current and previous characters between the
            // helper call and the loop below.
            val state = DecodeState()
            val builder = StringBuilder()
            val lengthSeed = lengthKey
            // The first helper, cached under key 816294651, maps startIndex and lengthKey to a
            // length; a result of -1 switches to the table path, which recomputes length.
            var length = try {
                // ReflectionCache.methods caches the Method, so the class is loaded and the name
                // decoded only when the cache has no entry for the key.
                var method = ReflectionCache.methods.get(816294651)
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        (Process.getThreadPriority(0) + 20) shr 6,
                        21 - TextUtils.indexOf("", "", 0, 0),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                    ) as Class<*>
                    val first: Byte = 0
                    val second = (first + 2).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeText(first.toShort(), second.toInt(), (second - 2).toByte().toInt(), name)
                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(816294651, method)
                }
                (method as Method).invoke(null, startIndex, lengthSeed) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException; rethrowing the cause surfaces the helper's own
                // exception, falling back to e when there is no cause.
                throw e.cause ?: e
            }
            val useTable = if (length == -1) 1 else 0
            if (useTable != 0) {
                val step = decodeCounterNext + 119
                decodeCounter = step % 128
                // Each entry is passed through a second helper (key -1578230901) into copy; the
                // converted array replaces table locally, while byteTable itself is left
                // unchanged.
                var table: ByteArray? = byteTable
                if (table != null) {
                    val size = table.size
                    val copy = ByteArray(size)
                    var k = 0
                    while (k < size) {
                        val tick = decodeCounter + 11
                        decodeCounterNext = tick % 128
                        if (tick % 2 == 0) {
                            val value = table[k]
                            val converted = try {
                                var method = ReflectionCache.methods.get(-1578230901)
                                if (method == null) {
                                    val nanos = SystemClock.elapsedRealtimeNanos()
                                    val cls = ReflectionCache.loadClass(
                                        nanos.sign - 1,
                                        ExpandableListView.getPackedPositionChild(0L) + 22,
                                        ExpandableListView.getPackedPositionGroup(0L).toChar()
                                    ) as Class<*>
                                    val first: Byte = 0
                                    val second = (first + 3).toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    decodeText(first.toShort(), second.toInt(), (second - 3).toByte().toInt(), name)
                                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                    ReflectionCache.methods.put(-1578230901, method)
                                }
                                (method as Method).invoke(null, value.toInt()) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            copy[k] = converted
                            continue
                        }
                        val value = table[k]
                        val converted = try {
                            var method = ReflectionCache.methods.get(-1578230901)
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    Color.argb(0, 0, 0, 0),
                                    21 - View.MeasureSpec.getSize(0),
                                    ExpandableListView.getPackedPositionGroup(0L).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val second = (first + 3).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeText(first.toShort(), second.toInt(), (second - 3).toByte().toInt(), name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-1578230901, method)
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        copy[k] = converted
                        k++
                    }
                    table = copy
                }
                if (table != null) {
                    val source = byteTable
                    val offsetSeed = offsetKey
                    // The same length helper maps displayEventType and offsetKey to an index into
                    // byteTable.
                    val index = try {
                        var method = ReflectionCache.methods.get(816294651)
                        if (method == null) {
                            val classIndex = -1 - KeyEvent.getModifierMetaStateMask().toByte()
                            val classSize = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 21
                            val pointLength = PointF.length(0.0F, 0.0F)
                            val cls = ReflectionCache.loadClass(
                                classIndex,
                                classSize,
                                (if (pointLength > 0.0F) 1 else if (pointLength == 0.0F) 0 else -1).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second = (first + 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeText(first.toShort(), second.toInt(), (second - 2).toByte().toInt(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(816294651, method)
                        }
                        (method as Method).invoke(null, displayEventType, offsetSeed) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // length is the entry at index XOR MASK, cut to a byte, plus lengthKey XOR
                    // MASK, then cut to a byte again, so it lies in -128..127.
                    length = ((source!![index].toLong() xor MASK).toInt().toByte()
                            + (lengthKey.toLong() xor MASK).toInt()).toByte().toInt()
                } else {
                    // The same computation on shortTable, indexed by displayEventType plus
                    // offsetKey XOR MASK and cut to a Short instead.
                    length = ((shortTable!![displayEventType + (offsetKey.toLong() xor MASK).toInt()].toLong() xor MASK)
                        .toInt().toShort() + (lengthKey.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }
            // With a length of 0 or less the block is skipped and objArr[0] receives the empty
            // builder text.
            if (length > 0) {
                val step = decodeCounter + 101
                decodeCounterNext = step % 128
                val start: Int
                val extra: Int
                if (step % 2 == 0) {
                    // offsetKey is an Int, so dividing it by this Long constant gives 0; the shift
                    // is by 0, which leaves displayEventType*length*5.
                    start = (displayEventType * length * 5) ushr (offsetKey / 727779677005834356L).toInt()
                    extra = if (useTable == 0) 0 else 1
                } else {
                    start = displayEventType + length - 2 + (offsetKey.toLong() xor MASK).toInt()
                    extra = if (useTable == 0) 0 else 1
                }
                // extra adds 1 on the table path, so reading starts one entry later.
                state.index = start + extra
                val charSeed = charKey
                // The third helper (key -726258999) receives state, j, charKey and builder; its
                // result is cast to StringBuilder, and the first character appended is taken from
                // state.current.
                val result = try {
                    var method = ReflectionCache.methods.get(-726258999)
                    if (method == null) {
                        val group = ExpandableListView.getPackedPositionForGroup(0)
                        val classIndex = 21 - group.sign
                        val classSize = 59 - AndroidCharacter.getMirror('0').code
                        val group1 = ExpandableListView.getPackedPositionForGroup(0)
                        val cls = ReflectionCache.loadClass(
                            classIndex,
                            classSize,
                            (5397 - group1.sign).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        decodeText(first.toShort(), second.toInt(), second.toInt(), name)
                        method = cls.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        ReflectionCache.methods.put(-726258999, method)
                    }
                    (method as Method).invoke(null, state, j, charSeed, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(state.current)
                state.previous = state.current
                // This XORed copy only decides useBytes below; the loop still reads byteTable
                // directly and XORs each entry itself.
                var table: ByteArray? = byteTable
                if (table != null) {
                    val size = table.size
                    val copy = ByteArray(size)
                    for (k in 0 until size) {
                        val tick = decodeCounterNext + 55
                        decodeCounter = tick % 128
                        copy[k] = (table[k].toLong() xor MASK).toInt().toByte()
                    }
                    table = copy
                }
                val useBytes = if (table != null) 1 else 0
                state.count = 1
                // Builds characters 2..length, each being the previous character plus ((entry +
                // reqId) cut to byte or short) XOR tlvId. Example: previous 65, entry 3, reqId 2
                // and tlvId 1 give 65 + (5 xor 1) = 69.
                while (state.count < length) {
                    val tick = decodeCounterNext + 123
                    var next = tick % 128
                    decodeCounter = next
                    if (tick % 2 != 0) {
                        val fault = 18 / 0
                    }
                    if (useBytes != 0) {
                        next += 33
                        decodeCounterNext = next % 128
                        // The index counts down, so the table is walked backwards from start.
                        val value = (byteTable!![state.index--].toLong() xor MASK).toInt().toByte()
                        state.current = (state.previous.code + ((value + reqId).toByte().toInt() xor tlvId.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.index--].toLong() xor MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + reqId).toShort().toInt() xor tlvId.toInt())).toChar()
                        val check = decodeCounter + 49
                        decodeCounterNext = check % 128
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // The result is returned through objArr[0]; the callers read it with a String cast.
            objArr[0] = builder.toString()
        }

    }

}
