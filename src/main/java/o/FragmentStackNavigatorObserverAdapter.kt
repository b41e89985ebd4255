/*
 * Wraps a SingleArgFunction as a ValueObserver that hands each new value to it. Equality and
 * hashing follow the wrapped function, so adapters around equal functions compare equal.
 */
package o

import kotlin.jvm.internal.FunctionAdapter

internal class FragmentStackNavigatorObserverAdapter(
    private val function: SingleArgFunction
) : ValueObserver, FunctionAdapter {
    override fun onValueChanged(newValue: Any?) {
        function.invoke(newValue)
    }

    override fun equals(other: Any?): Boolean {
        return other is ValueObserver && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function as Function<*>
}
