/*
 * Provides values; the nested UnitSink receives Kotlin Unit values.
 */
package o;

import kotlin.Unit;

public interface ValueSource<V> extends javax.inject.Provider<V> {

    public static interface UnitSink<V> extends ValueReceiver<Unit> {}
}
