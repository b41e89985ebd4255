/*
 * Maps a hash-algorithm name plus four integers to one of twelve fixed Encoder instances, each
 * holding an int value from 1 to 12 and an empty name. The static initializer fills the registry
 * with keys made by buildKey, and lookup rebuilds a key the same way for a query, so both sides
 * must join the parts identically. buildKey gets its separators from decode, which turns
 * cipherChars entries into characters through methods found by reflection via
 * ExhaustedPrivateKeyException and kept in its methodCache. decodeName produces the names of those
 * methods. All methods share and advance the static counters.
 */
package o;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Encoder implements ValueProvider {

    /**
     * Passed to the reflective mixing call in decode for every character; it is set by
     * initStatics, so it reads as 0 until that runs.
     */
    private static long cipherKey;
    /**
     * Source table that decode indexes as offset plus position; it holds a single entry, so only
     * offset 0 with length 1 stays in range.
     */
    private static char[] cipherChars;
    /**
     * decode's two counters step each other by fixed amounts, modulo 128, so both stay in 0..127;
     * the parity of decodeCounter plus 9 picks which branch fills each character.
     */
    private static int decodeCounter = 0;
    private static int decodeCounterAlt = 1;
    /**
     * Filled once in the static initializer and then wrapped unmodifiable, so lookup can only read
     * it and any put after class load throws UnsupportedOperationException.
     */
    private static final Map<String, Encoder> registry;
    private static final int nameOffset = 145;

    /**
     * The number that getValue reports, 1 to 12 for the registry entries.
     */
    private final int value;
    private final String name;

    /**
     * Counters shared by lookup, buildKey, getValue and toString; each call adds a fixed step and
     * reduces modulo 128.
     */
    private static int flowCounterAlt = 1;
    private static int flowCounter = 0;
    /**
     * Byte table that decodeName adds up into reflective method names; it is empty, so decodeName
     * must not read past index 3.
     */
    private static final byte[] nameData;

    static {
        // nameData and initStatics have to come before the first buildKey, because decode reads
        // cipherChars and cipherKey, which are still null and 0 before initStatics runs.
        nameData = new byte[]{};
        initStatics();
        Map<String, Encoder> map = new HashMap<>();

        // Twelve entries: SHA-256 and SHAKE128 pair with 32 and 67, SHA-512 and SHAKE256 pair with
        // 64 and 131, and each combination appears with a fourth value of 10, 16 or 20. For
        // example, lookup("SHA-256", 32, 16, 67, 10) returns the instance whose value is 1.
        map.put(buildKey("SHA-256", 32, 16, 67, 10), new Encoder(1, ""));
        map.put(buildKey("SHA-256", 32, 16, 67, 16), new Encoder(2, ""));
        map.put(buildKey("SHA-256", 32, 16, 67, 20), new Encoder(3, ""));
        map.put(buildKey("SHA-512", 64, 16, 131, 10), new Encoder(4, ""));
        map.put(buildKey("SHA-512", 64, 16, 131, 16), new Encoder(5, ""));
        map.put(buildKey("SHA-512", 64, 16, 131, 20), new Encoder(6, ""));
        map.put(buildKey("SHAKE128", 32, 16, 67, 10), new Encoder(7, ""));
        map.put(buildKey("SHAKE128", 32, 16, 67, 16), new Encoder(8, ""));
        map.put(buildKey("SHAKE128", 32, 16, 67, 20), new Encoder(9, ""));
        map.put(buildKey("SHAKE256", 64, 16, 131, 10), new Encoder(10, ""));
        map.put(buildKey("SHAKE256", 64, 16, 131, 16), new Encoder(11, ""));
        map.put(buildKey("SHAKE256", 64, 16, 131, 20), new Encoder(12, ""));

        // The HashMap stays private to this block, so the unmodifiable view is the only reference
        // to it once class loading ends.
        registry = Collections.unmodifiableMap(map);

        int i = flowCounterAlt + 83;
        flowCounter = i % 128;
        int parity = i % 2;
    }

    private Encoder(int i, String str) {
        value = i;
        name = str;
    }

    /**
     * Returns the registered instance for the exact five-part combination, or null when none
     * matches. Matching uses String equality on the joined key, so "sha-256" or a changed number
     * returns null.
     */
    public static Encoder lookup(String algorithmName, int first, int second, int third, int fourth) {
        int zero = 2 % 2;
        int step = flowCounterAlt + 13;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // The name is checked before any key is built, so a null name fails here with a clear
        // message and never reaches the separator decoding.
        if (algorithmName == null)
            throw new NullPointerException("algorithmName == null");

        // The key is rebuilt on every call rather than cached, so each lookup runs four decode
        // calls.
        Encoder encoder = registry.get(buildKey(algorithmName, first, second, third, fourth));

        int after = flowCounterAlt + 41;
        flowCounter = after % 128;
        int parity = after % 2;

        return encoder;
    }

    // Joins the algorithm name and the four numbers with decoded separators.
    private static String buildKey(String algorithmName, int first, int second, int third, int fourth) {
        int zero = 2 % 2;
        int step = flowCounter + 89;
        flowCounterAlt = step % 128;
        int parity = step % 2;
        if (algorithmName == null)
            throw new NullPointerException("algorithmName == null");
        // The key is the name, then a separator and first, a separator and second, a separator and
        // third, and a separator and fourth, in that fixed order. Equal separators keep keys
        // unique only because each number ends where the next separator starts.
        StringBuilder sb = new StringBuilder();
        sb.append(algorithmName);

        // On Android these library calls give an offset of 0 and a length of 1: indexOf on an
        // empty string returns -1, and makeMeasureSpec(0, 0) returns 0.
        int offset = TextUtils.indexOf("", '0', 0, 0) + 1;
        char seed = (char) (TextUtils.lastIndexOf("", '0') + 42084);
        int length = 1 - View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] objArr = new Object[1];
        decode(offset, seed, length, objArr);
        sb.append(((String) objArr[0]).intern());
        sb.append(first);

        // The four separators come from identical arguments. Touch slop shifted right by 8, the
        // absolute gravity of 0 and lastIndexOf plus 1 all give offset 0. The seed is 42084 minus
        // 1 for the positive max volume and 42083 plus 0 from the packed-position helpers. A
        // bits-per-pixel value of -1 and a complexToFloat of 0 both give length 1. So every
        // separator is decode(0, 42083, 1, …).
        int touchSlop = ViewConfiguration.getTouchSlop() >> 8;
        float maxVolume = AudioTrack.getMaxVolume();
        char c = (char) (42084 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)));
        int length2 = -TextUtils.indexOf("", '0');
        Object[] objArr2 = new Object[1];
        decode(touchSlop, c, length2, objArr2);
        sb.append(((String) objArr2[0]).intern());
        sb.append(second);

        int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
        char c2 = (char) (42083 - ExpandableListView.getPackedPositionType(0L));
        int length3 = -ImageFormat.getBitsPerPixel(0);
        Object[] objArr3 = new Object[1];
        decode(absoluteGravity, c2, length3, objArr3);
        sb.append(((String) objArr3[0]).intern());
        sb.append(third);

        int offset4 = TextUtils.lastIndexOf("", '0') + 1;
        char c3 = (char) (ExpandableListView.getPackedPositionGroup(0L) + 42083);
        float complexToFloat = TypedValue.complexToFloat(0);
        int length4 = (complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1)) + 1;
        Object[] objArr4 = new Object[1];
        decode(offset4, c3, length4, objArr4);
        sb.append(((String) objArr4[0]).intern());
        sb.append(fourth);

        // The counter update after the key is built keeps the shared counter sequence advancing on
        // every buildKey call, including the twelve made during class loading.
        String key = sb.toString();
        int after = flowCounterAlt + 93;
        flowCounter = after % 128;
        int afterParity = after % 2;

        return key;
    }

    /**
     * Sets the cipher table and key that decode reads; it must run before the first decode call.
     */
    static void initStatics() {
        cipherChars = new char[]{7199};
        cipherKey = 1730511239709216396L;
    }

    // Decodes length characters of the cipher table starting at offset; the result is put in out[0].
    private static void decode(int offset, char seed, int length, Object[] out) {
        // The whole body sits in one try, so any Throwable leaves through rethrow and the method
        // needs no throws clause.
        try {
            int zero = 2 % 2;
            DecodeCursor cursor = new DecodeCursor();
            // values holds one long per output character; it is filled first and only then
            // narrowed to chars.
            long[] values = new long[length];
            cursor.index = 0;
            // Trace on the first call: decodeCounter is 0, so flow is 121 and decodeCounterAlt
            // becomes 121.
            int flow = decodeCounter + 121;
            decodeCounterAlt = flow % 128;
            int flowParity = flow % 2;
            Throwable failure;
            decodeLoop:
            while (true) {
                // The method runs in two phases. It fills values while cursor.index is below
                // length, then resets the index and copies values into chars. Within this method
                // cursor.index is only ever set to 0, so both loops rely on the reflective
                // (cursor, cursor) call to move it forward.
                if (cursor.index >= length) {
                    char[] chars = new char[length];
                    cursor.index = 0;
                    while (cursor.index < length) {
                        int copyStep = decodeCounterAlt + 33;
                        decodeCounter = copyStep % 128;
                        int copyParity = copyStep % 2;
                        // The cast keeps the low 16 bits of each computed long as the character.
                        chars[cursor.index] = (char) (int) values[cursor.index];
                        try {
                            Object[] args = {cursor, cursor};
                            // methodCache is keyed by fixed ints. The first use loads the class,
                            // resolves the method by its decoded name and stores it, and later
                            // calls reuse it. Three call sites share the key -1070366670, so
                            // whichever runs first fills it for the other two.
                            Object method = ExhaustedPrivateKeyException.methodCache.get(-1070366670);
                            if (method == null) {
                                Class owner = (Class) ExhaustedPrivateKeyException.loadClass(ViewConfiguration.getFadingEdgeLength()
                                        >> 16, 21 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                        (char) Color.alpha(0));
                                byte nameStart = (byte) -1;
                                byte nameCount = (byte) (nameStart + 1);
                                Object[] nameOut = new Object[1];
                                decodeName(nameStart, nameCount, (byte) nameCount, nameOut);
                                method = owner.getMethod((String) nameOut[0], Object.class, Object.class);
                                ExhaustedPrivateKeyException.methodCache.put(-1070366670, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decodeLoop;
                        }
                        int copyAfter = decodeCounterAlt + 49;
                        decodeCounter = copyAfter % 128;
                        int copyAfterParity = copyAfter % 2;
                    }
                    out[0] = new String(chars);
                    return;
                }
                // Trace: with decodeCounter at 0, step is 9, which is odd, so the else branch runs
                // and reads cipherChars[offset + index]. With offset 0 and length 1 that is
                // cipherChars[0], the only entry.
                int step = decodeCounter + 9;
                decodeCounterAlt = step % 128;
                if (step % 2 == 0) {
                    int position = cursor.index;
                    char source = cipherChars[offset % cursor.index];
                    long mixed;
                    try {
                        // The source character is passed as an int to a one-argument method, and
                        // its Long result becomes the first input of the mixing call.
                        Object[] args = {(int) source};
                        Object method = ExhaustedPrivateKeyException.methodCache.get(-1645452728);
                        if (method == null) {
                            Class owner = (Class) ExhaustedPrivateKeyException.loadClass(ExpandableListView.getPackedPositionGroup(0L)
                                    + 21, View.resolveSize(0, 0) + 11,
                                    (char) (5397 - (ViewConfiguration.getTapTimeout() >> 16)));
                            byte nameStart = (byte) -1;
                            byte nameCount = (byte) (nameStart + 1);
                            Object[] nameOut = new Object[1];
                            decodeName(nameStart, nameCount, (byte) (nameCount + 1), nameOut);
                            method = owner.getMethod((String) nameOut[0], int.class);
                            ExhaustedPrivateKeyException.methodCache.put(-1645452728, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    long indexValue = cursor.index;
                    long key = cipherKey;
                    long encrypted;
                    try {
                        // The arguments go in the order mixed, index, cipherKey, seed to match
                        // getMethod's (long, long, long, int) signature. Reflection unboxes each
                        // Long and the Integer, so changing any type breaks the invoke call.
                        Object[] args = new Object[4];
                        args[3] = (int) seed;
                        args[2] = key;
                        args[1] = indexValue;
                        args[0] = mixed;
                        Object method = ExhaustedPrivateKeyException.methodCache.get(-2117149264);
                        if (method == null) {
                            Class owner = (Class) ExhaustedPrivateKeyException.loadClass(Drawable.resolveOpacity(0,
                                    0), Color.argb(0, 0, 0, 0) + 21,
                                    (char) (ViewConfiguration.getDoubleTapTimeout() >> 16));
                            byte nameStart = (byte) -1;
                            byte nameCount = (byte) (nameStart + 1);
                            Object[] nameOut = new Object[1];
                            decodeName(nameStart, nameCount, (byte) (nameCount + 3), nameOut);
                            method = owner.getMethod((String) nameOut[0], long.class, long.class, long.class, int.class);
                            ExhaustedPrivateKeyException.methodCache.put(-2117149264, method);
                        }
                        encrypted = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    // position was captured before the reflective calls, so the result lands in
                    // the slot for the current character even if those calls change the cursor.
                    values[position] = encrypted;
                    try {
                        Object[] args = {cursor, cursor};
                        Object method = ExhaustedPrivateKeyException.methodCache.get(-1070366670);
                        if (method == null) {
                            int cacheShift = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                            long uptimeMillis = android.os.SystemClock.uptimeMillis();
                            Class owner = (Class) ExhaustedPrivateKeyException.loadClass(cacheShift,
                                    (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 20,
                                    (char) (android.os.Process.myTid() >> 22));
                            byte nameStart = (byte) -1;
                            byte nameCount = (byte) (nameStart + 1);
                            Object[] nameOut = new Object[1];
                            decodeName(nameStart, nameCount, (byte) nameCount, nameOut);
                            method = owner.getMethod((String) nameOut[0], Object.class, Object.class);
                            ExhaustedPrivateKeyException.methodCache.put(-1070366670, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable t) {
                        failure = t;
                    }
                } else {
                    int position = cursor.index;
                    char source = cipherChars[offset + cursor.index];
                    long mixed;
                    try {
                        Object[] args = {(int) source};
                        Object method = ExhaustedPrivateKeyException.methodCache.get(-1645452728);
                        if (method == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class owner = (Class) ExhaustedPrivateKeyException.loadClass(22
                                    - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                    10 - ExpandableListView.getPackedPositionChild(0L),
                                    (char) (TextUtils.indexOf("", '0') + 5398));
                            byte nameStart = (byte) -1;
                            byte nameCount = (byte) (nameStart + 1);
                            Object[] nameOut = new Object[1];
                            decodeName(nameStart, nameCount, (byte) (nameCount + 1), nameOut);
                            method = owner.getMethod((String) nameOut[0], int.class);
                            ExhaustedPrivateKeyException.methodCache.put(-1645452728, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    long indexValue = cursor.index;
                    long key = cipherKey;
                    long encrypted;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) seed;
                        args[2] = key;
                        args[1] = indexValue;
                        args[0] = mixed;
                        Object method = ExhaustedPrivateKeyException.methodCache.get(-2117149264);
                        if (method == null) {
                            int normalizeMetaState = KeyEvent.normalizeMetaState(0);
                            long currentThreadTimeMillis = android.os.SystemClock.currentThreadTimeMillis();
                            Class owner = (Class) ExhaustedPrivateKeyException.loadClass(normalizeMetaState,
                                    22 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                    (char) (-1 - TextUtils.indexOf("", '0', 0)));
                            byte nameStart = (byte) -1;
                            byte nameCount = (byte) (nameStart + 1);
                            Object[] nameOut = new Object[1];
                            decodeName(nameStart, nameCount, (byte) (nameCount + 3), nameOut);
                            method = owner.getMethod((String) nameOut[0], long.class, long.class, long.class, int.class);
                            ExhaustedPrivateKeyException.methodCache.put(-2117149264, method);
                        }
                        encrypted = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    values[position] = encrypted;
                    try {
                        Object[] args = {cursor, cursor};
                        Object method = ExhaustedPrivateKeyException.methodCache.get(-1070366670);
                        if (method == null) {
                            Class owner = (Class) ExhaustedPrivateKeyException.loadClass(ViewConfiguration.getEdgeSlop()
                                    >> 16, AndroidCharacter.getMirror('0') - 27, (char) View.MeasureSpec.getMode(0));
                            byte nameStart = (byte) -1;
                            byte nameCount = (byte) (nameStart + 1);
                            Object[] nameOut = new Object[1];
                            decodeName(nameStart, nameCount, (byte) nameCount, nameOut);
                            method = owner.getMethod((String) nameOut[0], Object.class, Object.class);
                            ExhaustedPrivateKeyException.methodCache.put(-1070366670, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable t) {
                        failure = t;
                    }
                }
                break;
            }
            // Exceptions thrown by an invoked method arrive wrapped in InvocationTargetException,
            // so getCause passes on the original. A failure with no cause, such as a lookup error,
            // is thrown as it is.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow passes checked throwables on unchanged, with no wrapping and no declaration.
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns the number given at construction, 1 to 12 for the registry entries.
     */
    @Override
    public final int getValue() {
        int i = 2 % 2;
        int i2 = flowCounter + 115;
        flowCounterAlt = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        int i3 = this.value;
        int i4 = flowCounterAlt + 7;
        flowCounter = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 66 / 0;
        }
        return i3;
    }

    /**
     * Returns the stored name, which is empty for each registry entry.
     */
    @Override
    public final String toString() {
        int i = 2 % 2;
        int i2 = flowCounterAlt + 47;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.name;
        if (i3 != 0) {
            int i4 = 87 / 0;
        }
        return str;
    }

    // Builds a reflective member name from nameData; the result is put in out[0].
    private static void decodeName(int start, byte count, int delta, Object[] out) {
        // The output has 1 - 4 * count bytes. Every caller here passes count 0, so the name is one
        // byte long and the loop stops after its first write, without reading nameData.
        int scaled = count * 4;
        byte[] data = nameData;
        int position = start + 4;
        int current = 105 - delta;
        byte[] bytes = new byte[1 - scaled];
        int last = 0 - scaled;
        int index;
        // When data is null, last is folded into current instead; with count 0 that adds nothing.
        if (data == null) {
            index = 0;
            current += last;
        } else {
            index = 0;
        }
        // Each byte after the first is a running sum: the previous value plus the next nameData
        // entry. So one wrong table entry changes every later character.
        while (true) {
            bytes[index] = (byte) current;
            position++;
            if (index == last) {
                // The deprecated String(byte[], int) constructor uses 0 as the high byte, so each
                // char is its byte masked to 0..255.
                out[0] = new String(bytes, 0);
                return;
            }
            index++;
            current += data[position];
        }
    }

    /**
     * The unchecked cast to T lets the compiler infer RuntimeException at the call site, so a
     * checked Throwable escapes with no throws clause. It never returns normally, and callers
     * write throw rethrow(x) so the compiler treats the branch as ended.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
