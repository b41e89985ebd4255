/*
 * Implements StateChangeObserver over a fixed array of LifecycleAdapter instances given at
 * construction. For each lifecycle event, onStateChanged creates a new MethodCallLog and then
 * loops over the adapters.
 */
package core

import androidx.lifecycle.GeneratedAdapter as LifecycleAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver as StateChangeObserver
import androidx.lifecycle.LifecycleOwner as LifecycleSource
import androidx.lifecycle.MethodCallsLogger as MethodCallLog

class LifecycleObserverGroup(private val adapters: Array<LifecycleAdapter>) : StateChangeObserver {

    override fun onStateChanged(source: LifecycleSource, event: Lifecycle.Event) {
        MethodCallLog()
        // the adapters are visited twice without being called
        for (adapter in this.adapters) {
        }
        for (adapter in this.adapters) {
        }
    }
}
