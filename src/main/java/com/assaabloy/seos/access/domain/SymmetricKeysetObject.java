package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import java.util.List;

/**
 * A keyset of symmetric keys. Its value is the flags followed by each key; under a key-encryption key pair
 * (see {@link #protectWithKek}) each key is written encrypted with the KEK encryption key.
 *
 * @param <T> type of the flags
 */
public abstract class SymmetricKeysetObject<T extends KeysetFlags> extends KeysetObject<T> {

    protected SymmetricKeysetObject(KeyNumber keyNumber, T keyFlags) {
        super(keyNumber, keyFlags);
    }

    protected abstract List<SymmetricKey> keys(EncryptionAlgorithm encryptionAlgorithm);

    /** Flags and keys, as written to Seos for the given algorithm. */
    public byte[] encode(EncryptionAlgorithm encryptionAlgorithm) {
        FluentOutputStream out = new FluentOutputStream().write(getKeyFlags().encode());
        SymmetricKeyPair kek = wrappingKeys();
        for (SymmetricKey key : keys(encryptionAlgorithm)) {
            byte[] keyBytes = key.encoded();
            out.write(kek == null ? keyBytes : kek.encryptionKey().encrypt(keyBytes));
        }
        return out.toByteArray();
    }
}
