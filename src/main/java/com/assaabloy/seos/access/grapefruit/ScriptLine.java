/*
 * Collects bytes into one growing buffer while keeping a running size and a hex text copy in the
 * same order, and can put a prefix in front of everything gathered so far. Static helpers rebuild
 * short strings from seeds and tables, and they call methods that are looked up through reflection
 * and cached in ReflectionCache.methods under fixed integer keys. collectDeviceInfo uses these
 * helpers to reach objects through a Context, reads a list of entries, parses each one and
 * compares the result against two objects built in advance. It then returns a four-slot result
 * whose last slot comes from one shared cached method. The static initializer must fill the tables
 * and seeds before any helper runs. The instance methods also step the static counters toggleState
 * and lastState, which all instances share.
 */
package com.assaabloy.seos.access.grapefruit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.cipher.core.DecodeCounter;
import com.cipher.core.DecodeCursor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Content in an instance only grows: bytes are appended at the end or a prefix is put in front,
 * and no method clears size, the buffer or the hex text.
 */
public class ScriptLine {

    /**
     * Running total that length() reports; append adds each array's length, and appendKey adds a
     * fixed key size instead.
     */
    private int size = 0;
    /**
     * Holds every appended byte in order; appendPrefix swaps in a new stream so that the prefix
     * comes first.
     */
    private FluentOutputStream bytes = new FluentOutputStream();
    /**
     * Hex mirror of bytes in the same order; appendPrefix inserts at index 0 so that it matches
     * the reordered buffer.
     */
    private StringBuilder asString = new StringBuilder();

    /**
     * Set by the public constructor's flag or by appendKey; no method here sets it back to false.
     */
    private boolean encrypted;

    /**
     * Starts an empty line that is not marked encrypted; size, buffer and text start at their
     * field defaults.
     */
    ScriptLine() {
        encrypted = false;
    }

    /**
     * isKey only sets the flag; the bytes go through append(byte[]), so size, buffer and hex text
     * all update, and a null array fails at bs.length.
     */
    public ScriptLine(byte[] bs, boolean isKey) {
        encrypted = isKey;
        append(bs);
    }

    @Override
    public String toString() {
        // Returns the hex text built up by append, appendKey and appendPrefix, not the raw bytes;
        // it also steps the shared static counters.
        int next = lastState + 1;
        toggleState = next % 128;
        String text = asString.toString();
        if (next % 2 != 0) {
            throw new ArithmeticException();
        }
        return text;
    }

    public boolean isEncrypted() {
        // Returns the flag and advances lastState and toggleState modulo 128, so even this read
        // changes shared static state.
        int next = lastState = (toggleState + 83) % 128;
        boolean result = encrypted;
        toggleState = (next + 73) % 128;
        return result;
    }

    public byte[] bytes() {
        // Returns the buffer's contents as an array taken from FluentOutputStream.toByteArray at
        // the time of the call.
        lastState = (toggleState + 45) % 128;
        byte[] result = bytes.toByteArray();
        int next = lastState + 69;
        toggleState = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException();
        }
        return result;
    }

    void append(FluentOutputStream os) {
        // Takes the stream's current contents as one array and hands it to append(byte[]), so size
        // and hex text update exactly as for a plain array.
        lastState = (toggleState + 11) % 128;
        append(os.toByteArray());
        int next = toggleState + 31;
        lastState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Records key material: the raw bytes join the buffer and the hex text, and the line is then
     * marked encrypted.
     */
    void appendKey(byte[] bytes) {
        lastState = (toggleState + 11) % 128;
        // size grows by the AES-128 key size from EncryptionAlgorithm and not by bytes.length, so
        // length() counts a key as that fixed size whatever the array holds.
        int keySize = EncryptionAlgorithm.AES_128.keySize();
        size += keySize;
        this.bytes.write(bytes);
        asString.append("").append(HexUtils.toHex(bytes)).append("");
        // Setting the flag here means a line that started unencrypted reports isEncrypted() true
        // once any key has been appended.
        encrypted = true;
        toggleState = (lastState + 71) % 128;
    }

    void append(byte[] bs) {
        // Appends at the end; size, buffer and hex text are updated in that order so that all
        // three describe the same bytes.
        toggleState = (lastState + 57) % 128;
        // For example, appending a 3-byte array to a 5-byte line makes size 8.
        size += bs.length;
        bytes.write(bs);
        asString.append(HexUtils.toHex(bs));
        int next = lastState + 73;
        toggleState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns this so that calls can be chained after the prefix is added.
     */
    ScriptLine appendPrefix(byte[] prefix) {
        // The prefix length counts toward size just as appended bytes do.
        size += prefix.length;
        // The stream cannot insert at the front, so a fresh stream is filled with the prefix first
        // and the old contents second, then replaces the field.
        bytes = new FluentOutputStream().write(prefix).write(bytes.toByteArray());
        // Keeps the hex text in the same order as the rebuilt buffer by inserting the prefix's hex
        // at position 0.
        asString.insert(0, HexUtils.toHex(prefix));
        lastState = (toggleState + 33) % 128;
        return this;
    }

    int length() {
        // Reports the accumulated size rather than the buffer's byte count; after appendKey the
        // two can differ.
        int next = lastState = (toggleState + 81) % 128;
        int result = size;
        toggleState = (next + 37) % 128;
        return result;
    }

    static {
        // maskSeed is set to 0 here but initDecodeTableB, called next, overwrites it with 178,
        // which is the value the helpers later mask.
        maskSeed = 0;
        // The decode tables and seeds must be in place before any decode helper runs, so they are
        // set up in this static block.
        initDecodeTableB();
        cursor = 0;
        cursorStep = 1;
        initDecodeTableA();
        toggleState = 0;
        lastState = 1;
        // xorKey is read by decodeString, both XORed with a constant for DecodeCursor.prepare and
        // passed unchanged to the per-character method.
        xorKey = 6963856510466589928L;
        charTable = new char[]{};
        // longKey is passed as the third argument of the per-character method in decodeChars.
        longKey = -2763459534419993377L;
    }

    /**
     * Table that decodeMethodName reads one entry from for each byte after the first.
     */
    private static byte[] decodeTableB;
    /**
     * With the value 178 this gives the name seeds used below: masking with 0x7f gives 50, with
     * 0x7c gives 48 and with 0xf gives 2.
     */
    private static int maskSeed;
    /**
     * Table that decodeLookupName reads one entry from for each byte after the first.
     */
    private static byte[] decodeTableA;
    private static int decodeSeedA;
    private static long xorKey;
    private static long longKey;
    /**
     * Source characters for decodeChars, read at start plus the current index.
     */
    private static char[] charTable;
    // Counters stepped on every call to vary the control flow
    private static int cursor;
    /**
     * Stepped modulo 128 from cursor inside decodeString.
     */
    private static int cursorStep;
    /**
     * Shared across all instances and stepped modulo 128 by the instance methods.
     */
    private static int toggleState;
    /**
     * Paired with toggleState; each instance method derives one of the two from the other.
     */
    private static int lastState;

    /**
     * Called only from the static block; it fixes decodeTableB and the maskSeed value that the
     * name seeds derive from.
     */
    static void initDecodeTableB() {
        decodeTableB = new byte[]{};
        maskSeed = 178;
    }

    /**
     * Called only from the static block; it fixes decodeTableA and decodeSeedA.
     */
    static void initDecodeTableA() {
        decodeTableA = new byte[]{};
        decodeSeedA = 198;
    }

    // Decodes count characters of charTable from start, using methods looked up by reflection; result goes to out[0]
    private static void decodeChars(char key, int start, int count, Object[] out) {
        // Runs in two phases: the first loop fills values with one long per character through two
        // reflective calls, and the second turns each long into a char and builds the string.
        try {
            // counter.index is never incremented in this method; each loop moves forward only
            // through the method cached under -1271829362, which is called with counter as both
            // arguments.
            DecodeCounter counter = new DecodeCounter();
            // One slot per requested character; a count of 0 skips both loops and yields an empty
            // string.
            long[] values = new long[count];
            counter.index = 0;
            Throwable failure;
            while (true) {
                if (counter.index >= count) {
                    char[] chars = new char[count];
                    counter.index = 0;
                    while (true) {
                        // The conversion loop is finished once the index reaches count, so the
                        // string is built and stored in out[0].
                        if (counter.index >= count) {
                            String decoded = new String(chars);
                            cursor = (cursorStep + 49) % 128;
                            out[0] = decoded;
                            return;
                        }
                        // The cast keeps only the low 16 bits of the long produced in the first
                        // phase.
                        chars[counter.index] = (char) (int) values[counter.index];
                        try {
                            Object[] args = {counter, counter};
                            // On a cache miss the class is resolved and the method name built
                            // once, then stored under the same key for every later call.
                            Object method = ReflectionCache.methods.get(-1271829362);
                            if (method == null) {
                                char classKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                                int classId = 1285 - ImageFormat.getBitsPerPixel(0);
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                Class target = (Class) ReflectionCache.loadClass(classKey, classId,
                                        28 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
                                Object[] methodName = new Object[1];
                                decodeMethodName(49, (short) -1, (byte) 0, methodName);
                                method = target.getMethod((String) methodName[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-1271829362, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            // The error is kept and the loop is left, so it is rethrown below
                            // once, after unwrapping.
                            failure = error;
                            break;
                        }
                    }
                    // Reached only after a failure, because a normal finish returns from inside
                    // the loop.
                    break;
                }
                cursor = (cursorStep + 101) % 128;
                int position = counter.index;
                // start offsets into the shared charTable, so different callers read different
                // runs of the same table.
                char tableChar = charTable[start + counter.index];
                long mapped;
                try {
                    Object[] args = {(int) tableChar};
                    Object method = ReflectionCache.methods.get(-1686882066);
                    if (method == null) {
                        // The same class key, id and third argument are computed at every lookup,
                        // and they matter only on a cache miss.
                        Class target = (Class) ReflectionCache.loadClass((char) (47457 - Color.green(0)),
                                1149 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                19 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        // maskSeed is 178, so this seed is 178 & 0x7f = 50.
                        byte nameSeed = (byte) (maskSeed & 0x7f);
                        Object[] methodName = new Object[1];
                        decodeMethodName(nameSeed, (short) -1, (byte) 0, methodName);
                        method = target.getMethod((String) methodName[0], int.class);
                        ReflectionCache.methods.put(-1686882066, method);
                    }
                    // The invoked method must return a boxed Long; any other type fails the cast
                    // and is caught as a failure.
                    mapped = ((Long) ((Method) method).invoke(null, args)).longValue();
                } catch (Throwable error) {
                    failure = error;
                    break;
                }
                long step = counter.index;
                long charKey = longKey;
                long value;
                try {
                    // The argument order is mapped value, position, longKey and key, which matches
                    // the long, long, long, int lookup below.
                    Object[] args = new Object[4];
                    args[3] = (int) key;
                    args[2] = charKey;
                    args[1] = step;
                    args[0] = mapped;
                    Object method = ReflectionCache.methods.get(-489853958);
                    if (method == null) {
                        Class target = (Class) ReflectionCache.loadClass((char) (58377 - View.MeasureSpec.getMode(0)),
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1021,
                                Drawable.resolveOpacity(0, 0) + 18);
                        // With maskSeed 178 this seed is 178 & 0x7c = 48.
                        byte nameSeed = (byte) (maskSeed & 0x7c);
                        Object[] methodName = new Object[1];
                        decodeMethodName(nameSeed, (short) -1, (byte) 0, methodName);
                        method = target.getMethod((String) methodName[0], long.class, long.class, long.class, int.class);
                        ReflectionCache.methods.put(-489853958, method);
                    }
                    value = ((Long) ((Method) method).invoke(null, args)).longValue();
                } catch (Throwable error) {
                    failure = error;
                    break;
                }
                // position was taken before the reflective calls, so the value lands in the slot
                // for this character even if a call moved counter.index.
                values[position] = value;
                try {
                    // The same advance method as in the conversion loop; a cache hit from either
                    // lookup point serves both.
                    Object[] args = {counter, counter};
                    Object method = ReflectionCache.methods.get(-1271829362);
                    if (method == null) {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        // The class key depends on the sign of the thread CPU time compared with
                        // -1, and it matters only when the method is not cached yet.
                        char classKey = (char) (1
                                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                        int classId = 1286 - Color.blue(0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class target = (Class) ReflectionCache.loadClass(classKey, classId,
                                28 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                        Object[] methodName = new Object[1];
                        decodeMethodName(49, (short) -1, (byte) 0, methodName);
                        method = target.getMethod((String) methodName[0], Object.class, Object.class);
                        ReflectionCache.methods.put(-1271829362, method);
                    }
                    ((Method) method).invoke(null, args);
                    // After a successful advance the loop goes on to the next character; the break
                    // below runs only when the advance call failed.
                    continue;
                } catch (Throwable error) {
                    failure = error;
                }
                break;
            }
            // An exception thrown inside an invoked method arrives wrapped, so its cause is thrown
            // instead and callers see the original error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Lets any Throwable, checked ones included, leave this method without a throws
            // clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * The unchecked cast to T is erased at run time, so this throws the given Throwable unchanged;
     * the RuntimeException return type only lets callers write throw rethrow(e), and the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Builds a name from decodeTableA into out[0]
    private static void decodeLookupName(short base, int offset, short lengthSeed, Object[] out) {
        // index is incremented before each table read, so the first entry read is offset + 5; with
        // offset -1 that is entry 4.
        int index = offset + 4;
        byte[] table = decodeTableA;
        // The result has 1 - 4 * lengthSeed bytes; with lengthSeed 0 this is one byte, and the
        // loop returns before it reads the table at all.
        int scaled = lengthSeed << 2;
        byte[] result = new byte[1 - scaled];
        int last = 0 - scaled;
        int pos;
        int value;
        // With no table the seed comes from the index instead of from base.
        if (table == null) {
            value = index - last;
            pos = 0;
        } else {
            pos = 0;
            // The first byte is (base << 1) + 101, truncated to a byte when stored.
            value = (base << 1) + 101;
        }
        while (true) {
            index++;
            result[pos] = (byte) value;
            int next = pos + 1;
            // pos reaching last means every slot has been filled, so the loop ends here.
            if (pos == last) {
                // The hibyte constructor turns each byte into a char from U+0000 to U+00FF with no
                // charset involved.
                out[0] = new String(result, 0);
                return;
            }
            // Each following byte is the previous value minus the next table entry.
            value -= table[index];
            pos = next;
        }
    }

    // Builds a name from decodeTableB into out[0]
    private static void decodeMethodName(int base, short offset, byte lengthSeed, Object[] out) {
        // The result has 1 - 3 * lengthSeed bytes; every caller here passes lengthSeed 0, so the
        // name is one byte long and the table is never read.
        int scaled = lengthSeed * 3;
        // The first byte is 121 - base.
        int value = 121 - base;
        // For example, at the call in decodeString nameSeed is 2, so offset is 2 - 3 = -1 and
        // lengthSeed is -1 + 1 = 0, which gives a one-byte result and an index that starts at 3.
        int index = offset + 4;
        byte[] table = decodeTableB;
        byte[] result = new byte[1 - scaled];
        int last = 0 - scaled;
        int pos;
        if (table == null) {
            pos = 0;
            value -= last;
        } else {
            pos = 0;
        }
        while (true) {
            index++;
            result[pos] = (byte) value;
            // Stops once the last slot is written, so a one-byte result returns on the first pass.
            if (pos == last) {
                out[0] = new String(result, 0);
                return;
            }
            pos++;
            // Each next byte is the previous one minus the table entry at the advanced index.
            value -= table[index];
        }
    }

    // Decodes an obfuscated string into out[0]
    private static void decodeString(String encoded, int seed, Object[] out) {
        try {
            // A null input is passed to prepare as a null array instead of being converted.
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            DecodeCursor cursorState = new DecodeCursor();
            // prepare builds the working array; the first four chars are a header that is used
            // only as the XOR mask and is dropped from the result.
            char[] decoded = DecodeCursor.prepare(xorKey ^ 0x28fcb50c7cf4d4cbL, chars, seed);
            // Decoding starts after the four-char header.
            cursorState.index = 4;
            // The index is advanced only by the method cached under 1413830415, which is called
            // with cursorState as both arguments; this method never increments it itself.
            while (cursorState.index < decoded.length) {
                cursorStep = (cursor + 57) % 128;
                // offset is the position inside the output string, because the header comes first.
                cursorState.offset = cursorState.index - 4;
                // Kept before the reflective calls, so the decoded char is written back to the
                // slot it came from.
                int position = cursorState.index;
                // Each char is XORed with one of the four header chars, picked by index modulo 4;
                // for example index 6 uses decoded[2].
                long mixed = decoded[cursorState.index] ^ decoded[cursorState.index % 4];
                long offset = cursorState.offset;
                long key = xorKey;
                Throwable failure;
                failed: {
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = offset;
                        args[0] = mixed;
                        Object method = ReflectionCache.methods.get(-255104783);
                        if (method == null) {
                            Class target = (Class) ReflectionCache.loadClass(
                                    (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 64683),
                                    1585 - TextUtils.lastIndexOf("", '0', 0, 0), KeyEvent.normalizeMetaState(0) + 19);
                            // maskSeed 178 gives nameSeed 178 & 0xf = 2 and nameOffset -1.
                            byte nameSeed = (byte) (maskSeed & 0xf);
                            byte nameOffset = (byte) (nameSeed - 3);
                            Object[] methodName = new Object[1];
                            decodeMethodName(nameSeed, nameOffset, (byte) (nameOffset + 1), methodName);
                            method = target.getMethod((String) methodName[0], long.class, long.class, long.class);
                            ReflectionCache.methods.put(-255104783, method);
                        }
                        // The invoked method must return a boxed Character; the decoded char
                        // replaces the input char in place.
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        failure = error;
                        break failed;
                    }
                    decoded[position] = charValue;
                    try {
                        Object[] args = {cursorState, cursorState};
                        Object method = ReflectionCache.methods.get(1413830415);
                        if (method == null) {
                            char classKey = (char) View.MeasureSpec.getSize(0);
                            int classId = 1862 - MotionEvent.axisFromString("");
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class target = (Class) ReflectionCache.loadClass(classKey, classId,
                                    (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 18);
                            Object[] methodName = new Object[1];
                            // A base of 0 gives a first byte of 121, and with lengthSeed 0 that
                            // one byte is the whole name.
                            decodeMethodName(0, (short) -1, (byte) 0, methodName);
                            method = target.getMethod((String) methodName[0], Object.class, Object.class);
                            ReflectionCache.methods.put(1413830415, method);
                        }
                        ((Method) method).invoke(null, args);
                        // A successful advance goes on to the next char; the break below runs only
                        // after a failure.
                        continue;
                    } catch (Throwable error) {
                        failure = error;
                    }
                }
                // The cause is unwrapped so that errors from inside the invoked methods surface
                // directly.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Skips the header, so an array of 7 chars yields a 3-char string built from positions
            // 4 to 6.
            String result = new String(decoded, 4, decoded.length - 4);
            cursorStep = (cursor + 85) % 128;
            // Output goes through out[0] rather than a return value.
            out[0] = result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns a four-slot array: slot 0 holds state, slot 1 a flag, slot 2 null and slot 3 a code
     * from the shared cached method. The flag is state ^ 1 only when a parsed entry matches one of
     * two prepared objects; otherwise it is state. A null context skips the whole lookup, and any
     * error met during the lookup leads to the default result.
     */
    public static Object[] collectDeviceInfo(Context context, int state, int request) {
        try {
            // The same key serves all three final calls, so whichever path runs first resolves and
            // caches the shared method for the others.
            Integer cacheKey = -92680163;
            Integer zero = 0;
            Throwable failure;
            failed: {
                // A null context skips every reflective lookup and returns straight away with the
                // flag equal to state.
                if (context == null) {
                    Object[] result = new Object[4];
                    int[] stateSlot = new int[1];
                    int[] flagSlot = new int[1];
                    int[] codeSlot = new int[1];
                    // Each slot holds a one-element int array, so the values sit inside mutable
                    // holders.
                    result[0] = stateSlot;
                    stateSlot[0] = state;
                    result[1] = flagSlot;
                    result[2] = null;
                    result[3] = codeSlot;
                    flagSlot[0] = state;
                    int inverted = ~state;
                    int code;
                    try {
                        Object[] args = new Object[3];
                        // The third argument is a fixed mix of state's bits, and the second
                        // argument is 0 on this path.
                        args[2] = (0x27425b7e | state) * -859 + 521364344
                                + (~(state | 0xfabda7f7) | ~(inverted | 0x27425b7e)) * 859
                                + (~(0x22158777 | inverted) | 0xd8a82080) * 859;
                        args[1] = zero;
                        args[0] = request;
                        Object method = ReflectionCache.methods.get(cacheKey);
                        if (method == null) {
                            Class target = (Class) ReflectionCache.loadClass((char) (-1 - TextUtils.lastIndexOf("", '0')),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 1843,
                                    KeyEvent.getDeadChar(0, 0) + 20);
                            Object[] methodName = new Object[1];
                            // With arguments (0, -1, 0) the name has one byte and decodeTableA is
                            // never read.
                            decodeLookupName((short) 0, -1, (short) 0, methodName);
                            method = target.getMethod((String) methodName[0], int.class, int.class, int.class);
                            ReflectionCache.methods.put(cacheKey, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable error) {
                        failure = error;
                        // A failure of the shared method on this path is not absorbed; the code
                        // below unwraps it and rethrows it.
                        break failed;
                    }
                    ((int[]) result[3])[0] = code;
                    return result;
                }
                // Every break out of this block, and out of the blocks nested inside it, lands on
                // the default result that follows it, so lookup errors never escape the method.
                fallback: {
                    int lowBit;
                    String firstArg;
                    int invertedState;
                    Object[] expected;
                    Throwable decodeError;
                    try {
                        int mix4 = -KeyEvent.keyCodeFromString("");
                        Object[] className = new Object[1];
                        decodeString("",
                                (mix4 & 1) + (mix4 | 1), className);
                        // Holds the two objects that parsed entries are compared against; its
                        // element type comes from a decoded class name.
                        expected = (Object[]) Array.newInstance(Class.forName((String) className[0]), 2);
                        int mix5 = -(ViewConfiguration.getWindowTouchSlop() >> 8);
                        int mix6 = mix5 * -963;
                        int mix7 = (mix6 & ~0x3c3) + (mix6 | 0xfffffc3c);
                        int mix8 = ((mix7 | 0x3c5) << 1) - (mix7 ^ 0x3c5);
                        int mix9 = ~mix5;
                        int mix10 = ~(state | 0xfffffffe);
                        int mix11 = (mix9 ^ mix10 | mix9 & mix10) * -964;
                        // invertedState and lowBit are reused by the key and offset computations
                        // further down.
                        invertedState = ~state;
                        // ~(~state | ~1) equals state & 1, so lowBit is 1 for odd state and 0 for
                        // even state.
                        lowBit = ~(invertedState | 0xfffffffe);
                        int mix12 = ~(mix5 ^ 0xfffffffe | mix5 & ~1);
                        Object[] decoded = new Object[1];
                        decodeString("",
                                ((mix8 | mix11) << 1) - (mix11 ^ mix8) + (lowBit ^ mix12 | mix12 & lowBit) * -964, decoded);
                        firstArg = (String) decoded[0];
                    } catch (Throwable error) {
                        decodeError = error;
                        break fallback;
                    }
                    // Errors from reflective construction and calls are unwrapped to their cause
                    // before the break, and the break leads to the default result.
                    reflectFailed: {
                        Object first;
                        Throwable reflectError;
                        try {
                            Object[] args = {firstArg};
                            float length = PointF.length(0.0F, 0.0F);
                            int mix4 = -(length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                            int mix5 = mix4 * 193;
                            int mix6 = (mix5 & 0xc1) + (mix5 | 0xc1);
                            int mix7 = ~mix4;
                            int mix8 = ~(mix7 ^ 1 | mix7 & 1);
                            int mix9 = (invertedState ^ mix8 | mix8 & invertedState) * -192;
                            int mix10 = (mix6 & mix9) + (mix6 | mix9);
                            int mix11 = mix7 ^ 0xfffffffe | mix7 & ~1;
                            int mix12 = ~mix11;
                            int mix13 = (mix12 & lowBit | mix12 ^ lowBit) * -384;
                            int mix14 = (mix10 & mix13) + (mix10 | mix13);
                            int mix15 = ~(mix11 ^ state | mix11 & state)
                                    | ~(invertedState ^ 0xfffffffe | invertedState & ~1 | mix4);
                            int mix16 = mix4 ^ 1 | mix4 & 1;
                            int mix17 = ~(mix16 ^ state | mix16 & state);
                            int mix18 = (mix17 ^ mix15 | mix15 & mix17) * 192;
                            Object[] className = new Object[1];
                            decodeString("",
                                    ((mix14 | mix18) << 1) - (mix18 ^ mix14), className);
                            // Builds the first expected object through a public one-String
                            // constructor, passing the first decoded string.
                            first = Class.forName((String) className[0]).getDeclaredConstructor(String.class)
                                    .newInstance(args);
                        } catch (Throwable error) {
                            try {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            } catch (Throwable rethrown) {
                                reflectError = rethrown;
                                break reflectFailed;
                            }
                        }
                        String secondArg;
                        try {
                            // Stored before the second string is decoded, so expected[0] is set
                            // even if a later step fails.
                            expected[0] = first;
                            int mix4 = -Color.blue(0);
                            Object[] decoded = new Object[1];
                            decodeString("",
                                    (mix4 & 1) + (mix4 | 1), decoded);
                            secondArg = (String) decoded[0];
                        } catch (Throwable error) {
                            decodeError = error;
                            break fallback;
                        }
                        Object second;
                        try {
                            Object[] args = {secondArg};
                            int mix4 = -TextUtils.lastIndexOf("", '0', 0);
                            Object[] className = new Object[1];
                            decodeString("",
                                    mix4, className);
                            // Builds the second expected object the same way, from the second
                            // decoded string.
                            second = Class.forName((String) className[0]).getDeclaredConstructor(String.class)
                                    .newInstance(args);
                        } catch (Throwable error) {
                            try {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            } catch (Throwable rethrown) {
                                reflectError = rethrown;
                                break reflectFailed;
                            }
                        }
                        try {
                            // Once this store succeeds, both expected slots are filled and the
                            // two-candidate loop below can index them.
                            expected[1] = second;
                        } catch (Throwable error) {
                            decodeError = error;
                            break fallback;
                        }
                        Object contextResult;
                        try {
                            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                            Object[] className = new Object[1];
                            decodeString("",
                                    measureSpec + 1, className);
                            Class<?> type = Class.forName((String) className[0]);
                            float length = PointF.length(0.0F, 0.0F);
                            int mix4 = -(length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                            int mix5 = mix4 * -830 + 39143104;
                            int mix6 = ~(~0xb7c7 & invertedState | 0xffff4838 ^ invertedState);
                            int mix7 = 0xb7c7 ^ mix4 | mix4 & 0xb7c7;
                            int mix8 = ~(mix7 ^ state | mix7 & state);
                            int mix9 = (mix6 ^ mix8 | mix6 & mix8) * -831;
                            // (a ^ b) + ((a & b) << 1) is another way of writing a + b; for
                            // example 5 and 3 give 6 + 2 = 8.
                            int mix10 = (mix5 ^ mix9) + ((mix5 & mix9) << 1);
                            int mix11 = ~0xb7c7 & mix4 | 0xffff4838 ^ mix4;
                            int mix12 = ~(mix11 ^ state | mix11 & state) * -1662;
                            int mix13 = ~mix4;
                            int mix14 = ~(mix13 & invertedState | mix13 ^ invertedState);
                            int mix15 = ~(mix4 & state | mix4 ^ state);
                            int mix16 = mix15 & mix14 | mix15 ^ mix14;
                            int mix17 = ~(0xb7c7 ^ state | state & 0xb7c7);
                            // a - ~b - 1 equals a + b, because ~b is -b - 1; for example 10 - ~4 -
                            // 1 = 10 + 5 - 1 = 14.
                            char key = (char) (((mix10 | mix12) << 1) - (mix12 ^ mix10)
                                    - ~((mix16 ^ mix17 | mix16 & mix17) * 831) - 1);
                            int mix18 = -MotionEvent.axisFromString("");
                            int mix19 = -Color.blue(0);
                            int mix20 = mix19 * -495;
                            int mix21 = ~mix19;
                            int mix22 = ~(mix21 ^ 0xffffffee | mix21 & ~0x11);
                            int mix23 = ~(mix21 | state);
                            int mix24 = mix22 & mix23 | mix22 ^ mix23;
                            int mix25 = ((mix20 | 0xffffdf21) << 1) - (mix20 ^ 0xffffdf21) - ~(mix24 * 992) - 1;
                            int mix26 = mix19 & invertedState | mix19 ^ invertedState;
                            int mix27 = ~(mix26 ^ 0x11 | mix26 & 0x11);
                            int mix28 = (mix24 ^ mix27 | mix27 & mix24) * -496;
                            int mix29 = (mix25 & mix28) + (mix28 | mix25);
                            int mix30 = (state | 0x11) * 496;
                            Object[] methodName = new Object[1];
                            // ~m + (m << 1) equals m - 1; for example m = 3 gives -4 + 6 = 2,
                            // which becomes the start offset into charTable.
                            decodeChars(key, ~mix18 + (mix18 << 1), (mix29 & mix30) + (mix30 | mix29), methodName);
                            // A null parameter-type array is treated as no parameters, so this
                            // finds and calls a no-argument public method on the context.
                            contextResult = type.getMethod((String) methodName[0], null).invoke(context, null);
                        } catch (Throwable error) {
                            try {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            } catch (Throwable rethrown) {
                                reflectError = rethrown;
                                break reflectFailed;
                            }
                        }
                        Object contextValue;
                        try {
                            int mix4 = -ExpandableListView.getPackedPositionChild(0L);
                            Object[] className = new Object[1];
                            decodeString("",
                                    mix4, className);
                            Class<?> type = Class.forName((String) className[0]);
                            int gidForName = android.os.Process.getGidForName("");
                            // (g & 1) + (g | 1) equals g + 1, so the key is one more than the
                            // returned gid.
                            char key = (char) ((gidForName & 1) + (gidForName | 1));
                            int mix5 = -KeyEvent.keyCodeFromString("");
                            int mix6 = mix5 * -813;
                            int mix7 = ~(mix5 ^ state | mix5 & state);
                            int mix8 = (mix6 ^ 0x1b18) + ((mix6 & 0x1b18) << 1)
                                    + (~(mix5 ^ 0xffffffee | mix5 & ~0x11) | mix7) * -814;
                            int mix9 = ~mix5;
                            int mix10 = ~(mix9 ^ 0x11 | mix9 & 0x11);
                            int mix11 = ~(invertedState & ~0x11 | invertedState ^ 0xffffffee) | mix10;
                            int mix12 = (mix11 & mix7 | mix11 ^ mix7) * 407;
                            int mix13 = (mix8 & mix12) + (mix12 | mix8);
                            int mix14 = ~(mix9 ^ state | mix9 & state);
                            int mix15 = mix14 ^ mix10 | mix14 & mix10;
                            int mix16 = ~(state ^ 0x11 | state & 0x11);
                            int mix17 = (mix15 ^ mix16 | mix15 & mix16) * 407;
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            int mix18 = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                            int mix19 = mix18 * 989;
                            int mix20 = ((mix19 | 0xffffc62b) << 1) - (mix19 ^ 0xffffc62b);
                            int mix21 = invertedState & ~0xf | invertedState ^ 0xfffffff0;
                            int mix22 = ~(mix21 & mix18 | mix21 ^ mix18);
                            int mix23 = mix18 ^ 0xf | mix18 & 0xf;
                            int mix24 = ~(mix23 ^ state | mix23 & state);
                            int mix25 = (mix22 ^ mix24 | mix24 & mix22) * 988;
                            int mix26 = ~(~mix18 | 0xfffffff0);
                            int mix27 = ~(state ^ 0xfffffff0 | state & ~0xf);
                            int mix28 = mix18 | invertedState;
                            Object[] methodName = new Object[1];
                            decodeChars(key, (mix13 & mix17) + (mix17 | mix13),
                                    (mix20 & mix25) + (mix25 | mix20) + (mix18 & ~0xf | mix18 ^ 0xfffffff0) * -988
                                    - ~((mix26 ^ mix27 | mix27 & mix26 | ~(mix28 & 0xf | mix28 ^ 0xf)) * 988) - 1,
                                    methodName);
                            // A second no-argument method on the same context supplies the value
                            // that becomes the first argument of the next call.
                            contextValue = type.getMethod((String) methodName[0], null).invoke(context, null);
                        } catch (Throwable error) {
                            try {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            } catch (Throwable rethrown) {
                                reflectError = rethrown;
                                break reflectFailed;
                            }
                        }
                        Object info;
                        try {
                            Object[] args = new Object[2];
                            // Argument order: the value from the second context call first, then
                            // the int 64.
                            args[1] = 64;
                            args[0] = contextValue;
                            int mix4 = -KeyEvent.normalizeMetaState(0);
                            int mix5 = mix4 * 465;
                            int mix6 = (mix5 & ~0x1ce) + (mix5 | 0xfffffe31);
                            int mix7 = ~(mix4 ^ 0xfffffffe | mix4 & ~1);
                            int mix8 = (lowBit | mix7 | ~(invertedState ^ mix4 | invertedState & mix4)) * 464;
                            int mix9 = ((mix6 | mix8) << 1) - (mix6 ^ mix8) - ~((~mix4 | state | 0xfffffffe) * -464) - 1;
                            int mix10 = (~(mix4 ^ state | mix4 & state) | mix7) * 464;
                            Object[] className = new Object[1];
                            decodeString("",
                                    (mix9 & mix10) + (mix10 | mix9), className);
                            Class<?> type = Class.forName((String) className[0]);
                            int mix11 = -TextUtils.indexOf("", "");
                            int mix12 = mix11 * 217;
                            int mix13 = mix11 ^ 0xfffffffe | mix11 & ~1;
                            int mix14 = ((mix12 | 0xffffff29) << 1) - (mix12 ^ 0xffffff29)
                                    - ~(~(mix11 ^ state | mix11 & state) * 216) - 1
                                    - ~((mix13 ^ invertedState | mix13 & invertedState) * -216) - 1;
                            int mix15 = ~(mix11 ^ invertedState | mix11 & invertedState);
                            int mix16 = (mix15 ^ 1 | mix15 & 1) * 216;
                            Object[] methodName = new Object[1];
                            decodeString("",
                                    (mix14 & mix16) + (mix16 | mix14), methodName);
                            // The method is looked up as taking (String, int) and is invoked on
                            // the object from the first context call.
                            info = type.getMethod((String) methodName[0], String.class, int.class)
                                    .invoke(contextResult, args);
                        } catch (Throwable error) {
                            try {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            } catch (Throwable rethrown) {
                                reflectError = rethrown;
                                break reflectFailed;
                            }
                        }
                        // A break from this block falls through the enclosing blocks to the
                        // default result.
                        lookupFailed: {
                            Object[] entries;
                            int entryCount;
                            int entryIndex;
                            Throwable lookupError;
                            try {
                                float maxVolume = AudioTrack.getMaxVolume();
                                int mix5 = -(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                                int mix6 = ~mix5;
                                int mix7 = mix6 ^ 0xffff5dfa | mix6 & ~0xa205;
                                int mix8 = invertedState ^ 0xffff5dfa | invertedState & ~0xa205;
                                int mix9 = ~mix8;
                                int mix10 = ~(0xffff5dfa | mix5);
                                char key = (char) (mix5 * 51 - 2032373 - ~((mix5 ^ state | mix5 & state) * -50) - 1
                                        + (~(mix7 ^ state | mix7 & state) | ~(mix8 ^ mix5 | mix8 & mix5)) * 50
                                        - ~((~(mix5 | invertedState) | (mix9 & mix10 | mix10 ^ mix9)) * 50) - 1);
                                int mix11 = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
                                int mix12 = mix11 * 50 - 3007;
                                int mix13 = (~(invertedState ^ 0xffffffe0 | invertedState & ~0x1f)
                                        | ~(mix11 ^ 0xffffffe0 | mix11 & ~0x1f)) * 98;
                                int mix14 = (mix12 & mix13) + (mix12 | mix13);
                                int mix15 = ~mix11;
                                int mix16 = ~(mix15 ^ invertedState | mix15 & invertedState);
                                int mix17 = mix16 ^ 0xffffffe0 | mix16 & ~0x1f;
                                int mix18 = ~(mix11 ^ state | mix11 & state);
                                int mix19 = (mix17 ^ mix18 | mix17 & mix18) * -49;
                                int mix20 = ~(state | 0xffffffe0);
                                int mix21 = ~(mix11 ^ 0x1f | mix11 & 0x1f);
                                int mix22 = ViewConfiguration.getEdgeSlop() >> 16;
                                int mix23 = mix22 * 714 - 21360;
                                int mix24 = ~mix22;
                                int mix25 = ~(mix24 & invertedState | mix24 ^ invertedState);
                                int mix26 = ~(mix24 ^ 0x1e | mix24 & 0x1e);
                                int mix27 = mix26 ^ mix25 | mix25 & mix26;
                                int mix28 = mix22 | 0xffffffe1;
                                int mix29 = ~(mix28 ^ state | mix28 & state);
                                int mix30 = (mix27 ^ mix29 | mix27 & mix29) * -713;
                                int mix31 = ((mix23 | mix30) << 1) - (mix23 ^ mix30);
                                int mix32 = ~(mix22 ^ 0xffffffe1 | mix22 & ~0x1e | state) * 1426;
                                int mix33 = (mix31 ^ mix32) + ((mix32 & mix31) << 1);
                                int mix34 = ~(invertedState ^ 0xffffffe1 | invertedState & ~0x1e) * 713;
                                Object[] className = new Object[1];
                                // The class and the field name are both decoded here, then the
                                // field is read from the object returned above.
                                decodeChars(key, (mix14 & mix19) + (mix19 | mix14) + (mix21 ^ mix20 | mix21 & mix20) * 49,
                                        ((mix33 | mix34) << 1) - (mix34 ^ mix33), className);
                                Class<?> type = Class.forName((String) className[0]);
                                int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                                Object[] fieldName = new Object[1];
                                decodeString("",
                                        1 - (longPressTimeout >> 16), fieldName);
                                // The field must hold an Object[]; a null value fails at
                                // entries.length, is caught, and leads to the default result.
                                entries = (Object[]) type.getField((String) fieldName[0]).get(info);
                                entryCount = entries.length;
                                entryIndex = 0;
                            } catch (Throwable error) {
                                lookupError = error;
                                break lookupFailed;
                            }
                            // Walks the entries in order; the first entry that matches either
                            // expected object returns the matched result, and running out of
                            // entries falls to the default.
                            entryLoop:
                            while (true) {
                                String parserArg;
                                Object entry;
                                try {
                                    // Leaving here with no match ends the lookup and gives the
                                    // default result.
                                    if (entryIndex >= entryCount) {
                                        break;
                                    }
                                    entry = entries[entryIndex];
                                    char key = (char) TextUtils.getTrimmedLength("");
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    int mix5 = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                                    int mix6 = -Color.blue(0);
                                    int mix7 = ~mix6;
                                    int mix8 = mix7 | 0xfffffffa;
                                    int mix9 = ~(mix8 | invertedState);
                                    int mix10 = mix7 ^ 5 | mix7 & 5;
                                    int mix11 = ~(mix10 & state | mix10 ^ state);
                                    int mix12 = mix9 & mix11 | mix9 ^ mix11;
                                    int mix13 = ~(mix6 | 0xfffffffa | state);
                                    int mix14 = mix6 * -1529 - 3820 - ~((mix12 & mix13 | mix12 ^ mix13) * 765) - 1;
                                    int mix15 = ~mix8;
                                    int mix16 = ~(mix7 ^ invertedState | mix7 & invertedState);
                                    int mix17 = (mix15 ^ mix16 | mix15 & mix16) * 1530;
                                    int mix18 = (mix14 & mix17) + (mix17 | mix14);
                                    int mix19 = ~(mix7 & state | mix7 ^ state);
                                    int mix20 = ~(mix6 | (invertedState | 0xfffffffa));
                                    int mix21 = (mix20 ^ mix19 | mix19 & mix20) * 765;
                                    Object[] decoded = new Object[1];
                                    // ((m | 0x3e) << 1) - (m ^ 0x3e) equals m + 62, which is the
                                    // start offset into charTable.
                                    decodeChars(key, ((mix5 | 0x3e) << 1) - (mix5 ^ 0x3e),
                                            ((mix18 | mix21) << 1) - (mix21 ^ mix18), decoded);
                                    parserArg = (String) decoded[0];
                                } catch (Throwable error) {
                                    lookupError = error;
                                    break;
                                }
                                Object parser;
                                try {
                                    Object[] args = {parserArg};
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    char key = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                                    int mix5 = -MotionEvent.axisFromString("");
                                    int mix6 = ~mix5;
                                    int mix7 = ~(mix6 ^ 0xffffffbe | mix6 & ~0x41);
                                    int mix8 = ~(mix6 | invertedState);
                                    int mix9 = mix8 ^ mix7 | mix8 & mix7;
                                    int mix10 = ~(invertedState | 0xffffffbe);
                                    int mix11 = ~(state | 0xffffffbe);
                                    int mix12 = mix11 ^ mix5 | mix11 & mix5;
                                    int mix13 = ~(invertedState ^ 0x41 | invertedState & 0x41);
                                    int mix14 = ~(mix5 | 0x41);
                                    int mix15 = -TextUtils.indexOf("", "", 0);
                                    int mix16 = mix15 * -381;
                                    int mix17 = ~mix15;
                                    int mix18 = ~(state ^ 0x25 | state & 0x25);
                                    int mix19 = ~(mix17 & 0x25 | mix17 ^ 0x25);
                                    int mix20 = ~(invertedState ^ 0x25 | invertedState & 0x25);
                                    Object[] className = new Object[1];
                                    decodeChars(key, mix5 * 85 + 5525
                                            - ~((~(mix5 & 0x41 | mix5 ^ 0x41 | state) | (mix9 & mix10 | mix9 ^ mix10)) * -84) - 1
                                            + (mix12 & mix13 | mix12 ^ mix13) * -84 - ~((mix14 & mix13 | mix13 ^ mix14) * 84) - 1,
                                            (mix16 ^ 0x1bc0) + ((mix16 & 0x1bc0) << 1) - ~(mix17 * -191) - 1
                                            - ~((mix18 & mix15 | mix15 ^ mix18) * 191) - 1
                                            - ~((mix19 & mix20 | mix19 ^ mix20) * 191) - 1, className);
                                    Class<?> type = Class.forName((String) className[0]);
                                    char methodKey = (char) KeyEvent.keyCodeFromString("");
                                    int mix21 = -(android.os.Process.myTid() >> 22);
                                    int gidForName = android.os.Process.getGidForName("");
                                    int mix22 = gidForName * -515 + 6204;
                                    int mix23 = ~(state & ~0xc | state ^ 0xfffffff3);
                                    int mix24 = ~(invertedState ^ gidForName | invertedState & gidForName);
                                    int mix25 = mix23 ^ mix24 | mix23 & mix24;
                                    int mix26 = ~(invertedState ^ 0xc | invertedState & 0xc);
                                    int mix27 = (mix25 ^ mix26 | mix25 & mix26) * -516;
                                    int mix28 = ~gidForName;
                                    int mix29 = mix28 | 0xfffffff3;
                                    int mix30 = ~(mix29 ^ state | mix29 & state);
                                    int mix31 = ~(mix28 ^ invertedState | mix28 & invertedState | 0xc);
                                    int mix32 = (mix22 ^ mix27) + ((mix22 & mix27) << 1) + (mix30 & mix31 | mix30 ^ mix31) * 516;
                                    int mix33 = ~(mix28 ^ 0xc | mix28 & 0xc);
                                    int mix34 = ~(invertedState | 0xc);
                                    int mix35 = (mix33 ^ mix34 | mix33 & mix34) * 516;
                                    Object[] methodName = new Object[1];
                                    // 102 - ~m equals 103 + m; for example m = 0 gives 103.
                                    decodeChars(methodKey, 102 - ~mix21, (mix32 & mix35) + (mix35 | mix32), methodName);
                                    // A static one-String method is invoked with a null receiver,
                                    // and its result is used as the parser for this entry.
                                    parser = type.getMethod((String) methodName[0], String.class).invoke(null, args);
                                } catch (Throwable error) {
                                    try {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    } catch (Throwable rethrown) {
                                        reflectError = rethrown;
                                        break;
                                    }
                                }
                                byte[] encoded;
                                try {
                                    int mix5 = -(ViewConfiguration.getFadingEdgeLength() >> 16);
                                    Object[] className = new Object[1];
                                    decodeString("",
                                            (mix5 & 1) + (mix5 | 1), className);
                                    Class<?> type = Class.forName((String) className[0]);
                                    char key = (char) TextUtils.indexOf("", "", 0);
                                    int mix6 = -TextUtils.getOffsetBefore("", 0);
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    int mix7 = elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1;
                                    int mix8 = mix7 * 471;
                                    int mix9 = ((mix8 | 0x1266) << 1) - (mix8 ^ 0x1266) + (mix7 | 0xa) * -470;
                                    int mix10 = ~(~mix7 | 0xfffffff5);
                                    int mix11 = ~(state ^ 0xfffffff5 | state & ~0xa);
                                    int mix12 = invertedState ^ mix7 | invertedState & mix7;
                                    int mix13 = ~(mix12 ^ 0xa | mix12 & 0xa);
                                    int mix14 = (mix10 & mix11 | mix10 ^ mix11 | mix13) * -470;
                                    int mix15 = (mix9 & mix14) + (mix14 | mix9);
                                    int mix16 = mix7 ^ 0xfffffff5 | mix7 & ~0xa;
                                    int mix17 = ~(mix16 ^ state | mix16 & state);
                                    int mix18 = (mix17 ^ mix13 | mix13 & mix17) * 470;
                                    Object[] methodName = new Object[1];
                                    // (m & 0x72) + (m | 0x72) equals m + 114, which is the start
                                    // offset of the method name.
                                    decodeChars(key, (mix6 & 0x72) + (mix6 | 0x72), (mix15 ^ mix18) + ((mix18 & mix15) << 1),
                                            methodName);
                                    // The entry's no-argument method must return a byte array,
                                    // which is then parsed.
                                    encoded = (byte[]) type.getMethod((String) methodName[0], null).invoke(entry, null);
                                } catch (Throwable error) {
                                    try {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    } catch (Throwable rethrown) {
                                        reflectError = rethrown;
                                        break;
                                    }
                                }
                                ByteArrayInputStream stream;
                                try {
                                    // A null array fails here and is caught, which leads to the
                                    // default result.
                                    stream = new ByteArrayInputStream(encoded);
                                } catch (Throwable error) {
                                    lookupError = error;
                                    break;
                                }
                                Object parsed;
                                try {
                                    Object[] args = {stream};
                                    char key = (char) View.MeasureSpec.getSize(0);
                                    int edgeSlop = ViewConfiguration.getEdgeSlop();
                                    int indexOf = TextUtils.indexOf("", '0', 0);
                                    Object[] className = new Object[1];
                                    // 37 - ~i equals 38 + i, which is the number of chars decoded
                                    // for the class name.
                                    decodeChars(key, 66 - (edgeSlop >> 16), 37 - ~indexOf, className);
                                    Class<?> type = Class.forName((String) className[0]);
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    int mix5 = -(convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                                    int mix6 = mix5 * -947 + 949;
                                    int mix7 = ~mix5;
                                    int mix8 = ~(state ^ 0xfffffffe | state & ~1);
                                    int mix9 = (mix8 ^ mix7 | mix7 & mix8) * -948;
                                    int mix10 = mix7 ^ 0xfffffffe | mix7 & ~1;
                                    int mix11 = ((mix6 | mix9) << 1) - (mix6 ^ mix9)
                                            + ~(mix10 & invertedState | mix10 ^ invertedState) * -948;
                                    int mix12 = (mix5 ^ 0xfffffffe | mix5 & ~1) * 948;
                                    Object[] methodName = new Object[1];
                                    decodeString("",
                                            (mix11 ^ mix12) + ((mix12 & mix11) << 1), methodName);
                                    // The parser's method takes an InputStream and reads the entry
                                    // bytes from the stream built above.
                                    parsed = type.getMethod((String) methodName[0], InputStream.class).invoke(parser, args);
                                } catch (Throwable error) {
                                    try {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    } catch (Throwable rethrown) {
                                        reflectError = rethrown;
                                        break;
                                    }
                                }
                                int candidateIndex;
                                try {
                                    int candidateCount = expected.length;
                                    candidateIndex = 0;
                                } catch (Throwable error) {
                                    lookupError = error;
                                    break;
                                }
                                while (true) {
                                    Object candidate;
                                    try {
                                        // The bound of 2 matches the two-slot expected array; once
                                        // both candidates are tried without a match, control moves
                                        // to the next entry.
                                        if (candidateIndex >= 2) {
                                            // (e ^ 1) + ((e & 1) << 1) equals e + 1; for example e
                                            // = 1 gives 0 + 2 = 2, and e = 2 gives 3 + 0 = 3.
                                            entryIndex = (entryIndex ^ 1) + ((entryIndex & 1) << 1);
                                            break;
                                        }
                                        candidate = expected[candidateIndex];
                                    } catch (Throwable error) {
                                        lookupError = error;
                                        break entryLoop;
                                    }
                                    Object actual;
                                    try {
                                        float complexToFloat = TypedValue.complexToFloat(0);
                                        char key = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)
                                                + 33912);
                                        int mix6 = -TextUtils.lastIndexOf("", '0', 0, 0);
                                        int mix7 = mix6 * 491;
                                        int mix8 = (~0xecdb & mix7) + (mix7 | 0xffff1324);
                                        int mix9 = ~mix6;
                                        int mix10 = (mix9 | 0xffffff83 | invertedState) * -490;
                                        int mix11 = ~(mix6 ^ 0xffffff83 | mix6 & ~0x7c);
                                        int mix12 = ~(state & ~0x7c | state ^ 0xffffff83);
                                        int mix13 = -TextUtils.lastIndexOf("", '0');
                                        int mix14 = mix13 * 450;
                                        int mix15 = ~mix13;
                                        int mix16 = ~(mix15 ^ 0x21 | mix15 & 0x21);
                                        int mix17 = mix13 ^ 0xffffffde | mix13 & ~0x21;
                                        int mix18 = ~(mix17 ^ state | mix17 & state);
                                        int mix19 = (mix14 ^ 0xffffc640) + ((mix14 & ~0x39bf) << 1)
                                                + (mix16 ^ mix18 | mix18 & mix16) * 449;
                                        int mix20 = ~(mix15 | 0x21) * -1347;
                                        int mix21 = invertedState & ~0x21 | invertedState ^ 0xffffffde;
                                        int mix22 = ~(mix13 ^ mix21 | mix13 & mix21);
                                        Object[] className = new Object[1];
                                        decodeChars(key,
                                                (mix8 ^ mix10) + ((mix8 & mix10) << 1) + (mix11 ^ mix12 | mix11 & mix12) * 490
                                                        + mix9 * 490,
                                                (mix19 ^ mix20) + ((mix19 & mix20) << 1) - ~((mix22 ^ mix16 | mix22 & mix16) * 449) - 1,
                                                className);
                                        Class<?> type = Class.forName((String) className[0]);
                                        int mix23 = -android.os.Process.getGidForName("");
                                        Object[] methodName = new Object[1];
                                        decodeString("",
                                                mix23, methodName);
                                        // A no-argument method on the parsed object produces the
                                        // value that each candidate is compared with.
                                        actual = type.getMethod((String) methodName[0], null).invoke(parsed, null);
                                    } catch (Throwable error) {
                                        try {
                                            Throwable cause = error.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw error;
                                        } catch (Throwable rethrown) {
                                            reflectError = rethrown;
                                            break entryLoop;
                                        }
                                    }
                                    Object[] result;
                                    try {
                                        // The comparison uses the candidate's equals; a null
                                        // candidate throws, is caught, and leads to the default
                                        // result.
                                        if (!candidate.equals(actual)) {
                                            candidateIndex++;
                                            continue;
                                        }
                                        result = new Object[4];
                                        int[] stateSlot = new int[1];
                                        result[0] = stateSlot;
                                        int[] flagSlot = new int[1];
                                        result[1] = flagSlot;
                                        result[3] = new int[1];
                                        stateSlot[0] = state;
                                        // ~(s & 1) & (s | 1) equals s ^ 1, so the flag is state
                                        // with its lowest bit flipped; for example state 6 gives 7
                                        // and state 7 gives 6.
                                        flagSlot[0] = ~(state & 1) & (state | 1);
                                        result[2] = null;
                                    } catch (Throwable error) {
                                        lookupError = error;
                                        break entryLoop;
                                    }
                                    int code;
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = (invertedState | 0xfdff1fbe) * -490 - 862512466
                                                + (~(0xfcd50ebe | state) | 0x12a1100) * 490 + 677638404;
                                        // The second argument is 16 on this matched path and 0 on
                                        // the other two paths, so the code slot depends on whether
                                        // a match was found.
                                        args[1] = 16;
                                        args[0] = request;
                                        Object method = ReflectionCache.methods.get(cacheKey);
                                        if (method == null) {
                                            Class target = (Class) ReflectionCache.loadClass(
                                                    (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                                    TextUtils.lastIndexOf("", '0') + 1844,
                                                    19 - TextUtils.indexOf("", '0', 0, 0));
                                            Object[] methodName = new Object[1];
                                            decodeLookupName((short) 0, -1, (short) 0, methodName);
                                            method = target.getMethod((String) methodName[0], int.class, int.class, int.class);
                                            ReflectionCache.methods.put(cacheKey, method);
                                        }
                                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable error) {
                                        try {
                                            Throwable cause = error.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw error;
                                        } catch (Throwable rethrown) {
                                            reflectError = rethrown;
                                            break entryLoop;
                                        }
                                    }
                                    try {
                                        ((int[]) result[3])[0] = code;
                                        // Returns as soon as one candidate matches, so later
                                        // entries and candidates are not examined.
                                        return result;
                                    } catch (Throwable error) {
                                        reflectError = error;
                                        break entryLoop;
                                    }
                                }
                            }
                        }
                    }
                }
                // Default result, reached when no entry matches or any lookup step failed; as on
                // the null-context path, the flag equals state.
                Object[] result = new Object[4];
                int[] stateSlot = new int[1];
                int[] flagSlot = new int[1];
                int[] codeSlot = new int[1];
                result[0] = stateSlot;
                stateSlot[0] = state;
                result[1] = flagSlot;
                result[2] = null;
                result[3] = codeSlot;
                flagSlot[0] = state;
                int masked = ~(0xd1add1a8 | state) | 0x6522407;
                int code;
                try {
                    Object[] args = new Object[3];
                    // The third argument mixes state through masked and two more masks, and the
                    // second argument is 0.
                    args[2] = masked * 992 - 28178330 + (masked | ~(~state | 0xfedaafff)) * -496 + (state | 0xd6daa5af) * 496;
                    args[1] = zero;
                    args[0] = request;
                    Object method = ReflectionCache.methods.get(cacheKey);
                    if (method == null) {
                        char classKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class target = (Class) ReflectionCache.loadClass(classKey,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1842,
                                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 19);
                        Object[] methodName = new Object[1];
                        decodeLookupName((short) 0, -1, (short) 0, methodName);
                        method = target.getMethod((String) methodName[0], int.class, int.class, int.class);
                        ReflectionCache.methods.put(cacheKey, method);
                    }
                    code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable error) {
                    failure = error;
                    // Only a failure of this final shared call leaves the method; the lookup
                    // errors above were already turned into the default result.
                    break failed;
                }
                ((int[]) result[3])[0] = code;
                return result;
            }
            // The cause is unwrapped so that an error raised inside the invoked method is thrown
            // as itself.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Undeclared checked errors leave through rethrow, so callers can get any Throwable
            // without a throws clause.
            throw rethrow(undeclared);
        }
    }
}
