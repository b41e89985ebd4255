/*
 * Checks update info when the screen is shown again and passes a download that completed meanwhile
 * to the activity's checkForAppUpdate; any other install status is ignored.
 */
package com.lorvotor.app.core.ui.base

import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.InstallStatus

/**
 * On return to the screen, installs an update that finished downloading meanwhile.
 */
class AppUpdateResumeListener(private val activity: MobileAccessTabsActivity) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            activity.checkForAppUpdate()
        }
    }
}
