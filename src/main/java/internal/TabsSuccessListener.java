/*
 * Success listener for a Google Play services Task. It hands the task result and its TabsContext
 * to MobileAccessTabsActivity.handleSuccessResult through the static dispatch helper, which does
 * not read its three int arguments.
 */
package internal;

import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class TabsSuccessListener implements OnSuccessListener {
    private static int counter = 1;
    private static int state = 0;
    private TabsContext tabsContext;

    public static Object dispatch(Object[] args, int first, int second, int seed) {
        return handleSuccess(args);
    }

    private static Object handleSuccess(Object[] args) {
        TabsSuccessListener listener = (TabsSuccessListener) args[0];
        Object result = args[1];
        int i = 2 % 2;
        // state is never assigned in this class, so current is 0. rest is current ^ 0x1f and
        // doubled is twice (current & 0x1f), which makes next 0 + 31 = 31 and counter 31, so the
        // odd branch is the one taken.
        int current = TabsSuccessListener.state;
        int low = current & 0x1f;
        int rest = (current | 0x1f) & ~low;
        int doubled = -(-(low << 1));
        // Both branches make the same call; the even one then divides by zero
        int next = (rest ^ doubled) + ((rest & doubled) << 1);
        counter = next % 128;
        if (next % 2 == 0) {
            MobileAccessTabsActivity.handleSuccessResult(listener.tabsContext, result);
            int unreachable = 90 / 0;
        } else {
            MobileAccessTabsActivity.handleSuccessResult(listener.tabsContext, result);
        }
        return null;
    }

    @Override
    public final void onSuccess(Object result) {
        dispatch(new Object[]{this, result}, 42604320, -42604320, System.identityHashCode(this));
    }

    public TabsSuccessListener(TabsContext tabsContext) {
        this.tabsContext = tabsContext;
    }
}
