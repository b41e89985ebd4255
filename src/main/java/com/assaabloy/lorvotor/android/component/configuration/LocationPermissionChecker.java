/*
 * Checks whether the app holds the location permissions it needs, through static helpers that can
 * be called without an instance. isLocationPermissionEnabled, used by isConfiguredProperly,
 * requires coarse or fine location and, from Android 10 (API 29), background location as well. The
 * two narrower helpers split that into the in-use part and the background part. The receiver
 * methods do nothing, so the listener is never notified; a permission change is noticed only the
 * next time isConfiguredProperly is called.
 */
package com.assaabloy.lorvotor.android.component.configuration;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.assaabloy.lorvotor.android.R;

public class LocationPermissionChecker extends ConfigurationChecker {

    private static final Warning locationWarning = new Warning(7, R.string.warning_location_6_0_permission);
    private static final boolean IS_RELEVANT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    private final Context context;

    public LocationPermissionChecker(final Context context) {
        this.context = context;
    }

    @Override
    public boolean isConfiguredProperly() {
        return isLocationPermissionEnabled(context);
    }

    public static boolean  isLocationPermissionEnabled(Context context) {

        boolean locationPermissionFlag = true;

        final boolean coarseLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        final boolean fineLocaction = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // The non-short-circuit operators evaluate both checks. The result is true when either
        // permission is granted; for example, coarse denied and fine granted gives true.
        locationPermissionFlag = locationPermissionFlag & (coarseLocation | fineLocaction);

        // On API 30 with fine granted but background denied, the result is false; on API 28 the
        // same grants give true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final boolean backgroundLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
            locationPermissionFlag = locationPermissionFlag & backgroundLocation;
        }

        return locationPermissionFlag;
    }

    /** Whether coarse or fine location is granted (the permission while the app is in use). */
    public static boolean isLocationGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether location is granted also while the app is in the background (always below API 29). */
    public static boolean isBackgroundLocationGranted(Context context) {
        // Gives the same result as isLocationPermissionEnabled, but short-circuits, so the
        // background permission is queried only on API 29 and later.
        return isLocationGranted(context) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }


    @Override
    public Warning getWarning() {
        return locationWarning;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void registerReceivers() {
        // Do nothing

    }

    @Override
    public void unregisterReceivers() {
        // Do nothing
    }


}
