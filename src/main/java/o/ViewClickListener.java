/*
 * A click listener that hands the clicked view to ClickActions.onViewClicked. onClick packs this
 * listener and the view into an array and calls dispatch. dispatch does not use its int arguments
 * and passes the array on to handleClick. Around the forwarded call, handleClick rewrites the
 * static state field from seed.
 */
package o;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    private static int state;
    private static int seed = 1;

    public static Object dispatch(Object[] msg, int opcode, int mask, int index) {
        return handleClick(msg);
    }

    // Obfuscated counter arithmetic surrounds the forwarded click.
    private static Object handleClick(Object[] msg) {
        ViewClickListener self = (ViewClickListener) msg[0];
        View view = (View) msg[1];
        int modulo = 2 % 2;
        int token = seed + 79;
        state = token % 128;
        int parity = token % 2;
        ClickActions.onViewClicked(view);
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int current = seed;
        int low = current & 0x15;
        int mixed = current ^ 0x15 | low;
        int next = ((low | mixed) << 1) - (mixed ^ low);
        state = next % 128;
        int nextParity = next % 2;
        return null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, -3876866, 3876866, System.identityHashCode(this));
    }
}
