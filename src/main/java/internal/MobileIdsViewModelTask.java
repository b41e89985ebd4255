/*
 * Runnable that hands its MobileIdsViewModel to MobileIdsViewModel.dispatch. run passes this task
 * through the static call, which ignores its three int arguments and forwards to runOnViewModel.
 * runOnViewModel scrambles the private static counters, wraps the view model in a one-element
 * array and dispatches it with two fixed ints and the low 32 bits of the current time.
 */
package internal;

import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileIdsViewModel;

public final class MobileIdsViewModelTask implements Runnable {
    private MobileIdsViewModel viewModel;
    private static int sequence = 0;
    private static int lastResult = 1;

    public MobileIdsViewModelTask(MobileIdsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Object call(Object[] args, int selector, int selectorCheck, int seed) {
        return runOnViewModel(args);
    }

    private static Object runOnViewModel(Object[] args) {
        Object[] forwarded = new Object[1];
        MobileIdsViewModelTask task = (MobileIdsViewModelTask) args[0];
        int unused = 2 % 2;
        // The counters are only scrambled here; their values drive the branch below.
        int current = sequence;
        // sequence is private and only read in this file, so it stays 0. From 0, (0x15 << 1) is
        // 42, ~-(0x15) is 20, and 42 - 20 - 1 gives mixed = 21, parity 1.
        int mixed = ((current ^ 0x15 | current & 0x15) << 1)
                - ~-(~current & 0x15 | current & ~0x15) - 1;
        lastResult = mixed % 128;
        int parity = mixed % 2;
        forwarded[0] = task.viewModel;
        if (parity == 0) {
            MobileIdsViewModel.dispatch(forwarded, -1925957390, 1925957396,
                    (int) System.currentTimeMillis());
            ((Object) null).hashCode();
            throw null;
        }
        // With parity 1 the if is skipped, so this dispatch is the one that runs, and the method
        // returns null.
        MobileIdsViewModel.dispatch(forwarded, -1925957390, 1925957396,
                (int) System.currentTimeMillis());
        int after = sequence;
        int masked = after & 0x29;
        int merged = after | 0x29;
        int next = ((masked | merged) << 1) - (merged ^ masked);
        lastResult = next % 128;
        int nextParity = next % 2;
        return null;
    }

    @Override
    public void run() {
        // The task itself travels as args[0]; runOnViewModel casts it back to read viewModel.
        call(new Object[]{this}, -1616128073, 1616128073, System.identityHashCode(this));
    }
}
