/*
 * Wraps an OnboardingFragment receiver as a one-argument function reference that hands each
 * FragmentEvent to OnboardingFragment.handleEvent and returns Unit. The reference's name and
 * signature strings are produced at construction by decryptString and interned, so the companion's
 * keyChars and decodeKey are read before the instance exists. decryptString pushes each char
 * through three static helpers found by reflection and stored in ReflectionCache.methods under
 * fixed integer keys, so each lookup runs only on the first cache miss. decodeChunk builds those
 * helper names. The companion counters are shared across all instances.
 */
package app

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to OnboardingFragment.handleEvent; its name and signature are decoded at construction.
internal class HandleEventReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    OnboardingFragment::class.java,
    run {
        /**
         * Each argument is derived from platform calls; Color.blue(0) is 0, so the start index
         * passed here is 0.
         */
        val blue = Color.blue(0)
        val maxVolume = AudioTrack.getMaxVolume()
        val volumeSign = (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
        val length = (Process.myTid() shr 22) + 24
        val out = arrayOfNulls<Any>(1)
        decryptString(blue, volumeSign, length, out)
        (out[0] as String).intern()
    },
    run {
        // TextUtils.indexOf on two empty strings from 0 returns 0, so start is 24.
        val start = 24 - TextUtils.indexOf("", "", 0)
        val key = (63789 - View.combineMeasuredStates(0, 0)).toChar()
        val length = 103 - (KeyEvent.getMaxKeyCode() shr 16)
        val out = arrayOfNulls<Any>(1)
        decryptString(start, key, length, out)
        (out[0] as String).intern()
    },
    0
), UnaryFunction {

    // A null receiver is passed on as null, while a receiver of any other type fails the cast with
    // ClassCastException.
    private fun forwardEvent(event: FragmentEvent) {
        val step = callStep + 113
        callIndex = step % 128
        if (step % 2 != 0) {
            OnboardingFragment.handleEvent(this.receiver as OnboardingFragment?, event)
            throw NullPointerException()
        }
        OnboardingFragment.handleEvent(this.receiver as OnboardingFragment?, event)
    }

    // The event must be a FragmentEvent; a null or other value fails the non-null cast before
    // handleEvent is reached.
    public override fun invoke(event: Any?): Any {
        val step = callStep + 41
        callIndex = step % 128
        // parity is taken from the counter before forwarding, so the branch below does not depend
        // on what handleEvent does.
        val parity = step % 2
        this.forwardEvent(event as FragmentEvent)
        val unit: Unit
        if (parity != 0) {
            unit = Unit
            val trap = 92 / 0
        } else {
            unit = Unit
        }
        val next = callStep + 15
        callIndex = next % 128
        return unit
    }

    companion object {
        /**
         * Source chars read from tokenLength onward by decryptString.
         */
        private var keyChars: CharArray
        /**
         * Bytes that decodeChunk adds into its running value after the first char.
         */
        private var stringTable: ByteArray
        /**
         * Passed as the third long argument of the second reflective helper for every char.
         */
        private var decodeKey: Long
        // Counters only feed the opaque branches.
        private var callIndex: Int
        private var callStep: Int
        private var tokenIndex: Int
        private var tokenStep: Int
        private var stringTableKey: Int

        /**
         * Runs on class load, so these values are in place before the constructor's run blocks
         * call decryptString.
         */
        init {
            stringTable = byteArrayOf()
            stringTableKey = 98
            tokenIndex = 0
            tokenStep = 1
            callIndex = 0
            callStep = 1
            decodeKey = -1725944091878214211
            keyChars = CharArray(0)
        }

        // Builds a method name from the string table; each byte maps to one char with a zero high byte.
        private fun decodeChunk(chunkType: Byte, tokenIndex: Short, offset: Short, out: Array<Any?>) {
            // Every call site passes start = seed - 1 or -seed, which is -1, and offset start + 1
            // = 0. So index starts at 3, length is 1, and the loop stores one byte and breaks
            // without reading stringTable.
            val input = stringTable
            var index = tokenIndex + 4
            var tokenStep = 105 - chunkType
            val length = 1 - offset * 4
            val tmp = ByteArray(length)

            var dest: Int
            if (input == null) {
                dest = 0
                tokenStep = index + length
            } else {
                dest = 0
            }

            while (true) {
                tmp[dest] = tokenStep.toByte()
                dest += 1
                index++
                if (dest == length) break
                // With a longer length, each later char is the previous value plus the next
                // stringTable byte, so the bytes are running sums.
                tokenStep += input[index]
            }

            // Masking with 0xff maps a negative byte such as -1 to char 255 instead of a
            // sign-extended value.
            out[0] = String(CharArray(length) { (tmp[it].toInt() and 0xff).toChar() })
        }

        // Decodes keyLength chars of keyChars starting at tokenLength through reflectively resolved helpers.
        private fun decryptString(tokenLength: Int, taskIndex: Char, keyLength: Int, out: Array<Any?>) {
            // blocker carries the loop position. Nothing else in either loop changes
            // blocker.index, so each loop relies on the third helper to advance it.
            val blocker = LoopCounter()
            val result = LongArray(keyLength)

            blocker.index = 0
            while (blocker.index < keyLength) {
                val index = blocker.index
                // keyChars must hold at least tokenLength + keyLength chars, or this throws
                // ArrayIndexOutOfBoundsException.
                val encoded = keyChars[tokenLength + blocker.index]
                val mixed = try {
                    var method = ReflectionCache.methods.get(-1645452728)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            21 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                            11 - TextUtils.indexOf("", ""),
                            (5397 - KeyEvent.getDeadChar(0, 0)).toChar()
                        ) as Class<*>
                        val seed: Byte = 1
                        val start = (-seed).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeChunk(seed, start.toShort(), (start + 1).toByte().toShort(), name)
                        // getMethod finds only public methods with exactly one int parameter;
                        // otherwise NoSuchMethodException is raised and then rethrown as is,
                        // because it carries no cause.
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methods.put(-1645452728, method)
                    }
                    (method as Method).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Unwrapping the cause lets an InvocationTargetException surface as the
                    // helper's own exception.
                    throw e.cause ?: e
                }

                // The position is read before the third helper runs, so it matches the slot
                // written at result[index].
                val position = blocker.index.toLong()
                val key = decodeKey
                val scrambled = try {
                    var method = ReflectionCache.methods.get(-2117149264)
                    if (method == null) {
                        val tapShift = ViewConfiguration.getTapTimeout() shr 16
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val type = ReflectionCache.loadClass(
                            tapShift,
                            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 20,
                            (1 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)).toChar()
                        ) as Class<*>
                        val seed: Byte = 3
                        val start = (seed - 4).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeChunk(seed, start.toShort(), (start + 1).toByte().toShort(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(-2117149264, method)
                    }
                    (method as Method).invoke(null, mixed, position, key, taskIndex.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                result[index] = scrambled

                try {
                    var method = ReflectionCache.methods.get(-1070366670)
                    if (method == null) {
                        val measuredStates = View.combineMeasuredStates(0, 0)
                        val maxVolume = AudioTrack.getMaxVolume()
                        val type = ReflectionCache.loadClass(
                            measuredStates,
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 20,
                            (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                        ) as Class<*>
                        val seed: Byte = 0
                        val start = (seed - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeChunk(seed, start.toShort(), (start + 1).toByte().toShort(), name)
                        // This key is shared with the second loop, which therefore finds the
                        // method cached after the first iteration here.
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-1070366670, method)
                    }
                    (method as Method).invoke(null, blocker, blocker)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // For keyLength 0 both loops are skipped and out[0] becomes an empty string.
            val output = CharArray(keyLength)
            blocker.index = 0
            while (blocker.index < keyLength) {
                val step = tokenStep + 25
                tokenIndex = step % 128
                // toInt().toChar() keeps only the low 16 bits; for example, 0x10041L becomes char
                // 0x0041.
                output[blocker.index] = result[blocker.index].toInt().toChar()
                try {
                    var method = ReflectionCache.methods.get(-1070366670)
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val type = ReflectionCache.loadClass(
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1,
                            Color.red(0) + 21,
                            TextUtils.getTrimmedLength("").toChar()
                        ) as Class<*>
                        val seed: Byte = 0
                        val start = (seed - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeChunk(seed, start.toShort(), (start + 1).toByte().toShort(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-1070366670, method)
                    }
                    (method as Method).invoke(null, blocker, blocker)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // tokenIndex is overwritten each pass and does not affect the decoded chars.
                val next = tokenStep + 5
                tokenIndex = next % 128
            }
            out[0] = String(output)
        }
    }
}
