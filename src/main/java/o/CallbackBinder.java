/*
 * Stores a BindingCallback or a MobileKeyNotifier on a BindingTarget. Both bind overloads pack the
 * target and the listener into an Object array and call dispatch with a key pair. dispatch then
 * picks the handler that casts the array back and assigns the matching field.
 */
package o;

public final class CallbackBinder {
    private static int counter = 1;
    private static int state;

    public static void bind(BindingTarget target, BindingCallback callback) {
        dispatch(new Object[]{target, callback}, -1985269778, 1985269779, (int) System.currentTimeMillis());
    }

    public static void bind(BindingTarget target, MobileKeyNotifier mobileKeyNotifier) {
        dispatch(new Object[]{target, mobileKeyNotifier}, -1205504567, 1205504567, (int) System.currentTimeMillis());
    }

    // The key pair selects the handler: only a result of 1 binds the callback.
    public static Object dispatch(Object[] args, int first, int second, int seed) {
        int notFirst = ~first;
        int notSecond = ~second;
        // The expression works out to first + second. The callback overload's keys give
        // -1985269778 + 1985269779 = 1 and reach bindCallback, while the notifier overload's keys
        // sum to 0 and reach bindNotifier.
        if (first * -700 + second * 702 + ~(notFirst | notSecond) * 701 + (notFirst | second) * -701 + notSecond * 701 != 1) {
            return bindNotifier(args);
        }
        return bindCallback(args);
    }

    private static Object bindNotifier(Object[] args) {
        // args[0] must be a BindingTarget and args[1] a MobileKeyNotifier, or the casts throw a
        // ClassCastException.
        BindingTarget target = (BindingTarget) args[0];
        MobileKeyNotifier mobileKeyNotifier = (MobileKeyNotifier) args[1];
        int unused = 2 % 2;
        int next = state + 23;
        counter = next % 128;
        int parity = next % 2;
        target.notifier = mobileKeyNotifier;
        int current = state;
        int shared = current & 0x63;
        int combined = -(-(current ^ 0x63 | shared));
        int result = ((shared | combined) << 1) - (combined ^ shared);
        counter = result % 128;
        if (result % 2 == 0) {
            throw null;
        }
        return null;
    }

    private static Object bindCallback(Object[] args) {
        // Same array layout as bindNotifier, except that args[1] must be a BindingCallback.
        BindingTarget target = (BindingTarget) args[0];
        BindingCallback callback = (BindingCallback) args[1];
        int unused = 2 % 2;
        int next = state + 101;
        counter = next % 128;
        int parity = next % 2;
        target.callback = callback;
        int current = state;
        int result = ((current | 0x2d) << 1) - ~-(~current & 0x2d | current & ~0x2d) - 1;
        counter = result % 128;
        int resultParity = result % 2;
        return null;
    }
}
