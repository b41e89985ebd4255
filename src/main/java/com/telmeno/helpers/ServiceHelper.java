/*
 * Starts a service in the foreground, optionally skipping the start when a permission check fails.
 */
package com.telmeno.helpers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ServiceHelper {

    public static void startServiceWithSdkVersion(Context context, Intent intent)
    {
        startServiceWithSdkVersion(context, intent, false);
    }

    public static void startServiceWithSdkVersion(Context context, Intent intent, boolean permissionRequired)
    {
        // The check runs only when the caller asks for it and only on API 28; a missing
        // FOREGROUND_SERVICE grant then returns silently without starting anything.
        if (permissionRequired &&
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P &&
                context.getApplicationContext().checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE)
                        != android.content.pm.PackageManager.PERMISSION_GRANTED)
            return;
        else
            context.startForegroundService(intent);
    }
}
