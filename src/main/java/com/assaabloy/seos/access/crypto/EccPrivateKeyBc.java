/*
 * Wraps a Bouncy Castle private key on the shared curve domain to sign data with ECDSA and to
 * agree an ECDH secret with a public key. A key can be built from raw private-value bytes or from
 * existing parameters. Signing hands the data to EccPublicKeyBc.digest before signing, and
 * agreement turns any EccPublicKey into the Bouncy Castle form first.
 */
package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.util.DataValidator;

import org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * {@link EccPrivateKey} on Bouncy Castle.
 */
public final class EccPrivateKeyBc implements EccPrivateKey {

    private static final int SECRET_LENGTH = 32;

    private final ECPrivateKeyParameters parameters;

    public EccPrivateKeyBc(byte[] privateValue) {
        DataValidator.notEmpty(privateValue, "privateValue");
        // The bytes are read as an unsigned big-endian number, so {0x01} is the scalar 1, even
        // when the top bit is set.
        this.parameters = new ECPrivateKeyParameters(BigIntegers.fromUnsignedByteArray(privateValue), EccCurve.DOMAIN);
    }

    public EccPrivateKeyBc(ECPrivateKeyParameters parameters) {
        DataValidator.notNull(parameters, "parameters");
        this.parameters = parameters;
    }

    @Override
    public EcdsaSignature sign(byte[] data) {
        ECDSASigner signer = new ECDSASigner();
        // A new SecureRandom supplies the per-signature nonce each time, so signing the same data
        // twice gives different signatures.
        signer.init(true, new ParametersWithRandom(parameters, new SecureRandom()));
        BigInteger[] rs = signer.generateSignature(EccPublicKeyBc.digest(data));
        return new EcdsaSignature(rs[0], rs[1]);
    }

    @Override
    public byte[] agree(EccPublicKey publicKey) {
        ECDHBasicAgreement agreement = new ECDHBasicAgreement();
        agreement.init(parameters);
        // A key from another implementation is rebuilt from its uncompressed point, which is the
        // only form the interface exposes.
        EccPublicKeyBc other = publicKey instanceof EccPublicKeyBc ? (EccPublicKeyBc) publicKey
                : new EccPublicKeyBc(publicKey.uncompressedPoint());
        // The shared X coordinate is left-padded to 32 bytes, so a secret whose top byte is zero
        // still comes out 32 bytes long.
        return BigIntegers.asUnsignedByteArray(SECRET_LENGTH, agreement.calculateAgreement(other.parameters()));
    }
}
