/*
 * Records a failed personalization as a statistics event. The constructor builds three key/value
 * entries from a caller's value and a LorvoTorException, and increments supplies a one-entry
 * counter map. No key appears as a literal; each is built at run time by decode. decode remaps the
 * static char table through a reflectively loaded helper, derives a shift from keySeed, and
 * assembles characters from encoded bytes. The static initializer must fill nameBytes and the
 * decoder fields before any decode call. The flow counters are shared static state that increments
 * advances on every call.
 */
package com.selbevia.origo.statistics.events;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.LorvoTorException;
import com.decoder.runtime.CharDecoderState;
import com.decoder.runtime.cache.ReflectCache;
import com.selbevia.origo.statistics.StatisticsEvent;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import o.BasicStatisticsEvent;
import shared.StatisticsValues;

public final class LorvoTorErrorEvent extends BasicStatisticsEvent {
    /**
     * The source table for decode. Each call remaps a copy, so this array itself is not replaced
     * there.
     */
    private static char[] charTable;
    /**
     * The input to the helper that yields the shift subtracted from every decoded char.
     */
    private static int keySeed;
    private static boolean decodeEnabled;
    private static boolean altDecodeEnabled;
    private static byte[] nameBytes = null;
    private static int flowMarker;
    // Control-flow counters
    private static int flowState;
    private static int flowSeed;

    static {
        // initNameBytes runs first so that methodName sees a non-null nameBytes. With flowSeed set
        // to 1, the sum below is 90, which is even, so initialization completes with flowState
        // holding 90.
        initNameBytes();
        flowMarker = 0;
        flowState = 0;
        flowSeed = 1;
        initDecoder();
        ViewConfiguration.getLongPressTimeout();
        Color.rgb(0, 0, 0);
        ViewConfiguration.getMaximumDrawingCacheSize();
        Color.blue(0);
        int i = flowSeed + 89;
        flowState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * The event type is always PERSONALIZATION_FAILED. The entries are computed before the
     * superclass constructor runs, which is why buildEntries is static.
     */
    public LorvoTorErrorEvent(String value, LorvoTorException lorvoTorException) {
        super(StatisticsEvent.EventType.PERSONALIZATION_FAILED, buildEntries(value, lorvoTorException));
    }

    /**
     * Returns the entries in a fixed order: the caller's value, the exception's error-code name,
     * then its stack trace rendered by Arrays.toString. lorvoTorException must be non-null and
     * have an error code, since both are read here.
     */
    private static Map.Entry[] buildEntries(String value, LorvoTorException lorvoTorException) {
        Map.Entry[] entries = new Map.Entry[3];
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        Object[] decoded = new Object[1];
        // The comparison yields -1, 0 or 1, so the offset passed to decode lies between 126 and
        // 128.
        decode((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 127,
                "",
                decoded);
        // The keys are interned, so equal keys built for different events share one String
        // instance.
        String valueKey = ((String) decoded[0]).intern();
        entries[0] = new AbstractMap.SimpleEntry<>(valueKey, StatisticsValues.toEntryValue(value));
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        Object[] decodedErrorKey = new Object[1];
        // The comparison of the thread time with -1 yields -1, 0 or 1, so this offset lies between
        // 125 and 127.
        decode((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                + 126, "", decodedErrorKey);
        String errorCodeKey = ((String) decodedErrorKey[0]).intern();
        entries[1] = new AbstractMap.SimpleEntry<>(errorCodeKey, lorvoTorException.getErrorCode().name());
        char mirror = AndroidCharacter.getMirror('0');
        Object[] decodedTraceKey = new Object[1];
        // '0' has no mirrored form, so getMirror returns it unchanged and the offset is 48 + 79 =
        // 127.
        decode(mirror + 79, "", decodedTraceKey);
        String stackTraceKey = ((String) decodedTraceKey[0]).intern();
        entries[2] = new AbstractMap.SimpleEntry<>(stackTraceKey, Arrays.toString(lorvoTorException.getStackTrace()));
        return entries;
    }

    @Override
    public final Map<String, Number> increments() {
        int i = flowSeed + 5;
        flowState = i % 128;
        String key;
        Integer count;
        if (i % 2 != 0) {
            int defaultSize = View.getDefaultSize(1, 1);
            Object[] decoded = new Object[1];
            decode(62 >> defaultSize,
                    "",
                    decoded);
            key = ((String) decoded[0]).intern();
            count = 0;
        } else {
            int defaultSize = View.getDefaultSize(0, 0);
            Object[] decoded = new Object[1];
            decode(127 - defaultSize,
                    "",
                    decoded);
            key = ((String) decoded[0]).intern();
            count = 1;
        }
        Map<String, Number> map = Collections.singletonMap(key, count);
        // The new seed derives from this call's flowState, so each call's branch depends on the
        // previous one.
        flowSeed = (flowState + 119) % 128;
        return map;
    }

    // Decodes an obfuscated string into result[0] using the char table and reflectively loaded helpers.
    private static void decode(int offset, String encoded, Object[] result) {
        // Any Throwable from a reflective helper leaves the labeled block. That throwable's cause,
        // if present, is rethrown in place of the wrapper, unchecked through sneakyThrow.
        try {
            byte[] bytes = encoded.getBytes("");
            CharDecoderState state = new CharDecoderState();
            char[] table = charTable;
            Throwable error;
            decoding: {
                // Each table char is passed through a helper method that is looked up once and
                // cached in ReflectCache.cache under a fixed key. The remapped copy replaces table
                // for this call only.
                if (table != null) {
                    int length = table.length;
                    char[] mapped = new char[length];
                    int index = 0;
                    while (index < length) {
                        char c = table[index];
                        char charValue;
                        try {
                            Object[] args = {(int) c};
                            Object method = ReflectCache.cache.get(-682636429);
                            if (method == null) {
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                int classIndex = 19 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                                char classKey = (char) (ImageFormat.getBitsPerPixel(0) + 35113);
                                float pointLength = PointF.length(0.0F, 0.0F);
                                method = ((Class) ReflectCache.loadClass(classIndex, classKey, (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1394))
                                        .getMethod("", int.class);
                                ReflectCache.cache.put(-682636429, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decoding;
                        }
                        mapped[index] = charValue;
                        index++;
                        int flow = 109 % 128;
                    }
                    table = mapped;
                }
                // The per-char shift comes from a second cached helper applied to keySeed.
                int seed = keySeed;
                int shift;
                try {
                    Object[] args = {seed};
                    Object method = ReflectCache.cache.get(-1269009082);
                    if (method == null) {
                        method = ((Class) ReflectCache.loadClass(TextUtils.getTrimmedLength("") + 20, (char) Color.red(0),
                                1101 - (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                .getMethod(methodName((byte) 1), int.class);
                        ReflectCache.cache.put(-1269009082, method);
                    }
                    shift = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable thrown) {
                    error = thrown;
                    break decoding;
                }
                if (decodeEnabled) {
                    // The output has exactly one char per encoded byte.
                    state.length = bytes.length;
                    char[] chars = new char[state.length];
                    state.index = 0;
                    // Bytes are read in reverse order and mapped through the char table
                    while (state.index < state.length) {
                        // Each char is table[byte + offset] - shift, so offset plus every byte
                        // value must stay inside the table's bounds.
                        chars[state.index] = (char) (table[bytes[state.length - 1 - state.index] + offset] - shift);
                        try {
                            // The loop relies on this helper call to advance state.index, since
                            // nothing else in the loop changes it.
                            Object[] args = {state, state};
                            Object method = ReflectCache.cache.get(1793570052);
                            if (method == null) {
                                method = ((Class) ReflectCache.loadClass(19 - TextUtils.getTrimmedLength(""),
                                        (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 2982),
                                        1221 - View.resolveSizeAndState(0, 0, 0)))
                                        .getMethod(methodName((byte) 0), Object.class,
                                        Object.class);
                                ReflectCache.cache.put(1793570052, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decoding;
                        }
                    }
                    result[0] = new String(chars);
                    return;
                }
                if (altDecodeEnabled) {
                    throw null;
                }
                throw null;
            }
            // Method.invoke wraps a helper's exception in InvocationTargetException, so its cause
            // is the exception rethrown here.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the table, the seed and both flags read by decode. It runs from the static initializer
     * after initNameBytes.
     */
    static void initDecoder() {
        charTable = new char[]{};
        keySeed = 1585975982;
        altDecodeEnabled = true;
        decodeEnabled = true;
    }

    static void initNameBytes() {
        nameBytes = new byte[]{};
    }

    /**
     * Builds a one-char name from a single byte: 3 * b plus 112 when nameBytes is set, as it is
     * after static initialization, or plus 108 while it is still null. The String(byte[], int)
     * constructor turns each byte into a char with a zero high byte.
     */
    private static String methodName(byte b) {
        int i = b * 3;
        byte[] bs = {(byte) (nameBytes == null ? i + 108 : i + 112)};
        return new String(bs, 0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
