/*
 * Holds an offset and a byte array, and hands out copies of the whole array.
 */
package app;

import java.io.Serializable;

public final class SerializedBytes implements Serializable {
    final int offset;
    final byte[] data;

    public final byte[] copyData() {
        byte[] source = this.data;
        if (source == null) {
            // Fails before any copy is allocated when data is null.
            throw new NullPointerException("in == null");
        }
        // The copy covers the full array, and offset is not applied.
        byte[] copy = new byte[source.length];
        byte[] original = this.data;
        System.arraycopy(original, 0, copy, 0, original.length);
        return copy;
    }

    /**
     * Stores the caller's array reference as given, without copying it.
     */
    protected SerializedBytes(int offset, byte[] data) {
        this.offset = offset;
        this.data = data;
    }
}
