/*
 * Collects a MessagePack integer of any width into one long, sign-extending signed inputs and
 * zero-extending unsigned ones.
 */
package o;

import org.msgpack.MessageTypeException;

final class IntegerUnpacker extends ValueSetter {
    private long value;

    IntegerUnpacker() {
        super("integer");
    }

    @Override
    final void setByte(byte b) {
        value = (long) b;
    }

    @Override
    final void setShort(short s) {
        value = (long) s;
    }

    @Override
    final void setInt(int i) {
        value = (long) i;
    }

    @Override
    final void setLong(long j) {
        value = j;
    }

    @Override
    final void setUnsignedByte(byte b) {
        value = (long) (b & 255);
    }

    @Override
    final void setUnsignedShort(short s) {
        value = (long) (s & 65535);
    }

    @Override
    final void setUnsignedInt(int i) {
        long j;
        if (i < 0) {
            // A negative int has its top bit set when read as unsigned; clearing that bit and
            // adding 2^31 restores it, so -1 becomes 2147483647 + 2147483648 = 4294967295.
            j = ((long) (i & 2147483647)) + 2147483648L;
        } else {
            j = (long) i;
        }
        value = j;
    }

    @Override
    final void checkedLong(long j) {
        // Negative values are rejected with MessageTypeException instead of being stored.
        if (j < 0) {
            throw new MessageTypeException();
        }
        value = j;
    }
}
