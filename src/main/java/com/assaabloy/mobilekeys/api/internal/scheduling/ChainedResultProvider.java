/*
 * Combines several ResultProviders into one. getResult asks each provider in list order and
 * returns the first failing result, or the last result when all succeed. The constructor refuses
 * an empty list with an IllegalStateException whose message is built at run time by decode. decode
 * and decodeName rebuild strings from stored arrays and from helper methods found by reflection
 * and cached in the shared ReflectionCache. The static block must set their keys and byte table
 * before either runs.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.strings.cipher.CipherState;

import java.lang.reflect.Method;
import java.util.List;

public final class ChainedResultProvider implements ResultProvider {
    private static byte[] nameBytes = null;
    private static int nameSeed = 0;
    private static int decodeCounter;
    private static int decodeParity;
    private static int flowCounter;
    private static int flowParity;
    private static long keyLong;
    private final List<ResultProvider> providers;

    static {
        // Must run first, because it sets the byte table that decodeName reads while resolving
        // helper names.
        initKeys();
        decodeCounter = 0;
        decodeParity = 1;
        flowCounter = 0;
        flowParity = 1;
        keyLong = -7809764348318744984L;
    }

    public ChainedResultProvider(List<ResultProvider> list) {
        // An empty list is refused here, since getResult would otherwise find no provider and
        // return null.
        if (list.isEmpty()) {
            int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
            Object[] out = new Object[1];
            decode("",
                    packedPositionGroup, out);
            throw new IllegalStateException(((String) out[0]).intern());
        }
        this.providers = list;
    }

    @Override // com.assaabloy.mobilekeys.api.internal.scheduling.ResultProvider
    public final TransactionResult getResult() {
        flowParity = (flowCounter + 65) % 128;
        TransactionResult transactionResult = null;
        // Example: with providers A (success), B (failure) and C, only A and B are asked, and B's
        // result is returned. If all succeed, the last provider's result is returned. Each result
        // must be non-null, because isSuccess is called on it.
        for (ResultProvider resultProvider : this.providers) {
            flowParity = (flowCounter + 83) % 128;
            TransactionResult result = resultProvider.getResult();
            if (!result.isSuccess()) {
                return result;
            }
            transactionResult = result;
        }
        return transactionResult;
    }

    // Decodes an encoded message with reflectively resolved helper methods.
    private static void decode(String data, int shift, Object[] out) {
        // The decoded text is written to out[0]; any exception, checked or not, leaves through
        // rethrow with its type unchanged.
        try {
            Object source;
            if (data != null) {
                decodeCounter = (decodeParity + 43) % 128;
                source = data.toCharArray();
            } else {
                source = data;
            }
            char[] dataChars = (char[]) source;
            CipherState state = new CipherState();
            char[] chars = CipherState.expand(keyLong ^ 0xb77352733ff461b0L, dataChars, shift);
            // The first four working chars act as a key. The loop starts at index 4 and mixes each
            // char with chars[index % 4], and the final string leaves those four out.
            state.index = 4;
            while (state.index < chars.length) {
                decodeParity = (decodeCounter + 5) % 128;
                state.offset = state.index - 4;
                int index = state.index;
                // Example: at index 6 the char is XORed with chars[2], and offset is 2; both are
                // passed to the first helper together with keyLong.
                long mixed = chars[state.index] ^ chars[state.index % 4];
                long offset = state.offset;
                long seedKey = keyLong;
                Throwable failure;
                attempt: {
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = seedKey;
                        args[1] = offset;
                        args[0] = mixed;
                        // Helpers are cached in the shared ReflectionCache.methods map under fixed
                        // integer keys, so only the first call for each key pays for the
                        // reflective lookup.
                        Object cached = ReflectionCache.methods.get(524289843);
                        if (cached == null) {
                            Class type = (Class) ReflectionCache.resolveClass(20 - View.resolveSize(0, 0),
                                    (char) (KeyEvent.normalizeMetaState(0) + 12688),
                                    TextUtils.indexOf("", '0', 0, 0) + 2312);
                            Object[] name = new Object[1];
                            decodeName(0, 0, (byte) 1, name);
                            cached = type.getMethod((String) name[0], long.class, long.class, long.class);
                            ReflectionCache.methods.put(524289843, cached);
                        }
                        charValue = (Character) ((Method) cached).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break attempt;
                    }
                    chars[index] = charValue;
                    try {
                        // The state object is passed twice, and index is never incremented in this
                        // loop, so the loop ends only if this helper moves state.index forward.
                        Object[] args = {state, state};
                        Object cached = ReflectionCache.methods.get(194249927);
                        if (cached == null) {
                            int length = 67 - AndroidCharacter.getMirror('0');
                            char marker = (char) (59260 - (ViewConfiguration.getEdgeSlop() >> 16));
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class type = (Class) ReflectionCache.resolveClass(length, marker,
                                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1625);
                            Object[] name = new Object[1];
                            decodeName(0, 0, (byte) 0, name);
                            cached = type.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methods.put(194249927, cached);
                        }
                        ((Method) cached).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
                // Reflection wraps a helper's exception in InvocationTargetException, so the
                // underlying cause is rethrown when there is one.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Example: a 10-char working array yields a 6-char string.
            out[0] = new String(chars, 4, chars.length - 4);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static void initKeys() {
        nameBytes = new byte[]{};
        nameSeed = 14;
    }

    // Builds a method name from the encoded byte table.
    private static void decodeName(int offset, int start, byte base, Object[] out) {
        byte[] bytes = nameBytes;
        // Output is 1 - 2*offset bytes and starts at 116 - 3*base; each later byte subtracts the
        // next table byte. With offset 0 one byte is written and the table is not read. With
        // offset -1 and start 0, three bytes are written, reading table indexes 4 and 5.
        int value = 116 - base * 3;
        int position = 3 - start * 3;
        int length = 1 - (offset << 1);
        byte[] buffer = new byte[length];
        int index;
        if (bytes == null) {
            value = -value + length;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            buffer[index] = (byte) value;
            if (next == length) {
                // The hibyte constructor with 0 maps each byte to the char with that low byte, so
                // negative bytes give chars 128 to 255.
                out[0] = new String(buffer, 0);
                return;
            }
            position++;
            value = -bytes[position] + value;
            index = next;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so checked exceptions escape without a throws clause; the declared
        // return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
