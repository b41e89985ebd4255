/*
 * Context-available listener registered by AppActivity's constructor. When the activity receives
 * its context, this listener's own dispatch calls showLabel, which calls AppActivity.dispatch with
 * first two arguments that sum to zero, so initLookAhead runs. Its stateA and stateB counters are
 * separate from AppActivity's.
 */
package o;

import android.content.Context;

final class AppLabelCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    private static int stateB = 1;
    private static int stateA = 0;
    private AppActivity activity;

    /**
     * Ignores x, y and z and always calls showLabel.
     */
    public static Object dispatch(Object[] paramVarArgs, int x, int y, int z) {
        return showLabel(paramVarArgs);
    }

    AppLabelCallback(AppActivity appact) {
        activity = appact;
    }

    /**
     * objects[0] is this callback and objects[1] is the context, which is never used. For example,
     * with stateA at its initial 0, 0 ^ 43 + 0 = 43, which is odd, so the else branch runs. Any
     * Throwable, including reflective failures, is rethrown unchanged.
     */
    private static Object showLabel(Object[] objects) {
        try {
            AppLabelCallback thisA = (AppLabelCallback) objects[0];
            Context localContext = (Context) objects[1];
            int i = 2 % 2;
            int state = stateA;

            int i27 = (state ^ 43) + ((state & 43) << 1);
            stateB = i27 % 128;
            if (i27 % 2 == 0) {
                AppActivity.dispatch(new Object[]{thisA.activity}, 1192914271, -1192914271,
                        ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, new Object[0])).
                                getApplicationContext().getResources().getString(2132082980).substring(0, 0 + 3).codePointAt(0 + 1) - 1114946076);
                int j = 83 / 0;
            } else {
                AppActivity.dispatch(new Object[]{thisA.activity}, 1192914271, -1192914271,
                        ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, new Object[0])).
                                getApplicationContext().getResources().getString(2132082980).substring(0, 0 + 3).codePointAt(0 + 1) - 1114946076);
            }
            return (null);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void onContextAvailable(Context paramContext) {
        // Packs this callback and the context for showLabel.
        dispatch(new Object[]{this, paramContext}, -46720185, 46720185, System.identityHashCode(this));
    }

    /**
     * Same unchecked rethrow as in AppActivity, so reflective exceptions escape
     * onContextAvailable.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
