/*
 * Source of a key's data read one typed value per call: raw bytes, a length, a short and several
 * single-byte fields.
 */
package o;

public interface KeyDataSource {
    byte[] readBytes();

    byte readFlag();

    int readLength();

    byte readMode();

    short readShort();

    byte readType();

    byte readVersion();
}
