/*
 * Fills in the SHA-512 parts of a 64-bit-word digest base: the output size, the name, and the
 * eight starting state words loaded by reset. writeDigest writes 64 bytes and then resets, so one
 * instance can hash message after message. copy and restoreFrom duplicate or restore state through
 * the base class.
 */
package app;

public final class Sha512Hash extends LongDigestBase {
    @Override // app.LongDigestBase
    public final int getDigestSize() {
        return 64;
    }

    // Writes the eight state words, high half first, then resets the digest.
    @Override // app.LongDigestBase
    public final int writeDigest(byte[] out, int offset) {
        // finishBlocks is called before h1–h8 are read, so any change it makes to them appears in
        // the output.
        finishBlocks();
        long word1 = this.h1;
        // Each word is split into two ints, the high bits first and the low bits four bytes later.
        // Word k fills out[offset + 8(k-1)] to out[offset + 8k - 1], so 64 bytes from offset must
        // be writable.
        ByteConversion.intToBytes((int) (word1 >>> 32), out, offset);
        ByteConversion.intToBytes((int) word1, out, offset + 4);
        long word2 = this.h2;
        ByteConversion.intToBytes((int) (word2 >>> 32), out, offset + 8);
        ByteConversion.intToBytes((int) word2, out, offset + 12);
        long word3 = this.h3;
        ByteConversion.intToBytes((int) (word3 >>> 32), out, offset + 16);
        ByteConversion.intToBytes((int) word3, out, offset + 20);
        long word4 = this.h4;
        ByteConversion.intToBytes((int) (word4 >>> 32), out, offset + 24);
        ByteConversion.intToBytes((int) word4, out, offset + 28);
        long word5 = this.h5;
        ByteConversion.intToBytes((int) (word5 >>> 32), out, offset + 32);
        ByteConversion.intToBytes((int) word5, out, offset + 36);
        long word6 = this.h6;
        ByteConversion.intToBytes((int) (word6 >>> 32), out, offset + 40);
        ByteConversion.intToBytes((int) word6, out, offset + 44);
        long word7 = this.h7;
        ByteConversion.intToBytes((int) (word7 >>> 32), out, offset + 48);
        ByteConversion.intToBytes((int) word7, out, offset + 52);
        long word8 = this.h8;
        ByteConversion.intToBytes((int) (word8 >>> 32), out, offset + 56);
        ByteConversion.intToBytes((int) word8, out, offset + 60);
        reset();
        // The returned count matches getDigestSize.
        return 64;
    }

    @Override // app.LongDigestBase
    public final String getAlgorithmName() {
        return "SHA-512";
    }

    @Override // app.LongDigestBase
    public final void reset() {
        // The base state is cleared first, and then h1–h8 get their fixed starting values.
        super.reset();
        this.h1 = 7640891576956012808L;
        this.h2 = -4942790177534073029L;
        this.h3 = 4354685564936845355L;
        this.h4 = -6534734903238641935L;
        this.h5 = 5840696475078001361L;
        this.h6 = -7276294671716946913L;
        this.h7 = 2270897969802886507L;
        this.h8 = 6620516959819538809L;
    }

    @Override // app.Copyable
    public final void restoreFrom(Copyable other) {
        // Throws ClassCastException if other is not a Sha512Hash.
        copyStateFrom((Sha512Hash) other);
    }

    @Override // app.LongDigestBase, app.Copyable
    public final Copyable copy() {
        return new Sha512Hash(this);
    }

    private Sha512Hash(Sha512Hash other) {
        super(other);
    }

    public Sha512Hash() {
    }
}
