/*
 * Decodes a bitmap from an InputStream by wrapping it in a buffering resettable stream and an
 * exception-catching stream, then passing it to the Downsampler. The callbacks let the Downsampler
 * widen the mark limit once bounds are read and rethrow any I/O error the catching stream
 * recorded. The catching wrapper is cleared and returned to its pool, and a buffering stream made
 * here is stopped, whether decoding returns or throws.
 */
package o;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public final class StreamBitmapDecoder implements BitmapDecoder {
    private final Downsampler downsampler;
    private final ArrayPool arrayPool;

    static final class ExceptionDecodeCallbacks implements Downsampler.DecodeCallbacks {
        private final ResettableStream stream;
        private final ExceptionCatchingInputStream exceptionStream;

        ExceptionDecodeCallbacks(ResettableStream resettableStream, ExceptionCatchingInputStream exceptionCatchingInputStream) {
            this.stream = resettableStream;
            this.exceptionStream = exceptionCatchingInputStream;
        }

        @Override
        public final void onObtainBounds() {
            // Sets the mark limit to the whole buffer length; the stream is locked because its
            // buffer fields are shared with its own reads.
            ResettableStream resettableStream = this.stream;
            synchronized (resettableStream) {
                resettableStream.markLimit = resettableStream.buffer.length;
            }
        }

        @Override
        public final void onDecoded(BitmapPool bitmapPool, Bitmap bitmap) throws IOException {
            // When the catching stream recorded an error, any decoded bitmap is recycled into the
            // pool rather than kept, and the stored exception is thrown instead.
            IOException iOException = this.exceptionStream.exception;
            if (iOException != null) {
                if (bitmap != null) {
                    bitmapPool.recycleBitmap(bitmap);
                }
                throw iOException;
            }
        }
    }

    @Override
    public final Resource decode(Object obj, int i, int i2, OptionsMap optionsMap) throws IOException {
        // The model must be an InputStream; any other type fails this cast.
        return decode((InputStream) obj, i, i2, optionsMap);
    }

    private Resource<Bitmap> decode(InputStream inputStream, int i, int i2, OptionsMap optionsMap) throws IOException {
        ResettableStream resettableStream;
        boolean z;
        // A stream that is already a ResettableStream is used as is and left buffering; only a
        // wrapper created here sets z and is stopped in the finally block.
        if (inputStream instanceof ResettableStream) {
            resettableStream = (ResettableStream) inputStream;
            z = false;
        } else {
            resettableStream = new ResettableStream(inputStream, this.arrayPool);
            z = true;
        }
        ExceptionCatchingInputStream obtain = ExceptionCatchingInputStream.obtain(resettableStream);
        ExceptionDecodeCallbacks exceptionDecodeCallbacks = new ExceptionDecodeCallbacks(resettableStream, obtain);
        try {
            Downsampler downsampler = this.downsampler;
            // The image reader reads through the catching wrapper, so errors it records reach
            // onDecoded through the callbacks.
            return downsampler.decode(new ImageReader.StreamImageReader(new MarkEnforcingInputStream(obtain), downsampler.parsers, downsampler.bitmapPool), i, i2, optionsMap, exceptionDecodeCallbacks);
        } finally {
            // Clear the wrapper and hand it back to its pool
            obtain.exception = null;
            // Clearing both fields before pooling keeps the wrapper from holding this stream or a
            // stale error into its next use.
            obtain.wrapped = null;
            Queue<ExceptionCatchingInputStream> queue = ExceptionCatchingInputStream.QUEUE;
            // The shared queue is locked because other decodes can take or return wrappers at the
            // same time.
            synchronized (queue) {
                queue.offer(obtain);
            }
            if (z) {
                resettableStream.stopBuffering();
            }
        }
    }

    @Override
    public final boolean handles(Object obj, OptionsMap unused) {
        InputStream inputStream = (InputStream) obj;
        // Delegates to Downsampler.handles, which takes no arguments, so the answer never depends
        // on the stream or options.
        return Downsampler.handles();
    }

    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool arrayPool) {
        this.downsampler = downsampler;
        this.arrayPool = arrayPool;
    }
}
