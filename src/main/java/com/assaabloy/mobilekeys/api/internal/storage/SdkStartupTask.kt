/*
 * Makes a result request wait up to three seconds for a readiness signal, then clears the
 * executor's settings, records statistics and returns a CallbackMigrationResult wrapping the
 * callback. getResult registers markReady as the executor's root-check listener and waits on a
 * one-count latch, which markReady releases. The logger, log texts and helper methods are reached
 * through reflective lookups cached in ReflectionCache.methodCache under fixed integer keys. Log
 * texts come from decodeString, which slices, transforms, rotates, reverses and shifts characters
 * from keyChars. The companion's counters and tables are shared by every instance.
 */
package com.assaabloy.mobilekeys.api.internal.storage

import android.graphics.Color
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.ViewConfiguration
import com.assaabloy.lorvotor.api.LorvoTorCallback
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.scheduling.CallbackMigrationResult
import com.assaabloy.mobilekeys.api.internal.scheduling.ResultProvider
import com.assaabloy.mobilekeys.api.internal.scheduling.TransactionResult
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector
import com.decoder.support.IndexHolder
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A ResultProvider whose getResult blocks the calling thread until markReady runs or three seconds
 * pass, whichever comes first.
 */
open class SdkStartupTask(private val callback: LorvoTorCallback,
                          private val statistics: StatisticsCollector,
                          private val executor: DeviceSettings) : ResultProvider {

    /**
     * Count of one: the first countDown opens it for good, so later markReady calls do not change
     * it and later getResult calls on the same instance return without waiting.
     */
    private val ready: CountDownLatch = CountDownLatch(1)

    // The logger is resolved through a cached reflective lookup
    private val logger: Log4KeysLogger = try {
        // On a cache miss the class is loaded, its method looked up and stored under the same key,
        // so the reflective lookup happens once per process.
        var method = ReflectionCache.methodCache[-1993214679]
        if (method == null) {
            method = (ReflectionCache.loadClass(TextUtils.indexOf("", "", 0) + 43,
                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 759) as Class<*>).getMethod("", Class::class.java)
            ReflectionCache.methodCache[-1993214679] = method
        }
        (method as Method).invoke(null, SdkStartupTask::class.java) as Log4KeysLogger
    } catch (e: Throwable) {
        // Unwraps the exception the reflective call wrapped, so the caller sees the underlying
        // failure; if there is no cause, the original is rethrown.
        throw e.cause ?: e
    }


	final override fun getResult(): TransactionResult {
        // These modulo-128 updates affect only the companion counters and never the returned
        // result; for example, index 1 gives lastIndex (1 + 61) % 128 = 62.
        lastIndex = (index + 61) % 128
		// The listener is registered before the wait starts; any Boolean it receives releases the
		// latch, and the value itself is only logged.
		executor.setRootCheckListener { markReady(it) }
		try {
            // A false return means the three seconds ran out; a warning is logged but execution
            // still falls through to cleanup and returns a result.
            if (!ready.await(3, TimeUnit.SECONDS)) {
                lastIndex = (index + 53) % 128
                logger.warn(decodeString(null, intArrayOf(), true).intern())
                index = (lastIndex + 61) % 128
            }
        } catch (e: InterruptedException) {
            // An interrupt also ends the wait early and still reaches cleanup; a null message is
            // appended as the text "null".
            logger.warn(decodeString("", intArrayOf(), true).intern() + e.message)
            e.printStackTrace()
        }

        // Runs on every path (signal, timeout or interrupt) and always before statistics are
        // recorded and the result is built.
        executor.clearSettings()
        statistics.record()
        return CallbackMigrationResult(callback)
    }

    /**
     * Listener target: logs the value, then opens the latch that getResult waits on.
     */
    fun markReady(value: Boolean) {
        logger.debug(decodeString("", intArrayOf(), false).intern() + value)
        ready.countDown()
        index = (lastIndex + 85) % 128
    }

    private companion object {

        private var decodeTable: ByteArray? = null
        private var decodeSeed: Int = 0

        /**
         * Companion initializers run in declaration order, so loadKeys fills decodeTable and
         * decodeSeed, and the later counter initializers then set their own starting values.
         */
        init {
            loadKeys()
        }

        private var cycleIndex: Int = 0
        private var cycleCounter: Int = 1
        private var lastIndex: Int = 0
        private var index: Int = 1
        private var keyChars: CharArray = charArrayOf()

        private fun loadKeys() {
            decodeTable = byteArrayOf()

            decodeSeed = 84
        }

        /** Rebuilds a string from [keyChars] using the offset, length and key values in [keys]. */
        private fun decodeString(input: String?, keys: IntArray, flag: Boolean): String {
            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            val bytes: ByteArray? = (input as java.lang.String?)?.getBytes("")
            val holder = IndexHolder()
            // keys must hold at least four entries: start, length, subtraction key and rotation
            // key.
            val begin = keys[0]
            val count = keys[1]
            val offsetKey = keys[2]
            val cycleKey = keys[3]

            val table = keyChars
            val source = CharArray(table.size)
            for (position in table.indices) {
                source[position] = try {
                    var method = ReflectionCache.methodCache[-880718440]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(19 - TextUtils.indexOf("", '0'),
                                (TextUtils.lastIndexOf("", '0') + 1).toChar(),
                                1997 - TextUtils.indexOf("", '0', 0)) as Class<*>
                        val tableByte = decodeTable!![3]
                        method = type.getMethod(decodeName(55, tableByte.toInt(), tableByte.toShort()),
                                Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[-880718440] = method
                    }
                    (method as Method).invoke(null, table[position].code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }


            var chars = CharArray(count)
            var previous = '\u0000'
            source.copyInto(chars, 0, begin, begin + count)


            if (bytes != null) {
                cycleCounter = (cycleIndex + 17) % 128
                val output = CharArray(count)
                holder.index = 0
                // The loop body never increments holder.index itself; the reflective helper that
                // receives holder at the end of each pass is the only step that changes it.
                while (holder.index < count) {
                    val i = holder.index
                    val current = chars[holder.index]

                    // The input byte at the same position picks the transform: a value of exactly
                    // 1 selects the first helper, and any other value selects the second.
                    output[i] = if (bytes[holder.index].toInt() == 1) {
                        try {
                            var method = ReflectionCache.methodCache[-945228999]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(26 - (Process.myTid() shr 22),
                                        (Color.rgb(0, 0, 0) + 16777216).toChar(),
                                        1327 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)) as Class<*>
                                val tableByte = decodeTable!![3]
                                method = type.getMethod(decodeName(52, tableByte.toInt(), tableByte.toShort()),
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache[-945228999] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        try {
                            var method = ReflectionCache.methodCache[1262678036]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(17 - (Process.myTid() shr 22),
                                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                                        945 - Color.alpha(0)) as Class<*>).getMethod("",
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache[1262678036] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // The char just produced becomes the second argument for the next position, so
                    // every output depends on the one before it.
                    previous = output[holder.index]

                    // Passes the index holder to the runtime helper
                    try {
                        var method = ReflectionCache.methodCache[363009971]
                        if (method == null) {
                            val classId = TextUtils.getOffsetAfter("", 0) + 27
                            val classKey = (7909 - (Process.myTid() shr 22)).toChar()
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val type = ReflectionCache.loadClass(classId, classKey,
                                    1380 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)) as Class<*>
                            val tableByte = decodeTable!![3]
                            method = type.getMethod(decodeName(tableByte.toInt(), tableByte.toInt(), tableByte.toShort()),
                                    Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[363009971] = method
                        }
                        (method as Method).invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = output
            }

            // Left rotation: with count 5 and cycleKey 2, "abcde" gets "ab" moved to positions 3
            // and 4 and "cde" moved to positions 0 to 2, which gives "cdeab".
            if (cycleKey > 0) {
                val temp = CharArray(count)
                chars.copyInto(temp, 0, 0, count)
                temp.copyInto(chars, count - cycleKey, 0, cycleKey)
                temp.copyInto(chars, 0, cycleKey, count)
            }

            // Reversal happens after rotation, so "cdeab" becomes "baedc".
            if (flag) {
                val rev = CharArray(count)
                holder.index = 0
                cycleIndex = (cycleCounter + 115) % 128
                while (holder.index < count) {
                    rev[holder.index] = chars[count - holder.index - 1]
                    holder.index = holder.index + 1
                }
                chars = rev
            }

            if (offsetKey > 0) {
                var next = 0
                while (true) {
                    holder.index = next
                    if (holder.index >= count) {
                        break
                    }
                    val mixed = cycleCounter + 29
                    cycleIndex = mixed % 128
                    // The parity of cycleCounter + 29 chooses which key is subtracted; for
                    // example, char 101 minus a keys[2] of 4 gives 97.
                    if (mixed % 2 != 0) {
                        chars[holder.index] = chars[holder.index] - keys[3]
                        next = 0
                    } else {
                        chars[holder.index] = chars[holder.index] - keys[2]
                        next = holder.index + 1
                    }
                }
            }
            return String(chars)
        }

        /** Builds a member name from [decodeTable] starting at the given positions. */
        private fun decodeName(first: Int, second: Int, third: Short): String {
            // Output length is third × 4 + 1. The first byte is first + 66, and each later byte
            // adds the next table entry to the running value.
            val table = decodeTable
            var value = first + 66
            val last = third.toInt() shl 2
            // position is incremented before each read, so reads start at index 4 − second × 4;
            // with second 0 they use table[4] onward.
            var position = 3 - (second shl 2)
            val out = ByteArray(last + 1)
            var i = 0
            if (table == null) {
                value = last + position
            }
            while (true) {
                out[i] = value.toByte()
                position++
                if (i == last) {
                    // ISO-8859-1 maps each byte to exactly one char, and bytes that wrapped
                    // negative in toByte come back as chars 128 to 255.
                    return String(out, Charsets.ISO_8859_1)
                }
                value += table!![position]
                i++
            }
        }
    }
}
