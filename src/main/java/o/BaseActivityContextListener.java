/*
 * Bridges the context-available callback to BaseActivity: when a context arrives, it dispatches
 * key sum 1 so the owning activity runs injectOnce.
 */
package o;

import android.content.Context;

final class BaseActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    // Counters stepped on each call; an odd result takes the throwing path.
    private static int flowIndex;
    private static int flowKey = 1;
    /**
     * The activity passed at construction, targeted by every notification.
     */
    private BaseActivity activity;

    /**
     * Key, offset and salt are ignored; every call goes to notifyActivity.
     */
    public static Object dispatch(Object[] args, int key, int offset, int salt) {
        return notifyActivity(args);
    }

    BaseActivityContextListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    private static Object notifyActivity(Object[] args) {
        BaseActivityContextListener listener = (BaseActivityContextListener) args[0];
        Context context = (Context) args[1];
        flowKey = (flowIndex + 37) % 128;
        // -1996241426 + 1996241427 = 1 selects injectOnce on the stored activity; the received
        // context is not passed along.
        BaseActivity.dispatch(new Object[]{listener.activity}, -1996241426, 1996241427,
                System.identityHashCode(listener.activity));
        int next = flowKey + 81;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            int fault = 82 / 0;
        }
        return null;
    }

    @Override
    public final void onContextAvailable(Context context) {
        dispatch(new Object[]{this, context}, -1823274361, 1823274361, System.identityHashCode(this));
    }
}
