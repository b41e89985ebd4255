/*
 * Describes byte arrays to a generic array pool: it reports an array's length, allocates new
 * arrays and gives a fixed tag.
 */
package o;

public final class ByteArrayPoolPolicy implements ArrayPoolAdapter<byte[]> {
    @Override // app.ArrayPoolAdapter
    public final int getArrayLength(byte[] array) {
        return array.length;
    }

    @Override // app.ArrayPoolAdapter
    public final byte[] newArray(int length) {
        return new byte[length];
    }

    @Override // app.ArrayPoolAdapter
    public final String getTag() {
        return "ByteArrayPool";
    }

    @Override // app.ArrayPoolAdapter
    public final int getElementSize() {
        // Each element is one byte, so an array's byte size equals its length.
        return 1;
    }
}
