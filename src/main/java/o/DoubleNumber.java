/*
 * Wraps one double and answers each numeric accessor with a plain Java cast of it, while
 * updateHead and doubleValue both return the raw value unchanged.
 */
package o;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class DoubleNumber extends ResourcesLoaderColorResourcesOverride {
    private double value;

    @Override
    public final short shortValue() {
        // Narrows through int first, so 70000.7 becomes int 70000 and then short 4464, the low 16
        // bits.
        return (short) ((int) this.value);
    }

    @Override
    public final long longValue() {
        return (long) this.value;
    }

    @Override
    public final int intValue() {
        return (int) this.value;
    }

    @Override
    public final double updateHead() {
        return this.value;
    }

    @Override
    public final float floatValue() {
        return (float) this.value;
    }

    @Override
    public final byte byteValue() {
        return (byte) ((int) this.value);
    }

    public DoubleNumber(double value) {
        this.value = value;
    }

    @Override
    public final double doubleValue() {
        return this.value;
    }

    @Override
    public final BigInteger lookAheadTest() {
        // The BigDecimal holds the exact binary value and toBigInteger truncates toward zero, so
        // -2.9 gives -2; NaN or infinity makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(this.value).toBigInteger();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ValueNode)) {
            return false;
        }
        ValueNode other = (ValueNode) obj;
        // Only nodes reporting isTerminalPrivacyDisabled are compared, by their
        // setIconSize().updateHead() double using ==, so a NaN value matches no other node.
        if (other.isTerminalPrivacyDisabled()) {
            return this.value == other.setIconSize().updateHead();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.value);
        // Folds the 64-bit pattern of the double into 32 bits by XORing its high and low halves,
        // as Double.hashCode does.
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }

    @Override
    public final String toString() {
        return Double.toString(this.value);
    }

    @Override
    public final StringBuilder createTranslationAppearAnimator(StringBuilder stringBuilder) {
        stringBuilder.append(Double.toString(this.value));
        return stringBuilder;
    }
}
