/*
 * Click listener that calls Tracker.track on the Tracker given at construction. onClick packs
 * itself and the view into an array for the static dispatch, which forwards to handleClick;
 * handleClick updates the static sCounter from sSeed and then tracks.
 */
package o;

import android.view.View;

public final class SingleClickListener implements View.OnClickListener {
    private static int sSeed = 1;
    private static int sCounter;
    private Tracker tracker;

    // The trailing ints are not used.
    public static Object dispatch(final Object[] array, final int tag1, final int tag2, final int tag3) {
        return handleClick(array);
    }

    private static Object handleClick(final Object[] array) {
        final SingleClickListener singleClickListener = (SingleClickListener) array[0];
        final View view = (View) array[1];
        final int zero = 2 % 2;
        final int seed = SingleClickListener.sSeed;
        // This form equals seed + 0x61. sSeed is never reassigned in this class, so next is 1 + 97
        // = 98, sCounter becomes 98 and parity is 0.
        final int next = ((seed | 0x61) << 1) - (seed ^ 0x61);
        SingleClickListener.sCounter = next % 128;
        final int parity = next % 2;
        // Tracking happens before the parity test, so it runs on every click.
        Tracker.track(singleClickListener.tracker);
        if (parity != 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final void onClick(final View view) {
        dispatch(new Object[] { this, view }, 404894924, -404894924, System.identityHashCode(this));
    }

    public SingleClickListener(Tracker tracker) {
        this.tracker = tracker;
    }
}
