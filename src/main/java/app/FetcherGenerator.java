/*
 * Contract for a loading step that reports whether it is active and can be reset. Its Callback
 * hears of the load starting, succeeding with data and keys, or failing.
 */
package app;

import com.bumptech.glide.load.DataSource;
import o.Digestible;

interface FetcherGenerator {

    public interface Callback {
        void onLoadFailed(Digestible sourceKey, Exception exception, com.bumptech.glide.load.data.DataFetcher<?> fetcher, DataSource dataSource);

        void onLoadStarted();

        void onResourceReady(Digestible sourceKey, Object data, com.bumptech.glide.load.data.DataFetcher<?> fetcher, DataSource dataSource, Digestible originalKey);
    }

    boolean isActive();

    void reset();
}
