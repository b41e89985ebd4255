package app;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches lists of classes keyed by three classes, reusing a single {@link ClassKey} instance
 * between lookups where possible.
 */
public final class MethodKeyCache {
    private final AtomicReference<ClassKey> keyCache = new AtomicReference<>();

    /**
     * Returns the list cached for the given classes, or null if none is cached.
     */
    public final List<Class<?>> lookup(Class<?> first, Class<?> second, Class<?> third) {
        // reuse a like key where possible
        ClassKey key = keyCache.getAndSet(null);

        if (key == null) {
            key = new ClassKey(first, second, third);
        } else {
            key.first = first;
            key.second = second;
            key.third = third;
        }

        List<Class<?>> result;

        synchronized (cache) {
            result = cache.get(key);
        }

        // return the key for reuse
        keyCache.set(key);

        return result;
    }

    public final ArrayMap<ClassKey, List<Class<?>>> cache = new ArrayMap<>();
}
