/*
 * Calls FoldActivity.close on the activity given at construction whenever the view is clicked.
 * onClick packs the listener and view into an array, and dispatch passes only that array to
 * handleClick. The static counters generation and stateCode are shared by all instances.
 */
package o;

import android.view.View;

public final class FoldToggleListener implements View.OnClickListener {
    private static int generation;
    private static int stateCode = 1;
    private FoldActivity foldState;

    public FoldToggleListener(FoldActivity managerState) {
        this.foldState = managerState;
    }

    public static Object dispatch(Object[] args, int i, int valueMaskFlags, int argCount) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        FoldToggleListener listener = (FoldToggleListener) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        // From the start value stateCode 1 this gives 54, so generation becomes 54.
        int next = stateCode + 53;
        generation = next % 128;
        int parity = next % 2;
        FoldActivity.close(listener.foldState);
        int code = generation;
        int xor = code ^ 0x67;
        int carry = -(-((code & 0x67) << 1));
        // The xor-plus-carry form equals generation + 103; generation 54 gives 157, so stateCode
        // becomes 157 % 128 = 29.
        int sum = (xor & carry) + (carry | xor);
        stateCode = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object[] args = {this, view};
        int identifier = System.identityHashCode(this);
        dispatch(args, -1549692328, 1549692328, identifier);
    }
}
