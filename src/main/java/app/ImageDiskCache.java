/*
 * Builds a Glide disk cache factory whose directory is a fixed subfolder of the app cache
 * directory, resolved lazily through the directory getter, with a size limit of 262144000 bytes
 * (250 MiB).
 */
package app;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import java.io.File;

public final class ImageDiskCache extends DiskLruCacheFactory {
    public ImageDiskCache(final Context context) {
        this(context, "image_manager_disk_cache");
    }

    private ImageDiskCache(final Context context, final String s) {
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public final File getCacheDirectory() {
                final File cacheDir = context.getCacheDir();
                // Passes null through when the platform reports no cache directory.
                if (cacheDir == null) {
                    return null;
                }
                if (s != null) {
                    return new File(cacheDir, s);
                }
                return cacheDir;
            }
        }, 262144000L);
    }
}
