/*
 * Sink for byte arrays, written either without a position or at a long offset.
 */
package o;

public interface ByteSink {
    void write(byte[] data);

    void writeAt(long position, byte[] data);
}
