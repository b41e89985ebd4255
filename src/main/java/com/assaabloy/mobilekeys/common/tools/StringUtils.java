package com.assaabloy.mobilekeys.common.tools;

/**
 * String checks shared by the app and the SDK.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return android.text.TextUtils.isEmpty(value);
    }
}
