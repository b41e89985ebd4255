package com.assaabloy.lorvotor.android.util;

import android.os.Build;

/**
 * Contains methods for getting a device finger print
 */
public final class AndroidVersionHelper {
    private AndroidVersionHelper() {
    }

    /**
     * Check if current platform is android lollipop or above.
     *
     * @return <code>true</code> if current platform is android lollipop or above, <code>false</code>
     *         otherwise.
     */
    public static boolean isDeviceLollipopOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Builds a pipe-separated key such as manufacturer|model|Android 9|app. A null application
     * becomes UNKNOWN. Parts that contain '|' are not escaped.
     */
    public static String generateVersionGroup(String application) {
        String app = application == null ? "UNKNOWN" : application;

        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + getMobileOSVersion() + "|" + app;
    }

    private static String getMobileOSVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
