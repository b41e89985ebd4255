/*
 * Click listener that routes each click through a static dispatcher, which unpacks the listener
 * and view from an Object array. The dispatcher calls
 * OnboardingFragment.createTranslationAppearAnimator() and uses parity checks on the static
 * counters to decide whether it returns null.
 */
package o;

import android.view.View;

public final class SeedClickListener implements View.OnClickListener {
    private static int lastIndex = 1;
    private static int sequence;

    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        SeedClickListener seedClickListener = (SeedClickListener) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        // Advances the call counter; an odd result aborts after the callback
        int i2 = lastIndex;
        int i3 = i2 & 61;
        int i4 = (i2 ^ 61) | i3;
        int i5 = (i4 << 1) - (i4 ^ i3);
        sequence = i5 % 128;
        // c records the parity, 5 for even and 3 for odd. With lastIndex 1, i5 = 1 + 61 = 62, so
        // sequence is 62 and c is 5.
        char c = (char) (i5 % 2 == 0 ? 5 : 3);
        OnboardingFragment.createTranslationAppearAnimator();
        if (c == 3) {
            ((Object) null).hashCode();
            throw null;
        }
        int i6 = lastIndex;
        int i7 = i6 ^ 17;
        // Evaluates to lastIndex + 17. From lastIndex 1: i7 = 16, the shifted term is 34, ~(-16)
        // is 15, and 34 - 15 - 1 = 18. That value is even, so the method returns null.
        int i8 = ((((i6 & 17) | i7) << 1) - ~(-i7)) - 1;
        sequence = i8 % 128;
        if (i8 % 2 == 0) {
            return null;
        }
        ((Object) null).hashCode();
        throw null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, 866929516, -866929516, System.identityHashCode(this));
    }
}
