/*
 * Keeps an ordered list of type-to-handler entries and returns the handler of the first entry
 * whose type covers a requested class, locking on the registry while it searches.
 */
package app;

import java.util.ArrayList;
import java.util.List;

public final class ServiceRegistry {
    public final List<Entry<?>> entries = new ArrayList<>();

    public final <T> TypeHandler<T> findFirst(Class<T> classToServe) {
        synchronized (this) {
            for (Entry<?> entry : this.entries) {
                // With isAssignableFrom, an entry for a supertype also matches its subclasses, and
                // earlier entries win.
                if (entry.type.isAssignableFrom(classToServe)) {
                    return (TypeHandler<T>) entry.value;
                }
            }
            return null;
        }
    }

    public static final class Entry<T> {
        final Class<T> type;
        final TypeHandler<T> value;

        public Entry(Class<T> cls, TypeHandler<T> responseAPDU) {
            this.type = cls;
            this.value = responseAPDU;
        }
    }
}
