/*
 * A WebViewClient that sends every link navigation out of the WebView and drives the BrowserView
 * progress bar. shouldOverrideUrlLoading gets an intent action string from decodeChars, starts an
 * activity with it and the requested URI, and returns true so the WebView never follows the link
 * itself. decodeChars works on a character table laid out as a row-major grid. It looks up helper
 * methods by reflection, caches them in ReflectionCache.methods under fixed integer keys and names
 * them with buildLookupName. State for one character pair is passed to those helpers through a
 * shared CipherState object.
 */
package o

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ExpandableListView

import java.lang.reflect.Method

internal class BrowserViewClient(private val browserView: BrowserView) : WebViewClient() {

    /**
     * Returns true even when request is null, so the WebView never loads the navigation either
     * way; if no activity matches the intent, startActivity throws out of this callback.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request != null) {
            val context = browserView.context
            // A single-slot array acts as an out parameter: decodeChars writes the decoded string
            // into index 0, which is then cast to String. The length and key are derived from
            // platform calls with constant inputs.
            val action = arrayOfNulls<Any>(1)
            decodeChars(
                charArrayOf(),
                AndroidCharacter.getMirror('0').code - 22,
                (Gravity.getAbsoluteGravity(0, 0) + 13).toByte(),
                action
            )
            val url = request.url
            // intern returns the pooled instance of the decoded string, which is then used as the
            // intent action with the request URI as its data.
            context.startActivity(Intent((action[0] as String).intern(), url))
        }
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Shown at each page start and hidden again in onPageCommitVisible, so it toggles once per
        // navigation.
        BrowserView.progressBarOf(browserView).visibility = View.VISIBLE
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        // onPageCommitVisible fires when the new page's content is about to be drawn, so the bar
        // goes away before every resource has finished loading.
        BrowserView.progressBarOf(browserView).visibility = View.GONE
    }

    companion object {
        /**
         * Step table for buildLookupName: each entry read is negated and added to the running byte
         * value.
         */
        private val encodedData: ByteArray? = byteArrayOf()
        /**
         * Mapped through the cached single-int method to yield columnCount, the width of the grid.
         */
        private var lookupChar: Char = '\uBAD4'
        /**
         * Substitution grid indexed as row * columnCount + column; when non-null it is mapped char
         * by char through the reflected method before use.
         */
        private var lookupChars: CharArray? = charArrayOf()

        // Builds the name of a reflectively looked-up method from encodedData.
        private fun buildLookupName(count: Byte, offset: Int, start: Short, out: Array<Any?>) {
            // The output holds count * 4 + 1 bytes: the first is 122 - offset, and each later one
            // adds the negation of the next encodedData entry, read from index start * 4 + 4. For
            // example, count 1 gives five bytes built from entries start*4+4 through start*4+7.
            val last = count * 4
            var value = 122 - offset
            val data = encodedData
            var position = start * 4 + 4
            val bytes = ByteArray(last + 1)
            var index = 0
            // Without a table the loop can only finish when last is 0, because every later step
            // reads data.
            if (data == null) {
                position++
                value += -last
            }
            while (true) {
                // toByte keeps only the low 8 bits, so the running value wraps modulo 256.
                bytes[index] = value.toByte()
                // With count 0 the loop returns here on its first pass, before reading
                // encodedData; every call shown passes 0.
                if (index == last) {
                    // Each byte becomes one char with a zero high byte.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                index++
                val step = -data!![position]
                position++
                value += step
            }
        }

        // Decodes an obfuscated string: pairs of chars are substituted through a
        // lookup table, then every char is XOR-ed with a fixed key.
        private fun decodeChars(chars: CharArray, length: Int, key: Byte, out: Array<Any?>) {
            // This method never assigns the row fields itself; it reads them, and secondColumn,
            // only after the reflected calls that receive state.
            val state = CipherState()
            // A fresh mapped copy is built on each call, and lookupChars itself is left unchanged.
            var table = lookupChars
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                for (i in 0 until size) {
                    mapped[i] = try {
                        // The lookup under this key is shared by the table mapping and
                        // columnCount, so the class load and name build run only on a cache miss.
                        var method = ReflectionCache.methods.get(-1644916490)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                20 - ExpandableListView.getPackedPositionChild(0L),
                                (android.os.Process.myPid() shr 22) + 11,
                                (5397 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            buildLookupName(zero, zero.toInt(), zero.toShort(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-1644916490, method)
                        }
                        (method as Method).invoke(null, table[i].code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps callee exceptions in InvocationTargetException;
                        // rethrowing the cause surfaces the callee's own exception.
                        throw e.cause ?: e
                    }
                }
                table = mapped
            }
            // columnCount must be positive: the same-row branch takes % columnCount, which throws
            // ArithmeticException on 0.
            val columnCount = try {
                var method = ReflectionCache.methods.get(-1644916490)
                if (method == null) {
                    val classIndex = (KeyEvent.getMaxKeyCode() shr 16) + 21
                    val nameLength = 11 - (ViewConfiguration.getTouchSlop() shr 8)
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val cls = ReflectionCache.loadClass(
                        classIndex,
                        nameLength,
                        (5397 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)).toChar()
                    ) as Class<*>
                    val zero: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    buildLookupName(zero, zero.toInt(), zero.toShort(), name)
                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(-1644916490, method)
                }
                ((method as Method).invoke(null, lookupChar.code) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val pairedLength: Int
            // An odd length leaves the last char unpaired, so it only has key subtracted; length 5
            // pairs indices 0-1 and 2-3 and handles 4 here.
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = (chars[pairedLength].code - key).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    state.first = chars[state.index]
                    state.second = chars[state.index + 1]
                    // Identical chars are not substituted; each only has key subtracted, as with
                    // the odd tail.
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - key).toChar()
                        result[state.index + 1] = (state.second.code - key).toChar()
                    } else {
                        // The returned column is compared with state.secondColumn to pick one of
                        // three cases: matching column, same row, or different row and column.
                        val column = try {
                            var method = ReflectionCache.methods.get(-1234418852)
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    ViewConfiguration.getMinimumFlingVelocity() shr 16,
                                    TextUtils.indexOf("", "", 0) + 21,
                                    TextUtils.getCapsMode("", 0, 0).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                buildLookupName(zero, zero.toInt() or 0x37, zero.toShort(), name)
                                method = cls.getMethod(
                                    name[0] as String,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java
                                )
                                ReflectionCache.methods.put(-1234418852, method)
                            }
                            (method as Method).invoke(
                                null,
                                state, state, columnCount,
                                state, state, columnCount,
                                state, state, columnCount,
                                state, state, columnCount,
                                state
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        if (column == state.secondColumn) {
                            // In the matching-column case the first index comes from this
                            // reflected helper, while the second is computed directly from state.
                            val firstIndex = try {
                                var method = ReflectionCache.methods.get(-956692562)
                                if (method == null) {
                                    val classIndex = 20 - TextUtils.indexOf("", '0')
                                    val nanos = android.os.SystemClock.elapsedRealtimeNanos()
                                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                    val cls = ReflectionCache.loadClass(
                                        classIndex,
                                        (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 10,
                                        (5397 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar()
                                    ) as Class<*>
                                    val zero: Byte = 0
                                    val name = arrayOfNulls<Any>(1)
                                    buildLookupName(zero, zero.toInt() or 0x38, zero.toShort(), name)
                                    method = cls.getMethod(
                                        name[0] as String,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.methods.put(-956692562, method)
                                }
                                (method as Method).invoke(
                                    null,
                                    state, state, columnCount, columnCount,
                                    state, state, columnCount, columnCount,
                                    state, columnCount, state
                                ) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * columnCount + state.secondColumn
                            result[state.index] = table!![firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            // Same row: both chars shift one column back.
                            state.firstColumn = (state.firstColumn + columnCount - 1) % columnCount
                            // Adding columnCount before subtracting keeps the operand
                            // non-negative, so column 0 wraps to the last column; with 5 columns,
                            // 0 becomes 4 and 3 becomes 2.
                            state.secondColumn = (state.secondColumn + columnCount - 1) % columnCount
                            val firstIndex = state.firstRow * columnCount + state.firstColumn
                            val secondIndex = state.secondRow * columnCount + state.secondColumn
                            result[state.index] = table!![firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        } else {
                            // Different rows and columns: columns are swapped.
                            val firstIndex = state.firstRow * columnCount + state.secondColumn
                            // Each char keeps its own row and takes the other's column: with 5
                            // columns, positions (1,0) and (2,3) become (1,3) and (2,0), which are
                            // indices 8 and 10.
                            val secondIndex = state.secondRow * columnCount + state.firstColumn
                            result[state.index] = table!![firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        }
                    }
                    // Pairs advance by two; an odd final char was already written before the loop.
                    state.index += 2
                }
            }
            // The XOR runs over every position after the substitution stage, including equal pairs
            // and the odd tail, so the output depends on both stages.
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            // The single output slot is the only result; callers read out[0] and cast it to
            // String.
            out[0] = String(result)
        }
    }
}
