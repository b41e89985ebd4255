/*
 * Lets a caller receive LayoutState results for an Activity on its own Executor and later remove
 * that same listener.
 */
package o;

import android.app.Activity;

import java.util.concurrent.Executor;

public interface LayoutStateSource {
    void registerCallback(Activity activity, Executor executor, ResultListener<LayoutState> callback);

    void unregisterCallback(ResultListener<LayoutState> callback);
}
