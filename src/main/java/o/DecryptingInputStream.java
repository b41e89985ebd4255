/*
 * Decrypts a source made of fixed-size blocks by XORing each block with key bytes drawn from a
 * generator state held in two four-word arrays, stateA and stateB, which the constructor seeds.
 * Every read path goes through fillBuffer. It reads one byte ahead, so it can recognise the final
 * block and trim its padding, and it calls decryptBlock, which advances the state once per block.
 * Bytes must therefore be consumed strictly in order: skipping still decrypts every block, and
 * marking is not offered.
 */
package o;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DecryptingInputStream extends FilterInputStream {

    private static final int STATE_AUGMENT_COUNTDOWN = 100;
    private int blockIndex = 1;
    private int bufferLimit;
    private int bufferPos;
    private byte[] buffer;
    private final int blockSize;
    /**
     * Integer.MAX_VALUE means no lookahead byte has been read yet. Otherwise this holds the first
     * byte of the next block, or -1 once the source is exhausted.
     */
    private int nextByte = Integer.MAX_VALUE;

    private final int reseedPeriod;
    private final int maxCounter;
    private long[] stateA;
    private long[] stateB;
    private short stateIndex;

    private DecryptingInputStream(final InputStream in,
                                  final int slotNr,
                                  final int seed,
                                  final short blockSize,
                                  final int cipher,
                                  final int keyHash,
                                  final byte unused) throws IOException {
        super(new BufferedInputStream(in, 0x1000));
        // Clamps the block size to 4..8 bytes, so 2 becomes 4 and 16 becomes 8; one long key word
        // covers at most 8 bytes.
        this.blockSize = Math.min(Math.max(blockSize, 4), 8);
        this.buffer = new byte[this.blockSize];
        this.stateA = new long[4];
        this.stateB = new long[4];
        this.bufferPos = this.blockSize;
        this.bufferLimit = this.blockSize;
        this.stateA = KeyStateGenerator.generate(slotNr ^ keyHash, this.blockSize ^ keyHash);
        this.stateB = KeyStateGenerator.generate(seed ^ keyHash, cipher ^ keyHash);
        // With reseedPeriod equal to maxCounter, fillBuffer always takes its first branch and
        // decrypts every block.
        this.maxCounter = STATE_AUGMENT_COUNTDOWN;
        this.reseedPeriod = this.maxCounter;
    }

    public DecryptingInputStream(final InputStream in,
                                 final int slotId,
                                 final int seed,
                                 final short blockSize,
                                 final int cipher,
                                 final int keyHash) throws IOException {
        this(in, slotId, seed, blockSize, cipher, keyHash, (byte) 0);
    }

    @Override
    public final int read() throws IOException {
        this.fillBuffer();
        if (this.bufferPos >= this.bufferLimit) {
            return -1;
        }
        byte[] bArr = this.buffer;
        int i = this.bufferPos;
        this.bufferPos = i + 1;
        return bArr[i] & 255;
    }

    @Override
    public final int read(byte[] buf, int off, int len) throws IOException {
        int end = off + len;
        for (int i = off; i < end; i++) {
            this.fillBuffer();
            if (this.bufferPos >= this.bufferLimit) {
                // Returns the number of bytes copied, i - off. For example, off 0, len 10 and a
                // source that ends after 4 bytes give 10 - (10 - 4) = 4. It returns -1 only when
                // nothing was copied, and a len of 0 returns 0.
                return i != off ? len - (end - i) : -1;
            }
            byte[] bArr = this.buffer;
            int i2 = this.bufferPos;
            this.bufferPos = i2 + 1;
            buf[i] = bArr[i2];
        }
        return len;
    }

    @Override
    public final long skip(long n) throws IOException {
        long j = 0;
        // Goes byte by byte through read instead of skipping the source, because each block must
        // still pass through decryptBlock to keep the key state in step.
        while (j < n && this.read() != -1) {
            j++;
        }
        return j;
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final int available() throws IOException {
        this.fillBuffer();
        return this.bufferLimit - this.bufferPos;
    }

    // Advances the key state and XORs the current block with the resulting key word.
    private void decryptBlock() {
        // For k = stateIndex, the new word is (stateA[k] * stateHigh + stateB[k+2]) modulo
        // 2147483647. The quotient of the matching product on stateA[k+3] becomes stateB[k+3], and
        // the new word replaces stateA[k+3]; all indices are taken modulo 4.
        long stateLow = this.stateA[this.stateIndex % 4];
        long stateHigh = 2147483085L;
        long stateA =
                (stateLow * stateHigh + this.stateB[(this.stateIndex + 2) % 4]) % 2147483647L;
        this.stateB[(this.stateIndex + 3) % 4] =
                (stateHigh * this.stateA[(this.stateIndex + 3) % 4]
                        + this.stateB[(this.stateIndex + 2) % 4]) / 2147483647L;
        this.stateA[(this.stateIndex + 3) % 4] = stateA;
        // Byte i of the block is XORed with byte i of stateA[k], counted from the low end because
        // the shift is 8*i bits; byte 2, for example, uses bits 16..23.
        for (int i = 0; i < this.blockSize; i++) {
            this.buffer[i] = (byte) ((int) (((long) this.buffer[i])
                    ^ ((this.stateA[this.stateIndex] >> (i << 3)) & 255)));
        }
        this.stateIndex = (short) ((this.stateIndex + 1) % 4);
    }

    // Reads and decrypts the next block once the current one is used up; the last byte
    // of the final block holds the padding length.
    private int fillBuffer() throws IOException {
        if (this.nextByte == Integer.MAX_VALUE) {
            this.nextByte = this.in.read();
        }
        if (this.bufferPos == this.blockSize) {
            this.buffer[0] = (byte) this.nextByte;
            // The lookahead byte becomes the block's first byte. A value of -1 here means no block
            // follows, as with an empty source or after a final block whose padding byte is zero,
            // and the call throws.
            if (this.nextByte < 0) {
                throw new IllegalStateException("unexpected block size");
            }
            int bufferPos = 1;
            do {
                int bytesRead = this.in.read(this.buffer, bufferPos, this.blockSize - bufferPos);
                if (bytesRead <= 0) {
                    break;
                }
                bufferPos += bytesRead;
            } while (bufferPos < this.blockSize);
            if (bufferPos < this.blockSize) {
                throw new IllegalStateException("unexpected block size");
            }
            if (this.reseedPeriod == this.maxCounter) {
                decryptBlock();
            } else {
                if (this.blockIndex <= this.reseedPeriod) {
                    decryptBlock();
                }
                if (this.blockIndex < this.maxCounter) {
                    this.blockIndex = this.blockIndex + 1;
                } else {
                    this.blockIndex = 1;
                }
            }
            this.nextByte = this.in.read();
            this.bufferPos = 0;
            // In the last block, the final byte gives the padding count. For example, blockSize 8
            // and a last byte of 3 give bufferLimit 5, while a value of 8 delivers nothing.
            this.bufferLimit =
                    this.nextByte < 0 ? this.blockSize - (this.buffer[this.blockSize - 1] & 255)
                    : this.blockSize;
        }
        return this.bufferLimit;
    }
}
