/*
 * Builds version text for display and reads the installed version code. The display text comes
 * from the application's manifest entries and its latest-version message, while the numeric code
 * comes from the package manager.
 */
package com.assaabloy.lorvotor.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.assaabloy.lorvotor.android.LorvoTorApplication;

public final class ApplicationVersionHelper {
    private ApplicationVersionHelper() {
    }

    /**
     * @return The application's version including latest version message if available.
     */
    public static String getCurrentVersionIncludingMessage(LorvoTorApplication application) {
        String messageShortened = application.getApplicationState().getLatestVersionMessage();
        // An empty message selects the fallback branch, which appends a fixed parenthesized suffix
        // instead; e.g. name "2.1" with message "(new)" gives "2.1 (new)".
        if (!messageShortened.isEmpty()) {
            return String.format("%s %s", getCurrentVersion(application), messageShortened);
        } else {
            return getCurrentVersion(application) + " (203101894)";
        }
    }

    /**
     * Return version code of the application
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageInfo(context);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is rethrown as an unchecked exception, so callers need no
            // catch block.
            throw new IllegalStateException("Could not get package name: " + e);
        }

        return pInfo.versionCode;
    }

    /**
     * @return The version name from the manifest entries.
     */
    public static String getCurrentVersion(LorvoTorApplication application) {
        return application.getManifestEntries().versionName();
    }

    /**
     * Flags 0 requests only the basic package info, which already includes versionCode.
     */
    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
