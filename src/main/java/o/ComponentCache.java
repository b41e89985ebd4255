/*
 * Keeps one LifecycleComponent for each Lifecycle and builds it through the factory on the first
 * request. It drops the component from the map when that lifecycle's adapter reports destroy. get
 * calls ThreadChecks.verify before it reads or writes the map, which is a plain HashMap.
 */
package o;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public final class ComponentCache {
    final Map<Lifecycle, LifecycleComponent> components = new HashMap<>();
    private final ComponentProvider.Factory factory;

    ComponentCache(ComponentProvider.Factory factory) {
        this.factory = factory;
    }

    public final LifecycleComponent get(Context context, Glide glide, Lifecycle lifecycle, ComponentHost host,
            boolean activate) {
        ThreadChecks.verify();
        ThreadChecks.verify();
        // On a cache hit the stored component is returned as it is, so the activate flag only
        // matters when a new component is created.
        LifecycleComponent component = this.components.get(lifecycle);
        if (component == null) {
            LifecycleAdapter adapter = new LifecycleAdapter(lifecycle);
            component = this.factory.create(glide, adapter, new ComponentCache.ExceptionCallback(host), context);
            // The entry is stored before the listener is attached, so the onDestroy removal always
            // has an entry to remove.
            this.components.put(lifecycle, component);
            adapter.addListener(new LifecycleCallback() {
                @Override
                public final void onDestroy() {
                    // Removing the entry means a later get for the same lifecycle builds a fresh
                    // component.
                    ComponentCache.this.components.remove(lifecycle);
                }

                @Override
                public final void onStart() {
                }

                @Override
                public final void onStop() {
                }
            });
            if (activate) {
                component.activate();
            }
        }
        return component;
    }

    /**
     * Wraps the host passed to get and keeps a reference to the cache that created it.
     */
    final class ExceptionCallback implements ComponentNode {
        private ComponentCache owner = ComponentCache.this;
        private final ComponentHost host;

        ExceptionCallback(ComponentHost host) {
            this.host = host;
        }
    }
}
