/*
 * Checks whether the app is exempt from the platform's battery optimizations and, if it is not,
 * starts an intent that asks for that exemption. needsBatteryExemption reads the mobile-access
 * preference and asks the power manager only when access is not limited to the foreground. The
 * companion's public helpers build their service name, action and URI prefix at run time through
 * decode. decode maps character pairs through a grid whose alphabet and width come from methods
 * found by reflection and cached in ReflectionCache, and decodeMethodName supplies those methods'
 * names. Every decoded string comes back through a one-slot out array rather than as a return
 * value.
 */
package o

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.android.presentation.apppreferences.AllowMobileAccessWhen
import com.lorvotor.app.core.data.preferences.PreferenceStore
import java.lang.reflect.Method

class BatteryOptimizationHelper(private val context: Context) {
    /**
     * Built from the same context as the helper, so the preference is read in that context's
     * scope.
     */
    val preferenceStore = PreferenceStore(context)

    // Always satisfied when mobile access is only allowed in the foreground.
    fun needsBatteryExemption(): Boolean =
        if (preferenceStore.getAllowMobileAccessWhen() != AllowMobileAccessWhen.IN_FOREGROUND) {
            // Here the result is simply the power manager's answer for this package, so true means
            // the exemption is already granted.
            isIgnoringBatteryOptimizations(context)
        } else {
            true
        }

    companion object {
        /**
         * Byte deltas that decodeMethodName adds up, one per output byte after the first.
         */
        private val methodNameData = byteArrayOf()
        /**
         * Its code is passed to the reflective char method, and the char returned gives the grid
         * width used by decode.
         */
        private val gridSeed: Char = '\ubad6'
        /**
         * Each char is mapped through a reflective method before it is used as a grid cell.
         */
        private val alphabet = charArrayOf()

        @JvmStatic
        fun isIgnoringBatteryOptimizations(context: Context): Boolean {
            // One-slot out array that decode fills with the decoded String at index 0.
            val serviceName = arrayOfNulls<Any>(1)
            decode(
                charArrayOf(),
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 5,
                (TextUtils.getOffsetAfter("", 0) + 67).toByte(),
                serviceName
            )
            // intern() returns the canonical instance of the decoded name. The cast holds only if
            // that name resolves to the power service.
            val powerManager = context.getSystemService((serviceName[0] as String).intern()) as PowerManager
            return powerManager.isIgnoringBatteryOptimizations(context.packageName)
        }

        @JvmStatic
        fun requestBatteryOptimizationExemption(activity: Activity) {
            val context: Context = activity
            // Starts the request only when no exemption exists yet, so calls after it is granted
            // do nothing.
            if (!isIgnoringBatteryOptimizations(context)) {
                activity.startActivity(createBatteryOptimizationIntent(context))
            }
        }

        @JvmStatic
        fun createBatteryOptimizationIntent(context: Context): Intent = Intent().apply {
            val complexToFloat = TypedValue.complexToFloat(0)
            val actionName = arrayOfNulls<Any>(1)
            // complexToFloat(0) is 0.0f, so the sign expression gives 0 and the decoded length is
            // 53.
            decode(
                charArrayOf(),
                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 53,
                ((ViewConfiguration.getEdgeSlop() shr 16) + 6).toByte(),
                actionName
            )
            // The intent's action is the decoded string, not a constant.
            action = (actionName[0] as String).intern()
            val packageName = context.packageName
            val uriPrefix = arrayOfNulls<Any>(1)
            // indexOf("", "", 0) returns 0, so the length is 8. Packed position 0L has the group
            // type 0, so the offset byte is 111.
            decode(
                charArrayOf(),
                TextUtils.indexOf("", "", 0) + 8,
                (ExpandableListView.getPackedPositionType(0L) + 111).toByte(),
                uriPrefix
            )
            val prefix = (uriPrefix[0] as String).intern()
            // The data URI is the decoded prefix followed directly by this app's package name.
            data = Uri.parse(StringBuilder(prefix).append(packageName).toString())
        }

        /**
         * Decodes an obfuscated string pairwise through a character grid whose
         * width and alphabet are resolved reflectively; the result goes to [out].
         */
        @JvmStatic
        private fun decode(chars: CharArray, length: Int, offset: Byte, out: Array<Any?>) {
            // Carries the pair position, both chars and their rows and columns. The reflective
            // helpers receive it, and the rows and columns read after their calls are not assigned
            // elsewhere in this method.
            val state = CipherState()
            var gridAlphabet = alphabet
            val size = gridAlphabet.size
            val mapped = CharArray(size)
            // Replaces each alphabet char with the Char that the reflective method returns for its
            // code, so every later grid lookup yields a mapped char.
            for (i in 0 until size) {
                val c = gridAlphabet[i]
                val charValue = try {
                    val args = arrayOf<Any?>(c.code)
                    // The same cache key is used by the gridWidth lookup below, so whichever runs
                    // first stores the Method for both.
                    var method: Any? = ReflectionCache.methodCache[-1644916490]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val cls = ReflectionCache.resolveClass(
                            21 - TextUtils.indexOf("", ""),
                            11 - TextUtils.indexOf("", "", 0, 0),
                            (5397 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toChar()
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, names)
                        method = cls.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[-1644916490] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Unwraps reflection's wrapper exception so callers see the underlying error
                    // instead.
                    throw e.cause ?: e
                }
                mapped[i] = charValue
            }
            gridAlphabet = mapped

            // The grid is stored row by row, so a cell's index is row * gridWidth + column.
            val gridWidth = try {
                val args = arrayOf<Any?>(gridSeed.code)
                var method: Any? = ReflectionCache.methodCache[-1644916490]
                if (method == null) {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val cls = ReflectionCache.resolveClass(
                        22 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                        11 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        (AndroidCharacter.getMirror('0').code + 5349).toChar()
                    ) as Class<*>
                    val names = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 0, 0, names)
                    method = cls.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache[-1644916490] = method
                }
                ((method as Method).invoke(null, *args) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val result = CharArray(length)
            val pairLength: Int
            // For an odd length the last char has no partner and is only shifted by offset. For
            // example, length 5 gives pairLength 4: result[4] = chars[4] - offset, and pairs start
            // at 0 and 2.
            if (length % 2 != 0) {
                pairLength = length - 1
                result[pairLength] = (chars[pairLength].code - offset).toChar()
            } else {
                pairLength = length
            }
            // A length of 0 or 1 leaves pairLength at or below 1, so no pairs are processed.
            if (pairLength > 1) {
                state.position = 0
                while (state.position < pairLength) {
                    state.firstChar = chars[state.position]
                    state.secondChar = chars[state.position + 1]
                    // Two identical chars bypass the grid, and each is shifted down by offset
                    // alone.
                    if (state.firstChar == state.secondChar) {
                        result[state.position] = (state.firstChar.code - offset).toChar()
                        result[state.position + 1] = (state.secondChar.code - offset).toChar()
                    } else {
                        // The int returned here is compared with state.secondColumn to choose one
                        // of the three grid cases.
                        val column = try {
                            val args = arrayOf<Any?>(
                                state, state, gridWidth, state, state, gridWidth, state,
                                state, gridWidth, state, state, gridWidth, state
                            )
                            var method: Any? = ReflectionCache.methodCache[-1234418852]
                            if (method == null) {
                                val cls = ReflectionCache.resolveClass(
                                    View.getDefaultSize(0, 0),
                                    KeyEvent.normalizeMetaState(0) + 21,
                                    TextUtils.getCapsMode("", 0, 0).toChar()
                                ) as Class<*>
                                val names = arrayOfNulls<Any>(1)
                                decodeMethodName(55, 0, 0, names)
                                method = cls.getMethod(
                                    names[0] as String,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java
                                )
                                ReflectionCache.methodCache[-1234418852] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Same-column case: the first cell's index comes from a second reflective
                        // helper, and the second cell's index from its own row and column.
                        if (column == state.secondColumn) {
                            val firstIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, gridWidth, gridWidth, state, state,
                                    gridWidth, gridWidth, state, gridWidth, state
                                )
                                var method: Any? = ReflectionCache.methodCache[-956692562]
                                if (method == null) {
                                    val cls = ReflectionCache.resolveClass(
                                        21 - TextUtils.getOffsetBefore("", 0),
                                        11 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                        (5397 - View.resolveSizeAndState(0, 0, 0)).toChar()
                                    ) as Class<*>
                                    val names = arrayOfNulls<Any>(1)
                                    decodeMethodName(56, 0, 0, names)
                                    method = cls.getMethod(
                                        names[0] as String,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.methodCache[-956692562] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // The second cell keeps its row and column unchanged in this branch.
                            val secondIndex = state.secondRow * gridWidth + state.secondColumn
                            result[state.position] = gridAlphabet[firstIndex]
                            result[state.position + 1] = gridAlphabet[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + gridWidth - 1) % gridWidth
                            state.secondColumn = (state.secondColumn + gridWidth - 1) % gridWidth
                            val firstIndex = state.firstRow * gridWidth + state.firstColumn
                            val secondIndex = state.secondRow * gridWidth + state.secondColumn
                            result[state.position] = gridAlphabet[firstIndex]
                            result[state.position + 1] = gridAlphabet[secondIndex]
                        } else {
                            val firstIndex = state.firstRow * gridWidth + state.secondColumn
                            val secondIndex = state.secondRow * gridWidth + state.firstColumn
                            result[state.position] = gridAlphabet[firstIndex]
                            result[state.position + 1] = gridAlphabet[secondIndex]
                        }
                    }
                    // Moves on by a whole pair, so position stays even and position + 1 stays
                    // below pairLength.
                    state.position += 2
                }
            }
            // Applies to every char, including the unpaired last one and identical pairs, after
            // all grid and offset steps.
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        // Builds a reflective method name from the running sum of methodNameData.
        @JvmStatic
        private fun decodeMethodName(first: Byte, second: Byte, count: Short, out: Array<Any?>) {
            // The first byte is 122 - first. For example, first 55 gives 67 and first 56 gives 66.
            var value = 122 - first
            val data = methodNameData
            // Reading of data starts at index 4 - 2 * second.
            var position = 4 - second * 2
            // count * 4 + 1 bytes are produced. With count 0 the loop writes one byte and returns
            // before reading data.
            val last = count * 4
            val bytes = ByteArray(last + 1)
            var index = -1
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    // ISO_8859_1 turns each byte into the char with the same unsigned value.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Each following byte is the previous value plus the next delta, so the bytes are
                // a running sum truncated by toByte.
                value += data[position]
                position++
            }
        }
    }
}
