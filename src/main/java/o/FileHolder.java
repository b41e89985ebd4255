package o;

import java.io.File;

/**
 * ResourceHolder fixed to File; the constructor only passes the file up.
 */
public final class FileHolder extends ResourceHolder<File> {
    public FileHolder(File resource) {
        super(resource);
    }
}
