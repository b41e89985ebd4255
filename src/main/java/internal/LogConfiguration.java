package internal;

// How the Origo layer writes its log to files: level, file size and rotation, directory and line format, as
// the facade (OrigoApiHolder) sets them in the Builder and LogManager applies them.

import android.content.Context;

public final class LogConfiguration {
    /** Rotation modes: none, by the number of files, by the total size of the files. */
    public static final int ROTATE_NONE = 0;
    public static final int ROTATE_BY_COUNT = 1;
    public static final int ROTATE_BY_TOTAL_SIZE = 2;

    final Context context;
    final int level;
    final boolean writeToFile;
    final long maxFileSize;
    final long maxTotalSize;
    final int maxFileCount;
    final int rotationMode;
    final String directory;
    final DefaultFormatter formatter;

    public LogConfiguration(Builder builder, byte unused) {
        this.context = builder.context;
        this.level = builder.level;
        this.writeToFile = builder.writeToFile;
        this.maxFileSize = builder.maxFileSize;
        this.maxTotalSize = builder.maxTotalSize;
        this.maxFileCount = builder.maxFileCount;
        this.rotationMode = builder.rotationMode;
        this.directory = builder.directory;
        this.formatter = builder.formatter != null ? builder.formatter : new DefaultFormatter();
    }

    /** The line format of the log files: the logcat format with date, time, process, thread, level and tag. */
    public static final class DefaultFormatter {
        public String logcatFormat() {
            return "threadtime";
        }
    }

    public static final class Builder {
        // Step counters that OrigoApiHolder advances around its writes of the fields.
        public static int stateA;
        public static int stateB = 1;
        // The messages of the configuration errors; this table is emptied, so reading it fails.
        private static final char[] MESSAGES = {};

        public final Context context;
        /** The lowest Android log priority written, counted from VERBOSE (0 = everything). */
        public int level;
        public boolean writeToFile;
        public long maxFileSize;
        public long maxTotalSize;
        public int maxFileCount = 3;
        public int rotationMode;
        public String directory;
        public DefaultFormatter formatter;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Reads a configuration error message from the message table into out[0]. */
        public static void decode(int offset, char key, int length, Object[] out) {
            out[0] = String.valueOf(MESSAGES, offset, length);
        }
    }
}
