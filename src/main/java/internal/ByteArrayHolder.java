/*
 * Stores its own copy of the first length bytes of the given array in data, so later writes to the
 * source array don't show through.
 */
package internal;

public class ByteArrayHolder implements ByteContainer {
    public byte[] data;

    public ByteArrayHolder(byte[] bytes) {
        this(bytes, bytes.length);
    }

    public ByteArrayHolder(byte[] bytes, int length) {
        byte[] copy = new byte[length];
        this.data = copy;
        System.arraycopy(bytes, 0, copy, 0, length);
    }
}
