/*
 * Contract for an asynchronous Glide data fetch: loadData reports a result or a failure through
 * DataCallback, and cleanup and cancel end the load.
 */
package app;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public interface DataLoader<T> {

    public interface DataCallback<T> {
        void onDataReady(T t);

        void onLoadFailed(Exception exc);
    }

    Class<T> getDataClass();

    DataSource getDataSource();

    void cleanup();

    void cancel();

    void loadData(Priority priority, DataCallback<? super T> dataCallback);
}
