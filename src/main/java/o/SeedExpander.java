/*
 * Expands two ints into four longs: word 0 packs i above i2; each later word mixes its predecessor
 * with a signed shift and a wrapping multiply, then adds its index.
 */
package o;

public final class SeedExpander {
    static long[] expand(int i, int i2) {
        long[] words = new long[4];
        words[0] = ((((long) i) & 4294967295L) << 32) | (4294967295L & ((long) i2));
        for (int i3 = 1; i3 < 4; i3++) {
            long previous = words[i3 - 1];
            words[i3] = (((previous >> 30) ^ previous) * 1812433253L) + ((long) i3);
        }
        return words;
    }
}
