package com.assaabloy.lorvotor.android.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {

    /**
     * DateFormat instances are not thread-safe, so share one DateUtil only within a single thread.
     */
    private final DateFormat localDateTimeFormat = SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

    private final DateFormat shortFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    /**
     * @return A short description of the date in the current locale. Empty string if given {@link Calendar} is {@code null}.
     */
    public String formatToLocalDateTime(Calendar date) {
        if (date == null) {
            return "";
        }
        return localDateTimeFormat.format(date.getTime());
    }

    /**
     * Only the time of day is printed, in the default time zone, e.g. 14:03:07.250.
     */
    public String formatToLocalDateTime(long date) {
        return shortFormat.format(date);
    }

}
