/*
 * Represents how a one-time-password response is formatted, either as a raw hash or as a digit
 * count from 6 to 9 kept as one encoded byte. It also holds computeChecks, which runs a chain of
 * checks on an int value and returns a four-slot result array. The factories and accessors move
 * two shared static counters, state and prevState, modulo 128, so their values depend on the order
 * of calls across all instances. computeChecks gets its class names, method names, file paths and
 * expected file lines from decodeChars. It calls methods found by reflection and cached in
 * ReflectiveLookup.methodCache, whose names come from buildName and buildKeyName reading byte
 * tables that the static initializer sets first.
 */
package com.assaabloy.seos.access.domain;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.obfuscation.runtime.CipherState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;

/**
 * One time password response format.
 */
public final class OtpFormat {

    /**
     * Table of byte deltas that buildName adds to its running byte value; initNameTable assigns
     * it.
     */
    private static byte[] nameTable = null;
    /**
     * Only its low three bits are used: computeChecks passes nameOffset & 7 as the start to
     * buildName, and 145 & 7 is 1.
     */
    private static int nameOffset;

    /**
     * Table of byte deltas read by buildKeyName; initKeyTable assigns it before decodeChars can
     * run.
     */
    private static byte[] keyTable;
    private static int keyOffset;

    /**
     * Upper bound for the digit count that formatted accepts; the lower bound follows.
     */
    static final int MAX_FORMAT_SIZE = 9;
    static final int MIN_FORMAT_SIZE = 6;

    /**
     * Shared counters: decodeChars moves seq and lastSeq, and every factory and accessor moves
     * state and prevState, each reduced modulo 128 so it stays in 0..127.
     */
    private static int lastSeq;
    private static int seq;
    private static int state;
    private static int prevState;
    /**
     * Combined with a fixed constant by XOR to give the value mixed into each char that
     * decodeChars produces; since it is static, every decode uses the same mixing value.
     */
    private static long mask;

    /**
     * RAW for rawHash, DIGITS for formatted.
     */
    private final Type type;
    /**
     * Always one byte long: 0 for the raw format, or the digit count.
     */
    private final byte[] encoded;

    static {
        // Both tables must be set before anything calls buildName or buildKeyName, which
        // decodeChars and computeChecks reach on their first reflective lookup. The counters start
        // at state 0 and prevState 1.
        nameOffset = 0;
        keyTable = null;
        initKeyTable();
        lastSeq = 0;
        seq = 1;
        initNameTable();
        state = 0;
        prevState = 1;
        mask = 1008158914675337886L;
    }

    /**
     * Private, so instances come only from rawHash and formatted; the single byte is wrapped in a
     * fresh array.
     */
    private OtpFormat(Type type, byte encoded) {
        this.type = type;
        this.encoded = new byte[]{encoded};
    }

    /**
     * Build raw hash format.
     *
     * @return new instance
     */
    public static OtpFormat rawHash() {
        OtpFormat format = new OtpFormat(OtpFormat.Type.RAW, (byte) 0);
        // With state still 0, prevState becomes 17.
        prevState = (state + 17) % 128;
        return format;
    }

    /**
     * Decodes an encoded string with the given key through reflectively loaded cipher steps.
     */
    private static void decodeChars(String encoded, int key, Object[] out) {
        // Runs in two passes over cipherState.index. The first pass feeds each char code to the
        // method cached under 19467782, XORs the long it returns with the mixing value and stores
        // it, then calls the method cached under 839647612 to move on. The second pass turns the
        // stored values back into chars, calling that same method to move on. The loop ends only
        // when cipherState.index reaches the input length, so termination depends on that method
        // moving the index. The result goes into out[0].
        try {
            // A null input stays null here, so chars.length throws NullPointerException, which the
            // outer catch hands to rethrow.
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            CipherState cipherState = new CipherState();
            cipherState.key = key;
            int length = chars.length;
            long[] values = new long[length];
            cipherState.index = 0;
            Throwable failure;
            decode: while (true) {
                if (cipherState.index >= chars.length) {
                    char[] result = new char[length];
                    cipherState.index = 0;
                    // Both passes update seq and lastSeq, which no other method here reads.
                    seq = (lastSeq + 119) % 128;
                    while (cipherState.index < chars.length) {
                        result[cipherState.index] = (char) (int) values[cipherState.index];
                        try {
                            Object[] args = {cipherState, cipherState};
                            // Resolved once and then cached under its key, so later chars skip
                            // loadClass and getMethod.
                            Object method = ReflectiveLookup.methodCache.get(839647612);
                            if (method == null) {
                                char classKey = (char) Color.red(0);
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                // Each argument is built from a platform call: Color.red(0) and
                                // Color.alpha(0) are 0, so the key char is 0 and the last argument
                                // is 15, while the middle one depends on the sign of the elapsed
                                // CPU time.
                                Class target = (Class) ReflectiveLookup.loadClass(classKey,
                                        1007 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                        15 - Color.alpha(0));
                                Object[] name = new Object[1];
                                // With all-zero arguments buildKeyName makes a one-byte array,
                                // writes the start byte and returns before it reads keyTable.
                                buildKeyName(0, 0, (byte) 0, name);
                                method = target.getMethod((String) name[0], Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(839647612, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            // Leaves both loops so the failure can be unwrapped below instead of
                            // producing a partial string.
                            break decode;
                        }
                        lastSeq = (seq + 17) % 128;
                    }
                    out[0] = new String(result);
                    return;
                }
                // Saved before the calls so the value is stored at the position it was read from,
                // even though the invoked methods receive cipherState and may change its index.
                int index = cipherState.index;
                char current = chars[cipherState.index];
                long decoded;
                try {
                    Object[] args = new Object[3];
                    args[2] = cipherState;
                    args[1] = cipherState;
                    args[0] = (int) current;
                    Object method = ReflectiveLookup.methodCache.get(19467782);
                    if (method == null) {
                        method = ((Class) ReflectiveLookup.loadClass((char) (TextUtils.indexOf("", '0') + 1),
                                Drawable.resolveOpacity(0, 0) + 2233, 19 - (android.os.Process.myPid() >> 22)))
                                .getMethod("", int.class, Object.class, Object.class);
                        ReflectiveLookup.methodCache.put(19467782, method);
                    }
                    // The reflective method returns a boxed Long; it is unboxed before the XOR.
                    decoded = ((Long) ((Method) method).invoke(null, args)).longValue();
                } catch (Throwable t) {
                    failure = t;
                    break;
                }
                values[index] = decoded ^ (mask ^ 0x2c16bbe08905f4efL);
                try {
                    Object[] args = {cipherState, cipherState};
                    Object method = ReflectiveLookup.methodCache.get(839647612);
                    if (method == null) {
                        // The class arguments come from different platform calls than the second
                        // pass uses, but both feed the same cache key, so only whichever lookup
                        // runs first does the loading.
                        char classKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class target = (Class) ReflectiveLookup.loadClass(classKey,
                                1006 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                View.resolveSizeAndState(0, 0, 0) + 15);
                        Object[] name = new Object[1];
                        buildKeyName(0, 0, (byte) 0, name);
                        method = target.getMethod((String) name[0], Object.class, Object.class);
                        ReflectiveLookup.methodCache.put(839647612, method);
                    }
                    ((Method) method).invoke(null, args);
                    // Reached only when the step call succeeded; any failure falls through to the
                    // break below.
                    continue;
                } catch (Throwable t) {
                    failure = t;
                }
                break;
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is thrown when one exists, and otherwise the original failure.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Lets checked throwables leave this method without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Build digits format that truncates OTP hash response by given number of digits.
     *
     * @param format digits in the format, between and including 6-9
     * @return new instance
     */
    public static OtpFormat formatted(int format) {
        // Checks the count against MIN_FORMAT_SIZE and MAX_FORMAT_SIZE, that is 6 and 9, before
        // any instance is created.
        DataValidator.between(format, MIN_FORMAT_SIZE, MAX_FORMAT_SIZE, "");
        // The digit count itself is the encoded byte, so formatted(8) holds {8}.
        OtpFormat otpFormat = new OtpFormat(OtpFormat.Type.DIGITS, (byte) format);
        prevState = (state + 49) % 128;
        return otpFormat;
    }

    final byte[] encoded() {
        // Moves the shared counter: state becomes (prevState + 15) mod 128, so prevState 17 after
        // rawHash gives 32.
        int next = prevState + 15;
        state = next % 128;
        byte[] encoded = this.encoded;
        if (next % 2 != 0) {
            ArrayUtils.copy(encoded);
            throw null;
        }
        return ArrayUtils.copy(encoded);
    }

    /**
     * Give the type of this format.
     * @return current type
     */
    public final Type type() {
        // prevState becomes (state + 29) mod 128; after encoded left state at 32 this gives 61.
        int next = state + 29;
        prevState = next % 128;
        Type type = this.type;
        if (next % 2 == 0) {
            throw new ArithmeticException();
        }
        return type;
    }

    static void initKeyTable() {
        // Assigns the table that buildKeyName reads; the static initializer calls this before
        // initNameTable.
        keyTable = new byte[]{};
        keyOffset = 197;
    }

    /**
     * Runs the integrity checks for the given value. The returned array holds the input value,
     * the adjusted value, an optional detail string and the result code.
     */
    public static Object[] computeChecks(int value, int tag) {
        try {
            // (a ^ b) + ((a & b) << 1) equals a + b, so this sets state to (prevState + 49) mod
            // 128. For example, prevState 61 gives 110. The later counter updates in this method
            // use the same identity or its twin ((a | b) << 1) - (a ^ b).
            int entryState = OtpFormat.prevState;
            OtpFormat.state = ((entryState ^ 0x31) + ((entryState & 0x31) << 1)) % 128;
            Throwable failure;
            failed: {
                Object[] result;
                checked: {
                    checkFailed: {
                        String[] methodNames;
                        int index;
                        Exception error;
                        try {
                            // Two method names are prepared; the loop below calls them one after
                            // another on a class whose name decodeChars also produces.
                            methodNames = new String[2];
                            char mirror = AndroidCharacter.getMirror('0');
                            Object[] firstName = new Object[1];
                            decodeChars("",
                                    58150 - ~mirror, firstName);
                            methodNames[0] = (String) firstName[0];
                            int offset = -View.resolveSize(0, 0);
                            Object[] secondName = new Object[1];
                            decodeChars("",
                                    ((offset | 0xc3a7) << 1) - (offset ^ 0xc3a7), secondName);
                            methodNames[1] = (String) secondName[0];
                            index = 0;
                        } catch (Exception e) {
                            // A failure while preparing the names skips the loop and goes to the
                            // bit-1 result below.
                            error = e;
                            break checkFailed;
                        }
                        while (true) {
                            try {
                                // Reached only after both methods returned false. The result keeps
                                // slot 1 equal to value and passes 0 as the middle argument, so
                                // the code after the checked block sees no change and goes on to
                                // the next check.
                                if (index >= 2) {
                                    result = new Object[4];
                                    // Result layout used by every return here: slot 0 is an int[1]
                                    // with the input, slot 1 an int[1] with the adjusted value,
                                    // slot 2 a String or null, and slot 3 an int[1] with the code
                                    // from the method cached under -92680163.
                                    int[] original = (int[]) (result[0] = new int[1]);
                                    int[] adjusted = (int[]) (result[1] = new int[1]);
                                    result[3] = new int[1];
                                    ((int[]) original)[0] = value;
                                    ((int[]) adjusted)[0] = value;
                                    result[2] = null;
                                    int code;
                                    try {
                                        Object[] args = new Object[3];
                                        // The third argument is derived from value through fixed
                                        // bitwise terms and multipliers; the int arithmetic wraps
                                        // on overflow.
                                        args[2] = (~(0xd728ece4 | value) | 0xd1fc18dd) * -465 - 848729348
                                                + (~(0xd1fc18dd | value) | 0xd728ece4) * 930 + (0xd7fcfcfd | value) * 465;
                                        args[1] = 0;
                                        args[0] = tag;
                                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                                        if (method == null) {
                                            Class target = (Class) ReflectiveLookup.loadClass((char) KeyEvent.keyCodeFromString(""),
                                                    1843 - Color.green(0), TextUtils.getTrimmedLength("") + 20);
                                            Object[] name = new Object[1];
                                            buildName((short) 0, (byte) 0, (byte) 0, name);
                                            // The method takes three ints, the tag, a flag that is
                                            // 16 when the adjusted value differs from the input
                                            // and 0 when it does not, and the derived value, and
                                            // returns an Integer.
                                            method = target.getMethod((String) name[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(-92680163, method);
                                        }
                                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable t) {
                                        // Unwraps the InvocationTargetException from Method.invoke
                                        // so the real failure propagates.
                                        Throwable cause = t.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw t;
                                    }
                                    ((int[]) result[3])[0] = code;
                                    break checked;
                                }
                            } catch (Exception e) {
                                error = e;
                                break;
                            }
                            int counter = OtpFormat.state;
                            OtpFormat.prevState = ((counter ^ 0x3d) + ((counter & 0x3d) << 1)) % 128;
                            try {
                                String methodName = methodNames[index];
                                int start = TextUtils.indexOf("", "", 0, 0);
                                Object[] className = new Object[1];
                                decodeChars("",
                                        (0x8d23 ^ start) + ((start & 0x8d23) << 1), className);
                                // The named method is called with no arguments and the Class
                                // object as receiver, and its result is unboxed as a Boolean; a
                                // null result or a lookup failure lands in the catch and so in the
                                // bit-1 result.
                                Class checker = Class.forName((String) className[0]);
                                if (!(Boolean) checker.getMethod(methodName).invoke(checker, null)) {
                                    // This is index + 1 written as a sum identity, so 0 becomes 1
                                    // and 1 becomes 2, and 2 ends the loop above.
                                    index = ((index & 1) << 1) + (index ^ 1);
                                    continue;
                                }
                            } catch (Exception e) {
                                error = e;
                                break;
                            }
                            OtpFormat.prevState = (OtpFormat.state + 123) % 128;
                            int inverted = ~value;
                            try {
                                result = new Object[4];
                                int[] original = (int[]) (result[0] = new int[1]);
                                int[] adjusted = (int[]) (result[1] = new int[1]);
                                result[3] = new int[1];
                                ((int[]) original)[0] = value;
                                ((int[]) adjusted)[0] = value & ~1 | inverted & 1;
                                result[2] = null;
                                int code;
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = (~(0x130dbbd5 | value) | 0xf21f1831) * 56 + 307204230
                                            + (~(inverted | 0xf21f1831) | 0x130dbbd5) * 56;
                                    args[1] = 16;
                                    args[0] = tag;
                                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                                    if (method == null) {
                                        Class target = (Class) ReflectiveLookup.loadClass((char) View.combineMeasuredStates(0, 0),
                                                View.resolveSizeAndState(0, 0, 0) + 1843,
                                                20 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                                        Object[] name = new Object[1];
                                        buildName((short) 0, (byte) 0, (byte) 0, name);
                                        method = target.getMethod((String) name[0], int.class, int.class, int.class);
                                        ReflectiveLookup.methodCache.put(-92680163, method);
                                    }
                                    code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                ((int[]) result[3])[0] = code;
                                break checked;
                            } catch (Exception e) {
                                error = e;
                                break;
                            }
                        }
                    }
                    // Reached when preparing the names or running a check threw. Bit 1 is flipped
                    // here, so value 5 gives 7.
                    int inverted = ~value;
                    result = new Object[4];
                    int[] original = new int[1];
                    int[] adjusted = new int[1];
                    int[] codes = new int[1];
                    result[0] = original;
                    ((int[]) original)[0] = value;
                    result[1] = adjusted;
                    result[2] = null;
                    result[3] = codes;
                    ((int[]) adjusted)[0] = value & ~2 | inverted & 2;
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = ~(inverted | 0xd8e4d23) * 979 + 2113775696 + (0x12bb212a | value) * -979
                                + (~(inverted | 0x12bb212a) | ~(0xd8e4d23 | value)) * 979;
                        args[1] = 16;
                        args[0] = tag;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class target = (Class) ReflectiveLookup.loadClass((char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                                    ExpandableListView.getPackedPositionType(0L) + 1843, Color.rgb(0, 0, 0) + 16777236);
                            Object[] name = new Object[1];
                            buildName((short) 0, (byte) 0, (byte) 0, name);
                            method = target.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) result[3])[0] = code;
                }
                // Each bit flip always changes value, so only the case where both checks were
                // false, where slot 1 equals value, continues to the next check; every other
                // result is returned here.
                if (value != ((int[]) result[1])[0]) {
                    int previous = OtpFormat.prevState;
                    OtpFormat.prevState = ((OtpFormat.state = ((previous ^ 0x79) + ((previous & 0x79) << 1)) % 128) + 103) % 128;
                    return result;
                }
                long probe;
                try {
                    Object method = ReflectiveLookup.methodCache.get(1080681465);
                    if (method == null) {
                        char classKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
                        int classId = View.MeasureSpec.getMode(0) + 2001;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class target = (Class) ReflectiveLookup.loadClass(classKey, classId,
                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 19);
                        // nameOffset is 145, so nameStart is 1 and nameEnd 0; buildName with a
                        // zero length yields a one-byte name.
                        byte nameStart = (byte) (nameOffset & 7);
                        byte nameEnd = (byte) (nameStart - 1);
                        Object[] name = new Object[1];
                        buildName(nameStart, nameEnd, nameEnd, name);
                        method = target.getMethod((String) name[0], null);
                        ReflectiveLookup.methodCache.put(1080681465, method);
                    }
                    // A no-argument method returning a long, whose result is mixed with value
                    // below.
                    probe = ((Long) ((Method) method).invoke(null, null)).longValue();
                } catch (Throwable t) {
                    failure = t;
                    break failed;
                }
                long invertedProbe = ~probe;
                long wide = value;
                long invertedWide = ~wide;
                // Combines the probe and value in 64-bit arithmetic; the high and low 32-bit
                // halves are each masked with a term derived from value.
                long mixed = -67L * probe + -84778038387L
                        + (~(invertedProbe | 0x493bf956L | invertedWide) | ~(probe | 0xffffffffb6c406a9L) | ~(wide | probe)) * -68L
                        + ~(invertedWide | 0x493bf956L | probe) * -68L + (0xffffffffffffffffL ^ (invertedProbe | invertedWide) | 0x493bf956L) * 68L
                        + 1256382756L;
                int inverted = ~value;
                int high = (int) (mixed >> 32) & (~(inverted | 0x66a7540e) | 0xbc51a9b9) * -90 + 1687905420
                        + (~(value | 0x66a7540e) | 0x42a65406) * -45
                        + (0x66a7540e | ~(0x43ae5646 | value) | ~(0xbc51a9b9 | inverted)) * 45;
                int low = (int) mixed & (~(0x3d56bcda | inverted) | 0x185398cf | ~(0xc2a94325 | value)) * -564 + 527057433
                        + ~(0xdafbdbef | value) * 1128 + (~(0x185398cf | inverted) | 0x185298ca) * 564;
                Object[] outcome;
                // (high ^ low) | (high & low) is just high | low, so this branch is taken only
                // when the two masked halves OR to exactly 1.
                if ((high ^ low | high & low) == 1) {
                    OtpFormat.prevState = (OtpFormat.state + 47) % 128;
                    outcome = new Object[4];
                    int[] original = new int[1];
                    int[] adjusted = new int[1];
                    int[] codes = new int[1];
                    outcome[0] = original;
                    ((int[]) original)[0] = value;
                    outcome[1] = adjusted;
                    outcome[2] = null;
                    outcome[3] = codes;
                    ((int[]) adjusted)[0] = ~(value & 0xa) & (value | 0xa);
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (0x2eff7f3d | inverted) * 184 + 1419944646 + (~(0x2a263b34 | inverted) | 0xedf5c19) * 184;
                        args[1] = 16;
                        args[0] = tag;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            char classKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                            int classId = View.MeasureSpec.getSize(0) + 1843;
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class target = (Class) ReflectiveLookup.loadClass(classKey, classId,
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 19);
                            Object[] name = new Object[1];
                            buildName((short) 0, (byte) 0, (byte) 0, name);
                            method = target.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) outcome[3])[0] = code;
                    int counter = OtpFormat.state;
                    OtpFormat.prevState = (((counter | 0x23) << 1) - (counter ^ 0x23)) % 128;
                } else {
                    outcome = new Object[4];
                    int[] original = new int[1];
                    int[] adjusted = new int[1];
                    int[] codes = new int[1];
                    outcome[0] = original;
                    ((int[]) original)[0] = value;
                    outcome[1] = adjusted;
                    outcome[2] = null;
                    outcome[3] = codes;
                    ((int[]) adjusted)[0] = value;
                    int maskBits = ~(0x29c10e42 | inverted) | 0xd01211b4 | ~(0x2eede249 | inverted);
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0xd73efdbf | value) | maskBits) * 590 - 1577160354 + maskBits * -1180
                                + (~(0xd1121db6 | inverted) | ~(0xd63ef1bd | inverted)) * 590;
                        args[1] = 0;
                        args[0] = tag;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class target = (Class) ReflectiveLookup.loadClass((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)
                                    - 1), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1843,
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 20);
                            Object[] name = new Object[1];
                            buildName((short) 0, (byte) 0, (byte) 0, name);
                            method = target.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) outcome[3])[0] = code;
                }
                // XOR with 0xa always changes value, so the probe branch always returns here and
                // only the other branch continues.
                if (value != ((int[]) outcome[1])[0]) {
                    return outcome;
                }
                // Holds the first file's line only when it is readable and does not match
                String line;
                lineRead: {
                    lineMatched: {
                        readFailed: {
                            Exception error;
                            unreadable: {
                                Reader reader;
                                BufferedReader bufferedReader;
                                mismatch: {
                                    try {
                                        int offset = -TextUtils.indexOf("", '0', 0, 0);
                                        int scaled = offset * 217;
                                        int part1 = (0xffe6a75e ^ scaled) + ((scaled & ~0x1958a1) << 1);
                                        int part2 = ~(offset | value) * 216;
                                        int part3 = (part1 ^ part2) + ((part2 & part1) << 1);
                                        int part4 = offset ^ 0xffffe1d1 | offset & ~0x1e2e;
                                        int part5 = (part4 ^ inverted | part4 & inverted) * -216;
                                        int part6 = ~(offset ^ inverted | offset & inverted);
                                        Object[] path = new Object[1];
                                        // decodeChars produces the path; its key is built from
                                        // value and a platform call that returns -1 for an empty
                                        // string.
                                        decodeChars("",
                                                (part3 & part5) + (part5 | part3) + (part6 ^ 0x1e2e | part6 & 0x1e2e) * 216, path);
                                        String pathName = (String) path[0];
                                        File file = new File(pathName);
                                        // An unreadable file skips reading and leaves line null.
                                        if (!file.canRead()) {
                                            break unreadable;
                                        }
                                        reader = new FileReader(file);
                                        bufferedReader = new BufferedReader(reader);
                                        boolean equals;
                                        try {
                                            // If the file is empty, readLine returns null and the
                                            // equals call throws NullPointerException. The handler
                                            // closes both readers and rethrows, the outer catch
                                            // sends it to readFailed, and line ends up null.
                                            line = bufferedReader.readLine();
                                            int deadChar = -KeyEvent.getDeadChar(0, 0);
                                            Object[] expected = new Object[1];
                                            decodeChars("", ((deadChar | 0x2cad) << 1) - (deadChar ^ 0x2cad), expected);
                                            // The first line is compared with an expected value
                                            // that decodeChars also produces.
                                            equals = line.equals((String) expected[0]);
                                        } catch (Throwable t) {
                                            reader.close();
                                            bufferedReader.close();
                                            throw t;
                                        }
                                        if (!equals) {
                                            break mismatch;
                                        }
                                        reader.close();
                                        bufferedReader.close();
                                    } catch (Exception e) {
                                        error = e;
                                        break readFailed;
                                    }
                                    // The line matched, so the readers are closed and line is
                                    // cleared below.
                                    int previous = OtpFormat.prevState;
                                    int next = (previous ^ 0x29) + ((previous & 0x29) << 1);
                                    OtpFormat.state = next % 128;
                                    if (next % 2 != 0) {
                                        int unused = 2 / 3;
                                    }
                                    break lineMatched;
                                }
                                // The line differs, so it is kept in line for the flagged result
                                // and lineRead skips the reset to null.
                                OtpFormat.state = (OtpFormat.prevState + 41) % 128;
                                try {
                                    reader.close();
                                    bufferedReader.close();
                                    break lineRead;
                                } catch (Exception e) {
                                    error = e;
                                    break readFailed;
                                }
                            }
                            int next = OtpFormat.state + 13;
                            OtpFormat.prevState = next % 128;
                            if (next % 2 == 0) {
                                try {
                                    try {
                                        throw null;
                                    } catch (Exception e) {
                                        error = e;
                                    }
                                } catch (Throwable t) {
                                    throw t;
                                }
                            }
                        }
                    }
                    // Reached on a match, an unreadable file or any read failure.
                    line = null;
                }
                // A second file must be readable and its first line must match before a third file
                // is tried; the flagged result needs all of that plus a kept first-file line, and
                // every other outcome falls to the plain result.
                fallback: {
                    secondUnreadable: {
                        try {
                            int child = -ExpandableListView.getPackedPositionChild(0L);
                            int scaled = child * -159;
                            int invertedChild = ~child;
                            int part1 = ~(inverted | child);
                            int part2 = ~(child ^ 0x43a4 | child & 0x43a4);
                            int part3 = ~(inverted & ~0x43a4 | inverted ^ 0xffffbc5b);
                            Object[] path = new Object[1];
                            decodeChars("",
                                    (~0x2a02db & scaled) + (scaled | 0xffd5fd24) + (invertedChild & 0x43a4 | invertedChild ^ 0x43a4) * 160
                                    - ~((part1 ^ part2 | part1 & part2) * -160) - 1 - ~((child ^ part3 | child & part3) * 160) - 1, path);
                            String pathName = (String) path[0];
                            File file = new File(pathName);
                            // If the second file is unreadable, only the counters are advanced and
                            // the plain result follows.
                            if (!file.canRead()) {
                                break secondUnreadable;
                            }
                            Reader reader = new FileReader(file);
                            BufferedReader bufferedReader = new BufferedReader(reader);
                            boolean equals;
                            try {
                                // An empty file gives null here; the equals call then throws,
                                // finally closes the readers and the catch below goes to the plain
                                // result.
                                String content = bufferedReader.readLine();
                                int opacity = Drawable.resolveOpacity(0, 0);
                                int term1 = opacity * -716;
                                int term2 = (0x3649021 ^ term1) + ((term1 & 0x3649021) << 1);
                                int invertedOpacity = ~opacity;
                                int term3 = (invertedOpacity ^ 0x9af3 | invertedOpacity & 0x9af3) * -1434;
                                int term4 = ~(inverted ^ 0x9af3 | inverted & 0x9af3) | ~(opacity | 0x9af3);
                                int term5 = ~(invertedOpacity | 0xffff650c | value);
                                int term6 = ~(invertedOpacity & ~0x9af3 | invertedOpacity ^ 0xffff650c | inverted);
                                int term7 = ~(opacity & 0x9af3 | opacity ^ 0x9af3);
                                Object[] expected = new Object[1];
                                decodeChars("",
                                        (term2 ^ term3) + ((term2 & term3) << 1) + (term5 ^ term4 | term4 & term5) * 717
                                        + (term6 & term7 | term6 ^ term7 | ~(value ^ 0x9af3 | value & 0x9af3)) * 717, expected);
                                equals = content.equals((String) expected[0]);
                            } finally {
                                reader.close();
                                bufferedReader.close();
                            }
                            if (!equals) {
                                // A second-file line that differs skips the third file.
                                break fallback;
                            }
                        } catch (Exception e) {
                            break fallback;
                        }
                        boolean equals;
                        try {
                            int defaultSize = View.getDefaultSize(0, 0);
                            Object[] path = new Object[1];
                            decodeChars("",
                                    (defaultSize ^ 0x332f) + ((defaultSize & 0x332f) << 1), path);
                            String pathName = (String) path[0];
                            File file = new File(pathName);
                            // Any failure on the third file, or an unreadable file, counts as no
                            // match.
                            if (file.canRead()) {
                                Reader reader = new FileReader(file);
                                BufferedReader bufferedReader = new BufferedReader(reader);
                                try {
                                    String content = bufferedReader.readLine();
                                    int combinedStates = View.combineMeasuredStates(0, 0);
                                    Object[] expected = new Object[1];
                                    decodeChars("", 39667 - combinedStates, expected);
                                    equals = content.equals((String) expected[0]);
                                } finally {
                                    reader.close();
                                    bufferedReader.close();
                                }
                            } else {
                                equals = false;
                            }
                        } catch (Exception e) {
                            equals = false;
                        }
                        if (!!equals) {
                            int counter = OtpFormat.state;
                            OtpFormat.prevState = ((counter ^ 0x11) + ((counter & 0x11) << 1)) % 128;
                            // Needs a kept first-file line as well as the third-file match.
                            if (line != null) {
                                counter += 111;
                                OtpFormat.prevState = counter % 128;
                                Object[] flagged = new Object[4];
                                int[] original = new int[1];
                                int[] adjusted = new int[1];
                                int[] codes = new int[1];
                                flagged[0] = original;
                                ((int[]) original)[0] = value;
                                flagged[1] = adjusted;
                                // The differing first-file line is returned in slot 2; no other
                                // result puts anything there.
                                flagged[2] = line;
                                flagged[3] = codes;
                                ((int[]) adjusted)[0] = ~(value & 0x14) & (value | 0x14);
                                int code;
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = (~(0xcd6d8ebc | inverted) | ~(0x2d659d3c | inverted)) * -867 - 1946229672
                                            + (~(0xcd6d8ebc | value) | 0x12926043 | ~(0x2d659d3c | value)) * -1734
                                            + (~(value | 0x3ff7fd7f) | (~(0xed6d9fbc | inverted) | ~(0xdfffeeff | value))) * 867;
                                    args[1] = 16;
                                    args[0] = tag;
                                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                                    if (method == null) {
                                        Class target = (Class) ReflectiveLookup.loadClass((char) ExpandableListView.getPackedPositionGroup(0L),
                                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1843,
                                                20 - Color.green(0));
                                        Object[] name = new Object[1];
                                        buildName((short) 0, (byte) 0, (byte) 0, name);
                                        method = target.getMethod((String) name[0], int.class, int.class, int.class);
                                        ReflectiveLookup.methodCache.put(-92680163, method);
                                    }
                                    code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                } catch (Throwable t) {
                                    failure = t;
                                    break failed;
                                }
                                ((int[]) flagged[3])[0] = code;
                                return flagged;
                            }
                        }
                        break fallback;
                    }
                    // Advances prevState by 29 and then state by 53, modulo 128, by the same sum
                    // identities.
                    int counter = OtpFormat.state;
                    int next = (((counter | 0x1d) << 1) - (counter ^ 0x1d)) % 128;
                    OtpFormat.prevState = next;
                    OtpFormat.state = ((next ^ 0x35) + ((next & 0x35) << 1)) % 128;
                }
                // No check fired: slot 1 equals value, slot 2 is null and the middle argument is
                // 0. Callers can tell the path from slot 0 XOR slot 1, which is 0, 1, 2, 0xa or
                // 0x14.
                Object[] plain = new Object[4];
                int[] original = new int[1];
                int[] adjusted = new int[1];
                int[] codes = new int[1];
                plain[0] = original;
                ((int[]) original)[0] = value;
                plain[1] = adjusted;
                plain[2] = null;
                plain[3] = codes;
                ((int[]) adjusted)[0] = value;
                int code;
                try {
                    Object[] args = new Object[3];
                    args[2] = (~(0xeed2abf8 | value) | ~(inverted | 0xf3ff7fff)) * -318 - 1444726922
                            + (~(0x336f7c5f | value) | 0xc09003a0) * -318 + (~(value | 0xcc9083a0) | 0x2e42a858) * 318;
                    args[1] = 0;
                    args[0] = tag;
                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                    if (method == null) {
                        Class target = (Class) ReflectiveLookup.loadClass((char) View.MeasureSpec.getSize(0),
                                1843 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                KeyEvent.normalizeMetaState(0) + 20);
                        Object[] name = new Object[1];
                        buildName((short) 0, (byte) 0, (byte) 0, name);
                        method = target.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, method);
                    }
                    code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable t) {
                    failure = t;
                    break failed;
                }
                ((int[]) plain[3])[0] = code;
                return plain;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static void initNameTable() {
        // Assigns the delta table for buildName; the static initializer calls this after
        // initKeyTable.
        nameTable = new byte[]{};
        nameOffset = 145;
    }

    /**
     * Builds a method name from the name table.
     */
    private static void buildName(short start, byte offset, byte length, Object[] out) {
        // The output has 1 - 2 * length bytes, so length 0 gives a single byte and a negative
        // length a longer name. The first byte is 101 - start, and each later byte adds the next
        // table delta, read from position 4 - 4 * offset onward. With length -1 and offset 0,
        // three bytes are written, using deltas at positions 4 and 5.
        int doubled = length << 1;
        int position = 4 - (offset << 2);
        int current = 101 - start;
        byte[] table = nameTable;
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int index;
        // Without a table, the first byte comes from last + position instead of 101 - start.
        if (table == null) {
            current = last + position;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) current;
            // Stops once the byte at index last = -2 * length is written, before reading another
            // delta, so a one-byte name never touches the table.
            if (index == last) {
                // The String(byte[], int) constructor with high byte 0 turns each byte, masked to
                // 0..255, into one char.
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[position];
            index++;
            current += delta;
            position++;
        }
    }

    /**
     * Builds a method name from the key table.
     */
    private static void buildKeyName(int start, int offset, byte length, Object[] out) {
        byte[] table = keyTable;
        // The output has 1 - 2 * length bytes and starts at 74 + 4 * start. position is
        // incremented before each read, so the first delta comes from 4 - 2 * offset; with length
        // -1 and offset 0 the deltas are at 4 and 5.
        int size = 1 - (length << 1);
        int position = 3 - (offset << 1);
        int current = (start << 2) + 74;
        byte[] bytes = new byte[size];
        int index;
        if (table == null) {
            current += position;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            bytes[index] = (byte) current;
            position++;
            // Returns right after the last byte, so a size-1 name reads no delta.
            if (next == size) {
                out[0] = new String(bytes, 0);
                return;
            }
            current += table[position];
            index = next;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call and the cast is unchecked after erasure,
        // so checked throwables pass through unchanged. Callers write throw rethrow(...) so the
        // compiler knows the method does not return.
        throw (T) thrown;
    }

    /**
     * RAW is created by rawHash and DIGITS by formatted.
     */
    public enum Type {
        RAW,
        DIGITS
    }
}
