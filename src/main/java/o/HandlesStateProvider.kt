/*
 * Acts as a StateRegistry provider for the handles of an owner. restoreState merges the registry's
 * consumed state into savedState once per save cycle and forces the handles to be created.
 * saveState returns savedState plus each handle's bundle under its key, then clears the flag.
 */
package o

import android.os.Bundle

class HandlesStateProvider(
    private val registry: StateRegistry,
    owner: HandlesOwner,
) : StateRegistry.StateProvider {
    private var stateSaved = false
    var savedState: Bundle? = null
    private val holder = lazy { HandlesSupport.handlesOf(owner) }

    override fun saveState(): Bundle {
        val bundle = Bundle()
        savedState?.let { bundle.putAll(it) }

        for ((key, handle) in holder.value.handles) {
            val result = handle.provider.saveState()
            // Handles returning the shared Bundle.EMPTY instance are left out of the result.
            if (result != Bundle.EMPTY) {
                bundle.putBundle(key, result)
            }
        }

        stateSaved = false
        return bundle
    }

    fun restoreState() {
        if (stateSaved) {
            return
        }
        val bundle = registry.consumeState("androidx.lifecycle.internal.SavedStateHandlesProvider")
        val all = Bundle()
        savedState?.let { all.putAll(it) }
        bundle?.let { all.putAll(it) }
        savedState = all
        stateSaved = true
        // Initialize the lazy holder.
        holder.value
    }
}
