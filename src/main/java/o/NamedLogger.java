/*
 * Maps each SLF4J level onto one Android log priority: trace to VERBOSE, debug to DEBUG, info to
 * INFO, warn to WARN and error to ERROR. Plain messages and message-plus-throwable calls go
 * straight to log. Pattern calls first pass through format, which fills the placeholders and may
 * pull a throwable out of the arguments. Marker variants are handled by the SLF4J base class.
 */
package o;

import android.util.Log;

import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MarkerIgnoringBase;
import org.slf4j.helpers.MessageFormatter;

/**
 * The SDK's logger for one name: every message goes to the Android log under that name, with the
 * stack trace of its throwable when it has one.
 */
final class NamedLogger extends MarkerIgnoringBase {
    NamedLogger(String name) {
        // name is inherited from the SLF4J base class; getName returns it, and log uses it as the
        // Android log tag.
        this.name = name;
    }

    private void log(int priority, String message, Throwable throwable) {
        // String.valueOf prints a null message as "null". With a throwable, the message is
        // followed by a newline and the stack trace text.
        Log.println(priority, name, throwable == null ? String.valueOf(message)
                : message + '\n' + Log.getStackTraceString(throwable));
    }

    private void format(int priority, String format, Object... arguments) {
        // arrayFormat replaces each {} with the next argument and returns a trailing unused
        // Throwable separately. For example, ("x={}", 5, ex) gives the message "x=5" with ex's
        // stack trace.
        FormattingTuple tuple = MessageFormatter.arrayFormat(format, arguments);
        log(priority, tuple.getMessage(), tuple.getThrowable());
    }

    /**
     * Every isXEnabled method answers true, so filtering is left to Android's log, and guarded
     * callers always build their messages.
     */
    @Override public boolean isTraceEnabled() { return true; }
    @Override public void trace(String msg) { log(Log.VERBOSE, msg, null); }
    @Override public void trace(String format, Object arg) { format(Log.VERBOSE, format, arg); }
    @Override public void trace(String format, Object arg1, Object arg2) { format(Log.VERBOSE, format, arg1, arg2); }
    /**
     * The one- and two-argument overloads reach the same format path as this one; their arguments
     * are packed into an array first.
     */
    @Override public void trace(String format, Object... arguments) { format(Log.VERBOSE, format, arguments); }
    @Override public void trace(String msg, Throwable t) { log(Log.VERBOSE, msg, t); }

    @Override public boolean isDebugEnabled() { return true; }
    @Override public void debug(String msg) { log(Log.DEBUG, msg, null); }
    @Override public void debug(String format, Object arg) { format(Log.DEBUG, format, arg); }
    @Override public void debug(String format, Object arg1, Object arg2) { format(Log.DEBUG, format, arg1, arg2); }
    @Override public void debug(String format, Object... arguments) { format(Log.DEBUG, format, arguments); }
    @Override public void debug(String msg, Throwable t) { log(Log.DEBUG, msg, t); }

    @Override public boolean isInfoEnabled() { return true; }
    @Override public void info(String msg) { log(Log.INFO, msg, null); }
    @Override public void info(String format, Object arg) { format(Log.INFO, format, arg); }
    @Override public void info(String format, Object arg1, Object arg2) { format(Log.INFO, format, arg1, arg2); }
    @Override public void info(String format, Object... arguments) { format(Log.INFO, format, arguments); }
    @Override public void info(String msg, Throwable t) { log(Log.INFO, msg, t); }

    @Override public boolean isWarnEnabled() { return true; }
    @Override public void warn(String msg) { log(Log.WARN, msg, null); }
    @Override public void warn(String format, Object arg) { format(Log.WARN, format, arg); }
    @Override public void warn(String format, Object arg1, Object arg2) { format(Log.WARN, format, arg1, arg2); }
    @Override public void warn(String format, Object... arguments) { format(Log.WARN, format, arguments); }
    @Override public void warn(String msg, Throwable t) { log(Log.WARN, msg, t); }

    @Override public boolean isErrorEnabled() { return true; }
    @Override public void error(String msg) { log(Log.ERROR, msg, null); }
    @Override public void error(String format, Object arg) { format(Log.ERROR, format, arg); }
    @Override public void error(String format, Object arg1, Object arg2) { format(Log.ERROR, format, arg1, arg2); }
    @Override public void error(String format, Object... arguments) { format(Log.ERROR, format, arguments); }
    @Override public void error(String msg, Throwable t) { log(Log.ERROR, msg, t); }
}
