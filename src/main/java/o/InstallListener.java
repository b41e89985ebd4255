/*
 * Forwards Play Core install-state updates to the activity given at construction. onStateUpdate
 * packs the listener and the state into an array and sends it through dispatch to handleUpdate,
 * which calls MobileAccessTabsActivity.handleInstallState. The static counters are shared by all
 * instances.
 */
package o;

import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InstallListener implements InstallStateUpdatedListener {
    private static int flag = 0;
    private static int index = 1;
    private MobileAccessTabsActivity activity;

    @Override
    public final void onStateUpdate(InstallState state) {
        Object[] os = new Object[]{this, state};
        // Only the array reaches handleUpdate; dispatch ignores the three integers.
        dispatch(os, 2125325626, -2125325626, System.identityHashCode(this));
    }

    private static Object handleUpdate(Object[] os) {
        InstallListener listener = (InstallListener) os[0];
        Object stateObj = os[1];
        Object state = (Object) stateObj;
        int parity = 2 % 2;
        int current = flag;
        int masked = current & 0x4f;
        // These two lines reduce to flag + 0x4f, so with flag at 0, index becomes 79.
        int negated = -(-((current ^ 0x4f) | masked));
        int combined = (negated | masked) + (masked & negated);
        index = combined % 128;
        int branch = combined % 2;
        MobileAccessTabsActivity activity = listener.activity;
        InstallState installState = (InstallState) stateObj;
        // Either path first passes the stored activity and the update to handleInstallState.
        if (branch == 0) {
            MobileAccessTabsActivity.handleInstallState(activity, installState);
            throw null;
        }
        MobileAccessTabsActivity.handleInstallState(activity, installState);
        return null;
    }

    // Single entry point; every call is forwarded to handleUpdate.
    public static Object dispatch(Object[] array, int selector, int current, int offset) {
        return handleUpdate(array);
    }

    public InstallListener(MobileAccessTabsActivity activity) {
        this.activity = activity;
    }
}
