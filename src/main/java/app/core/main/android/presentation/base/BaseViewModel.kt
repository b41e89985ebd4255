package app.core.main.android.presentation.base

import androidx.lifecycle.ViewModel

/**
 * Base of the app's screen view models.
 */
abstract class BaseViewModel : ViewModel()
