/*
 * Ensures the model's store holds Origo reader settings and then runs a callback. Stored settings
 * are reused unless definiteIntent forces a refresh. Eligibility comes from
 * OrigoApiHolder.checkEligibility; if that throws an eligibility exception, the error is logged
 * with a message built by decodeChars and the default eligibility is used instead. decodeChars and
 * decodeName rebuild strings from the char table and name data at run time, using reflectively
 * resolved helpers that ReflectionCache caches by key.
 */
package com.assaabloy.lorvotor.android.presentation.splash

import android.graphics.Color
import android.graphics.PointF
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import com.selbevia.origo.api.OrigoDeviceEligibilityException
import com.assaabloy.lorvotor.android.startup.InstantiableEligibility
import com.selbevia.origo.api.OrigoApiHolder
import java.lang.reflect.Method
import org.slf4j.Logger
import support.LoopCursor
import support.ReflectionCache

/**
 * Stores the Origo reader settings for SplashViewModel unless settings are already
 * stored and no refresh is requested, then runs the callback.
 */
internal object SplashReaderSettingsSetup {

    private val nameData: ByteArray = byteArrayOf()
    private var keySeed: Int = -1707888593
    private var charIndexMode: Boolean = true
    private var byteIndexMode: Boolean = true
    private var charTable: CharArray? = charArrayOf()

    fun storeReaderSettings(definiteIntent: Boolean, model: SplashViewModel, function: () -> Unit) {
        // Without definiteIntent, existing settings short-circuit the whole check, and the
        // callback still runs.
        if (!definiteIntent) {
            if (SplashViewModel.storeOf(model).readerSettings() != null) {
                function()
                return
            }
        }
        val config = try {
            // Only OrigoDeviceEligibilityException is caught. Any other exception propagates, and
            // then the callback is not called.
            OrigoApiHolder.checkEligibility(SplashViewModel.origoHandle(model))
        } catch (e: OrigoDeviceEligibilityException) {
            val logger: Logger = SplashViewModel.loggerOf(model)
            val message = arrayOfNulls<Any>(1)
            decodeChars(byteArrayOf(), null, TextUtils.getOffsetAfter("", 0) + 127, null, message)
            logger.error((message[0] as String).intern(), e)
            OrigoApiHolder.defaultEligibility(SplashViewModel.origoHandle(model))
        }
        // A null config skips saving, but the callback below still runs.
        if (config != null) {
            val store = SplashViewModel.storeOf(model)
            store.saveReaderSettings(
                InstantiableEligibility(
                    config.bleVerified(),
                    config.nfcVerified(),
                    config.recommendedRssiSensitivity(),
                    config.supportsTap(),
                    config.supportsSeamless(),
                    config.supportsTwistAndGo(),
                    config.verifiedBleOpeningTypes()
                )
            )
        }
        // The callback runs on every path that returns normally, whether settings were saved,
        // skipped or already present.
        function()
    }

    /**
     * Builds a string by reading the char table backwards through one of the index arrays,
     * subtracting a key, and stores it in out[0].
     */
    private fun decodeChars(bytes: ByteArray, ints: IntArray?, offset: Int, chars: CharArray?, out: Array<Any?>) {
        // cursor carries index and length for the loops below. In the first two branches it is
        // advanced only by the reflective helper, which receives it twice.
        val cursor = LoopCursor()
        var table = charTable
        if (table != null) {
            val decoded = CharArray(table.size)
            for (i in table.indices) {
                val current = table[i]
                decoded[i] = try {
                    var method = ReflectionCache.methodCache.get(-1578707557)
                    if (method == null) {
                        val first = ViewConfiguration.getEdgeSlop() shr 16
                        val second = 21 - TextUtils.getTrimmedLength("")
                        val length = PointF.length(0.0f, 0.0f)
                        val type = ReflectionCache.loadClass(first, second,
                            (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()) as Class<*>
                        val seed = nameData.size.toByte()
                        val start = (seed - 4).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toShort(), start.toInt(), (start - 1).toByte().toShort(), name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(-1578707557, method)
                    }
                    (method as Method).invoke(null, current.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            table = decoded
        }
        // The key is obtained by passing keySeed through a cached one-argument helper. It is
        // subtracted from every decoded char.
        val seed = keySeed
        val key = try {
            var method = ReflectionCache.methodCache.get(-1645542101)
            if (method == null) {
                val type = ReflectionCache.loadClass((ViewConfiguration.getWindowTouchSlop() shr 8) + 21,
                    11 - Gravity.getAbsoluteGravity(0, 0),
                    (TextUtils.indexOf("", '0', 0) + 5398).toChar()) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 0, -1, name)
                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                ReflectionCache.methodCache.put(-1645542101, method)
            }
            (method as Method).invoke(null, seed) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The first set flag picks the source of indices: byteIndexMode is tested before
        // charIndexMode, and ints is used only when both are false.
        if (byteIndexMode) {
            cursor.length = bytes.size
            val decoded = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                // Bytes are read from last to first. For example, with three bytes, output 0 uses
                // bytes[2] and output 2 uses bytes[0]. Bytes are signed (-128..127), so each table
                // index is byte + offset, minus the key on the looked-up char.
                decoded[cursor.index] = (table!![bytes[cursor.length - 1 - cursor.index] + offset].code - key).toChar()
                try {
                    var method = ReflectionCache.methodCache.get(-405646549)
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val type = ReflectionCache.loadClass(
                            if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
                            22 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1),
                            (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(3, 0, -1, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-405646549, method)
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(decoded)
            return
        }
        if (charIndexMode) {
            // This branch requires chars to be non-null, or !! throws. Each index is the char's
            // code minus offset, read in reverse order.
            cursor.length = chars!!.size
            val decoded = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                decoded[cursor.index] = (table!![(chars[cursor.length - 1 - cursor.index] - offset).code].code - key).toChar()
                try {
                    var method = ReflectionCache.methodCache.get(-405646549)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(android.os.Process.myTid() shr 22, Color.red(0) + 21,
                            TextUtils.getOffsetAfter("", 0).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(3, 0, -1, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-405646549, method)
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(decoded)
            return
        }
        // This fallback requires ints to be non-null. Unlike the other branches, it advances its
        // own cursor.
        cursor.length = ints!!.size
        val decoded = CharArray(cursor.length)
        cursor.index = 0
        while (cursor.index < cursor.length) {
            decoded[cursor.index] = (table!![ints[cursor.length - 1 - cursor.index] - offset].code - key).toChar()
            cursor.index++
        }
        out[0] = String(decoded)
    }

    /** Builds a reflective member name from the name data and stores it in out[0]. */
    private fun decodeName(seed: Short, count: Int, base: Short, out: Array<Any?>) {
        // The output has 1 - count*2 bytes, so count 0 gives one byte and count -1 gives three.
        // The first byte is 101 - seed, and each later byte adds the next nameData entry, starting
        // at index base + 5.
        val doubled = count * 2
        val data = nameData
        var value = 101 - seed
        var position = base + 4
        val bytes = ByteArray(1 - doubled)
        val last = 0 - doubled
        var i = 0
        if (data == null) {
            value += last
        }
        while (true) {
            // position moves before the write, so for count -1 the bytes are v0, v0 + data[base+5]
            // and v1 + data[base+6].
            position++
            bytes[i] = value.toByte()
            val next = i + 1
            if (i == last) {
                out[0] = String(bytes, Charsets.ISO_8859_1)
                return
            }
            value += data[position]
            i = next
        }
    }
}
