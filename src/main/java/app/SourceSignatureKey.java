/*
 * Cache key built from a source key and a signature, and equal to another such key only when both
 * parts are equal.
 */
package app;

import java.security.MessageDigest;
import o.Digestible;

final class SourceSignatureKey implements Digestible {
    private final Digestible sourceKey;
    private final Digestible signature;

    SourceSignatureKey(Digestible sourceKey, Digestible signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public final void update(MessageDigest messageDigest) {
        // Feeds the source key into the digest before the signature; swapping the order would
        // change the digest.
        this.sourceKey.update(messageDigest);
        this.signature.update(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        // Any other Digestible is unequal, even one built from the same parts.
        if (!(obj instanceof SourceSignatureKey)) {
            return false;
        }
        SourceSignatureKey other = (SourceSignatureKey) obj;
        if (!this.sourceKey.equals(other.sourceKey) || !this.signature.equals(other.signature)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both hashes with the multiplier 31, so keys with their two parts swapped
        // usually hash differently.
        return (this.sourceKey.hashCode() * 31) + this.signature.hashCode();
    }

    @Override
    public final String toString() {
        // Prints as DataCacheKey{sourceKey=..., signature=...}, using each part's toString.
        StringBuilder stringBuilder = new StringBuilder("DataCacheKey{sourceKey=");
        stringBuilder.append(this.sourceKey);
        stringBuilder.append(", signature=");
        stringBuilder.append(this.signature);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
