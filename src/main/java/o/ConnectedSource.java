/*
 * Combines PropertySource and MutableSource, and exposes a Setter that is both an accessor and a
 * Unit-returning value function.
 */
package o;

import kotlin.Unit;

public interface ConnectedSource<V> extends PropertySource<V>, MutableSource<V> {

    interface Setter<V> extends MutableSource.Accessor<V>, ValueFunction<V, Unit> {
    }

    Setter<V> getSetter();
}
