/*
 * Contract for a file-backed cache: look up a file by key, or write one through a callback.
 */
package o;

import java.io.File;

public interface DiskCache {
    File getFile(CacheKey key);
    void put(CacheKey key, FileCallback fileCallback);

    interface Factory {
        DiskCache build();
    }

    interface FileCallback {
        boolean onFile(File file);
    }
}
