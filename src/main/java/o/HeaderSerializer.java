/*
 * Serializes a header whose two integers, set on a Header builder, are written into the byte array
 * the Serializer base produces, together with a reserved zero word.
 */
package o;

final class HeaderSerializer extends Serializer {
    private final int reserved;
    final int valueA;
    final int valueB;

    protected static final class Header extends Builder {
        int valueA;
        int valueB;

        protected Header() {
            super(2);
            // Both values stay zero unless set before the serializer is built.
            this.valueB = 0;
            this.valueA = 0;
        }

        @Override
        protected final Builder getBuilder() {
            return this;
        }
    }

    private HeaderSerializer(Header header) {
        super(header);
        this.reserved = 0;
        this.valueA = header.valueA;
        this.valueB = header.valueB;
    }

    /**
     * The byte parameter is not read; this constructor only forwards to the private one.
     */
    HeaderSerializer(Header header, byte b) {
        this(header);
    }

    @Override
    protected final byte[] toByteArray() {
        byte[] toByteArray = super.toByteArray();
        // The three ints go at offsets 16, 20 and 24, four bytes apart, into the array the base
        // class returns, so that array must reach past offset 24.
        ByteUtils.writeInt(this.reserved, toByteArray, 16);
        ByteUtils.writeInt(this.valueA, toByteArray, 20);
        ByteUtils.writeInt(this.valueB, toByteArray, 24);
        return toByteArray;
    }
}
