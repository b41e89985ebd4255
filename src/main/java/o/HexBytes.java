/*
 * Holds a byte array as an ASN.1 value with tag 12, and derives equality, hash, hex text and the
 * written form from that same array. Instances are created through fromBytes as RawBytesValue.
 */
package o;

import java.io.IOException;
import java.util.Arrays;

public abstract class HexBytes extends Asn1Value implements HexEncodable {
  static {
    // Registers a decoder for tag 12 when the class loads; it reads the octets and wraps them
    // through fromBytes.
    new TypeRegistry(HexBytes.class, 12) {
      @Override
      final Asn1Value decodeFrom(ValueReader r) {
        return HexBytes.fromBytes(r.getOctets());
      }
    };
  }

  private byte[] b;

  HexBytes(byte[] b, boolean needsCopy) {
    this.b = b;
  }

  static HexBytes fromBytes(byte[] bytes) {
    return new RawBytesValue(bytes);
  }

  @Override
  final boolean encodeConstructed() {
    // Values of this type are always written in primitive form.
    return false;
  }

  @Override
  final boolean asn1Equals(Asn1Value o) {
    if (!(o instanceof HexBytes)) {
      return false;
    }
    HexBytes other = (HexBytes) o;
    // Compares content only, so any two HexBytes subclasses with equal bytes are equal.
    return Arrays.equals(b, other.b);
  }

  @Override
  public String toString() {
    return toHexString();
  }

  @Override
  public final int hashCode() {
    return ByteUtils.hash(b);
  }

  @Override
  public final String toHexString() {
    return HexUtils.toHex(b);
  }

  @Override
  final int encodedLength(boolean constructed) {
    return Asn1Writer.lengthOf(constructed, b.length);
  }

  @Override
  final void encode(Asn1Writer out, boolean constructed) throws IOException {
    out.writeTagged(constructed, 12, b);
  }
}
