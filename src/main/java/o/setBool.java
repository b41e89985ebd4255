/*
 * Derives a byte string of a requested length from inherited fields. registerServiceInfoCallback,
 * wrapped in BoolValueOrBuilder, keys the setIconSize engine; createTranslationAppearAnimator is
 * the salt and Ed25519KeyFormat the iteration count. Output is built in blocks of the engine's
 * output size. A block's first round feeds the salt and a big-endian block counter, later rounds
 * feed back the previous output, and every round is XORed into the block. The scratch buffer
 * setMaxEms is reused across calls, so one instance must not run two derivations at once.
 */
package o;

public final class setBool extends ServiceSpecificExtraArgsCastExtraArgs {
    private ExecutorsKt setIconSize;
    private byte[] setMaxEms;

    // Derives size bytes block by block; each block XORs the outputs of all iterations
    public final byte[] createTranslationAppearAnimator(int size) {
        int digestSize = this.setIconSize.setMaxEms();
        // Ceiling division: with size 40 and a digest size of 32, (40 + 31) / 32 = 2 blocks and 64
        // bytes are returned untrimmed. A size of 0 gives 0 blocks and an empty array without the
        // iteration check.
        int blocks = ((size + digestSize) - 1) / digestSize;
        byte[] counter = new byte[4];
        byte[] output = new byte[blocks * digestSize];
        BoolValueOrBuilder key = new BoolValueOrBuilder(this.registerServiceInfoCallback);
        this.setIconSize.Ed25519KeyFormat(key);
        int offset = 0;
        for (int block = 1; block <= blocks; block++) {
            // Increments the counter as a big-endian number, carrying left while a byte wraps to
            // 0, so blocks 1 and 2 use 00 00 00 01 and 00 00 00 02.
            for (int pos = 3; ++counter[pos] == 0; pos--) {
            }
            byte[] salt = this.createTranslationAppearAnimator;
            int iterations = this.Ed25519KeyFormat;
            if (iterations == 0) {
                throw new IllegalArgumentException("iteration count must be at least 1.");
            }
            // A null salt is skipped, so only the counter is fed in the first round.
            if (salt != null) {
                this.setIconSize.createTranslationAppearAnimator(salt, 0, salt.length);
            }
            this.setIconSize.createTranslationAppearAnimator(counter, 0, 4);
            // Finishes the first round into the scratch buffer, which becomes the block's starting
            // value.
            this.setIconSize.setIconSize(this.setMaxEms, 0);
            byte[] state = this.setMaxEms;
            System.arraycopy(state, 0, output, offset, state.length);
            // Runs iterations - 1 further rounds, each feeding back the previous round's output
            // before XORing it in.
            for (int round = 1; round < iterations; round++) {
                this.setIconSize.createTranslationAppearAnimator(this.setMaxEms, 0, this.setMaxEms.length);
                this.setIconSize.setIconSize(this.setMaxEms, 0);
                int index = 0;
                while (true) {
                    byte[] current = this.setMaxEms;
                    if (index == current.length) {
                        break;
                    }
                    int position = offset + index;
                    output[position] = (byte) (output[position] ^ current[index]);
                    index++;
                }
            }
            offset += digestSize;
        }
        return output;
    }

    private setBool(setRevealOnFocusHint digest) {
        this.setIconSize = new loadTrackColor(digest);
        // The scratch buffer is sized to the engine's output length, matching digestSize in the
        // derivation.
        this.setMaxEms = new byte[this.setIconSize.setMaxEms()];
    }

    public setBool() {
        this(getJstar.setMaxEms());
    }
}
