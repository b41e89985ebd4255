/*
 * Represents an element of the prime field whose modulus is MODULUS, held as six 32-bit int limbs,
 * and implements the CurveFieldElement arithmetic on it. Each arithmetic method other than sqrt
 * allocates a fresh six-int array, has a P192Field routine write the result into it, and wraps
 * that array in a new element. This element's array is passed to those routines only as an input.
 * Operands typed as CurveFieldElement are cast to FieldElement, so passing any other subtype
 * throws ClassCastException.
 */
package o;

import java.math.BigInteger;

public final class FieldElement extends CurveFieldElement.PrimeElement {
    /**
     * Upper bound for values accepted by the BigInteger constructor; getFieldSize and hashCode
     * also use it.
     */
    public static final BigInteger MODULUS = new BigInteger(1, HexCodec.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFF"));
    /**
     * Six limbs, indexed 0 to 5 by every method here; testBitZero reads bit 0 of value[0].
     */
    protected int[] value;

    @Override // o.CurveFieldElement
    public final boolean testBitZero() {
        return (this.value[0] & 1) == 1;
    }

    @Override // o.CurveFieldElement
    public final boolean isOne() {
        return UInt192.isOne(this.value);
    }

    @Override // o.CurveFieldElement
    public final boolean isZero() {
        int[] values = this.value;
        for (int i = 0; i < 6; i++) {
            if (values[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override // o.CurveFieldElement
    public final int getFieldSize() {
        return MODULUS.bitLength();
    }

    public FieldElement() {
        // All limbs start at 0, so a default-built element is zero.
        this.value = new int[6];
    }

    public FieldElement(BigInteger bigInteger) {
        // Null input, negative input, or input of MODULUS or more throws before any conversion, so
        // elements built from a BigInteger start in the range 0 to MODULUS - 1.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.compareTo(MODULUS) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP192R1FieldElement");
        }
        this.value = P192Field.fromBigInteger(bigInteger);
    }

    protected FieldElement(int[] value) {
        // Keeps the caller's array itself, not a copy, which is why each arithmetic method hands
        // it an array allocated just for the result.
        this.value = value;
    }

    @Override // o.CurveFieldElement
    public final BigInteger toBigInteger() {
        return UInt192.toBigInteger(this.value);
    }

    @Override // o.CurveFieldElement
    public final CurveFieldElement add(CurveFieldElement other) {
        int[] result = new int[6];
        P192Field.add(this.value, ((FieldElement) other).value, result);
        return new FieldElement(result);
    }

    @Override // o.CurveFieldElement
    public final CurveFieldElement square() {
        int[] result = new int[6];
        P192Field.square(this.value, result);
        return new FieldElement(result);
    }

    @Override // o.CurveFieldElement
    public final CurveFieldElement invert() {
        int[] result = new int[6];
        P192Field.invert(this.value, result);
        return new FieldElement(result);
    }

    @Override // o.CurveFieldElement
    public final CurveFieldElement negate() {
        int[] result = new int[6];
        P192Field.negate(this.value, result);
        return new FieldElement(result);
    }

    @Override // o.CurveFieldElement
    public final CurveFieldElement multiply(CurveFieldElement other) {
        int[] result = new int[6];
        P192Field.multiply(this.value, ((FieldElement) other).value, result);
        return new FieldElement(result);
    }

    @Override // o.CurveFieldElement
    public final CurveFieldElement subtract(CurveFieldElement other) {
        int[] result = new int[6];
        P192Field.subtract(this.value, ((FieldElement) other).value, result);
        return new FieldElement(result);
    }

    // Returns null when the element has no square root.
    @Override // o.CurveFieldElement
    public final CurveFieldElement sqrt() {
        // Zero and one are returned as is: the loop skips zero limbs and falls through to the last
        // return only when all six are zero, while the first nonzero limb leads to the isOne
        // check.
        int[] values = this.value;
        int i = 0;
        while (i < 6) {
            if (values[i] == 0) {
                i++;
            } else {
                if (!UInt192.isOne(values)) {
                    // The candidate root is built in first by a fixed chain of squarings and
                    // multiplications, with second as the other buffer; squareN(a, n, b) squares n
                    // times, and the multiply after it merges an earlier partial power.
                    int[] first = new int[6];
                    int[] second = new int[6];
                    P192Field.square(values, first);
                    P192Field.multiply(first, values, first);
                    P192Field.squareN(first, 2, second);
                    P192Field.multiply(second, first, second);
                    P192Field.squareN(second, 4, first);
                    P192Field.multiply(first, second, first);
                    P192Field.squareN(first, 8, second);
                    P192Field.multiply(second, first, second);
                    P192Field.squareN(second, 16, first);
                    P192Field.multiply(first, second, first);
                    P192Field.squareN(first, 32, second);
                    P192Field.multiply(second, first, second);
                    P192Field.squareN(second, 64, first);
                    P192Field.multiply(first, second, first);
                    P192Field.squareN(first, 62, first);
                    // The candidate's square goes into second so it can be checked against the
                    // input.
                    P192Field.square(first, second);
                    // Limbs are compared from 5 down to 0; any mismatch means the candidate
                    // squared is not the input, so there is no root and null is returned, while a
                    // full match returns the candidate.
                    int j = 5;
                    while (true) {
                        if (j < 0) {
                            return new FieldElement(first);
                        }
                        if (values[j] != second[j]) {
                            return null;
                        }
                        j--;
                    }
                }
                return this;
            }
        }
        return this;
    }

    @Override // o.CurveFieldElement
    public final CurveFieldElement addOne() {
        int[] result = new int[6];
        P192Field.addOne(this.value, result);
        return new FieldElement(result);
    }

    @Override // o.CurveFieldElement
    public final CurveFieldElement divide(CurveFieldElement other) {
        int[] result = new int[6];
        // The inverse of other goes into result, then result is multiplied by this in place, so
        // result is both an operand and the output of multiply; x divided by y is x times the
        // inverse of y.
        P192Field.invert(((FieldElement) other).value, result);
        P192Field.multiply(result, this.value, result);
        return new FieldElement(result);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FieldElement)) {
            return false;
        }
        FieldElement fieldElement = (FieldElement) obj;
        int[] values = this.value;
        int[] otherValues = fieldElement.value;
        // Equal only when all six limbs match; the class is final, so the instanceof check admits
        // no subclasses.
        for (int i = 5; i >= 0; i--) {
            if (values[i] != otherValues[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the hash of MODULUS with a hash of the six limbs, so elements that are equal by
        // limbs also hash alike.
        return MODULUS.hashCode() ^ ArrayHashes.hash(this.value, 6);
    }
}
