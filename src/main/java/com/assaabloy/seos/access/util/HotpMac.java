/*
 * Computes HOTP-style HMAC-SHA1 codes over a 64-bit moving counter, and separately runs a chain of
 * runtime checks whose outcome comes back as a four-slot result array. An instance keys one HMac
 * at construction, and each calculateNextHmac call MACs the current counter and then advances it.
 * The static side holds two byte tables with their seeds, filled by the static initializer before
 * any method runs, plus counters that decodeString, invokeIndexed and calculateNextHmac all
 * overwrite. invokeIndexed rebuilds class and method names through decodeString, decodeFromTableA
 * and decodeFromTableB, and calls them by reflection, with lookups cached in
 * ReflectiveLookup.methodCache. Exceptions from reflective calls are unwrapped to their cause and
 * passed on unchecked through rethrow.
 */
package com.assaabloy.seos.access.util;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.runtime.cipher.CipherState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

public class HotpMac {
    /**
     * Size of a Java long in bytes: the counter is fed to the MAC as exactly this many bytes.
     */
    private static final int LONG_BYTE_ARRAY_LENGTH = 8;
    /**
     * SHA-1 yields a 20-byte digest, and HMac output has the digest's length, so doFinal fills the
     * result array exactly with no slack.
     */
    private static final int HMAC_LENGTH = 20;

    /**
     * Byte deltas that decodeFromTableA adds one after another to rebuild a method name; assigned
     * by initStringTableA from the static initializer.
     */
    private static byte[] stringTableA;
    private static int stringTableSeedA;
    /**
     * Byte deltas that decodeFromTableB subtracts one after another to rebuild a method name;
     * assigned by initStringTableB, which runs first in the static initializer.
     */
    private static byte[] stringTableB;
    private static int stringTableSeedB;

    // Counters that the obfuscated control flow keeps updating
    private static int decodeCounterA, decodeCounterB, flowCounterA, flowCounterB;
    /**
     * These three masks are XORed into every character decodeString emits, each after being XORed
     * with one shared long constant; they are set once in the static initializer and never
     * reassigned.
     */
    private static long cipherMaskLong;
    private static char cipherMaskChar;
    private static int cipherMaskInt;

    static {
        // Both tables are assigned here, before any caller can reach decodeFromTableA or
        // decodeFromTableB, because those methods read the static fields directly without checking
        // whether initialization has happened.
        initStringTableB();
        decodeCounterA = 0;
        decodeCounterB = 1;
        initStringTableA();
        flowCounterA = 0;
        flowCounterB = 1;
        // Mask values consumed only at the output step of decodeString; changing any of them
        // changes every string that method produces.
        cipherMaskLong = 1080560914056155102l;
        cipherMaskInt = 545066974;
        // The cast keeps only the low 16 bits of the int literal, so the stored char is 0xfa23.
        cipherMaskChar = (char) (0xFFFFfa23);
    }



    /**
     * One HMac per instance, keyed once in the constructor; calculateNextHmac resets it before
     * each use, so the key stays while input from a previous call is dropped.
     */
    private final HMac hMac;
    /**
     * Next counter value to MAC; each calculateNextHmac call uses the value held on entry and
     * leaves counter one higher, so codes follow the sequence start, start + 1, start + 2 and so
     * on.
     */
    private long counter;

    /**
     * The key goes straight into the HMac here, and counter is the first value the next
     * calculateNextHmac call will MAC.
     */
    public HotpMac(byte[] key, long counter) {
        this.counter = counter;
        // HMAC over SHA-1, the pairing HOTP uses; the digest choice fixes the 20-byte output size
        // that HMAC_LENGTH assumes.
        this.hMac = new HMac(new SHA1Digest());
        this.hMac.init(new KeyParameter(key));
    }

    /**
     * Returns a new 20-byte array on every call and consumes exactly one counter value; calls on
     * the same instance share hMac and counter, so the order of calls decides which counter each
     * result covers.
     */
    public byte[] calculateNextHmac() {
        flowCounterB = (flowCounterA + 103) % 128;
        byte[] hmacResult = new byte[HMAC_LENGTH];
        // HMac.reset clears buffered input and restores the keyed state, so this call's MAC covers
        // only the eight counter bytes below.
        hMac.reset();
        // ByteBuffer writes big-endian by default, so counter 5 becomes seven zero bytes followed
        // by 0x05, the counter layout HOTP uses.
        hMac.update(ByteBuffer.allocate(LONG_BYTE_ARRAY_LENGTH).putLong(counter).array(), 0, LONG_BYTE_ARRAY_LENGTH);
        hMac.doFinal(hmacResult, 0);
        // Incremented only after doFinal, so the MAC covers the pre-increment value; at
        // Long.MAX_VALUE the increment wraps to Long.MIN_VALUE.
        counter++;
        // Overwrites the shared flow counter; nothing in this method reads it back.
        flowCounterB = (flowCounterA + 63) % 128;
        return hmacResult;
    }

    // Decodes an obfuscated string and stores it in out[0]
    private static void decodeString(char seed, String keyText, String tableText, String cipherText, int offset, Object[] out) {
        // Produces one character per cipherText character. It works on copies of the key and table
        // chars, perturbs them with seed and offset, and for each position drives four
        // reflectively loaded methods through a shared CipherState. It then XORs a key char, the
        // cipher char and the three static masks into the output. The decoded string lands in
        // out[0]; any failure is unwrapped and rethrown unchecked.
        try {
            // A null cipherText stays null here, and its length read below then throws; the outer
            // catch passes that on through rethrow.
            char[] cipherChars = (char[]) (cipherText != null ? cipherText.toCharArray() : cipherText);
            Object tableSource;
            if (tableText != null) {
                tableSource = tableText.toCharArray();
                decodeCounterB = (decodeCounterA + 9) % 128;
            } else {
                tableSource = tableText;
            }
            char[] tableChars = (char[]) tableSource;
            Object keySource;
            if (keyText != null) {
                int step = decodeCounterA + 49;
                decodeCounterB = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                keySource = keyText.toCharArray();
            } else {
                keySource = keyText;
            }
            char[] keyChars = (char[]) keySource;
            // CipherState carries the running index and a currentChar between the reflective
            // calls, so all four calls of one step see the same state object.
            CipherState state = new CipherState();
            // From here on, keyText and tableText must be non-null or reading length throws.
            int keyLength = keyChars.length;
            char[] key = new char[keyLength];
            int tableLength = tableChars.length;
            char[] table = new char[tableLength];
            // toCharArray returns new arrays, and these further copies are what the loop mutates
            // in place, so the per-step writes only ever touch local arrays.
            System.arraycopy(keyChars, 0, key, 0, keyLength);
            System.arraycopy(tableChars, 0, table, 0, tableLength);
            // XORing the seed into the first key char and adding offset to the third table char
            // makes the same texts decode differently per call site; the table must hold at least
            // three chars.
            key[0] ^= seed;
            table[2] += (char) offset;
            int outputLength = cipherChars.length;
            char[] output = new char[outputLength];
            // The index lives inside CipherState rather than a local, so the reflective methods
            // can read it; the loop runs while it is below the cipher length.
            state.index = 0;
            while (state.index < outputLength) {
                // Shared counter updated on every character; no value the method returns depends
                // on it.
                decodeCounterA = (decodeCounterB + 3) % 128;
                Throwable failure;
                // Each of the three reflective try blocks jumps out of this labeled block with
                // failure set, which skips the character's output and reaches the unwrap-and-throw
                // code after it.
                stepFailed: {
                    int firstIndex;
                    int secondIndex;
                    try {
                        Object[] args = {state};
                        // Method objects are cached under fixed int keys; a lookup is repeated
                        // only when methodCache returns null for the key, otherwise the cached
                        // Method is invoked directly.
                        Object method = ReflectiveLookup.methodCache.get(-2147178761);
                        if (method == null) {
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            // Class loading goes through ReflectiveLookup.loadClass with three
                            // arguments computed from platform calls; the resulting Class is only
                            // used to find the named method.
                            Class lookupClass = (Class) ReflectiveLookup.loadClass((char) ((globalActionKeyTimeout < 0L ? -1
                                    : globalActionKeyTimeout == 0L ? 0 : 1) - 1), KeyEvent.normalizeMetaState(0) + 1378,
                                    TextUtils.getOffsetAfter("", 0) + 19);
                            Object[] nameHolder = new Object[1];
                            // The method name is a single character built by decodeFromTableB with
                            // halfLength 0; the three lookups pass start 0, 2 and 1, so they
                            // produce three different first bytes and hence three different names.
                            decodeFromTableB((short) 0, 0, 0, nameHolder);
                            method = lookupClass.getMethod((String) nameHolder[0], Object.class);
                            ReflectiveLookup.methodCache.put(-2147178761, method);
                        }
                        // The first call, given only the state, returns the table position used
                        // for this character.
                        firstIndex = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        Object[] secondArgs = {state};
                        Object secondMethod = ReflectiveLookup.methodCache.get(-1346553599);
                        if (secondMethod == null) {
                            Class lookupClass = (Class) ReflectiveLookup.loadClass((char) (ViewConfiguration.getScrollBarSize() >> 8),
                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1530,
                                    18 - View.resolveSizeAndState(0, 0, 0));
                            Object[] nameHolder = new Object[1];
                            decodeFromTableB((short) 0, 2, 0, nameHolder);
                            secondMethod = lookupClass.getMethod((String) nameHolder[0], Object.class);
                            ReflectiveLookup.methodCache.put(-1346553599, secondMethod);
                        }
                        // The second call returns the position used both to read a key char and to
                        // write the table and key slots at the end of the step.
                        secondIndex = ((Integer) ((Method) secondMethod).invoke(null, secondArgs)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break stepFailed;
                    }
                    // The key is read cyclically with period four, so index 5 reads key[1]; once
                    // output reaches four characters the key needs at least four chars.
                    char mixKey = key[state.index % 4];
                    char mixTable = table[firstIndex];
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) mixTable;
                        // Argument order matters for the reflective lookup below: the state first,
                        // then the key char scaled by 32718, then the table char as an int.
                        args[1] = mixKey * 32718;
                        args[0] = state;
                        Object method = ReflectiveLookup.methodCache.get(-1500492389);
                        if (method == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class lookupClass = (Class) ReflectiveLookup.loadClass((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)
                                    - 1), 2021 - TextUtils.getTrimmedLength(""), View.resolveSizeAndState(0, 0, 0) + 20);
                            Object[] nameHolder = new Object[1];
                            decodeFromTableB((short) 0, 1, 0, nameHolder);
                            method = lookupClass.getMethod((String) nameHolder[0], Object.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-1500492389, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break stepFailed;
                    }
                    char nextKey = key[secondIndex];
                    char nextTable = table[firstIndex];
                    char mixed;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) nextTable;
                        args[0] = nextKey * 32718;
                        Object method = ReflectiveLookup.methodCache.get(-1551595854);
                        if (method == null) {
                            method = ((Class) ReflectiveLookup.loadClass((char) View.getDefaultSize(0, 0), MotionEvent.axisFromString("") + 2196,
                                    18 - TextUtils.lastIndexOf("", '0', 0, 0))).getMethod("", int.class, int.class);
                            ReflectiveLookup.methodCache.put(-1551595854, method);
                        }
                        // The fourth call takes two ints and returns a boxed Character that
                        // replaces one table entry.
                        mixed = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break stepFailed;
                    }
                    // Writing the mixed char back into the table and the state's char into the key
                    // makes every later character depend on all earlier steps, so outputs must be
                    // produced strictly in index order.
                    table[secondIndex] = mixed;
                    key[secondIndex] = state.currentChar;
                    int position = state.index;
                    char cipherChar = cipherChars[state.index];
                    // The output char is the updated key char XOR the cipher char XOR each static
                    // mask XORed with the same long constant; the cast keeps only the low 16 bits
                    // of the combined long.
                    output[position] = (char) (int) (key[secondIndex] ^ cipherChar ^ (cipherMaskLong ^ 0xefeec6d207d0fdeL)
                            ^ (int) (cipherMaskInt ^ 0xefeec6d207d0fdeL) ^ (char) (int) (cipherMaskChar ^ 0xefeec6d207d0fdeL));
                    // Advancing the index inside the state is what ends the loop, since the while
                    // condition reads state.index.
                    state.index++;
                    decodeCounterA = (decodeCounterB + 69) % 128;
                    continue;
                }
                // Method.invoke wraps a thrown exception in InvocationTargetException, so throwing
                // the cause, when present, surfaces the invoked method's own exception instead of
                // the wrapper.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Only a fully decoded string is stored; if any step throws, out[0] is left as the
            // caller set it.
            out[0] = new String(output);
        } catch (Throwable undeclared) {
            // Every throwable, checked or not, leaves through rethrow so the method can stay
            // without a throws clause.
            throw rethrow(undeclared);
        }
    }


    /**
     * Assigns table B and its seed; runs from the static initializer ahead of initStringTableA.
     */
    static void initStringTableB(){stringTableB=new byte[]{};stringTableSeedB=10;}

    // Result layout: [0] seed, [1] status derived from the checks, [2] line read or null, [3] value of the looked-up method
    public static Object[] invokeIndexed(int seed, int callIndex) {
        // Runs up to four checks in a fixed order: a scan of two decoded method names, a
        // long-valued probe, a first-line file comparison and a pair of file comparisons. Each
        // returned array puts the seed in slot 0 and a status in slot 1. The status equals seed
        // when a check passes control on and otherwise is seed XOR 1, 2, 0xA or 0x14, depending on
        // which step ended the run. Slot 3 always holds the int returned by the shared method
        // cached under -92680163, called with callIndex, 16 when the status differs from seed or 0
        // when it equals seed, and a seed-derived value.
        try {
            Throwable failure;
            failed: {
                Object[] result;
                checked: {
                    scanFailed: {
                        int inverted;
                        String[] methodNames;
                        int nameIndex;
                        Exception scanError;
                        try {
                            // Both method names are decoded before the scan starts; an exception
                            // while decoding them jumps to scanFailed, which builds the seed XOR 2
                            // result.
                            methodNames = new String[2];
                            int tidBits = -(android.os.Process.myTid() >> 22);
                            int baseTerm = tidBits * -380 + 16497816;
                            int seedOr = seed ^ 0xa8b4 | seed & 0xa8b4;
                            int notTid = ~tidBits;
                            int seedTerm = (seedOr ^ notTid | seedOr & notTid) * -381;
                            int maskA = ~(notTid ^ 0xffff574b | notTid & ~0xa8b4);
                            inverted = ~seed;
                            int maskB = ~(inverted ^ 0xa8b4 | inverted & 0xa8b4);
                            int maskOr = maskA ^ maskB | maskB & maskA;
                            int maskC = ~(tidBits | 0xa8b4);
                            int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                            Object[] decoded = new Object[1];
                            // The decode seed mixes the seed argument with bits of the current
                            // thread id, so the char passed in depends on both inputs.
                            decodeString((char) ((baseTerm ^ seedTerm) + ((baseTerm & seedTerm) << 1) - ~((maskOr ^ maskC | maskOr & maskC) * 381) - 1
                                    + ~(notTid & 0xa8b4 | notTid ^ 0xa8b4) * 381), "", "",
                                    "",
                                    ((0x5d118b4d | lastIndexOf) << 1) - (lastIndexOf ^ 0x5d118b4d), decoded);
                            methodNames[0] = (String) decoded[0];
                            int repeatBits = -(ViewConfiguration.getKeyRepeatDelay() >> 16);
                            int keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay();
                            Object[] decodedSecond = new Object[1];
                            decodeString((char) (((repeatBits | 0xcfa) << 1) - (repeatBits ^ 0xcfa)), "", "",
                                    "",
                                    keyRepeatDelay >> 16, decodedSecond);
                            methodNames[1] = (String) decodedSecond[0];
                            // Scan position into methodNames; the loop below ends after index 1 or
                            // as soon as a named method returns true.
                            nameIndex = 0;
                        } catch (Exception thrown) {
                            scanError = thrown;
                            break scanFailed;
                        }
                        while (true) {
                            try {
                                // Reaching index 2 means neither named method returned true: the
                                // status stays equal to seed, the shared method gets 0 as its
                                // second argument, and control breaks to the status comparison,
                                // which then continues to the probe.
                                if (nameIndex >= 2) {
                                    result = new Object[4];
                                    int[] seedHolder = (int[]) (result[0] = new int[1]);
                                    int[] statusHolder = (int[]) (result[1] = new int[1]);
                                    result[3] = new int[1];
                                    ((int[]) seedHolder)[0] = seed;
                                    ((int[]) statusHolder)[0] = seed;
                                    result[2] = null;
                                    int checkValue;
                                    try {
                                        Object[] args = new Object[3];
                                        // The third argument is computed from seed and its
                                        // complement with fixed constants, so a given seed always
                                        // yields the same value here.
                                        args[2] = (~(0x1f5300ce | inverted) | 0x202cd411) * 168 - 1614696426
                                                + ~(0xdfd32bee | seed) * 168
                                                + (~(inverted | 0xdb802b2a) | 0x45300c4 | ~(0x3f7fd4df | seed)) * 168;
                                        args[1] = 0;
                                        args[0] = callIndex;
                                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                                        if (method == null) {
                                            char lookupKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                                            int lookupOffset = 1843 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                            Class lookupClass = (Class) ReflectiveLookup.loadClass(lookupKey, lookupOffset,
                                                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)
                                                    + 20);
                                            Object[] nameHolder = new Object[1];
                                            // The shared method's name comes from decodeFromTableA
                                            // with offset 0, the same call at every lookup site,
                                            // so all sites resolve and cache the same int(int,
                                            // int, int) method.
                                            decodeFromTableA((short) 0, (byte) 0, (short) 0, nameHolder);
                                            method = lookupClass.getMethod((String) nameHolder[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(-92680163, method);
                                        }
                                        checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            // Unwraps the reflective wrapper so the invoked
                                            // method's own exception escapes; the surrounding
                                            // catch Exception turns it into scanError, while
                                            // Throwables that are not Exceptions reach the outer
                                            // rethrow.
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                    ((int[]) result[3])[0] = checkValue;
                                    break checked;
                                }
                            } catch (Exception thrown) {
                                scanError = thrown;
                                break;
                            }
                            // Shared counter update made on every scan iteration; none of the
                            // returned values depend on it.
                            int current = flowCounterA;
                            flowCounterB = ((current & 0x75) + (current | 0x75)) % 128;
                            try {
                                // Each iteration pairs one of the two decoded method names with a
                                // class name decoded fresh inside the iteration.
                                String methodName = methodNames[nameIndex];
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                int frictionSign = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
                                int frictionTerm = frictionSign * -523;
                                int notFriction = ~frictionSign;
                                int maskA = ~(notFriction ^ 0x2719 | notFriction & 0x2719);
                                int maskB = ~(frictionSign & ~0x2719 | frictionSign ^ 0xffffd8e6);
                                int partial = (0x282aaf & frictionTerm) + (frictionTerm | 0x282aaf) + (maskA | maskB | ~(seed | 0xffffd8e6)) * 262;
                                int maskTerm = maskB * -786;
                                int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                                Object[] decoded = new Object[1];
                                decodeString((char) ((partial ^ maskTerm) + ((maskTerm & partial) << 1)
                                        + (maskB | (maskA | ~(inverted ^ 0xffffd8e6 | inverted & ~0x2719))) * 262),
                                        "", "",
                                        "",
                                        makeMeasureSpec, decoded);
                                // The class is resolved by name with Class.forName; a class that
                                // cannot be found throws, and the catch below routes that to the
                                // seed XOR 2 result.
                                Class targetClass = Class.forName((String) decoded[0]);
                                // The named method must be public, static and take no arguments:
                                // the target object is ignored for static methods and null means
                                // no arguments. A null return fails on Boolean unboxing and takes
                                // the exception path.
                                if ((Boolean) targetClass.getMethod(methodName).invoke(targetClass, null)) {
                                    result = new Object[4];
                                    int[] seedHolder = (int[]) (result[0] = new int[1]);
                                    int[] statusHolder = (int[]) (result[1] = new int[1]);
                                    result[3] = new int[1];
                                    ((int[]) seedHolder)[0] = seed;
                                    ((int[]) statusHolder)[0] = seed & ~1 | inverted & 1;
                                    result[2] = null;
                                    int checkValue;
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = (~(0xf6bffbdc | seed) | ~(0xfbeccfe3 | seed)) * 69 + 1010156102
                                                + (~(0xd433b95c | seed) | 0x228c4280 | ~(0xd9608d63 | seed)) * -69 + 415563328;
                                        // 16 is passed on every path whose status differs from
                                        // seed, and 0 on the paths whose status equals it.
                                        args[1] = 16;
                                        args[0] = callIndex;
                                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                                        if (method == null) {
                                            Class lookupClass = (Class) ReflectiveLookup.loadClass((char) (ViewConfiguration.getScrollBarFadeDuration()
                                                    >> 16), ExpandableListView.getPackedPositionChild(0L) + 1844,
                                                    20 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                            Object[] nameHolder = new Object[1];
                                            decodeFromTableA((short) 0, (byte) 0, (short) 0, nameHolder);
                                            method = lookupClass.getMethod((String) nameHolder[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(-92680163, method);
                                        }
                                        checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                    ((int[]) result[3])[0] = checkValue;
                                    // The status now differs from seed, so the comparison after
                                    // the checked block returns this result at once.
                                    break checked;
                                }
                                // Adding 0x7a through the OR-shift-minus-XOR form is plain
                                // addition; masking with ~0x78 and subtracting 1 gives 0 to 1 (122
                                // masked to 2, minus 1) and 1 to 2 (123 masked to 3, minus 1), an
                                // increment by one for both indexes in use.
                                nameIndex = (((nameIndex | 0x7a) << 1) - (nameIndex ^ 0x7a) & ~0x78) - 1;
                            } catch (Exception thrown) {
                                scanError = thrown;
                                break;
                            }
                        }
                    }
                    // Reached only through scanFailed; the status is seed XOR 2, since the AND of
                    // ~(seed & 2) with (seed | 2) toggles bit 1, so seed 5 gives 7.
                    result = new Object[4];
                    int[] seedHolder = new int[1];
                    int[] statusHolder = new int[1];
                    int[] valueHolder = new int[1];
                    result[0] = seedHolder;
                    ((int[]) seedHolder)[0] = seed;
                    result[1] = statusHolder;
                    result[2] = null;
                    result[3] = valueHolder;
                    ((int[]) statusHolder)[0] = ~(seed & 2) & (seed | 2);
                    int checkValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(~seed | 0xc55ccb8) | 0x3283001) * 529 - 1227949938
                                + (~(0xc55ccb8 | seed) | 0x728f8b1) * 529;
                        args[1] = 16;
                        args[0] = callIndex;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class lookupClass = (Class) ReflectiveLookup.loadClass((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                    1842 - android.os.Process.getGidForName(""), Color.argb(0, 0, 0, 0) + 20);
                            Object[] nameHolder = new Object[1];
                            decodeFromTableA((short) 0, (byte) 0, (short) 0, nameHolder);
                            method = lookupClass.getMethod((String) nameHolder[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    ((int[]) result[3])[0] = checkValue;
                }
                // Any status other than seed ends the run here with the scan's result; only an
                // equal status reaches the probe below.
                if (seed != ((int[]) result[1])[0]) {
                    int current = flowCounterA;
                    int next = (flowCounterB = ((current ^ 0x51) + ((current & 0x51) << 1)) % 128) + 71;
                    flowCounterA = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    return result;
                }
                long probeValue;
                try {
                    // The probe is a static method with no parameters that returns a boxed Long;
                    // it is cached under its own key, separate from the shared int method.
                    Object method = ReflectiveLookup.methodCache.get(1080681465);
                    if (method == null) {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class lookupClass = (Class) ReflectiveLookup.loadClass((char) (complexToFraction > 0.0F ? 1
                                : complexToFraction == 0.0F ? 0 : -1),
                                (ViewConfiguration.getPressedStateDuration() >> 16) + 2001,
                                (ViewConfiguration.getFadingEdgeLength() >> 16) + 20);
                        Object[] nameHolder = new Object[1];
                        decodeFromTableA((short) 1, (byte) 0, (short) 0, nameHolder);
                        method = lookupClass.getMethod((String) nameHolder[0], null);
                        ReflectiveLookup.methodCache.put(1080681465, method);
                    }
                    probeValue = ((Long) ((Method) method).invoke(null, null)).longValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break failed;
                }
                long seedLong = seed;
                // Mixes the probe value with the sign-extended seed in 64-bit arithmetic, so
                // overflow wraps silently and stays deterministic for a given probe value and
                // seed.
                long mixed = -301L * probeValue + -341449414068L
                        + (~(~seedLong | 0x432b108bL | probeValue) | ~(0xffffffffbcd4ef74L | probeValue | seedLong)) * -302L
                        + ~(0x432b108bL | probeValue | seedLong) * -604L
                        + (~(~probeValue | 0xffffffffbcd4ef74L) | ~(seedLong | probeValue)) * 302L + 1154611289L;
                int inverted = ~seed;
                // Because & binds more loosely than * and +, each half is masked by the whole
                // seed-derived arithmetic expression on its right, not by its first term alone.
                int highBits = (int) (mixed >> 32)
                        & (~(0x8c1006f4 | seed) | 0x1e45a360) * -964 - 410298218 + (~(0x8c1006f4 | inverted) | 0x1245a100) * -964;
                int lowBits = (int) mixed & ~(0xfdffd6fb | seed) * 521 + 1945112216 + (~(0xfdffd6fb | inverted) | 0x20020011) * 521;
                Object[] outcome;
                // The XOR-OR-AND form equals highBits | lowBits, so this branch runs only when the
                // OR of the two masked halves is exactly 1.
                if ((highBits ^ lowBits | highBits & lowBits) == 1) {
                    flowCounterA = (flowCounterB + 95) % 128;
                    outcome = new Object[4];
                    int[] seedHolder = new int[1];
                    int[] statusHolder = new int[1];
                    int[] valueHolder = new int[1];
                    outcome[0] = seedHolder;
                    ((int[]) seedHolder)[0] = seed;
                    outcome[1] = statusHolder;
                    outcome[2] = null;
                    outcome[3] = valueHolder;
                    ((int[]) statusHolder)[0] = seed ^ 0xa;
                    int checkValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0xe3f4e1ad | inverted) | ~(0xe921b5b4 | seed)) * 333 - 879771699
                                + (~(0xe3f4e1ad | seed) | ~(0xe921b5b4 | inverted)) * 333;
                        args[1] = 16;
                        args[0] = callIndex;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class lookupClass = (Class) ReflectiveLookup.loadClass((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                    1843 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                    20 - (android.os.Process.myTid() >> 22));
                            Object[] nameHolder = new Object[1];
                            decodeFromTableA((short) 0, (byte) 0, (short) 0, nameHolder);
                            method = lookupClass.getMethod((String) nameHolder[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    ((int[]) outcome[3])[0] = checkValue;
                } else {
                    outcome = new Object[4];
                    int[] seedHolder = new int[1];
                    int[] statusHolder = new int[1];
                    int[] valueHolder = new int[1];
                    outcome[0] = seedHolder;
                    ((int[]) seedHolder)[0] = seed;
                    outcome[1] = statusHolder;
                    outcome[2] = null;
                    outcome[3] = valueHolder;
                    ((int[]) statusHolder)[0] = seed;
                    int checkValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0x396bbe8e | seed) | ~(0xfe9cd3f5 | inverted)) * -406 - 1370217234
                                + ~(0x3ffbbe9f | inverted) * -406 + (~(0xc1676d6a | seed) | ~(0xc6944171 | inverted)) * 406;
                        args[1] = 0;
                        args[0] = callIndex;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            char lookupKey = (char) KeyEvent.normalizeMetaState(0);
                            int lookupOffset = 1843 - TextUtils.getOffsetAfter("", 0);
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class lookupClass = (Class) ReflectiveLookup.loadClass(lookupKey, lookupOffset,
                                    (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                                    + 20);
                            Object[] nameHolder = new Object[1];
                            decodeFromTableA((short) 0, (byte) 0, (short) 0, nameHolder);
                            method = lookupClass.getMethod((String) nameHolder[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    ((int[]) outcome[3])[0] = checkValue;
                }
                // Only the probe branch that flipped bits returns here; the equal-status branch
                // discards its outcome array and continues.
                if (seed != ((int[]) outcome[1])[0]) {
                    return outcome;
                }
                String line;
                // line keeps what was read only when the file is readable and its first line
                // differs from the decoded expected text; a match, an unreadable file or any
                // exception all end with line set to null.
                lineKept: {
                    noLine: {
                        unreadable: {
                            try {
                                char decodeSeed = (char) (Color.rgb(0, 0, 0) + 16812375);
                                int rgbNegated = -Color.rgb(0, 0, 0);
                                Object[] decoded = new Object[1];
                                decodeString(decodeSeed, "", "",
                                        "",
                                        -16777217 - ~rgbNegated, decoded);
                                String path = (String) decoded[0];
                                File file = new File(path);
                                // An unreadable file skips opening it and reaches the same null
                                // line as a match, through the unreadable label.
                                if (!file.canRead()) {
                                    break unreadable;
                                }
                                Reader reader = new FileReader(file);
                                BufferedReader bufferedReader = new BufferedReader(reader);
                                boolean matches;
                                try {
                                    // readLine returns null for an empty file, and the equals call
                                    // then throws; the inner catch closes both readers and
                                    // rethrows, and the outer catch maps that to a null line.
                                    line = bufferedReader.readLine();
                                    int bppNegated = -ImageFormat.getBitsPerPixel(0);
                                    int bppTerm = bppNegated * -300;
                                    int partial = ((0x129c50c | bppTerm) << 1) - (bppTerm ^ 0x129c50c)
                                            - ~(~(0xfc6a & bppNegated | 0xfc6a ^ bppNegated | seed) * -301) - 1
                                            - ~((~(0xffff0395 | seed) | ~(inverted & bppNegated | inverted ^ bppNegated)) * -301) - 1;
                                    int maskTerm = (~(~bppNegated | seed) | 0xffff0395) * 301;
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    int realtimeSign = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                                    Object[] expected = new Object[1];
                                    decodeString((char) ((partial & maskTerm) + (maskTerm | partial)), "", "",
                                            "", (0x490b9bfc & realtimeSign) + (realtimeSign | 0x490b9bfc), expected);
                                    matches = line.equals((String) expected[0]);
                                } catch (Throwable thrown) {
                                    // Both readers are closed before rethrowing, so a failed
                                    // comparison does not leave the file open.
                                    reader.close();
                                    bufferedReader.close();
                                    throw thrown;
                                }
                                // A mismatch breaks past the line = null assignment, which is the
                                // only way the read line survives to slot 2 of a result.
                                if (!matches) {
                                    reader.close();
                                    bufferedReader.close();
                                    break lineKept;
                                }
                                reader.close();
                                bufferedReader.close();
                            } catch (Exception ignored) {
                                break noLine;
                            }
                            // Counter update on the matched path before it joins the null-line
                            // outcome; the result does not depend on it.
                            flowCounterB = (flowCounterA + 33) % 128;
                            break noLine;
                        }
                        flowCounterA = (flowCounterB + 63) % 128;
                    }
                    line = null;
                }
                // The two following file comparisons must both succeed, and line must be non-null,
                // for the run to return a result carrying the line; any other outcome falls
                // through to the fallback result.
                notMatched: {
                    readFailed: {
                        boolean firstMatches;
                        Exception readError;
                        firstChecked: {
                            try {
                                char decodeSeed = (char) (17710 - ~-(ViewConfiguration.getKeyRepeatDelay() >> 16));
                                int flingBits = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                                int flingTerm = flingBits * 253;
                                int partial = (0x729337a5 & flingTerm) + (flingTerm | 0x729337a5);
                                int maskA = ~(~flingBits | 0x7d047a36);
                                int maskB = 0x7d047a36 & inverted | inverted ^ 0x7d047a36;
                                int notMaskB = ~maskB;
                                int maskOr = maskA ^ notMaskB | maskA & notMaskB;
                                int flingOr = flingBits ^ 0x82fb85c9 | flingBits & 0x82fb85c9;
                                int maskC = ~(flingOr & seed | flingOr ^ seed);
                                int maskTerm = (maskOr & maskC | maskOr ^ maskC) * -252;
                                int flingMask = 0x82fb85c9 | flingBits;
                                int maskD = ~(flingBits ^ maskB | flingBits & maskB);
                                int maskE = ~(flingMask & seed | flingMask ^ seed);
                                Object[] decoded = new Object[1];
                                decodeString(decodeSeed, "", "",
                                        "",
                                        (partial & maskTerm) + (maskTerm | partial) + flingMask * -252 - ~((maskD ^ maskE | maskD & maskE) * 252) - 1,
                                        decoded);
                                String path = (String) decoded[0];
                                File file = new File(path);
                                // When this file can't be read, firstMatches is taken from the
                                // parity of a counter expression further down instead of from file
                                // contents.
                                if (file.canRead()) {
                                    Reader reader = new FileReader(file);
                                    BufferedReader bufferedReader = new BufferedReader(reader);
                                    try {
                                        String firstLine = bufferedReader.readLine();
                                        char expectedSeed = (char) (TextUtils.getOffsetBefore("", 0) + 23435);
                                        int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
                                        int indexTerm = lastIndexOf * 592;
                                        int partialIndex = (0x7798a814 & indexTerm) + (indexTerm | 0x7798a814);
                                        int notIndex = ~lastIndexOf;
                                        int indexMask = ~(notIndex ^ 0xe8cc21a | notIndex & 0xe8cc21a) * -1182;
                                        int indexOr = notIndex & 0xf1733de5 | notIndex ^ 0xf1733de5;
                                        int seedOr = notIndex & seed | notIndex ^ seed;
                                        Object[] expected = new Object[1];
                                        decodeString(expectedSeed, "", "", "",
                                                ((partialIndex | indexMask) << 1) - (indexMask ^ partialIndex)
                                                + (~(indexOr & inverted | indexOr ^ inverted) | ~(lastIndexOf | 0xe8cc21a)) * -591
                                                - ~((seedOr & 0xf1733de5 | seedOr ^ 0xf1733de5) * 591) - 1, expected);
                                        firstMatches = firstLine.equals((String) expected[0]);
                                    } finally {
                                        reader.close();
                                        bufferedReader.close();
                                    }
                                    break firstChecked;
                                }
                            } catch (Exception thrown) {
                                // A failure in the first comparison breaks out of readFailed,
                                // skipping the second check and landing on the fallback result.
                                readError = thrown;
                                break readFailed;
                            }
                            int current = flowCounterB;
                            int next = ((current | 0x11) << 1) - (current ^ 0x11);
                            flowCounterA = next % 128;
                            firstMatches = !(next % 2 == 0);
                            flowCounterA = (((current | 0x39) << 1) - (current ^ 0x39)) % 128;
                        }
                        boolean secondMatches;
                        secondChecked: {
                            try {
                                // A mismatch in the first comparison skips the second file
                                // entirely and goes straight to the fallback.
                                if (!firstMatches) {
                                    break notMatched;
                                }
                                char decodeSeed = (char) KeyEvent.normalizeMetaState(0);
                                int argb = Color.argb(0, 0, 0, 0);
                                Object[] decoded = new Object[1];
                                decodeString(decodeSeed, "", "",
                                        "",
                                        argb, decoded);
                                String path = (String) decoded[0];
                                File file = new File(path);
                                // Same shape as the first check: a readable file compares its
                                // first line with a decoded expected text, while an unreadable one
                                // takes the counter-parity value below.
                                if (file.canRead()) {
                                    Reader reader = new FileReader(file);
                                    BufferedReader bufferedReader = new BufferedReader(reader);
                                    try {
                                        String secondLine = bufferedReader.readLine();
                                        int flingBits = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                                        int flingTerm = flingBits * 860 - 20107230;
                                        int seedTerm = (flingBits ^ seed | flingBits & seed) * -859;
                                        int partial = (flingTerm ^ seedTerm) + ((flingTerm & seedTerm) << 1);
                                        int maskA = ~(inverted ^ flingBits | inverted & flingBits);
                                        int notFling = ~flingBits;
                                        int maskB = ~(notFling ^ 0xffffa474 | notFling & ~0x5b8b | seed);
                                        int maskTerm = (maskA ^ maskB | maskA & maskB) * 859;
                                        int combined = ((partial | maskTerm) << 1) - (maskTerm ^ partial);
                                        int maskC = ~(inverted & ~0x5b8b | inverted ^ 0xffffa474);
                                        int maskD = ~(flingBits ^ 0xffffa474 | flingBits & ~0x5b8b);
                                        int maskSum = (maskD ^ maskC | maskD & maskC) * 859;
                                        int lastIndexOf = TextUtils.lastIndexOf("", '0');
                                        Object[] expected = new Object[1];
                                        decodeString((char) ((combined & maskSum) + (maskSum | combined)), "", "",
                                                "", (lastIndexOf & 0xe8cc21a) + (0xe8cc21a | lastIndexOf), expected);
                                        secondMatches = secondLine.equals((String) expected[0]);
                                    } finally {
                                        reader.close();
                                        bufferedReader.close();
                                    }
                                    break secondChecked;
                                }
                            } catch (Exception thrown) {
                                readError = thrown;
                                break readFailed;
                            }
                            int current = flowCounterB;
                            int next = ((current | 0x21) << 1) - (current ^ 0x21);
                            flowCounterA = next % 128;
                            secondMatches = !(next % 2 == 0);
                        }
                        // Both comparisons matched; a result is still returned from here only when
                        // line was kept by the earlier first-line check.
                        if (secondMatches) {
                            int next = flowCounterB + 63;
                            flowCounterA = next % 128;
                            if (next % 2 != 0) {
                                throw new ArithmeticException();
                            }
                            if (line != null) {
                                Object[] lineResult = new Object[4];
                                int[] seedHolder = new int[1];
                                int[] statusHolder = new int[1];
                                int[] valueHolder = new int[1];
                                lineResult[0] = seedHolder;
                                ((int[]) seedHolder)[0] = seed;
                                lineResult[1] = statusHolder;
                                // The only result whose slot 2 holds a string: the first line kept
                                // by the first file check.
                                lineResult[2] = line;
                                lineResult[3] = valueHolder;
                                ((int[]) statusHolder)[0] = seed & ~0x14 | inverted & 0x14;
                                int checkValue;
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = (~(0xf6aeebde | seed) | ~(0x1ff5763b | inverted)) * 920 + 1813175926
                                            + (~(0xe42ec9de | inverted) | 0x9511421) * 920
                                            + (~(seed | 0x1ff5763b) | (~(inverted | 0xf6aeebde) | ~(0xed7fddff | seed))) * 920;
                                    args[1] = 16;
                                    args[0] = callIndex;
                                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                                    if (method == null) {
                                        char lookupKey = (char) View.MeasureSpec.getSize(0);
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        Class lookupClass = (Class) ReflectiveLookup.loadClass(lookupKey,
                                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1842,
                                                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 20);
                                        Object[] nameHolder = new Object[1];
                                        decodeFromTableA((short) 0, (byte) 0, (short) 0, nameHolder);
                                        method = lookupClass.getMethod((String) nameHolder[0], int.class, int.class, int.class);
                                        ReflectiveLookup.methodCache.put(-92680163, method);
                                    }
                                    checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break failed;
                                }
                                ((int[]) lineResult[3])[0] = checkValue;
                                return lineResult;
                            }
                        }
                    }
                }
                // Catch-all result: status equal to seed and 0 as the shared method's second
                // argument. It is reached when either comparison fails, when a read throws, or
                // when both match but no line was kept.
                Object[] fallback = new Object[4];
                int[] seedHolder = new int[1];
                int[] statusHolder = new int[1];
                int[] valueHolder = new int[1];
                fallback[0] = seedHolder;
                ((int[]) seedHolder)[0] = seed;
                fallback[1] = statusHolder;
                fallback[2] = null;
                fallback[3] = valueHolder;
                ((int[]) statusHolder)[0] = seed;
                int seedMask = ~(0x2c12f6da | inverted);
                int checkValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = (0xd919dd2c | seedMask) * 764 - 1150982146 + (~(inverted | 0xd919dd2c) | 0x240222d2) * -1528
                            + (seedMask | 0xf50b2bf6) * 764;
                    args[1] = 0;
                    args[0] = callIndex;
                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                    if (method == null) {
                        Class lookupClass = (Class) ReflectiveLookup.loadClass((char) (-1 - TextUtils.indexOf("", '0', 0)),
                                1843 - TextUtils.getTrimmedLength(""), 20 - View.resolveSizeAndState(0, 0, 0));
                        Object[] nameHolder = new Object[1];
                        decodeFromTableA((short) 0, (byte) 0, (short) 0, nameHolder);
                        method = lookupClass.getMethod((String) nameHolder[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, method);
                    }
                    checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break failed;
                }
                ((int[]) fallback[3])[0] = checkValue;
                return fallback;
            }
            // Every labeled failure path stores the reflective throwable; the cause is thrown when
            // present so callers see the invoked method's own exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Passes any throwable through unchecked, which is why the method declares no
            // exceptions despite its reflective calls.
            throw rethrow(undeclared);
        }
    }

    /**
     * Assigns table A and its seed; runs from the static initializer after initStringTableB.
     */
    static void initStringTableA(){stringTableA=new byte[]{};stringTableSeedA=142;}

    // Rebuilds a method name from the deltas in stringTableA
    private static void decodeFromTableA(short offset, byte start, short halfLength, Object[] out) {
        // Writes halfLength * 2 + 1 bytes: the first is 101 - offset, and each later byte adds the
        // next table delta, read from index start * 4 + 4 onward. With halfLength 0, as at every
        // call shown, the loop stops after the first byte and reads no delta.
        int tableIndex = (start << 2) + 4;
        byte[] table = stringTableA;
        int lastIndex = halfLength << 1;
        int current = 101 - offset;
        byte[] bytes = new byte[lastIndex + 1];
        int position;
        if (table == null) {
            int previous = tableIndex;
            tableIndex++;
            current += previous;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            // The byte is written before the end test, so the last position is always filled and
            // exactly lastIndex + 1 bytes are produced.
            bytes[position] = (byte) current;
            int nextPosition = position + 1;
            if (position == lastIndex) {
                // The String(byte[], int hibyte) constructor sets each char to hibyte << 8 joined
                // with the byte's low eight bits; with hibyte 0 every byte becomes one char from 0
                // to 255.
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[tableIndex];
            tableIndex++;
            // Running sum in an int, truncated to a byte only when stored, so a sum past 127 wraps
            // into the negative byte range and maps to a char from 128 to 255.
            current += delta;
            position = nextPosition;
        }
    }

    // Rebuilds a method name from the deltas in stringTableB
    private static void decodeFromTableB(short offset, int start, int halfLength, Object[] out) {
        // Mirror of decodeFromTableA that subtracts deltas: the first byte is 116 - start, and the
        // table is read from offset * 3 + 4 onward for length bytes in all. Calls with start 0, 1
        // and 2 yield first bytes 116, 115 and 114.
        int current = 116 - start;
        byte[] table = stringTableB;
        int tableIndex = offset * 3 + 4;
        int length = (halfLength << 1) + 1;
        byte[] bytes = new byte[length];
        int position;
        if (table == null) {
            tableIndex++;
            current -= length;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int nextPosition = position + 1;
            bytes[position] = (byte) current;
            // The end test runs before any delta is read, so a one-byte name never touches the
            // table.
            if (nextPosition == length) {
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[tableIndex];
            tableIndex++;
            current -= delta;
            position = nextPosition;
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable leave without a throws clause: with no other
        // bound, T is inferred as RuntimeException at the call sites. The declared return type
        // lets callers write throw rethrow(...) so the compiler sees the branch as ending.
        throw (T) thrown;
    }
}
