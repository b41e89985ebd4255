/*
 * Observer that passes each received event to Dispatcher.dispatch along with the Dispatcher given
 * at construction. onEvent packs itself and the event into an array for the static dispatch, which
 * forwards to handleEvent; handleEvent updates the shared static counters and then dispatches.
 */
package o;

public final class DispatchObserver implements Observer {
    private static int sCounter;
    private static int sSeed = 1;
    private Dispatcher dispatcher;

    // The trailing ints are not used.
    public static Object dispatch(final Object[] array, final int tag1, final int tag2, final int tag3) {
        return handleEvent(array);
    }

    private static Object handleEvent(final Object[] array) {
        final DispatchObserver dispatchObserver = (DispatchObserver) array[0];
        final Object event = array[1];
        final int zero = 2 % 2;
        final int seed = DispatchObserver.sSeed;
        final int masked = seed & 0x67;
        // mixed reduces to seed OR 0x67, and masked plus mixed equals seed + 0x67; with sSeed 1,
        // masked is 1, mixed is 103 and next is 104, which is even, so sCounter becomes 104.
        final int mixed = -(-(seed ^ 0x67 | masked));
        final int next = (masked ^ mixed) + ((mixed & masked) << 1);
        DispatchObserver.sCounter = next % 128;
        final int parity = next % 2;
        final Dispatcher target = dispatchObserver.dispatcher;
        // Events must be Message instances; any other type fails this cast with a
        // ClassCastException before dispatching.
        final Message message = (Message) event;
        if (parity != 0) {
            Dispatcher.dispatch(target, message);
            ((Object) null).hashCode();
            throw null;
        }
        Dispatcher.dispatch(target, message);
        return null;
    }

    @Override
    public final void onEvent(final Object o) {
        dispatch(new Object[] { this, o }, -1167523602, 1167523602, System.identityHashCode(this));
    }

    public DispatchObserver(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
