/*
 * Builds the ongoing, low-priority status bar notification for unlocking, creating its channel
 * first. When core.AppSettings.isEnabled() returns true, it also adds an Unlock action that sends
 * a broadcast within the app's own package, shown in the compact media-style view. Channel ids,
 * the channel name, the intent action suffix and the extra key are produced at run time by
 * decodeString. decodeString reads ranges of keyFormatChars and passes each character through
 * three static methods. It looks these methods up by reflection, caches them in
 * ReflectionSupport.methodCache and gets their names from decodeName over dataBytes. The init
 * block loads seedLong and keyFormatChars, which decodeString depends on.
 */
package app

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy
import java.lang.reflect.Method
import java.util.Objects

object UnlockNotificationFactory {
    /**
     * Passed unchanged as the seed to every mixing call in decodeString.
     */
    private var seedLong: Long = 0
    /**
     * Source characters for decodeString; each call reads length characters starting at its
     * offset.
     */
    private var keyFormatChars: CharArray = CharArray(0)
    private val dataLength: Int = 232
    /**
     * Per-byte deltas that decodeName adds to its running value.
     */
    private val dataBytes: ByteArray = byteArrayOf()
    private var notifCounter: Int = 0
    private var notifIndex: Int = 1
    private var counter: Int = 0
    private var counterNext: Int = 1

    fun buildUnlockNotification(context: Context): Notification {
        createNotificationChannel(context)

        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        // The builder needs the id of a channel that exists, so this decoded id must equal the one
        // createNotificationChannel registers.
        val channelId = decodeString(
            ViewConfiguration.getDoubleTapTimeout() shr 16,
            (packedPosition.compareTo(0L) + 62270).toChar(),
            3 - Gravity.getAbsoluteGravity(0, 0)
        ).intern()

        // Ongoing keeps the notification from being swiped away, and only-alert-once keeps a
        // rebuilt notification from alerting again.
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(context.getString(2132083401)) // title
            .setSmallIcon(2131231007)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setColor(ContextCompat.getColor(context, 2131099734))
            .setPriority(NotificationCompat.PRIORITY_LOW)

        // Without this setting the notification carries only its title, with no action or text.
        if (core.AppSettings.isEnabled()) {
            // Unlock action intent
            val actionIntent = Intent(
                context.packageName + decodeString(
                    TextUtils.getOffsetAfter("", 0) + 18,
                    (32231 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                    25 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                ).intern()
            )
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            // Marks the request as coming from the widget so the receiver can tell where it
            // originated.
            actionIntent.putExtra(
                decodeString(
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 43,
                    TextUtils.getOffsetBefore("", 0).toChar(),
                    TextUtils.indexOf("", "") + 27
                ).intern(),
                OrigoOpenRequestedBy.WIDGET.toString()
            )
            // Setting the package makes the broadcast explicit, so it is delivered only to
            // receivers in this app.
            actionIntent.setPackage(context.packageName)
            // With request code 0, every build matches the same PendingIntent, and
            // FLAG_UPDATE_CURRENT replaces its extras; apps targeting Android 12 or later must
            // also state mutability, here FLAG_IMMUTABLE.
            val unlockPendingIntent: PendingIntent? = PendingIntent.getBroadcast(
                context, 0, actionIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            notificationBuilder.setContentText(context.getString(2132083400))
            // This is action index 0, the one the compact view below refers to.
            notificationBuilder.addAction(NotificationCompat.Action(2131231048, "Unlock", unlockPendingIntent))

            // setShowActionsInCompactView(0) keeps the Unlock action visible when the notification
            // is collapsed.
            notificationBuilder
                .setBadgeIconType(2)
                .setStyle(MediaStyle().setShowActionsInCompactView(
                    0) as NotificationCompat.Style)
            val step = notifCounter + 105
            notifIndex = step % 128
        }
        val notification = notificationBuilder.build()
        return notification
    }

    /**
     * Creates the notification channel required for managing the notifications on the status bar.
     */
    private fun createNotificationChannel(context: Context) {
        val elapsedNanos = android.os.SystemClock.elapsedRealtimeNanos()
        val name: CharSequence = decodeString(
            TextUtils.getOffsetBefore("", 0) + 3,
            (5632 - ImageFormat.getBitsPerPixel(0)).toChar(),
            16 - elapsedNanos.compareTo(0L)
        ).intern()
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val channelId = decodeString(
            if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
            (62270 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
            TextUtils.lastIndexOf("", '0', 0) + 4
        ).intern()
        // Low importance means no sound, matching PRIORITY_LOW, which the builder uses on releases
        // without channels.
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(channelId, name, importance)
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        // Creating a channel whose id already exists does not change its importance, so calling
        // this on every build is harmless; requireNonNull throws if the service is unavailable.
        Objects.requireNonNull(notificationManager)!!.createNotificationChannel(channel)
        val step = notifIndex + 17
        notifCounter = step % 128
    }

    /**
     * Decodes [length] characters of [keyFormatChars] starting at [offset] with [key],
     * using methods resolved through reflection.
     */
    private fun decodeString(offset: Int, key: Char, length: Int): String {
        // Only the reflected call at the end of each pass moves cursor.index forward; the loop
        // depends on that call to terminate.
        val cursor = IndexHolder()
        // Holds each position's mixed result until the second loop narrows it to a character.
        val values = LongArray(length)
        cursor.index = 0
        try {
            while (cursor.index < length) {
                val step = counter + 75
                counterNext = step % 128
                val position = cursor.index
                // offset plus length must not exceed keyFormatChars' size, or the read throws;
                // that exception reaches the catch below.
                val encoded = keyFormatChars[offset + cursor.index]
                // Each method is resolved once under a fixed integer key and then reused from the
                // cache on every later call.
                var convertMethod = ReflectionSupport.methodCache.get(-1645452728)
                if (convertMethod == null) {
                    val type = ReflectionSupport.loadClass(
                        ExpandableListView.getPackedPositionGroup(0L) + 21,
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 11,
                        (View.getDefaultSize(0, 0) + 5397).toChar()
                    ) as Class<*>
                    convertMethod = type.getMethod(decodeName(0, 2, 0), Int::class.javaPrimitiveType)
                    ReflectionSupport.methodCache.put(-1645452728, convertMethod)
                }
                val converted = (convertMethod as Method).invoke(null, encoded.code) as Long

                val index = cursor.index.toLong()
                val seed = seedLong
                var mixMethod = ReflectionSupport.methodCache.get(-2117149264)
                if (mixMethod == null) {
                    val type = ReflectionSupport.loadClass(
                        ViewConfiguration.getDoubleTapTimeout() shr 16,
                        KeyEvent.getDeadChar(0, 0) + 21,
                        View.getDefaultSize(0, 0).toChar()
                    ) as Class<*>
                    mixMethod = type.getMethod(
                        decodeName(0, 0, 0),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionSupport.methodCache.put(-2117149264, mixMethod)
                }
                // Mixes the converted character with its index, seedLong and the key's code, so
                // the same character decodes differently at different positions.
                values[position] = (mixMethod as Method).invoke(null, converted, index, seed, key.code) as Long

                var advanceMethod = ReflectionSupport.methodCache.get(-1070366670)
                if (advanceMethod == null) {
                    val type = ReflectionSupport.loadClass(
                        android.os.Process.myPid() shr 22,
                        Color.alpha(0) + 21,
                        (android.os.Process.myTid() shr 22).toChar()
                    ) as Class<*>
                    advanceMethod = type.getMethod(decodeName(0, 3, 0), Any::class.java, Any::class.java)
                    ReflectionSupport.methodCache.put(-1070366670, advanceMethod)
                }
                (advanceMethod as Method).invoke(null, cursor, cursor)
            }

            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val step = counter + 111
                counterNext = step % 128
                // Narrowing keeps only the low 16 bits, so a result of 65601 becomes the char with
                // code 65.
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                var advanceMethod = ReflectionSupport.methodCache.get(-1070366670)
                if (advanceMethod == null) {
                    val type = ReflectionSupport.loadClass(
                        Color.red(0),
                        21 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        Color.green(0).toChar()
                    ) as Class<*>
                    advanceMethod = type.getMethod(decodeName(0, 3, 0), Any::class.java, Any::class.java)
                    ReflectionSupport.methodCache.put(-1070366670, advanceMethod)
                }
                (advanceMethod as Method).invoke(null, cursor, cursor)
            }
            return String(chars)
        } catch (e: Throwable) {
            // Method.invoke wraps a thrown exception in InvocationTargetException, so rethrowing
            // its cause surfaces the original error.
            throw e.cause ?: e
        }
    }

    init {
        // Must run first, because decodeString reads seedLong and keyFormatChars set here; the
        // init block runs on first access to the object.
        initConstants()
        ExpandableListView.getPackedPositionType(0L)
        View.MeasureSpec.getMode(0)
        android.os.Process.getThreadPriority(0)
        val step = notifCounter + 11
        notifIndex = step % 128
    }

    private fun initConstants() {
        seedLong = -6767865182373777985L
        keyFormatChars = charArrayOf()
    }

    /**
     * Builds a method name from [dataBytes].
     */
    private fun decodeName(first: Byte, second: Byte, third: Int): String {
        var value = second + 102
        val source = dataBytes
        // With first at 0, size is 1, so the loop stores only the starting value (105 for second
        // 3) and returns without reading source.
        val size = 1 - first * 4
        var position = 3 - third * 4
        val bytes = ByteArray(size)
        var index = 0
        if (source == null) {
            value = position + size
        }
        while (true) {
            val next = index + 1
            bytes[index] = value.toByte()
            if (next == size) {
                // ISO-8859-1 maps each byte to one char, so negative bytes become chars 128 to
                // 255.
                return String(bytes, Charsets.ISO_8859_1)
            }
            position++
            val delta = source[position]
            index = next
            // Each further byte is the previous value plus the next delta, read from position 4
            // onward when third is 0.
            value += delta
        }
    }
}
