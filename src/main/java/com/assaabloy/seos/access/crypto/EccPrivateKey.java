package com.assaabloy.seos.access.crypto;

/**
 * Private key on the 256-bit curve.
 */
public interface EccPrivateKey {

    /** ECDSA signature over the SHA-256 digest of the data. */
    EcdsaSignature sign(byte[] data);

    /** ECDH shared secret (X coordinate, 32 bytes) with the other party's public key. */
    byte[] agree(EccPublicKey publicKey);
}
