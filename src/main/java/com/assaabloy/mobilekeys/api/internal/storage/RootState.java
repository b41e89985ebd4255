/*
 * Process-wide static flag that starts false; markRooted only ever sets it to true.
 */
package com.assaabloy.mobilekeys.api.internal.storage;

public final class RootState {
    public static boolean rooted;

    public static void markRooted() {
        rooted = true;
    }
}
