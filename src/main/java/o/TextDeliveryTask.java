/*
 * Runnable that hands two strings to a TextSink. run passes itself through invoke to runDelivery,
 * which calls TextSink.deliver with the stored sink and texts and then advances the static
 * counters. forward separately looks up a static two-argument method by reflection, caches it in
 * ReflectionCache, calls it, and rethrows any failure without a checked declaration.
 */
package o;

import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Method;

public final class TextDeliveryTask implements Runnable {
    private static final byte[] NAME_BYTES = {};
    private static final int CHECK_VALUE;
    private static int flowSeed;
    private static int flowStep;
    private TextSink sink;
    private String firstText;
    private String secondText;

    static {
        CHECK_VALUE = 55;
        flowSeed = 0;
        flowStep = 1;
    }

    public TextDeliveryTask(TextSink sink, String firstText, String secondText) {
        this.sink = sink;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final void run() {
        invoke(new Object[]{this}, 265883420, -265883420, System.identityHashCode(this));
    }

    /**
     * code, check and stamp don't change what runs; only args reaches runDelivery.
     */
    public static Object invoke(Object[] args, int code, int check, int stamp) {
        return runDelivery(args);
    }

    private static Object runDelivery(Object[] args) {
        TextDeliveryTask task = (TextDeliveryTask) args[0];
        int zero = 2 % 2;
        int seed = flowSeed + 71;
        flowStep = seed % 128;
        // The counters keep the seed even, so this branch is never taken.
        if (seed % 2 == 0) {
            TextSink.deliver(task.sink, task.firstText, task.secondText);
            ((Object) null).hashCode();
            throw null;
        }
        TextSink.deliver(task.sink, task.firstText, task.secondText);
        int current = flowStep;
        int mixed = current ^ 0x4f;
        int shifted = (current & 0x4f | mixed) << 1;
        int negated = -mixed;
        // Reduces to current + 79, since 2(a|b) - (a^b) = a + b. From flowSeed 0, one run sets
        // flowStep to 71 and flowSeed to 150 % 128 = 22.
        int next = ((shifted | negated) << 1) - (shifted ^ negated);
        flowSeed = next % 128;
        int parity = next % 2;
        return null;
    }

    /**
     * Fills length * 2 + 1 bytes, each the previous value minus the next table entry, and stores
     * them in out[0] as a String built with high byte 0.
     */
    private static void decodeName(short length, short offset, int base, Object[] out) {
        int index = 3 - offset * 2;
        int value = 69 - base * 3;
        byte[] table = NAME_BYTES;
        int size = length * 2 + 1;
        byte[] result = new byte[size];
        int position;
        if (table == null) {
            position = 0;
            value = -index + size;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            int nextPosition = position + 1;
            result[position] = (byte) value;
            if (nextPosition == size) {
                out[0] = new String(result, 0);
                return;
            }
            byte b = table[index];
            position = nextPosition;
            value = -b + value;
        }
    }

    public static void forward(Object first, Object second) {
        try {
            try {
                Object[] args = {first, second};
                // The Method is resolved and cached only when no entry exists under this key;
                // later calls reuse it and invoke it with a null receiver, as a static method.
                Object cached = ReflectionCache.METHODS.get(-106073074);
                if (cached == null) {
                    Class target = (Class) ReflectionCache.resolveClass(View.MeasureSpec.makeMeasureSpec(0,
                            0), 20 - android.os.Process.getGidForName(""), (char) (TextUtils.indexOf("", '0') + 1));
                    byte b = (byte) 0;
                    byte b1 = b;
                    Object[] nameHolder = new Object[1];
                    decodeName(b, b1, b1, nameHolder);
                    cached = target.getMethod((String) nameHolder[0], Object.class, Object.class);
                    ReflectionCache.METHODS.put(-106073074, cached);
                }
                ((Method) cached).invoke(null, args);
                return;
            } catch (Throwable e) {
                // Method.invoke wraps the target's exception in InvocationTargetException, so
                // unwrapping the cause lets callers see the original; a throwable with no cause is
                // rethrown as is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            // Also reached by what the inner handler rethrows, so every failure leaves through
            // sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does no runtime check and the throwable propagates unchanged;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
