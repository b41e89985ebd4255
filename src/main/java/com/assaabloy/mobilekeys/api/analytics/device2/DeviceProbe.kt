/*
 * Probes device state for analytics: whether Bluetooth is permitted and enabled, which transport
 * the active network uses, installed package version info, timestamp formatting, dp-to-pixel
 * conversion and a non-negative hash of a request endpoint. Text constants such as permission
 * names, system service names and date patterns are built at run time by decodeString or
 * decodeChars. Those two resolve per-character helper methods by reflection, cache them in
 * ReflectionCache.methods under fixed integer keys and get the method names from decodeMethodName.
 * Most public functions also update the file-level branchCounter and branchSeed, which every call
 * shares and which stay between 0 and 127.
 */
package com.assaabloy.mobilekeys.api.analytics.device2

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.ImageFormat
import android.net.ConnectivityManager
import android.os.Build
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.analytics.RequestSpec
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.codec.state.Cursor2
import com.codec.state.DecodeState
import java.lang.reflect.Method
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Byte source read by decodeMethodName, starting at an index derived from its offset argument;
 * decodeString and decodeChars also derive decodeMethodName arguments from element 3 of this array
 * and from its size.
 */
private var methodNameBytes: ByteArray? = byteArrayOf()
private var methodNameSeed = 196
/**
 * The decoder pair is advanced by decodeString and decodeChars, and the branch pair by the public
 * probes; each update adds a constant to the other variable of its pair and reduces it modulo 128.
 */
private var decoderCounter = 0
private var decoderSeed = 1
private var branchCounter = 0
private var branchSeed = 1
/**
 * Combined by XOR with a fixed constant in decodeString, and that mask is XORed into every value a
 * transform helper returns.
 */
private var stringKey = 5579597506528111416L
/**
 * Read by decodeChars at offset plus cursor index, so it must hold at least offset plus length
 * chars for any call.
 */
private var charTable = charArrayOf()
/**
 * Passed unchanged as the third argument of the mixing helper in decodeChars for every character.
 */
private var tableKey = 6675210901871107781L

/**
 * The three Int arguments are not read; the result is the boxed Boolean from isBluetoothEnabled,
 * and args[0] must be a Context.
 */
fun dispatchBluetoothCheck(args: Array<Any?>, first: Int, second: Int, third: Int): Any {
    return isBluetoothEnabled(args)
}

/**
 * Formats the instant given in epoch milliseconds with a decoded pattern in the default locale and
 * a decoded time zone, so output depends on both decoded texts.
 */
fun formatTimestamp(timestamp: Long): String {
    val maxKeyCode = KeyEvent.getMaxKeyCode()
    val pattern = arrayOfNulls<Any>(1)
    decodeString("", 31051 - (maxKeyCode shr 16), pattern)
    val format: DateFormat = SimpleDateFormat((pattern[0] as String).intern(), Locale.getDefault())
    val longPressTimeout = ViewConfiguration.getLongPressTimeout()
    val zone = arrayOfNulls<Any>(1)
    decodeString("", (longPressTimeout shr 16) + 19937, zone)
    // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an unknown decoded zone
    // does not throw here.
    format.timeZone = TimeZone.getTimeZone((zone[0] as String).intern())
    val formatted = format.format(Date(timestamp))
    branchCounter = (branchSeed + 3) % 128
    return formatted
}

/**
 * Turns the endpoint's string hash into a decimal string; masking with 0x7FFFFFFF clears the sign
 * bit, so a hash of -1 becomes "2147483647" and the result never starts with a minus sign.
 */
fun hashEventId(request: RequestSpec): String {
    val step = branchCounter + 75
    branchSeed = step % 128
    if (step % 2 == 0) {
        request.endpoint.toString().hashCode()
        throw NullPointerException()
    }
    val hashCode = request.endpoint.toString().hashCode()
    branchCounter = (branchSeed + 115) % 128
    return (hashCode and 0x7FFFFFFF).toString()
}

/**
 * The parity of branchSeed + 81 picks the formula; in the dp * densityDpi / 160 case, dp 10 at
 * densityDpi 480 gives 4800 / 160 = 30, with multiplication first so integer truncation happens
 * once.
 */
fun dpToPx(dp: Int, densityDpi: Int): Int {
    val step = branchSeed + 81
    branchCounter = step % 128
    return if (step % 2 != 0) (dp shr densityDpi) / 14759 else dp * densityDpi / 160
}

/**
 * Reports whether the active network uses one of the four transports checked below; the decoded
 * name is passed to getSystemService and the result cast to ConnectivityManager.
 */
fun isNetworkConnected(context: Context): Boolean {
    val indexOf = TextUtils.indexOf("", '0', 0, 0)
    val service = arrayOfNulls<Any>(1)
    decodeString("", indexOf + 30162, service)
    val manager = context.getSystemService((service[0] as String).intern()) as ConnectivityManager
    branchCounter = (branchSeed + 119) % 128
    // No active network or no capabilities for it counts as not connected.
    val activeNetwork = manager.activeNetwork ?: return false
    val capabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
    // Transport values are the NetworkCapabilities constants: 1 Wi-Fi, 0 cellular, 3 Ethernet and
    // 2 Bluetooth; Wi-Fi is tested first and returns before any counter update.
    if (capabilities.hasTransport(1)) return true
    val step: Int
    if (capabilities.hasTransport(0)) {
        step = branchSeed + 85
    } else {
        if (!capabilities.hasTransport(3)) {
            if (!capabilities.hasTransport(2)) {
                branchCounter = (branchSeed + 1) % 128
                // None of the four transports matched, so the network counts as not connected.
                return false
            }
            val check = branchCounter + 89
            branchSeed = check % 128
            if (check % 2 == 0) {
                throw ArithmeticException()
            }
            return true
        }
        step = branchSeed + 87
    }
    branchCounter = step % 128
    return true
}

// Decodes an encoded string; the reflectively loaded helpers transform each char and advance the cursor.
private fun decodeString(encoded: String?, key: Int, out: Array<Any?>) {
    try {
        val chars: CharArray?
        if (encoded != null) {
            val step = decoderCounter + 49
            decoderSeed = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            chars = encoded.toCharArray()
        } else {
            chars = null
        }
        val state = DecodeState()
        state.key = key
        val length = chars!!.size
        // One long per input char holds the unmasked helper result until the second pass narrows
        // it.
        val decoded = LongArray(length)
        state.index = 0
        // state.index is moved only by the reflective advance helper, so this loop ends only if
        // that helper raises the index on each call.
        while (state.index < chars.size) {
            val position = state.index
            val current = chars[state.index]
            // Cache lookup by a fixed key; on a miss the owner class is loaded and the method
            // resolved once, then stored so later characters and calls reuse it.
            var transform = ReflectionCache.methods.get(1877391611)
            if (transform == null) {
                val first = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val second = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val owner = ReflectionCache.loadClass(
                    (if (first > 0.0) 1 else if (first == 0.0) 0 else -1) + 16,
                    (2172 - (if (second > 0.0) 1 else if (second == 0.0) 0 else -1)).toChar(),
                    TextUtils.lastIndexOf("", '0') + 2392
                ) as Class<*>
                // The name arguments come from methodNameBytes element 3 plus one and from that
                // value minus three.
                val nameStart = (methodNameBytes!![3] + 1).toByte()
                val nameOffset = (nameStart - 3).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeMethodName(nameStart.toInt(), nameOffset.toInt(), nameOffset, name)
                transform = owner.getMethod(
                    name[0] as String,
                    Int::class.javaPrimitiveType,
                    Any::class.java,
                    Any::class.java
                )
                ReflectionCache.methods.put(1877391611, transform)
            }
            // Invoked statically with the character code and the same DecodeState in both object
            // slots; the helper must return a boxed Long or the cast fails.
            val value = (transform as Method).invoke(null, current.code, state, state) as Long
            decoded[position] = value xor (stringKey xor 0x66bb03b50a682090L)
            var advance = ReflectionCache.methods.get(-984381965)
            if (advance == null) {
                val sizeOffset = View.MeasureSpec.getSize(0) + 27
                val flingKey = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                val uptimeMillis = SystemClock.uptimeMillis()
                val owner = ReflectionCache.loadClass(
                    sizeOffset,
                    flingKey,
                    uptimeMillis.compareTo(0L) + 1352
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeMethodName(0, 0, 0, name)
                // The advance helper takes two Object parameters and receives the state twice.
                advance = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                ReflectionCache.methods.put(-984381965, advance)
            }
            (advance as Method).invoke(null, state, state)
            decoderSeed = (decoderCounter + 21) % 128
        }
        // Second pass keeps the low 16 bits of each long as one char, so decoded values above
        // 0xFFFF wrap.
        val result = CharArray(length)
        state.index = 0
        while (state.index < chars.size) {
            result[state.index] = decoded[state.index].toInt().toChar()
            var advance = ReflectionCache.methods.get(-984381965)
            if (advance == null) {
                val owner = ReflectionCache.loadClass(
                    View.MeasureSpec.getMode(0) + 27,
                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                    ImageFormat.getBitsPerPixel(0) + 1354
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeMethodName(0, 0, 0, name)
                advance = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                ReflectionCache.methods.put(-984381965, advance)
            }
            (advance as Method).invoke(null, state, state)
        }
        out[0] = String(result)
    } catch (failure: Throwable) {
        // Reflective calls wrap helper exceptions in InvocationTargetException; rethrowing the
        // cause when present lets callers see the helper's own exception.
        throw failure.cause ?: failure
    }
}

/**
 * Returns false when the needed permission is missing; otherwise returns the adapter's enabled
 * state.
 */
private fun isBluetoothEnabled(args: Array<Any?>): Any {
    val context = args[0] as Context
    try {
        val granted: Boolean
        // Below API level 31 the permission name comes from decodeString; from 31 upward it comes
        // from decodeChars.
        if (Build.VERSION.SDK_INT < 31) {
            val touchSlop = ViewConfiguration.getTouchSlop()
            val permission = arrayOfNulls<Any>(1)
            decodeString("", 3767 - (touchSlop shr 8), permission)
            granted = hasPermission(context, (permission[0] as String).intern())
        } else {
            val step = branchSeed + 87
            branchCounter = step % 128
            val permission = arrayOfNulls<Any>(1)
            // The parity of the shared counter chooses which key, offset and length are passed to
            // decodeChars.
            if (step % 2 != 0) {
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val key = (globalActionKeyTimeout.compareTo(0L) + 4977).toChar()
                val packedPositionGroup = ExpandableListView.getPackedPositionGroup(1L)
                val green = Color.green(1)
                decodeChars(key, packedPositionGroup, 31 % green, permission)
            } else {
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val key = (globalActionKeyTimeout.compareTo(0L) + 9282).toChar()
                val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
                val green = Color.green(0)
                decodeChars(key, packedPositionGroup, green + 36, permission)
            }
            granted = hasPermission(context, (permission[0] as String).intern())
        }
        // Without the permission the BluetoothManager is never touched and the check fails early.
        if (!granted) return false
        val step = branchSeed + 89
        branchCounter = step % 128
        val service = arrayOfNulls<Any>(1)
        // As above, counter parity selects the decodeChars arguments that produce the service
        // name.
        if (step % 2 != 0) {
            val first = CdmaCellLocation.convertQuartSecToDecDegrees(1)
            val key = (if (first > 1.0) 1 else if (first == 1.0) 0 else -1).toChar()
            val second = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay()
            decodeChars(
                key,
                82 % (if (second > 1.0) 1 else if (second == 1.0) 0 else -1),
                64 shl (keyRepeatDelay - 43),
                service
            )
        } else {
            val first = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val key = (if (first > 0.0) 1 else if (first == 0.0) 0 else -1).toChar()
            val second = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay()
            decodeChars(
                key,
                36 - (if (second > 0.0) 1 else if (second == 0.0) 0 else -1),
                9 - (keyRepeatDelay shr 16),
                service
            )
        }
        // The decoded name is passed to getSystemService and cast to BluetoothManager; getAdapter
        // returns null on hardware without Bluetooth.
        val adapter = (context.getSystemService((service[0] as String).intern()) as BluetoothManager).adapter
        if (adapter == null) {
            branchSeed = (branchCounter + 23) % 128
            return false
        }
        return adapter.isEnabled
    } catch (ae: SecurityException) {
        return false
    }
}

/**
 * Returns null when the package is not installed; from TIRAMISU the PackageInfoFlags overload is
 * used, below it the int-flags overload, both with no extra flags.
 */
fun findPackageInfo(packageManager: PackageManager, packageName: String): PackageInfo? {
    branchSeed = (branchCounter + 123) % 128
    var info: PackageInfo? = null
    try {
        info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
        } else {
            packageManager.getPackageInfo(packageName, 0)
        }
    } catch (ae: PackageManager.NameNotFoundException) {
        // info is still null here, because the lookup threw before assignment.
        branchSeed = (branchCounter + 115) % 128
        return info
    }
    branchCounter = (branchSeed + 55) % 128
    branchSeed = (branchCounter + 115) % 128
    return info
}

// Decodes a string from the shared char table starting at the given offset.
private fun decodeChars(key: Char, offset: Int, length: Int, out: Array<Any?>) {
    try {
        // Same two-pass scheme as decodeString, but input chars come from charTable and each char
        // passes through a lookup helper and then a mixing helper.
        val cursor = Cursor2()
        val decoded = LongArray(length)
        cursor.index = 0
        decoderCounter = (decoderSeed + 89) % 128
        while (cursor.index < length) {
            val position = cursor.index
            // Reads past the table end throw ArrayIndexOutOfBoundsException, which the catch below
            // rethrows unchanged because it has no cause.
            val current = charTable[offset + cursor.index]
            var lookup = ReflectionCache.methods.get(1669980602)
            if (lookup == null) {
                val owner = ReflectionCache.loadClass(
                    18 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    (35539 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                    1774 - (ViewConfiguration.getLongPressTimeout() shr 16)
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeMethodName(11, 0, 0, name)
                lookup = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                ReflectionCache.methods.put(1669980602, lookup)
            }
            // The lookup helper takes only the char code and must return a boxed Long.
            val value = (lookup as Method).invoke(null, current.code) as Long
            val index = cursor.index.toLong()
            val seed = tableKey
            var mix = ReflectionCache.methods.get(-187995844)
            if (mix == null) {
                val uptimeMillis = SystemClock.uptimeMillis()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val owner = ReflectionCache.loadClass(
                    20 - uptimeMillis.compareTo(0L),
                    (packedPositionForChild.compareTo(0L) + 59261).toChar(),
                    View.MeasureSpec.getMode(0) + 1624
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeMethodName(10, 0, 0, name)
                mix = owner.getMethod(
                    name[0] as String,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                ReflectionCache.methods.put(-187995844, mix)
            }
            // Mixing arguments are the looked-up value, the position as a long, tableKey and the
            // key char's code.
            val mixed = (mix as Method).invoke(null, value, index, seed, key.code) as Long
            decoded[position] = mixed
            var advance = ReflectionCache.methods.get(580285982)
            if (advance == null) {
                val owner = ReflectionCache.loadClass(
                    Color.blue(0) + 19,
                    (TextUtils.indexOf("", "", 0, 0) + 46516).toChar(),
                    1893 - (android.os.Process.myPid() shr 22)
                ) as Class<*>
                // Name arguments come from the size of methodNameBytes: the size as a byte and
                // that byte minus four.
                val nameStart = methodNameBytes!!.size.toByte()
                val nameOffset = (nameStart - 4).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeMethodName(nameStart.toInt(), nameOffset.toInt(), nameOffset, name)
                advance = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                ReflectionCache.methods.put(580285982, advance)
            }
            (advance as Method).invoke(null, cursor, cursor)
        }
        // Narrowing pass identical to decodeString: low 16 bits of each long become one char.
        val result = CharArray(length)
        cursor.index = 0
        while (cursor.index < length) {
            result[cursor.index] = decoded[cursor.index].toInt().toChar()
            var advance = ReflectionCache.methods.get(580285982)
            if (advance == null) {
                val sizeOffset = 19 - View.MeasureSpec.getSize(0)
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val owner = ReflectionCache.loadClass(
                    sizeOffset,
                    (currentThreadTimeMillis.compareTo(-1L) + 46515).toChar(),
                    1893 - Color.argb(0, 0, 0, 0)
                ) as Class<*>
                val nameStart = methodNameBytes!!.size.toByte()
                val nameOffset = (nameStart - 4).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeMethodName(nameStart.toInt(), nameOffset.toInt(), nameOffset, name)
                advance = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                ReflectionCache.methods.put(580285982, advance)
            }
            (advance as Method).invoke(null, cursor, cursor)
        }
        val text = String(result)
        val step = decoderCounter + 17
        decoderSeed = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        out[0] = text
    } catch (failure: Throwable) {
        // Unwraps InvocationTargetException from the reflective helpers the same way as
        // decodeString.
        throw failure.cause ?: failure
    }
}

/**
 * Reads longVersionCode, which combines the major and minor version codes into one long.
 */
fun getVersionCode(info: PackageInfo): Long {
    branchSeed = (branchCounter + 45) % 128
    branchSeed = (branchCounter + 93) % 128
    return info.longVersionCode
}

fun hasPermission(context: Context, permission: String): Boolean {
    val step = branchCounter + 29
    branchSeed = step % 128
    if (step % 2 == 0) {
        context.checkSelfPermission(permission)
        throw ArithmeticException()
    }
    // Compares checkSelfPermission against PERMISSION_GRANTED; any other result means not granted.
    if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
        branchSeed = (branchCounter + 3) % 128
        return true
    }
    return false
}

/**
 * Succeeds only when the active network has transport 1, which is
 * NetworkCapabilities.TRANSPORT_WIFI.
 */
fun isWifiConnected(context: Context): Boolean {
    val lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0)
    val service = arrayOfNulls<Any>(1)
    decodeString("", 30160 - lastIndexOf, service)
    val manager = context.getSystemService((service[0] as String).intern()) as ConnectivityManager
    // With no active network the answer is false before capabilities are read.
    val activeNetwork = manager.activeNetwork ?: return false
    val capabilities = manager.getNetworkCapabilities(activeNetwork)
    if (capabilities == null) {
        val step = branchCounter + 5
        branchSeed = step % 128
        return step % 2 == 0
    }
    if (!capabilities.hasTransport(1)) {
        return false
    }
    branchSeed = (branchCounter + 111) % 128
    return true
}

/**
 * Wraps the context in a one-element array for dispatchBluetoothCheck; the other arguments,
 * including the current time narrowed to Int, are not read there.
 */
fun canUseBluetooth(context: Context): Boolean {
    return dispatchBluetoothCheck(
        arrayOf(context),
        39518888,
        -39518888,
        System.currentTimeMillis().toInt()
    ) as Boolean
}

// Builds a reflective method name from the encoded name bytes.
private fun decodeMethodName(base: Int, offset: Int, lengthSeed: Byte, out: Array<Any?>) {
    val source = methodNameBytes
    // The first output byte is 114 - base; each later byte is the previous value minus the next
    // source byte.
    var current = 114 - base
    // Source reading starts at offset * 4 + 4, so offset -1 starts at index 0.
    var position = (offset shl 2) + 4
    // Length is 1 - 4 * lengthSeed: lengthSeed 0 gives 1 byte and reads no source, -1 gives 5
    // bytes and reads 4 source bytes; a positive lengthSeed gives a negative size and ByteArray
    // throws NegativeArraySizeException.
    val length = 1 - (lengthSeed.toInt() shl 2)
    val result = ByteArray(length)
    if (source == null) {
        var next = position
        next++
        current = length + -position
        position = next
    }
    var written = 0
    while (true) {
        val next = written + 1
        // toByte keeps the low 8 bits, so current may drift below zero or above 255 and still wrap
        // to a valid byte.
        result[written] = current.toByte()
        if (next == length) {
            // ISO_8859_1 maps each byte to exactly one char, so the string length equals length.
            out[0] = String(result, Charsets.ISO_8859_1)
            return
        }
        val delta = source!![position]
        position++
        current += -delta
        written = next
    }
}
