/*
 * Holds a bounded-length copy of a byte range taken from a source array, and compares copies by
 * content.
 */
package o;

import b.c.ReasonCodeException;

public final class SizedBytes {
    public byte[] bytes;

    public SizedBytes(byte[] source, short offset, byte length) throws ReasonCodeException, NullPointerException, java.lang.ArrayIndexOutOfBoundsException, SecurityException {
        // only lengths from 5 to 16 bytes are accepted
        if (length < 5 || length > 16) {
            // A length of 4 or 17, for example, fails here with reason code 1 before any array is
            // allocated.
            throw new ReasonCodeException((short) 1);
        }
        this.bytes = new byte[length];
        ByteArrays.copy(source, offset, this.bytes, (short) 0, (short) length);
    }

    @Override
    public final boolean equals(Object obj) throws SecurityException {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SizedBytes)) {
            return false;
        }
        SizedBytes sizedBytes = (SizedBytes) obj;
        // Equal only when the lengths match and the byte comparison over the whole array returns
        // zero.
        if (sizedBytes.bytes.length != this.bytes.length || ByteArrays.compare(sizedBytes.bytes, (short) 0, this.bytes, (short) 0, (short) this.bytes.length) != 0) {
            return false;
        }
        return true;
    }

}
