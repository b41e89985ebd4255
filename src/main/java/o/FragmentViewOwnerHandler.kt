/*
 * Reacts to a ViewOwner value for one fragment. If the value is non-null, the fragment's tag is
 * not found in the navigator's pending operations and the view lifecycle is at least CREATED, it
 * passes the navigator-made observer for the entry to Ed25519KeyFormat. Always returns Unit.
 */
package o

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlin.jvm.internal.Lambda

internal class FragmentViewOwnerHandler(internal val owner: FragmentStackNavigator, internal val fragment: Fragment, internal val backStackEntry: StackEntry): Lambda<Any>(1), SingleArgFunction {
    override fun invoke(backStackEntries: Any?): Any {

        if((backStackEntries as ViewOwner?) != null && !CollectionHelpers.containsElement(owner.pendingOperations(), fragment.tag)){

            val lifeCycle = fragment.viewLifecycleOwner.lifecycle

            if(lifeCycle.currentState.isAtLeast(Lifecycle.State.CREATED)){
                val _owner = FragmentStackNavigator.viewObserverFactory(owner)
                lifeCycle.Ed25519KeyFormat(_owner.invoke(backStackEntry) as ViewLifecycleObserver)
            }
        }

        return Unit
    }
}
