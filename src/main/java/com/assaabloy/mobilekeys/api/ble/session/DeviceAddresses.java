/*
 * Returns a device's address, or falls back to a default string that decode rebuilds at run time
 * from charTable. Decoding loads helper classes and methods by reflection and caches each Method
 * in ReflectionCache.methods under a fixed integer id, so each lookup happens only on the first
 * miss. The method names passed to getMethod come from decodeName reading byteTable, so the static
 * block must run initByteTable before anything decodes. The four state counters are updated modulo
 * 128 as calls pass through.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.lorvotor.api.ble.Device;
import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.runtime.state.Cursor2;

import java.lang.reflect.Method;

public final class DeviceAddresses {
    /**
     * Set by initByteTable from the static block; decodeName reads it to build the reflective
     * method names.
     */
    private static byte[] byteTable = null;
    private static int tableSize = 0;
    private static int stateC;
    private static int stateD;
    private static int stateA;
    private static int stateB;
    private static char[] charTable;
    /**
     * Passed unchanged to the mixing method for every character that decode produces.
     */
    private static long seedValue;

    static {
        initByteTable();
        stateC = 0;
        stateD = 1;
        stateA = 0;
        stateB = 1;
        charTable = new char[]{};
        seedValue = -7343361829930409534L;
    }

    // Returns the device address, or a decoded default when none is available.
    public static final String addressOf(Device device) {
        String address;
        // A null device skips the address lookup and reaches the same default path as a device
        // that reports no address.
        if (device != null) {
            stateA = (stateB + 101) % 128;
            address = device.address();
        } else {
            address = null;
        }
        if (address == null) {
            // The key, offset and length handed to decode are computed from Android framework
            // calls rather than written as constants.
            char key = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
            int maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
            int alpha = Color.alpha(0);
            Object[] result = new Object[1];
            decode(key, maximumFlingVelocity >> 16, alpha + 7, result);
            // intern returns the canonical String instance, so every default result is the same
            // object as any equal interned string.
            address = ((String) result[0]).intern();
            stateA = (stateB + 105) % 128;
        }
        return address;
    }

    // Decodes a string from the character table through reflectively resolved helpers.
    private static void decode(char key, int offset, int length, Object[] out) {
        try {
            // Cursor2 carries the loop index shared by both passes; nothing shown here increments
            // cursor.index, so both loops depend on the reflected call with cache id 580285982 to
            // reach length.
            Cursor2 cursor = new Cursor2();
            // Holds one mixed long per output character; the first pass fills it and the second
            // pass converts it to chars.
            long[] values = new long[length];
            cursor.index = 0;
            Throwable error;
            outer: while (true) {
                // Once every position is filled, the second pass narrows each long to a char,
                // keeping its low 16 bits, and makes the same cursor call after each character.
                if (cursor.index >= length) {
                    char[] chars = new char[length];
                    cursor.index = 0;
                    while (cursor.index < length) {
                        chars[cursor.index] = (char) (int) values[cursor.index];
                        try {
                            Object[] args = {cursor, cursor};
                            // The method cached under 580285982 is also used by the first pass, so
                            // whichever pass misses first resolves it and stores it for both.
                            Object method = ReflectionCache.methods.get(580285982);
                            if (method == null) {
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                Class type = (Class) ReflectionCache.loadClass(19
                                        - (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                        (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                                        + 46515), 1893 - TextUtils.getCapsMode("", 0, 0));
                                Object[] name = new Object[1];
                                decodeName((short) -1, (byte) 0, 0, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(580285982, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break outer;
                        }
                        stateD = (stateC + 53) % 128;
                    }
                    String decoded = new String(chars);
                    int next = stateD + 9;
                    stateC = next % 128;
                    if (next % 2 != 0) {
                        throw new ArithmeticException();
                    }
                    out[0] = decoded;
                    return;
                }
                int position = cursor.index;
                // Reads charTable starting at offset; if offset plus length exceeds the table, the
                // ArrayIndexOutOfBoundsException is caught by the outer handler and goes through
                // rethrow.
                char encoded = charTable[offset + cursor.index];
                long decodedChar;
                try {
                    Object[] args = {(int) encoded};
                    // First converts the encoded char through the method cached under 1669980602,
                    // which takes an int and returns a long.
                    Object method = ReflectionCache.methods.get(1669980602);
                    if (method == null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Class type = (Class) ReflectionCache.loadClass((elapsedRealtime < 0L ? -1
                                : elapsedRealtime == 0L ? 0 : 1) + 17, (char) (View.MeasureSpec.getMode(0) + 35539),
                                View.resolveSize(0, 0) + 1774);
                        Object[] name = new Object[1];
                        decodeName((short) -1, (byte) 7, 0, name);
                        method = type.getMethod((String) name[0], int.class);
                        ReflectionCache.methods.put(1669980602, method);
                    }
                    decodedChar = ((Long) ((Method) method).invoke(null, args)).longValue();
                } catch (Throwable thrown) {
                    // Any failure in a reflective call is stored and ends the loop, so the
                    // remaining characters are skipped.
                    error = thrown;
                    break;
                }
                long index = cursor.index;
                long seed = seedValue;
                long mixed;
                try {
                    Object[] args = new Object[4];
                    args[3] = (int) key;
                    args[2] = seed;
                    args[1] = index;
                    args[0] = decodedChar;
                    // Mixes the converted value with the position, seedValue and key through the
                    // four-argument method cached under -187995844; its long result becomes this
                    // character's stored value.
                    Object method = ReflectionCache.methods.get(-187995844);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass((ViewConfiguration.getJumpTapTimeout()
                                >> 16) + 19, (char) (59259 - (byte) KeyEvent.getModifierMetaStateMask()),
                                1624 - KeyEvent.getDeadChar(0, 0));
                        Object[] name = new Object[1];
                        decodeName((short) -1, (byte) 6, 0, name);
                        method = type.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                        ReflectionCache.methods.put(-187995844, method);
                    }
                    mixed = ((Long) ((Method) method).invoke(null, args)).longValue();
                } catch (Throwable thrown) {
                    error = thrown;
                    break;
                }
                values[position] = mixed;
                try {
                    Object[] args = {cursor, cursor};
                    Object method = ReflectionCache.methods.get(580285982);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass(18
                                - ImageFormat.getBitsPerPixel(0), (char) (TextUtils.getOffsetBefore("", 0) + 46516),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 1893);
                        Object[] name = new Object[1];
                        decodeName((short) -1, (byte) 0, 0, name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methods.put(580285982, method);
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable thrown) {
                    error = thrown;
                }
                break;
            }
            // Reflection wraps exceptions thrown by an invoked method in
            // InvocationTargetException, so the cause is thrown when present; otherwise the
            // original error is thrown.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave this method without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Runs from the static block before the state fields get their starting values.
     */
    static void initByteTable() {
        byteTable = new byte[]{};
        tableSize = 31;
    }

    /**
     * Builds a name of 1 - 4*lengthShift bytes. The first byte is 110 - base, and each following
     * byte subtracts the next byteTable entry from the running value. Indexing starts at start +
     * 5, so with start -1 the first entry read is table[4]. If byteTable is null, the starting
     * value becomes index minus last instead.
     */
    private static void decodeName(short start, byte base, int lengthShift, Object[] out) {
        int index = start + 4;
        byte[] table = byteTable;
        int value = 110 - base;
        int shift = lengthShift << 2;
        byte[] bytes = new byte[1 - shift];
        int last = 0 - shift;
        int position = -1;
        if (table == null) {
            value = index + -last;
        }
        while (true) {
            index++;
            position++;
            bytes[position] = (byte) value;
            if (position == last) {
                // The two-argument String constructor with high byte 0 maps each byte to a char in
                // the range 0 to 255.
                out[0] = new String(bytes, 0);
                return;
            }
            value += -table[index];
        }
    }

    /**
     * The cast to the inferred type parameter is unchecked, so any Throwable, checked or not, is
     * thrown as it is. The declared RuntimeException return is never produced; it only lets
     * callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
