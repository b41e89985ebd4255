/*
 * Sends a characteristic notification through a GATT server, logs a message together with the
 * returned status, and reports whether that status was 0. The message text is rebuilt on every
 * call by decryptString, which walks the cipher characters with a shared cursor and mixes each one
 * with two mutable key tables. Several helper methods, and the logger itself, are found by
 * reflection on first use and kept in ReflectionCache.methodCache under fixed integer keys.
 * Counters in the companion object are shared by every instance and change on each call.
 */
package com.assaabloy.mobilekeys.api.ble.gatt.notify

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.ble.connection.BleSettings
import com.assaabloy.mobilekeys.api.ble.gattserver.BleSessionListener
import com.assaabloy.mobilekeys.api.ble.gatt.callback2.BleGattServerHandler
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.stringcipher.cursor.CharCursor
import java.lang.reflect.Method

/**
 * Sends characteristic notifications through the GATT server and logs the returned status.
 */
internal class CharacteristicNotifier(
    scheduler: Scheduler, context: Context, bleSessionListener: BleSessionListener, bleSettings: BleSettings
) : BleGattServerHandler(scheduler, context, bleSessionListener, bleSettings) {

    /**
     * The fields below belong to the class, not to an instance, so all notifiers read and advance
     * the same counters.
     */
    companion object {
        // Same bits as 0xad828cdab82ac22b
        private const val KEY_MASK = -0x527d732547d53dd5L

        /**
         * Holds the byte deltas that decodeLookupName adds up; it is private and only read in this
         * class.
         */
        private var encodedBytes2: ByteArray? = byteArrayOf()
        private var encodedOffset: Int = 217
        /**
         * rollingCounterB is set from rollingCounterA + 97, and rollingCounterA from
         * rollingCounterB + 59, both mod 128, so each decryptString call moves A by 28 mod 128 (1,
         * 29, 57, ...).
         */
        private var rollingCounterB: Int = 0
        private var rollingCounterA: Int = 1
        private var sequenceBase: Int = 0
        private var sequenceIndex: Int = 1
        private var xorKeyChar: Char = '\uc22b'
        private var xorKeyInt: Int = 2124765575
        private var xorKeyLong: Long = -5944033687155064277L

        /**
         * Decodes an obfuscated string and stores it in out[0].
         */
        private fun decryptString(salt: Char, offset: Int, cipherText: String?, keyA: String?, keyB: String?,
                                  out: Array<Any?>) {
            val keyBChars: CharArray? = if (keyB != null) {
                // rollingCounterA starts odd and only moves by an even step, so next stays even
                // and the branch passes; for example, A = 1 gives next = 98 and B = 98.
                val next = rollingCounterA + 97
                rollingCounterB = next % 128
                if (next % 2 != 0) {
                    throw ArithmeticException()
                }
                keyB.toCharArray()
            } else {
                null
            }
            val keyAChars: CharArray? = keyA?.toCharArray()
            val cipherChars: CharArray? = if (cipherText != null) {
                val chars = cipherText.toCharArray()
                rollingCounterA = (rollingCounterB + 59) % 128
                chars
            } else {
                null
            }
            val currentIndex = CharCursor()

            // keyA and keyB must be non-null, or the !! throws NullPointerException. The tables
            // are copied because the loop overwrites entries at encY.
            val tableA_Copy = CharArray(keyAChars!!.size)
            val tableB_Copy = CharArray(keyBChars!!.size)

            System.arraycopy(keyAChars, 0, tableA_Copy, 0, keyAChars.size)
            System.arraycopy(keyBChars, 0, tableB_Copy, 0, keyBChars.size)

            // The salt is XORed into the first keyA character and the offset is added to the third
            // keyB character, so keyB needs at least three characters.
            tableA_Copy[0] = (tableA_Copy[0].code xor salt.code).toChar()
            tableB_Copy[2] = (tableB_Copy[2].code + offset).toChar()

            // cipherText must also be non-null; the output is the same length as the cipher text.
            val outputBuffer = CharArray(cipherChars!!.size)

            currentIndex.index = 0
            // Each pass makes one output character at currentIndex.index. The reflective helpers
            // read the cursor and may update it, so they run in this order before the tables are
            // read.
            while (currentIndex.index < cipherChars.size) {
                val encX: Int
                val encY: Int
                try {
                    // If the cache misses, the class comes from ReflectionCache.findClass and the
                    // method name comes from decodeLookupName, and the result is cached.
                    // PointF.length(0, 0) is 0, so the sign term adds nothing to the last
                    // argument.
                    var method: Any? = ReflectionCache.methodCache.get(1641904989)
                    if (method == null) {
                        val classIndex = 26 - Drawable.resolveOpacity(0, 0)
                        val classKey = KeyEvent.keyCodeFromString("").toChar()
                        val length = PointF.length(0.0f, 0.0f)
                        val cls = ReflectionCache.findClass(classIndex, classKey,
                            (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 1598) as Class<*>
                        val lookup = arrayOfNulls<Any>(1)
                        decodeLookupName(0, 0, 0, lookup)
                        method = cls.getMethod(lookup[0] as String, Any::class.java)
                        ReflectionCache.methodCache.put(1641904989, method)
                    }
                    // Invoking with a null receiver calls a static method; the returned Int
                    // selects which keyB entry is used.
                    encX = (method as Method).invoke(null, currentIndex) as Int
                    var method2: Any? = ReflectionCache.methodCache.get(-952959489)
                    if (method2 == null) {
                        val classIndex = Color.argb(0, 0, 0, 0) + 19
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val cls = ReflectionCache.findClass(classIndex,
                            (packedPositionForGroup.compareTo(0L) + 39339).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 1699) as Class<*>
                        val lookup = arrayOfNulls<Any>(1)
                        decodeLookupName(0, 0, 3, lookup)
                        method2 = cls.getMethod(lookup[0] as String, Any::class.java)
                        ReflectionCache.methodCache.put(-952959489, method2)
                    }
                    encY = (method2 as Method).invoke(null, currentIndex) as Int
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the target in
                    // InvocationTargetException, so the cause is rethrown to give callers the
                    // original exception.
                    throw e.cause ?: e
                }

                // keyA is indexed by position mod 4, so the table must have at least four entries.
                val primarySubtractor = tableA_Copy[currentIndex.index % 4]
                val xorKey = tableB_Copy[encX]

                try {
                    var method: Any? = ReflectionCache.methodCache.get(1115183693)
                    if (method == null) {
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.findClass(18 - currentThreadTimeMillis.compareTo(-1L),
                            (55333 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                            View.MeasureSpec.getMode(0) + 962) as Class<*>)
                            .getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(1115183693, method)
                    }
                    (method as Method).invoke(null, currentIndex, primarySubtractor.code * 32718, xorKey.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val secondarySubtractor = tableA_Copy[encY]
                val secondaryXorKey = tableB_Copy[encX]

                val xoredValue: Char
                try {
                    var method: Any? = ReflectionCache.methodCache.get(1215030181)
                    if (method == null) {
                        val cls = ReflectionCache.findClass((Process.myPid() shr 22) + 19,
                            (TextUtils.indexOf("", "", 0, 0) + 34938).toChar(),
                            2292 - ((Process.getThreadPriority(0) + 20) shr 6)) as Class<*>
                        val lookup = arrayOfNulls<Any>(1)
                        decodeLookupName(0, 0, 7, lookup)
                        method = cls.getMethod(lookup[0] as String, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(1215030181, method)
                    }
                    // The returned Char replaces the keyB entry at encY, so the keys used for
                    // later characters depend on earlier ones.
                    xoredValue = (method as Method).invoke(null, secondarySubtractor.code * 32718,
                        secondaryXorKey.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                tableB_Copy[encY] = xoredValue
                // The cursor's value becomes the keyA entry that is XORed with this cipher
                // character.
                tableA_Copy[encY] = currentIndex.value

                val outputIndex = currentIndex.index
                val rawCipherChar = cipherChars[currentIndex.index]
                val mixed = (tableA_Copy[encY].code xor rawCipherChar.code).toLong()
                val longKey = xorKeyLong
                // Only the low 16 bits survive the final toChar, so the result is the mixed value
                // XORed with each key field after KEY_MASK is removed again.
                outputBuffer[outputIndex] = ((xorKeyInt.toLong() xor KEY_MASK).toInt().toLong()
                        xor (mixed xor (longKey xor KEY_MASK))
                        xor (xorKeyChar.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()

                currentIndex.index++
            }

            // The decoded text is returned through out[0], because the method itself returns
            // nothing.
            out[0] = String(outputBuffer)
        }

        /**
         * Decodes a reflective member name from the encoded bytes and stores it in out[0].
         */
        private fun decodeLookupName(offset: Short, length: Byte, seed: Short, out: Array<Any?>) {
            val bs = encodedBytes2
            // The output length is 4 * length + 1 bytes, and reading starts at byte 4 * offset + 4
            // of encodedBytes2. With length 0, a single byte is written and the array is never
            // read.
            val size = (length.toInt() shl 2) + 1
            var value = seed + 112
            var position = (offset.toInt() shl 2) + 4
            val resultBytes = ByteArray(size)
            var written: Int
            // When the byte array is null, the start position is added to the running value once
            // and the position moves forward by one.
            if (bs == null) {
                var next = position
                next++
                written = 0
                value = position + value
                position = next
            } else {
                written = 0
            }
            // Each byte written is the running value truncated to 8 bits. After that, the next
            // delta from the array is added, until size bytes have been produced.
            while (true) {
                val next = written + 1
                resultBytes[written] = value.toByte()
                if (next == size) {
                    // This String constructor takes a high byte of 0, so each char is the unsigned
                    // value of one byte.
                    out[0] = java.lang.String(resultBytes, 0).toString()
                    return
                }
                val delta = bs!![position]
                position++
                written = next
                value += delta
            }
        }
    }

    /**
     * The logger is fetched when the object is built, by calling a cached static method with this
     * class; if that fails, construction fails with the unwrapped cause.
     */
    private val logger: Log4KeysLogger = try {
        var method: Any? = ReflectionCache.methodCache.get(-1993214679)
        if (method == null) {
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            method = (ReflectionCache.findClass(43 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                759 - Gravity.getAbsoluteGravity(0, 0)) as Class<*>)
                .getMethod("", Class::class.java)
            ReflectionCache.methodCache.put(-1993214679, method)
        }
        (method as Method).invoke(null, CharacteristicNotifier::class.java) as Log4KeysLogger
    } catch (e: Throwable) {
        throw e.cause ?: e
    }

    override fun notifyCharacteristic(server: BluetoothGattServer, device: BluetoothDevice,
                                      characteristic: BluetoothGattCharacteristic, bs: ByteArray): Boolean {
        // sequenceBase is never assigned in this class, so this sets sequenceIndex to 99, and to
        // 79 on success.
        sequenceIndex = (sequenceBase + 99) % 128
        // This overload sends a notification (confirm = false) rather than an indication and
        // returns an Int status code instead of a Boolean.
        val result = server.notifyCharacteristicChanged(device, characteristic, false, bs)
        // The thread id shifted right by 22 is subtracted from a base value to give the salt XORed
        // into keyA's first character.
        val salt = (58384 - (Process.myTid() shr 22)).toChar()
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val out = arrayOfNulls<Any>(1)
        // The sign of the fraction (-1, 0 or 1) becomes the offset added to keyB's third
        // character.
        decryptString(salt, if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1,
            "",
            "", "\u0000\u0000\u0000\u0000", out)
        // The message is interned and logged at debug level together with the raw status.
        logger.debug((out[0] as String).intern(), result)

        // A status of 0 means BluetoothStatusCodes.SUCCESS; any other code makes the method return
        // false.
        if (result == 0) {
            sequenceIndex = (sequenceBase + 79) % 128
            return true
        }
        return false
    }
}
