/*
 * Carries out carry-less, XOR-based multiplication of bit polynomials stored in 64-bit words, and
 * folds a four-word product down to two words. multiply splits each two-word operand into 57-bit
 * halves, runs multiplyWord three times in Karatsuba fashion, and reassembles a four-word product
 * that reduce and xor then work on.
 */
package o;

public final class FieldOps {
    // Multiplies two 57-bit words; u is used as scratch space for the lookup table.
    private static void multiplyWord(long[] u, long x, long y, long[] z, int offset) {
        // u[k] becomes the carry-less product of k and y for k from 1 to 7, for example u[3] =
        // y<<1 ^ y.
        u[1] = y;
        long y3 = u[3] = (u[2] = y << 1) ^ y;
        u[5] = (u[4] = y << 2) ^ y;
        u[7] = (u[6] = y3 << 1) ^ y;
        long low = u[(int) x & 7];
        long high = 0L;
        int shift = 48;
        do {
            // Each pass takes nine bits of x as three 3-bit windows, at shifts 48, 39 and so on
            // down to 3. term >>> -shift acts as term >>> (64 - shift) because Java uses only the
            // low six bits of the shift count, so at shift 48 this is >>> 16.
            int bits = (int) (x >>> shift);
            long term = u[bits & 7] ^ u[bits >>> 3 & 7] << 3 ^ u[bits >>> 6 & 7] << 6;
            low ^= term << shift;
            high ^= term >>> -shift;
            shift -= 9;
        } while (shift > 0);
        z[offset] = 0x1ffffffffffffffL & low;
        // y << 7 >> 63 is all ones exactly when bit 56 of y is set, which switches in an extra
        // term built from masked bits of x.
        z[offset + 1] = ((x & 0x100804020100800L & y << 7 >> 63) >>> 8 ^ high) << 7 ^ low >>> 57;
    }

    static void multiply(long[] x, long[] y, long[] zz) {
        long a = x[0];
        long f1 = (x[1] << 7 ^ a >>> 57) & 0x1ffffffffffffffL;
        long f0 = a & 0x1ffffffffffffffL;
        long b = y[0];
        long g1 = (y[1] << 7 ^ b >>> 57) & 0x1ffffffffffffffL;
        long g0 = b & 0x1ffffffffffffffL;
        // zz also serves as the lookup-table scratch space for multiplyWord, so it needs at least
        // eight entries; x and y are fully read before this point, so zz may be the same array as
        // either.
        long[] products = new long[6];
        multiplyWord(zz, f0, g0, products, 0);
        multiplyWord(zz, f1, g1, products, 2);
        multiplyWord(zz, f0 ^ f1, g0 ^ g1, products, 4);
        // Karatsuba over XOR: the cross term is products[4..5] xor both outer products, because
        // addition and subtraction are both XOR.
        long middle = products[1] ^ products[2];
        long h0 = products[0];
        long h3 = products[3];
        long h1 = products[4] ^ h0 ^ middle;
        long h2 = middle ^ (products[5] ^ h3);
        zz[0] = h0 ^ h1 << 57;
        zz[1] = h1 >>> 7 ^ h2 << 50;
        zz[2] = h2 >>> 14 ^ h3 << 43;
        zz[3] = h3 >>> 21;
    }

    public static void reduce(long[] xx, long[] z) {
        long x0 = xx[0];
        long x1 = xx[1];
        long x2 = xx[2];
        long x3 = xx[3];
        // x3 is folded in twice: its high part goes into word 2 through >>> 40 and >>> 49, and its
        // low part into word 1 through << 24 and << 15 (24 = 64 - 40, 15 = 64 - 49). t2 is then
        // folded into words 1 and 0 the same way.
        long t2 = x2 ^ (x3 >>> 40 ^ x3 >>> 49);
        long t1 = x1 ^ (x3 << 24 ^ x3 << 15) ^ (t2 >>> 40 ^ t2 >>> 49);
        // Bits of t1 from bit 49 up are folded back into z[0] at bits 0 and 9.
        long carry = t1 >>> 49;
        z[0] = x0 ^ (t2 << 24 ^ t2 << 15) ^ carry ^ carry << 9;
        z[1] = 0x1ffffffffffffL & t1;
    }

    static void xor(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
    }
}
