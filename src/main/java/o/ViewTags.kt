/*
 * Stores a saved-state registry owner in the view's tag for that key, or clears it when passed
 * null.
 */
package o

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner as StateRegistryOwner

fun setViewTag(view: View, tag: StateRegistryOwner?) {
    view.setTag(R.id.view_tree_saved_state_registry_owner, tag)
}
