/*
 * Groups observers under integer keys, each held through a weak reference so registration alone
 * does not keep it reachable.
 */
package app;

import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public class WeakListenerMap {
    private SparseIntArray keyIndex = new SparseIntArray();
    private HashMap<Integer, HashSet<WeakReference<Observer>>> listenersByKey = new HashMap<>();

    public final void register(int i, Observer observer) {
        HashSet hashSet = (HashSet) this.listenersByKey.get(Integer.valueOf(i));
        if (hashSet == null) {
            hashSet = new HashSet();
            this.listenersByKey.put(Integer.valueOf(i), hashSet);
        }
        // WeakReference compares by identity, so registering the same observer twice stores two
        // entries.
        hashSet.add(new WeakReference(observer));
    }

    public interface Observer {
    }
}
