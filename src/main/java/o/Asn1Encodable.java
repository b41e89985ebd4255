package o;

/**
 * Lets getInstance unwrap wrappers to their primitive object.
 */
public interface Asn1Encodable {

	org.bouncycastle.asn1.ASN1Primitive toASN1Primitive();
}
