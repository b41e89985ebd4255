/*
 * Access modes for when mobile access is allowed, chosen on the preferences screen.
 */
package com.assaabloy.lorvotor.android.presentation.apppreferences;

public enum AllowMobileAccessWhen {
    IN_FOREGROUND,
    SCREEN_UNLOCKED,
    ALWAYS
}
