/*
 * Buffers written bytes and, on each flush, sends everything buffered so far as one frame built by
 * FrameEncoder with type byte 2, then flushes the target. The target stream comes from the
 * StreamProvider if one was given, otherwise from the StreamFactory.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

final class EncodingOutputStream extends ByteArrayOutputStream {
    private StreamFactory fallback;
    private StreamProvider primary;

    EncodingOutputStream(StreamProvider streamProvider) {
        this.primary = streamProvider;
        this.fallback = null;
    }

    EncodingOutputStream(StreamFactory streamFactory) {
        this.primary = null;
        this.fallback = streamFactory;
    }

    @Override
    public final void flush() throws IOException {
        ByteBuffer buffer;
        // ByteArrayOutputStream's methods lock this object, so holding the lock makes the snapshot
        // and the reset one step, and bytes written meanwhile go into the next frame.
        synchronized (this) {
            buffer = ByteBuffer.wrap(toByteArray());
            reset();
        }
        byte[] frame = new FrameEncoder((byte) 2, buffer.array()).encode();
        OutputStream stream = this.primary != null ? this.primary.getOutputStream() : this.fallback != null ? this.fallback.createStream() : null;
        stream.write(frame);
        if (this.primary != null) {
            stream = this.primary.getOutputStream();
        } else if (this.fallback != null) {
            stream = this.fallback.createStream();
        } else {
            stream = null;
        }
        stream.flush();
    }
}
