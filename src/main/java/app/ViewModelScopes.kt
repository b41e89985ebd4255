/*
 * Gives a ScopedViewModel one coroutine scope, stored under a fixed tag key, and creates it on the
 * first call.
 */
package app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ViewModelScopes {

    @JvmStatic
    fun ScopedViewModel.viewModelScope(): CoroutineScope {
        // Fast path: a scope already stored under the key is returned without building a new one.
        val scope: CoroutineScope? = this.findTag<CoroutineScope>("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY")
        if (scope != null) return scope
        return this.putTagIfAbsent<CoroutineScope>(
            "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY",
            CloseableScope(SupervisorJob() + Dispatchers.Main.immediate)
        )
    }
}
