/*
 * A read-only key-value pair that can be used wherever a Map.Entry is expected. Null keys and
 * values are allowed, and equality and hashing follow the Map.Entry contract.
 */
package o;

import java.io.Serializable;
import java.util.Map;

public final class ImmutableEntry<K, V> implements Map.Entry<K, V>, Serializable {
    private final K key;
    private final V value;

    public ImmutableEntry(K k, V v) {
        this.key = k;
        this.value = v;
    }

    @Override // java.util.Map.Entry
    public final V setValue(V v) {
        // Entries cannot change after construction, so every setValue call fails.
        throw new UnsupportedOperationException();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any Map.Entry with an equal key and value matches, not only an ImmutableEntry.
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        K k = this.key;
        if (k == null) {
            if (entry.getKey() != null) {
                return false;
            }
        } else if (!k.equals(entry.getKey())) {
            return false;
        }
        V v = this.value;
        Object value2 = entry.getValue();
        return v == null ? value2 == null : v.equals(value2);
    }

    public final int hashCode() {
        K k = this.key;
        int hashCode = k == null ? 0 : k.hashCode();
        V v = this.value;
        // Follows the Map.Entry rule, so an entry with key "a" and a null value hashes as
        // "a".hashCode(), and equal entries from other map types hash alike.
        return hashCode ^ (v != null ? v.hashCode() : 0);
    }

    public final String toString() {
        return this.key + "=" + this.value;
    }

    public final V getValue() {
        return this.value;
    }

    public final K getKey() {
        return this.key;
    }
}
