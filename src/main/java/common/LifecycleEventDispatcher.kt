/*
 * Passes each lifecycle event to the matching method of the given callbacks, then hands the same
 * event to an optional next listener. Dispatchers can be chained this way, and every link sees
 * each event in order.
 */
package common

import androidx.lifecycle.Lifecycle

class LifecycleEventDispatcher(
        private val callbacks: LifecycleCallbacks,
        private val next: LifecycleEventListener?
) : LifecycleEventListener {

    override fun onEvent(host: LifecycleHost, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_CREATE -> callbacks.onCreate(host)
            Lifecycle.Event.ON_START -> callbacks.onStart(host)
            Lifecycle.Event.ON_RESUME -> callbacks.onResume(host)
            Lifecycle.Event.ON_PAUSE -> callbacks.onPause(host)
            Lifecycle.Event.ON_STOP -> callbacks.onStop(host)
            Lifecycle.Event.ON_DESTROY -> callbacks.onDestroy(host)
            // If ON_ANY arrives, this throws before the next listener is reached, so the rest of
            // the chain never sees it.
            Lifecycle.Event.ON_ANY -> throw IllegalArgumentException("ON_ANY must not been send by anybody")
            else -> Unit
        }

        // Forwarding runs after the local callback, so earlier links in a chain always act first;
        // a null next ends the chain.
        next?.onEvent(host, event)
    }
}
