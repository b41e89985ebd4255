/*
 * Package-private abstract base whose toString wraps a byte stream in a PrintWriter and returns
 * the stream's bytes decoded with the default charset.
 */
package o;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

abstract class Preconditions {
    Preconditions() {
    }

    @Override
    public String toString() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        new PrintWriter(byteArrayOutputStream);
        return byteArrayOutputStream.toString();
    }
}
