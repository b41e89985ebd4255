/*
 * Turns a View click into a call on the stored ClickAction. onClick packs itself and the view into
 * an array and passes it to dispatch, which unpacks the handler and hands its listener to
 * ClickAction.invoke. Two static counters, shared by every instance, are stepped once per click.
 */
package o;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    private static int exitState = 1;
    private static int entryState;
    private ClickAction listener;

    /**
     * Only args is read; key, inverseKey and nonce have no effect on the result.
     */
    public static Object dispatch(Object[] args, int key, int inverseKey, int nonce) {
        return dispatchClick(args);
    }

    // Forwards the click to the listener; the counter arithmetic only updates the static state.
    private static Object dispatchClick(Object[] args) {
        Object[] callArgs = new Object[1];
        ClickHandler handler = (ClickHandler) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        int entry = entryState;
        // The expression reduces to entry + 111, so an entryState of 0 gives 111 for exitState.
        int next = ((entry | 112) << 1) - (entry ^ 112) - 1;
        exitState = next % 128;
        int parity = next % 2;
        callArgs[0] = handler.listener;
        ClickAction.invoke(callArgs, -1166378988, 1166378989, (int) System.currentTimeMillis());
        int exit = exitState;
        // This reduces to exit + 1, so an exitState of 111 gives 112, which is stored back in
        // entryState modulo 128.
        int following = (exit ^ 1) + ((exit & 1) << 1);
        entryState = following % 128;
        if (following % 2 != 0) {
            throw null;
        }
        return null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, 2123088994, -2123088994, System.identityHashCode(this));
    }

    public ClickHandler(ClickAction listener) {
        this.listener = listener;
    }
}
