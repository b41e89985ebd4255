/*
 * Value object for the encryption and hash algorithm pair that Seos reported. The constructor does
 * not check for null, so either field may be null. Two instances with the same pair are equal and
 * hash alike.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;

/**
 * The encryption and hash algorithms that Seos reported on selection.
 */
public final class AlgorithmInfo {

    private final EncryptionAlgorithm encryptionAlgorithm;
    private final HashAlgorithm hashAlgorithm;

    public AlgorithmInfo(EncryptionAlgorithm encryptionAlgorithm, HashAlgorithm hashAlgorithm) {
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.hashAlgorithm = hashAlgorithm;
    }

    public EncryptionAlgorithm encryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public HashAlgorithm hashAlgorithm() {
        return hashAlgorithm;
    }

    @Override
    public boolean equals(Object o) {
        // Enum constants can be compared with ==, and two null fields compare equal.
        return o instanceof AlgorithmInfo && encryptionAlgorithm == ((AlgorithmInfo) o).encryptionAlgorithm
                && hashAlgorithm == ((AlgorithmInfo) o).hashAlgorithm;
    }

    @Override
    public int hashCode() {
        // Hashing the constant names through String.valueOf tolerates null fields, turning them
        // into "null". It also gives the same value in every run, since enum names are fixed.
        // Equal pairs have equal names, so this agrees with equals.
        return 31 * String.valueOf(encryptionAlgorithm).hashCode() + String.valueOf(hashAlgorithm).hashCode();
    }

    @Override
    public String toString() {
        return "AlgorithmInfo{" + encryptionAlgorithm + ", " + hashAlgorithm + '}';
    }
}
