/*
 * Contract for a component that describes itself, reads longs and frames, writes segments and
 * supports flush, cancel and close.
 */
package o;

import java.io.IOException;

public interface Codec {
    /**
     * Evaluated when the interface is initialized; calling initialize forces the Holder singleton
     * to be created.
     */
    public static final boolean initialized = initialize();

    static final class Holder {
        static final Holder INSTANCE = new Holder();

        private Holder() {
        }
    }

    Descriptor describe();

    Reader.Result select(boolean z) throws IOException;

    void cancel();

    void close() throws IOException;

    void flush() throws IOException;

    Segment writeSegment(Writer writer, long j) throws IOException;

    long readLong(Reader reader) throws IOException;

    Frame readFrame(Reader reader) throws IOException;

    void writeTo(Writer writer) throws IOException;

    static boolean initialize() {
        Holder holder = Holder.INSTANCE;
        return true;
    }
}
