package o

import android.view.View

fun setViewTag(view: View, tag: StateRegistryOwner?) {
    view.setTag(R.id.view_tree_saved_state_registry_owner, tag)
}
