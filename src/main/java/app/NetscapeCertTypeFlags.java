/*
 * Formats the underlying bytes as a hexadecimal int for display. Bytes 1 to 4 are packed
 * little-endian. The last byte in range is masked with 0xFF shifted left by byte 0's value.
 */
package app;

public final class NetscapeCertTypeFlags extends BitStringBase {
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("NetscapeCertType: 0x");
        int min = Math.min(5, this.bytes.length - 1);
        int flags = 0;

        for(int index = 1; index < min; ++index) {
            flags |= (this.bytes[index] & 255) << (index - 1 << 3);
        }

        // With three bytes, min is 2: the loop packs only byte 1, and byte 2 is masked and placed
        // at bit 8.
        if (min > 0 && min < 5) {
            byte[] data = this.bytes;
            byte shift = data[0];
            flags |= (data[min] & 255 << (shift & 255) & 255) << (min - 1 << 3);
        }

        builder.append(Integer.toHexString(flags));
        return builder.toString();
    }

    public NetscapeCertTypeFlags(BitStringValue value) {
        super(value.getBytes(), value.getPadBits());
    }
}
