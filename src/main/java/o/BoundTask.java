/*
 * Runnable that, when run, passes the fragment and string captured by its constructor to
 * OnboardingFragment.processTag. run goes through the static dispatch straight into runImpl, which
 * also updates two static counters shared by every instance.
 */
package o;

public final class BoundTask implements Runnable {
    private static int flowState;
    private static int flowSeed = 1;
    private OnboardingFragment fragment;
    private String tag;

    public static Object dispatch(Object[] args, int keyA, int keyB, int noise) {
        return runImpl(args);
    }

    private static Object runImpl(Object[] args) {
        BoundTask boundTask = (BoundTask) args[0];
        int zero = 2 % 2;
        int seed = flowSeed;
        // The expression equals seed + 0x37, so from the initial flowSeed of 1, flowState becomes
        // 56.
        int sum = (seed & ~0x37 | ~seed & 0x37) + ((seed & 0x37) << 1);
        flowState = sum % 128;
        int parity = sum % 2;
        OnboardingFragment.processTag(boundTask.fragment, boundTask.tag);
        // Feeds flowState + 15 back into flowSeed, so 56 gives 71.
        int next = flowState + 15;
        flowSeed = next % 128;
        int nextParity = next % 2;
        return null;
    }

    @Override
    public final void run() {
        dispatch(new Object[]{this}, 1032039203, -1032039203, System.identityHashCode(this));
    }

    public BoundTask(OnboardingFragment onboardingFragment, String str) {
        this.fragment = onboardingFragment;
        this.tag = str;
    }
}
