package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observation helper of the screens: args are the lifecycle owner, the LiveData and the observer.
 */
object ObserveUtils {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun Ed25519KeyFormat(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
        (args[1] as LiveData<Any?>).observe(args[0] as LifecycleOwner, args[2] as Observer<Any?>)
        return null
    }
}
