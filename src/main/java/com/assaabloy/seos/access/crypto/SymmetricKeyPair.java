/*
 * Pairs an encryption key with a MAC key, rejecting null for either. The key objects are held by
 * reference.
 */
package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * An encryption key and a MAC key used together.
 */
public final class SymmetricKeyPair {

    private final SymmetricKey encryptionKey;
    private final SymmetricKey macKey;

    public SymmetricKeyPair(SymmetricKey encryptionKey, SymmetricKey macKey) {
        DataValidator.notNull(encryptionKey, "encryptionKey");
        DataValidator.notNull(macKey, "macKey");
        this.encryptionKey = encryptionKey;
        this.macKey = macKey;
    }

    public SymmetricKey encryptionKey() {
        return encryptionKey;
    }

    public SymmetricKey macKey() {
        return macKey;
    }
}
