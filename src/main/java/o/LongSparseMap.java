/*
 * Maps long keys to values using a sorted key array and a parallel value array searched by binary
 * search, with size counting the live prefix. delete swaps a value for the shared DELETED marker
 * and sets garbage instead of shifting the arrays. gc later compacts the arrays, and size,
 * containsKey and toString run it first when garbage is set. put reuses a marked slot at the
 * insertion point when it can; otherwise it compacts or grows before shifting entries right.
 */
package o;

public class LongSparseMap<E> implements Cloneable {

    /**
     * The marker is compared by identity, and one instance serves every map.
     */
    public static final Object DELETED = new Object();
    public boolean garbage = false;
    public long[] keys;
    public int size;
    public Object[] values;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneInternal();
    }

    public LongSparseMap() {
        this((byte) 0);
    }

    private LongSparseMap(byte b) {
        // size starts at 0; only the capacity comes from idealLongArraySize.
        int capacity = ArrayUtils.idealLongArraySize(10);
        this.keys = new long[capacity];
        this.values = new Object[capacity];
    }

    private LongSparseMap<E> cloneInternal() {
        try {
            // Array clones copy references, so the copy gets its own key and value arrays but
            // shares the value objects. The AssertionError branch covers a
            // CloneNotSupportedException that implementing Cloneable rules out.
            LongSparseMap<E> longSparseMap = (LongSparseMap) super.clone();
            longSparseMap.keys = (long[]) this.keys.clone();
            longSparseMap.values = (Object[]) this.values.clone();
            return longSparseMap;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final E get(long key) {
        // Only the first size keys are searched. A missing key, a deleted key and a stored null
        // all give null.
        int index = ArrayUtils.binarySearchLong(this.keys, this.size, key);
        if (index >= 0) {
            Object value = this.values[index];
            if (value != DELETED) {
                return (E) value;
            }
        }
        return null;
    }

    public final void delete(long key) {
        int index = ArrayUtils.binarySearchLong(this.keys, this.size, key);
        // A missing or already deleted key changes nothing, and a deleted key keeps its slot until
        // gc.
        if (index >= 0) {
            Object[] valueArray = this.values;
            if (valueArray[index] != DELETED) {
                valueArray[index] = DELETED;
                this.garbage = true;
            }
        }
    }

    public final void gc() {
        int count = this.size;
        long[] keyArray = this.keys;
        Object[] valueArray = this.values;
        int newIndex = 0;
        // Two-index compaction keeps key order. Example: keys [1,2,3] with 2 deleted become [1,3]
        // with size 2. Moved-from value slots are nulled so they hold no references.
        for (int oldIndex = 0; oldIndex < count; oldIndex++) {
            Object value = valueArray[oldIndex];
            if (value != DELETED) {
                if (oldIndex != newIndex) {
                    keyArray[newIndex] = keyArray[oldIndex];
                    valueArray[newIndex] = value;
                    valueArray[oldIndex] = null;
                }
                newIndex++;
            }
        }
        this.garbage = false;
        this.size = newIndex;
    }

    public final void put(long key, E value) {
        int count = this.size;
        int found = ArrayUtils.binarySearchLong(this.keys, count, key);
        if (found >= 0) {
            this.values[found] = value;
            return;
        }
        // The code treats a negative search result as the bitwise complement of the insertion
        // point.
        int index = ~found;
        // When the insertion point lies inside the live range and holds DELETED, the marker is
        // simply overwritten, because the new key still sorts between its neighbours. Example:
        // with keys [1,3,5] and 3 deleted, put(2) lands at index 1.
        if (index >= count || this.values[index] != DELETED) {
            // Compaction is tried only when the arrays are full, and the index must be searched
            // again because gc moves entries.
            if (this.garbage && count >= this.keys.length) {
                gc();
                index = ~ArrayUtils.binarySearchLong(this.keys, this.size, key);
                count = this.size;
            }
            if (count >= this.keys.length) {
                // The old arrays are copied whole into larger ones sized by
                // idealLongArraySize(count + 1).
                int newCapacity = ArrayUtils.idealLongArraySize(count + 1);
                long[] newKeys = new long[newCapacity];
                Object[] newValues = new Object[newCapacity];
                long[] oldKeys = this.keys;
                System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
                Object[] oldValues = this.values;
                System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
                this.keys = newKeys;
                this.values = newValues;
            }
            // The tail shifts one slot right to open index; both copies move the same number of
            // entries because count equals size here.
            if (count - index != 0) {
                long[] keyArray = this.keys;
                int next = index + 1;
                System.arraycopy(keyArray, index, keyArray, next, count - index);
                Object[] valueArray = this.values;
                System.arraycopy(valueArray, index, valueArray, next, this.size - index);
            }
            this.keys[index] = key;
            this.values[index] = value;
            this.size++;
            return;
        }
        this.keys[index] = key;
        this.values[index] = value;
    }

    public final int size() {
        // Compacting first makes the count exclude deleted entries.
        if (this.garbage) {
            gc();
        }
        return this.size;
    }

    public final boolean containsKey(long key) {
        // After compaction, deleted keys are gone, so they report false.
        if (this.garbage) {
            gc();
        }
        if (ArrayUtils.binarySearchLong(this.keys, this.size, key) >= 0) {
            return true;
        }
        return false;
    }

    public final void clear() {
        int count = this.size;
        Object[] valueArray = this.values;
        // Only value references are cleared; stale keys past size are ignored because every search
        // is bounded by size.
        for (int i = 0; i < count; i++) {
            valueArray[i] = null;
        }
        this.size = 0;
        this.garbage = false;
    }

    @Override
    public String toString() {
        if (this.garbage) {
            gc();
        }
        int count = this.size;
        // An empty map gives {}, and a value that is this map prints as (this Map) so formatting
        // does not recurse into itself.
        if (count <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(count * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            if (this.garbage) {
                gc();
            }
            sb.append(this.keys[i]);
            sb.append('=');
            if (this.garbage) {
                gc();
            }
            Object value = this.values[i];
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
