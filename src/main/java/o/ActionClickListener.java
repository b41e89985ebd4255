/*
 * Click listener that runs Action.perform on the Action given at construction whenever its view is
 * clicked. onClick packs itself and the view into an array and calls the static dispatch, which
 * forwards to handleClick; handleClick unpacks the array, calls perform and updates the static
 * ints sSeed and sCounter, which all instances share.
 */
package o;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    private static int sSeed = 1;
    private static int sCounter;
    private Action action;

    // The trailing ints are not used.
    public static Object dispatch(final Object[] array, final int tag1, final int tag2, final int tag3) {
        return handleClick(array);
    }

    private static Object handleClick(final Object[] array) {
        final ActionClickListener actionClickListener = (ActionClickListener) array[0];
        final View view = (View) array[1];
        final int zero = 2 % 2;
        final int counter = ActionClickListener.sCounter;
        // flipped is counter XOR 3 and carry is twice counter AND 3, so next equals counter + 3;
        // with sCounter 0, flipped is 3, carry is 0 and next is 3, so sSeed becomes 3.
        final int flipped = counter & ~3 | ~counter & 3;
        final int carry = (counter & 3) << 1;
        final int next = (flipped ^ carry) + ((carry & flipped) << 1);
        ActionClickListener.sSeed = next % 128;
        // Both branches call Action.perform on the same stored action; only the parity of next
        // selects between them.
        if (next % 2 == 0) {
            Action.perform(actionClickListener.action);
            final int crash = 94 / 0;
        }
        else {
            Action.perform(actionClickListener.action);
        }
        final int seed = ActionClickListener.sSeed;
        // The shift-and-subtract form equals seed + 0x59; with sSeed 3 this gives 92, so sCounter
        // becomes 92.
        final int after = ((seed | 0x59) << 1) - (seed ^ 0x59);
        ActionClickListener.sCounter = after % 128;
        final int parity = after % 2;
        return null;
    }

    @Override
    public final void onClick(final View view) {
        dispatch(new Object[] { this, view }, -416829772, 416829772, System.identityHashCode(this));
    }

    public ActionClickListener(Action action) {
        this.action = action;
    }
}
