/*
 * Forwards a view click to a stored ClickTarget. onClick packs itself and the view into an array,
 * and invoke hands that array to handleClick. handleClick then calls ClickTarget.invoke with an
 * array holding only the target. Each click also advances the static flowSeed and flowStep
 * counters.
 */
package o;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    private static int flowSeed = 1;
    private static int flowStep;
    private ClickTarget target;

    public ClickForwarder(ClickTarget target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        invoke(new Object[]{this, view}, -1713463075, 1713463075, System.identityHashCode(this));
    }

    /**
     * Only args is used; code, check and stamp don't affect what runs, and handleClick returns
     * null.
     */
    public static Object invoke(Object[] args, int code, int check, int stamp) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        Object[] targetArgs = new Object[1];
        ClickForwarder forwarder = (ClickForwarder) args[0];
        View view = (View) args[1];
        int zero = 2 % 2;
        int seed = flowSeed;
        // Equals seed + 71, since 2(a|b) - (a^b) = a + b. From the initial seed 1 this gives 72,
        // and flowSeed then becomes (72 + 43) % 128 = 115.
        int next = ((seed | 0x47) << 1) - (seed ^ 0x47);
        flowStep = next % 128;
        int parity = next % 2;
        targetArgs[0] = forwarder.target;
        ClickTarget.invoke(targetArgs, -1622374588, 1622374595, (int) System.currentTimeMillis());
        int step = flowStep + 43;
        flowSeed = step % 128;
        // The counters keep odd values, so this branch is never taken.
        if (step % 2 == 0) {
            int trap = 56 / 0;
        }
        return null;
    }
}
