/*
 * Base for keyset entries that hold a key number, a flag set of type T and an optional
 * SymmetricKeyPair stored by protectWithKek. The constructor registers the object with the parent
 * under the key number's tag, with empty data and the keys priority. The overridden accessors pass
 * straight through to the parent, and each step moves two shared static counters kept modulo 128.
 * Static helpers build text from stored characters or byte tables, and that text serves as class,
 * method and field names for reflective calls whose Method objects are cached in
 * ReflectiveLookup.methodCache under fixed integer keys. probeDeviceState chains such calls on a
 * Context and compares what they yield against two objects it builds. It returns a four-slot array
 * whose last slot holds the int a cached method computes.
 */
package com.assaabloy.seos.access.domain;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.cipher.runtime.Cursor;
import com.cipher.runtime.StringCipher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

public abstract class KeysetObject<T extends KeysetFlags> extends WritableSeosObjectBase {

    /**
     * checkNameBytes is the delta table that decodeCheckName walks; initCheckNames installs it,
     * together with checkNameSeed, during class initialisation.
     */
    private static byte[] checkNameBytes = null;
    private static int checkNameSeed = 0;
    /**
     * Table that decodeCipherName subtracts from entry by entry; decodeXor also reads its third
     * entry to derive decodeCipherName arguments. initCipherNames fills it, with cipherNameSeed,
     * from the static block.
     */
    private static byte[] cipherNameBytes = null;
    private static int cipherNameSeed;
    protected static final int KEY_SIZE = 16;
    /**
     * Counters for the static helpers, separate from stateA and stateB; every update adds a
     * positive constant and reduces modulo 128, so from their starting values 0 and 1 they stay
     * within 0 to 127.
     */
    private static int decodeStateA;
    private static int decodeStateB;
    /**
     * Counters stepped by the instance methods. They are static, so every instance and every
     * thread advances the same pair, and since each assignment adds a positive constant and
     * reduces modulo 128, both remain within 0 to 127.
     */
    private static int stateA;
    private static int stateB;
    /**
     * Used twice by decodeXor: XORed with a fixed constant as the first argument to Cursor.unpack,
     * and as it stands as the third argument of each per-character call.
     */
    private static long xorKey;
    /**
     * Key values for decodeBlock's two half-rounds: maskE and maskD are XORed with a long constant
     * and narrowed to char, while maskA and maskC are used as they stand.
     */
    private static char maskD;
    private static char maskC;
    private static char maskE;
    private static char maskA;
    private EncryptionAlgorithm encryptionAlgorithm;
    /**
     * Stays null until protectWithKek stores a pair; wrappingKeys returns whatever is held at the
     * time.
     */
    private SymmetricKeyPair kekWrappingKeys;
    /**
     * keyNumber and flags are final and set only in the constructor, right after
     * DataValidator.notNull has been called on each argument.
     */
    private final KeyNumber keyNumber;
    private final T flags;

    static {
        // Overwritten straight away: initCipherNames, called next, assigns cipherNameSeed again.
        cipherNameSeed = 0;
        initCipherNames();
        decodeStateA = 0;
        decodeStateB = 1;
        // Running the table setup here in the static block orders it before any method of the
        // class, so decodeCheckName and decodeCipherName always find their tables installed.
        initCheckNames();
        stateA = 0;
        stateB = 1;
        // The XOR key and the four masks are set after both init calls; neither init call reads
        // them, so this order has no effect on the tables.
        xorKey = -5686922464054478657L;
        maskD = '\ua057';
        maskC = '\u1fe8';
        maskE = '\u2d64';
        maskA = '\u5a34';
    }

    @Override
    public AmrObjectPriority amrObjectPriority() {
        // Counter update around a plain delegation: from stateA 0 this sets stateB to 27 and then
        // stateA to (27 + 83) % 128 = 110. The constructor passed KEYS_PRIORITY to the parent.
        stateB = (stateA + 27) % 128;
        AmrObjectPriority priority = super.amrObjectPriority();
        stateA = (stateB + 83) % 128;
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is decided entirely by the parent's equals; this class compares neither
        // keyNumber nor flags itself.
        stateB = (stateA + 65) % 128;
        boolean equals = super.equals(o);
        int step = stateB + 35;
        stateA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // The hash comes straight from the parent, in line with equals, which also delegates; the
        // counter arithmetic here changes only stateB.
        int step = stateA + 3;
        stateB = step % 128;
        if (step % 2 == 0) {
            super.hashCode();
            throw null;
        }
        return super.hashCode();
    }

    @Override
    public byte[] seosData() {
        // Returns the parent's data as is; the constructor handed the parent an empty array as the
        // initial data.
        stateB = (stateA + 107) % 128;
        byte[] data = super.seosData();
        int step = stateA + 25;
        stateB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return data;
    }

    @Override
    public SeosTag seosTag() {
        // The tag is whatever the parent holds; the constructor supplied keyNumber.seosTag() for
        // it.
        int step = stateB + 33;
        stateA = step % 128;
        if (step % 2 != 0) {
            super.seosTag();
            throw null;
        }
        return super.seosTag();
    }

    @Override
    public byte[] tlvEncode() {
        // The encoding is done entirely by the parent; only the counter pair changes here, first
        // stateA and then stateB.
        stateA = (stateB + 31) % 128;
        byte[] encoded = super.tlvEncode();
        int step = stateA + 47;
        stateB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return encoded;
    }

    @Override
    public String toString() {
        // The text comes from the parent. The counters step stateB from stateA and then stateA
        // from the new stateB: stateA 10 gives stateB 63 and then stateA (63 + 95) % 128 = 30.
        stateB = (stateA + 53) % 128;
        String text = super.toString();
        stateA = (stateB + 95) % 128;
        return text;
    }

    @Override
    public boolean writeEmpty() {
        // Returns the parent's writeEmpty result unchanged after stepping stateB.
        int step = stateA + 49;
        stateB = step % 128;
        if (step % 2 == 0) {
            super.writeEmpty();
            throw null;
        }
        return super.writeEmpty();
    }

	/**
	 * Takes a key number and a flag set, and both are required. The parent receives the key
	 * number's tag, an empty data array, false and KEYS_PRIORITY. Subclasses fix the flag type
	 * through T, and getKeyFlags hands it back with that type.
	 */
	protected KeysetObject(KeyNumber keyNumber, T keyFlags) {
		// The parent constructor must run before the checks below, so the ternary keeps a null key
		// number from being dereferenced for seosTag() and leaves the null to
		// DataValidator.notNull on the next line.
		super(keyNumber != null ? keyNumber.seosTag() : null, new byte[0], false, AmrObjectPriority.KEYS_PRIORITY);
		DataValidator.notNull(keyNumber, "");
		DataValidator.notNull(keyFlags, "");
		// Stored only after both arguments have been checked; as final fields they keep these
		// values for the object's whole life.
		this.keyNumber = keyNumber;
		this.flags = keyFlags;
	}

    // Decodes an obfuscated string into out[0], one character at a time through reflective calls.
    private static void decodeXor(String encoded, int offset, Object[] out) {
        // Every throwable from the body, checked ones included, leaves through rethrow at the end,
        // so callers see the original exception even though the method declares none.
        try {
            int counter = decodeStateA;
            int step = counter + 77;
            decodeStateB = step % 128;
            if (step % 2 == 0) {
                throw new ArithmeticException();
            }
            Object source;
            // A null input is passed on as a null array rather than converted; a non-null one
            // becomes a fresh char array through toCharArray.
            if (encoded != null) {
                counter += 111;
                decodeStateB = counter % 128;
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            Cursor cursor = new Cursor();
            // Cursor.unpack receives xorKey XORed with a fixed constant, the characters and the
            // offset; the array it returns is the working buffer that the loop below changes in
            // place.
            char[] decoded = Cursor.unpack(xorKey ^ 0x28fcb50c7cf4d4cbL, chars, offset);
            // Position starts at 4 because the first four characters are not output: they act as a
            // repeating mask, with position % 4 choosing which of them is XORed into each later
            // character.
            cursor.position = 4;
            // The loop has no increment of its own. Only the second cached method, called with the
            // cursor, moves cursor.position on, and the loop ends once position reaches the array
            // length.
            while (cursor.position < decoded.length) {
                decodeStateB = (decodeStateA + 35) % 128;
                // offset counts output characters from zero, so position 4 has offset 0 and
                // position 9 has offset 5; it goes to the per-character call along with the masked
                // value and xorKey.
                cursor.offset = cursor.position - 4;
                int position = cursor.position;
                // The char XOR is widened to long to match the three long parameters that the
                // cached method is looked up with.
                long mixed = decoded[cursor.position] ^ decoded[cursor.position % 4];
                long offsetValue = cursor.offset;
                long key = xorKey;
                Throwable error;
                // This labelled block is a local error path: a failure in either call breaks out
                // of it into the unwrap-and-rethrow code below, while success reaches continue and
                // skips that code.
                invokeFailed: {
                    char charValue;
                    try {
                        Object[] arguments = new Object[3];
                        arguments[2] = key;
                        arguments[1] = offsetValue;
                        arguments[0] = mixed;
                        // The Method is resolved once per key and then reused from
                        // ReflectiveLookup.methodCache, so only the first call pays for loadClass,
                        // name building and getMethod.
                        Object method = ReflectiveLookup.methodCache.get(-255104783);
                        if (method == null) {
                            char classKey = (char) (MotionEvent.axisFromString("") + 64684);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class target = (Class) ReflectiveLookup.loadClass(classKey,
                                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1586,
                                    18 - TextUtils.lastIndexOf("", '0'));
                            // The decodeCipherName arguments come from cipherNameSeed and
                            // cipherNameBytes, so both must be in place first, which the static
                            // block ensures.
                            byte first = (byte) (cipherNameSeed & 0xf);
                            byte second = (byte) (cipherNameBytes[2] + 1);
                            Object[] name = new Object[1];
                            decodeCipherName(first, second, (byte) (second + 1), name);
                            // Three long parameters match the boxed Long arguments built above,
                            // and invoking with a null target works only if the method is static.
                            method = target.getMethod((String) name[0], long.class, long.class, long.class);
                            ReflectiveLookup.methodCache.put(-255104783, method);
                        }
                        // The call returns a boxed Character, which is unboxed and written back
                        // into the working array at the position saved before the call.
                        charValue = (Character) ((Method) method).invoke(null, arguments);
                    } catch (Throwable e) {
                        error = e;
                        break invokeFailed;
                    }
                    decoded[position] = charValue;
                    try {
                        // Both arguments are the same cursor; this call is what advances
                        // cursor.position for the next character.
                        Object[] arguments = {cursor, cursor};
                        Object method = ReflectiveLookup.methodCache.get(1413830415);
                        if (method == null) {
                            Class target = (Class) ReflectiveLookup.loadClass((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                    1863 - TextUtils.getOffsetBefore("", 0), 19 - View.getDefaultSize(0, 0));
                            byte first = (byte) (cipherNameBytes[2] + 1);
                            Object[] name = new Object[1];
                            decodeCipherName((byte) 7, first, (byte) (first + 1), name);
                            method = target.getMethod((String) name[0], Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(1413830415, method);
                        }
                        ((Method) method).invoke(null, arguments);
                        continue;
                    } catch (Throwable e) {
                        error = e;
                    }
                }
                // Method.invoke wraps what the target threw in InvocationTargetException;
                // rethrowing the cause when there is one surfaces the target's own exception
                // instead of the wrapper.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // The output drops the four mask characters: a working array of 10 characters gives a
            // 6-character string.
            out[0] = new String(decoded, 4, decoded.length - 4);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

	/**
	 * Stores the pair that wrappingKeys later returns, and a second call replaces the first pair.
	 * The argument goes through DataValidator.notNull before it is stored.
	 */
	public void protectWithKek(SymmetricKeyPair kekWrappingKeys) {
        int step = stateB + 41;
        stateA = step % 128;
        if (step % 2 != 0) {
            DataValidator.notNull(kekWrappingKeys, "");
            this.kekWrappingKeys = kekWrappingKeys;
            throw null;
        }
		DataValidator.notNull(kekWrappingKeys, "");
		this.kekWrappingKeys = kekWrappingKeys;
        int nextStep = stateB + 53;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
    }

	/**
	 * Returns the key number fixed in the constructor. Both counter assignments start from the
	 * same saved stateA, so the second one wins: with stateA 20, stateB ends at (20 + 119) % 128 =
	 * 11.
	 */
	public KeyNumber getKeyNumber() {
        int current = stateA;
        stateB = (current + 103) % 128;
        KeyNumber keyNumber = this.keyNumber;
        stateB = (current + 119) % 128;
        return keyNumber;
    }

	/**
	 * Returns the flag set given to the constructor, typed as T. As in getKeyNumber the second
	 * counter assignment replaces the first, so stateB 50 leaves stateA at (50 + 111) % 128 = 33.
	 */
	public T getKeyFlags() {
        int current = stateB;
        stateA = (current + 99) % 128;
        T flags = this.flags;
        stateA = (current + 111) % 128;
        return flags;
    }

    // Decodes an obfuscated string into out[0], two characters at a time in 16 rounds.
    private static void decodeBlock(String encoded, int length, Object[] out) {
        // Works on two-character blocks. Each block runs 16 rounds in which each half in turn is
        // replaced by a value computed from the other half, and the result is trimmed to length at
        // the end. Any throwable leaves through rethrow.
        try {
            Object source;
            if (encoded != null) {
                int step = decodeStateB + 119;
                decodeStateA = step % 128;
                if (step % 2 != 0) {
                    throw new ArithmeticException();
                }
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            StringCipher cipher = new StringCipher();
            // The output array has the input's size, and each block is written back at the
            // positions it was read from.
            char[] decoded = new char[chars.length];
            cipher.position = 0;
            char[] pair = new char[2];
            while (cipher.position < chars.length) {
                int step = decodeStateA + 71;
                decodeStateB = step % 128;
                if (step % 2 == 0) {
                    pair[0] = chars[cipher.position];
                    pair[0] = chars[cipher.position];
                } else {
                    pair[0] = chars[cipher.position];
                    // Reading position + 1 means the input must hold an even number of characters,
                    // or the last block runs past the end.
                    pair[1] = chars[cipher.position + 1];
                }
                // The running sum starts at 58224 and drops by 40503 after each round: round 0
                // uses 58224, round 1 uses 17721 and round 2 uses -22782. After 16 rounds it
                // reaches -589824, well within int range.
                int sum = 58224;
                int round = 0;
                while (true) {
                    Throwable error;
                    invokeFailed: {
                        // Each pass through this branch is one round; once round reaches 16, the
                        // block is written out and the cursor is advanced instead.
                        if (round < 16) {
                            decodeStateB = (decodeStateA + 93) % 128;
                            char high = pair[1];
                            char low = pair[0];
                            // Narrowing the long XOR result to char keeps only its low 16 bits.
                            char keyE = (char) (int) (maskE ^ 0x4e3f407314d47848L);
                            char keyA = maskA;
                            char mixedHigh;
                            try {
                                Object[] arguments = new Object[4];
                                arguments[3] = (int) keyA;
                                arguments[2] = low >>> 5;
                                // Java binds + tighter than ^, so this is ((low << 4) + keyE) ^
                                // (low + sum). This value, low >>> 5, keyA and the old high half
                                // make up the cached method's four int arguments.
                                arguments[1] = (low << 4) + keyE ^ low + sum;
                                arguments[0] = (int) high;
                                // Both half-rounds look up the same cache key with the same
                                // four-int signature, so whichever resolves first supplies the
                                // Method for both.
                                Object method = ReflectiveLookup.methodCache.get(1531987314);
                                if (method == null) {
                                    Class target = (Class) ReflectiveLookup.loadClass((char) View.resolveSizeAndState(0, 0, 0),
                                            View.getDefaultSize(0, 0) + 1397, Drawable.resolveOpacity(0, 0) + 19);
                                    Object[] name = new Object[1];
                                    decodeCipherName((byte) 0, (short) -1, 0, name);
                                    method = target.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                                    ReflectiveLookup.methodCache.put(1531987314, method);
                                }
                                mixedHigh = (Character) ((Method) method).invoke(null, arguments);
                            } catch (Throwable e) {
                                error = e;
                                break invokeFailed;
                            }
                            // The new high half is stored before the second half-round, which uses
                            // it in place of the old one.
                            pair[1] = mixedHigh;
                            char lowChar = pair[0];
                            char keyD = (char) (int) (maskD ^ 0x4e3f407314d47848L);
                            char keyC = maskC;
                            char mixedLow;
                            try {
                                Object[] arguments = new Object[4];
                                arguments[3] = (int) keyC;
                                arguments[2] = mixedHigh >>> 5;
                                // Same shape as the first half-round with the roles swapped: the
                                // new high half feeds the shifts and the sum, keyD and keyC take
                                // the places of keyE and keyA, and the low half is the value being
                                // replaced.
                                arguments[1] = (mixedHigh << 4) + keyD ^ mixedHigh + sum;
                                arguments[0] = (int) lowChar;
                                Object method = ReflectiveLookup.methodCache.get(1531987314);
                                if (method == null) {
                                    char classKey = (char) Drawable.resolveOpacity(0, 0);
                                    long uptime = SystemClock.uptimeMillis();
                                    Class target = (Class) ReflectiveLookup.loadClass(classKey,
                                            (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 1396,
                                            19 - TextUtils.getOffsetBefore("", 0));
                                    Object[] name = new Object[1];
                                    decodeCipherName((byte) 0, (short) -1, 0, name);
                                    method = target.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                                    ReflectiveLookup.methodCache.put(1531987314, method);
                                }
                                mixedLow = (Character) ((Method) method).invoke(null, arguments);
                            } catch (Throwable e) {
                                error = e;
                                break invokeFailed;
                            }
                            pair[0] = mixedLow;
                            // The sum is lowered only after both halves have been updated, so both
                            // half-rounds of one round share the same sum.
                            sum -= 40503;
                            round++;
                            continue;
                        }
                        // After 16 rounds the finished pair goes back at the two positions it came
                        // from.
                        decoded[cipher.position] = pair[0];
                        decoded[cipher.position + 1] = pair[1];
                        try {
                            // Advancing cipher.position is left to this cached call; the loop over
                            // blocks has no other increment.
                            Object[] arguments = {cipher, cipher};
                            Object method = ReflectiveLookup.methodCache.get(1679226610);
                            if (method == null) {
                                char classKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                method = ((Class) ReflectiveLookup.loadClass(classKey,
                                        907 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                        KeyEvent.normalizeMetaState(0) + 16)).getMethod("", Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(1679226610, method);
                            }
                            ((Method) method).invoke(null, arguments);
                            // break leaves only the round loop; the outer loop then takes the next
                            // block from the advanced position.
                            break;
                        } catch (Throwable e) {
                            error = e;
                        }
                    }
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            // length trims the output, so it must not exceed the input's character count; with 8
            // input characters and length 7, the last character is dropped.
            out[0] = new String(decoded, 0, length);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

	/**
	 * Package-private access to the pair set by protectWithKek; it is null if protectWithKek was
	 * never called.
	 */
	SymmetricKeyPair wrappingKeys() {
        int step = stateB + 115;
        stateA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return kekWrappingKeys;
    }

    /**
     * Installs the table and seed that decodeCipherName and decodeXor read; the static block calls
     * it once during class initialisation.
     */
    static void initCipherNames() {
        cipherNameBytes = new byte[]{};
        cipherNameSeed = 150;
    }

    // Resolves classes and methods by reflection and compares the values they yield; falls back to a default result on any failure.
    public static Object[] probeDeviceState(Context context, int input, int selector) {
        // Every result has the same layout: four slots, with one-element int arrays in slots 0, 1
        // and 3 and null in slot 2. Slot 0 always holds input, and slot 3 holds the int returned
        // by the method cached under methodKey.
        try {
            // One cache key serves all three cached calls in this method, so the Method resolved
            // on whichever path runs first is reused by the others; each path resolves it with
            // decodeCheckName(0, 0, 0) and three int parameters.
            Integer methodKey = -92680163;
            Integer zero = 0;
            Throwable error;
            checkFailed: {
                // A null context skips the whole reflective chain: slot 1 keeps input unchanged,
                // and the cached method is called with selector, zero and a value derived from
                // input.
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
                    int mixed;
                    try {
                        Object[] arguments = new Object[3];
                        // The third argument mixes input's bits with fixed constants; each of the
                        // three paths uses its own constants for this argument.
                        arguments[2] = (~(0xf6c9d7ee | input) | ~(~input | 0xfbf6abf5)) * -318 - 653291970
                                + (~(0x2bb6a951 | input) | 0xd04002a4) * -318 + (~(input | 0xd44956ae) | 0x2689d54a) * 318;
                        arguments[1] = zero;
                        arguments[0] = selector;
                        Object method = ReflectiveLookup.methodCache.get(methodKey);
                        if (method == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class target = (Class) ReflectiveLookup.loadClass((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)
                                    - 1), 1843 - View.getDefaultSize(0, 0),
                                    20 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                            Object[] name = new Object[1];
                            decodeCheckName(0, (byte) 0, (short) 0, name);
                            method = target.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(methodKey, method);
                        }
                        mixed = ((Integer) ((Method) method).invoke(null, arguments)).intValue();
                    } catch (Throwable e) {
                        // A failure here is not swallowed: it breaks out to checkFailed and is
                        // rethrown at the end of the method.
                        error = e;
                        break checkFailed;
                    }
                    ((int[]) result[3])[0] = mixed;
                    return result;
                }
                // Everything up to the matching empty catch is one attempt. Any throwable inside
                // it, including causes rethrown by the nested catches, is dropped there, and the
                // fallback result is built instead.
                try {
                    int missing = -TextUtils.indexOf("", '0');
                    int offsetBase = missing * 46 - 46;
                    // inverted is ~input and is reused by most later offset computations, while
                    // restored is input again, since ~~x equals x.
                    int inverted = ~input;
                    int restored = ~inverted;
                    int firstTerm = (missing ^ restored | restored & missing) * -90;
                    // The offset arithmetic rests on identities: ((a | b) << 1) - (a ^ b), (a ^ b)
                    // + ((a & b) << 1) and (a & b) + (a | b) each equal a + b, so these chains
                    // reduce to sums and products of input, platform return values and constants.
                    int firstSum = ((offsetBase | firstTerm) << 1) - (firstTerm ^ offsetBase);
                    int invertedMissing = ~missing;
                    int clearedMissing = ~(invertedMissing | missing);
                    int secondTerm = (clearedMissing & inverted | clearedMissing ^ inverted) * -45;
                    int secondSum = (firstSum ^ secondTerm) + ((firstSum & secondTerm) << 1);
                    int thirdTerm = (~(invertedMissing & input | invertedMissing ^ input) | ~(missing ^ inverted | missing & inverted)) * 45;
                    Object[] arrayTypeName = new Object[1];
                    decodeXor("",
                            (secondSum & thirdTerm) + (thirdTerm | secondSum), arrayTypeName);
                    // A two-element array whose element class is named by decodeXor's output; it
                    // holds the two values that each entry is compared with, and the match loop
                    // below walks exactly these two slots.
                    Object[] expected = (Object[]) Array.newInstance(Class.forName((String) arrayTypeName[0]), 2);
                    int firstIndex = TextUtils.indexOf("", '0', 0, 0);
                    Object[] firstValueHolder = new Object[1];
                    decodeBlock("",
                            (firstIndex & 0x20) + (firstIndex | 0x20), firstValueHolder);
                    String firstValue = (String) firstValueHolder[0];
                    Object firstEntry;
                    try {
                        Object[] constructorArguments = {firstValue};
                        int offsetBefore = TextUtils.getOffsetBefore("", 0);
                        Object[] className = new Object[1];
                        decodeXor("",
                                offsetBefore, className);
                        // Each expected element is built through a one-String constructor from
                        // decodeBlock's output; a missing class or constructor throws and ends the
                        // attempt.
                        firstEntry = Class.forName((String) className[0]).getDeclaredConstructor(String.class).newInstance(constructorArguments);
                    } catch (Throwable e) {
                        // Unwraps reflective wrappers as decodeXor does, but the rethrown cause is
                        // caught by the outer attempt instead of reaching the caller.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    expected[0] = firstEntry;
                    long uptime = SystemClock.uptimeMillis();
                    int uptimeSign = -(uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
                    int uptimeScaled = uptimeSign * -665;
                    int uptimeBase = (uptimeScaled & 0x29c0) + (uptimeScaled | 0x29c0);
                    int invertedSign = ~uptimeSign;
                    int signTerm = invertedSign * -333;
                    int signMask = ~(invertedSign | inverted);
                    int inputMask = ~(input ^ 0x20 | input & 0x20);
                    int uptimeSum = (uptimeBase ^ signTerm) + ((signTerm & uptimeBase) << 1) + (inputMask & signMask | signMask ^ inputMask) * 333;
                    int signInputMask = ~(invertedSign ^ input | invertedSign & input);
                    int invertedMask = ~(inverted | 0x20);
                    int uptimeTerm = (signInputMask ^ invertedMask | signInputMask & invertedMask) * 333;
                    Object[] secondValueHolder = new Object[1];
                    decodeBlock("",
                            (uptimeSum & uptimeTerm) + (uptimeSum | uptimeTerm), secondValueHolder);
                    String secondValue = (String) secondValueHolder[0];
                    Object secondEntry;
                    try {
                        Object[] constructorArguments = {secondValue};
                        int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
                        Object[] className = new Object[1];
                        decodeXor("",
                                -1 - packedPositionChild, className);
                        secondEntry = Class.forName((String) className[0]).getDeclaredConstructor(String.class).newInstance(constructorArguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    expected[1] = secondEntry;
                    Object contextService;
                    try {
                        int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                        Object[] className = new Object[1];
                        decodeBlock("",
                                (longPressTimeout >> 16) + 23, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        int green = -Color.green(0);
                        int greenScaled = green * 193;
                        int greenBase = (greenScaled & 0xcd1) + (greenScaled | 0xcd1);
                        int greenInverted = ~green;
                        int greenWeighted = (~(greenInverted ^ 0x11 | greenInverted & 0x11) | inverted) * -192;
                        int greenSum = (greenBase & greenWeighted) + (greenBase | greenWeighted);
                        int lowMask = ~(greenInverted | 0xffffffee);
                        int inputLowMask = ~(inverted ^ 0xffffffee | inverted & ~0x11);
                        int lowTerm = (lowMask ^ inputLowMask | lowMask & inputLowMask) * -384;
                        int greenMask = greenInverted & ~0x11 | greenInverted ^ 0xffffffee;
                        int greenInputMask = ~(greenMask ^ input | greenMask & input);
                        int highMask = inverted | 0xffffffee;
                        int highGreenMask = ~(highMask ^ green | highMask & green);
                        int combinedMask = greenInputMask ^ highGreenMask | greenInputMask & highGreenMask;
                        int greenFlag = green | 0x11;
                        int flagInputMask = ~(greenFlag ^ input | greenFlag & input);
                        Object[] methodName = new Object[1];
                        decodeBlock("",
                                ((greenSum | lowTerm) << 1) - (greenSum ^ lowTerm) + (flagInputMask ^ combinedMask | flagInputMask & combinedMask) * 192, methodName);
                        // First no-argument method called on the context; its result is the
                        // receiver for the two-argument call further down.
                        contextService = owner.getMethod((String) methodName[0], null).invoke(context, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int inputNibbleMask;
                    Object contextName;
                    try {
                        byte metaMask = (byte) KeyEvent.getModifierMetaStateMask();
                        int metaBase = metaMask * -958 - 22992;
                        int metaInverted = ~metaMask;
                        int metaInputMask = ~(inverted & ~0x18 | inverted ^ 0xffffffe7) | ~(metaInverted | input);
                        int metaCleared = ~(inverted | metaMask);
                        int metaTerm = (metaInputMask & metaCleared | metaInputMask ^ metaCleared) * 959;
                        int metaSum = (metaBase & metaTerm) + (metaBase | metaTerm);
                        int metaFlagTerm = ~(metaMask | 0x18) * -959;
                        int metaTotal = ((metaSum | metaFlagTerm) << 1) - (metaFlagTerm ^ metaSum);
                        int metaInputCleared = ~(metaInverted & inverted | metaInverted ^ inverted);
                        int inputFlagMask = ~(input ^ 0xffffffe7 | input & ~0x18);
                        int metaCombined = metaInputCleared & inputFlagMask | metaInputCleared ^ inputFlagMask;
                        int metaInputBits = ~(metaMask ^ input | metaMask & input);
                        int metaWeighted = (metaInputBits ^ metaCombined | metaInputBits & metaCombined) * 959;
                        Object[] className = new Object[1];
                        decodeBlock("",
                                ((metaTotal | metaWeighted) << 1) - (metaWeighted ^ metaTotal), className);
                        Class<?> owner = Class.forName((String) className[0]);
                        int tapShift = ViewConfiguration.getDoubleTapTimeout() >> 16;
                        int tapScaled = tapShift * 46;
                        int tapBase = (tapScaled & 0x284) + (tapScaled | 0x284);
                        inputNibbleMask = ~(inverted ^ 0xfffffff1 | inverted & ~0xe);
                        int tapTerm = (tapShift ^ inputNibbleMask | tapShift & inputNibbleMask) * -90;
                        int tapSum = (tapBase ^ tapTerm) + ((tapBase & tapTerm) << 1);
                        int inputNibble = ~(input ^ 0xfffffff1 | input & ~0xe);
                        int tapCleared = ~(tapShift | 0xe);
                        int tapWeighted = (inputNibble ^ tapCleared | inputNibble & tapCleared) * -45;
                        int tapInverted = ~tapShift;
                        Object[] methodName = new Object[1];
                        decodeBlock("",
                                ((tapSum | tapWeighted) << 1) - (tapWeighted ^ tapSum)
                                - ~((~(tapShift | inverted) | (~(tapInverted ^ input | tapInverted & input) | 0xfffffff1)) * 45) - 1, methodName);
                        // Second no-argument method called on the context; its result becomes the
                        // String argument of the two-argument call.
                        contextName = owner.getMethod((String) methodName[0], null).invoke(context, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Object info;
                    try {
                        Object[] arguments = new Object[2];
                        // The int argument is fixed at 64 and passed together with the previous
                        // result.
                        arguments[1] = 64;
                        arguments[0] = contextName;
                        int offsetBefore = TextUtils.getOffsetBefore("", 0);
                        int offsetBase2 = offsetBefore * 989 - 32571;
                        int offsetCleared = ~(inverted | 0xffffffde | offsetBefore);
                        int offsetFlagCleared = ~(offsetBefore ^ 0x21 | offsetBefore & 0x21 | input);
                        int offsetTerm = (offsetCleared & offsetFlagCleared | offsetCleared ^ offsetFlagCleared) * 988;
                        int offsetSum = (offsetBase2 & offsetTerm) + (offsetBase2 | offsetTerm);
                        int offsetFlagTerm = (offsetBefore | 0xffffffde) * -988;
                        int offsetTotal = (offsetSum ^ offsetFlagTerm) + ((offsetFlagTerm & offsetSum) << 1);
                        int offsetInverted = ~offsetBefore;
                        int offsetLowMask = ~(offsetInverted ^ 0xffffffde | offsetInverted & ~0x21);
                        int inputLowMask = ~(input ^ 0xffffffde | input & ~0x21);
                        int offsetCombined = offsetLowMask & inputLowMask | offsetLowMask ^ inputLowMask;
                        int offsetInputBits = offsetBefore ^ inverted | offsetBefore & inverted;
                        int offsetInputCleared = ~(offsetInputBits ^ 0x21 | offsetInputBits & 0x21);
                        int offsetWeighted = (offsetInputCleared ^ offsetCombined | offsetCombined & offsetInputCleared) * 988;
                        Object[] className = new Object[1];
                        decodeBlock("",
                                (offsetTotal & offsetWeighted) + (offsetWeighted | offsetTotal), className);
                        Class<?> owner = Class.forName((String) className[0]);
                        int alpha = Color.alpha(0);
                        int alphaScaled = alpha * -445;
                        int alphaBase = (alphaScaled & ~0x1855) + (alphaScaled | 0xffffe7aa);
                        int alphaInverted = ~alpha;
                        int alphaNibble = ~(alphaInverted ^ 0xfffffff1 | alphaInverted & ~0xe);
                        int nibbleTerm = (inputNibbleMask | alphaNibble) * 446;
                        int alphaSum = (alphaBase & nibbleTerm) + (alphaBase | nibbleTerm);
                        int alphaCleared = ~(alphaInverted | 0xe);
                        int alphaMask = alpha & ~0xe | alpha ^ 0xfffffff1;
                        int alphaInputCleared = ~(alphaMask & input | alphaMask ^ input);
                        int alphaTerm = (alphaCleared & alphaInputCleared | alphaCleared ^ alphaInputCleared) * 446;
                        int alphaTotal = (alphaSum ^ alphaTerm) + ((alphaTerm & alphaSum) << 1);
                        int alphaNibbleTerm = alphaNibble * 446;
                        Object[] methodName = new Object[1];
                        decodeBlock("",
                                (alphaTotal ^ alphaNibbleTerm) + ((alphaTotal & alphaNibbleTerm) << 1), methodName);
                        // getMethod(String, int) matches the String and the boxed Integer in
                        // arguments; the method is invoked on contextService, not on the context.
                        info = owner.getMethod((String) methodName[0], String.class, int.class).invoke(contextService, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int infoIndex = TextUtils.indexOf("", "", 0, 0);
                    Object[] infoClassName = new Object[1];
                    decodeXor("",
                            infoIndex, infoClassName);
                    Class<?> infoClass = Class.forName((String) infoClassName[0]);
                    int resolveOpacity = Drawable.resolveOpacity(0, 0);
                    Object[] fieldName = new Object[1];
                    decodeBlock("", 10 - resolveOpacity, fieldName);
                    // A public field of the returned object, read as an array; each element is one
                    // entry checked in turn below. An empty array means no match, which leads to
                    // the fallback result.
                    Object[] entries = (Object[]) infoClass.getField((String) fieldName[0]).get(info);
                    int length = entries.length;
                    // The step (index & 1) + (index | 1) is index + 1 by the identity above: 0
                    // gives 1, 1 gives 2 and 2 gives 3.
                    for (int index = 0; index < length; index = (index & 1) + (index | 1)) {
                        Object entry = entries[index];
                        int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
                        Object[] factoryTypeHolder = new Object[1];
                        decodeXor("", -1 - lastIndexOf, factoryTypeHolder);
                        String factoryType = (String) factoryTypeHolder[0];
                        Object factory;
                        try {
                            Object[] arguments = {factoryType};
                            int gidSign = -android.os.Process.getGidForName("");
                            int gidInverted = ~gidSign;
                            int gidBase = gidSign * -445 - 16020 - ~((~(gidInverted | 0xffffffdb) | ~(inverted | 0xffffffdb)) * 446) - 1;
                            int gidCleared = ~(gidInverted ^ 0x24 | gidInverted & 0x24);
                            int gidMask = gidSign ^ 0xffffffdb | gidSign & ~0x24;
                            int gidInputCleared = ~(gidMask ^ input | gidMask & input);
                            int gidTerm = (gidInputCleared ^ gidCleared | gidCleared & gidInputCleared) * 446;
                            Object[] className = new Object[1];
                            decodeBlock("",
                                    (gidBase ^ gidTerm) + ((gidTerm & gidBase) << 1) - ~(~(gidInverted ^ 0xffffffdb | gidInverted & ~0x24) * 446) - 1,
                                    className);
                            Class<?> owner = Class.forName((String) className[0]);
                            int fadingEdgeLength = ViewConfiguration.getFadingEdgeLength();
                            Object[] methodName = new Object[1];
                            decodeBlock("",
                                    (fadingEdgeLength >> 16) + 11, methodName);
                            // The factory comes from a static one-String method and is fetched
                            // again for every entry rather than once before the loop.
                            factory = owner.getMethod((String) methodName[0], String.class).invoke(null, arguments);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        byte[] entryBytes;
                        try {
                            int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                            Object[] className = new Object[1];
                            decodeXor("",
                                    longPressTimeout >> 16, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            int mirror = -AndroidCharacter.getMirror('0');
                            int mirrorBase = mirror * 367 + 21653 - ~((mirror ^ 0x3b | mirror & 0x3b) * -366) - 1;
                            int mirrorInputMask = ~(input ^ 0xffffffc4 | input & ~0x3b);
                            int mirrorTerm = (mirror ^ mirrorInputMask | mirrorInputMask & mirror) * -366;
                            int mirrorSum = ((mirrorBase | mirrorTerm) << 1) - (mirrorBase ^ mirrorTerm);
                            int mirrorInverted = ~mirror;
                            int mirrorCleared = ~(mirrorInverted ^ 0x3b | mirrorInverted & 0x3b);
                            int mirrorMask = mirror & ~0x3b | mirror ^ 0xffffffc4;
                            int mirrorInputCleared = ~(mirrorMask ^ input | mirrorMask & input);
                            int mirrorWeighted = (mirrorInputCleared ^ mirrorCleared | mirrorInputCleared & mirrorCleared) * 366;
                            Object[] methodName = new Object[1];
                            decodeBlock("",
                                    (mirrorSum & mirrorWeighted) + (mirrorSum | mirrorWeighted), methodName);
                            // A no-argument method on the entry returns its bytes, which are
                            // wrapped in a stream for the factory.
                            entryBytes = (byte[]) owner.getMethod((String) methodName[0], null).invoke(entry, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        ByteArrayInputStream stream = new ByteArrayInputStream(entryBytes);
                        Object parsed;
                        try {
                            Object[] arguments = {stream};
                            int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
                            Object[] className = new Object[1];
                            decodeBlock("",
                                    (bitsPerPixel ^ 0x26) + ((bitsPerPixel & 0x26) << 1), className);
                            Class<?> owner = Class.forName((String) className[0]);
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int fractionSign = -(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                            int fractionScaled = fractionSign * 46;
                            int invertedLowMask = ~(inverted ^ 0xffffffec | inverted & ~0x13);
                            int fractionSum = (fractionScaled & 0x36a) + (fractionScaled | 0x36a) + (fractionSign ^ invertedLowMask | invertedLowMask & fractionSign) * -90;
                            int inputLowMask = ~(input ^ 0xffffffec | input & ~0x13);
                            int fractionCleared = ~(fractionSign ^ 0x13 | fractionSign & 0x13);
                            int fractionTerm = (inputLowMask ^ fractionCleared | inputLowMask & fractionCleared) * -45;
                            int fractionTotal = (fractionSum & fractionTerm) + (fractionTerm | fractionSum);
                            int fractionInverted = ~fractionSign;
                            int fractionInputCleared = ~(fractionInverted ^ input | fractionInverted & input);
                            int fractionMask = fractionInputCleared & ~0x13 | fractionInputCleared ^ 0xffffffec;
                            int fractionInputBits = ~(fractionSign ^ inverted | fractionSign & inverted);
                            int fractionWeighted = (fractionInputBits ^ fractionMask | fractionInputBits & fractionMask) * 45;
                            Object[] methodName = new Object[1];
                            decodeBlock("",
                                    ((fractionTotal | fractionWeighted) << 1) - (fractionWeighted ^ fractionTotal), methodName);
                            // The factory turns the stream into an object through a method that
                            // takes an InputStream; a parse failure ends the attempt and leads to
                            // the fallback.
                            parsed = owner.getMethod((String) methodName[0], InputStream.class).invoke(factory, arguments);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int expectedLength = expected.length;
                        // The fixed bound of 2 matches the two elements placed in expected above.
                        for (int candidateIndex = 0; candidateIndex < 2; candidateIndex++) {
                            Object candidate = expected[candidateIndex];
                            Object parsedValue;
                            try {
                                int green = -Color.green(0);
                                int greenScaled = green * -129;
                                int greenInvertedMask = inverted ^ 0xffffffdd | inverted & ~0x22;
                                int greenSum = (greenScaled & 0x1166) + (greenScaled | 0x1166) - ~(~(greenInvertedMask ^ green | greenInvertedMask & green) * 130) - 1;
                                int greenMask = green ^ 0xffffffdd | green & ~0x22;
                                int greenTerm = ~greenMask * -260;
                                int greenCleared = ~(~green | 0x22);
                                int greenInputCleared = ~(greenMask ^ input | greenMask & input);
                                Object[] className = new Object[1];
                                decodeBlock("",
                                        ((greenSum | greenTerm) << 1) - (greenTerm ^ greenSum) - ~((greenCleared ^ greenInputCleared | greenInputCleared & greenCleared) * 130) - 1, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                int lastIndex = -TextUtils.lastIndexOf("", '0');
                                Object[] methodName = new Object[1];
                                decodeXor("",
                                        -2 - ~lastIndex, methodName);
                                // The value is read from the parsed object with a no-argument
                                // method and then compared with the current candidate.
                                parsedValue = owner.getMethod((String) methodName[0], null).invoke(parsed, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // candidate is always non-null here because both were constructed
                            // above, so a null parsedValue simply fails equals; the first entry
                            // and candidate that match return at once.
                            if (candidate.equals(parsedValue)) {
                                Object[] result = new Object[4];
                                int[] first = (int[]) (result[0] = new int[1]);
                                int[] second = (int[]) (result[1] = new int[1]);
                                result[3] = new int[1];
                                first[0] = input;
                                // Slot 1 is input with bit 0 flipped, since that bit is taken from
                                // ~input: 6 gives 7 and 7 gives 6. The null-context and fallback
                                // paths leave slot 1 equal to input.
                                second[0] = input & ~1 | inverted & 1;
                                result[2] = null;
                                int mixed;
                                try {
                                    Object[] arguments = new Object[3];
                                    arguments[2] = (~(0x15c6eb1c | input) | 0xa311423) * 336 - 1614696426
                                            + (~(0x1af3bf23 | input) | 0x504401c) * -168
                                            + (~(0x1af3bf23 | inverted) | 0x15c6eb1c) * 168;
                                    // The second argument is 16 on this path and zero on the other
                                    // two.
                                    arguments[1] = 16;
                                    arguments[0] = selector;
                                    Object method = ReflectiveLookup.methodCache.get(methodKey);
                                    if (method == null) {
                                        char classKey = (char) Gravity.getAbsoluteGravity(0, 0);
                                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                        Class target = (Class) ReflectiveLookup.loadClass(classKey,
                                                1843 - (packedPositionForGroup < 0L ? -1
                                                : packedPositionForGroup == 0L ? 0 : 1),
                                                TextUtils.lastIndexOf("", '0', 0) + 21);
                                        Object[] name = new Object[1];
                                        decodeCheckName(0, (byte) 0, (short) 0, name);
                                        method = target.getMethod((String) name[0], int.class, int.class, int.class);
                                        ReflectiveLookup.methodCache.put(methodKey, method);
                                    }
                                    mixed = ((Integer) ((Method) method).invoke(null, arguments)).intValue();
                                } catch (Throwable e) {
                                    // Unlike the other two cached calls, a failure here falls
                                    // inside the attempt, so it is swallowed and the fallback
                                    // result is returned instead.
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                ((int[]) result[3])[0] = mixed;
                                return result;
                            }
                        }
                    }
                } catch (Throwable ignored) {}
                // Fallback result, reached when the chain finds no match or throws: slot 1 equals
                // input, and the cached call gets selector, zero and its own input-derived value.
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
                    Object[] arguments = new Object[3];
                    arguments[2] = (~(0xe22e1b29 | input) | 0xd0a0d4) * -140 - 1103629506 + ~(0xe2febbfd | input) * 70
                            + (~(input | 0x22feb8dd) | 0xc0d0a3f4) * 70;
                    arguments[1] = zero;
                    arguments[0] = selector;
                    Object method = ReflectiveLookup.methodCache.get(methodKey);
                    if (method == null) {
                        char classKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class target = (Class) ReflectiveLookup.loadClass(classKey, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1842,
                                20 - View.MeasureSpec.getMode(0));
                        Object[] name = new Object[1];
                        decodeCheckName(0, (byte) 0, (short) 0, name);
                        method = target.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(methodKey, method);
                    }
                    mixed = ((Integer) ((Method) method).invoke(null, arguments)).intValue();
                } catch (Throwable e) {
                    // A failure of the fallback's cached call is rethrown after unwrapping, not
                    // swallowed.
                    error = e;
                    break checkFailed;
                }
                ((int[]) result[3])[0] = mixed;
                return result;
            }
            // Shared exit for failures of the null-context and fallback cached calls; the cause is
            // preferred so callers see what the target method threw.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Installs the delta table that decodeCheckName walks and sets checkNameSeed; the static block
     * calls it once during class initialisation.
     */
    static void initCheckNames() {
        checkNameBytes = new byte[]{};
        checkNameSeed = 21;
    }

    /**
     * Builds count * 4 + 1 bytes. The first is 101 - base * 3, and each later byte adds the next
     * table entry, read from index start * 2 + 4 onward, to the previous value; count 2 gives 9
     * bytes from 8 table entries.
     */
    private static void decodeCheckName(int start, byte base, short count, Object[] out) {
        int last = count << 2;
        int index = (start << 1) + 4;
        byte[] source = checkNameBytes;
        int value = 101 - base * 3;
        byte[] result = new byte[last + 1];
        int position;
        if (source == null) {
            int next = index;
            next++;
            position = 0;
            value = index + value;
            index = next;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            // Stops right after writing the byte at position last, so count 0 writes one byte and
            // reads no table entry.
            if (position == last) {
                // new String(bytes, 0) is the hibyte constructor: each char has 0 in its high byte
                // and the stored byte in its low byte, so negative bytes become chars 0x80 to
                // 0xFF.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = source[index];
            position++;
            index++;
            // The table holds differences, so value is a running sum; storing it as a byte keeps
            // only its low 8 bits.
            value = delta + value;
        }
    }

    /**
     * Counterpart of decodeCheckName that subtracts instead of adding. The first byte is base * 2
     * + 107, and each of the next count * 4 bytes subtracts the next table entry, read from index
     * start + 5 onward; count 1 writes 5 bytes from entries start + 5 to start + 8.
     */
    private static void decodeCipherName(byte base, short start, int count, Object[] out) {
        int value = (base << 1) + 107;
        byte[] source = cipherNameBytes;
        int length = (count << 2) + 1;
        int index = start + 4;
        byte[] result = new byte[length];
        int position;
        if (source == null) {
            value = -value + index;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            // index is bumped before each read, which is why the first entry used is start + 5
            // rather than start + 4.
            index++;
            result[position] = (byte) value;
            // The pre-increment makes length the number of bytes written, and the final byte is
            // stored without reading a further entry.
            if (++position == length) {
                // Same hibyte constructor as in decodeCheckName, so each byte becomes one char in
                // the range 0 to 255.
                out[0] = new String(result, 0);
                return;
            }
            value = -source[index] + value;
        }
    }

	/**
	 * Throws any throwable without the compiler demanding a throws clause: T is inferred as
	 * RuntimeException at each call site, the cast to T is erased at run time, and the original
	 * object, checked or not, propagates unchanged. It never returns; callers write throw
	 * rethrow(e) only so the compiler sees that path end.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable err) throws T {
		throw (T) err;
	}
}
