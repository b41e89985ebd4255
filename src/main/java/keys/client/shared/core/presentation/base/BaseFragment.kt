package keys.client.shared.core.presentation.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import com.assaabloy.lorvotor.android.presentation.ScreenViewModelFactory

/**
 * Base of the legal screens' fragments: the app's fragment base, whose view-created step a
 * fragment that binds its own views runs through [restoreState].
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : app.BaseFragment(contentLayoutId) {

    /** Hook: a fragment starts observing its view model here, once its view is made. */
    open fun observeData() {
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    /** The screens' view models are built from the application's services, like an injecting base would. */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        ScreenViewModelFactory(requireActivity().application, super.getDefaultViewModelProviderFactory())

    /** Runs the base's view-created step on the fragment's view with the saved state. */
    fun restoreState(savedInstanceState: Bundle?) {
        super.onViewCreated(requireView(), savedInstanceState)
    }
}
