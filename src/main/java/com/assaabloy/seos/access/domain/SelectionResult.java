/*
 * Holds the result of an application selection: encryption algorithm, hash algorithm, selected ADF
 * identifier and diversifier. The constructor sets these four final fields once, and the
 * accessors, toString and algorithmInfo read them back. Static helpers build strings from byte
 * tables or from a key and input. They also resolve classes and methods through ReflectiveLookup,
 * cache the methods in its methodCache under fixed integer keys, and invoke them.
 * resolveReflective uses most of these helpers: it probes the runtime through a Context, the SDK
 * level and looked-up values, then returns a four-slot array whose second and fourth slots depend
 * on the branch taken. The static counters rotationIndex, rotationSeed, stateIndexA and
 * stateIndexB are shared state that the accessors, decryptString and resolveReflective all
 * rewrite.
 */
package com.assaabloy.seos.access.domain;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.cipher.state.CipherState2;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * Data structure for the response of the AID selection.
 */

public class SelectionResult {
    /**
     * Byte table that decodeFromTableA walks. initDecodeTableA assigns it during class
     * initialization, and resolveReflective also uses its length, and its second byte, as seeds
     * for name decoding.
     */
    private static byte[] decodeTableA = null;
    /**
     * Ends up as 6 after class initialization: the static block first writes 0, then
     * initDecodeTableA overwrites it. resolveReflective subtracts 3 from it to seed one name
     * decode.
     */
    private static int decodeOffsetB;
    /**
     * Byte table that decodeFromTableD walks; initDecodeTableD assigns it.
     */
    private static byte[] decodeTableD;
    /**
     * Starts at 0 from its initializer and is set to 216 when the static block calls
     * initDecodeTableD.
     */
    private static int decodeOffsetE = 0;
    /**
     * Counter that decryptString rewrites on each call, always reduced modulo 128 so it stays in
     * 0..127.
     */
    private static int stateIndexA;
    /**
     * Starts at 1, so the first decryptString call computes 1 + 95 = 96, which is even, and gets
     * past the parity test. The loop then sets it from stateIndexA plus a small step, modulo 128.
     */
    private static int stateIndexB;
    /**
     * Counter in 0..127 shared by the accessors, toString, algorithmInfo and resolveReflective.
     * Each of them derives a new value from this counter or from rotationSeed.
     */
    private static int rotationIndex;
    /**
     * Partner counter to rotationIndex, starting at 1. Whether hashAlgorithm returns its field
     * depends on the parity of this value.
     */
    private static int rotationSeed;
    /**
     * Combined with a second constant in decryptString to form the mask that is XORed into every
     * mixed character value.
     */
    private static long xorKey;
    /**
     * The four result fields are final and are assigned only in the constructor, so each instance
     * keeps the references it was built with.
     */
    private final Oid selectedAdf;
    private final Diversifier diversifier;
    private final HashAlgorithm hashAlgorithm;
    private final EncryptionAlgorithm encryptionAlgorithm;

    static {
        // Static field initializers run before this block, so the writes here replace them.
        // initDecodeTableD must run before initDecodeTableA is reached, and the stateIndexB value
        // of 1 set next decides the parity of the first decryptString call.
        decodeOffsetB = 0;
        decodeTableD = null;
        initDecodeTableD();
        stateIndexA = 0;
        stateIndexB = 1;
        initDecodeTableA();
        rotationIndex = 0;
        rotationSeed = 1;
        xorKey = -6008884738787450786L;
    }

    /**
     * Constructs this immutable data structure.
     */
    public SelectionResult(EncryptionAlgorithm encryptionAlgorithm, HashAlgorithm hashAlgorithm, Oid selectedAdf, Diversifier diversifier) {
        // Stores the references exactly as given, with no null checks and no copies, so a null
        // argument comes back unchanged from its accessor.
        this.selectedAdf = selectedAdf;
        this.diversifier = diversifier;
        this.hashAlgorithm = hashAlgorithm;
        this.encryptionAlgorithm = encryptionAlgorithm;
    }

    /**
     * Returns the hash algorithm resolved.
     */
    public HashAlgorithm hashAlgorithm() {
        // The field is returned only when rotationSeed + 101 is even, which means rotationSeed
        // must be odd. For example, with the initial seed 1 the sum is 102, so rotationIndex first
        // becomes 102 and then (1 + 13) % 128 = 14 before the field is returned.
        int seed = SelectionResult.rotationSeed;
        SelectionResult.rotationIndex = (seed + 101) % 128;
        if ((seed + 101) % 2 == 0) {
            HashAlgorithm result = this.hashAlgorithm;
            SelectionResult.rotationIndex = (SelectionResult.rotationSeed + 13) % 128;
            return result;
        }
        throw null;
    }

    /**
     * Returns the encryption algorithm resolved.
     */
    public EncryptionAlgorithm encryptionAlgorithm() {
        // Always returns the field. Its only side effect is on rotationIndex, where the second
        // write replaces the first: with seed 1 the value is 108, then 104.
        int seed = SelectionResult.rotationSeed;
        SelectionResult.rotationIndex = (seed + 107) % 128;
        EncryptionAlgorithm result = this.encryptionAlgorithm;
        SelectionResult.rotationIndex = (SelectionResult.rotationSeed + 103) % 128;
        return result;
    }

    /**
     * Decodes an obfuscated string through reflectively resolved helpers.
     */
    private static void decryptString(String input, int key, Object[] out) {
        // Builds a string from input and key and returns it in out[0]. The first pass runs each
        // character through one cached reflective method and masks the result; the second pass
        // narrows the masked values back to chars. Any failure, checked or not, leaves through
        // rethrow.
        try {
            int parity = SelectionResult.stateIndexB + 95;
            SelectionResult.stateIndexA = parity % 128;
            // Parity gate on the shared counter: only an even stateIndexB + 95 continues.
            // stateIndexA records the sum modulo 128 either way.
            if (parity % 2 != 0) {
                throw null;
            }
            // A null input gives a null array, so the length read two lines down throws
            // NullPointerException, which the outer catch hands to rethrow.
            char[] chars = input != null ? input.toCharArray() : null;
            // The CipherState2 instance carries the key and the loop index, and it is passed as
            // both object arguments to every reflective call, so those calls can read and update
            // it.
            CipherState2 state = new CipherState2();
            state.key = key;
            int length = chars.length;
            // Holds one masked long per input character, indexed by the position the character
            // came from.
            long[] mixed = new long[length];
            state.index = 0;
            // The loop body never increments state.index itself; the loop ends only because the
            // reflective call passed state advances it.
            while (state.index < chars.length) {
                SelectionResult.stateIndexB = (SelectionResult.stateIndexA + 65) % 128;
                // The position is captured before any call that receives state, so the masked
                // value goes back to the slot of the character that produced it even though those
                // calls may move state.index.
                int position = state.index;
                char current = chars[state.index];
                long value;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    args[0] = (int) current;
                    // The method is resolved once and cached under a fixed key, so later
                    // iterations and later calls skip the class lookup. The lookup arguments come
                    // from framework calls and constants.
                    Object method = ReflectiveLookup.methodCache.get(19467782);
                    if (method == null) {
                        char classSeed = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                        int classIndex = 2233 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        method = ((Class) ReflectiveLookup.resolveClass(classSeed, classIndex,
                                19 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                                .getMethod("", int.class, Object.class, Object.class);
                        ReflectiveLookup.methodCache.put(19467782, method);
                    }
                    // Static invocation with a null receiver; the Long that comes back is unboxed
                    // into value.
                    value = ((Long) ((Method) method).invoke(null, args)).longValue();
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                // XORs the result with the combined mask xorKey ^ constant before storing it.
                mixed[position] = value ^ (xorKey ^ 0x2c16bbe08905f4efL);
                try {
                    Object[] args = {state, state};
                    // The same cache key is used in both loops, so whichever loop runs first fills
                    // the cache and the other loop reuses that method even though its own lookup
                    // arguments differ.
                    Object method = ReflectiveLookup.methodCache.get(839647612);
                    if (method == null) {
                        Class advanceClass = (Class) ReflectiveLookup.resolveClass((char) TextUtils.getOffsetAfter("", 0),
                                -16776210 - Color.rgb(0, 0, 0), Color.alpha(0) + 15);
                        Object[] name = new Object[1];
                        // The method name comes from decodeFromTableD with base, span and start
                        // all zero, which yields a one-byte string.
                        decodeFromTableD(0, 0, (byte) 0, name);
                        method = advanceClass.getMethod((String) name[0], Object.class, Object.class);
                        ReflectiveLookup.methodCache.put(839647612, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
            }

            // Second pass: turns the masked longs into characters, again relying on the reflective
            // call to step state.index.
            char[] decoded = new char[length];
            state.index = 0;
            while (state.index < chars.length) {
                // Narrowing to char keeps only the low 16 bits of each masked long.
                decoded[state.index] = (char) (int) mixed[state.index];
                try {
                    Object[] args = {state, state};
                    Object method = ReflectiveLookup.methodCache.get(839647612);
                    if (method == null) {
                        Class advanceClass = (Class) ReflectiveLookup.resolveClass(
                                (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                1006 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                15 - (ViewConfiguration.getLongPressTimeout() >> 16));
                        Object[] name = new Object[1];
                        decodeFromTableD(0, 0, (byte) 0, name);
                        method = advanceClass.getMethod((String) name[0], Object.class, Object.class);
                        ReflectiveLookup.methodCache.put(839647612, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                // Advances the shared counter once per character, from stateIndexA plus 51, modulo
                // 128.
                SelectionResult.stateIndexB = (SelectionResult.stateIndexA + 51) % 128;
            }

            // The result travels through out[0], so callers pass a one-element array and read slot
            // 0 afterwards.
            out[0] = new String(decoded);
        } catch (Throwable ex) {
            // rethrow lets checked throwables escape without a throws clause; writing throw in
            // front of the call tells the compiler this path does not continue.
            throw rethrow(ex);
        }
    }

    /**
     * Returns the selected ADF, if applicable.
     */
    public Oid selectedAdf() {
        // Returns the field only when rotationIndex + 117 is odd, which means rotationIndex must
        // be even; otherwise it throws ArithmeticException. For example, an index of 0 gives 117,
        // so rotationSeed becomes 117 and the field is returned.
        int index = SelectionResult.rotationIndex;
        SelectionResult.rotationSeed = (index + 1) % 128;
        Oid result = this.selectedAdf;
        SelectionResult.rotationSeed = (index + 117) % 128;
        if ((index + 117) % 2 != 0) {
            return result;
        }

        throw new ArithmeticException();
    }

    /**
     * Returns the diversifier.
     */
    public Diversifier diversifier() {
        // With rotationIndex at 0, the seed is 89, and 89 + 89 = 178 is even, so rotationIndex
        // becomes 178 % 128 = 50 and the field is returned. An odd sum never reaches the return.
        int seed = (SelectionResult.rotationIndex + 89) % 128;
        SelectionResult.rotationSeed = seed;
        Diversifier result = this.diversifier;
        SelectionResult.rotationIndex = (seed + 89) % 128;
        if ((seed + 89) % 2 == 0) {
            return result;
        }
        throw null;
    }

    /**
     * Returns info about used algorithms.
     */
    public AlgorithmInfo algorithmInfo() {
        // Each call builds a new AlgorithmInfo from the encryption and hash fields only; the ADF
        // and diversifier are not part of it.
        AlgorithmInfo info = new AlgorithmInfo(this.encryptionAlgorithm, this.hashAlgorithm);
        SelectionResult.rotationIndex = (SelectionResult.rotationSeed + 1) % 128;
        return info;
    }

    @Override
    public String toString() {
        // Lists all four fields, calling each one's toString through append, which prints null for
        // a missing field. The string is returned only when rotationIndex + 71 is odd; for
        // example, an index of 0 gives 71.
        StringBuilder builder = new StringBuilder();
        builder.append("SelectionResult{hashAlgorithm=");
        builder.append(this.hashAlgorithm);
        builder.append(", encryptionAlgorithm=");
        builder.append(this.encryptionAlgorithm);
        builder.append(", selectedAdf=");
        builder.append(this.selectedAdf);
        builder.append(", diversifier=");
        builder.append(this.diversifier);
        builder.append('}');
        SelectionResult.rotationSeed = (SelectionResult.rotationIndex + 71) % 128;
        if ((SelectionResult.rotationIndex + 71) % 2 != 0) {
            return builder.toString();
        }
        throw null;
    }

    /**
     * Called once from the static initializer to fill decodeTableD and its offset.
     */
    static void initDecodeTableD() {
        byte[] bytes = new byte[]{};
        decodeTableD = bytes;
        decodeOffsetE = 216;
    }

    /**
     * Returns a four-slot array holding the given value, a possibly adjusted copy of it, null and a value
     * resolved through reflective lookups that depend on the runtime environment.
     */
    public static Object[] resolveReflective(Context context, int value, int argument) {
        // The result always has four slots. Slot 0 is an int[1] holding value. Slot 1 is an int[1]
        // holding value itself, value ^ 1 or value ^ 0xa. Slot 2 is null. Slot 3 is an int[1]
        // holding what the cached resolver method returns for (argument, mode, a mix of value).
        // The branch taken decides slot 1 and the mode.
        try {
            int counter = SelectionResult.rotationIndex;
            SelectionResult.rotationSeed = (counter + 91) % 128;
            // The mode passed as the resolver's second argument: 16 on the two branches that
            // change slot 1, and plainMode 0 on the others.
            Integer flaggedMode = 16;
            // Cache key shared by every resolver call in this method, so the first branch to
            // resolve the method fixes it for all later calls, whatever lookup arguments the other
            // branches would have used.
            Integer resolverKey = -92680163;
            Integer plainMode = 0;
            // A null context returns at once with slot 1 equal to value and mode 0, before
            // anything is looked up on the context.
            if (context == null) {
                Object[] result = new Object[4];
                int[] original = new int[1];
                int[] adjusted = new int[1];
                int[] resolved = new int[1];
                result[0] = original;
                original[0] = value;
                result[1] = adjusted;
                result[2] = null;
                result[3] = resolved;
                adjusted[0] = value;
                int resolvedValue;
                try {
                    Object[] args = new Object[3];
                    // The third argument is a fixed bitwise and arithmetic blend of value with
                    // constants. Each branch uses its own blend, so the same value sends different
                    // numbers to the resolver depending on the branch.
                    args[2] = (~(0xdec09e94 | value) | 0x202c2162) * -140 - 1642588998 + ~(0xfeecbff6 | value) * 70
                            + (~(value | 0x266c3572) | 0xf8acabe6) * 70;
                    args[1] = plainMode;
                    args[0] = argument;
                    Object method = ReflectiveLookup.methodCache.get(resolverKey);
                    if (method == null) {
                        Class resolverClass = (Class) ReflectiveLookup.resolveClass((char) Gravity.getAbsoluteGravity(0, 0),
                                (KeyEvent.getMaxKeyCode() >> 16) + 1843,
                                (ViewConfiguration.getFadingEdgeLength() >> 16) + 20);
                        // The name seed is the table length narrowed to a byte, and the offset is
                        // four less. decodeFromTableA then receives that offset as both start and
                        // span.
                        byte nameSeed = (byte) decodeTableA.length;
                        byte nameOffset = (byte) (nameSeed - 4);
                        Object[] name = new Object[1];
                        decodeFromTableA(nameSeed, nameOffset, (byte) nameOffset, name);
                        method = resolverClass.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(resolverKey, method);
                    }
                    resolvedValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                ((int[]) result[3])[0] = resolvedValue;
                return result;
            }

            // Advances the local counter by 89 before storing it modulo 128 in rotationSeed.
            counter += 89;
            SelectionResult.rotationSeed = counter % 128;
            int invertedValue;
            Object contextInfo;
            try {
                int resolveSize = View.resolveSize(0, 0);
                Object[] className = new Object[1];
                // (a ^ b) + ((a & b) << 1) equals a + b, so the key is 0xd88f plus the resolveSize
                // result. The decoded text is used as a class name for Class.forName.
                decryptString("", (0xd88f ^ resolveSize) + ((resolveSize & 0xd88f) << 1), className);
                Class<?> contextClass = Class.forName((String) className[0]);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // The sign of the boot clock, negated: a positive elapsedRealtime gives -1. It
                // feeds the key for the method-name decode.
                int clockSign = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                int scaledSign = clockSign * 765 - 6431724;
                // Kept for the later blends in the flag, matched and default branches, so it is
                // computed here once.
                invertedValue = ~value;
                int neitherBits = ~(invertedValue ^ clockSign | invertedValue & clockSign);
                int neitherTerm = (neitherBits | 0x1074) * 764;
                int firstSum = (scaledSign ^ neitherTerm) + ((scaledSign & neitherTerm) << 1);
                int notSign = ~clockSign;
                int signMask = ~(notSign ^ 0x1074 | notSign & 0x1074);
                int valueMask = ~(invertedValue & 0x1074 | invertedValue ^ 0x1074);
                int maskTerm = (signMask ^ valueMask | signMask & valueMask) * -1528;
                int lowMask = ~(notSign | 0x1074);
                int highMask = ~(clockSign ^ 0xffffef8b | clockSign & ~0x1074);
                int unionMask = lowMask ^ highMask | lowMask & highMask;
                Object[] methodName = new Object[1];
                decryptString("",
                        (firstSum ^ maskTerm) + ((maskTerm & firstSum) << 1) - ~((unionMask & neitherBits | neitherBits ^ unionMask) * 764) - 1,
                        methodName);
                // Calls the no-argument method found by that name on the context object; its
                // return value is the object whose field is tested below.
                contextInfo = contextClass.getMethod((String) methodName[0], null).invoke(context, null);
            } catch (Throwable ex) {
                Throwable cause = ex.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw ex;
            }

            // Each flingShift-derived term feeds the key for the next class-name decode, combined
            // with value through the same add-by-bitwise identities.
            int flingShift = -(ViewConfiguration.getMinimumFlingVelocity() >> 16);
            int flingScaled = flingShift * 51;
            int flingBase = ((0xffeb5741 | flingScaled) << 1) - (flingScaled ^ 0xffeb5741);
            int orTerm = (flingShift | value) * -50;
            int flingSum = (flingBase & orTerm) + (orTerm | flingBase);
            int notFling = ~flingShift;
            int flingMask = notFling ^ 0xffff9410 | notFling & ~0x6bef;
            int maskedValue = ~(flingMask ^ value | flingMask & value);
            int invertedMask = invertedValue ^ 0xffff9410 | invertedValue & ~0x6bef;
            int crossMask = ~(invertedMask & flingShift | invertedMask ^ flingShift);
            int crossTerm = (maskedValue ^ crossMask | maskedValue & crossMask) * 50;
            int notInvertedMask = ~invertedMask;
            int flingOnlyMask = ~(flingShift ^ 0xffff9410 | flingShift & ~0x6bef);
            int combinedMask = notInvertedMask ^ flingOnlyMask | notInvertedMask & flingOnlyMask;
            int neitherMask = ~(flingShift ^ invertedValue | flingShift & invertedValue);
            Object[] fieldClassName = new Object[1];
            decryptString("",
                    (flingSum ^ crossTerm) + ((crossTerm & flingSum) << 1) + (neitherMask ^ combinedMask | neitherMask & combinedMask) * 50,
                    fieldClassName);
            Class<?> fieldClass = Class.forName((String) fieldClassName[0]);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int nanosSign = elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1;
            Object[] fieldName = new Object[1];
            // 42555 - ~nanosSign equals 42556 + nanosSign, so a positive elapsedRealtimeNanos
            // gives key 42557.
            decryptString("", 42555 - ~nanosSign, fieldName);
            Object[] result;
            // Reads an int field of the object returned above; if its bit 2 is set, the flagged
            // branch runs.
            if ((fieldClass.getField((String) fieldName[0]).getInt(contextInfo) & 2) != 0) {
                int nextIndex = (SelectionResult.rotationSeed + 57) % 128;
                SelectionResult.rotationIndex = nextIndex;
                // (a & b) + (a | b) equals a + b, and so does the next line's form; the next line
                // replaces this write, leaving rotationSeed at nextIndex + 0x4d modulo 128.
                SelectionResult.rotationSeed = ((nextIndex & 0xf) + (nextIndex | 0xf)) % 128;
                SelectionResult.rotationSeed = ((nextIndex ^ 0x4d) + ((nextIndex & 0x4d) << 1)) % 128;
                result = new Object[4];
                int[] original = new int[1];
                int[] adjusted = new int[1];
                int[] resolved = new int[1];
                result[0] = original;
                original[0] = value;
                result[1] = adjusted;
                result[2] = null;
                result[3] = resolved;
                // Flips the lowest bit, for example 4 becomes 5. Slot 1 therefore always differs
                // from value on this branch, which the test after the branches relies on.
                adjusted[0] = value ^ 1;
                int resolvedValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = (~(0xf7fde7ec | invertedValue) | ~(0xcfdf5c1f | value) | ~(0x3af7ffff | value)) * 765 - 831809295
                            + (~(0xc7dd440c | invertedValue) | 0x8021813) * 1530
                            + (~(0xc7dd440c | value) | ~(0x3af7ffff | invertedValue)) * 765;
                    args[1] = flaggedMode;
                    args[0] = argument;
                    Object method = ReflectiveLookup.methodCache.get(resolverKey);
                    if (method == null) {
                        // The lookup arguments here differ from those in the other branches, but
                        // the method is cached under the same resolverKey.
                        char classSeed = (char) KeyEvent.keyCodeFromString("");
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class resolverClass = (Class) ReflectiveLookup.resolveClass(classSeed,
                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1842,
                                19 - ImageFormat.getBitsPerPixel(0));
                        byte nameSeed = (byte) decodeTableA.length;
                        byte nameOffset = (byte) (nameSeed - 4);
                        Object[] name = new Object[1];
                        decodeFromTableA(nameSeed, nameOffset, (byte) nameOffset, name);
                        method = resolverClass.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(resolverKey, method);
                    }
                    resolvedValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                ((int[]) result[3])[0] = resolvedValue;
            } else {
                SelectionResult.rotationSeed = (SelectionResult.rotationIndex + 57) % 128;
                result = new Object[4];
                int[] original = new int[1];
                int[] adjusted = new int[1];
                int[] resolved = new int[1];
                result[0] = original;
                original[0] = value;
                result[1] = adjusted;
                result[2] = null;
                result[3] = resolved;
                adjusted[0] = value;
                int resolvedValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = (~(0x20b58ac2 | invertedValue) | 0x5425409) * 168 - 1614696426 + ~(0xfabdabf6 | value) * 168
                            + (~(0xda1da136 | invertedValue) | 0x20a00ac0 | ~(0x25f7decb | value)) * 168;
                    args[1] = plainMode;
                    args[0] = argument;
                    Object method = ReflectiveLookup.methodCache.get(resolverKey);
                    if (method == null) {
                        char classSeed = (char) Drawable.resolveOpacity(0, 0);
                        int classIndex = View.resolveSize(0, 0) + 1843;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class resolverClass = (Class) ReflectiveLookup.resolveClass(classSeed, classIndex,
                                (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 20);
                        byte nameSeed = (byte) decodeTableA.length;
                        byte nameOffset = (byte) (nameSeed - 4);
                        Object[] name = new Object[1];
                        decodeFromTableA(nameSeed, nameOffset, (byte) nameOffset, name);
                        method = resolverClass.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(resolverKey, method);
                    }
                    resolvedValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                ((int[]) result[3])[0] = resolvedValue;
            }

            // Only the flagged branch changes slot 1, so this returns its result and lets the
            // unflagged branch go on to the further checks.
            if (((int[]) result[1])[0] != value) {
                return result;
            }

            Set entries;
            try {
                // Fetches a Set from a cached no-argument static method; the two membership tests
                // below are checked against it.
                Object method = ReflectiveLookup.methodCache.get(-1309175216);
                if (method == null) {
                    Class setClass = (Class) ReflectiveLookup.resolveClass((char) TextUtils.indexOf("", "", 0, 0),
                            ExpandableListView.getPackedPositionType(0L) + 1530,
                            18 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                    byte nameSeed = (byte) decodeTableA.length;
                    byte nameOffset = (byte) (nameSeed - 4);
                    Object[] name = new Object[1];
                    decodeFromTableA(nameSeed, nameOffset, (byte) nameOffset, name);
                    method = setClass.getMethod((String) name[0], null);
                    ReflectiveLookup.methodCache.put(-1309175216, method);
                }
                entries = (Set) ((Method) method).invoke(null, null);
            } catch (Throwable ex) {
                Throwable cause = ex.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw ex;
            }

            char fieldSeed = (char) (ViewConfiguration.getScrollBarSize() >> 8);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            float length = PointF.length(0.0F, 0.0F);
            Class constantClass = (Class) ReflectiveLookup.resolveClass(fieldSeed,
                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1529,
                    18 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
            byte[] table = decodeTableA;
            // Reads the second byte of decodeTableA, so this line needs the table to have at least
            // two entries; the negated byte seeds the name and the offset is two less.
            byte constantSeed = (byte) -table[1];
            byte constantOffset = (byte) (constantSeed - 2);
            Object[] constantName = new Object[1];
            decodeFromTableA(constantSeed, constantOffset, (byte) constantOffset, constantName);
            // Looks up a static field by its decoded name and tests whether its value is in the
            // set. If it is not, a second field is tried next.
            boolean contained = entries.contains(constantClass.getField((String) constantName[0]).get(null));
            if (!contained) {
                Class otherClass = (Class) ReflectiveLookup.resolveClass((char) TextUtils.getCapsMode("", 0, 0),
                        1530 - Drawable.resolveOpacity(0, 0), KeyEvent.keyCodeFromString("") + 18);
                byte otherSeed = (byte) table.length;
                byte otherOffset = (byte) (otherSeed - 4);
                Object[] otherName = new Object[1];
                decodeFromTableA(otherSeed, otherOffset, (byte) otherOffset, otherName);
                contained = entries.contains(otherClass.getField((String) otherName[0]).get(null));
            }

            // Applies only when one of the two values is present and the device reports SDK level
            // exactly 30. That branch returns with slot 1 unchanged and mode 0.
            if (contained && Build.VERSION.SDK_INT == 30) {
                int currentIndex = SelectionResult.rotationIndex;
                // ((a | b) << 1) - (a ^ b) equals a + b, so rotationSeed becomes rotationIndex +
                // 0x77, modulo 128.
                SelectionResult.rotationSeed = (((currentIndex | 0x77) << 1) - (currentIndex ^ 0x77)) % 128;
                Object[] platformResult = new Object[4];
                int[] original = new int[1];
                int[] adjusted = new int[1];
                int[] resolved = new int[1];
                platformResult[0] = original;
                original[0] = value;
                platformResult[1] = adjusted;
                platformResult[2] = null;
                platformResult[3] = resolved;
                adjusted[0] = value;
                int sdkMask = ~(value | 0x282bb02);
                int resolvedValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = (0x28a206 | sdkMask) * -658 + 114113834 + (sdkMask | 0x280004) * 658;
                    args[1] = plainMode;
                    args[0] = argument;
                    Object method = ReflectiveLookup.methodCache.get(resolverKey);
                    if (method == null) {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class resolverClass = (Class) ReflectiveLookup.resolveClass((char) (1
                                - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                1891 - AndroidCharacter.getMirror('0'),
                                20 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                        byte nameSeed = (byte) table.length;
                        byte nameOffset = (byte) (nameSeed - 4);
                        Object[] name = new Object[1];
                        decodeFromTableA(nameSeed, nameOffset, (byte) nameOffset, name);
                        method = resolverClass.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(resolverKey, method);
                    }
                    resolvedValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                ((int[]) platformResult[3])[0] = resolvedValue;
                return platformResult;
            }

            // Stays false unless one of the checks below succeeds. Any Exception inside them is
            // swallowed and leads to the default result, but an Error passes to the outer handler
            // and is rethrown.
            boolean matched = false;
            try {
                int sdk = Build.VERSION.SDK_INT;
                // Levels above 33 check a numeric value looked up by key. Lower levels compare a
                // looked-up string with an expected string.
                if (sdk > 33) {
                    int seed = SelectionResult.rotationSeed;
                    // Same add identity as above: rotationIndex becomes rotationSeed + 0x2b,
                    // modulo 128.
                    SelectionResult.rotationIndex = ((seed ^ 0x2b) + ((seed & 0x2b) << 1)) % 128;
                    int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                    int groupTerm = packedPositionGroup * 370 + 17677490 - ~((packedPositionGroup ^ 0xbaa1
                            | packedPositionGroup & 0xbaa1 | invertedValue) * -369) - 1;
                    int notGroup = ~packedPositionGroup;
                    int neitherGroup = ~(invertedValue | notGroup);
                    int groupMaskTerm = (neitherGroup ^ 0xbaa1 | neitherGroup & 0xbaa1) * -369;
                    int groupUnion = ~(packedPositionGroup | value)
                            | ~(~0xbaa1 & packedPositionGroup | 0xffff455e ^ packedPositionGroup);
                    int groupOrInverted = notGroup & invertedValue | notGroup ^ invertedValue;
                    int groupRemainder = ~(0xbaa1 ^ groupOrInverted | groupOrInverted & 0xbaa1);
                    Object[] lookupKeyOut = new Object[1];
                    decryptString("",
                            ((groupTerm | groupMaskTerm) << 1) - (groupTerm ^ groupMaskTerm)
                                    - ~((groupUnion ^ groupRemainder | groupUnion & groupRemainder) * 369) - 1,
                            lookupKeyOut);
                    String lookupKey = (String) lookupKeyOut[0];
                    long lookupValue;
                    try {
                        Object[] args = {lookupKey};
                        Object method = ReflectiveLookup.methodCache.get(2028288649);
                        if (method == null) {
                            Class lookupClass = (Class) ReflectiveLookup.resolveClass((char) ((ViewConfiguration.getTapTimeout() >> 16)
                                    + 64511), 1454 - (ViewConfiguration.getScrollBarSize() >> 8),
                                    Color.red(0) + 19);
                            Object[] name = new Object[1];
                            // All-zero arguments make decodeFromTableA return a one-byte name
                            // without reading the table.
                            decodeFromTableA(0, 0, 0, name);
                            method = lookupClass.getMethod((String) name[0], String.class);
                            ReflectiveLookup.methodCache.put(2028288649, method);
                        }
                        lookupValue = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ex;
                    }
                    // Widened so the blend below runs in 64-bit arithmetic; the test then masks
                    // the low and high 32-bit halves separately and ORs the two results.
                    long wideValue = value;
                    long wideMask = ~(wideValue | 0x1b00706dL);
                    long notLookup = ~lookupValue;
                    long notWide = ~wideValue;
                    long mixedResult = -139L * lookupValue + -63874919574L
                            + (~(lookupValue | 0x1b00706dL) | wideMask) * -280L + (~(notLookup | wideValue) | wideMask) * 140L
                            + (~(lookupValue | (0x1b00706dL | notWide)) | ~(notLookup | 0x1b00706dL | wideValue)
                            | ~(0xffffffffe4ff8f92L | (notLookup | notWide))) * 140L + 1109325019L;
                    // Only a blended result of exactly 1 counts as a match. Both outcomes also
                    // step rotationSeed, by 0x53 or 0x29, through the add identity.
                    if (((int) mixedResult & (~(0x36794e1a | invertedValue) | 0x41841021) * -108 + 530852815
                            + (~(0x8c23a3c4 | value) | 0x4210200 | ~(0x73dc5c3b | invertedValue)) * 54
                            + (0x4210200 | value) * 54 | (int) (mixedResult >> 32) & (~(0x4ee7bcde | invertedValue) | 0x6c298cc)
                            * 220 + 513096098 + (~(0x6e298dc | invertedValue) | 0x4ec7bcce) * -440
                            + (0x4ee7bcde | value) * 220) == 1) {
                        int currentIndex = SelectionResult.rotationIndex;
                        SelectionResult.rotationSeed = (((currentIndex | 0x53) << 1) - (currentIndex ^ 0x53)) % 128;
                        matched = true;
                    } else {
                        int currentIndex = SelectionResult.rotationIndex;
                        SelectionResult.rotationSeed = (((currentIndex | 0x29) << 1) - (currentIndex ^ 0x29)) % 128;
                    }
                } else {
                    int offsetAfter = TextUtils.getOffsetAfter("", 0);
                    Object[] lookupKeyOut = new Object[1];
                    // By the same add identity, the key is 0xe08f plus getOffsetAfter's result.
                    decryptString("", ((0xe08f | offsetAfter) << 1) - (offsetAfter ^ 0xe08f), lookupKeyOut);
                    String lookupKey = (String) lookupKeyOut[0];
                    Object lookupResult;
                    try {
                        Object[] args = {lookupKey};
                        Object method = ReflectiveLookup.methodCache.get(750495215);
                        if (method == null) {
                            char classSeed = (char) (15698 - ExpandableListView.getPackedPositionGroup(0L));
                            int classIndex = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1642;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Class lookupClass = (Class) ReflectiveLookup.resolveClass(classSeed, classIndex,
                                    (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 17);
                            // With decodeOffsetB at 6, the seed is 3 and the offset is 0, so this
                            // decode takes span 0 and produces one byte.
                            byte nameSeed = (byte) (decodeOffsetB - 3);
                            byte nameOffset = (byte) (nameSeed - 3);
                            Object[] name = new Object[1];
                            decodeFromTableA(nameSeed, nameOffset, (byte) nameOffset, name);
                            method = lookupClass.getMethod((String) name[0], String.class);
                            ReflectiveLookup.methodCache.put(750495215, method);
                        }
                        lookupResult = ((Method) method).invoke(null, args);
                    } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ex;
                    }
                    int cacheShift = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                    Object[] expected = new Object[1];
                    // (a & b) + (a | b) equals a + b, so the key is 0x843b plus the top byte of
                    // the maximum drawing cache size.
                    decryptString("", (0x843b & cacheShift) + (cacheShift | 0x843b), expected);
                    // A null lookup result makes equals throw NullPointerException here; the
                    // surrounding catch swallows it and matched stays false.
                    boolean equal = lookupResult.equals((String) expected[0]);
                    SelectionResult.rotationSeed = (SelectionResult.rotationIndex + 111) % 128;
                    if (equal) {
                        matched = true;
                    }
                }
            } catch (Exception ex) {
                // Failed checks fall back to the default result below.
            }

            if (matched) {
                Object[] matchedResult = new Object[4];
                int[] original = new int[1];
                int[] adjusted = new int[1];
                int[] resolved = new int[1];
                matchedResult[0] = original;
                original[0] = value;
                matchedResult[1] = adjusted;
                matchedResult[2] = null;
                matchedResult[3] = resolved;
                // ~(a & b) & (a | b) is a ^ b, so slot 1 becomes value with bits 1 and 3 flipped,
                // for example 5 becomes 15.
                adjusted[0] = ~(value & 0xa) & (value | 0xa);
                int resolvedValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = (~(0x1d676834 | value) | 0x2290140b) * 104 - 352931434 + ~(0xe29cbffb | invertedValue) * -104
                            + (value | 0x22943c3b) * 104;
                    args[1] = flaggedMode;
                    args[0] = argument;
                    Object method = ReflectiveLookup.methodCache.get(resolverKey);
                    if (method == null) {
                        Class resolverClass = (Class) ReflectiveLookup.resolveClass((char) View.resolveSizeAndState(0, 0, 0),
                                (ViewConfiguration.getEdgeSlop() >> 16) + 1843,
                                AndroidCharacter.getMirror('0') - 28);
                        byte nameSeed = (byte) table.length;
                        byte nameOffset = (byte) (nameSeed - 4);
                        Object[] name = new Object[1];
                        decodeFromTableA(nameSeed, nameOffset, (byte) nameOffset, name);
                        method = resolverClass.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(resolverKey, method);
                    }
                    resolvedValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                ((int[]) matchedResult[3])[0] = resolvedValue;
                // The matched branch returns with mode 16 and a slot 1 that differs from value.
                SelectionResult.rotationSeed = (SelectionResult.rotationIndex + 89) % 128;
                return matchedResult;
            }

            // Default result: reached when no branch above returned, with slot 1 equal to value
            // and mode 0.
            Object[] defaultResult = new Object[4];
            int[] original = new int[1];
            int[] adjusted = new int[1];
            int[] resolved = new int[1];
            defaultResult[0] = original;
            original[0] = value;
            defaultResult[1] = adjusted;
            defaultResult[2] = null;
            defaultResult[3] = resolved;
            adjusted[0] = value;
            int resolvedValue;
            try {
                Object[] args = new Object[3];
                args[2] = (~(value | 0x52fec6f) | 0xc066) * 449 + 462921386 + (~(0x52fec6f | invertedValue) | 0xc066) * 449;
                args[1] = plainMode;
                args[0] = argument;
                Object method = ReflectiveLookup.methodCache.get(resolverKey);
                if (method == null) {
                    long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    Class resolverClass = (Class) ReflectiveLookup.resolveClass((char) ((realtimeNanos < 0L ? -1
                            : realtimeNanos == 0L ? 0 : 1) - 1),
                            1844 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                            20 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                    byte nameSeed = (byte) decodeTableA.length;
                    byte nameOffset = (byte) (nameSeed - 4);
                    Object[] name = new Object[1];
                    decodeFromTableA(nameSeed, nameOffset, (byte) nameOffset, name);
                    method = resolverClass.getMethod((String) name[0], int.class, int.class, int.class);
                    ReflectiveLookup.methodCache.put(resolverKey, method);
                }
                resolvedValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
            } catch (Throwable ex) {
                Throwable cause = ex.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw ex;
            }
            ((int[]) defaultResult[3])[0] = resolvedValue;
            return defaultResult;
        } catch (Throwable ex) {
            // Checked throwables from any reflective step reach the caller unchanged, without
            // being wrapped.
            throw rethrow(ex);
        }
    }

    /**
     * Runs from the static initializer after decodeOffsetB has been set to 0, so the 6 written
     * here is the value later code sees.
     */
    static void initDecodeTableA() {
        decodeTableA = new byte[]{};
        decodeOffsetB = 6;
    }

    /**
     * Builds 1 - 3 * span bytes, so span must be zero or negative; a positive span makes the array
     * size negative. The first byte is base + 97, and each later byte subtracts the next table
     * entry, starting at index 4 + 3 * start. For example, span -1 gives 4 bytes and reads 3
     * entries. The table is read only when span is nonzero.
     */
    private static void decodeFromTableA(int base, int start, int span, Object[] out) {
        int value = base + 97;
        int scaledSpan = span * 3;
        int position = 4 + (start * 3);
        byte[] table = decodeTableA;
        byte[] bytes = new byte[1 - (scaledSpan)];
        int last = 0 - scaledSpan;
        int index;
        if (table == null) {
            // With no table, only span 0 avoids a table read, since the loop stops after writing
            // the first byte when last is 0.
            value -= last;
            position += 1;
            index = 0;
        } else {
            index = 0;
        }

        while (true) {
            bytes[index] = (byte) (value);
            int next = index + 1;
            if (index == last) {
                break;
            }

            value -= table[position];
            position += 1;
            index = next;
        }

        // The String(byte[], int) constructor with high byte 0 maps each byte to the char with
        // that value in its low 8 bits.
        out[0] = new String(bytes, 0);
    }

    /**
     * Builds 1 + 2 * span bytes, so span must be zero or more. The first byte is 3 * base + 74.
     * Each later byte subtracts the next table entry, reading from index 4 - 3 * start onward. For
     * example, span 2 with start 0 gives 5 bytes and reads indices 4 through 7.
     */
    private static void decodeFromTableD(int base, int span, byte start, Object[] out) {
        int value = (base * 3) + 74;
        int position = 3 - (start * 3);
        int size = 1 + (span << 1);
        byte[] table = decodeTableD;
        byte[] bytes = new byte[size];
        int index = 0;
        if (table == null) {
            // Without a table, the first byte becomes size - position instead; any further byte
            // would still need the table.
            value = size - position;
        }

        while (true) {
            int next = index + 1;
            bytes[index] = ((byte) value);
            if ((next) == size) {
                break;
            }

            position += 1;
            value -= table[position];
            index = next;
        }

        out[0] = new String(bytes, 0);
    }

    /**
     * Uses the unchecked cast to a type parameter, which the caller's context infers as
     * RuntimeException, so any throwable, checked ones included, is thrown unchanged. The method
     * never returns normally; its return type only lets callers write throw before it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
