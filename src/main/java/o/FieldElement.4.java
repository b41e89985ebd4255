/*
 * Models an element of the Curve25519 prime field as eight int limbs in w, with w[0] holding the
 * lowest bits. Each arithmetic method fills a fresh eight-limb array through Curve25519Ops and
 * wraps it in a new element, leaving the operands untouched. The BigInteger constructor accepts
 * only values in [0, BOUND). sqrt builds a candidate root with a fixed chain of squarings and
 * multiplications, then checks it by squaring.
 */
package o;

import java.math.BigInteger;

public final class FieldElement extends BaseFieldElement.PrimeFieldElement {
    /**
     * BOUND is the field prime, used by the range check, hashCode and getFieldSize.
     */
    public static final BigInteger BOUND = Limbs256.toBigInteger(Curve25519Ops.PRIME);
    private static final int[] CONSTANT_LIMBS = new int[]{1242472624, -991028441, -1389370248, 792926214, 1039914919, 726466713, 1338105611, 730014848};
    protected int[] w;

    public FieldElement() {
        super();
        this.w = new int[8];
    }

    /**
     * This stores the caller's array itself rather than a copy, so callers hand over a freshly
     * filled array they no longer write to.
     */
    protected FieldElement(int[] x) {
        this.w = x;
    }

    public FieldElement(BigInteger x) {
        // The range is checked before conversion: -1 and BOUND itself are both rejected, while 0
        // and BOUND minus 1 are accepted.
        if (x == null || x.signum() < 0 || x.compareTo(BOUND) >= 0) {
            throw new IllegalArgumentException("x value invalid for Curve25519FieldElement");
        }
        this.w = Curve25519Ops.fromBigInteger(x);
    }

    @Override
    public final BaseFieldElement addOne() {
        int[] r = new int[8];
        Curve25519Ops.addOne(this.w, r);
        return new FieldElement(r);
    }

    @Override
    public final BaseFieldElement multiply(BaseFieldElement other) {
        int[] r = new int[8];
        Curve25519Ops.multiply(this.w, ((FieldElement) other).w, r);
        return new FieldElement(r);
    }

    @Override
    public final BaseFieldElement subtract(BaseFieldElement other) {
        int[] r = new int[8];
        Curve25519Ops.subtract(this.w, ((FieldElement) other).w, r);
        return new FieldElement(r);
    }

    @Override
    public final BaseFieldElement add(BaseFieldElement other) {
        int[] r = new int[8];
        Curve25519Ops.add(this.w, ((FieldElement) other).w, r);
        return new FieldElement(r);
    }

    @Override
    public final BaseFieldElement square() {
        int[] r = new int[8];
        Curve25519Ops.square(this.w, r);
        return new FieldElement(r);
    }

    @Override
    public final BaseFieldElement negate() {
        int[] r = new int[8];
        Curve25519Ops.negate(this.w, r);
        return new FieldElement(r);
    }

    @Override
    public final BaseFieldElement divide(BaseFieldElement other) {
        int[] r = new int[8];
        // Division multiplies by the inverse, and the multiply writes into r while also reading r.
        Curve25519Ops.invert(((FieldElement) other).w, r);
        Curve25519Ops.multiply(r, this.w, r);
        return new FieldElement(r);
    }

    @Override
    public final BaseFieldElement invert() {
        int[] r = new int[8];
        Curve25519Ops.invert(this.w, r);
        return new FieldElement(r);
    }

    @Override
    public final boolean testBitZero() {
        // Because w[0] holds the lowest bits, this reports whether the element is odd.
        return (this.w[0] & 1) == 1;
    }

    @Override
    public final BigInteger toBigInteger() {
        return Limbs256.toBigInteger(this.w);
    }

    @Override
    public final boolean isOne() {
        return Limbs256.isOne(this.w);
    }

    @Override
    public final boolean isZero() {
        int[] x = this.w;
        for (int i = 0; i < 8; i++) {
            if (x[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash combines the prime's hash with a hash over all eight limbs, so elements whose
        // limbs are equal hash alike.
        return BOUND.hashCode() ^ IntArrays.hashCode(this.w, 8);
    }

    @Override
    public final int getFieldSize() {
        return BOUND.bitLength();
    }

    /**
     * Square root through a fixed chain of squarings and multiplications;
     * returns null when this element has no square root.
     */
    @Override
    public final BaseFieldElement sqrt() {
        int[] me = this.w;
        int i = 0;
        // The scan stops at the first nonzero limb; reaching i == 8 means every limb is zero.
        while (i < 8 && me[i] == 0) {
            i++;
        }

        // Zero and one are returned as they are, because each is its own square root.
        if (i == 8) {
            return this;
        }
        if (Limbs256.isOne(me)) {
            return this;
        }
        // The chain reuses x, t and t0 as scratch, so changing any step or its order changes the
        // exponent being computed.
        int[] x = new int[8];
        Curve25519Ops.square(me, x);
        Curve25519Ops.multiply(x, me, x);
        Curve25519Ops.square(x, x);
        Curve25519Ops.multiply(x, me, x);
        int[] t = new int[8];
        Curve25519Ops.square(x, t);
        Curve25519Ops.multiply(t, me, t);
        int[] t0 = new int[8];
        Curve25519Ops.squareN(t, 3, t0);
        Curve25519Ops.multiply(t0, x, t0);
        Curve25519Ops.squareN(t0, 4, x);
        Curve25519Ops.multiply(x, t, x);
        Curve25519Ops.squareN(x, 4, t0);
        Curve25519Ops.multiply(t0, t, t0);
        Curve25519Ops.squareN(t0, 15, t);
        Curve25519Ops.multiply(t, t0, t);
        Curve25519Ops.squareN(t, 30, t0);
        Curve25519Ops.multiply(t0, t, t0);
        Curve25519Ops.squareN(t0, 60, t);
        Curve25519Ops.multiply(t, t0, t);
        Curve25519Ops.squareN(t, 11, t0);
        Curve25519Ops.multiply(t0, x, t0);
        Curve25519Ops.squareN(t0, 120, x);
        Curve25519Ops.multiply(x, t, x);
        Curve25519Ops.square(x, x);
        // The candidate is checked by squaring it into t and comparing all eight limbs with this
        // element.
        Curve25519Ops.square(x, t);
        boolean x_is_y = true;
        for (int j = 7; j >= 0; --j) {
            if (me[j] != t[j]) {
                x_is_y = false;
                break;
            }
        }

        if (!x_is_y) {
            // If the first candidate fails, it is multiplied by the fixed constant CONSTANT_LIMBS
            // and checked again; failing both checks means no root exists, so the method returns
            // null.
            Curve25519Ops.multiply(x, CONSTANT_LIMBS, x);
            Curve25519Ops.square(x, t);
            boolean neg_x_is_y = true;
            for (int j = 7; j >= 0; --j) {
                if (me[j] != t[j]) {
                    neg_x_is_y = false;
                    break;
                }
            }

            if (!neg_x_is_y) {
                return null;
            }
        }

        return new FieldElement(x);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FieldElement)) {
            return false;
        }
        int[] a = this.w;
        int[] a2 = ((FieldElement) obj).w;
        // The limbs are compared from most significant to least, and equality needs all eight to
        // match.
        for (int i = 7; i >= 0; i--) {
            if (a[i] != a2[i]) {
                equal = false;
                break;
            }
        }
        return equal;
    }
}
