/*
 * Adapts a playBeepSoundAndVibrate instance to the result callback. When
 * registerServiceInfoCallback receives a Context, the call goes through dispatch and
 * notifyActivity into playBeepSoundAndVibrate.dispatch with selector 5, which runs that instance's
 * checkResources step. The Context is packed into the argument array but nothing on that path
 * reads it.
 */
package o;

import android.content.Context;

final class ContextListener implements result {

    // ---------------- Dispatcher method ----------------

    private static int setMaxEms = 1;
    private static int registerServiceInfoCallback = 0;

    /**
     * Ignores the selector and key and hands the array straight to notifyActivity, so callers must
     * put the listener at index 0 and a Context at index 1, or a ClassCastException follows.
     */
    public static Object dispatch(Object[] my_args, int my_result, int expected, int obfsKey) {
        return notifyActivity(my_args);
    }

    private static Object notifyActivity(Object[] my_args) {
        ContextListener listener = (ContextListener) my_args[0];
        Context context = (Context) my_args[1];
        int zero = 2 % 2;
        int counter = setMaxEms;
        int step = (counter ^ 33) + ((counter & 33) << 1);
        registerServiceInfoCallback = step % 128;
        // setMaxEms is private and stays 1 here, so step is (1^33)+((1&33)<<1) = 32+2 = 34, which
        // is even; this throwing branch is skipped and the call below runs.
        if (step % 2 != 0) {
            Object[] activityArgs = new Object[1];
            playBeepSoundAndVibrate.dispatch(activityArgs, -1820751250, 1820751255,
                    System.identityHashCode(activityArgs[0] = listener.vibrate));
            throw null;
        }
        Object[] activityArgs = new Object[1];
        // Selector -1820751250 + 1820751255 = 5 picks checkResources on the wrapped instance.
        playBeepSoundAndVibrate.dispatch(activityArgs, -1820751250, 1820751255,
                System.identityHashCode(activityArgs[0] = listener.vibrate));
        return null;
    }

    // ---------------- Dispatcher method end ----------------

    private playBeepSoundAndVibrate vibrate;

    ContextListener(playBeepSoundAndVibrate vibrate) {
        this.vibrate = vibrate;
    }

    @Override
    public final void registerServiceInfoCallback(Context context) {
        dispatch(new Object[]{this, context}, -965139920, 965139920,
                System.identityHashCode(this));
    }
}
