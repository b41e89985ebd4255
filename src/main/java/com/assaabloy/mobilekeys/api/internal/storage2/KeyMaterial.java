/*
 * Provides fixed key byte arrays for storage encryption. The static initializer turns int arrays
 * into hex strings with decode(), converts them with HexUtils, and keeps the results: the
 * singleton's material, keyPrimary, keySecondary (keyPrimary, ByteUtils bytes of short 8000, then
 * another decoded value) and keyDefault (a decoded value, then bytes of short 32). decode() runs
 * pairs of ints through a 16-round Feistel network whose subkeys and step functions come from
 * methods resolved by reflection and cached in ReflectionCache.methodCache. Every accessor also
 * steps the shared static counters cursor and nextCursor modulo 128, and some paths throw
 * depending on their parity, so call order decides which calls succeed.
 */
package com.assaabloy.mobilekeys.api.internal.storage2;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.mobilekeys.common.tools.ArrayUtils;
import com.assaabloy.mobilekeys.common.tools.ByteUtils;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.cipher.core.CipherState;

import java.lang.reflect.Method;

import org.bouncycastle.util.Arrays;

final class KeyMaterial {
    /**
     * Singleton returned by getInstance, assigned once in the static block.
     */
    private static KeyMaterial instance;
    private static int nextCursor = 1;
    /**
     * Byte deltas read by decodeMethodName; initCipherTable sets it to an empty array before
     * anything else in the static block runs.
     */
    private static byte[] cipherTable;
    private static final byte[] keyPrimary;
    /**
     * Source of decode's subkeys; each entry is passed through a reflectively resolved int-to-int
     * method before use.
     */
    private static int[] intTable;
    /**
     * Per-instance material, returned by getKeyMaterial and appended to keyPrimary by
     * getKey(false).
     */
    private final byte[] keyMaterial;
    /**
     * getKey(true) hands out this array itself rather than a new one.
     */
    private static final byte[] keySecondary;
    /**
     * cursor, nextCursor, cursorA and cursorB start in 0..127 and every update takes a
     * non-negative sum modulo 128, so they stay in that range.
     */
    private static int cursor = 0;
    private static int cursorA = 0;
    private static int cursorB = 1;
    private static int tableSeed;
    /**
     * Handed out only through getDefaultKey, which returns an ArrayUtils.copy of it.
     */
    private static final byte[] keyDefault;

    /**
     * Must run before any decode call, since decodeMethodName reads cipherTable; the static block
     * calls it first.
     */
    static void initCipherTable() {
        byte[] data = new byte[0];
        cipherTable = data;
        tableSeed = 178;
    }

    /**
     * Must also precede decode, which reads intTable to build its subkey table.
     */
    static void initEncodedData() {
        int[] data = new int[0];
        intTable = data;
    }

    /**
     * Private, so instances come only from the static block; the argument passes through
     * ArrayUtils.copy before it is kept.
     */
    private KeyMaterial(byte[] keyMaterial) {
        this.keyMaterial = ArrayUtils.copy(keyMaterial);
    }

    static {
        initCipherTable();
        initEncodedData();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        Object[] decoded = new Object[1];
        // Each decode call writes its string into slot 0 of a one-element array; the length
        // argument is a constant adjusted by a platform call made with zero or empty arguments,
        // and the string is interned before hex conversion.
        decode(new int[] {
        }, 166 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), decoded);
        new KeyMaterial(HexUtils.toBytes(((String) decoded[0]).intern()));
        int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
        Object[] decoded2 = new Object[1];
        decode(new int[] {
        }, resolveSizeAndState + 166, decoded2);
        new KeyMaterial(HexUtils.toBytes(((String) decoded2[0]).intern()));
        int indexOf = TextUtils.indexOf("", "", 0, 0);
        Object[] decoded3 = new Object[1];
        decode(new int[] {
        }, 108 - indexOf, decoded3);
        // The third decoded string becomes the material that getInstance hands out.
        KeyMaterial.instance = new KeyMaterial(HexUtils.toBytes(((String) decoded3[0]).intern()));
        int fadingEdgeLength = ViewConfiguration.getFadingEdgeLength();
        Object[] decoded4 = new Object[1];
        decode(new int[] {
        }, 28 - (fadingEdgeLength >> 16), decoded4);
        keyPrimary = HexUtils.toBytes(((String) decoded4[0]).intern());
        // vector sits between keyPrimary and the decoded tail inside keySecondary.
        byte[] vector = ByteUtils.shortToByteArray((short) 8000);
        int deadChar = KeyEvent.getDeadChar(0, 0);
        Object[] decoded5 = new Object[1];
        decode(new int[] {
        }, deadChar + 26, decoded5);
        keySecondary = Arrays.concatenate(
            keyPrimary,
            vector,
            HexUtils.toBytes(((String) decoded5[0]).intern()));
        int maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        Object[] decoded6 = new Object[1];
        decode(new int[] {
        }, 28 - (maximumFlingVelocity >> 16), decoded6);
        // Order matters: the decoded bytes come first, followed by the bytes of short 32.
        keyDefault = Arrays.concatenate(HexUtils.toBytes(((String) decoded6[0]).intern()),
            ByteUtils.shortToByteArray((short) 32));
        // cursor is still 0 here, so check is 9; being odd, the block completes and nextCursor
        // becomes 9.
        int check = cursor + 9;
        nextCursor = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
    }

    /**
     * From cursor c, nextCursor becomes c+1 and cursor c+36 (mod 128), so cursor keeps its parity;
     * right after class init, cursor 0 gives nextCursor 1 and cursor 36.
     */
    public static KeyMaterial getInstance() {
        int index = (cursor + 1) % 128;
        nextCursor = index;
        int ref = nextCursor;
        cursor = (ref + 35) % 128;
        return KeyMaterial.instance;
    }

    /**
     * A copy comes back only when cursor is even, since then cursor+45 is odd; an even sum throws
     * ArithmeticException. Example: cursor 36 gives idx 81, a copy is returned and cursor becomes
     * (81+57)%128 = 10.
     */
    final byte[] getKeyMaterial() {
        int idx = (cursor + 45) % 128;
        nextCursor = idx;
        byte[] result;
        if (idx % 2 != 0) {
            result = ArrayUtils.copy(keyMaterial);
        } else {
            result = ArrayUtils.copy(keyMaterial);
            throw new ArithmeticException();
        }
        cursor = (nextCursor + 57) % 128;
        return result;
    }

    /**
     * With clean set, returns the static keySecondary array; otherwise a new array of keyPrimary
     * followed by this instance's material.
     */
    final byte[] getKey(boolean clean) {
        byte[] key;
        if (clean) {
            int ref = nextCursor;
            // This path passes only when nextCursor is odd, because then ref+19 and ref+1 are both
            // even; an even nextCursor throws ArithmeticException here. After getInstance from
            // class init nextCursor is 1, so it passes and cursor ends at 2.
            int idx = ref + 19;
            cursor = idx % 128;
            if (idx % 2 != 0) {
                throw new ArithmeticException();
            }
            key = keySecondary;
            ref++;
            cursor = ref % 128;
            if (ref % 2 != 0) {
                throw null;
            }
        } else {
            // getKeyMaterial may throw on cursor parity; on success it leaves nextCursor at
            // cursor+45, to which the last step adds 39, so 81 gives cursor 120.
            byte[] key2 = getKeyMaterial();
            byte[] keymat = key2;
            byte[] key3 = Arrays.concatenate(keyPrimary, keymat);
            key = key3;
            cursor = (nextCursor + 39) % 128;
        }
        return key;
    }

    /**
     * Only nextCursor changes here; it ends at cursor+91 mod 128, such as 91 when cursor is 0.
     */
    static byte[] getDefaultKey() {
        int ref = (cursor + 89) % 128;
        nextCursor = ref;
        byte[] keys = ArrayUtils.copy(keyDefault);
        nextCursor = (cursor + 91) % 128;
        return keys;
    }

    /**
     * Decodes a packed string by running each pair of ints through 16 Feistel rounds
     * keyed by the int table; the round steps are resolved by reflection.
     */
    private static void decode(int[] encodedized, int length, Object[] out) {
        try {
            CipherState coder = new CipherState();
            char[] buffer = new char[4];
            // Each int pair yields four chars, so result is twice the int count; encodedized must
            // have even length because each block reads index and index+1.
            char[] result = new char[encodedized.length << 1];
            int[] table = intTable;
            // Cache key of the int-to-int converter shared by both conversion loops; after the
            // first successful lookup, later calls reuse the cached Method.
            Integer cacheKey = 1223551491;
            Throwable error;
            // Any reflective failure breaks out of this labeled block with error set, skipping the
            // success return and reaching the rethrow code below.
            decoding: {
                if (table != null) {
                    int mix = cursorB + 55;
                    cursorA = mix % 128;
                    int tableLength;
                    int[] converted;
                    if (mix % 2 != 0) {
                        // The converted copy of this first table only fixes tableLength; the
                        // subkey values come from the second conversion.
                        tableLength = table.length;
                        converted = new int[tableLength];
                    } else {
                        tableLength = table.length;
                        converted = new int[tableLength];
                    }
                    for (int index = 0; index < tableLength; index++) {
                        int entry = table[index];
                        int value;
                        try {
                            Object[] args = {entry};
                            Object method = ReflectionCache.methodCache.get(cacheKey);
                            if (method == null) {
                                Class owner = (Class) ReflectionCache.loadClass(18 - View.getDefaultSize(0, 0),
                                        (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                        View.resolveSizeAndState(0, 0, 0) + 1121);
                                Object[] name = new Object[1];
                                decodeMethodName((byte) 0, (short) 1, 0, name);
                                method = owner.getMethod((String) name[0], int.class);
                                ReflectionCache.methodCache.put(cacheKey, method);
                            }
                            // The null receiver works because the resolved method is static; its
                            // boxed Integer result is unboxed into the converted entry.
                            value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decoding;
                        }
                        converted[index] = value;
                    }
                    table = converted;
                }
                int tableLength = table.length;
                int[] decodedTable = new int[tableLength];
                int[] sourceTable = intTable;
                if (sourceTable != null) {
                    int mix = cursorA + 37;
                    cursorB = mix % 128;
                    int sourceLength;
                    int[] converted;
                    int index;
                    if (mix % 2 == 0) {
                        sourceLength = sourceTable.length;
                        converted = new int[sourceLength];
                        index = 1;
                    } else {
                        sourceLength = sourceTable.length;
                        converted = new int[sourceLength];
                        index = 0;
                    }
                    for (; index < sourceLength; index++) {
                        int entry = sourceTable[index];
                        int value;
                        try {
                            Object[] args = {entry};
                            Object method = ReflectionCache.methodCache.get(cacheKey);
                            if (method == null) {
                                Class owner = (Class) ReflectionCache.loadClass((ViewConfiguration.getKeyRepeatDelay()
                                        >> 16) + 18, (char) (android.os.Process.getGidForName("") + 1),
                                        TextUtils.getTrimmedLength("") + 1121);
                                Object[] name = new Object[1];
                                decodeMethodName((byte) 0, (short) 1, 0, name);
                                method = owner.getMethod((String) name[0], int.class);
                                ReflectionCache.methodCache.put(cacheKey, method);
                            }
                            value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decoding;
                        }
                        converted[index] = value;
                    }
                    sourceTable = converted;
                }
                // decodedTable receives the converted subkeys, which the rounds read and
                // permuteKeys rearranges; it needs at least 18 entries because indices 0 to 17 are
                // used.
                System.arraycopy(sourceTable, 0, decodedTable, 0, tableLength);
                coder.index = 0;
                rounds: while (true) {
                    if (coder.index < encodedized.length) {
                        cursorA = (cursorB + 69) % 128;
                        // Splitting each int into high and low chars and shifting them back
                        // rebuilds the same int values for left and right.
                        buffer[0] = (char) (encodedized[coder.index] >> 16);
                        buffer[1] = (char) encodedized[coder.index];
                        buffer[2] = (char) (encodedized[coder.index + 1] >> 16);
                        buffer[3] = (char) encodedized[coder.index + 1];
                        coder.left = (buffer[0] << 16) + buffer[1];
                        coder.right = (buffer[2] << 16) + buffer[3];
                        CipherState.permuteKeys(decodedTable);
                        int round = 0;
                        // Each round mixes left with subkey round, feeds it through
                        // CipherState.roundFunction and the reflective step, then shifts the
                        // halves so the old right becomes left.
                        while (round < 16) {
                            coder.left ^= decodedTable[round];
                            int mixed = CipherState.roundFunction(coder.left);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = coder;
                                args[2] = coder;
                                args[1] = mixed;
                                args[0] = coder;
                                Object method = ReflectionCache.methodCache.get(717545156);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.loadClass(55
                                            - Gravity.getAbsoluteGravity(0, 0), (char) KeyEvent.getDeadChar(0, 0),
                                            587 - TextUtils.indexOf("", "", 0, 0)))
                                            .getMethod("", Object.class, int.class, Object.class, Object.class);
                                    ReflectionCache.methodCache.put(717545156, method);
                                }
                                // The step receives the round value and the coder itself, so it
                                // can read the current halves.
                                value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable thrown) {
                                error = thrown;
                                break rounds;
                            }
                            coder.left = coder.right;
                            coder.right = value;
                            round++;
                            cursorB = (cursorA + 37) % 128;
                        }
                        // Undoes the final round's swap, then whitens the halves with subkeys 16
                        // and 17.
                        int swapper = coder.left;
                        coder.left = coder.right;
                        coder.right = swapper;
                        coder.right ^= decodedTable[16];
                        coder.left ^= decodedTable[17];
                        int d = coder.left;
                        int e = coder.right;
                        // The unsigned shift splits each 32-bit half into two chars without sign
                        // extension.
                        buffer[0] = (char) (coder.left >>> 16);
                        buffer[1] = (char) coder.left;
                        buffer[2] = (char) (coder.right >>> 16);
                        buffer[3] = (char) coder.right;
                        CipherState.permuteKeys(decodedTable);
                        // The block at coder.index lands at char offset coder.index*2, so the pair
                        // at ints 2 and 3 fills chars 4 to 7.
                        result[coder.index << 1] = buffer[0];
                        result[(coder.index << 1) + 1] = buffer[1];
                        result[(coder.index << 1) + 2] = buffer[2];
                        result[(coder.index << 1) + 3] = buffer[3];
                        try {
                            Object[] args = {coder, coder};
                            Object method = ReflectionCache.methodCache.get(-1920348443);
                            if (method == null) {
                                int classIndex = (ViewConfiguration.getTouchSlop() >> 8) + 19;
                                char classKey = (char) (39339 - TextUtils.getOffsetBefore("", 0));
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                Class owner = (Class) ReflectionCache.loadClass(classIndex, classKey,
                                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1699);
                                Object[] name = new Object[1];
                                decodeMethodName((byte) 0, (short) 0, 0, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(-1920348443, method);
                            }
                            ((Method) method).invoke(null, args);
                            // Within this loop coder.index changes only through the invoked coder
                            // method, which must move it to the next pair for the loop to end.
                            continue;
                        } catch (Throwable thrown) {
                            error = thrown;
                            break;
                        }
                    }
                    // Only the first length chars are kept, dropping trailing chars of the last
                    // block; four ints give eight chars, and length 7 keeps seven.
                    String outputString = new String(result, 0, length);
                    cursorB = (cursorA + 21) % 128;
                    out[0] = outputString;
                    return;
                }
            }
            // Reflective calls wrap thrown exceptions in InvocationTargetException, so the cause,
            // when present, is rethrown in its place.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // rethrow lets checked throwables pass without a throws clause on decode.
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds a reflective method name from the cipher table.
     */
    private static void decodeMethodName(byte offset, short base, int count, Object[] out) {
        // Each name byte is the previous byte minus the next cipherTable entry, starting from 105
        // - 3*base and reading from index offset*4 + 4.
        int current = 105 - base * 3;
        // With count 0, as in each call from decode, size is 1, so the loop returns after writing
        // one byte and reads no table entry.
        int size = count * 3 + 1;
        byte[] table = cipherTable;
        int position = (offset << 2) + 4;
        byte[] chars = new byte[size];
        int index;
        if (table == null) {
            int next = position;
            next++;
            index = 0;
            current = -position + size;
            position = next;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            chars[index] = (byte) current;
            if (next == size) {
                // The String(byte[], int hibyte) constructor maps each byte b to char (0 << 8) |
                // (b & 0xff).
                out[0] = new String(chars, 0);
                return;
            }
            byte delta = table[position];
            position++;
            index = next;
            current = -delta + current;
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave without a throws clause; the
     * RuntimeException return type lets callers write throw rethrow(...), and the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
