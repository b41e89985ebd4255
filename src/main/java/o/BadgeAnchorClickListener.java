/*
 * Forwards a view click to a stored TimedActionDispatcher. onClick packs the listener and the view
 * into an argument array and passes it through dispatch to handleClick. handleClick reads the
 * dispatcher field and hands it to TimedActionDispatcher.dispatch along with the current time, and
 * on the way stores a value derived from the static counter in lastResult.
 */
package o;

import android.view.View;

public final class BadgeAnchorClickListener implements View.OnClickListener {
    private TimedActionDispatcher dispatcher;
    private static int lastResult = 1;
    private static int counter;

    /**
     * The three int parameters are not read; only args reaches handleClick.
     */
    public static Object dispatch(Object[] args, int key, int hash, int timeout) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        var listener = (BadgeAnchorClickListener) args[0];
        var view = (View) args[1];
        var unused = 2 % 2;
        var local = counter;
        // counter + 0x5d, written in obfuscated form
        var and = local & 0x5d;
        var or = local ^ 0x5d | and;
        var x = (and ^ or) + ((or & and) << 1);
        // The and/or steps sum to counter + 0x5d; with counter at 0 this gives 93, so lastResult
        // is 93 and the odd branch is taken.
        lastResult = x % 128;
        if (x % 2 == 0) {
            TimedActionDispatcher.dispatch(new Object[]{listener.dispatcher}, 2029693601, -2029693601, (int) System.currentTimeMillis());
            var fail = 70 / 0;
        } else {
            TimedActionDispatcher.dispatch(new Object[]{listener.dispatcher}, 2029693601, -2029693601, (int) System.currentTimeMillis());
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        // identityHashCode only fills the last parameter, which dispatch does not read.
        dispatch(new Object[]{this, view}, -1317789177, 1317789177, System.identityHashCode(this));
    }

    public BadgeAnchorClickListener(TimedActionDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
