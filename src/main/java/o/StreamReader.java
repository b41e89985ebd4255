/*
 * Contract for a closeable source of binary values: bytes, shorts, ints, longs, floats, doubles,
 * bulk reads into arrays, plus peekByte and reset.
 */
package o;

import java.io.Closeable;
import java.io.IOException;

public interface StreamReader extends Closeable {
    byte peekByte() throws IOException;

    void reset();

    short readShort() throws IOException;

    byte readByte() throws IOException;

    int readInt() throws IOException;

    float readFloat() throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    double readDouble() throws IOException;

    long readLong() throws IOException;
}
