/*
 * Click listener that calls Tracker.trackWithStorage with its tracker and storage. onClick packs
 * itself and the view into an array for the static dispatch, which forwards to handleClick;
 * handleClick updates the static ints sSeed and sCounter, which every instance shares, around the
 * tracking call.
 */
package o;

import android.view.View;

/**
 * Forwards clicks to its {@link Tracker} together with its {@link Storage}.
 */
public final class PairClickListener implements View.OnClickListener {
    private static int sCounter;
    private static int sSeed = 1;
    private Tracker tracker;
    private Storage storage;

    // The trailing ints are not used.
    public static Object dispatch(final Object[] array, final int tag1, final int tag2, final int tag3) {
        return handleClick(array);
    }

    private static Object handleClick(final Object[] array) {
        final PairClickListener pairClickListener = (PairClickListener) array[0];
        final View view = (View) array[1];
        final int zero = 2 % 2;
        final int counter = PairClickListener.sCounter;
        // The first term is counter XOR 0x39, and subtracting ~x then 1 adds x, so next equals
        // counter + 0x39; with sCounter 0 this is 57.
        final int next = (counter & ~0x39 | ~counter & 0x39) - ~((counter & 0x39) << 1) - 1;
        PairClickListener.sSeed = next % 128;
        final int parity = next % 2;
        Tracker.trackWithStorage(pairClickListener.tracker, pairClickListener.storage);
        // sCounter is never assigned in this class, so it stays 0 and after is 115, which is odd,
        // so null is returned. This also replaces the sSeed value stored a few lines earlier.
        final int after = PairClickListener.sCounter + 115;
        PairClickListener.sSeed = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final void onClick(final View view) {
        dispatch(new Object[] { this, view }, 1780353776, -1780353776, System.identityHashCode(this));
    }

    public PairClickListener(Tracker tracker, Storage storage) {
        this.tracker = tracker;
        this.storage = storage;
    }
}
