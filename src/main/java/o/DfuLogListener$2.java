/*
 * Runs the owning DfuLogListener's injection step when registerServiceInfoCallback receives a
 * Context. The call goes through the static dispatch to registerCallback, which ignores the
 * Context and passes the owner to DfuLogListener.dispatch with a key pair that selects injectImpl.
 */
package o;

import android.content.Context;

final class DfuLogListener$2 implements result {
    private static int branchKey = 1;
    private static int branchState = 0;
    /**
     * Listener whose injection step this callback triggers. It is set once in the constructor.
     */
    private DfuLogListener owner;

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        return registerCallback(objArr);
    }

    DfuLogListener$2(DfuLogListener dfuLogListener) {
        this.owner = dfuLogListener;
    }

    private static Object registerCallback(Object[] objArr) {
        DfuLogListener$2 dfuLogListener$2 = (DfuLogListener$2) objArr[0];
        Context context = (Context) objArr[1];
        int i = 2 % 2;
        int i1 = branchKey;
        int i2 = i1 | 0x63;
        int i3 = (i2 << 1) - ~-(~(i1 & 0x63) & i2) - 1;
        branchState = i3 % 128;
        int i4 = i3 % 2;
        Object[] objArr2 = {dfuLogListener$2.owner};
        // The keys -669867015 and 669867017 sum to 2, so DfuLogListener.dispatch runs injectImpl
        // on the owner, which does work only the first time.
        DfuLogListener.dispatch(objArr2, -669867015, 669867017, System.identityHashCode(objArr2[0]));
        int i5 = branchState + 97;
        branchKey = i5 % 128;
        int i6 = i5 % 2;
        return null;
    }

    @Override
    public final void registerServiceInfoCallback(Context context) {
        dispatch(new Object[]{this, context}, 1403597133, -1403597133, System.identityHashCode(this));
    }
}
