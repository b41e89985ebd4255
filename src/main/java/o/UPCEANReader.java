/*
 * Wraps an inflated layout whose root is a Component1, together with one TextView found inside it,
 * and returns that root from registerServiceInfoCallback. inflate inflates the layout and hands it
 * to wrapView, which looks up the child view. If the child is missing, wrapView builds a message
 * prefix with decodeString and throws NullPointerException. decodeString walks ENCODED_CHARS with
 * a shared setCalendarViewShown cursor and turns each char into a long through reflected static
 * methods. Those methods are stored in ExhaustedPrivateKeyException.Swipe1 after the first lookup,
 * and decodeMethodName supplies their names.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class UPCEANReader implements WindowUtilsApi14Impl {
    private static final byte[] NAME_TABLE = {};
    /**
     * Passed as the third argument to every mixing call in decodeString.
     */
    private static final long CHAR_KEY = -7072079891976719961L;
    private static final char[] ENCODED_CHARS = {};

    public final TextView textView;
    /**
     * Root of the inflated layout, returned by registerServiceInfoCallback.
     */
    private final Component1 component;

    @Override
    public final View registerServiceInfoCallback() {
        return component;
    }

    private UPCEANReader(Component1 component, TextView textView) {
        this.component = component;
        this.textView = textView;
    }

    public static UPCEANReader inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the parent only supplies layout parameters and the caller must
        // add the returned root itself.
        View view = layoutInflater.inflate(2131623965, viewGroup, false);
        return wrapView(view);
    }

    private static UPCEANReader wrapView(View view) {
        // A null result means the layout has no view with this id.
        View findViewById = scanTimeout.registerServiceInfoCallback(view, 2131427653);
        if (findViewById != null) {
            TextView textView = (TextView) findViewById;
            // The root is cast to Component1, so a layout with a root of any other type fails here
            // with ClassCastException.
            return new UPCEANReader((Component1) view, textView);
        }
        // The id's resource name is appended to the decoded 31-char prefix, so the exception names
        // the missing view.
        String resourceName = view.getResources().getResourceName(2131427653);
        Object[] message = new Object[1];
        decodeString(0, (char) 0, 31, message);
        throw new NullPointerException(((String) message[0]).intern().concat(resourceName));
    }

    // Rebuilds an encoded string through helper methods resolved by reflection.
    private static void decodeString(int offset, char key, int length, Object[] out) {
        try {
            setCalendarViewShown cursor = new setCalendarViewShown();
            long[] values = new long[length];
            cursor.Ed25519KeyFormat = 0;
            // In the first pass, the char at offset plus the cursor position goes through two
            // chained reflected calls and becomes a long.
            while (cursor.Ed25519KeyFormat < length) {
                int index = cursor.Ed25519KeyFormat;
                char encoded = ENCODED_CHARS[offset + cursor.Ed25519KeyFormat];
                try {
                    Object[] charArgs = {(int) encoded};
                    // The lookup runs only when Swipe1 has no entry under this key, and later
                    // calls reuse the stored Method.
                    Object charMethod = ExhaustedPrivateKeyException.Swipe1.get(-1645452728);
                    if (charMethod == null) {
                        Class<?> helper = (Class<?>) ExhaustedPrivateKeyException.Ed25519KeyFormat(21, 11, (char) 5397);
                        Object[] name = new Object[1];
                        decodeMethodName((byte) 1, (byte) 0, (short) -1, name);
                        charMethod = helper.getMethod((String) name[0], int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-1645452728, charMethod);
                    }
                    long charValue = (Long) ((Method) charMethod).invoke(null, charArgs);

                    // The mixing call receives the char's long, the current position, CHAR_KEY and
                    // the key char.
                    Object[] mixArgs = {charValue, (long) cursor.Ed25519KeyFormat, CHAR_KEY, (int) key};
                    Object mixMethod = ExhaustedPrivateKeyException.Swipe1.get(-2117149264);
                    if (mixMethod == null) {
                        Class<?> helper = (Class<?>) ExhaustedPrivateKeyException.Ed25519KeyFormat(0, 21, (char) 0);
                        Object[] name = new Object[1];
                        decodeMethodName((byte) 3, (byte) 0, (short) -1, name);
                        mixMethod = helper.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-2117149264, mixMethod);
                    }
                    values[index] = (Long) ((Method) mixMethod).invoke(null, mixArgs);

                    // Nothing in this loop changes Ed25519KeyFormat except this reflected step, so
                    // the loop ends only when that step moves the cursor forward.
                    advanceCursor(cursor);
                } catch (Throwable e) {
                    // Method.invoke wraps a helper's failure in InvocationTargetException, so
                    // rethrowing the cause surfaces the helper's own exception.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            char[] chars = new char[length];
            cursor.Ed25519KeyFormat = 0;
            while (cursor.Ed25519KeyFormat < length) {
                // In the second pass, each long is narrowed to a char, which keeps only its low 16
                // bits.
                chars[cursor.Ed25519KeyFormat] = (char) values[cursor.Ed25519KeyFormat];
                try {
                    advanceCursor(cursor);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            out[0] = new String(chars);
        } catch (Throwable thrown) {
            // sneakyThrow lets checked Throwables leave a method that declares no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Moves the shared cursor on through the reflectively resolved helper.
    private static void advanceCursor(setCalendarViewShown cursor) throws Exception {
        // The cursor is passed twice to fill both Object parameters of the method looked up below.
        Object[] cursorArgs = {cursor, cursor};
        Object stepMethod = ExhaustedPrivateKeyException.Swipe1.get(-1070366670);
        if (stepMethod == null) {
            Class<?> helper = (Class<?>) ExhaustedPrivateKeyException.Ed25519KeyFormat(0, 21, (char) 0);
            Object[] name = new Object[1];
            decodeMethodName((byte) 0, (byte) 0, (short) -1, name);
            stepMethod = helper.getMethod((String) name[0], Object.class, Object.class);
            ExhaustedPrivateKeyException.Swipe1.put(-1070366670, stepMethod);
        }
        ((Method) stepMethod).invoke(null, cursorArgs);
    }

    /**
     * Builds a string of 1 - 2*lengthFactor bytes whose first byte is 105 - valueOffset, and each
     * later byte subtracts the next NAME_TABLE entry. Every call here passes lengthFactor 0, so
     * the loop stores one byte and returns before it reads the table.
     */
    private static void decodeMethodName(byte valueOffset, byte lengthFactor, short startIndex, Object[] out) {
        byte[] table = NAME_TABLE;
        int index = startIndex + 4;
        int value = 105 - valueOffset;
        int length = 1 - lengthFactor * 2;
        byte[] result = new byte[length];
        int position = 0;
        if (table == null) {
            value = index - length;
        }
        while (true) {
            int next = position + 1;
            index++;
            result[position] = (byte) value;
            if (next == length) {
                // With a high byte of 0, this String constructor maps each byte to exactly one
                // char.
                out[0] = new String(result, 0);
                return;
            }
            value -= table[index];
            position = next;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged, and the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
