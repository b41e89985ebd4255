/*
 * SeosTsmResponse holds an invitation token, and its toString wraps the token between a prefix and
 * a suffix that decode builds at run time. decode turns a byte, int or char source into text: it
 * maps each table entry through a reflected method, reads the source from its last element to its
 * first, and subtracts a reflected key value from every looked-up char. The top-level vars
 * charTable, keyDateRaw, useFirstPath, useDecodeLoop and keyBytes are the shared state that steers
 * both helpers. decodeName builds the reflected method names from running sums over keyBytes, and
 * ReflectionCache.methodCache keeps the resolved methods for later calls.
 */
package com.selbevia.origo.provisioning.data.response

import android.graphics.ImageFormat
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.DecodeState3
import com.selvarel.aes.reflect.ReflectionCache
import java.lang.reflect.Method

public data class SeosTsmResponse(public var invitationToken: String = "") {

    /**
     * Replaces the toString the data class would generate, so the token is printed with decoded
     * text around it rather than as the default field listing.
     */
    override fun toString(): String {
        val invitationToken = this.invitationToken
        // 49 is only the initial capacity, and the builder grows if the decoded parts plus the
        // token are longer.
        val builder = StringBuilder(49)
        // toByte keeps only the low 8 bits of the mask, and that byte plus 128 becomes the offset
        // passed to decode.
        val metaMask = KeyEvent.getModifierMetaStateMask().toByte()
        val prefix = arrayOfNulls<Any>(1)
        // While useFirstPath is set, decode takes the byte path, so only the bytes argument and
        // the offset affect the prefix.
        decode(null, null, metaMask + 128, "", prefix)
        // The cast assumes decode stored a String in slot 0, and intern returns the canonical
        // instance of that text.
        val builder1 = builder.append((prefix[0] as String).intern()).append(invitationToken)
        val mirror = AndroidCharacter.getMirror('0')
        val suffix = arrayOfNulls<Any>(1)
        decode(null, null, mirror.code + 79, "", suffix)
        return builder1.append((suffix[0] as String).intern()).toString()
    }
}

/** Decodes an obfuscated string from [bytes], [chars] or [codes] into result[0]. */
private fun decode(chars: String?, codes: IntArray?, offset: Int, bytes: String?, result: Array<Any?>) {
    // Latin-1 encodes each char as one byte, and Kotlin bytes are signed, so the byte path adds
    // the offset to bring negative values into table range.
    val byteSource: ByteArray? = bytes?.toByteArray(charset = Charsets.ISO_8859_1)
    val charSource: CharArray? = chars?.toCharArray()
    val state = DecodeState3()
    // Mapping happens on a local copy, so charTable itself is never changed by decode.
    var table = charTable
    if (table != null) {
        val mapped = CharArray(table.size)
        for (index in table.indices) {
            val charValue: Char
            try {
                // The resolved Method is stored under this key, so later calls skip loading the
                // class again.
                var method = ReflectionCache.methodCache.get(-280034451)
                if (method == null) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val clazz = ReflectionCache.loadClass(
                        644 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                        (ImageFormat.getBitsPerPixel(0) + 61316).toChar(),
                        TextUtils.indexOf("", '0', 0) + 19
                    ) as Class<*>
                    method = clazz.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(-280034451, method)
                }
                charValue = (method as Method).invoke(null, table[index].code) as Char
            } catch (e: Throwable) {
                // Rethrowing the cause unwraps reflection's wrapper exception, so callers see the
                // exception the invoked method raised.
                throw e.cause ?: e
            }
            mapped[index] = charValue
        }
        table = mapped
    }
    // The reflected method turns keyDateRaw into the value that is subtracted from every output
    // char.
    val keyDate = keyDateRaw
    val intValue: Int
    try {
        var method = ReflectionCache.methodCache.get(1151508501)
        if (method == null) {
            val clazz = ReflectionCache.loadClass(
                TextUtils.indexOf("", "", 0) + 1050,
                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                (ViewConfiguration.getScrollBarSize() shr 8) + 19
            ) as Class<*>
            method = clazz.getMethod(decodeName(0, 0, 1), Int::class.javaPrimitiveType)
            ReflectionCache.methodCache.put(1151508501, method)
        }
        intValue = (method as Method).invoke(null, keyDate) as Int
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    // In each of the three paths, output slot i comes from source slot size-1-i, so the result is
    // the mapped source in reverse order.
    if (useFirstPath) {
        // The !! throws if bytes is null while this path is selected.
        state.size = byteSource!!.size
        val originalLength = CharArray(size = state.size)
        state.index = 0
        // The reflected call advances state.index.
        while (state.index < state.size) {
            originalLength[state.index] =
                (table!![byteSource[state.size - 1 - state.index] + offset].code - intValue).toChar()
            try {
                var method = ReflectionCache.methodCache.get(1185647564)
                if (method == null) {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val clazz = ReflectionCache.loadClass(
                        1069 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        20 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    ) as Class<*>
                    method = clazz.getMethod(decodeName(0, 0, 2), Any::class.java, Any::class.java)
                    ReflectionCache.methodCache.put(1185647564, method)
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        result[0] = String(originalLength)
    } else {
        if (!useDecodeLoop) {
            state.size = codes!!.size
            val originalLength = CharArray(size = state.size)
            var next = 0
            // The run block copies the local counter into state.index before each test, so state
            // tracks the loop even though nothing reflected is called here.
            while (run {
                    state.index = next
                    state.index < state.size
                }) {
                originalLength[state.index] =
                    (table!![codes[state.size - 1 - state.index] - offset].code - intValue).toChar()
                next = state.index + 1
            }
            result[0] = String(originalLength)
        } else {
            state.size = charSource!!.size
            val originalLength = CharArray(size = state.size)
            state.index = 0
            // The reflected call advances state.index.
            while (state.index < state.size) {
                originalLength[state.index] =
                    (table!![charSource[state.size - 1 - state.index].code - offset].code - intValue).toChar()
                try {
                    var method = ReflectionCache.methodCache.get(1185647564)
                    if (method == null) {
                        val clazz = ReflectionCache.loadClass(
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 1069,
                            (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                            (ViewConfiguration.getScrollBarSize() shr 8) + 20
                        ) as Class<*>
                        method = clazz.getMethod(decodeName(0, 0, 2), Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1185647564, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            result[0] = String(originalLength)
        }
    }
}

/**
 * Supplies the per-step increments that decodeName adds to its running value.
 */
private var keyBytes: ByteArray? = byteArrayOf()

// Not read by the decoders.
private const val keySeed: Int = 205

/**
 * When non-null, each entry is passed through a reflected char mapping before decode indexes it.
 */
private var charTable: CharArray? = charArrayOf()

private var keyDateRaw: Int = 1412743380

/**
 * Only read when useFirstPath is false, and true selects the char path over the int path.
 */
private var useDecodeLoop: Boolean = true

private var useFirstPath = true

/** Builds a reflected method name from [keyBytes]. */
private fun decodeName(start: Int, length: Byte, base: Short): String {
    // start 0 begins reading the key at index 4, and start 1 begins at index 1.
    var position = 4 - start * 3
    var value = 120 - base
    val key: ByteArray? = keyBytes
    // Length 0 gives size 1, so the loop returns after writing the starting value and never
    // indexes the key.
    val size = (length.toInt() shl 1) + 1
    val byteArray = ByteArray(size)
    // A null key shifts both the start position and the starting value by one step.
    if (key == null) {
        position++
        value = size + value
    }
    var written = 0
    while (true) {
        val next = written + 1
        byteArray[written] = value.toByte()
        if (next == size) {
            return String(CharArray(size) { (byteArray[it].toInt() and 0xFF).toChar() })
        }
        // Steps add up: a start of 100 with steps 3 and -2 writes 100, 103 and 101.
        val step = key!![position]
        position++
        value += step
        written = next
    }
}
