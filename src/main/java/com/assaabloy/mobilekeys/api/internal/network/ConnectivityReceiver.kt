/*
 * Watches for a connectivity broadcast and completes a stored Completable once the device reports
 * an available, connected network. activate, or register followed by start, stores the Completable
 * and registers this receiver with the held Context for one intent action. onReceive then checks
 * the network state through isActive and calls complete, and deactivate unregisters the receiver
 * and drops the Completable. The completable field is the only state these methods share, so a
 * broadcast that arrives while it is null is ignored. The action name, the system service name and
 * the log text come from decodeBytes, and the logger is fetched by reflection when the class is
 * initialised.
 */
package com.assaabloy.mobilekeys.api.internal.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.tracking.Completable
import com.assaabloy.mobilekeys.api.internal.tracking.Tracker
import com.cipher.runtime.CipherState
import java.lang.reflect.Method

open class ConnectivityReceiver(private val context: Context) : BroadcastReceiver(), Tracker {

    /**
     * Set by activate or register and cleared only by deactivate; onReceive does not clear it, so
     * every later qualifying broadcast calls complete again until deactivate runs.
     */
    private var completable: Completable? = null

    /**
     * Looks up ConnectivityManager through the held Context, using the service name decoded into
     * t[0], and returns true only when a default network exists and is both available and
     * connected; a null activeNetworkInfo, meaning no active network, gives false.
     */
    final override fun isActive(): Boolean {
            val keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay()
            val t = arrayOfNulls<Any>(1)
            decodeBytes("", (keyRepeatDelay shr 16) + 1, t)
            val connectivityManager = context.getSystemService((t[0] as String).intern()) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // All three checks must hold, so a network that is available but still connecting
            // returns false and onReceive waits for a later broadcast.
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.isConnected
        }

    /**
     * Logs the Completable's simple class name, registers this receiver for a single decoded
     * action and only then stores the Completable.
     */
    final override fun activate(completable: Completable) {
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val t = arrayOfNulls<Any>(1)
        decodeBytes("",
                (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 1, t)
        logger.debug((t[0] as String).intern(), completable.javaClass.simpleName)

        val intentFilter = IntentFilter()
        val size = View.MeasureSpec.getSize(0)
        val t2 = arrayOfNulls<Any>(1)
        decodeBytes("", 1 - size, t2)
        intentFilter.addAction((t2[0] as String).intern())
        // Registration happens before the field is assigned, so a broadcast handled in between
        // finds completable null and onReceive skips it.
        context.registerReceiver(this, intentFilter)
        this.completable = completable
    }

    // register then start: the same as activate with that completable
    final override fun register(completable: Completable) { this.completable = completable }

    /**
     * Requires an earlier register call: completable!! throws NullPointerException if nothing was
     * stored or if deactivate has cleared it.
     */
    final override fun start() = activate(completable!!)

    /**
     * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so this must follow activate or start and run once per registration.
     */
    final override fun deactivate() {
        val mode = View.MeasureSpec.getMode(0)
        val t = arrayOfNulls<Any>(1)
        decodeBytes("", mode + 1, t)
        logger.debug((t[0] as String).intern())
        context.unregisterReceiver(this)
        completable = null
    }

    /**
     * The intent's contents are never inspected, so any broadcast that matches the registered
     * filter triggers the connectivity check.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (completable != null && isActive()) {
            val size = View.MeasureSpec.getSize(0)
            val t = arrayOfNulls<Any>(1)
            decodeBytes("", 1 - size, t)
            logger.debug((t[0] as String).intern())
            completable!!.complete()
        }
    }

    companion object {
        // 0xb77352733ff461b0 as a signed long
        private const val KEY_MASK = -0x488CAD8CC00B9E50L

        private val nameBytes: ByteArray? = byteArrayOf()
        private val key: Long = -7479605308181120691L

        /**
         * Resolved once, while the class is initialised: the accessor Method is taken from
         * ReflectionCache.methodCache under a fixed id, or found by resolving a class and its
         * method that takes a Class, then cached, and finally invoked statically with this class.
         */
        private val logger: Log4KeysLogger = try {
            val method = ReflectionCache.methodCache.get(-1993214679) ?: run {
                val found = (ReflectionCache.resolveClass(KeyEvent.getDeadChar(0, 0) + 43,
                        (ExpandableListView.getPackedPositionChild(0L) + 1).toChar(),
                        758 - ImageFormat.getBitsPerPixel(0)) as Class<*>).getMethod("", Class::class.java)
                ReflectionCache.methodCache.put(-1993214679, found)
                found
            }
            (method as Method).invoke(null, ConnectivityReceiver::class.java) as Log4KeysLogger
        } catch (error: Throwable) {
            // Rethrows the underlying cause, such as the target exception of an
            // InvocationTargetException, so the real error surfaces; any failure here aborts
            // initialisation of the class.
            throw error.cause ?: error
        }

        // Decodes an obfuscated string; the result is stored in dst[0]
        private fun decodeBytes(value: String?, count: Int, dst: Array<Any?>) {
            val chars = value?.toCharArray()
            val state = CipherState()
            // key is XORed with KEY_MASK, and CipherState.prepare builds the working char array
            // from value and count; its first four chars form a header that each later char is
            // XORed with, chosen by position modulo 4.
            val decoded = CipherState.prepare(key xor KEY_MASK, chars, count)
            state.index = 4
            // The loop body never advances state.index itself, so the loop ends only because the
            // stepping call below updates state; that call must run on every pass.
            while (state.index < decoded.size) {
                state.offset = state.index - 4
                val index = state.index
                // For example, at index 6 the char is XORed with decoded[2] and passed, with
                // offset 2 and the unmasked key, to the reflected method, whose Char replaces
                // decoded[6].
                val mixed = (decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                val offset = state.offset.toLong()
                val currentKey = key
                val decodedChar = try {
                    // The Method is resolved on first use and cached under its id, so later chars
                    // and later calls skip the class lookup and the name building.
                    val method = ReflectionCache.methodCache.get(524289843) ?: run {
                        val cls = ReflectionCache.resolveClass(TextUtils.lastIndexOf("", '0', 0) + 21,
                                (12688 - Color.blue(0)).toChar(), 2311 - Drawable.resolveOpacity(0, 0)) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName((-1).toByte(), 1, 0, name)
                        val found = cls.getMethod(name[0] as String, Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(524289843, found)
                        found
                    }
                    (method as Method).invoke(null, mixed, offset, currentKey) as Char
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                decoded[index] = decodedChar
                // Steps the cipher state for the next character
                try {
                    val method = ReflectionCache.methodCache.get(194249927) ?: run {
                        val classLength = KeyEvent.getDeadChar(0, 0) + 19
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val cls = ReflectionCache.resolveClass(classLength,
                                (59261 - (if (currentThreadTimeMillis < -1L) -1
                                else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar(),
                                1623 - TextUtils.indexOf("", '0', 0, 0)) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName((-1).toByte(), 0, 0, name)
                        val found = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(194249927, found)
                        found
                    }
                    (method as Method).invoke(null, state, state)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
            // Only the chars after the four-char header form the result; a prepared array of
            // exactly four chars yields an empty string.
            dst[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a reflective method name; the result is stored in dst[0]
        private fun decodeName(seed: Byte, step: Int, length: Int, dst: Array<Any?>) {
            // Builds a name as a running difference: it starts from 116 - step * 3, and each next
            // char is the previous one minus the next byte of nameBytes, read from index seed + 5
            // upward.
            var current = 116 - step * 3
            val source = nameBytes
            val doubled = length shl 1
            var index = seed + 4
            val out = ByteArray(1 - doubled)
            val last = 0 - doubled
            var written: Int
            if (source == null) {
                written = 0
                current = -index + last
            } else {
                written = 0
            }
            // With length 0, which both callers pass, written equals last on the first pass, so a
            // single char is emitted and nameBytes is never read.
            while (true) {
                index++
                out[written] = current.toByte()
                if (written == last) {
                    // Each byte is read as an unsigned value from 0 to 255 and widened to a char,
                    // so negative bytes become chars 128 to 255.
                    dst[0] = String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                    return
                }
                val value = source!![index]
                written++
                current = -value + current
            }
        }
    }
}
