/*
 * Key built from a byte array, storing the result of ByteArrays.copy as encoded and passing false
 * to BaseKey.
 */
package o;

public final class EncodedKey extends BaseKey {
    public final byte[] encoded;

    public EncodedKey(byte[] bytes) {
        super(false);
        this.encoded = ByteArrays.copy(bytes);
    }
}
