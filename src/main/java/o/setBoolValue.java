/*
 * Input stream wrapper that, once mark(limit) is called, allows at most limit bytes to be read or
 * skipped until reset(). With no mark in effect, every call passes straight through. Each read and
 * skip first caps its count through the private helper, then subtracts what the wrapped stream
 * actually delivered. When the allowance reaches zero, reads return -1 and skip returns 0, as at
 * end of stream. reset() rewinds the wrapped stream and clears the allowance, so a new mark is
 * needed to limit again.
 */
package o;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class setBoolValue extends FilterInputStream {
    // Bytes still allowed since the last mark; Integer.MIN_VALUE when no mark is set
    private int setMaxEms;

    @Override
    public final synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.setMaxEms = readLimit;
    }

    public setBoolValue(InputStream inputStream) {
        super(inputStream);
        this.setMaxEms = Integer.MIN_VALUE;
    }

    @Override
    public final int read() throws IOException {
        // Asks the helper for one byte; an exhausted allowance is reported as end of stream.
        if (setMaxEms(1L) == -1) {
            return -1;
        }
        int read = super.read();
        int remaining = this.setMaxEms;
        if (remaining != Integer.MIN_VALUE) {
            this.setMaxEms = (int) (remaining - 1);
        }
        return read;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // With 5 bytes allowed and a length of 10, at most 5 are requested, and the allowance then
        // drops by the number actually read.
        int allowed = (int) setMaxEms(length);
        if (allowed == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, allowed);
        long count = read;
        int remaining = this.setMaxEms;
        // An end-of-stream result of -1 leaves the allowance unchanged.
        if (remaining != Integer.MIN_VALUE && count != -1) {
            this.setMaxEms = (int) (remaining - count);
        }
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        this.setMaxEms = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long count) throws IOException {
        long allowed = setMaxEms(count);
        if (allowed == -1) {
            // An exhausted allowance makes skip report 0 bytes skipped rather than -1.
            return 0L;
        }
        long skip = super.skip(allowed);
        int remaining = this.setMaxEms;
        if (remaining != Integer.MIN_VALUE && skip != -1) {
            this.setMaxEms = (int) (remaining - skip);
        }
        return skip;
    }

    @Override
    public final int available() throws IOException {
        int remaining = this.setMaxEms;
        // While a mark is set, the reported count never exceeds the remaining allowance.
        return remaining == Integer.MIN_VALUE ? super.available() : Math.min(remaining, super.available());
    }

    // Caps the requested count at the bytes still allowed; -1 when none are left
    private long setMaxEms(long count) {
        int remaining = this.setMaxEms;
        // Zero means the allowance is used up; Integer.MIN_VALUE means no mark, so the count is
        // returned unchanged.
        if (remaining == 0) {
            return -1L;
        }
        if (remaining != Integer.MIN_VALUE) {
            long limit = remaining;
            if (count > limit) {
                count = limit;
            }
        }
        return count;
    }
}
