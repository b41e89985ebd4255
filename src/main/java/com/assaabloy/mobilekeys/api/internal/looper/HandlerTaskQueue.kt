/*
 * Wraps an Android Handler as a Scheduler task queue. Runnables are posted to the end, to the
 * front, delayed, run at a given time or cleared through the handler. A one-way stop flag keeps
 * the posting and clearing methods away from the handler once the queue is stopped. Warning texts
 * are rebuilt at run time by decodeString from static tables, and each reflective helper is cached
 * in ReflectionCache.methodCache under an integer key after its first lookup. All instances share
 * four companion counters that most methods step modulo 128, and several methods throw when a
 * counter sum has the wrong parity, so the order of calls decides what happens.
 */
package com.assaabloy.mobilekeys.api.internal.looper

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Handler
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.strings.runtime.DecodeCursor
import java.lang.reflect.Method

/**
 * Abstract: a subclass must assign handler and may override onStopped and the open methods.
 */
abstract class HandlerTaskQueue : Scheduler {
    /**
     * Must be assigned before any method that posts, stops or checks the thread, because reading
     * it earlier throws UninitializedPropertyAccessException; isStarted checks isInitialized first
     * to avoid this.
     */
    lateinit var handler: Handler
    /**
     * Only stopWith sets this, and nothing clears it, so a stopped queue stays stopped.
     */
    private var cancelled: Boolean = false

    companion object {
        // 0xfb9601457639eac5 as a signed long
        private const val XOR_MASK: Long = -0x469FEBA89C6153BL

        /**
         * encodedKeys is the delta table that decodeLookupName walks, and initEncodedKeys sets it
         * to an empty array.
         */
        private var encodedKeys: ByteArray? = null
        private var keyOffset: Int = 0
        /**
         * keyA is passed as it is to the four-argument helper in decodeString, while keyB and keyC
         * are XORed with XOR_MASK there and used as offsets.
         */
        private var keyA: Int = 0
        private var keyB: Int = 0
        private var keyC: Int = 0
        /**
         * decodeString takes its byte path when encodedBytes is non-null and its short path
         * through encodedShorts otherwise.
         */
        private var encodedBytes: ByteArray? = null
        private var encodedShorts: ShortArray? = null

        // Rolling counters; every method steps them and checks their parity.
        private var counterC: Int = 0
        /**
         * Every update assigns a non-negative sum modulo 128, so the counters stay within 0..127;
         * init resets them to 0, 1, 0, 1.
         */
        private var counterD: Int = 1
        private var counterA: Int = 0
        private var counterB: Int = 1

        /**
         * Assigned once in init from a static factory that takes this class, and every warning
         * below goes through it.
         */
        private val logger: Log4KeysLogger

        /**
         * The order here matters: the key tables and the counters are set before the logger lookup
         * and the final parity check. The View, KeyEvent and ExpandableListView calls just before
         * the lookup are made and their results discarded.
         */
        init {
            initEncodedKeys()
            counterC = 0
            counterD = 1
            counterA = 0
            counterB = 1
            initTables()
            KeyEvent.normalizeMetaState(0)
            ExpandableListView.getPackedPositionForGroup(0)
            ViewConfiguration.getScrollBarSize()
            ViewConfiguration.getEdgeSlop()
            ViewConfiguration.getKeyRepeatDelay()
            // The logger factory is looked up reflectively and cached.
            logger = try {
                val args = arrayOf<Any?>(HandlerTaskQueue::class.java)
                // On a cache miss the class is resolved, its static method with one Class
                // parameter is fetched and stored, and later runs skip reflection.
                var method = ReflectionCache.methodCache.get(-1993214679)
                if (method == null) {
                    method = (ReflectionCache.resolveClass(Color.red(0) + 43,
                            (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 759) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.methodCache.put(-1993214679, method)
                }
                (method as Method).invoke(null, *args) as Log4KeysLogger
            } catch (e: Throwable) {
                // Method.invoke wraps whatever the target throws in an InvocationTargetException,
                // so its cause is rethrown; errors without a cause are rethrown as they are.
                throw e.cause ?: e
            }
            // After the reset, counterA is 0, so step is 5 and counterB becomes 5; an odd sum
            // passes, and an even one would throw.
            val step = counterA + 5
            counterB = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        private fun initEncodedKeys() {
            encodedKeys = byteArrayOf()
            keyOffset = 80
        }

        private fun initTables() {
            keyA = 1358111765
            keyB = 1983507132
            keyC = 475445403
            encodedBytes = byteArrayOf()
        }

        // Three-way comparisons against zero; NaN counts as negative.
        private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        /** Decodes an obfuscated string into result[0]. */
        private fun decodeString(key: Short, seed: Byte, decryptedLength: Int,
                                 stringOffset: Int, dataOffset: Int, result: Array<Any?>) {
            // The cursor carries the read index, the previous and current chars and the count
            // across the reflective helper and the loop below.
            val cursor = DecodeCursor()
            val builder = StringBuilder()
            // The length comes from a static helper taking two ints, applied to stringOffset and
            // keyB. Its name is built by decodeLookupName, and the Method is cached under its key.
            var length: Int = try {
                var method = ReflectionCache.methodCache.get(-1345321603)
                if (method == null) {
                    val owner = ReflectionCache.resolveClass((ViewConfiguration.getJumpTapTimeout() shr 16) + 20,
                            TextUtils.indexOf("", "", 0).toChar(),
                            (ViewConfiguration.getTapTimeout() shr 16) + 2331) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeLookupName(0, 2.toShort(), 0, name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(-1345321603, method)
                }
                (method as Method).invoke(null, stringOffset, keyB) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // -1 means the length has to be read from the tables.
            val fromTable = length == -1
            // Every byte of encodedBytes is passed through a one-int reflective helper into a new
            // array, which is used only to test for a table.
            if (fromTable) {
                var table = encodedBytes
                if (table != null) {
                    counterD = (counterC + 51) % 128
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        val encoded = table[index]
                        val plain: Byte = try {
                            var method = ReflectionCache.methodCache.get(1934978213)
                            if (method == null) {
                                val owner = ReflectionCache.resolveClass(TextUtils.getTrimmedLength("") + 18,
                                        (-1 - MotionEvent.axisFromString("")).toChar(),
                                        signOf(ViewConfiguration.getScrollFriction()) + 1642) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeLookupName(0, 0.toShort(), 0, name)
                                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(1934978213, method)
                            }
                            (method as Method).invoke(null, encoded.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = plain
                    }
                    counterD = (counterC + 55) % 128
                    table = decoded
                }
                // With a table, the length is read from encodedBytes at the position the helper
                // gives for decryptedLength and keyC, then unmasked, offset by the masked keyB and
                // cut to a byte. Without a table it comes from encodedShorts at decryptedLength
                // plus the masked keyC, cut to a short.
                length = if (table != null) {
                    val position: Int = try {
                        var method = ReflectionCache.methodCache.get(-1345321603)
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass((ViewConfiguration.getJumpTapTimeout() shr 16) + 20,
                                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                                    KeyEvent.normalizeMetaState(0) + 2331) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeLookupName(0, 2.toShort(), 0, name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-1345321603, method)
                        }
                        (method as Method).invoke(null, decryptedLength, keyC) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    ((encodedBytes!![position].toLong() xor XOR_MASK).toInt().toByte()
                            + (keyB.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                } else {
                    ((encodedShorts!![decryptedLength + (keyC.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK).toInt().toShort()
                            + (keyB.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less skips all decoding, so result[0] becomes the empty string.
            if (length > 0) {
                val base = (keyC.toLong() xor XOR_MASK).toInt()
                val extra: Int
                if (fromTable) {
                    counterC = (counterD + 67) % 128
                    extra = 1
                } else {
                    extra = 0
                }
                // The start index is decryptedLength + length - 2 + the masked keyC, plus 1 on the
                // table path; for example, length 3 from the tables gives decryptedLength + 2 +
                // the masked keyC.
                cursor.index = decryptedLength + length - 2 + base + extra
                // The four-argument helper gets the cursor, dataOffset, keyA and the builder, and
                // cursor.current is then appended to the object it returns as the first char.
                val target: Any? = try {
                    var method = ReflectionCache.methodCache.get(-1005781784)
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(19 - View.MeasureSpec.getSize(0),
                                (30483 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                                2156 - signOf(ViewConfiguration.getZoomControlsTimeout())) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeLookupName(0, 1.toShort(), 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.methodCache.put(-1005781784, method)
                    }
                    (method as Method).invoke(null, cursor, dataOffset, keyA, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(cursor.current)
                cursor.previous = cursor.current
                // This masked copy only decides whether the byte path is taken, because the loop
                // reads encodedBytes itself.
                var table = encodedBytes
                if (table != null) {
                    counterD = (counterC + 61) % 128
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (table[index].toLong() xor XOR_MASK).toInt().toByte()
                    }
                    table = decoded
                }
                val useBytes: Boolean
                if (table != null) {
                    counterD = (counterC + 35) % 128
                    useBytes = true
                } else {
                    useBytes = false
                }
                // The first char is already appended, so the loop adds chars 2 through length,
                // each from the previous char and one table entry combined with key and seed; a
                // length of 1 yields a single char.
                cursor.count = 1
                while (cursor.count < length) {
                    val step = counterC + 71
                    var next = step % 128
                    counterD = next
                    if (step % 2 == 0) {
                        throw NullPointerException()
                    }
                    if (useBytes) {
                        next += 7
                        counterC = next % 128
                        // On the byte path the new counterC parity picks the formula: the even
                        // branch moves the index down by one entry, while the odd branch reads the
                        // same entry and shifts instead of adding.
                        if (next % 2 != 0) {
                            val value = (encodedBytes!![cursor.index].toLong() % -318065325835162939L).toInt().toByte()
                            cursor.current = (cursor.previous.code shr ((value - key).toByte().toInt() xor seed.toInt())).toChar()
                        } else {
                            val value = (encodedBytes!![cursor.index--].toLong() xor XOR_MASK).toInt().toByte()
                            cursor.current = (cursor.previous.code + ((value + key).toByte().toInt() xor seed.toInt())).toChar()
                        }
                    } else {
                        // On the short path entries are read downward from the start index, one
                        // per char.
                        val value = (encodedShorts!![cursor.index--].toLong() xor XOR_MASK).toInt().toShort()
                        cursor.current = (cursor.previous.code + ((value + key).toShort().toInt() xor seed.toInt())).toChar()
                    }
                    builder.append(cursor.current)
                    cursor.previous = cursor.current
                    cursor.count++
                }
            }
            result[0] = builder.toString()
        }

        /** Decodes a reflective member name into result[0]. */
        private fun decodeLookupName(nameLength: Int, seed: Short,
                                     start: Int, result: Array<Any?>) {
            // A name of nameLength * 2 + 1 chars is built: the first char code is 109 - seed, and
            // each later one subtracts the next encodedKeys entry, starting at position 4 - 4 *
            // start.
            val table = encodedKeys
            var value = 109 - seed
            val last = nameLength shl 1
            var position = 4 - (start shl 2)
            val bytes = ByteArray(last + 1)
            var index = -1
            // Without a table, the start value becomes last - position and the position moves on
            // by one.
            if (table == null) {
                val next = position + 1
                value = last + -position
                position = next
                index = -1
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                // The check runs before the table is read, so with nameLength 0, as every call
                // here passes, one char is produced and encodedKeys is never read.
                if (index == last) {
                    // Each byte becomes one char with a zero high byte.
                    result[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                val delta = table!![position]
                position++
                value += -delta
            }
        }
    }

    /**
     * If the queue is running, the runnable goes to the end of the handler's queue; if stopped, a
     * warning is logged. The result is true when posted, and otherwise the parity chosen at entry.
     */
    override fun postAtFront(runnable: Runnable): Boolean {
        val step = counterB + 69
        counterA = step % 128
        // What is returned when nothing was posted follows the counter parity.
        val failureResult = step % 2 != 0
        var posted = false
        var failure: Exception? = null
        // The warning text is decoded again on each call and interned, and an exception from the
        // logging itself is kept and logged again below.
        if (cancelled) {
            try {
                logger.warn(run {
                    val out = arrayOfNulls<Any>(1)
                    decodeString((-126 - TextUtils.getCapsMode("", 0, 0)).toShort(),
                            (signOf(SystemClock.elapsedRealtimeNanos()) - 1).toByte(),
                            signOf(ExpandableListView.getPackedPositionForGroup(0)) - 1785680478,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) - 67,
                            -650825355 - View.MeasureSpec.getSize(0), out)
                    (out[0] as String).intern()
                })
            } catch (e: Exception) {
                failure = e
            }
        } else {
            try {
                handler.post(runnable)
                counterA = (counterB + 95) % 128
                posted = true
            } catch (e: Exception) {
                failure = e
            }
        }
        // An exception from handler.post or from the first warning is logged with a second decoded
        // message and the exception itself.
        if (failure != null) {
            logger.warn(run {
                val out = arrayOfNulls<Any>(1)
                decodeString((65 - View.resolveSize(0, 0)).toShort(),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toByte(),
                        -1785680425 - signOf(PointF.length(0.0f, 0.0f)),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) - 98,
                        -650825339 - TextUtils.indexOf("", "", 0, 0), out)
                (out[0] as String).intern()
            }, failure)
        }
        val result = posted || failureResult
        // To continue the example, a successful post sets counterA to (5 + 95) % 128 = 100, so
        // exit is 109 and counterB becomes 109; the odd sum avoids the throw.
        val exit = counterA + 9
        counterB = exit % 128
        if (exit % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * The runnable is scheduled through handler.postDelayed, and the handler's own return value is
     * ignored. The result is false when stopped or on an exception, and otherwise comes from the
     * parity of counterB + 120.
     */
    fun postDelayed2(runnable: Runnable, delayMillis: Long): Boolean {
        var step = counterB
        counterA = (step + 43) % 128
        try {
            if (cancelled) {
                logger.warn(run {
                    val out = arrayOfNulls<Any>(1)
                    decodeString((-126 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toShort(),
                            signOf(PointF.length(0.0f, 0.0f)).toByte(),
                            -1785680430 - AndroidCharacter.getMirror('0').code,
                            TextUtils.indexOf("", '0') - 66,
                            signOf(SystemClock.elapsedRealtime()) - 650825356, out)
                    (out[0] as String).intern()
                })
                return false
            }
            step += 77
            counterA = step % 128
            // For example, with counterB at 5, step becomes 82, counterA becomes 82, and the
            // method returns true.
            val parity = step % 2
            handler.postDelayed(runnable, delayMillis)
            return parity == 0
        } catch (e: Exception) {
            logger.warn(run {
                val out = arrayOfNulls<Any>(1)
                decodeString((65 - (ViewConfiguration.getTapTimeout() shr 16)).toShort(),
                        TextUtils.indexOf("", "", 0).toByte(),
                        View.MeasureSpec.makeMeasureSpec(0, 0) - 1785680425,
                        KeyEvent.getDeadChar(0, 0) - 98,
                        ExpandableListView.getPackedPositionGroup(0L) - 650825339, out)
                (out[0] as String).intern()
            }, e)
            return false
        }
    }

    /**
     * Off the handler thread the runnable is queued ahead of pending messages; on that thread it
     * runs synchronously inside this call. Either way the result is true unless the queue is
     * stopped or an exception is caught, and an exception thrown by the runnable itself is also
     * caught and logged.
     */
    fun postAtFrontOfQueue(runnable: Runnable): Boolean {
        counterB = (counterA + 63) % 128
        try {
            if (cancelled) {
                logger.warn(run {
                    val out = arrayOfNulls<Any>(1)
                    decodeString(((ViewConfiguration.getScrollDefaultDelay() shr 16) - 56).toShort(),
                            (ViewConfiguration.getLongPressTimeout() shr 16).toByte(),
                            TextUtils.lastIndexOf("", '0') - 1785680402,
                            -72 - TextUtils.getOffsetBefore("", 0),
                            -650825355 - signOf(PointF.length(0.0f, 0.0f)), out)
                    (out[0] as String).intern()
                })
                return false
            }
            // This call also steps counterB and reads handler.looper, so the handler must be set.
            if (!isOnHandlerThread()) {
                handler.postAtFrontOfQueue(runnable)
            } else {
                counterB = (counterA + 85) % 128
                runnable.run()
            }
        } catch (e: Exception) {
            logger.warn(run {
                val out = arrayOfNulls<Any>(1)
                decodeString((View.MeasureSpec.getMode(0) + 65).toShort(),
                        (Color.rgb(0, 0, 0) + 16777216).toByte(),
                        -1785680425 - signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)),
                        signOf(ViewConfiguration.getScrollFriction()) - 99,
                        -650825340 - android.os.Process.getGidForName(""), out)
                (out[0] as String).intern()
            }, e)
            return false
        }
        counterA = (counterB + 3) % 128
        return true
    }

    /**
     * post is called first, which removes pending callbacks for this runnable from the handler,
     * and then postDelayed2 schedules the runnable. The result is true only when both report true,
     * and a final even counterA + 15 throws.
     */
    override fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean {
        counterA = (counterB + 55) % 128
        val removed = post(runnable)
        val posted = postDelayed2(runnable, delayMillis)
        val exit = counterA + 15
        counterB = exit % 128
        if (exit % 2 == 0) {
            throw NullPointerException()
        }
        return posted and removed
    }

    /**
     * Both branches make the same two calls, post and then postAtFrontOfQueue, so their effects on
     * the handler happen even when a NullPointerException follows.
     */
    override fun remove(runnable: Runnable): Boolean {
        val step = counterA + 7
        counterB = step % 128
        if (step % 2 == 0) {
            post(runnable)
            postAtFrontOfQueue(runnable)
            throw NullPointerException()
        }
        val removed = post(runnable)
        val queued = postAtFrontOfQueue(runnable)
        val exit = counterB + 55
        counterA = exit % 128
        if (exit % 2 != 0) {
            throw NullPointerException()
        }
        return queued and removed
    }

    /**
     * Pending callbacks of the runnable are removed from the handler with removeCallbacks. The
     * result is false when stopped or on an exception; otherwise it is true exactly when counterB
     * + 118 is even, so counterB at 5 gives false.
     */
    override fun post(runnable: Runnable): Boolean {
        var step = counterB
        counterA = (step + 83) % 128
        if (cancelled) {
            return false
        }
        step += 35
        counterA = step % 128
        val parity = step % 2
        try {
            handler.removeCallbacks(runnable)
            return parity == 0
        } catch (e: Exception) {
            val minVolume = AudioTrack.getMinVolume()
            logger.warn(run {
                val out = arrayOfNulls<Any>(1)
                decodeString((39 - signOf(minVolume)).toShort(),
                        signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)).toByte(),
                        View.MeasureSpec.makeMeasureSpec(0, 0) - 1785680355,
                        -96 - signOf(PointF.length(0.0f, 0.0f)),
                        -650825339 - TextUtils.indexOf("", ""), out)
                (out[0] as String).intern()
            }, e)
            return false
        }
    }

    /**
     * stopWith runs with no final runnable, and the parity check on counterB + 109 comes
     * afterwards, so the queue is already stopped even when ArithmeticException is thrown.
     */
    open fun stop(): Boolean {
        counterB = (counterA + 31) % 128
        val stopped = stopWith(null)
        val step = counterB + 109
        counterA = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException()
        }
        return stopped
    }

    /**
     * The first call sets cancelled, clears the handler, posts the optional final runnable and
     * calls onStopped; later calls return false without touching the handler. cancelled is set
     * before the handler calls, so an exception in them still leaves the queue stopped and returns
     * false.
     */
    fun stopWith(runnable: Runnable?): Boolean {
        var result = true
        try {
            if (cancelled) {
                result = false
            } else {
                counterA = (counterB + 15) % 128
                cancelled = true
                // With a null token, removeCallbacksAndMessages drops every pending callback and
                // message of this handler.
                handler.removeCallbacksAndMessages(null)
                if (runnable != null) {
                    // The final runnable is posted after the clear, so it is not removed by it.
                    handler.post(runnable)
                }
                onStopped()
            }
        } catch (e: Exception) {
            logger.warn(run {
                val out = arrayOfNulls<Any>(1)
                decodeString((TextUtils.lastIndexOf("", '0') - 1).toShort(),
                        (signOf(SystemClock.elapsedRealtimeNanos()) - 1).toByte(),
                        -1785680331 - (ViewConfiguration.getScrollBarSize() shr 8),
                        -106 - signOf(AudioTrack.getMaxVolume()),
                        -650825355 - KeyEvent.getModifierMetaStateMask().toByte(), out)
                (out[0] as String).intern()
            }, e)
            return false
        }
        counterA = (counterB + 117) % 128
        return result
    }

    /**
     * The two checks use counterB + 3 and counterB + 53, which differ by 50 and so have the same
     * parity; an odd counterB passes both and an even one throws at the first.
     */
    fun isCancelled(): Boolean {
        var step = counterB
        val first = step + 3
        counterA = first % 128
        if (first % 2 != 0) {
            throw ArithmeticException()
        }
        val stopped = cancelled
        step += 53
        counterA = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException()
        }
        return stopped
    }

    /**
     * The short-circuit keeps a stopped queue away from the handler, and otherwise the handler's
     * own postAtTime result is returned.
     */
    open fun postAtTime(runnable: Runnable, uptimeMillis: Long): Boolean {
        return !cancelled && handler.postAtTime(runnable, uptimeMillis)
    }

    /**
     * Runs the runnable at once on the handler thread, or queues it at the front from other
     * threads.
     */
    open fun executeNow(runnable: Runnable): Boolean = postAtFrontOfQueue(runnable)

    /**
     * Adds the runnable to the end of the handler's queue through postAtFront.
     */
    open fun execute(runnable: Runnable): Boolean = postAtFront(runnable)

    /** True once the handler is in place and until the queue is stopped. */
    open fun isStarted(): Boolean = this::handler.isInitialized && !cancelled

    /** A stopped queue does not start again (its looper has quit), so this reports whether it runs. */
    open fun start(): Boolean = isStarted()

    /**
     * Called once, from the first stopWith, after the handler is cleared and the final runnable is
     * posted, so an override runs while cancelled is already true.
     */
    protected open fun onStopped() {
        counterA = (counterB + 9) % 128
    }

    /**
     * The calling thread is compared with the thread of the handler's looper, so handler must be
     * set. An even counterA + 81 throws after the comparison; with counterA at 0 the sum is 81,
     * and the comparison result is returned.
     */
    fun isOnHandlerThread(): Boolean {
        val step = counterA + 81
        counterB = step % 128
        if (step % 2 == 0) {
            Thread.currentThread().equals(handler.looper.thread)
            throw ArithmeticException()
        }
        return Thread.currentThread().equals(handler.looper.thread)
    }
}
