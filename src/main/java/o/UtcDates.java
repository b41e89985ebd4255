/*
 * Converts between Date and UTC text in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'. Null input and
 * unparsable text are reported as JSONException. Both methods share one formatter per thread.
 */
package o;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

public final class UtcDates {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created on that
     * thread's first get.
     */
    private static final ThreadLocal<DateFormat> formatHolder = new ThreadLocal<DateFormat>() {
        @Override
        protected final DateFormat initialValue() {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return simpleDateFormat;
        }
    };

    public static String formatDate(Date date) throws JSONException {
        if (date != null) {
            return formatHolder.get().format(date);
        }
        throw new JSONException("date cannot be null");
    }

    public static Date parseDate(String str) throws JSONException {
        if (str != null) {
            try {
                // DateFormat.parse starts at the beginning of the string and can ignore text left
                // over after a successful match.
                return formatHolder.get().parse(str);
            } catch (ParseException e) {
                throw new JSONException(e.getMessage());
            }
        } else {
            throw new JSONException("date cannot be null");
        }
    }
}
