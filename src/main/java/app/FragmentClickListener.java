/*
 * Click listener that hands each click on its view to MainFragment.handleClick with the fragment
 * it was built for. onClick packs the listener and view into an array for the static dispatch
 * method, which also rewrites the static slot counter around the call.
 */
package app;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    private static int slot = 1;
    private static int seed = 0;
    private MainFragment fragment;

    public FragmentClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public static Object dispatch(Object[] args, int value0, int value1, int value2) {
        FragmentClickListener controller = (FragmentClickListener) args[0];
        View view = (View) args[1];
        int seed = 2 % 2;
        // The counter updates below only touch the static fields; the click itself goes to the fragment
        int savedSeed = FragmentClickListener.seed;
        // The expression equals seed + 0x7B, since 2(a | b) − (a ^ b) = a + b. With seed 0 it
        // gives 123, so slot becomes 123.
        int updated = ((savedSeed | 0x7B) << 1) - (savedSeed ^ 0x7B);
        slot = updated % 128;
        int slotRemainder = updated % 2;
        MainFragment.handleClick(controller.fragment);
        seed = FragmentClickListener.seed;
        // The expression equals seed + 0x37. With seed 0 it gives 55, which is stored in slot.
        int mixed = (seed & 0x37) + (seed | 0x37);
        slot = mixed % 128;
        int slotRemainder2 = mixed % 2;
        return null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, 931390518, -931390518, System.identityHashCode(this));
    }
}
