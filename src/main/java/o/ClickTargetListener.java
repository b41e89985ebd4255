/*
 * Handles clicks on a view. onClick packs the listener and the clicked View into an array and
 * passes it through dispatch to handleClick, which hands the stored ClickTarget to
 * ClickTarget.invoke. Two static counters, shared by all instances, are advanced on every click
 * and decide whether the call returns normally.
 */
package o;

import android.view.View;

public final class ClickTargetListener implements View.OnClickListener {
    private static int lastStep;
    private static int stepCounter = 1;
    private ClickTarget localClickTarget;
    public ClickTargetListener(ClickTarget localClickTarget2) {
        this.localClickTarget = localClickTarget2;
    }

    @Override
    public final void onClick(View view) {
        // handleClick expects exactly this layout: index 0 is the listener, index 1 the View.
        dispatch(new Object[]{this, view}, -1387659924, 1387659924, System.identityHashCode(this));
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        return handleClick(objArr);
    }

    // Each step adds a fixed constant to a counter kept modulo 128; an even result takes the failure path.
    private static Object handleClick(Object[] objArr) {
        Object[] args = new Object[1];
        ClickTargetListener clickTargetListener = (ClickTargetListener) objArr[0];
        View view = (View) objArr[1];
        int i = 2 % 2;
        int step = stepCounter;
        int low = step & 0x2f;
        // Works out to step + 47, so the initial value 1 gives 48.
        int next = ((step | 0x2f) & ~low) - ~-(-(low << 1)) - 1;
        lastStep = next % 128;
        int parity = next % 2;
        args[0] = clickTargetListener.localClickTarget;
        ClickTarget.invoke(args, 1790566908, -1790566901, (int) System.currentTimeMillis());
        int last = lastStep;
        // Works out to last + 71, so 48 becomes 119; that is odd, so the click returns null.
        int following = ((last ^ 0x47 | last & 0x47) << 1) - ~-(~last & 0x47 | last & ~0x47) - 1;
        stepCounter = following % 128;
        if (following % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }
}
