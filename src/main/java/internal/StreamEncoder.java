/*
 * Declares int encoding, and writing text or a byte range to a stream, each returning an int.
 */
package internal;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamEncoder {
    int encode(int value);

    int writeText(String text, OutputStream out) throws IOException;

    int writeBytes(byte[] data, int offset, int length, OutputStream out) throws IOException;
}
