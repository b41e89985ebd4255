/*
 * Supplies a String through one static dispatch that picks a handler from first + second. get()
 * enters with 1, which reaches getImpl. getImpl calls again with 2, which reaches fetchImpl, and
 * fetchImpl calls with 0, which reaches provideImpl. provideImpl is the only handler that gets the
 * value, from ValueModule.Invoker. The static state and counter fields are shared by all instances
 * and rewritten on every pass.
 */
package internal;

public final class StringValueFactory implements ValueProvider<String> {
    private static int state = 0;
    private static int counter = 1;

    public static Object dispatch(Object[] args, int first, int second, int seed) {
        int notFirst = ~first;
        int notSecond = ~second;
        // Mixed-boolean arithmetic that always evaluates to first + second
        int selector = first * 592 + second * -590 + ~(notFirst | second) * -1182
                + (~(first | second) | ~(notFirst | notSecond | ~seed)) * -591 + (seed | notFirst | notSecond) * 591;
        // Selector 1 picks getImpl and 2 picks fetchImpl; any other value, such as the 0 used by
        // provide(), picks provideImpl. Neither seed nor args affects the choice.
        return selector != 1 ? selector != 2 ? provideImpl(args) : fetchImpl(args) : getImpl(args);
    }

    private static Object getImpl(Object[] args) {
        StringValueFactory factory = (StringValueFactory) args[0];
        int i = 2 % 2;
        int current = StringValueFactory.counter;
        // (c & 0x48) + (c | 0x48) equals c + 0x48, so next is counter + 71; with the starting
        // counter of 1 it is 72.
        int next = (current & 0x48) + (current | 0x48) - 1;
        state = next % 128;
        int parity = next % 2;
        String value = (String) dispatch(new Object[0], -958232923, 958232925, (int) System.currentTimeMillis());
        int after = state + 19;
        StringValueFactory.counter = after % 128;
        int afterParity = after % 2;
        return value;
    }

    private static Object fetchImpl(Object[] args) {
        int i = 2 % 2;
        int next = counter + 107;
        state = next % 128;
        int parity = next % 2;
        String value = (String) dispatch(new Object[0], 119775483, -119775483, (int) System.currentTimeMillis());
        int current = state;
        int after = (current & ~0x21 | ~current & 0x21) + ((current & 0x21) << 1);
        counter = after % 128;
        int afterParity = after % 2;
        return value;
    }

    /**
     * next works out to counter + 61 and check to counter + 73, so the return is reached only when
     * counter is odd on entry. counter starts at 1, and getImpl and fetchImpl set it to the even
     * state left by a returning provideImpl plus 19 or 33. The first get() leaves it at 93.
     */
    private static Object provideImpl(Object[] args) {
        int i = 2 % 2;
        int current = StringValueFactory.counter;
        int mixed = current ^ 0x3d;
        int next = ((current & 0x3d | mixed) << 1) - mixed;
        state = next % 128;
        if (next % 2 != 0) {
            String value = (String) ValueModule.Invoker.invoke(new Object[0], 891073576, -891073576,
                    (int) System.currentTimeMillis());
            ((Object) null).hashCode();
            throw null;
        }
        String value = (String) ValueModule.Invoker.invoke(new Object[0], 891073576, -891073576,
                (int) System.currentTimeMillis());
        // Callers of get() and provide() therefore receive either a non-null String or this
        // exception.
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        int latest = StringValueFactory.counter;
        int step = latest + 11;
        state = step % 128;
        int stepParity = step % 2;
        int sum = (latest & ~0x6d | ~latest & 0x6d) + ((latest & 0x6d) << 1);
        state = sum % 128;
        int sumParity = sum % 2;
        int common = latest & 0x49;
        int check = ((latest | 0x49) & ~common) - ~(common << 1) - 1;
        state = check % 128;
        if (check % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return value;
    }

    private static String fetch() {
        // Enters with 2, so it starts at fetchImpl and skips getImpl's counter updates.
        return (String) dispatch(new Object[0], -958232923, 958232925, (int) System.currentTimeMillis());
    }

    @Override
    public final String get() {
        // 319073690 + -319073689 = 1, the getImpl route; this instance goes in args[0], but the
        // returned value does not depend on it.
        return (String) dispatch(new Object[]{this}, 319073690, -319073689, System.identityHashCode(this));
    }

    public static String provide() {
        return (String) dispatch(new Object[0], 119775483, -119775483, (int) System.currentTimeMillis());
    }
}
