package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.KeyNumber;

/**
 * The privacy keyset that an unpersonalised Seos starts with: key 0 of the global level, all key bytes
 * zero.
 */
public final class GenesisPrivacyKeyset implements PrivacyKeyset {

    @Override
    public SymmetricKeyPair privacyKeys(EncryptionAlgorithm algorithm) {
        return new SymmetricKeyPair(new SymmetricKeyBc(algorithm, new byte[algorithm.keySize()]),
                new SymmetricKeyBc(algorithm, new byte[algorithm.keySize()]));
    }

    @Override
    public byte keyReference() {
        return KeyNumber.KEY_0.keyReference(true);
    }
}
