/*
 * Acts as the context-available listener for an InjectingActivity. When a Context arrives,
 * onContextAvailable packs itself and the context into an array and goes through dispatch to
 * handleContext. handleContext calls InjectingActivity.dispatch with a selector pair summing to 1,
 * so the activity runs its one-time injection step. The Context argument itself is never read, and
 * both static counters are rewritten mod 128 along the way.
 */
package o;

import android.content.Context;

final class ContextCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    private static int stateCounter = 1;
    private static int stepCounter = 0;
    /**
     * Activity whose injection this listener triggers; the constructor sets it.
     */
    private InjectingActivity activity;

    /**
     * Ignores its three int arguments and passes the array on; the array must hold this listener
     * at index 0 and a Context at index 1.
     */
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        return handleContext(args);
    }

    ContextCallback(InjectingActivity activity) {
        this.activity = activity;
    }

    private static Object handleContext(Object[] args) {
        Object[] activityArgs = new Object[1];
        ContextCallback callback = (ContextCallback) args[0];
        Context context = (Context) args[1];
        int i = 2 % 2;
        int step = stepCounter;
        int i1 = step & 121;
        int i2 = ((step ^ 121 | i1) << 1) - ~-((step | 121) & ~i1) - 1;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        // -1873363257 + 1873363258 = 1 selects injectOnce in InjectingActivity.dispatch; the
        // identity hash passed as the third argument does not change the target.
        InjectingActivity.dispatch(activityArgs, -1873363257, 1873363258, System.identityHashCode(activityArgs[0] = callback.activity));
        int step1 = stepCounter;
        int i4 = step1 & 89;
        int i5 = i4 - ~(step1 ^ 89 | i4) - 1;
        stateCounter = i5 % 128;
        int i6 = i5 % 2;
        return null;
    }

    @Override
    public final void onContextAvailable(Context context) {
        dispatch(new Object[]{this, context}, 276859960, -276859960, System.identityHashCode(this));
    }
}
