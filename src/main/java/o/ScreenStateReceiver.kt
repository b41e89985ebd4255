/*
 * Listens for two intent actions whose names are decoded at run time and forwards each match to a
 * ScreenListener callback. It can also report whether the device is interactive through a
 * PowerManager fetched by a decoded service name. Every literal name goes through decrypt, which
 * reads encryptedChars from a start index and mixes each character through reflectively loaded
 * static methods cached in ReflectionCache. Those member names come from decodeName. Shared
 * companion counters are updated on almost every call, and their parity picks between code paths.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.PowerManager
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The receiver keeps the Context given at construction and uses it for registration and system
 * service lookup, so that context must outlive the registration; register must be called before
 * any broadcast can reach onReceive.
 */
class ScreenStateReceiver(
    private val listener: ScreenListener,
    private val context: Context
) : BroadcastReceiver() {

    /**
     * Callback target for the two matched actions; onReceive calls onSecondAction for the first
     * decoded action and onFirstAction for the second, so the names do not follow the order of the
     * checks.
     */
    interface ScreenListener {
        fun onFirstAction()
        fun onSecondAction()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Counter bookkeeping only; taking the result modulo 128 keeps secondaryCounter in 0..127,
        // and no callback depends on it.
        val entryCounter = primaryCounter + 43
        secondaryCounter = entryCounter % 128
        val action = intent.action
        // The start, key and length come from platform calls with constant arguments; decrypt uses
        // them to pick a slice of encryptedChars, and it places its String in firstResult[0]
        // rather than returning it.
        val firstStart = AndroidCharacter.getMirror('0').code - 48
        val firstKey = (android.os.Process.getGidForName("") + 24338).toChar()
        val firstLength = 31 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        val firstResult = arrayOfNulls<Any>(1)
        decrypt(firstStart, firstKey, firstLength, firstResult)
        // An intent with a null action is never equal to a decoded String, so it matches neither
        // check and no callback fires.
        if (action == (firstResult[0] as String).intern()) {
            listener.onSecondAction()
            return
        }
        val secondAction = intent.action
        // The thread priority term is shifted right by 6, so small priority values add nothing,
        // and the start index stays at its constant base.
        val secondStart = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 31
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // The three-way sign of the fraction, 1, 0 or -1, becomes the key character.
        val secondKey = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()
        val secondLength = ExpandableListView.getPackedPositionChild(0L) + 33
        val secondResult = arrayOfNulls<Any>(1)
        decrypt(secondStart, secondKey, secondLength, secondResult)
        // This second check is reached only when the first action did not match, so a single
        // intent triggers at most one callback.
        if (secondAction == (secondResult[0] as String).intern()) {
            val branchCounter = primaryCounter + 57
            secondaryCounter = branchCounter % 128
            if (branchCounter % 2 == 0) {
                listener.onFirstAction()
                throw NullPointerException()
            }
            listener.onFirstAction()
        }
    }

    /**
     * Registers this receiver with the stored context for the filter from createFilter and returns
     * what registerReceiver returns: the latest sticky intent that matches the filter, or null.
     */
    fun register(): Intent? {
        val entryCounter = primaryCounter + 121
        secondaryCounter = entryCounter % 128
        val intent: Intent?
        if (if (entryCounter % 2 == 0) Build.VERSION.SDK_INT >= 71 else Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val nextCounter = secondaryCounter + 99
            primaryCounter = nextCounter % 128
            // RECEIVER_EXPORTED lets broadcasts from other apps reach this receiver as well as
            // system broadcasts.
            intent = context.registerReceiver(this, createFilter(), Context.RECEIVER_EXPORTED)
        } else {
            // On older versions the two-argument overload is used, because the export flag
            // constants are not available there.
            intent = context.registerReceiver(this, createFilter())
            val nextCounter = secondaryCounter + 65
            primaryCounter = nextCounter % 128
        }
        return intent
    }

    /**
     * Each read decodes the service name again, looks up the service and returns
     * PowerManager.isInteractive; nothing is cached between reads.
     */
    val isInteractive: Boolean
        get() {
            val entryCounter = secondaryCounter + 43
            primaryCounter = entryCounter % 128
            // The index of a character in an empty string is -1, so the start is 62 minus -1,
            // which is 63.
            val start = 62 - TextUtils.indexOf("", '0')
            val minVolume = AudioTrack.getMinVolume()
            val key = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // Length is 4 plus the sign of the scroll friction, so a positive friction gives 5
            // decoded characters.
            val length = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 4
            val result = arrayOfNulls<Any>(1)
            decrypt(start, key, length, result)
            // The cast throws if the decoded name resolves to no service or to a service that is
            // not a PowerManager.
            val pm = context.getSystemService((result[0] as String).intern()) as PowerManager
            val interactive = pm.isInteractive
            val exitCounter = primaryCounter + 43
            secondaryCounter = exitCounter % 128
            return interactive
        }

    companion object {
        /**
         * Read only by decodeName, and only when its count argument is nonzero, because with count
         * zero the loop returns before it reads any source byte.
         */
        private val NAME_BYTES: ByteArray = byteArrayOf()
        private const val NAME_BYTE_COUNT = 8

        // Opaque counters that only steer control flow
        private var decryptPrimaryCounter = 0
        private var decryptSecondaryCounter = 1
        /**
         * Each update takes a sum modulo 128, so the counters stay in 0..127, and only the parity
         * of each sum is used to choose a branch.
         */
        private var primaryCounter = 0
        private var secondaryCounter = 1

        /**
         * Passed unchanged as the third argument of the second reflective mixing step for every
         * decoded character.
         */
        private var decryptKey = -8296311576893639465L
        /**
         * Source characters for decrypt; each call reads indices start through start plus length
         * minus one, so a slice past the end throws ArrayIndexOutOfBoundsException.
         */
        private var encryptedChars: CharArray = charArrayOf()

        /**
         * Builds a filter with two actions decoded the same way as in onReceive; both addAction
         * calls must finish before the filter is returned and used for registration.
         */
        private fun createFilter(): IntentFilter {
            val filter = IntentFilter()
            val firstStart = Color.argb(0, 0, 0, 0)
            val firstKey = (24336 - TextUtils.lastIndexOf("", '0', 0)).toChar()
            val firstLength = (ViewConfiguration.getTouchSlop() shr 8) + 31
            val firstResult = arrayOfNulls<Any>(1)
            decrypt(firstStart, firstKey, firstLength, firstResult)
            // The interned String is added as an action; IntentFilter compares actions by
            // equality, so interning does not change matching.
            filter.addAction((firstResult[0] as String).intern())
            val secondStart = View.MeasureSpec.getMode(0) + 31
            val secondKey = (-16777216 - Color.rgb(0, 0, 0)).toChar()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            // Length is 33 minus the sign of the zoom timeout, so a positive timeout gives 32.
            val secondLength = 33 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
            val secondResult = arrayOfNulls<Any>(1)
            decrypt(secondStart, secondKey, secondLength, secondResult)
            filter.addAction((secondResult[0] as String).intern())
            val exitCounter = primaryCounter + 99
            secondaryCounter = exitCounter % 128
            if (exitCounter % 2 == 0) {
                throw NullPointerException()
            }
            return filter
        }

        // Decodes an obfuscated string from encryptedChars into result[0]; the per-character
        // arithmetic is done by reflectively loaded methods.
        private fun decrypt(start: Int, key: Char, length: Int, result: Array<Any?>) {
            // The LoopCounter holds the loop index; it is passed as an argument to the third
            // reflective call, which is how that call can see the index.
            val counter = LoopCounter()
            // Holds the mixed value for each position before the values are narrowed to characters
            // in the second loop.
            val decoded = LongArray(length)
            counter.index = 0
            // Neither loop body increments counter.index directly, so the loop finishes only if
            // the reflective call that receives counter advances it.
            while (counter.index < length) {
                val stepCounter = decryptPrimaryCounter + 123
                decryptSecondaryCounter = stepCounter % 128
                // Both branches make the same three calls with the same arguments; they differ
                // only in the loadClass arguments, and those run only when a method is not yet
                // cached.
                if (stepCounter % 2 == 0) {
                    val position = counter.index
                    val encrypted = encryptedChars[start + counter.index]
                    val mixed: Long = try {
                        val args = arrayOf<Any?>(encrypted.code)
                        // Methods are cached under fixed integer keys, so each reflective lookup
                        // happens at most once per key, unless two threads miss the cache at the
                        // same time.
                        var method = ReflectionCache.methods.get(-1645452728)
                        if (method == null) {
                            val firstArgument = 21 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                            val minVolume = AudioTrack.getMinVolume()
                            val owner = ReflectionCache.loadClass(
                                firstArgument,
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 11,
                                (View.MeasureSpec.makeMeasureSpec(0, 0) + 5397).toChar()
                            ) as Class<*>
                            val base: Byte = -1
                            val offset = (base + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            // The offset is 0, so decodeName runs with count 0 and returns a
                            // one-character name whose code is 105 minus the seed; here the seed
                            // is 1.
                            decodeName(base, offset.toShort(), (offset + 1).toByte(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-1645452728, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException; rethrowing the cause lets callers see the
                        // original exception, and other errors are rethrown as they are.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val indexValue = counter.index.toLong()
                    val keyValue = decryptKey
                    val value: Long = try {
                        // The arguments are the first step's output, the position as a long,
                        // decryptKey and the key character's code, matching the getMethod
                        // signature of three longs and an int.
                        val args = arrayOf<Any?>(mixed, indexValue, keyValue, key.code)
                        var method = ReflectionCache.methods.get(-2117149264)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                ViewConfiguration.getPressedStateDuration() shr 16,
                                KeyEvent.keyCodeFromString("") + 21,
                                TextUtils.getTrimmedLength("").toChar()
                            ) as Class<*>
                            val base: Byte = -1
                            val offset = (base + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            // With a seed of 3, the name's single character code is 105 minus 3.
                            decodeName(base, offset.toShort(), (offset + 3).toByte(), name)
                            method = owner.getMethod(
                                name[0] as String,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(-2117149264, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // Stored at the position captured before the calls, so later index changes
                    // cannot move where this value lands.
                    decoded[position] = value
                    try {
                        // The same counter object is passed as both arguments, matching the
                        // two-Object signature looked up below.
                        val args = arrayOf<Any?>(counter, counter)
                        var method = ReflectionCache.methods.get(-1070366670)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                TextUtils.indexOf("", ""),
                                21 - Drawable.resolveOpacity(0, 0),
                                View.combineMeasuredStates(0, 0).toChar()
                            ) as Class<*>
                            val base: Byte = -1
                            val offset = (base + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            // A seed of 0 gives a name code of 105; this is the same method cached
                            // under the same key as in the other branch.
                            decodeName(base, offset.toShort(), offset, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-1070366670, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                } else {
                    val position = counter.index
                    val encrypted = encryptedChars[start + counter.index]
                    val mixed: Long = try {
                        val args = arrayOf<Any?>(encrypted.code)
                        var method = ReflectionCache.methods.get(-1645452728)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                21 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 11,
                                (TextUtils.indexOf("", "", 0, 0) + 5397).toChar()
                            ) as Class<*>
                            val base: Byte = -1
                            val offset = (base + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(base, offset.toShort(), (offset + 1).toByte(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-1645452728, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val indexValue = counter.index.toLong()
                    val keyValue = decryptKey
                    val value: Long = try {
                        val args = arrayOf<Any?>(mixed, indexValue, keyValue, key.code)
                        var method = ReflectionCache.methods.get(-2117149264)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                Color.red(0),
                                Drawable.resolveOpacity(0, 0) + 21,
                                (TextUtils.indexOf("", '0') + 1).toChar()
                            ) as Class<*>
                            val base: Byte = -1
                            val offset = (base + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(base, offset.toShort(), (offset + 3).toByte(), name)
                            method = owner.getMethod(
                                name[0] as String,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(-2117149264, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    decoded[position] = value
                    try {
                        val args = arrayOf<Any?>(counter, counter)
                        var method = ReflectionCache.methods.get(-1070366670)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                android.os.Process.myPid() shr 22,
                                21 - ExpandableListView.getPackedPositionGroup(0L),
                                (-1 - TextUtils.indexOf("", '0', 0)).toChar()
                            ) as Class<*>
                            val base: Byte = -1
                            val offset = (base + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(base, offset.toShort(), offset, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-1070366670, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
            }
            // The second pass resets the index to 0 and again relies on the reflective call to
            // advance it.
            val chars = CharArray(length)
            counter.index = 0
            val finishCounter = decryptSecondaryCounter + 123
            decryptPrimaryCounter = finishCounter % 128
            while (counter.index < length) {
                // toInt().toChar() keeps only the low 16 bits of each long; for example, 0x10041
                // becomes the character with code 0x41.
                chars[counter.index] = decoded[counter.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(counter, counter)
                    var method = ReflectionCache.methods.get(-1070366670)
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val owner = ReflectionCache.loadClass(
                            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1,
                            20 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                            TextUtils.getOffsetBefore("", 0).toChar()
                        ) as Class<*>
                        val base: Byte = -1
                        val offset = (base + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(base, offset.toShort(), offset, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-1070366670, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // The result goes to result[0]; each caller then casts it to String and interns it.
            result[0] = String(chars)
        }

        // Builds a short reflective member name from NAME_BYTES into result[0]
        private fun decodeName(first: Byte, count: Short, seed: Byte, result: Array<Any?>) {
            // The position starts 4 past first, and every shown caller passes -1, so it starts at
            // 3; it grows by one for each byte written.
            var position = first + 4
            val source = NAME_BYTES
            // The output length is 1 minus 4 times count, so a count of 0 gives exactly one byte,
            // and any positive count would give a negative size and throw.
            val scaled = count * 4
            // The first byte written is 105 minus the seed; later bytes are running sums of that
            // value and the source bytes.
            var current = 105 - seed
            val output = ByteArray(1 - scaled)
            val last = 0 - scaled
            var written = -1
            if (source == null) {
                written = -1
                current = position + last
            }
            // Each pass writes the current byte and stops as soon as written equals last, so with
            // count 0 it stops after the first write.
            while (true) {
                written++
                output[written] = current.toByte()
                position++
                if (written == last) {
                    // Same as String(byte[], hibyte) with a high byte of 0
                    result[0] = String(CharArray(output.size) { (output[it].toInt() and 0xff).toChar() })
                    return
                }
                // Byte addition is done in Int, and the sum is truncated only when it is stored
                // with toByte on the next pass.
                current = source[position] + current
            }
        }
    }
}
