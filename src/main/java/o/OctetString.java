/*
 * Represents an ASN.1 primitive value backed by a raw byte array, written and parsed under tag 20.
 * Registration in the static block lets the parser build instances from content octets, and every
 * parsed value comes back as DefaultOctetString. Equality, hashing, length and string form all
 * derive from the stored bytes.
 */
package o;

import java.io.IOException;
import java.util.Arrays;

public abstract class OctetString extends Asn1Object implements Asn1Encodable {
    private byte[] encoded;

    @Override
    final void encode(Asn1OutputStream asn1OutputStream, boolean explicitTag) throws IOException {
        asn1OutputStream.writeEncoded(explicitTag, 20, this.encoded);
    }

    @Override
    public final String getString() {
        // Renders the stored bytes through HexEncoder.bytesToString.
        return HexEncoder.bytesToString(this.encoded);
    }

    @Override
    public String toString() {
        return getString();
    }

    @Override
    public final int hashCode() {
        return ByteHasher.hash(this.encoded);
    }

    @Override
    final boolean asn1Equals(Asn1Object o) {
        if (!(o instanceof OctetString)) {
            return false;
        }
        // Compares byte contents only, so instances of different subclasses holding the same bytes
        // are equal.
        return Arrays.equals(this.encoded, ((OctetString) o).encoded);
    }

    @Override
    final int encodedLength(boolean explicitTag) {
        // Size comes from the content length plus whatever header lengthWithHeader adds when
        // explicitTag is set.
        return Asn1OutputStream.lengthWithHeader(explicitTag, this.encoded.length);
    }

    // registers the factory for tag 20
    static {
        // The anonymous instance is created only for the registration done by its constructor; the
        // reference is discarded.
        new TagRegistry(OctetString.class, 20) {
            @Override
            final Asn1Object parse(ParserInput input) {
                return OctetString.fromBytes(input.getOctets());
            }
        };
    }

    static OctetString fromBytes(byte[] bytes) {
        return new DefaultOctetString(bytes);
    }

    /**
     * The flag is unused; the array reference is stored as given, so later changes to it alter
     * this value.
     */
    OctetString(byte[] bytes, boolean ignored) {
        this.encoded = bytes;
    }

    @Override
    final boolean encodeConstructed() {
        // Marks the encoding as primitive, matching the single writeEncoded call in encode.
        return false;
    }
}
