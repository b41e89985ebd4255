/*
 * Stores a TabsDependency into the given tabs activity's tabsDependency field.
 * onCurrentWalletChanged packs both objects for the static dispatch, which hands them straight to
 * injectImpl, and injectImpl also updates two static counters.
 */
package o;

import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity;

public final class TabsActivityBinder {
    private static int flowState;
    private static int flowSeed = 1;

    public static Object dispatch(Object[] args, int keyA, int keyB, int noise) {
        return injectImpl(args);
    }

    private static Object injectImpl(Object[] args) {
        // args needs the activity at index 0 and the dependency at index 1, or the casts throw
        // ClassCastException.
        MobileAccessTabsActivity activity = (MobileAccessTabsActivity) args[0];
        TabsDependency dependency = (TabsDependency) args[1];
        int zero = 2 % 2;
        int seed = flowSeed;
        // This equals seed + 37, so 38 from flowSeed 1.
        int sum = (seed & 0x25) + (seed | 0x25);
        flowState = sum % 128;
        int parity = sum % 2;
        activity.tabsDependency = dependency;
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    public static void onCurrentWalletChanged(MobileAccessTabsActivity mobileAccessTabsActivity, TabsDependency tabsDependency) {
        dispatch(new Object[]{mobileAccessTabsActivity, tabsDependency}, 668404279, -668404279,
                (int) System.currentTimeMillis());
    }
}
