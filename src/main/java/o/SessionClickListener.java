/*
 * Click listener that sends its stored ActionCallback and AppDialog to
 * DialogFactory.Dispatcher.dispatch on each click. The instance onClick goes through the static
 * invoke to the private static onClick. That method derives the static lastIndex from the static
 * index before and after the dispatch; index is only read in this class.
 */
package o;

import android.view.View;

public final class SessionClickListener implements View.OnClickListener {
    private static int lastIndex;
    private static int index = 1;
    private DialogFactory.ActionCallback factory;
    private AppDialog dialog;

    // Static entry point; the extra int arguments are unused.
    public static Object invoke(Object[] args, int first, int second, int third) {
        return onClick(args);
    }

    private static Object onClick(Object[] args) {
        Object[] dispatchArgs = new Object[2];
        SessionClickListener listener = (SessionClickListener) args[0];
        View view = (View) args[1];
        int unused = 2 % 2;
        int current = index;
        // Both halves add 98 to index and −2 − ~x equals x − 1, so next = index + 97; index 1
        // gives 98.
        int next = -2 - ~((current ^ 0x62) + ((current & 0x62) << 1));
        lastIndex = next % 128;
        int parity = next % 2;
        dispatchArgs[0] = listener.factory;
        dispatchArgs[1] = listener.dialog;
        DialogFactory.Dispatcher.dispatch(dispatchArgs, 558545476, -558545464, (int) System.currentTimeMillis());
        int currentIndex = index;
        // sum is index + 104 and result is sum − 1; with index at 1, result is 104, which is even,
        // so lastIndex becomes 104 and null is returned.
        int sum = ((currentIndex | 0x68) << 1) - (currentIndex ^ 0x68);
        int result = ~sum + (sum << 1);
        lastIndex = result % 128;
        if (result % 2 != 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        invoke(new Object[]{this, view}, -181489806, 181489806, System.identityHashCode(this));
    }

    public SessionClickListener(DialogFactory.ActionCallback factory, AppDialog dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }
}
