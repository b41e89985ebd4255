/*
 * Does arithmetic modulo p = 2^160 − 2^31 − 1 on five-word int arrays, least significant word
 * first, with ten-word double-width products. Multiply and square fill a ten-word buffer through
 * LimbMath, then reduce folds the upper half down and hands the last carry to reduceCarry. Add,
 * double, increment and subtract fix overflow with a single ±(2^31 + 1) correction. Because 2^160
 * ≡ 2^31 + 1 (mod p), adding 2^31 + 1 and dropping the carry out of 2^160 subtracts p.
 */
package app;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class FieldArithmetic
{
    /**
     * Low word 0x7FFFFFFF followed by four all-ones words, which is 2^160 − 2^31 − 1.
     */
    private static int[] orderLimbs;
    private static final int[] reducer;
    private static final int[] upperLimbs;
    
    static {
        FieldArithmetic.orderLimbs = new int[] { Integer.MAX_VALUE, -1, -1, -1, -1 };
        upperLimbs = new int[] { 1, 1073741825, 0, 0, 0, -2, -2, -1, -1, -1 };
        reducer = new int[] { -1, -1073741826, -1, -1, -1, 1, 1 };
    }
    
    public static void invert(final int[] array, final int[] array2) {
        // A zero return from ModularInverse is turned into an ArithmeticException.
        if (ModularInverse.invert(FieldArithmetic.orderLimbs, array, array2) == 0) {
            throw new ArithmeticException("Inverse does not exist.");
        }
    }
    
    public static void multiply(final int[] array, final int[] array2, final int[] array3) {
        final int[] array4 = new int[10];
        LimbMath.multiply(array, array2, array4);
        reduce(array4, array3);
    }
    
    public static void mulMod(final int[] array, final int[] array2, final int[] array3) {
        // Accumulates the product into ten-word array3. On a carry out of 320 bits, or a result at
        // or above upperLimbs, it adds reducer and ripples the carry through the words above
        // reducer's seven.
        if (LimbMath.multiplyAdd(array, array2, array3) != 0 || (array3[9] == -1 && WordArrayMath.greaterOrEqual(10, array3, FieldArithmetic.upperLimbs))) {
            final int[] reducer = FieldArithmetic.reducer;
            if (WordArrayMath.addTo(reducer.length, reducer, array3) != 0) {
                for (int length = reducer.length; length < 10; ++length) {
                    if (++array3[length] != 0) {
                        break;
                    }
                }
            }
        }
    }
    
    public static void randomScalar(final SecureRandom secureRandom, final int[] array) {
        do {
            final byte[] array2 = new byte[20];
            do {
                secureRandom.nextBytes(array2);
                int n = 0;
                // The five words are read from consecutive 4-byte offsets 0, 4, 8, 12 and 16 of
                // the random buffer.
                for (int i = 0; i < 5; ++i) {
                    array[i] = ByteUnpacker.readInt(array2, n);
                    n += 4;
                }
            } while (WordArrayMath.lessThan(5, array, FieldArithmetic.orderLimbs) == 0);
        } while (zeroMask(array) != 0);
    }
    
    public static void square(final int[] array, final int[] array2) {
        final int[] array3 = new int[10];
        LimbMath.square(array, array3);
        reduce(array3, array2);
    }
    
    /**
     * Squares n times, for example n = 3 gives x^8. Because the check comes after the first
     * reduce, n ≤ 0 still squares once.
     */
    public static void squareTimes(final int[] array, final int n, final int[] array2) {
        final int[] array3 = new int[10];
        LimbMath.square(array, array3);
        int n2 = n;
        while (true) {
            reduce(array3, array2);
            if (--n2 <= 0) {
                break;
            }
            LimbMath.square(array2, array3);
        }
    }
    
    public static void subtract(final int[] array, final int[] array2, final int[] array3) {
        if (LimbMath.subtract(array, array2, array3) != 0) {
            // A borrow means the true result is negative. Adding p modulo 2^160 is the same as
            // subtracting 2^31 + 1 (2147483649), with the borrow rippled upward until a word does
            // not wrap to −1.
            final long n = (array3[0] & 0xFFFFFFFFL) - 2147483649L;
            array3[0] = (int)n;
            if (n >> 32 != 0L) {
                for (int i = 1; i < 5; ++i) {
                    if (--array3[i] != -1) {
                        break;
                    }
                }
            }
        }
    }
    
    public static void normalize(final int[] array, final int[] array2) {
        // Doubles the value by a one-bit left shift. If a bit shifts out or the result is at least
        // p, it adds 2^31 + 1 to bring it back below p.
        if (WordArrayMath.shiftLeftBit(5, array, 0, array2) != 0 || (array2[4] == -1 && LimbMath.greaterOrEqual(array2, FieldArithmetic.orderLimbs))) {
            WordArrayMath.addWordTo(5, -2147483647, array2);
        }
    }
    
    public static void reduceCarry(final int n, final int[] array) {
        // Folds the overflow word n back in with multiplyWordAdd. One final conditional
        // subtraction of p keeps the result in canonical range.
        if ((n != 0 && LimbMath.multiplyWordAdd(n, array) != 0) || (array[4] == -1 && LimbMath.greaterOrEqual(array, FieldArithmetic.orderLimbs))) {
            WordArrayMath.addWordTo(5, -2147483647, array);
        }
    }
    
    public static void reduce(final int[] array, final int[] array2) {
        // The upper five words are folded in as hi * (2^31 + 1)
        final long n = array[5] & 0xFFFFFFFFL;
        final long n2 = array[6] & 0xFFFFFFFFL;
        final long n3 = array[7] & 0xFFFFFFFFL;
        final long n4 = array[8] & 0xFFFFFFFFL;
        final long n5 = array[9] & 0xFFFFFFFFL;
        // Each upper word hi is added as hi + (hi << 31), and the high half of each 64-bit sum
        // carries into the next word.
        final long n6 = (array[0] & 0xFFFFFFFFL) + n + (n << 31);
        array2[0] = (int)n6;
        final long n7 = (array[1] & 0xFFFFFFFFL) + n2 + (n2 << 31) + (n6 >>> 32);
        array2[1] = (int)n7;
        final long n8 = (array[2] & 0xFFFFFFFFL) + n3 + (n3 << 31) + (n7 >>> 32);
        array2[2] = (int)n8;
        final long n9 = (array[3] & 0xFFFFFFFFL) + n4 + (n4 << 31) + (n8 >>> 32);
        array2[3] = (int)n9;
        final long n10 = (0xFFFFFFFFL & (long)array[4]) + n5 + (n5 << 31) + (n9 >>> 32);
        array2[4] = (int)n10;
        reduceCarry((int)(n10 >>> 32), array2);
    }
    
    public static void negate(final int[] array, final int[] array2) {
        // Zero is mapped to p − p = 0 rather than p, so negating zero stays canonical.
        if (zeroMask(array) != 0) {
            LimbMath.subtract(FieldArithmetic.orderLimbs, FieldArithmetic.orderLimbs, array2);
        }
        else {
            LimbMath.subtract(FieldArithmetic.orderLimbs, array, array2);
        }
    }
    
    private static int zeroMask(final int[] array) {
        int n = 0;
        for (int i = 0; i < 5; ++i) {
            n |= array[i];
        }
        // Returns −1 when all five words are zero and 0 otherwise. For n = 0: (0 − 1) >> 31 = −1.
        // For n = 1: (1 − 1) >> 31 = 0. Shifting n right by one and or-ing in the low bit keeps
        // the value positive, so a lone top bit such as 0x80000000 also gives 0.
        return (n >>> 1 | (n & 0x1)) - 1 >> 31;
    }
    
    public static int[] fromBigInteger(final BigInteger bigInteger) {
        final int[] limbs = LimbMath.fromBigInteger(bigInteger);
        // Only values whose top word is all ones can reach p, so the comparison is skipped
        // otherwise. At most one subtraction of p is done.
        if (limbs[4] == -1) {
            final int[] orderLimbs = FieldArithmetic.orderLimbs;
            if (LimbMath.greaterOrEqual(limbs, orderLimbs)) {
                LimbMath.subtractFrom(orderLimbs, limbs);
            }
        }
        return limbs;
    }
    
    public static void canonicalize(final int[] array, final int[] array2) {
        // Adds one, wrapping p − 1 to 0 through the overflow correction.
        if (WordArrayMath.increment(5, array, array2) != 0 || (array2[4] == -1 && LimbMath.greaterOrEqual(array2, FieldArithmetic.orderLimbs))) {
            WordArrayMath.addWordTo(5, -2147483647, array2);
        }
    }
    
    public static void addMod(final int[] array, final int[] array2, final int[] array3) {
        if (LimbMath.add(array, array2, array3) != 0 || (array3[4] == -1 && LimbMath.greaterOrEqual(array3, FieldArithmetic.orderLimbs))) {
            WordArrayMath.addWordTo(5, -2147483647, array3);
        }
    }
}
