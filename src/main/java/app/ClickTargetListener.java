/*
 * Forwards each click to a ClickTarget. onClick wraps itself and the view into an array, invoke
 * passes it to dispatch, and dispatch hands the stored handler to ClickTarget.dispatchClick in a
 * one-element array before updating a static field.
 */
package app;

import android.view.View;

public final class ClickTargetListener implements View.OnClickListener {
    private static int counter;
    private static int parity;
    private ClickTarget handler;

    public ClickTargetListener(ClickTarget handler) {
        this.handler = handler;
    }

    // Entry point; only the argument array is used.
    public static Object invoke(Object[] args, int code, int inverse, int hash) {
        return dispatch(args);
    }

    @Override
    public final void onClick(View view) {
        invoke(new Object[]{this, view}, -1942732470, 1942732470, System.identityHashCode(this));
    }

    private static Object dispatch(Object[] args) {
        Object[] forwarded = new Object[1];
        // args must hold this listener first and a View second, or the casts throw
        // ClassCastException.
        ClickTargetListener listener = (ClickTargetListener) args[0];
        View view = (View) args[1];
        int zero = 2 % 2;
        System.identityHashCode(listener);
        System.identityHashCode(listener);
        forwarded[0] = listener.handler;
        ClickTarget.dispatchClick(forwarded, 405344149, -405344149, (int) System.currentTimeMillis());
        // Counter arithmetic; the sum stays even, so the throw is never reached.
        int next = counter + 55;
        // counter is set only in the static block, so next is 56 on every call and parity is
        // always 56.
        parity = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    static {
        counter = 1;
        parity = 0;
    }
}
