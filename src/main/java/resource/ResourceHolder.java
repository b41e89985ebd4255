package resource;

import java.io.Closeable;

/**
 * Holds a stream that its owner closes through StreamUtils.close.
 */
public class ResourceHolder {

    public Closeable stream;

    public ResourceHolder(Closeable stream) {
        this.stream = stream;
    }
}
