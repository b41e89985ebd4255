/*
 * Holds an elliptic-curve public/private key pair, either wrapped from raw byte arrays or newly
 * generated with Bouncy Castle's ECKeyPairGenerator, and returns it through the EccKeyPairImpl
 * getters. A set of static routines builds strings from static char and byte tables and resolves
 * classes and methods reflectively through ReflectiveLookup, caching each Method under an integer
 * key. reflectInvoke uses these routines to query a Context, parse the byte arrays it returns, and
 * compare a property of each parsed object with two expected objects. It returns a four-slot array
 * whose contents differ when a match is found. The getters, key generation and string routines all
 * update shared static counters modulo 128, so the order of calls changes later behaviour.
 */
package com.assaabloy.seos.access.crypto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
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
import com.codec.state.CharCursor;
import com.codec.state.IndexHolder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.security.SecureRandom;

import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

/**
 * ECC key pair container class.
 */
public class EccKeyPairBc extends EccKeyPairImpl {

    /**
     * Delta table for decodeNameA, which adds its entries one at a time to a running byte value.
     * initA reassigns it during the static block, and that happens after this field initializer
     * runs.
     */
    private static byte[] encodedBytesA = null;
    private static int encodedOffsetB = 0;
    /**
     * Delta table for decodeNameD, assigned by initD in the static block; decodeNameD reads it
     * only when the requested name is longer than one byte.
     */
    private static byte[] encodedBytesD = null;
    /**
     * Paired with encodedBytesD. The static block sets it to 0 and then initD overwrites it with
     * 44. transformChars derives a decodeNameD seed from the final value, 44 - 5 = 39.
     */
    private static int encodedOffsetE;
    /**
     * cursorA and cursorB are shared counters, always reduced modulo 128 when written.
     * decodeString and transformChars each update them as they go, and transformChars tests
     * cursorB's parity on entry to decide whether to continue.
     */
    private static int cursorA;
    private static int cursorB;
    /**
     * opSeedA and opSeedD are counters shared by every instance and every thread. Both getters and
     * getAsymmetricKeyPair update them modulo 128, and the getters throw or return depending on
     * their parity.
     */
    private static int opSeedA;
    private static int opSeedD;
    /**
     * Characters that transformChars maps, slices, rotates, reverses and shifts. The static block
     * sets it to an empty array.
     */
    private static char[] encodedChars;
    /**
     * Characters that decodeString reads starting at its offset argument, one per output
     * character.
     */
    private static char[] sourceChars;
    /**
     * Passed unchanged as the third argument of the per-character mixing helper in decodeString,
     * so every decoded character depends on it.
     */
    private static long seedValue;

    /**
     * Set exactly once by whichever constructor runs; the getters return these references
     * directly.
     */
    private final EccPublicKey publicKey;
    private final EccPrivateKey privateKey;

    static {
        // The order matters here: initD runs after this line and overwrites the 0 with 44.
        // Swapping the two lines would leave encodedOffsetE at 0 and change the seed
        // transformChars computes from it.
        encodedOffsetE = 0;
        initD();
        cursorA = 0;
        // Starting cursorB at 1 means the first transformChars call computes 1 + 9 = 10. That
        // value is even, so the call proceeds and cursorA becomes 10.
        cursorB = 1;
        // Must run after the encodedBytesA field initializer (null) so that the table holds an
        // array when decodeNameA first runs.
        initA();
        opSeedA = 0;
        // From this starting state, a first getPrivateKey call sets opSeedA = (1 + 63) % 128 = 64.
        // It then computes 64 + 79 = 143, which is odd, so it returns, leaving opSeedD = 143 % 128
        // = 15.
        opSeedD = 1;
        encodedChars = new char[]{};
        sourceChars = new char[]{};
        // The fixed mixing seed read into a local for each character in decodeString.
        seedValue = 8454528020477885307L;
    }

    /**
     * @param publicKey  Public key to wrap in this object
     * @param privateKey Private key to wrap in this object
     */
    public EccKeyPairBc(byte[] publicKey, byte[] privateKey) {
        // The raw encodings are passed straight to EccPublicKeyBc and EccPrivateKeyBc, so those
        // classes define the accepted byte layout and any validation.
        this.publicKey = new EccPublicKeyBc(publicKey);
        this.privateKey = new EccPrivateKeyBc(privateKey);
    }

    /**
     * Generates a key pair
     */
    public EccKeyPairBc() {
        // Runs a full key generation with fresh randomness each time this constructor is used.
        AsymmetricCipherKeyPair asymmetricCipherKeyPair = getAsymmetricKeyPair();
        // The casts hold because ECKeyPairGenerator returns EC public and private parameter
        // objects inside the AsymmetricCipherKeyPair.
        this.publicKey = new EccPublicKeyBc(
                (ECPublicKeyParameters) asymmetricCipherKeyPair.getPublic());
        this.privateKey = new EccPrivateKeyBc(
                (ECPrivateKeyParameters) asymmetricCipherKeyPair.getPrivate());
    }

    @Override
    public EccPublicKey getPublicKey() {
        // The sum is built from opSeedA and only opSeedD is written, so the outcome depends on the
        // opSeedA value last set by getPrivateKey. Starting from opSeedA = 0, i = 109, which is
        // odd; opSeedD becomes 109 and the key is returned.
        int i = opSeedA + 109;
        opSeedD = i % 128;
        // `throw null` throws a NullPointerException, so callers see that exception whenever the
        // computed sum is even.
        if (i % 2 == 0) throw null;
        return publicKey;
    }

    @Override
    public EccPrivateKey getPrivateKey() {
        // Example: after getPublicKey has left opSeedD at 109, opSeedA = (109 + 63) % 128 = 44.
        // Then i = 44 + 79 = 123, which is odd, so the key is returned and opSeedD becomes 123.
        opSeedA = (opSeedD + 63) % 128;
        // The field is read into a local before the parity test, but the test alone decides
        // whether it is returned or a NullPointerException is thrown.
        EccPrivateKey eccPrivateKey = privateKey;
        int i = opSeedA + 79;
        opSeedD = i % 128;
        if (i % 2 == 0) throw null;
        return eccPrivateKey;
    }

    private AsymmetricCipherKeyPair getAsymmetricKeyPair() {
        // Looks up the curve's X9 parameters in Bouncy Castle's named-curve table using the
        // literal name given here.
        X9ECParameters domainParameters = ECNamedCurveTable.getByName("");
        // Builds generator domain parameters from the curve, its base point G and its order N
        // only.
        ECDomainParameters keyGenerationParameters = new ECDomainParameters(domainParameters.getCurve(), domainParameters.getG(), domainParameters.getN());
        ECKeyPairGenerator asymmetricCipherKeyPairGenerator = new ECKeyPairGenerator();
        // A new SecureRandom supplies the randomness for the private scalar; the generator must be
        // initialised before generateKeyPair is called.
        asymmetricCipherKeyPairGenerator.init(new ECKeyGenerationParameters(keyGenerationParameters, new SecureRandom()));
        AsymmetricCipherKeyPair generateKeyPair = asymmetricCipherKeyPairGenerator.generateKeyPair();
        // Updates the shared counter after generation; for example, opSeedA = 64 gives opSeedD =
        // 77.
        opSeedD = (opSeedA + 13) % 128;
        return generateKeyPair;

    }

    /**
     * Decodes {@code length} characters of {@link #sourceChars} starting at {@code offset} through
     * reflectively resolved helpers and stores the resulting string in {@code result[0]}.
     */
    private static void decodeString(char firstChar, int offset, int length, Object[] result) {
        // Works in two passes. Pass one turns each source character into a long through two
        // reflective helpers and stores it in numericBuffer. Pass two narrows each long to a char
        // and builds the string. Each pass moves forward only by calling a third helper with the
        // IndexHolder. Any reflective failure ends the loops, is unwrapped and rethrown.
        try {
            // A mutable counter object, so a reflectively invoked helper can change its value.
            // Nothing else in either loop changes index.value, so progress depends on the helper
            // called with (index, index).
            IndexHolder index = new IndexHolder();
            // One long per output character; a length of 0 skips both passes and produces an empty
            // string.
            long[] numericBuffer = new long[length];
            index.value = 0;
            Throwable failure;
            while (true) {
                // Once pass one has filled all `length` slots, the index is reset and pass two
                // converts the buffer into characters.
                if (index.value >= length) {
                    char[] charBuffer = new char[length];
                    index.value = 0;
                    while (true) {
                        if (index.value >= length) {
                            String decoded = new String(charBuffer);
                            // Updates the shared cursor just before publishing the result; for
                            // example, cursorA = 10 gives cursorB = 107.
                            cursorB = (cursorA + 97) % 128;
                            result[0] = decoded;
                            return;
                        }
                        // Updated once per character in pass two from the current cursorB.
                        cursorA = (cursorB + 47) % 128;
                        // The long-to-int-to-char cast keeps only the low 16 bits; for example,
                        // 0x10041 becomes 0x0041.
                        charBuffer[index.value] = (char) (int) numericBuffer[index.value];
                        try {
                            Object[] args = {index, index};
                            // The Method is cached under this key and shared with the identical
                            // lookup in pass one, so whichever pass runs first resolves it and the
                            // other reuses it.
                            Object method = ReflectiveLookup.methodCache.get(-1271829362);
                            if (method == null) {
                                // The owning class comes from ReflectiveLookup.loadClass, using
                                // arguments computed from platform calls made with fixed inputs.
                                char classKey = (char) View.getDefaultSize(0, 0);
                                long cpuTime = android.os.Process.getElapsedCpuTime();
                                Class ownerClass = (Class) ReflectiveLookup.loadClass(classKey,
                                        (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 1285,
                                        TextUtils.indexOf("", "", 0) + 27);
                                Object[] nameOut = new Object[1];
                                // With a lengthSeed of 0, decodeNameD produces a one-character
                                // method name and returns without reading its table.
                                decodeNameD((byte) 1, (short) -1, (byte) 0, nameOut);
                                // The helper is looked up as a public method with two Object
                                // parameters, matching the (index, index) argument array.
                                method = ownerClass.getMethod((String) nameOut[0], Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(-1271829362, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            // Leaves pass two with the failure recorded; the outer break then
                            // reaches the shared unwrap-and-rethrow code.
                            failure = thrown;
                            break;
                        }
                    }
                    break;
                }
                // The slot is captured before the helpers run, so the result is stored at the
                // position that was read even though the index helper runs later.
                int charIndex = index.value;
                // Requires offset + length to be no more than sourceChars.length. A larger range
                // throws ArrayIndexOutOfBoundsException, which reaches the outer catch and is
                // rethrown unchanged.
                char encoded = sourceChars[offset + index.value];
                long encryptedValue;
                try {
                    // The character is passed as an int, matching the int.class parameter used to
                    // look up the method.
                    Object[] args = {(int) encoded};
                    Object method = ReflectiveLookup.methodCache.get(-1686882066);
                    if (method == null) {
                        char classKey = (char) (View.resolveSize(0, 0) + 47457);
                        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                        float minVolume = AudioTrack.getMinVolume();
                        Class ownerClass = (Class) ReflectiveLookup.loadClass(classKey,
                                1150 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1),
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 19);
                        Object[] nameOut = new Object[1];
                        decodeNameD((byte) 0, (short) -1, (byte) 0, nameOut);
                        method = ownerClass.getMethod((String) nameOut[0], int.class);
                        ReflectiveLookup.methodCache.put(-1686882066, method);
                    }
                    // The helper must return a Long; a different return type fails the cast, and
                    // that exception is handled like any other reflective failure.
                    encryptedValue = ((Long) ((Method) method).invoke(null, args)).longValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                // The current index and the static seed are read here so the mixing helper sees
                // both the character's position and the fixed seed.
                long position = index.value;
                long seed = seedValue;
                long mixedValue;
                try {
                    // The argument order is (value from the first helper, position, seedValue,
                    // firstChar), matching the long, long, long, int signature requested below.
                    Object[] args = new Object[4];
                    args[3] = (int) firstChar;
                    args[2] = seed;
                    args[1] = position;
                    args[0] = encryptedValue;
                    Object method = ReflectiveLookup.methodCache.get(-489853958);
                    if (method == null) {
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class ownerClass = (Class) ReflectiveLookup.loadClass((char) (58377
                                - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)),
                                View.resolveSizeAndState(0, 0, 0) + 1021, Gravity.getAbsoluteGravity(0, 0) + 18);
                        Object[] nameOut = new Object[1];
                        decodeNameD((byte) 2, (short) -1, (byte) 0, nameOut);
                        // The parameter types must match exactly, because getMethod does not widen
                        // primitive types.
                        method = ownerClass.getMethod((String) nameOut[0], long.class, long.class, long.class, int.class);
                        ReflectiveLookup.methodCache.put(-489853958, method);
                    }
                    mixedValue = ((Long) ((Method) method).invoke(null, args)).longValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                // Pass one writes only this slot for the current character; slots are filled in
                // order as the index helper advances.
                numericBuffer[charIndex] = mixedValue;
                try {
                    Object[] args = {index, index};
                    Object method = ReflectiveLookup.methodCache.get(-1271829362);
                    if (method == null) {
                        char classKey = (char) Color.alpha(0);
                        int classId = 1286 - KeyEvent.getDeadChar(0, 0);
                        float minVolume = AudioTrack.getMinVolume();
                        Class ownerClass = (Class) ReflectiveLookup.loadClass(classKey, classId,
                                27 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                        Object[] nameOut = new Object[1];
                        decodeNameD((byte) 1, (short) -1, (byte) 0, nameOut);
                        method = ownerClass.getMethod((String) nameOut[0], Object.class, Object.class);
                        ReflectiveLookup.methodCache.put(-1271829362, method);
                    }
                    ((Method) method).invoke(null, args);
                    // Continues to the next character only if the index helper returns normally; a
                    // failure falls to the break that follows.
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // Method.invoke wraps a helper's own exception in InvocationTargetException, so the
            // cause is rethrown when present and the wrapper only otherwise.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrowUnchecked throws the Throwable itself, so callers receive the original
            // exception type even when it is checked.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Decodes a range of {@link #encodedChars}: optional per-character mapping, rotation, reversal
     * and offset, storing the resulting string in {@code result[0]}.
     */
    private static void transformChars(String rangeString, int[] positions, boolean reverse, Object[] result) {
        try {
            // An entry gate on the shared cursors: cursorA takes (cursorB + 9) % 128, and an odd
            // sum throws a NullPointerException before any work is done.
            int parity = cursorB + 9;
            cursorA = parity % 128;
            if (parity % 2 != 0) {
                throw null;
            }
            // When a name is given, the string's bytes in that charset are read per position: a
            // byte of 1 chooses one mapping helper and any other byte chooses the other. A null
            // name skips the mapping stage entirely.
            byte[] bytes = rangeString != null ? rangeString.getBytes("") : null;
            CharCursor index = new CharCursor();
            // positions must hold at least four entries: the start index, the number of characters
            // to take, a value to subtract from each character, and a left-rotation amount.
            int start = positions[0];
            int end = positions[1];
            int step = positions[2];
            int mid = positions[3];
            char[] source = encodedChars;
            Throwable failure;
            decode: {
                // When encodedChars is non-null, every character of the whole table is first
                // passed through a single-argument helper, and the results replace the source
                // before slicing.
                if (source != null) {
                    cursorA = (cursorB + 27) % 128;
                    char[] transformed = new char[source.length];

                    for (int i = 0; i < transformed.length; i++) {
                        char encoded = source[i];
                        char decoded;
                        try {
                            Object[] args = {(int) encoded};
                            Object method = ReflectiveLookup.methodCache.get(-202039225);
                            if (method == null) {
                                char classKey = (char) (40677 - View.MeasureSpec.makeMeasureSpec(0, 0));
                                float maxVolume = AudioTrack.getMaxVolume();
                                Class ownerClass = (Class) ReflectiveLookup.loadClass(classKey,
                                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1659,
                                        Color.green(0) + 18);
                                Object[] nameOut = new Object[1];
                                decodeNameD((byte) 29, (short) -1, (byte) 0, nameOut);
                                method = ownerClass.getMethod((String) nameOut[0], int.class);
                                ReflectiveLookup.methodCache.put(-202039225, method);
                            }
                            decoded = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            // Leaves the labelled block, so the code after it unwraps and rethrows
                            // the failure instead of building a result.
                            break decode;
                        }
                        transformed[i] = decoded;
                    }

                    source = transformed;
                }

                // The second position entry is a count, not an end index. For example, start 2 and
                // count 3 copy source[2], source[3] and source[4], and the range must fit inside
                // the source.
                int rangeLength = end;
                char[] result2 = new char[rangeLength];
                System.arraycopy(source, start, result2, 0, rangeLength);
                char[] modifiedSource = result2;
                // Requires the charset bytes to cover at least rangeLength positions, because
                // bytes[index.position] is read for every character in the range.
                if (bytes != null) {
                    cursorB = (cursorA + 101) % 128;
                    char[] accumulator = new char[rangeLength];
                    index.position = 0;
                    // Each mapped character is passed the previous output character, starting from
                    // 0 for the first, so every output depends on all earlier ones.
                    char lastValue = 0;
                    while (index.position < rangeLength) {
                        // A byte equal to 1 chooses the helper cached under -422236074; any other
                        // byte chooses the one under 555335990. Both take (current character,
                        // previous output).
                        if (bytes[index.position] == 1) {
                            int slot = index.position;
                            char current = modifiedSource[index.position];
                            char mapped;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) lastValue;
                                args[0] = (int) current;
                                Object method = ReflectiveLookup.methodCache.get(-422236074);
                                if (method == null) {
                                    Class ownerClass = (Class) ReflectiveLookup.loadClass((char) TextUtils.getOffsetBefore("", 0),
                                            1902 - (android.os.Process.myTid() >> 22),
                                            20 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                                    Object[] nameOut = new Object[1];
                                    decodeNameD((byte) 26, (short) -1, (byte) 0, nameOut);
                                    method = ownerClass.getMethod((String) nameOut[0], int.class, int.class);
                                    ReflectiveLookup.methodCache.put(-422236074, method);
                                }
                                mapped = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            accumulator[slot] = mapped;
                        } else {
                            int slot = index.position;
                            char current = modifiedSource[index.position];
                            char mapped;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) lastValue;
                                args[0] = (int) current;
                                Object method = ReflectiveLookup.methodCache.get(555335990);
                                if (method == null) {
                                    Class ownerClass = (Class) ReflectiveLookup.loadClass((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                            1186 - TextUtils.lastIndexOf("", '0'),
                                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 19);
                                    Object[] nameOut = new Object[1];
                                    decodeNameD((byte) 38, (short) -1, (byte) 0, nameOut);
                                    method = ownerClass.getMethod((String) nameOut[0], int.class, int.class);
                                    ReflectiveLookup.methodCache.put(555335990, method);
                                }
                                mapped = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            accumulator[slot] = mapped;
                        }

                        // Uses the newly mapped character, not the input, as the chaining value
                        // for the next position.
                        lastValue = accumulator[index.position];
                        // As in decodeString, nothing else advances index.position in this loop,
                        // so this helper call is what moves to the next character.
                        try {
                            Object[] args = {index, index};
                            Object method = ReflectiveLookup.methodCache.get(-699338306);
                            if (method == null) {
                                Class ownerClass = (Class) ReflectiveLookup.loadClass((char) (TextUtils.indexOf("", '0', 0) + 1),
                                        Color.alpha(0) + 2119, TextUtils.lastIndexOf("", '0', 0, 0) + 20);
                                // With encodedOffsetE left at 44 by initD, the seed is (byte) 39.
                                byte nameSeed = (byte) (encodedOffsetE - 5);
                                Object[] nameOut = new Object[1];
                                decodeNameD(nameSeed, (short) -1, (byte) 0, nameOut);
                                method = ownerClass.getMethod((String) nameOut[0], Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(-699338306, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                    }

                    // The mapped characters replace the slice before the rotation, reversal and
                    // shift steps.
                    modifiedSource = accumulator;
                }

                // Rotates left by mid. For "abcde" with mid 2, tail is 3: the first two characters
                // move to the end and the rest move to the front, giving "cdeab". mid must not
                // exceed rangeLength.
                if (mid > 0) {
                    char[] shifted = new char[rangeLength];
                    // The copy is needed because the two arraycopy calls below write into
                    // modifiedSource while reading the original order from shifted.
                    System.arraycopy(modifiedSource, 0, shifted, 0, rangeLength);
                    int tail = rangeLength - mid;
                    System.arraycopy(shifted, 0, modifiedSource, tail, mid);
                    System.arraycopy(shifted, mid, modifiedSource, 0, tail);
                }

                // Runs after the rotation, so "abcde" with mid 2 and reverse set becomes "baedc".
                if (reverse) {
                    char[] reversed = new char[rangeLength];
                    for (index.position = 0; index.position < rangeLength; index.position++) {
                        reversed[index.position] = modifiedSource[(rangeLength - index.position) - 1];
                    }
                    modifiedSource = reversed;
                }

                // Subtracts the third position entry from each character code; for example, 'e'
                // (101) minus 3 gives 'b' (98). Results below zero wrap within the 16-bit char
                // range.
                if (step > 0) {
                    for (index.position = 0; index.position < rangeLength; index.position++) {
                        // The cursor is recomputed on every character but always from the same
                        // cursorA, so it ends with the same value as after one iteration.
                        cursorB = (cursorA + 71) % 128;
                        int value = modifiedSource[index.position];
                        modifiedSource[index.position] = (char) (value - positions[2]);
                    }
                }

                // Both the success and failure paths report through result[0] or an exception; the
                // return value is always void.
                result[0] = new String(modifiedSource);
                return;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    static void initD() {
        encodedBytesD = new byte[]{};
        encodedOffsetE = 44;
    }

    /**
     * Looks up values through the given context and compares them with two expected values.
     * Returns four slots: the seed, a masked seed, null and a value computed by a reflectively
     * resolved helper; any failure during the lookup falls back to the default result.
     */
    public static Object[] reflectInvoke(Context context, int seed, int flags) {
        // Returns Object[4]: slot 0 is int[]{seed}, slot 1 is int[]{seed or seed ^ 1}, slot 2 is
        // null, and slot 3 holds an int from a reflective helper. A null context takes the plain
        // path directly. Otherwise the method inspects the context, and any failure during that
        // inspection falls back to the same plain result. Only failures in the helper call that
        // fills slot 3 are rethrown.
        try {
            // One cache key is shared by all three calls to the three-int helper below, so the
            // first call resolves it and the other two reuse the cached Method.
            Integer methodKey = -92680163;
            Integer zero = 0;
            Throwable failure;
            failed: {
                // With no context there is nothing to inspect, so the unmatched result is built at
                // once, with slot 1 equal to seed.
                if (context == null) {
                    Object[] response = new Object[4];
                    int[] seedOut = new int[1];
                    int[] maskedOut = new int[1];
                    int[] valueOut = new int[1];
                    response[0] = seedOut;
                    seedOut[0] = seed;
                    response[1] = maskedOut;
                    response[2] = null;
                    response[3] = valueOut;
                    maskedOut[0] = seed;
                    int invertedSeed = ~seed;
                    int computed;
                    try {
                        Object[] args = new Object[3];
                        // The third argument is derived from seed alone, using constant masks. The
                        // helper receives (flags, 0, that value); on the matched path it receives
                        // 16 in place of the 0.
                        args[2] = (0xfbe7b3fe | invertedSeed) * -369 + 2060087468 + (~(invertedSeed | 0xd498dff3) | 0xd9c5b3fa) * -369
                                + (~(seed | 0x2b67200c) | 0xd08093f2 | ~(0xddddfffb | invertedSeed)) * 369;
                        args[1] = zero;
                        args[0] = flags;
                        Object method = ReflectiveLookup.methodCache.get(methodKey);
                        if (method == null) {
                            char classKey = (char) ExpandableListView.getPackedPositionType(0L);
                            float distance = PointF.length(0.0F, 0.0F);
                            Class ownerClass = (Class) ReflectiveLookup.loadClass(classKey, (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 1843,
                                    TextUtils.getTrimmedLength("") + 20);
                            Object[] nameOut = new Object[1];
                            decodeNameA(0, (byte) -1, 0, nameOut);
                            method = ownerClass.getMethod((String) nameOut[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(methodKey, method);
                        }
                        // The helper must return an Integer; the value is stored in slot 3 before
                        // the array is returned.
                        computed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        // This branch is not inside the verify block, so a helper failure here is
                        // unwrapped and rethrown rather than replaced by a default result.
                        break failed;
                    }
                    ((int[]) response[3])[0] = computed;
                    return response;
                }
                // Every failure inside this block breaks out to the default result built after it,
                // and the recorded Throwables are not read afterwards.
                verify: {
                    String firstText;
                    Object[] expected;
                    Throwable verifyFailure;
                    try {
                        int[] spec = {};
                        Object[] nameOut = new Object[1];
                        transformChars("",
                                spec, false, nameOut);
                        // Creates a two-element array whose component type is a class resolved by
                        // name; it later holds the two objects that parsed entries are compared
                        // against.
                        expected = (Object[]) Array.newInstance(Class.forName((String) nameOut[0]), 2);
                        char key = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
                        int red = Color.red(0);
                        Object[] textOut = new Object[1];
                        // ((red | 0x1f) << 1) - (red ^ 0x1f) equals red + 0x1f, because a | b plus
                        // a & b is a + b. With Color.red(0) being 0, the length is 0x1f. The same
                        // identity recurs in the arithmetic below.
                        decodeString(key, bitsPerPixel + 1, ((red | 0x1f) << 1) - (red ^ 0x1f), textOut);
                        firstText = (String) textOut[0];
                    } catch (Throwable thrown) {
                        verifyFailure = thrown;
                        break verify;
                    }
                    inspect: {
                        Object firstExpected;
                        Throwable inspectFailure;
                        try {
                            Object[] ctorArgs = {firstText};
                            int[] spec = {};
                            Object[] nameOut = new Object[1];
                            transformChars("",
                                    spec, false, nameOut);
                            // Builds the first expected object through the resolved class's String
                            // constructor, passing the decoded text.
                            firstExpected = Class.forName((String) nameOut[0]).getDeclaredConstructor(String.class).newInstance(ctorArgs);
                        } catch (Throwable thrown) {
                            // The cause is extracted so that the failure recorded is the
                            // constructor's own exception, but the effect is the same as any other
                            // failure: leaving inspect leads to the default result.
                            try {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            } catch (Throwable rethrown) {
                                inspectFailure = rethrown;
                                break inspect;
                            }
                        }
                        String secondText;
                        try {
                            // Storing the object can fail if its type does not match the array's
                            // component type, which is another route to the default result.
                            expected[0] = firstExpected;
                            int[] spec = {};
                            Object[] nameOut = new Object[1];
                            transformChars("",
                                    spec, false, nameOut);
                            secondText = (String) nameOut[0];
                        } catch (Throwable thrown) {
                            verifyFailure = thrown;
                            break verify;
                        }
                        Object secondExpected;
                        try {
                            Object[] ctorArgs = {secondText};
                            int[] spec = {};
                            Object[] nameOut = new Object[1];
                            transformChars("",
                                    spec, false, nameOut);
                            // The second expected object is built the same way from the second
                            // decoded text, so expected holds two independently constructed
                            // objects.
                            secondExpected = Class.forName((String) nameOut[0]).getDeclaredConstructor(String.class).newInstance(ctorArgs);
                        } catch (Throwable thrown) {
                            try {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            } catch (Throwable rethrown) {
                                inspectFailure = rethrown;
                                break inspect;
                            }
                        }
                        try {
                            expected[1] = secondExpected;
                        } catch (Throwable thrown) {
                            verifyFailure = thrown;
                            break verify;
                        }
                        Object contextObject;
                        try {
                            int[] spec = {};
                            Object[] nameOut = new Object[1];
                            transformChars("",
                                    spec, false, nameOut);
                            Class<?> ownerClass = Class.forName((String) nameOut[0]);
                            // The key, offset and length for each decodeString call here come from
                            // platform calls with fixed inputs, combined through the addition
                            // identities noted above.
                            char key = (char) (49144 - ~(ViewConfiguration.getScrollBarSize() >> 8));
                            long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                            int pressedShift = -(ViewConfiguration.getPressedStateDuration() >> 16);
                            Object[] textOut = new Object[1];
                            decodeString(key, 31 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1),
                                    ((pressedShift | 0x11) << 1) - (pressedShift ^ 0x11), textOut);
                            // A no-argument method on the context gives the object that receives
                            // the lookup call later; it must be obtained before that call.
                            contextObject = ownerClass.getMethod((String) textOut[0], null).invoke(context, null);
                        } catch (Throwable thrown) {
                            try {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            } catch (Throwable rethrown) {
                                inspectFailure = rethrown;
                                break inspect;
                            }
                        }
                        int invertedSeed;
                        Object contextString;
                        try {
                            int[] spec = {};
                            Object[] nameOut = new Object[1];
                            transformChars("",
                                    spec, false, nameOut);
                            Class<?> ownerClass = Class.forName((String) nameOut[0]);
                            // From here to the decodeString call, the key and length are derived
                            // from seed through bitwise forms such as (a ^ b | a & b), which
                            // equals a | b. As a result, the method name read depends on the
                            // caller's seed.
                            int missing = TextUtils.indexOf("", '0');
                            int scaled = missing * 659;
                            int offsetScaled = (scaled ^ 0xfffffd6f) + ((scaled & ~0x290) << 1);
                            int notMissing = ~missing;
                            int lowClear = ~(notMissing ^ 1 | notMissing & 1);
                            int lowBit = ~(missing ^ 0xfffffffe | missing & ~1);
                            int lowMix = lowClear & lowBit | lowClear ^ lowBit;
                            int neitherSet = ~(missing ^ seed | missing & seed);
                            int firstTerm = (lowMix ^ neitherSet | lowMix & neitherSet) * -658;
                            int firstSum = (offsetScaled & firstTerm) + (firstTerm | offsetScaled);
                            int secondTerm = lowBit * 658;
                            int secondSum = ((firstSum | secondTerm) << 1) - (secondTerm ^ firstSum);
                            int bothClear = ~(missing | seed);
                            int thirdTerm = (bothClear ^ lowBit | bothClear & lowBit) * 658;
                            char key = (char) (((secondSum | thirdTerm) << 1) - (thirdTerm ^ secondSum));
                            int packedType = -ExpandableListView.getPackedPositionType(0L);
                            int gid = android.os.Process.getGidForName("");
                            int gidScaled = gid * -51;
                            int gidOffset = (gidScaled ^ 0x31b) + ((gidScaled & 0x31b) << 1);
                            invertedSeed = ~seed;
                            int gidUnion = invertedSeed ^ gid | invertedSeed & gid;
                            int gidTerm = ~(gidUnion ^ 0xf | gidUnion & 0xf) * 52;
                            int invertedLow = ~(invertedSeed & ~0xf | invertedSeed ^ 0xfffffff0);
                            int gidLow = ~(gid | 0xfffffff0);
                            int lowUnion = invertedLow ^ gidLow | invertedLow & gidLow;
                            int gidClear = ~(invertedSeed | gid);
                            int notGid = ~gid;
                            int seedOnly = ~(notGid | invertedSeed);
                            int notGidLow = ~(notGid & 0xf | notGid ^ 0xf);
                            Object[] textOut = new Object[1];
                            decodeString(key, 47 - ~packedType,
                                    ((gidOffset | gidTerm) << 1) - (gidTerm ^ gidOffset) - ~((lowUnion & gidClear | lowUnion ^ gidClear) * -52) - 1
                                    + (seedOnly & notGidLow | seedOnly ^ notGidLow) * 52, textOut);
                            // A second no-argument method on the same context gives the string
                            // passed as the first lookup argument.
                            contextString = ownerClass.getMethod((String) textOut[0], null).invoke(context, null);
                        } catch (Throwable thrown) {
                            try {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            } catch (Throwable rethrown) {
                                inspectFailure = rethrown;
                                break inspect;
                            }
                        }
                        Object lookupResult;
                        try {
                            Object[] lookupArgs = new Object[2];
                            // The lookup is called on the first context result with (second
                            // context result, 64), matching the String, int signature requested
                            // below.
                            lookupArgs[1] = 64;
                            lookupArgs[0] = contextString;
                            int[] spec = {};
                            Object[] nameOut = new Object[1];
                            transformChars("",
                                    spec, true, nameOut);
                            Class<?> ownerClass = Class.forName((String) nameOut[0]);
                            int[] methodSpec = {};
                            Object[] methodOut = new Object[1];
                            transformChars("", methodSpec, true, methodOut);
                            lookupResult = ownerClass.getMethod((String) methodOut[0], String.class, int.class).invoke(contextObject, lookupArgs);
                        } catch (Throwable thrown) {
                            try {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            } catch (Throwable rethrown) {
                                inspectFailure = rethrown;
                                break inspect;
                            }
                        }
                        // Reads an array field from the lookup result and walks it entry by entry.
                        // The first entry whose parsed form has a property equal to either
                        // expected object produces the matched result.
                        compare: {
                            int entryIndex;
                            Object[] entries;
                            int entryCount;
                            Throwable compareFailure;
                            try {
                                char key = (char) (48672 - Color.green(0));
                                int metaShift = -KeyEvent.normalizeMetaState(0);
                                int metaUnion = metaShift ^ 0x3e | metaShift & 0x3e;
                                int notMeta = ~metaShift;
                                int metaLow = ~(notMeta | 0xffffffc1);
                                int invertedUnion = notMeta ^ invertedSeed | notMeta & invertedSeed;
                                int notInverted = ~invertedUnion;
                                int lowMix = metaLow ^ notInverted | notInverted & metaLow;
                                int seedClear = ~(metaUnion ^ seed | metaUnion & seed);
                                int unionClear = ~(invertedUnion ^ 0x3e | invertedUnion & 0x3e);
                                long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                                int groupSign = packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1;
                                Object[] classOut = new Object[1];
                                // The class offset combines platform values with seed through the
                                // same bitwise identities, so it also varies with seed.
                                decodeString(key, metaShift * 503 + 31186 - ~(metaUnion * -502) - 1 + (lowMix & seedClear | lowMix ^ seedClear) * -502
                                        + (seedClear ^ unionClear | unionClear & seedClear) * 502, (groupSign & 0x1e) + (groupSign | 0x1e), classOut);
                                Class<?> ownerClass = Class.forName((String) classOut[0]);
                                char fieldKey = (char) Drawable.resolveOpacity(0, 0);
                                int emptyIndex = TextUtils.indexOf("", "");
                                int pidShift = android.os.Process.myPid() >> 22;
                                int pidBase = pidShift * -589 + 5910;
                                int pidMask = ~(pidShift | 0xfffffff5) | ~(invertedSeed & ~0xa | invertedSeed ^ 0xfffffff5);
                                int pidClear = ~(invertedSeed | pidShift);
                                int pidMix = pidClear & pidMask | pidMask ^ pidClear;
                                int notPid = ~pidShift;
                                int pidLow = ~(notPid ^ 0xa | notPid & 0xa | seed);
                                int pidTerm = (pidMix & pidLow | pidMix ^ pidLow) * 590;
                                int pidSum = ((pidBase | pidTerm) << 1) - (pidBase ^ pidTerm);
                                int bothClear = ~(pidShift ^ invertedSeed | pidShift & invertedSeed);
                                int maskTerm = (bothClear ^ pidMask | bothClear & pidMask) * -1180;
                                int pidTotal = (pidSum & maskTerm) + (maskTerm | pidSum);
                                int notPidClear = ~(notPid | invertedSeed);
                                int invertedHigh = ~(invertedSeed | 0xa);
                                int tailTerm = (notPidClear ^ invertedHigh | notPidClear & invertedHigh) * 590;
                                Object[] fieldOut = new Object[1];
                                decodeString(fieldKey, (emptyIndex ^ 0x5c) + ((emptyIndex & 0x5c) << 1), ((pidTotal | tailTerm) << 1) - (tailTerm ^ pidTotal), fieldOut);
                                // The field is read from the lookup result. A null result or a
                                // null field value throws, and that leads to the default result.
                                entries = (Object[]) ownerClass.getField((String) fieldOut[0]).get(lookupResult);
                                // An empty array ends the walk immediately, which produces the
                                // default result.
                                entryCount = entries.length;
                                entryIndex = 0;
                            } catch (Throwable thrown) {
                                compareFailure = thrown;
                                break compare;
                            }
                            // The outer label lets failures inside the candidate loop leave both
                            // loops at once; a plain break here exits only this loop.
                            entryLoop: while (true) {
                                Object entry;
                                String factoryText;
                                try {
                                    // Once every entry has been checked without a match, the loop
                                    // ends and control falls through to the default result.
                                    if (entryIndex >= entryCount) {
                                        break;
                                    }
                                    entry = entries[entryIndex];
                                    char key = (char) (ViewConfiguration.getTapTimeout() >> 16);
                                    int alpha = Color.alpha(0);
                                    int missing = TextUtils.indexOf("", '0');
                                    int scaled = missing * -344;
                                    int offsetScaled = (scaled & ~0x80f) + (scaled | 0xfffff7f0);
                                    int notMissing = ~missing;
                                    int lowPart = ~(notMissing | 0xfffffff9);
                                    int seedClear = ~(notMissing ^ seed | notMissing & seed);
                                    int firstTerm = (lowPart & seedClear | lowPart ^ seedClear) * 345;
                                    int firstSum = (offsetScaled ^ firstTerm) + ((offsetScaled & firstTerm) << 1);
                                    int invertedClear = ~(notMissing & invertedSeed | notMissing ^ invertedSeed);
                                    int lowMissing = ~(missing & ~6 | missing ^ 0xfffffff9);
                                    int secondTerm = (lowMissing ^ invertedClear | invertedClear & lowMissing) * 345;
                                    int secondSum = ((firstSum | secondTerm) << 1) - (secondTerm ^ firstSum);
                                    int lowUnion = notMissing ^ 0xfffffff9 | notMissing & ~6;
                                    int thirdTerm = ~(lowUnion ^ seed | lowUnion & seed) * 345;
                                    Object[] textOut = new Object[1];
                                    // The factory type name is decoded again for each entry, using
                                    // offset alpha + 102 and a length derived from seed.
                                    decodeString(key, alpha + 102, (secondSum ^ thirdTerm) + ((thirdTerm & secondSum) << 1), textOut);
                                    factoryText = (String) textOut[0];
                                } catch (Throwable thrown) {
                                    compareFailure = thrown;
                                    break;
                                }
                                Object factory;
                                try {
                                    Object[] factoryArgs = {factoryText};
                                    int[] spec = {};
                                    Object[] nameOut = new Object[1];
                                    transformChars("",
                                            spec, false, nameOut);
                                    Class<?> ownerClass = Class.forName((String) nameOut[0]);
                                    char key = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                    int flingShift = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                                    int flingScaled = flingShift * -391;
                                    int flingOffset = ((flingScaled | 0xffffae7f) << 1) - (flingScaled ^ 0xffffae7f);
                                    int flingTerm = (~(seed ^ 0x6b | seed & 0x6b) | ~(flingShift ^ 0xffffff94 | flingShift & ~0x6b)) * -196;
                                    int notFling = ~flingShift;
                                    int flingLow = ~(notFling ^ 0xffffff94 | notFling & ~0x6b);
                                    int seedHigh = ~(seed | 0x6b);
                                    int flingMix = (flingLow ^ seedHigh | flingLow & seedHigh) * 196;
                                    byte metaMask = (byte) KeyEvent.getModifierMetaStateMask();
                                    int metaBase = metaMask * -432 + 5208;
                                    int notMeta = ~metaMask;
                                    int metaUnion = notMeta | invertedSeed;
                                    int metaTerm = ~(metaUnion ^ 0xc | metaUnion & 0xc) * 433;
                                    int metaSum = (metaBase ^ metaTerm) + ((metaTerm & metaBase) << 1);
                                    int seedLow = ~(seed & ~0xc | seed ^ 0xfffffff3);
                                    int metaMix = (seedLow ^ notMeta | seedLow & notMeta) * -433;
                                    int metaTotal = (metaSum & metaMix) + (metaSum | metaMix);
                                    int seedClear = ~(notMeta ^ seed | notMeta & seed);
                                    int metaLow = ~(metaMask & 0xc | metaMask ^ 0xc);
                                    int metaTail = (seedClear ^ metaLow | seedClear & metaLow) * 433;
                                    Object[] textOut = new Object[1];
                                    decodeString(key, (flingOffset ^ flingTerm) + ((flingTerm & flingOffset) << 1) + (flingShift ^ 0x6b | flingShift & 0x6b) * 392 - ~flingMix - 1,
                                            (metaTotal & metaTail) + (metaTail | metaTotal), textOut);
                                    // A static method taking one String produces the factory
                                    // object; a null receiver is accepted because the method is
                                    // static.
                                    factory = ownerClass.getMethod((String) textOut[0], String.class).invoke(null, factoryArgs);
                                } catch (Throwable thrown) {
                                    try {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    } catch (Throwable rethrown) {
                                        inspectFailure = rethrown;
                                        break;
                                    }
                                }
                                byte[] entryBytes;
                                try {
                                    int[] spec = {};
                                    Object[] nameOut = new Object[1];
                                    transformChars("",
                                            spec, true, nameOut);
                                    Class<?> ownerClass = Class.forName((String) nameOut[0]);
                                    int measured = View.resolveSizeAndState(0, 0, 0);
                                    char key = (char) (((0xd053 | measured) << 1)
                                            - (measured ^ 0xd053));
                                    float distance = PointF.length(0.0F, 0.0F);
                                    int distanceSign = -(distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1);
                                    int distanceScaled = distanceSign * -1975;
                                    int notSign = ~distanceSign;
                                    int signLow = ~(notSign ^ 0x76 | notSign & 0x76);
                                    int signSum = ((0x1c7de | distanceScaled) << 1) - (distanceScaled ^ 0x1c7de) + (signLow & seed | seed ^ signLow) * 988;
                                    int signHigh = ~(distanceSign & ~0x76 | distanceSign ^ 0xffffff89);
                                    int signClear = ~(distanceSign | invertedSeed);
                                    int signTerm = (signClear & signHigh | signHigh ^ signClear) * -1976;
                                    int signTotal = (signSum ^ signTerm) + ((signTerm & signSum) << 1);
                                    int seedHigh = ~(seed & ~0x76 | seed ^ 0xffffff89);
                                    int seedMix = seedHigh ^ signLow | signLow & seedHigh;
                                    int invertedHigh = ~(invertedSeed | 0x76);
                                    int mixTerm = (seedMix ^ invertedHigh | seedMix & invertedHigh) * 988;
                                    int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                                    Object[] textOut = new Object[1];
                                    decodeString(key, ((signTotal | mixTerm) << 1) - (mixTerm ^ signTotal), measureSpec + 11, textOut);
                                    // A no-argument method on the entry must return a byte[]; any
                                    // other type fails the cast and leads to the default result.
                                    entryBytes = (byte[]) ownerClass.getMethod((String) textOut[0], null).invoke(entry, null);
                                } catch (Throwable thrown) {
                                    try {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    } catch (Throwable rethrown) {
                                        inspectFailure = rethrown;
                                        break;
                                    }
                                }
                                ByteArrayInputStream stream;
                                try {
                                    // The stream wraps the entry's bytes, so each entry is parsed
                                    // from its own independent stream.
                                    stream = new ByteArrayInputStream(entryBytes);
                                } catch (Throwable thrown) {
                                    compareFailure = thrown;
                                    break;
                                }
                                Object parsed;
                                try {
                                    Object[] parseArgs = {stream};
                                    int[] spec = {};
                                    Object[] nameOut = new Object[1];
                                    transformChars("",
                                            spec, false, nameOut);
                                    Class<?> ownerClass = Class.forName((String) nameOut[0]);
                                    int[] methodSpec = {};
                                    Object[] methodOut = new Object[1];
                                    transformChars("",
                                            methodSpec, true, methodOut);
                                    // The factory's InputStream method turns the bytes into the
                                    // object whose property is compared next.
                                    parsed = ownerClass.getMethod((String) methodOut[0], InputStream.class).invoke(factory, parseArgs);
                                } catch (Throwable thrown) {
                                    try {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    } catch (Throwable rethrown) {
                                        inspectFailure = rethrown;
                                        break;
                                    }
                                }
                                int candidateIndex;
                                try {
                                    // The bound for the loop below is the literal 2, which matches
                                    // the two-element array created earlier.
                                    int expectedCount = expected.length;
                                    candidateIndex = 0;
                                } catch (Throwable thrown) {
                                    compareFailure = thrown;
                                    break;
                                }
                                while (true) {
                                    Object candidate;
                                    try {
                                        // After both expected objects fail to match, the walk
                                        // moves to the next entry.
                                        if (candidateIndex >= 2) {
                                            entryIndex++;
                                            break;
                                        }
                                        candidate = expected[candidateIndex];
                                    } catch (Throwable thrown) {
                                        compareFailure = thrown;
                                        break entryLoop;
                                    }
                                    Object property;
                                    try {
                                        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                                        char key = (char) (packedGroup < 0L ? -1
                                                : packedGroup == 0L ? 0 : 1);
                                        int repeatShift = -(ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                        int repeatScaled = repeatShift * 624;
                                        int repeatOffset = (0xfffec692 ^ repeatScaled) + ((repeatScaled & ~0x1396d) << 1);
                                        int repeatUnion = repeatShift ^ 0xffffff7e | repeatShift & ~0x81;
                                        int repeatTerm = ~(repeatUnion & seed | repeatUnion ^ seed) * 623;
                                        int repeatSum = (repeatOffset & repeatTerm) + (repeatOffset | repeatTerm);
                                        int notRepeat = ~repeatShift;
                                        int repeatMix = (~(notRepeat ^ 0x81 | notRepeat & 0x81) | invertedSeed) * -623;
                                        int repeatTotal = (repeatSum ^ repeatMix) + ((repeatMix & repeatSum) << 1);
                                        int notUnion = ~repeatUnion;
                                        int seedLow = ~(seed & ~0x81 | seed ^ 0xffffff7e);
                                        int lowMix = notUnion ^ seedLow | seedLow & notUnion;
                                        int bothClear = ~(repeatShift ^ seed | repeatShift & seed);
                                        int tailTerm = (bothClear ^ lowMix | bothClear & lowMix) * 623;
                                        long threadTime = SystemClock.currentThreadTimeMillis();
                                        Object[] textOut = new Object[1];
                                        decodeString(key, (repeatTotal ^ tailTerm) + ((tailTerm & repeatTotal) << 1),
                                                (threadTime < -1L ? -1
                                                : threadTime == -1L ? 0 : 1) + 33, textOut);
                                        Class<?> ownerClass = Class.forName((String) textOut[0]);
                                        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                        int childSign = packedChild < 0L ? -1
                                                : packedChild == 0L ? 0 : 1;
                                        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                                        int nanosSign = -(realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1);
                                        int nanosHigh = ~(nanosSign | 0xffffff5b);
                                        int invertedHigh = ~(invertedSeed | 0xa4);
                                        int nanosSum = nanosSign * -1939 + 159244 + (nanosHigh & invertedHigh | nanosHigh ^ invertedHigh) * -970;
                                        int notNanos = ~nanosSign;
                                        int nanosTerm = ~(notNanos ^ 0xa4 | notNanos & 0xa4) * 1940;
                                        int nanosTotal = ((nanosSum | nanosTerm) << 1) - (nanosTerm ^ nanosSum);
                                        int nanosLow = ~(notNanos ^ 0xffffff5b | notNanos & ~0xa4);
                                        int tailMix = (nanosLow ^ invertedHigh | nanosLow & invertedHigh) * 970;
                                        int delayShift = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
                                        Object[] nameOut = new Object[1];
                                        decodeString((char) (((childSign | 1) << 1) - (childSign ^ 1)), (nanosTotal ^ tailMix) + ((tailMix & nanosTotal) << 1),
                                                (delayShift & 0x17) + (delayShift | 0x17), nameOut);
                                        // A no-argument method on the parsed object gives the
                                        // value compared against each expected object; it is
                                        // recomputed for each candidate.
                                        property = ownerClass.getMethod((String) nameOut[0], null).invoke(parsed, null);
                                    } catch (Throwable thrown) {
                                        try {
                                            Throwable cause = thrown.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw thrown;
                                        } catch (Throwable rethrown) {
                                            inspectFailure = rethrown;
                                            break entryLoop;
                                        }
                                    }
                                    Object[] match;
                                    int maskedInverse;
                                    try {
                                        // Comparison uses the expected object's equals. A mismatch
                                        // moves to the next candidate, and a null candidate
                                        // throws, which leads to the default result.
                                        if (!candidate.equals(property)) {
                                            candidateIndex++;
                                            continue;
                                        }
                                        match = new Object[4];
                                        int[] seedOut = (int[]) (match[0] = new int[1]);
                                        int[] maskedOut = (int[]) (match[1] = new int[1]);
                                        match[3] = new int[1];
                                        seedOut[0] = seed;
                                        // This keeps every bit of seed except bit 0, which is
                                        // taken from ~seed, so the result is seed ^ 1. For
                                        // example, 6 becomes 7 and 7 becomes 6.
                                        maskedOut[0] = seed & ~1 | invertedSeed & 1;
                                        match[2] = null;
                                        // ~(A | ~seed) equals seed & ~A, so this is seed &
                                        // 0x32669eb4.
                                        maskedInverse = ~(0xcd99614b | invertedSeed);
                                    } catch (Throwable thrown) {
                                        compareFailure = thrown;
                                        break entryLoop;
                                    }
                                    int computed;
                                    try {
                                        Object[] args = new Object[3];
                                        // On a match the helper gets (flags, 16, a seed-derived
                                        // value), while the unmatched paths pass 0 as the second
                                        // argument, so slot 3 can differ between the two outcomes.
                                        args[2] = (~(0xc86c8d44 | invertedSeed) | 0x591600b | ~(0x32669eb4 | invertedSeed)
                                                | ~(0xff9b73fb | seed)) * -84 - 1209899522
                                                + (~(0x32669eb4 | seed) | 0x379372bb | maskedInverse) * -84 + (maskedInverse | 0x648c04) * 84;
                                        args[1] = 16;
                                        args[0] = flags;
                                        Object method = ReflectiveLookup.methodCache.get(methodKey);
                                        if (method == null) {
                                            Class ownerClass = (Class) ReflectiveLookup.loadClass((char) TextUtils.getTrimmedLength(""),
                                                    TextUtils.getOffsetAfter("", 0) + 1843,
                                                    ExpandableListView.getPackedPositionType(0L) + 20);
                                            Object[] nameOut = new Object[1];
                                            decodeNameA(0, (byte) -1, 0, nameOut);
                                            method = ownerClass.getMethod((String) nameOut[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(methodKey, method);
                                        }
                                        computed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable thrown) {
                                        try {
                                            Throwable cause = thrown.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw thrown;
                                        } catch (Throwable rethrown) {
                                            inspectFailure = rethrown;
                                            break entryLoop;
                                        }
                                    }
                                    try {
                                        ((int[]) match[3])[0] = computed;
                                        // Returns on the first match; any remaining entries and
                                        // candidates are not examined.
                                        return match;
                                    } catch (Throwable thrown) {
                                        inspectFailure = thrown;
                                        break entryLoop;
                                    }
                                }
                            }
                        }
                    }
                }
                // Default result when the context lookup did not produce a match
                Object[] response = new Object[4];
                int[] seedOut = new int[1];
                int[] maskedOut = new int[1];
                int[] valueOut = new int[1];
                response[0] = seedOut;
                seedOut[0] = seed;
                response[1] = maskedOut;
                response[2] = null;
                response[3] = valueOut;
                // On the unmatched path slot 1 equals seed, unlike the matched path's seed ^ 1.
                maskedOut[0] = seed;
                int invertedSeed = ~seed;
                int computed;
                try {
                    Object[] args = new Object[3];
                    // A third seed-derived constant expression, built from different masks from
                    // the null-context and matched paths. It is passed with (flags, 0).
                    args[2] = (~(0xd845e661 | seed) | ~(0xdd72ba68 | invertedSeed)) * -1808 + 1362430646
                            + (~(0xfacde7f7 | seed) | ~(0xfffabbfe | invertedSeed)) * 904
                            + (~(seed | 0x228d4597) | 0x22880196 | ~(invertedSeed | 0x27ba199e)) * 904;
                    args[1] = zero;
                    args[0] = flags;
                    Object method = ReflectiveLookup.methodCache.get(methodKey);
                    if (method == null) {
                        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        float minVolume = AudioTrack.getMinVolume();
                        float complexValue = TypedValue.complexToFloat(0);
                        Class ownerClass = (Class) ReflectiveLookup.loadClass((char) ((packedChild < 0L ? -1
                                : packedChild == 0L ? 0 : 1) + 1),
                                1843 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                20 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1));
                        Object[] nameOut = new Object[1];
                        decodeNameA(0, (byte) -1, 0, nameOut);
                        method = ownerClass.getMethod((String) nameOut[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(methodKey, method);
                    }
                    computed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    // The default path sits outside the verify block, so a helper failure here is
                    // rethrown.
                    break failed;
                }
                ((int[]) response[3])[0] = computed;
                return response;
            }
            // Reached only from the two helper calls that break to `failed`: the null-context call
            // and the default-result call.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    static void initA() {
        encodedBytesA = new byte[]{};
        encodedOffsetB = 17;
    }

    /**
     * Builds a method name from {@link #encodedBytesA} and stores it in {@code result[0]}.
     */
    private static void decodeNameA(int lengthSeed, byte indexSeed, int valueSeed, Object[] result) {
        // Builds a byte string by starting from an initial value and adding table deltas. Its
        // length is 1 - 2 * lengthSeed. Every call shown passes lengthSeed 0, which writes a
        // single byte and returns before any table entry is read.
        byte[] table = encodedBytesA;
        int doubled = lengthSeed << 1;
        int tableIndex = indexSeed + 4;
        // A lengthSeed of 1 gives a length of -1, and array creation throws
        // NegativeArraySizeException.
        byte[] decoded = new byte[1 - doubled];
        int lastPosition = 0 - doubled;
        int position;
        int value;
        if (table == null) {
            position = 0;
            // Taken only when the table is null; the starting value then comes from the index and
            // end position instead of valueSeed.
            value = tableIndex + lastPosition;
        } else {
            position = 0;
            // The starting value is 101 - 4 * valueSeed; valueSeed 0 gives 101.
            value = 101 - (valueSeed << 2);
        }
        while (true) {
            // Unlike decodeNameD, the table index is advanced before the position check, so the
            // first delta is read from indexSeed + 5.
            tableIndex++;
            decoded[position] = (byte) value;
            if (position == lastPosition) {
                // The deprecated String(byte[], int) constructor with a high byte of 0 maps each
                // byte to the char of its unsigned value.
                result[0] = new String(decoded, 0);
                return;
            }
            byte delta = table[tableIndex];
            position++;
            // Additions wrap when the value is stored back into a byte, so the running value may
            // exceed the byte range between steps.
            value += delta;
        }
    }

    /**
     * Builds a method name from {@link #encodedBytesD} and stores it in {@code result[0]}.
     */
    private static void decodeNameD(byte valueSeed, short indexSeed, byte lengthSeed, Object[] result) {
        // Output length is 1 - 4 * lengthSeed. All calls shown pass 0, giving length 1, so the
        // result is the single byte valueSeed + 71 and the table is not read.
        int length = 1 - (lengthSeed << 2);
        int tableIndex = indexSeed + 4;
        byte[] table = encodedBytesD;
        byte[] decoded = new byte[length];
        int position;
        int value;
        if (table == null) {
            value = tableIndex + length;
            position = 0;
        } else {
            position = 0;
            // valueSeed is a signed byte, so negative seeds lower the starting value; for example,
            // -71 starts at 0.
            value = valueSeed + 71;
        }
        while (true) {
            int next = position + 1;
            decoded[position] = (byte) value;
            if (next == length) {
                result[0] = new String(decoded, 0);
                return;
            }
            // Here the table index is advanced only after the length check, so the first delta
            // comes from indexSeed + 5 and only when a second byte is needed.
            tableIndex++;
            value += table[tableIndex];
            position = next;
        }
    }

    /**
     * Because of erasure, the cast to T is unchecked and does nothing at run time, so any
     * Throwable, checked or not, escapes without being declared. The RuntimeException return type
     * lets callers write `throw rethrowUnchecked(x)`, although this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
