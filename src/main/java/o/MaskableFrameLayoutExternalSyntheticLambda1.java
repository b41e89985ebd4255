/*
 * Click listener that forwards each click to the performClick method of
 * MaskableFrameLayoutExternalSyntheticLambda0 for the target it was built with. onClick packs
 * itself and the clicked view into an array, and dispatch passes that array to handleClick.
 * handleClick ignores the view and updates the two static counters mod 128.
 */
package o;

import android.view.View;

public final class MaskableFrameLayoutExternalSyntheticLambda1 implements View.OnClickListener {
    private static int stateCounter = 1;
    private static int stepCounter;
    private MaskableFrameLayoutExternalSyntheticLambda0 target;

    /**
     * Ignores its three int arguments; the array must hold this listener at index 0 and a View at
     * index 1.
     */
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        return handleClick(args);
    }

    public MaskableFrameLayoutExternalSyntheticLambda1(MaskableFrameLayoutExternalSyntheticLambda0 target) {
        this.target = target;
    }

    private static Object handleClick(Object[] args) {
        MaskableFrameLayoutExternalSyntheticLambda1 listener = (MaskableFrameLayoutExternalSyntheticLambda1) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        int i1 = stateCounter;
        int i2 = (i1 & 119) + (i1 | 119);
        stepCounter = i2 % 128;
        // Both branches call performClick on the same target; the parity of the new counter value
        // only selects which branch runs.
        if (i2 % 2 != 0) {
            MaskableFrameLayoutExternalSyntheticLambda0.performClick(listener.target);
            int i3 = 21 / 0;
        } else {
            MaskableFrameLayoutExternalSyntheticLambda0.performClick(listener.target);
        }
        int step = stepCounter;
        int i3 = step & 103;
        int i4 = (step | 103) & ~i3;
        int i5 = i3 << 1;
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        stateCounter = i6 % 128;
        int i7 = i6 % 2;
        return null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, 899081255, -899081255, System.identityHashCode(this));
    }
}
