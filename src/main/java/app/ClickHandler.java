/*
 * Click listener that forwards each click to Actions.Handler.invoke with the handler and callback
 * given at construction. onClick packs itself and the view into an argument array for dispatch,
 * which hands the array to handleClick. There, two static counters are stepped on every call, and
 * their parity chooses between branches that each make the same invoke call.
 */
package app;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Shared by all instances; every click rewrites both counter and sequence.
     */
    private static int counter;
    private static int sequence;
    private Actions.Handler handler;
    private Callbacks.Callback callback;

    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        // The array must hold this listener first and the View second, or the casts throw.
        ClickHandler clickHandler = (ClickHandler) args[0];
        View view = (View) args[1];
        int remainder = 2 % 2;
        // obfuscated control-flow state; only the handler call does real work
        int current = sequence;
        int next = (current ^ 3) - ~((current & 3) << 1) - 1;
        counter = next % 128;
        if ((next % 2) == 0) {
            Object[] invokeArgs = new Object[]{clickHandler.handler, clickHandler.callback};
            Actions.Handler.invoke(invokeArgs, -2100871034, 2100871040, (int) System.currentTimeMillis());
            throw null;
        }

        Object[] invokeArgs = new Object[]{clickHandler.handler, clickHandler.callback};
        Actions.Handler.invoke(invokeArgs, -2100871034, 2100871040, (int) System.currentTimeMillis());

        // sequence is derived from counter, which was derived from sequence, so the two stay
        // chained across calls.
        int following = counter + 5;
        sequence = following % 128;
        if ((following % 2) != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        int identity = System.identityHashCode(this);
        Object[] args = new Object[]{this, view};
        dispatch(args, -896870726, 896870726, identity);
    }

    public ClickHandler(Actions.Handler handler, Callbacks.Callback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    static {
        counter = 1;
    }
}
