/*
 * Decodes, checks and re-encodes a permutation of 0..n-1 as bytes. The layout is a 4-byte count
 * handled by IntBytes, then n values, each stored in a fixed width from ByteWidth.bytesNeeded(n -
 * 1) with the lowest byte first. The constructor rejects any layout or content that is not a
 * permutation, and equality and hashing compare the values array.
 */
package o;

public final class Permutation {
    private int[] values;

    public Permutation(byte[] byArray) {
        if (byArray.length <= 4) {
            throw new IllegalArgumentException("invalid encoding");
        }
        int n = IntBytes.readInt(byArray, 0);
        int n2 = ByteWidth.bytesNeeded(n - 1);
        // The length must match the count exactly: with n = 3 and a width of 1 it must be 7. A
        // count of 0 would need length 4, which the check above rejects, so values[0] exists for
        // toString.
        if (byArray.length != n * n2 + 4) {
            throw new IllegalArgumentException("invalid encoding");
        }
        this.values = new int[n];
        for (int i = 0; i < n; ++i) {
            int[] nArray = this.values;
            int n3 = i * n2 + 4;
            int n4 = 0;
            for (int j = n2 - 1; j >= 0; --j) {
                // Byte j of a value fills bits 8j upward, so width-2 bytes 0x01, 0x02 decode to
                // 0x0201 = 513.
                n4 |= (byArray[n3 + j] & 0xFF) << (j << 3);
            }
            nArray[i] = n4;
        }
        // Every value must be a distinct index in range.
        int[] nArray = this.values;
        int n5 = nArray.length;
        boolean[] blArray = new boolean[n5];
        for (int i = 0; i < n5; ++i) {
            int value = nArray[i];
            // An encoding such as [0, 2, 2] fails here, on the repeated 2.
            if (value < 0 || value >= n5 || blArray[value]) {
                throw new IllegalArgumentException("invalid encoding");
            }
            blArray[value] = true;
        }
    }

    public final byte[] toBytes() {
        int n = this.values.length;
        int n2 = ByteWidth.bytesNeeded(n - 1);
        byte[] byArray = new byte[n * n2 + 4];
        IntBytes.writeInt(n, byArray, 0);
        for (int i = 0; i < n; ++i) {
            int n3 = this.values[i];
            int n4 = i * n2 + 4;
            for (int j = n2 - 1; j >= 0; --j) {
                // This mirrors the decoder's byte order, so decoding the result gives an equal
                // Permutation.
                byArray[n4 + j] = (byte)(n3 >>> (j << 3));
            }
        }
        return byArray;
    }

    @Override
    public final String toString() {
        String string2 = new StringBuilder("[").append(this.values[0]).toString();
        for (int i = 1; i < this.values.length; ++i) {
            string2 = new StringBuilder().append(string2).append(", ").append(this.values[i]).toString();
        }
        return new StringBuilder().append(string2).append("]").toString();
    }

    @Override
    public final int hashCode() {
        return IntArrayHash.hash(this.values);
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof Permutation)) {
            return false;
        }
        return IntArrayEquality.areEqual(this.values, ((Permutation)object).values);
    }
}
