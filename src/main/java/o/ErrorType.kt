/*
 * Holds an integer code and a list of ReflectionAccessFilter values, and gives them value
 * equality, hashing and a text form. The text form is three generated pieces, built by buildText,
 * with the code and the filters placed between them. buildText reads a slice of the companion's
 * chars array and passes each char, its position, seed and a key through methods found by
 * reflection and cached in ReflectionCache under fixed integer keys. The counters stateA to stateD
 * live in the companion, so every instance shares them without synchronization, and each equals,
 * hashCode, toString and buildText call updates them.
 */
package o

import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.IndexHolder
import com.selvarel.aes.reflect.ReflectionCache
import java.lang.reflect.Method

class ErrorType() {
    var code: Int = 0
    /**
     * Stays null after the no-argument constructor; hashCode dereferences it with !!, so it must
     * be set before hashing.
     */
    var filters: List<ReflectionAccessFilter>? = null

    /**
     * Sets both fields at once; the primary constructor leaves code at 0 and filters at null.
     */
    constructor(code: Int, filters: List<ReflectionAccessFilter>) : this() {
        this.code = code
        this.filters = filters
    }

    /**
     * Equal for the same instance, or for another ErrorType with the same code and equal filters;
     * counter updates in the branches do not change the returned value.
     */
    override fun equals(other: Any?) = when {
        this === other -> {
            stateC = (stateD + 9) % 128
            true
        }
        other !is ErrorType -> false
        code != other.code -> {
            stateD = (stateC + 35) % 128
            false
        }
        // List == compares elements pairwise in order, so the same filters in a different order
        // are unequal, and two null lists are equal.
        filters != other.filters -> false
        else -> {
            stateD = (stateC + 83) % 128
            true
        }
    }

    override fun hashCode(): Int {
        val step = stateC + 3
        stateD = step % 128
        val hash = if (step % 2 == 0) {
            (code.hashCode() shl 107) / filters!!.hashCode()
        } else {
            // Combines the fields the usual way, for example code 2 with a filters hash of 10
            // gives 2 * 31 + 10 = 72.
            code.hashCode() * 31 + filters!!.hashCode()
        }
        val nextStep = stateC + 67
        stateD = nextStep % 128
        if (nextStep % 2 == 0) {
            throw ArithmeticException()
        }
        return hash
    }

    /**
     * Produces piece one, then code, then piece two, then filters, then piece three; each piece's
     * offset, key and length come from platform calls with fixed arguments.
     */
    override fun toString(): String {
        val code = this.code
        val filters = this.filters
        // 74 is only the builder's starting capacity; longer text still grows it.
        val text = buildString(74) {
            val measuredStates = View.combineMeasuredStates(0, 0)
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val firstKey = (java.lang.Long.signum(elapsedCpuTime) - 1).toChar()
            val emptyIndex = TextUtils.indexOf("", "", 0)
            val first = arrayOfNulls<Any>(1)
            buildText(measuredStates, firstKey, emptyIndex + 23, first)
            // buildText must have stored a String in slot 0, or the cast fails; intern returns the
            // shared canonical instance of that text.
            append((first[0] as String).intern()).append(code)

            val missingIndex = TextUtils.indexOf("", '0', 0)
            val secondKey = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
            val complexToFloat = TypedValue.complexToFloat(0)
            val second = arrayOfNulls<Any>(1)
            buildText(
                missingIndex + 24,
                secondKey,
                (if (complexToFloat > 0f) 1 else if (complexToFloat == 0f) 0 else -1) + 23,
                second
            )
            // StringBuilder.append on a null list writes "null", so toString works even when
            // filters was never set.
            append((second[0] as String).intern()).append(filters)

            val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
            val thirdKey = (58079 - View.MeasureSpec.getSize(0)).toChar()
            val uptimeMillis = SystemClock.uptimeMillis()
            val third = arrayOfNulls<Any>(1)
            buildText(packedPositionGroup + 46, thirdKey, java.lang.Long.signum(uptimeMillis), third)
            append((third[0] as String).intern())
        }
        val step = stateD + 1
        stateC = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException()
        }
        return text
    }

    companion object {
        /**
         * Shared counters kept in 0..127 by the modulo in each update; stateA/stateB are advanced
         * in buildText, stateC/stateD in the instance methods.
         */
        private var stateA: Int = 0
        private var stateB: Int = 1

        private var stateC: Int = 0
        private var stateD: Int = 1

        private const val zeroConst = 0
        /**
         * Source for every generated piece; offset plus length passed to buildText must stay
         * within its size or indexing throws.
         */
        private var chars = charArrayOf()
        /**
         * Passed unchanged to the reflected method under key 12241941 for every char.
         */
        private var seed = -7595642659750586865L
        private var emptyBytes: ByteArray? = null

        // Looks the method up once under the given key, then calls it statically;
        // a failure is rethrown as its cause when there is one.
        private fun invokeCached(key: Int, args: Array<Any?>, lookup: () -> Method): Any? {
            try {
                // Later calls with the same key reuse the stored Method and skip the lookup
                // lambda.
                var method: Any? = ReflectionCache.methods.get(key)
                if (method == null) {
                    method = lookup()
                    ReflectionCache.methods.put(key, method)
                }
                // A null receiver means the looked-up method has to be static.
                return (method as Method).invoke(null, *args)
            } catch (thrown: Throwable) {
                throw thrown.cause ?: thrown
            }
        }

        // Builds a string of `length` chars taken from [chars] at `offset`,
        // each one transformed with `key` through reflected methods.
        @JvmStatic
        private fun buildText(offset: Int, key: Char, length: Int, result: Array<Any?>) {
            // holder.index is the loop counter for both passes; this code only resets it, so each
            // pass advances through the call under key 814823435, which receives the holder as
            // both arguments.
            val holder = IndexHolder()
            val resultArray = LongArray(length)
            holder.index = zeroConst
            while (holder.index < length) {
                stateA = (stateB + 23) % 128
                val index = holder.index
                // Reads the char at offset + index, so for offset 5 and length 3 it reads
                // positions 5, 6 and 7.
                val item = chars[offset + holder.index]
                // First step maps the char's code to a Long; the method is named by methodName(0)
                // and takes one int.
                val charValue = invokeCached(1162888625, arrayOf<Any?>(item.code)) {
                    val classId = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 187
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val loaded = ReflectionCache.loadClass(
                        classId,
                        java.lang.Long.signum(packedPosition).toChar(),
                        19 - java.lang.Long.signum(elapsedRealtimeNanos)
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    methodName(0, name)
                    loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                } as Long
                val position = holder.index.toLong()
                val seedValue = seed
                // Second step combines the mapped value, its position, seed and the key's code
                // into one Long per position.
                resultArray[index] = invokeCached(
                    12241941,
                    arrayOf<Any?>(charValue, position, seedValue, key.code)
                ) {
                    val classId = 1222 - View.resolveSize(0, 0)
                    val classKey = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    (ReflectionCache.loadClass(
                        classId,
                        classKey,
                        38 - (if (complexToFloat > 0f) 1 else if (complexToFloat == 0f) 0 else -1)
                    ) as Class<*>).getMethod(
                        "",
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                } as Long
                invokeCached(814823435, arrayOf<Any?>(holder, holder)) {
                    val loaded = ReflectionCache.loadClass(
                        KeyEvent.keyCodeFromString("") + 913,
                        TextUtils.getOffsetAfter("", 0).toChar(),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 19
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    methodName(1, name)
                    loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                }
            }
            // Second pass turns the stored Longs into chars once every position has been filled.
            val result2 = CharArray(length)
            holder.index = zeroConst
            while (true) {
                if (holder.index >= length) {
                    // When the index reaches length, every slot of result2 has been written and
                    // the text is returned through result[0], since zeroConst is 0.
                    val text = String(result2)
                    val step = stateA + 109
                    stateB = step % 128
                    if (step % 2 == 0) {
                        throw NullPointerException()
                    }
                    result[zeroConst] = text
                    return
                }
                val step = stateA + 21
                stateB = step % 128
                if (step % 2 == 0) {
                    result2[holder.index] = resultArray[holder.index].toInt().toChar()
                    invokeCached(814823435, arrayOf<Any?>(holder, holder)) {
                        val classId = 913 - TextUtils.getOffsetAfter("", 0)
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val loaded = ReflectionCache.loadClass(
                            classId,
                            java.lang.Long.signum(packedPosition).toChar(),
                            19 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(1, name)
                        loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    }
                    throw ArithmeticException()
                }
                // toInt keeps the low 32 bits and toChar the low 16, so 0x10041 becomes the char
                // with code 0x0041.
                result2[holder.index] = resultArray[holder.index].toInt().toChar()
                invokeCached(814823435, arrayOf<Any?>(holder, holder)) {
                    val classId = 913 - TextUtils.getTrimmedLength("")
                    val classKey = (Process.myTid() shr 22).toChar()
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val loaded = ReflectionCache.loadClass(
                        classId,
                        classKey,
                        20 - java.lang.Long.signum(elapsedRealtime)
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    methodName(1, name)
                    loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                }
            }
        }

        // One-letter method name for the given selector; each byte becomes the char of its unsigned value
        @JvmStatic
        private fun methodName(selector: Short, result: Array<Any?>) {
            // shl 2 places consecutive selectors four code points apart; toByte may wrap, and the
            // and 0xff in the next line restores the unsigned value.
            val bytes = byteArrayOf(((selector.toInt() shl 2) + 101).toByte())
            result[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }

        private fun initBytes() {
            emptyBytes = ByteArray(0)
        }

        /**
         * Runs once when the companion loads, so emptyBytes is non-null before any instance method
         * runs.
         */
        init {
            initBytes()
        }
    }
}
