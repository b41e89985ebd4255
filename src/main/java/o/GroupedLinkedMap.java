/*
 * Groups values by pooled key in a circular doubly linked list with a sentinel head, so keys can
 * be dropped in order of least recent reading. put appends a new key's entry just before the head,
 * get moves the key's entry to just after the head and pops its newest value, and removeLast scans
 * backward from the tail, dropping emptied entries until it finds a value. The map gives direct
 * key lookup while the list holds the order; both must change together.
 */
package o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GroupedLinkedMap<K extends Poolable, V> {
    /**
     * Sentinel with a null key; head.next is the entry most recently read by get, and head.prev is
     * the tail where removeLast starts.
     */
    private final LinkedEntry<K, V> head;
    private final Map<K, LinkedEntry<K, V>> keyToEntry;

    static final class LinkedEntry<K, V> {
        final K key;
        List<V> values;
        LinkedEntry<K, V> next;
        LinkedEntry<K, V> prev;

        LinkedEntry() {
            this(null);
        }

        /**
         * A fresh entry links to itself, so the unlink steps run on it before insertion change
         * nothing.
         */
        LinkedEntry(K k) {
            this.prev = this;
            this.next = this;
            this.key = k;
        }
    }

    GroupedLinkedMap() {
        this.head = new LinkedEntry();
        this.keyToEntry = new HashMap();
    }

    public final void put(K key, V value) {
        LinkedEntry<K, V> entry;
        LinkedEntry entry2 = (LinkedEntry) this.keyToEntry.get(key);
        // A new key's entry is spliced between the old tail and the head, making it the first one
        // removeLast looks at.
        if (entry2 == null) {
            entry = new LinkedEntry(key);
            LinkedEntry linkedEntry = entry.prev;
            LinkedEntry linkedEntry2 = entry.next;
            linkedEntry.next = linkedEntry2;
            linkedEntry = entry.next;
            linkedEntry2 = entry.prev;
            linkedEntry.prev = linkedEntry2;
            linkedEntry = this.head;
            entry.prev = linkedEntry.prev;
            entry.next = this.head;
            linkedEntry = entry.next;
            linkedEntry.prev = entry;
            linkedEntry = entry.prev;
            linkedEntry.next = entry;
            this.keyToEntry.put(key, entry);
        } else {
            // An equal key is already stored, so the caller's key is passed to offer and the
            // stored entry is reused.
            key.offer();
            entry = entry2;
        }
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        // Values stack per key; the last one added is the first returned by get or removeLast.
        entry.values.add(value);
    }

    public final V get(K key) {
        LinkedEntry<K, V> entry;
        LinkedEntry linkedEntry = (LinkedEntry) this.keyToEntry.get(key);
        // A missing key still gets an entry registered in the map; it is linked into the list by
        // the move-to-front below, and get then returns null.
        if (linkedEntry == null) {
            entry = new LinkedEntry(key);
            this.keyToEntry.put(key, entry);
        } else {
            key.offer();
            entry = linkedEntry;
        }
        // Unlinks the entry and reinserts it right after the head. Example: with list head,a,b,
        // get(b) leaves head,b,a and returns b's newest value.
        LinkedEntry linkedEntry2 = entry.prev;
        LinkedEntry linkedEntry3 = entry.next;
        linkedEntry2.next = linkedEntry3;
        linkedEntry2 = entry.next;
        linkedEntry3 = entry.prev;
        linkedEntry2.prev = linkedEntry3;
        entry.prev = this.head;
        entry.next = this.head.next;
        linkedEntry2 = entry.next;
        linkedEntry2.prev = entry;
        linkedEntry3 = entry.prev;
        linkedEntry3.next = entry;
        // Take the most recently added value of this entry, if any
        int size = entry.values != null ? entry.values.size() : 0;
        return size > 0 ? entry.values.remove(size - 1) : null;
    }

    public final V removeLast() {
        // Walks from the tail towards the head and stops at the sentinel, returning null when the
        // list is empty or every entry is empty.
        LinkedEntry eldest = this.head.prev;
        while (!eldest.equals(this.head)) {
            int size = eldest.values != null ? eldest.values.size() : 0;
            V value = size > 0 ? (V) eldest.values.remove(size - 1) : null;
            if (value != null) {
                return value;
            }
            LinkedEntry linkedEntry = eldest.prev;
            LinkedEntry linkedEntry2 = eldest.next;
            linkedEntry.next = linkedEntry2;
            linkedEntry = eldest.next;
            linkedEntry2 = eldest.prev;
            linkedEntry.prev = linkedEntry2;
            // An emptied entry is unlinked, dropped from the map and its key offered; its own prev
            // pointer is untouched, so the walk continues with its predecessor. Example: with
            // head,b,a both empty, a then b are removed and null is returned.
            this.keyToEntry.remove(eldest.key);
            Poolable poolable = (Poolable) eldest.key;
            poolable.offer();
            eldest = eldest.prev;
        }
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("GroupedLinkedMap( ");
        boolean z = false;
        for (LinkedEntry linkedEntry = this.head.next; !linkedEntry.equals(this.head); linkedEntry = linkedEntry.next) {
            z = true;
            stringBuilder.append('{').append(linkedEntry.key).append(':').append(linkedEntry.values != null ? linkedEntry.values.size() : 0).append("}, ");
        }
        if (z) {
            // Cuts the trailing comma and space left by the last entry; with no entries the result
            // is "GroupedLinkedMap(  )".
            stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
        }
        return stringBuilder.append(" )").toString();
    }
}
