/*
 * Sends a view click to TaskContext.bind with the config and task given to the constructor.
 * onClick packs the listener and the view into an argument array and passes it through the static
 * dispatch method. dispatch hands the array to handleClick, which also updates the static counter.
 */
package o;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    private static int counter = 1;
    private static int flags;
    private ProviderConfig config;
    private TaskContext task;

    public static Object dispatch(Object[] args, int first, int second, int third) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        // The array must hold the listener at index 0 and the view at index 1; any other types
        // there throw ClassCastException.
        ClickDispatcher dispatcher = (ClickDispatcher) args[0];
        View view = (View) args[1];
        // The counter arithmetic around the call has no effect on the click handling.
        int unused = 2 % 2;
        int current = ClickDispatcher.flags;
        int overlap = current & 0x5b;
        int next = ((current | 0x5b) & ~overlap) - ~-(-(overlap << 1)) - 1;
        counter = next % 128;
        int parity = next % 2;
        // This is the step that acts on the click; it reads both fields, so they must be set by
        // the constructor first.
        TaskContext.bind(dispatcher.config, dispatcher.task);
        int currentAgain = ClickDispatcher.flags;
        int xor = currentAgain ^ 0x11;
        int carry = (currentAgain & 0x11) << 1;
        int sum = (xor ^ carry) + ((carry & xor) << 1);
        counter = sum % 128;
        int sumParity = sum % 2;
        return null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, -35469364, 35469364, System.identityHashCode(this));
    }

    /**
     * Every later click binds this same config and task pair.
     */
    public ClickDispatcher(ProviderConfig config, TaskContext task) {
        this.config = config;
        this.task = task;
    }
}
