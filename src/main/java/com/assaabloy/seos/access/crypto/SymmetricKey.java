package com.assaabloy.seos.access.crypto;

/**
 * A symmetric key: CBC encryption without padding (the data must fill whole blocks) and CMAC.
 */
public interface SymmetricKey {

    EncryptionAlgorithm algorithm();

    byte[] encoded();

    /** CBC with a zero IV. */
    byte[] encrypt(byte[] data);

    byte[] encrypt(byte[] data, byte[] iv);

    /** CBC with a zero IV. */
    byte[] decrypt(byte[] data);

    byte[] decrypt(byte[] data, byte[] iv);

    /** Full-length CMAC of the data. */
    byte[] mac(byte[] data);
}
