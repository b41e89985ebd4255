/*
 * Wraps an OpeningResult so that its status comes out as an OrigoOpeningStatus and its text form
 * is passed through. The logger is named with a string produced by decodeString followed by a
 * fixed suffix. decodeString builds text from a source string by mapping bytes through a character
 * table and a key, using three static methods that it finds by reflection and caches in
 * ReflectionCache.methodCache. decodeName rebuilds those methods' names from nameData. The static
 * initializer runs initNameData before any decoding, because initNameData sets keyFlags, which
 * chooses the decodeName arguments.
 */
package core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.lorvotor.api.ble.OpeningResult;
import com.selvarel.aes.DecodeState3;
import com.selvarel.aes.reflect.ReflectionCache;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.logger.OrigoLogger;

import java.lang.reflect.Method;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public final class OrigoOpeningResultWrapper {
    /**
     * Set to 239 by initNameData; its low bits choose the arguments of the two decodeName calls
     * that depend on it.
     */
    private static int keyFlags;
    private static byte[] nameData;
    private static int decodeCounter;
    private static int decodeParity;
    /**
     * Shared counters that getStatus and toString update, always modulo 128, so both stay in 0 to
     * 127.
     */
    public static int callCounter;
    public static int callParity;
    /**
     * Table indexed by source byte plus offset; each entry is first mapped through a reflected
     * method before use.
     */
    private static char[] alphabet;
    /**
     * Passed through a reflected method to get the value subtracted from every table entry.
     */
    private static int alphabetKey;
    private static boolean fallbackEnabled;
    private static boolean decodeEnabled;
    static {
        keyFlags = 0;
        nameData = null;
        initNameData();
        decodeCounter = 0;
        decodeParity = 1;
        callCounter = 0;
        callParity = 1;
        alphabet = new char[]{};
        alphabetKey = 1412743352;
        fallbackEnabled = true;
        decodeEnabled = true;
    }

    public final Logger logger;
    public final OpeningResult openingResult;

    public OrigoOpeningResultWrapper(OpeningResult openingResult) {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder builder = new StringBuilder();
        int offsetAfter = TextUtils.getOffsetAfter("", 0);
        Object[] decoded = new Object[1];
        // The decoded prefix comes back in decoded[0] and is interned before the fixed suffix is
        // appended.
        decodeString(127 - offsetAfter, "", decoded);
        this.logger = loggerFactory.getLogger(builder.append(((String) decoded[0]).intern())
                .append("OrigoOpeningResult").toString());
        this.openingResult = openingResult;
    }

    public final OrigoOpeningStatus getStatus() {
        int next = callCounter + 85;
        callParity = next % 128;
        if (next % 2 == 0) {
            OrigoOpeningStatus.openingStatus(this.openingResult.getOpeningStatus());
            throw null;
        }
        // Converts the result's raw opening status through OrigoOpeningStatus.openingStatus.
        OrigoOpeningStatus openingStatus = OrigoOpeningStatus.openingStatus(this.openingResult.getOpeningStatus());
        callCounter = (callParity + 109) % 128;
        return openingStatus;
    }

    @Override
    public final String toString() {
        callParity = (callCounter + 73) % 128;
        String openingResult = this.openingResult.toString();
        int next = callParity + 119;
        callCounter = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException();
        }
        return openingResult;
    }

    /* Decodes an obfuscated string and stores it in result[0]. */
    public static void decodeString(int offset, String source, Object[] result) {
        // Any Throwable raised inside, checked ones included, leaves through rethrow unchanged, so
        // callers see the original exception type without a throws clause.
        try {
            decodeParity = (decodeCounter + 91) % 128;
            byte[] bytes = source.getBytes("ISO-8859-1");
            DecodeState3 decodeState3 = new DecodeState3();
            // The local copy is replaced by the mapped table, which leaves the static table
            // unchanged for the next call.
            char[] alphabet = OrigoOpeningResultWrapper.alphabet;
            Throwable failure;
            // Every reflection failure breaks out of this block, so that either the cause of an
            // invocation error or the error itself can be thrown below.
            reflection: {
                if (alphabet != null) {
                    int length = alphabet.length;
                    char[] mapped = new char[length];
                    int index = 0;
                    while (index < length) {
                        char c = alphabet[index];
                        char charValue;
                        try {
                            Object[] args = {(int) c};
                            // Checks the cache first; on a miss it resolves the class, rebuilds
                            // the method name with decodeName and stores the method, so later
                            // characters and calls skip the lookup.
                            Object method = ReflectionCache.methodCache.get(-280034451);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.resolveClass(643 - (ViewConfiguration.getScrollBarSize() >> 8),
                                        (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 61315),
                                        18 - Color.red(0));
                                Object[] name = new Object[1];
                                decodeName((short) 0, 0, -1, name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methodCache.put(-280034451, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break reflection;
                        }
                        mapped[index] = charValue;
                        index++;
                        decodeCounter = (decodeParity + 7) % 128;
                    }
                    alphabet = mapped;
                }
                int key = alphabetKey;
                int keyValue;
                try {
                    Object[] args = {key};
                    Object method = ReflectionCache.methodCache.get(1151508501);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.resolveClass((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1050,
                                (char) TextUtils.getOffsetBefore("", 0), View.MeasureSpec.getMode(0) + 19);
                        // With keyFlags at 239 the low bit is 1, so flag is 1, count is 0 and
                        // start is -1, which asks decodeName for a one-byte name.
                        byte flag = (byte) (keyFlags & 1);
                        byte count = (byte) (flag - 1);
                        Object[] name = new Object[1];
                        decodeName(flag, count, (byte) (count - 1), name);
                        method = type.getMethod((String) name[0], int.class);
                        ReflectionCache.methodCache.put(1151508501, method);
                    }
                    keyValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable error) {
                    failure = error;
                    break reflection;
                }
                // Output is filled from the last source byte to the first, so output position i
                // comes from source byte length - 1 - i.
                if (decodeEnabled) {
                    decodeState3.length = bytes.length;
                    char[] decoded = new char[decodeState3.length];
                    decodeState3.index = 0;
                    while (decodeState3.index < decodeState3.length) {
                        // The table index is the source byte plus offset, and the key value is
                        // subtracted from the entry found there.
                        decoded[decodeState3.index] = (char) (alphabet[bytes[decodeState3.length - 1 - decodeState3.index] + offset] - keyValue);
                        try {
                            // Nothing in this loop increments decodeState3.index, so the loop ends
                            // only when the invoked method changes it; the state object is passed
                            // in both argument positions.
                            Object[] args = {decodeState3, decodeState3};
                            Object method = ReflectionCache.methodCache.get(1185647564);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.resolveClass(ImageFormat.getBitsPerPixel(0) + 1070,
                                        (char) Drawable.resolveOpacity(0, 0),
                                        20 - (ViewConfiguration.getLongPressTimeout() >> 16));
                                // 239 has bit 1 set, so flag is 2 and count is 0, which again
                                // gives a one-byte name.
                                byte flag = (byte) (keyFlags & 2);
                                byte count = (byte) (flag - 2);
                                Object[] name = new Object[1];
                                decodeName(flag, count, (byte) (count - 1), name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(1185647564, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break reflection;
                        }
                        decodeParity = (decodeCounter + 91) % 128;
                    }
                    result[0] = new String(decoded);
                    return;
                }
                if (fallbackEnabled) {
                    throw null;
                }
                throw null;
            }
            // Wrapped errors are unwrapped, so callers receive the underlying error rather than
            // the reflection wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static void initNameData() {
        nameData = new byte[]{};
        keyFlags = 239;
    }

    /* Rebuilds a reflected member name from the name data into result[0]. */
    private static void decodeName(short base, int halfLength, int start, Object[] result) {
        // The first byte is 120 minus base; each later byte is the previous one minus the next
        // nameData entry, starting at index start + 5.
        int value = 120 - base;
        // The buffer holds halfLength * 2 + 1 bytes; with halfLength 0 the loop stores one byte
        // and returns before reading nameData.
        int last = halfLength << 1;
        int position = start + 4;
        byte[] nameData = OrigoOpeningResultWrapper.nameData;
        byte[] buffer = new byte[last + 1];
        int index;
        if (nameData == null) {
            index = 0;
            // When there is no name data, the first byte is start + 4 - last instead.
            value = position + -last;
        } else {
            index = 0;
        }
        while (true) {
            buffer[index] = (byte) value;
            if (index == last) {
                // The constructor with high byte 0 turns each byte into one char whose upper eight
                // bits are zero.
                result[0] = new String(buffer, 0);
                return;
            }
            position++;
            byte delta = nameData[position];
            index++;
            value += -delta;
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without being declared; the
     * RuntimeException return type only lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
