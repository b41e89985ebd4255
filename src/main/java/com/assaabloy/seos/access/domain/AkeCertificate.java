/*
 * Builds, signs and parses a nested tag-length-value certificate that binds an elliptic-curve
 * public point to an issuer id. Creation encodes a body holding the issuer id and then a public
 * key, which holds a curve OID and then the point. It signs those body bytes and wraps the body
 * and a 64-byte r-then-s signature object in an outer certificate object. Parsing walks the same
 * nesting in the same order and checks each tag. It hands the signature and body objects to a
 * pluggable verifier before it extracts the point.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EccPrivateKey;
import com.assaabloy.seos.access.crypto.EccPublicKey;
import com.assaabloy.seos.access.crypto.EcdsaSignature;
import com.assaabloy.seos.access.crypto.InvalidSignatureException;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import org.bouncycastle.util.BigIntegers;

public class AkeCertificate {

    /**
     * Nesting order that parsing expects: the outer object holds the body then the signature, the
     * body holds the issuer id then the public key, and the public key holds the curve OID then
     * the point.
     */
    private static final SeosTag CERTIFICATE_TAG = new SeosTag(0x7F21);
    private static final SeosTag CERTIFICATE_BODY_TAG = new SeosTag(0x7F4E);
    private static final SeosTag CERTIFICATE_SIGNATURE_TAG = new SeosTag(0x5F37);
    private static final SeosTag ISSUER_ID_TAG = new SeosTag(0x42);
    private static final SeosTag PUBLIC_KEY_TAG = new SeosTag(0x7F49);
    private static final SeosTag PUBLIC_POINT_TAG = new SeosTag(0x86);
    private static final SeosTag CURVE_OID_TAG = new SeosTag(0x06);

    private static final byte[] CURVE_OID = HexUtils.toBytes("");
    private static final byte[] HID_ISSUER_ID = HexUtils.toBytes("");

    /**
     * Content of the public-point object: the key's uncompressed point when created, or the parsed
     * point bytes when read.
     */
    private final byte[] publicPoint;
    private final byte[] encoded;

    private AkeCertificate(byte[] publicPoint, byte[] encoded) {
        this.publicPoint = ArrayUtils.copy(publicPoint);
        this.encoded = ArrayUtils.copy(encoded);
    }

    public byte[] publicPoint() {
        return ArrayUtils.copy(publicPoint);
    }

    public byte[] encoded() {
        return ArrayUtils.copy(encoded);
    }

    /**
     * The signature covers the complete tagged body, and the stored point is taken from a second
     * call to uncompressedPoint.
     */
    public static AkeCertificate create(EccPublicKey publicKey, EccPrivateKey privateKey,
                                        byte[] issuerId) {
        byte[] encodedBody = createCertificateBody(publicKey.uncompressedPoint(), issuerId);

        EcdsaSignature signature = privateKey.sign(encodedBody);

        FluentOutputStream certificateStream = composeSignedCertificate(encodedBody, signature);

        return new AkeCertificate(publicKey.uncompressedPoint(), certificateStream.toByteArray());
    }

    /**
     * Falls back to the default HID_ISSUER_ID issuer id.
     */
    public static AkeCertificate create(EccPublicKey publicKey, EccPrivateKey privateKey) {
        return create(publicKey, privateKey, HID_ISSUER_ID);
    }

    /**
     * The certificate is assembled only after verify accepts the signature, since a mismatch
     * throws InvalidSignatureException first. The assembled bytes are then re-read by the
     * unchecked parse to get the point, so a malformed body surfaces as SeosException.
     */
    public static AkeCertificate createFromCertificateBody(byte[] encodedBody, EccPublicKey issuerPublicKey,
                                                           EcdsaSignature signature)
            throws InvalidSignatureException {
        issuerPublicKey.verify(encodedBody, signature);
        byte[] encoded = composeSignedCertificate(encodedBody, signature).toByteArray();
        return parse(encoded);
    }

    public static byte[] createCertificateBody(byte[] publicPoint) {
        return createCertificateBody(publicPoint, HID_ISSUER_ID);
    }

    /**
     * Inner objects are built first because each enclosing length is the sum of its children's
     * encoded sizes. For example, the public-key length is curveOid.size() plus
     * publicPointObject.size(), which counts both children's tags and lengths as well as their
     * content.
     */
    public static byte[] createCertificateBody(byte[] publicPoint, byte[] issuerId) {
        FluentOutputStream dataToSign = new FluentOutputStream();
        FluentOutputStream curveOid = dataToSign
                .write(CURVE_OID_TAG.toBytes())
                .writeLength(CURVE_OID.length)
                .write(CURVE_OID);

        FluentOutputStream publicPointObject = new FluentOutputStream()
                .write(PUBLIC_POINT_TAG.toBytes())
                .writeLength(publicPoint.length)
                .write(publicPoint);

        FluentOutputStream publicKey = new FluentOutputStream()
                .write(PUBLIC_KEY_TAG.toBytes())
                .writeLength(curveOid.size() + publicPointObject.size())
                .write(curveOid.toByteArray())
                .write(publicPointObject.toByteArray());

        FluentOutputStream issuer = new FluentOutputStream()
                .write(ISSUER_ID_TAG.toBytes())
                .writeLength(issuerId.length)
                .write(issuerId);

        // The returned bytes include the body's own tag and length, which is exactly what create
        // signs and what the checking parse rebuilds.
        return new FluentOutputStream()
                .write(CERTIFICATE_BODY_TAG.toBytes())
                .writeLength(issuer.size() + publicKey.size())
                .write(issuer.toByteArray())
                .write(publicKey.toByteArray())
                .toByteArray();

    }

    public static AkeCertificate parse(byte[] encodedCertificate, EccPublicKey signerPubKey)
            throws InvalidSignatureException {
        // seosData holds only the body content, so the lambda re-prefixes the tag and length to
        // reproduce the signed bytes. The signature content is decoded as raw r and s.
        AkeCertificateVerifier verifier = (sequenceSignature, certificateBody) -> {
            EcdsaSignature signature = EcdsaSignature.decodeRaw(sequenceSignature.seosData());
            byte[] encodedContent = certificateBody.seosData();
            byte[] encodedObject = new FluentOutputStream()
                    .write(certificateBody.seosTag().toBytes())
                    .writeLength(encodedContent.length)
                    .write(encodedContent)
                    .toByteArray();
            signerPubKey.verify(encodedObject, signature);
        };

        return parseData(encodedCertificate, verifier);
    }


    /**
     * The no-op verifier cannot throw, so the catch only converts the checked exception into
     * IllegalStateException.
     */
    public static AkeCertificate parse(byte[] encodedCertificate) {
        try {
            // The signature is not checked here
            AkeCertificateVerifier verifier = (sequenceSignature, certificateBody) -> {};

            return parseData(encodedCertificate, verifier);
        } catch (InvalidSignatureException e) {
            throw new IllegalStateException("", e);
        }
    }

    private static AkeCertificate parseData(byte[] encodedCertificate,
                                            AkeCertificateVerifier verifier) throws InvalidSignatureException {
        try {
            byte[] publicPoint;
            // Only the first object is read, and its content is then split into the body object
            // followed by the signature object.
            SeosObject certificateObject = new SeosInputStream(encodedCertificate).readObject();
            verifyTag(certificateObject, CERTIFICATE_TAG);
            SeosInputStream certificateBody = new SeosInputStream(certificateObject.seosData());

            SeosObject bodyObject = certificateBody.readObject();
            verifyTag(bodyObject, CERTIFICATE_BODY_TAG);

            SeosObject signatureObject = certificateBody.readObject();
            verifyTag(signatureObject, CERTIFICATE_SIGNATURE_TAG);

            // The verifier runs before the body's inner fields are checked, so a bad signature is
            // reported even if the body layout is also wrong.
            verifier.verify(signatureObject, bodyObject);

            SeosInputStream body = new SeosInputStream(bodyObject.seosData());

            SeosObject issuerObject = body.readObject();
            verifyTag(issuerObject, ISSUER_ID_TAG);

            SeosObject publicKeyObject = body.readObject();
            verifyTag(publicKeyObject, PUBLIC_KEY_TAG);
            SeosInputStream publicKey = new SeosInputStream(publicKeyObject.seosData());

            SeosObject curveObject = publicKey.readObject();
            verifyTag(curveObject, CURVE_OID_TAG);

            SeosObject publicPointObject = publicKey.readObject();
            verifyTag(publicPointObject, PUBLIC_POINT_TAG);
            publicPoint = publicPointObject.seosData();

            return new AkeCertificate(publicPoint, encodedCertificate);
        } catch (InvalidSignatureException e) {
            throw e;
        } catch (Exception e) {
            throw new SeosException("", e);
        }
    }

    /**
     * asUnsignedByteArray(32, ...) left-pads each value with zeros, so a 31-byte r gains one
     * leading zero byte and the content always matches the fixed length 64. A value that needs
     * more than 32 bytes makes that call throw.
     */
    private static FluentOutputStream composeSignedCertificate(byte[] encodedBody,
                                                               EcdsaSignature signature) {
        // r and s, each written as 32 bytes
        FluentOutputStream signatureObject = new FluentOutputStream()
                .write(CERTIFICATE_SIGNATURE_TAG.toBytes())
                .writeLength(64)
                .write(BigIntegers.asUnsignedByteArray(32, signature.getR()))
                .write(BigIntegers.asUnsignedByteArray(32, signature.getS()));

        // The outer length counts the body bytes plus the whole signature object, including its
        // tag and length.
        FluentOutputStream certificateStream = new FluentOutputStream()
                .write(CERTIFICATE_TAG.toBytes())
                .writeLength(encodedBody.length + signatureObject.size())
                .write(encodedBody)
                .write(signatureObject.toByteArray());
        return certificateStream;
    }

    /**
     * The comparison uses SeosTag.equals, and the exception message carries the tag that was
     * actually found.
     */
    private static void verifyTag(SeosObject seosObject, SeosTag expectedTag) {
        SeosTag seosTag = seosObject.seosTag();
        if (!seosTag.equals(expectedTag)) {
            throw new SeosException("" + seosTag);
        }
    }

    /**
     * Receives the signature object first and the body object second. An implementation rejects a
     * certificate by throwing InvalidSignatureException.
     */
    interface AkeCertificateVerifier {
        void verify(SeosObject sequenceSignature, SeosObject certificateBody) throws InvalidSignatureException;
    }

}
