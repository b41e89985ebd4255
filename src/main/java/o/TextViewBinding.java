/*
 * Wraps an inflated layout whose root is a Component1 holding one TextView child, found by a fixed
 * id. inflate hands the inflated view to bind, which either builds the binding or, when the child
 * is absent, throws a NullPointerException whose message is a decryptString result followed by the
 * id's resource name. decryptString turns codes into a key through static int methods looked up
 * reflectively and kept in ExhaustedPrivateKeyException.methodCache, then runs each pair of ints
 * in data through sixteen rounds to yield four chars. Most methods also step the static counters
 * modulo 128 and test their parity.
 */
package o;

import android.graphics.PointF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class TextViewBinding implements WindowUtilsApi14Impl {
    /**
     * Byte table read by decodeString; with start 0 the loop returns before reading it.
     */
    private static final byte[] encodedData = {};
    private static final int encodedLength;
    /**
     * stepA and stepB are advanced in turn inside decryptString, each stored modulo 128, so they
     * stay within 0..127.
     */
    private static int stepA;
    private static int stepB;
    /**
     * cursor and marker are stepped the same way by the binding methods, and only their parity is
     * tested.
     */
    private static int cursor;
    private static int marker;
    /**
     * Key material for decryptString; its length sets the key size, and once data is non-empty the
     * key needs at least 18 entries because indexes 16 and 17 are read.
     */
    private static int[] codes;
    private final Component1 component;
    public final TextView textView;

    @Override
    public final View getRoot() {
        int parity = 2 % 2;
        // With cursor 0, next is 75, so marker becomes 75.
        int next = cursor + 75;
        marker = next % 128;
        int parity2 = next % 2;
        Component1 result = getComponent();
        int next2 = cursor + 85;
        marker = next2 % 128;
        if (next2 % 2 == 0) {
            int zero = 32 / 0;
        }
        return result;
    }

    private TextViewBinding(Component1 component, TextView view) {
        this.component = component;
        textView = view;
    }

    public static TextViewBinding inflate(LayoutInflater inflater, ViewGroup group) {
        int parity = 2 % 2;
        int next = cursor + 87;
        marker = next % 128;
        // attachToRoot is true only when cursor + 87 is even; with cursor 0, 87 is odd, so the
        // view is inflated without attaching.
        return bind(inflater.inflate(2131624018, group, next % 2 == 0));
    }

    private static TextViewBinding bind(View view) {
        int parity = 2 % 2;
        int next = marker + 13;
        cursor = next % 128;
        int parity2 = next % 2;
        // A null result means the layout has no TextView with this id, which leads to the
        // exception branch below.
        TextView foundView = (TextView) ViewLookup.findChildViewById(view, 2131428100);
        if (foundView != null) {
            // The root itself must be a Component1, or this cast throws ClassCastException.
            Component1 component = (Component1) view;
            TextViewBinding result = new TextViewBinding(component, foundView);
            int next2 = cursor + 113;
            marker = next2 % 128;
            int parity3 = next2 % 2;
            return result;
        }
        String resourceName = view.getResources().getResourceName(2131428100);
        // Becomes the character count kept by decryptString; while the touch slop is under 256,
        // the shift drops it to zero and the count is 31.
        int shift = 31 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        int[] data = {};
        Object[] out = new Object[1];
        decryptString(shift, data, out);
        // The decoded text is interned and the resource name is appended to it to form the
        // exception message.
        String s = ((String) out[0]).intern().concat(resourceName);
        throw new NullPointerException(s);
    }

    // Decodes the packed int blocks in data into a string of the given length.
    private static void decryptString(int count, int[] data, Object[] out) {
        try {
            int parity = 2 % 2;
            // Holds the two 32-bit halves of the current block and the data index shared with the
            // reflective calls.
            BlockCipherState state = new BlockCipherState();
            char[] chars = new char[4];
            // Two chars are produced per int, so a data array of length n yields 2n chars before
            // truncation.
            char[] outChars = new char[data.length * 2];
            int[] firstCodes = TextViewBinding.codes;
            Throwable failure;
            // Any failure while building the key stores the throwable and leaves this block, so
            // the code after it rethrows the underlying cause.
            l1: {
                if (firstCodes != null) {
                    int stepValue = stepA + 1;
                    stepB = stepValue % 128;
                    int length;
                    int[] decoded;
                    if (stepValue % 2 == 0) {
                        length = firstCodes.length;
                        decoded = new int[length];
                    } else {
                        length = firstCodes.length;
                        decoded = new int[length];
                    }
                    // Each code goes through a static int-to-int method; after the first lookup,
                    // the method comes from methodCache under its fixed key.
                    for (int index = 0; index < length; index++) {
                        int code = firstCodes[index];
                        int intValue;
                        try {
                            Object[] args = {code};
                            Object method = ExhaustedPrivateKeyException.methodCache.get(-1578171319);
                            if (method == null) {
                                Class clazz = (Class) ExhaustedPrivateKeyException.resolveClass(Gravity.getAbsoluteGravity(0,
                                        0), TextUtils.indexOf("", '0') + 22,
                                        (char) (ViewConfiguration.getLongPressTimeout() >> 16));
                                byte start = (byte) 0;
                                byte mid = (byte) start;
                                Object[] nameArgs = new Object[1];
                                // The method name comes from decodeString rather than from a
                                // literal.
                                decodeString(start, mid, (byte) (mid - 1), nameArgs);
                                method = clazz.getMethod((String) nameArgs[0], int.class);
                                ExhaustedPrivateKeyException.methodCache.put(-1578171319, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable ex) {
                            failure = ex;
                            break l1;
                        }
                        decoded[index] = intValue;
                    }
                    firstCodes = decoded;
                }
                // The key array takes its size from the first pass, while its contents come from
                // the second pass copied below.
                int length = firstCodes.length;
                int[] decoded = new int[length];
                int[] secondCodes = TextViewBinding.codes;
                if (secondCodes != null) {
                    int codeCount = secondCodes.length;
                    int[] decodedCodes = new int[codeCount];
                    for (int index = 0; index < codeCount; index++) {
                        int next = stepA + 115;
                        stepB = next % 128;
                        int parity2 = next % 2;
                        int code = secondCodes[index];
                        int intValue;
                        try {
                            Object[] args = {code};
                            Object method = ExhaustedPrivateKeyException.methodCache.get(-1578171319);
                            if (method == null) {
                                int offset = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                                long elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos();
                                Class clazz = (Class) ExhaustedPrivateKeyException.resolveClass(offset,
                                        22 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                        (char) Gravity.getAbsoluteGravity(0, 0));
                                byte start = (byte) 0;
                                byte mid = (byte) start;
                                Object[] nameArgs = new Object[1];
                                decodeString(start, mid, (byte) (mid - 1), nameArgs);
                                method = clazz.getMethod((String) nameArgs[0], int.class);
                                ExhaustedPrivateKeyException.methodCache.put(-1578171319, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable ex) {
                            failure = ex;
                            break l1;
                        }
                        decodedCodes[index] = intValue;
                    }
                    secondCodes = decodedCodes;
                }
                // Copies length entries, so the second pass must yield at least as many values as
                // the first.
                System.arraycopy(secondCodes, 0, decoded, 0, length);
                state.index = 0;
                while (true) {
                    // Each iteration reads data[index] and data[index + 1], so data needs an even
                    // length; index is not advanced anywhere in this loop body, so progress rests
                    // on the reflective call after each block.
                    if (state.index < data.length) {
                        int next = stepB + 17;
                        stepA = next % 128;
                        int parity2 = next % 2;
                        // The casts keep each int's high and low 16 bits, so recombining gives
                        // back the int: data[index] of 0x00410042 yields chars 0x0041 and 0x0042
                        // and left 0x00410042.
                        chars[0] = (char) (data[state.index] >> 16);
                        chars[1] = (char) data[state.index];
                        chars[2] = (char) (data[state.index + 1] >> 16);
                        chars[3] = (char) data[state.index + 1];
                        state.left = (chars[0] << 16) + chars[1];
                        state.right = (chars[2] << 16) + chars[3];
                        // transformKey changes the shared key in place before the rounds and again
                        // after them, so each block runs with the key as left by the previous
                        // block.
                        BlockCipherState.transformKey(decoded);
                        // Feistel-style round: left is XORed with the round key, passed through
                        // roundFunction, and the reflective call returns the value that becomes
                        // the new right half while the old right moves to left.
                        for (int round = 0; round < 16; round++) {
                            state.left ^= decoded[round];
                            int mixed = BlockCipherState.roundFunction(state.left);
                            int intValue;
                            try {
                                Object[] args = new Object[4];
                                args[3] = state;
                                args[2] = state;
                                args[1] = mixed;
                                args[0] = state;
                                Object method = ExhaustedPrivateKeyException.methodCache.get(-1574711466);
                                if (method == null) {
                                    int defaultSize = View.getDefaultSize(0, 0);
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    Class clazz = (Class) ExhaustedPrivateKeyException.resolveClass(defaultSize,
                                            21
                                            - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                            (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                                    byte start = (byte) 0;
                                    byte mid = (byte) (start + 3);
                                    Object[] nameArgs = new Object[1];
                                    decodeString(start, mid, (byte) (mid - 4), nameArgs);
                                    method = clazz.getMethod((String) nameArgs[0], Object.class, int.class, Object.class,
                                            Object.class);
                                    ExhaustedPrivateKeyException.methodCache.put(-1574711466, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                // Reflective invocation wraps exceptions thrown inside the target,
                                // so the wrapped cause is rethrown when one is present.
                                Throwable cause = ex.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw ex;
                            }
                            state.left = state.right;
                            state.right = intValue;
                        }
                        // After the rounds the halves are swapped back, then XORed with key words
                        // 16 and 17 to finish the block.
                        int swap = state.left;
                        state.left = state.right;
                        state.right = swap;
                        state.right ^= decoded[16];
                        state.left ^= decoded[17];
                        int leftHalf = state.left;
                        int rightHalf = state.right;
                        chars[0] = (char) (state.left >>> 16);
                        chars[1] = (char) state.left;
                        chars[2] = (char) (state.right >>> 16);
                        chars[3] = (char) state.right;
                        BlockCipherState.transformKey(decoded);
                        // A block starting at data index i fills outChars[2i] through outChars[2i
                        // + 3].
                        outChars[state.index * 2] = chars[0];
                        outChars[state.index * 2 + 1] = chars[1];
                        outChars[state.index * 2 + 2] = chars[2];
                        outChars[state.index * 2 + 3] = chars[3];
                        try {
                            Object[] args = {state, state};
                            Object method = ExhaustedPrivateKeyException.methodCache.get(82453162);
                            if (method == null) {
                                float originLength = PointF.length(0.0F, 0.0F);
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                float otherLength = PointF.length(0.0F, 0.0F);
                                Class clazz = (Class) ExhaustedPrivateKeyException.resolveClass((originLength > 0.0F ? 1
                                        : originLength == 0.0F ? 0 : -1) + 21,
                                        12 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                        (char) (5397 - (otherLength > 0.0F ? 1 : otherLength == 0.0F ? 0 : -1)));
                                byte start = (byte) 0;
                                byte mid = (byte) (start + 2);
                                Object[] nameArgs = new Object[1];
                                decodeString(start, mid, (byte) (mid - 3), nameArgs);
                                method = clazz.getMethod((String) nameArgs[0], Object.class, Object.class);
                                ExhaustedPrivateKeyException.methodCache.put(82453162, method);
                            }
                            ((Method) method).invoke(null, args);
                            // Goes on to the next block; a failure in this call instead stores the
                            // throwable and leaves the loop for the rethrow below.
                            continue;
                        } catch (Throwable ex) {
                            failure = ex;
                            break;
                        }
                    }
                    // Only the first count chars are kept, so count may be at most twice
                    // data.length.
                    out[0] = new String(outChars, 0, count);
                    return;
                }
            }
            // Rethrows the wrapped cause when there is one, so the exception raised inside the
            // invoked method surfaces.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Passes checked throwables out without wrapping them.
            throw rethrow(thrown);
        }
    }

    private Component1 getComponent() {
        int parity = 2 % 2;
        // With marker 1, next is 126 and even, so cursor becomes 126 and the stored component is
        // returned.
        int next = marker + 125;
        cursor = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return component;
    }

    // Builds a string from the encoded byte table.
    private static void decodeString(short start, short mid, short end, Object[] out) {
        int value = mid + 115;
        int span = start * 2;
        int pos = end + 4;
        byte[] source = encodedData;
        // The output holds 1 - 2*start bytes, and the loop stops once index reaches -2*start; with
        // start 0 it writes one byte and returns on the first pass.
        byte[] result = new byte[1 - span];
        int limit = 0 - span;
        int index;
        if (source == null) {
            index = 0;
            value += limit;
        } else {
            index = 0;
        }
        while (true) {
            // Each byte is the running sum that starts from mid + 115 and adds one table byte per
            // step.
            result[index] = (byte) value;
            if (index == limit) {
                // This String constructor puts the given high byte above each byte, so with 0
                // every byte maps to a char in 0..255.
                out[0] = new String(result, 0);
                return;
            }
            pos++;
            byte b = source[pos];
            index++;
            value += b;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable leaves
        // unchanged; the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    static {
        // Seeds the counters to 0 and 1 and leaves codes empty.
        encodedLength = 198;
        stepA = 0;
        stepB = 1;
        cursor = 0;
        marker = 1;
        codes = new int[]{};
    }
}
