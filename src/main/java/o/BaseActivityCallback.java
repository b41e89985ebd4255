/*
 * Callback passed to BaseActivity's registration that runs the activity's once-only scheduling
 * step, code 3, when registerServiceInfoCallback fires. The supplied Context is only cast, never
 * used. Its dispatch ignores all codes, and an exception from the reflective lookup is rethrown
 * unchanged without being declared.
 */
package o;

import android.content.Context;

final class BaseActivityCallback implements result {

    /**
     * Set by the constructor and used as the single argument for BaseActivity.dispatch.
     */
    private BaseActivity activity;

    BaseActivityCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void registerServiceInfoCallback(Context context) {
        dispatch(new Object[]{this, context}, 1395141850, -1395141850, System.identityHashCode(this));
    }

    // Every code leads to the same handler.
    public static Object dispatch(Object[] arguments, int opCode, int modCode, int selector) {
        return checkApplicationResources(arguments);
    }

    private static Object checkApplicationResources(Object[] args) {
        try {
            Object[] invokeArgs = new Object[1];
            BaseActivityCallback self = (BaseActivityCallback) args[0];
            Context context = (Context) args[1];
            invokeArgs[0] = self.activity;
            // -950994129 + 950994132 = 3 selects scheduleIfNeeded, the same step
            // validateAudienceClaim runs.
            BaseActivity.dispatch(invokeArgs, -950994129, 950994132,
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null, null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4)
                    .codePointAt(1) + 492588022);
            return null;
        } catch (Throwable thrown) {
            // sneakyThrow always throws first, so this throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        // T is inferred as RuntimeException at the call site, and erasure leaves the cast
        // unchecked, so checked reflection exceptions pass through undeclared.
        throw (T) t;
    }
}
