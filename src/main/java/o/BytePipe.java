/*
 * Declares a named byte stream that supports reads, writes, reset and an available-byte count.
 */
package o;

public interface BytePipe {
    int available();

    String name();

    int read(byte[] buffer, int count);

    void reset();

    void write(byte b);

    void write(byte[] buffer, int offset, int length);
}
