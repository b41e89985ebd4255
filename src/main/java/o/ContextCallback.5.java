/*
 * Bridges the context-available callback to the activity's attach routine. onContextAvailable
 * passes itself and the context to route, which always calls injectActivity; that method
 * dispatches the stored activity to BaseActivity's route 0, attachOnce.
 */
package o;

import android.content.Context;

final class ContextCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    private BaseActivity activity;
    private static int stateIndex = 0;
    private static int stepIndex = 1;

    /**
     * The three int arguments are ignored.
     */
    public static Object route(Object[] args, int i, int i2, int i3) {
        return injectActivity(args);
    }

    ContextCallback(BaseActivity code) {
        this.activity = code;
    }

    // Runs the activity's attach routine once a context is available.
    private static Object injectActivity(Object[] args) {
        try {
            Object[] callArgs = new Object[1];
            ContextCallback callback = (ContextCallback) args[0];
            // The context is only cast; nothing reads it.
            Context context = (Context) args[1];
            int i = 2 % 2;
            int i2 = stepIndex + 87;
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            callArgs[0] = callback.activity;
            // The route sum is 0, so attachOnce runs for the stored activity; a second callback
            // finds it already attached.
            BaseActivity.dispatch(callArgs, 993717516, -993717516, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, new Object[0])).getApplicationContext().getResources().getString(2132082980).substring(0, 3).codePointAt(1) - 609950007);
            int i4 = stateIndex + 119;
            stepIndex = i4 % 128;
            if (i4 % 2 == 0) {
                int i5 = 41 / 0;
            }
            return null;
        } catch (Throwable th) {
            // Reflection failures propagate unchanged.
            throw rethrow(th);
        }
    }

    @Override
    public final void onContextAvailable(Context context) {
        route(new Object[]{this, context}, -677435487, 677435487, System.identityHashCode(this));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
