/*
 * Buffers bytes for a wrapped output stream in an array borrowed from a Glide ArrayPool, so the
 * target receives fewer, larger writes. Every write method copies into the shared buffer and
 * advances count, and a buffer that becomes full is pushed to the target at once. flush drains
 * whatever remains and then flushes the target. close flushes, always closes the target, and only
 * then returns the array to the pool.
 */
package o;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import java.io.IOException;
import java.io.OutputStream;

public final class BufferedOutputStreamWrapper extends OutputStream
{
    private final OutputStream out;
    private ArrayPool pool;
    private byte[] buffer;
    private int count;
    
    public BufferedOutputStreamWrapper(final OutputStream outputStream, final ArrayPool arrayPool) {
        this(outputStream, arrayPool, (byte) 0);
    }
    
    private BufferedOutputStreamWrapper(final OutputStream out, final ArrayPool pool, final byte b) {
        this.count = 0;
        this.out = out;
        this.pool = pool;
        // All later size checks use buffer.length rather than the 65536 requested here.
        this.buffer = pool.get(65536, byte[].class);
    }
    
    @Override
    public final void close() throws IOException {
        try {
            this.flush();
        }
        finally {
            // The finally closes the target even when writing the buffered bytes throws; in that
            // case the exception propagates and the array is not returned to the pool.
            this.out.close();
        }
        // The null check keeps a second close from putting the same array into the pool twice.
        if (this.buffer != null) {
            this.pool.put(this.buffer);
            this.buffer = null;
        }
    }
    
    @Override
    public final void flush() throws IOException {
        if (this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
        this.out.flush();
    }
    
    private void flushIfFull() throws IOException {
        // Drains only an exactly full buffer, so write(int) can rely on count being below
        // buffer.length whenever it stores a byte.
        if (this.count == this.buffer.length && this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
    }
    
    @Override
    public final void write(final int n) throws IOException {
        this.buffer[this.count++] = (byte)n;
        this.flushIfFull();
    }
    
    @Override
    public final void write(final byte[] array) throws IOException {
        this.write(array, 0, array.length);
    }
    
    @Override
    public final void write(final byte[] array, final int n, final int n2) throws IOException {
        int i = 0;
        // The do-while runs once even for a zero length, copying nothing and leaving count
        // unchanged.
        do {
            // n3 bytes are still pending, starting at offset n4 in the caller's array.
            final int n3 = n2 - i;
            final int n4 = n + i;
            final int count = this.count;
            // Large writes on an empty buffer go straight to the underlying stream.
            if (count == 0 && n3 >= this.buffer.length) {
                this.out.write(array, n4, n3);
                return;
            }
            // Copies as much as fits: with 65000 bytes buffered in a 65536-byte array and 1000
            // pending, 536 are copied, the full buffer is drained, and the next pass copies the
            // other 464.
            final int min = Math.min(n3, this.buffer.length - count);
            System.arraycopy(array, n4, this.buffer, this.count, min);
            this.count += min;
            i += min;
            this.flushIfFull();
        } while (i < n2);
    }
}
