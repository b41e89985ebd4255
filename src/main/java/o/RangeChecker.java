/*
 * Callback that, when registerServiceInfoCallback() fires, packs itself into an Object array for a
 * static dispatcher. The dispatcher passes the stored mode to setStartIconTintMode.setMaxEms and
 * rewrites the static lastIndex around that call.
 */
package o;

public final class RangeChecker implements unsubscribe.registerServiceInfoCallback {
    private static int sequence = 1;
    private static int lastIndex = 0;
    private setStartIconTintMode mode;

    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        return handleCheck(args);
    }

    private static Object handleCheck(Object[] args) {
        RangeChecker rangeChecker = (RangeChecker) args[0];
        int i = 2 % 2;
        // Advances the call counter around the callback
        int i2 = sequence;
        int i3 = i2 & 73;
        int i4 = i3 | (i2 ^ 73);
        // Evaluates to sequence + 73. With sequence at its initial 1, i3 = 1 and i4 = 73, so i5 =
        // 74 and lastIndex becomes 74.
        int i5 = (i4 ^ i3) + ((i4 & i3) << 1);
        lastIndex = i5 % 128;
        int i6 = i5 % 2;
        setStartIconTintMode.setMaxEms(rangeChecker.mode);
        // From sequence 1 this gives 50, which overwrites the 74 stored above.
        int i7 = sequence + 49;
        lastIndex = i7 % 128;
        int i8 = i7 % 2;
        return null;
    }

    @Override // o.unsubscribe.registerServiceInfoCallback
    public final void registerServiceInfoCallback() {
        dispatch(new Object[]{this}, -1784169509, 1784169509, System.identityHashCode(this));
    }

    public RangeChecker(setStartIconTintMode mode) {
        this.mode = mode;
    }
}
