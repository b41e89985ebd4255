/*
 * Keeps BackStackState in step with fragment changes. When a change starts with before set, the
 * matching back-stack entry is completed. When a change commits, the entry with the fragment's tag
 * is looked up in the back stack and pending entries, and its state is attached to the fragment.
 * With before set, a removing fragment gets its entry updated with false once no operations are
 * pending.
 */
package o

import androidx.fragment.app.Fragment

class FragmentStackChangeListener internal constructor(
    internal val stateAdapter: BackStackState,
    internal val fragmentManager: FragmentStackNavigator
) : FragmentStackManager.ChangeListener {

    override fun onChanged() {
    }

    override fun onChangeStarted(fragment: Fragment, before: Boolean) {
        if (before) {
            // lastOrNull takes the most recent entry when several share a tag.
            stateAdapter.backStack().value.lastOrNull { it.tag == fragment.tag }
                ?.let { stateAdapter.completeEntry(it) }
        }
    }

    override fun onChangeCommitted(fragment: Fragment, before: Boolean) {
        val asd = CollectionHelpers.combine(stateAdapter.backStack().value, stateAdapter.pendingEntries().value)
            .lastOrNull { it.tag == fragment.tag }

        // A fragment without a matching entry is only tolerated while before is set
        if (!before && asd == null) {
            throw IllegalArgumentException(
                "The fragment $fragment is unknown to the FragmentNavigator. " +
                        "Please use the navigate() function to add fragments " +
                        "to the FragmentNavigator managed FragmentManager."
            )
        }
        if (asd != null) {

            FragmentStackNavigator.attachEntryState(fragment, asd, stateAdapter)
            if (before) {
                if (fragmentManager.pendingOperations().isEmpty()
                    && fragment.isRemoving
                ) {
                    stateAdapter.updateEntry(asd, false)
                }
            }
        }
    }
}
