/*
 * Keeps named objects in a lock-guarded map plus a set of extra Closeable resources, and shuts
 * them all down in one pass. getOrPut stores a value only for a new key and otherwise hands back
 * the one already stored; peek reads without storing. closeAll sets the closed flag before closing
 * map values and set entries, then calls the onClosed hook last, which subclasses may override.
 */
package o;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class KeyedCloseableCache {
    private final Map<String, Object> cache = new HashMap();
    public final Set<Closeable> closeables = new LinkedHashSet();
    /**
     * Volatile so that a getOrPut running on another thread sees the flag set by closeAll without
     * taking a lock.
     */
    public volatile boolean closed = false;

    final void closeAll() {
        // Set before anything is closed, so any getOrPut that returns from this point on closes
        // its result before handing it back.
        this.closed = true;
        Map map = this.cache;
        if (map != null) {
            synchronized (map) {
                for (Object objectToClose : this.cache.values()) {
                    if (objectToClose instanceof Closeable) {
                        try {
                            ((Closeable) objectToClose).close();
                        } catch (IOException e) {
                            // An IOException from any close is rethrown unchecked, which ends the
                            // loop, so later entries are not closed and onClosed is not reached.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
        Set set = this.closeables;
        if (set != null) {
            synchronized (set) {
                for (Object objectToClose2 : this.closeables) {
                    if (objectToClose2 instanceof Closeable) {
                        try {
                            ((Closeable) objectToClose2).close();
                        } catch (IOException e2) {
                            throw new RuntimeException(e2);
                        }
                    }
                }
            }
            // Only the set is emptied; map entries stay in place and remain visible to peek.
            this.closeables.clear();
        }
        onClosed();
    }

    public void onClosed() {
    }

    final <T> T getOrPut(String str, T t) {
        Object existing;
        synchronized (this.cache) {
            existing = this.cache.get(str);
            if (existing == null) {
                this.cache.put(str, t);
            } else {
                // On a duplicate key the first stored value wins and the argument is discarded, so
                // two callers racing on one key get the same object back.
                t = (T) existing;
            }
        }
        // Runs outside the lock; after closeAll the returned object is closed here whether it was
        // just stored or already present.
        if (this.closed && (t instanceof Closeable)) {
            try {
                ((Closeable) t).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return t;
    }

    final <T> T peek(String str) {
        Map map = this.cache;
        if (map == null) {
            return null;
        }
        Object value;
        synchronized (map) {
            value = this.cache.get(str);
        }
        return (T) value;
    }
}
