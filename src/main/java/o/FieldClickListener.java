/*
 * Relays a view click to the ClickHandler given at construction: onClick packs this listener and
 * the view into an array for dispatch, and handleClick unpacks it and passes the stored handler to
 * ClickHandler.dispatch with fixed key and check values.
 */
package o;

import android.view.View;

public final class FieldClickListener implements View.OnClickListener {
    private static int counter = 1;
    private static int values;
    private ClickHandler handler;

    /**
     * key, check and stamp are not read here.
     */
    public static Object dispatch(Object[] args, int key, int check, int stamp) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        FieldClickListener listener = (FieldClickListener) args[0];
        View view = (View) args[1];
        int unused = 2 % 2;
        int current = FieldClickListener.counter;
        int mixed = current ^ 0x2f;
        // With counter at its initial 1, mixed is 46 and sum is (47 << 1) - 46 = 48, which is
        // even, so the else branch runs.
        int sum = ((current & 0x2f | mixed) << 1) - mixed;
        values = sum % 128;
        if (sum % 2 != 0) {
            ClickHandler.dispatch(new Object[]{listener.handler}, -399335863, 399335869,
                    (int) System.currentTimeMillis());
            int unusedQuotient = 23 / 0;
        } else {
            ClickHandler.dispatch(new Object[]{listener.handler}, -399335863, 399335869,
                    (int) System.currentTimeMillis());
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, 1097240259, -1097240259,
                System.identityHashCode(this));
    }

    public FieldClickListener(ClickHandler handler) {
        this.handler = handler;
    }
}
