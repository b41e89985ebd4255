/*
 * Forwards each click to OnboardingFragment.onViewClicked for the fragment given at construction,
 * going through dispatch and handleClick, which unpack an argument array; only the fragment is
 * passed on.
 */
package core;

import android.view.View;

public final class OnboardingClickListener implements View.OnClickListener {
    private OnboardingFragment fragment;
    private static int stateA = 0;
    private static int stateB = 1;

    public OnboardingClickListener(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, -432007165, 432007165, System.identityHashCode(this));
    }

    public static Object dispatch(Object[] args, int seed, int check, int identity) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        OnboardingClickListener listener = (OnboardingClickListener) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        int current = stateB;
        // (c & 35) + (c | 35) equals c + 35, so from the initial stateB of 1, stateA becomes 36.
        stateA = ((current & 35) + (current | 35)) % 128;
        OnboardingFragment target = listener.fragment;
        OnboardingFragment.onViewClicked(target);
        int next = stateA;
        // The same identity adds 3: with stateA 36, stateB becomes 39.
        stateB = ((next & 3) + (next | 3)) % 128;
        int after = stateB;
        if (after % 2 == 0) {
            throw null;
        }
        return null;
    }
}
