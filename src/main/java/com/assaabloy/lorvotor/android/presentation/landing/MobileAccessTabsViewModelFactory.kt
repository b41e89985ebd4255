package com.assaabloy.lorvotor.android.presentation.landing

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the tabs screen's view model with the application context it takes.
 */
class MobileAccessTabsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MobileAccessTabsViewModel(context) as T
}
