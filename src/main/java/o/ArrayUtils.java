/*
 * Helpers for growable arrays: rounding a requested element count up so its byte size lands on a
 * size of the form 2^k - 12, a null-tolerant equality check, and binary searches over the sorted
 * prefix of int and long arrays.
 */
package o;

public final class ArrayUtils {
    static final Object[] EMPTY_OBJECTS = new Object[0];
    static final int[] EMPTY_INTS = new int[0];

    /**
     * Rounds need*4 bytes up to the first 2^k - 12 that holds them, then converts back to
     * elements; need 6 is 24 bytes, which fits in 52, giving 13. If no candidate fits, the byte
     * count is kept unrounded.
     */
    public static int idealIntArraySize(int need) {
        int needed = need << 2;
        for (int bitsUsed = 4; bitsUsed < 32; bitsUsed++) {
            int candidate = (1 << bitsUsed) - 12;
            if (needed <= candidate) {
                needed = candidate;
                break;
            }
        }
        return needed / 4;
    }

    public static int idealLongArraySize(int need) {
        int needed = need << 3;
        for (int bitsUsed = 4; bitsUsed < 32; bitsUsed++) {
            int candidate = (1 << bitsUsed) - 12;
            if (needed <= candidate) {
                needed = candidate;
                break;
            }
        }
        return needed / 8;
    }

    public static boolean objectEquals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Searches the first size entries, which must be ascending, and returns the match index or
     * else the complement of the insertion point: for {2,4,6} and 5 the result is ~2, that is -3,
     * and size 0 gives -1.
     */
    static int binarySearchInt(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even when lo + hi overflows int.
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    public static int binarySearchLong(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

}
