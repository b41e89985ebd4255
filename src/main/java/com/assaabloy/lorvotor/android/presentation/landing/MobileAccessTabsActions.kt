package com.assaabloy.lorvotor.android.presentation.landing

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.provider.Settings
import androidx.core.app.ActivityCompat
import app.mobile.access.android.feature.preferences.AppPreferenceHelper

/*
 * The permission and settings steps the tabs screen's dialogs start. Request code 0 is the location
 * request and 1 the nearby-devices request, as handlePermissionResult reads them; 0 is also the
 * Bluetooth enable request, whose cancel onActivityResult answers.
 */

fun MobileAccessTabsViewModel.checkLocationPermission(activity: Activity) {
    ActivityCompat.requestPermissions(activity, arrayOf(fineLocationPermission), 0)
}

fun MobileAccessTabsViewModel.checkNearbyDevicePermission(activity: Activity) {
    ActivityCompat.requestPermissions(
        activity,
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT),
        1
    )
}

/** With location permission granted, goes on to the location and Bluetooth checks. */
fun MobileAccessTabsViewModel.checkLocationSettings(activity: Activity) {
    handlePermissionResult(0, activity)
}

fun MobileAccessTabsViewModel.showBluetoothSettings(activity: Activity) {
    activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0)
}

fun MobileAccessTabsViewModel.openBluetoothSettings(activity: Activity) {
    activity.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
}

fun MobileAccessTabsViewModel.openGpsSettings(activity: Activity) {
    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}

fun MobileAccessTabsViewModel.showNfcSettings(activity: Activity) {
    activity.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
}

/** The rating popup is offered once, to a user holding at least one key. */
fun MobileAccessTabsViewModel.isBottomPopupEligible(preferenceHelper: AppPreferenceHelper): Boolean =
    preferenceHelper.getKeyCount() > 0 && !preferenceHelper.preferences.getBoolean(FEEDBACK_SHOWN, false)

const val FEEDBACK_SHOWN = "feedback_shown"
