/*
 * Passes a context-available event on to its BaseActivity: onContextAvailable routes through
 * dispatch to onContextReady, which runs the activity's splash step. Two static counters are
 * advanced modulo 128 on each run.
 */
package o;

import android.content.Context;

final class BaseActivityCallback implements ContextCallback {
    /**
     * Set once by the constructor; this is the activity whose splash step runs.
     */
    private BaseActivity activity;
    private static int callbackState = 1;
    private static int callbackCounter = 0;

    /**
     * Ignores all three ints and always calls onContextReady.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        return onContextReady(objArr);
    }

    BaseActivityCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    private static Object onContextReady(Object[] objArr) {
        BaseActivity baseActivity = ((BaseActivityCallback) objArr[0]).activity;
        Context context = (Context) objArr[1];
        int i = 2 % 2;
        int i2 = callbackState;
        int i3 = i2 & 69;
        int i4 = (i3 - (~(i2 ^ 69))) - 1;
        callbackCounter = i4 % 128;
        if (i4 % 2 == 0) {
            BaseActivity.dispatch(new Object[]{baseActivity}, 960788435, -960788434, System.identityHashCode(baseActivity));
            ((Object) null).hashCode();
            throw null;
        }
        // The selector 960788435 + -960788434 = 1, so BaseActivity runs stepInitSplash, which does
        // its work only on the first call.
        BaseActivity.dispatch(new Object[]{baseActivity}, 960788435, -960788434, System.identityHashCode(baseActivity));
        int i5 = (callbackCounter + 87) % 128;
        callbackState = i5;
        int i6 = i5 % 2;
        return null;
    }

    @Override
    public final void onContextAvailable(Context context) {
        dispatch(new Object[]{this, context}, 924038573, -924038573, System.identityHashCode(this));
    }
}
