/*
 * Callback for a Glide load that reports either a failure exception or a ready resource with its
 * data source.
 */
package app;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public interface LoadCallback {
    void onLoadFailed(GlideException e);

    void onResourceReady(com.bumptech.glide.load.engine.Resource<?> resource, DataSource dataSource, boolean flag);

    Object getResource();
}
