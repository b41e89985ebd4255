/*
 * Checks whether a remote EULA marker has changed by opening a connection to the given URL,
 * reading one response header into the model and comparing the model's value with the one in its
 * store. The connection is opened and handed to the model through SplashViewModel.dispatch, and
 * the model's current connection then gets 3000 ms connect and read timeouts. Any IOException,
 * including a timeout, ends in UNAVAILABLE, a match ends in NO_UPDATE, and a mismatch returns
 * whatever the model derives from the response stream. The header name and the names of
 * reflectively called helpers are rebuilt at run time by decodeString and decodeName, and resolved
 * Methods are cached in ReflectionCache.
 */
package com.assaabloy.lorvotor.android.presentation.splash

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.IOException
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URLConnection
import support.LoopIndex
import support.ReflectionCache
import support.UrlSource

/**
 * Reads the EULA header from the given URL for SplashViewModel and compares it
 * with the stored value.
 */
internal object SplashEulaStatusRequest {

    private val nameData: ByteArray = byteArrayOf()
    private var charTable: CharArray? = charArrayOf()

    fun fetchEulaStatus(url: String, model: SplashViewModel): SplashViewModel.EulaStatus {
        val connection = try {
            // This setting is static, so it turns off redirect following for every
            // HttpURLConnection created afterwards in the process, not just this one.
            HttpURLConnection.setFollowRedirects(false)
            val sourceArgs = arrayOfNulls<Any>(1)
            sourceArgs[0] = UrlSource(url)
            // The cast to URLConnection and then to HttpURLConnection fails with
            // ClassCastException for a scheme that does not give an HTTP connection, and that
            // exception is not caught here.
            val opened = UrlSource.dispatch(sourceArgs, 1261888926, -1261888925,
                System.identityHashCode(sourceArgs[0])) as URLConnection
            SplashViewModel.dispatch(arrayOf<Any?>(model, opened as HttpURLConnection),
                1860185933, -1860185933, System.identityHashCode(model))
            // The timeout goes on whatever connection the model now holds. It takes effect because
            // getHeaderField below is what first connects, so the timeouts are already in place
            // before any network I/O.
            model.currentConnection()?.connectTimeout = 3000
            opened
        } catch (e: SocketTimeoutException) {
            return SplashViewModel.EulaStatus.UNAVAILABLE
        } catch (e: IOException) {
            return SplashViewModel.EulaStatus.UNAVAILABLE
        }
        try {
            model.currentConnection()?.readTimeout = 3000
            val headerName = arrayOfNulls<Any>(1)
            decodeString(intArrayOf(), byteArrayOf(), false, headerName)
            // getHeaderField connects implicitly and returns null when the header is absent. The
            // name passed in is the string decodeString placed in headerName[0].
            model.setHeaderValue(connection.getHeaderField((headerName[0] as String).intern()))
            // A null value from this dispatch ends the check as UNAVAILABLE before any comparison
            // with the stored value.
            if ((SplashViewModel.dispatch(arrayOf<Any?>(model), 1033533090, -1033533088,
                    System.identityHashCode(model)) as String?) == null) {
                return SplashViewModel.EulaStatus.UNAVAILABLE
            }
            // The same dispatch is called again and compared with == on String, so the equality is
            // by content, and a null stored value never matches the non-null value reached here.
            val matches = (SplashViewModel.dispatch(arrayOf<Any?>(model), 1033533090, -1033533088,
                System.identityHashCode(model)) as String?) == SplashViewModel.storeOf(model).storedHeaderValue()
            if (!matches) {
                // On a mismatch the response body stream is passed on, and the result of that call
                // becomes the status. On a match, control falls through to NO_UPDATE.
                return SplashViewModel.dispatch(arrayOf<Any?>(model, connection.inputStream), -1944986270,
                    1944986274, System.identityHashCode(model)) as SplashViewModel.EulaStatus
            }
        } catch (e: SocketTimeoutException) {
            return SplashViewModel.EulaStatus.UNAVAILABLE
        } catch (e: IOException) {
            return SplashViewModel.EulaStatus.UNAVAILABLE
        }
        return SplashViewModel.EulaStatus.NO_UPDATE
    }

    /**
     * Builds a string from a slice of the char table: mixes it through reflective helpers,
     * rotates it, optionally reverses it and shifts it, then stores it in out[0].
     */
    private fun decodeString(params: IntArray, flags: ByteArray?, reverse: Boolean, out: Array<Any?>) {
        // params holds offset, length, shift and rotation in that order. The output is the
        // length-char slice starting at offset after every transformation step. index is shared
        // with the reflective helper that drives the mixing loop.
        val index = LoopIndex()
        val offset = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]
        var table = charTable
        // Every char of the table is first mapped through a one-argument static method. That
        // method is resolved once and then taken from the cache by its key.
        if (table != null) {
            val decoded = CharArray(table.size)
            for (i in table.indices) {
                val current = table[i]
                decoded[i] = try {
                    var method = ReflectionCache.methodCache.get(-1578528811)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(-1 - ImageFormat.getBitsPerPixel(0),
                            21 - TextUtils.getTrimmedLength(""),
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(-1, 0, 5, name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(-1578528811, method)
                    }
                    (method as Method).invoke(null, current.code) as Char
                } catch (e: Throwable) {
                    // Reflective invoke wraps the callee's exception in InvocationTargetException,
                    // so the cause is rethrown to surface the original error.
                    throw e.cause ?: e
                }
            }
            table = decoded
        }
        var chars = CharArray(length)
        // The slice must fit the table (offset + length <= table.size), or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(table, offset, chars, 0, length)
        if (flags != null) {
            val mixed = CharArray(length)
            index.value = 0
            var previous = '\u0000'
            while (index.value < length) {
                val position = index.value
                val current = chars[index.value]
                // A flag of 1 picks one two-argument helper and any other value picks another.
                // Both receive the current char and the previous output char, so each output
                // depends on the one before it.
                if (flags[index.value] == 1.toByte()) {
                    mixed[position] = try {
                        var method = ReflectionCache.methodCache.get(553110111)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(21 - (android.os.Process.myTid() shr 22),
                                View.resolveSizeAndState(0, 0, 0) + 11,
                                (ExpandableListView.getPackedPositionGroup(0L) + 5397).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(-1, 0, 2, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(553110111, method)
                        }
                        (method as Method).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    mixed[position] = try {
                        var method = ReflectionCache.methodCache.get(1440613792)
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val first = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 20
                            val second = 10 - TextUtils.indexOf("", '0')
                            val minVolume = AudioTrack.getMinVolume()
                            val type = ReflectionCache.loadClass(first, second,
                                ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 5397).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(-1, 0, 1, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(1440613792, method)
                        }
                        (method as Method).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                previous = mixed[index.value]
                // This loop has no increment of its own, so it ends only if this helper call moves
                // index.value up to length.
                try {
                    var method = ReflectionCache.methodCache.get(323526561)
                    if (method == null) {
                        val first = TextUtils.getOffsetBefore("", 0) + 21
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val type = ReflectionCache.loadClass(first,
                            11 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                            (KeyEvent.normalizeMetaState(0) + 5397).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(-1, 0, 0, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(323526561, method)
                    }
                    (method as Method).invoke(null, index, index)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            chars = mixed
        }
        // This is a left rotation by rotation places. For example, with length 5, rotation 2 and
        // "abcde", split is 3, "ab" is copied to positions 3..4 and "cde" to positions 0..2,
        // giving "cdeab". rotation must not exceed length.
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
        }
        // Reversal runs after rotation, so in the example above "cdeab" becomes "baedc".
        if (reverse) {
            val reversed = CharArray(length)
            index.value = 0
            while (index.value < length) {
                reversed[index.value] = chars[length - index.value - 1]
                index.value = index.value + 1
            }
            chars = reversed
        }
        // Each code drops by params[2]. For example, a shift of 3 turns 'd' (100) into 'a' (97). A
        // shift of zero or less leaves the chars unchanged.
        if (shift > 0) {
            index.value = 0
            while (index.value < length) {
                chars[index.value] = (chars[index.value].code - params[2]).toChar()
                index.value = index.value + 1
            }
        }
        out[0] = String(chars)
    }

    /** Builds a reflective member name from the name data and stores it in out[0]. */
    private fun decodeName(seed: Byte, count: Int, base: Short, out: Array<Any?>) {
        // The output has count*2 + 1 bytes. The first byte is 108 - base, and each later byte is
        // the previous one minus the next nameData entry, starting at index seed + 5. For count 1,
        // the bytes are v0, v0 - data[seed+5] and v1 - data[seed+6].
        val last = count * 2
        var value = 108 - base
        val data = nameData
        var position = seed + 4
        val bytes = ByteArray(last + 1)
        var i = 0
        if (data == null) {
            value = -position + value
        }
        while (true) {
            bytes[i] = value.toByte()
            if (i == last) {
                // ISO_8859_1 maps each byte to exactly one char. value.toByte() keeps only the low
                // 8 bits of the running value.
                out[0] = String(bytes, Charsets.ISO_8859_1)
                return
            }
            position++
            i++
            value = -data[position] + value
        }
    }
}
