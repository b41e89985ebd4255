/*
 * Keeps a HashMap index of the parent's entry objects: createTranslationAppearAnimator finds an
 * entry by key, setIconSize adds only absent keys, and single-key Ed25519KeyFormat drops the key
 * from the index after the inherited call.
 */
package o;

import java.util.HashMap;

public final class CachedMap<K, V> extends AesCtrHmacAeadKeyFormatOrBuilder<K, V> {
    public final HashMap<K, AesCtrHmacAeadKeyFormatOrBuilder.createTranslationAppearAnimator<K, V>> entries = new HashMap<>();

    @Override // o.AesCtrHmacAeadKeyFormatOrBuilder
    protected final AesCtrHmacAeadKeyFormatOrBuilder.createTranslationAppearAnimator<K, V> createTranslationAppearAnimator(K k) {
        return this.entries.get(k);
    }

    @Override // o.AesCtrHmacAeadKeyFormatOrBuilder
    public final V setIconSize(K k, V v) {
        // For a known key, the stored entry's value is returned and nothing is replaced; otherwise
        // a new entry is built by the inherited two-argument Ed25519KeyFormat, stored, and null
        // returned.
        AesCtrHmacAeadKeyFormatOrBuilder.createTranslationAppearAnimator<K, V> entry = this.entries.get(k);
        if (entry != null) {
            return entry.Ed25519KeyFormat;
        }
        this.entries.put(k, Ed25519KeyFormat(k, v));
        return null;
    }

    @Override // o.AesCtrHmacAeadKeyFormatOrBuilder
    public final V Ed25519KeyFormat(K k) {
        V v = super.Ed25519KeyFormat(k);
        this.entries.remove(k);
        return v;
    }
}
