/*
 * Builds the mutual-authentication template for a card session and runs a chain of run-time
 * environment checks that reports its outcome in a four-slot array. createTemplate picks symmetric
 * or asymmetric authentication, and createTerminalAuthentication builds the terminal variant.
 * Both, together with checkIntegrity and decodeString, read and advance static counters kept
 * modulo 128. A later call can throw ArithmeticException depending on what earlier calls left in
 * those counters, so the order of calls matters. Class names, method names, file paths and
 * expected texts are rebuilt by decodeString, decodeLiteralA and decodeLiteralB, and helper
 * methods are found by reflection and cached in ReflectiveLookup.methodCache under integer keys.
 * Failures leave through rethrowUnchecked, with an invocation failure replaced by its cause.
 */
package com.assaabloy.seos.access.auth;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.TerminalAkeParameters;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.codec.state.CharCursor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;

/**
 * Every member is static, so callers use the factory and check methods directly without creating
 * an instance.
 */
public class MutualAuthenticationFactory {
    /**
     * Key table that decodeLiteralA walks by index, adding each entry to a running byte value;
     * initKeyBytesA assigns it while the class initialises.
     */
    private static byte[] keyBytesA;
    private static int keyOffsetA;
    /**
     * Key table read by decodeLiteralB in the same running-sum way; initKeyBytesB assigns it first
     * during class initialisation.
     */
    private static byte[] keyBytesB;
    private static int keyOffsetB;
    /**
     * Counter pair touched only by decodeString; each value stays in 0..127, and the parity of
     * phaseA or phaseB plus a constant chooses which copy of a loop step runs.
     */
    private static int phaseA;
    private static int phaseB;
    /**
     * Counter pair shared by createTemplate, createTerminalAuthentication and checkIntegrity, each
     * value kept in 0..127. Each update derives one counter from the other, so their values carry
     * from one call to the next.
     */
    private static int lastState;
    private static int nextState;
    /**
     * Source characters that decodeString converts one by one and then slices with each call's
     * offset and length.
     */
    private static char[] encodedChars;

    static {
        // initKeyBytesB and initKeyBytesA each assign only their own key fields, so their relative
        // order here does not change either table.
        initKeyBytesB();
        phaseA = 0;
        phaseB = 1;
        initKeyBytesA();
        lastState = 0;
        // With nextState starting at 1, the first createTemplate call computes 1 + 7 = 8, which is
        // even, so it does not throw.
        nextState = 1;
        encodedChars = new char[]{};
    }

    /**
     * Returns SymmetricAuthentication when symmetric is true, built from the session, key pair,
     * keyset, selection result and rollover flag. Otherwise it returns AsymmetricAuthentication,
     * which takes the os55 and os60 flags instead and ignores selectionResult and rollover. Both
     * paths first check the parity of nextState + 7.
     */
    public static MutualAuthenticationTemplate createTemplate(boolean symmetric, Session pcscSymSession, SymmetricKeyPair skp, AuthenticationKeyset keyset, SelectionResult selectionResult, boolean rollover, boolean os55, boolean os60) {
        // An odd sum throws ArithmeticException before any template is built. Example: nextState 1
        // gives state 8, lastState 8 and no throw; nextState 2 gives 9 and a throw.
        int state = nextState + 7;
        lastState = state % 128;
        if (state % 2 != 0) {
            throw new ArithmeticException();
        }
        if (symmetric) {
            SymmetricAuthentication authentication = new SymmetricAuthentication(pcscSymSession, skp, keyset, selectionResult, rollover);
            // Only the symmetric path advances lastState a second time, to nextState + 79 modulo
            // 128; with nextState 1 that is 80.
            lastState = (nextState + 79) % 128;
            return authentication;
        }
        return new AsymmetricAuthentication(pcscSymSession, skp, keyset, os55, os60);
    }

    /**
     * Builds TerminalAsymmetricAuthentication from both sessions, the key pair and the terminal
     * parameters, with no parity check. It then sets nextState to lastState + 113 modulo 128.
     * Example: lastState 8 gives 121, so a following createTemplate computes 128, which is even,
     * and passes.
     */
    public static MutualAuthenticationTemplate createTerminalAuthentication(Session pcscSymSession, SymmetricKeyPair skp, Session pcscAsymSession, TerminalAkeParameters tap) {
        TerminalAsymmetricAuthentication authentication = new TerminalAsymmetricAuthentication(pcscSymSession, skp, pcscAsymSession, tap);
        nextState = (lastState + 113) % 128;
        return authentication;
    }

    // Decodes an obfuscated string literal into result[0]; specs holds offset, length, shift and rotation.
    private static void decodeString(String encoded, int[] specs, boolean reverse, Object[] result) {
        try {
            phaseB = (phaseA + 15) % 128;
            // A null encoded leaves bytes null, which skips the chaining step below, so the sliced
            // characters pass on unchanged.
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            // One cursor object serves the chaining, reversal and shift loops; each loop resets or
            // sets its position before using it.
            CharCursor cursor = new CharCursor();
            int offset = specs[0];
            int length = specs[1];
            int shift = specs[2];
            int rotation = specs[3];
            char[] source = MutualAuthenticationFactory.encodedChars;
            Throwable failure;
            // Breaking out of this labelled block carries the recorded Throwable to the rethrow
            // after it; normal completion returns from inside the block.
            decoding: {
                // Each source character is replaced by the char returned from a static int-to-char
                // helper, and the converted array then replaces source for slicing.
                if (source != null) {
                    phaseB = (phaseA + 101) % 128;
                    int sourceLength = source.length;
                    char[] decoded = new char[sourceLength];
                    int k = 0;
                    while (k < sourceLength) {
                        // phaseB keeps phaseA + 89 modulo 128, and the parity of that sum picks
                        // which of two copies of the conversion handles source[k].
                        int state = phaseA + 89;
                        phaseB = state % 128;
                        if (state % 2 == 0) {
                            char original = source[k];
                            char converted;
                            try {
                                Object[] args = {(int) original};
                                // The Method is resolved once and stored in
                                // ReflectiveLookup.methodCache under this key; later calls and the
                                // other branch reuse it without resolving the class again.
                                Object method = ReflectiveLookup.methodCache.get(-202039225);
                                if (method == null) {
                                    // The class comes from ReflectiveLookup.resolveClass, using
                                    // arguments built from platform queries and constants, and the
                                    // method name comes from decodeLiteralB.
                                    char classSeed = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 40677);
                                    int classOffset = Color.green(0) + 1660;
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    Class lookupClass = (Class) ReflectiveLookup.resolveClass(classSeed, classOffset,
                                            19 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                                    Object[] name = new Object[1];
                                    decodeLiteralB((byte) 0, (short) 0, (byte) 10, name);
                                    method = lookupClass.getMethod((String) name[0], int.class);
                                    ReflectiveLookup.methodCache.put(-202039225, method);
                                }
                                // invoke is given null as its target, so the looked-up method must
                                // be static; anything thrown is recorded and ends the decoding
                                // block.
                                converted = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break decoding;
                            }
                            decoded[k] = converted;
                            k >>>= 1;
                            continue;
                        }
                        // This branch converts source[k] through the same cached helper and then
                        // moves to the next index.
                        char original = source[k];
                        char converted;
                        try {
                            Object[] args = {(int) original};
                            Object method = ReflectiveLookup.methodCache.get(-202039225);
                            if (method == null) {
                                // On a cache miss this branch resolves the same class and method
                                // as the other branch and fills the same cache key.
                                Class lookupClass = (Class) ReflectiveLookup.resolveClass((char) (40677 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                                        1659 - TextUtils.indexOf("", '0', 0), ImageFormat.getBitsPerPixel(0) + 19);
                                Object[] name = new Object[1];
                                decodeLiteralB((byte) 0, (short) 0, (byte) 10, name);
                                method = lookupClass.getMethod((String) name[0], int.class);
                                ReflectiveLookup.methodCache.put(-202039225, method);
                            }
                            converted = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decoding;
                        }
                        decoded[k] = converted;
                        k++;
                    }
                    source = decoded;
                }
                // Copies the window source[offset, offset + length). Example: with 10 source
                // characters, offset 3 and length 4 copy indices 3 to 6. An out-of-range window
                // makes arraycopy throw, and that exception reaches the caller unchecked.
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                // In the chaining step, each output character depends on the current sliced
                // character and on the previous output character, starting from '\0'. A flag byte
                // of 1 selects one two-argument helper, and any other byte value selects a second
                // one. bytes must hold at least length entries.
                if (bytes != null) {
                    char[] mixed = new char[length];
                    cursor.position = 0;
                    char previous = '\0';
                    // The loop has no increment of its own; cursor.position changes only through
                    // the helper invoked at the end of each pass.
                    while (cursor.position < length) {
                        if (bytes[cursor.position] == 1) {
                            // phaseA is set to phaseB + 21 modulo 128, and the parity of that sum
                            // chooses which of two paths handles a flag byte of 1.
                            int state = phaseB + 21;
                            phaseA = state % 128;
                            if (state % 2 != 0) {
                                int slot = cursor.position;
                                char current = chars[cursor.position];
                                char converted;
                                try {
                                    Object[] args = new Object[2];
                                    // Arguments are passed as (current, previous), so the helper
                                    // receives the sliced character first and the preceding output
                                    // character second.
                                    args[1] = (int) previous;
                                    args[0] = (int) current;
                                    Object method = ReflectiveLookup.methodCache.get(-422236074);
                                    if (method == null) {
                                        Class lookupClass = (Class) ReflectiveLookup.resolveClass((char) (ViewConfiguration.getMaximumDrawingCacheSize()
                                                >> 24), (ViewConfiguration.getPressedStateDuration() >> 16) + 1902,
                                                20 - View.MeasureSpec.getSize(0));
                                        Object[] name = new Object[1];
                                        decodeLiteralB((byte) 0, (short) 0, (byte) 13, name);
                                        method = lookupClass.getMethod((String) name[0], int.class, int.class);
                                        ReflectiveLookup.methodCache.put(-422236074, method);
                                    }
                                    converted = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable t) {
                                    failure = t;
                                    break decoding;
                                }
                                mixed[slot] = converted;
                                throw new ArithmeticException();
                            }
                            // Records the slot before the helper call, so the converted character
                            // lands at the position that was current when the step began.
                            int slot = cursor.position;
                            char current = chars[cursor.position];
                            char converted;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectiveLookup.methodCache.get(-422236074);
                                if (method == null) {
                                    Class lookupClass = (Class) ReflectiveLookup.resolveClass((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                            TextUtils.getCapsMode("", 0, 0) + 1902,
                                            (ViewConfiguration.getTouchSlop() >> 8) + 20);
                                    Object[] name = new Object[1];
                                    decodeLiteralB((byte) 0, (short) 0, (byte) 13, name);
                                    method = lookupClass.getMethod((String) name[0], int.class, int.class);
                                    ReflectiveLookup.methodCache.put(-422236074, method);
                                }
                                converted = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break decoding;
                            }
                            mixed[slot] = converted;
                        } else {
                            // Flag bytes other than 1 use a separate helper cached under its own
                            // key, with the same (current, previous) argument order.
                            int slot = cursor.position;
                            char current = chars[cursor.position];
                            char converted;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectiveLookup.methodCache.get(555335990);
                                if (method == null) {
                                    char classSeed = (char) Color.alpha(0);
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    Class lookupClass = (Class) ReflectiveLookup.resolveClass(classSeed,
                                            1188 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                            19 - View.MeasureSpec.getMode(0));
                                    Object[] name = new Object[1];
                                    decodeLiteralB((byte) 0, (short) 0, (byte) 1, name);
                                    method = lookupClass.getMethod((String) name[0], int.class, int.class);
                                    ReflectiveLookup.methodCache.put(555335990, method);
                                }
                                converted = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break decoding;
                            }
                            mixed[slot] = converted;
                        }
                        // previous is read back from the output array, so each step chains on the
                        // converted character rather than on the raw slice.
                        previous = mixed[cursor.position];
                        // Advances the cursor through a reflectively loaded helper.
                        try {
                            Object[] args = {cursor, cursor};
                            Object method = ReflectiveLookup.methodCache.get(-699338306);
                            if (method == null) {
                                char classSeed = (char) (MotionEvent.axisFromString("") + 1);
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                float pointLength = PointF.length(0.0F, 0.0F);
                                Class lookupClass = (Class) ReflectiveLookup.resolveClass(classSeed,
                                        2118 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                        19 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                                Object[] name = new Object[1];
                                decodeLiteralB((byte) 0, (short) 0, (byte) 0, name);
                                // The helper is looked up with two Object parameters, and the same
                                // CharCursor is passed as both arguments.
                                method = lookupClass.getMethod((String) name[0], Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(-699338306, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decoding;
                        }
                    }
                    // The chained characters replace the slice for rotation, reversal and shift.
                    chars = mixed;
                }
                // Rotation runs before reversal, and the order matters. Example: "abcde" rotated
                // by 2 and then reversed gives "baedc", while reversing first and then rotating
                // gives "cbaed".
                if (rotation > 0) {
                    // phaseB keeps phaseA + 5 modulo 128, and the parity of that sum chooses
                    // between the two rotation branches.
                    int state = phaseA + 5;
                    phaseB = state % 128;
                    if (state % 2 == 0) {
                        char[] rotated = new char[length];
                        System.arraycopy(chars, 1, rotated, 0, length);
                        System.arraycopy(rotated, 0, chars, length + rotation, rotation);
                        System.arraycopy(rotated, rotation, chars, 1, length >>> rotation);
                    } else {
                        // Rotates left by rotation. Example: "abcde" with rotation 2 gives split
                        // 3; "ab" moves to positions 3 and 4 and "cde" to positions 0 to 2,
                        // producing "cdeab". A rotation above length makes split negative, and
                        // arraycopy then throws.
                        char[] rotated = new char[length];
                        System.arraycopy(chars, 0, rotated, 0, length);
                        int split = length - rotation;
                        System.arraycopy(rotated, 0, chars, split, rotation);
                        System.arraycopy(rotated, rotation, chars, 0, split);
                    }
                }
                // Mirrors the array through the cursor; example "abc" becomes "cba". An empty
                // slice stays empty.
                if (reverse) {
                    char[] reversed = new char[length];
                    cursor.position = 0;
                    while (cursor.position < length) {
                        reversed[cursor.position] = chars[length - cursor.position - 1];
                        cursor.position++;
                    }
                    chars = reversed;
                }
                // Subtracts specs[2], the same value as shift, from every character using char
                // arithmetic. Example: 'd' (100) minus 3 gives 'a' (97). A result below zero wraps
                // to the top of the char range.
                if (shift > 0) {
                    int index = 0;
                    while (true) {
                        cursor.position = index;
                        if (cursor.position >= length) {
                            break;
                        }
                        chars[cursor.position] = (char) (chars[cursor.position] - specs[2]);
                        index = cursor.position + 1;
                    }
                }
                // On success the decoded text goes into the caller's one-element array, and the
                // method returns without touching the failure path.
                result[0] = new String(chars);
                return;
            }
            // A reflective InvocationTargetException carries the helper's own exception as its
            // cause, and that cause is thrown in its place; any other failure is thrown as it is.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Everything, including checked exceptions, leaves through rethrowUnchecked, so
            // callers need no throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Assigns the key table that decodeLiteralB reads; the static initialiser calls it before
     * initKeyBytesA.
     */
    static void initKeyBytesB() {
        keyBytesB = new byte[]{};
        keyOffsetB = 83;
    }

    /**
     * Runs a series of checks and returns the first four-slot array whose slot 1 differs from
     * seed, or a final array whose slot 1 equals seed once every check has passed. Slot 0 holds
     * seed, slot 1 a check value, slot 2 a String or null, and slot 3 a code from a cached
     * three-int helper called with (what, 0 or 16, a seed-derived value). Each int sits in its own
     * int[1]. In every branch here, the middle argument is 16 exactly when slot 1 differs from
     * seed.
     */
    public static Object[] checkIntegrity(int seed, int what) {
        try {
            Throwable failure;
            failed: {
                Object[] first;
                built: {
                    probeFailed: {
                        String[] probes;
                        int probe;
                        Exception probeError;
                        // Two probe names are decoded first; an exception here skips the probe
                        // loop and goes to the fallback that flips bit 1 of seed.
                        try {
                            probes = new String[2];
                            int[] specs = {};
                            Object[] out = new Object[1];
                            decodeString("",
                                    specs, false, out);
                            probes[0] = (String) out[0];
                            int[] nextSpecs = {};
                            Object[] nextOut = new Object[1];
                            decodeString("",
                                    nextSpecs, false, nextOut);
                            probes[1] = (String) nextOut[0];
                            probe = 0;
                        } catch (Exception e) {
                            probeError = e;
                            break probeFailed;
                        }
                        while (true) {
                            try {
                                // Once both probes have returned false, slot 1 equals seed and the
                                // helper gets 0, so the method goes on to the clock check instead
                                // of returning.
                                if (probe >= 2) {
                                    first = new Object[4];
                                    int[] seedHolder = (int[]) (first[0] = new int[1]);
                                    int[] checkHolder = (int[]) (first[1] = new int[1]);
                                    first[3] = new int[1];
                                    seedHolder[0] = seed;
                                    checkHolder[0] = seed;
                                    first[2] = null;
                                    int inverted = ~seed;
                                    int code;
                                    try {
                                        Object[] args = new Object[3];
                                        // Derived from seed only, through fixed bit masks and a
                                        // multiplier, so the same seed always gives the same third
                                        // argument.
                                        args[2] = (~(0x123b9aa4 | inverted) | 0x540640b) * 168 - 1614696426
                                                + ~(0xfabf9bf4 | seed) * 168
                                                + (~(inverted | 0xe8979154) | 0x12280aa0 | ~(0x177bfeaf | seed)) * 168;
                                        args[1] = 0;
                                        args[0] = what;
                                        // Every helper call in this method shares cache key
                                        // -92680163, so whichever branch resolves the helper first
                                        // fills the cache for all the others.
                                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                                        if (method == null) {
                                            char classSeed = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                                            int classOffset = 1843 - (android.os.Process.myTid() >> 22);
                                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                            Class lookupClass = (Class) ReflectiveLookup.resolveClass(classSeed, classOffset,
                                                    (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                                                    + 19);
                                            Object[] name = new Object[1];
                                            decodeLiteralA((byte) 0, -1, (short) 1, name);
                                            method = lookupClass.getMethod((String) name[0], int.class, int.class, int.class);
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
                                    ((int[]) first[3])[0] = code;
                                    break built;
                                }
                            } catch (Exception e) {
                                probeError = e;
                                break;
                            }
                            int stateE = nextState;
                            // (a ^ b) + ((a & b) << 1) equals a + b, so lastState becomes
                            // nextState + 97 modulo 128. Example: nextState 121 gives 90.
                            lastState = ((stateE ^ 0x61) + ((stateE & 0x61) << 1)) % 128;
                            try {
                                // Each probe decodes a class name, loads it with Class.forName and
                                // invokes the static no-argument method named by probes[probe]. A
                                // true result fires this check. A null result fails the unboxing
                                // and counts as a loop failure.
                                String probeName = probes[probe];
                                int[] specs = {};
                                Object[] out = new Object[1];
                                decodeString("", specs, false, out);
                                Class probeClass = Class.forName((String) out[0]);
                                if (!(Boolean) probeClass.getMethod(probeName).invoke(probeClass, (Object[]) null)) {
                                    // These two steps add one to probe. step is probe - 41, and
                                    // (step & 0x2a) + (step | 0x2a) is step + 42. Example: probe 0
                                    // gives step -41 and then 1.
                                    int step = (probe ^ 0xffffffd7) + ((probe & ~0x28) << 1);
                                    probe = (step & 0x2a) + (step | 0x2a);
                                    continue;
                                }
                                // A true probe flips bit 0 of seed in slot 1 (seed 6 gives 7) and
                                // calls the helper with 16. The method then returns at the slot-1
                                // comparison, because slot 1 no longer matches seed.
                                int inverted = ~seed;
                                first = new Object[4];
                                int[] seedHolder = (int[]) (first[0] = new int[1]);
                                int[] checkHolder = (int[]) (first[1] = new int[1]);
                                first[3] = new int[1];
                                seedHolder[0] = seed;
                                checkHolder[0] = seed & ~1 | inverted & 1;
                                first[2] = null;
                                int code;
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = (~(0xf6b32bf7 | seed) | ~(0x2d6dfee9 | inverted)) * 497 + 122476520
                                            + (~(inverted | 0xd6b20117) | 0x20012ae0 | ~(0x2d6dfee9 | seed)) * 497;
                                    args[1] = 16;
                                    args[0] = what;
                                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                                    if (method == null) {
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        Class lookupClass = (Class) ReflectiveLookup.resolveClass((char) ((scrollFriction > 0.0F ? 1
                                                : scrollFriction == 0.0F ? 0 : -1) - 1),
                                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1843,
                                                20 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                                        Object[] name = new Object[1];
                                        decodeLiteralA((byte) 0, -1, (short) 1, name);
                                        method = lookupClass.getMethod((String) name[0], int.class, int.class, int.class);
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
                                ((int[]) first[3])[0] = code;
                            } catch (Exception e) {
                                probeError = e;
                                break;
                            }
                            int stateA = lastState;
                            // ((a | b) << 1) - (a ^ b) equals a + b, so nextState becomes
                            // lastState + 73 modulo 128.
                            nextState = (((stateA | 0x49) << 1) - (stateA ^ 0x49)) % 128;
                            break built;
                        }
                    }
                    // The fallback is reached when decoding the probe names or running a probe
                    // throws. Slot 1 gets seed with bit 1 flipped (seed 5 gives 7), and the helper
                    // is called with 16.
                    int inverted = ~seed;
                    first = new Object[4];
                    int[] seedHolder = new int[1];
                    int[] checkHolder = new int[1];
                    int[] codeHolder = new int[1];
                    first[0] = seedHolder;
                    seedHolder[0] = seed;
                    first[1] = checkHolder;
                    first[2] = null;
                    first[3] = codeHolder;
                    checkHolder[0] = seed & ~2 | inverted & 2;
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(seed | 0xf6b9dff6) | ~(inverted | 0x1fffefdf)) * 920 + 1813175926
                                + (~(0xe4195c22 | inverted) | 0x9462009) * 920
                                + (~(inverted | 0xf6b9dff6) | ~(0xed5f7c2b | seed) | ~(seed | 0x1fffefdf)) * 920;
                        args[1] = 16;
                        args[0] = what;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            char classSeed = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                            int classOffset = ExpandableListView.getPackedPositionGroup(0L) + 1843;
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class lookupClass = (Class) ReflectiveLookup.resolveClass(classSeed, classOffset,
                                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 20);
                            Object[] name = new Object[1];
                            decodeLiteralA((byte) 0, -1, (short) 1, name);
                            method = lookupClass.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        // A helper failure here leaves the whole method through the
                        // cause-unwrapping rethrow at the end, unlike the loop failures above,
                        // which fall back.
                        failure = t;
                        break failed;
                    }
                    ((int[]) first[3])[0] = code;
                }
                // Returns the probe or fallback result whenever its slot 1 differs from seed; only
                // the all-false probe result continues past this point.
                if (seed != ((int[]) first[1])[0]) {
                    return first;
                }
                long clock;
                try {
                    // A static no-argument method returning long is cached under its own key, and
                    // its value is mixed with seed below.
                    Object method = ReflectiveLookup.methodCache.get(1080681465);
                    if (method == null) {
                        Class lookupClass = (Class) ReflectiveLookup.resolveClass((char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                2001 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                19 - (byte) KeyEvent.getModifierMetaStateMask());
                        Object[] name = new Object[1];
                        decodeLiteralA((byte) 0, -1, (short) 0, name);
                        method = lookupClass.getMethod((String) name[0], (Class<?>[]) null);
                        ReflectiveLookup.methodCache.put(1080681465, method);
                    }
                    clock = ((Long) ((Method) method).invoke(null, (Object[]) null)).longValue();
                } catch (Throwable t) {
                    failure = t;
                    break failed;
                }
                long seedLong = seed;
                long invertedClock = ~clock;
                // Combines the clock value and seed into 64 bits; high and low then mask the upper
                // and lower halves with seed-derived values.
                long mix = -282L * clock + -127571513196L + (~(clock | 0x1ac62dccL) | ~(seedLong | 0x1ac62dccL)) * -283L
                        + ~(0xffffffffe539d233L | invertedClock) * 283L + ~(invertedClock | 0x1ac62dccL | seedLong) * 283L + 476911002L;
                int inverted = ~seed;
                int high = (int) (mix >> 32) & (~(0x56c5d0c5 | seed) | 0xa8302630) * 336 + 501358106
                        + (~(0xac702670 | seed) | 0x5285d085) * -168 + (~(0xac702670 | inverted) | 0x56c5d0c5) * 168;
                int low = (int) mix
                        & (~(0x251054ba | seed) | 0x309a00ef) * -964 + 482483749 + (~(0x251054ba | inverted) | 0x108a0045) * -964;
                Object[] second;
                // high ^ low | high & low equals high | low, so this branch runs exactly when the
                // two masked halves OR to 1. Example: high 0 and low 1, or both 1.
                if ((high ^ low | high & low) == 1) {
                    second = new Object[4];
                    int[] seedHolder = new int[1];
                    int[] checkHolder = new int[1];
                    int[] codeHolder = new int[1];
                    second[0] = seedHolder;
                    seedHolder[0] = seed;
                    second[1] = checkHolder;
                    second[2] = null;
                    second[3] = codeHolder;
                    // seed ^ 0xa flips bits 1 and 3, so seed 0 gives 10; the mismatch makes the
                    // method return this array below.
                    checkHolder[0] = seed ^ 0xa;
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0x3e2847f4 | inverted) | 0xd33009) * -160 - 1342316250
                                + (~(0x38fb73ed | inverted) | 0x3e2847f4) * 160;
                        args[1] = 16;
                        args[0] = what;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class lookupClass = (Class) ReflectiveLookup.resolveClass((char) TextUtils.getTrimmedLength(""),
                                    1843 - View.MeasureSpec.getSize(0), 20 - Drawable.resolveOpacity(0, 0));
                            Object[] name = new Object[1];
                            decodeLiteralA((byte) 0, -1, (short) 1, name);
                            method = lookupClass.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) second[3])[0] = code;
                    int stateA = lastState;
                    // Adds 0x6f (111) to lastState modulo 128 through the same a + b identity.
                    nextState = ((stateA ^ 0x6f) + ((stateA & 0x6f) << 1)) % 128;
                } else {
                    second = new Object[4];
                    int[] seedHolder = new int[1];
                    int[] checkHolder = new int[1];
                    int[] codeHolder = new int[1];
                    second[0] = seedHolder;
                    seedHolder[0] = seed;
                    second[1] = checkHolder;
                    second[2] = null;
                    second[3] = codeHolder;
                    // Slot 1 equal to seed, with a middle argument of 0, means the clock check did
                    // not fire, and the method goes on to the file checks.
                    checkHolder[0] = seed;
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0x34767afa | inverted) | ~(0xc65cb0fe | seed)) * 210 - 1841495572
                                + (~(0xcfddb5ff | inverted) | ~(0x3df77ffb | seed)) * 210;
                        args[1] = 0;
                        args[0] = what;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            char classSeed = (char) KeyEvent.keyCodeFromString("");
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class lookupClass = (Class) ReflectiveLookup.resolveClass(classSeed,
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1842,
                                    19 - android.os.Process.getGidForName(""));
                            Object[] name = new Object[1];
                            decodeLiteralA((byte) 0, -1, (short) 1, name);
                            method = lookupClass.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) second[3])[0] = code;
                }
                if (seed != ((int[]) second[1])[0]) {
                    int stateA = lastState;
                    // ((a | b) << 1) - (a ^ b) is a + b, so nextState becomes lastState + 111
                    // modulo 128 before the clock result is returned.
                    nextState = (((stateA | 0x6f) << 1) - (stateA ^ 0x6f)) % 128;
                    return second;
                }
                // Reads the first line of a decoded file path and keeps it in firstLine only when
                // it differs from the decoded expected text. A match, an unreadable file or any
                // exception leaves firstLine null. The NullPointerException from an empty file's
                // null line is one such exception.
                String firstLine;
                lineKept: {
                    lineDropped: {
                        unreadable: {
                            mismatch: {
                                try {
                                    int[] specs = {};
                                    Object[] out = new Object[1];
                                    decodeString("",
                                            specs, false, out);
                                    String path = (String) out[0];
                                    File file = new File(path);
                                    // An unreadable file skips reading entirely and ends with
                                    // firstLine set to null.
                                    if (!file.canRead()) {
                                        break unreadable;
                                    }
                                    Reader reader = new FileReader(file);
                                    BufferedReader bufferedReader = new BufferedReader(reader);
                                    boolean equals;
                                    try {
                                        firstLine = bufferedReader.readLine();
                                        int[] expectedSpecs = {};
                                        Object[] expectedOut = new Object[1];
                                        // The expected text is decoded with reverse set and a null
                                        // encoded value, so the chaining step is skipped for it.
                                        decodeString(null, expectedSpecs, true, expectedOut);
                                        equals = firstLine.equals((String) expectedOut[0]);
                                    } catch (Throwable t) {
                                        // Closes both readers before the failure is passed on to
                                        // the catch, which then drops the line.
                                        reader.close();
                                        bufferedReader.close();
                                        throw t;
                                    }
                                    if (!equals) {
                                        reader.close();
                                        bufferedReader.close();
                                        break mismatch;
                                    }
                                    reader.close();
                                    bufferedReader.close();
                                } catch (Exception e) {
                                    break lineDropped;
                                }
                                // A matching line drops firstLine and moves nextState to lastState
                                // + 77 modulo 128.
                                int stateA = lastState;
                                nextState = ((stateA ^ 0x4d) + ((stateA & 0x4d) << 1)) % 128;
                                break lineDropped;
                            }
                            // A mismatch keeps the line just read and moves nextState to lastState
                            // + 73 modulo 128.
                            int stateA = lastState;
                            nextState = ((stateA ^ 0x49) + ((stateA & 0x49) << 1)) % 128;
                            break lineKept;
                        }
                        int stateE = nextState;
                        // The second assignment overwrites the first; (a & b) + (a | b) is a + b,
                        // so lastState ends as nextState + 107 modulo 128.
                        lastState = (stateE + 67) % 128;
                        lastState = ((stateE & 0x6b) + (stateE | 0x6b)) % 128;
                    }
                    firstLine = null;
                }
                // Requires two more files, each readable and each with a first line equal to its
                // own decoded expected text. Any unreadable file, mismatch or exception ends in
                // the default result below.
                checked: {
                    firstUnreadable: {
                        secondUnreadable: {
                            try {
                                int[] specs = {};
                                Object[] out = new Object[1];
                                decodeString("",
                                        specs, true, out);
                                String path = (String) out[0];
                                File file = new File(path);
                                if (!file.canRead()) {
                                    break firstUnreadable;
                                }
                                Reader reader = new FileReader(file);
                                BufferedReader bufferedReader = new BufferedReader(reader);
                                boolean equals;
                                try {
                                    String line = bufferedReader.readLine();
                                    int[] expectedSpecs = {};
                                    Object[] expectedOut = new Object[1];
                                    decodeString("", expectedSpecs, false, expectedOut);
                                    equals = line.equals((String) expectedOut[0]);
                                } finally {
                                    reader.close();
                                    bufferedReader.close();
                                }
                                if (!equals) {
                                    break checked;
                                }
                                int[] nextSpecs = {};
                                Object[] nextOut = new Object[1];
                                decodeString("",
                                        nextSpecs, false, nextOut);
                                String nextPath = (String) nextOut[0];
                                File nextFile = new File(nextPath);
                                if (!nextFile.canRead()) {
                                    break secondUnreadable;
                                }
                                Reader nextReader = new FileReader(nextFile);
                                BufferedReader nextBufferedReader = new BufferedReader(nextReader);
                                boolean nextEquals;
                                try {
                                    String line = nextBufferedReader.readLine();
                                    int[] expectedSpecs = {};
                                    Object[] expectedOut = new Object[1];
                                    decodeString("", expectedSpecs, false, expectedOut);
                                    nextEquals = line.equals((String) expectedOut[0]);
                                } finally {
                                    nextReader.close();
                                    nextBufferedReader.close();
                                }
                                if (!nextEquals) {
                                    break checked;
                                }
                            } catch (Exception e) {
                                break checked;
                            }
                            int stateA = lastState;
                            // state is lastState + 47. An even sum throws ArithmeticException out
                            // of the method, while an odd one continues. Example: lastState 8
                            // gives 55, which is odd, so the method continues.
                            int state = (stateA ^ 0x2f) + ((stateA & 0x2f) << 1);
                            nextState = state % 128;
                            if (state % 2 == 0) {
                                throw new ArithmeticException();
                            }
                            // Only when both files matched and the earlier line was kept does the
                            // result carry that line in slot 2. Slot 1 then has bits 2 and 4
                            // flipped, so seed 0 gives 0x14.
                            if (firstLine != null) {
                                Object[] withLine = new Object[4];
                                int[] seedHolder = new int[1];
                                int[] checkHolder = new int[1];
                                int[] codeHolder = new int[1];
                                withLine[0] = seedHolder;
                                seedHolder[0] = seed;
                                withLine[1] = checkHolder;
                                withLine[2] = firstLine;
                                withLine[3] = codeHolder;
                                checkHolder[0] = seed & ~0x14 | inverted & 0x14;
                                int code;
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = (~(0xcaf50ef2 | inverted) | 0x5083009 | ~(0xf5cafbef | seed)) * 717 - 954414952
                                            + (~(seed | 0xcaf50ef2) | (~(inverted | 0xf5cafbef) | 0x5083009)) * 717;
                                    args[1] = 16;
                                    args[0] = what;
                                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                                    if (method == null) {
                                        char classSeed = (char) TextUtils.getOffsetBefore("", 0);
                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        Class lookupClass = (Class) ReflectiveLookup.resolveClass(classSeed,
                                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)
                                                + 1842, 20 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                                        Object[] name = new Object[1];
                                        decodeLiteralA((byte) 0, -1, (short) 1, name);
                                        method = lookupClass.getMethod((String) name[0], int.class, int.class, int.class);
                                        ReflectiveLookup.methodCache.put(-92680163, method);
                                    }
                                    code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                } catch (Throwable t) {
                                    failure = t;
                                    break failed;
                                }
                                ((int[]) withLine[3])[0] = code;
                                return withLine;
                            }
                            break checked;
                        }
                        // A second unreadable file sets lastState to nextState + 87 modulo 128
                        // before taking the default result.
                        lastState = (nextState + 87) % 128;
                        break checked;
                    }
                    int stateE = nextState;
                    // A first unreadable file sets lastState to nextState + 21 modulo 128 through
                    // the a + b identity.
                    lastState = ((stateE ^ 0x15) + ((stateE & 0x15) << 1)) % 128;
                }
                // Default result when no check has fired: slot 1 equals seed, slot 2 is null and
                // the helper gets 0 as its middle argument.
                Object[] last = new Object[4];
                int[] seedHolder = new int[1];
                int[] checkHolder = new int[1];
                int[] codeHolder = new int[1];
                last[0] = seedHolder;
                seedHolder[0] = seed;
                last[1] = checkHolder;
                last[2] = null;
                last[3] = codeHolder;
                checkHolder[0] = seed;
                int code;
                try {
                    Object[] args = new Object[3];
                    args[2] = (~(0xf9685ae7 | inverted) | ~(0x16ad111 | inverted)) * -867 - 1946229672
                            + (~(0xf9685ae7 | seed) | 0x6952408 | ~(0x16ad111 | seed)) * -1734
                            + (~(seed | 0xfffd7eef) | ~(inverted | 0xf96adbf7) | ~(0x7fff519 | seed)) * 867;
                    args[1] = 0;
                    args[0] = what;
                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                    if (method == null) {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class lookupClass = (Class) ReflectiveLookup.resolveClass((char) ((zoomControlsTimeout < 0L ? -1
                                : zoomControlsTimeout == 0L ? 0 : 1) - 1), TextUtils.lastIndexOf("", '0', 0) + 1844,
                                20 - View.resolveSizeAndState(0, 0, 0));
                        Object[] name = new Object[1];
                        decodeLiteralA((byte) 0, -1, (short) 1, name);
                        method = lookupClass.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, method);
                    }
                    code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable t) {
                    failure = t;
                    break failed;
                }
                ((int[]) last[3])[0] = code;
                return last;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Assigns the key table that decodeLiteralA reads; the static initialiser calls it after
     * initKeyBytesB.
     */
    static void initKeyBytesA() {
        keyBytesA = new byte[]{};
        keyOffsetA = 13;
    }

    /**
     * Builds a String of 1 - 2 * lengthSeed bytes. The running value starts at base + 100, plus
     * index when the key is null. Each later byte adds the next key entry, starting at
     * keyBytesA[start + 5]. Example: lengthSeed -1 gives three bytes and reads entries start + 5
     * and start + 6. With lengthSeed 0 the loop returns after one byte without reading the key.
     */
    private static void decodeLiteralA(byte lengthSeed, int start, short base, Object[] result) {
        byte[] key = keyBytesA;
        int index = start + 4;
        int value = base + 100;
        int last = lengthSeed << 1;
        byte[] bytes = new byte[1 - last];
        int position = -1;
        if (key == null) {
            position = -1;
            value = index + value;
        }
        while (true) {
            position++;
            bytes[position] = (byte) value;
            if (position == 0 - last) {
                // The String(byte[], int) constructor with a high byte of 0 maps each byte to a
                // char in 0..255.
                result[0] = new String(bytes, 0);
                return;
            }
            index++;
            value = key[index] + value;
        }
    }

    /**
     * Produces 4 * lengthSeed + 1 bytes, starting from 110 - base, plus length when the key is
     * null. Each further byte adds the next keyBytesB entry, beginning at index 4 - 4 * start.
     * Example: lengthSeed 1 with start 0 gives five bytes and uses entries 4 to 7.
     */
    private static void decodeLiteralB(byte lengthSeed, short start, byte base, Object[] result) {
        int index = 3 - (start << 2);
        int length = (lengthSeed << 2) + 1;
        int value = 110 - base;
        byte[] key = keyBytesB;
        byte[] bytes = new byte[length];
        int position;
        if (key == null) {
            value = length + value;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            // Each stored byte is the running value truncated to 8 bits, so sums above 127 wrap.
            bytes[position] = (byte) value;
            if (next == length) {
                result[0] = new String(bytes, 0);
                return;
            }
            index++;
            value += key[index];
            position = next;
        }
    }

    /**
     * Throws t unchanged, checked or not; the cast to T is unchecked and erased, so the compiler
     * requires no throws clause for checked types. It never returns normally, and the
     * RuntimeException return type lets callers write throw rethrowUnchecked(t) to end a path.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
