/*
 * Maps each symmetric algorithm to its one-byte identifier, key length and block length in bytes.
 * Other code uses these numbers to size keys, IVs and padding.
 */
package com.assaabloy.seos.access.crypto;

/**
 * Symmetric algorithms of Seos, with the identifier Seos reports for each on selection.
 */
public enum EncryptionAlgorithm {
    /** Two-key triple DES. */
    TDEA_2KEY(0x02, 16, 8),
    /**
     * AES-128 has a 16-byte key and 16-byte blocks. Two-key triple DES also has a 16-byte key, but
     * 8-byte blocks.
     */
    AES_128(0x09, 16, 16);

    private final int id;
    private final int keySize;
    private final int blockSize;

    EncryptionAlgorithm(int id, int keySize, int blockSize) {
        this.id = id;
        this.keySize = keySize;
        this.blockSize = blockSize;
    }

    public byte id() {
        return (byte) id;
    }

    public int keySize() {
        return keySize;
    }

    public int blockSize() {
        return blockSize;
    }

    public static EncryptionAlgorithm fromId(byte id) {
        for (EncryptionAlgorithm algorithm : values()) {
            // Masking reads the byte as unsigned: (byte) 0x89 compares as 137, not -119, and so
            // matches no entry and throws below.
            if (algorithm.id == (id & 0xFF)) {
                return algorithm;
            }
        }
        throw new IllegalArgumentException("Unknown encryption algorithm " + (id & 0xFF));
    }
}
