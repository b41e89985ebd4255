/*
 * Wraps one long as an integer message value. It converts the long to narrower and wider numeric
 * types, and it compares equal to any integer MessageValue that holds the same number.
 */
package internal;

import java.math.BigInteger;

import org.msgpack.MessageTypeException;

public final class LongIntegerValue extends IntegerNumberValue {
    private long value;

    public LongIntegerValue(long value) {
        this.value = value;
    }

    @Override
    public int getInt() {
        long v = this.value;
        // getInt throws MessageTypeException outside the int range, while intValue below truncates
        // silently.
        if (v <= 2147483647L && v >= -2147483648L) {
            return (int) v;
        }
        throw new MessageTypeException();
    }

    @Override
    public long getLong() {
        return this.value;
    }

    @Override
    public byte byteValue() {
        // Narrowing keeps only the low bits, so 300 (0x12C) becomes 44 (0x2C).
        return (byte) ((int) this.value);
    }

    @Override
    public short shortValue() {
        return (short) ((int) this.value);
    }

    @Override
    public int intValue() {
        return (int) this.value;
    }

    @Override
    public long longValue() {
        return this.value;
    }

    @Override
    public float floatValue() {
        return (float) this.value;
    }

    @Override
    public double doubleValue() {
        return (double) this.value;
    }

    @Override
    public BigInteger getBigInteger() {
        return BigInteger.valueOf(this.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MessageValue)) {
            return false;
        }
        MessageValue other = (MessageValue) obj;
        if (!other.isIntegerValue()) {
            return false;
        }
        // If the other value's getLong throws MessageTypeException, the two values are reported
        // unequal rather than the exception propagating.
        try {
            return this.value == other.asIntegerValue().getLong();
        } catch (MessageTypeException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return Long.toString(this.value);
    }

    @Override
    public StringBuilder appendTo(StringBuilder sb) {
        sb.append(Long.toString(this.value));
        return sb;
    }

    @Override
    public int hashCode() {
        long v = this.value;
        // Values in int range hash to themselves, so -1 gives -1 and 5 gives 5. Wider values fold
        // the high word into the low one: 2^32 gives 1 ^ 0, which is 1.
        return (v < -2147483648L || v > 2147483647L) ? (int) (v ^ (v >>> 32)) : (int) v;
    }
}
