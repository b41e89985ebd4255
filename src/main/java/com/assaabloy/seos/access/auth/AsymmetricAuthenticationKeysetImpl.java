package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EccKeyPair;
import com.assaabloy.seos.access.crypto.EccPrivateKey;
import com.assaabloy.seos.access.crypto.EccPublicKey;
import com.assaabloy.seos.access.domain.AkeCertificate;
import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * Keys for the ECC authenticated key exchange: the certificate of the media (this side), the public key
 * that signs the other side's certificates (m0) and the key pairs m1 and m0.
 */
public class AsymmetricAuthenticationKeysetImpl implements AuthenticationKeyset {

    private final byte keyReference;
    private final boolean wallReader;
    private final AkeCertificate certificate;
    private final EccPrivateKey mediaPrivateKey;
    private final EccPublicKey m0PublicKey;
    private final EccKeyPair m1KeyPair;
    private final EccKeyPair m0KeyPair;

    protected AsymmetricAuthenticationKeysetImpl(byte keyReference, boolean wallReader, AkeCertificate certificate,
                                                 EccPublicKey m0PublicKey, EccKeyPair m1KeyPair, EccKeyPair m0KeyPair) {
        DataValidator.notNull(certificate, "certificate");
        this.keyReference = keyReference;
        this.wallReader = wallReader;
        this.certificate = certificate;
        this.mediaPrivateKey = null;
        this.m0PublicKey = m0PublicKey;
        this.m1KeyPair = m1KeyPair;
        this.m0KeyPair = m0KeyPair;
    }

    /** The certificate of the media key is made here, signed with the media private key. */
    protected AsymmetricAuthenticationKeysetImpl(byte keyReference, boolean wallReader, EccPrivateKey mediaPrivateKey,
                                                 EccPublicKey mediaPublicKey, EccKeyPair m1KeyPair, EccKeyPair m0KeyPair) {
        DataValidator.notNull(mediaPrivateKey, "mediaPrivateKey");
        DataValidator.notNull(mediaPublicKey, "mediaPublicKey");
        this.keyReference = keyReference;
        this.wallReader = wallReader;
        this.certificate = AkeCertificate.create(mediaPublicKey, mediaPrivateKey);
        this.mediaPrivateKey = mediaPrivateKey;
        this.m0PublicKey = mediaPublicKey;
        this.m1KeyPair = m1KeyPair;
        this.m0KeyPair = m0KeyPair;
    }

    @Override
    public byte keyReference() {
        return keyReference;
    }

    public boolean isWallReader() {
        return wallReader;
    }

    public AkeCertificate certificate() {
        return certificate;
    }

    /** Null when the keyset was made from a certificate. */
    public EccPrivateKey mediaPrivateKey() {
        return mediaPrivateKey;
    }

    public EccPublicKey m0PublicKey() {
        return m0PublicKey;
    }

    public EccKeyPair m1KeyPair() {
        return m1KeyPair;
    }

    public EccKeyPair m0KeyPair() {
        return m0KeyPair;
    }
}
