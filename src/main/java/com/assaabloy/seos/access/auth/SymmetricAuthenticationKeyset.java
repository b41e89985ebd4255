/*
 * Holds the raw encryption and MAC key bytes for one key number and, on request, wraps them as a
 * SymmetricKeyPair for the chosen algorithm. The key number and the global flag together give the
 * key reference sent to the card.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * An encryption key and a MAC key for mutual authentication with the keyset of the same number in the
 * selected ADF.
 */
public class SymmetricAuthenticationKeyset implements AuthenticationKeyset {

    private final KeyNumber keyNumber;
    private final boolean global;
    private final byte[] encryptionKey;
    private final byte[] macKey;

    public SymmetricAuthenticationKeyset(KeyNumber keyNumber, byte[] encryptionKey, byte[] macKey) {
        // Keysets made without the flag are not global.
        this(keyNumber, false, encryptionKey, macKey);
    }

    /** A keyset of the global (GDF) level when global is set. */
    public SymmetricAuthenticationKeyset(KeyNumber keyNumber, boolean global, byte[] encryptionKey, byte[] macKey) {
        DataValidator.notNull(keyNumber, "keyNumber");
        // Both keys must be non-empty; their lengths are not checked against any algorithm here.
        DataValidator.notEmpty(encryptionKey, "encryptionKey");
        DataValidator.notEmpty(macKey, "macKey");
        this.keyNumber = keyNumber;
        this.global = global;
        this.encryptionKey = ArrayUtils.copy(encryptionKey);
        this.macKey = ArrayUtils.copy(macKey);
    }

    public KeyNumber keyNumber() {
        return keyNumber;
    }

    @Override
    public byte keyReference() {
        return keyNumber.keyReference(global);
    }

    /**
     * New key objects are made on each call from the same stored bytes, so one keyset can serve
     * different algorithms.
     */
    public SymmetricKeyPair authenticationKeys(EncryptionAlgorithm algorithm) {
        return new SymmetricKeyPair(new SymmetricKeyBc(algorithm, encryptionKey), new SymmetricKeyBc(algorithm, macKey));
    }
}
