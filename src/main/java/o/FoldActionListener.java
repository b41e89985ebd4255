/*
 * Calls FoldActivity.toggleTorch on the activity given at construction whenever the view is
 * clicked. onClick packs the listener and view into an array, and dispatch passes only that array
 * to handleClick. The static counters generation and stateCode are shared by all instances.
 */
package o;

import android.view.View;

public final class FoldActionListener implements View.OnClickListener {
    private static int generation = 1;
    private static int stateCode;
    private FoldActivity foldState;

    public FoldActionListener(FoldActivity managerState) {
        this.foldState = managerState;
    }

    public static Object dispatch(Object[] args, int i, int valueMaskFlags, int argCount) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        FoldActionListener listener = (FoldActionListener) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        int code = generation;
        // Twice the OR minus the xor equals a sum, so this is generation + 73; with generation 1,
        // stateCode becomes 74.
        int next = ((code ^ 0x49 | code & 0x49) << 1) - ~-(~code & 0x49 | code & ~0x49) - 1;
        stateCode = next % 128;
        int parity = next % 2;
        FoldActivity.toggleTorch(listener.foldState);
        int current = generation;
        int xor = current ^ 0x1d;
        int carry = -(-((current & 0x1d) << 1));
        // This adds xor and carry, giving generation + 29. It overwrites the earlier stateCode,
        // for example 30 when generation is 1; generation itself is not written.
        int sum = (xor & carry) + (carry | xor);
        stateCode = sum % 128;
        int sumParity = sum % 2;
        return null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object[] args = {this, view};
        int identifier = System.identityHashCode(this);
        dispatch(args, -1683223710, 1683223710, identifier);
    }
}
