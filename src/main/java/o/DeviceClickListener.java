/*
 * Click listener that forwards its stored DeviceCallback and AppDialog to
 * DialogFactory.Dispatcher.dispatch on each click. The instance onClick packs itself and the view
 * into an array and passes it through the static invoke to the private static onClick. Besides
 * dispatching, that method rewrites the static ints index and counter, which all instances share,
 * seeding each from the other.
 */
package o;

import android.view.View;

public final class DeviceClickListener implements View.OnClickListener {
    private static int index = 1;
    private static int counter;
    private DialogFactory.DeviceCallback factory;
    private AppDialog dialog;

    // Static entry point; the extra int arguments are unused.
    public static Object invoke(Object[] args, int first, int second, int third) {
        return onClick(args);
    }

    private static Object onClick(Object[] args) {
        DeviceClickListener listener = (DeviceClickListener) args[0];
        View view = (View) args[1];
        int unused = 2 % 2;
        int current = index;
        // The bit mixing reduces to next = index + 45; with index at 1 that gives 46, which is
        // even, so the dispatch after the if runs.
        int doubled = (current ^ 0x2d | current & 0x2d) << 1;
        int negated = -(~current & 0x2d | current & ~0x2d);
        int next = (doubled & negated) + (negated | doubled);
        counter = next % 128;
        if (next % 2 != 0) {
            DialogFactory.Dispatcher.dispatch(new Object[]{listener.factory, listener.dialog},
                    -279581827, 279581842, (int) System.currentTimeMillis());
            ((Object) null).hashCode();
            throw null;
        }
        DialogFactory.Dispatcher.dispatch(new Object[]{listener.factory, listener.dialog}, -279581827,
                279581842, (int) System.currentTimeMillis());
        int currentCounter = counter;
        int mixed = currentCounter & ~0x55 | ~currentCounter & 0x55;
        int carry = -(-((currentCounter & 0x55) << 1));
        // This reduces to result = counter + 85; continuing the trace, 46 + 85 = 131, so index
        // becomes 3 and the odd value returns null.
        int result = ((mixed | carry) << 1) - (carry ^ mixed);
        index = result % 128;
        if (result % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        invoke(new Object[]{this, view}, 1143242608, -1143242608,
                System.identityHashCode(this));
    }

    public DeviceClickListener(DialogFactory.DeviceCallback factory, AppDialog dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }
}
