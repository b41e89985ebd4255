package com.assaabloy.lorvotor.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import internal.LogDirectories;

/**
 * Opens the user's mail app with the given text and subject and the app's log files attached (the
 * files of the Origo layer's default log directory).
 */
public final class LogFileEmailHelper {
    private LogFileEmailHelper() {
    }

    public static void sendMailWithLogFiles(Activity activity, String text, String subject) {
        ArrayList<Uri> attachments = new ArrayList<>();
        File[] logFiles = new File(LogDirectories.defaultDirectory(activity)).listFiles();
        if (logFiles != null) {
            for (File logFile : logFiles) {
                if (logFile.isFile()) {
                    attachments.add(Uri.fromFile(logFile));
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
