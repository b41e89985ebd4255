/*
 * Contract for values that can turn themselves into an ASN.1 object.
 */
package o;

public interface Asn1Encodable {

	Asn1Object toASN1Primitive();
}
