/*
 * Arithmetic modulo the prime in MODULUS, on values held as four little-endian 32-bit words and
 * written into caller-supplied arrays. Reduction rests on 2^128 ≡ 2^97 + 1 (mod p): addWrapConst
 * adds that constant to take away p after an overflow, addSmall folds a carry word back in, and
 * reduceWide folds the eight-word products that multiply, square and squareTimes produce.
 */
package o;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class Field128 {
    private static final int[] FOLD_HIGH = {-1, -1, -1, -5, 1, 0, -4, 3};
    private static final int[] FOLD_WIDE = {1, 0, 0, 4, -2, -1, 3, -4};
    // Field prime 2^128 - 2^97 - 1 as little-endian 32-bit words.
    private static int[] MODULUS = {-1, -1, -1, -3};

    public static void add(int[] a, int[] b, int[] z) {
        long a0 = (a[0] & 4294967295L) + (4294967295L & b[0]);
        z[0] = (int) a0;
        long a1 = (a0 >>> 32) + (4294967295L & a[1]) + (4294967295L & b[1]);
        z[1] = (int) a1;
        long a2 = (a1 >>> 32) + (4294967295L & a[2]) + (4294967295L & b[2]);
        z[2] = (int) a2;
        long a3 = (a2 >>> 32) + (4294967295L & a[3]) + (4294967295L & b[3]);
        z[3] = (int) a3;
        // Two inputs below p sum to less than 2p, so one subtraction fixes both a carry out and a
        // result at or above p.
        int carry = (int) (a3 >>> 32);
        // The cheap top-word test passes only when z[3] is 0xFFFFFFFC or more unsigned, a range
        // holding every value at least p; the full compare then decides.
        if (carry != 0 || ((z[3] >>> 1) >= 2147483646 && Words4.greaterOrEqual(z, MODULUS))) {
            addWrapConst(z);
        }
    }

    /**
     * Treats a as a carry worth a * 2^128 and adds a * (2^97 + 1) in its place, a into word 0 and
     * 2a into word 3; a fresh carry out of word 3 loops again.
     */
    public static void addSmall(int a, int[] z) {
        while (a != 0) {
            long addend = a & 4294967295L;
            long acc = (4294967295L & z[0]) + addend;
            z[0] = (int) acc;
            acc >>= 32;
            if (acc != 0) {
                acc += z[1] & 4294967295L;
                z[1] = (int) acc;
                acc = (acc >> 32) + (z[2] & 4294967295L);
                z[2] = (int) acc;
                acc >>= 32;
            }
            acc += (z[3] & 4294967295L) + (addend << 1);
            z[3] = (int) acc;
            a = (int) (acc >> 32);
        }
        if (z[3] >>> 1 >= 2147483646 && Words4.greaterOrEqual(z, MODULUS)) {
            addWrapConst(z);
        }
    }

    public static void invert(int[] x, int[] z) {
        if (ModMath.inverse(MODULUS, x, z) == 0) {
            throw new ArithmeticException("Inverse does not exist.");
        }
    }

    /**
     * Returns -1 when all words are zero and 0 otherwise: d = 0 gives (0 - 1) >> 31 = -1, while
     * any nonzero d keeps (d >>> 1) | (d & 1) positive, so the shift yields 0.
     */
    private static int isZero(int[] z) {
        int d = 0;
        for (int i = 0; i < 4; i++) {
            d |= z[i];
        }
        return (((d >>> 1) | (d & 1)) - 1) >> 31;
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        int[] tt = new int[8];
        Words4.multiply(x, y, tt);
        reduceWide(tt, z);
    }

    /**
     * Adds x * y onto the existing eight words of zz rather than overwriting them, one row per x
     * word with carry c into word i + 4; FOLD_HIGH is added when a carry leaves word 7 or zz
     * reaches FOLD_WIDE.
     */
    public static void multiplyInline(int[] x, int[] y, int[] zz) {
        long y_0 = 4294967295L & y[0];
        long y_1 = 4294967295L & y[1];
        int y_2 = y[2];
        int y_3 = y[3];
        long c = 0;
        for (int i = 0; i < 4; i++) {
            long xi = 4294967295L & x[i];
            long acc = (4294967295L & zz[i]) + (xi * y_0);
            zz[i] = (int) acc;
            acc = (acc >>> 32) + (4294967295L & zz[i + 1]) + (xi * y_1);
            zz[i + 1] = (int) acc;
            acc = (acc >>> 32) + (4294967295L & zz[i + 2]) + (4294967295L & y_2) * xi;
            zz[i + 2] = (int) acc;
            acc = (acc >>> 32) + (4294967295L & zz[i + 3]) + (xi * (4294967295L & y_3));
            zz[i + 3] = (int) acc;
            c += (acc >>> 32) + (4294967295L & zz[i + 4]);
            zz[i + 4] = (int) c;
            c >>>= 32;
        }
        if (((int) c) != 0 || ((zz[7] >>> 1) >= 2147483646 && Words8.greaterOrEqual(zz, FOLD_WIDE))) {
            WordArrays.addTo(FOLD_HIGH.length, FOLD_HIGH, zz);
        }
    }

    public static void negate(int[] x, int[] z) {
        // Zero maps to 0 rather than p, since MODULUS minus itself stays inside the field range.
        if (isZero(x) != 0) {
            Words4.subtract(MODULUS, MODULUS, z);
        } else {
            Words4.subtract(MODULUS, x, z);
        }
    }

    public static void random(SecureRandom secureRandom, int[] z) {
        do {
            byte[] bs = new byte[16];
            // Rejection sampling: fresh 16-byte draws repeat until the words are below p, and the
            // outer loop also rejects zero, giving values in 1..p-1.
            do {
                secureRandom.nextBytes(bs);
                int bytesPos = 0;
                for (int i = 0; i < 4; i++) {
                    z[i] = ByteConversions.toInt(bs, bytesPos);
                    bytesPos += 4;
                }
            } while (WordArrays.lessThan(4, z, MODULUS) == 0);
        } while (isZero(z) != 0);
    }

    public static void reduce(int[] xx, int[] z) {
        int c = WordArrays.shiftUpBit(4, xx, 0, z);
        // A carry from the word helper or a result at or above p triggers one addWrapConst, as in
        // add.
        if (c != 0 || ((z[3] >>> 1) >= 2147483646 && Words4.greaterOrEqual(z, MODULUS))) {
            addWrapConst(z);
        }
    }

    /**
     * Adding 2^97 + 1, which is 2^128 - p, and dropping the carry out of word 3 equals subtracting
     * p.
     */
    private static void addWrapConst(int[] z) {
        long acc = (4294967295L & z[0]) + 1;
        z[0] = (int) acc;
        acc >>= 32;
        if (acc != 0) {
            acc += z[1] & 4294967295L;
            z[1] = (int) acc;
            acc = (acc >> 32) + (z[2] & 4294967295L);
            z[2] = (int) acc;
            acc >>= 32;
        }
        z[3] = (int) ((acc + (z[3] & 4294967295L)) + 2);
    }

    public static void reduceWide(int[] xx, int[] z) {
        long xx0 = xx[0];
        long xx1 = xx[1];
        long xx2 = xx[2];
        long xx3 = xx[3];
        long xx4 = xx[4];
        int xx5 = xx[5];
        int xx6 = xx[6];
        long xx7 = 4294967295L & xx[7];
        // Folds words 4 to 7 down with 2^128 ≡ 2^97 + 1: each cc term adds the next higher word
        // doubled, and the carry left above word 3 goes to addSmall.
        long cc = (4294967295L & xx6) + (xx7 << 1);
        long cc2 = (4294967295L & xx5) + (cc << 1);
        long cc3 = (4294967295L & xx4) + (cc2 << 1);
        long acc = (4294967295L & xx0) + cc3;
        z[0] = (int) acc;
        acc = (acc >>> 32) + (4294967295L & xx1) + cc2;
        z[1] = (int) acc;
        acc = (acc >>> 32) + (4294967295L & xx2) + cc;
        z[2] = (int) acc;
        acc = (acc >>> 32) + (4294967295L & xx3) + xx7 + (cc3 << 1);
        z[3] = (int) acc;
        addSmall((int) (acc >>> 32), z);
    }

    public static void reduceSum(int[] xx, int[] z) {
        int c = WordArrays.increment(4, xx, z);
        if (c != 0 || ((z[3] >>> 1) >= 2147483646 && Words4.greaterOrEqual(z, MODULUS))) {
            addWrapConst(z);
        }
    }

    public static int[] fromBigInteger(BigInteger x) {
        // Any accepted value is below 2^128 and so below 2p, so one conditional subtraction of p
        // suffices.
        if (x.signum() < 0 || x.bitLength() > 128) {
            throw new IllegalArgumentException();
        }
        int[] z = new int[4];
        for (int i = 0; i < 4; i++) {
            z[i] = x.intValue();
            x = x.shiftRight(32);
        }
        if ((z[3] >>> 1) >= 2147483646 && Words4.greaterOrEqual(z, MODULUS)) {
            long acc = (4294967295L & z[0]) - (MODULUS[0] & 4294967295L);
            z[0] = (int) acc;
            acc = (acc >> 32) + (4294967295L & z[1]) - (MODULUS[1] & 4294967295L);
            z[1] = (int) acc;
            acc = (acc >> 32) + (4294967295L & z[2]) - (MODULUS[2] & 4294967295L);
            z[2] = (int) acc;
            z[3] = (int) ((acc >> 32) + (z[3] & 4294967295L) - (MODULUS[3] & 4294967295L));
        }
        return z;
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        // A borrow means the result wrapped by 2^128; taking away 2^97 + 1 (1 from word 0, 2 from
        // word 3) turns that into adding p.
        if (Words4.subtract(x, y, z) != 0) {
            long acc = (4294967295L & z[0]) - 1;
            z[0] = (int) acc;
            acc >>= 32;
            if (acc != 0) {
                acc += z[1] & 4294967295L;
                z[1] = (int) acc;
                acc = (acc >> 32) + (z[2] & 4294967295L);
                z[2] = (int) acc;
                acc >>= 32;
            }
            z[3] = (int) ((acc + (z[3] & 4294967295L)) - 2);
        }
    }

    public static void square(int[] x, int[] z) {
        int[] tt = new int[8];
        Words4.square(x, tt);
        reduceWide(tt, z);
    }

    /**
     * Squares x n times in a row, e.g. n = 3 gives x^8; the first squaring always runs, so n of 0
     * or less still yields x^2.
     */
    public static void squareTimes(int[] x, int n, int[] z) {
        int[] tt = new int[8];
        Words4.square(x, tt);
        do {
            reduceWide(tt, z);
            n--;
            if (n > 0) {
                Words4.square(z, tt);
            } else {
                return;
            }
        } while (n > 0);
    }
}
