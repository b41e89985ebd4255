/*
 * A size-bounded least-recently-used cache that evicts entries until the summed entry sizes fit
 * maxSize. Each entry records the size that sizeOf returned when it was stored, so removal
 * subtracts exactly that amount. Every method that reads or changes state synchronizes on the
 * cache. Subclasses may override sizeOf to weight values and entryRemoved to observe evictions and
 * replacements.
 */
package o;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
    /**
     * The final true selects access order, so get and put move a key to the end, and iteration
     * starts at the least recently used key.
     */
    private final Map<T, Entry<Y>> map = new LinkedHashMap<T, Entry<Y>>(100, 0.75f, true);
    private long size;
    private final long initialMaxSize;
    private long maxSize;

    public LruCache(long maxMemory) {
        this.initialMaxSize = maxMemory;
        maxSize = maxMemory;
    }

    public final long maxSize() {
        synchronized(this) {
            return maxSize;
        }
    }

    public final Y get(T key) {
        synchronized(this) {
            Entry<Y> entry;
            entry = map.get(key);
            Y obj = (entry == null ? null : entry.value);
            return obj;
        }
    }

    public final Y put(T key, Y value) {
        synchronized (this) {
            int sizeOf = this.sizeOf(value);
            // A value whose size is at least maxSize is never stored; it is passed to entryRemoved
            // and null is returned. With the default size of 1 and a maxSize of 1, nothing is ever
            // cached.
            if (sizeOf < this.maxSize) {
                Entry<Y> previous;
                if (value != null) {
                    this.size += sizeOf;
                }
                previous = this.map.put(key, value == null ? null : new Entry<>(value, sizeOf));
                if (previous != null) {
                    this.size -= previous.size;
                    // Replacing a key with an equal value is not reported as a removal.
                    if (!previous.value.equals(value)) {
                        this.entryRemoved(key, previous.value);
                    }
                }
                this.trimToSize(this.maxSize);
                Y obj = (previous == null ? null : previous.value);
                return obj;
            } else {
                this.entryRemoved(key, value);
                return null;
            }
        }
    }

    public final Y remove(T key) {
        synchronized (this) {
            Entry<Y> removed = this.map.remove(key);
            if (removed != null) {
                this.size -= removed.size;
                return removed.value;
            } else {
                return null;
            }
        }
    }

    public final void evictAll() {
        this.trimToSize(0L);
    }

    protected final void trimToSize(long maxSize) {
        synchronized (this) {
            // Evicts the least recently used entries first.
            while (this.size > maxSize) {
                // The first key in access order is the least recently used, so each pass evicts
                // the oldest entry.
                Map.Entry<T, Entry<Y>> entry = map.entrySet().iterator().next();
                Entry<Y> evicted = entry.getValue();
                if (evicted != null) {
                    this.size -= evicted.size;
                }
                T key = entry.getKey();
                this.map.remove(key);
                this.entryRemoved(key, evicted == null ? null : evicted.value);
            }
        }
    }

    protected void entryRemoved(T key, Y value) {
    }

    public int sizeOf(Y value) {
        return 1;
    }

    static final class Entry<Y> {
        final Y value;
        final int size;

        Entry(Y value, int size) {
            this.value = value;
            this.size = size;
        }
    }
}
