/*
 * Wraps a File as a Glide SimpleResource with no added behaviour.
 */
package o;

import java.io.File;

public final class FileHolder extends com.bumptech.glide.load.resource.SimpleResource<File> {
    public FileHolder(File resource) {
        super(resource);
    }
}
