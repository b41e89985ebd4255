package o

import android.view.View
import androidx.lifecycle.ViewModelStoreOwner as CompletionHolder
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner as StateRegistryOwner

fun setViewTag(view: View, tag: StateRegistryOwner?) {
    view.setTag(R.id.view_tree_saved_state_registry_owner, tag)
}

fun View.setCompletionTag(delayed: CompletionHolder?) {
  setTag(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner, delayed)
}
