/*
 * Starts one of three activities through helper, chosen by the action string this launcher was
 * built with, when the dialog is shown. The action is first narrowed by its hashCode and then
 * confirmed by an equality test against a string returned from decodeString, so a bare hash
 * collision starts nothing. decodeString transforms chars in pairs over 16 rounds; each round step
 * is a static method found by reflection and cached in ReflectionCache.methods under a fixed
 * integer key. decodeBytes produces the names used for those lookups from encodedBytes.
 */
package o

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.net.Uri
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

class IntentLauncher internal constructor(
    private val action: String,
    private val helper: HostContext,
) : Dialogs.DialogFactory {

    override fun onDismiss() {
        // Dismissal only updates a counter; it starts nothing and closes nothing.
        val next = secondaryCounter + 13
        primaryCounter = next % 128
    }

    override fun onShow() {
        val first = primaryCounter + 1
        secondaryCounter = first % 128
        val hashCode = action.hashCode()
        // Three hash values select three branches; an action matching none of them does nothing.
        if (hashCode != 299980990) {
            var step = (primaryCounter + 15) % 128
            secondaryCounter = step
            if (hashCode != 315045765) {
                if (hashCode == 1009256153) {
                    step += 5
                    primaryCounter = step % 128
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val expected = arrayOfNulls<Any>(1)
                    // convertQuartSecToDecDegrees(0) is 0.0, so the sign term is 0 and the length
                    // argument is 16.
                    decodeString((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 16, charArrayOf(), expected)
                    // The comparison is by content, so intern() does not change the outcome.
                    if (action == (expected[0] as String).intern()) {
                        val intentAction = arrayOfNulls<Any>(1)
                        // Drawable.resolveOpacity(0, 0) returns 0, so this length is 26.
                        decodeString(26 - Drawable.resolveOpacity(0, 0), charArrayOf(), intentAction)
                        // The first URI prefix is tried first; on ActivityNotFoundException the
                        // same action is retried with a second prefix, and a failure there
                        // propagates to the caller.
                        try {
                            val packageName = helper.packageName
                            val prefix = arrayOfNulls<Any>(1)
                            decodeString(20 - Color.green(0), charArrayOf(), prefix)
                            // The URI is the decoded prefix followed directly by this app's
                            // package name.
                            helper.startActivity(Intent((intentAction[0] as String).intern(), Uri.parse("${(prefix[0] as String).intern()}$packageName")))
                        } catch (ignored: ActivityNotFoundException) {
                            val packageName = helper.packageName
                            val prefix = arrayOfNulls<Any>(1)
                            decodeString(KeyEvent.keyCodeFromString("") + 46, charArrayOf(), prefix)
                            helper.startActivity(Intent((intentAction[0] as String).intern(), Uri.parse("${(prefix[0] as String).intern()}$packageName")))
                        }
                    }
                }
            } else {
                // getScrollBarFadeDuration() is far below 65536, so the shift yields 0 and the
                // length is 16.
                val expected = arrayOfNulls<Any>(1)
                decodeString(16 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), charArrayOf(), expected)
                if (action == (expected[0] as String).intern()) {
                    val uptime = SystemClock.uptimeMillis()
                    val intentAction = arrayOfNulls<Any>(1)
                    decodeString(26 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1), charArrayOf(), intentAction)
                    // This branch sends a bare action with no data and returns at once.
                    helper.startActivity(Intent((intentAction[0] as String).intern()))
                    return
                }
            }
        } else {
            val nanos = SystemClock.elapsedRealtimeNanos()
            val expected = arrayOfNulls<Any>(1)
            decodeString((if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 15, charArrayOf(), expected)
            if (action == (expected[0] as String).intern()) {
                val intentAction = arrayOfNulls<Any>(1)
                // TextUtils.lastIndexOf on an empty string returns -1, so this length is 45.
                decodeString(44 - TextUtils.lastIndexOf("", '0'), charArrayOf(), intentAction)
                helper.startActivity(Intent((intentAction[0] as String).intern()).apply {
                    val scheme = arrayOfNulls<Any>(1)
                    decodeString(TextUtils.indexOf("", "", 0) + 7, charArrayOf(), scheme)
                    // The package name becomes the scheme-specific part and no fragment is set.
                    data = Uri.fromParts((scheme[0] as String).intern(), helper.packageName, null)
                })
            }
        }
    }

    companion object {
        /**
         * Nullable source for decodeBytes, which takes a different starting value when it is null.
         */
        private val encodedBytes: ByteArray? = byteArrayOf()
        private val byteSeed = 203

        // Counters that never affect control flow.
        private var decodePrimaryCounter = 0
        private var decodeSecondaryCounter = 1
        private var primaryCounter = 0
        private var secondaryCounter = 1

        /**
         * Each round mixes one of these chars with a long constant and keeps only the low 16 bits.
         */
        private var key0 = '\u9767'
        private var key1 = '\u4b11'
        private var key2 = '\u7a27'
        private var key3 = '\u49d9'

        // Decodes pairs of chars in 16 rounds; each round step is a method looked up by reflection.
        private fun decodeString(i: Int, arr: CharArray, result: Array<Any?>) {
            // The mutable index lives in an object so the reflected advance method can move it.
            val position = RobotoTypefaces()
            val decoded = CharArray(arr.size)
            position.index = 0
            val pair = CharArray(2)
            // Each step reads index and index + 1, so an input of odd length would read past the
            // end.
            while (position.index < arr.size) {
                pair[0] = arr[position.index]
                pair[1] = arr[position.index + 1]
                // seed drops by 40503 per round as an Int, ending at 58224 - 16 * 40503 = -589824.
                var seed = 58224
                for (round in 0 until 16) {
                    decodePrimaryCounter = (decodeSecondaryCounter + 65) % 128
                    val right = pair[1]
                    val left = pair[0]
                    // The left char is combined as (left + seed) xor ((left shl 4) + key term);
                    // together with left ushr 5 and key1 it forms the inputs for the new right
                    // char.
                    val mixed = (left.code + seed) xor
                        ((left.code shl 4) + (key0.code.toLong() xor 0xabc0e495a7cd21aL).toInt().toChar().code)
                    val shifted = left.code ushr 5
                    val keyA = key1
                    val newRight: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = keyA.code
                        args[2] = shifted
                        args[1] = mixed
                        args[0] = right.code
                        // The first call loads the owner class and resolves the method; later
                        // calls reuse the cached Method.
                        var method: Any? = ReflectionCache.methods.get(754322296)
                        if (method == null) {
                            val offset = 21 - TextUtils.indexOf("", "", 0, 0)
                            val length = 11 - View.MeasureSpec.getMode(0)
                            val minVolume = AudioTrack.getMinVolume()
                            val owner = ReflectionCache.loadClass(
                                offset, length,
                                ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 5397).toChar()
                            ) as Class<*>
                            val firstSeed = (byteSeed and 5).toByte()
                            val secondSeed = (firstSeed - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(firstSeed.toShort(), secondSeed.toShort(), (secondSeed - 1).toByte().toInt(), name)
                            method = owner.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(754322296, method)
                        }
                        // A null receiver means a static call; the four Int arguments yield one
                        // Char.
                        newRight = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps thrown exceptions, so the cause is rethrown to surface
                        // the original.
                        throw e.cause ?: e
                    }
                    pair[1] = newRight
                    val current = pair[0]
                    // This half mirrors the first, using the updated right char with key3 and key2
                    // to produce the new left char.
                    val mixedRight = (newRight.code + seed) xor
                        ((newRight.code shl 4) + (key3.code.toLong() xor 0xabc0e495a7cd21aL).toInt().toChar().code)
                    val shiftedRight = newRight.code ushr 5
                    val keyB = key2
                    val newLeft: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = keyB.code
                        args[2] = shiftedRight
                        args[1] = mixedRight
                        args[0] = current.code
                        // Same cache key as the first half, so both halves resolve and call one
                        // method.
                        var method: Any? = ReflectionCache.methods.get(754322296)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                TextUtils.getOffsetAfter("", 0) + 21,
                                (ViewConfiguration.getTapTimeout() shr 16) + 11,
                                (KeyEvent.keyCodeFromString("") + 5397).toChar()
                            ) as Class<*>
                            val firstSeed = (byteSeed and 5).toByte()
                            val secondSeed = (firstSeed - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(firstSeed.toShort(), secondSeed.toShort(), (secondSeed - 1).toByte().toInt(), name)
                            method = owner.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(754322296, method)
                        }
                        newLeft = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newLeft
                    seed -= 40503
                    decodeSecondaryCounter = (decodePrimaryCounter + 79) % 128
                }
                // The pair is stored only after all 16 rounds have run.
                decoded[position.index] = pair[0]
                decoded[position.index + 1] = pair[1]
                try {
                    val args = arrayOf<Any?>(position, position)
                    // Separate cache key: the advance method takes two Object arguments instead of
                    // four Ints.
                    var method: Any? = ReflectionCache.methods.get(18000173)
                    if (method == null) {
                        val packed = ExpandableListView.getPackedPositionForGroup(0)
                        val owner = ReflectionCache.loadClass(
                            if (packed < 0L) -1 else if (packed == 0L) 0 else 1,
                            View.combineMeasuredStates(0, 0) + 21,
                            (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                        ) as Class<*>
                        val firstSeed: Byte = 0
                        val secondSeed: Byte = firstSeed
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(firstSeed.toShort(), secondSeed.toShort(), (secondSeed - 1).toByte().toInt(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(18000173, method)
                    }
                    // Advances the position past the decoded pair.
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first i decoded chars form the result.
            result[0] = String(decoded, 0, i)
        }

        // Each byte becomes one char with a zero high byte.
        private fun decodeBytes(base: Short, count: Short, start: Int, result: Array<Any?>) {
            val source = encodedBytes
            // value is a running sum: each output byte is its low 8 bits, and then the next source
            // byte is added.
            var value = 100 - base
            // Output holds count * 3 + 1 bytes, so count 2 gives 7.
            val last = count * 3
            // position is incremented before each read, so the first source byte read is at start
            // + 5.
            var position = start + 4
            val bytes = ByteArray(last + 1)
            var index = 0
            if (source == null) {
                value += position
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                // The loop stops right after the last byte is written, so the final source byte
                // added is never used.
                if (index == last) {
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                value += source!![position]
            }
        }
    }
}
