/*
 * Builds a four-slot result from a method code and an argument, and when an Android Context is
 * given it first runs a chain of reflective calls on objects reached from that context to pick
 * which variant to return. Class and member names come from two string decoders: a sixteen-round
 * block routine over packed int pairs, and a character-mixing routine driven by key and table
 * text. Both call helper methods that are looked up once and then kept in
 * ReflectiveLookup.methodCache under fixed integer keys. Two byte-table decoders rebuild the
 * helpers' names, and the static initializer fills their tables, the key table and the masks
 * before any static method can run. Reflective failures are unwrapped to their cause and rethrown
 * unchecked through sneakyThrow, except inside the context walk, where a failure leads to the
 * default result instead.
 */
package com.assaabloy.seos.access.domain;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.cipher.state.BlockState;
import com.cipher.state.CipherState;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class EndpointParameters$1 {
    /**
     * Delta table read by decodeLookupName, starting at index 4 plus twice its offset argument. It
     * is filled by initLookupNameBytes during class initialization. decodeLookupName also has a
     * separate branch for a null table.
     */
    private static byte[] lookupNameBytes = null;
    private static int countA = 0;
    /**
     * Delta table read by decodeMethodName, where each entry is subtracted from the running byte
     * value. initMethodNameBytes fills it from the static initializer before any decoder can be
     * called.
     */
    private static byte[] methodNameBytes = null;
    private static int countB = 0;
    /**
     * Starts at 0 and is only ever set to (nextState + constant) % 128, so it stays within 0..127.
     * It is static, so every decode call in the process shares it.
     */
    private static int stateIndex;
    /**
     * Starts at 1 and is later set only from stateIndex plus a positive constant, modulo 128. It
     * therefore also stays within 0..127.
     */
    private static int nextState;
    /**
     * Raw round-key material for decrypt. Each call passes every entry through a reflected
     * int-to-int helper before using it, so the stored values are never used directly as keys.
     * decrypt reads converted keys 0 through 17.
     */
    private static int[] keyTable;
    /**
     * Used only in decryptString's output step, where it is XORed with a fixed constant. It is
     * assigned once in the static initializer, so that term is the same for every character and
     * every call.
     */
    private static long longMask;
    /**
     * XORed with the same long constant as longMask in decryptString and then cast to int, so only
     * its low 32 bits take part in the character mix.
     */
    private static int intMask;
    /**
     * After XOR with the long constant, only the low 16 bits survive the char cast in
     * decryptString. Like the other masks, it never changes after class initialization.
     */
    private static char charMask;

    static {
        // The JVM runs this block once, before the first call to any static method of the class.
        // So decodeMethodName and decodeLookupName normally see their tables already assigned, and
        // decrypt sees keyTable assigned.
        initMethodNameBytes();
        stateIndex = 0;
        nextState = 1;
        initLookupNameBytes();
        keyTable = new int[]{};
        longMask = 1080560914056155102L;
        intMask = 545066974;
        charMask = '\ub990';
    }

    // Decodes a string from packed int pairs with a 16-round block cipher whose key table is converted reflectively.
    private static void decrypt(int[] data, int resultLength, Object[] result) {
        // The whole body sits in one try so that any throwable, checked or not, reaches the final
        // catch and leaves through sneakyThrow, without a throws clause on this method.
        try {
            // One mutable state object carries the block index and the two 32-bit halves. The same
            // instance is handed to the reflective helpers, so they work on the live values rather
            // than on copies of ints.
            BlockState state = new BlockState();
            char[] block = new char[4];
            // Two chars are produced per int of input. For example, 20 ints give room for 40
            // chars, and resultLength later picks how many of them form the string.
            char[] output = new char[data.length << 1];
            int[] table = EndpointParameters$1.keyTable;
            // Both key-conversion loops use this cache key. After the first successful lookup,
            // every later conversion, in this call or any later one, reuses the same Method
            // without resolving it again.
            Integer cacheKey = 1559710604;
            Throwable failure;
            l1: {
                // The first pass converts each key entry through the reflected helper. Only the
                // length of the converted array is used afterwards, to size the working key array.
                if (table != null) {
                    nextState = (stateIndex + 67) % 128;
                    int count = table.length;
                    int[] converted = new int[count];
                    int index = 0;
                    while (index < count) {
                        int entry = table[index];
                        int value;
                        try {
                            Object[] arguments = {entry};
                            // Lookup-once pattern: on a cache miss, the owning class is resolved
                            // from three values derived from platform calls, the helper's name is
                            // rebuilt by decodeMethodName, and the Method taking one int is
                            // stored. A hit skips all of that.
                            Object cached = ReflectiveLookup.methodCache.get(cacheKey);
                            if (cached == null) {
                                float minVolume = AudioTrack.getMinVolume();
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                Class ownerType = (Class) ReflectiveLookup.resolveClass(
                                        (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                        1862 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                        19 - KeyEvent.keyCodeFromString(""));
                                Object[] name = new Object[1];
                                decodeMethodName(0, (short) 0, (short) 49, name);
                                cached = ownerType.getMethod((String) name[0], int.class);
                                ReflectiveLookup.methodCache.put(cacheKey, cached);
                            }
                            // The helper is static, so it is invoked with a null target. A null
                            // return would fail the unboxing, and the catch below would turn that
                            // into the pending failure.
                            value = ((Integer) ((Method) cached).invoke(null, arguments)).intValue();
                        } catch (Throwable caught) {
                            // Leaving l1 skips the rest of the decode and goes straight to the
                            // unwrap-and-rethrow step after the block, so no partial string is
                            // ever stored in result.
                            failure = caught;
                            break l1;
                        }
                        converted[index] = value;
                        index++;
                        stateIndex = (nextState + 99) % 128;
                    }
                    table = converted;
                }
                int length = table.length;
                int[] keys = new int[length];
                // The second pass converts keyTable again, and its output becomes the actual round
                // keys. It resolves the helper through a different set of platform calls, but a
                // cache hit from the first pass makes that resolution unnecessary.
                int[] source = EndpointParameters$1.keyTable;
                if (source != null) {
                    nextState = (stateIndex + 65) % 128;
                    int count = source.length;
                    int[] converted = new int[count];
                    for (int index = 0; index < count; index++) {
                        int entry = source[index];
                        int value;
                        try {
                            Object[] arguments = {entry};
                            Object cached = ReflectiveLookup.methodCache.get(cacheKey);
                            if (cached == null) {
                                Class ownerType = (Class) ReflectiveLookup.resolveClass(
                                        (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                        android.os.Process.getGidForName("") + 1864,
                                        19 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                                Object[] name = new Object[1];
                                decodeMethodName(0, (short) 0, (short) 49, name);
                                cached = ownerType.getMethod((String) name[0], int.class);
                                ReflectiveLookup.methodCache.put(cacheKey, cached);
                            }
                            value = ((Integer) ((Method) cached).invoke(null, arguments)).intValue();
                        } catch (Throwable caught) {
                            failure = caught;
                            break l1;
                        }
                        converted[index] = value;
                    }
                    source = converted;
                }
                // Both passes take their length from keyTable.length, and keyTable is not
                // reassigned by the code here. So copying length entries fills keys exactly.
                System.arraycopy(source, 0, keys, 0, length);
                state.index = 0;
                // Each round of this loop handles one block of two ints. data[index + 1] is read,
                // so data needs an even length, or the last odd int would index past the end and
                // fail into the error path.
                l2: while (true) {
                    if (state.index < data.length) {
                        nextState = (stateIndex + 79) % 128;
                        // Each int is split into two 16-bit chars and then rebuilt, so left equals
                        // data[index] exactly. For example, 0x12345678 gives chars 0x1234 and
                        // 0x5678, and (0x1234 << 16) + 0x5678 gives back 0x12345678, sign bit
                        // included.
                        block[0] = (char) (data[state.index] >> 16);
                        block[1] = (char) data[state.index];
                        block[2] = (char) (data[state.index + 1] >> 16);
                        block[3] = (char) data[state.index + 1];
                        state.left = (block[0] << 16) + block[1];
                        state.right = (block[2] << 16) + block[3];
                        // reverseKeys runs once before the rounds and once after the block
                        // (further down), so each block's rounds see the keys in the arrangement
                        // this call produces. The second call prepares the array for the next
                        // block.
                        BlockState.reverseKeys(keys);
                        // Sixteen rounds use keys[0] to keys[15]. Each round XORs the left half
                        // with its key, scrambles it, and lets the reflected helper produce a new
                        // value. The old right half then becomes left and the new value becomes
                        // right.
                        for (int step = 0; step < 16; step++) {
                            state.left ^= keys[step];
                            int mixed = BlockState.scramble(state.left);
                            int value;
                            try {
                                Object[] arguments = new Object[4];
                                arguments[3] = state;
                                arguments[2] = state;
                                arguments[1] = mixed;
                                arguments[0] = state;
                                // This helper receives the scrambled value plus the state object
                                // in three argument slots, and its int result becomes the next
                                // right half. It is cached under its own key and found by the
                                // four-parameter signature.
                                Object cached = ReflectiveLookup.methodCache.get(-2017208632);
                                if (cached == null) {
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    cached = ((Class) ReflectiveLookup.resolveClass((char) ((packedPositionForChild < 0L ? -1
                                            : packedPositionForChild == 0L ? 0 : 1) + 1),
                                            957
                                            - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                            17 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)))
                                            .getMethod("", Object.class, int.class, Object.class, Object.class);
                                    ReflectiveLookup.methodCache.put(-2017208632, cached);
                                }
                                value = ((Integer) ((Method) cached).invoke(null, arguments)).intValue();
                            } catch (Throwable caught) {
                                failure = caught;
                                // Leaving the block loop on a helper failure goes straight to the
                                // unwrap step. Whatever part of output was already filled is
                                // discarded.
                                break l2;
                            }
                            state.left = state.right;
                            state.right = value;
                        }
                        // After the last round the halves are swapped back, and the right and left
                        // halves are XORed with keys[16] and keys[17]. This is why at least
                        // eighteen keys are needed.
                        int swap = state.left;
                        state.left = state.right;
                        state.right = swap;
                        state.right ^= keys[16];
                        state.left ^= keys[17];
                        int leftResult = state.left;
                        int rightResult = state.right;
                        // The unsigned shift avoids sign extension from the high bits. The char
                        // casts then keep exactly 16 bits of each half.
                        block[0] = (char) (state.left >>> 16);
                        block[1] = (char) state.left;
                        block[2] = (char) (state.right >>> 16);
                        block[3] = (char) state.right;
                        BlockState.reverseKeys(keys);
                        // Block i writes chars 2i to 2i+3. If state.index moves two ints per
                        // block, consecutive blocks fill output with no gaps or overlap.
                        output[state.index << 1] = block[0];
                        output[(state.index << 1) + 1] = block[1];
                        output[(state.index << 1) + 2] = block[2];
                        output[(state.index << 1) + 3] = block[3];
                        try {
                            // Nothing else in this loop changes state.index, so the next
                            // iteration's position depends on this helper, which gets the state
                            // object in both argument slots. On success, continue goes back to the
                            // length test for the next block.
                            Object[] arguments = {state, state};
                            Object cached = ReflectiveLookup.methodCache.get(1249939603);
                            if (cached == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                Class ownerType = (Class) ReflectiveLookup.resolveClass((char) ((elapsedCpuTime < 0L ? -1
                                        : elapsedCpuTime == 0L ? 0 : 1) - 1), (android.os.Process.myPid() >> 22) + 1168,
                                        19 - TextUtils.indexOf("", ""));
                                Object[] name = new Object[1];
                                decodeMethodName(0, (short) 0, (short) 47, name);
                                cached = ownerType.getMethod((String) name[0], Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(1249939603, cached);
                            }
                            ((Method) cached).invoke(null, arguments);
                            continue;
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                    }
                    // This is reached only when state.index is no longer below data.length.
                    // resultLength must lie in 0 to 2 × data.length, or the String constructor
                    // throws. Chars past resultLength are dropped.
                    result[0] = new String(output, 0, resultLength);
                    return;
                }
            }
            // Reflective invoke wraps a helper's own exception in InvocationTargetException.
            // Throwing the cause when there is one brings up the helper's original exception, and
            // a failure without a cause is thrown as it is.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the same throwable object unchanged. The throw keyword here
            // only tells the compiler that this path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string by mixing key and table characters through reflectively resolved helpers.
    private static void decryptString(char seed, String keyText, String tableText, String cipherText, int offset,
            Object[] result) {
        // As in decrypt, one try covers the body so that any failure leaves through sneakyThrow
        // rather than through a declared exception.
        try {
            // A null argument stays null here. The length read on that array below then throws
            // NullPointerException, which the outer catch rethrows.
            char[] input = cipherText != null ? cipherText.toCharArray() : null;
            char[] table = tableText != null ? tableText.toCharArray() : null;
            char[] key = keyText != null ? keyText.toCharArray() : null;
            CipherState state = new CipherState();
            // The working arrays are copies, so the per-character rewrites below never touch the
            // key or table arrays built from the caller's strings.
            int keyLength = key.length;
            char[] keyCopy = new char[keyLength];
            int tableLength = table.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(key, 0, keyCopy, 0, keyLength);
            System.arraycopy(table, 0, tableCopy, 0, tableLength);
            // The seed changes only the first key char, and the offset only the third table char.
            // So the key text needs at least one char and the table text at least three. Changing
            // either parameter changes the whole stream from the first character on.
            keyCopy[0] ^= seed;
            tableCopy[2] += (char) offset;
            // One output char is produced per input char, so the decoded string always has the
            // cipher text's length.
            int inputLength = input.length;
            char[] output = new char[inputLength];
            state.index = 0;
            // Unlike decrypt, this loop advances state.index itself near the bottom of each pass.
            while (state.index < inputLength) {
                Throwable failure;
                l2: {
                    int first;
                    int second;
                    try {
                        // Two cached helpers are called with only the state object. The first
                        // result is used as an index into the table copy and the second as an
                        // index into both copies, so both must fall inside those arrays' bounds.
                        Object[] arguments = {state};
                        Object cached = ReflectiveLookup.methodCache.get(-2147178761);
                        if (cached == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Class ownerType = (Class) ReflectiveLookup.resolveClass(
                                    (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1378,
                                    19 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                            Object[] name = new Object[1];
                            decodeMethodName(0, (short) 0, (short) 0, name);
                            cached = ownerType.getMethod((String) name[0], Object.class);
                            ReflectiveLookup.methodCache.put(-2147178761, cached);
                        }
                        // Cache hits skip class resolution. On a miss, decodeMethodName rebuilds
                        // the name and the single-Object signature picks the method.
                        first = ((Integer) ((Method) cached).invoke(null, arguments)).intValue();
                        Object[] secondArguments = {state};
                        Object secondCached = ReflectiveLookup.methodCache.get(-1346553599);
                        if (secondCached == null) {
                            Class ownerType = (Class) ReflectiveLookup.resolveClass((char) Color.argb(0, 0, 0, 0),
                                    AndroidCharacter.getMirror('0') + 1482, 18 - Color.red(0));
                            Object[] name = new Object[1];
                            decodeMethodName(0, (short) 0, (short) 2, name);
                            secondCached = ownerType.getMethod((String) name[0], Object.class);
                            ReflectiveLookup.methodCache.put(-1346553599, secondCached);
                        }
                        second = ((Integer) ((Method) secondCached).invoke(null, secondArguments)).intValue();
                    } catch (Throwable caught) {
                        // Any failure in the two index helpers leaves l2. That skips the rest of
                        // this character and goes to the unwrap-and-throw code at the bottom of
                        // the loop.
                        failure = caught;
                        break l2;
                    }
                    // Only the first four key chars feed this step, in a cycle. For example, index
                    // 6 uses keyCopy[2]. So a key text shorter than four chars fails once the
                    // index reaches its length, unless the input is shorter.
                    char keyChar = keyCopy[state.index % 4];
                    char tableChar = tableCopy[first];
                    // This helper gets the state, the scaled key char and the table char. Its
                    // return value is not used, and state is the only object it receives.
                    try {
                        Object[] arguments = new Object[3];
                        arguments[2] = (int) tableChar;
                        // A char is at most 65535, and 65535 × 32718 = 2144174130, which is below
                        // Integer.MAX_VALUE. So this product never wraps before it is boxed.
                        arguments[1] = keyChar * 32718;
                        arguments[0] = state;
                        Object cached = ReflectiveLookup.methodCache.get(-1500492389);
                        if (cached == null) {
                            Class ownerType = (Class) ReflectiveLookup.resolveClass((char) (-1 - TextUtils.indexOf("", '0')),
                                    2020 - ExpandableListView.getPackedPositionChild(0L), 20 - Color.red(0));
                            Object[] name = new Object[1];
                            decodeMethodName(0, (short) 0, (short) 1, name);
                            cached = ownerType.getMethod((String) name[0], Object.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-1500492389, cached);
                        }
                        ((Method) cached).invoke(null, arguments);
                    } catch (Throwable caught) {
                        failure = caught;
                        break l2;
                    }
                    // Both chars are read after the previous helper call. The key char comes from
                    // the second index, so it can differ from the cyclic key char used just above.
                    char mixedKey = keyCopy[second];
                    char mixedTable = tableCopy[first];
                    char charValue;
                    try {
                        Object[] arguments = new Object[2];
                        arguments[1] = (int) mixedTable;
                        arguments[0] = mixedKey * 32718;
                        Object cached = ReflectiveLookup.methodCache.get(-1551595854);
                        if (cached == null) {
                            cached = ((Class) ReflectiveLookup.resolveClass((char) (android.os.Process.getGidForName("") + 1),
                                    View.getDefaultSize(0, 0) + 2195, 19 - (android.os.Process.myPid() >> 22)))
                                    .getMethod("", int.class, int.class);
                            ReflectiveLookup.methodCache.put(-1551595854, cached);
                        }
                        // The helper's boxed Character is unboxed here. A null or non-Character
                        // return fails with an exception that the catch turns into the pending
                        // failure.
                        charValue = (Character) ((Method) cached).invoke(null, arguments);
                    } catch (Throwable caught) {
                        failure = caught;
                        break l2;
                    }
                    // Writing back into both working arrays makes later positions depend on every
                    // earlier one. So a different result at any index changes the rest of the
                    // decoded string.
                    tableCopy[second] = charValue;
                    keyCopy[second] = state.current;
                    // The XOR chain widens to long because longMask is a long. The int cast then
                    // the char cast keep only the low 16 bits, so the three mask terms act as one
                    // fixed 16-bit value XORed into every character.
                    output[state.index] = (char) (int) (input[state.index] ^ keyCopy[second] ^ (longMask ^ 0xefeec6d207d0fdeL)
                            ^ (int) (intMask ^ 0xefeec6d207d0fdeL) ^ (char) (int) (charMask ^ 0xefeec6d207d0fdeL));
                    state.index++;
                    nextState = (stateIndex + 65) % 128;
                    continue;
                }
                // As in decrypt, the helper's own exception is preferred over the reflective
                // wrapper when one is present.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // The string is built only after every input char has been processed. A failure at any
            // position produces no result at all.
            String decoded = new String(output);
            nextState = (stateIndex + 19) % 128;
            result[0] = decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initMethodNameBytes() {
        // Called first from the static initializer, so the delta table exists before
        // decodeMethodName can be reached.
        methodNameBytes = new byte[]{};
        countB = 206;
    }

    // Builds the result holders; with a context, entries found through reflection are compared with two
    // expected instances and a match changes the value stored in the second holder.
    public static Object[] resolveParameters(Context context, int method, int arg) {
        // One outer try lets the reflective checked exceptions pass through sneakyThrow. The inner
        // labeled blocks decide which errors end in the default result and which propagate.
        try {
            // The null-context, match and default branches all use this cache key. Whichever
            // branch runs first resolves the three-int helper, and the others reuse it.
            Integer cacheKey = -92680163;
            // A boxed zero is the second argument in the null-context and default branches, while
            // a match passes 16 there instead. That is one of the two things the context walk can
            // change.
            Integer zero = 0;
            Throwable failure;
            l1: {
                // Without a context, the whole lookup chain is skipped and the result is built at
                // once. Its third helper argument is computed only from method.
                if (context == null) {
                    // Result layout: slot 0 holds method in a one-int box, slot 1 a second box
                    // (plain method here), slot 2 is null, and slot 3 is a box later filled with
                    // the helper's int result. Callers get mutable arrays, not values.
                    Object[] result = new Object[4];
                    int[] methodBox = new int[1];
                    int[] methodCopy = new int[1];
                    int[] valueBox = new int[1];
                    result[0] = methodBox;
                    methodBox[0] = method;
                    result[1] = methodCopy;
                    result[2] = null;
                    result[3] = valueBox;
                    methodCopy[0] = method;
                    int inverted = ~method;
                    int value;
                    try {
                        Object[] arguments = new Object[3];
                        // The third argument depends only on method and fixed constants. All of it
                        // is int arithmetic, so overflow simply wraps instead of failing.
                        arguments[2] = (~(inverted | 0x8b50b4b) | ~(0xde1df52 | method)) * 959 - 1534739033
                                + (~(method | 0x8b50b4b) | ~(inverted | 0xde1df52)) * 959;
                        arguments[1] = zero;
                        arguments[0] = arg;
                        Object cached = ReflectiveLookup.methodCache.get(cacheKey);
                        if (cached == null) {
                            // The three resolveClass inputs come from platform calls. Once the
                            // Method is cached, none of them is evaluated again.
                            char selector = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                            int classIndex = 1843 - TextUtils.indexOf("", "", 0, 0);
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class ownerType = (Class) ReflectiveLookup.resolveClass(selector, classIndex,
                                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 21);
                            Object[] name = new Object[1];
                            decodeLookupName((short) 0, (short) 0, 0, name);
                            cached = ownerType.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(cacheKey, cached);
                        }
                        value = ((Integer) ((Method) cached).invoke(null, arguments)).intValue();
                    } catch (Throwable caught) {
                        failure = caught;
                        break l1;
                    }
                    ((int[]) result[3])[0] = value;
                    return result;
                }
                // There are three exits from this nested structure. l2 finishes when all entries
                // are scanned without a match, l3 is taken after a setup failure, and l4 after a
                // later failure. All three lead to the default result below, not to an exception.
                l2: {
                    l3: {
                        int[] encodedArrayType;
                        Throwable setupError;
                        try {
                            // Twenty ints decode to at most forty chars. The length computed below
                            // picks how many of them name the array element class.
                            encodedArrayType = new int[20];
                        } catch (Throwable caught) {
                            setupError = caught;
                            break l3;
                        }
                        encodedArrayType[0] = 134028983;
                        encodedArrayType[1] = -636154056;
                        encodedArrayType[2] = 751895285;
                        encodedArrayType[3] = -2096939916;
                        encodedArrayType[4] = -1736560306;
                        encodedArrayType[5] = 246250661;
                        encodedArrayType[6] = 1608076803;
                        encodedArrayType[7] = -14236955;
                        encodedArrayType[8] = 791773417;
                        encodedArrayType[9] = 635800325;
                        encodedArrayType[10] = 368321398;
                        encodedArrayType[11] = -894153056;
                        encodedArrayType[12] = -2138713215;
                        encodedArrayType[13] = 918968338;
                        encodedArrayType[14] = 1951698112;
                        encodedArrayType[15] = 986535296;
                        encodedArrayType[16] = -1576166430;
                        encodedArrayType[17] = -754197863;
                        encodedArrayType[18] = -946577263;
                        encodedArrayType[19] = 616199403;
                        int inverted;
                        Object[] expected;
                        String firstArgument;
                        try {
                            int scrollBits = ViewConfiguration.getScrollBarSize() >> 8;
                            int scaled = scrollBits * -589;
                            inverted = ~method;
                            int masked = ~(inverted ^ 0xffffffd9 | inverted & ~0x26);
                            int union = ~(scrollBits | 0xffffffd9);
                            int combined = masked ^ union | union & masked;
                            int flipped = ~(inverted ^ scrollBits | inverted & scrollBits);
                            int widened = ~scrollBits;
                            int narrowed = widened | 0x26;
                            int mixed = ~(scrollBits ^ 0xffffffd9 | scrollBits & ~0x26);
                            int partial = ~(widened ^ inverted | widened & inverted);
                            int weighted = ~(inverted | 0x26);
                            Object[] decoded = new Object[1];
                            // The length mixes platform values with method using add-without-plus
                            // identities: ((a | b) << 1) - (a ^ b), (a ^ b) + ((a & b) << 1) and
                            // (a & b) + (a | b) all equal a + b. For example, with a = 5 and b =
                            // 3, (7 << 1) - 6 = 8. The form x - ~y - 1 equals x + y.
                            decrypt(encodedArrayType, ((scaled | 0x57ba) << 1) - (scaled ^ 0x57ba)
                                    + (combined & flipped | combined ^ flipped | ~(narrowed ^ method | narrowed & method)) * 590
                                    - ~((masked ^ mixed | masked & mixed | flipped) * -1180) - 1
                                    + (partial & weighted | partial ^ weighted) * 590, decoded);
                            // A typed array of length two holds the two reference instances built
                            // below. The candidate loop later stops at the literal 2, which
                            // matches this length.
                            expected = (Object[]) Array.newInstance(Class.forName((String) decoded[0]), 2);
                            float length = PointF.length(0.0F, 0.0F);
                            // -~x equals x + 1, so this selector is a fixed base adjusted by the
                            // sign of PointF.length(0, 0).
                            char selector = (char) (9823 - ~(length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                            int indexOf = TextUtils.indexOf("", '0');
                            int adjusted = indexOf * 477;
                            int folded = ((0x7e412d75 | adjusted) << 1) - (adjusted ^ 0x7e412d75);
                            int merged = ~(~indexOf | 0x476a0911);
                            int spread = ~(0xb895f6ee ^ indexOf | 0xb895f6ee & indexOf | method);
                            int balanced = (merged & spread | merged ^ spread) * -476;
                            int shifted = ((folded | balanced) << 1) - (balanced ^ folded) - ~(spread * 952) - 1;
                            int blended = 0xb895f6ee & inverted | 0xb895f6ee ^ inverted;
                            int reduced = ~(indexOf ^ blended | blended & indexOf) * 476;
                            Object[] decodedText = new Object[1];
                            // The decoded text becomes the String argument of the first reference
                            // instance's constructor.
                            decryptString(selector, "", "",
                                    "",
                                    (shifted ^ reduced) + ((reduced & shifted) << 1), decodedText);
                            firstArgument = (String) decodedText[0];
                        } catch (Throwable caught) {
                            setupError = caught;
                            break l3;
                        }
                        l4: {
                            Throwable firstInstanceError;
                            Throwable pendingError;
                            l5: {
                                Object[] firstArguments;
                                int[] encodedFirstType;
                                try {
                                    // An Object[] passed to newInstance fills its varargs
                                    // parameter directly, so the String reaches the constructor as
                                    // its single argument.
                                    firstArguments = new Object[]{firstArgument};
                                    encodedFirstType = new int[20];
                                } catch (Throwable caught) {
                                    firstInstanceError = caught;
                                    break l5;
                                }
                                // These are the same twenty ints as the array element class data.
                                // Only the length handed to decrypt differs, and that length
                                // selects how many decoded chars form this class name.
                                encodedFirstType[0] = 134028983;
                                encodedFirstType[1] = -636154056;
                                encodedFirstType[2] = 751895285;
                                encodedFirstType[3] = -2096939916;
                                encodedFirstType[4] = -1736560306;
                                encodedFirstType[5] = 246250661;
                                encodedFirstType[6] = 1608076803;
                                encodedFirstType[7] = -14236955;
                                encodedFirstType[8] = 791773417;
                                encodedFirstType[9] = 635800325;
                                encodedFirstType[10] = 368321398;
                                encodedFirstType[11] = -894153056;
                                encodedFirstType[12] = -2138713215;
                                encodedFirstType[13] = 918968338;
                                encodedFirstType[14] = 1951698112;
                                encodedFirstType[15] = 986535296;
                                encodedFirstType[16] = -1576166430;
                                encodedFirstType[17] = -754197863;
                                encodedFirstType[18] = -946577263;
                                encodedFirstType[19] = 616199403;
                                Object firstInstance;
                                try {
                                    int tapBits = ViewConfiguration.getDoubleTapTimeout() >> 16;
                                    int scaled = tapBits * 141;
                                    int masked = (scaled & ~0x2969) + (scaled | 0xffffd696);
                                    int union = (method | 0x26) * 140;
                                    int combined = (masked ^ union) + ((union & masked) << 1);
                                    int flipped = ~tapBits;
                                    int widened = flipped ^ 0x26 | flipped & 0x26;
                                    int narrowed = ~widened;
                                    int mixed = ~(inverted ^ 0x26 | inverted & 0x26);
                                    int partial = (narrowed ^ mixed | narrowed & mixed) * -280;
                                    int weighted = ((combined | partial) << 1) - (partial ^ combined);
                                    int adjusted = ~(tapBits ^ 0xffffffd9 | tapBits & ~0x26);
                                    int folded = ~(tapBits & inverted | inverted ^ tapBits);
                                    int merged = folded & adjusted | adjusted ^ folded;
                                    int spread = ~(widened | method);
                                    int balanced = (merged ^ spread | merged & spread) * 140;
                                    Object[] decoded = new Object[1];
                                    decrypt(encodedFirstType, (weighted ^ balanced) + ((balanced & weighted) << 1), decoded);
                                    // The class must have a declared constructor taking exactly
                                    // one String. Otherwise getDeclaredConstructor throws, which
                                    // is caught and leads to the default result.
                                    firstInstance = Class.forName((String) decoded[0]).getDeclaredConstructor(String.class)
                                            .newInstance(firstArguments);
                                } catch (Throwable caught) {
                                    firstInstanceError = caught;
                                    break l5;
                                }
                                int[] encodedSecondArgument;
                                try {
                                    expected[0] = firstInstance;
                                    // Sixteen ints give up to thirty-two chars for the second
                                    // constructor argument.
                                    encodedSecondArgument = new int[16];
                                } catch (Throwable caught) {
                                    setupError = caught;
                                    break l3;
                                }
                                encodedSecondArgument[0] = -524209290;
                                encodedSecondArgument[1] = 252238655;
                                encodedSecondArgument[2] = -1105119367;
                                encodedSecondArgument[3] = 1548543331;
                                encodedSecondArgument[4] = 1919436193;
                                encodedSecondArgument[5] = -1996359031;
                                encodedSecondArgument[6] = -1712053705;
                                encodedSecondArgument[7] = 1958585375;
                                encodedSecondArgument[8] = -558559140;
                                encodedSecondArgument[9] = 1616067033;
                                encodedSecondArgument[10] = -1757025011;
                                encodedSecondArgument[11] = -678590901;
                                encodedSecondArgument[12] = 1237528956;
                                encodedSecondArgument[13] = -414286599;
                                encodedSecondArgument[14] = 620949801;
                                encodedSecondArgument[15] = -1226890209;
                                String secondArgument;
                                try {
                                    int packedPositionType = ExpandableListView.getPackedPositionType(0L);
                                    int scaled = packedPositionType * -589;
                                    int masked = ~(inverted ^ 0xffffffe0 | inverted & ~0x1f);
                                    int union = ~(packedPositionType ^ 0xffffffe0 | packedPositionType & ~0x1f);
                                    int combined = masked & union | masked ^ union;
                                    int flipped = ~(inverted ^ packedPositionType | inverted & packedPositionType);
                                    int widened = combined & flipped | combined ^ flipped;
                                    int narrowed = ~packedPositionType;
                                    int mixed = ~(narrowed | 0x1f | method);
                                    int partial = ((scaled | 0x4791) << 1) - (scaled ^ 0x4791)
                                            - ~((widened ^ mixed | widened & mixed) * 590) - 1;
                                    int weighted = ~(inverted | 0xffffffe0) | union;
                                    int adjusted = (weighted ^ flipped | weighted & flipped) * -1180;
                                    int folded = (partial ^ adjusted) + ((partial & adjusted) << 1);
                                    int merged = ~(narrowed & inverted | narrowed ^ inverted);
                                    int spread = ~(inverted ^ 0x1f | inverted & 0x1f);
                                    int balanced = (merged ^ spread | merged & spread) * 590;
                                    Object[] decoded = new Object[1];
                                    // The computed length again goes through the a + b identities
                                    // and decides how much of the decoded block text is kept.
                                    decrypt(encodedSecondArgument, (folded ^ balanced) + ((balanced & folded) << 1), decoded);
                                    secondArgument = (String) decoded[0];
                                } catch (Throwable caught) {
                                    setupError = caught;
                                    break l3;
                                }
                                Throwable secondInstanceError;
                                l6: {
                                    Object[] secondArguments;
                                    int[] encodedSecondType;
                                    try {
                                        // The second instance is built the same way as the first,
                                        // from the same class-name data, so both slots of expected
                                        // share one element type.
                                        secondArguments = new Object[]{secondArgument};
                                        encodedSecondType = new int[20];
                                    } catch (Throwable caught) {
                                        secondInstanceError = caught;
                                        break l6;
                                    }
                                    encodedSecondType[0] = 134028983;
                                    encodedSecondType[1] = -636154056;
                                    encodedSecondType[2] = 751895285;
                                    encodedSecondType[3] = -2096939916;
                                    encodedSecondType[4] = -1736560306;
                                    encodedSecondType[5] = 246250661;
                                    encodedSecondType[6] = 1608076803;
                                    encodedSecondType[7] = -14236955;
                                    encodedSecondType[8] = 791773417;
                                    encodedSecondType[9] = 635800325;
                                    encodedSecondType[10] = 368321398;
                                    encodedSecondType[11] = -894153056;
                                    encodedSecondType[12] = -2138713215;
                                    encodedSecondType[13] = 918968338;
                                    encodedSecondType[14] = 1951698112;
                                    encodedSecondType[15] = 986535296;
                                    encodedSecondType[16] = -1576166430;
                                    encodedSecondType[17] = -754197863;
                                    encodedSecondType[18] = -946577263;
                                    encodedSecondType[19] = 616199403;
                                    Object secondInstance;
                                    try {
                                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                        int cpuSign = -(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                                        int scaled = cpuSign * 567 - 22035;
                                        int masked = ~cpuSign;
                                        int union = (~(masked ^ method | masked & method) | ~(masked | 0x27)) * -566;
                                        int combined = ((scaled | union) << 1) - (scaled ^ union);
                                        int flipped = ~(cpuSign & ~0x27 | cpuSign ^ 0xffffffd8) * 566;
                                        int widened = masked | 0xffffffd8;
                                        Object[] decoded = new Object[1];
                                        decrypt(encodedSecondType, (combined & flipped) + (flipped | combined)
                                                + ~(widened & method | widened ^ method) * 566, decoded);
                                        // Unlike the first instance, its String argument comes
                                        // from decrypt rather than decryptString.
                                        secondInstance = Class.forName((String) decoded[0]).getDeclaredConstructor(String.class)
                                                .newInstance(secondArguments);
                                    } catch (Throwable caught) {
                                        secondInstanceError = caught;
                                        break l6;
                                    }
                                    try {
                                        // After this store, both reference values are in place.
                                        // Every parsed value is compared against slot 0 first and
                                        // then slot 1.
                                        expected[1] = secondInstance;
                                    } catch (Throwable caught) {
                                        setupError = caught;
                                        break l3;
                                    }
                                    Throwable contextCallError;
                                    l7: {
                                        int[] encodedContextType;
                                        try {
                                            // The context walk now starts. It decodes a class
                                            // name, then calls that class's no-argument method on
                                            // the supplied context.
                                            encodedContextType = new int[12];
                                        } catch (Throwable caught) {
                                            contextCallError = caught;
                                            break l7;
                                        }
                                        encodedContextType[0] = -1922616239;
                                        encodedContextType[1] = 2126728398;
                                        encodedContextType[2] = 540964737;
                                        encodedContextType[3] = -97838454;
                                        encodedContextType[4] = -1644308276;
                                        encodedContextType[5] = 1480521110;
                                        encodedContextType[6] = -765728727;
                                        encodedContextType[7] = -63468074;
                                        encodedContextType[8] = -1936663307;
                                        encodedContextType[9] = 853390773;
                                        encodedContextType[10] = -1494871780;
                                        encodedContextType[11] = 1867057;
                                        Object contextValue;
                                        try {
                                            int trimmedLength = TextUtils.getTrimmedLength("");
                                            int invertedLength = ~trimmedLength;
                                            int masked = ~(invertedLength ^ 0xffffffe8 | invertedLength & ~0x17);
                                            int union = invertedLength ^ inverted | invertedLength & inverted;
                                            int combined = ~union;
                                            int flipped = trimmedLength * 483 + 5566 + (masked & combined | masked ^ combined) * -241;
                                            int widened = (trimmedLength | 0x17) * -482;
                                            int narrowed = ~(trimmedLength ^ 0xffffffe8 | trimmedLength & ~0x17);
                                            int mixed = ~(union & 0x17 | union ^ 0x17);
                                            Object[] decoded = new Object[1];
                                            // Every step of this computation is int arithmetic on
                                            // values read from TextUtils and method, and it feeds
                                            // only the length argument of decrypt.
                                            decrypt(encodedContextType, (flipped & widened) + (widened | flipped)
                                                    + (narrowed ^ mixed | narrowed & mixed) * 241, decoded);
                                            Class<?> contextType = Class.forName((String) decoded[0]);
                                            int combineMeasuredStates = View.combineMeasuredStates(0, 0);
                                            int partial = -Color.argb(0, 0, 0, 0);
                                            Object[] decodedName = new Object[1];
                                            decryptString((char) ((0x966d ^ combineMeasuredStates)
                                                    + ((combineMeasuredStates & 0x966d) << 1)),
                                                    "", "",
                                                    "",
                                                    (0x1a0ec639 & partial) + (partial | 0x1a0ec639), decodedName);
                                            // A null parameter-type array in getMethod means no
                                            // parameters, and a null argument array in invoke
                                            // means no arguments. So this calls a no-argument
                                            // method on the context and keeps its return value.
                                            contextValue = contextType.getMethod((String) decodedName[0], null).invoke(context, null);
                                        } catch (Throwable caught) {
                                            contextCallError = caught;
                                            break l7;
                                        }
                                        Throwable contextArgumentError;
                                        l8: {
                                            int[] encodedOwnerType;
                                            try {
                                                encodedOwnerType = new int[12];
                                            } catch (Throwable caught) {
                                                contextArgumentError = caught;
                                                break l8;
                                            }
                                            // These are the same twelve ints as the previous class
                                            // data, decrypted with their own computed length.
                                            encodedOwnerType[0] = -1922616239;
                                            encodedOwnerType[1] = 2126728398;
                                            encodedOwnerType[2] = 540964737;
                                            encodedOwnerType[3] = -97838454;
                                            encodedOwnerType[4] = -1644308276;
                                            encodedOwnerType[5] = 1480521110;
                                            encodedOwnerType[6] = -765728727;
                                            encodedOwnerType[7] = -63468074;
                                            encodedOwnerType[8] = -1936663307;
                                            encodedOwnerType[9] = 853390773;
                                            encodedOwnerType[10] = -1494871780;
                                            encodedOwnerType[11] = 1867057;
                                            Class ownerClass;
                                            int[] encodedContextMethod;
                                            try {
                                                int lastIndexOf = TextUtils.lastIndexOf("", '0');
                                                Object[] decoded = new Object[1];
                                                decrypt(encodedOwnerType, ((lastIndexOf | 0x18) << 1) - (lastIndexOf ^ 0x18), decoded);
                                                ownerClass = Class.forName((String) decoded[0]);
                                                encodedContextMethod = new int[8];
                                            } catch (Throwable caught) {
                                                contextArgumentError = caught;
                                                break l8;
                                            }
                                            encodedContextMethod[0] = 416434071;
                                            encodedContextMethod[1] = -468171479;
                                            encodedContextMethod[2] = 1610741798;
                                            encodedContextMethod[3] = -2133386145;
                                            encodedContextMethod[4] = -686387529;
                                            encodedContextMethod[5] = -698825784;
                                            encodedContextMethod[6] = 1631226772;
                                            encodedContextMethod[7] = 655975128;
                                            Object contextArgument;
                                            try {
                                                int indexOf = TextUtils.indexOf("", "");
                                                int scaled = indexOf * -494 - 6916;
                                                int masked = ~(indexOf ^ 0xe | indexOf & 0xe) * -495;
                                                int union = ~indexOf;
                                                int combined = ~(union ^ 0xfffffff1 | union & ~0xe);
                                                int flipped = ~(indexOf | inverted);
                                                Object[] decoded = new Object[1];
                                                decrypt(encodedContextMethod, (scaled & masked) + (scaled | masked)
                                                        + (indexOf & inverted | indexOf ^ inverted) * 495
                                                        + (flipped & combined | combined ^ flipped) * 495, decoded);
                                                // A second no-argument method on the context gives
                                                // the first argument for the lookup call below.
                                                contextArgument = ownerClass.getMethod((String) decoded[0], null).invoke(context, null);
                                            } catch (Throwable caught) {
                                                contextArgumentError = caught;
                                                break l8;
                                            }
                                            Throwable lookupError;
                                            l9: {
                                                Object[] lookupArguments;
                                                int[] encodedValueType;
                                                try {
                                                    lookupArguments = new Object[2];
                                                    // The lookup receives the value from the context and
                                                    // the flag 64, in that order, matching the (String,
                                                    // int) signature it is resolved with.
                                                    lookupArguments[1] = 64;
                                                    lookupArguments[0] = contextArgument;
                                                    encodedValueType = new int[18];
                                                } catch (Throwable caught) {
                                                    lookupError = caught;
                                                    break l9;
                                                }
                                                // The first eight ints repeat the start of the
                                                // earlier context-class data. Eighteen ints give up
                                                // to thirty-six chars.
                                                encodedValueType[0] = -1922616239;
                                                encodedValueType[1] = 2126728398;
                                                encodedValueType[2] = 540964737;
                                                encodedValueType[3] = -97838454;
                                                encodedValueType[4] = -1644308276;
                                                encodedValueType[5] = 1480521110;
                                                encodedValueType[6] = -765728727;
                                                encodedValueType[7] = -63468074;
                                                encodedValueType[8] = 410636651;
                                                encodedValueType[9] = 1430293513;
                                                encodedValueType[10] = 1610741798;
                                                encodedValueType[11] = -2133386145;
                                                encodedValueType[12] = 1434414272;
                                                encodedValueType[13] = 1529300677;
                                                encodedValueType[14] = -344401771;
                                                encodedValueType[15] = -1967874396;
                                                encodedValueType[16] = -1166080298;
                                                encodedValueType[17] = 1994577875;
                                                Class valueClass;
                                                int[] encodedValueMethod;
                                                try {
                                                    int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
                                                    Object[] decoded = new Object[1];
                                                    decrypt(encodedValueType, bitsPerPixel + 34, decoded);
                                                    valueClass = Class.forName((String) decoded[0]);
                                                    encodedValueMethod = new int[8];
                                                } catch (Throwable caught) {
                                                    lookupError = caught;
                                                    break l9;
                                                }
                                                encodedValueMethod[0] = 416434071;
                                                encodedValueMethod[1] = -468171479;
                                                encodedValueMethod[2] = 1610741798;
                                                encodedValueMethod[3] = -2133386145;
                                                encodedValueMethod[4] = 96683464;
                                                encodedValueMethod[5] = 1496306291;
                                                encodedValueMethod[6] = 1056212943;
                                                encodedValueMethod[7] = -259255906;
                                                Object lookupResult;
                                                try {
                                                    int drawingCacheBits = -(ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                                    Object[] decoded = new Object[1];
                                                    decrypt(encodedValueMethod, (drawingCacheBits ^ 0xe) + ((drawingCacheBits & 0xe) << 1), decoded);
                                                    // The lookup is an instance method on contextValue.
                                                    // If contextArgument is not a String, invoke throws
                                                    // IllegalArgumentException, which is caught and
                                                    // leads to the default result.
                                                    lookupResult = valueClass.getMethod((String) decoded[0], String.class, int.class)
                                                            .invoke(contextValue, lookupArguments);
                                                } catch (Throwable caught) {
                                                    lookupError = caught;
                                                    break l9;
                                                }
                                                int[] encodedResultType;
                                                try {
                                                    // Sixteen ints give up to thirty-two chars for the
                                                    // class that declares the field read below.
                                                    encodedResultType = new int[16];
                                                } catch (Throwable caught) {
                                                    pendingError = caught;
                                                    break l4;
                                                }
                                                encodedResultType[0] = -1922616239;
                                                encodedResultType[1] = 2126728398;
                                                encodedResultType[2] = 540964737;
                                                encodedResultType[3] = -97838454;
                                                encodedResultType[4] = -1644308276;
                                                encodedResultType[5] = 1480521110;
                                                encodedResultType[6] = -765728727;
                                                encodedResultType[7] = -63468074;
                                                encodedResultType[8] = 410636651;
                                                encodedResultType[9] = 1430293513;
                                                encodedResultType[10] = 1610741798;
                                                encodedResultType[11] = -2133386145;
                                                encodedResultType[12] = 96683464;
                                                encodedResultType[13] = 1496306291;
                                                encodedResultType[14] = 1056212943;
                                                encodedResultType[15] = -259255906;
                                                Object[] entries;
                                                int entryCount;
                                                int entryIndex;
                                                try {
                                                    int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                                                    Object[] decoded = new Object[1];
                                                    decrypt(encodedResultType, ((lastIndexOf | 0x1f) << 1) - (lastIndexOf ^ 0x1f), decoded);
                                                    Class<?> resultClass = Class.forName((String) decoded[0]);
                                                    char selector = (char) TextUtils.indexOf("", "", 0, 0);
                                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                                    Object[] decodedField = new Object[1];
                                                    decryptString(selector, "", "",
                                                            "",
                                                            packedPositionForGroup < 0L ? -1
                                                            : packedPositionForGroup == 0L ? 0 : 1, decodedField);
                                                    // getField finds only public fields, and the value
                                                    // must be an Object[]. A missing field, a null
                                                    // lookupResult or a different type throws, which is
                                                    // caught and leads to the default result.
                                                    entries = (Object[]) resultClass.getField((String) decodedField[0]).get(lookupResult);
                                                    entryCount = entries.length;
                                                    entryIndex = 0;
                                                } catch (Throwable caught) {
                                                    pendingError = caught;
                                                    break l4;
                                                }
                                                Throwable entryError;
                                                // Entry loop: entryIndex advances only after both
                                                // reference values have been checked against the
                                                // current entry. Once every entry is done, break l2
                                                // falls through to the default result.
                                                l10: while (true) {
                                                    Object entry;
                                                    String factoryArgument;
                                                    try {
                                                        if (entryIndex >= entryCount) {
                                                            break l2;
                                                        }
                                                        entry = entries[entryIndex];
                                                        int packedType = -ExpandableListView.getPackedPositionType(0L);
                                                        int scaled = packedType * -129;
                                                        int masked = (0x3f662f ^ scaled) + ((scaled & 0x3f662f) << 1);
                                                        int union = ~(inverted | 0xffff841a | packedType) * 130;
                                                        int combined = ((masked | union) << 1) - (union ^ masked);
                                                        int flipped = ~(packedType | 0xffff841a) * -260;
                                                        int widened = (combined ^ flipped) + ((flipped & combined) << 1);
                                                        int narrowed = ~packedType;
                                                        int mixed = (~(packedType ^ 0xffff841a | packedType & ~0x7be5 | method)
                                                                | ~(narrowed & 0x7be5 | narrowed ^ 0x7be5)) * 130;
                                                        // The selector comes from platform values and method
                                                        // through the same add-without-plus identities. The
                                                        // third decryptString input is recomputed for every
                                                        // entry.
                                                        char selector = (char) ((widened & mixed) + (mixed | widened));
                                                        int argb = Color.argb(0, 0, 0, 0);
                                                        int partial = argb * -317 + 1588718085;
                                                        int weighted = ~argb;
                                                        int adjusted = 0x41824044 | weighted;
                                                        int folded = ~(adjusted & method | adjusted ^ method);
                                                        int merged = inverted ^ argb | inverted & argb;
                                                        int spread = ~(merged ^ 0xbe7dbfbb | merged & 0xbe7dbfbb);
                                                        int balanced = (folded ^ spread | folded & spread) * -318;
                                                        int shifted = ~(0x41824044 & argb | argb ^ 0x41824044);
                                                        int blended = ~(argb & method | argb ^ method);
                                                        int reduced = ~(weighted ^ method | weighted & method);
                                                        Object[] decoded = new Object[1];
                                                        decryptString(selector, "", "",
                                                                "",
                                                                ((partial | balanced) << 1) - (partial ^ balanced)
                                                                + (shifted & blended | blended ^ shifted) * -318
                                                                + (0x41824044 & reduced | 0x41824044 ^ reduced) * 318, decoded);
                                                        factoryArgument = (String) decoded[0];
                                                    } catch (Throwable caught) {
                                                        pendingError = caught;
                                                        break l4;
                                                    }
                                                    Object factory;
                                                    try {
                                                        // The factory comes from a static method taking one
                                                        // String, invoked with a null target. It is fetched
                                                        // again for every entry.
                                                        Object[] factoryArguments = {factoryArgument};
                                                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                                        int nanosSign = elapsedRealtimeNanos < 0L ? -1
                                                                : elapsedRealtimeNanos == 0L ? 0 : 1;
                                                        int scaled = nanosSign * -103;
                                                        int masked = ~~nanosSign;
                                                        int union = (scaled & 0x67) + (scaled | 0x67) + (masked & inverted | masked ^ inverted) * 104;
                                                        int combined = (nanosSign ^ method | nanosSign & method) * 104;
                                                        char selector = (char) (((union | combined) << 1) - (combined ^ union));
                                                        int lastIndexOf = TextUtils.lastIndexOf("", '0');
                                                        int flipped = lastIndexOf * -721;
                                                        int widened = (0xb2e316d & flipped) + (flipped | 0xb2e316d);
                                                        int narrowed = ~lastIndexOf;
                                                        int mixed = ~(0xa2a253dc ^ narrowed | 0xa2a253dc & narrowed);
                                                        int partial = ~(lastIndexOf ^ 0x5d5dac23 | lastIndexOf & 0x5d5dac23);
                                                        int weighted = (inverted ^ mixed | mixed & inverted | partial) * 1444;
                                                        int adjusted = ((widened | weighted) << 1) - (widened ^ weighted);
                                                        int folded = ~(lastIndexOf ^ method | lastIndexOf & method);
                                                        int merged = folded & partial | partial ^ folded;
                                                        int spread = ~(method ^ 0x5d5dac23 | method & 0x5d5dac23);
                                                        int balanced = (merged ^ spread | merged & spread) * -1444;
                                                        int shifted = ~(narrowed & 0x5d5dac23 | narrowed ^ 0x5d5dac23);
                                                        int blended = ~(lastIndexOf | 0xa2a253dc);
                                                        Object[] decodedType = new Object[1];
                                                        decryptString(selector, "", "",
                                                                "",
                                                                (adjusted ^ balanced) + ((adjusted & balanced) << 1)
                                                                + (blended ^ shifted | shifted & blended) * 722, decodedType);
                                                        Class<?> factoryClass = Class.forName((String) decodedType[0]);
                                                        char methodSelector = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                                        int flingBits = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                                        int reduced = flingBits * -1529 + 631112996;
                                                        int crossed = ~flingBits;
                                                        int joined = crossed ^ 0x4c7277f6 | crossed & 0x4c7277f6;
                                                        int paired = ~(joined ^ inverted | joined & inverted);
                                                        int split = crossed ^ 0xb38d8809 | crossed & 0xb38d8809;
                                                        int offsetSum = ~(split ^ method | split & method);
                                                        int carry = paired ^ offsetSum | offsetSum & paired;
                                                        int residue = flingBits ^ 0x4c7277f6 | flingBits & 0x4c7277f6;
                                                        int overlap = ~(residue ^ method | residue & method);
                                                        int excluded = (carry ^ overlap | carry & overlap) * 765;
                                                        int included = ~(crossed ^ method | crossed & method);
                                                        int complement = inverted ^ 0x4c7277f6 | inverted & 0x4c7277f6;
                                                        int projected = ~(flingBits & complement | complement ^ flingBits);
                                                        Object[] decodedMethod = new Object[1];
                                                        decryptString(methodSelector, "", "",
                                                                "",
                                                                (reduced & excluded) + (excluded | reduced)
                                                                + (~(crossed ^ inverted | crossed & inverted) | ~joined) * 1530
                                                                - ~((included & projected | projected ^ included) * 765) - 1, decodedMethod);
                                                        factory = factoryClass.getMethod((String) decodedMethod[0], String.class)
                                                                .invoke(null, factoryArguments);
                                                    } catch (Throwable caught) {
                                                        // The inner try only unwraps the reflective wrapper.
                                                        // The cause, or the original failure, becomes the
                                                        // pending error, and control leaves l4 for the
                                                        // default result.
                                                        try {
                                                            Throwable cause = caught.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw caught;
                                                        } catch (Throwable rethrown) {
                                                            pendingError = rethrown;
                                                            break l4;
                                                        }
                                                    }
                                                    int[] encodedEntryType;
                                                    try {
                                                        // Fourteen ints give up to twenty-eight chars for
                                                        // the entry's class name.
                                                        encodedEntryType = new int[14];
                                                    } catch (Throwable caught) {
                                                        entryError = caught;
                                                        break;
                                                    }
                                                    encodedEntryType[0] = -1922616239;
                                                    encodedEntryType[1] = 2126728398;
                                                    encodedEntryType[2] = 540964737;
                                                    encodedEntryType[3] = -97838454;
                                                    encodedEntryType[4] = -1644308276;
                                                    encodedEntryType[5] = 1480521110;
                                                    encodedEntryType[6] = -765728727;
                                                    encodedEntryType[7] = -63468074;
                                                    encodedEntryType[8] = 195211443;
                                                    encodedEntryType[9] = -1760733811;
                                                    encodedEntryType[10] = 1883574738;
                                                    encodedEntryType[11] = 1725998372;
                                                    encodedEntryType[12] = -1856669231;
                                                    encodedEntryType[13] = -1536470292;
                                                    byte[] entryBytes;
                                                    try {
                                                        int gidForName = android.os.Process.getGidForName("");
                                                        Object[] decoded = new Object[1];
                                                        decrypt(encodedEntryType, ((gidForName | 0x1d) << 1) - (gidForName ^ 0x1d), decoded);
                                                        Class<?> entryClass = Class.forName((String) decoded[0]);
                                                        char selector = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                                        int offsetBefore = -TextUtils.getOffsetBefore("", 0);
                                                        Object[] decodedMethod = new Object[1];
                                                        decryptString(selector, "", "",
                                                                "",
                                                                (0x99938ec7 & offsetBefore) + (offsetBefore | 0x99938ec7), decodedMethod);
                                                        // The entry must answer a no-argument method
                                                        // returning byte[]. Any other return type fails the
                                                        // cast here and is caught.
                                                        entryBytes = (byte[]) entryClass.getMethod((String) decodedMethod[0], null)
                                                                .invoke(entry, null);
                                                    } catch (Throwable caught) {
                                                        entryError = caught;
                                                        break;
                                                    }
                                                    ByteArrayInputStream stream;
                                                    try {
                                                        // A null byte array makes this constructor throw
                                                        // NullPointerException, which leads to the default
                                                        // result instead of an exception.
                                                        stream = new ByteArrayInputStream(entryBytes);
                                                    } catch (Throwable caught) {
                                                        pendingError = caught;
                                                        break l4;
                                                    }
                                                    Throwable parseError;
                                                    l11: {
                                                        Object[] streamArguments;
                                                        Class parserClass;
                                                        int[] encodedParseMethod;
                                                        try {
                                                            streamArguments = new Object[]{stream};
                                                            char selector = (char) TextUtils.indexOf("", "");
                                                            int normalizeMetaState = KeyEvent.normalizeMetaState(0);
                                                            int scaled = normalizeMetaState * -167;
                                                            int masked = (0x17e4b5d2 ^ scaled) + ((scaled & 0x17e4b5d2) << 1);
                                                            int union = ~normalizeMetaState;
                                                            int combined = ~(union ^ 0xa2a253dd | union & 0xa2a253dd);
                                                            int flipped = ~(method ^ 0xa2a253dd | method & 0xa2a253dd);
                                                            int widened = (combined ^ flipped | combined & flipped) * 336;
                                                            int narrowed = ~(0x5d5dac22 & normalizeMetaState
                                                                    | 0x5d5dac22 ^ normalizeMetaState);
                                                            int mixed = ~(normalizeMetaState ^ method
                                                                    | normalizeMetaState & method);
                                                            int partial = ~(normalizeMetaState & inverted
                                                                    | inverted ^ normalizeMetaState);
                                                            Object[] decoded = new Object[1];
                                                            decryptString(selector, "", "",
                                                                    "",
                                                                    ((masked | widened) << 1) - (widened ^ masked)
                                                                    + (narrowed & mixed | narrowed ^ mixed) * -168
                                                                    + (partial & 0xa2a253dd | partial ^ 0xa2a253dd) * 168, decoded);
                                                            // The parser class is looked up by name. The parse
                                                            // method is then called on the factory object
                                                            // created above, not on a new instance.
                                                            parserClass = Class.forName((String) decoded[0]);
                                                            encodedParseMethod = new int[10];
                                                        } catch (Throwable caught) {
                                                            parseError = caught;
                                                            break l11;
                                                        }
                                                        encodedParseMethod[0] = 2071031916;
                                                        encodedParseMethod[1] = -599506171;
                                                        encodedParseMethod[2] = 1223153417;
                                                        encodedParseMethod[3] = -110024277;
                                                        encodedParseMethod[4] = 483340138;
                                                        encodedParseMethod[5] = -1294048086;
                                                        encodedParseMethod[6] = 539247692;
                                                        encodedParseMethod[7] = -2039031645;
                                                        encodedParseMethod[8] = 350941356;
                                                        encodedParseMethod[9] = 159344202;
                                                        Object parsed;
                                                        try {
                                                            float complexToFloat = TypedValue.complexToFloat(0);
                                                            int floatSign = -(complexToFloat > 0.0F ? 1
                                                                    : complexToFloat == 0.0F ? 0 : -1);
                                                            Object[] decoded = new Object[1];
                                                            decrypt(encodedParseMethod, (floatSign & 0x13) + (floatSign | 0x13), decoded);
                                                            // The parse method must accept InputStream. The
                                                            // stream wraps the entry's bytes and is read by the
                                                            // parser during this call.
                                                            parsed = parserClass.getMethod((String) decoded[0], InputStream.class)
                                                                    .invoke(factory, streamArguments);
                                                        } catch (Throwable caught) {
                                                            parseError = caught;
                                                            break l11;
                                                        }
                                                        int expectedIndex;
                                                        try {
                                                            int expectedCount = expected.length;
                                                            // The candidate index is reset for each entry, so
                                                            // every entry is compared against both reference
                                                            // values.
                                                            expectedIndex = 0;
                                                        } catch (Throwable caught) {
                                                            pendingError = caught;
                                                            break l4;
                                                        }
                                                        while (true) {
                                                            Object candidate;
                                                            try {
                                                                // With both reference values checked and no match,
                                                                // control moves to the next entry by incrementing
                                                                // entryIndex and continuing l10.
                                                                if (expectedIndex >= 2) {
                                                                    entryIndex++;
                                                                    continue l10;
                                                                }
                                                                candidate = expected[expectedIndex];
                                                            } catch (Throwable caught) {
                                                                pendingError = caught;
                                                                break;
                                                            }
                                                            Object parsedValue;
                                                            try {
                                                                char selector = (char) (ViewConfiguration.getJumpTapTimeout()
                                                                        >> 16);
                                                                float pointLength = PointF.length(0.0F, 0.0F);
                                                                Object[] decodedType = new Object[1];
                                                                decryptString(selector, "", "",
                                                                        "",
                                                                        pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1,
                                                                        decodedType);
                                                                Class<?> parsedClass = Class.forName((String) decodedType[0]);
                                                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                                                char methodSelector = (char) (0 - ~-(zoomControlsTimeout < 0L ? -1
                                                                        : zoomControlsTimeout == 0L ? 0 : 1));
                                                                int tapBits = ViewConfiguration.getDoubleTapTimeout() >> 16;
                                                                int scaled = tapBits * -716 - 2016123130;
                                                                int masked = ~tapBits;
                                                                int union = (masked ^ 0x89483872 | masked & 0x89483872) * -1434;
                                                                int combined = (scaled ^ union) + ((scaled & union) << 1);
                                                                int flipped = ~(tapBits & 0x89483872 | tapBits ^ 0x89483872);
                                                                int widened = ~(inverted | 0x89483872) | flipped;
                                                                int narrowed = masked & 0x76b7c78d | 0x76b7c78d ^ masked;
                                                                int mixed = ~(narrowed & method | narrowed ^ method);
                                                                int partial = (widened & mixed | widened ^ mixed) * 717;
                                                                int weighted = ((combined | partial) << 1) - (combined ^ partial);
                                                                int adjusted = ~(narrowed & inverted | narrowed ^ inverted);
                                                                int folded = flipped ^ adjusted | adjusted & flipped;
                                                                int merged = ~(method ^ 0x89483872 | method & 0x89483872);
                                                                int spread = (folded ^ merged | folded & merged) * 717;
                                                                Object[] decodedMethod = new Object[1];
                                                                decryptString(methodSelector, "", "",
                                                                        "",
                                                                        (weighted & spread) + (spread | weighted), decodedMethod);
                                                                // The value compared is read from the parsed object
                                                                // through a no-argument method, decoded and resolved
                                                                // again for each candidate.
                                                                parsedValue = parsedClass.getMethod((String) decodedMethod[0], null)
                                                                        .invoke(parsed, null);
                                                            } catch (Throwable caught) {
                                                                try {
                                                                    Throwable cause = caught.getCause();
                                                                    if (cause != null) {
                                                                        throw cause;
                                                                    }
                                                                    throw caught;
                                                                } catch (Throwable rethrown) {
                                                                    pendingError = rethrown;
                                                                    break;
                                                                }
                                                            }
                                                            Object[] matchResult;
                                                            int matchMix;
                                                            try {
                                                                // The comparison uses the reference instance's
                                                                // equals. A null parsedValue simply does not match,
                                                                // and a match with either reference value is enough.
                                                                if (!candidate.equals(parsedValue)) {
                                                                    expectedIndex++;
                                                                    continue;
                                                                }
                                                                matchResult = new Object[4];
                                                                int[] methodBox = (int[]) (matchResult[0] = new int[1]);
                                                                int[] methodCopy = (int[]) (matchResult[1] = new int[1]);
                                                                matchResult[3] = new int[1];
                                                                methodBox[0] = method;
                                                                // ~(m & 1) & (m | 1) equals m ^ 1, so a match flips
                                                                // the lowest bit of the copied method code. For
                                                                // example, 6 becomes 7 and 7 becomes 6. Slot 0 keeps
                                                                // the original.
                                                                methodCopy[0] = ~(method & 1) & (method | 1);
                                                                matchResult[2] = null;
                                                                matchMix = ~(0x10384709 | inverted);
                                                            } catch (Throwable caught) {
                                                                pendingError = caught;
                                                                break;
                                                            }
                                                            int value;
                                                            try {
                                                                Object[] arguments = new Object[3];
                                                                // On a match, the helper gets arg, 16 and a third
                                                                // value mixed from method with other constants, so
                                                                // its result can differ from the default branch.
                                                                arguments[2] = (0xe4c488f4 | matchMix) * -712 + 818897574
                                                                        + (~(0x1b3b770b | inverted) | ~(0xf4fccffd | method))
                                                                        * -712 + (matchMix | 0xb0b7302) * 712;
                                                                arguments[1] = 16;
                                                                arguments[0] = arg;
                                                                // The same cache key as the other branches, so a
                                                                // Method resolved earlier is reused here.
                                                                Object cached = ReflectiveLookup.methodCache.get(cacheKey);
                                                                if (cached == null) {
                                                                    Class ownerType = (Class) ReflectiveLookup.resolveClass((char) TextUtils.indexOf("",
                                                                            "", 0),
                                                                            1842 - android.os.Process.getGidForName(""),
                                                                            20 - (ViewConfiguration.getJumpTapTimeout()
                                                                            >> 16));
                                                                    Object[] name = new Object[1];
                                                                    decodeLookupName((short) 0, (short) 0, 0, name);
                                                                    cached = ownerType.getMethod((String) name[0], int.class,
                                                                            int.class, int.class);
                                                                    ReflectiveLookup.methodCache.put(cacheKey, cached);
                                                                }
                                                                value = ((Integer) ((Method) cached).invoke(null, arguments))
                                                                        .intValue();
                                                            } catch (Throwable caught) {
                                                                // Failures here are unwrapped like the others. The
                                                                // inner loop is then left, which reaches break l4
                                                                // and the default result.
                                                                try {
                                                                    Throwable cause = caught.getCause();
                                                                    if (cause != null) {
                                                                        throw cause;
                                                                    }
                                                                    throw caught;
                                                                } catch (Throwable rethrown) {
                                                                    pendingError = rethrown;
                                                                    break;
                                                                }
                                                            }
                                                            try {
                                                                ((int[]) matchResult[3])[0] = value;
                                                                // The first match returns at once, and later entries
                                                                // are never examined.
                                                                return matchResult;
                                                            } catch (Throwable caught) {
                                                                pendingError = caught;
                                                                break;
                                                            }
                                                        }
                                                        // Reached only after a break inside the candidate
                                                        // loop. The pending error has been recorded, and the
                                                        // default result follows.
                                                        break l4;
                                                    }
                                                    try {
                                                        // A failure while resolving or running the parser is
                                                        // unwrapped to its cause before it is recorded.
                                                        Throwable cause = parseError.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw parseError;
                                                    } catch (Throwable caught) {
                                                        pendingError = caught;
                                                        break l4;
                                                    }
                                                }
                                                try {
                                                    // A failure while decoding the entry's class or
                                                    // reading its bytes is unwrapped the same way.
                                                    Throwable cause = entryError.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw entryError;
                                                } catch (Throwable caught) {
                                                    pendingError = caught;
                                                    break l4;
                                                }
                                            }
                                            try {
                                                // A failure in the lookup call or in reading its
                                                // result class is unwrapped and recorded.
                                                Throwable cause = lookupError.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw lookupError;
                                            } catch (Throwable caught) {
                                                pendingError = caught;
                                                break l4;
                                            }
                                        }
                                        try {
                                            // A failure while getting the lookup's first argument
                                            // from the context is unwrapped and recorded.
                                            Throwable cause = contextArgumentError.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw contextArgumentError;
                                        } catch (Throwable caught) {
                                            pendingError = caught;
                                            break l4;
                                        }
                                    }
                                    try {
                                        // A failure in the first context call is unwrapped and
                                        // recorded.
                                        Throwable cause = contextCallError.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw contextCallError;
                                    } catch (Throwable caught) {
                                        pendingError = caught;
                                        break l4;
                                    }
                                }
                                try {
                                    // A failure while building the second reference instance is
                                    // unwrapped and recorded.
                                    Throwable cause = secondInstanceError.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw secondInstanceError;
                                } catch (Throwable caught) {
                                    pendingError = caught;
                                    break l4;
                                }
                            }
                            try {
                                // A failure while building the first reference instance is
                                // unwrapped and recorded. Every one of these error paths then
                                // falls out of l4 and l3 to the default result.
                                Throwable cause = firstInstanceError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw firstInstanceError;
                            } catch (Throwable caught) {
                                pendingError = caught;
                            }
                        }
                    }
                }
                // Default result, used when a context was given but no entry matched or a step of
                // the walk failed. Slot 1 keeps method unchanged, and the helper's second argument
                // is the boxed zero.
                Object[] result = new Object[4];
                int[] methodBox = new int[1];
                int[] methodCopy = new int[1];
                int[] valueBox = new int[1];
                result[0] = methodBox;
                methodBox[0] = method;
                result[1] = methodCopy;
                result[2] = null;
                result[3] = valueBox;
                methodCopy[0] = method;
                int inverted = ~method;
                // The third argument is mixed from method with constants different from those in
                // the null-context branch, so the two non-matching outcomes can produce different
                // helper inputs.
                int masked = ~(0x1d4a9d80 | method);
                int value;
                try {
                    Object[] arguments = new Object[3];
                    arguments[2] = (~(0xdd888e78 | inverted) | masked) * 1150 + 1702664844 + (masked | ~(0xe2b5627f | inverted)) * -575
                            + (~(method | 0xdd888e78) | ~(inverted | 0x22777187)) * 575;
                    arguments[1] = zero;
                    arguments[0] = arg;
                    Object cached = ReflectiveLookup.methodCache.get(cacheKey);
                    if (cached == null) {
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class ownerType = (Class) ReflectiveLookup.resolveClass((char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                ExpandableListView.getPackedPositionGroup(0L) + 1843,
                                20 - View.resolveSizeAndState(0, 0, 0));
                        Object[] name = new Object[1];
                        decodeLookupName((short) 0, (short) 0, 0, name);
                        cached = ownerType.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(cacheKey, cached);
                    }
                    value = ((Integer) ((Method) cached).invoke(null, arguments)).intValue();
                } catch (Throwable caught) {
                    // Unlike failures in the walk, a failure of this final call leaves l1 and is
                    // rethrown to the caller.
                    failure = caught;
                    break l1;
                }
                ((int[]) result[3])[0] = value;
                return result;
            }
            // The helper's own exception is preferred over the reflective wrapper, as elsewhere.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initLookupNameBytes() {
        // Called from the static initializer after the method-name table is set. decodeLookupName
        // reads this table.
        lookupNameBytes = new byte[]{};
        countA = 20;
    }

    // Rebuilds a method name from the encoded lookup byte table.
    private static void decodeLookupName(short start, short lengthFactor, int offset, Object[] result) {
        // Output size is 1 - 3 × lengthFactor. So 0 gives one byte and -1 gives four, while any
        // positive value gives a negative size and throws NegativeArraySizeException.
        int size = 1 - lengthFactor * 3;
        byte[] data = lookupNameBytes;
        int position = (offset << 1) + 4;
        byte[] output = new byte[size];
        int index;
        int current;
        // With a null table, the start value comes from position and size instead of start. Asking
        // for more than one byte then throws NullPointerException at the first delta read.
        if (data == null) {
            current = position + size;
            position++;
            index = 0;
        } else {
            index = 0;
            current = (start << 2) + 101;
        }
        while (true) {
            int next = index + 1;
            // Each pass writes the running value and then adds the next table delta. For example,
            // with size 4 it reads three deltas, at position, position + 1 and position + 2.
            output[index] = (byte) current;
            if (next == size) {
                // The two-argument byte constructor uses the second argument as the high byte of
                // every char. With 0, each byte becomes a char from 0 to 255, and no charset is
                // involved.
                result[0] = new String(output, 0);
                return;
            }
            current += data[position];
            position++;
            index = next;
        }
    }

    // Rebuilds a method name from the encoded method name byte table.
    private static void decodeMethodName(int lengthFactor, short start, short base, Object[] result) {
        // The running value starts from base, and each later byte subtracts a table delta. For
        // example, a previous value of 50 and a delta of -4 give 54.
        int current = 116 - base;
        byte[] data = methodNameBytes;
        // span is 3 × lengthFactor, so the output has 1 - span bytes and the loop ends when index
        // reaches -span. For example, lengthFactor -1 gives four bytes using three deltas.
        int span = lengthFactor * 3;
        int position = 4 - (start << 1);
        byte[] output = new byte[1 - span];
        int index;
        // With a null table, the start value becomes the old position minus the base-derived
        // value, and position advances by one. More than one byte then throws NullPointerException
        // at the first delta read.
        if (data == null) {
            index = 0;
            current = position++ + -current;
        } else {
            index = 0;
        }
        while (true) {
            output[index] = (byte) current;
            if (index == 0 - span) {
                // As in decodeLookupName, the high-byte constructor with 0 maps each byte straight
                // to a char from 0 to 255.
                result[0] = new String(output, 0);
                return;
            }
            byte delta = data[position];
            index++;
            position++;
            current += -delta;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast is never checked at run time. The original throwable,
        // checked or not, propagates unchanged while callers write throw sneakyThrow(x) to satisfy
        // the compiler.
        throw (T) thrown;
    }
}
