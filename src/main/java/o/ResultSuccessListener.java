/*
 * Relays a Play services task's success result, together with the stored callback, to the tabs
 * activity's static onTaskSuccess.
 */
package o;

import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ResultSuccessListener implements OnSuccessListener
{
    /**
     * Both counters are static, so every instance shares them, and each dispatch rewrites them
     * modulo 128.
     */
    private static int counter = 0;
    private static int registry = 1;
    private SuccessCallback target;

    public ResultSuccessListener(SuccessCallback callback) {
        target = callback;
    }

    public final void onSuccess(Object obj) {
        // invoke ignores the three integer arguments; only the array holding the listener and the
        // result is used.
        invoke(new Object[]{this, obj}, 1373422039, -1373422039, System.identityHashCode(this));
    }

    public static Object invoke(Object args[], int i, int j, int k) {
        return dispatch(args);
    }

    // Forwards the result to the callback, with obfuscated counter bookkeeping around it
    private static Object dispatch(Object args[]) {
        int zero = 2 % 2;
        int mixed = counter | 0x39;
        int next = (mixed << 1) - ~-(~(counter & 0x39) & mixed) - 1;
        registry = next % 128;
        int parity = next % 2;
        // args[0] must be a ResultSuccessListener, and args[1] is passed through unchanged as the
        // result.
        MobileAccessTabsActivity.onTaskSuccess(((ResultSuccessListener)args[0]).target, args[1]);
        int current = registry;
        int common = current & 0x61;
        int shifted = (current ^ 0x61 | common) << 1;
        int masked = (current | 0x61) & (~common);
        int adjusted = ~-masked;
        int difference = shifted - adjusted;
        int result = difference - 1;
        counter = result % 128;
        if ((result % 2) != 0) {
            throw null;
        }
        return null;
    }
}
