/*
 * Encodes a sized number as an octet primitive of exactly (bitLength + 7) / 8 bytes. A static
 * block creates a StaticRegistration when the class loads.
 */
package o;

public final class FixedWidthInteger extends PrimitiveConvertible {
    private SizedNumber value;

    static {
        new StaticRegistration();
    }

    public FixedWidthInteger(SizedNumber n) {
        this.value = n;
    }

    @Override
    public final PrimitiveValue toASN1Primitive() {
        // Rounds up: a bit length of 12 gives (12 + 7) / 8 = 2 bytes.
        int length = (this.value.getBitLength() + 7) / 8;
        byte[] bytes = this.value.getNumber().toByteArray();
        // Truncate or left-pad the bytes to exactly the fixed width.
        if (length < bytes.length) {
            // Keeps the low-order tail, so {0, 255} at width 1 becomes {255}.
            byte[] tmp = new byte[length];
            System.arraycopy(bytes, bytes.length - tmp.length, tmp, 0, tmp.length);
            bytes = tmp;
        } else if (length > bytes.length) {
            // The new array starts zeroed, so {5} at width 2 becomes {0, 5}.
            byte[] tmp2 = new byte[length];
            System.arraycopy(bytes, 0, tmp2, tmp2.length - bytes.length, bytes.length);
            bytes = tmp2;
        }
        return new OctetPrimitive(bytes);
    }
}
