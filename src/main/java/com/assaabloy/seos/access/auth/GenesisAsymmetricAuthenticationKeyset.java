/*
 * Provides an authentication keyset that hands a fixed key reference, the reader-type flag and its
 * certificate or key pairs to the superclass, together with static helpers that rebuild strings
 * and a routine that inspects values reached from a Context. The string helpers share static
 * state: the data arrays and keys set in the static initializer, and two counters kept below 128
 * that every helper reads and rewrites. Each string helper writes its result into slot 0 of a
 * caller-supplied array. Most class and method lookups go through ReflectiveLookup, and each
 * resolved Method is cached under an int key so that later calls skip the lookup.
 * createPlatformObjects uses these helpers to build every class, method and field name it needs,
 * and it always returns a four-slot array of boxed ints when it returns normally.
 */
package com.assaabloy.seos.access.auth;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.crypto.EccKeyPair;
import com.assaabloy.seos.access.crypto.EccPrivateKey;
import com.assaabloy.seos.access.crypto.EccPublicKey;
import com.assaabloy.seos.access.domain.AkeCertificate;
import com.codec.state.CursorState;
import com.codec.state.KeystreamState;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Used for GENESIS authentication.
 */
public class GenesisAsymmetricAuthenticationKeyset extends AsymmetricAuthenticationKeysetImpl {

    /**
     * Delta table that decodeNameA walks. It is assigned only by initStringDataA, which the static
     * initializer runs before any decoding helper can be called.
     */
    private static byte[] stringDataA = null;
    private static int stringOffsetA = 0;
    /**
     * Delta table that decodeNameB walks. It is assigned only by initStringDataB from the static
     * initializer.
     */
    private static byte[] stringDataB = null;
    private static int stringOffsetB = 0;
    /**
     * Key reference that both constructors pass to the superclass. As a signed byte, 0xFF holds
     * -1.
     */
    private static final byte AKE_GENESIS_KEYREF = (byte) 0xFF;
    /**
     * Shared counter that the helpers set to some step value modulo 128. Together with stepCounter
     * it decides the parity checks at the start of decodeString and decodeIndexedString, so
     * changing either update rule changes which calls throw.
     */
    private static int callCounter;
    /**
     * Starts at 1, so the first decodeString step is 1 + 45 = 46 and the first decodeIndexedString
     * step is 1 + 23 = 24. Both are even, so neither first call trips its parity check.
     */
    private static int stepCounter;
    /**
     * Lookup table read by decodeIndexedString. Every decode passes each entry through a
     * reflectively resolved int-to-char method into a local copy, and this field itself stays
     * unchanged.
     */
    private static char[] charTable;
    /**
     * Seed that decodeIndexedString passes through a reflectively resolved int method. The
     * resulting value is subtracted from every table entry it emits.
     */
    private static int intKey;
    /**
     * Selects the char-source branch of decodeIndexedString, but only when isSingleRecord is
     * false, because that flag is tested first.
     */
    private static boolean isSimplePassword;
    /**
     * When true, decodeIndexedString decodes from the byte source and returns before the other two
     * branches are considered.
     */
    private static boolean isSingleRecord;
    /**
     * XORed with a fixed constant to seed deriveKeystream in decodeString. It is also passed
     * unmodified as the third argument of the per-character method there.
     */
    private static long longKey;

    static {
        // The data arrays are assigned here, before the counters and keys. Every helper that reads
        // them can only run after class initialization completes, so the arrays are in place for
        // any call.
        initStringDataB();
        callCounter = 0;
        stepCounter = 1;
        initStringDataA();
        charTable = new char[]{};
        intKey = -834329615;
        isSimplePassword = true;
        isSingleRecord = true;
        longKey = -5351555541279312901L;
    }

    /**
     * Builds the keyset from an AKE certificate, the M0 public key and two key pairs, always using
     * AKE_GENESIS_KEYREF as the key reference.
     */
    public GenesisAsymmetricAuthenticationKeyset(boolean isWallReader, AkeCertificate akeCertificate,
                                                 EccPublicKey m0PublicKey, EccKeyPair m1PrivateKey, EccKeyPair m0PrivateKey) {
        super(AKE_GENESIS_KEYREF, isWallReader, akeCertificate, m0PublicKey, m1PrivateKey, m0PrivateKey);
    }

    /**
     * Builds the keyset from a media private/public key pair plus the two key pairs, again with
     * AKE_GENESIS_KEYREF as the key reference.
     */
    public GenesisAsymmetricAuthenticationKeyset(boolean isWallReader, EccPrivateKey mediaPrivateKey, EccPublicKey mediaPublicKey,
                                                 EccKeyPair m1PrivateKey, EccKeyPair m0PrivateKey) {
        super(AKE_GENESIS_KEYREF, isWallReader, mediaPrivateKey, mediaPublicKey, m1PrivateKey, m0PrivateKey);
    }

    // Decodes an obfuscated string via a derived keystream into objectArray[0].
    private static void decodeString(String object1Value, int object1Offset, Object[] objectArray) {
        try {
            // Sets callCounter to (stepCounter + 45) % 128 and throws when the step is odd. For
            // example, stepCounter 2 gives 47, which throws an ArithmeticException that the outer
            // catch rethrows unchanged.
            int step = stepCounter + 45;
            callCounter = step % 128;
            if (step % 2 != 0) {
                throw new ArithmeticException();
            }
            Object arr;
            // A null input leaves arr null, so the cast yields null and deriveKeystream receives a
            // null char array.
            if (object1Value != null) {
                arr = object1Value.toCharArray();
                callCounter = (stepCounter + 19) % 128;
            } else {
                arr = object1Value;
            }
            char[] input = (char[]) arr;
            KeystreamState state = new KeystreamState();
            // The derived array carries a four-char key in slots 0 to 3, and the payload follows
            // from slot 4 onward. The loop below rewrites only the payload slots.
            char[] temp = KeystreamState.deriveKeystream(longKey ^ 0x28fcb50c7cf4d4cbL, input, object1Offset);
            // The loop starts at 4 so that the first four chars stay intact as the repeating key
            // read through index % 4.
            state.index = 4;
            while (state.index < temp.length) {
                stepCounter = (callCounter + 19) % 128;
                // offset is the zero-based position within the payload, so index 4 maps to offset
                // 0.
                state.offset = state.index - 4;
                int position = state.index;
                // Each payload char is XORed with one of the four key chars in rotation. Index 6,
                // for example, is mixed with temp[2], and index 8 is mixed with temp[0] again.
                long mixed = temp[state.index] ^ temp[state.index % 4];
                long offset = state.offset;
                long key = longKey;
                Throwable failure;
                failed: {
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = offset;
                        args[0] = mixed;
                        // The resolved Method is cached under this int key. Only the first
                        // character of the first call pays for resolveClass and the name decode,
                        // and later characters reuse the cached object.
                        Object method = ReflectiveLookup.methodCache.get(-255104783);
                        if (method == null) {
                            // TextUtils.indexOf finds nothing in an empty string and returns -1,
                            // so this char argument is 64684 - 1 = 64683.
                            char classKey = (char) (TextUtils.indexOf("", '0', 0) + 64684);
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class owner = (Class) ReflectiveLookup.resolveClass(classKey,
                                    1586 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 20);
                            Object[] name = new Object[1];
                            decodeNameB(0, (byte) 0, (short) 43, name);
                            method = owner.getMethod((String) name[0], long.class, long.class, long.class);
                            ReflectiveLookup.methodCache.put(-255104783, method);
                        }
                        // A static call with (mixed, offset, longKey) returns the final character,
                        // which overwrites the payload slot it came from.
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        failure = error;
                        break failed;
                    }
                    temp[position] = charValue;
                    try {
                        // The same state object is passed as both arguments. Nothing else in the
                        // loop changes state.index, so the loop can only end if this call advances
                        // it.
                        Object[] args = {state, state};
                        Object method = ReflectiveLookup.methodCache.get(1413830415);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.resolveClass((char) (KeyEvent.getMaxKeyCode() >> 16),
                                    1863 - KeyEvent.keyCodeFromString(""),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 19);
                            Object[] name = new Object[1];
                            decodeNameB(0, (byte) 0, (short) 45, name);
                            method = owner.getMethod((String) name[0], Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(1413830415, method);
                        }
                        ((Method) method).invoke(null, args);
                        // On success this skips the failure handling below and goes straight to
                        // the next loop test.
                        continue;
                    } catch (Throwable error) {
                        failure = error;
                    }
                }
                // Reflective calls wrap errors in an InvocationTargetException. Throwing the cause
                // when there is one surfaces the underlying error instead of the wrapper.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // The result omits the four leading key chars. A derived array of length 4 therefore
            // gives an empty string, and one shorter than 4 makes the String constructor throw.
            objectArray[0] = new String(temp, 4, temp.length - 4);
        } catch (Throwable undeclared) {
            // rethrow always throws, so this statement never completes normally. It lets checked
            // throwables leave a method that declares none.
            throw rethrow(undeclared);
        }
    }

    // Decodes an obfuscated string through the character table into result[0].
    private static void decodeIndexedString(int offset, int[] codePoints, String charSource, String byteSource,
                                            Object[] result) {
        try {
            Object byteData = byteSource;
            // This follows the same parity pattern as decodeString with an offset of 23. An odd
            // step executes throw null, which raises a NullPointerException that is then rethrown
            // unchanged.
            int step = stepCounter + 23;
            int counter = step % 128;
            callCounter = counter;
            if (step % 2 != 0) {
                throw null;
            }
            // Only a non-null byteSource is converted. A null one leaves bytes null, which is fine
            // unless the isSingleRecord branch runs.
            if (byteSource != null) {
                counter += 43;
                stepCounter = counter % 128;
                byteData = byteSource.getBytes("");
            }
            byte[] bytes = (byte[]) byteData;
            Object charData;
            // A second parity check applies only when a char source is present. A null charSource
            // leaves chars null, which is only read by the isSimplePassword branch.
            if (charSource != null) {
                int branchStep = stepCounter + 9;
                callCounter = branchStep % 128;
                if (branchStep % 2 != 0) {
                    throw new ArithmeticException();
                }
                charData = charSource.toCharArray();
            } else {
                charData = charSource;
            }
            char[] chars = (char[]) charData;
            CursorState state = new CursorState();
            // A local copy is converted and then used, so concurrent callers never see a
            // half-converted static table. The conversion is repeated on every call.
            char[] table = charTable;
            Throwable failure;
            failed: {
                if (table != null) {
                    int length = table.length;
                    char[] converted = new char[length];
                    // Each table entry is remapped through a cached int-to-char method. If one
                    // lookup fails, the whole decode aborts through the failed block.
                    for (int index = 0; index < length; index++) {
                        char original = table[index];
                        char charValue;
                        try {
                            Object[] args = {(int) original};
                            Object method = ReflectiveLookup.methodCache.get(729814081);
                            if (method == null) {
                                method = ((Class) ReflectiveLookup.resolveClass((char) (android.os.Process.myTid() >> 22),
                                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 479,
                                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 53)).getMethod("", int.class);
                                ReflectiveLookup.methodCache.put(729814081, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break failed;
                        }
                        converted[index] = charValue;
                    }
                    table = converted;
                }
                // keyValue is computed once per call and subtracted from every emitted char.
                int key = intKey;
                int keyValue;
                try {
                    Object[] args = {key};
                    Object method = ReflectiveLookup.methodCache.get(1603121196);
                    if (method == null) {
                        Class owner = (Class) ReflectiveLookup.resolveClass((char) (52143 - View.resolveSize(0, 0)),
                                1784 - AndroidCharacter.getMirror('0'),
                                20 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                        Object[] name = new Object[1];
                        decodeNameB(0, (byte) 0, (short) 0, name);
                        method = owner.getMethod((String) name[0], int.class);
                        ReflectiveLookup.methodCache.put(1603121196, method);
                    }
                    keyValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable error) {
                    failure = error;
                    break failed;
                }
                // The three branches are exclusive and each one returns. isSingleRecord reads the
                // byte source, isSimplePassword reads the char source, and otherwise the
                // codePoints array is used.
                if (isSingleRecord) {
                    state.length = bytes.length;
                    char[] decoded = new char[state.length];
                    state.position = 0;
                    while (state.position < state.length) {
                        // The input is read back to front: output slot p takes input slot
                        // length-1-p, so with 3 bytes slot 0 reads bytes[2]. Each byte plus offset
                        // must be a valid table index, and because bytes are signed a negative
                        // byte lowers that index.
                        decoded[state.position] = (char) (table[bytes[state.length - 1 - state.position] + offset] - keyValue);
                        try {
                            // The loop never increments state.position itself. Progress depends
                            // entirely on this reflective call updating the shared state, so
                            // replacing or removing it would cause an endless loop.
                            Object[] args = {state, state};
                            Object method = ReflectiveLookup.methodCache.get(-547433537);
                            if (method == null) {
                                float maxVolume = AudioTrack.getMaxVolume();
                                char classKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
                                int classIndex = 89 - View.resolveSizeAndState(0, 0, 0);
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                method = ((Class) ReflectiveLookup.resolveClass(classKey, classIndex,
                                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 48))
                                        .getMethod("", Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(-547433537, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break failed;
                        }
                        // stepCounter is refreshed once per emitted char, so the parity seen by
                        // the next helper call depends on how many chars were decoded.
                        stepCounter = (callCounter + 47) % 128;
                    }
                    String text = new String(decoded);
                    // A final parity check runs before the result is stored. An odd step throws,
                    // and result[0] stays untouched.
                    int finalStep = stepCounter + 101;
                    callCounter = finalStep % 128;
                    if (finalStep % 2 != 0) {
                        throw null;
                    }
                    result[0] = text;
                    return;
                }
                if (isSimplePassword) {
                    // Mirrors the byte branch, but reads the char source and subtracts offset
                    // instead of adding it.
                    state.length = chars.length;
                    char[] decoded = new char[state.length];
                    state.position = 0;
                    while (state.position < state.length) {
                        // For a 2-char source, slot 0 reads chars[1] minus offset as the table
                        // index, and slot 1 reads chars[0] minus offset.
                        decoded[state.position] = (char) (table[chars[state.length - 1 - state.position] - offset] - keyValue);
                        try {
                            Object[] args = {state, state};
                            Object method = ReflectiveLookup.methodCache.get(-547433537);
                            if (method == null) {
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                char classKey = (char) ((currentThreadTimeMillis < -1L ? -1
                                        : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
                                int classIndex = 137 - AndroidCharacter.getMirror('0');
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                method = ((Class) ReflectiveLookup.resolveClass(classKey, classIndex,
                                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 48))
                                        .getMethod("", Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(-547433537, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break failed;
                        }
                    }
                    result[0] = new String(decoded);
                    return;
                }
                // Fallback branch over the caller's int array. Unlike the other two branches it
                // advances position directly, without a reflective call.
                state.length = codePoints.length;
                char[] decoded = new char[state.length];
                state.position = 0;
                while (state.position < state.length) {
                    decoded[state.position] = (char) (table[codePoints[state.length - 1 - state.position] - offset] - keyValue);
                    state.position++;
                }
                String text = new String(decoded);
                // This path updates only callCounter and does no parity check before storing the
                // result.
                callCounter = (stepCounter + 103) % 128;
                result[0] = text;
                return;
            }
            // Reached only through break failed, after a conversion or state-advance call has
            // failed. The underlying cause is thrown in place of the reflective wrapper.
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
     * Sets the table that decodeNameB reads and a companion offset. It runs from the static
     * initializer.
     */
    static void initStringDataB() {
        stringDataB = new byte[]{};
        stringOffsetB = 18;
    }

    // Returns four slots: the input, a possibly adjusted input, null and a value derived from salt.
    public static Object[] createPlatformObjects(Context context, int input, int salt) {
        // One cache key is shared by all three lookups of the three-int method in this routine.
        // Whichever path resolves it first stores the Method that the other paths then reuse.
        try {
            Integer methodKey = -92680163;
            Integer zero = 0;
            Throwable failure;
            failed: {
                // Without a Context nothing is inspected. Slots 0 and 1 both hold input, slot 2 is
                // null, and slot 3 holds the result of the three-int call. Each int is boxed in a
                // one-element int array.
                if (context == null) {
                    Object[] result = new Object[4];
                    int[] first = new int[1];
                    int[] second = new int[1];
                    int[] third = new int[1];
                    result[0] = first;
                    first[0] = input;
                    result[1] = second;
                    result[2] = null;
                    result[3] = third;
                    second[0] = input;
                    int inverted = ~input;
                    int mixed;
                    try {
                        Object[] args = new Object[3];
                        // The third argument depends only on input, through its complement. The
                        // middle argument is 0, as in the default result further down.
                        args[2] = (0x1ff7dd09 | inverted) * 184 - 1108578746 + (~(inverted | 0x1f945d08) | 0x5f3d409) * 184;
                        args[1] = zero;
                        args[0] = salt;
                        Object method = ReflectiveLookup.methodCache.get(methodKey);
                        if (method == null) {
                            char classKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class owner = (Class) ReflectiveLookup.resolveClass(classKey,
                                    1842 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                    19 - TextUtils.indexOf("", '0', 0));
                            Object[] name = new Object[1];
                            decodeNameA(0, (byte) -1, (short) 0, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(methodKey, method);
                        }
                        mixed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable error) {
                        failure = error;
                        // A failure here leaves through failed, which propagates the error.
                        // Failures inside the later inspection blocks are handled differently and
                        // do not propagate.
                        break failed;
                    }
                    ((int[]) result[3])[0] = mixed;
                    return result;
                }
                // Everything from here to the default result can stop early. Both break fallback
                // and break reflectionFailed skip to the default result, and the error kept in
                // lookupError, reflectionError or scanError is not rethrown.
                fallback: {
                    int inverted;
                    Object[] expectedValues;
                    String firstName;
                    Throwable lookupError;
                    try {
                        // The bitwise expressions below mix a value from ViewConfiguration with
                        // input to form the offset argument for decodeIndexedString. The decoded
                        // name therefore depends on input as well.
                        int tapSeed = -(ViewConfiguration.getTapTimeout() >> 16);
                        int base = tapSeed * 677 - 85725;
                        int weighted = (tapSeed ^ input | tapSeed & input | 0xffffff80) * -676;
                        int notSeedLow = ~(tapSeed | 0xffffff80);
                        inverted = ~input;
                        int notEither = ~(inverted ^ tapSeed | inverted & tapSeed);
                        int notSeed = ~tapSeed;
                        int lowBits = ~(notSeed & ~0x7f | notSeed ^ 0xffffff80);
                        int inputLow = ~(inverted ^ 0xffffff80 | inverted & ~0x7f);
                        int combinedLow = lowBits & inputLow | inputLow ^ lowBits;
                        int remainder = ~(tapSeed ^ 0x7f | tapSeed & 0x7f | input);
                        Object[] name = new Object[1];
                        decodeIndexedString(((base | weighted) << 1) - (base ^ weighted)
                                        + (notSeedLow & notEither | notSeedLow ^ notEither) * 676
                                        + (combinedLow ^ remainder | combinedLow & remainder) * 676,
                                null, null,
                                "",
                                name);
                        // A two-element array whose component class is named by the decoded
                        // string. It holds the two values that every decoded entry is later
                        // compared against.
                        expectedValues = (Object[]) Array.newInstance(Class.forName((String) name[0]), 2);
                        int keySeed = KeyEvent.getMaxKeyCode() >> 16;
                        int keyScaled = keySeed * -520;
                        int keyBase = (0x102f6 ^ keyScaled) + ((keyScaled & 0x102f6) << 1);
                        int notKeySeed = ~keySeed;
                        int keyMask = notKeySeed & 0x7f | notKeySeed ^ 0x7f;
                        int keyWeighted = ~(keyMask ^ input | keyMask & input) * 521;
                        int keySum = (keyBase & keyWeighted) + (keyBase | keyWeighted);
                        int keyLow = ~(keySeed & ~0x7f | keySeed ^ 0xffffff80);
                        int keyLowScaled = keyLow * -1042;
                        int keyInput = notKeySeed | inverted;
                        int keyRemainder = ~(keyInput ^ 0x7f | keyInput & 0x7f);
                        Object[] argumentName = new Object[1];
                        decodeIndexedString((keySum ^ keyLowScaled) + ((keyLowScaled & keySum) << 1)
                                        - ~((keyLow ^ keyRemainder | keyRemainder & keyLow) * 521) - 1, null, null,
                                "",
                                argumentName);
                        // firstName becomes the String argument of the constructor that produces
                        // the first expected value.
                        firstName = (String) argumentName[0];
                    } catch (Throwable error) {
                        lookupError = error;
                        break fallback;
                    }
                    reflectionFailed: {
                        Object firstExpected;
                        Throwable reflectionError;
                        try {
                            Object[] args = {firstName};
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int timeoutSign = -(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                            Object[] className = new Object[1];
                            // By two's complement, 127 - ~x equals 128 + x. The offset is
                            // therefore 128 plus the sign of the timeout: 128 when it is 0, and
                            // 129 when it is positive.
                            decodeIndexedString(127 - ~timeoutSign, null, null,
                                    "",
                                    className);
                            // The first expected value is created by calling a single-String
                            // constructor of the decoded class with firstName.
                            firstExpected = Class.forName((String) className[0]).getDeclaredConstructor(String.class)
                                    .newInstance(args);
                        } catch (Throwable error) {
                            // The error is unwrapped to its cause, thrown, caught again and
                            // stored. The same shape repeats for every reflective step below, and
                            // each one ends the inspection with the default result.
                            try {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            } catch (Throwable rethrown) {
                                reflectionError = rethrown;
                                break reflectionFailed;
                            }
                        }
                        String secondName;
                        try {
                            // A failed store into the array (for example, a type mismatch) counts
                            // as a lookup error rather than a reflection error, but both lead to
                            // the same default result.
                            expectedValues[0] = firstExpected;
                            int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
                            int scaled = packedPositionChild * 592;
                            int inverse = ~packedPositionChild;
                            int highMask = inverse & ~0x80 | inverse ^ 0xffffff7f;
                            int notCombined = ~(highMask ^ inverted | highMask & inverted);
                            int notBit = ~(packedPositionChild & 0x80 | packedPositionChild ^ 0x80);
                            Object[] name = new Object[1];
                            decodeIndexedString((0xfffed900 ^ scaled) + ((scaled & ~0x126ff) << 1) + ~(inverse | 0x80) * -1182
                                            + (notCombined & notBit | notBit ^ notCombined) * -591
                                            + (inverse & input | inverse ^ input | 0xffffff7f) * 591, null, null,
                                    "",
                                    name);
                            secondName = (String) name[0];
                        } catch (Throwable error) {
                            lookupError = error;
                            break fallback;
                        }
                        Object secondExpected;
                        try {
                            Object[] args = {secondName};
                            int keyCodeFromString = KeyEvent.keyCodeFromString("");
                            Object[] className = new Object[1];
                            // 2*(a | b) - (a ^ b) equals a + b, so the offset is the key code plus
                            // 127.
                            decodeIndexedString(((keyCodeFromString | 0x7f) << 1) - (keyCodeFromString ^ 0x7f), null, null,
                                    "",
                                    className);
                            secondExpected = Class.forName((String) className[0]).getDeclaredConstructor(String.class)
                                    .newInstance(args);
                        } catch (Throwable error) {
                            try {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            } catch (Throwable rethrown) {
                                reflectionError = rethrown;
                                break reflectionFailed;
                            }
                        }
                        try {
                            expectedValues[1] = secondExpected;
                        } catch (Throwable error) {
                            lookupError = error;
                            break fallback;
                        }
                        int inputLowBits;
                        Object firstContextValue;
                        try {
                            int indexSeed = -TextUtils.indexOf("", '0', 0, 0);
                            int indexScaled = indexSeed * -167;
                            int indexBase = (indexScaled & ~0x5231) + (indexScaled | 0xffffadce);
                            int notIndexSeed = ~indexSeed;
                            int seedMask = notIndexSeed | 0xffffff81;
                            int notSeedMask = ~seedMask;
                            int notInputMask = ~(inverted | 0xffffff81);
                            int maskSum = (notSeedMask & notInputMask | notSeedMask ^ notInputMask) * 168;
                            int seedBits = indexSeed ^ 0xffffff81 | indexSeed & ~0x7e;
                            Object[] className = new Object[1];
                            decodeIndexedString((indexBase & maskSum) + (indexBase | maskSum) - ~(~(seedMask | input) * 168) - 1
                                            + (~(seedBits ^ input | seedBits & input)
                                            | (~(notIndexSeed & inverted | notIndexSeed ^ inverted)
                                            | ~(notIndexSeed & 0x7e | notIndexSeed ^ 0x7e))) * 168,
                                    null, null,
                                    "",
                                    className);
                            // The class whose no-arg method is called reflectively on the Context
                            // to produce firstContextValue.
                            Class<?> owner = Class.forName((String) className[0]);
                            int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
                            int sizeBase = resolveSizeAndState * 221 - 27813;
                            int notSize = ~resolveSizeAndState;
                            int sizeLow = ~(notSize ^ 0xffffff80 | notSize & ~0x7f);
                            int sizeInput = inverted ^ resolveSizeAndState | inverted & resolveSizeAndState;
                            int sizeRemainder = ~(sizeInput ^ 0x7f | sizeInput & 0x7f);
                            int sizeWeighted = (sizeLow ^ sizeRemainder | sizeLow & sizeRemainder) * 220;
                            int sizeSum = ((sizeBase | sizeWeighted) << 1) - (sizeBase ^ sizeWeighted);
                            inputLowBits = ~(inverted ^ 0x7f | inverted & 0x7f);
                            int sizeLowWeighted = (inputLowBits & resolveSizeAndState | resolveSizeAndState ^ inputLowBits) * -440;
                            int sizeBits = resolveSizeAndState & 0x7f | resolveSizeAndState ^ 0x7f;
                            Object[] methodName = new Object[1];
                            decodeIndexedString((sizeSum & sizeLowWeighted) + (sizeLowWeighted | sizeSum)
                                            - ~((sizeBits ^ input | sizeBits & input) * 220) - 1, null, null,
                                    "",
                                    methodName);
                            // The no-arg method runs with context as its receiver. Its result is
                            // the receiver for the two-argument lookup further down.
                            firstContextValue = owner.getMethod((String) methodName[0], null).invoke(context, null);
                        } catch (Throwable error) {
                            try {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            } catch (Throwable rethrown) {
                                reflectionError = rethrown;
                                break reflectionFailed;
                            }
                        }
                        Object secondContextValue;
                        try {
                            int axisSeed = -MotionEvent.axisFromString("");
                            Object[] className = new Object[1];
                            // The same sum identity as above gives an offset equal to axisSeed
                            // plus 126.
                            decodeIndexedString(((axisSeed | 0x7e) << 1) - (axisSeed ^ 0x7e), null, null,
                                    "",
                                    className);
                            Class<?> owner = Class.forName((String) className[0]);
                            int maximumDrawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize();
                            Object[] methodName = new Object[1];
                            decodeString("",
                                    maximumDrawingCacheSize >> 24, methodName);
                            // secondContextValue is another no-arg result taken from the Context.
                            // It is passed later as the String argument, so it must be a String,
                            // or the call fails and the default result follows.
                            secondContextValue = owner.getMethod((String) methodName[0], null).invoke(context, null);
                        } catch (Throwable error) {
                            try {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            } catch (Throwable rethrown) {
                                reflectionError = rethrown;
                                break reflectionFailed;
                            }
                        }
                        Object lookupResult;
                        int inputHighBits;
                        int inputWithLow;
                        try {
                            Object[] args = new Object[2];
                            // The arguments are (secondContextValue, 64), matching the (String,
                            // int) parameter types requested in the getMethod call below.
                            args[1] = 64;
                            args[0] = secondContextValue;
                            int size = View.MeasureSpec.getSize(0);
                            int sizeScaled = size * -109;
                            int sizeBase = ((sizeScaled | 0x3711) << 1) - (sizeScaled ^ 0x3711);
                            int notSize = ~size;
                            inputHighBits = ~(input | 0x7f);
                            int sizeWeighted = (notSize & inputHighBits | notSize ^ inputHighBits) * -220;
                            int sizeRemainder = ~(size ^ 0x7f | size & 0x7f);
                            inputWithLow = input ^ 0x7f | input & 0x7f;
                            int notInputWithLow = ~inputWithLow;
                            Object[] className = new Object[1];
                            decodeIndexedString((sizeBase ^ sizeWeighted) + ((sizeBase & sizeWeighted) << 1)
                                            + (notInputWithLow & sizeRemainder | sizeRemainder ^ notInputWithLow) * 220
                                            - ~((~(size & ~0x7f | size ^ 0xffffff80) | ~(notSize & 0x7f | notSize ^ 0x7f)) * 110) - 1,
                                    null, null,
                                    "",
                                    className);
                            Class<?> owner = Class.forName((String) className[0]);
                            int offsetBefore = TextUtils.getOffsetBefore("", 0);
                            Object[] methodName = new Object[1];
                            // (x & b) + (x | b) equals x + b, so this offset is the result of
                            // getOffsetBefore plus 127.
                            decodeIndexedString((offsetBefore & 0x7f) + (offsetBefore | 0x7f), null, null,
                                    "",
                                    methodName);
                            // lookupResult is the object whose named field holds the array of
                            // entries scanned below.
                            lookupResult = owner.getMethod((String) methodName[0], String.class, int.class)
                                    .invoke(firstContextValue, args);
                        } catch (Throwable error) {
                            try {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            } catch (Throwable rethrown) {
                                reflectionError = rethrown;
                                break reflectionFailed;
                            }
                        }
                        scanFailed: {
                            Object[] entries;
                            int length;
                            int entryIndex;
                            Throwable scanError;
                            try {
                                int windowTouchSlop = ViewConfiguration.getWindowTouchSlop();
                                Object[] className = new Object[1];
                                decodeString("",
                                        windowTouchSlop >> 8, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Object[] fieldName = new Object[1];
                                decodeString("",
                                        convertQuartSecToDecDegrees > 0.0 ? 1
                                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1, fieldName);
                                // The decoded field of lookupResult must hold an object array. An
                                // empty array ends the scan at once and leads to the default
                                // result.
                                entries = (Object[]) owner.getField((String) fieldName[0]).get(lookupResult);
                                length = entries.length;
                                entryIndex = 0;
                            } catch (Throwable error) {
                                scanError = error;
                                break scanFailed;
                            }
                            // For each entry, the scan builds a factory from a decoded name, takes
                            // the entry's bytes, feeds them to the factory through a stream, and
                            // compares one property of the decoded object with both expected
                            // values. The first match returns immediately.
                            scan: while (true) {
                                Object entry;
                                String factoryName;
                                try {
                                    // Running out of entries breaks with no recorded error and
                                    // falls through to the default result.
                                    if (entryIndex >= length) {
                                        break;
                                    }
                                    entry = entries[entryIndex];
                                    int flingSeed = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                                    int flingScaled = flingSeed * 306;
                                    int flingBase = (flingScaled & 0x262) + (flingScaled | 0x262) + 38862;
                                    int flingWeighted = (~(flingSeed ^ input | flingSeed & input)
                                            | ~(flingSeed ^ 0x7f | flingSeed & 0x7f)) * 305;
                                    Object[] name = new Object[1];
                                    decodeIndexedString((flingBase & flingWeighted) + (flingWeighted | flingBase)
                                                    - ~((~(flingSeed | inverted) | 0xffffff80) * 305) - 1, null, null,
                                            "", name);
                                    factoryName = (String) name[0];
                                } catch (Throwable error) {
                                    scanError = error;
                                    break;
                                }
                                Object factory;
                                try {
                                    Object[] args = {factoryName};
                                    int argb = Color.argb(0, 0, 0, 0);
                                    Object[] className = new Object[1];
                                    decodeString("",
                                            argb, className);
                                    Class<?> owner = Class.forName((String) className[0]);
                                    int keyRepeatTimeout = ViewConfiguration.getKeyRepeatTimeout();
                                    Object[] methodName = new Object[1];
                                    decodeString("",
                                            keyRepeatTimeout >> 16, methodName);
                                    // The factory comes from a static method that takes one
                                    // String. It is rebuilt for every entry, not cached.
                                    factory = owner.getMethod((String) methodName[0], String.class).invoke(null, args);
                                } catch (Throwable error) {
                                    try {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    } catch (Throwable rethrown) {
                                        reflectionError = rethrown;
                                        break;
                                    }
                                }
                                byte[] encoded;
                                try {
                                    int slopSeed = -(ViewConfiguration.getTouchSlop() >> 8);
                                    int slopBase = slopSeed * -563 + 71755;
                                    int notSlopSeed = ~slopSeed;
                                    int inputMask = ~(inverted | 0xffffff80);
                                    int slopMask = notSlopSeed ^ inputMask | inputMask & notSlopSeed;
                                    int slopWeighted = (slopMask ^ inputHighBits | slopMask & inputHighBits) * -564;
                                    int slopBits = notSlopSeed ^ 0x7f | notSlopSeed & 0x7f;
                                    Object[] className = new Object[1];
                                    decodeIndexedString(((slopBase | slopWeighted) << 1) - (slopWeighted ^ slopBase)
                                                    - ~(~(slopBits & input | slopBits ^ input) * 1128) - 1
                                                    - ~((~(slopSeed & 0x7f | slopSeed ^ 0x7f) | ~(notSlopSeed | inverted)) * 564) - 1,
                                            null, null,
                                            "",
                                            className);
                                    Class<?> owner = Class.forName((String) className[0]);
                                    int flingSeed = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                                    int flingScaled = flingSeed * 141;
                                    int flingBase = ((0xffff7597 | flingScaled) << 1) - (flingScaled ^ 0xffff7597);
                                    int inputWeighted = inputWithLow * 140;
                                    int notFlingSeed = ~flingSeed;
                                    int flingBits = notFlingSeed & 0x7f | notFlingSeed ^ 0x7f;
                                    int notFlingBits = ~flingBits;
                                    int flingMask = ~(inverted ^ flingSeed | flingSeed & inverted)
                                            | ~(flingSeed ^ 0xffffff80 | flingSeed & ~0x7f);
                                    int flingRemainder = ~(flingBits ^ input | flingBits & input);
                                    Object[] methodName = new Object[1];
                                    decodeIndexedString((flingBase & inputWeighted) + (inputWeighted | flingBase)
                                                    + (notFlingBits ^ inputLowBits | inputLowBits & notFlingBits) * -280
                                                    + (flingMask ^ flingRemainder | flingMask & flingRemainder) * 140,
                                            null, null,
                                            "", methodName);
                                    // A no-arg method on the entry yields the raw byte array that
                                    // is decoded next.
                                    encoded = (byte[]) owner.getMethod((String) methodName[0], null).invoke(entry, null);
                                } catch (Throwable error) {
                                    try {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    } catch (Throwable rethrown) {
                                        reflectionError = rethrown;
                                        break;
                                    }
                                }
                                ByteArrayInputStream stream;
                                try {
                                    // Wraps the bytes so that the factory method, which takes an
                                    // InputStream, can read them.
                                    stream = new ByteArrayInputStream(encoded);
                                } catch (Throwable error) {
                                    scanError = error;
                                    break;
                                }
                                Object decoded;
                                try {
                                    Object[] args = {stream};
                                    int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                                    Object[] className = new Object[1];
                                    decodeString("",
                                            makeMeasureSpec, className);
                                    Class<?> owner = Class.forName((String) className[0]);
                                    int indexSeed = -TextUtils.lastIndexOf("", '0', 0);
                                    int indexBase = indexSeed * 758 + 756 + (indexSeed ^ inverted | indexSeed & inverted) * -757;
                                    int indexWeighted = ~(indexSeed ^ input | indexSeed & input) * 1514;
                                    int indexSum = (indexBase & indexWeighted) + (indexBase | indexWeighted);
                                    int notIndexSeed = ~indexSeed;
                                    int seedAgain = ~notIndexSeed;
                                    int inputAgain = ~inverted;
                                    int indexMask = seedAgain & inputAgain | seedAgain ^ inputAgain;
                                    int indexRemainder = ~(indexSeed | notIndexSeed | input);
                                    int remainderWeighted = (indexRemainder ^ indexMask | indexRemainder & indexMask) * 757;
                                    Object[] methodName = new Object[1];
                                    decodeString("",
                                            ((indexSum | remainderWeighted) << 1) - (remainderWeighted ^ indexSum), methodName);
                                    // The factory turns the stream into the object whose property
                                    // is compared. An exception from that conversion ends the
                                    // whole scan, not just the current entry.
                                    decoded = owner.getMethod((String) methodName[0], InputStream.class).invoke(factory, args);
                                } catch (Throwable error) {
                                    try {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    } catch (Throwable rethrown) {
                                        reflectionError = rethrown;
                                        break;
                                    }
                                }
                                int candidateIndex;
                                try {
                                    int slotCount = expectedValues.length;
                                    // Each entry is compared against both slots, starting at slot
                                    // 0.
                                    candidateIndex = 0;
                                } catch (Throwable error) {
                                    scanError = error;
                                    break;
                                }
                                while (true) {
                                    Object expected;
                                    try {
                                        if (candidateIndex >= 2) {
                                            // Using 2*(e | 1) - (e ^ 1) = e + 1, this moves the
                                            // scan to the next entry once both expected values
                                            // have failed to match.
                                            entryIndex = ((entryIndex | 1) << 1) - (entryIndex ^ 1);
                                            break;
                                        }
                                        expected = expectedValues[candidateIndex];
                                    } catch (Throwable error) {
                                        scanError = error;
                                        break scan;
                                    }
                                    Object actual;
                                    try {
                                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        Object[] className = new Object[1];
                                        decodeString("",
                                                convertQuartSecToDecDegrees > 0.0 ? 1
                                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1, className);
                                        Class<?> owner = Class.forName((String) className[0]);
                                        int rgbSeed = -Color.rgb(0, 0, 0);
                                        Object[] methodName = new Object[1];
                                        // ~0xffff80 equals 0xff00007f, so the expression reduces
                                        // to rgbSeed + 0xff00007f, the same sum identity as above.
                                        decodeIndexedString((~0xffff80 & rgbSeed) + (rgbSeed | 0xff00007f), null, null,
                                                "",
                                                methodName);
                                        // actual is the no-arg property of the decoded object that
                                        // is tested against the expected value in the current
                                        // slot.
                                        actual = owner.getMethod((String) methodName[0], null).invoke(decoded, null);
                                    } catch (Throwable error) {
                                        try {
                                            Throwable cause = error.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw error;
                                        } catch (Throwable rethrown) {
                                            reflectionError = rethrown;
                                            break scan;
                                        }
                                    }
                                    Object[] output;
                                    int masked;
                                    try {
                                        // equals is called on the expected value, so a null actual
                                        // simply counts as no match, while a null expected value
                                        // would throw and end the scan.
                                        if (!expected.equals(actual)) {
                                            candidateIndex++;
                                            continue;
                                        }
                                        output = new Object[4];
                                        int[] first = (int[]) (output[0] = new int[1]);
                                        int[] second = (int[]) (output[1] = new int[1]);
                                        output[3] = new int[1];
                                        first[0] = input;
                                        // On a match, slot 1 holds input with its lowest bit
                                        // flipped. For example, input 6 gives 7 and input 7 gives
                                        // 6, while slot 0 keeps input unchanged.
                                        second[0] = input & ~1 | inverted & 1;
                                        output[2] = null;
                                        masked = ~(0xff71636a | input);
                                    } catch (Throwable error) {
                                        scanError = error;
                                        break scan;
                                    }
                                    int mixed;
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = (0x8884 | masked) * -280 - 861658186 + (masked | ~(0xfb61c88e | input)) * 140
                                                + (~(0xff71ebee | input) | ~(0xffff777b | inverted) | ~(0xfbefdc9f | inverted)) * 140;
                                        // The middle argument is 16 here and 0 on the other two
                                        // paths, so slot 3 also differs after a match.
                                        args[1] = 16;
                                        args[0] = salt;
                                        // The cache key is shared with the other two paths, so the
                                        // lookup below runs only if neither of them resolved the
                                        // method first.
                                        Object method = ReflectiveLookup.methodCache.get(methodKey);
                                        if (method == null) {
                                            Class owner = (Class) ReflectiveLookup.resolveClass(
                                                    (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                                    1843 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                                    20 - Gravity.getAbsoluteGravity(0, 0));
                                            Object[] name = new Object[1];
                                            decodeNameA(0, (byte) -1, (short) 0, name);
                                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(methodKey, method);
                                        }
                                        mixed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable error) {
                                        try {
                                            Throwable cause = error.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw error;
                                        } catch (Throwable rethrown) {
                                            reflectionError = rethrown;
                                            break scan;
                                        }
                                    }
                                    try {
                                        ((int[]) output[3])[0] = mixed;
                                        // Matching is the only way this routine returns a result
                                        // with the altered slot 1.
                                        return output;
                                    } catch (Throwable error) {
                                        reflectionError = error;
                                        break scan;
                                    }
                                }
                            }
                        }
                    }
                }
                // This default result is reached when the Context is non-null but no entry
                // matched, the entries ran out, or any inspection step failed. Slot 1 holds input
                // unchanged, and slot 3 comes from a middle argument of 0.
                Object[] result = new Object[4];
                int[] first = new int[1];
                int[] second = new int[1];
                int[] third = new int[1];
                result[0] = first;
                first[0] = input;
                result[1] = second;
                result[2] = null;
                result[3] = third;
                second[0] = input;
                int mixed;
                try {
                    Object[] args = new Object[3];
                    // The constants in this third argument differ from those of the null-Context
                    // path, so slot 3 can differ between the two paths for the same input and
                    // salt.
                    args[2] = (~(0xc8a4f33 | input) | 0x355300c) * 305 + 798323086 + (~(~input | 0xc8a4f33) | 0x75d7b2c) * 305;
                    args[1] = zero;
                    args[0] = salt;
                    Object method = ReflectiveLookup.methodCache.get(methodKey);
                    if (method == null) {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class owner = (Class) ReflectiveLookup.resolveClass((char) (1
                                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                1843 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                20 - Color.argb(0, 0, 0, 0));
                        Object[] name = new Object[1];
                        decodeNameA(0, (byte) -1, (short) 0, name);
                        method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(methodKey, method);
                    }
                    mixed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable error) {
                    failure = error;
                    break failed;
                }
                ((int[]) result[3])[0] = mixed;
                return result;
            }
            // Reached only when the three-int call fails on the null-Context path or the default
            // path. Unlike inspection failures, these errors propagate to the caller.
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
     * Sets the table that decodeNameA reads and a companion offset. It runs from the static
     * initializer.
     */
    static void initStringDataA() {
        stringDataA = new byte[]{};
        stringOffsetA = 152;
    }

    // Builds a string from the running sum of stringDataA into objectArray[0].
    private static void decodeNameA(int beginIndex, byte differenceA, short differenceB, Object[] objectArray) {
        // The first output byte is twice differenceB plus 101, truncated to a byte. Each later
        // byte adds the next delta from stringDataA.
        int current = (differenceB << 1) + 101;
        byte[] data = stringDataA;
        int doubledIndex = beginIndex << 1;
        // dataIndex is incremented before each read. With the differenceA of -1 that callers pass,
        // the first delta would come from data[4].
        int dataIndex = differenceA + 4;
        // The output length is 1 - 2*beginIndex. With beginIndex 0, as callers pass, lastIndex is
        // 0, so the loop stores one byte and returns before reading any delta.
        byte[] output = new byte[1 - doubledIndex];
        int lastIndex = 0 - doubledIndex;
        int outputIndex;
        // When the table is null, the start value is replaced by dataIndex + lastIndex.
        if (data == null) {
            outputIndex = 0;
            current = dataIndex + lastIndex;
        } else {
            outputIndex = 0;
        }
        while (true) {
            output[outputIndex] = (byte) current;
            dataIndex++;
            int nextIndex = outputIndex + 1;
            if (outputIndex == lastIndex) {
                // The String(byte[], int) constructor uses 0 as the high byte of every char, so
                // each char equals its byte taken as unsigned, from 0 to 255.
                objectArray[0] = new String(output, 0);
                return;
            }
            byte delta = data[dataIndex];
            outputIndex = nextIndex;
            current += delta;
        }
    }

    // Builds a string from the running sum of stringDataB into objectArray[0].
    private static void decodeNameB(int index, byte differenceA, short differenceB, Object[] objectArray) {
        // The output length is 1 - 4*differenceA. Callers pass 0, giving a one-byte result,
        // because the exit test matches on the first pass.
        int scaledLength = differenceA << 2;
        int dataIndex = 4 - (index << 2);
        byte[] data = stringDataB;
        // The start value is differenceB + 76. Later values would add the deltas from stringDataB,
        // beginning at index 4 - 4*index.
        int value = differenceB + 76;
        byte[] output = new byte[1 - scaledLength];
        int outputIndex = -1;
        if (data == null) {
            // With a null table, the start value grows by dataIndex, and dataIndex moves one step
            // forward.
            value = dataIndex++ + value;
        }
        while (true) {
            outputIndex++;
            output[outputIndex] = (byte) value;
            if (outputIndex == 0 - scaledLength) {
                // As in decodeNameA, the zero high byte maps each byte to a char in the 0 to 255
                // range.
                objectArray[0] = new String(output, 0);
                return;
            }
            byte delta = data[dataIndex];
            dataIndex++;
            value += delta;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so any Throwable, checked or not, is thrown
        // unchanged. The RuntimeException return type lets callers write throw rethrow(e) as the
        // last statement.
        throw (T) thrown;
    }
}
