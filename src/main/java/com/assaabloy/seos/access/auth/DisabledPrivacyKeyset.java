/*
 * Supplies a privacy keyset with no keys: privacyKeys returns null for every algorithm, and the
 * key reference comes from the given key number with the global flag off.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * Selection without privacy protection: Seos answers the selection in clear.
 */
public final class DisabledPrivacyKeyset implements PrivacyKeyset {

    private final KeyNumber keyNumber;

    public DisabledPrivacyKeyset(KeyNumber keyNumber) {
        DataValidator.notNull(keyNumber, "keyNumber");
        this.keyNumber = keyNumber;
    }

    @Override
    public SymmetricKeyPair privacyKeys(EncryptionAlgorithm algorithm) {
        return null;
    }

    @Override
    public byte keyReference() {
        // Passing false picks the non-global reference for this key number.
        return keyNumber.keyReference(false);
    }
}
