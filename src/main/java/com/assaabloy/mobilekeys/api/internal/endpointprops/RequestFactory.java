/*
 * Builds request strings by filling format patterns through String.format, where each pattern and
 * its separator or prefix text comes from decodeChars at run time. Each public-facing method
 * decodes a pattern and the fragments it needs, places the caller's strings around them, and
 * returns the formatted text; format wraps two strings for formatArgs. decodeChars sends pairs of
 * characters through sixteen rounds of a method found by reflection, keyed by the four char
 * fields, and decodeName builds the reflected method names from the byte table. The counters
 * stateE and stateI are stepped modulo 128 by the formatting methods, and cycleA and cycleB by
 * decodeChars.
 */
package com.assaabloy.mobilekeys.api.internal.endpointprops;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.mobilekeys.api.internal.ReflectionLoader;
import com.cipher.state.CharState2;

import java.lang.reflect.Method;

final class RequestFactory {
    /**
     * Byte table read by decodeName when it builds names longer than one byte; it is set once in
     * the static initializer.
     */
    private static byte[] encodedBytes;
    private static int encodeSeed;
    /**
     * The four key characters read by each decodeChars round; they are assigned in initChars,
     * which must run before any decoding.
     */
    private static char charA;
    private static char charB;
    private static char charC;
    private static char charD;
    /**
     * Counters stepped modulo 128 inside decodeChars; their parity picks how each pair of
     * characters is loaded.
     */
    private static int cycleA;
    private static int cycleB;
    /**
     * Counters stepped modulo 128 by the formatting methods; since both start small and
     * non-negative, every update keeps them in 0..127.
     */
    private static int stateE;
    private static int stateI;

    static {
        // Runs before any static method can be called, so the byte table and the key characters
        // are ready for the first decode.
        initEncodedBytes();
        cycleA = 0;
        cycleB = 1;
        stateE = 0;
        stateI = 1;
        initChars();
        TextUtils.indexOf("", '0', 0);
        // With stateI just set to 1, this gives stateE = (1 + 29) % 128 = 30.
        stateE = (stateI + 29) % 128;
    }

    /**
     * Reads the first two entries of objArr as Strings; a non-String entry fails the cast with
     * ClassCastException.
     */
    public static Object formatArgs(Object[] objArr, int seed, int seedMask, int time) {
        Object[] formatArgs = new Object[3];
        formatArgs[0] = (String) objArr[0];
        String second = (String) objArr[1];
        stateI = (stateE + 79) % 128;
        int capsMode = TextUtils.getCapsMode("", 0, 0);
        Object[] formatHolder = new Object[1];
        // The length passed to decodeChars sets how many decoded characters become the pattern, so
        // any change to the subtracted term changes the pattern text.
        decodeChars("", 27 - capsMode, formatHolder);
        String format = ((String) formatHolder[0]).intern();
        int scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration();
        Object[] separatorHolder = new Object[1];
        decodeChars("", 2 - (scrollBarFadeDuration >> 16), separatorHolder);
        formatArgs[1] = ((String) separatorHolder[0]).intern();
        formatArgs[2] = second;
        // The pattern has three slots: the first string, the decoded separator, then the second
        // string.
        String result = String.format(format, formatArgs);
        stateI = (stateE + 67) % 128;
        return result;
    }

    static String defaultSessionRequest(String first, String second) {
        stateI = (stateE + 77) % 128;
        int pressedStateDuration = ViewConfiguration.getPressedStateDuration();
        Object[] formatHolder = new Object[1];
        // Shifting the pressed-state duration right by 16 yields 0 for any duration below 65536
        // ms, giving a pattern length of 24.
        decodeChars("", (pressedStateDuration >> 16) + 24, formatHolder);
        String format = ((String) formatHolder[0]).intern();
        int green = Color.green(0);
        Object[] formatArgs = new Object[3];
        formatArgs[0] = first;
        Object[] separatorHolder = new Object[1];
        // Color.green(0) extracts the green byte of 0, which is 0, so the separator length is 2.
        decodeChars("", green + 2, separatorHolder);
        formatArgs[1] = ((String) separatorHolder[0]).intern();
        formatArgs[2] = second;
        String result = String.format(format, formatArgs);
        int next = stateE + 75;
        stateI = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns a pattern filled with first, a decoded separator and second, plus an optional
     * trailing part that is empty when third is null.
     */
    static String formatTriple(String first, String second, String third) {
        stateE = (stateI + 41) % 128;
        String suffix = "";
        int indexOf = TextUtils.indexOf("", "", 0, 0);
        Object[] formatHolder = new Object[1];
        decodeChars("", 26 - indexOf, formatHolder);
        String format = ((String) formatHolder[0]).intern();
        Object[] formatArgs = new Object[4];
        formatArgs[0] = first;
        int gidForName = android.os.Process.getGidForName("");
        Object[] separatorHolder = new Object[1];
        decodeChars("", 1 - gidForName, separatorHolder);
        formatArgs[1] = ((String) separatorHolder[0]).intern();
        formatArgs[2] = second;
        // When third is present, the suffix is a decoded prefix followed by third; otherwise slot
        // 3 gets the empty string set above.
        if (third != null) {
            StringBuilder stringBuilder = new StringBuilder();
            float minVolume = AudioTrack.getMinVolume();
            Object[] prefixHolder = new Object[1];
            // The sign comparison yields 0 when the minimum volume is 0.0, which makes the prefix
            // length 1.
            decodeChars("", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1, prefixHolder);
            suffix = stringBuilder.append(((String) prefixHolder[0]).intern()).append(third).toString();
        }
        formatArgs[3] = suffix;
        String result = String.format(format, formatArgs);
        int next = stateE + 91;
        stateI = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * The branch depends on the parity of stateI + 59; for example stateI = 1 gives 60, which is
     * even and takes the else branch with a two-slot pattern.
     */
    static String formatSingle(String value) {
        int next = stateI + 59;
        stateE = next % 128;
        String result;
        if (next % 2 != 0) {
            int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
            Object[] formatHolder = new Object[1];
            decodeChars("", (doubleTapTimeout >> 30) + 6, formatHolder);
            String format = ((String) formatHolder[0]).intern();
            // Only slots 0 and 1 are filled; slot 0 gets the decoded prefix and slot 1 gets value,
            // and the other slots stay null.
            Object[] formatArgs = new Object[5];
            formatArgs[1] = value;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            Object[] prefixHolder = new Object[1];
            // A global-action timeout above 1 ms makes the comparison 1, so the prefix length is
            // 4.
            decodeChars("", 5 - (globalActionKeyTimeout < 1L ? -1 : globalActionKeyTimeout == 1L ? 0 : 1), prefixHolder);
            formatArgs[0] = ((String) prefixHolder[0]).intern();
            result = String.format(format, formatArgs);
        } else {
            int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
            Object[] formatHolder = new Object[1];
            decodeChars("", 21 - (doubleTapTimeout >> 16), formatHolder);
            String format = ((String) formatHolder[0]).intern();
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            Object[] formatArgs = new Object[2];
            formatArgs[0] = value;
            Object[] suffixHolder = new Object[1];
            // A positive timeout makes the comparison 1, giving a suffix length of 2, which is
            // placed after value.
            decodeChars("", 3 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), suffixHolder);
            formatArgs[1] = ((String) suffixHolder[0]).intern();
            result = String.format(format, formatArgs);
        }
        return result;
    }

    /**
     * Like formatTriple but with two inputs: first and a separator always appear, and second is
     * added with a decoded prefix only when it is non-null.
     */
    static String formatWithSuffix(String first, String second) {
        stateI = (stateE + 55) % 128;
        String suffix = "";
        int axisFromString = MotionEvent.axisFromString("");
        Object[] formatHolder = new Object[1];
        // MotionEvent.axisFromString returns -1 for a label it does not recognise, which would
        // give a pattern length of 31.
        decodeChars("", axisFromString + 32, formatHolder);
        String format = ((String) formatHolder[0]).intern();
        Object[] formatArgs = new Object[3];
        formatArgs[0] = first;
        int keyRepeatTimeout = ViewConfiguration.getKeyRepeatTimeout();
        Object[] separatorHolder = new Object[1];
        decodeChars("", (keyRepeatTimeout >> 16) + 2, separatorHolder);
        formatArgs[1] = ((String) separatorHolder[0]).intern();
        if (second != null) {
            StringBuilder stringBuilder = new StringBuilder();
            int windowTouchSlop = ViewConfiguration.getWindowTouchSlop();
            Object[] prefixHolder = new Object[1];
            decodeChars("", 1 - (windowTouchSlop >> 8), prefixHolder);
            suffix = stringBuilder.append(((String) prefixHolder[0]).intern()).append(second).toString();
        } else {
            // On the null path stateI is moved a second time, so its value after the call depends
            // on whether second was null.
            stateI = (stateE + 115) % 128;
        }
        formatArgs[2] = suffix;
        // Unlike the other formatters, this one updates no counter after formatting, so stateI
        // keeps the value set above.
        return String.format(format, formatArgs);
    }

    static String alternateSessionRequest(String first, String second) {
        stateE = (stateI + 51) % 128;
        int scrollBarSize = ViewConfiguration.getScrollBarSize();
        Object[] formatHolder = new Object[1];
        // A scroll bar size below 256 makes the shift 0, giving a pattern length of 16.
        decodeChars("", 16 - (scrollBarSize >> 8), formatHolder);
        String format = ((String) formatHolder[0]).intern();
        int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
        Object[] formatArgs = new Object[3];
        formatArgs[0] = first;
        Object[] separatorHolder = new Object[1];
        decodeChars("", resolveSizeAndState + 2, separatorHolder);
        formatArgs[1] = ((String) separatorHolder[0]).intern();
        formatArgs[2] = second;
        String result = String.format(format, formatArgs);
        int next = stateE + 113;
        stateI = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    // Decodes an obfuscated string two characters at a time through reflectively
    // resolved round functions; result[0] receives the first "length" characters.
    private static void decodeChars(String encoded, int length, Object[] result) {
        try {
            char[] chars;
            if (encoded != null) {
                // The steps of cycleA and cycleB, here and in the loop, decide which load branch
                // each pair takes.
                cycleB = (cycleA + 79) % 128;
                chars = encoded.toCharArray();
            } else {
                chars = null;
            }
            // state.index is the read and write position shared with the reflected advance method.
            CharState2 state = new CharState2();
            char[] decoded = new char[chars.length];
            state.index = 0;
            char[] block = new char[2];
            while (state.index < chars.length) {
                int branch = cycleB + 91;
                cycleA = branch % 128;
                if (branch % 2 != 0) {
                    block[1] = chars[state.index];
                    block[1] = chars[state.index];
                } else {
                    block[0] = chars[state.index];
                    block[1] = chars[state.index + 1];
                }
                int sum = 58224;
                int round = 0;
                // Sixteen rounds. Each round first recomputes the right half from the left half,
                // keyB, keyC and sum, then recomputes the left half from the new right half, keyD
                // and keyA. sum starts at 58224 and drops by 40503 after every round.
                while (round < 16) {
                    char right = block[1];
                    char left = block[0];
                    // Only the low 16 bits of the XOR with the long constant survive the cast to
                    // char.
                    char keyB = (char) (int) (charB ^ 0x9ed78108e16b784dL);
                    char keyC = charC;
                    char mixedRight;
                    try {
                        Object[] roundArgs = new Object[4];
                        roundArgs[3] = (int) keyC;
                        roundArgs[2] = left >>> 5;
                        roundArgs[1] = (left << 4) + keyB ^ left + sum;
                        roundArgs[0] = (int) right;
                        // The reflected round method is looked up once under a fixed key and then
                        // reused from the cache. Both halves use the same key, so after the first
                        // round no lookup is repeated.
                        Object roundMethod = ReflectionLoader.methodCache.get(-101114578);
                        if (roundMethod == null) {
                            Class<?> roundClass = (Class<?>) ReflectionLoader.loadClass(20
                                    - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                    (char) (TextUtils.getOffsetAfter("", 0) + 54227),
                                    2076 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                            Object[] nameHolder = new Object[1];
                            decodeName((byte) 0, (short) 1, (short) 0, nameHolder);
                            roundMethod = roundClass.getMethod((String) nameHolder[0], int.class, int.class, int.class, int.class);
                            ReflectionLoader.methodCache.put(-101114578, roundMethod);
                        }
                        mixedRight = (Character) ((Method) roundMethod).invoke(null, roundArgs);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        // Reflection wraps errors from the invoked method in
                        // InvocationTargetException, so its cause is thrown instead, and callers
                        // see the original exception.
                        throw cause != null ? cause : thrown;
                    }
                    block[1] = mixedRight;
                    char currentLeft = block[0];
                    char keyD = (char) (int) (charD ^ 0x9ed78108e16b784dL);
                    char keyA = charA;
                    char mixedLeft;
                    try {
                        Object[] roundArgs = new Object[4];
                        roundArgs[3] = (int) keyA;
                        roundArgs[2] = mixedRight >>> 5;
                        // Uses the right half already updated in this round, so the two halves
                        // must be mixed in this order.
                        roundArgs[1] = (mixedRight << 4) + keyD ^ mixedRight + sum;
                        roundArgs[0] = (int) currentLeft;
                        Object roundMethod = ReflectionLoader.methodCache.get(-101114578);
                        if (roundMethod == null) {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            int classIndex = 20 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                            char classKey = (char) (54226 - (byte) KeyEvent.getModifierMetaStateMask());
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            Class<?> roundClass = (Class<?>) ReflectionLoader.loadClass(classIndex, classKey,
                                    2077 - (currentThreadTimeMillis < -1L ? -1
                                    : currentThreadTimeMillis == -1L ? 0 : 1));
                            Object[] nameHolder = new Object[1];
                            decodeName((byte) 0, (short) 1, (short) 0, nameHolder);
                            roundMethod = roundClass.getMethod((String) nameHolder[0], int.class, int.class, int.class, int.class);
                            ReflectionLoader.methodCache.put(-101114578, roundMethod);
                        }
                        mixedLeft = (Character) ((Method) roundMethod).invoke(null, roundArgs);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        throw cause != null ? cause : thrown;
                    }
                    block[0] = mixedLeft;
                    sum -= 40503;
                    round++;
                    cycleB = (cycleA + 125) % 128;
                }
                // Both halves of the pair are written at the current index before the advance call
                // moves on.
                decoded[state.index] = block[0];
                decoded[state.index + 1] = block[1];
                try {
                    // The same state object is passed as both arguments. Nothing else in this loop
                    // changes state.index, so the loop depends on this call to move it forward and
                    // end.
                    Object[] advanceArgs = {state, state};
                    Object advanceMethod = ReflectionLoader.methodCache.get(1321191496);
                    if (advanceMethod == null) {
                        Class<?> advanceClass = (Class<?>) ReflectionLoader.loadClass(MotionEvent.axisFromString("")
                                + 20, (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 63286),
                                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 2136);
                        Object[] nameHolder = new Object[1];
                        decodeName((byte) 0, (short) 0, (short) 0, nameHolder);
                        advanceMethod = advanceClass.getMethod((String) nameHolder[0], Object.class, Object.class);
                        ReflectionLoader.methodCache.put(1321191496, advanceMethod);
                    }
                    ((Method) advanceMethod).invoke(null, advanceArgs);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    throw cause != null ? cause : thrown;
                }
            }
            // Keeps only the first length characters of the decoded buffer as the result.
            result[0] = new String(decoded, 0, length);
        } catch (Throwable thrown) {
            // rethrow passes checked and unchecked throwables through unchanged, without wrapping
            // them.
            throw rethrow(thrown);
        }
    }

    static void initEncodedBytes() {
            encodedBytes = new byte[]{
            };
            // Stored alongside the table; no other method shown here reads it.
            encodeSeed = 212;
    }

    static void initChars() {
        // The four values stay fixed after class loading. charB and charD are further XORed with a
        // long constant in each round, while charA and charC are used as they are.
        charA = 40808;
        charD = 3026;
        charB = 30263;
        charC = 46672;
    }

    static String format(String first, String second) {
        // Packs the two strings into the array form that formatArgs expects and casts its result
        // back to String.
        return (String)formatArgs(new Object[] {first, second}, 624220768, -624220768, (int)System.currentTimeMillis());
    }

    // Builds a reflective member name from the encoded byte table.
    private static void decodeName(byte lengthOffset, short valueOffset, short indexOffset, Object[] result) {
        // With lengthOffset 0 the name is 1 byte long, and valueOffset 1 or 0 gives a starting
        // byte value of 100 or 98.
        int length = 1 - (lengthOffset << 2);
        int value = 98 + (valueOffset << 1);
        int index = 3 - (indexOffset << 2);
        byte[] table = encodedBytes;
        byte[] bytes = new byte[length];
        int position;
        // A null table raises the start value by length before any byte is written.
        if (table == null) {
            value += length;
            position = 0;
        } else {
            position = 0;
        }

        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            index++;

            // The loop ends right after writing length bytes. For a one-byte name it ends on the
            // first pass, so the table is never read; longer names add the next table entry to
            // value for each later byte.
            if (next == length) {
                // This String constructor uses 0 as the high byte of every character, so each byte
                // becomes one char from 0 to 255.
                result[0] = new String(bytes, 0);
                return;
            }
            value += table[index];
            position = next;
        }
    }

    /**
     * The unchecked cast to T is erased at run time, so the throwable passes through unchanged.
     * The RuntimeException return type lets callers write throw rethrow(...) so the compiler
     * treats the path as ending, even though the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
