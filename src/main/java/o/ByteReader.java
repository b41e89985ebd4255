/*
 * Adds to ByteStream one method taking a byte array and two indices and returning an int.
 */
package o;

public interface ByteReader extends ByteStream {
    int readInto(byte[] buffer, int startIndex, int endIndex);
}
