/*
 * Subclasses map an input to an Intent, and a result code plus optional Intent back to an output;
 * register defaults to null.
 */
package core

import android.content.Context
import android.content.Intent

abstract class ProximityClient<I, O> {
    abstract fun buildIntent(context: Context, input: I): Intent

    open fun register(context: Context, input: I): Holder<O>? {
        return null
    }

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class Holder<T>(@JvmField val value: T)
}
