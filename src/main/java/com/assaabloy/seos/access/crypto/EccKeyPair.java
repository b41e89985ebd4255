package com.assaabloy.seos.access.crypto;

/**
 * A public key and its private key.
 */
public interface EccKeyPair {

    EccPublicKey getPublicKey();

    EccPrivateKey getPrivateKey();
}
