/*
 * Holds a byte array and converts it to and from a string, to and from a tagged object, and to an
 * encoded stream. The static TYPE unwraps context-specific tagged objects. Equality and hashing go
 * by the content of the bytes. encode and encodedLength both take the same flag, which decides
 * whether a leading tag byte is counted and written.
 */
package o;

import java.io.IOException;
import java.util.Arrays;

public abstract class Asn1OctetString extends Asn1Object implements Asn1Marker {

	static Asn1OctetString fromBytes(byte[] bytes) {

		return new DerOctetString(bytes);
	}

	/**
	 * Rebuilds an instance from parsed octets through fromBytes, so a tagged value unwraps into a
	 * DerOctetString.
	 */
	private static Asn1Type TYPE = new Asn1Type(Asn1OctetString.class, 22) {
		@Override
		final Asn1Object createPrimitive(ParsedValue parsed) {
			return Asn1OctetString.fromBytes(parsed.getOctets());
		}
	};

	private byte[] value;


	@Override
	public final String getString() {

		return Strings.fromBytes(value);
	}

	/**
	 * The flag is ignored. A null string is rejected with an NPE rather than stored.
	 */
	Asn1OctetString(String str, boolean z) {

		if (str != null) {
			this.value = Strings.toBytes(str);
		} else {
			throw new NullPointerException("'string' cannot be null");
		}
	}

	@Override
	final boolean encodeConstructed() {
		return false;
	}

	/**
	 * Keeps the caller's array itself, so later changes to that array show up in getString,
	 * equality and encoding.
	 */
	Asn1OctetString(byte[] bytes, boolean z) {
		this.value = bytes;
	}

	public static Asn1OctetString getInstance(Asn1InputStream tagged) {

		Asn1Type type = TYPE;

		// Only tag 128 is accepted here. Any other tag falls through to the IllegalStateException.
		if (128 == tagged.tag) {

			return (Asn1OctetString) type.getTagged(tagged.getTaggedObject(false, type));

		}

		throw new IllegalStateException("this method only valid for CONTEXT_SPECIFIC tags");

	}

	@Override
	public final int hashCode() {

		return ByteArrays.hashCode(value);
	}

	@Override
	final boolean asn1Equals(Asn1Object other) {

		if (!(other instanceof Asn1OctetString)) {
			return false;
		}

		Asn1OctetString string = (Asn1OctetString) other;

		return Arrays.equals(value, string.value);
	}

	@Override
	final void encode(Asn1OutputStream stream, boolean z) throws IOException {

		byte[] bytes = value;

		// With the flag false, only the length and the bytes are written, which matches
		// encodedLength(false).
		if (z) {
			stream.out.write(22);
		}

		stream.writeLength(bytes.length);

		stream.out.write(bytes, 0, bytes.length);
	}

	public static Asn1OctetString getInstance(Object obj) {

		// A null argument returns null, and an existing instance is returned unchanged.
		if (obj == null || (obj instanceof Asn1OctetString)) {
			return (Asn1OctetString) obj;
		}

		if (obj instanceof Asn1Encodable) {
			Asn1Object primitive = ((Asn1Encodable) obj).toASN1Primitive();
			boolean z = primitive instanceof Asn1OctetString;
			if (z) {
				return (Asn1OctetString) primitive;
			}
		}

		// obj is non-null here, because null returned earlier.
		throw new IllegalArgumentException(
				new StringBuilder("illegal object in getInstance: ")
						.append(obj.getClass().getName())
						.toString());
	}

	@Override
	public String toString() {

		return getString();
	}

	@Override
	final int encodedLength(boolean z) {

		return Asn1OutputStream.getEncodedLength(z, value.length);
	}
}
