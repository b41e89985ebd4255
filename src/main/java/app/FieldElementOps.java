/*
 * Modular arithmetic over the prime p = 2^224 - 2^32 - 6803. Each element is seven 32-bit int
 * limbs, least significant first, and unreduced products use 14 limbs. Products and squares are
 * built by Limb224 in a 14-limb scratch buffer and folded back to seven limbs by squareNormalized.
 * Sums, differences and word multiples end with one conditional correction when a carry left the
 * top limb or the value reached p.
 */
package app;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class FieldElementOps {
    private static final int[] pComplement;
    private static final int[] pNegated;
    private static int[] pLimbs;

    static {
        // Field modulus as seven 32-bit limbs, least significant first.
        pLimbs = new int[]{-6803, -2, -1, -1, -1, -1, -1};

        pComplement = new int[]{46280809, 13606, 1, 0, 0, 0, 0, -13606, -3, -1, -1, -1, -1, -1};

        pNegated = new int[]{-46280809, -13607, -2, -1, -1, -1, -1, 13605, 2};
    }

    public FieldElementOps() {}

    /**
     * A zero return from ModularInverse means no inverse mod p exists, which raises
     * ArithmeticException.
     */
    public static void invert(int[] x, int[] z) {
        if (ModularInverse.invert(pLimbs, x, z) == 0) {
            throw new ArithmeticException("Inverse does not exist.");
        }
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        int[] tt = new int[14];
        Limb224.multiply(x, y, tt);
        squareNormalized(tt, z);
    }

    /**
     * Subtracts 14-limb values. On a borrow, or when the top limb is all ones and the value
     * reaches pComplement, pNegated is added back.
     */
    public static void subtract(int[] x, int[] y, int[] z) {
        if (Limb224.subtractWide(x, y, z) != 0
                || (z[13] == -1
                && Limbs.greaterOrEqual(14, z, pComplement))) {

            if (Limbs.addTo(pNegated.length, pNegated, z) != 0) {
                // The carry out of the nine-limb add ripples through limbs 9 to 13 and stops at
                // the first limb that does not wrap to zero.
                for (int low = pNegated.length; low < 14; ++low) {
                    if (++z[low] != 0) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rejection sampling fills seven limbs from 28 random bytes and retries until the value is
     * below p and non-zero, so z is uniform over 1 to p-1.
     */
    public static void randomize(SecureRandom r, int[] z) {
        do {
            byte[] t = new byte[28];
            do {
                r.nextBytes(t);
                int zOff = 0;
                for (int j = 0; j < 7; ++j) {
                    z[j] = ByteReader.readInt(t,
                            zOff);
                    zOff += 4;
                }
            }
            while (Limbs.lessThan(7, z, pLimbs) == 0);
        }
        while (isZero(z) != 0);

    }

    /**
     * Adds y·(2^32 + 6803), the value of 2^224 mod p, into x. y is read unsigned, y·6803 goes into
     * limb 0, y goes into limb 1, and carries ripple upward.
     */
    public static void mulWord(int y, int[] x) {
        if (y != 0) {
            long xi = y & 0xFFFFFFFFL;
            long c = xi * 6803L + (x[0]
                    & 0xFFFFFFFFL);
            x[0] = (int)c;
            c = c >>> 32;
            c += xi + (x[1]
                    & 0xFFFFFFFFL);
            x[1] = (int)c;
            c = c >>> 32;
            c += x[2] & 0xFFFFFFFFL;
            x[2] = (int) c;
            c = c >>> 32;
            // A carry past limb 2 is pushed up from limb 3. If it leaves limb 6 as well, the 6803
            // correction folds it back and the method returns.
            if (c != 0L) {
                if (Limbs.incrementAt(7, x, 0, 3) != 0) {
                    Limbs.addWordTo(7,
                            6803, x);
                    return;
                }
            }

        }

        // Only a top limb of all ones can mean x is at least p, so the full compare runs only
        // then.
        if (x[6] == -1) {
            if (Limb224.greaterOrEqual(x, pLimbs)) {
                Limbs.addWordTo(7, 6803, x);
            }
        }

    }

    public static void square(int[] x, int[] z) {
        int[] tt = new int[14];
        Limb224.square(x, tt);
        squareNormalized(tt, z);
    }

    /**
     * Squares n times in a row. For n = 3 there are three reduce passes, and the loop breaks when
     * n reaches 0. An n of 0 or below still squares once.
     */
    public static void squareTimes(int[] x, int n, int[] z) {
        int[] tt = new int[14];
        Limb224.square(x, tt);
        while(true) {
            squareNormalized(tt, z);
            if (--n > 0) Limb224.square(z, tt);
            else break;
        }
    }

    public static void normalize(int[] x, int[] z) {
        if (Limbs.addAt(7, x, 0, z) != 0
                || (z[6] == -1
                && Limb224.greaterOrEqual(z, pLimbs))) {
            Limbs.addWordTo(7, 6803, z);
        }

    }

    public static void mulReduced(int[] x, int[] y, int[] z) {
        if (Limb224.subtract(x, y, z) != 0) Limbs.subtractWordFrom(7, 6803, z);
    }

    /**
     * Reduces the 14-limb x to seven limbs through foldUpperHalf and foldCarry, then corrects once
     * if a carry remains or z is at least p.
     */
    public static void squareNormalized(int[] x, int[] z) {
        if (Limb224.foldCarry(Limb224.foldUpperHalf(x, x, z), z) != 0
                || (z[6] == -1
                && Limb224.greaterOrEqual(z, pLimbs))) {
            Limbs.addWordTo(7, 6803, z);
        }
    }

    /**
     * Writes p - c. A zero c takes the p - p branch, so the result is 0 rather than p.
     */
    public static void reduceFrom(int[] c, int[] z) {
        if (isZero(c) != 0) {
            Limb224.subtract(pLimbs, pLimbs, z);
        } else {
            Limb224.subtract(pLimbs, c, z);
        }
    }

    private static int isZero(int[] c) {
        int cOr = 0;
        for (int j = 0; j < 7; ++j) cOr |= c[j];
        // Shifting right keeps cOr non-negative and OR-ing the low bit keeps it non-zero, so cOr -
        // 1 is negative only for 0. For example, 0x80000000 becomes 0x40000000, which gives 0.
        cOr = (cOr >>> 1) | (cOr & 1);
        return (cOr - 1) >> 31;
    }

    public static int[] fromBigInteger(BigInteger x) {
        int[] z = Limb224.fromBigInteger(x);
        if ((z[6] == -1 && Limb224.greaterOrEqual(z, pLimbs)) != false) {
            Limbs.addWordTo(7, 6803, z);
        }
        return z;
    }

    public static void addAndReduce(int[] x, int[] z) {
        if (Limbs.accumulate(7, x, z) != 0
                || (z[6] == -1
                && Limb224.greaterOrEqual(z, pLimbs))) {
            Limbs.addWordTo(7, 6803, z);
        }
    }

    public static void multiplyAndReduce(int[] x, int[] y, int[] z) {
        if (Limb224.add(x, y, z) != 0
                || (z[6] == -1
                && Limb224.greaterOrEqual(z, pLimbs))) {
            Limbs.addWordTo(7, 6803, z);
        }
    }
}
