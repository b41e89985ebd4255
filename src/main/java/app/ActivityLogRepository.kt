/*
 * Turns command logs into the list shown as an activity log. commandLogs exposes the source's logs
 * as a Flow, and toActivityLogs maps one emitted list into ActivityLog items, adding a DateHeader
 * whenever the date part changes. Each entry's timestamp is formatted and split into date, time
 * and suffix, and its enum fields become string, color and drawable resource ids through the
 * companion's lookup functions. The separator and joiner strings for that split are built at run
 * time by decode. decode shifts each char, mixes it through a static method found by reflection
 * and cached in DecoderSupport.methodCache, then optionally rotates and reverses the result.
 */
package app

import android.content.Context
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog
import com.selbevia.origo.api.ble.OrigoOpeningType
import java.lang.reflect.Method
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Injected with a Detector as the log source and a Context that is used only for date header
 * labels.
 */
class ActivityLogRepository @Inject constructor(
    private val commandLogSource: Detector,
    context: Context
) : BaseRepository() {

    private val context: Context = context

    @Suppress("UNCHECKED_CAST")
    fun commandLogs(): Flow<List<CommandLog>> {
        val args = arrayOfNulls<Any>(1)
        args[0] = commandLogSource
        // Passes the source and its identity hash to Detector.dispatch with fixed selector
        // constants. A non-Flow result throws ClassCastException here, while wrong element types
        // surface only later, when the items are used.
        return Detector.dispatch(
            args, -1303280437, 1303280437, System.identityHashCode(commandLogSource)
        ) as Flow<List<CommandLog>>
    }

    /**
     * Expects logs ordered so that entries of the same date are adjacent, because a header is
     * added only when the date differs from the previous entry's. Dates A, A, B give header A,
     * entry, entry, header B, entry, while A, B, A would give a second header A.
     */
    fun toActivityLogs(commandLogs: List<CommandLog>): List<ActivityLog> {
        val logs: MutableList<ActivityLog> = ArrayList()
        var currDate = ""

        for (commandLog in commandLogs) {
            // The timestamp comes from CommandLog.dispatch with fixed constants and is cast to
            // Long, so a null or any other type throws here.
            val timestamp = CommandLog.dispatch(
                arrayOf<Any?>(commandLog), -119322202, 119322203, System.identityHashCode(commandLog)
            ) as Long
            val formatted: CharSequence = DateFormatter.formatTimestamp(timestamp)

            // The separator inputs are computed from platform calls at run time, so changing any
            // of these calls changes the string decode yields and therefore how formatted is
            // split.
            val separatorOffset = 216 - (Process.myPid() shr 22)
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val separatorLength = 1 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
            val separatorRotation = TextUtils.getOffsetAfter("", 0) + 1
            val separatorOut = arrayOfNulls<Any>(1)
            decode(false, separatorOffset, separatorLength, separatorRotation, charArrayOf('\u0000'), separatorOut)
            // The formatted text must split into at least three parts, or parts[1] or parts[2]
            // throws IndexOutOfBoundsException; any parts after the third are ignored.
            val parts = formatted.split((separatorOut[0] as String).intern())
            val date = parts[0]
            val time = parts[1]
            val locale: Locale = Locale.getDefault()
            // The suffix is uppercased with the default locale, so the result follows the device's
            // locale casing rules.
            val suffix = parts[2].uppercase(locale)

            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The joiner inputs come from platform calls in the same way as the separator's, and
            // decode writes the joiner string into joinerOut[0].
            val joinerOffset = 204 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
            val joinerLength = View.combineMeasuredStates(0, 0) + 1
            val joinerRotation = KeyEvent.keyCodeFromString("") + 1
            val joinerOut = arrayOfNulls<Any>(1)
            decode(false, joinerOffset, joinerLength, joinerRotation, charArrayOf('\u0000'), joinerOut)
            // The shown time is the time part, then the joiner, then the uppercased suffix.
            val timeText = StringBuilder().append(time).append((joinerOut[0] as String).intern())
                .append(suffix).toString()

            val category = categoryText(commandLog.category)
            val color = alertColor(commandLog.alertType)
            val description = descriptionText(commandLog.description)
            // A missing label, note or details value becomes an empty string instead of null.
            val label = commandLog.label ?: ""
            // extra is cast directly from the dispatch result, so it throws if that result is null
            // or not a String.
            val extra = CommandLog.dispatch(
                arrayOf<Any?>(commandLog), 104789910, -104789910, System.identityHashCode(commandLog)
            ) as String
            val note = commandLog.note ?: ""
            val openingType = openingTypeText(commandLog.openingType)
            val icon = iconFor(commandLog)
            val details = commandLog.details ?: ""

            val isNewDate = currDate != date
            if (isNewDate) {
                // The header label is built from the raw date part together with the stored
                // context.
                logs.add(ActivityLog.DateHeader(DateFormatter.formatDateLabel(date, context)))
                currDate = date
            }

            // One entry is added per command log, after any header, so the list size is the input
            // size plus the number of date changes.
            logs.add(
                ActivityLog.Entry(
                    timeText,
                    category,
                    color,
                    description,
                    label,
                    extra,
                    note,
                    openingType,
                    icon,
                    details
                )
            )
        }

        return logs
    }

    companion object {
        // Mixed into every decoded character
        private const val DECODE_KEY = 620402335

        // Source bytes for decoded reflection method names
        private val NAME_BYTES = byteArrayOf()

        // String resource for the category
        fun categoryText(category: ActivityLog.Category): Int {
            // This when is exhaustive over the enum, so a new Category constant must be given a
            // resource id here before the code compiles.
            return when (category) {
                ActivityLog.Category.ANTI_PASS_BACK_DETECTED -> 2132082740
                ActivityLog.Category.COMMUNICATION -> 2132082841
                ActivityLog.Category.GESTURE -> 2132082967
                ActivityLog.Category.APPLICATION_SPECIFIC -> 2132082744
                ActivityLog.Category.MOBILE_ID_MISMATCH -> 2132083094
                ActivityLog.Category.READER_RANGE -> 2132083306
            }
        }

        // Color resource for the alert type
        fun alertColor(type: ActivityLog.AlertType): Int {
            // This is exhaustive like categoryText, with one color resource for each alert type.
            return when (type) {
                ActivityLog.AlertType.WARNING -> 2131099679
                ActivityLog.AlertType.FAILURE -> 2131100512
                ActivityLog.AlertType.SUCCESS -> 2131099751
            }
        }

        // String resource for the description
        fun descriptionText(description: ActivityLog.Description): Int {
            // Every Description constant needs a branch here, and each one maps to its own string
            // resource id.
            return when (description) {
                ActivityLog.Description.BLE_SUCCESS -> 2132082757
                ActivityLog.Description.OUT_OF_RANGE -> 2132083182
                ActivityLog.Description.MOTION_NOT_SUPPORTED -> 2132083391
                ActivityLog.Description.TAP_NOT_SUPPORTED -> 2132083368
                ActivityLog.Description.READER_FAILURE -> 2132083304
                ActivityLog.Description.BLUETOOTH_COMMUNICATION_FAILED -> 2132082756
                ActivityLog.Description.OPENING_TYPE_NOT_SUPPORTED -> 2132083183
                ActivityLog.Description.TIMED_OUT -> 2132082843
                ActivityLog.Description.BUSY -> 2132082842
                ActivityLog.Description.REJECTED -> 2132083096
                ActivityLog.Description.READER_ANTI_PASSBACK -> 2132082739
                ActivityLog.Description.NFC_TAP_SUCCESS -> 2132083201
                ActivityLog.Description.NFC_DIFFERENT_AID_SELECTED -> 2132082901
            }
        }

        // String resource for the opening type, also when none is set
        fun openingTypeText(type: OrigoOpeningType?): Int {
            // A null opening type gets its own resource id instead of throwing.
            return when (type) {
                null -> 2132082909
                OrigoOpeningType.APPLICATION_SPECIFIC -> 2132082749
                OrigoOpeningType.MOTION -> 2132083387
                OrigoOpeningType.PROXIMITY -> 2132083258
                OrigoOpeningType.PROXIMITY_ENHANCED -> 2132083297
                OrigoOpeningType.SEAMLESS -> 2132083321
            }
        }

        // Drawable resource for the log entry
        fun iconFor(commandLog: CommandLog): Int {
            // A non-success alert picks its icon by alert type. A success picks one drawable when
            // an opening type is set and the note is null or blank, and the other otherwise; for
            // example, a success with an opening type and note "x" gets the second.
            return if (commandLog.alertType != ActivityLog.AlertType.SUCCESS) {
                alertIcon(commandLog.alertType)
            } else if (commandLog.openingType != null && commandLog.note.isNullOrBlank()) {
                2131231025
            } else {
                2131231031
            }
        }

        // Drawable resource for a non-success alert
        private fun alertIcon(type: ActivityLog.AlertType): Int {
            // Only WARNING has its own drawable; any other type, which from iconFor means FAILURE,
            // gets the other one.
            return if (type == ActivityLog.AlertType.WARNING) {
                2131230954
            } else {
                2131230953
            }
        }

        // Decodes an encoded string into out[0]
        private fun decode(reverse: Boolean, offset: Int, length: Int, rotation: Int, chars: CharArray, out: Array<Any?>) {
            // state carries the loop index, the current char and the rotation, and it is passed to
            // the reflective calls below.
            val state = DecodeState()
            var result = CharArray(length)
            state.index = 0
            // The loop ends only if the second reflective call advances state.index, since nothing
            // else in the loop changes it. chars must hold at least length entries.
            while (state.index < length) {
                state.current = chars[state.index]
                // Each char is first shifted by offset and then replaced with what the mixing
                // method returns when called with that code and DECODE_KEY.
                result[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val shifted = result[position]
                val mixed: Char = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = DECODE_KEY
                    args[0] = shifted.code
                    // The mixing method is looked up only once. Its class comes from
                    // DecoderSupport.loadClass and its name from decodeName, with an (int, int)
                    // signature, and it is kept in methodCache under a fixed key so later chars
                    // skip the lookup.
                    var method = DecoderSupport.methodCache.get(980763438)
                    if (method == null) {
                        val owner = DecoderSupport.loadClass(
                            20 - MotionEvent.axisFromString(""),
                            (ViewConfiguration.getEdgeSlop() shr 16) + 11,
                            (5397 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(zero, zero.toInt(), (zero + 1).toByte(), nameOut)
                        method = owner.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        DecoderSupport.methodCache.put(980763438, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps the invoked method's exception, so its cause is rethrown to
                    // surface the real error, while a lookup failure with no cause is rethrown as
                    // is.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                result[position] = mixed
                try {
                    val args = arrayOf<Any?>(state, state)
                    // This step shares its cache key with the one in the reverse loop, so
                    // whichever runs first fills the cache for the other.
                    var method = DecoderSupport.methodCache.get(-953366518)
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val owner = DecoderSupport.loadClass(
                            View.resolveSize(0, 0),
                            21 - View.getDefaultSize(0, 0),
                            ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(zero, zero.toInt(), zero, nameOut)
                        method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        DecoderSupport.methodCache.put(-953366518, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab. A
            // rotation larger than length makes arraycopy throw.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, result, 0, length - state.rotation)
            }
            // Reversal runs after rotation, so cdeab from the example above becomes baedc.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = DecoderSupport.methodCache.get(-953366518)
                        if (method == null) {
                            val owner = DecoderSupport.loadClass(
                                TextUtils.indexOf("", '0') + 1,
                                20 - ExpandableListView.getPackedPositionChild(0L),
                                (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(zero, zero.toInt(), zero, nameOut)
                            method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            DecoderSupport.methodCache.put(-953366518, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                result = reversed
            }
            // The result is handed back through out[0] rather than as a return value.
            out[0] = String(result)
        }

        // Decodes a reflection method name into out[0]
        private fun decodeName(first: Byte, count: Int, base: Byte, out: Array<Any?>) {
            // Builds the bytes as a running sum. The first byte is base * 56 + 65, and each later
            // byte adds source[position] to the previous value, with position starting at 3 -
            // first * 3.
            var value = base * 56 + 65
            var position = 3 - first * 3
            val length = count * 4
            val source = NAME_BYTES
            // The output holds 1 - count * 4 bytes, and the loop stops after writing index 0 -
            // count * 4, so count 0 yields a single byte and never reads source.
            val bytes = ByteArray(1 - length)
            val last = 0 - length
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                position++
                if (index == last) {
                    // Each byte becomes one char with a zero high byte
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // value keeps growing as an Int and is cut to its low byte only when it is stored.
                index++
                value = source[position] + value
            }
        }
    }
}
