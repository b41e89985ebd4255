package app.client.mobile.core.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats the capture times of reader events: date and time to the millisecond, in the device's
 * locale and time zone.
 */
public class TimestampFormatter {
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
}
