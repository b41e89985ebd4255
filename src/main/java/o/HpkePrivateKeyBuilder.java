/*
 * Click listener that, when its view is clicked, passes the stored dispatcher and view target to
 * Dispatcher.dispatch. onClick packs this listener and the view into an argument array and sends
 * it through the static dispatch entry, which unpacks it in dispatchClick. The two static counters
 * are shared by every instance.
 */
package o;

import android.view.View;

public final class HpkePrivateKeyBuilder implements View.OnClickListener {

    /**
     * Shared by every instance; dispatchClick reads it first and writes it back near the end.
     */
    private static int counter = 1;

    /**
     * Set on each call from the arithmetic on counter, then read back to compute the next counter.
     */
    private static int nextCounter;

    private ViewTarget target;

    private Dispatcher dispatcher;

    // Counter arithmetic is control-flow obfuscation; the odd branches end in a throw.
    private static Object dispatchClick(Object[] args) {
        HpkePrivateKeyBuilder hpkePrivateKeyBuilder = (HpkePrivateKeyBuilder) args[0];
        View view = (View) args[1];
        int zero = 2 % 2;
        int current = counter;
        int masked = current & 0x31;
        int next = masked - ~-(-(current ^ 0x31 | masked)) - 1;
        nextCounter = next % 128;
        if (next % 2 != 0) {
            Dispatcher.dispatch(new Object[]{hpkePrivateKeyBuilder.dispatcher,
                    hpkePrivateKeyBuilder.target}, 1460146864, -1460146858, (int) System.currentTimeMillis());
            ((Object) null).hashCode();
            throw null;
        }
        // Sends the dispatcher and target, not the clicked view, with the current time cut down to
        // an int as the last argument.
        Dispatcher.dispatch(new Object[]{hpkePrivateKeyBuilder.dispatcher,
                hpkePrivateKeyBuilder.target}, 1460146864, -1460146858, (int) System.currentTimeMillis());
        int following = nextCounter + 47;
        counter = following % 128;
        if (following % 2 == 0) {
            int trap = 1 / 0;
        }
        return null;
    }

    /**
     * The tag, checkTag and hash arguments are ignored; args must hold this builder at index 0 and
     * a View at index 1, or the casts in dispatchClick throw.
     */
    public static Object dispatch(Object[] args, int tag, int checkTag, int hash) {
        return dispatchClick(args);
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, -1035600658, 1035600658, System.identityHashCode(this));
    }

    /**
     * Both references are kept and are read only when a click is handled.
     */
    public HpkePrivateKeyBuilder(Dispatcher dispatcher, ViewTarget viewTarget) {
        this.dispatcher = dispatcher;
        this.target = viewTarget;
    }
}
