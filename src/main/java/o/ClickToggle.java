/*
 * Forwards a view click to ActionDispatcher.dispatch with the stored dispatcher. The call goes
 * through dispatch to handleClick, which also stores a value derived from the static counter in
 * lastResult.
 */
package o;

import android.view.View;

public final class ClickToggle implements View.OnClickListener {
    private ActionDispatcher dispatcher;
    private static int counter = 1;
    private static int lastResult;

    public static Object dispatch(Object[] args, int delta, int mask, int timestamp) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        var toggle = (ClickToggle) args[0];
        var view = (View) args[1];
        var unused = 2 % 2;
        var local = counter;
        // counter + 0x29, written in obfuscated form
        var and = local & 0x29;
        // Doubling the or-part and subtracting the and-free part gives counter + 0x29; with
        // counter at its initial 1 this is 82 - 40 = 42.
        var x = ((local ^ 0x29 | and) << 1) - ((local | 0x29) & ~and);
        lastResult = x % 128;
        var odd = x % 2;
        // The dispatch comes before the parity check, so the dispatcher is reached whichever way x
        // falls; at 42, x is even.
        ActionDispatcher.dispatch(toggle.dispatcher);
        if (odd != 0) {
            var fail = 82 / 0;
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, -1090869484, 1090869484, System.identityHashCode(this));
    }

    public ClickToggle(ActionDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
