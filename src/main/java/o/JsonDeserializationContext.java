/*
 * A Runnable that, when run, calls OnboardingFragment.Ed25519KeyFormat with the stored fragment
 * and two strings. run wraps this object in a one-element array and goes through dispatch to
 * invoke, which also sets the static branchState from branchSeed.
 */
package o;

public final class JsonDeserializationContext implements Runnable {
    private static int branchSeed;
    private static int branchState = 1;
    private OnboardingFragment fragment;
    private String first;
    private String second;

    public JsonDeserializationContext(OnboardingFragment showSelectOpeningTypeFragment, String string, String string2) {
        this.fragment = showSelectOpeningTypeFragment;
        this.first = string;
        this.second = string2;
    }

    /**
     * The key, mask and hash arguments have no effect. args[0] must be a
     * JsonDeserializationContext, or the cast in invoke fails.
     */
    public static Object dispatch(Object[] args, int key, int mask, int hash) {
        return invoke(args);
    }

    private static Object invoke(Object[] args) {
        JsonDeserializationContext context = (JsonDeserializationContext) args[0];
        int i = 2 % 2;
        // Adds 39 to the seed; an even result takes the throwing path below
        int seed = branchSeed;
        int both = seed & 0x27;
        int either = -(-(seed ^ 0x27 | both));
        int sum = ((both | either) << 1) - (either ^ both);
        // branchSeed is never assigned in this class, so it stays 0. That makes sum 39,
        // branchState 39 and parity 1, which takes the returning path.
        branchState = sum % 128;
        int parity = sum % 2;
        OnboardingFragment fragment = context.fragment;
        String first = context.first;
        if (parity == 0) {
            OnboardingFragment.Ed25519KeyFormat(fragment, first, context.second);
            ((Object) null).hashCode();
            throw null;
        }
        OnboardingFragment.Ed25519KeyFormat(fragment, first, context.second);
        return null;
    }

    @Override
    public final void run() {
        dispatch(new Object[]{this}, 442426891, -442426891, System.identityHashCode(this));
    }
}
