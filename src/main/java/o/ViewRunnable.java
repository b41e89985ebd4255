/*
 * Runs a fixed call: when run, it passes its two views and its stored value to ViewHelper.invoke.
 * The constructor fixes the value at 80, so every run passes the same number.
 */
package o;

import android.view.View;

public final class ViewRunnable implements Runnable {
    private static int seedState = 1;
    private static int mixState;
    private View firstView;
    private int value;
    private View secondView;

    /**
     * The three int arguments are ignored and applyToViews always runs.
     */
    public static Object forward(Object[] args, int i, int i2, int i3) {
        return applyToViews(args);
    }

    private static Object applyToViews(Object[] args) {
        ViewRunnable runnable = (ViewRunnable) args[0];
        int i = 2 % 2;
        int i2 = seedState;
        int i3 = (i2 & ~85) | (~i2 & 85);
        int i4 = -(-((i2 & 85) << 1));
        int i5 = (i3 & i4) + (i4 | i3);
        mixState = i5 % 128;
        int i6 = i5 % 2;
        View view = runnable.firstView;
        int i7 = runnable.value;
        View otherView = runnable.secondView;
        // The value goes both boxed in the array and as the last int argument, so both carry 80.
        ViewHelper.invoke(new Object[]{view, Integer.valueOf(i7), otherView}, -252019780, 252019796, i7);
        int i8 = mixState + 65;
        seedState = i8 % 128;
        int i9 = i8 % 2;
        return null;
    }

    @Override
    public final void run() {
        forward(new Object[]{this}, 758775812, -758775812, System.identityHashCode(this));
    }

    // The int argument is ignored; the stored value is always 80.
    public ViewRunnable(View view, int ignoredValue, View otherView) {
        this.firstView = view;
        this.value = 80;
        this.secondView = otherView;
    }
}
