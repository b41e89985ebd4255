/*
 * Supplies a component that is built lazily on the first call and kept inside a ComponentModel
 * obtained from the activity's store owner through HolderProvider. The factory creates a
 * StateHolder from the creation args, builds the component with it through an entry point on the
 * application, and wraps both in the model. When the model is cleared, it asks the component for
 * its lifecycle and dispatches the cleared event.
 */
package app

import android.content.Context

class RetainedComponentHolder internal constructor(activity: HostActivity) : ComponentSupplier {
    @Volatile
    private var retainedComponent: RetainedComponent? = null
    private val lock = Any()

    @JvmField
    val owner: StoreOwner = activity

    @JvmField
    val context: Context = activity

    override fun supply(): Any {
        return obtainComponent()
    }

    // Lazily creates the component once, through a holder kept by the store owner.
    private fun obtainComponent(): RetainedComponent {
        // Double-checked locking: the volatile field makes a built component visible to all
        // threads, and the second check inside the lock stops a racing thread from building a
        // second one.
        if (retainedComponent == null) {
            synchronized(lock) {
                if (retainedComponent == null) {
                    val storeOwner = owner
                    val hostContext = context
                    retainedComponent = HolderProvider(storeOwner, object : HolderProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ScopedModel> create(modelClass: Class<T>, args: CreationArgs): T {
                            val stateHolder = StateHolder(args)
                            val component = EntryPointLookup
                                .lookup(
                                    AppContexts.application(hostContext.applicationContext),
                                    BuilderEntryPoint::class.java
                                )
                                .componentBuilder()
                                .stateHolder(stateHolder)
                                .build()
                            return ComponentModel(component, stateHolder) as T
                        }
                    }).get(ComponentModel::class.java).component
                }
            }
        }
        // The field is always set once the block runs, so the non-null assertion cannot fail here.
        return retainedComponent!!
    }

    interface BuilderEntryPoint {
        fun componentBuilder(): RetainedComponentBuilder
    }

    class ComponentModel internal constructor(
        internal val component: RetainedComponent,
        @JvmField val stateHolder: StateHolder
    ) : ScopedModel() {

        /**
         * The lifecycle is cast to RetainedLifecycleImpl, so binding any other RetainedLifecycle
         * implementation makes clearing throw ClassCastException.
         */
        public override fun onCleared() {
            super.onCleared()
            (EntryPointLookup
                .lookup(component, LifecycleEntryPoint::class.java)
                .lifecycle() as RetainedLifecycleImpl)
                .dispatchCleared()
        }
    }

    interface LifecycleEntryPoint {

        fun lifecycle(): RetainedLifecycle
    }

    abstract class LifecycleModule internal constructor() {

        companion object {

            @JvmStatic
            fun provideLifecycle(): RetainedLifecycle {
                return RetainedLifecycleImpl()
            }
        }
    }
}
