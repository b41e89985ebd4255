package com.assaabloy.lorvotor.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import internal.LogDirectories;

/**
 * Opens the user's mail app with the given text and subject and the app's log files attached (the
 * files of the Origo layer's default log directory), shared through the app's file provider with read
 * access for the app that sends the mail.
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
                    attachments.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", logFile));
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
