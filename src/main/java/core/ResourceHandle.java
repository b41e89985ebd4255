package core;

import java.io.IOException;

/**
 * A handle that holds a resource until it is closed.
 */
public interface ResourceHandle {
    void close() throws IOException;
}
