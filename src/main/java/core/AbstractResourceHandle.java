/*
 * Gives resource handles a stored HandleSource, a no-op close, and a static helper that forwards
 * an int and two objects to a static method found by reflection and returns its long result. The
 * helper resolves the Method only on a cache miss, stores it in ReflectionCache.methods under a
 * fixed key, and reuses it afterward. Any failure, including the target's own exception unwrapped
 * from the reflective wrapper, reaches the caller unchecked through rethrow.
 */
package core;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;

import java.io.IOException;
import java.lang.reflect.Method;

public abstract class AbstractResourceHandle implements ResourceHandle {
    private static final byte[] nameBytes = {};
    private static final int keySeed;
    private HandleSource source;

    static {
        keySeed = 139;
    }

    protected AbstractResourceHandle(HandleSource source) {
        this.source = source;
    }

    // Builds a reflected member name from the name table into out[0]
    private static void decodeName(short start, int count, int base, Object[] out) {
        // Starts value at base * 4 + 68 and adds one table byte per step, storing each running
        // value as a byte; String(byte[], int) then uses 0 as every char's high byte. The result
        // holds 1 - count * 2 bytes, so count must be zero or negative, and with count 0 only the
        // starting value is written.
        byte[] table = nameBytes;
        int length = count * 2;
        int index = 4 - start * 2;
        int value = base * 4 + 68;
        byte[] result = new byte[1 - length];
        int last = 0 - length;
        int position = -1;
        if (table == null) {
            value = last + value;
            index++;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == last) {
                out[0] = new String(result, 0);
                return;
            }
            value += table[index];
            index++;
        }
    }

    public static long callLongMethod(int code, Object first, Object second) {
        try {
            try {
                Object[] args = new Object[3];
                args[2] = second;
                args[1] = first;
                args[0] = code;
                Object method = ReflectionCache.methods.get(960643000);
                if (method == null) {
                    Class type = (Class) ReflectionCache.loadClass(48 - AndroidCharacter.getMirror('0'),
                            21 - TextUtils.indexOf("", "", 0, 0), (char) View.MeasureSpec.getMode(0));
                    byte seed = (byte) 0;
                    byte seedCopy = (byte) seed;
                    Object[] nameOut = new Object[1];
                    decodeName(seed, seedCopy, (byte) seedCopy, nameOut);
                    method = type.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                    ReflectionCache.methods.put(960643000, method);
                }
                return (Long) ((Method) method).invoke(null, args);
            } catch (Throwable t) {
                // Method.invoke wraps the target's exception in InvocationTargetException, so the
                // cause is thrown when present to surface the original exception.
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void close() throws IOException {}

    /**
     * Throws any Throwable without declaring it, because the cast to T is erased at runtime; the
     * RuntimeException return type lets callers write throw rethrow(...) with no return after it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
