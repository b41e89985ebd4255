/*
 * Acts on the update info that the store returns. Only when an update is available and the
 * flexible type is allowed does it start that flow for the given activity.
 */
package com.lorvotor.app.core.ui.base

import android.app.Activity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Starts a flexible update when the store offers one; the result comes back under request code 1.
 */
class AppUpdateInfoListener(private val activity: Activity) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            // A new update manager is created for this call, and the activity's onActivityResult
            // receives the outcome with request code 1.
            AppUpdateManagerFactory.create(activity).startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 1)
        }
    }
}
