/*
 * ASN.1 encodable, also in-memory representable, that exposes its content as an InputStream.
 */
package app;

import java.io.InputStream;

public interface OctetStreamSource
	extends org.bouncycastle.asn1.ASN1Encodable, org.bouncycastle.asn1.InMemoryRepresentable
{

	public abstract InputStream getOctetStream();
}
