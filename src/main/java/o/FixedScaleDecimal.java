/*
 * Holds a binary fixed-point number: value is the number multiplied by 2 to the power scale, so
 * scale is a count of fraction bits. Instances are immutable, arithmetic only combines equal
 * scales, and toString prints the fraction in binary digits.
 */
package o;

import java.math.BigInteger;

final class FixedScaleDecimal {
    final int scale;
    final BigInteger value;

    public FixedScaleDecimal(BigInteger value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("scale may not be negative");
        }
        this.value = value;
        this.scale = scale;
    }

    /**
     * Both operands must share one scale; a mismatch throws instead of rescaling.
     */
    public final FixedScaleDecimal add(FixedScaleDecimal fixedScaleDecimal) {
        if (this.scale == fixedScaleDecimal.scale) {
            return new FixedScaleDecimal(this.value.add(fixedScaleDecimal.value), this.scale);
        }
        throw new IllegalArgumentException("Only SimpleBigDecimal of same scale allowed in arithmetic operations");
    }

    // Adds one half (brought to this scale) and drops the fractional bits, i.e. rounds to the nearest integer
    public final BigInteger floor() {
        // Value 1 at scale 1 stands for one half.
        FixedScaleDecimal half = new FixedScaleDecimal(BitValues.ONE, 1);
        int scale = this.scale;
        if (scale < 0) {
            throw new IllegalArgumentException("scale may not be negative");
        }
        int halfScale = half.scale;
        // The half is shifted to this scale, e.g. scale 2 gives 2; value 5 (1.25) becomes 7 and 7
        // >> 2 is 1, while value 6 (1.5) becomes 8 and gives 2. At scale 0 the shift is negative,
        // so the half shifts out to zero and the value returns unchanged.
        FixedScaleDecimal sum = add(scale != halfScale
                ? new FixedScaleDecimal(half.value.shiftLeft(scale - halfScale), scale) : half);
        return sum.value.shiftRight(sum.scale);
    }

    @Override
    public final String toString() {
        if (this.scale == 0) {
            return this.value.toString();
        }
        // The arithmetic right shift rounds toward negative infinity, e.g. value -5 at scale 2
        // gives integer part -2.
        BigInteger integerPart = this.value.shiftRight(this.scale);
        BigInteger integerShifted = integerPart.shiftLeft(this.scale);
        BigInteger unit = BitValues.ONE.shiftLeft(this.scale);
        BigInteger fractionPart = this.value.subtract(integerShifted);
        // For negatives the fraction is measured from the other side: -5 - (-8) is 3, and 4 - 3
        // gives 1.
        if (this.value.signum() == -1) {
            fractionPart = unit.subtract(fractionPart);
        }
        // A nonzero fraction moves the integer part back toward zero, so -5 at scale 2 prints as
        // "-1.01".
        if (integerPart.signum() == -1 && !fractionPart.equals(BitValues.ZERO)) {
            integerPart = integerPart.add(BitValues.ONE);
        }
        String integerText = integerPart.toString();
        char[] digits = new char[this.scale];
        String fractionBits = fractionPart.toString(2);
        int length = fractionBits.length();
        // Leading zeros are added so the fraction always fills exactly scale binary digits.
        int padding = this.scale - length;
        int j = 0;
        while (j < padding) {
            digits[j] = '0';
            j++;
        }
        for (int k = 0; k < length; k++) {
            digits[padding + k] = fractionBits.charAt(k);
        }
        return new StringBuffer(integerText).append(".").append(new String(digits)).toString();
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() ^ this.scale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FixedScaleDecimal)) {
            return false;
        }
        FixedScaleDecimal fixedScaleDecimal = (FixedScaleDecimal) obj;
        // Scale is part of equality, so value 1 at scale 0 and value 2 at scale 1 differ.
        return this.value.equals(fixedScaleDecimal.value) && this.scale == fixedScaleDecimal.scale;
    }
}
