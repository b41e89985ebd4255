/*
 * Carries an invitation code and a map of EndpointApiProperty values as a request body, through
 * public fields and plain accessors, and also holds static routines that rebuild strings from
 * static tables at run time. The static initializer fills those tables and flags before any
 * decoding can run. decodeChars and decodeString locate helper methods through ReflectCache under
 * fixed integer keys, storing each found Method in its methodCache so later calls skip the lookup.
 * dataDec builds the method names handed to getMethod, and rethrow lets checked exceptions from
 * reflective calls escape methods that declare none. Decoded text comes back through a one-element
 * Object array rather than a return value.
 */
package com.assaabloy.mobilekeys.endpointApi.dto.v2;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;
import com.protect.guard.CharDecoderState;
import com.protect.guard.DecodeCounter;
import com.protect.guard.reflect.ReflectCache;
import java.lang.reflect.Method;
import java.util.Map;

public class RedeemInvitationRequest {
    private static byte[] encodedStrings;
    private static int keyOffset;
    /**
     * Byte table that dataDec sums into method names; decodeChars also derives dataDec arguments
     * from its length.
     */
    private static byte[] dataBytes;
    private static int dataOffset;
    /**
     * Counters rewritten modulo 128 in both decode routines, so after their first update they stay
     * within 0 to 127.
     */
    private static int opIndex;
    private static int opNext;
    private static int baseIndex;
    private static int rotation;
    /**
     * Per-position key chars that decodeChars reads starting at its offset argument.
     */
    private static char[] charKeys;
    private static long seedKey;
    /**
     * Source table for decodeString; it is copied through a per-char helper before any index is
     * read.
     */
    private static char[] charTable;
    /**
     * Fed to a reflective helper whose int result is subtracted from every table char decodeString
     * reads.
     */
    private static int keyIndex;
    private static boolean initialized;
    /**
     * Together with initialized, chooses which of three index sources decodeString reads.
     */
    private static boolean useForwardDecode;
    public String invitationCode;
    /**
     * The setter stores the caller's map reference as given, so later changes to that map show
     * through getProperties.
     */
    public Map<EndpointApiProperty, String> properties;

    static {
        // initDataBytes runs first so dataBytes exists before anything can reach dataDec; the
        // flags are set last.
        initDataBytes();
        opIndex = 0;
        opNext = 1;
        initEncodedStrings();
        baseIndex = 0;
        rotation = 1;
        charKeys = new char[]{};
        seedKey = 1621445372714956478L;
        charTable = new char[]{};
        keyIndex = 1585976005;
        initialized = true;
        useForwardDecode = true;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public Map<EndpointApiProperty, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<EndpointApiProperty, String> properties) {
        this.properties = properties;
    }

    // Decodes a string from the char key table; the per-char transforms are looked up reflectively.
    private static void decodeChars(char seed, int length, int offset, Object[] result) {
        try {
            // The counter is advanced only by a reflective helper that receives it twice; neither
            // loop increments counter.value itself, so progress depends on that call succeeding.
            DecodeCounter counter = new DecodeCounter();
            long[] decoded = new long[length];
            counter.value = 0;
            Throwable failure;
            // First pass: for each position one helper turns the key char into a long, a second
            // mixes that long with the position, seedKey and seed, and the mixed value lands in
            // decoded.
            while (true) {
                if (counter.value >= length) {
                    char[] chars = new char[length];
                    counter.value = 0;
                    int next = opIndex + 11;
                    opNext = next % 128;
                    if (next % 2 == 0) {
                        int unused = 5 / 2;
                    }
                    // Second pass narrows each decoded long to a char and builds the string; with
                    // length 0 both passes end at once and the result is an empty string.
                    while (true) {
                        if (counter.value >= length) {
                            result[0] = new String(chars);
                            return;
                        }
                        chars[counter.value] = (char) (int) decoded[counter.value];
                        try {
                            Object[] args = {counter, counter};
                            // Cached under the same key as the first-pass increment helper, so
                            // whichever loop looks it up first stores the Method for both.
                            Object method = ReflectCache.methodCache.get(-142090235);
                            if (method == null) {
                                int classIndex = 19 - TextUtils.indexOf("", "", 0, 0);
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                Class holder = (Class) ReflectCache.loadClass(classIndex,
                                        (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                                        + 2983), TextUtils.lastIndexOf("", '0', 0) + 1222);
                                byte dataLength = (byte) dataBytes.length;
                                // The name length here follows the table size: dataDec gets
                                // lengthBase dataLength - 4 and makes 1 - 3 * lengthBase bytes.
                                method = holder.getMethod(dataDec((byte) -1, dataLength, (byte) (dataLength - 4)), Object.class, Object.class);
                                ReflectCache.methodCache.put(-142090235, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    break;
                }
                opIndex = (opNext + 13) % 128;
                int slot = counter.value;
                // Reads charKeys[offset + i], so offset + length must not exceed charKeys.length;
                // otherwise an ArrayIndexOutOfBoundsException leaves through rethrow.
                char keyChar = charKeys[offset + counter.value];
                long longValue;
                try {
                    Object[] args = {(int) keyChar};
                    Object method = ReflectCache.methodCache.get(-1277208112);
                    if (method == null) {
                        method = ((Class) ReflectCache.loadClass(20 - (android.os.Process.myPid() >> 22),
                                (char) (ViewConfiguration.getScrollBarSize() >> 8),
                                1140 - ImageFormat.getBitsPerPixel(0)))
                                .getMethod(dataDec((byte) -1, 0, (short) 0), int.class);
                        ReflectCache.methodCache.put(-1277208112, method);
                    }
                    longValue = ((Long) ((Method) method).invoke(null, args)).longValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                long position = counter.value;
                long key = seedKey;
                long mixedValue;
                try {
                    // Filled back to front so the helper receives longValue, position, seedKey and
                    // seed widened to int, in the order of the long, long, long, int signature
                    // requested below.
                    Object[] args = new Object[4];
                    args[3] = (int) seed;
                    args[2] = key;
                    args[1] = position;
                    args[0] = longValue;
                    Object method = ReflectCache.methodCache.get(-1943066621);
                    if (method == null) {
                        method = ((Class) ReflectCache.loadClass(19 - (android.os.Process.myPid() >> 22),
                                (char) (2982 - TextUtils.getTrimmedLength("")), 1221 - Color.red(0)))
                                .getMethod(dataDec((byte) -1, 1, (short) 0), long.class, long.class, long.class, int.class);
                        ReflectCache.methodCache.put(-1943066621, method);
                    }
                    mixedValue = ((Long) ((Method) method).invoke(null, args)).longValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                // Stored in the slot captured before the helper calls, matching the position just
                // passed to the mixer.
                decoded[slot] = mixedValue;
                try {
                    Object[] args = {counter, counter};
                    Object method = ReflectCache.methodCache.get(-142090235);
                    if (method == null) {
                        int classIndex = 19 - (ViewConfiguration.getTapTimeout() >> 16);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class holder = (Class) ReflectCache.loadClass(classIndex,
                                (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 2981),
                                ExpandableListView.getPackedPositionType(0L) + 1221);
                        byte dataLength = (byte) dataBytes.length;
                        method = holder.getMethod(dataDec((byte) -1, dataLength, (byte) (dataLength - 4)), Object.class, Object.class);
                        ReflectCache.methodCache.put(-142090235, method);
                    }
                    ((Method) method).invoke(null, args);
                    // The loop repeats only after the increment helper succeeds; any helper
                    // failure breaks out with failure set.
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // Method.invoke wraps a helper's exception in InvocationTargetException, so the cause
            // is thrown when present to surface the helper's own error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow passes any Throwable on without wrapping, so callers see its original type.
            throw rethrow(undeclared);
        }
    }

    // Decodes a string through the char table, reading indices from the options bytes, the chars or the codes.
    private static void decodeString(int[] codes, String str, int offset, String options, Object[] result) {
        try {
            opIndex = (opNext + 125) % 128;
            // ISO-8859-1 maps each char below 256 to one byte; a null options stays null, so the
            // options branch needs a non-null value.
            byte[] safeOptions = (byte[]) (options != null ? options.getBytes("ISO-8859-1") : options);
            Object charSource;
            // A null str yields null chars, which only the initialized branch reads.
            if (str != null) {
                int next = opIndex + 7;
                opNext = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                charSource = str.toCharArray();
            } else {
                charSource = str;
            }
            char[] chars = (char[]) charSource;
            CharDecoderState state = new CharDecoderState();
            char[] table = charTable;
            Throwable failure;
            decode: {
                // The mapped chars go into a fresh array, leaving charTable itself unchanged; a
                // null table skips the mapping.
                if (table != null) {
                    int length = table.length;
                    char[] mapped = new char[length];
                    for (int i = 0; i < length; i++) {
                        char tableChar = table[i];
                        char charValue;
                        try {
                            Object[] args = {(int) tableChar};
                            Object method = ReflectCache.methodCache.get(-682636429);
                            if (method == null) {
                                method = ((Class) ReflectCache.loadClass(19 - View.resolveSizeAndState(0, 0, 0),
                                        (char) (-16742104 - Color.rgb(0, 0, 0)),
                                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1394))
                                        .getMethod("", int.class);
                                ReflectCache.methodCache.put(-682636429, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        mapped[i] = charValue;
                    }
                    table = mapped;
                }
                // k is computed once per call and subtracted from every char looked up below.
                int key = keyIndex;
                int k;
                try {
                    Object[] args = {key};
                    Object method = ReflectCache.methodCache.get(-1269009082);
                    if (method == null) {
                        method = ((Class) ReflectCache.loadClass((ViewConfiguration.getLongPressTimeout() >> 16) + 20,
                                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                1101 - TextUtils.getOffsetBefore("", 0)))
                                .getMethod(dataDec((byte) -1, 6, (short) 0), int.class);
                        ReflectCache.methodCache.put(-1269009082, method);
                    }
                    k = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                // Index source: options bytes when useForwardDecode is set, else the chars of str
                // when initialized is set, else the codes array.
                if (useForwardDecode) {
                    state.length = safeOptions.length;
                    char[] temp = new char[state.length];
                    state.index = 0;
                    while (state.index < state.length) {
                        // Output fills front to back while indices are read back to front,
                        // reversing the source, and offset is added. Example: options bytes {2, 5}
                        // with offset 1 give temp[0] = table[6] - k and temp[1] = table[3] - k.
                        // Bytes above 127 are negative in Java and point below offset.
                        temp[state.index] = (char) (table[safeOptions[state.length - 1 - state.index] + offset] - k);
                        try {
                            // Advancing state.index is left to this helper, which gets state
                            // twice; the loop has no increment of its own.
                            Object[] args = {state, state};
                            Object method = ReflectCache.methodCache.get(1793570052);
                            if (method == null) {
                                method = ((Class) ReflectCache.loadClass(TextUtils.indexOf("", '0') + 20,
                                        (char) (2982 - View.MeasureSpec.getMode(0)), Color.green(0) + 1221))
                                        .getMethod(dataDec((byte) -1, 3, (short) 0), Object.class, Object.class);
                                ReflectCache.methodCache.put(1793570052, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                    }
                    String r5 = new String(temp);
                    int next = opNext + 9;
                    opIndex = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    result[0] = r5;
                    return;
                }
                if (initialized) {
                    opIndex = (opNext + 115) % 128;
                    state.length = chars.length;
                    char[] temp = new char[state.length];
                    state.index = 0;
                    while (state.index < state.length) {
                        // Unlike the options branch, offset is subtracted here, so a char c reads
                        // table[c - offset].
                        temp[state.index] = (char) (table[chars[state.length - 1 - state.index] - offset] - k);
                        try {
                            Object[] args = {state, state};
                            Object method = ReflectCache.methodCache.get(1793570052);
                            if (method == null) {
                                int classIndex = 19 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                char classKey = (char) (2982 - (ViewConfiguration.getEdgeSlop() >> 16));
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                method = ((Class) ReflectCache.loadClass(classIndex, classKey,
                                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1221))
                                        .getMethod(dataDec((byte) -1, 3, (short) 0), Object.class, Object.class);
                                ReflectCache.methodCache.put(1793570052, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        int next = opNext + 95;
                        opIndex = next % 128;
                        if (next % 2 != 0) {
                            int dummy2 = 2 / 4;
                        }
                    }
                    result[0] = new String(temp);
                    return;
                }
                // The codes branch advances its own index with no helper call, and also subtracts
                // offset.
                state.length = codes.length;
                char[] temp = new char[state.length];
                state.index = 0;
                while (state.index < state.length) {
                    temp[state.index] = (char) (table[codes[state.length - 1 - state.index] - offset] - k);
                    state.index++;
                }
                result[0] = new String(temp);
                return;
            }
            // As in decodeChars, the wrapped cause is preferred over the invocation wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Resets the table dataDec reads; the static initializer calls this before anything else.
     */
    static void initDataBytes() {
        dataBytes = new byte[]{};
        dataOffset = 147;
    }

    /**
     * Resets encodedStrings and keyOffset; the static initializer calls it after the op counters
     * are set.
     */
    static void initEncodedStrings() {
        encodedStrings = new byte[]{};
        keyOffset = 15;
    }

    // Builds a method name from the running sums of the data bytes.
    private static String dataDec(byte indexBase, int valueBase, short lengthBase) {
        // Bytes are running sums: the first is valueBase + 109, and each later one adds
        // data[index], with index starting at indexBase + 5. The length is 1 - 3 * lengthBase, so
        // calls with lengthBase 0 produce a single byte and never read data.
        int value = valueBase + 109;
        int index = indexBase + 4;
        int length = 1 - lengthBase * 3;
        byte[] data = dataBytes;
        byte[] out = new byte[length];
        int pos;
        // With a null table the first byte becomes index + length instead; any longer result would
        // then read from the null array, so a null table only suits one-byte names.
        if (data == null) {
            pos = 0;
            value = index + length;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            if (++pos == length) {
                // The String(byte[], int) constructor uses its int as each char's high byte, so
                // with 0 every byte becomes the char of equal value, with no charset involved.
                return new String(out, 0);
            }
            index++;
            value = data[index] + value;
        }
    }

    /**
     * The unchecked cast to T is erased at run time, so the original Throwable is thrown as is;
     * the RuntimeException return type lets callers write throw rethrow(x) to end a path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
