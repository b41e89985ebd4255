/*
 * Map key made of a copied byte array and an int tag. Two keys are equal only when tag and bytes
 * both match, and the hash mixes both the same way.
 */
package app;

import java.util.Arrays;

public final class BytesKey
{
    private byte[] digest;
    private int tag;
    
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof BytesKey) {
            final BytesKey bytesKey = (BytesKey)o;
            return bytesKey.tag == this.tag && Arrays.equals(this.digest, bytesKey.digest);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(this.digest) ^ this.tag;
    }
    
    public BytesKey(final byte[] array, final int tag) {
        // The array is cloned, so later changes to the caller's array do not change this key's
        // equality or hash.
        this.digest = org.bouncycastle.util.Arrays.clone(array);
        this.tag = tag;
    }
}
