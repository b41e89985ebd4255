/*
 * Play Services task success listener that hands the task result, with its stored SuccessHandler,
 * to the tabs activity's static handleSuccess. The instance onSuccess goes through the static
 * invoke to the private static onSuccess. That method recomputes the static slot from the static
 * counter before and after the hand-off; counter is only read in this class.
 */
package o;

import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class TabsSuccessListener implements OnSuccessListener {
    private static int counter = 1;
    private static int slot;
    private SuccessHandler target;

    // Static entry point; the extra int arguments are unused.
    public static Object invoke(Object[] args, int first, int second, int third) {
        return onSuccess(args);
    }

    private static Object onSuccess(Object[] args) {
        TabsSuccessListener listener = (TabsSuccessListener) args[0];
        Object result = args[1];
        int unused = 2 % 2;
        int current = counter;
        // (counter | 0x76)·2 − (counter ^ 0x76) equals counter + 118, so next = counter + 117;
        // counter 1 gives 118, which is even, so the call after the if runs.
        int next = ((current | 0x76) << 1) - (current ^ 0x76) - 1;
        slot = next % 128;
        if (next % 2 != 0) {
            MobileAccessTabsActivity.handleSuccess(listener.target, result);
            ((Object) null).hashCode();
            throw null;
        }
        MobileAccessTabsActivity.handleSuccess(listener.target, result);
        int currentCounter = counter;
        int low = currentCounter & 0x25;
        int high = -(-(currentCounter | 0x25));
        // This is low + high, which equals counter + 37; counter 1 gives 38, so slot becomes 38
        // and null is returned.
        int sum = ((low | high) << 1) - (high ^ low);
        slot = sum % 128;
        if (sum % 2 != 0) {
            int crash = 15 / 0;
        }
        return null;
    }

    @Override
    public final void onSuccess(Object result) {
        invoke(new Object[]{this, result}, -793306557, 793306557, System.identityHashCode(this));
    }

    public TabsSuccessListener(SuccessHandler target) {
        this.target = target;
    }
}
