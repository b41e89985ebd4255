/*
 * Passes each accepted value to StateHolder.applyState with the stored holder. accept packs itself
 * and the value into an array, invoke forwards it to dispatch, and dispatch unboxes the value as a
 * Boolean after updating a static counter.
 */
package app;

public final class StateConsumer implements Consumer {
    private static int counter;
    private static int parity;
    private StateHolder corner;

    public StateConsumer(StateHolder corner) {
        this.corner = corner;
    }

    // Entry point; only the argument array is used.
    public static Object invoke(Object[] args, int code, int inverse, int hash) {
        return dispatch(args);
    }

    @Override
    public final void accept(Object value) {
        invoke(new Object[]{this, value}, -738012576, 738012576, System.identityHashCode(this));
    }

    private static Object dispatch(Object[] args) {
        StateConsumer consumer = (StateConsumer) args[0];
        // value must be a non-null Boolean, or the cast throws ClassCastException or the unboxing
        // throws NullPointerException.
        Object value = args[1];
        int zero = 2 % 2;
        // Bitwise form of counter + 101.
        int current = counter;
        int doubled = (current ^ 0x65 | current & 0x65) << 1;
        int negated = -(~current & 0x65 | current & ~0x65);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        // counter stays 1, so next is 102 on every call, parity is 102 and odd is 0, which leads
        // to the call at the end.
        parity = next % 128;
        int odd = next % 2;
        StateHolder corner = consumer.corner;
        Boolean flag = (Boolean) value;
        if (odd != 0) {
            StateHolder.applyState(corner, flag.booleanValue());
            throw null;
        }
        StateHolder.applyState(corner, flag.booleanValue());
        return null;
    }

    static {
        counter = 1;
        parity = 0;
    }
}
