package app;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting of the reader rows: args are a time in milliseconds and a date pattern. */
public final class FastParser {
    public static final FastParser INSTANCE = new FastParser();

    private FastParser() {
    }

    public static Object formatTimestamp(Object[] args, int first, int second, int salt) {
        long time = (Long) args[0];
        String pattern = (String) args[1];
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
