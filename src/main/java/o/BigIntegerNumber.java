/*
 * Wraps an arbitrary-size integer as a message value. Its lenient conversions truncate the same
 * way BigInteger does, while the exact ones throw MessageTypeException when the value is out of
 * range. The int and long bounds are computed once in the static block and shared by the exact
 * conversions and hashCode. Equality accepts any integer message value and compares through its
 * BigInteger form.
 */
package o;

import java.math.BigInteger;

import org.msgpack.MessageTypeException;

public final class BigIntegerNumber extends IntegerValueBase {
    private static BigInteger INT_MAX;
    private static BigInteger LONG_MAX;
    private static BigInteger INT_MIN;
    private static BigInteger LONG_MIN;
    private BigInteger value;

    static {
        BigInteger.valueOf(127L);
        BigInteger.valueOf(32767L);
        INT_MAX = BigInteger.valueOf(2147483647L);
        LONG_MAX = BigInteger.valueOf(Long.MAX_VALUE);
        BigInteger.valueOf(-128L);
        BigInteger.valueOf(-32768L);
        INT_MIN = BigInteger.valueOf(-2147483648L);
        LONG_MIN = BigInteger.valueOf(Long.MIN_VALUE);
    }

    public BigIntegerNumber(BigInteger value) {
        this.value = value;
    }

    @Override
    public final int toIntExact() {
        // Accepts only values from -2^31 to 2^31-1, so 2^31 throws instead of wrapping to -2^31.
        if (this.value.compareTo(INT_MAX) <= 0 && this.value.compareTo(INT_MIN) >= 0) {
            return this.value.intValue();
        }
        throw new MessageTypeException();
    }

    @Override
    public final long toLongExact() {
        if (this.value.compareTo(LONG_MAX) <= 0 && this.value.compareTo(LONG_MIN) >= 0) {
            return this.value.longValue();
        }
        throw new MessageTypeException();
    }

    @Override
    public final byte byteValue() {
        // Keeps only the low 8 bits, so 300 yields 44.
        return this.value.byteValue();
    }

    @Override
    public final short shortValue() {
        return this.value.shortValue();
    }

    @Override
    public final int intValue() {
        return this.value.intValue();
    }

    @Override
    public final long longValue() {
        return this.value.longValue();
    }

    @Override
    public final float floatValue() {
        return this.value.floatValue();
    }

    @Override
    public final double doubleValue() {
        return this.value.doubleValue();
    }

    @Override
    public final boolean equals(Object obj) {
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
        // Compares numerically via BigInteger, so the same number held in another integer
        // representation counts as equal.
        return this.value.equals(other.asIntegerValue().asBigInteger());
    }

    // Values within int or long range hash like the matching primitive.
    @Override
    public final int hashCode() {
        if (INT_MIN.compareTo(this.value) <= 0 && this.value.compareTo(INT_MAX) <= 0) {
            // Inside int range the long cast is exact, so -5 hashes to -5.
            return (int) this.value.longValue();
        }
        if (LONG_MIN.compareTo(this.value) <= 0 && this.value.compareTo(LONG_MAX) <= 0) {
            long longValue = this.value.longValue();
            // Folds the high 32 bits into the low ones; for 2^32 this gives (2^32 XOR 1), which
            // casts to 1.
            return (int) (longValue ^ (longValue >>> 32));
        }
        // Beyond long range, falls back to BigInteger's own hash.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value.toString();
    }

    @Override
    public final StringBuilder appendTo(StringBuilder sb) {
        sb.append(this.value.toString());
        return sb;
    }

    @Override
    public final BigInteger asBigInteger() {
        return this.value;
    }
}
