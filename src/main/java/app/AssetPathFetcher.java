/*
 * Adapts a Glide DataFetcher to load one path from an Android AssetManager, leaving opening and
 * closing to subclasses through openAsset and close. loadData stores what openAsset returns and
 * hands it to the callback, and cleanup later closes that same stored value, so cleanup has work
 * only after a successful loadData. cancel does nothing, so a started load runs to completion.
 */
package app;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

public abstract class AssetPathFetcher<T>
implements DataFetcher<T> {
    private final AssetManager assetManager;
    private T data;
    private final String assetPath;

    public AssetPathFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    protected abstract void close(T data) throws IOException;

    @Override
    public final void cancel() {
    }

    @Override
    public final void cleanup() {
        // Skips closing when no value has been stored, for example when openAsset threw on the
        // first load.
        if (this.data == null) {
            return;
        }
        try {
            this.close(this.data);
            return;
        }
        catch (IOException e) {
            // Failure to close is ignored.
            return;
        }
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super T> callback) {
        try {
            this.data = this.openAsset(this.assetManager, this.assetPath);
            callback.onDataReady(this.data);
            return;
        }
        catch (IOException e) {
            // Level 3 is Log.DEBUG, so the trace is logged only when that tag allows debug output;
            // the callback hears of the failure either way.
            if (Log.isLoggable("AssetPathFetcher", 3)) {
                Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
            }
            callback.onLoadFailed(e);
            return;
        }
    }

    protected abstract T openAsset(AssetManager assetManager, String assetPath) throws IOException;
}
