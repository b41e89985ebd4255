package internal;

// Where the Origo layer keeps its log files unless the LogConfiguration names a directory.

import android.content.Context;

import java.io.File;

public final class LogDirectories {
    private LogDirectories() {
    }

    public static String defaultDirectory(Context context) {
        return new File(context.getFilesDir(), "logs").getAbsolutePath();
    }
}
