/*
 * Runs a Feistel network over one block held as two int words, using an int subkey array and four
 * substitution tables. process applies the rounds, XORs both halves with the last two subkeys, and
 * writes the halves swapped into out. For the reverse direction it reverses the subkey array in
 * place before the rounds and reverses it back afterwards, so the caller's array is restored once
 * the call returns.
 */
package core;

public final class FeistelCipher {
    /**
     * Runs the Feistel rounds over one block held as two words; the subkeys are used in
     * reverse order when {@code forward} is false.
     */
    public static void process(int left, int right, boolean forward, int rounds, int[] subkeys, int[][] sBoxes, int[] out) {
        if (!forward) {
            reverseWords(subkeys);
        }
        int round = 0;
        while (round < rounds) {
            int mixed = left ^ subkeys[round];
            left = right ^ mix(mixed, sBoxes);
            round++;
            right = mixed;
        }
        // The last two subkeys are read after the rounds, so the array must hold at least rounds +
        // 2 entries for all of them to be distinct; for example, 16 rounds use an 18-entry array
        // fully.
        int finalLeft = left ^ subkeys[subkeys.length - 2];
        int finalRight = right ^ subkeys[subkeys.length - 1];
        if (!forward) {
            reverseWords(subkeys);
        }
        out[0] = finalRight;
        out[1] = finalLeft;
    }

    private static void reverseWords(int[] words) {
        for (int i = 0; i < words.length / 2; i++) {
            int swap = words[i];
            words[i] = words[(words.length - i) - 1];
            words[(words.length - i) - 1] = swap;
        }
    }

    private static int mix(int value, int[][] sBoxes) {
        // Each byte of value indexes one 256-entry table, with the top byte going to sBoxes[0].
        // Because + binds tighter than ^, this computes ((S0 + S1) ^ S2) + S3 with wrapping int
        // arithmetic.
        return (sBoxes[0][value >>> 24] + sBoxes[1][(value >>> 16) & 255] ^ sBoxes[2][(value >>> 8) & 255]) + sBoxes[3][value & 255];
    }
}
