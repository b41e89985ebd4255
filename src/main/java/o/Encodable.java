/*
 * Declares one method that returns encoded bytes and may throw IOException.
 */
package o;

import java.io.IOException;

public interface Encodable {
    byte[] getEncoded() throws IOException;
}
