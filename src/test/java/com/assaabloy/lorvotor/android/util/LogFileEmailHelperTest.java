/*
 * Writes a log file into the app's default log directory, asks LogFileEmailHelper to send the
 * logs, then inspects the mail intent wrapped inside the intent the activity started. The
 * attachment must be a content URI from the app's file provider with read permission granted, so
 * the receiving app can open a file that lives in private storage.
 */
package com.assaabloy.lorvotor.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import internal.LogDirectories;

@RunWith(RobolectricTestRunner.class)
public class LogFileEmailHelperTest {

    /** A log file goes to the mail app as a content address of the app's file provider that the mail app may read. */
    @Test
    public void logFilesAreSharedThroughTheFileProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        File logs = new File(LogDirectories.defaultDirectory(activity));
        // The log directory may not exist yet in a fresh test environment, so it is created before
        // the file is written.
        logs.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(logs, "app.log"))) {
            out.write("opened".getBytes(StandardCharsets.UTF_8));
        }

        LogFileEmailHelper.sendMailWithLogFiles(activity, "info", "logs");

        // The started intent carries the mail intent in EXTRA_INTENT, so the attachments are read
        // from that inner intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> attachments = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The test writes a single log file, so the first attachment is the one checked.
        Uri log = attachments.get(0);
        assertEquals("content", log.getScheme());
        assertEquals(activity.getPackageName() + ".fileprovider", log.getAuthority());
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("app.log", log.getLastPathSegment());
    }
}
