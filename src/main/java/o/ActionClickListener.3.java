/*
 * Forwards a view click to the stored ActionClickHandler. onClick packs this listener and the view
 * into an array, dispatchClick passes it to handleClick, and handleClick wraps the handler in a
 * one-element array for ActionClickHandler.dispatch. Along the way it recomputes the static
 * sequenceState from sequenceBase, but the result is always null.
 */
package o;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    private static int sequenceState = 1;
    private static int sequenceBase = 0;
    private ActionClickHandler handler;

    public static Object dispatchClick(Object[] args, int i, int i1, int i2) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        Object[] holder = new Object[1];
        ActionClickListener self = (ActionClickListener) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        int base = sequenceBase;
        int i1 = base | 0x25;
        // With sequenceBase at 0, i1 is 37 and i2 works out to 74 - 37 = 37, so sequenceState
        // becomes 37.
        int i2 = (i1 << 1) - (~(base & 0x25) & i1);
        sequenceState = i2 % 128;
        int i3 = i2 % 2;
        holder[0] = self.handler;
        ActionClickHandler.dispatch(holder, -424488494, 424488501, (int) System.currentTimeMillis());
        int base1 = sequenceBase;
        int i4 = base1 & 0x11;
        int i5 = base1 ^ 0x11 | i4;
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        sequenceState = i6 % 128;
        int i7 = i6 % 2;
        return null;
    }

    public ActionClickListener(ActionClickHandler handler) {
        this.handler = handler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // dispatchClick ignores the three int arguments; only the array reaches handleClick.
        dispatchClick(new Object[]{this, view}, -1809734651, 1809734651, System.identityHashCode(this));
    }
}
