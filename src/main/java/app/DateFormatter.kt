package app

import android.content.Context
import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Texts of the activity log: a row's date, time and day-period parts, and the header of a day.
 */
object DateFormatter {
    private const val DATE_PATTERN = "yyyy-MM-dd"

    /** The date, the time and the day period of timestamp, separated by spaces ("2024-05-17 9:41 am"). */
    @JvmStatic
    fun formatTimestamp(timestamp: Long): CharSequence =
        SimpleDateFormat("$DATE_PATTERN h:mm a", Locale.getDefault()).format(Date(timestamp))

    /** The date, the time and the day period of timestamp, separated by dashes ("2024/05/17-9:41-am"). */
    @JvmStatic
    fun formatDateTime(timestamp: Long): String =
        SimpleDateFormat("yyyy/MM/dd-h:mm-a", Locale.getDefault()).format(Date(timestamp))

    /** The label of a date in formatDateTime's form ("2024/05/17"), as formatDateLabel gives it. */
    @JvmStatic
    fun formatDate(date: String, context: Context): String = try {
        formatDateLabel(
            SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
                .format(SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse(date)!!),
            context
        )
    } catch (e: ParseException) {
        date
    }

    /** The month of timestamp, a dash, then its day and time ("12 2026-16 13:57"): the notifications list groups by the part before the dash. */
    @JvmStatic
    fun toKey(timestamp: Long): String =
        SimpleDateFormat("MM yyyy-dd HH:mm", Locale.getDefault()).format(Date(timestamp))

    /** The header of a month key's month ("12 2026"): the month's name and year in the device's form. */
    @JvmStatic
    fun toHeader(monthYear: String, context: Context): String {
        val millis = try {
            SimpleDateFormat("MM yyyy", Locale.getDefault()).parse(monthYear)!!.time
        } catch (e: ParseException) {
            return monthYear
        }
        return DateUtils.formatDateTime(
            context, millis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR
        )
    }

    /** "Today", "Yesterday", "3 days ago" within a week, else the date in the device's form. */
    @JvmStatic
    fun formatDateLabel(date: String, context: Context): String {
        val millis = try {
            SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(date)!!.time
        } catch (e: ParseException) {
            return date
        }
        val now = System.currentTimeMillis()
        return if (now - millis < DateUtils.WEEK_IN_MILLIS) {
            DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.DAY_IN_MILLIS).toString()
        } else {
            DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
        }
    }
}
