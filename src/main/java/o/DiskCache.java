package o;

import java.io.File;

public interface DiskCache {
    File getFile(com.bumptech.glide.load.Key key);
    void put(com.bumptech.glide.load.Key key, FileCallback fileCallback);

    interface Factory {
        DiskCache build();
    }

    interface FileCallback {
        boolean onFile(File file);
    }
}
