/*
 * Turns written characters into debug log lines under a fixed tag. The write method buffers
 * characters until it sees a newline, then logs the buffer and clears it, and flush and close log
 * whatever is left.
 */
package o;

import android.util.Log;

import java.io.Writer;

final class LogWriter extends Writer
{
    private StringBuilder builder;
    private final String tag;
    
    LogWriter(final String tag) {
        this.builder = new StringBuilder(128);
        this.tag = tag;
    }
    
    private void flushBuilder() {
        // Empty buffers are skipped, so blank lines produce no log entry: writing "a\n\nb" logs
        // "a" once and keeps "b" buffered.
        if (this.builder.length() > 0) {
            Log.d(this.tag, this.builder.toString());
            final StringBuilder builder = this.builder;
            builder.delete(0, builder.length());
        }
    }
    
    @Override
    public final void close() {
        this.flushBuilder();
    }
    
    @Override
    public final void flush() {
        this.flushBuilder();
    }
    
    @Override
    public final void write(final char[] array, final int offset, final int count) {
        for (int i = 0; i < count; ++i) {
            final char c = array[offset + i];
            // A newline only ends the line and is never appended, so logged text has no trailing
            // newline.
            if (c == '\n') {
                this.flushBuilder();
            }
            else {
                this.builder.append(c);
            }
        }
    }
}
