/*
 * Forwards a click to ViewActions.$r8$lambda$8Lzzz0JOmoF2s56BoDdK6HMmixM with the clicked view,
 * through a static dispatch method. Counters are recomputed around that call, but no returned
 * value depends on them.
 */
package o;

import android.view.View;

public final class TintClickListener implements View.OnClickListener {
    private static int inputCounter;
    private static int outputCounter = 1;

    public static Object dispatch(Object[] args, int tag, int check, int identityHash) {
        // tag, check and identityHash do not affect the result.
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        TintClickListener listener = (TintClickListener) args[0];
        View view = (View) args[1];
        int zero = 2 % 2;
        // counter updates; the results are not otherwise used
        int current = inputCounter;
        // (a & b) + (a | b) equals a + b, so next is inputCounter + 41; with inputCounter 0,
        // outputCounter becomes 41.
        int next = (current & 0x29) + (current | 0x29);
        outputCounter = next % 128;
        int parity = next % 2;
        ViewActions.$r8$lambda$8Lzzz0JOmoF2s56BoDdK6HMmixM(view);
        int after = inputCounter;
        // This expression equals after + 5; inputCounter is only read in this class, so it stays 0
        // and outputCounter ends at 5.
        int nextAfter = ((after | 5) << 1) - (after ^ 5);
        outputCounter = nextAfter % 128;
        int parityAfter = nextAfter % 2;
        return null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, -904488449, 904488449, System.identityHashCode(this));
    }
}
