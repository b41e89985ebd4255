/*
 * Wraps encrypted bytes as an octet string with a version, a key length and an algorithm, and
 * encodes them as a DER sequence. Optional fields are appended in a fixed order, and the algorithm
 * is left out when it is null or equals the default RSA-encryption identifier with null
 * parameters.
 */
package o;

public final class EncryptedKeyInfo extends Asn1Object {
    public final Asn1Value encryptedData;
    public final Asn1Integer version;
    private static KeyAlgorithm DEFAULT_ALGORITHM = new KeyAlgorithm(OidRegistry.RSA_ENCRYPTION, DerNull.INSTANCE);
    private Asn1Integer keyLength;
    private KeyAlgorithm algorithm;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        Asn1EncodingVector asn1EncodingVector = new Asn1EncodingVector(4);
        asn1EncodingVector.add(this.encryptedData);
        asn1EncodingVector.add(this.version);
        if (this.keyLength != null) {
            asn1EncodingVector.add(this.keyLength);
        }
        // An algorithm equal to DEFAULT_ALGORITHM is omitted because DER encodes no default
        // values; a null algorithm is omitted too.
        if (!(this.algorithm == null || this.algorithm.equals(DEFAULT_ALGORITHM))) {
            asn1EncodingVector.add(this.algorithm);
        }
        return new Asn1DerSequence(asn1EncodingVector);
    }

    public EncryptedKeyInfo(byte[] data, int versionNumber, int length, KeyAlgorithm keyAlgorithm) {
        this.encryptedData = new Asn1OctetString(Asn1Codec.fromBytes(data));
        this.version = new Asn1Integer(versionNumber);
        // Always set here, so every instance built by this constructor encodes a key length.
        this.keyLength = new Asn1Integer((long) length);
        this.algorithm = keyAlgorithm;
    }
}
