/*
 * Reads tagged additional-metadata byte arrays from a MobileKey once, in the constructor, and
 * keeps the derived strings in final fields that the getters return unchanged. Tag 17, rendered by
 * formatBytes, is compared with a constant from decodeInto to choose which Value1 decoder
 * decodeValue applies to tags 13, 14 and 18. Tag 12 becomes Base64 text, tag 15 the formatBytes
 * text, and the tag-18 text is split on a decoded separator into up to four parts. decodeInto
 * depends on seed, blockSize and keyMask from the static initializer and on methods cached in
 * ReflectionCache. The static counters are shared by all instances and rewritten by most of its
 * methods.
 */
package com.selbevia.origo.api;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.MobileKey;
import com.selvarel.aes.DecodeState2;
import com.selvarel.aes.cache.ReflectionCache;
import com.selbevia.origo.logger.OrigoLogger;

import java.lang.reflect.Method;
import java.util.Arrays;

import o.Value1;

import org.bouncycastle.util.encoders.Base64;
import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/**
 * Values read from the additional metadata of a mobile key.
 */
public class KeyMetadata {
    private static int counterA = 1;
    public static int counterB = 0;
    public static int counterC = 1;

    /**
     * Set only by initKey; decodeInto XORs it with a fixed constant and applies the result to
     * every value it computes.
     */
    private static long keyMask;
    /**
     * Set by initSeed; decodeInto subtracts 4 from it to build the byte arguments it passes to
     * decodeMethodName.
     */
    private static int blockSize = 0;
    /**
     * Table that decodeMethodName adds into its running byte value; assigned by initSeed.
     */
    private static byte[] seed = null;

    static {
        // initSeed and initKey must run before any decodeInto call, because decodeInto reads
        // keyMask and blockSize and decodeMethodName reads seed; the static block runs both before
        // any constructor can call decodeInto.
        initSeed();
        counterA = 1;
        counterB = 0;
        counterC = 1;
        initKey();
        ImageFormat.getBitsPerPixel(0);
        counterC = (counterB + 41) % 128;
    }

    private final String headValue;
    public final String keyText;
    public final String metadata15;
    private final String partZero;
    private final String partOne;
    private final String partTwo;
    private final String partThree;
    private final String sigValue;

    public KeyMetadata(MobileKey mobileKey) {
        // True only when tag 17 is present and its formatBytes text equals the decoded constant;
        // any other case makes decodeValue use Value1.decodeDefault instead of decodeAlternate.
        boolean z;
        if (mobileKey.getAdditionalMetadata(17) != null) {
            String formatBytes = formatBytes(mobileKey.getAdditionalMetadata(17));
            int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
            Object[] expectedHolder = new Object[1];
            decodeInto("", lastIndexOf + 37058, expectedHolder);
            if (!formatBytes.equals(((String) expectedHolder[0]).intern()))
               z = false;
            else
               z = true;

        } else {
            z = false;
        }
        // Tags 13 and 14 share the decoder choice made above; a missing tag gives an empty string,
        // never null.
        this.headValue = decodeValue(mobileKey.getAdditionalMetadata(13), z);
        this.sigValue = decodeValue(mobileKey.getAdditionalMetadata(14), z);
        byte[] additionalMetadata = mobileKey.getAdditionalMetadata(12);
        int counterB1 = counterB;
        counterC = (counterB1 + 69) % 128;
        String text;
        // Tag 12 is encoded with Bouncy Castle's Base64 encoder; when the tag is absent, keyText
        // is set to an empty string instead.
        if (additionalMetadata == null) {
            counterB1 += 93;
            counterC = counterB1 % 128;
            text = "";
        } else {
            text = Base64.toBase64String(additionalMetadata);
            int i = counterC + 95;
            counterB = i % 128;
            if (i % 2 != 0) {
                throw new ArithmeticException();
            }
        }
        this.keyText = text;
        // formatBytes returns an empty string for a missing tag, so metadata15 is never null.
        byte[] additionalMetadata2 = mobileKey.getAdditionalMetadata(15);
        counterB = (counterC + 3) % 128;
        String formatted = formatBytes(additionalMetadata2);
        int i2 = counterB + 11;
        counterC = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        this.metadata15 = formatted;
        // A missing tag 18 gives an empty string, and splitting that yields a one-element array
        // holding one empty string. String.split treats the decoded separator as a regular
        // expression.
        String decodeValue = decodeValue(mobileKey.getAdditionalMetadata(18), z);
        int alpha = Color.alpha(0);
        Object[] separatorHolder = new Object[1];
        decodeInto("", alpha + 29389, separatorHolder);
        String[] split = decodeValue.split(((String) separatorHolder[0]).intern());
        // splitPart fills any position past the array end with an empty string, so a two-element
        // split sets partZero and partOne and leaves partTwo and partThree empty; elements after
        // the fourth are dropped.
        this.partZero = splitPart(0, split);
        this.partOne = splitPart(1, split);
        this.partTwo = splitPart(2, split);
        this.partThree = splitPart(3, split);
        // The logger name is a decoded prefix followed by the class's fully qualified name; the
        // debug call passes the tag-14 value and the whole split array as its two arguments.
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder builder = new StringBuilder();
        int offsetAfter = TextUtils.getOffsetAfter("", 0);
        Object[] prefixHolder = new Object[1];
        decodeInto("", 28151 - offsetAfter, prefixHolder);
        Logger logger = loggerFactory.getLogger(builder.append(((String) prefixHolder[0]).intern())
                .append(KeyMetadata.class.getName()).toString());
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] messageHolder = new Object[1];
        decodeInto("",
                39199 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), messageHolder);
        logger.debug(((String) messageHolder[0]).intern(), this.sigValue,
                Arrays.toString(split));
    }

    /**
     * Returns the decoded tag-13 value and updates the shared counters before and after the read.
     */
    public final String getHeadValue() {
        int i = counterC + 41;
        int i2 = i % 128;
        counterB = i2;
        if (i % 2 != 0) {
            throw null;
        }
        String str = this.headValue;
        i2 += 121;
        counterC = i2 % 128;
        if (i2 % 2 == 0) {
            throw new ArithmeticException();
        }
        return str;
    }

    /**
     * Returns the decoded tag-14 value, which is also the first argument logged by the
     * constructor.
     */
    public final String getSigValue() {
        int i = counterB = (counterC + 119) % 128;
        String str = this.sigValue;
        counterC = (i + 27) % 128;
        return str;
    }

    /**
     * Returns the second element of the tag-18 split, or an empty string when the split had fewer
     * than two elements.
     */
    public final String getPartOne() {
        int i = counterB;
        counterC = (i + 37) % 128;
        String str = this.partOne;
        counterC = (i + 105) % 128;
        return str;
    }

    /**
     * Returns the first element of the tag-18 split, which is always present because split returns
     * at least one element.
     */
    public final String getPartZero() {
        int i = counterC;
        int i2 = i + 73;
        counterB = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        String str = this.partZero;
        i += 27;
        counterB = i % 128;
        return str;
    }

    /**
     * Returns the fourth element of the tag-18 split, or an empty string when fewer than four
     * elements exist.
     */
    public final String getPartThree() {
        int i = counterC = (counterB + 53) % 128;
        String str = this.partThree;
        counterB = (i + 65) % 128;
        return str;
    }

    /**
     * Returns the third element of the tag-18 split, or an empty string when fewer than three
     * elements exist.
     */
    public final String getPartTwo() {
        int i = counterB + 71;
        int i2 = i % 128;
        counterC = i2;
        if (i % 2 == 0) {
            throw new ArithmeticException();
        }
        String str = this.partTwo;
        i2 += 123;
        counterB = i2 % 128;
        return str;
    }

    public final boolean hasKeyText() {
        int i = counterC;
        counterB = (i + 85) % 128;
        // The constructor stores "" when tag 12 is absent, so only non-empty text counts.
        if (!this.keyText.isEmpty()) {
            i += 23;
            counterB = i % 128;
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string for a null array; otherwise z selects Value1.decodeAlternate (true)
     * or Value1.decodeDefault (false).
     */
    private static String decodeValue(byte[] bArr, boolean z) {
        int i = counterC;
        int m3 = (i + 75) % 128;
        counterB = m3;
        if (bArr != null) {
            m3 += 49;
            counterC = m3 % 128;
            if (!z) {
                return Value1.decodeDefault(bArr);
            }
            return Value1.decodeAlternate(bArr);
        }
        i += 67;
        counterB = i % 128;
        return "";
    }

    /**
     * A bounds-checked read that returns an empty string for a null array or an index at or past
     * its length; for example, index 3 on a two-element array returns an empty string.
     */
    private static String splitPart(int i, String[] strArr) {
        if (strArr != null) {
            if (strArr.length > i) {
                counterC = (counterB + 27) % 128;
                return strArr[i];
            }
            return "";
        }
        counterB = (counterC + 53) % 128;
        return "";
    }

    /**
     * Sets seed and blockSize together, because decodeInto reads both.
     */
    static void initSeed() {
        seed = new byte[]{};
        blockSize = 4;
    }

    static void initKey() {
        keyMask = -1593757968013352789L;
    }

    /**
     * Builds a method name for reflective lookup from the seed table and stores it in os[0].
     */
    private static void decodeMethodName(byte b, short s, int i, Object[] os) {
        // The output has 4*b + 1 bytes. The first byte comes from s alone, and each later byte
        // adds the next seed entry to the running value; the first entry read is at index 4 - 4*i.
        int value = 122 - s * 56;
        int last = b << 2;
        byte[] seedTable = seed;
        int seedIndex = 3 - (i << 2);
        byte[] bytes = new byte[last + 1];
        int position;
        // Only when there is no seed table is the start value raised by last. With a null table,
        // any output longer than one byte would fail at the first seed read.
        if (seedTable == null) {
            position = 0;
            value = last + value;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            seedIndex++;
            if (position == last) {
                // With a high byte of 0, the deprecated String(byte[], int) constructor maps each
                // byte to the char with the same unsigned value.
                os[0] = new String(bytes, 0);
                return;
            }
            position++;
            value += seedTable[seedIndex];
        }
    }

    /**
     * Decodes an obfuscated string constant and stores the result in objArr[0].
     */
    private static void decodeInto(
            String str,
            int i,
            Object[] objArr
    ) {
        // Both passes share one DecodeState2, whose key is the int argument and whose index is the
        // loop position. The loop never increments index itself, so it ends only when a
        // reflectively invoked method changes it.
        try {
            int i1 = (counterA + 59) % 128;
            char[] charArray = ((char[]) str.toCharArray());
            DecodeState2 decodeState2 = new DecodeState2();
            decodeState2.key = i;
            int length = charArray.length;
            long[] jArr = new long[length];
            decodeState2.index = 0;
            Throwable failure;
            while (true) {
                if (decodeState2.index >= charArray.length) {
                    char[] cArr2 = new char[length];
                    decodeState2.index = 0;
                    while (true) {
                        if (decodeState2.index >= charArray.length) {
                            objArr[0] = new String(cArr2);
                            return;
                        }
                        int i2 = (counterA + 87) % 128;
                        // Narrowing the long to char keeps only its low 16 bits.
                        cArr2[decodeState2.index] = (char) (int) jArr[decodeState2.index];
                        try {
                            Object[] args = {decodeState2, decodeState2};
                            // Methods are looked up once per numeric id and reused from
                            // ReflectionCache.methods afterwards; both passes use the same id for
                            // this two-argument method.
                            Object method = ReflectionCache.methods.get(192676362);
                            if (method == null) {
                                int classId = TextUtils.indexOf("", '0', 0) + 1149;
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                Class cls = (Class) ReflectionCache.loadClass(classId,
                                        (char) (39275
                                        - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 20);
                                byte b1 = (byte) (blockSize - 4);
                                Object[] nameHolder = new Object[1];
                                decodeMethodName(b1, b1, (byte) b1, nameHolder);
                                method = cls.getMethod((String) nameHolder[0], Object.class, Object.class);
                                ReflectionCache.methods.put(192676362, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable th) {
                            failure = th;
                            break;
                        }
                    }
                    break;
                }
                // The index is captured before the calls, because the later reflective call can
                // change state.index before the result is stored.
                int index = decodeState2.index;
                char c = charArray[decodeState2.index];
                long longValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = decodeState2;
                    args[1] = decodeState2;
                    args[0] = (int) c;
                    // The per-character step is a static method taking the char as an int plus the
                    // state twice, and it returns a boxed Long.
                    Object method = ReflectionCache.methods.get(-271155651);
                    if (method == null) {
                        int classId = (KeyEvent.getMaxKeyCode() >> 16) + 951;
                        char c1 = (char) TextUtils.indexOf("", "", 0);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class cls = (Class) ReflectionCache.loadClass(classId, c1,
                                21 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                        byte b1 = (byte) (blockSize - 4);
                        byte b2 = (byte) (b1 + 1);
                        Object[] nameHolder = new Object[1];
                        decodeMethodName(b1, b2, (byte) (b2 - 1), nameHolder);
                        method = cls.getMethod((String) nameHolder[0], int.class, Object.class, Object.class);
                        ReflectionCache.methods.put(-271155651, method);
                    }
                    longValue = ((Long) ((Method) method).invoke(null, args)).longValue();
                } catch (Throwable th) {
                    failure = th;
                    break;
                }
                // Each computed long is XORed with keyMask combined with a fixed constant before
                // it is stored for the second pass.
                jArr[index] = longValue ^ (keyMask ^ 0x3935664180066b67L);
                try {
                    Object[] args = {decodeState2, decodeState2};
                    Object method = ReflectionCache.methods.get(192676362);
                    if (method == null) {
                        int classId = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1148;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class cls = (Class) ReflectionCache.loadClass(classId,
                                (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 39276),
                                TextUtils.indexOf("", '0', 0, 0) + 21);
                        byte b1 = (byte) (blockSize - 4);
                        Object[] nameHolder = new Object[1];
                        decodeMethodName(b1, b1, (byte) b1, nameHolder);
                        method = cls.getMethod((String) nameHolder[0], Object.class, Object.class);
                        ReflectionCache.methods.put(192676362, method);
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable th) {
                    failure = th;
                }
                break;
            }
            // A failure inside a reflective call usually arrives wrapped, so its cause is rethrown
            // when present; rethrow lets any Throwable, checked or not, leave without being
            // declared.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns an empty string for null. Otherwise it appends each byte, passed as b & 0xff so it
     * lies in 0 to 255, through the decoded format string in array order.
     */
    public static String formatBytes(byte[] bytes) {
        int m5 = counterC + 117;
        counterB = m5 % 128;
        if (m5 % 2 != 0) {
            throw new ArithmeticException();
        }
        if (bytes != null) {
            StringBuilder sb = new StringBuilder();
            int length = bytes.length;
            int index = 0;
            while (index < length) {
                int m2 = counterB + 19;
                counterC = m2 % 128;
                if (m2 % 2 == 0) {
                    byte b = bytes[index];
                    int gidForName = android.os.Process.getGidForName("");
                    Object[] formatHolder = new Object[1];
                    decodeInto("", gidForName * 57174, formatHolder);
                    String format = ((String) formatHolder[0]).intern();
                    Object[] args = new Object[0];
                    args[1] = b & 0x57ad;
                    sb.append(String.format(format, args));
                    index += 87;
                    continue;
                }
                Object[] args = new Object[1];
                byte b = bytes[index];
                int gidForName = android.os.Process.getGidForName("");
                Object[] formatHolder = new Object[1];
                decodeInto("", gidForName + 57174, formatHolder);
                String format = ((String) formatHolder[0]).intern();
                // Masking turns a negative byte such as -1 into 255 before formatting.
                args[0] = b & 0xff;
                sb.append(String.format(format, args));
                index++;
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * The cast to the erased type parameter does nothing at run time, so the original Throwable is
     * thrown unchanged; the return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
