package com.assaabloy.lorvotor.android.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.activitylogs.ActivityLogViewModel
import com.assaabloy.lorvotor.android.presentation.landing.tabs.notifications.NotificationsViewModel
import com.assaabloy.lorvotor.android.presentation.reportissue.ReportIssueViewModel
import com.assaabloy.lorvotor.android.presentation.splash.SplashViewModel

/**
 * The default view model factory of the app's screens (the one their base activity and fragment
 * hand out): builds the notifications, report-issue and activity-log view models from the
 * application's services, the splash's EULA view model (which reads the application's preference
 * helper) from this application, and leaves every other view model to the fallback factory.
 */
class ScreenViewModelFactory(
    private val application: Application,
    private val fallback: ViewModelProvider.Factory
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        build(modelClass) ?: fallback.create(modelClass)

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        build(modelClass) ?: fallback.create(modelClass, extras)

    @Suppress("UNCHECKED_CAST")
    private fun <T : ViewModel> build(modelClass: Class<T>): T? {
        val app = application as? MobileAccessApplication ?: return null
        return when (modelClass) {
            NotificationsViewModel::class.java -> NotificationsViewModel(app.notificationListManager, app) as T
            ReportIssueViewModel::class.java -> ReportIssueViewModel(app.preferenceHelper, app) as T
            ActivityLogViewModel::class.java -> ActivityLogViewModel(app.getActivityLogUseCase, app) as T
            SplashViewModel::class.java -> SplashViewModel(app) as T
            else -> null
        }
    }
}
