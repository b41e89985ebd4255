/*
 * Value key pairing a byte array with a size. The constructor stores a copy of the given bytes,
 * and both equality and hashing combine the size with the full array contents, so equal keys
 * always hash alike.
 */
package o;

import java.util.Arrays;

public final class ByteKey {
    public byte[] data;
    public int size;
    private int cachedHash;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteKey)) {
            return false;
        }
        ByteKey o = (ByteKey) obj;
        return o.size == this.size && Arrays.equals(this.data, o.data);
    }

    @Override
    public final int hashCode() {
        return this.size ^ org.bouncycastle.util.Arrays.hashCode(this.data);
    }

    private ByteKey(byte[] bytes, int size, byte marker) {
        // Copying means later changes to the caller's array cannot alter this key's equality or
        // hash.
        this.data = org.bouncycastle.util.Arrays.clone(bytes);
        this.size = size;
        this.cachedHash = -1;
    }

    public ByteKey(byte[] bytes, int size) {
        this(bytes, size, (byte) 0);
    }
}
