/*
 * Click listener that runs navigation for the Navigator given at construction. onClick packs
 * itself and the view into an array for the static dispatch, which forwards to handleClick;
 * handleClick calls Navigator.navigate and updates the static ints sSeed and sCounter, which every
 * instance shares.
 */
package o;

import android.view.View;

public final class DetailClickListener implements View.OnClickListener {
    private static int sCounter;
    private static int sSeed = 1;
    private Navigation.Navigator navigator;

    // The trailing ints are not used.
    public static Object dispatch(final Object[] array, final int tag1, final int tag2, final int tag3) {
        return handleClick(array);
    }

    private static Object handleClick(final Object[] array) {
        final DetailClickListener detailClickListener = (DetailClickListener) array[0];
        final View view = (View) array[1];
        final int zero = 2 % 2;
        // With the starting sSeed of 1, next is 6, so sCounter becomes 6 and the even path at the
        // second navigate call is taken.
        final int next = DetailClickListener.sSeed + 5;
        DetailClickListener.sCounter = next % 128;
        if (next % 2 != 0) {
            Navigation.Navigator.navigate(new Object[] { detailClickListener.navigator }, -370815864, 370815865,
                    (int) System.currentTimeMillis());
            ((Object) null).hashCode();
            throw null;
        }
        // The navigator goes in as a one-element array; the trailing ints are a fixed pair and the
        // current time truncated to int.
        Navigation.Navigator.navigate(new Object[] { detailClickListener.navigator }, -370815864, 370815865,
                (int) System.currentTimeMillis());
        final int counter = DetailClickListener.sCounter;
        // This form equals counter + 0x35; with sCounter 6 it gives 59, so sSeed becomes 59, which
        // is odd, and null is returned.
        final int after = ((counter | 0x35) << 1) - (counter ^ 0x35);
        DetailClickListener.sSeed = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    @Override
    public final void onClick(final View view) {
        dispatch(new Object[] { this, view }, -1920031281, 1920031281, System.identityHashCode(this));
    }

    public DetailClickListener(Navigation.Navigator navigator) {
        this.navigator = navigator;
    }
}
