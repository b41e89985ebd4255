/*
 * Output stream for packets that buffers writes through a BufferedOutputStream and reports the
 * size of each array write to a ByteCounter. writeMessage sends a packet's header and then its
 * payload in chunks, counting each piece, and logs message 529. Bytes reach the wrapped stream
 * only when the buffer fills or on flush or close.
 */
package app;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import transport.MessageException;

public final class MessageOutputStream extends OutputStream
{
    private TraceLogger logger;
    private ByteCounter sizeTracker;
    private BufferedOutputStream buffer;
    private static final String sourceClass;
    
    static {
        sourceClass = "n.g";
    }
    
    public MessageOutputStream(final ByteCounter sizeTracker, final OutputStream outputStream) {
        this.logger = LoggerProvider.getLogger("org.eclipse.paho.client.mqttv3.internal.nls.logcat", MessageOutputStream.sourceClass);
        this.sizeTracker = sizeTracker;
        this.buffer = new BufferedOutputStream(outputStream);
    }
    
    @Override
    public final void close() throws IOException {
        // Closing the buffer flushes pending bytes and then closes the wrapped stream.
        this.buffer.close();
    }
    
    public final void writeMessage(final OutgoingPacket message) throws MessageException, IOException {
        final byte[] header = message.headerBytes();
        final byte[] payload = message.payloadBytes();
        this.buffer.write(header, 0, header.length);
        int i = 0;
        this.sizeTracker.countSentBytes(header.length);
        // The payload goes out in chunks of at most 1024 bytes
        while (i < payload.length) {
            final int min = Math.min(1024, payload.length - i);
            this.buffer.write(payload, i, min);
            // i advances by a full 1024 even after a short final chunk, which ends the loop. A
            // 2500-byte payload goes out as 1024, 1024 and 452 bytes.
            i += 1024;
            this.sizeTracker.countSentBytes(min);
        }
        this.logger.fine(MessageOutputStream.sourceClass, "write", "529", new Object[] { message });
    }
    
    @Override
    public final void flush() throws IOException {
        this.buffer.flush();
    }
    
    @Override
    public final void write(final int n) throws IOException {
        // Single-byte writes go to the buffer without a call to countSentBytes.
        this.buffer.write(n);
    }
    
    @Override
    public final void write(final byte[] array) throws IOException {
        this.buffer.write(array);
        this.sizeTracker.countSentBytes(array.length);
    }
    
    @Override
    public final void write(final byte[] array, final int n, final int n2) throws IOException {
        this.buffer.write(array, n, n2);
        this.sizeTracker.countSentBytes(n2);
    }
}
