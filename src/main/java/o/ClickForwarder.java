/*
 * Routes a view click to FrameClickHandler.onClicked with the stored target. onClick packs this
 * and the view into an array for dispatchClick, which hands it to handleClick; the view is read
 * there but not passed on. The static sequenceState is recomputed from sequenceBase before the
 * call.
 */
package o;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    private static int sequenceState = 0;
    private static int sequenceBase = 1;
    private FrameClickHandler target;

    public static Object dispatchClick(Object[] args, int i, int i1, int i2) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        ClickForwarder self = (ClickForwarder) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        int base = sequenceBase;
        int i1 = base ^ 0x3d;
        int i2 = (base & 0x3d | i1) << 1;
        int i3 = -i1;
        // (a & b) + (a | b) equals a + b, so with sequenceBase at 1 this is 122 - 60 = 62, which
        // makes i5 0 and the method returns null after the call.
        int i4 = (i2 & i3) + (i2 | i3);
        sequenceState = i4 % 128;
        int i5 = i4 % 2;
        FrameClickHandler.onClicked(self.target);
        if (i5 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    public ClickForwarder(FrameClickHandler target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dispatchClick(new Object[]{this, view}, -2037804483, 2037804483, System.identityHashCode(this));
    }
}
