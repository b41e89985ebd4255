/*
 * Bundles the session encryption and MAC keys into one required pair. It adds a second pair of
 * reader authentication keys when both of those are given. The two-argument constructor produces a
 * result whose reader pair is null.
 */
package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * Session keys agreed in an authentication and, when the reader was authenticated too, the reader
 * authentication keys.
 */
public final class KeyDerivationResult {

    private final SymmetricKeyPair sessionKeys;
    private final SymmetricKeyPair readerAuthenticationKeys;

    public KeyDerivationResult(SymmetricKey sessionEncryptionKey, SymmetricKey sessionMacKey) {
        this(sessionEncryptionKey, sessionMacKey, null, null);
    }

    public KeyDerivationResult(SymmetricKey sessionEncryptionKey, SymmetricKey sessionMacKey,
                               SymmetricKey authenticationEncryptionKey, SymmetricKey authenticationMacKey) {
        DataValidator.notNull(sessionEncryptionKey, "sessionEncryptionKey");
        DataValidator.notNull(sessionMacKey, "sessionMacKey");
        // Both session keys pass the null checks above before the pair is built.
        this.sessionKeys = new SymmetricKeyPair(sessionEncryptionKey, sessionMacKey);
        // The reader pair needs both keys: if either is null, no pair is kept, so a lone reader
        // key is dropped.
        this.readerAuthenticationKeys = authenticationEncryptionKey == null || authenticationMacKey == null ? null
                : new SymmetricKeyPair(authenticationEncryptionKey, authenticationMacKey);
    }

    public SymmetricKeyPair sessionKeys() {
        return sessionKeys;
    }

    /** Null unless the reader was authenticated. */
    public SymmetricKeyPair readerAuthenticationKeys() {
        return readerAuthenticationKeys;
    }
}
