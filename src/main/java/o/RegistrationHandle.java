/*
 * Connects one listener to the shared ListenerRegistry for an application context. start adds the
 * listener and asks the registry to register if it is not yet registered. stop removes the
 * listener and unregisters once none remain. release does nothing.
 */
package o;

import android.content.Context;

final class RegistrationHandle implements LifecycleMonitor {
    private final Context appContext;
    private LifecycleMonitor.Listener listener;

    @Override
    public final void release() {
    }

    RegistrationHandle(Context context, LifecycleMonitor.Listener listener) {
        // Only the application context is kept, so the handle holds no reference to the passed
        // context.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public final void start() {
        ListenerRegistry registry = ListenerRegistry.get(this.appContext);
        LifecycleMonitor.Listener listener = this.listener;
        // start and stop both lock the registry, so the listener change and the registered flag
        // update happen together.
        synchronized (registry) {
            registry.listeners.add(listener);
            if (!registry.registered && !registry.listeners.isEmpty()) {
                // registered takes register's return value, so if that is false the registry stays
                // unregistered and the next start tries again.
                registry.registered = registry.registration.register();
            }
        }
    }

    @Override
    public final void stop() {
        ListenerRegistry registry = ListenerRegistry.get(this.appContext);
        LifecycleMonitor.Listener listener = this.listener;
        synchronized (registry) {
            registry.listeners.remove(listener);
            if (registry.registered && registry.listeners.isEmpty()) {
                registry.registration.unregister();
                registry.registered = false;
            }
        }
    }
}
