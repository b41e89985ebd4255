/*
 * create() ignores modelClass and always returns a MobileIdsViewModel. It wires in the
 * application's preferences and notification list, use cases built around the one SDK object, and
 * Dispatchers.IO.
 */
package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.assaabloy.mobilekeys.android.domain.usecase.DeleteAllActivityLogUseCase
import com.assaabloy.mobilekeys.android.domain.usecase.MobileIdConfigurationUseCase
import com.assaabloy.mobilekeys.android.domain.usecase.OrigoEndpointUpdateUseCase
import kotlinx.coroutines.Dispatchers

/**
 * Builds the Mobile IDs tab's view model from the application's SDK, preferences and notification list.
 */
class MobileIdsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The application context must be a MobileAccessApplication, otherwise this cast throws
        // ClassCastException.
        val application = context.applicationContext as MobileAccessApplication
        val sdk = application.origoLorvoTorApi
        // Each call creates new use cases; the two SDK-backed ones share the same sdk object.
        return MobileIdsViewModel(
            context, application.preferenceHelper, OrigoEndpointUpdateUseCase(sdk),
            MobileIdConfigurationUseCase(sdk), DeleteAllActivityLogUseCase(),
            application.notificationListManager, Dispatchers.IO
        ) as T
    }
}
