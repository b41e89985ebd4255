/*
 * Holds a key reference byte and two key byte arrays, and hands them out as a pair of symmetric
 * keys built for a requested algorithm. Static helpers rebuild strings: decodeString runs a
 * 16-round mixing step over pairs of characters through a method it looks up reflectively, and
 * decodeNameA and decodeNameB build method names from byte tables that the static initializer
 * sets. resolveKeyState uses these helpers to run a chain of tests: reflective boolean methods, a
 * reflective clock reading, and the first lines of files at decoded paths. It returns a four-slot
 * array whose marker slot shows which branch produced it. The static counters keyStateA and
 * keyStateI are shared by the instance and static methods and are advanced modulo 128 along most
 * paths. Each reflective method is resolved once per cache key into ReflectiveLookup.methodCache
 * and reused after that.
 */
package com.assaabloy.seos.access.auth;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.cipher.runtime.BlockCursor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;

public final class PlainPrivacyKeyset implements PrivacyKeyset {

    /**
     * Byte table read by decodeNameA; initCipherA sets it during class initialization, before any
     * name can be rebuilt.
     */
    private static byte[] cipherBytesA = null;
    private static int cipherOffsetA = 0;
    /**
     * Byte table read by decodeNameB; initCipherB sets it first in the static initializer.
     */
    private static byte[] cipherBytesB = null;
    private static int cipherOffsetB = 0;
    /**
     * Base for guardCounterB in decodeString, which sets it to (guardCounterA + 87) % 128 before
     * each round and (guardCounterA + 107) % 128 after it; with guardCounterA at 0 these are 87
     * and 107.
     */
    private static int guardCounterA;
    private static int guardCounterB;
    /**
     * Shared counter kept in 0..127, because every update takes a non-negative sum modulo 128. Its
     * parity decides whether privacyKeys and keyReference return, and resolveKeyState keeps moving
     * it and keyStateI forward.
     */
    private static int keyStateA;
    /**
     * Partner counter to keyStateA, also in 0..127; most updates of either one are computed from
     * the other.
     */
    private static int keyStateI;
    /**
     * Mixing constants for decodeString: xorConstantB and xorConstantD are XORed with a long and
     * cast to char, so only that long's low 16 bits affect them, while xorConstantC and
     * xorConstantE are passed on as they are.
     */
    private static char xorConstantB;
    private static char xorConstantE;
    private static char xorConstantD;
    private static char xorConstantC;

    /**
     * Reference byte taken from KeyNumber.keyReference(false) at construction and returned by
     * keyReference().
     */
    private final byte keyRef;
    /**
     * Bytes for the first key of the pair built by privacyKeys.
     */
    private final byte[] encryptionKey;
    /**
     * Bytes for the second key of the pair built by privacyKeys.
     */
    private final byte[] macKey;

    static {
        // Runs once per class load; decodeString and decodeNameA/B read the tables and constants
        // set here, and class initialization makes sure this block finishes before any static
        // method runs.
        initCipherB();
        guardCounterA = 0;
        guardCounterB = 1;
        initCipherA();
        keyStateA = 0;
        keyStateI = 1;
        xorConstantB = '\u7e4b';
        xorConstantE = '\u632e';
        xorConstantD = '\u747a';
        xorConstantC = '\u5df8';
    }

    /**
     * ref is dereferenced at once, so a null ref fails here instead of later; the two arrays are
     * stored as ArrayUtils.copy returns them.
     */
    public PlainPrivacyKeyset(final KeyNumber ref, final byte[] encKey, final byte[] macKey) {
        this.keyRef = ref.keyReference(false);
        this.encryptionKey = ArrayUtils.copy(encKey);
        this.macKey = ArrayUtils.copy(macKey);
    }

    /**
     * Builds both keys with the same algo, the encryption key first and the MAC key second. It
     * then sets keyStateI to (keyStateA + 61) % 128 and throws when keyStateA + 61 is even, that
     * is, when keyStateA is odd. With the initial keyStateA of 0 the counter is 61, so the pair is
     * returned.
     */
    @Override
    public final SymmetricKeyPair privacyKeys(final EncryptionAlgorithm algo) {
        SymmetricKeyPair pair = new SymmetricKeyPair(
                new SymmetricKeyBc(algo, encryptionKey),
                new SymmetricKeyBc(algo, macKey)
        );
        int counter = keyStateA + 61;
        keyStateI = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return pair;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final byte keyReference() {
        // keyStateI is written twice from the same snapshot of keyStateA, so only (state + 107) %
        // 128 remains. keyRef is returned only when state + 107 is odd, meaning keyStateA is even:
        // a state of 0 gives 107 and a return, while 1 gives 108 and an ArithmeticException.
        int state = keyStateA;
        keyStateI = (state + 7) % 128;
        byte ref = this.keyRef;
        int counter = state + 107;
        keyStateI = counter % 128;
        if (counter % 2 == 0) {
            throw new ArithmeticException();
        }
        return ref;
    }

    // Decrypts the input two characters at a time in 16 rounds, using a reflectively resolved mixing function.
    private static void decodeString(final String str, final int length, final Object[] out) {
        try {
            // str must be non-null and have even length: a null str yields a null array whose
            // length access fails, and each step reads two characters; such failures reach the
            // outer catch.
            char[] input = (char[]) (str != null ? str.toCharArray() : str);
            BlockCursor cursor = new BlockCursor();
            // output covers the whole input, but only its first length characters become the
            // result, so length must not be larger than the input length.
            char[] output = new char[input.length];
            // The same cursor object is passed to the reflective advancing method below, which
            // moves position between pairs; the outer loop depends on that to finish.
            cursor.position = 0;
            char[] block = new char[2];
            while (cursor.position < input.length) {
                block[0] = input[cursor.position];
                block[1] = input[cursor.position + 1];
                // sum starts at 58224 and falls by 40503 after each round, so round one uses
                // 58224, round two 17721 and round three -22782; int arithmetic lets it go
                // negative.
                int sum = 58224;
                int round = 0;
                while (true) {
                    Throwable error;
                    step: {
                        // Each pair gets sixteen rounds; once round reaches 16, control leaves the
                        // if to store the pair and advance the cursor.
                        if (round < 16) {
                            guardCounterB = (guardCounterA + 87) % 128;
                            char right = block[1];
                            char left = block[0];
                            // Casting the long XOR to char keeps only its low 16 bits, so the
                            // long's high bits never reach the mixer.
                            char keyD = (char) (int) (xorConstantD ^ 0x4e3f407314d47848L);
                            char keyC = xorConstantC;
                            char mixedRight;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) keyC;
                                args[2] = left >>> 5;
                                // Java precedence makes this (left + sum) ^ ((left << 4) + keyD),
                                // since + binds tighter than ^; the char operands widen to int
                                // before shifting.
                                args[1] = left + sum ^ (left << 4) + keyD;
                                args[0] = (int) right;
                                // The mixer is taken from the shared cache; only on a miss is its
                                // class resolved and a four-int method fetched under a name from
                                // decodeNameB, then stored under the key both halves use.
                                Object method = ReflectiveLookup.methodCache.get(1531987314);
                                if (method == null) {
                                    // These platform values only shape the resolveClass arguments;
                                    // the long and float readings enter only as their sign, -1, 0
                                    // or 1.
                                    char classKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    Class mixerClass = (Class) ReflectiveLookup.resolveClass(classKey,
                                            1398 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 18);
                                    Object[] methodName = new Object[1];
                                    decodeNameB(0, 0, 0, methodName);
                                    method = mixerClass.getMethod((String) methodName[0], int.class, int.class, int.class,
                                            int.class);
                                    ReflectiveLookup.methodCache.put(1531987314, method);
                                }
                                // The reflective result is unboxed as a Character and becomes the
                                // new right half; a failed call or cast is stored in error and
                                // ends the step.
                                mixedRight = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break step;
                            }
                            // The right half is written back before the left half is mixed, so the
                            // second call sees this round's right value.
                            block[1] = mixedRight;
                            char leftCurrent = block[0];
                            char keyB = (char) (int) (xorConstantB ^ 0x4e3f407314d47848L);
                            char keyE = xorConstantE;
                            char mixedLeft;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) keyE;
                                args[2] = mixedRight >>> 5;
                                // Same shape as the first half with the roles swapped:
                                // ((mixedRight << 4) + keyB) ^ (mixedRight + sum), using keyB and
                                // keyE as the key pair.
                                args[1] = (mixedRight << 4) + keyB ^ mixedRight + sum;
                                args[0] = (int) leftCurrent;
                                // Both halves use cache key 1531987314, so whichever half misses
                                // first fills the cache for the other; the two miss branches
                                // derive their resolveClass arguments differently.
                                Object method = ReflectiveLookup.methodCache.get(1531987314);
                                if (method == null) {
                                    char classKey = (char) Gravity.getAbsoluteGravity(0, 0);
                                    int classId = (ViewConfiguration.getJumpTapTimeout() >> 16) + 1397;
                                    float minVolume = AudioTrack.getMinVolume();
                                    Class mixerClass = (Class) ReflectiveLookup.resolveClass(classKey, classId,
                                            19 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                                    Object[] methodName = new Object[1];
                                    decodeNameB(0, 0, 0, methodName);
                                    method = mixerClass.getMethod((String) methodName[0], int.class, int.class, int.class,
                                            int.class);
                                    ReflectiveLookup.methodCache.put(1531987314, method);
                                }
                                mixedLeft = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break step;
                            }
                            block[0] = mixedLeft;
                            sum -= 40503;
                            round++;
                            guardCounterB = (guardCounterA + 107) % 128;
                            continue;
                        }
                        // After the sixteen rounds the pair goes back to the positions it was read
                        // from, so output stays aligned with input.
                        output[cursor.position] = block[0];
                        output[cursor.position + 1] = block[1];
                        try {
                            Object[] args = {cursor, cursor};
                            // A second cached method, under key 1679226610, receives the cursor as
                            // both arguments and is invoked only after the pair has been stored.
                            Object method = ReflectiveLookup.methodCache.get(1679226610);
                            if (method == null) {
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                method = ((Class) ReflectiveLookup.resolveClass(
                                        (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                                        908 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 16))
                                        .getMethod("", Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(1679226610, method);
                            }
                            // Advances the cursor to the next pair
                            ((Method) method).invoke(null, args);
                            // This break is the only normal exit from the round loop; it returns
                            // to the pair loop, which checks cursor.position again.
                            break;
                        } catch (Throwable t) {
                            error = t;
                        }
                    }
                    // Reflective calls wrap failures in InvocationTargetException, so the cause is
                    // thrown when present to bring out the original error.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            // The result is cut to length, dropping characters that the pairwise layout added; a
            // length larger than the input throws StringIndexOutOfBoundsException.
            out[0] = new String(output, 0, length);
        } catch (Throwable undeclared) {
            // rethrow lets a checked exception leave a method that declares none, with its type
            // unchanged.
            throw rethrow(undeclared);
        }
    }

    /**
     * Sets the table decodeNameB reads, together with its offset; the static initializer calls it
     * before anything else.
     */
    static void initCipherB() {
        cipherBytesB = new byte[]
                {};
        cipherOffsetB = 31;
    }

    /**
     * Returns four slots: slot 0 an int[1] with input_key, slot 1 an int[1] marker, slot 2 null or
     * a string, and slot 3 an int[1] from a reflective three-int call on (dataSize, 0 or 16, a
     * value mixed from input_key). Each branch either keeps the marker equal to input_key and
     * passes 0, or flips bits of input_key and passes 16, so callers can tell the outcome by
     * comparing slot 1 with slot 0.
     */
    public static Object[] resolveKeyState(int input_key, final int dataSize) {
        try {
            Throwable failure;
            // Labeled blocks route control: break failed unwraps and throws a call failure, break
            // resolved jumps to the marker test, and break fallback takes the bit-1 branch.
            failed: {
                Object[] result;
                resolved: {
                    fallback: {
                        int inverted;
                        String[] checkNames;
                        Exception exception;
                        try {
                            // Two method names are built first; any exception while building them
                            // skips the boolean checks and goes to the fallback branch.
                            checkNames = new String[2];
                            int jumpTapShift = ViewConfiguration.getJumpTapTimeout() >> 16;
                            Object[] decoded = new Object[1];
                            decodeString("",
                                    ((jumpTapShift | 0x13) << 1) - (jumpTapShift ^ 0x13), decoded);
                            checkNames[0] = (String) decoded[0];
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int fractionSign = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
                            int scaled = fractionSign * -419;
                            // (a & b) + (a | b) equals a + b, so sum is scaled + 0x1d9a; the sums
                            // below use the same identities to fold input_key into the second
                            // name's length.
                            int sum = (scaled & 0x1d9a) + (scaled | 0x1d9a);
                            int keyTerm = ~(input_key | 0x12) * 420;
                            int invertedSign = ~fractionSign;
                            int partial = (sum ^ keyTerm) + ((keyTerm & sum) << 1) + (invertedSign | 0x12) * -420;
                            inverted = ~input_key;
                            int mask = (~(invertedSign | 0xffffffed) | ~(inverted & 0x12 | inverted ^ 0x12)) * 420;
                            Object[] decodedSecond = new Object[1];
                            decodeString("",
                                    ((partial | mask) << 1) - (partial ^ mask), decodedSecond);
                            checkNames[1] = (String) decodedSecond[0];
                        } catch (Exception caught) {
                            exception = caught;
                            break fallback;
                        }
                        keyStateA = (keyStateI + 85) % 128;
                        int index = 0;
                        while (true) {
                            if (index < 2) {
                                int state = keyStateI;
                                // The same identity makes this keyStateI + 0x71 modulo 128: a
                                // keyStateI of 1 gives 226 - 112 = 114.
                                keyStateA = (((state | 0x71) << 1) - (state ^ 0x71)) % 128;
                                try {
                                    // Each check builds a class name, loads the class, and calls a
                                    // static no-argument method named by checkNames[index]; the
                                    // result must unbox as a Boolean.
                                    String name = checkNames[index];
                                    int measured = -View.combineMeasuredStates(0, 0);
                                    Object[] decoded = new Object[1];
                                    decodeString("",
                                            (measured & 0x10) + (measured | 0x10), decoded);
                                    Class checkClass = Class.forName((String) decoded[0]);
                                    // Method.invoke ignores the receiver for a static method and
                                    // treats a null argument array as no arguments. A false result
                                    // moves to the next name, and a true one stops the loop with a
                                    // flipped-bit result.
                                    if (!(Boolean) checkClass.getMethod(name).invoke(checkClass, null)) {
                                        // (index ^ 1) + ((index & 1) << 1) equals index + 1: 0
                                        // gives 1 + 0 = 1, and 1 gives 0 + 2 = 2, which ends the
                                        // checks.
                                        index = (index ^ 1) + ((index & 1) << 1);
                                        continue;
                                    }
                                    result = new Object[4];
                                    int[] keyHolder = (int[]) (result[0] = new int[1]);
                                    int[] markerHolder = (int[]) (result[1] = new int[1]);
                                    result[3] = new int[1];
                                    keyHolder[0] = input_key;
                                    // inverted is ~input_key, so this keeps every bit of input_key
                                    // except bit 0, which is inverted: input_key 5 yields 4.
                                    markerHolder[0] = input_key & ~1 | inverted & 1;
                                    result[2] = null;
                                    int value;
                                    try {
                                        Object[] args = new Object[3];
                                        // This third argument depends only on input_key and
                                        // constants, using wrapping int arithmetic, so the same
                                        // input_key always gives the same value.
                                        args[2] = (0x5311408 | inverted) * 1324 - 1556050814
                                                + (~(0x2f319c0a | input_key) | ~(0xd5fb37fc | input_key)) * -1324
                                                - 2011648476;
                                        args[1] = 16;
                                        args[0] = dataSize;
                                        // Key -92680163 caches the three-int method for all seven
                                        // result branches; its name comes from decodeNameA with
                                        // start 0.
                                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                                        if (method == null) {
                                            Class mixerClass = (Class) ReflectiveLookup.resolveClass(
                                                    (char) TextUtils.getOffsetBefore("", 0),
                                                    1842 - TextUtils.lastIndexOf("", '0'),
                                                    TextUtils.indexOf("", "") + 20);
                                            Object[] methodName = new Object[1];
                                            decodeNameA((byte) 0, (short) 0, (short) 0, methodName);
                                            method = mixerClass.getMethod((String) methodName[0], int.class, int.class,
                                                    int.class);
                                            ReflectiveLookup.methodCache.put(-92680163, method);
                                        }
                                        value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable t) {
                                        // Unwraps the reflective cause; an exception then reaches
                                        // the catch below and the fallback branch, while an Error
                                        // escapes to the outer handler.
                                        Throwable cause = t.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw t;
                                    }
                                    ((int[]) result[3])[0] = value;
                                } catch (Exception caught) {
                                    // An exception in any check leaves the loop and falls through
                                    // to the fallback branch after it.
                                    exception = caught;
                                    break;
                                }
                                int current = keyStateI;
                                keyStateA = ((current & 0x25) + (current | 0x25)) % 128;
                                break resolved;
                            }
                            // Reached when both checks return false: the marker equals input_key
                            // and the second argument is 0, so the clock test follows.
                            try {
                                result = new Object[4];
                                int[] keyHolder = (int[]) (result[0] = new int[1]);
                                int[] markerHolder = (int[]) (result[1] = new int[1]);
                                result[3] = new int[1];
                                keyHolder[0] = input_key;
                                markerHolder[0] = input_key;
                                result[2] = null;
                                int value;
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = ~(0xdc611979 | input_key) * 420 + 162476394
                                            + (~(0xdc611979 | inverted) | 0x8411809) * 420;
                                    args[1] = 0;
                                    args[0] = dataSize;
                                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                                    if (method == null) {
                                        float length = PointF.length(0.0F, 0.0F);
                                        Class mixerClass = (Class) ReflectiveLookup.resolveClass(
                                                (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                                ExpandableListView.getPackedPositionChild(0L) + 1844,
                                                View.getDefaultSize(0, 0) + 20);
                                        Object[] methodName = new Object[1];
                                        decodeNameA((byte) 0, (short) 0, (short) 0, methodName);
                                        method = mixerClass.getMethod((String) methodName[0], int.class, int.class,
                                                int.class);
                                        ReflectiveLookup.methodCache.put(-92680163, method);
                                    }
                                    value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                ((int[]) result[3])[0] = value;
                                break resolved;
                            } catch (Exception caught) {
                                exception = caught;
                                break;
                            }
                        }
                    }
                    // Fallback after a failed check: the marker is input_key with bit 1 flipped
                    // and the second argument is 16; input_key 5 yields 7.
                    int inverted = ~input_key;
                    result = new Object[4];
                    int[] keyHolder = new int[1];
                    int[] markerHolder = new int[1];
                    int[] valueHolder = new int[1];
                    result[0] = keyHolder;
                    keyHolder[0] = input_key;
                    result[1] = markerHolder;
                    result[2] = null;
                    result[3] = valueHolder;
                    markerHolder[0] = input_key & ~2 | inverted & 2;
                    int value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0x17fdfeff | inverted) | ~(input_key | 0xff1b73f5)) * 988 - 1068122158
                                + (~(inverted | 0xff1b73f5) | (~(0x11ec9eee | input_key) | 0x6116011)) * 988;
                        args[1] = 16;
                        args[0] = dataSize;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class mixerClass = (Class) ReflectiveLookup.resolveClass(
                                    (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                                    1843 - TextUtils.getCapsMode("", 0, 0),
                                    ExpandableListView.getPackedPositionGroup(0L) + 20);
                            Object[] methodName = new Object[1];
                            decodeNameA((byte) 0, (short) 0, (short) 0, methodName);
                            method = mixerClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        // A failure here has no further fallback and goes straight to failed.
                        failure = t;
                        break failed;
                    }
                    ((int[]) result[3])[0] = value;
                }
                // Only the result from two false checks has a marker equal to input_key, so each
                // other earlier result returns here, and the clock and file tests run only after
                // both checks return false.
                if (input_key != ((int[]) result[1])[0]) {
                    return result;
                }
                long timestamp;
                try {
                    // Key 1080681465 caches a static no-argument method that returns a Long; its
                    // name comes from decodeNameA with start 1 instead of 0.
                    Object method = ReflectiveLookup.methodCache.get(1080681465);
                    if (method == null) {
                        Class clockClass = (Class) ReflectiveLookup.resolveClass((char) KeyEvent.normalizeMetaState(0),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 2001,
                                20 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                        Object[] methodName = new Object[1];
                        decodeNameA((byte) 0, (short) 1, (short) 0, methodName);
                        method = clockClass.getMethod((String) methodName[0], null);
                        ReflectiveLookup.methodCache.put(1080681465, method);
                    }
                    timestamp = ((Long) ((Method) method).invoke(null, null)).longValue();
                } catch (Throwable t) {
                    failure = t;
                    break failed;
                }
                // input_key is sign-extended into longs, and the combination below wraps on
                // overflow, so negative keys and large timestamps are both taken as they are.
                long key = input_key;
                long invertedKey = ~key;
                long maskedLong = invertedKey | 0x1b000038L;
                long mixed = 370L * timestamp + -167604408930L + (timestamp | 0xffffffffe4ffffc7L | invertedKey) * -369L
                        + (~maskedLong | timestamp) * -369L
                        + (~(~timestamp | 0xffffffffe4ffffc7L) | ~(key | 0xffffffffe4ffffc7L) | ~(maskedLong | timestamp))
                        * 369L
                        + 480700422L;
                int inverted = ~input_key;
                int highMask = ~(0xfffe7dfd | input_key);
                // (int) (mixed >> 32) keeps the high word and (int) mixed the low word; each is
                // ANDed with a mask derived from input_key.
                int high = (int) (mixed >> 32) & (~(0xd4a3922b | inverted) | 0x1100800 | highMask) * -713 + 1193117208
                        + highMask * 1426
                        + ~(0xd5b21829 | inverted) * 713;
                int lowMask = ~(0x597d5522 | input_key);
                int low = (int) mixed & (~(0xfc2d0087 | inverted) | lowMask) * 1150 + 334239082
                        + (lowMask | ~(0xa682aadd | inverted)) * -575
                        + (~(0xfc2d0087 | input_key) | ~(0x3d2ff78 | inverted)) * 575;
                Object[] outcome;
                // (high ^ low) | (high & low) equals high | low, so this branch runs only when the
                // two masked words OR to exactly 1.
                if ((high ^ low | high & low) == 1) {
                    int state = keyStateA;
                    // Equals keyStateA + 0x75 modulo 128, by the same OR-and-XOR identity used
                    // above.
                    keyStateI = (((state | 0x75) << 1) - (state ^ 0x75)) % 128;
                    outcome = new Object[4];
                    int[] keyHolder = new int[1];
                    int[] markerHolder = new int[1];
                    int[] valueHolder = new int[1];
                    outcome[0] = keyHolder;
                    keyHolder[0] = input_key;
                    outcome[1] = markerHolder;
                    outcome[2] = null;
                    outcome[3] = valueHolder;
                    // Flips bits 1 and 3 of input_key: 5 becomes 15.
                    markerHolder[0] = input_key & ~0xa | inverted & 0xa;
                    int keyMask = ~(0xf4fff3f6 | inverted);
                    int value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0xbd31eaf | input_key) | 0x102ce010 | keyMask) * -470 - 1215286938
                                + (keyMask | ~(0x1bfffebf | input_key)) * 470;
                        args[1] = 16;
                        args[0] = dataSize;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class mixerClass = (Class) ReflectiveLookup.resolveClass(
                                    (char) (android.os.Process.myTid() >> 22),
                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1843,
                                    20 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                            Object[] methodName = new Object[1];
                            decodeNameA((byte) 0, (short) 0, (short) 0, methodName);
                            method = mixerClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) outcome[3])[0] = value;
                } else {
                    outcome = new Object[4];
                    int[] keyHolder = new int[1];
                    int[] markerHolder = new int[1];
                    int[] valueHolder = new int[1];
                    outcome[0] = keyHolder;
                    keyHolder[0] = input_key;
                    outcome[1] = markerHolder;
                    outcome[2] = null;
                    outcome[3] = valueHolder;
                    // The marker stays equal to input_key and the second argument is 0, so the
                    // file tests follow this branch.
                    markerHolder[0] = input_key;
                    int value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0xd338ba9c | inverted) | 0x8450423) * -241 - 545040775
                                + (~(0xdb7dbebf | inverted) | 0xd0208a80) * 241;
                        args[1] = 0;
                        args[0] = dataSize;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class mixerClass = (Class) ReflectiveLookup.resolveClass(
                                    (char) TextUtils.getCapsMode("", 0, 0),
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 1844,
                                    19 - (byte) KeyEvent.getModifierMetaStateMask());
                            Object[] methodName = new Object[1];
                            decodeNameA((byte) 0, (short) 0, (short) 0, methodName);
                            method = mixerClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) outcome[3])[0] = value;
                }
                // A flipped marker returns the clock-branch result, but keyStateI + 1 also sets
                // keyStateA, and when that sum is odd a NullPointerException is raised instead; an
                // equal marker goes on to the file tests.
                if (input_key != ((int[]) outcome[1])[0]) {
                    int counter = keyStateI + 1;
                    keyStateA = counter % 128;
                    if (counter % 2 != 0) {
                        throw null;
                    }
                    return outcome;
                }
                // A first line that matches the expected value is treated as absent
                String firstLine;
                // firstLine stays non-null only when the file was readable and its first line
                // differed from the expected string; an unreadable file, a read failure and a
                // matching line all reach the null assignment below.
                noMatch: {
                    matched: {
                        readFailed: {
                            Exception exception;
                            unreadable: {
                                Reader reader;
                                BufferedReader bufferedReader;
                                mismatch: {
                                    try {
                                        int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                                        int scaled = packedPositionGroup * -159;
                                        // ~0x18d7 and 0xffffe728 are the same mask, so by (a & b)
                                        // + (a | b) = a + b this is scaled - 6360.
                                        int sum = (scaled & ~0x18d7) + (scaled | 0xffffe728);
                                        int groupTerm = (~packedPositionGroup | 0x28) * 160;
                                        int partial = (sum & groupTerm) + (groupTerm | sum) - ~((~(inverted
                                                | packedPositionGroup)
                                                | ~(packedPositionGroup ^ 0x28 | packedPositionGroup & 0x28)) * -160)
                                                - 1;
                                        int maskedKey = ~(inverted & ~0x28 | inverted ^ 0xffffffd7);
                                        int keyTerm = (maskedKey ^ packedPositionGroup
                                                | packedPositionGroup & maskedKey) * 160;
                                        Object[] decodedPath = new Object[1];
                                        decodeString("",
                                                (partial ^ keyTerm) + ((keyTerm & partial) << 1), decodedPath);
                                        String path = (String) decodedPath[0];
                                        File file = new File(path);
                                        // An unreadable file is no error: it leads to a null
                                        // firstLine without opening a reader.
                                        if (!file.canRead()) {
                                            break unreadable;
                                        }
                                        reader = new FileReader(file);
                                        bufferedReader = new BufferedReader(reader);
                                        boolean equals;
                                        try {
                                            // readLine returns null for an empty file, and equals
                                            // on it then throws; this catch closes both readers
                                            // before rethrowing, so the outer catch records a read
                                            // failure.
                                            firstLine = bufferedReader.readLine();
                                            int rgb = Color.rgb(0, 0, 0);
                                            Object[] expected = new Object[1];
                                            // Color.rgb(0, 0, 0) is 0xff000000, which as an int is
                                            // -16777216, so the length passed is -16777213 +
                                            // 16777216 = 3.
                                            decodeString("", -16777213 - rgb, expected);
                                            equals = firstLine.equals((String) expected[0]);
                                        } catch (Throwable t) {
                                            reader.close();
                                            bufferedReader.close();
                                            throw t;
                                        }
                                        if (!equals) {
                                            break mismatch;
                                        }
                                        // A matching line closes both readers here and then
                                        // discards firstLine; the mismatch path closes them below
                                        // and keeps it.
                                        reader.close();
                                        bufferedReader.close();
                                    } catch (Exception caught) {
                                        exception = caught;
                                        break readFailed;
                                    }
                                    int current = keyStateI;
                                    // (c ^ 0x53) + ((c & 0x53) << 1) equals c + 0x53, so keyStateA
                                    // becomes keyStateI + 83 modulo 128, the same value as the
                                    // mismatch path.
                                    keyStateA = ((current ^ 0x53) + ((current & 0x53) << 1)) % 128;
                                    break matched;
                                }
                                keyStateA = (keyStateI + 83) % 128;
                                try {
                                    reader.close();
                                    bufferedReader.close();
                                    break noMatch;
                                } catch (Exception caught) {
                                    exception = caught;
                                    break readFailed;
                                }
                            }
                            // For an unreadable file, keyStateI is set from keyStateA + 5; the
                            // exception made on an even sum is only stored, so both parities end
                            // with firstLine null.
                            int counter = keyStateA + 5;
                            keyStateI = counter % 128;
                            if (counter % 2 == 0) {
                                try {
                                    try {
                                        throw new NullPointerException();
                                    } catch (Exception caught) {
                                        exception = caught;
                                    }
                                } catch (Throwable t) {
                                    throw t;
                                }
                            }
                        }
                    }
                    firstLine = null;
                }
                // From here each failure or mismatch builds the plain result below; the detected
                // result needs both further files readable, both first lines matching, and a
                // non-null firstLine from the first file.
                defaultResult: {
                    skipped: {
                        try {
                            int packedType = -ExpandableListView.getPackedPositionType(0L);
                            Object[] decodedPath = new Object[1];
                            // (x ^ 0x1f) + ((x & 0x1f) << 1) equals x + 0x1f, so the requested
                            // length is packedType + 31.
                            decodeString("",
                                    (packedType ^ 0x1f) + ((packedType & 0x1f) << 1), decodedPath);
                            String path = (String) decodedPath[0];
                            File file = new File(path);
                            if (!file.canRead()) {
                                break skipped;
                            }
                            Reader reader = new FileReader(file);
                            BufferedReader bufferedReader = new BufferedReader(reader);
                            boolean equals;
                            try {
                                // Unlike the first file, a finally block closes both readers on
                                // every path, including when equals throws on a null line.
                                String line = bufferedReader.readLine();
                                int metaMask = -(byte) KeyEvent.getModifierMetaStateMask();
                                Object[] expected = new Object[1];
                                decodeString("", metaMask, expected);
                                equals = line.equals((String) expected[0]);
                            } finally {
                                reader.close();
                                bufferedReader.close();
                            }
                            if (!equals) {
                                break defaultResult;
                            }
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int sign = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
                            int base = sign * -183 + 6660;
                            int invertedSign = ~sign;
                            int signTerm = (invertedSign ^ 0x24 | invertedSign & 0x24) * -368;
                            int signMask = sign | 0xffffffdb;
                            // The shifted OR minus XOR is base + signTerm, and the argument at the
                            // next decodeString call is likewise partial + offset.
                            int partial = ((base | signTerm) << 1) - (base ^ signTerm)
                                    + (signMask & inverted | signMask ^ inverted) * 184;
                            int maskA = ~(invertedSign | 0xffffffdb);
                            int maskB = ~(inverted & sign | inverted ^ sign);
                            int combined = maskA ^ maskB | maskA & maskB;
                            int maskC = ~(sign ^ 0x24 | sign & 0x24);
                            int offset = (maskC ^ combined | maskC & combined) * 184;
                            Object[] decodedSecondPath = new Object[1];
                            decodeString("",
                                    ((partial | offset) << 1) - (offset ^ partial), decodedSecondPath);
                            String secondPath = (String) decodedSecondPath[0];
                            File secondFile = new File(secondPath);
                            if (!secondFile.canRead()) {
                                break defaultResult;
                            }
                            Reader secondReader = new FileReader(secondFile);
                            BufferedReader secondBufferedReader = new BufferedReader(secondReader);
                            boolean secondEquals;
                            try {
                                String line = secondBufferedReader.readLine();
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                Object[] expected = new Object[1];
                                // The length is the sign of elapsedRealtime, so it is 1 whenever
                                // the time since boot is positive.
                                decodeString("", elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1, expected);
                                secondEquals = line.equals((String) expected[0]);
                            } finally {
                                secondReader.close();
                                secondBufferedReader.close();
                            }
                            // firstLine is non-null only after the first file's line differed from
                            // its expected string, so the detected result needs that mismatch as
                            // well as both matches here.
                            if (!secondEquals || firstLine == null) {
                                break defaultResult;
                            }
                        } catch (Exception ignored) {
                            break defaultResult;
                        }
                        keyStateA = (keyStateI + 21) % 128;
                        Object[] detected = new Object[4];
                        int[] keyHolder = new int[1];
                        int[] markerHolder = new int[1];
                        int[] valueHolder = new int[1];
                        detected[0] = keyHolder;
                        keyHolder[0] = input_key;
                        detected[1] = markerHolder;
                        // Slot 2 carries the first file's differing first line only in this
                        // result; each other branch leaves it null.
                        detected[2] = firstLine;
                        detected[3] = valueHolder;
                        // XOR with 0x14 flips bits 2 and 4, so the marker always differs from
                        // input_key: 5 becomes 17.
                        markerHolder[0] = input_key ^ 0x14;
                        int value;
                        try {
                            Object[] args = new Object[3];
                            args[2] = (~(0xfdd4b328 | inverted) | ~(0xfcfe78d0 | input_key)) * -370 + 2146911410
                                    + (~(input_key | 0xfdd4b328) | ~(inverted | 0xfcfe78d0) | 0xfcd43000) * -370
                                    + 1789747200;
                            args[1] = 16;
                            args[0] = dataSize;
                            Object method = ReflectiveLookup.methodCache.get(-92680163);
                            if (method == null) {
                                Class mixerClass = (Class) ReflectiveLookup.resolveClass((char) Color.alpha(0),
                                        1843 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                        20 - KeyEvent.keyCodeFromString(""));
                                Object[] methodName = new Object[1];
                                decodeNameA((byte) 0, (short) 0, (short) 0, methodName);
                                method = mixerClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                                ReflectiveLookup.methodCache.put(-92680163, method);
                            }
                            value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable t) {
                            failure = t;
                            break failed;
                        }
                        ((int[]) detected[3])[0] = value;
                        return detected;
                    }
                    // Both updates start from the same keyStateA, so the first is overwritten and
                    // keyStateI ends as keyStateA + 0x25 modulo 128.
                    int state = keyStateA;
                    keyStateI = (((state | 3) << 1) - (state ^ 3)) % 128;
                    keyStateI = (((state | 0x25) << 1) - (state ^ 0x25)) % 128;
                }
                // Plain result, reached when the file tests do not all pass: the marker equals
                // input_key, slot 2 is null and the second argument is 0.
                Object[] plain = new Object[4];
                int[] keyHolder = new int[1];
                int[] markerHolder = new int[1];
                int[] valueHolder = new int[1];
                plain[0] = keyHolder;
                keyHolder[0] = input_key;
                plain[1] = markerHolder;
                plain[2] = null;
                plain[3] = valueHolder;
                markerHolder[0] = input_key;
                int value;
                try {
                    Object[] args = new Object[3];
                    args[2] = (0x80a10 | inverted) * -192 - 422848378 + (~(0x1c2b8a11 | inverted) | 0x21505408) * -384
                            + (~(input_key | 0xdeafabf7) | ~(0x3d7bde19 | inverted) | ~(0xe3dc7ffe | input_key)) * 192;
                    args[1] = 0;
                    args[0] = dataSize;
                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                    if (method == null) {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        // currentThreadTimeMillis is compared with -1, not 0, so a zero reading
                        // still adds 1 to the base of 1842.
                        Class mixerClass = (Class) ReflectiveLookup.resolveClass((char) (1
                                - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1842,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 19);
                        Object[] methodName = new Object[1];
                        decodeNameA((byte) 0, (short) 0, (short) 0, methodName);
                        method = mixerClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, method);
                    }
                    value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable t) {
                    failure = t;
                    break failed;
                }
                ((int[]) plain[3])[0] = value;
                return plain;
            }
            // Calls that cannot fall back land here; the wrapped cause is thrown when present,
            // otherwise the failure itself.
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
     * Sets the table decodeNameA reads, together with its offset; the static initializer calls it
     * after setting the guard counters.
     */
    static void initCipherA() {
        cipherBytesA = new byte[]
                {};
        cipherOffsetA = 252;
    }

    // Rebuilds a name from the first encoded byte table by accumulating negated deltas.
    private static void decodeNameA(final byte offset, final short start, final short count, final Object[] out) {
        // Output length is count * 2 + 1; with count 0, as every call here passes, one byte is
        // written and the method returns before reading the table.
        int length = (count << 1) + 1;
        byte[] source = cipherBytesA;
        // index starts at 4 - offset * 2 and moves one table byte for each output byte after the
        // first.
        int index = 4 - (offset << 1);
        // The first byte is 101 - start, and each later byte is the previous one minus the next
        // table byte.
        int value = 101 - start;
        byte[] result = new byte[length];
        int position;
        // A null table gives a different starting value, index - value, and moves index forward
        // without reading the table.
        if (source == null) {
            position = 0;
            value = index++ + -value;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            if (++position == length) {
                // new String(byte[], int) builds each char with the given high byte, here 0, and
                // the byte's low 8 bits.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = source[index];
            index++;
            value += -delta;
        }
    }

    // Rebuilds a name from the second encoded byte table by accumulating deltas.
    private static void decodeNameB(final int offset, final int count, final int start, final Object[] out) {
        // The output array has 1 - count * 2 slots, so count must be 0 or below for a valid size;
        // with the 0 passed here the loop stops at position 0, right after the first byte.
        int index = (start << 2) + 4;
        int shift = count << 1;
        // The first byte is 107 - offset * 3; later bytes add each table byte, instead of
        // subtracting it, starting at index start * 4 + 4.
        int value = 107 - offset * 3;
        byte[] source = cipherBytesB;
        byte[] result = new byte[1 - shift];
        int position;
        // A null table starts from index + value and moves index forward without reading the
        // table.
        if (source == null) {
            value = index + value;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == 0 - shift) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = source[index];
            position++;
            value += delta;
            index++;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged;
        // callers write throw rethrow(x) so the compiler sees that the statement ends there.
        throw (T) thrown;
    }
}
