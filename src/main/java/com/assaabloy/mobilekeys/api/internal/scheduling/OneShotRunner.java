/*
 * Runs a ResultProvider at most once and hands the outcome to an Executor. run asks the provider
 * for its result, marks itself started, queues a ResultNotifier and drops the provider reference.
 * A later run throws IllegalStateException, with a message built by decode. decode and decodeName
 * rebuild strings from key, table and byte arrays using helper methods found by reflection and
 * cached in the shared ReflectionCache. The static block sets the keys and byte table they read.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.strings.cipher.CharCursor;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

final class OneShotRunner implements Runnable {
    private static byte[] nameBytes = null;
    private static int nameSeed = 0;
    private static int decodeCounter;
    private static int decodeParity;
    private static int runCounter;
    private static int runParity;
    private static char keyChar;
    private static int keyInt;
    private static long keyLong;
    /**
     * Runs the ResultNotifier, so notifyCompleted happens on this executor's thread; with
     * MainThreadExecutor that would be the main thread.
     */
    private final Executor executor;
    private ResultProvider provider;
    /**
     * Set only after getResult returns. If getResult throws, the runner stays unstarted, and a
     * later run asks the same provider again.
     */
    private boolean started = false;

    static {
        initKeys();
        decodeCounter = 0;
        decodeParity = 1;
        runCounter = 0;
        runParity = 1;
        keyChar = '\ua811';
        keyInt = -1205157333;
        keyLong = -5944033687155064277L;
    }

    public OneShotRunner(ResultProvider resultProvider, Executor executor) {
        this.provider = resultProvider;
        this.executor = executor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        runParity = (runCounter + 63) % 128;
        // Checked before getResult, so a repeat run never touches the provider, which is null by
        // then.
        if (this.started) {
            char seed = (char) (23822 - android.os.Process.getGidForName(""));
            int myTid = android.os.Process.myTid();
            Object[] out = new Object[1];
            decode(seed, -424801462 + (myTid >> 22),
                    "",
                    "", "\0\0\0\0", out);
            throw new IllegalStateException(((String) out[0]).intern());
        }
        TransactionResult result = this.provider.getResult();
        this.started = true;
        // Notification is only queued here; notifyCompleted runs later on the executor, possibly
        // after run has returned.
        this.executor.execute(new ResultNotifier(result));
        this.provider = null;
        int next = runParity + 59;
        runCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    // Decodes an encoded message with reflectively resolved helper methods.
    private static void decode(char seed, int shift, String data, String key, String table, Object[] out) {
        // The decoded text goes to out[0]. seed and shift adjust the working key and table before
        // the loop, and every exception leaves through rethrow with its type unchanged.
        try {
            Object tableSource;
            if (table != null) {
                int step = decodeCounter + 1;
                decodeParity = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                tableSource = table.toCharArray();
            } else {
                tableSource = table;
            }
            char[] tableChars = (char[]) tableSource;
            char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
            char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
            CharCursor cursor = new CharCursor();
            int keyLength = keyChars.length;
            // Key and table are copied because the loop overwrites slots in both.
            char[] keyCopy = new char[keyLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            // key[0] is XORed with seed and table[2] is raised by shift, wrapping at 16 bits, so
            // the table needs at least three chars; the call in run passes four.
            keyCopy[0] ^= seed;
            tableCopy[2] += (char) shift;
            int dataLength = dataChars.length;
            char[] result = new char[dataLength];
            cursor.index = 0;
            // Each pass handles the data char at cursor.index. The index advances only at the end
            // of a successful pass, so a helper that throws ends the decode.
            while (cursor.index < dataLength) {
                decodeParity = (decodeCounter + 117) % 128;
                Throwable failure;
                attempt: {
                    int first;
                    int second;
                    try {
                        Object[] args = {cursor};
                        // Helpers are cached in the shared ReflectionCache.methods map under fixed
                        // integer keys, so later passes reuse the Method instead of looking it up
                        // again.
                        Object cached = ReflectionCache.methods.get(1641904989);
                        if (cached == null) {
                            Class type = (Class) ReflectionCache.resolveClass(26
                                    - TextUtils.indexOf("", "", 0, 0), (char) Color.blue(0),
                                    1598 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                            Object[] name = new Object[1];
                            decodeName(0, (short) 0, 0, name);
                            cached = type.getMethod((String) name[0], Object.class);
                            ReflectionCache.methods.put(1641904989, cached);
                        }
                        first = ((Integer) ((Method) cached).invoke(null, args)).intValue();
                        Object[] secondArgs = {cursor};
                        Object secondCached = ReflectionCache.methods.get(-952959489);
                        if (secondCached == null) {
                            int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 19;
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class type = (Class) ReflectionCache.resolveClass(length,
                                    (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 39338),
                                    1698 - View.resolveSizeAndState(0, 0, 0));
                            Object[] name = new Object[1];
                            decodeName(0, (short) 0, 3, name);
                            secondCached = type.getMethod((String) name[0], Object.class);
                            ReflectionCache.methods.put(-952959489, secondCached);
                        }
                        // first indexes the table copy and second indexes the key copy below. The
                        // helpers must return positions inside those arrays, or an
                        // ArrayIndexOutOfBoundsException propagates.
                        second = ((Integer) ((Method) secondCached).invoke(null, secondArgs)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break attempt;
                    }
                    // Cycles through the first four key slots; at index 6 it reads slot 2.
                    char keyPart = keyCopy[cursor.index % 4];
                    char tablePart = tableCopy[first];
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) tablePart;
                        // The product is int arithmetic. The largest char, 65535, times 32718 is
                        // 2,144,174,130, just under Integer.MAX_VALUE, so it cannot overflow.
                        args[1] = keyPart * 32718;
                        args[0] = cursor;
                        Object cached = ReflectionCache.methods.get(1115183693);
                        if (cached == null) {
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            cached = ((Class) ReflectionCache.resolveClass((degrees > 0.0
                                    ? 1 : degrees == 0.0 ? 0 : -1) + 17,
                                    (char) (55332 - Color.red(0)), 961 - TextUtils.indexOf("", '0', 0, 0)))
                                    .getMethod("", Object.class, int.class, int.class);
                            ReflectionCache.methods.put(1115183693, cached);
                        }
                        ((Method) cached).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break attempt;
                    }
                    char secondKeyPart = keyCopy[second];
                    char secondTablePart = tableCopy[first];
                    char mixed;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) secondTablePart;
                        args[0] = secondKeyPart * 32718;
                        Object cached = ReflectionCache.methods.get(1215030181);
                        if (cached == null) {
                            Class type = (Class) ReflectionCache.resolveClass(TextUtils.getTrimmedLength("")
                                    + 19, (char) (-16742278 - Color.rgb(0, 0, 0)), Color.rgb(0, 0, 0) + 16779508);
                            Object[] name = new Object[1];
                            decodeName(0, (short) 0, 7, name);
                            cached = type.getMethod((String) name[0], int.class, int.class);
                            ReflectionCache.methods.put(1215030181, cached);
                        }
                        mixed = (Character) ((Method) cached).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break attempt;
                    }
                    // Both copies change in place at slot second, so each later char depends on
                    // earlier ones, and chars must be decoded in order from index 0.
                    tableCopy[second] = mixed;
                    keyCopy[second] = cursor.value;
                    int position = cursor.index;
                    char dataChar = dataChars[cursor.index];
                    long combined = keyCopy[second] ^ dataChar;
                    long longKey = keyLong;
                    // The output char is the updated key slot XOR the data char XOR terms made
                    // from keyInt, keyLong and keyChar, each XORed with the same constant. The
                    // char cast keeps the low 16 bits.
                    result[position] = (char) (int) ((int) (keyInt ^ 0xad828cdab82ac22bL) ^ (combined ^ (longKey ^ 0xad828cdab82ac22bL))
                            ^ (char) (int) (keyChar ^ 0xad828cdab82ac22bL));
                    cursor.index++;
                    continue;
                }
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            out[0] = new String(result);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Fills the byte table that decodeName reads; the static block calls it before any decode can
     * run.
     */
    static void initKeys() {
        nameBytes = new byte[]{};
        nameSeed = 206;
    }

    // Builds a method name from the encoded byte table.
    private static void decodeName(int offset, short halfLength, int base, Object[] out) {
        byte[] bytes = nameBytes;
        // Output is 1 - 2*halfLength bytes, and the loop stops when index reaches -2*halfLength.
        // The first byte is base + 112, and each later byte adds the next table byte, starting at
        // index 4 + 3*offset. With halfLength 0 one byte is written and the table is never read.
        // With halfLength -1 and offset 0, three bytes are written, reading indexes 4 and 5.
        int position = offset * 3 + 4;
        int value = base + 112;
        int doubled = halfLength << 1;
        byte[] buffer = new byte[1 - doubled];
        int last = 0 - doubled;
        int index;
        if (bytes == null) {
            index = 0;
            value = position + value;
            position++;
        } else {
            index = 0;
        }
        while (true) {
            buffer[index] = (byte) value;
            if (index == last) {
                // A hibyte of 0 maps each byte to the char with that low byte.
                out[0] = new String(buffer, 0);
                return;
            }
            byte delta = bytes[position];
            index++;
            value += delta;
            position++;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets checked throwables pass without a throws clause; the return type
        // only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
