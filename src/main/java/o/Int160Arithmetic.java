/*
 * Converts non-negative BigIntegers of at most 160 bits to and from five-word int arrays, and
 * works on those arrays. It offers unsigned comparison, add and subtract that return their carry
 * or borrow, 5×5-word multiply and square into ten words, and helpers that fold high words back in
 * with the factor 21389. The multiply and square routines fill a ten-word product. reduce then
 * folds words 5..9 of such a product onto five low words. Callers own every array and must size
 * them, since no method checks lengths.
 */
package o;

import java.math.BigInteger;

/**
 * Unsigned 160-bit arithmetic on little-endian arrays of five 32-bit words.
 */
public abstract class Int160Arithmetic {
    /**
     * Rejects negatives and values wider than 160 bits, then peels off the low 32 bits five times,
     * so the least significant word lands at index 0; for example 2^32 + 5 becomes {5, 1, 0, 0,
     * 0}.
     */
    public static int[] toIntArray(BigInteger n) {
        int[] ints = new int[5];
        if (n.signum() < 0 || n.bitLength() > 160) {
            throw new IllegalArgumentException();
        }
        for (int i = 0; i < 5; i++) {
            ints[i] = n.intValue();
            n = n.shiftRight(32);
        }
        return ints;
    }

    /**
     * Word i is written at byte offset (4 − i) × 4, which puts word 4 at the front of the 20-byte
     * magnitude that BigInteger reads most significant first. Zero words are skipped because the
     * new array is already zero, and signum 1 keeps the result non-negative.
     */
    public static BigInteger fromIntArray(int[] ints) {
        byte[] bytes = new byte[20];
        for (int i = 0; i < 5; i++) {
            int n = ints[i];
            if (n != 0) {
                BytePacking.intToBigEndian(n, bytes, (4 - i) << 2);
            }
        }
        return new BigInteger(1, bytes);
    }

    /**
     * Scans from the top word down and stops at the first difference, returning true when all five
     * words are equal. XOR with Integer.MIN_VALUE flips the sign bit so that signed comparison
     * orders words as unsigned. For example, 0xFFFFFFFF becomes 0x7FFFFFFF and 1 becomes
     * 0x80000001, so the first compares greater.
     */
    public static boolean isGreaterOrEqual(int[] a, int[] b) {
        for (int i = 4; i >= 0; --i) {
            int ai = a[i] ^ Integer.MIN_VALUE;
            int bi = b[i] ^ Integer.MIN_VALUE;
            if (ai < bi) return false;
            if (ai > bi) return true;
        }
        return true;
    }

    /**
     * Computes z = x + y and returns the final carry, 0 or 1. Each word is read before the same
     * index of z is written, so z may be the same array as x or y.
     */
    public static int add(int[] x, int[] y, int[] z) {
        long m = 0;
        m += (x[0] & (long) 0xFFFFFFFFL) + (y[0] & (long) 0xFFFFFFFFL);
        z[0] = (int) m;
        m >>>= 32;
        m += (x[1] & (long) 0xFFFFFFFFL) + (y[1] & (long) 0xFFFFFFFFL);
        z[1] = (int) m;
        m >>>= 32;
        m += (x[2] & (long) 0xFFFFFFFFL) + (y[2] & (long) 0xFFFFFFFFL);
        z[2] = (int) m;
        m >>>= 32;
        m += (x[3] & (long) 0xFFFFFFFFL) + (y[3] & (long) 0xFFFFFFFFL);
        z[3] = (int) m;
        m >>>= 32;
        m += (x[4] & (long) 0xFFFFFFFFL) + (y[4] & (long) 0xFFFFFFFFL);
        z[4] = (int) m;
        m >>>= 32;
        return (int) m;
    }

    /**
     * Here z is both an addend and the destination, so the method computes z = x + y + z. The
     * carry returned can reach 2, because three maximal words plus a carry still fit in a long.
     */
    public static int add3(int[] x, int[] y, int[] z) {
        long m = 0;
        m += (x[0] & (long) 0xFFFFFFFFL) + (y[0] & (long) 0xFFFFFFFFL) + (z[0] & (long) 0xFFFFFFFFL);
        z[0] = (int) m;
        m >>>= 32;
        m += (x[1] & (long) 0xFFFFFFFFL) + (y[1] & (long) 0xFFFFFFFFL) + (z[1] & (long) 0xFFFFFFFFL);
        z[1] = (int) m;
        m >>>= 32;
        m += (x[2] & (long) 0xFFFFFFFFL) + (y[2] & (long) 0xFFFFFFFFL) + (z[2] & (long) 0xFFFFFFFFL);
        z[2] = (int) m;
        m >>>= 32;
        m += (x[3] & (long) 0xFFFFFFFFL) + (y[3] & (long) 0xFFFFFFFFL) + (z[3] & (long) 0xFFFFFFFFL);
        z[3] = (int) m;
        m >>>= 32;
        m += (x[4] & (long) 0xFFFFFFFFL) + (y[4] & (long) 0xFFFFFFFFL) + (z[4] & (long) 0xFFFFFFFFL);
        z[4] = (int) m;
        m >>>= 32;
        return (int) m;
    }

    /**
     * dest must have room for destOffset + 5 words.
     */
    public static void copyInto(int[] src, int[] dest, int destOffset) {
        dest[destOffset] = src[0];
        dest[destOffset + 1] = src[1];
        dest[destOffset + 2] = src[2];
        dest[destOffset + 3] = src[3];
        dest[destOffset + 4] = src[4];
    }

    /**
     * Schoolbook product into ten words of zz. The first row writes zz[0..5] without reading zz,
     * so earlier contents do not matter. Each later row adds into zz[i..i+5]. zz must not share
     * storage with x or y, because rows overwrite words of zz before later words of x are read.
     * Each step stays within 64 bits: (2^32 − 1)^2 + 2(2^32 − 1) = 2^64 − 1.
     */
    public static void multiply(int[] x, int[] y, int[] zz) {
        long y_0 = y[0] & (long) 0xFFFFFFFFL;
        long y_1 = y[1] & (long) 0xFFFFFFFFL;
        long y_2 = y[2] & (long) 0xFFFFFFFFL;
        long y_3 = y[3] & (long) 0xFFFFFFFFL;
        long y_4 = y[4] & (long) 0xFFFFFFFFL;

        {
            long c = 0, x_0 = x[0] & (long) 0xFFFFFFFFL;
            c += x_0 * y_0;
            zz[0] = (int) c;
            c >>>= 32;
            c += x_0 * y_1;
            zz[1] = (int) c;
            c >>>= 32;
            c += x_0 * y_2;
            zz[2] = (int) c;
            c >>>= 32;
            c += x_0 * y_3;
            zz[3] = (int) c;
            c >>>= 32;
            c += x_0 * y_4;
            zz[4] = (int) c;
            c >>>= 32;
            zz[5] = (int) c;
        }

        for (int i = 1; i < 5; ++i) {
            long c = 0, x_i = x[i] & (long) 0xFFFFFFFFL;
            c += x_i * y_0 + (zz[i + 0] & (long) 0xFFFFFFFFL);
            zz[i + 0] = (int) c;
            c >>>= 32;
            c += x_i * y_1 + (zz[i + 1] & (long) 0xFFFFFFFFL);
            zz[i + 1] = (int) c;
            c >>>= 32;
            c += x_i * y_2 + (zz[i + 2] & (long) 0xFFFFFFFFL);
            zz[i + 2] = (int) c;
            c >>>= 32;
            c += x_i * y_3 + (zz[i + 3] & (long) 0xFFFFFFFFL);
            zz[i + 3] = (int) c;
            c >>>= 32;
            c += x_i * y_4 + (zz[i + 4] & (long) 0xFFFFFFFFL);
            zz[i + 4] = (int) c;
            c >>>= 32;
            zz[i + 5] = (int) c;
        }
    }

    public static void square(int[] x, int[] zz) {
        long x_0 = x[0] & (long) 0xFFFFFFFFL;
        int carry = 0;
        {
            // Squares of words 4..1, halved, placed in the upper words of zz.
            int j = 10, k = 4;
            // Word k's square goes into zz[2k] and zz[2k+1], shifted right one bit. The bit
            // shifted out of each square's low word is kept in carry and becomes the top bit of
            // the next lower pair. For example, k = 4 fills zz[8] and zz[9], and its lowest bit
            // ends up in bit 31 of zz[7].
            do {
                long xVal = x[k] & (long) 0xFFFFFFFFL;
                long c = xVal * xVal;
                zz[j - 1] = (carry << 31) | (int) (c >>> 33);
                j -= 2;
                zz[j] = (int) (c >>> 1);
                carry = (int) c;
                --k;
            } while (k > 0);
        }
        {
            // Adds the cross products and doubles the result back.
            long c = x_0 * x_0;
            zz[0] = (int) c;
            long x_1 = x[1] & (long) 0xFFFFFFFFL;
            long zz_2 = zz[2];
            // Each w value is a 32-bit word of the halved sum. It is later shifted left with the
            // top bit of the previous w, which doubles the cross products while restoring the
            // squares to full size.
            long c1 = ((c >>> 33) | ((carry << 31) & (long) 0xFFFFFFFFL)) + x_1 * x_0;
            int w1 = (int) c1;
            zz[1] = ((int) (c >>> 32) & 1) | (w1 << 1);
            long x_2 = x[2] & (long) 0xFFFFFFFFL;
            int zz_3 = zz[3];
            int zz_4 = zz[4];
            long c2 = (zz_2 & (long) 0xFFFFFFFFL) + (c1 >>> 32) + x_2 * x_0;
            int w2 = (int) c2;
            zz[2] = (w2 << 1) | (w1 >>> 31);
            long c3 = (zz_3 & (long) 0xFFFFFFFFL) + ((c2 >>> 32) + x_2 * x_1);
            long c4 = (zz_4 & (long) 0xFFFFFFFFL) + (c3 >>> 32);
            long x_3 = x[3] & (long) 0xFFFFFFFFL;
            long c5 = (zz[5] & (long) 0xFFFFFFFFL) + (c4 >>> 32);
            int zz_6 = zz[6];
            long c6 = (c3 & (long) 0xFFFFFFFFL) + x_3 * x_0;
            int w3 = (int) c6;
            zz[3] = (w3 << 1) | (w2 >>> 31);
            long c7 = (c4 & (long) 0xFFFFFFFFL) + ((c6 >>> 32) + x_3 * x_1);
            long c8 = (c5 & (long) 0xFFFFFFFFL) + ((c7 >>> 32) + x_3 * x_2);
            long c9 = (zz_6 & (long) 0xFFFFFFFFL) + (c5 >>> 32) + (c8 >>> 32);
            long x_4 = x[4] & (long) 0xFFFFFFFFL;
            int zz_7 = zz[7];
            int zz_8 = zz[8];
            long c10 = (zz_7 & (long) 0xFFFFFFFFL) + (c9 >>> 32);
            long c11 = (c7 & (long) 0xFFFFFFFFL) + x_0 * x_4;
            int w4 = (int) c11;
            zz[4] = (w3 >>> 31) | (w4 << 1);
            long c12 = (c8 & (long) 0xFFFFFFFFL) + ((c11 >>> 32) + x_1 * x_4);
            long c13 = (c9 & (long) 0xFFFFFFFFL) + ((c12 >>> 32) + x_2 * x_4);
            long c14 = (c10 & (long) 0xFFFFFFFFL) + ((c13 >>> 32) + x_4 * x_3);
            long c15 = (zz_8 & (long) 0xFFFFFFFFL) + (c10 >>> 32) + (c14 >>> 32);
            int w5 = (int) c12;
            zz[5] = (w4 >>> 31) | (w5 << 1);
            int w6 = (int) c13;
            zz[6] = (w5 >>> 31) | (w6 << 1);
            int w7 = (int) c14;
            zz[7] = (w6 >>> 31) | (w7 << 1);
            int w8 = (int) c15;
            zz[8] = (w7 >>> 31) | (w8 << 1);
            // The top word also takes in the last carry of c15 before the final one-bit shift.
            zz[9] = (w8 >>> 31) | ((zz[9] + (int) (c15 >>> 32)) << 1);
        }
    }

    /**
     * Computes z = x − y. The signed shift >>= carries a borrow forward as −1, so the return is 0
     * or −1.
     */
    public static int subtract(int[] x, int[] y, int[] z) {
        long m = 0;
        m += (x[0] & (long) 0xFFFFFFFFL) - (y[0] & (long) 0xFFFFFFFFL);
        z[0] = (int) m;
        m >>= 32;
        m += (x[1] & (long) 0xFFFFFFFFL) - (y[1] & (long) 0xFFFFFFFFL);
        z[1] = (int) m;
        m >>= 32;
        m += (x[2] & (long) 0xFFFFFFFFL) - (y[2] & (long) 0xFFFFFFFFL);
        z[2] = (int) m;
        m >>= 32;
        m += (x[3] & (long) 0xFFFFFFFFL) - (y[3] & (long) 0xFFFFFFFFL);
        z[3] = (int) m;
        m >>= 32;
        m += (x[4] & (long) 0xFFFFFFFFL) - (y[4] & (long) 0xFFFFFFFFL);
        z[4] = (int) m;
        m >>= 32;
        return (int) m;
    }

    /**
     * The operands are reversed compared with subtract: this computes y = y − x in place and
     * returns 0 or −1 as the borrow.
     */
    public static int subtractInPlace(int[] x, int[] y) {
        long m = 0;
        m += (y[0] & (long) 0xFFFFFFFFL) - (x[0] & (long) 0xFFFFFFFFL);
        y[0] = (int) m;
        m >>= 32;
        m += (y[1] & (long) 0xFFFFFFFFL) - (x[1] & (long) 0xFFFFFFFFL);
        y[1] = (int) m;
        m >>= 32;
        m += (y[2] & (long) 0xFFFFFFFFL) - (x[2] & (long) 0xFFFFFFFFL);
        y[2] = (int) m;
        m >>= 32;
        m += (y[3] & (long) 0xFFFFFFFFL) - (x[3] & (long) 0xFFFFFFFFL);
        y[3] = (int) m;
        m >>= 32;
        m += (y[4] & (long) 0xFFFFFFFFL) - (x[4] & (long) 0xFFFFFFFFL);
        y[4] = (int) m;
        m >>= 32;
        return (int) m;
    }

    /**
     * Adds cVal × 2147483649 to words 0 and 1 of x. If a carry is left above word 1, it is handed
     * to WordArrays.incrementAt and that call's result is returned; otherwise the method returns
     * 0.
     */
    public static int scaleAndAdd(int cVal, int[] x) {
        long c = (cVal & 0xffffffffL) * 2147483649L + (x[0] & 0xffffffffL);
        x[0] = (int) c;
        c = (x[1] & 0xffffffffL) + (c >>> 32);
        x[1] = (int) c;

        return ((c >>> 32) != 0 ?
                WordArrays.incrementAt(5, x, 0, 2) : 0);
    }

    // Folds the words u[5..9] times 21389 into x, writes the low five words to z and returns the remaining carry.
    public static long reduce(int[] u, int[] x, int[] z) {
        // Only u[5..9] are read, so u needs at least ten words, and its low half is not touched.
        long y_0 = x[0] & (long) 0xFFFFFFFFL;
        long y_1 = x[1] & (long) 0xFFFFFFFFL;
        long y_2 = x[2] & (long) 0xFFFFFFFFL;
        long y_3 = x[3] & (long) 0xFFFFFFFFL;
        long y_4 = x[4] & (long) 0xFFFFFFFFL;

        long zz_5 = u[5] & (long) 0xFFFFFFFFL;
        {
            long cc = zz_5 * 21389L + y_0;
            z[0] = (int) cc;
            cc >>>= 32;

            long zz_6 = u[6] & (long) 0xFFFFFFFFL;
            // Each high word enters twice, once times 21389 at its own position and once one word
            // higher, so the factor applied is 2^32 + 21389.
            cc += zz_5 + zz_6 * 21389L + y_1;
            z[1] = (int) cc;
            cc >>>= 32;

            long zz_7 = u[7] & (long) 0xFFFFFFFFL;
            cc += zz_6 + zz_7 * 21389L + y_2;
            z[2] = (int) cc;
            cc >>>= 32;

            long zz_8 = u[8] & (long) 0xFFFFFFFFL;
            cc += zz_7 + zz_8 * 21389L + y_3;
            z[3] = (int) cc;
            cc >>>= 32;

            long zz_9 = u[9] & (long) 0xFFFFFFFFL;
            cc += zz_8 + zz_9 * 21389L + y_4;
            z[4] = (int) cc;
            cc >>>= 32;

            // The last high word's one-word-up share and the running carry make up the return
            // value, which is kept as a long and may exceed 32 bits.
            cc += zz_9;
            zz_5 = cc;
        }

        return zz_5;
    }

    /**
     * Computes z += x × y over ten words of z. Each row's top carry is added into z[i+5] through
     * zc rather than overwriting it, because z already holds data there. The final carry, 0 or 1,
     * is returned.
     */
    public static int multiplyAccumulate(int[] x, int[] y, int[] z) {
        long y_0 = y[0] & (long) 0xFFFFFFFFL;
        long y_1 = y[1] & (long) 0xFFFFFFFFL;
        long y_2 = y[2] & (long) 0xFFFFFFFFL;
        long y_3 = y[3] & (long) 0xFFFFFFFFL;
        long y_4 = y[4] & (long) 0xFFFFFFFFL;

        long zc = 0;

        for (int i = 0; i < 5; ++i) {
            long c = 0, x_i = x[i] & (long) 0xFFFFFFFFL;
            c += x_i * y_0 + (z[i + 0] & (long) 0xFFFFFFFFL);
            z[i + 0] = (int) c;
            c >>>= 32;
            c += x_i * y_1 + (z[i + 1] & (long) 0xFFFFFFFFL);
            z[i + 1] = (int) c;
            c >>>= 32;
            c += x_i * y_2 + (z[i + 2] & (long) 0xFFFFFFFFL);
            z[i + 2] = (int) c;
            c >>>= 32;
            c += x_i * y_3 + (z[i + 3] & (long) 0xFFFFFFFFL);
            z[i + 3] = (int) c;
            c >>>= 32;
            c += x_i * y_4 + (z[i + 4] & (long) 0xFFFFFFFFL);
            z[i + 4] = (int) c;
            c >>>= 32;

            zc += c + (z[i + 5] & (long) 0xFFFFFFFFL);
            z[i + 5] = (int) zc;
            zc >>>= 32;
        }
        return (int) zc;
    }

    /**
     * Splits x into its low word x_1 and high word x_2, then adds x × (2^32 + 21389) into words
     * 0..3 of z. Any carry out of word 3 is handed to WordArrays.incrementAt.
     */
    public static int multiplySmall(long x, int[] z) {
        long x_1 = (long) ((int) x & 0xFFFFFFFFL),
                x_2 = x >>> 32;

        long z_1 = (long) z[1],
                z_2 = (long) z[2],
                z_3 = (long) z[3];

        long c = x_1 * 21389L + (z[0] & 0xFFFFFFFFL);
        z[0] = (int) c;
        c >>>= 32;
        c += x_2 * 21389L + x_1 + (z_1 & 0xFFFFFFFFL);
        z[1] = (int) c;
        c >>>= 32;
        c += x_2 + (z_2 & 0xFFFFFFFFL);
        z[2] = (int) c;
        c >>>= 32;
        c += z_3 & 0xFFFFFFFFL;
        z[3] = (int) c;
        c >>>= 32;

        return (c != 0 ?
                WordArrays.incrementAt(5, z, 0, 4) : 0);
    }

}
