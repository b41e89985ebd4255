/*
 * Click listener bound to one OnboardingFragment. Each click goes through a static dispatcher that
 * unpacks the listener and view from an Object array, updates the static lastIndex, and passes the
 * fragment to OnboardingFragment.registerServiceInfoCallback.
 */
package o;

import android.view.View;

public final class TargetClickListener implements View.OnClickListener {
    private static int sequence = 0;
    private static int lastIndex = 1;
    private OnboardingFragment onboarding;

    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        TargetClickListener targetClickListener = (TargetClickListener) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        // Advances the call counter; an even result aborts after the callback
        int i2 = sequence;
        int i3 = (i2 & ~119) | (~i2 & 119);
        int i4 = -(-((i2 & 119) << 1));
        // The XOR term plus twice the AND term equals sequence + 119. From sequence 0 this gives
        // 119, which is odd, so c is 11 and the click returns null after the callback.
        int i5 = (i3 & i4) + (i4 | i3);
        lastIndex = i5 % 128;
        char c = i5 % 2 == 0 ? '?' : 11;
        OnboardingFragment.registerServiceInfoCallback(targetClickListener.onboarding);
        if (c == 11) {
            return null;
        }
        ((Object) null).hashCode();
        throw null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, -934615987, 934615987, System.identityHashCode(this));
    }

    /**
     * The fragment is stored as given and passed unchanged to the callback on every click.
     */
    public TargetClickListener(OnboardingFragment onboarding) {
        this.onboarding = onboarding;
    }
}
