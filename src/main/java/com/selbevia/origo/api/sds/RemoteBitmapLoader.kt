/*
 * Fetches an image over HTTP and decodes it into a Bitmap. The request method and two request
 * headers, names and values, are rebuilt at runtime from a byte table held in the companion.
 * decodeBitmap builds the client and request and calls decodeString once for each of the five
 * strings, with arguments derived from constants and platform calls. It then executes the call and
 * decodes the response body stream. decodeString combines the companion keys, the data table and
 * static methods looked up by reflection through ReflectCache. The companion initializer must run
 * first, because it fills keyBytes and data and seeds the counters used by the parity checks.
 */
package com.selbevia.origo.api.sds

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.strings.runtime.DecoderState
import com.strings.runtime.reflect.ReflectCache

import java.lang.reflect.Method

import http.HttpClient
import http.RealCall
import http.Request

class RemoteBitmapLoader {
    companion object {
        /**
         * keyA, keyB and keyC are set only by initData. keyB and keyA are passed to the first and
         * second reflective lookups. XORed with the 64-bit constant and truncated to Int, keyB
         * also adds into the string length and keyA gives the read-position base. keyC is handed
         * to the third reflective method.
         */
        private var keyA: Int = 0
        private var keyB: Int = 0
        private var keyC: Int = 0
        /**
         * Only its null-ness is read, in charsOf.
         */
        private var keyBytes: ByteArray? = null
        /**
         * Table read by decodeString. Each byte read from it is XORed with the 64-bit constant and
         * truncated before use. If it is still null when a string is decoded, the !! reads throw.
         */
        private var data: ByteArray? = null

        // Counters that only feed the opaque branch checks below.
        private var decodeCounter: Int = 0
        private var decodeCounterNext: Int = 0
        private var loadCounter: Int = 0
        private var loadCounterNext: Int = 0

        /**
         * The companion initializer runs on first access to the companion, so keyBytes and data
         * are always filled before decodeBitmap can call decodeString.
         */
        init {
            initKeyBytes()
            decodeCounter = 0
            decodeCounterNext = 1
            loadCounter = 0
            loadCounterNext = 1
            initData()
            // Platform calls whose results are not used.
            ViewConfiguration.getScrollBarFadeDuration()
            TextUtils.getOffsetBefore("", 0)
            TextUtils.indexOf("", '0', 0)
            ViewConfiguration.getMaximumDrawingCacheSize()
            Process.getGidForName("")
            ViewConfiguration.getTapTimeout()
            Color.rgb(0, 0, 0)
            AudioTrack.getMaxVolume()
            AudioTrack.getMinVolume()
            ExpandableListView.getPackedPositionChild(0L)
            AndroidCharacter.getMirror('0')
            ViewConfiguration.getTapTimeout()
            ViewConfiguration.getLongPressTimeout()
            View.MeasureSpec.makeMeasureSpec(0, 0)
            Process.getGidForName("")
            ViewConfiguration.getLongPressTimeout()
            TextUtils.getTrimmedLength("")
            TextUtils.getCapsMode("", 0, 0)
            Process.myTid()
            TextUtils.lastIndexOf("", '0', 0, 0)
            SystemClock.elapsedRealtimeNanos()
            Gravity.getAbsoluteGravity(0, 0)
            SystemClock.currentThreadTimeMillis()
            View.MeasureSpec.makeMeasureSpec(0, 0)
            ViewConfiguration.getMaximumFlingVelocity()
            // loadCounterNext is 1 here, so step is 2, loadCounter becomes 2 and the even step
            // skips the throw.
            val step = loadCounterNext + 1
            loadCounter = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException()
            }
        }

        /**
         * Requests [url] with two decoded headers, the first one formatted with [formatArgument],
         * and decodes the response body as a bitmap. Returns null when the response has no body.
         */
        @JvmStatic
        internal fun decodeBitmap(url: String, formatArgument: String): Bitmap? {
            // The client actually used is the one built from a Builder seeded with a default
            // client.
            val client = HttpClient()
            val clientBuilder = HttpClient.Builder(client)
            val configuredClient = HttpClient(clientBuilder)
            val requestBuilder = Request.Builder().url(url)
            val lastIndexOf = TextUtils.lastIndexOf("", '0')
            val mode = View.MeasureSpec.getMode(0)
            val longPressTimeout = ViewConfiguration.getLongPressTimeout()
            // toShort and toByte keep only the low bits. These values become x and shift in
            // decodeString's per-character formula.
            val methodX = (Gravity.getAbsoluteGravity(0, 0) - 48).toShort()
            val methodShift = (ExpandableListView.getPackedPositionType(0L) + 18).toByte()
            val methodOut = arrayOfNulls<Any>(1)
            // The decoded string becomes the request method, set with a null request body.
            decodeString(522972527 + lastIndexOf, 1186890387 - mode, -41 - (longPressTimeout shr 16), methodX, methodShift,
                methodOut)
            val methodBuilder = requestBuilder.method((methodOut[0] as String).intern(), null)
            val fadingEdgeLength = ViewConfiguration.getFadingEdgeLength()
            val scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay()
            val complexToFloat = TypedValue.complexToFloat(0)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            // The nested ifs turn a float into its sign, -1, 0 or 1, before the fixed offset is
            // added. The same pattern recurs for the other float arguments.
            val nameX = ((if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 49).toShort()
            val complexToFloat1 = TypedValue.complexToFloat(0)
            val nameShift = ((if (complexToFloat1 > 0.0f) 1 else if (complexToFloat1 == 0.0f) 0 else -1) - 110).toByte()
            val nameOut = arrayOfNulls<Any>(1)
            decodeString(522972528 - (fadingEdgeLength shr 16), (scrollDefaultDelay shr 16) + 1186890381,
                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) - 31, nameX, nameShift, nameOut)
            val headerName = (nameOut[0] as String).intern()
            val fadingEdgeLength1 = ViewConfiguration.getFadingEdgeLength()
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val lastIndexOf1 = TextUtils.lastIndexOf("", '0')
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val formatX = (globalActionKeyTimeout.compareTo(0L) - 94).toShort()
            val formatShift = (TextUtils.indexOf("", '0', 0, 0) + 124).toByte()
            val formatOut = arrayOfNulls<Any>(1)
            decodeString((fadingEdgeLength1 shr 16) + 522972540, 1186890399 - packedPositionForGroup.compareTo(0L),
                -32 - lastIndexOf1, formatX, formatShift, formatOut)
            // String.format uses the default locale. A decoded format with more specifiers than
            // the one supplied argument throws MissingFormatArgumentException.
            val headerValue = String.format((formatOut[0] as String).intern(), formatArgument)
            // Both headers are added to the builder before build, so build must stay after both
            // additions.
            methodBuilder.headers.add(headerName, headerValue)
            val packedPositionType = ExpandableListView.getPackedPositionType(0L)
            val minVolume = AudioTrack.getMinVolume()
            val gidForName = Process.getGidForName("")
            val secondNameX = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 35).toShort()
            val secondNameShift = (Drawable.resolveOpacity(0, 0) - 27).toByte()
            val secondNameOut = arrayOfNulls<Any>(1)
            decodeString(522972552 - packedPositionType,
                1186890383 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1), gidForName - 31,
                secondNameX, secondNameShift, secondNameOut)
            val secondHeaderName = (secondNameOut[0] as String).intern()
            val green = Color.green(0)
            val metaStateMask = KeyEvent.getModifierMetaStateMask().toByte()
            val scrollBarSize = ViewConfiguration.getScrollBarSize()
            val secondValueX = (Color.green(0) - 70).toShort()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val secondValueShift = (-68 - zoomControlsTimeout.compareTo(0L)).toByte()
            val secondValueOut = arrayOfNulls<Any>(1)
            decodeString(green + 522972563, metaStateMask + 1186890414, 14 - (scrollBarSize shr 8), secondValueX,
                secondValueShift, secondValueOut)
            val secondHeaderValue = (secondValueOut[0] as String).intern()
            methodBuilder.headers.add(secondHeaderName, secondHeaderValue)
            val request = methodBuilder.build()
            // The body may be null, and that is the only case that returns null without trying to
            // decode.
            val body = RealCall(configuredClient, request, false).execute().body
            if (body != null) {
                // Trace of the first call: loadCounterNext is 1, so loadCounter becomes 116.
                loadCounter = (loadCounterNext + 115) % 128
                // The finally closes the body even when decodeStream throws. decodeStream itself
                // returns null when the bytes are not a decodable image, so a null result does not
                // always mean a missing body.
                val bitmap = try {
                    BitmapFactory.decodeStream(body.source().inputStream())
                } finally {
                    body.close()
                }
                // With 116 from the first call, step is 183 and loadCounterNext becomes 55. Adding
                // 115 modulo 128 keeps parity and adding 67 flips it, so step keeps
                // loadCounterNext's odd parity and the throw is never reached.
                val step = loadCounter + 67
                loadCounterNext = step % 128
                if (step % 2 == 0) {
                    throw ArithmeticException()
                }
                return bitmap
            }
            return null
        }

        /**
         * Fixed keys and table. The counters' seeds and this data must be in place before any
         * decodeString call.
         */
        private fun initData() {
            keyA = -1228036458
            keyB = 1444525096
            keyC = -279393872
            data = byteArrayOf(
                73, 24, 56, 103, 50, 84, 64, 86, 48, 100, 96, 49, 56, 113, -106, -33, 34, -53, -38, -32, -71,
                -67, 7, -25, -54, -18, -23, -21, -103, -101, 61, -60, -51, -11, -60, -13, -94, -106, 7, -50, -125, -6,
                -119, 0, 76, 7, -4, -115, -3, -113, 7, -118, -8, -111, 69, -60, -14, -115, -112, 7, -4, 4, -114, -118,
                -2, -48, -72, -111, -50, 80, -13, -6, -13, 4, 5, -97, 5, -21, -54, -77, -105, -115, 70, -60, -114, 7,
                -112, -22, -113, -125, -120, -119, 5, -2, 4, 4, 4, 4, 4
            )
        }

        private fun initKeyBytes() {
            keyBytes = byteArrayOf(4, 68, -76, 20)
        }

        /**
         * The character code is 106 minus which, so which 0, 2 and 3 give three different
         * one-character method names. A null keyBytes would give code -3 instead.
         */
        private fun charsOf(which: Byte): String {
            val bytes = byteArrayOf((if (keyBytes == null) -3 else 106 - which).toByte())
            // Each byte becomes the char with the same low eight bits and a zero high byte.
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }

        /** Decodes one string from [data] and stores it in out[0]. */
        private fun decodeString(offset: Int, length: Int, salt: Int, x: Short, shift: Byte, out: Array<Any?>) {
            // The wrapper carries position, count, currentChar and previousChar between the
            // reflective helper and the loop below.
            val wrapper = DecoderState()
            val sb = StringBuilder()
            val keyBValue = keyB
            var value: Int
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = keyBValue
                args[0] = salt
                // The Method is resolved once per cache key and reused. Key -89496303 is filled by
                // the same name and signature at both places that use it.
                var cached = ReflectCache.methodCache[-89496303]
                if (cached == null) {
                    cached = (ReflectCache.resolveClass(19 - Color.alpha(0),
                        ((KeyEvent.getMaxKeyCode() shr 16) + 7648).toChar(),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 573) as Class<*>)
                        .getMethod(charsOf(2), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectCache.methodCache[-89496303] = cached
                }
                // invoke receives null as the receiver, so the resolved method must be static. The
                // Int cast fails if it returns anything else.
                value = (cached as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // invoke wraps exceptions thrown by the target in InvocationTargetException.
                // Rethrowing the cause lets callers see the original exception.
                throw e.cause ?: e
            }
            // A result of -1 switches to reading the length from the data table. The flag also
            // adds 1 to the start position later.
            val negativeFlag = if (value == -1) 1 else 0
            if (negativeFlag != 0) {
                var source = data
                if (source != null) {
                    val size = source.size
                    val decoded = ByteArray(size)
                    // Each byte goes through a reflected single-argument method. The parity of
                    // decodeCounter + 103 selects which branch resolves it, and the even branch
                    // throws after storing its byte.
                    for (index in 0 until size) {
                        val step = decodeCounter + 103
                        decodeCounterNext = step % 128
                        if (step % 2 == 0) {
                            val raw = source[index]
                            val decodedByte: Byte
                            try {
                                val args = arrayOf<Any?>(raw.toInt())
                                var cached = ReflectCache.methodCache[64917061]
                                if (cached == null) {
                                    cached = (ReflectCache.resolveClass(TextUtils.indexOf("", '0') + 28,
                                        ((Process.myPid() shr 22) + 29692).toChar(),
                                        374 - KeyEvent.getDeadChar(0, 0)) as Class<*>)
                                        .getMethod(charsOf(3), Int::class.javaPrimitiveType)
                                    ReflectCache.methodCache[64917061] = cached
                                }
                                decodedByte = (cached as Method).invoke(null, *args) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[index] = decodedByte
                            throw ArithmeticException()
                        }
                        val raw = source[index]
                        val decodedByte: Byte
                        try {
                            val args = arrayOf<Any?>(raw.toInt())
                            var cached = ReflectCache.methodCache[64917061]
                            if (cached == null) {
                                val classIndex = 27 - TextUtils.indexOf("", "", 0, 0)
                                val minVolume = AudioTrack.getMinVolume()
                                cached = (ReflectCache.resolveClass(classIndex,
                                    ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 29692).toChar(),
                                    374 - View.resolveSize(0, 0)) as Class<*>)
                                    .getMethod(charsOf(3), Int::class.javaPrimitiveType)
                                ReflectCache.methodCache[64917061] = cached
                            }
                            decodedByte = (cached as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = decodedByte
                    }
                    source = decoded
                }
                val table = data
                val keyAValue = keyA
                val tableIndex: Int
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = keyAValue
                    args[0] = offset
                    var cached = ReflectCache.methodCache[-89496303]
                    if (cached == null) {
                        cached = (ReflectCache.resolveClass(TextUtils.indexOf("", "", 0, 0) + 19,
                            (7648 - Color.alpha(0)).toChar(),
                            TextUtils.indexOf("", "", 0) + 572) as Class<*>)
                            .getMethod(charsOf(2), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectCache.methodCache[-89496303] = cached
                    }
                    // The second lookup, from offset and keyA, gives the table index used to read
                    // the length byte.
                    tableIndex = (cached as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Length is computed as (table byte XOR constant) plus (keyB XOR constant), then
                // truncated to a signed byte. It therefore lies in -128..127, and only positive
                // values produce characters.
                value = ((table!![tableIndex].toLong() xor 0xbb1dfb05619b404L).toInt().toByte() +
                        (keyB.toLong() xor 0xbb1dfb05619b404L).toInt()).toByte().toInt()
            }
            // When value is zero or negative nothing is appended, so out[0] receives an empty
            // string.
            if (value > 0) {
                // Like every key use here, this XORs with the 64-bit constant and then keeps the
                // low 32 bits.
                val base = (keyA.toLong() xor 0xbb1dfb05619b404L).toInt()
                val adjust: Int
                if (negativeFlag != 1) {
                    decodeCounter = (decodeCounterNext + 13) % 128
                    adjust = 0
                } else {
                    adjust = 1
                }
                // The start index is offset + value - 2 + base, plus 1 when the length came from
                // the table. The loop then reads downward from this index.
                wrapper.position = offset + value - 2 + base + adjust
                val keyCValue = keyC
                val result: Any?
                try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = sb
                    args[2] = keyCValue
                    args[1] = length
                    args[0] = wrapper
                    var cached = ReflectCache.methodCache[1964651894]
                    if (cached == null) {
                        val classIndex = 20 - (ViewConfiguration.getEdgeSlop() shr 16)
                        val classKey = (KeyEvent.getMaxKeyCode() shr 16).toChar()
                        val maxVolume = AudioTrack.getMaxVolume()
                        cached = (ReflectCache.resolveClass(classIndex, classKey,
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1200) as Class<*>)
                            .getMethod(charsOf(0), Any::class.java, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Any::class.java)
                        ReflectCache.methodCache[1964651894] = cached
                    }
                    // The helper takes the wrapper, length, keyC and the builder, in that argument
                    // order. Its return is cast to StringBuilder, and wrapper.currentChar, as that
                    // call leaves it, is appended as the first character.
                    result = (cached as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(wrapper.currentChar)
                wrapper.previousChar = wrapper.currentChar
                // Only whether this copy is null is used afterwards, to set hasData. The loop
                // reads data directly.
                var masked = data
                if (masked != null) {
                    val size = masked.size
                    val copy = ByteArray(size)
                    for (index in 0 until size) {
                        copy[index] = (masked[index].toLong() xor 0xbb1dfb05619b404L).toInt().toByte()
                    }
                    masked = copy
                }
                val hasData: Int
                if (masked != null) {
                    decodeCounter = (decodeCounterNext + 105) % 128
                    hasData = 1
                } else {
                    hasData = 0
                }
                // count starts at 1 because the first character is already appended, so the loop
                // adds value - 1 more. For example, value 5 runs with count 1 to 4, giving five
                // characters in all.
                wrapper.count = 1
                while (wrapper.count < value) {
                    val step = decodeCounter + 43
                    var next = step % 128
                    decodeCounterNext = next
                    if (step % 2 == 0) {
                        throw ArithmeticException()
                    }
                    // A null table steps the position back once and throws NullPointerException
                    // before any read.
                    if (hasData == 0) {
                        wrapper.position--
                        throw NullPointerException()
                    }
                    next += 75
                    decodeCounter = next % 128
                    // The post-decrement reads the current index and then moves one byte lower.
                    val encoded = (data!![wrapper.position--].toLong() xor 0xbb1dfb05619b404L).toInt().toByte()
                    // Each character is the previous one plus a delta: add x, truncate to a byte,
                    // XOR with shift. For example, with previousChar 65, encoded 3, x 2 and shift
                    // 0, the delta is 5 and the new char code is 70.
                    wrapper.currentChar =
                        (wrapper.previousChar.code + ((encoded + x).toByte().toInt() xor shift.toInt())).toChar()
                    sb.append(wrapper.currentChar)
                    wrapper.previousChar = wrapper.currentChar
                    wrapper.count++
                    decodeCounter = (decodeCounterNext + 31) % 128
                }
            }
            // out is an out-parameter; callers read out[0] and cast it to String.
            out[0] = sb.toString()
        }
    }
}
