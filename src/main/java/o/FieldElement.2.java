/*
 * Arithmetic on values below a fixed modulus, each held as eight 32-bit int limbs. Every operation
 * allocates a fresh eight-limb array, hands it to the K1FieldMath helpers as the output, and wraps
 * it in a new element, so an instance's limbs are not changed by these methods. The operations
 * cast their argument to FieldElement, so mixing in another BaseFieldElement subclass throws
 * ClassCastException. Equality, hashing and the zero and one tests read the limbs directly.
 */
package o;

import java.math.BigInteger;

public final class FieldElement extends BaseFieldElement.Prime
{
    /**
     * Parsed from hex with signum 1, so it is always non-negative; it bounds the public BigInteger
     * constructor and gives getFieldSize.
     */
    public static final BigInteger MODULUS;
    protected int[] limbs;
    
    static {
        MODULUS = new BigInteger(1, HexStrings.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFC2F"));
    }
    
    public FieldElement() {
        this.limbs = new int[8];
    }
    
    /**
     * Stores the caller's array by reference, so a caller that later writes to it changes this
     * element.
     */
    protected FieldElement(final int[] limbs) {
        this.limbs = limbs;
    }
    
    public FieldElement(final BigInteger bigInteger) {
        // Rejects null, negative values and values at or above MODULUS, so only in-range values
        // are turned into limbs.
        if (bigInteger != null && bigInteger.signum() >= 0 && bigInteger.compareTo(FieldElement.MODULUS) < 0) {
            this.limbs = K1FieldMath.fromBigInteger(bigInteger);
            return;
        }
        throw new IllegalArgumentException("x value invalid for SecP256K1FieldElement");
    }
    
    @Override
    public final BaseFieldElement add(final BaseFieldElement other) {
        final int[] array = new int[8];
        K1FieldMath.add(this.limbs, ((FieldElement)other).limbs, array);
        return new FieldElement(array);
    }
    
    @Override
    public final BaseFieldElement negate() {
        final int[] array = new int[8];
        K1FieldMath.negate(this.limbs, array);
        return new FieldElement(array);
    }
    
    @Override
    public final BigInteger toBigInteger() {
        return Words256.toBigInteger(this.limbs);
    }
    
    @Override
    public final BaseFieldElement divide(final BaseFieldElement other) {
        final int[] array = new int[8];
        // The inverse of the divisor is written into the result array, and the multiply then
        // writes back into that same array.
        K1FieldMath.invert(((FieldElement)other).limbs, array);
        K1FieldMath.multiply(array, this.limbs, array);
        return new FieldElement(array);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FieldElement)) {
            return false;
        }
        final FieldElement fieldElement = (FieldElement)o;
        final int[] limbs = this.limbs;
        final int[] limbs2 = fieldElement.limbs;
        // Compares limb by limb, so two elements are equal only when their limb arrays match
        // exactly.
        for (int i = 7; i >= 0; --i) {
            if (limbs[i] != limbs2[i]) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final BaseFieldElement invert() {
        final int[] array = new int[8];
        K1FieldMath.invert(this.limbs, array);
        return new FieldElement(array);
    }
    
    @Override
    public final int hashCode() {
        // Mixes the limb hash with the modulus hash; equal limbs give equal hashes, which keeps
        // this consistent with equals.
        return FieldElement.MODULUS.hashCode() ^ ArrayHashing.hash(this.limbs, 8);
    }
    
    @Override
    public final int getFieldSize() {
        return FieldElement.MODULUS.bitLength();
    }
    
    @Override
    public final boolean isZero() {
        final int[] limbs = this.limbs;
        // All eight limbs must be zero; the first nonzero limb ends the check.
        for (int i = 0; i < 8; ++i) {
            if (limbs[i] != 0) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final BaseFieldElement multiply(final BaseFieldElement other) {
        final int[] array = new int[8];
        K1FieldMath.multiply(this.limbs, ((FieldElement)other).limbs, array);
        return new FieldElement(array);
    }
    
    @Override
    public final BaseFieldElement addOne() {
        final int[] array = new int[8];
        K1FieldMath.addOne(this.limbs, array);
        return new FieldElement(array);
    }
    
    // Returns null when the value has no square root; zero and one are returned unchanged
    @Override
    public final BaseFieldElement sqrt() {
        final int[] limbs = this.limbs;
        // An all-zero value runs the loop to i == 8 and falls through to return this.
        int i = 0;
        while (i < 8) {
            if (limbs[i] == 0) {
                ++i;
                continue;
            }
            if (!Words256.isOne(limbs)) {
                // Reading the helpers as squaring and multiplying, array holds x^3 and array2
                // holds x^7.
                final int[] array = new int[8];
                K1FieldMath.square(limbs, array);
                K1FieldMath.multiply(array, limbs, array);
                final int[] array2 = new int[8];
                K1FieldMath.square(array, array2);
                K1FieldMath.multiply(array2, limbs, array2);
                // Three squarings and a multiply take x^7 to x^63, the next pair gives x^511, and
                // the two squarings with x^3 give x^(2^11 − 1).
                final int[] root = new int[8];
                K1FieldMath.squareN(array2, 3, root);
                K1FieldMath.multiply(root, array2, root);
                K1FieldMath.squareN(root, 3, root);
                K1FieldMath.multiply(root, array2, root);
                K1FieldMath.squareN(root, 2, root);
                K1FieldMath.multiply(root, array, root);
                final int[] array3 = new int[8];
                // Each step doubles the run of one bits in the exponent: 2^22 − 1 in array3, 2^44
                // − 1 in root, 2^88 − 1 in array4, and 2^176 − 1 in array5.
                K1FieldMath.squareN(root, 11, array3);
                K1FieldMath.multiply(array3, root, array3);
                K1FieldMath.squareN(array3, 22, root);
                K1FieldMath.multiply(root, array3, root);
                final int[] array4 = new int[8];
                K1FieldMath.squareN(root, 44, array4);
                K1FieldMath.multiply(array4, root, array4);
                final int[] array5 = new int[8];
                K1FieldMath.squareN(array4, 88, array5);
                K1FieldMath.multiply(array5, array4, array5);
                // The exponent reaches 2^220 − 1 here, then 2^223 − 1 after three squarings and
                // the multiply by x^7; the later steps append further bits.
                K1FieldMath.squareN(array5, 44, array4);
                K1FieldMath.multiply(array4, root, array4);
                K1FieldMath.squareN(array4, 3, root);
                K1FieldMath.multiply(root, array2, root);
                K1FieldMath.squareN(root, 23, root);
                K1FieldMath.multiply(root, array3, root);
                K1FieldMath.squareN(root, 6, root);
                K1FieldMath.multiply(root, array, root);
                K1FieldMath.squareN(root, 2, root);
                // Squares the candidate into array, reusing it because x^3 is no longer needed, so
                // the result can be checked against the input.
                K1FieldMath.square(root, array);
                // If the square differs from the input in any limb, the input has no square root
                // and null is returned.
                for (int j = 7; j >= 0; --j) {
                    if (limbs[j] != array[j]) {
                        return null;
                    }
                }
                return new FieldElement(root);
            }
            break;
        }
        return this;
    }
    
    @Override
    public final BaseFieldElement square() {
        final int[] array = new int[8];
        K1FieldMath.square(this.limbs, array);
        return new FieldElement(array);
    }
    
    @Override
    public final BaseFieldElement subtract(final BaseFieldElement other) {
        final int[] array = new int[8];
        K1FieldMath.subtract(this.limbs, ((FieldElement)other).limbs, array);
        return new FieldElement(array);
    }
    
    @Override
    public final boolean testBitZero() {
        // Treats limbs[0] as holding the lowest bit.
        return (this.limbs[0] & 0x1) == 0x1;
    }
    
    @Override
    public final boolean isOne() {
        return Words256.isOne(this.limbs);
    }
}
