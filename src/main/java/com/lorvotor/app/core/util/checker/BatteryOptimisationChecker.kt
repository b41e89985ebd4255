package com.lorvotor.app.core.util.checker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import com.lorvotor.app.core.data.preferences.PreferenceStore

/**
 * Tells whether the app is exempt from battery optimisation and builds the request to exempt it.
 */
class BatteryOptimisationChecker(val activity: Activity) {
    val preferenceStore = PreferenceStore(activity)

    fun isIgnoringBatteryOptimisations(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)

    @SuppressLint("BatteryLife")
    fun getBatteryOptimisationIntent(context: Context): Intent =
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.packageName))
}
