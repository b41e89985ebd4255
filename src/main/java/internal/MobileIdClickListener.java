/*
 * Handles a view click by passing its MobileIdsAdapter to MobileIdsAdapter.ClickInvoker.invoke;
 * dispatch ignores its int arguments, and the clicked view is not passed on.
 */
package internal;

import android.view.View;

import com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids.MobileIdsAdapter;

public final class MobileIdClickListener implements View.OnClickListener {
    private static int counter = 1;
    private static int state = 0;
    private MobileIdsAdapter adapter;

    public static Object dispatch(Object[] args, int first, int second, int seed) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        MobileIdClickListener listener = (MobileIdClickListener) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        // counter is never assigned here, so it stays 1: next is (1 ^ 5) + ((1 & 5) << 1) = 4 + 2
        // = 6, and state becomes 6.
        int current = counter;
        int low = current & 5;
        int high = current | 5;
        // Counter updates around the call only feed the parity values
        int next = (low ^ high) + ((high & low) << 1);
        state = next % 128;
        int parity = next % 2;
        MobileIdsAdapter.ClickInvoker.invoke(new Object[]{listener.adapter}, -1759891081, 1759891081,
                (int) System.currentTimeMillis());
        int step = counter + 8;
        // ~step + (step << 1) equals step - 1, so with counter at 1, after is 8 and state ends at
        // 8.
        int after = ~step + (step << 1);
        state = after % 128;
        int afterParity = after % 2;
        return null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, 1503599995, -1503599995, System.identityHashCode(this));
    }

    public MobileIdClickListener(MobileIdsAdapter adapter) {
        this.adapter = adapter;
    }
}
