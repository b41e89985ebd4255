/*
 * Arithmetic on elements of the prime field whose modulus is the constant below, the field named
 * SecP160R1 in the validation message. Values are stored as five 32-bit int limbs, least
 * significant first. Every operation delegates to Field160Arithmetic and writes into a freshly
 * allocated limb array wrapped in a new FieldElement, so these methods leave the receiver
 * unchanged. Operands passed as FieldElementBase are cast to FieldElement, so passing another
 * field type fails with ClassCastException.
 */
package o;

import java.math.BigInteger;

public final class FieldElement extends FieldElementBase.PrimeFieldElement {
    public static final BigInteger modulus = new BigInteger(1, HexCodec.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF7FFFFFFF"));
    /**
     * Five limbs cover 160 bits. limbs[0] is the lowest word, which is how testBitZero and isOne
     * read it.
     */
    protected int[] limbs;

    public FieldElement() {
        this.limbs = new int[5];
    }

    public FieldElement(BigInteger bigInteger) {
        // Only values with 0 ≤ x < modulus are accepted; null, negative or unreduced values throw.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.compareTo(modulus) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP160R1FieldElement");
        }
        this.limbs = Field160Arithmetic.fromBigInteger(bigInteger);
    }

    /**
     * Stores the given array itself rather than a copy, so callers must not change it afterward.
     */
    protected FieldElement(int[] iArr) {
        this.limbs = iArr;
    }

    @Override
    public final boolean testBitZero() {
        return (this.limbs[0] & 1) == 1;
    }

    @Override
    public final BigInteger toBigInteger() {
        return LimbConversion.toBigInteger(this.limbs);
    }

    @Override
    public final boolean isOne() {
        int i = this.limbs[0];
        if (i != 1) {
            return false;
        }
        for (int i2 = 1; i2 < 5; i2++) {
            if (this.limbs[i2] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isZero() {
        for (int i = 0; i < 5; i++) {
            if (this.limbs[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int getFieldSize() {
        return modulus.bitLength();
    }

    @Override
    public final FieldElementBase add(FieldElementBase other) {
        int[] iArr = new int[5];
        Field160Arithmetic.add(this.limbs, ((FieldElement) other).limbs, iArr);
        return new FieldElement(iArr);
    }

    @Override
    public final FieldElementBase addOne() {
        int[] iArr = new int[5];
        Field160Arithmetic.addOne(this.limbs, iArr);
        return new FieldElement(iArr);
    }

    @Override
    public final FieldElementBase divide(FieldElementBase other) {
        int[] iArr = new int[5];
        // The inverse is written into iArr and then multiplied in place, so the result is this ·
        // other⁻¹ computed with one buffer.
        Field160Arithmetic.invert(((FieldElement) other).limbs, iArr);
        Field160Arithmetic.multiply(iArr, this.limbs, iArr);
        return new FieldElement(iArr);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FieldElement)) {
            return false;
        }
        int[] iArr = this.limbs;
        int[] iArr2 = ((FieldElement) obj).limbs;
        // Equality is by limb values, not by reference, which matches hashCode, since it also
        // hashes the limbs.
        for (int i = 4; i >= 0; i--) {
            if (iArr[i] != iArr2[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return modulus.hashCode() ^ ArrayHashing.hash(this.limbs, 5);
    }

    @Override
    public final FieldElementBase invert() {
        int[] iArr = new int[5];
        Field160Arithmetic.invert(this.limbs, iArr);
        return new FieldElement(iArr);
    }

    @Override
    public final FieldElementBase multiply(FieldElementBase other) {
        int[] iArr = new int[5];
        Field160Arithmetic.multiply(this.limbs, ((FieldElement) other).limbs, iArr);
        return new FieldElement(iArr);
    }

    @Override
    public final FieldElementBase negate() {
        int[] iArr = new int[5];
        Field160Arithmetic.negate(this.limbs, iArr);
        return new FieldElement(iArr);
    }

    @Override
    public final FieldElementBase sqrt() {
        int[] iArr = this.limbs;
        int i = 0;
        while (true) {
            if (i >= 5) {
                break;
            } else if (iArr[i] != 0) {
                break;
            } else {
                i++;
            }
        }
        // Zero and one are their own square roots, so they are returned unchanged.
        if (i >= 5) {
            return this;
        }
        if (iArr[0] == 1) {
            int i2 = 1;
            while (i2 < 5 && iArr[i2] == 0) {
                i2++;
            }
            if (i2 >= 5) {
                return this;
            }
        }
        // Candidate root from a fixed exponentiation chain; it is a root only if it squares back to the input.
        int[] iArr2 = new int[5];
        // Exponent trace: x^3 = x^(2^2−1), then 2^4−1, 2^8−1 and so on up to 2^128−1. One more
        // square and multiply gives 2^129−1, and 29 squarings leave x^((2^129−1)·2^29) in iArr3.
        Field160Arithmetic.square(iArr, iArr2);
        Field160Arithmetic.multiply(iArr2, iArr, iArr2);
        int[] iArr3 = new int[5];
        Field160Arithmetic.squareN(iArr2, 2, iArr3);
        Field160Arithmetic.multiply(iArr3, iArr2, iArr3);
        Field160Arithmetic.squareN(iArr3, 4, iArr2);
        Field160Arithmetic.multiply(iArr2, iArr3, iArr2);
        Field160Arithmetic.squareN(iArr2, 8, iArr3);
        Field160Arithmetic.multiply(iArr3, iArr2, iArr3);
        Field160Arithmetic.squareN(iArr3, 16, iArr2);
        Field160Arithmetic.multiply(iArr2, iArr3, iArr2);
        Field160Arithmetic.squareN(iArr2, 32, iArr3);
        Field160Arithmetic.multiply(iArr3, iArr2, iArr3);
        Field160Arithmetic.squareN(iArr3, 64, iArr2);
        Field160Arithmetic.multiply(iArr2, iArr3, iArr2);
        Field160Arithmetic.square(iArr2, iArr3);
        Field160Arithmetic.multiply(iArr3, iArr, iArr3);
        Field160Arithmetic.squareN(iArr3, 29, iArr3);
        Field160Arithmetic.square(iArr3, iArr2);
        int i3 = 4;
        while (i3 >= 0 && iArr[i3] == iArr2[i3]) {
            i3--;
        }
        // A null return signals that the input is not a square, so callers must check for it.
        if (i3 < 0) {
            return new FieldElement(iArr3);
        }
        return null;
    }

    @Override
    public final FieldElementBase square() {
        int[] iArr = new int[5];
        Field160Arithmetic.square(this.limbs, iArr);
        return new FieldElement(iArr);
    }

    @Override
    public final FieldElementBase subtract(FieldElementBase other) {
        int[] iArr = new int[5];
        Field160Arithmetic.subtract(this.limbs, ((FieldElement) other).limbs, iArr);
        return new FieldElement(iArr);
    }
}
