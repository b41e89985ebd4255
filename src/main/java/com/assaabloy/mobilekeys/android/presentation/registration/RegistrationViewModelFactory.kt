/*
 * Builds a RegistrationViewModel on an endpoint set-up use case over a repository of the
 * application object, with Dispatchers.IO.
 */
package com.assaabloy.mobilekeys.android.presentation.registration

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.assaabloy.mobilekeys.android.data.repository.EndpointRepository
import com.assaabloy.mobilekeys.android.domain.usecase.OrigoEndpointSetupUseCase
import kotlinx.coroutines.Dispatchers

/**
 * Builds the registration view model over the application's SDK.
 */
class RegistrationViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked, so the cast to T holds only when a RegistrationViewModel is
     * requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The application context must be a MobileAccessApplication, or this cast throws
        // ClassCastException.
        val application = context.applicationContext as MobileAccessApplication
        return RegistrationViewModel(
            OrigoEndpointSetupUseCase(EndpointRepository(application)), Dispatchers.IO
        ) as T
    }
}
