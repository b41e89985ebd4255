/*
 * Reads selected additional-metadata tags from a MobileKey once, in the constructor, and keeps the
 * results in final string fields that the getters return. Tags 13, 14 and 18 go through
 * decodeValue, which uses the safe or raw ByteDecoder path depending on whether the formatBytes
 * text of tag 17 equals a decoded constant. Tag 12 becomes Base64 text, and tag 15 becomes
 * formatBytes text. Tag 18 is split on a decoded separator into up to four parts, which getName,
 * getSuffix and hasPhotoIdData combine. String constants come from decrypt at run time, which
 * reads sKey and sBytes as set by the static initializer; the static counters are shared by every
 * instance and method.
 */
package com.selbevia.origo.api;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.MobileKey;
import com.runtime.strings.reflect.ReflectCache;
import com.runtime.strings.Scrambler;
import com.selbevia.origo.logger.OrigoLogger;

import java.lang.reflect.Method;
import java.util.Arrays;

import util.ByteDecoder;

import org.bouncycastle.util.encoders.Base64;
import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/**
 * Encapsulation of the key metadata
 */
public class OrigoKeyMetadata {
    // Key and marker used by the string decoder
    private static long sKey;
    /**
     * decodeName checks only whether this is null, which picks 'v' rather than 'z' as its base
     * character, so the array's contents play no part.
     */
    private static byte[] sBytes;
    // Counters of the obfuscated control flow
    private static int stateA;
    private static int stateB;
    private static int stateC;
    /**
     * value12, value15 and the four parts are non-null once the constructor completes: an absent
     * tag or a short split yields "", never null.
     */
    private final String value12, value13, value14, value15, part0, part1, part2, part3;

    /**
     * Order matters here: safeDecoding has to be settled from tag 17 before tags 13, 14 and 18 are
     * decoded, because each decodeValue call reads it.
     */
    public OrigoKeyMetadata(MobileKey mobileKey) {
        boolean safeDecoding;
        // Without tag 17, the raw decoder is used for tags 13, 14 and 18.
        if (mobileKey.getAdditionalMetadata(17) != null) {
            String formatted = formatBytes(mobileKey.getAdditionalMetadata(17));
            // Color.red(0) is 0, so decrypt gets 0 as its int argument, as do the later decrypt
            // calls in this constructor.
            int red = Color.red(0);
            Object[] expected = new Object[1];
            decrypt("", red, expected);
            // Plain String.equals is used, so only an exact match of the formatted tag 17 selects
            // the safe decoder.
            safeDecoding = formatted.equals(((String) expected[0]).intern());
        } else {
            safeDecoding = false;
        }

        value13 = decodeValue(mobileKey.getAdditionalMetadata(13), safeDecoding);
        value14 = decodeValue(mobileKey.getAdditionalMetadata(14), safeDecoding);

        byte[] bytes = mobileKey.getAdditionalMetadata(12);
        int i = stateC;
        stateB = (i + 19) % 128;
        if (bytes == null) {
            stateB = (i + 23) % 128;
        }
        // An absent tag 12 gives "", which hasPhotoIDAccessToken reads as no token. A present but
        // zero-length tag also Base64-encodes to "".
        value12 = bytes == null ? "" : Base64.toBase64String(bytes);
        byte[] bytes2 = mobileKey.getAdditionalMetadata(15);
        stateB = (i + 25) % 128;
        // A missing tag 15 gives "" here.
        value15 = formatBytes(bytes2);
        stateC = (stateB + 57) % 128;

        String decodeValue = decodeValue(mobileKey.getAdditionalMetadata(18), safeDecoding);
        int blue = Color.blue(0);
        Object[] separator = new Object[1];
        decrypt("", blue, separator);
        // String.split treats the decoded separator as a regular expression and drops trailing
        // empty strings, so fewer than four elements can come back. For example, an empty tag 18
        // decodes to "", split returns [""], part0 is "" and parts 1 to 3 fall back to "".
        String[] split = decodeValue.split(((String) separator[0]).intern());
        part0 = part(0, split);
        part1 = part(1, split);
        part2 = part(2, split);
        part3 = part(3, split);

        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder builder = new StringBuilder();
        int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
        Object[] prefix = new Object[1];
        decrypt("", packedPositionGroup, prefix);
        // The logger name is a decoded prefix followed by this class's fully qualified name.
        Logger logger = loggerFactory.getLogger(builder.append(((String) prefix[0]).intern())
                .append(OrigoKeyMetadata.class.getName()).toString());
        float length = PointF.length(0.0F, 0.0F);
        Object[] message = new Object[1];
        // PointF.length(0, 0) is 0, so the ternary passes 0 to decrypt.
        decrypt("", length > 0.0F ? 1 : length == 0.0F ? 0 : -1, message);
        // The decoded message serves as the SLF4J format, with value14 and the split array as its
        // two arguments.
        logger.debug(((String) message[0]).intern(), value14, Arrays.toString(split));
    }

    /**
     * Formats each byte as an unsigned value using a decoded pattern and concatenates the results
     * in array order. Null input yields "" rather than null.
     */
    public static String formatBytes(byte[] bytes) {
        int i = stateC + 79;
        stateB = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        if (bytes != null) {
            StringBuilder sb = new StringBuilder();
            int length = bytes.length;
            int i2 = 0;
            while (i2 < length) {
                int i3 = stateC + 59;
                stateB = i3 % 128;
                if (i3 % 2 != 0) {
                    byte b = bytes[i2];
                    int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                    Object[] format = new Object[1];
                    decrypt("", longPressTimeout * 122, format);
                    String pattern = ((String) format[0]).intern();
                    Object[] args = new Object[1];
                    args[1] = b & 0x431b;
                    sb.append(String.format(pattern, args));
                    i2 += 54;
                    continue;
                }
                Object[] args = new Object[1];
                byte b = bytes[i2];
                int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                Object[] format = new Object[1];
                // getLongPressTimeout() >> 16 is 0 for any timeout below 65536 ms, so decrypt
                // normally gets 0 here.
                decrypt("", longPressTimeout >> 16, format);
                String pattern = ((String) format[0]).intern();
                // Masking with 0xff makes the byte unsigned before formatting: byte -1 becomes
                // 255, while byte 16 stays 16.
                args[0] = b & 0xff;
                sb.append(String.format(pattern, args));
                i2++;
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Each getter returns its field as set by the constructor; the arithmetic around it updates
     * the shared static counters.
     */
    public final String getValue13() {
        int i = stateC;
        stateB = (i + 7) % 128;
        String str = value13;
        int i2 = i + 11;
        stateB = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return str;
    }

    public final String getValue14() {
        int i = stateB = (stateC + 57) % 128;
        String str = value14;
        int i2 = i + 9;
        stateC = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return str;
    }

    /** The photo ID's access token: tag 12 in Base64. */
    public final String getAccessToken() {
        int i = stateC;
        stateB = (i + 27) % 128;
        String str = value12;
        stateB = (i + 101) % 128;
        return str;
    }

    public final String getPart1() {
        int i = stateB;
        stateC = (i + 15) % 128;
        String str = part1;
        int i2 = i + 13;
        stateC = i2 % 128;
        if (i2 % 2 == 0) {
            throw new ArithmeticException();
        }
        return str;
    }

    public final String getPart0() {
        int i = stateC + 115;
        stateB = i % 128;
        String str = part0;
        if (i % 2 != 0) {
            throw new ArithmeticException();
        }
        return str;
    }

    public final String getPart3() {
        stateB = (stateC + 105) % 128;
        String str = part3;
        stateC = (stateB + 25) % 128;
        return str;
    }

    public final String getPart2() {
        int i = stateB + 89;
        int i2 = i % 128;
        stateC = i2;
        if (i % 2 == 0) {
            throw null;
        }
        String str = part2;
        stateB = (i2 + 35) % 128;
        return str;
    }

    public final boolean hasPhotoIDAccessToken() {
        String str = value12;
        // The constructor stores "" when tag 12 is absent, so only a non-empty token counts.
        if (!str.isEmpty()) {
            int i = stateC + 83;
            int i2 = i % 128;
            stateB = i2;
            stateC = (i2 + 81) % 128;
            return true;
        }
        return false;
    }

    /**
     * The holder's name on the photo ID: the parts of tag 18 before the suffix that are not empty, joined by
     * spaces; null when there are none.
     */
    public final String getName() {
        // Example: parts "Ann", "" and "Lee" give "Ann Lee". A space is added only once the
        // builder already holds text, so empty parts cause neither a leading nor a doubled space.
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{part0, part1, part2}) {
            if (!part.isEmpty()) {
                name.append(name.length() == 0 ? "" : " ").append(part);
            }
        }
        return name.length() == 0 ? null : name.toString();
    }

    /** The suffix of the holder's name: the last part of tag 18; null when empty. */
    public final String getSuffix() {
        return part3.isEmpty() ? null : part3;
    }

    /** Whether the key carries the photo ID's personal data (the holder's name). */
    public final boolean hasPhotoIdData() {
        // Looks only at parts 0 to 2, so a key whose tag 18 has text only in part 3 reports false.
        return getName() != null;
    }

    public final String getValue15() {
        stateC = (stateB + 7) % 128;
        String str = value15;
        stateB = (stateC + 57) % 128;
        return str;
    }

    /**
     * A missing tag yields "". Otherwise safeDecoding chooses ByteDecoder.decodeSafe over
     * decodeRaw for the same bytes.
     */
    private static String decodeValue(byte[] bytes, boolean safeDecoding) {
        if (bytes != null) {
            int i = stateC;
            stateB = (i + 33) % 128;
            if (!safeDecoding) {
                return ByteDecoder.decodeRaw(bytes);
            }
            stateB = (i + 91) % 128;
            String str = ByteDecoder.decodeSafe(bytes);
            stateC = (stateB + 109) % 128;
            return str;
        }
        return "";
    }

    /**
     * Gives index i of the split result, or "" when the array is null or has i or fewer elements.
     * For example, a two-element split gives "" for part(3).
     */
    private static String part(int i, String[] parts) {
        if (parts != null) {
            int i2 = stateB + 27;
            int i3 = i2 % 128;
            stateC = i3;
            if (i2 % 2 == 0) {
                int length = parts.length;
                throw null;
            }
            if (parts.length > i) {
                String str = parts[i];
                stateB = (i3 + 61) % 128;
                return str;
            }
            return "";
        }
        return "";
    }

    static {
        // initBytes and initSeed set sBytes and sKey, which decrypt and decodeName read, so they
        // run here before any instance or static method can use them.
        initBytes();
        stateA = 1;
        stateB = 0;
        stateC = 1;
        initSeed();
        ViewConfiguration.getGlobalActionKeyTimeout();
        int i = stateC + 51;
        stateB = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Decodes a scrambled string and stores it in {@code result[0]}.
     */
    private static void decrypt(String str, int i, Object[] result) {
        // Runs Scrambler.transform on the chars, then rewrites each char from index 4 onward
        // through a reflected call. The result is the text after the first four chars.
        try {
            int i2 = stateA + 37;
            int i3 = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            stateA = (i3 + 77) % 128;

            // Convert the string to an array of chars
            char[] charArray = str.toCharArray();

            // Unscramble the array
            int i4 = (stateA + 107) % 128;
            char[] clean = (char[]) charArray;
            Scrambler scrambler = new Scrambler();
            // The transform receives sKey XORed with a fixed constant, the caller's int and the
            // chars. Its first four output chars act as the mixing block for the rest.
            char[] transform = Scrambler.transform(sKey ^ 0xcd32c7cd4dc9c78eL, clean, i);
            scrambler.pos = 4;
            while (scrambler.pos < transform.length) {
                scrambler.lag = scrambler.pos - 4;
                int index = scrambler.pos;
                // Each char is XORed with the char at pos % 4 in that first block. It is then
                // passed with the lag (pos - 4) and sKey to the reflected method, whose Character
                // result replaces it.
                long mixed = transform[scrambler.pos] ^ transform[scrambler.pos % 4];
                long lag = scrambler.lag;
                long key = sKey;
                try {
                    Object[] args = new Object[3];
                    args[2] = key;
                    args[1] = lag;
                    args[0] = mixed;
                    // Looked-up methods are cached in ReflectCache under an int id, so later calls
                    // skip loadClass and getMethod.
                    Object method = ReflectCache.cache.get(-1968995427);
                    if (method == null) {
                        method = ((Class) ReflectCache.loadClass(TextUtils.getOffsetAfter("", 0) + 19,
                                (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), Color.alpha(0) + 553))
                                .getMethod(decodeName((short) 0), long.class, long.class, long.class);
                        ReflectCache.cache.put(-1968995427, method);
                    }
                    transform[index] = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable th) {
                    // A reflective invoke wraps the callee's exception, so the cause is rethrown
                    // when there is one; the outer catch then rethrows it unchecked via
                    // sneakyThrow.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                try {
                    Object[] args = {scrambler, scrambler};
                    Object method = ReflectCache.cache.get(605513958);
                    if (method == null) {
                        // Nothing in this method changes pos inside the loop, so the loop's
                        // progress depends on this second reflected call, which receives the
                        // Scrambler object.
                        method = ((Class) ReflectCache.loadClass((ViewConfiguration.getWindowTouchSlop() >> 8) + 19,
                                (char) (android.os.Process.myTid() >> 22),
                                ExpandableListView.getPackedPositionChild(0L) + 554))
                                .getMethod(decodeName((short) 1), Object.class, Object.class);
                        ReflectCache.cache.put(605513958, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            // The first four chars only seed the mixing and are left out of the stored string.
            String str2 = new String(transform, 4, transform.length - 4);
            int i6 = (stateA + 3) % 128;
            result[0] = str2;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    static void initBytes() {
        sBytes = new byte[]{};
    }

    static void initSeed() {
        sKey = 7319195887351042496L;
    }

    /**
     * Builds a one-character method name from a base char minus s: with sBytes set, s = 0 gives
     * "v" and s = 1 gives "u". The two-argument String constructor uses 0 as the high byte of each
     * char.
     */
    private static String decodeName(short s) {
        byte[] data = sBytes;
        byte[] bytes = {(byte) ((data == null ? (char) 'z' : (char) 'v') - s)};
        return new String(bytes, 0);
    }

    /**
     * Casting to the inferred type parameter lets any Throwable, checked or not, leave a method
     * that declares none. The RuntimeException return type lets callers write throw
     * sneakyThrow(th), although the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
