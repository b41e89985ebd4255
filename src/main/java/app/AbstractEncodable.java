/*
 * Base class for encodable elements. encode() creates a fresh EncodingSink from the stored
 * headers, lets the subclass fill it through writeTo, and returns the sink's result; iteration is
 * handed to ElementIterator.
 */
package app;

import java.io.IOException;
import java.util.Iterator;

public abstract class AbstractEncodable implements Encodable {
    protected int highBitFlag = 134217728;
    protected int upperMidBitFlag = 4194304;
    protected int lowerMidBitFlag = 2097152;
    protected Headers listeners;

    // Writes the content of this element into the given sink.
    protected abstract void writeTo(EncodingSink sink) throws IOException;

    protected AbstractEncodable(Headers headers) {
        this.listeners = headers;
    }

    @Override // app.Encodable
    public final Encoding encode() throws IOException {
        // Each call builds its own sink, so one encode never sees content written by an earlier
        // call.
        EncodingSink buffer = new EncodingSink(this.listeners);
        writeTo(buffer);
        return buffer.result;
    }

    @Override
    public Iterator iterator() {
        return new ElementIterator(this);
    }
}
