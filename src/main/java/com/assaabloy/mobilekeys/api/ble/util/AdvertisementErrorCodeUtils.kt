/*
 * Turns the int error code from a failed BLE advertising start into the name of its
 * AdvertiseCallback constant.
 */
package com.assaabloy.mobilekeys.api.ble.util

import android.bluetooth.le.AdvertiseCallback

/**
 * Names the error codes AdvertiseCallback.onStartFailure reports.
 */
object AdvertisementErrorCodeUtils {
    @JvmStatic
    fun asString(errorCode: Int): String = when (errorCode) {
        AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE -> "ADVERTISE_FAILED_DATA_TOO_LARGE"
        AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS -> "ADVERTISE_FAILED_TOO_MANY_ADVERTISERS"
        AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED -> "ADVERTISE_FAILED_ALREADY_STARTED"
        AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR -> "ADVERTISE_FAILED_INTERNAL_ERROR"
        AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED -> "ADVERTISE_FAILED_FEATURE_UNSUPPORTED"
        else -> "UNKNOWN_ERROR($errorCode)"
    }
}
