/*
 * Handles a click on a nearby-reader row by passing that row's adapter, enabled flag, position and
 * reader to NearByReadersAdapter.invokeOnReaderClicked. onClick packs itself and the view into an
 * array and calls the static entry point. That entry point unpacks the listener, copies its four
 * fields into locals and forwards them, again packed in an array. The clicked view is read but not
 * forwarded. Two static counters, shared by every instance, are rewritten around the forwarding
 * call.
 */
package o;

import android.view.View;

import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.NearByReadersAdapter;

public final class NearbyReaderClickListener implements View.OnClickListener {
    private static int primaryCounter = 1;
    private static int secondaryCounter;
    private NearByReadersAdapter adapter;
    private boolean isEnabled;
    private int position;
    private NearbyReader reader;

    /**
     * The three int arguments are ignored. args must hold the listener at index 0 and a View at
     * index 1, or a cast fails.
     */
    public static Object invokeOnClick(Object[] args, int seed, int seedInverse, int identity) {
        return onClickImpl(args);
    }

    private static Object onClickImpl(Object[] args) {
        NearbyReaderClickListener listener = (NearbyReaderClickListener) args[0];
        View view = (View) args[1];
        int unused = 2 % 2;
        // Obfuscation counter updates.
        int current = NearbyReaderClickListener.primaryCounter;
        int orMask = current | 0x35;
        int shifted = orMask << 1;
        int negated = -(~(current & 0x35) & orMask);
        int next = ((shifted | negated) << 1) - (negated ^ shifted);
        int reduced = next % 128;
        NearbyReaderClickListener.secondaryCounter = reduced;
        int parity = next % 2;
        NearByReadersAdapter adapter = listener.adapter;
        boolean isEnabled = listener.isEnabled;
        int position = listener.position;
        int xorMask = reduced & ~0x55 | ~reduced & 0x55;
        int carry = -(-((reduced & 0x55) << 1));
        int sum = (xorMask ^ carry) + ((carry & xorMask) << 1);
        NearbyReaderClickListener.primaryCounter = sum % 128;
        int sumParity = sum % 2;
        NearbyReader reader = listener.reader;
        // The row position is passed both inside the array and as the last int argument.
        NearByReadersAdapter.invokeOnReaderClicked(new Object[]{adapter, isEnabled, position,
                reader}, 591134831, -591134828, position);
        int latest = NearbyReaderClickListener.secondaryCounter;
        int andMask = latest & 0x45;
        int finalValue = ((latest | 0x45) & ~andMask) + (andMask << 1);
        NearbyReaderClickListener.primaryCounter = finalValue % 128;
        if (finalValue % 2 == 0) {
            int trap = 45 / 0;
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        invokeOnClick(new Object[]{this, view}, -523983474, 523983474, System.identityHashCode(this));
    }

    /**
     * Each row gets its own listener, which keeps the values that row had when the listener was
     * created.
     */
    public NearbyReaderClickListener(NearByReadersAdapter adapter, boolean isEnabled, int position,
            NearbyReader reader) {
        this.adapter = adapter;
        this.isEnabled = isEnabled;
        this.position = position;
        this.reader = reader;
    }
}
