/*
 * Provides a Resource through a static dispatch method that picks one of three cases from its code
 * and offset arguments. createResource passes operands summing to 0 and reaches the default case,
 * which forwards a DropdownDelegate and a Detector to DropdownDelegate.dispatch and rejects a null
 * result. get and getResource reach cases 1 and 2 with the instance. Two static counters, kept
 * below 128, are advanced in case 1 and the default case.
 */
package o;

public final class ValueProvider implements ValueSource<Resource> {
    /**
     * Starts at 1; each write stores a sum taken modulo 128.
     */
    private static int primaryCounter = 1;
    /**
     * Starts at 0; the default case sets it from primaryCounter before and after the delegate
     * call.
     */
    private static int secondaryCounter;
    private DropdownDelegate delegate;
    private Holder<Detector> detectorHolder;

    /**
     * Callers fill noise with an identity hash or the current time; it has no effect on which case
     * runs.
     */
    public static Object dispatch(Object[] args, int code, int offset, int noise) {
        // The selector always evaluates to code + offset.
        switch (code * -520 + offset * 522 + ~(~code | offset | noise) * 521 + ~(code | ~offset) * -1042 + (~(code | ~offset) | ~(offset | (~noise | ~code))) * 521) {
            case 1:
                // Re-enters dispatch with this ValueProvider and operands -260408268 and
                // 260408270, which sum to 2, the same call getResource makes.
                Object[] callArgs = new Object[1];
                ValueProvider provider = (ValueProvider) args[0];
                callArgs[0] = provider;
                int ignored = 2 % 2;
                int previous = secondaryCounter;
                // (previous & 69) + (previous | 69) equals previous + 69; with secondaryCounter at
                // its initial 0 this stores 69, which is odd, so the return at the end of this
                // case is reached.
                int next = (previous & 69) + (previous | 69);
                primaryCounter = next % 128;
                if (next % 2 == 0) {
                    Resource discarded = (Resource) dispatch(callArgs, -260408268, 260408270, System.identityHashCode(provider));
                    ((Object) null).hashCode();
                    throw null;
                }
                return (Resource) dispatch(callArgs, -260408268, 260408270, System.identityHashCode(provider));
            case 2:
                ValueProvider owner = (ValueProvider) args[0];
                int ignored2 = 2 % 2;
                DropdownDelegate ownerDelegate = owner.delegate;
                Holder<Detector> ownerHolder = owner.detectorHolder;
                throw new NullPointerException();
            default:
                // Expects a DropdownDelegate in args[0] and a Detector in args[1] and passes both,
                // in that order, to DropdownDelegate.dispatch.
                DropdownDelegate dropdownDelegate = (DropdownDelegate) args[0];
                Object[] delegateArgs = new Object[2];
                delegateArgs[0] = dropdownDelegate;
                Detector detector = (Detector) args[1];
                delegateArgs[1] = detector;
                int ignored3 = 2 % 2;
                int current = primaryCounter;
                // (current ^ 25) + ((current & 25) << 1) equals current + 25; from the initial
                // primaryCounter of 1 this gives 26, stored in secondaryCounter.
                int step = ((current | 25) & (~(current & 25))) + ((current & 25) << 1);
                secondaryCounter = step % 128;
                Resource resource;
                if (step % 2 != 0) {
                    resource = (Resource) DropdownDelegate.dispatch(delegateArgs, -1771637008, 1771637009, System.identityHashCode(dropdownDelegate));
                    int fault = 34 / 0;
                } else {
                    resource = (Resource) DropdownDelegate.dispatch(delegateArgs, -1771637008, 1771637009, System.identityHashCode(dropdownDelegate));
                }
                if (resource == null) {
                    NullPointerException nullPointerException = new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    throw nullPointerException;
                }
                int sum = primaryCounter + 119;
                int wrapped = sum % 128;
                secondaryCounter = wrapped;
                int ignored4 = sum % 2;
                // The two bit expressions below reduce to wrapped + 57 and wrapped + 83; each is
                // taken modulo 128 into primaryCounter, the second overwriting the first.
                int flipped = (wrapped | 57) & (~(wrapped & 57));
                int total = (((wrapped & 57) << 1) & flipped) + (((wrapped & 57) << 1) | flipped);
                primaryCounter = total % 128;
                int ignored5 = total % 2;
                Resource result = resource;
                int common = wrapped & 83;
                int either = wrapped | 83;
                int combined = (common & either) + (either | common);
                primaryCounter = combined % 128;
                if (combined % 2 == 0) {
                    throw null;
                }
                return resource;
        }
    }

    private Resource getResource() {
        // Selector 2 routes to case 2 with this instance.
        return (Resource) dispatch(new Object[]{this}, -260408268, 260408270, System.identityHashCode(this));
    }

    @Override
    public final Object get() {
        // Selector 1 routes to case 1, which in turn dispatches to case 2.
        Object value = dispatch(new Object[]{this}, -1236470020, 1236470021, System.identityHashCode(this));
        Object obj = value;
        return value;
    }

    public static Resource createResource(DropdownDelegate dropdownDelegate, Detector detector) {
        // Time-based noise varies per call, but the selector stays 0, so the default case runs on
        // every call.
        return (Resource) dispatch(new Object[]{dropdownDelegate, detector}, 1834035289, -1834035289, (int) System.currentTimeMillis());
    }
}
