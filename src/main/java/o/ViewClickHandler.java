/*
 * Click listener that forwards each click to OnboardingFragment.onViewClicked with the fragment
 * given at construction. onClick packs itself and the view for the static dispatch, which goes
 * straight to onClickImpl, and onClickImpl also rewrites a static counter.
 */
package o;

import android.view.View;

public final class ViewClickHandler implements View.OnClickListener {
    private static int flowState;
    private static int flowSeed = 1;
    private OnboardingFragment fragment;

    public static Object dispatch(Object[] args, int keyA, int keyB, int noise) {
        return onClickImpl(args);
    }

    private static Object onClickImpl(Object[] args) {
        // args needs this handler at index 0 and a View at index 1, or the casts throw
        // ClassCastException.
        ViewClickHandler handler = (ViewClickHandler) args[0];
        View view = (View) args[1];
        int zero = 2 % 2;
        int seed = flowSeed;
        int common = seed & 0xb;
        // next equals seed + 0xb, so 12 from flowSeed 1.
        int next = ((seed | 0xb) & ~common) - ~(common << 1) - 1;
        flowState = next % 128;
        if (next % 2 != 0) {
            OnboardingFragment.onViewClicked(handler.fragment);
            throw null;
        }
        OnboardingFragment.onViewClicked(handler.fragment);
        int seedAgain = flowSeed;
        // sum equals flowSeed + 0x57, so 1 + 87 = 88.
        int sum = (seedAgain & ~0x57 | ~seedAgain & 0x57) + ((seedAgain & 0x57) << 1);
        flowState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, 1308934209, -1308934209, System.identityHashCode(this));
    }

    public ViewClickHandler(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }
}
