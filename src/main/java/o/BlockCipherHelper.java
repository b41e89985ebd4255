/*
 * Holds three public int fields and two static helpers: one reverses an int array in place, and
 * one substitutes a word by indexing four lookup tables with its bytes.
 */
package o;

public final class BlockCipherHelper {
    public int first;
    public int second;
    public int third;

    public static void reverse(int[] values) {
        // Stops at the midpoint so each pair is swapped once; length 5 swaps indices 0 with 4 and
        // 1 with 3, leaving index 2 in place.
        for (int i = 0; i < values.length / 2; i++) {
            int swap = values[i];
            values[i] = values[values.length - i - 1];
            values[values.length - i - 1] = swap;
        }
    }

    // Mixes the four bytes of the word through the four lookup tables.
    public static int subWord(int word) {
        Tables tables = Tables.TABLES;
        return (tables.tables[0][word >>> 24 & 0xff]
                + tables.tables[1][word >>> 16 & 0xff]
                ^ tables.tables[2][word >>> 8 & 0xff])
                + tables.tables[3][word & 0xff];
    }
}
