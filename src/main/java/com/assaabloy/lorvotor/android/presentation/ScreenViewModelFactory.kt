package com.assaabloy.lorvotor.android.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.activitylogs.ActivityLogViewModel
import com.assaabloy.lorvotor.android.presentation.landing.tabs.notifications.NotificationsViewModel
import com.assaabloy.lorvotor.android.presentation.reportissue.ReportIssueViewModel
import com.assaabloy.lorvotor.android.presentation.splash.SplashViewModel
import java.lang.reflect.Proxy
import o.DeviceCapabilities
import o.DeviceListPresenter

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
            DeviceListPresenter::class.java -> DeviceListPresenter(app, unusedCapabilities()) as T
            else -> null
        }
    }

    /**
     * The reader picker's view model is handed a DeviceCapabilities that it never calls (it reads the
     * capabilities through the interface's static checks); no implementation stands in the tree, so
     * this one refuses every call.
     */
    private fun unusedCapabilities(): DeviceCapabilities =
        Proxy.newProxyInstance(DeviceCapabilities::class.java.classLoader, arrayOf(DeviceCapabilities::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as DeviceCapabilities
}
