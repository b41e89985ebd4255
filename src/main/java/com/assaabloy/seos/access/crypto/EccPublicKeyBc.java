/*
 * Holds a point on the EccCurve.DOMAIN curve as Bouncy Castle key parameters. The parameters are
 * built either by decoding an encoded point or from parameters that already exist. Verification
 * hashes the data with SHA-256 and checks the signature's r and s against that digest. A mismatch
 * is reported by throwing InvalidSignatureException, not by returning a boolean.
 */
package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.util.DataValidator;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.ECDSASigner;

/**
 * {@link EccPublicKey} on Bouncy Castle.
 */
public final class EccPublicKeyBc implements EccPublicKey {

    private final ECPublicKeyParameters parameters;

    public EccPublicKeyBc(byte[] encodedPoint) {
        DataValidator.notEmpty(encodedPoint, "encodedPoint");
        // Decoding against EccCurve.DOMAIN fixes the curve. The stored point is re-encoded on
        // request, so uncompressedPoint returns the 04 form whatever encoding came in.
        this.parameters = new ECPublicKeyParameters(EccCurve.DOMAIN.getCurve().decodePoint(encodedPoint),
                EccCurve.DOMAIN);
    }

    public EccPublicKeyBc(ECPublicKeyParameters parameters) {
        DataValidator.notNull(parameters, "parameters");
        this.parameters = parameters;
    }

    ECPublicKeyParameters parameters() {
        return parameters;
    }

    @Override
    public byte[] uncompressedPoint() {
        // getEncoded(false) gives 04 || X || Y, which is 1 + 32 + 32 = 65 bytes on this 256-bit
        // curve.
        return parameters.getQ().getEncoded(false);
    }

    @Override
    public void verify(byte[] data, EcdsaSignature signature) throws InvalidSignatureException {
        ECDSASigner signer = new ECDSASigner();
        // false puts the signer in verification mode with the public key.
        signer.init(false, parameters);
        // The signer gets the 32-byte SHA-256 digest rather than the data itself, so the hashing
        // happens in this class.
        if (!signer.verifySignature(digest(data), signature.getR(), signature.getS())) {
            throw new InvalidSignatureException("ECDSA signature does not match");
        }
    }

    /**
     * An empty array hashes to the digest of no input.
     */
    static byte[] digest(byte[] data) {
        SHA256Digest digest = new SHA256Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }
}
