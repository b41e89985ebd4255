/*
 * Element of the prime field modulo Q, held as twelve 32-bit words with the least significant word
 * first. Each arithmetic method allocates a fresh twelve-word array, lets P384Field compute the
 * result into it, and wraps that array in a new element. Operands of binary operations are cast to
 * this class, so mixing in another FieldElement type throws ClassCastException. The BigInteger
 * constructor keeps values below Q, while the int[] constructor wraps its array without checking
 * or copying it.
 */
package app;

import java.math.BigInteger;

public final class SecP384R1FieldElement extends FieldElement.Prime {

    /**
     * Field modulus. It bounds accepted inputs, supplies getFieldSize through its bit length, and
     * is mixed into hashCode.
     */
    public static final BigInteger Q = new BigInteger(
            1,
            HexCodec.decode(
                    "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFF"));

    /**
     * Word 0 is the least significant word, as isOne and isOdd rely on.
     */
    protected int[] x;

    public SecP384R1FieldElement() {
        this.x = new int[12];
    }

    /**
     * Shares the caller's array, so later writes to that array change this element.
     */
    protected SecP384R1FieldElement(int[] x) {
        this.x = x;
    }

    public SecP384R1FieldElement(BigInteger value) {
        // Accepts only 0 through Q-1; null, a negative value or Q itself throws.
        if(value != null && value.signum() >= 0 && value.compareTo(Q) < 0) {
            this.x = P384Field.fromBigInteger(value);
        } else {
            throw new IllegalArgumentException("x value invalid for SecP384R1FieldElement");
        }
    }

    @Override
    public final FieldElement add(FieldElement other) {
        int[] z = new int[12];
        P384Field.add(this.x, ((SecP384R1FieldElement)other).x, z);
        return new SecP384R1FieldElement(z);
    }

    @Override
    public final FieldElement addOne() {
        int[] z = new int[12];
        P384Field.addOne(this.x, z);
        return new SecP384R1FieldElement(z);
    }

    @Override
    public final FieldElement divide(FieldElement other) {
        int[] z = new int[12];
        // The inverse of the divisor is written into z, then z is multiplied by this into the same
        // buffer, so one buffer serves both steps.
        P384Field.invert(((SecP384R1FieldElement)other).x, z);
        P384Field.multiply(z, this.x, z);
        return new SecP384R1FieldElement(z);
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj == this) {
            return true;
        } else if(!(obj instanceof SecP384R1FieldElement)) {
            return false;
        } else {
            SecP384R1FieldElement element = (SecP384R1FieldElement)obj;
            int[] own = this.x;
            int[] others = element.x;

            // Compares word by word from the most significant end and returns false at the first
            // difference.
            for(int i = 11; i >= 0; --i) {
                if(own[i] != others[i]) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public final FieldElement invert() {
        int[] z = new int[12];
        P384Field.invert(this.x, z);
        return new SecP384R1FieldElement(z);
    }

    @Override
    public final boolean isOne() {
        int[] value = this.x;
        // The value is one only when word 0 is 1 and the other eleven words are zero.
        if(value[0] != 1) {
            return false;
        } else {
            for(int i = 1; i < 12; ++i) {
                if(value[i] != 0) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public final boolean isZero() {
        int[] value = this.x;

        for(int i = 0; i < 12; ++i) {
            if(value[i] != 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final FieldElement multiply(FieldElement other) {
        int[] z = new int[12];
        P384Field.multiply(this.x, ((SecP384R1FieldElement)other).x, z);
        return new SecP384R1FieldElement(z);
    }

    @Override
    public final FieldElement negate() {
        int[] z = new int[12];
        P384Field.negate(this.x, z);
        return new SecP384R1FieldElement(z);
    }

    // Returns null when the value has no square root in the field.
    @Override
    public final FieldElement sqrt() {
        int[] value = this.x;

        int i;
        // Zero and one are their own roots, so both return this without running the exponent
        // chain.
        for(i = 0; i < 12; ++i) {
            if(value[i] != 0) {
                if(value[0] == 1) {
                    i = 1;

                    while(true) {
                        if(i >= 12) {
                            return this;
                        }

                        if(value[i] != 0) {
                            break;
                        }

                        ++i;
                    }
                }

                int[] t1 = new int[12];
                int[] t2 = new int[12];
                int[] t3 = new int[12];
                int[] t4 = new int[12];
                // A fixed chain of squarings and multiplications raises the value to a constant
                // power. The candidate root ends in t1, and its square goes into t2 for checking.
                P384Field.square(value, t1);
                P384Field.multiply(t1, value, t1);
                P384Field.squareN(t1, 2, t2);
                P384Field.multiply(t2, t1, t2);
                P384Field.square(t2, t2);
                P384Field.multiply(t2, value, t2);
                P384Field.squareN(t2, 5, t3);
                P384Field.multiply(t3, t2, t3);
                P384Field.squareN(t3, 5, t4);
                P384Field.multiply(t4, t2, t4);
                P384Field.squareN(t4, 15, t2);
                P384Field.multiply(t2, t4, t2);
                P384Field.squareN(t2, 2, t3);
                P384Field.multiply(t1, t3, t1);
                P384Field.squareN(t3, 28, t3);
                P384Field.multiply(t2, t3, t2);
                P384Field.squareN(t2, 60, t3);
                P384Field.multiply(t3, t2, t3);
                P384Field.squareN(t3, 120, t2);
                P384Field.multiply(t2, t3, t2);
                P384Field.squareN(t2, 15, t2);
                P384Field.multiply(t2, t4, t2);
                P384Field.squareN(t2, 33, t2);
                P384Field.multiply(t2, t1, t2);
                P384Field.squareN(t2, 64, t2);
                P384Field.multiply(t2, value, t2);
                P384Field.squareN(t2, 30, t1);
                P384Field.square(t1, t2);

                // The candidate is accepted only if its square equals the input word for word.
                // Otherwise the input has no root and null is returned.
                for(i = 11; i >= 0; --i) {
                    if(value[i] != t2[i]) {
                        return null;
                    }
                }

                return new SecP384R1FieldElement(t1);
            }
        }

        return this;
    }

    @Override
    public final FieldElement square() {
        int[] z = new int[12];
        P384Field.square(this.x, z);
        return new SecP384R1FieldElement(z);
    }

    @Override
    public final FieldElement subtract(FieldElement other) {
        int[] z = new int[12];
        P384Field.subtract(this.x, ((SecP384R1FieldElement)other).x, z);
        return new SecP384R1FieldElement(z);
    }

    @Override
    public final boolean isOdd() {
        // The parity of the integer value is the lowest bit of word 0.
        return (this.x[0] & 1) == 1;
    }

    @Override
    public final BigInteger toBigInteger() {
        // Converts the twelve words back to a non-negative BigInteger.
        return IntArrays.toBigInteger(12, this.x);
    }

    @Override
    public final int hashCode() {
        // Combines the modulus hash with a hash taken over all twelve words.
        return Q.hashCode() ^ ArrayHashes.hash(this.x, 12);
    }

    @Override
    public final int getFieldSize() {
        // Field size in bits, taken from Q.
        return Q.bitLength();
    }
}
