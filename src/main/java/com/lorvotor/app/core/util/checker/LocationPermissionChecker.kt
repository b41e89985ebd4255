package com.lorvotor.app.core.util.checker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.fennevio.lorvotor.android.v3.R

/**
 * The app's location permission as the preferences and about screens show it.
 */
class LocationPermissionChecker {
    companion object {
        /** Allowed all the time, allowed while the app is in use, or not allowed. */
        fun getStatusText(context: Context): String {
            fun granted(permission: String) =
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            return context.getString(
                when {
                    !granted(Manifest.permission.ACCESS_FINE_LOCATION) -> R.string.location_permission_denied
                    granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> R.string.location_permission_always
                    else -> R.string.location_permission_while_in_use
                }
            )
        }
    }
}
