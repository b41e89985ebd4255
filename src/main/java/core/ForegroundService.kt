/*
 * Runs an Android foreground service that keeps a notification posted and, while alive, owns a
 * StateMonitor that reports back through binder_death. The companion holds a process-wide running
 * flag: onStartCommand sets it, onDestroy clears it, and setEnabled reads it to decide whether to
 * start or stop the service. The logger tag, channel name, channel id and notification texts are
 * built at runtime by the companion's decoders. Those decoders call helper methods found by
 * reflection through DecoderRuntime and keep them in DecoderRuntime.methodCache under integer
 * keys. onCreate creates the channel before onStartCommand posts a notification that names it.
 */
package core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.IBinder
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selbevia.origo.logger.OrigoLogger
import java.lang.reflect.Method
import androidx.core.app.NotificationCompat
import org.slf4j.Logger

/**
 * Implements StateMonitor.Listener so the monitor built in onCreate, which receives this service
 * as its listener, can call binder_death on it.
 */
class ForegroundService : Service(), StateMonitor.Listener {

    /**
     * Assigned in onCreate and read again in onDestroy, so both StateMonitor.dispatch calls
     * receive the same monitor instance.
     */
    private lateinit var listHelper: StateMonitor

    companion object {
        /**
         * Both startForeground branches pass this id, so the foreground notification stays a
         * single entry that later starts replace.
         */
        private const val NOTIF_ID = 12345

        // Key passed with every character decoded by decodeShifted
        private const val SHIFT_KEY = 620402191

        // Key for strings decoded by decodeKeyed
        private const val KEYED_KEY = -4285378899135976847L

        // Encoded character table read by decodeMasked
        private val charTable = charArrayOf()

        // Encoded names of the reflectively called decoder methods
        private val nameData = byteArrayOf()
        private val keyedNameData = byteArrayOf()

        /**
         * Being a companion val, the tag is decoded once, when the companion is first initialised;
         * an exception thrown while decoding surfaces as ExceptionInInitializerError on first use
         * of the companion.
         */
        private val log: Logger = OrigoLogger.getLoggerFactory().getLogger(
            decodeShifted(
                32 - Drawable.resolveOpacity(0, 0),
                TextUtils.lastIndexOf("", '0', 0, 0) + 150,
                6 - KeyEvent.getModifierMetaStateMask().toByte(),
                false,
                charArrayOf()
            ).intern()
        )

        /**
         * Lives in the companion, so it is shared by every instance in the process and starts
         * false again after the process restarts; nothing persists it.
         */
        private var serviceRunning = false

        fun isRunning(): Boolean {
            return serviceRunning
        }

        /**
         * Start is requested only while the flag is false and stop only while it is true; since
         * the flag is set in onStartCommand rather than here, two calls made before the service
         * starts both reach startForegroundService, which just delivers another onStartCommand.
         */
        fun setEnabled(enable: Boolean, context: Context) {
            val intent = Intent(context, ForegroundService::class.java)
            if (enable) {
                if (!isRunning()) {
                    try {
                        // Can throw when the system refuses a foreground start (for example from
                        // the background on newer API levels); the catch prints the stack trace,
                        // logs a decoded message and leaves the flag false.
                        context.startForegroundService(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        log.info(
                            decodeKeyed(View.combineMeasuredStates(0, 0), charArrayOf()).intern(),
                            Unit
                        )
                    }
                }
            } else {
                if (isRunning()) {
                    // onDestroy then clears the flag, so isRunning turns false only once the
                    // system has actually destroyed the service.
                    context.stopService(intent)
                }
            }
        }

        /** Runs a reflective decoder call and rethrows the cause of a failed invocation. */
        private inline fun <T> invokeUnwrapped(block: () -> T): T {
            // Method.invoke wraps a decoder's exception in InvocationTargetException; rethrowing
            // its cause lets callers see the original exception, and a throwable without a cause
            // is rethrown as it is.
            try {
                return block()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /** Returns the decoder method cached under [key], loading and caching it on first use. */
        private inline fun cachedMethod(key: Int, load: () -> Method): Method {
            // load runs only on a cache miss. Call sites that share a key (-953366518 appears
            // twice in decodeShifted) also load the same method name, so whichever runs first
            // fills the entry for both.
            var method = DecoderRuntime.methodCache[key]
            if (method == null) {
                method = load()
                DecoderRuntime.methodCache[key] = method
            }
            return method as Method
        }

        /** Decodes a string whose characters were offset, rotated and optionally reversed. */
        private fun decodeShifted(length: Int, base: Int, rotation: Int, reverse: Boolean, data: CharArray): String {
            // The loop body never increments state.index itself; the reflected call that receives
            // state is what moves it on, so termination depends on that call.
            val state = ShiftDecodeState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = data[state.index]
                // Char arithmetic wraps modulo 65536; with base 10 and a data char of code 65 the
                // intermediate char has code 75 before the keyed call transforms it.
                chars[state.index] = (base + state.current.code).toChar()
                val position = state.index
                val encoded = chars[position]
                chars[position] = invokeUnwrapped {
                    val method = cachedMethod(980763438) {
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val target = DecoderRuntime.loadClass(
                            (KeyEvent.getMaxKeyCode() shr 16) + 21,
                            packedPosition.compareTo(0L) + 12,
                            (5397 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)).toChar()
                        ) as Class<*>
                        val lowered = (nameData[0] - 1).toByte()
                        target.getMethod(
                            decodeName(lowered.toInt(), lowered, lowered),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                    }
                    // The result replaces the intermediate char at the same position, so chars
                    // holds finished characters up to state.index.
                    method.invoke(null, encoded.code, SHIFT_KEY) as Char
                }
                invokeUnwrapped {
                    val method = cachedMethod(-953366518) {
                        val target = DecoderRuntime.loadClass(
                            TextUtils.indexOf("", ""),
                            21 - (ViewConfiguration.getScrollBarSize() shr 8),
                            KeyEvent.keyCodeFromString("").toChar()
                        ) as Class<*>
                        val first = nameData[0]
                        val lowered = (first - 1).toByte()
                        target.getMethod(
                            decodeName(lowered.toInt(), (lowered.toInt() or 0x38).toByte(), (first - 1).toByte()),
                            Any::class.java,
                            Any::class.java
                        )
                    }
                    // The state object is passed as both arguments; the loop relies on this call
                    // to change state.index.
                    method.invoke(null, state, state)
                }
            }
            // Rotates left by rotation. With length 5, chars abcde and rotation 2, copy[0..2)
            // lands at positions 3 and 4 and copy[2..5) at positions 0 to 2, giving cdeab. A
            // rotation larger than length makes arraycopy throw IndexOutOfBoundsException.
            if (rotation > 0) {
                state.offset = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.offset, state.offset)
                System.arraycopy(copy, state.offset, chars, 0, length - state.offset)
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    // As in the first loop, the index is advanced only by the reflected call below
                    // that receives state.
                    reversed[state.index] = chars[length - state.index - 1]
                    invokeUnwrapped {
                        val method = cachedMethod(-953366518) {
                            val target = DecoderRuntime.loadClass(
                                ExpandableListView.getPackedPositionChild(0L) + 1,
                                -16777195 - Color.rgb(0, 0, 0),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                            ) as Class<*>
                            val first = nameData[0]
                            val lowered = (first - 1).toByte()
                            target.getMethod(
                                decodeName(lowered.toInt(), (lowered.toInt() or 0x38).toByte(), (first - 1).toByte()),
                                Any::class.java,
                                Any::class.java
                            )
                        }
                        method.invoke(null, state, state)
                    }
                }
                chars = reversed
            }
            return String(chars)
        }

        /** Decodes a slice of the character table, unmasking, rotating, reversing and shifting it as requested. */
        private fun decodeMasked(layout: IntArray, mask: ByteArray?, reverse: Boolean): String {
            // layout is read as start, length, shift and rotation, in that order, so it needs at
            // least four entries.
            val cursor = MaskDecodeCursor()
            val start = layout[0]
            val length = layout[1]
            val shift = layout[2]
            val rotation = layout[3]
            val table = CharArray(charTable.size)
            // The whole charTable is decoded on every call before the slice is taken, so the cost
            // grows with the table size rather than with length.
            for (i in table.indices) {
                val encoded = charTable[i]
                table[i] = invokeUnwrapped {
                    val method = cachedMethod(-1578528811) {
                        val target = DecoderRuntime.loadClass(
                            KeyEvent.getMaxKeyCode() shr 16,
                            -16777195 - Color.rgb(0, 0, 0),
                            (1 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar()
                        ) as Class<*>
                        val first = nameData[0]
                        val lowered = (first - 1).toByte()
                        target.getMethod(
                            decodeName(lowered.toInt(), (lowered.toInt() or 0x12).toByte(), (first - 1).toByte()),
                            Int::class.javaPrimitiveType
                        )
                    }
                    method.invoke(null, encoded.code) as Char
                }
            }
            var chars = CharArray(length)
            // Throws IndexOutOfBoundsException unless start plus length fits within the table.
            System.arraycopy(table, start, chars, 0, length)
            // mask needs an entry for every position up to length. Entries equal to 1 choose the
            // first two-int decoder, and any other value chooses the second.
            if (mask != null) {
                val unmasked = CharArray(length)
                cursor.index = 0
                // The first character is combined with code 0, since it has no predecessor.
                var previous = '\u0000'
                while (cursor.index < length) {
                    val position = cursor.index
                    val current = chars[cursor.index]
                    if (mask[cursor.index] == 1.toByte()) {
                        unmasked[position] = invokeUnwrapped {
                            val method = cachedMethod(553110111) {
                                val target = DecoderRuntime.loadClass(
                                    22 - Process.getElapsedCpuTime().compareTo(0L),
                                    11 - View.getDefaultSize(0, 0),
                                    (Process.getElapsedCpuTime().compareTo(0L) + 5396).toChar()
                                ) as Class<*>
                                val first = nameData[0]
                                val lowered = (first - 1).toByte()
                                target.getMethod(
                                    decodeName(lowered.toInt(), (lowered.toInt() or 0xf).toByte(), (first - 1).toByte()),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                            }
                            method.invoke(null, current.code, previous.code) as Char
                        }
                    } else {
                        unmasked[position] = invokeUnwrapped {
                            val method = cachedMethod(1440613792) {
                                val target = DecoderRuntime.loadClass(
                                    21 - View.getDefaultSize(0, 0),
                                    12 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                                    (5397 - TextUtils.indexOf("", "", 0)).toChar()
                                ) as Class<*>
                                val first = nameData[0]
                                val lowered = (first - 1).toByte()
                                target.getMethod(
                                    decodeName(lowered.toInt(), (lowered.toInt() or 0xe).toByte(), (first - 1).toByte()),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                            }
                            method.invoke(null, current.code, previous.code) as Char
                        }
                    }
                    // previous takes the decoded character, not the encoded one, so every output
                    // depends on all the outputs before it, and changing one input char alters the
                    // rest of the slice.
                    previous = unmasked[cursor.index]
                    // The cursor is advanced only through this reflected call, which receives it
                    // as both arguments.
                    invokeUnwrapped {
                        val method = cachedMethod(323526561) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val target = DecoderRuntime.loadClass(
                                TextUtils.indexOf("", "", 0) + 21,
                                11 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                ((ViewConfiguration.getPressedStateDuration() shr 16) + 5397).toChar()
                            ) as Class<*>
                            val first = nameData[0]
                            val lowered = (first - 1).toByte()
                            target.getMethod(
                                decodeName(lowered.toInt(), (lowered.toInt() or 0xd).toByte(), (first - 1).toByte()),
                                Any::class.java,
                                Any::class.java
                            )
                        }
                        method.invoke(null, cursor, cursor)
                    }
                }
                chars = unmasked
            }
            // The same left rotation as in decodeShifted, applied after unmasking. Its order
            // relative to reverse and shift matters: rotate, then reverse, then subtract.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val tail = length - rotation
                System.arraycopy(copy, 0, chars, tail, rotation)
                System.arraycopy(copy, rotation, chars, 0, tail)
            }
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = chars[length - cursor.index - 1]
                    cursor.index++
                }
                chars = reversed
            }
            // Subtracts layout[2] from every char with 16-bit wraparound, and only when it is
            // positive; a zero or negative shift leaves the chars unchanged.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    chars[cursor.index] = chars[cursor.index] - layout[2]
                    cursor.index++
                }
            }
            return String(chars)
        }

        /** Decodes the name of a decoder method from [nameData]. */
        private fun decodeName(offset: Int, base: Byte, size: Byte): String {
            // size must be zero or negative for a usable length. Size 0 gives length 1, and size
            // -1 gives length 4; a positive size makes ByteArray throw NegativeArraySizeException.
            val length = 1 - size * 3
            // Each byte after the first is the previous byte minus the next nameData entry. With
            // base 1 and entries 1, 2 and 3 from position offset*4+4, size -1 yields bytes 120,
            // 119, 117 and 114.
            var value = 121 - base
            var position = offset * 4 + 4
            val bytes = ByteArray(length)
            var count = 0
            while (true) {
                val next = count + 1
                bytes[count] = value.toByte()
                // The byte is stored before this check, so length 1 returns at once without
                // reading nameData.
                if (next == length) {
                    // ISO-8859-1 maps each byte to exactly one char, and negative bytes become
                    // chars 128 to 255.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = -nameData[position] + value
                position++
                count = next
            }
        }

        /** Decodes a string whose characters are mixed with [KEYED_KEY]. */
        private fun decodeKeyed(count: Int, data: CharArray): String {
            val state = KeyedDecodeState()
            // The buffer's first four chars act as a repeating mask. Each later char is XORed with
            // chars[index % 4], and since writes begin at index 4, those four are never
            // overwritten.
            val chars = KeyedDecodeState.initBuffer(KEYED_KEY xor 0x3b32830517ec9b9bL, data, count)
            state.index = 4
            while (state.index < chars.size) {
                state.position = state.index - 4
                val current = state.index
                // For index 6 the mask char is chars[2] and the position handed to the decoder is
                // 2.
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val position = state.position.toLong()
                chars[current] = invokeUnwrapped {
                    val method = cachedMethod(692344195) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val target = DecoderRuntime.loadClass(
                            View.MeasureSpec.getMode(0),
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 20,
                            (SystemClock.currentThreadTimeMillis().compareTo(-1L) - 1).toChar()
                        ) as Class<*>
                        target.getMethod(
                            decodeKeyedName(0, 0, 0),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                    }
                    method.invoke(null, mixed, position, KEYED_KEY) as Char
                }
                // This call, which receives state, is the only thing that advances state.index, so
                // it is what ends the loop.
                invokeUnwrapped {
                    val method = cachedMethod(506099884) {
                        val target = DecoderRuntime.loadClass(
                            21 - Color.red(0),
                            (ViewConfiguration.getTapTimeout() shr 16) + 11,
                            (5397 - KeyEvent.getDeadChar(0, 0)).toChar()
                        ) as Class<*>
                        target.getMethod(decodeKeyedName(1, 0, 0), Any::class.java, Any::class.java)
                    }
                    method.invoke(null, state, state)
                }
            }
            // Drops the four mask chars; a buffer shorter than four would make the String
            // constructor throw.
            return String(chars, 4, chars.size - 4)
        }

        /** Decodes the name of a keyed decoder method from [keyedNameData]. */
        private fun decodeKeyedName(base: Byte, offset: Short, size: Int): String {
            // Both call sites pass size 0, so length is 1 and the loop returns after writing the
            // single byte 120 - base. keyedNameData is never read, and base 0 and base 1 request
            // two different one-character method names.
            val length = 1 - size * 3
            var position = 4 - offset * 4
            var value = 120 - base
            val bytes = ByteArray(length)
            var count = 0
            while (true) {
                val next = count + 1
                bytes[count] = value.toByte()
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += -keyedNameData[position]
                position++
                count = next
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The monitor receives this service as its listener, so binder_death can be called on it
        // for as long as the monitor is alive.
        val helper = StateMonitor(applicationContext, this)
        listHelper = helper
        // This call and the one in onDestroy pass the same monitor and its identity hash, and
        // differ only in their integer arguments.
        StateMonitor.dispatch(arrayOf<Any?>(helper), 166383993, -166383990, System.identityHashCode(helper))
        // The notification that onStartCommand posts names this channel, so the channel has to
        // exist before the first start command.
        startChannel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val notification = buildNotification()
        // The three-argument overload with the connected-device type is used only from API 33 on,
        // and that type has to match the foregroundServiceType declared for the service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(NOTIF_ID, notification)
        } else {
            startForeground(NOTIF_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
        }
        // Set only after startForeground returns, so if posting fails the flag stays false and
        // setEnabled will try again.
        serviceRunning = true

        // With START_STICKY the system may recreate the service with a null intent; the intent is
        // not read, so that case behaves like a normal start.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared before the monitor is dispatched, so isRunning already reports false during
        // teardown.
        serviceRunning = false

        val helper = listHelper
        StateMonitor.dispatch(arrayOf<Any?>(helper), 417688434, -417688432, System.identityHashCode(helper))
    }

    /**
     * Binding is refused, so the service can only be controlled through start and stop requests
     * such as those in setEnabled.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /* ---------------- notification ---------------- */

    private fun startChannel() {
        // The channel name's decoding parameters depend on the installed package
        val nameLength = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.packageName.codePointAt(31) - 79
        val nameBase = Color.red(0) + 159
        // Rotation comes from targetSdkVersion, and decodeShifted rotates only when this value is
        // positive.
        val nameRotation = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 32
        val channelName: CharSequence = decodeShifted(nameLength, nameBase, nameRotation, false, charArrayOf()).intern()
        // Must be decoded with the same layout, mask and reverse flag as in buildNotification, or
        // the notification would name a channel that was never created.
        val channelId = decodeMasked(
            intArrayOf(),
            byteArrayOf(0, 1, 1, 0, 1, 1, 1, 1, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1),
            true
        ).intern()
        val channel =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        val nm = getSystemService(NotificationManager::class.java)
        // Creating a channel whose id already exists does not add a second one, so repeated
        // onCreate calls after restarts are harmless.
        nm!!.createNotificationChannel(channel)
    }

    private fun buildNotification(): Notification {
        // Has to stay identical to the channel id built in startChannel.
        val channelId = decodeMasked(
            intArrayOf(),
            byteArrayOf(0, 1, 1, 0, 1, 1, 1, 1, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1),
            true
        ).intern()
        val builder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(decodeMasked(intArrayOf(), byteArrayOf(), true).intern())
            .setContentText(decodeMasked(intArrayOf(), null, true).intern())
            .setSmallIcon(2131231007)
            .setShowWhen(false)
            .setPriority(NotificationCompat.PRIORITY_LOW)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 on, FOREGROUND_SERVICE_IMMEDIATE shows the notification at once instead
            // of letting the system defer it for a short time after the service starts.
            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        } else {
            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_DEFAULT)
        }

        return builder.build()
    }

    override fun binder_death(enabled: Boolean, title: String) {
        // Listener callback from StateMonitor; passes this service as the context together with
        // enabled and title unchanged.
        o.NotificationHelper.showNotification(this, enabled, title)
    }
}
