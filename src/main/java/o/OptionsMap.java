/*
 * Holds option values keyed by option descriptors; equality and hashing come straight from the
 * backing map. setMaxEms feeds the map's entries into a MessageDigest in map order, and each key's
 * own updater decides how the key bytes and the value are digested.
 */
package o;

import androidx.collection.ArrayMap;

import java.security.MessageDigest;

public final class OptionsMap implements Digestible {

    public final ArrayMap<GoogleSignInOptionsExtensionParcelable<?>, Object> values = new AesCtrHmacAeadKey<>();

    @Override
    public boolean equals(Object object) {
        if (object instanceof OptionsMap) {
            OptionsMap options = (OptionsMap) object;
            return this.values.equals(options.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public void setMaxEms(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            // The backing array interleaves entries, with the key at slot 2i and the value at slot
            // 2i+1, so entry 3 reads slots 6 and 7.
            GoogleSignInOptionsExtensionParcelable<?> key = (GoogleSignInOptionsExtensionParcelable) this.values.Ed25519KeyFormat[i << 1];
            Object value = this.values.Ed25519KeyFormat[(i << 1) + 1];
            GoogleSignInOptionsExtensionParcelable.Updater updater = key.updater;
            // The key string is encoded with Digestible.CHARSET only once and the bytes are cached
            // on the key, so later digests reuse them.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(Digestible.CHARSET);
            }
            updater.update(key.keyBytes, value, messageDigest);
        }
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
