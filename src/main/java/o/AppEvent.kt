/*
 * Builds an application statistics event whose single entry pairs a key string with the caller's
 * event type. The key is produced during construction by decodeText, which maps the bytes of an
 * input string through a character table, subtracts a seed-derived value and walks the input from
 * the last byte to the first. Helper operations are looked up by reflection on first use, with
 * names built by decodeMethodName, and kept in ReflectionCache under fixed integer keys so later
 * calls skip the lookup. The companion's init block sets keyBytes, charTable, seed and both flags,
 * which decodeText reads.
 */
package o

import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.DecodeState3
import com.selvarel.aes.reflect.ReflectionCache
import com.selbevia.origo.statistics.StatisticsEvent
import java.lang.reflect.Method
import java.util.AbstractMap

/**
 * buildEntries runs inside the supertype argument list, so it executes before the superclass
 * constructor and before any instance state exists; only companion state is available to it.
 */
class AppEvent(type: String) : EntryStatisticsEvent(StatisticsEvent.EventType.APP_EVENT, buildEntries(type)) {

    companion object {
        private var keyBytes: ByteArray? = null
        private var enabledA = false
        private var enabledB = false
        private var charTable: CharArray? = null
        private var seed = 0
        private var stateCounter = 0

        /**
         * Runs once when the companion is first used; initKeyBytes and initTables set the shared
         * state that decodeText and decodeMethodName read, so they must complete before
         * buildEntries is reached.
         */
        init {
            initKeyBytes()
            stateCounter = 0
            initTables()
            KeyEvent.normalizeMetaState(0)
            Marker(0.toByte())
            3 % 128
            3 % 2
        }

        private fun buildEntries(type: String): Array<Map.Entry<String, String>?> {
            val entries = arrayOfNulls<Map.Entry<String, String>>(1)
            // The meta-state mask is narrowed to a Byte before use, so the shift handed to
            // decodeText is 126 minus that narrowed value.
            val modifierMask = KeyEvent.getModifierMetaStateMask().toByte()
            val out = arrayOfNulls<Any>(1)
            decodeText(126 - modifierMask, "", out)
            // The decoded key is interned and paired with the caller's type; anything other than a
            // String in out[0] makes this cast throw ClassCastException.
            entries[0] = AbstractMap.SimpleEntry((out[0] as String).intern(), type)
            return entries
        }

        /**
         * Writes its result into out[0] instead of returning it. Input chars are read as
         * ISO-8859-1, so each char becomes exactly one byte.
         */
        private fun decodeText(shift: Int, text: String, out: Array<Any?>) {
            val bytes = text.toByteArray(charset("ISO-8859-1"))
            val state = DecodeState3()
            var table = charTable
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (idx in 0 until size) {
                    57 % 128
                    val current = table[idx]
                    // Each table entry is transformed by a reflectively resolved method
                    val charValue = try {
                        val args = arrayOf<Any?>(current.code)
                        // On a cache miss the class comes from ReflectionCache.loadClass with
                        // three computed arguments and the name from decodeMethodName; the Method
                        // is stored under the same key, so lookup happens only once per process.
                        var method = ReflectionCache.methods.get(-280034451)
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val cls = ReflectionCache.loadClass(
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 642,
                                (View.MeasureSpec.getMode(0) + 61315).toChar(),
                                Process.getGidForName("") + 19
                            ) as Class<*>
                            val key = (-keyBytes!![2]).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(key, nameOut)
                            method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-280034451, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        // Reflection wraps exceptions from the invoked method in
                        // InvocationTargetException; rethrowing the cause surfaces the original
                        // exception, or the throwable itself when it has no cause.
                        throw t.cause ?: t
                    }
                    decoded[idx] = charValue
                }
                // Only the local copy is replaced; charTable keeps its untransformed entries, so
                // every call repeats the per-entry transform.
                table = decoded
            }
            val seedCopy = seed
            // seed is passed through a reflectively resolved single-int method, and its result is
            // subtracted from every output char below.
            val seedVal = try {
                val args = arrayOf<Any?>(seedCopy)
                var method = ReflectionCache.methods.get(1151508501)
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 1050,
                        (Process.myTid() shr 22).toChar(),
                        18 - TextUtils.indexOf("", '0', 0, 0)
                    ) as Class<*>
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeMethodName(1.toByte(), nameOut)
                    method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(1151508501, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
            // Output is produced only when enabledB is set; otherwise the method ends in a
            // NullPointerException whichever way enabledA is set.
            if (enabledB) {
                state.length = bytes.size
                val chars = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // Output position i reads input byte length-1-i, so the text is reversed; the
                    // signed byte plus shift indexes the table. Example: with three bytes,
                    // chars[0] comes from bytes[2] and chars[2] from bytes[0].
                    chars[state.index] = table!![bytes[state.length - 1 - state.index] + shift] - seedVal
                    // Advances the state through a reflectively resolved method
                    try {
                        // The same state object is passed as both arguments; the loop relies on
                        // this call to move state.index forward, since nothing else in the body
                        // changes it.
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.methods.get(1185647564)
                        if (method == null) {
                            val classKey = (ViewConfiguration.getTapTimeout() shr 16) + 1069
                            val classChar = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val cls = ReflectionCache.loadClass(
                                classKey,
                                classChar,
                                21 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(0.toByte(), nameOut)
                            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(1185647564, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    81 % 128
                }
                out[0] = String(chars)
                return
            }
            if (enabledA) throw NullPointerException() else throw NullPointerException()
        }

        private fun initKeyBytes() {
            keyBytes = byteArrayOf()
        }

        /**
         * Sets the table, the seed and both flags read by decodeText; enabledB being true is what
         * lets decodeText write a result.
         */
        private fun initTables() {
            charTable = charArrayOf()
            seed = 1412743329
            enabledA = true
            enabledB = true
        }

        /**
         * Builds a one-character name: key plus 118 when keyBytes is set, or plus 114 when it is
         * null, narrowed to a Byte and then read as an unsigned value from 0 to 255.
         */
        private fun decodeMethodName(key: Byte, out: Array<Any?>) {
            val raw = byteArrayOf((if (keyBytes == null) key + 114 else key + 118).toByte())
            out[0] = String(CharArray(raw.size) { i -> (raw[i].toInt() and 0xff).toChar() })
        }
    }

    /**
     * Only the Byte constructor is public; it ignores its argument and delegates to the private
     * no-argument constructor.
     */
    class Marker private constructor() {
        constructor(tag: Byte) : this()
    }
}
