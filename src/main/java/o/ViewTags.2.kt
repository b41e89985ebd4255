/*
 * Stores a CompletionHolder, or null, as a View tag under one fixed key.
 */
package o

import android.view.View

fun View.setCompletionTag(delayed: CompletionHolder?) {
  setTag(ViewTagKeys.ids.view_tree_view_model_store_owner, delayed)
}
