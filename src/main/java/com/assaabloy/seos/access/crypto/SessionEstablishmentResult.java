package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.secure.AuthenticationResponse;
import com.assaabloy.seos.access.internal.util.ArrayUtils;

/**
 * What an authentication leaves behind: the algorithm, the derived keys and the initial send sequence
 * counter. Kept to resume a secure session on a new connection.
 */
public final class SessionEstablishmentResult {

    private final EncryptionAlgorithm encryptionAlgorithm;
    private final KeyDerivationResult keyDerivationResult;
    private final byte[] iv;

    public SessionEstablishmentResult(EncryptionAlgorithm encryptionAlgorithm, KeyDerivationResult keyDerivationResult,
                                      byte[] iv) {
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.keyDerivationResult = keyDerivationResult;
        this.iv = ArrayUtils.copy(iv);
    }

    public EncryptionAlgorithm encryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public KeyDerivationResult keyDerivationResult() {
        return keyDerivationResult;
    }

    public byte[] iv() {
        return ArrayUtils.copy(iv);
    }

    /** A fresh secure-messaging context starting at the initial counter. */
    public AuthenticationResponse sessionCrypto() {
        return new AuthenticationResponse(encryptionAlgorithm, keyDerivationResult, iv);
    }
}
