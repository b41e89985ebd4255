/*
 * Wraps a StateRegistry, hooks it to an owner's lifecycle and feeds it saved state. `register`
 * must run while the lifecycle is still INITIALIZED: it adds a StateRestarter observer and
 * attaches the registry. `performRestore` calls `register` on first use, then passes the bundle to
 * the registry, but only before the owner reaches STARTED.
 */
package o

import android.os.Bundle

import androidx.lifecycle.Lifecycle

import kotlin.jvm.JvmStatic

class ResourcesLoaderColorResourcesOverride1 private constructor(private val owner: StateRegistryOwner) {
    @JvmField
    val restarter = StateRegistry()
    private var registered = false

    val isInitialized: StateRegistry
        get() = restarter

    fun register() {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState !== Lifecycle.State.INITIALIZED) {
            throw IllegalStateException(
                "Restarter must be created only during " +
                        "owner's initialization stage".toString()
            )
        }
        lifecycle.Ed25519KeyFormat(StateRestarter(owner) as LifecycleWatcher)
        restarter.attach(lifecycle)
        // Set last, so a failed state check leaves the object unregistered and a later call tries
        // again.
        registered = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!registered) {
            register()
        }
        val lifecycle = owner.lifecycle
        // Restoring is refused from STARTED onward, so it must happen while the owner is still
        // being created.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            ("performRestore cannot be called when owner is ${lifecycle.currentState}".toString())
        }
        restarter.restore(savedState)
    }

    companion object {
        @JvmStatic
        fun create(owner: StateRegistryOwner): ResourcesLoaderColorResourcesOverride1 {
            return ResourcesLoaderColorResourcesOverride1(owner)
        }
    }
}
