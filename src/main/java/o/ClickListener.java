/*
 * Handles a view click by routing through a static dispatch method to ClickHandler.handle for the
 * owner, updating a static counter along the way.
 */
package o;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    private static int counter = 1;
    private static int state;
    private ClickHandler owner;

    /**
     * The three int arguments are ignored; only args reaches handleClick.
     */
    public static Object dispatch(Object[] args, int key, int keyComplement, int order) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        ClickListener listener = (ClickListener) args[0];
        View view = (View) args[1];

        int mod2 = 2 % 2;
        int stateVal = state;
        // These steps reduce to state + 25, so with state 0 the counter becomes 25.
        int combined = (stateVal ^ 25) | (stateVal & 25);
        int invertedA = ((~stateVal) & 25) | (stateVal & ~25);
        int sum = combined << 1;
        int diff = -invertedA;
        int mixed = (sum | diff) << 1;
        int caseInfo = mixed - (diff ^ sum);
        counter = caseInfo % 128;

        int mod2b = caseInfo % 2;
        ClickHandler.handle(listener.owner);

        int stateVal2 = state;
        // Adds 99 to state, so the counter becomes (state + 99) % 128.
        int sum2 = (stateVal2 ^ 99) + ((stateVal2 & 99) << 1);
        counter = sum2 % 128;
        if (sum2 % 2 == 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, -963783826, 963783826, System.identityHashCode(this));
    }

    public ClickListener(ClickHandler owner) {
        this.owner = owner;
    }
}
