/*
 * Wraps a click callback and its owner so that a View click runs
 * ClickDispatcher.Handler.performClick with that pair. onClick packs the delegate and the view
 * into an array and passes it through dispatch to invokeAction, which also updates the shared
 * static dispatchCounter from dispatchSeed.
 */
package o;

import android.view.View;

public final class ClickDelegate implements View.OnClickListener {
    private static int dispatchCounter = 1;
    private static int dispatchSeed;
    private ClickCallbacks.Listener callback;
    private ClickOwner owner;

    public ClickDelegate(ClickCallbacks.Listener callback, ClickOwner owner) {
        this.callback = callback;
        this.owner = owner;
    }

    private static Object invokeAction(Object[] objects) {
        ClickDelegate clickDelegate = (ClickDelegate) objects[0];
        View view = (View) objects[1];
        int n = 2 % 2;
        int seed = dispatchSeed;
        // Same as seed + 0x41.
        int n3 = ((seed | 0x41) << 1) - (seed ^ 0x41);
        // The parity of this sum picks the branch below, and the counter keeps its remainder
        // modulo 128.
        dispatchCounter = n3 % 128;
        n = n3 % 2;
        if (n != 0) {
            ClickDispatcher.Handler.performClick(clickDelegate.callback, clickDelegate.owner);
        } else {
            ClickDispatcher.Handler.performClick(clickDelegate.callback, clickDelegate.owner);
            n = 58 / 0;
        }
        return null;
    }

    /**
     * Only the array is used; the three int arguments are ignored.
     */
    public static Object dispatch(Object[] objects, int n, int n2, int n3) {
        return invokeAction(objects);
    }

    @Override
    public final void onClick(View view) {
        ClickDelegate.dispatch(new Object[]{this, view}, -1719338941, 1719338941, System.identityHashCode(this));
    }
}
