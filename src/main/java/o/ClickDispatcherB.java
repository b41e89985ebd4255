/*
 * Forwards each click to its ReviewActivity through ReviewActivity.dispatchAction with selector
 * 413866375, offset -413866371 and the current time truncated to int; the clicked view is unused.
 */
package o;

import android.view.View;

public final class ClickDispatcherB implements View.OnClickListener {
    private static int counter = 1;
    private static int state;
    private ReviewActivity reviewActivity;

    public ClickDispatcherB(ReviewActivity reviewActivity) {
        super();
        this.reviewActivity = reviewActivity;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, -2054808189, 2054808189, System.identityHashCode(this));
    }

    private static Object handleClick(Object[] args) {
        ClickDispatcherB self = (ClickDispatcherB) args[0];
        View view = (View) args[1];
        int zero = 2 % 2;
        int current = ClickDispatcherB.counter;
        // -2 - ~x equals x - 1 with x = counter + 96, giving counter + 95; counter is only read
        // here, so it stays 1 and next is 96.
        int next = -2 - ~((current & 0x60) + (current | 0x60));
        state = next % 128;
        // 96 is even, so the else branch makes the call.
        if (next % 2 != 0) {
            ReviewActivity.dispatchAction(new Object[]{self.reviewActivity}, 413866375, -413866371,
                    (int) System.currentTimeMillis());
            int crash = 27 / 0;
        } else {
            ReviewActivity.dispatchAction(new Object[]{self.reviewActivity}, 413866375, -413866371,
                    (int) System.currentTimeMillis());
        }
        return null;
    }

    /**
     * Ignores selector, offset and hash and always handles the click.
     */
    public static Object dispatch(Object[] args, int selector, int offset, int hash) {
        return ClickDispatcherB.handleClick(args);
    }
}
