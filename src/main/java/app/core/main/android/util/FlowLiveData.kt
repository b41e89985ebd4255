package app.core.main.android.util

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * LiveData of a repository's Flow: the flow is collected on the main thread while the LiveData has
 * active observers, and each value it emits is set as the LiveData's value.
 */
class FlowLiveData<T>(private val flow: Flow<T>) : LiveData<T>() {
    private var job: Job? = null

    override fun onActive() {
        job = CoroutineScope(Dispatchers.Main.immediate).launch {
            flow.collect { value = it }
        }
    }

    override fun onInactive() {
        job?.cancel()
        job = null
    }
}
