/*
 * Reports whether the device screen is interactive by asking the platform PowerManager, whose
 * system-service name is built at run time by decrypt rather than written as a literal. decrypt
 * prepares a char buffer through CipherState, then rewrites each character after the first four by
 * a reflectively found method cached in ReflectionCache, with a second cached reflective call
 * advancing the cipher state each step. decodeName supplies the member names for those lookups
 * from the static name table. The static initializer must have run so nameTable, tableSeed and
 * cipherKey are set before any decoding.
 */
package com.assaabloy.mobilekeys.common.lifecycle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.cipher.runtime.CipherState;

import java.lang.reflect.Method;

public final class PowerHelper {

    public static boolean isScreenInteractive(Context context) {
        // branchSeed is only set to 0 in the shown code, so seed is 33 and odd, and the second
        // branch runs.
        int seed = branchSeed + 33;
        branchState = seed % 128;
        Object[] serviceName = new Object[1];
        if (seed % 2 == 0) {
            int touchSlop = ViewConfiguration.getTouchSlop();
            decrypt("", 0 - (touchSlop + 100), serviceName);
        } else {
            int touchSlop = ViewConfiguration.getTouchSlop();
            // For a touch slop below 256 the shift gives 0, so decrypt receives seed 1.
            decrypt("", (touchSlop >> 8) + 1, serviceName);
        }
        // Interning makes the decoded name the same String instance as any equal constant.
        return ((PowerManager) context.getSystemService(((String) serviceName[0]).intern())).isInteractive();
    }

    private static byte[] nameTable = null;
    private static int tableSeed;
    private static int loopState;
    private static int entryState;
    private static int branchSeed;
    private static int branchState;
    /**
     * XORed with a constant to key CipherState.prepare, and passed unchanged to every
     * per-character call.
     */
    private static long cipherKey;

    static {
        tableSeed = 0;
        initNameTable();
        loopState = 0;
        entryState = 1;
        branchSeed = 0;
        branchState = 1;
        cipherKey = 2500639194508418771L;
    }

    static void initNameTable() {
        nameTable = new byte[]{};
        tableSeed = 97;
    }

    // Builds a reflection member name from the name table into out[0].
    private static void decodeName(byte offset, byte start, short count, Object[] out) {
        // Each output byte is the running value, which drops by the next table entry after each
        // byte. With count 0 the length is 1, so one byte is written and the table is never read.
        int value = offset * 3 + 113;
        int length = (count << 2) + 1;
        byte[] table = nameTable;
        int index = 3 - (start << 1);
        byte[] bytes = new byte[length];
        int position = 0;
        if (table == null) {
            value -= index;
        }
        while (true) {
            index++;
            int next = position + 1;
            bytes[position] = (byte) value;
            if (next == length) {
                // This constructor gives each char a zero high byte above the stored byte.
                out[0] = new String(bytes, 0);
                return;
            }
            value -= table[index];
            position = next;
        }
    }

    // Decrypts an encoded string into result[0].
    private static void decrypt(String encrypted, int seed, Object[] result) {
        try {
            entryState = (loopState + 67) % 128;
            char[] chars = encrypted != null ? encrypted.toCharArray() : null;
            CipherState state = new CipherState();
            char[] buffer = CipherState.prepare(cipherKey ^ 0xb77352733ff461b0L, chars, seed);
            // The first four chars act as a key block: they are left as they are and dropped from
            // the result.
            state.position = 4;
            while (state.position < buffer.length) {
                state.offset = state.position - 4;
                int position = state.position;
                // Each char is XORed with the key-block char at position % 4. For example,
                // position 5 uses buffer[1].
                long value = buffer[state.position] ^ buffer[state.position % 4];
                long offset = state.offset;
                long key = cipherKey;
                try {
                    Object[] args = new Object[3];
                    args[2] = key;
                    args[1] = offset;
                    args[0] = value;
                    // Lookups are cached under a fixed id, so the reflective search runs at most
                    // once while the cache keeps the entry.
                    Object method = ReflectionCache.cache.get(524289843);
                    if (method == null) {
                        float zero = PointF.length(0.0F, 0.0F);
                        Class<?> type = (Class<?>) ReflectionCache.loadClass((zero > 0.0F ? 1
                                : zero == 0.0F ? 0 : -1) + 20, (char) (View.resolveSize(0, 0) + 12688),
                                Color.alpha(0) + 2311);
                        Object[] name = new Object[1];
                        decodeName((byte) 0, (byte) 0, (short) 0, name);
                        method = type.getMethod((String) name[0], long.class, long.class, long.class);
                        ReflectionCache.cache.put(524289843, method);
                    }
                    char decoded = (Character) ((Method) method).invoke(null, args);
                    buffer[position] = decoded;

                    Object[] stateArgs = {state, state};
                    Object advance = ReflectionCache.cache.get(194249927);
                    if (advance == null) {
                        Class<?> type = (Class<?>) ReflectionCache.loadClass(19
                                - TextUtils.getTrimmedLength(""), (char) (59260 - TextUtils.getTrimmedLength("")),
                                1624 - View.combineMeasuredStates(0, 0));
                        // With tableSeed 97, nameOffset is 1 and nameStart is 0, so decodeName is
                        // called with count 0 and returns a one-byte name.
                        byte nameOffset = (byte) (tableSeed & 7);
                        byte nameStart = (byte) (nameOffset - 1);
                        Object[] name = new Object[1];
                        decodeName(nameOffset, nameStart, nameStart, name);
                        advance = type.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.cache.put(194249927, advance);
                    }
                    ((Method) advance).invoke(null, stateArgs);
                } catch (Throwable e) {
                    // Reflection wraps failures in InvocationTargetException, so the underlying
                    // cause is thrown instead when there is one.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                loopState = (entryState + 81) % 128;
            }
            result[0] = new String(buffer, 4, buffer.length - 4);
        } catch (Throwable thrown) {
            // Checked failures leave without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so any Throwable passes through unchecked.
        throw (T) thrown;
    }
}
