package com.assaabloy.seos.access.crypto;

/**
 * Public key on the 256-bit curve.
 */
public interface EccPublicKey {

    /** 04 || X || Y. */
    byte[] uncompressedPoint();

    /** Checks an ECDSA (SHA-256) signature of the data. */
    void verify(byte[] data, EcdsaSignature signature) throws InvalidSignatureException;
}
