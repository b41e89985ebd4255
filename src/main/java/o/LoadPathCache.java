/*
 * Finds cached ResourceLoadPath entries by the triple of data, resource and transcode classes. get
 * fills a reusable ClassTripleKey, reads the map while holding the map's lock, then hands the key
 * back for the next call. A miss returns null. EMPTY_PATH is a fixed path over Object classes with
 * no decoders, matched by equals in isEmptyPath.
 */
package o;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadPathCache {
    public static final ResourceLoadPath<?, ?, ?> EMPTY_PATH;
    public final ArrayMap<ClassTripleKey, ResourceLoadPath<?, ?, ?>> cache = new ArrayMap<>();
    private final AtomicReference<ClassTripleKey> keyRef = new AtomicReference<>();

    static {
        ResourceDecodePath decodePath = new ResourceDecodePath<>(Object.class, Object.class, Object.class,
                Collections.emptyList(), new PassThroughTranscoder<>(), null);
        EMPTY_PATH = new ResourceLoadPath<>(Object.class, Object.class, Object.class,
                Collections.singletonList(decodePath), null);
    }

    public static boolean isEmptyPath(ResourceLoadPath<?, ?, ?> path) {
        return EMPTY_PATH.equals(path);
    }

    public final <Data, TResource, Transcode> ResourceLoadPath<Data, TResource, Transcode> get(Class<Data> dataClass,
            Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        // Reuse a single lookup key to avoid allocating one per call.
        ClassTripleKey key = this.keyRef.getAndSet(null);
        // The key was taken out with getAndSet(null), so a concurrent caller finds null and builds
        // its own key instead of overwriting fields in use here.
        if (key == null) {
            key = new ClassTripleKey();
        }
        key.first = dataClass;
        key.second = resourceClass;
        key.third = transcodeClass;
        ResourceLoadPath path;
        synchronized (cache) {
            path = cache.get(key);
        }
        // The lookup is already done, so a later caller changing the key's fields cannot alter
        // this result.
        this.keyRef.set(key);
        return path;
    }
}
