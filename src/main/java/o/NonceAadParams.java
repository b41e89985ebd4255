/*
 * Encodes a nonce and additional authenticated data as an ASN.1 sequence: the integer 0, then the
 * two values as octet strings, in that fixed order. Both arrays pass through ByteArrays.copy on
 * construction.
 */
package o;

public final class NonceAadParams extends Asn1Object {
    private final byte[] nonce;
    private final byte[] additionalAuthenticatedData;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        Asn1Vector vector = new Asn1Vector();
        vector.add(new Asn1Integer(0L));
        vector.add(new OctetString(this.nonce));
        vector.add(new OctetString(this.additionalAuthenticatedData));
        return new Asn1Sequence(vector);
    }

    public NonceAadParams(byte[] nonce, byte[] additionalAuthenticatedData) {
        this.nonce = ByteArrays.copy(nonce);
        this.additionalAuthenticatedData = ByteArrays.copy(additionalAuthenticatedData);
    }
}
