/*
 * Reverses a byte array in place by swapping each byte with its mirror, so an odd middle byte
 * stays put.
 */
package o;

public abstract class ByteArrays {
    public static void reverse(byte[] bytes) {
        int length = bytes.length;
        for (int i = 0; i < length / 2; i++) {
            byte b = bytes[i];
            int mirror = (length - 1) - i;
            bytes[i] = bytes[mirror];
            bytes[mirror] = b;
        }
    }
}
