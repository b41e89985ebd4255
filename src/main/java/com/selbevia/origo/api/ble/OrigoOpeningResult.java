/*
 * Wraps an SDK opening result so the application layer sees an OrigoOpeningStatus, and names its
 * logger with a string built by the static decrypt routine. decrypt walks the encoded characters
 * in two passes over one DecodeState. The first pass turns each character into a long through a
 * reflectively resolved transform and then advances the state. The second pass writes those longs
 * back as characters, advancing the state again. Resolved Method objects are kept in
 * ReflectCache.methodCache under fixed ids. The static counters are shared by every instance, and
 * their parity decides whether getOpeningStatus and toString return or throw.
 */
package com.selbevia.origo.api.ble;

import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.lorvotor.api.ble.OpeningResult;
import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.support.decode.DecodeState;
import com.support.decode.reflect.ReflectCache;
import com.selbevia.origo.logger.OrigoLogger;

import java.lang.reflect.Method;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/**
 * <p>
 * Origo wrapper of {@link OpeningResult} to provide {@link OrigoOpeningStatus} to the
 * application layer.
 * </p>
 */
public final class OrigoOpeningResult {
    private static byte[] emptyBytes = null;

    static void initEmptyBytes() {
        emptyBytes = new byte[]{};
    }

    private static int decryptCounter;
    private static int decryptCounterB;
    /**
     * Only read in the shown code: getOpeningStatus and toString return only while stateSeed + 39
     * and stateSeed + 13 are even, which holds for the start value 1.
     */
    public static int stateSeed;
    public final OpeningResult openingResult;
    public final Logger logger;
    /**
     * In decrypt this key is XORed with a second constant, and each transformed character value is
     * XORed with the result.
     */
    private static long decryptKey;

    static {
        initEmptyBytes();
        decryptCounter = 0;
        decryptCounterB = 1;
        stateSeed = 1;
        decryptKey = 4410257246068645058L;
    }

    /**
     * Builds a new instance of {@link OrigoOpeningResult} using {@link OpeningResult}.
     *
     * @param openingResult
     *         result of the Opening
     */
    public OrigoOpeningResult(final OpeningResult openingResult) {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder nameBuilder = new StringBuilder();
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] decoded = new Object[1];
        // The key is 11622 minus the sign of the global action key timeout, so it is 11622 for a
        // zero timeout and 11621 for a positive one; decrypt leaves its output in decoded[0].
        decrypt("", 11622 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1), decoded);
        // The decoded text is interned and put in front of the class name to form the logger name.
        logger = loggerFactory.getLogger(nameBuilder.append(((String) decoded[0]).intern())
                .append("OrigoOpeningResult").toString());
        this.openingResult = openingResult;
    }

    /**
     * <p>
     * Used to obtain a {@link OrigoOpeningStatus} from the {@link OpeningResult}.
     * </p>
     *
     * @return status of the opening
     */
    public final OrigoOpeningStatus getOpeningStatus() {
        // With stateSeed at 1, step is 40, which is even, so the status is mapped and returned; an
        // odd step maps the status and then throws NullPointerException.
        int step = stateSeed + 39;
        int next = step % 128;
        final OpeningStatus openingStatus = openingResult.getOpeningStatus();
        if (step % 2 != 0) {
            OrigoOpeningStatus.openingStatus(openingStatus);
            throw null;
        }
        // The mapping gives null when the SDK result has no status or its status has no Origo
        // value.
        return OrigoOpeningStatus.openingStatus(openingStatus);
    }

    /**
     * Decodes encoded with key and stores the string in result[0], which needs at least one slot.
     * An exception from a reflectively called method is unwrapped to its cause and rethrown
     * unchecked.
     */
    public static void decrypt(String encoded, int key, Object[] result) {
        try {
            // Both counters move on every call; from their start values, decryptCounter becomes 40
            // and decryptCounterB becomes 107.
            decryptCounter = (decryptCounterB + 39) % 128;
            char[] chars = encoded.toCharArray();
            decryptCounterB = (decryptCounter + 67) % 128;
            DecodeState state = new DecodeState();
            state.key = key;
            int length = chars.length;
            // values holds one long per input character between the two passes, and state.index
            // walks both passes.
            long[] values = new long[length];
            state.index = 0;
            Throwable failure;
            while (true) {
                if (state.index >= chars.length) {
                    char[] output = new char[length];
                    state.index = 0;
                    while (true) {
                        if (state.index >= chars.length) {
                            result[0] = new String(output);
                            return;
                        }
                        // With decryptCounter at 40, step is 157, which is odd, so the branch
                        // below is skipped; an even step writes the character and advances the
                        // state, then throws ArithmeticException.
                        int step = decryptCounter + 117;
                        decryptCounterB = step % 128;
                        if (step % 2 == 0) {
                            output[state.index] = (char) (int) values[state.index];
                            try {
                                Object[] advanceArgs = {state, state};
                                // A cached Method is reused; on a miss the class is resolved, the
                                // method is looked up with two Object parameters, and it is cached
                                // for later calls.
                                Object advance = ReflectCache.methodCache.get(1049858680);
                                if (advance == null) {
                                    int classId = TextUtils.lastIndexOf("", '0', 0) + 20;
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    advance = ((Class) ReflectCache.resolveClass(classId,
                                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)
                                            + 22311), 1325 - AndroidCharacter.getMirror('0')))
                                            .getMethod(methodName((byte) 1), Object.class,
                                            Object.class);
                                    ReflectCache.methodCache.put(1049858680, advance);
                                }
                                ((Method) advance).invoke(null, advanceArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break;
                            }
                            throw new ArithmeticException();
                        }
                        output[state.index] = (char) (int) values[state.index];
                        try {
                            Object[] advanceArgs = {state, state};
                            Object advance = ReflectCache.methodCache.get(1049858680);
                            if (advance == null) {
                                int classId = 18 - TextUtils.lastIndexOf("", '0', 0, 0);
                                char classKey = (char) (22312 - TextUtils.indexOf("", "", 0, 0));
                                float pointLength = PointF.length(0.0F, 0.0F);
                                advance = ((Class) ReflectCache.resolveClass(classId, classKey,
                                        (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1277))
                                        .getMethod(methodName((byte) 1), Object.class, Object.class);
                                ReflectCache.methodCache.put(1049858680, advance);
                            }
                            ((Method) advance).invoke(null, advanceArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    break;
                }
                int position = state.index;
                char current = chars[state.index];
                long value;
                try {
                    Object[] transformArgs = new Object[3];
                    transformArgs[2] = state;
                    transformArgs[1] = state;
                    // The transform takes the character as an int and the state twice, and returns
                    // a boxed Long.
                    transformArgs[0] = (int) current;
                    Object transform = ReflectCache.methodCache.get(3800629);
                    if (transform == null) {
                        transform = ((Class) ReflectCache.resolveClass(TextUtils.getCapsMode("", 0, 0) + 27,
                                (char) (29743 - (ViewConfiguration.getScrollBarSize() >> 8)),
                                996 - View.resolveSize(0, 0)))
                                .getMethod(methodName((byte) 0), int.class, Object.class,
                                Object.class);
                        ReflectCache.methodCache.put(3800629, transform);
                    }
                    value = ((Long) ((Method) transform).invoke(null, transformArgs)).longValue();
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                // The stored value keeps all 64 bits here; the second pass casts it to a char,
                // which keeps only the low 16 bits.
                values[position] = value ^ (decryptKey ^ 0x3869ca66c53ccf15L);
                try {
                    Object[] advanceArgs = {state, state};
                    Object advance = ReflectCache.methodCache.get(1049858680);
                    if (advance == null) {
                        int classId = 19 - TextUtils.indexOf("", "", 0);
                        float pointLength = PointF.length(0.0F, 0.0F);
                        float complexValue = TypedValue.complexToFloat(0);
                        advance = ((Class) ReflectCache.resolveClass(classId,
                                (char) (22312 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)),
                                1277 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1)))
                                .getMethod(methodName((byte) 1), Object.class, Object.class);
                        ReflectCache.methodCache.put(1049858680, advance);
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                    // Only a successful advance moves on to the next character; any failure
                    // reaches the break with failure set.
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Method.invoke wraps the callee's exception, so its cause is thrown when one is
            // present.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow lets any Throwable, checked or not, leave this method without a throws
            // clause.
            throw rethrow(undeclared);
        }
    }

    @Override
    public final String toString() {
        // With stateSeed at 1, step is 14, which is even, so the SDK result's text is returned; an
        // odd step throws NullPointerException.
        int step = stateSeed + 13;
        int next = step % 128;
        OpeningResult result = openingResult;
        if (step % 2 != 0) {
            throw null;
        }
        return result.toString();
    }

    private static String methodName(byte seed) {
        // The name is a single byte, seed * 5 + 116, read through the deprecated String(byte[],
        // int) constructor with high byte 0.
        byte[] nameBytes = {(byte) (seed * 5 + 116)};
        return new String(nameBytes, 0);
    }

    /**
     * The cast to T is unchecked and erased, so the same throwable is thrown unchanged; the return
     * type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
