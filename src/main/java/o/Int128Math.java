/*
 * Routines treat each 32-bit word as unsigned, either by masking it into a long or by flipping its
 * sign bit. Sums pass a carry or borrow upward through a long accumulator, and both products fill
 * eight words.
 */
package o;

/*
  Arithmetic on unsigned 128-bit values stored as four little-endian 32-bit words.
 */
public abstract class Int128Math {
    // arr3 = arr - arr2; returns the final borrow (0 or -1)
    public static int subtract(int[] arr, int[] arr2, int[] arr3) {
        int i = 0;
        long value, borrow = 0;
        do {
            value = (z1_val(i, arr)) -(z1_val(i, arr2));
            borrow += value;
            arr3[i++] = (int) borrow;
            // The arithmetic shift keeps the sign, so a negative difference leaves -1 as the
            // borrow for the next word; for example, 0 - 1 stores 0xFFFFFFFF and carries -1.
            borrow >>= 32;
        }while(i < 4);
        return (int) borrow;
    }

    // arr = arr2 * arr2, written as eight 32-bit words
    public static void square(int[] arr2, int[] arr) {
        long x0 = z1_val(0, arr2);
        int pos = 8;
        int carry = 0;
        // Stores the squares of words 3, 2 and 1, each halved, in the word pairs 6-7, 4-5 and 2-3.
        // Each dropped low bit passes through carry into the top bit of the word below.
        for (int i = 3; i > 0; i--) {
            long xi = z1_val(i, arr2);
            long p = xi * xi;
            arr[pos - 1] = carry << 31 | (int) (p >>> 33);
            pos -= 2;
            arr[pos] = (int) (p >>> 1);
            carry = (int) p;
        }
        long p0 = x0 * x0;
        arr[0] = (int) p0;
        long x1 = z1_val(1, arr2);
        long zz2 = arr[2];
        // The remaining steps add each cross product x_i*x_j with i<j once into the halved
        // squares. They then double the whole by shifting each word left one bit and pulling in
        // the top bit of the word below.
        long t1 = (p0 >>> 33 | carry << 31 & 0xffffffffL) + x1 * x0;
        int w1 = (int) t1;
        arr[1] = (int) (p0 >>> 32) & 1 | w1 << 1;
        long x2 = z1_val(2, arr2);
        int zz3 = arr[3];
        int zz4 = arr[4];
        long t2 = (zz2 & 0xffffffffL) + (t1 >>> 32) + x2 * x0;
        int w2 = (int) t2;
        arr[2] = w2 << 1 | w1 >>> 31;
        long t3 = (zz3 & 0xffffffffL) + ((t2 >>> 32) + x2 * x1);
        long t4 = (zz4 & 0xffffffffL) + (t3 >>> 32);
        long x3 = z1_val(3, arr2);
        long t5 = z1_val(5, arr) + (t4 >>> 32);
        int zz6 = arr[6];
        long t3b = (t3 & 0xffffffffL) + x0 * x3;
        int w3 = (int) t3b;
        arr[3] = w3 << 1 | w2 >>> 31;
        long t4b = (t4 & 0xffffffffL) + ((t3b >>> 32) + x1 * x3);
        long t5b = (t5 & 0xffffffffL) + ((t4b >>> 32) + x3 * x2);
        long t6 = (0xffffffffL & zz6) + (t5 >>> 32) + (t5b >>> 32);
        int w4 = (int) t4b;
        arr[4] = w3 >>> 31 | w4 << 1;
        int w5 = (int) t5b;
        arr[5] = w4 >>> 31 | w5 << 1;
        int w6 = (int) t6;
        arr[6] = w5 >>> 31 | w6 << 1;
        arr[7] = w6 >>> 31 | arr[7] + (int) (t6 >>> 32) << 1;
    }

    public static boolean isGreaterOrEqual(int[] arr, int[] arr2) {
        for (int i = 3; i >= 0; i--) {
            // Flipping the sign bit makes the signed comparison order words as unsigned;
            // 0xFFFFFFFF, for example, becomes 0x7FFFFFFF, the largest. Words are compared from
            // the most significant down, and equal values return true.
            int x = arr[i] ^ 0x80000000;
            int y = arr2[i] ^ 0x80000000;
            if (x < y) {
                return false;
            }
            if (x > y) {
                return true;
            }
        }
        return true;
    }

    private static long z1_val(int idx, int[] arr){
        // Zero-extends the word, so -1 becomes 4294967295.
        return ((long) arr[idx]) & 0xFFFFFFFFL;
    }

    // arr3 = arr + arr2 + arr3; returns the final carry
    public static int add(int[] arr, int[] arr2, int[] arr3) {
        long borrow = 0;
        for (int i = 0; i < 4; i++) {
            // Three words plus a carry can reach 3*(2^32-1)+2, so the returned carry is 0, 1 or 2.
            borrow += ((z1_val(i, arr) + z1_val(i, arr2)) + z1_val(i, arr3));
            arr3[i] = (int) borrow;
            borrow >>= 32;
        }
        return (int) borrow;
    }


    // arr3 = arr * arr2, written as eight 32-bit words
    public static void multiply(int[] arr, int[] arr2, int[] arr3) {
        long y0 = z1_val(0, arr2);
        long y1 = z1_val(1, arr2);
        long v2 = z1_val(2, arr2);
        long v3 = z1_val(3, arr2);
        long v0 = z1_val(0, arr);

        // The first row, word 0 of arr times arr2, fills arr3[0..4]. Each later row i adds into
        // arr3[i..i+3] and assigns its carry to arr3[i+4], so arr3 needs no clearing. Words of arr
        // are read after arr3 has been written, so arr3 must be a separate array of at least eight
        // words.
        long z0 = v0 * y0;
        arr3[0] = (int) z0;
        long z1 = (z0 >>> 32) + v0 * y1;
        arr3[1] = (int) z1;
        long z2 = (z1 >>> 32) + v0 * v2;
        arr3[2] = (int) z2;
        long z3 = (z2 >>> 32) + v0 * v3;
        arr3[3] = (int) z3;
        arr3[4] = (int) (z3 >>> 32);
        for (int i=1; i < 4; i++) {
            long xi = z1_val(i, arr);
            long c = xi * y0 + z1_val(i, arr3);
            arr3[i] = (int) c;
            c = (c >>> 32) + (xi * y1 + z1_val(i + 1, arr3));
            arr3[i + 1] = (int) c;
            c = (c >>> 32) + (xi * v2 + z1_val(i + 2, arr3));
            arr3[i + 2] = (int) c;
            c = (c >>> 32) + (xi * v3 + z1_val(i + 3, arr3));
            arr3[i + 3] = (int) c;
            arr3[i + 4] = (int) (c >>> 32);
        }
    }
}
