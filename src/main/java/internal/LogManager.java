package internal;

// Writes the Origo layer's log to files as its LogConfiguration says: it captures this process's Android log
// (logcat) into rotating files in the configured directory, and lists those files in a report.

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.selbevia.origo.api.logger.Log4oReport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LogManager {
    private static final String TAG = "LogManager";
    private static final String FILE_NAME = "sdk.log";
    private static final char[] PRIORITIES = {'V', 'D', 'I', 'W', 'E', 'F'};

    private static LogConfiguration configuration;
    private static Context context;
    private static java.lang.Process capture;

    private LogManager() {
    }

    public static synchronized void configure(LogConfiguration configuration) {
        LogManager.configuration = configuration;
    }

    /** Selector 2 (first + second) binds the application context given in args[0]. */
    public static Object dispatch(Object[] args, int first, int second, int third) {
        if (first + second == 2) {
            attach((Context) args[0]);
        }
        return null;
    }

    private static synchronized void attach(Context context) {
        LogManager.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Starts capturing the log into the configured directory, after stopping a capture started before.
     *
     * @throws IllegalStateException when no configuration was given
     */
    public static synchronized void start(Context context) {
        if (LogManager.context == null) {
            attach(context);
        }
        final LogConfiguration config = configuration;
        if (config == null) {
            throw new IllegalStateException("LogManager started before it was configured");
        }
        if (capture != null) {
            capture.destroy();
            capture = null;
        }
        if (!config.writeToFile) {
            return;
        }
        final File directory = new File(config.directory != null ? config.directory
                : LogDirectories.defaultDirectory(context));
        if (!directory.isDirectory() && !directory.mkdirs()) {
            Log.w(TAG, "Cannot create the log directory " + directory);
            return;
        }
        final List<String> command = new ArrayList<>(Arrays.asList("logcat", "-v", config.formatter.logcatFormat(),
                "--pid=" + android.os.Process.myPid(), "-f", new File(directory, FILE_NAME).getAbsolutePath()));
        final long fileKilobytes = config.maxFileSize / 1024;
        if (config.rotationMode != LogConfiguration.ROTATE_NONE && fileKilobytes > 0) {
            // logcat keeps the current file plus the given number of rotated ones.
            final long files = config.rotationMode == LogConfiguration.ROTATE_BY_COUNT ? config.maxFileCount
                    : config.maxTotalSize / config.maxFileSize;
            command.addAll(Arrays.asList("-r", String.valueOf(fileKilobytes), "-n", String.valueOf(Math.max(1, files - 1))));
        }
        command.add("*:" + PRIORITIES[Math.max(0, Math.min(PRIORITIES.length - 1, config.level))]);
        try {
            capture = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "The log capture did not start", e);
        }
    }

    /** @return a report that lists the log files, oldest name first */
    public static synchronized Log4oReport createReport(Context context) {
        final Log4oReport report = new Log4oReport();
        final File directory = new File(configuration != null && configuration.directory != null ? configuration.directory
                : LogDirectories.defaultDirectory(context));
        final File[] files = directory.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    report.uris.add(Uri.fromFile(file).toString());
                }
            }
        }
        return report;
    }
}
