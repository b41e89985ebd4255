/*
 * Reads a stream while holding back two bytes, so that a pair of zero bytes can be recognised
 * before it would be returned as data. Each single-byte read returns the older held byte and
 * shifts a fresh byte in. checkEnd latches atEnd once and calls onEnd. With lookahead disabled,
 * bulk reads of three or more bytes skip that check and emit the held pair ahead of the newly read
 * bytes.
 */
package o;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

final class LookaheadInputStream extends FilterInput {
    private int first;
    private int second;
    private boolean atEnd = false;
    private boolean lookaheadEnabled = true;

    @Override
    public final int read() throws IOException {
        if (checkEnd()) {
            return -1;
        }
        // checkEnd runs first, so a terminating 0,0 pair is never handed out; a stream that ends
        // before that pair counts as truncated and throws EOFException.
        int read = this.in.read();
        if (read < 0) {
            throw new EOFException();
        }
        var first = this.first;
        this.first = this.second;
        this.second = read;
        return first;
    }

    // two zero bytes held back mark the end of the data
    private boolean checkEnd() {
        if ((!atEnd && lookaheadEnabled && first == 0 && second == 0)) {
            atEnd = true;
            onEnd();
        }
        return atEnd;
    }

    LookaheadInputStream(InputStream inputStream, int i) throws IOException {
        super(inputStream, i);
        // Primes the two held bytes; a source with fewer than two bytes fails here with
        // EOFException.
        this.first = inputStream.read();
        this.second = inputStream.read();
        if (this.second < 0) {
            throw new EOFException();
        }
        checkEnd();
    }

    final void setLookaheadEnabled(boolean z) {
        lookaheadEnabled = z;
        checkEnd();
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        // With lookahead on, or for requests under three bytes, the superclass bulk read is used.
        if (lookaheadEnabled || i2 < 3) {
            return super.read(bArr, i, i2);
        }
        if (atEnd) {
            return -1;
        }
        // New data goes after the two slots kept for the held bytes. For example, i2 of 10 reads
        // up to 8 new bytes, and the method returns read + 2 once the pair has been refilled from
        // the stream.
        int read = this.in.read(bArr, i + 2, i2 - 2);
        if (read < 0) {
            throw new EOFException();
        }
        bArr[i] = (byte) this.first;
        bArr[i + 1] = (byte) this.second;
        this.first = this.in.read();
        this.second = this.in.read();
        if (this.second < 0) {
            throw new EOFException();
        }
        return (read + 2);
    }
}
