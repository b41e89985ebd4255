/*
 * Forwards each click to a ClickReceiver. onClick packs itself and the view into an array, invoke
 * passes that array to dispatch, and dispatch hands the stored handler to
 * ClickReceiver.handleClick inside a one-element array. Around that call, dispatch advances two
 * static counters that every instance shares.
 */
package app;

import android.view.View;

public final class ClickReceiverListener implements View.OnClickListener {
    private static int seed;
    private static int marker;
    private ClickReceiver handler;

    public ClickReceiverListener(ClickReceiver handler) {
        this.handler = handler;
    }

    // Entry point; only the argument array is used.
    public static Object invoke(Object[] args, int code, int inverse, int hash) {
        return dispatch(args);
    }

    private static Object dispatch(Object[] args) {
        Object[] forwarded = new Object[1];
        // args must hold this listener first and a View second, or the casts throw
        // ClassCastException.
        ClickReceiverListener listener = (ClickReceiverListener) args[0];
        View view = (View) args[1];
        int zero = 2 % 2;
        int current = seed;
        int shifted = (current | 0x43) << 1;
        int negated = -(~current & 0x43 | current & ~0x43);
        // next equals seed + 0x43 (67), because 2(a|b) - (a^b) = a + b. With the initial seed of 1
        // this gives 68, so marker becomes 68.
        int next = (shifted ^ negated) + ((negated & shifted) << 1);
        marker = next % 128;
        int odd = next % 2;
        forwarded[0] = listener.handler;
        ClickReceiver.handleClick(forwarded, 1281010149, -1281010140, (int) System.currentTimeMillis());
        int previous = marker;
        int common = previous & 0x29;
        // The same identity gives previous + 0x29 (41), so 68 becomes seed 109. On the next click
        // 109 + 67 = 176 gives marker 48 and seed 89. Both values stay in 0–127, so the sums never
        // overflow.
        int sum = ((previous ^ 0x29 | common) << 1) - ((previous | 0x29) & ~common);
        seed = sum % 128;
        int parity = sum % 2;
        return null;
    }

    @Override
    public final void onClick(View view) {
        invoke(new Object[]{this, view}, 1584503881, -1584503881, System.identityHashCode(this));
    }

    static {
        seed = 1;
        marker = 0;
    }
}
