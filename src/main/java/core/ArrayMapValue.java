/*
 * Implements a map of DataValue pairs held in one flat array, with keys at even indexes and each
 * value right after its key. Lookups scan the array linearly. The entry, key and value views all
 * wrap that same array and walk it two slots at a time, so no copies are made. Hashing uses the
 * java.util.Map formula, and equality accepts any DataValue that reports itself as a map. Text
 * output writes the pairs as key:value, separated by commas, inside braces.
 */
package core;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/** Immutable map whose keys and values alternate in one array. */
public final class ArrayMapValue extends AbstractMapValue {
    /**
     * Shared zero-pair instance returned by every call to empty().
     */
    private static ArrayMapValue EMPTY = new ArrayMapValue(new DataValue[0], true);
    /**
     * The constructor guarantees an even length. The array is stored as given, so later writes to
     * it by the caller change this map and its views.
     */
    private DataValue[] keysAndValues;

    /**
     * Rejects an odd-length array, since its last key would have no value. For example, a length-3
     * array throws IllegalArgumentException, while length 4 gives two pairs.
     */
    public ArrayMapValue(DataValue[] keysAndValues, boolean flag) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException();
        }
        this.keysAndValues = keysAndValues;
    }

    public static MapValue empty() {
        return EMPTY;
    }

    @Override
    public final Object get(Object key) {
        if (key == null) {
            return null;
        }
        // Scans from the last pair backwards, so when a key appears twice the later pair's value
        // wins. With [a,1,a,2], get(a) returns 2.
        for (int j = keysAndValues.length - 2; j >= 0; j -= 2) {
            if (keysAndValues[j].equals(key)) {
                return keysAndValues[(j + 1)];
            }
        }
        return null;
    }

    @Override
    public final Set<Map.Entry<DataValue, DataValue>> entrySet() {
        return new EntrySet(keysAndValues);
    }

    @Override
    public final Set<DataValue> keySet() {
        return new KeySet(keysAndValues);
    }

    @Override
    public final Collection<DataValue> values() {
        return new Values(keysAndValues);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof DataValue)) {
            return false;
        }
        DataValue other = (DataValue) object;
        if (!other.isMap()) {
            return false;
        }
        Map otherMap = other.asMap();
        // Pair counts must match first: a 6-element array holds 3 pairs, so only a 3-entry map can
        // be equal.
        if (otherMap.size() != keysAndValues.length / 2) {
            return false;
        }
        // The other map's get may reject a key of the wrong type or a null key. Either failure
        // counts as unequal instead of propagating.
        try {
            for (int j = 0; j < keysAndValues.length; j += 2) {
                DataValue key = keysAndValues[j];
                // This map's value is the receiver, so a key missing from the other map, where get
                // gives null, fails under the usual equals contract.
                if (!keysAndValues[(j + 1)].equals(otherMap.get(key))) {
                    return false;
                }
            }
        } catch (ClassCastException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Sums key hash XOR value hash over all pairs, the formula java.util.Map defines, so the
        // result lines up with maps that follow it. A key hashing to 3 with a value hashing to 5
        // adds 6.
        int j = 0;
        for (int i = 0; ; i += 2) {
            if (i >= keysAndValues.length) {
                return j;
            }
            j += (keysAndValues[i].hashCode() ^ keysAndValues[(i + 1)].hashCode());
        }
    }

    @Override
    public final String toString() {
        return appendTo(new StringBuilder()).toString();
    }

    @Override
    public final StringBuilder appendTo(StringBuilder builder) {
        if (keysAndValues.length == 0) {
            builder.append("{}");
            return builder;
        }
        builder.append("{");
        // The first pair is written before the loop so that commas appear only between pairs.
        // These two appends go through each element's toString, while later pairs call appendTo
        // directly.
        builder.append(keysAndValues[0]);
        builder.append(":");
        builder.append(keysAndValues[1]);
        for (int i = 2; ; i += 2) {
            if (i >= keysAndValues.length) {
                builder.append("}");
                return builder;
            }
            builder.append(",");
            keysAndValues[i].appendTo(builder);
            builder.append(":");
            keysAndValues[(i + 1)].appendTo(builder);
        }
    }

    /** Walks every second element of the array, starting at the given index. */
    static final class ArrayIterator implements Iterator {
        private DataValue[] array;
        private int index;

        ArrayIterator(DataValue[] array, int start) {
            this.array = array;
            index = start;
        }

        @Override
        public final boolean hasNext() {
            return index < array.length;
        }

        @Override
        public final Object next() {
            if (index >= array.length) {
                throw new NoSuchElementException();
            }
            // Returns the current slot and then skips its partner slot, so start 0 yields only
            // keys and start 1 yields only values.
            DataValue element = array[index];
            index = (2 + index);
            return element;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }

    static final class EntryIterator implements Iterator {
        private static boolean HAS_SIMPLE_ENTRY;

        // Falls back to ValueEntry when SimpleImmutableEntry cannot be found.
        static {
            boolean found = true;
            try {
                Class.forName("java.util.AbstractMap$SimpleImmutableEntry");
            } catch (ClassNotFoundException e) {
                found = false;
            }
            HAS_SIMPLE_ENTRY = found;
        }

        private DataValue[] entries;
        private int index;

        EntryIterator(DataValue[] entries) {
            this.entries = entries;
            index = 0;
        }

        @Override
        public final boolean hasNext() {
            return index < entries.length;
        }

        @Override
        public final Object next() {
            if (index >= entries.length) {
                throw new NoSuchElementException();
            }
            // Each call builds a new entry from the key at index and the value just after it.
            // SimpleImmutableEntry rejects setValue, so such entries cannot write back into the
            // array.
            DataValue key = entries[index];
            DataValue value = entries[(1 + index)];
            Map.Entry entry;
            if (HAS_SIMPLE_ENTRY) {
                entry = new AbstractMap.SimpleImmutableEntry(key, value);
            } else {
                entry = new ValueEntry(key, value);
            }
            index = (2 + index);
            return entry;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }

    static final class EntrySet extends AbstractSet<Map.Entry<DataValue, DataValue>> {
        private DataValue[] keysAndValues;

        EntrySet(DataValue[] keysAndValues) {
            this.keysAndValues = keysAndValues;
        }

        @Override
        public final int size() {
            // Sizes in all three views are pair counts, which is half the array length.
            return keysAndValues.length / 2;
        }

        @Override
        public final Iterator<Map.Entry<DataValue, DataValue>> iterator() {
            return new EntryIterator(keysAndValues);
        }
    }

    static final class KeySet extends AbstractSet<DataValue> {
        private DataValue[] keysAndValues;

        KeySet(DataValue[] keysAndValues) {
            this.keysAndValues = keysAndValues;
        }

        @Override
        public final int size() {
            return keysAndValues.length / 2;
        }

        @Override
        public final Iterator<DataValue> iterator() {
            return new ArrayIterator(keysAndValues, 0);
        }
    }

    static final class Values extends AbstractCollection<DataValue> {
        private DataValue[] keysAndValues;

        Values(DataValue[] keysAndValues) {
            this.keysAndValues = keysAndValues;
        }

        @Override
        public final int size() {
            return keysAndValues.length / 2;
        }

        @Override
        public final Iterator<DataValue> iterator() {
            return new ArrayIterator(keysAndValues, 1);
        }
    }
}
