/*
 * Click listener that sends its stored ActionCallback and AppDialog to
 * DialogFactory.Dispatcher.dispatch on each click. The instance onClick goes through the static
 * invoke to the private static onClick. Before dispatching, that method recomputes the static
 * index from the static counter.
 */
package o;

import android.view.View;

public final class ReaderClickListener implements View.OnClickListener {
    private static int counter;
    private static int index = 1;
    private DialogFactory.ActionCallback factory;
    private AppDialog dialog;

    // Static entry point; the extra int arguments are unused.
    public static Object invoke(Object[] args, int first, int second, int third) {
        return onClick(args);
    }

    private static Object onClick(Object[] args) {
        Object[] dispatchArgs = new Object[2];
        ReaderClickListener listener = (ReaderClickListener) args[0];
        View view = (View) args[1];
        int unused = 2 % 2;
        int current = counter;
        // sum is counter + 100, and next = ~sum + 2·sum is sum − 1, so counter 0 gives 99 and
        // index becomes 99.
        int sum = (current & 0x64) + (current | 0x64);
        int next = ~sum + (sum << 1);
        index = next % 128;
        int parity = next % 2;
        // The dispatch array holds the callback first, then the dialog.
        dispatchArgs[0] = listener.factory;
        dispatchArgs[1] = listener.dialog;
        DialogFactory.Dispatcher.dispatch(dispatchArgs, 1583938595, -1583938594, (int) System.currentTimeMillis());
        System.identityHashCode(listener);
        System.identityHashCode(listener);
        return null;
    }

    @Override
    public final void onClick(View view) {
        invoke(new Object[]{this, view}, 299178667, -299178667, System.identityHashCode(this));
    }

    public ReaderClickListener(DialogFactory.ActionCallback factory, AppDialog dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }
}
