/*
 * Click listener that sends each click through a static dispatcher, which unpacks the listener and
 * view from an Object array at indexes 0 and 1. The dispatcher updates the static counters
 * sequence and lastIndex, which all instances share, and calls
 * OnboardingFragment.registerServiceInfoCallback().
 */
package o;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    private static int sequence;
    private static int lastIndex = 1;

    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        CallbackClickListener callbackClickListener = (CallbackClickListener) args[0];
        View view = (View) args[1];
        boolean isEven = false;
        int i = 2 % 2;
        // Advances the call counter; an odd result aborts after the callback
        int i2 = lastIndex;
        int i3 = i2 & 47;
        int i4 = ((i2 ^ 47) | i3) << 1;
        int i5 = -((i2 | 47) & ~i3);
        // The two bitwise terms add up to lastIndex + 47. From the initial lastIndex 1: i3 = 1, i4
        // = 94, i5 = -46, so i6 = 48 and sequence becomes 48, an even value.
        int i6 = (i4 & i5) + (i4 | i5);
        sequence = i6 % 128;
        if (i6 % 2 == 0) {
            isEven = true;
        }
        OnboardingFragment.registerServiceInfoCallback();
        if (!isEven) {
            throw null;
        }
        // The new lastIndex feeds the next click. After the first click, 48 + 47 gives 95.
        int i7 = sequence + 47;
        lastIndex = i7 % 128;
        if (i7 % 2 == 0) {
            int i8 = 47 / 0;
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, -1271101605, 1271101605, System.identityHashCode(this));
    }
}
