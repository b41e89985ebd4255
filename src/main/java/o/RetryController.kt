/*
 * Keeps an enabled flag whose setter calls onEnabledChanged on every assignment, even when the
 * value is unchanged. It also keeps a list of RetryStrategy objects that retryAll asks to retry in
 * turn. The flow and reset hooks do nothing unless overridden.
 */
package o

import java.util.concurrent.CopyOnWriteArrayList

abstract class RetryController(enabled: Boolean) {
    var onEnabledChanged: (() -> Unit)? = null
    var enabled: Boolean = enabled
        set(value) {
            field = value
            onEnabledChanged?.invoke()
        }
    /**
     * Copy-on-write, so strategies can be added or removed while retryAll is iterating; each pass
     * sees the list as it was when the pass began.
     */
    private val strategies = CopyOnWriteArrayList<RetryStrategy>()

    open fun onFlowStart(flow: FlowEvent) {
    }

    open fun onFlowStop(flow: FlowEvent) {
    }

    open fun onReset() {
    }

    abstract fun retry()

    fun retryAll() {
        strategies.forEach { it.retry() }
    }

    fun addStrategy(retryStrategy: RetryStrategy) {
        strategies.add(retryStrategy)
    }

    fun removeStrategy(retryStrategy: RetryStrategy) {
        strategies.remove(retryStrategy)
    }
}
