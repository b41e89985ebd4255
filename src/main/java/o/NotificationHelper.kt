/*
 * Posts, refreshes and cancels status notifications chosen by a string key, and gives callers the
 * keys it accepts. showNotification picks a channel, text, tap action and fixed id from the key
 * and the isActive flag, recreates the channel, posts if a branch matched, and then, while the
 * condition is active, cancels the matching id. Every key, channel, intent action and service name
 * it uses, apart from resource text, is built at call time by decode or decodeXor. Both route each
 * character through static methods resolved by reflection and cached by invokeCached. The object
 * initializer runs initSeeds first, so the seeds and the character table are set before any string
 * is built.
 */
package o

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.app.NotificationCompat
import com.assaabloy.lorvotor.android.presentation.splash.SplashActivity
import com.fennevio.lorvotor.android.v3.R
import java.lang.reflect.Method

object NotificationHelper {
    /**
     * Seed passed on every call of the routine that decode uses to combine characters.
     */
    private var longSeed = 0L
    /**
     * Seed used by decodeXor, both xored into the value given to CharCursor.prepare and passed to
     * the mixing routine.
     */
    private var charSeed = 0L
    /**
     * Table that decode reads at offset plus index, so each caller's offset and length must stay
     * inside it.
     */
    private var sourceChars = CharArray(0)
    /**
     * Byte table that decodeMethodName would read only when asked for names longer than one byte.
     */
    private val methodNameTable = byteArrayOf()

    /**
     * Runs after the property initializers above, so values set in initSeeds replace those
     * defaults.
     */
    init {
        initSeeds()
    }

    /** The key showNotification takes for the Bluetooth state (as its Bluetooth branch compares it). */
    @JvmStatic
    fun bluetoothKey(): String = decodeXor(KeyEvent.getMaxKeyCode() shr 16, charArrayOf()).intern()

    /** The key showNotification takes for the location services state (as its location branch compares it). */
    @JvmStatic
    fun locationKey(): String = decodeXor(View.MeasureSpec.getMode(0), charArrayOf()).intern()

    /**
     * The branches below depend on the key, the isActive flag and the SDK level; a key matching no
     * branch still recreates a channel but posts nothing.
     */
    @JvmStatic
    fun showNotification(context: Context, isActive: Boolean, key: String) {
        // The app name is used twice: in the subtext title here and in the running or paused
        // message text.
        val appName = context.getString(R.string.app_name)
        val title = context.getString(R.string.push_notification_title, appName)
        var message = ""
        var actionName = ""
        val time = System.currentTimeMillis()
        var channelId = ""
        var channelName = ""
        var useSharedChannel = false
        // Matches on the key's hash first and confirms with equals, so a key whose hash collides
        // but whose text differs leaves both channel strings empty.
        when (key.hashCode()) {
            -1955878649 -> if (key == decode(KeyEvent.keyCodeFromString("") + 69, (Process.getGidForName("") + 1).toChar(), signOf(TypedValue.complexToFloat(0)) + 6).intern()) {
                // Only this case gets its own channel id and name; the other three cases share one
                // pair.
                channelId = decodeXor(1 - signOf(ViewConfiguration.getScrollFriction()), charArrayOf()).intern()
                channelName = decodeXor(ViewConfiguration.getMaximumDrawingCacheSize() shr 24, charArrayOf()).intern()
            }

            // These three cases only set the flag, so the shared pair is assigned in a single
            // place after the when.
            66875 -> useSharedChannel = key == decodeXor(ViewConfiguration.getMinimumFlingVelocity() shr 16, charArrayOf()).intern()

            78219 -> useSharedChannel = key == decodeXor(signOf(ExpandableListView.getPackedPositionForGroup(0)), charArrayOf()).intern()

            1901043637 -> useSharedChannel = key == decode((ViewConfiguration.getPressedStateDuration() shr 16) + 61, (16673 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(), 8 - KeyEvent.normalizeMetaState(0)).intern()
        }
        if (useSharedChannel) {
            channelId = decode((Process.myTid() shr 22) + 23, TextUtils.indexOf("", "").toChar(), 38 - (ViewConfiguration.getTouchSlop() shr 8)).intern()
            channelName = decode(ViewConfiguration.getKeyRepeatDelay() shr 16, (TextUtils.lastIndexOf("", '0', 0, 0) + 48885).toChar(), 23 - signOf(TypedValue.complexToFloat(0))).intern()
        }
        // Each branch below assigns action and notificationId exactly once; the four fixed ids
        // pair with the cancel calls near the end.
        val action: PendingIntent?
        val notificationId: Int
        // Compares against the same decoded value that locationKey returns, and only reacts to the
        // inactive state.
        if (key == decodeXor(View.MeasureSpec.getMode(0), charArrayOf()).intern() && !isActive) {
            actionName = context.getString(R.string.push_notification_action_location_services_disabled)
            message = context.getString(R.string.push_notification_location_services_disabled)
            val intentAction = decodeXor(TextUtils.getCapsMode("", 0, 0), charArrayOf()).intern()
            action = PendingIntent.getActivity(context, 0, Intent(intentAction), PendingIntent.FLAG_IMMUTABLE)
            notificationId = 946135779
        } else if (key == decodeXor(KeyEvent.getMaxKeyCode() shr 16, charArrayOf()).intern() && !isActive) {
            actionName = context.getString(R.string.push_notification_action_bluetooth_disabled)
            message = context.getString(R.string.push_notification_bluetooth_disabled)
            val intentAction = decodeXor(1 - signOf(ViewConfiguration.getGlobalActionKeyTimeout()), charArrayOf()).intern()
            action = PendingIntent.getActivity(context, 0, Intent(intentAction), PendingIntent.FLAG_IMMUTABLE)
            notificationId = 946135780
        } else if (key == decode(61 - View.MeasureSpec.makeMeasureSpec(0, 0), (16673 - Color.green(0)).toChar(), 8 - signOf(ExpandableListView.getPackedPositionForGroup(0))).intern() && !isActive && Build.VERSION.SDK_INT <= 30) {
            actionName = context.getString(R.string.global_password)
            message = context.getString(R.string.push_notification_insecure_storage)
            val intentAction = decode(75 - View.MeasureSpec.makeMeasureSpec(0, 0), (29156 - TextUtils.indexOf("", '0')).toChar(), 41 - TextUtils.getOffsetBefore("", 0)).intern()
            action = PendingIntent.getActivity(context, 0, Intent(intentAction), PendingIntent.FLAG_IMMUTABLE)
            notificationId = 946135781
        } else if (key == decode((Process.myPid() shr 22) + 69, (KeyEvent.getMaxKeyCode() shr 16).toChar(), KeyEvent.normalizeMetaState(0) + 6).intern()) {
            actionName = context.getString(R.string.app_name)
            message = if (isActive) context.getString(R.string.push_notification_keyless_service_running, appName)
            else
                context.getString(R.string.push_notification_keyless_service_paused, appName)
            action = PendingIntent.getActivity(
                context, 0,
                SplashActivity.newIntent(context),
                PendingIntent.FLAG_IMMUTABLE
            )
            notificationId = 946135778
        } else {
            action = null
            notificationId = 0
        }
        // The builder is filled even when nothing will be posted, because the id check comes after
        // the channel work.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher))
            .setSubText(title)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setWhen(time)
            .setContentTitle(actionName)
            .setContentText(message)
            .setContentIntent(action)
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            .apply {
                // This setStyle runs last, so it replaces the style set above: decorated on API 31
                // and newer, BigTextStyle otherwise.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    setStyle(NotificationCompat.DecoratedCustomViewStyle())
                else
                    setStyle(NotificationCompat.BigTextStyle())
            }
        // The service name is decoded too; the cast assumes it resolves to the notification
        // service.
        val notificationManager = context.getSystemService(decodeXor(Process.myTid() shr 22, charArrayOf()).intern()) as NotificationManager
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        // Deletes every existing channel whose visible name equals a decoded name, by id, before
        // the new channel is created.
        for (ch in notificationManager.notificationChannels)
            if (ch.name == decodeXor(TextUtils.indexOf("", '0', 0) + 1, charArrayOf()).intern()) {
                notificationManager.deleteNotificationChannel(ch.id)
            }
        notificationManager.createNotificationChannel(channel)
        // Zero marks the fall-through case from the branch chain.
        if (notificationId != 0)
            notificationManager.notify(notificationId, notification.build())
        // When the condition is active again, this cancels 946135779, the id that the first
        // disabled branch posts, and returns early.
        if (key == decodeXor(ImageFormat.getBitsPerPixel(0) + 1, charArrayOf()).intern() && isActive) {
            notificationManager.cancel(946135779)
            return
        }
        // Same for 946135780, the id posted by the second disabled branch.
        if (key == decodeXor(ViewConfiguration.getLongPressTimeout() shr 16, charArrayOf()).intern() && isActive) {
            notificationManager.cancel(946135780)
            return
        }
        // Same for 946135781; since it is the last check, no return is needed.
        if (key == decode(TextUtils.lastIndexOf("", '0') + 62, ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 16673).toChar(), Gravity.getAbsoluteGravity(0, 0) + 8).intern() && isActive) {
            notificationManager.cancel(946135781)
        }
    }

    // Decodes a string from the given characters; each one after the first four is mixed by a reflectively resolved routine.
    private fun decodeXor(offset: Int, data: CharArray): String {
        // CharCursor.prepare yields the working buffer, whose first four characters serve as a
        // repeating key. Each character from index 4 onward is xored with key character position %
        // 4. For example, position 6 uses chars[2] and gets trailing 2. The result, that trailing
        // index and charSeed, go to a routine whose Char result replaces it. Only the characters
        // after the first four are returned.
        val cursor = CharCursor()
        val chars = CharCursor.prepare(charSeed xor 0x3b32830517ec9b9bL, data, offset)
        cursor.position = 4
        while (cursor.position < chars.size) {
            cursor.trailing = cursor.position - 4
            val target = cursor.position
            val mixed = (chars[cursor.position].code xor chars[cursor.position % 4].code).toLong()
            val trailing = cursor.trailing.toLong()
            val seed = charSeed
            chars[target] = invokeCached(692344195, arrayOf<Any?>(mixed, trailing, seed)) {
                val owner = DynamicClasses.load(
                    Color.red(0),
                    AndroidCharacter.getMirror('0').code - 27,
                    signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)).toChar()
                ) as Class<*>
                owner.getMethod(decodeMethodName(18, 0, 0), Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
            } as Char
            // Nothing else in the loop changes cursor.position, so the loop ends only because this
            // call moves it forward.
            invokeCached(506099884, arrayOf<Any?>(cursor, cursor)) {
                val owner = DynamicClasses.load(
                    Drawable.resolveOpacity(0, 0) + 21,
                    Color.argb(0, 0, 0, 0) + 11,
                    (5397 - TextUtils.indexOf("", "", 0, 0)).toChar()
                ) as Class<*>
                owner.getMethod(decodeMethodName(17, 0, 0), Any::class.java, Any::class.java)
            }
        }
        return String(chars, 4, chars.size - 4)
    }

    // Decodes a string of the given length from the packed character table starting at offset.
    private fun decode(offset: Int, key: Char, length: Int): String {
        // Works in two passes. The first builds a long per index: it expands the table character,
        // then combines it with the index, longSeed and the key's code. The second pass narrows
        // each long to Int and then to Char, keeping the low 16 bits. A length of 0 returns an
        // empty string.
        val cursor = IndexCursor()
        val values = LongArray(length)
        cursor.index = 0
        while (cursor.index < length) {
            val target = cursor.index
            // Reads sourceChars from offset to offset + length - 1; an index past the table's end
            // throws.
            val source = sourceChars[offset + cursor.index]
            val expanded = invokeCached(-1645452728, arrayOf<Any?>(source.code)) {
                val owner = DynamicClasses.load(
                    (ViewConfiguration.getTapTimeout() shr 16) + 21,
                    signOf(ExpandableListView.getPackedPositionForGroup(0)) + 11,
                    (KeyEvent.getModifierMetaStateMask().toByte() + 5398).toChar()
                ) as Class<*>
                owner.getMethod(decodeMethodName(2, 0, 0), Int::class.javaPrimitiveType)
            } as Long
            val index = cursor.index.toLong()
            val seed = longSeed
            values[target] = invokeCached(-2117149264, arrayOf<Any?>(expanded, index, seed, key.code)) {
                val owner = DynamicClasses.load(
                    signOf(TypedValue.complexToFloat(0)),
                    21 - signOf(TypedValue.complexToFloat(0)),
                    TextUtils.indexOf("", "").toChar()
                ) as Class<*>
                owner.getMethod(decodeMethodName(0, 0, 0), Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            } as Long
            // The loop relies on this call to advance cursor.index, just as the output pass does
            // below.
            invokeCached(-1070366670, arrayOf<Any?>(cursor, cursor)) {
                val owner = DynamicClasses.load(
                    -1 - MotionEvent.axisFromString(""),
                    21 - signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f)),
                    signOf(AudioTrack.getMinVolume()).toChar()
                ) as Class<*>
                owner.getMethod(decodeMethodName(3, 0, 0), Any::class.java, Any::class.java)
            }
        }
        val chars = CharArray(length)
        // Resets the shared cursor so that the second pass starts again at index 0.
        cursor.index = 0
        while (cursor.index < length) {
            chars[cursor.index] = values[cursor.index].toInt().toChar()
            invokeCached(-1070366670, arrayOf<Any?>(cursor, cursor)) {
                val owner = DynamicClasses.load(
                    signOf(AudioTrack.getMaxVolume()) - 1,
                    signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f)) + 21,
                    (signOf(SystemClock.elapsedRealtime()) - 1).toChar()
                ) as Class<*>
                owner.getMethod(decodeMethodName(3, 0, 0), Any::class.java, Any::class.java)
            }
        }
        return String(chars)
    }

    /**
     * Called only from init; it gives the seeds their fixed values and resets the character table.
     */
    private fun initSeeds() {
        longSeed = 6384004148797445873L
        sourceChars = charArrayOf()
        charSeed = -244472224385234819L
    }

    // Builds the name of a reflectively called method from the byte table.
    private fun decodeMethodName(first: Int, second: Int, third: Int): String {
        // Builds length 1 - second*3 bytes. The first byte is first + 102, and each further byte
        // adds the next table entry, starting at third*3 + 4. Every call here passes second = 0
        // and third = 0, so the loop stops after one byte and never reads the table. For example,
        // first = 18 gives a single character with code 120.
        val table = methodNameTable
        var value = first + 102
        var tableIndex = third * 3 + 4
        val scaled = second * 3
        val bytes = ByteArray(1 - scaled)
        val last = 0 - scaled
        var i = 0
        while (true) {
            bytes[i] = value.toByte()
            val next = i + 1
            if (i == last) {
                // Masking with 0xff maps byte values above 127 to characters 128 to 255 instead of
                // negative codes.
                return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
            }
            value += table[tableIndex]
            tableIndex++
            i = next
        }
    }

    // Looks up the method once per id, invokes it statically and rethrows the underlying cause of any failure.
    private fun invokeCached(id: Int, args: Array<Any?>, lookup: () -> Method): Any? {
        // The lambda runs only on the first call for an id; after that the cached Method is reused
        // across all call sites that share the id.
        try {
            var method = DynamicClasses.methodCache[id]
            if (method == null) {
                method = lookup()
                DynamicClasses.methodCache[id] = method
            }
            // The null receiver means every resolved method must be static.
            return (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
            // Throws the cause of a reflective failure, such as the exception a target method
            // threw, or the failure itself when it has no cause.
            throw e.cause ?: e
        }
    }

    /**
     * NaN fails both comparisons and yields -1; the other overloads follow the same -1, 0, 1
     * convention.
     */
    private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

    private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

    private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1
}
