/*
 * Decides whether a runtime permission requirement is met and picks a user-facing message for its
 * state. isGranted first makes sure the application object is initialized. When the current
 * environment mode matches a decoded name, the primary permission check alone can grant;
 * otherwise, or if that check fails, it falls back to the combined check. getMessage goes through
 * dispatch to a helper that picks one of three string resources by which checks pass. Permission
 * names are decoded at run time by decryptString, which calls methods found by reflection and
 * cached by id, while the companion's shared counters are read and rewritten by most calls and
 * steer which branch runs.
 */
package common

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication

import java.lang.reflect.Method

/**
 * Holds no state of its own; every check lives in the companion and works only from the Context
 * passed in.
 */
class RuntimePermissionRequirement : PermissionRequirement {
    override fun getMessage(context: Context): String {
        // dispatch ignores the three trailing arguments and only forwards the array, so the result
        // is the string chosen by describeMissingPermission.
        return dispatch(arrayOf<Any?>(this, context), -1849868931, 1849868931, System.identityHashCode(this)) as String
    }

    override fun isGranted(context: Context): Boolean {
        val step = flowCounterB + 107
        flowCounterA = step % 128
        (context as MobileAccessApplication).ensureInitialized()
        val mode = AppEnvironment.getCurrentMode().name
        val modeKey = (KeyEvent.getMaxKeyCode() shr 16) + 32531
        val encodedMode = charArrayOf()
        val decodedMode = arrayOfNulls<Any>(1)
        // Fills decodedMode[0] with the decoded text that the mode name is compared against.
        decryptString(modeKey, encodedMode, decodedMode)
        var granted = false
        // == on Kotlin strings compares content, so the match is by characters. Only when the mode
        // matches is the primary permission alone enough to grant.
        if (mode == (decodedMode[0] as String).intern()) {
            val next = flowCounterA + 79
            flowCounterB = next % 128
            if (next % 2 == 0) {
                val hasPermission = hasPrimaryPermission(context)
                // Throws on this parity.
                val trap = 58 / 0
                granted = hasPermission
            } else {
                granted = hasPrimaryPermission(context)
            }
        }
        // && short-circuits, so hasAllPermissions is not called when granted is already true.
        // Example: a mode mismatch leaves granted false, so the result is whatever
        // hasAllPermissions returns.
        if (!granted && !hasAllPermissions(context)) {
            return false
        }
        val next = flowCounterB + 77
        flowCounterA = next % 128
        return true
    }

    companion object {
        // Seed bytes for the reflectively looked-up method names.
        private val nameBytes = byteArrayOf()
        private const val NAME_BASE = 24

        // Counters that steer the branches below; some parities end in a throw.
        private var decryptCounterA = 0
        private var decryptCounterB = 1
        private var flowCounterA = 0
        private var flowCounterB = 1
        /**
         * Mixed with a fixed constant by xor in decryptString; changing either value changes every
         * decoded character.
         */
        private var decryptKey = 6995161774825804799L

        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, selectorCheck: Int, salt: Int): Any {
            return describeMissingPermission(args)
        }

        /**
         * args must hold the requirement at index 0 and a Context at index 1, or the casts throw.
         * Picks among three string resources: one when hasAllPermissions passes, one when the
         * primary permission is missing, and one when the primary is present but the combined
         * check still fails.
         */
        private fun describeMissingPermission(args: Array<Any?>): Any {
            val owner = args[0] as RuntimePermissionRequirement
            val context = args[1] as Context
            val message: String
            val trapDividend: Int
            if (hasAllPermissions(context)) {
                val next = flowCounterB + 43
                flowCounterA = next % 128
                if (next % 2 == 0) {
                    return context.resources.getString(2132082736)
                }
                message = context.resources.getString(2132082736)
                trapDividend = 59
            } else {
                // Reached only after the combined check failed; the primary result separates a
                // missing primary permission from a failure in the secondary part.
                if (!hasPrimaryPermission(context)) {
                    return context.resources.getString(2132082865)
                }
                val next = flowCounterB + 1
                flowCounterA = next % 128
                if (next % 2 == 0) {
                    return context.resources.getString(2132083425)
                }
                message = context.resources.getString(2132083425)
                trapDividend = 47
            }
            // Throws when reached.
            val trap = trapDividend / 0
            return message
        }

        /**
         * Combines the primary check with the secondary one, adding the secondary only when
         * RuntimeCondition.evaluate answers true.
         */
        private fun hasAllPermissions(context: Context): Boolean {
            val step = flowCounterA + 101
            flowCounterB = step % 128
            var granted = hasPrimaryPermission(context)
            if (RuntimeCondition.evaluate(arrayOfNulls<Any>(0), 1231178596, -1231178596, System.currentTimeMillis().toInt()) as Boolean) {
                // Kotlin's and is not short-circuit, so hasSecondaryPermission runs even when
                // granted is already false, and its counter updates still happen.
                granted = granted and hasSecondaryPermission(context)
            }
            val next = flowCounterB + 87
            flowCounterA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return granted
        }

        private fun hasPrimaryPermission(context: Context): Boolean {
            val step = flowCounterA + 33
            flowCounterB = step % 128
            // The counter parity picks which key decodes the permission name. Color.alpha returns
            // the top byte, which is 0 for both 1 and 0, so the keys work out to 7336 and 3319.
            if (step % 2 == 0) {
                val permissionKey = 7336 - Color.alpha(1)
                val encodedPermission = charArrayOf()
                val decodedPermission = arrayOfNulls<Any>(1)
                decryptString(permissionKey, encodedPermission, decodedPermission)
                // A checkSelfPermission result of 0 is treated as granted; any other value falls
                // through to return false.
                if (PermissionCompat.checkSelfPermission(context, (decodedPermission[0] as String).intern()) == 0) {
                    return true
                }
            } else {
                val permissionKey = Color.alpha(0) + 3319
                val encodedPermission = charArrayOf()
                val decodedPermission = arrayOfNulls<Any>(1)
                decryptString(permissionKey, encodedPermission, decodedPermission)
                if (PermissionCompat.checkSelfPermission(context, (decodedPermission[0] as String).intern()) == 0) {
                    return true
                }
            }
            val next = flowCounterA + 27
            flowCounterB = next % 128
            return false
        }

        private fun hasSecondaryPermission(context: Context): Boolean {
            var granted = false
            // getAbsoluteGravity(0, 0) contributes nothing here, so the key is 15601.
            val permissionKey = Gravity.getAbsoluteGravity(0, 0) + 15601
            val encodedPermission = charArrayOf()
            val decodedPermission = arrayOfNulls<Any>(1)
            decryptString(permissionKey, encodedPermission, decodedPermission)
            if (PermissionCompat.checkSelfPermission(context, (decodedPermission[0] as String).intern()) == 0) {
                granted = true
            } else {
                val step = flowCounterB + 25
                flowCounterA = step % 128
            }
            val next = flowCounterB + 115
            flowCounterA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return granted
        }

        /**
         * Decodes encoded with key and writes the text to result[0]. The first pass turns each
         * char into a long through a reflected method, then calls a second reflected method with
         * the same state. The second pass narrows each long to a char. Neither loop changes
         * state.index itself, so both rely on the reflected call to move it forward.
         */
        private fun decryptString(key: Int, encoded: CharArray, result: Array<Any?>) {
            val state = DecryptState()
            state.key = key
            val length = encoded.size
            val decoded = LongArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                val step = decryptCounterB + 77
                decryptCounterA = step % 128
                val position = state.index
                val encodedChar = encoded[state.index]
                val value = try {
                    // The Method is looked up by a fixed id first. Only on a miss is the owning
                    // class resolved, the name decoded and the result stored, so later characters
                    // reuse it.
                    var method = ReflectionCache.methodCache.get(960643000)
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            TextUtils.indexOf("", '0') + 1,
                            21 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                        ) as Class<*>
                        val nameSeed: Byte = 0
                        val nameOffset = nameSeed
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMethodName(nameSeed.toShort(), nameOffset.toInt(), nameOffset.toInt(), methodName)
                        method = owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(960643000, method)
                    }
                    (method as Method).invoke(null, encodedChar.code, state, state) as Long
                } catch (error: Throwable) {
                    // Reflection wraps errors thrown by the target, so rethrowing the cause
                    // surfaces the original exception. Anything without a cause is rethrown as is.
                    throw error.cause ?: error
                }
                // The two 64-bit constants are xored together first, then with the reflected
                // result. Only the low 16 bits survive the later toInt().toChar().
                decoded[position] = value xor (decryptKey xor 0x4671ac38323e797bL)
                try {
                    var method = ReflectionCache.methodCache.get(-106073074)
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            KeyEvent.keyCodeFromString(""),
                            20 - MotionEvent.axisFromString(""),
                            Color.blue(0).toChar()
                        ) as Class<*>
                        val nameSeed: Byte = 1
                        val nameOffset = (nameSeed - 1).toByte()
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMethodName(nameSeed.toShort(), nameOffset.toInt(), nameOffset.toInt(), methodName)
                        method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-106073074, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
            val chars = CharArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                val step = decryptCounterB + 9
                decryptCounterA = step % 128
                chars[state.index] = decoded[state.index].toInt().toChar()
                try {
                    // Uses the same cache id as the first loop, so this lookup normally hits the
                    // entry stored there; the fallback resolution runs only if that entry is
                    // missing.
                    var method = ReflectionCache.methodCache.get(-106073074)
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val owner = ReflectionCache.resolveClass(
                            View.resolveSizeAndState(0, 0, 0),
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 20,
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                        ) as Class<*>
                        val nameSeed: Byte = 1
                        val nameOffset = (nameSeed - 1).toByte()
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMethodName(nameSeed.toShort(), nameOffset.toInt(), nameOffset.toInt(), methodName)
                        method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-106073074, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
            result[0] = String(chars)
        }

        /**
         * Builds length*4+1 bytes. The first byte is seed+68, and each later one subtracts the
         * next source byte, read from index 4 - offset*4 onward. With length 0, as in every call
         * here, last is 0, so the loop writes one byte and returns before reading nameBytes.
         */
        private fun decodeMethodName(seed: Short, offset: Int, length: Int, result: Array<Any?>) {
            var position = 3 - offset * 4
            val last = length * 4
            var current = seed + 68
            val source = nameBytes
            val bytes = ByteArray(last + 1)
            var index = 0
            if (source == null) {
                current += -position
            }
            while (true) {
                position++
                bytes[index] = current.toByte()
                val nextIndex = index + 1
                if (index == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name has as many
                    // characters as bytes written.
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                current += -source[position]
                index = nextIndex
            }
        }
    }
}
