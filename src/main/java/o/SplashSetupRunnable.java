/*
 * Runnable that, when run, passes the SplashActivity and EulaStatus captured by its constructor to
 * SplashActivity.handleEulaStatus. run wraps this object in a one-element array and calls
 * dispatch, which ignores its int arguments and hands the array to invoke. The two static counters
 * are shared by every instance.
 */
package o;

import com.assaabloy.lorvotor.android.presentation.splash.SplashActivity;
import com.assaabloy.lorvotor.android.presentation.splash.SplashViewModel;

public final class SplashSetupRunnable implements java.lang.Runnable {
    private static int flowCounter = 1;
    private static int flowState;
    private SplashActivity activity;
    private SplashViewModel.EulaStatus eulaStatus;

    /**
     * Any key, mask or hash gives the same path; args[0] must be a SplashSetupRunnable or the cast
     * in invoke throws ClassCastException.
     */
    public static Object dispatch(Object[] args, int key, int mask, int hash) {
        return invoke(args);
    }

    private static Object invoke(Object[] args) {
        SplashSetupRunnable runnable = (SplashSetupRunnable) args[0];
        // Counter updates around the call have no effect on the result
        int i = 2 % 2;
        int next = flowState + 5;
        SplashSetupRunnable.flowCounter = next % 128;
        int parity = next % 2;
        SplashActivity.handleEulaStatus(runnable.activity, runnable.eulaStatus);
        int flowCounter = SplashSetupRunnable.flowCounter;
        // (a|b)*2 minus (a^b) equals a+b, so mixed is flowCounter plus 105; a first run with
        // flowState 0 gives flowCounter 5, mixed 110, flowState 110.
        int mixed = ((flowCounter | 0x69) << 1) - (flowCounter ^ 0x69);
        flowState = mixed % 128;
        int mixedParity = mixed % 2;
        return null;
    }

    public SplashSetupRunnable(SplashActivity splashActivity, SplashViewModel.EulaStatus eulaStatus) {
        this.activity = splashActivity;
        this.eulaStatus = eulaStatus;
    }

    @Override
    public final void run() {
        dispatch(new Object[]{this}, -45797080, 45797080, System.identityHashCode(this));
    }
}
