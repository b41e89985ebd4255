/*
 * Forwards each click to its ReviewActivity through ReviewActivity.dispatchAction with selector
 * -72503773, offset 72503774 and the current time truncated to int, without passing the clicked
 * view on.
 */
package o;

import android.view.View;

public final class ClickDispatcherA implements View.OnClickListener {
    private static int sequence;
    private static int lookAhead = 1;
    private ReviewActivity reviewActivity;

    public ClickDispatcherA(ReviewActivity reviewActivity) {
        super();
        this.reviewActivity = reviewActivity;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, -658793778, 658793778, System.identityHashCode(this));
    }

    private static Object handleClick(Object[] args) {
        Object[] forwarded = new Object[1];
        ClickDispatcherA self = (ClickDispatcherA) args[0];
        View view = (View) args[1];
        int zero = 2 % 2;
        int current = sequence;
        // Equals sequence + 23; sequence is only read in this class, so it stays 0, giving
        // lookAhead 23 with parity 1.
        int next = (current ^ 0x17) + ((current & 0x17) << 1);
        lookAhead = next % 128;
        int parity = next % 2;
        forwarded[0] = self.reviewActivity;
        // With parity 1 this branch is skipped, and the call below runs and returns null.
        if (parity == 0) {
            ReviewActivity.dispatchAction(forwarded, -72503773, 72503774, (int) System.currentTimeMillis());
            throw null;
        }
        ReviewActivity.dispatchAction(forwarded, -72503773, 72503774, (int) System.currentTimeMillis());
        return null;
    }

    /**
     * Ignores selector, offset and hash and always handles the click.
     */
    public static Object dispatch(Object[] args, int selector, int offset, int hash) {
        return ClickDispatcherA.handleClick(args);
    }
}
