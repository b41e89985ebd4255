/*
 * ASN.1 element that keeps raw bytes under tag 19 and encodes them as primitive content. Equality
 * and hashing use the byte contents, and the display and toString forms are those bytes as hex.
 */
package o;

import java.io.IOException;
import java.util.Arrays;

public abstract class PrintableValue extends Asn1Element implements Displayable {
    static {
        // An anonymous parser for tag 19 is created when the class loads; it turns decoded octets
        // into elements through fromBytes.
        new ValueParser(PrintableValue.class, 19) {
            @Override
            final Asn1Element decode(TaggedOctets taggedOctets) {
                return PrintableValue.fromBytes(taggedOctets.getOctets());
            }
        };
    }
    private byte[] value;

    static PrintableValue fromBytes(byte[] bArr) {
        return new PrintableValueImpl(bArr);
    }

    PrintableValue(byte[] bArr, boolean z) {
        this.value = bArr;
    }

    PrintableValue(String str, boolean z) {
        // The string is hex-decoded into the stored bytes; the boolean in both constructors is not
        // used.
        this.value = HexCodec.decode(str);
    }

    @Override
    final boolean encodeConstructed() {
        return false;
    }

    @Override
    final int encodedLength(boolean z) {
        return Asn1OutputStream.encodedLengthOf(z, this.value.length);
    }

    @Override
    final void encode(Asn1OutputStream asn1OutputStream, boolean z) throws IOException {
        asn1OutputStream.write(z, 19, this.value);
    }

    @Override
    final boolean asn1Equals(Asn1Element asn1Element) {
        if (!(asn1Element instanceof PrintableValue)) {
            return false;
        }
        // Compares contents, not array identity, matching hashCode, which hashes the same bytes.
        return Arrays.equals(this.value, ((PrintableValue) asn1Element).value);
    }

    @Override
    public final int hashCode() {
        return ByteHash.hash(this.value);
    }

    @Override
    public String toString() {
        return toDisplayString();
    }

    @Override
    public final String toDisplayString() {
        return HexCodec.encode(this.value);
    }
}
