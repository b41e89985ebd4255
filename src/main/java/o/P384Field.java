/*
 * Implements arithmetic modulo a fixed 384-bit modulus on values held as twelve 32-bit words,
 * least significant first, with products held in 24 words. Multiply and square build the 24-word
 * product through Arith384, then reduce folds the upper half down and hands the leftover carry to
 * reduce32. Add, subtract, doubling and increment each need at most one correction, so results
 * stay below the modulus whenever the inputs do.
 */
package o;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class P384Field {
    /**
     * The top word is all ones, so a value whose top word is not all ones is already below the
     * modulus; the add-style checks use this to skip the full comparison.
     */
    private static int[] modulus = {-1, 0, 0, -1, -2, -1, -1, -1, -1, -1, -1, -1};
    private static final int[] WIDE_MODULUS = {1, -2, 0, 2, 0, -2, 0, 2, 1, 0, 0, 0, -2, 1, 0, -2, -3, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Equals 2^768 - WIDE_MODULUS, so adding it to a 24-word value and dropping the final carry
     * subtracts WIDE_MODULUS.
     */
    private static final int[] WIDE_MODULUS_COMPLEMENT = {-1, 1, -1, -3, -1, 1, -1, -3, -2, -1, -1, -1, 1, -2, -1, 1, 2};

    /**
     * On a carry out of word 23, or a sum at or above WIDE_MODULUS, the complement is added; a
     * carry from that 17-word addition ripples through words 17 to 23 until a word does not wrap
     * to zero.
     */
    public static void addWide(int[] a, int[] b, int[] result) {
        if (MultiWordArith.add(24, a, b, result) != 0 || (result[23] == -1 && MultiWordArith.greaterOrEqual(24, result, WIDE_MODULUS))) {
            int[] complement = WIDE_MODULUS_COMPLEMENT;
            if (MultiWordArith.addTo(complement.length, complement, result) != 0) {
                int length = complement.length;
                while (length < 24) {
                    result[length] = result[length] + 1;
                    if (result[length] == 0) {
                        length++;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    // Adds 2^384 - modulus, i.e. subtracts the modulus modulo 2^384.
    private static void subtractModulus(int[] a) {
        // Words are widened as unsigned so their sign bit does not spread; the signed shift by 32
        // then passes +1 or -1 to the next word, and the carry out of word 11 is dropped.
        long c0 = (((long) a[0]) & 4294967295L) + 1;
        a[0] = (int) c0;
        long word1 = (((long) a[1]) & 4294967295L) - 1;
        long c1 = (c0 >> 32) + word1;
        a[1] = (int) c1;
        long carry = c1 >> 32;
        if (carry != 0) {
            long c2 = carry + (((long) a[2]) & 4294967295L);
            a[2] = (int) c2;
            carry = c2 >> 32;
        }
        long c3 = carry + (((long) a[3]) & 4294967295L) + 1;
        a[3] = (int) c3;
        long c4 = (c3 >> 32) + ((((long) a[4]) & 4294967295L) + 1);
        a[4] = (int) c4;
        if (c4 >> 32 != 0) {
            for (int i = 5; i < 12; i++) {
                a[i] = a[i] + 1;
                if (a[i] != 0) {
                    return;
                }
            }
        }
    }

    public static void invert(int[] a, int[] b) {
        // ModArith.inverse reports failure as 0, which is raised as an ArithmeticException.
        if (ModArith.inverse(modulus, a, b) == 0) {
            throw new ArithmeticException("Inverse does not exist.");
        }
    }

    public static void multiply(int[] a, int[] b, int[] result) {
        int[] wideResult = new int[24];
        Arith384.multiply(a, b, wideResult);
        reduce(wideResult, result);
    }

    // Fills z with a random non-zero value below the modulus.
    public static void random(SecureRandom random, int[] z) {
        // Rejection sampling: 48 random bytes are packed four at a time into the twelve words, and
        // the draw repeats while the value is not below the modulus. The outer loop also rejects
        // zero, so the result lies in 1 to modulus - 1.
        do {
            byte[] bytes = new byte[48];
            do {
                random.nextBytes(bytes);
                int offset = 0;
                for (int i = 0; i < 12; i++) {
                    z[i] = BytePacking.toInt(bytes, offset);
                    offset += 4;
                }
            } while (MultiWordArith.lessThan(12, z, modulus) == 0);
        } while (isZero(z) != 0);
    }

    /**
     * Folds x * 2^384 into z, treating x as unsigned, by adding x times (2^384 - modulus) with the
     * word pattern of subtractModulus. A carry past word 11 is removed by one subtractModulus,
     * which returns at once; otherwise a final comparison subtracts the modulus if z has reached
     * it.
     */
    public static void reduce32(int x, int[] z) {
        long c;
        if (x != 0) {
            long xx = ((long) x) & 4294967295L;
            long c0 = (((long) z[0]) & 4294967295L) + xx;
            z[0] = (int) c0;
            long word1 = (((long) z[1]) & 4294967295L) - xx;
            long c1 = word1 + (c0 >> 32);
            z[1] = (int) c1;
            long carry = c1 >> 32;
            if (carry != 0) {
                long c2 = carry + (((long) z[2]) & 4294967295L);
                z[2] = (int) c2;
                carry = c2 >> 32;
            }
            long c3 = carry + (((long) z[3]) & 4294967295L) + xx;
            z[3] = (int) c3;
            long c4 = (c3 >> 32) + ((xx + (4294967295L & ((long) z[4]))));
            z[4] = (int) c4;
            c = c4 >> 32;
        } else {
            c = 0;
        }
        if (c != 0) {
            int i = 5;
            while (true) {
                if (i >= 12) {
                    subtractModulus(z);
                    return;
                }
                z[i] = z[i] + 1;
                if (z[i] != 0) {
                    break;
                }
                i++;
            }
        }
        if (z[11] != -1 || !MultiWordArith.greaterOrEqual(12, z, modulus)) {
            return;
        }
        subtractModulus(z);
    }

    public static void square(int[] a, int[] b) {
        int[] wideResult = new int[24];
        Arith384.square(a, wideResult);
        reduce(wideResult, b);
    }

    // Squares a count times in a row.
    public static void squareN(int[] a, int count, int[] b) {
        // Each round squares the previous reduced result, so count 3 gives a^8 (square, reduce,
        // three times). A count of 0 or less still squares once, because the first squaring comes
        // before the check.
        int[] wideResult = new int[24];
        Arith384.square(a, wideResult);
        while (true) {
            reduce(wideResult, b);
            count--;
            if (count > 0) {
                Arith384.square(b, wideResult);
            } else {
                return;
            }
        }
    }

    public static void subtract(int[] a, int[] b, int[] result) {
        // On a borrow the stored value is a - b + 2^384; adding the modulus modulo 2^384 is the
        // same as subtracting 2^384 - modulus, so the block mirrors subtractModulus with every
        // sign flipped.
        if (MultiWordArith.subtract(12, a, b, result) != 0) {
            // A borrow occurred: add the modulus back.
            long c0 = (((long) result[0]) & 4294967295L) - 1;
            result[0] = (int) c0;
            long word1 = (((long) result[1]) & 4294967295L) + 1;
            long c1 = (c0 >> 32) + word1;
            result[1] = (int) c1;
            long carry = c1 >> 32;
            if (carry != 0) {
                long c2 = carry + (((long) result[2]) & 4294967295L);
                result[2] = (int) c2;
                carry = c2 >> 32;
            }
            long c3 = carry + (((long) result[3]) & 4294967295L) - 1;
            result[3] = (int) c3;
            long c4 = (c3 >> 32) + ((((long) result[4]) & 4294967295L) - 1);
            result[4] = (int) c4;
            if (c4 >> 32 != 0) {
                // The borrow ripples upward only while a word wraps from 0 to -1; a borrow past
                // word 11 is dropped.
                for (int i = 5; i < 12; i++) {
                    result[i] = result[i] - 1;
                    if (result[i] != -1) {
                        return;
                    }
                }
            }
        }
    }

    public static void twice(int[] a, int[] result) {
        // Doubles by shifting left one bit; a bit shifted out of word 11, or a result at or above
        // the modulus, triggers one subtraction.
        if (MultiWordArith.shiftUpBit(12, a, 0, result) != 0 || (result[11] == -1 && MultiWordArith.greaterOrEqual(12, result, modulus))) {
            subtractModulus(result);
        }
    }

    // Reduces a 24-word value modulo the 384-bit modulus.
    public static void reduce(int[] a, int[] result) {
        long x16 = ((long) a[16]) & 4294967295L;
        long x17 = ((long) a[17]) & 4294967295L;
        long x18 = ((long) a[18]) & 4294967295L;
        long x19 = ((long) a[19]) & 4294967295L;
        long x20 = ((long) a[20]) & 4294967295L;
        long x21 = ((long) a[21]) & 4294967295L;
        long x22 = ((long) a[22]) & 4294967295L;
        long x23 = ((long) a[23]) & 4294967295L;
        // Words 12 to 23 are combined into shared terms t0 to t7, making each output word a short
        // signed sum. The -1 in t0 reaches words 0, 1, 3 and 4 with signs -1, +1, -1, -1, which
        // subtracts one copy of 2^384 - modulus. The +1 added to the final carry restores that
        // copy through reduce32, so the value modulo the modulus is unchanged.
        long t0 = ((4294967295L & ((long) a[12])) + x20) - 1;
        long t1 = (((long) a[13]) & 4294967295L) + x22;
        long t2 = (((long) a[14]) & 4294967295L) + x22 + x23;
        long t3 = (((long) a[15]) & 4294967295L) + x23;
        long t4 = x17 + x21;
        long t5 = x21 - x23;
        long t6 = t0 + t5;
        long t7 = x22 - x23;
        // The sums are signed longs and >> 32 is arithmetic, so a negative partial sum carries a
        // borrow into the next word.
        long c0 = (((long) a[0]) & 4294967295L) + t6;
        result[0] = (int) c0;
        long c1 = (c0 >> 32) + ((4294967295L & ((long) a[1])) + x23 - t0 + t1);
        result[1] = (int) c1;
        long c2 = (c1 >> 32) + ((4294967295L & ((long) a[2])) - x21 - t1 + t2);
        result[2] = (int) c2;
        long c3 = (c2 >> 32) + ((4294967295L & ((long) a[3])) - t2 + t3 + t6);
        result[3] = (int) c3;
        long c4 = (c3 >> 32) + ((4294967295L & ((long) a[4])) + x16 + x21 + t1 - t3 + t6);
        result[4] = (int) c4;
        long c5 = (c4 >> 32) + ((4294967295L & ((long) a[5])) - x16 + t1 + t2 + t4);
        result[5] = (int) c5;
        long c6 = (c5 >> 32) + ((4294967295L & ((long) a[6])) + x18 - x17 + t2 + t3);
        result[6] = (int) c6;
        long c7 = (c6 >> 32) + ((4294967295L & ((long) a[7])) + x16 + x19 - x18 + t3);
        result[7] = (int) c7;
        long c8 = (c7 >> 32) + ((4294967295L & ((long) a[8])) + x16 + x17 + x20 - x19);
        result[8] = (int) c8;
        long c9 = (c8 >> 32) + ((4294967295L & ((long) a[9])) + x18 - x20 + t4);
        result[9] = (int) c9;
        long c10 = (c9 >> 32) + ((4294967295L & ((long) a[10])) + x18 + x19 - t5 + t7);
        result[10] = (int) c10;
        long c11 = (c10 >> 32) + ((4294967295L & ((long) a[11])) + x19 + x20 - t7);
        result[11] = (int) c11;
        reduce32((int) ((c11 >> 32) + 1), result);
    }

    public static void negate(int[] a, int[] result) {
        // Zero maps to zero, because modulus - 0 would give the modulus itself, which is not
        // reduced; non-zero values below the modulus give modulus - a.
        if (isZero(a) != 0) {
            int[] p = modulus;
            MultiWordArith.subtract(12, p, p, result);
            return;
        }
        MultiWordArith.subtract(12, modulus, a, result);
    }

    // Returns -1 if all twelve words are zero, otherwise 0.
    private static int isZero(int[] a) {
        int x = 0;
        for (int i = 0; i < 12; i++) {
            x |= a[i];
        }
        // Branch-free: (x >>> 1) | (x & 1) is non-negative and zero only when x is. Subtracting 1
        // goes negative only for zero, and >> 31 spreads the sign. Example: x = 0 gives -1, while
        // x = 0x80000000 gives 0x3FFFFFFF, which shifts to 0.
        return ((x >>> 1) | (x & 1)) - 1 >> 31;
    }

    public static int[] fromBigInteger(BigInteger value) {
        int[] z = MultiWordArith.fromBigInteger(384, value);
        // Any 384-bit value is below twice this modulus, so one subtraction fully reduces it.
        if (z[11] == -1) {
            int[] p = modulus;
            if (MultiWordArith.greaterOrEqual(12, z, p)) {
                MultiWordArith.subtractFrom(12, p, z);
            }
        }
        return z;
    }

    public static void addOne(int[] a, int[] result) {
        if (MultiWordArith.increment(12, a, result) != 0 || (result[11] == -1 && MultiWordArith.greaterOrEqual(12, result, modulus))) {
            subtractModulus(result);
        }
    }

    public static void add(int[] a, int[] b, int[] result) {
        // A sum of two reduced values is below twice the modulus, so one subtractModulus suffices;
        // it also drops the carry out of word 11, which cancels the 2^384 lost by the addition.
        if (MultiWordArith.add(12, a, b, result) != 0 || (result[11] == -1 && MultiWordArith.greaterOrEqual(12, result, modulus))) {
            subtractModulus(result);
        }
    }
}
