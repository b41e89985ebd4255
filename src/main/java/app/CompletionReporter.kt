/*
 * Keeps a done flag and a list of pending callbacks behind one lock. markDone sets the flag, runs
 * and clears the pending list under the lock, and isDone reads the flag under the same lock.
 */
package app

import java.util.ArrayList
import java.util.concurrent.Executor

class CompletionReporter constructor(
    private val executor: Executor,
    internal val callback: Function0<Unit>
) {
    internal var pendingCount: Int = 0
    internal var started: Boolean = false
    internal var done: Boolean = false
    internal val lock: Any = Any()
    private val pending: MutableList<Function0<Unit>> = ArrayList()
    private val runnable: Runnable = Trigger(this)

    fun isDone(): Boolean {
        return synchronized(this.lock) {
            this.done
        }
    }

    fun markDone() {
        synchronized(this.lock) {
            this.done = true
            // Callbacks run on the caller's thread while the lock is held; one that calls isDone
            // re-enters the same monitor, which Java allows.
            for (function in this.pending) {
                function.invoke()
            }
            this.pending.clear()
        }
    }
}
