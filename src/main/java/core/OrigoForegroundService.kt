/*
 * Runs an Android started service that goes into the foreground with a Notification taken from its
 * start intent, and leaves the foreground when a different extra arrives instead. The first start
 * in a process initializes the location handle from OrigoApiHolder, guarded by the shared
 * startedFlag. stopTracking and destroyService clear that flag, stop ForegroundTrackingService and
 * call an analytics method found through reflection, so a later start initializes again. Log tags
 * and extra names come from decodeString, which builds text from keyChars using reflected
 * per-character methods, then optional rotation, reversal and shift.
 */
package core

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.DecodeCursor
import com.selvarel.aes.reflect.ReflectionCache
import com.selbevia.origo.analytics.reflect.AnalyticsReflection
import com.selbevia.origo.api.OrigoApiHolder
import com.selbevia.origo.logger.OrigoLogger
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean
import org.slf4j.Logger

abstract class OrigoForegroundService : Service() {

    /**
     * The tag string is built by decodeString, which reads keyChars; the companion init fills that
     * table when the class loads, before any instance exists.
     */
    private val logger: Logger = OrigoLogger.getLoggerFactory().getLogger(decodeString(intArrayOf(), "", false).intern())

    /**
     * Holds the last notification passed to startForeground, and is set back to null when the
     * service leaves the foreground.
     */
    private var notification: Notification? = null

    /**
     * Returning null refuses binding, so the service can only be used through startService-style
     * intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        val a = 71 + counterC
        counterD = a % 128
        if (a % 2 == 0) {
            throw NullPointerException()
        }
        counterD = (29 + counterC) % 128
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The system can pass a null intent when it recreates a sticky service; in that case only
        // the one-time initialization below can run.
        if (intent != null) {
            val parcelableExtra = intent.getParcelableExtra<Notification>(decodeString(intArrayOf(), "", false).intern())
            if (parcelableExtra != null) {
                counterC = (23 + counterD) % 128
                notification = parcelableExtra
                logger.debug(decodeString(intArrayOf(), "", false).intern())

                // API 34 and later need the overload that also takes a foreground service type;
                // older levels use the two-argument form.
                if (Build.VERSION.SDK_INT >= 34) {
                    val a = 27 + counterC
                    counterD = a % 128
                    if (a % 2 == 0) {
                        startForeground(29995, parcelableExtra, 20)
                    } else {
                        startForeground(432, parcelableExtra, 24)
                    }
                } else {
                    startForeground(432, parcelableExtra)
                }
            } else {
                if (intent.hasExtra(decodeString(intArrayOf(), "", false).intern())) {
                    logger.debug(decodeString(intArrayOf(), "", false).intern())
                    // Flag value 1 is STOP_FOREGROUND_REMOVE, so the notification is removed along
                    // with the foreground state.
                    stopForeground(1)
                    notification = null
                    counterD = (counterC + 117) % 128
                }
            }
        }
        // compareAndSet lets only one start command run initialization, even if starts repeat or
        // overlap. START_STICKY asks the system to recreate the service after it is killed.
        if (startedFlag.compareAndSet(false, true)) {
            logger.debug(decodeString(intArrayOf(), "", true).intern())
            OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().getOrigoLocationHandle().initialize()
        }
        return Service.START_STICKY
    }

    companion object {

        /**
         * Only checked for null: methodName uses it to choose the base code for reflected method
         * names.
         */
        private var keyBytes: ByteArray? = null

        /**
         * Source table for decodeString. Each call maps the characters into a new array, so this
         * array itself stays unchanged.
         */
        private var keyChars: CharArray? = null
        /**
         * Process-wide and shared with startedState and destroyService. True means initialization
         * has run and teardown has not.
         */
        private val startedFlag = AtomicBoolean(false)
        private var decodeCounterA: Int = 0
        private var decodeCounterB: Int = 1
        private var counterC: Int = 0
        private var counterD: Int = 1

        /**
         * The key tables are set here, before any decodeString call, because decoding copies from
         * keyChars.
         */
        init {
            initKeyBytes()
            decodeCounterA = 0
            decodeCounterB = 1
            counterC = 0
            counterD = 1
            initKeyChars()
            counterC = (49 + counterD) % 128
        }

        private fun initKeyBytes() {
            keyBytes = byteArrayOf()
        }

        private fun initKeyChars() {
            keyChars = charArrayOf()
        }

        /** The extra under which the service takes the notification it shows (one of its own hidden names). */
        @JvmStatic
        fun notificationExtra(): String = decodeString(intArrayOf(), "", false).intern()

        /**
         * Returns the same AtomicBoolean that onStartCommand and destroyService use, so callers
         * can see whether tracking has started.
         */
        @JvmStatic
        fun startedState(): AtomicBoolean {
            val a = 125 + counterC
            counterD = a % 128
            if (a % 2 == 0) {
                throw NullPointerException()
            }
            return startedFlag
        }

        /**
         * All the real teardown is in destroyService; callers from Java can reach this as a static
         * method.
         */
        @JvmStatic
        fun stopTracking(context: Context) {
            val a = 103 + counterD
            counterC = a % 128
            if (a % 2 != 0) {
                destroyService(context)
                throw ArithmeticException()
            }
            destroyService(context)
            val a1 = 59 + counterC
            counterD = a1 % 128
            if (a1 % 2 == 0) {
                throw NullPointerException()
            }
        }

        private fun destroyService(context: Context) {
            var a = 109 % 128
            var a1 = 109 % 2
            // Teardown happens only if a start set the flag, so repeated stop calls do nothing
            // after the first.
            if (startedState().compareAndSet(true, false)) {
                context.stopService(Intent(context, ForegroundTrackingService::class.java))
                // The analytics hook is resolved and invoked reflectively
                try {
                    // The reflected Method is cached under a fixed int key; a miss resolves it
                    // once and stores it for later calls.
                    var method = AnalyticsReflection.methodCache.get(1196511893)
                    if (method == null) {
                        method = (AnalyticsReflection.resolveClass(22 - KeyEvent.keyCodeFromString(""),
                                (TextUtils.getOffsetAfter("", 0) + 47229).toChar(),
                                104 - (ViewConfiguration.getJumpTapTimeout() shr 16)) as Class<*>)
                                .getMethod("", Context::class.java, Class::class.java, Boolean::class.javaPrimitiveType)
                        AnalyticsReflection.methodCache.put(1196511893, method)
                    }
                    (method as Method).invoke(null, context, ForegroundTrackingService::class.java, false)
                } catch (e: Throwable) {
                    // Reflection wraps failures in InvocationTargetException; rethrowing the cause
                    // lets callers see the invoked method's own exception.
                    throw e.cause ?: e
                }
                a = 47 % 128
                a1 = 47 % 2
            } else {
                a = 89 % 128
            }
        }

        // Decodes an obfuscated string from the key table; params holds offset, length, shift and rotation
        private fun decodeString(params: IntArray, data: String, reverse: Boolean): String {
            // One byte per position: a value of 1 picks the first reflected combiner below, and
            // any other value picks the second.
            val bytes: ByteArray? = data.toByteArray(charset(""))
            val cursor = DecodeCursor()
            // params must hold at least four values, and offset plus length must fit within the
            // mapped table, or the copy below throws.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var source = keyChars
            if (source != null) {
                val mapped = CharArray(source.size)
                // Each table character goes through a reflected int-to-char method, which is
                // resolved once and cached.
                for (i in source.indices) {
                    val c = source[i]
                    val value = try {
                        var method = ReflectionCache.methods.get(-2023079225)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(66 - TextUtils.indexOf("", "", 0),
                                    (31215 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
                                    16 - (ViewConfiguration.getEdgeSlop() shr 16)) as Class<*>)
                                    .getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-2023079225, method)
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = value
                }
                source = mapped
            }
            var chars = CharArray(length)
            System.arraycopy(source, offset, chars, 0, length)
            if (bytes != null) {
                val a = decodeCounterB + 27
                decodeCounterA = a % 128
                val decoded: CharArray
                var previous: Char
                if (a % 2 != 0) {
                    decoded = CharArray(length)
                    cursor.index = 1
                    previous = '\u0001'
                } else {
                    decoded = CharArray(length)
                    cursor.index = 0
                    previous = '\u0000'
                }
                // Each character is combined with the previously decoded character, so every
                // output depends on the one before it.
                while (cursor.index < length) {
                    val a1 = decodeCounterB + 93
                    decodeCounterA = a1 % 128
                    val position = cursor.index
                    val current = chars[cursor.index]
                    if (bytes[cursor.index].toInt() == 1) {
                        val value = try {
                            var method = ReflectionCache.methods.get(-433079608)
                            if (method == null) {
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val type = ReflectionCache.loadClass(1070
                                        - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                                        TextUtils.getOffsetAfter("", 0).toChar(),
                                        ExpandableListView.getPackedPositionChild(0L) + 21) as Class<*>
                                // The method name comes from methodName, so the resolved method
                                // changes with whether keyBytes is set.
                                method = type.getMethod(methodName(1), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-433079608, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = value
                    } else {
                        val value = try {
                            var method = ReflectionCache.methods.get(-211119675)
                            if (method == null) {
                                val classId = 149 - Gravity.getAbsoluteGravity(0, 0)
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val type = ReflectionCache.loadClass(classId,
                                        ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 5901).toChar(),
                                        20
                                        - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)) as Class<*>
                                method = type.getMethod(methodName(0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-211119675, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = value
                    }
                    // The value just decoded becomes the seed for the next position.
                    previous = decoded[cursor.index]
                    try {
                        var method = ReflectionCache.methods.get(2031752828)
                        if (method == null) {
                            val type = ReflectionCache.loadClass((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 532,
                                    (MotionEvent.axisFromString("") + 1).toChar(),
                                    19 - (ViewConfiguration.getEdgeSlop() shr 16)) as Class<*>
                            method = type.getMethod(methodName(2), Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(2031752828, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = decoded
            }
            // Rotates left by rotation. For "abcde" with rotation 2, "ab" moves to the end and
            // gives "cdeab". Rotation must not exceed length.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reverses the rotated characters into a new array, reusing the cursor as the loop
            // index.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = chars[length - cursor.index - 1]
                    cursor.index++
                }
                chars = reversed
            }
            // Lowers each character code by shift. The counter parity decides whether index 0 is
            // skipped.
            if (shift > 0) {
                val a = decodeCounterA + 99
                decodeCounterB = a % 128
                if (a % 2 == 0) {
                    cursor.index = 1
                } else {
                    cursor.index = 0
                }
                while (cursor.index < length) {
                    val a1 = decodeCounterA + 1
                    decodeCounterB = a1 % 128
                    if (a1 % 2 == 0) {
                        chars[cursor.index] = (chars[cursor.index].code - params[4]).toChar()
                        throw ArithmeticException()
                    }
                    chars[cursor.index] = (chars[cursor.index].code - shift).toChar()
                    cursor.index++
                }
            }
            return String(chars)
        }

        // Builds the one-character name of a reflectively resolved decoder method
        private fun methodName(offset: Byte): String {
            val code = if (keyBytes == null) 111 - offset else 115 - offset
            return String(charArrayOf((code.toByte().toInt() and 0xff).toChar()))
        }
    }
}
