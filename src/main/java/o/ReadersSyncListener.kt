/*
 * Receives synchronization callbacks from the NAO SDK, logs a debug message and forwards the
 * outcome to the sync handler of the NaoReaders it was built with. Each log message comes from
 * decryptString, which builds a string from the shared sourceChars table: it maps the table's
 * chars through a reflected method, slices a range, transforms each char with one of two reflected
 * two-argument methods picked per position by a flag byte, then rotates, reverses and subtracts a
 * delta. Reflected methods are stored in ReflectionCache under fixed keys, so a lookup happens
 * only while its key is absent. The companion counters first, last, abs and data are updated on
 * each call and their parity picks between branches.
 */
package o

import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.selvarel.aes.DecodeCursor
import com.selvarel.aes.reflect.ReflectionCache
import com.selbevia.origo.ip.OrigoLocationErrorCodes
import com.telmeno.naosdk.api.external.NAOERRORCODE
import com.telmeno.naosdk.api.external.NAOSyncListener

import java.lang.reflect.Method

class ReadersSyncListener(private val readers: NaoReaders) : NAOSyncListener {

    override fun onSynchronizationSuccess() {
        // Counter updates are taken modulo 128 and feed the parity checks below.
        data = (abs + 51) % 128
        val logger = NaoReaders.getLogger(readers)
        val out = arrayOfNulls<Any>(1)
        // decryptString hands its result back through out[0], which is cast to String and interned
        // before logging.
        decryptString(intArrayOf(), "", out)
        logger.debug((out[0] as String).intern())
        // The handler is told only after the message is decoded and logged, so an exception during
        // decoding means no notification.
        NaoReaders.getSyncHandler(readers).onSyncSucceeded()
        val next = abs + 93
        data = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun onSynchronizationFailure(naoerrorcode: NAOERRORCODE, reasonoffailure: String) {
        abs = (data + 53) % 128
        val logger = NaoReaders.getLogger(readers)
        val out = arrayOfNulls<Any>(1)
        decryptString(intArrayOf(), "", out)
        // The SDK error code and the failure reason are passed to the logger as extra arguments.
        logger.debug((out[0] as String).intern(), naoerrorcode, reasonoffailure)

        val state = NaoReaders.getSyncHandler(readers)
        // The SDK code is converted by registerServiceInfoCallback on the Ed25519KeyFormat entry
        // and cast to OrigoLocationErrorCodes; a result of another type raises ClassCastException
        // before the handler is called.
        state.onSyncFailed(OrigoLocationErrorCodes.Ed25519KeyFormat.registerServiceInfoCallback(arrayOf<Any?>(naoerrorcode)) as OrigoLocationErrorCodes)
        val next = data + 121
        abs = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    companion object {

        /**
         * decodeName checks only whether this is null, never its contents.
         */
        private var keyBytes: ByteArray? = null

        init {
            // Companion initializers run in textual order, so keyBytes is first set to null and
            // then replaced by a non-null array here.
            initKeyBytes()
        }

        // Counters that drive the opaque branch conditions.
        private var first: Int = 0x0
        private var last: Int = 0x1
        private var abs: Int = 0x0
        private var data = 0x1

        /**
         * decryptString reads from this table; when it is null the per-char mapping step is
         * skipped.
         */
        private var sourceChars: CharArray? = CharArray(0x0)

        private fun initKeyBytes() {
            keyBytes = ByteArray(0x0)
        }

        /**
         * Builds a one-character name from [value]; the byte is read as a Latin-1 character.
         */
        private fun decodeName(value: Byte, out: Array<Any?>) {
            val key = keyBytes
            // With keyBytes non-null, value 1 yields code 114 and value 2 yields 113; with
            // keyBytes null the code is negated, and toByte keeps only the low 8 bits.
            val code = 115 - value
            val constant = byteArrayOf((if (key == null) 0 - code else code).toByte())
            // ISO_8859_1 maps each byte to exactly one char, so the name is always one char long;
            // negative bytes become chars 128 to 255.
            out[0] = String(constant, Charsets.ISO_8859_1)
        }

        /**
         * Decodes a string out of [sourceChars] using the offset, length, delta and rotation
         * given in [cursor] and the flag bytes of [key]; the result is stored in out[0].
         */
        private fun decryptString(cursor: IntArray, key: String, out: Array<Any?>) {
            last = (first + 7) % 128
            val entry = last + 85
            first = entry % 128
            if (entry % 2 != 0) {
                throw NullPointerException()
            }

            // One flag byte per output position decides which reflected method decodes that char,
            // so key must yield at least len bytes.
            val flagBytes: ByteArray? = (key as java.lang.String).getBytes("")

            val chaCursor = DecodeCursor()
            // Layout of cursor: index 0 is the start offset in the table, 1 the length, 2 the
            // delta subtracted at the end, 3 the left rotation.
            val startIdx = cursor[0]
            val len = cursor[1]
            val xorKey = cursor[2]
            val shift = cursor[3]

            var charTable = sourceChars

            // Every char of the table goes through a one-int reflected method; both branches share
            // the cache key -2023079225, so whichever runs first performs the lookup.
            if (charTable != null) {
                val length = charTable.size
                val copy = CharArray(length)
                var i = 0
                while (i < length) {
                    val branch = first + 97
                    last = branch % 128
                    if (branch % 2 == 0) {
                        val c = charTable[i]
                        val charValue = try {
                            val args = arrayOf<Any?>(c.code)
                            var method = ReflectionCache.cache[-2023079225]
                            if (method == null) {
                                // loadClass arguments mix platform query results with constants;
                                // the resolved class is then asked for a method taking one int.
                                val classId = 66 - (KeyEvent.getMaxKeyCode() shr 16)
                                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                method = (ReflectionCache.loadClass(classId,
                                        ((if (packedPosition < 0L) -1
                                        else if (packedPosition == 0L) 0 else 1) + 31216).toChar(),
                                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 16) as Class<*>)
                                        .getMethod("", Int::class.java)
                                ReflectionCache.cache[-2023079225] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (throwable: Throwable) {
                            // Reflection wraps errors in InvocationTargetException, so the cause
                            // is rethrown when present, otherwise the throwable itself.
                            throw throwable.cause ?: throwable
                        }
                        copy[i] = charValue
                        continue
                    }
                    val c = charTable[i]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        var method = ReflectionCache.cache[-2023079225]
                        if (method == null) {
                            val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            method = (ReflectionCache.loadClass((if (keyTimeout < 0L) -1
                                    else if (keyTimeout == 0L) 0 else 1) + 65,
                                    (TextUtils.indexOf("", '0', 0) + 31216).toChar(),
                                    TextUtils.getOffsetBefore("", 0) + 16) as Class<*>).getMethod("", Int::class.java)
                            ReflectionCache.cache[-2023079225] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (throwable: Throwable) {
                        throw throwable.cause ?: throwable
                    }
                    copy[i] = charValue
                    i++
                }
                // Only the local reference is replaced; sourceChars itself keeps its contents.
                charTable = copy
            }

            var arrCpy = CharArray(len)
            // Copies len chars from startIdx; arraycopy throws IndexOutOfBoundsException when the
            // range runs past the table.
            System.arraycopy(charTable, startIdx, arrCpy, 0x0, len)

            if (flagBytes != null) {
                last = (first + 67) % 128
                val decoded = CharArray(len)
                chaCursor.index = 0
                var prevChar = '\u0000'
                while (chaCursor.index < len) {
                    // Flag 1 selects the method cached under -433079608, any other value the one
                    // under -211119675; both take two ints.
                    if (flagBytes[chaCursor.index] == 1.toByte()) {
                        first = (last + 31) % 128
                        val pos = chaCursor.index
                        val current = arrCpy[chaCursor.index]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            // The current char goes in slot 0 and the previously decoded char in
                            // slot 1.
                            args[1] = prevChar.code
                            args[0] = current.code
                            var method = ReflectionCache.cache[-433079608]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(1069 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                        TextUtils.getOffsetAfter("", 0).toChar(), 20 - TextUtils.indexOf("", "", 0)) as Class<*>
                                val methodName = arrayOfNulls<Any>(1)
                                // decodeName builds each reflected method name from a small byte:
                                // 1 and 0 for the two char methods, 2 for the cursor step.
                                decodeName(1.toByte(), methodName)
                                method = owner.getMethod(methodName[0] as String, Int::class.java, Int::class.java)
                                ReflectionCache.cache[-433079608] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (throwable: Throwable) {
                            throw throwable.cause ?: throwable
                        }
                        decoded[pos] = charValue
                    } else {
                        val pos = chaCursor.index
                        val current = arrCpy[chaCursor.index]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = prevChar.code
                            args[0] = current.code
                            var method = ReflectionCache.cache[-211119675]
                            if (method == null) {
                                val classId = 149 - Gravity.getAbsoluteGravity(0, 0)
                                val seed = (5902 - Drawable.resolveOpacity(0, 0)).toChar()
                                val maxVolume = AudioTrack.getMaxVolume()
                                val owner = ReflectionCache.loadClass(classId, seed,
                                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 18) as Class<*>
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(0.toByte(), methodName)
                                method = owner.getMethod(methodName[0] as String, Int::class.java, Int::class.java)
                                ReflectionCache.cache[-211119675] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (throwable: Throwable) {
                            throw throwable.cause ?: throwable
                        }
                        decoded[pos] = charValue
                    }
                    prevChar = decoded[chaCursor.index]

                    // Advances the cursor.
                    try {
                        // The cursor is passed as both arguments; nothing else in this loop
                        // changes chaCursor.index, so this call must advance it or the loop does
                        // not end.
                        val args = arrayOf<Any?>(chaCursor, chaCursor)
                        var method = ReflectionCache.cache[2031752828]
                        if (method == null) {
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val packedPosition1 = ExpandableListView.getPackedPositionForChild(0, 0)
                            val owner = ReflectionCache.loadClass((if (packedPosition < 0L) -1
                                    else if (packedPosition == 0L) 0 else 1) + 533,
                                    ((if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) - 1).toChar(),
                                    18 - (if (packedPosition1 < 0L) -1 else if (packedPosition1 == 0L) 0 else 1)) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(2.toByte(), methodName)
                            method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache[2031752828] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (throwable: Throwable) {
                        throw throwable.cause ?: throwable
                    }
                }
                // From here on the decoded chars stand in for the raw slice.
                arrCpy = decoded
            }

            // Rotate left by shift.
            if (shift > 0x0) {
                val rotated = CharArray(len)
                System.arraycopy(arrCpy, 0x0, rotated, 0x0, len)
                // Example: len 5, shift 2 gives split 3; chars abcde become cdeab, since the first
                // two chars move to the end. A shift above len makes split negative and arraycopy
                // throws.
                val split = len - shift
                System.arraycopy(rotated, 0x0, arrCpy, split, shift)
                System.arraycopy(rotated, shift, arrCpy, 0x0, split)
            }

            // Reverse.
            val reverseBranch = last + 39
            first = reverseBranch % 128
            val reversed: CharArray
            var next: Int
            if (reverseBranch % 2 != 0) {
                reversed = CharArray(len)
                next = 1
            } else {
                reversed = CharArray(len)
                next = 0
            }
            while (true) {
                chaCursor.index = next
                if (chaCursor.index >= len) {
                    break
                }
                val branch = first + 97
                last = branch % 128
                if (branch % 2 == 0) {
                    reversed[chaCursor.index] = arrCpy[(len % chaCursor.index) shr 1]
                    next = chaCursor.index
                    continue
                }
                // Example: with len 4, index 0 reads arrCpy[3] and index 3 reads arrCpy[0].
                reversed[chaCursor.index] = arrCpy[len - chaCursor.index - 1]
                next = chaCursor.index + 1
            }

            if (xorKey > 0x0) {
                val branch = last + 35
                first = branch % 128
                var start = if (branch % 2 != 0) 1 else 0
                while (true) {
                    chaCursor.index = start
                    if (chaCursor.index >= len) {
                        break
                    }
                    // The delta is read again from cursor[2], the same value as xorKey; a code of
                    // 100 with delta 3 becomes 97, and toChar keeps the result within the 16-bit
                    // char range.
                    reversed[chaCursor.index] = (reversed[chaCursor.index].code - cursor[2]).toChar()
                    start = chaCursor.index + 1
                }
            }
            // The caller reads the result from out[0] and casts it to String.
            out[0] = String(reversed)
        }
    }
}
