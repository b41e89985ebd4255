/*
 * Runs a stored Processor as a Runnable. run puts this task in an array and passes it to dispatch,
 * which forwards it to runDelegate, which calls Processor.process on the delegate. The static
 * state fields are shared by every instance.
 */
package o;

public final class DispatchedTask implements Runnable {
    private static int lastState = 1;
    private static int state;
    private Processor delegate;

    /**
     * Only args affects the result; key, negatedKey and hash are ignored.
     */
    public static Object dispatch(Object[] args, int key, int negatedKey, int hash) {
        return runDelegate(args);
    }

    private static Object runDelegate(Object[] args) {
        // args[0] must be a DispatchedTask, or the cast throws ClassCastException.
        DispatchedTask task = (DispatchedTask) args[0];
        int zero = 2 % 2;
        int current = state;
        // Obfuscated state update; an even result aborts after the call
        int low = current & 0x6b;
        int high = current ^ 0x6b | low;
        int next = ((low | high) << 1) - (high ^ low);
        lastState = next % 128;
        int parity = next % 2;
        Processor.process(task.delegate);
        if (parity == 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final void run() {
        dispatch(new Object[]{this}, 997030088, -997030088, System.identityHashCode(this));
    }

    public DispatchedTask(Processor delegate) {
        this.delegate = delegate;
    }
}
