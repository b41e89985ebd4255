/*
 * Follows install state while the flexible update runs and passes control to the activity's
 * checkForAppUpdate once the status is DOWNLOADED; every earlier status is ignored.
 */
package com.lorvotor.app.core.ui.base

import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/**
 * Installs the update as soon as its download completes.
 */
class UpdateStateListener(private val activity: MobileAccessTabsActivity) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.checkForAppUpdate()
        }
    }
}
