/*
 * Bridges the activity's context-ready event to its one-time initialization. onContextReady packs
 * itself and the context into an array, dispatch hands that array to notifyHost, and notifyHost
 * calls InjectedActivity.dispatch for the stored host.
 */
package o;

import android.content.Context;

final class LifecycleBridgeCallback implements ContextReadyListener {
    private static int stateA = 1;
    private static int stateB;
    /**
     * The activity that registered this callback; set once by the constructor.
     */
    private InjectedActivity host;

    LifecycleBridgeCallback(InjectedActivity activity) {
        this.host = activity;
    }

    /**
     * Its int arguments are never read; every call goes to notifyHost.
     */
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        return notifyHost(args);
    }

    @Override // app.ContextReadyListener
    public final void onContextReady(Context context) {
        dispatch(new Object[]{this, context}, 1918771484, -1918771484, System.identityHashCode(this));
    }

    private static Object notifyHost(Object[] args) {
        LifecycleBridgeCallback callback = (LifecycleBridgeCallback) args[0];
        Context context = (Context) args[1];
        int ignored = 2 % 2;
        int i = stateB;
        int i2 = (i & ~81) | ((~i) & 81);
        int i3 = (i & 81) << 1;
        int i4 = (i2 & i3) + (i3 | i2);
        stateA = i4 % 128;
        if (i4 % 2 == 0) {
            InjectedActivity.dispatch(new Object[]{callback.host}, 1282341510, -1282341509, System.identityHashCode(callback.host));
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        // The selectors sum to 1, so the host runs initializeOnce, whose flag keeps repeated ready
        // events from repeating that work.
        InjectedActivity.dispatch(new Object[]{callback.host}, 1282341510, -1282341509, System.identityHashCode(callback.host));
        int i5 = stateB;
        int i6 = i5 & 119;
        int i7 = (i5 | 119) & ~i6;
        int i8 = -(-(i6 << 1));
        int i9 = ((i7 | i8) << 1) - (i7 ^ i8);
        stateA = i9 % 128;
        int i10 = i9 % 2;
        return null;
    }
}
