/*
 * Keeps boolean settings in an in-memory map and calls every registered listener with the key
 * after each putBoolean. The call runs on the caller's thread, even when the value did not change.
 * An unset key yields whatever default the caller passes to getBoolean.
 */
package app.keys.sdk.core.settings

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's runtime settings. Listeners in [listenerRegistry] hear of each change.
 */
object SdkSettings {
    private val values = ConcurrentHashMap<String, Boolean>()
    val listenerRegistry = ListenerRegistry()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key] ?: defaultValue

    fun putBoolean(key: String, value: Boolean) {
        values[key] = value
        listenerRegistry.notifyChanged(key)
    }

    class ListenerRegistry {
        /**
         * The copy-on-write list lets a listener unregister itself while notifyChanged is looping;
         * the loop goes on over the earlier snapshot.
         */
        private val listeners = CopyOnWriteArrayList<Listener>()

        fun register(listener: Listener) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }

        fun unregister(listener: Listener) {
            listeners.remove(listener)
        }

        internal fun notifyChanged(key: String) {
            for (listener in listeners) listener.onSettingChanged(key)
        }
    }

    interface Listener {
        fun onSettingChanged(key: String)
    }
}
