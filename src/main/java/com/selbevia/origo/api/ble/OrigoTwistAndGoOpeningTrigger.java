/*
 * Wraps a twist-and-go opening trigger so that getManualTrigger and getOpeningTrigger both hand
 * out the same underlying trigger, and setEnabled is forwarded to it. Each constructor names its
 * logger by decoding a string with decrypt and appending the class name. It then either builds the
 * inner TwistAndGoTrigger or stores a trigger it is given. The inner trigger answers
 * closest-reader queries from the receiver kept by the abstract base, and logs a description
 * before returning the underlying reader. Static counters kept modulo 128 are advanced on each
 * call, and their parity picks the branch taken, so every instance shares and changes that state.
 */
package com.selbevia.origo.api.ble;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.lorvotor.api.ble.ManualOpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.TwistAndGoOpeningTrigger;
import com.runtime.strings.reflect.ReflectCache;
import com.runtime.strings.CharDecoderState;
import com.selbevia.origo.logger.OrigoLogger;

import java.lang.reflect.Method;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/**
 * Wraps a twist and go opening trigger whose closest reader is logged.
 */
public final class OrigoTwistAndGoOpeningTrigger extends AbstractOrigoOpeningTrigger {
    /**
     * decodeKey and decodeBytes are set by initKeys from the static block; decodeString reads
     * decodeBytes, and the low two bits of decodeKey choose the arguments for the second
     * reflective method name in decrypt.
     */
    private static int decodeKey;
    private static byte[] decodeBytes;
    /**
     * These counters are shared by all instances and by decrypt; each update adds a constant to a
     * non-negative value and takes % 128, so they stay in 0..127 and only their parity steers
     * branches.
     */
    private static int stateIndexA;
    private static int stateIndexB;
    private static int stateIndexC;
    private static int stateIndexD;
    private static char[] charTable;
    private static int charKey;
    private static boolean flagA;
    private static boolean flagB;

    /**
     * Package-visible so the inner TwistAndGoTrigger can log through the outer instance that
     * created it.
     */
    final Logger logger;

    /**
     * The single trigger returned by both getters and toggled by setEnabled; it is fixed at
     * construction.
     */
    private final TwistAndGoOpeningTrigger trigger;

    static {
        decodeKey = 0;
        decodeBytes = null;
        initKeys();
        stateIndexA = 0;
        stateIndexB = 1;
        stateIndexC = 0;
        stateIndexD = 1;
        charTable = new char[]{};
        charKey = 1585975990;
        flagA = true;
        flagB = true;
    }

    /**
     * Builds its own inner trigger bound to the given Context; as an inner-class instance it
     * captures this object, so getClosestReader logs through this object's logger.
     */
    public OrigoTwistAndGoOpeningTrigger(Context context) {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder builder = new StringBuilder();
        int axisFromString = MotionEvent.axisFromString("");
        Object[] decoded = new Object[1];
        // The offset is added to each input byte to index the character table, so it shifts which
        // table entry each byte selects.
        decrypt(axisFromString + 128, "", decoded);
        this.logger = loggerFactory.getLogger(builder.append(((String) decoded[0]).intern())
                .append("OrigoTwistAndGoOpeningTrigger").toString());
        this.trigger = new OrigoTwistAndGoOpeningTrigger.TwistAndGoTrigger(context);
    }

    /**
     * Wraps an existing trigger instead of creating one; the logger is built the same way, with an
     * offset of 126 plus the sign of the global action key timeout, for example 127 when the
     * timeout is positive.
     */
    OrigoTwistAndGoOpeningTrigger(TwistAndGoOpeningTrigger trigger) {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder builder = new StringBuilder();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] decoded = new Object[1];
        decrypt((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 126, "", decoded);
        this.logger = loggerFactory.getLogger(builder.append(((String) decoded[0]).intern())
                .append("OrigoTwistAndGoOpeningTrigger").toString());
        this.trigger = trigger;
    }

    @Override
    public final ManualOpeningTrigger getManualTrigger() {
        // Trace from the initial state C=0: D becomes 29, getTrigger sets C to (29 + 23) % 128 =
        // 52 on its way out, and this line then overwrites C with (29 + 109) % 128 = 10.
        stateIndexD = (stateIndexC + 29) % 128;
        TwistAndGoOpeningTrigger trigger2 = getTrigger();
        stateIndexC = (stateIndexD + 109) % 128;
        return trigger2;
    }

    @Override
    public final OpeningTrigger getOpeningTrigger() {
        // When i is odd, getTrigger's check on D passes, and (i + 61) is even, so this path
        // returns the trigger; getTrigger changes C but not D, so the D read below is still i.
        int i = (stateIndexC + 35) % 128;
        stateIndexD = i;
        if ((i & 1) == 0) {
            getTrigger();
            throw null;
        }
        TwistAndGoOpeningTrigger trigger2 = getTrigger();
        stateIndexC = (stateIndexD + 61) % 128;
        if ((stateIndexC & 1) == 0) {
            return trigger2;
        }
        throw null;
    }

    /**
     * D is read once into i; D + 119 and D + 23 differ by 96 and so share parity, which means that
     * whenever the first check passes (odd D) the second passes too and the stored trigger is
     * returned.
     */
    private TwistAndGoOpeningTrigger getTrigger() {
        int i = stateIndexD;
        stateIndexC = (i + 119) % 128;
        if ((stateIndexC & 1) != 0) {
            throw new ArithmeticException();
        }
        TwistAndGoOpeningTrigger twistAndGoTrigger = this.trigger;
        stateIndexC = (i + 23) % 128;
        if ((stateIndexC & 1) == 0) {
            return twistAndGoTrigger;
        }
        throw null;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // With odd i, which means an even stateIndexC, the call simply forwards enabled to the
        // wrapped trigger and returns.
        int i = (stateIndexC + 69) % 128;
        stateIndexD = i;
        if ((i & 1) == 0) {
            this.trigger.setEnabled(enabled);
            throw null;
        }
        this.trigger.setEnabled(enabled);
    }

    // Decodes an obfuscated string into result[0].
    private static void decrypt(int offset, String input, Object[] result) {
        // The result goes back through result[0] instead of a return value; any failure inside,
        // including checked exceptions from reflection, leaves through sneakyThrow.
        try {
            byte[] bytes = input.getBytes("ISO-8859-1");
            CharDecoderState state = new CharDecoderState();
            // Every entry of charTable is first mapped through a reflective char-to-char method; a
            // reflective int-to-int method then turns charKey into the amount subtracted from each
            // entry looked up.
            char[] table = charTable;
            Throwable failure;
            decode: {
                if (table != null) {
                    int length = table.length;
                    char[] mapped = new char[length];
                    int index = 0;
                    while (index < length) {
                        int counter = stateIndexA + 19;
                        stateIndexB = counter % 128;
                        if (counter % 2 == 0) {
                            char c = table[index];
                            char charValue;
                            try {
                                Object[] args = {(int) c};
                                // Each Method is looked up once per key in ReflectCache.cache and
                                // reused; decrypt2 uses the same keys, so whichever decoder runs
                                // first fills the entry for both.
                                Object method = ReflectCache.cache.get(-682636429);
                                if (method == null) {
                                    method = ((Class) ReflectCache.loadClass((android.os.Process.getThreadPriority(0) + 20 >> 6) + 19,
                                            (char) (35112 - (ViewConfiguration.getScrollBarSize() >> 8)),
                                            MotionEvent.axisFromString("") + 1395)).getMethod("", int.class);
                                    ReflectCache.cache.put(-682636429, method);
                                }
                                // The method is invoked as static (null receiver) with the char
                                // widened to int, and its boxed result is unboxed back to a char.
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                failure = error;
                                break decode;
                            }
                            mapped[index] = charValue;
                            continue;
                        }
                        char c = table[index];
                        char charValue;
                        try {
                            Object[] args = {(int) c};
                            Object method = ReflectCache.cache.get(-682636429);
                            if (method == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                method = ((Class) ReflectCache.loadClass(20 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                        (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 35112),
                                        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                        + 1393)).getMethod("", int.class);
                                ReflectCache.cache.put(-682636429, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break decode;
                        }
                        mapped[index] = charValue;
                        index++;
                    }
                    // Only the local table is replaced; charTable itself keeps its entries, so the
                    // mapping is redone on every call.
                    table = mapped;
                }
                int key = charKey;
                int intValue;
                try {
                    Object[] args = {key};
                    Object method = ReflectCache.cache.get(-1269009082);
                    if (method == null) {
                        method = ((Class) ReflectCache.loadClass(19 - TextUtils.lastIndexOf("", '0'), (char) KeyEvent.normalizeMetaState(0),
                                View.getDefaultSize(0, 0) + 1101))
                                .getMethod(decodeString(0, (short) 0, (short) 0), int.class);
                        ReflectCache.cache.put(-1269009082, method);
                    }
                    intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable error) {
                    failure = error;
                    break decode;
                }
                // The static block sets flagB to true, so this branch is the one that produces the
                // result.
                if (flagB) {
                    state.length = bytes.length;
                    char[] decoded = new char[state.length];
                    state.index = 0;
                    // Bytes are read from the end of the input backwards, so decoded[0] comes from
                    // the last byte; Java bytes are signed, so byte plus offset indexes from
                    // offset - 128 to offset + 127, and an index outside the mapped table throws.
                    while (state.index < state.length) {
                        stateIndexA = (stateIndexB + 81) % 128;
                        decoded[state.index] = (char) (table[bytes[state.length - 1 - state.index] + offset] - intValue);
                        try {
                            // Nothing else in this loop changes state.index, so the loop only ends
                            // because this reflective call, given the state object twice, moves
                            // state.index forward.
                            Object[] args = {state, state};
                            Object method = ReflectCache.cache.get(1793570052);
                            if (method == null) {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                long elapsedRealtime1 = SystemClock.elapsedRealtime();
                                Class decoderClass = (Class) ReflectCache.loadClass((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 18,
                                        (char) ((elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1) + 2981),
                                        1221 - View.resolveSizeAndState(0, 0, 0));
                                // With decodeKey at 141, base is 1 and adjusted is 0, so
                                // decodeString again yields a one-byte name.
                                byte base = (byte) (decodeKey & 3);
                                byte adjusted = (byte) (base - 1);
                                method = decoderClass.getMethod(decodeString(base, adjusted, (byte) adjusted), Object.class, Object.class);
                                ReflectCache.cache.put(1793570052, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break decode;
                        }
                    }
                    result[0] = new String(decoded);
                    return;
                }
                if (!flagA) {
                    throw null;
                }
                int counter = stateIndexB + 95;
                stateIndexA = counter % 128;
                if (counter % 2 != 0) {
                    throw null;
                }
                throw null;
            }
            // Reflection wraps anything thrown by the invoked method, so the cause is rethrown
            // when present to surface the original exception; otherwise the failure itself is
            // rethrown.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Called from the static block before the other fields are set; it gives decodeBytes a
     * non-null empty array, so decodeString takes the branch that does not add position to value.
     */
    static void initKeys() {
        decodeBytes = new byte[]{};
        decodeKey = 141;
    }

    // Builds a method name from the key bytes.
    private static String decodeString(int start, short countShift, short offsetShift) {
        // value starts at 115 - 3 * start and becomes the first output byte, and out has 1 - 4 *
        // countShift bytes; with countShift 0 the loop writes out[0] and returns at once without
        // reading bytes, so both calls in decrypt build a one-byte name from start alone.
        int value = 115 - start * 3;
        int position = 3 - (offsetShift << 2);
        int count = countShift << 2;
        byte[] bytes = decodeBytes;
        byte[] out = new byte[1 - count];
        int index;
        if (bytes == null) {
            value += position;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            out[index] = (byte) value;
            if (index == 0 - count) {
                return new String(out, 0);
            }
            // For longer outputs each further byte is the previous value plus bytes[position],
            // where position has already advanced past 3 - 4 * offsetShift.
            byte next = bytes[position];
            index++;
            value = next + value;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown unchanged and no
        // RuntimeException is ever returned; the declared return type only lets callers write
        // throw sneakyThrow(...) to satisfy Java's reachability rules.
        throw (T) thrown;
    }

    /**
     * Non-static inner subclass of the library trigger; it overrides only how the closest reader
     * is found, taking it from the receiver stored by the abstract base instead of the superclass
     * implementation.
     */
    final class TwistAndGoTrigger extends TwistAndGoOpeningTrigger {
        public TwistAndGoTrigger(Context context) {
            super(context);
        }

        @Override
        public final Reader getClosestReader() {
            // getReceiver may return null; both the logged detail and the return value branch on
            // that.
            OrigoReader closestReader = AbstractOrigoOpeningTrigger.getReceiver();
            Logger logger = OrigoTwistAndGoOpeningTrigger.this.logger;
            int indexOf = TextUtils.indexOf("", "", 0, 0);
            Object[] objArr2 = new Object[1];
            // The decoded message is interned and logged with details as its single slf4j format
            // argument.
            decrypt2(indexOf + 127, "", objArr2);
            String message = ((String) objArr2[0]).intern();
            String details;
            if (closestReader != null) {
                details = closestReader.describe();
                stateIndex2 = (stateIndex3 + 1) % 128;
            } else {
                // With no reader, a second decoded string is logged as the detail; the scroll
                // delay shifted right by 16 bits is subtracted from 127 to form the offset.
                int scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
                Object[] objArr4 = new Object[1];
                decrypt2(127 - (scrollDefaultDelay >> 16), "", objArr4);
                details = ((String) objArr4[0]).intern();
            }
            logger.debug(message, details);
            if (closestReader != null) {
                // For a non-null reader and an odd i, the underlying library Reader wrapped by it
                // is what callers receive.
                int i = stateIndex2 + 79;
                stateIndex3 = i % 128;
                if (i % 2 == 0) {
                    closestReader.getReader();
                    throw new ArithmeticException();
                }
                return closestReader.getReader();
            }
            // When the receiver holds no reader, callers get null.
            return null;
        }

        /**
         * Counters used by getClosestReader and decrypt2; they are separate from the outer class's
         * counters but are updated the same way, modulo 128.
         */
        private static int keyA2 = 0, stateIndex = 1;
        private static int stateIndex2;
        private static int stateIndex3;
        private static char[] charTable2;
        private static int stateIndex4;

        // Decodes an obfuscated string into result[0].
        private static void decrypt2(int offset, String input, Object[] result) {
            try {
                // With keyA2 starting at 0 the counter is 87, which is odd, so the first call
                // passes this check.
                int counter = keyA2 + 87;
                stateIndex = counter % 128;
                if (counter % 2 == 0) {
                    throw null;
                }
                byte[] bytes = input.getBytes("ISO-8859-1");
                int counter2 = stateIndex + 97;
                keyA2 = counter2 % 128;
                if (counter2 % 2 != 0) {
                    int ignored = 2 / 5;
                }
                byte[] data = bytes;
                CharDecoderState state = new CharDecoderState();
                // Follows the same steps as decrypt: map charTable2, turn stateIndex4 into the
                // subtracted value, then read input bytes backwards; the reflective lookups share
                // their ReflectCache keys with decrypt.
                char[] table = charTable2;
                Throwable failure;
                decode: {
                    if (table != null) {
                        int length = table.length;
                        char[] mapped = new char[length];
                        // Unlike the mapping loop in decrypt, this loop advances index on every
                        // entry.
                        for (int index = 0; index < length; index++) {
                            char c = table[index];
                            char charValue;
                            try {
                                Object[] args = {(int) c};
                                Object method = ReflectCache.cache.get(-682636429);
                                if (method == null) {
                                    method = ((Class) ReflectCache.loadClass((ViewConfiguration.getTapTimeout() >> 16) + 19,
                                            (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 35112),
                                            Color.blue(0) + 1394)).getMethod("", int.class);
                                    ReflectCache.cache.put(-682636429, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                failure = error;
                                break decode;
                            }
                            mapped[index] = charValue;
                        }
                        table = mapped;
                    }
                    int key = stateIndex4;
                    int intValue;
                    try {
                        Object[] args = {key};
                        Object method = ReflectCache.cache.get(-1269009082);
                        if (method == null) {
                            method = ((Class) ReflectCache.loadClass(20 - (android.os.Process.myPid() >> 22), (char) Color.blue(0),
                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1101))
                                    .getMethod(decodeString2((byte) 1), int.class);
                            ReflectCache.cache.put(-1269009082, method);
                        }
                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable error) {
                        failure = error;
                        break decode;
                    }
                    // flagD has no field initializer, but the static block sets it to true, so
                    // this decode branch runs.
                    if (flagD) {
                        int counter3 = keyA2 + 23;
                        stateIndex = counter3 % 128;
                        char[] decoded;
                        if (counter3 % 2 == 0) {
                            state.length = data.length;
                            decoded = new char[state.length];
                            state.index = 1;
                        } else {
                            state.length = data.length;
                            decoded = new char[state.length];
                            state.index = 0;
                        }
                        while (state.index < state.length) {
                            decoded[state.index] = (char) (table[data[state.length - 1 - state.index] + offset] - intValue);
                            try {
                                Object[] args = {state, state};
                                Object method = ReflectCache.cache.get(1793570052);
                                if (method == null) {
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    method = ((Class) ReflectCache.loadClass((globalActionKeyTimeout < 0L ? -1
                                            : globalActionKeyTimeout == 0L ? 0 : 1) + 18,
                                            (char) (TextUtils.indexOf("", '0', 0) + 2983),
                                            (android.os.Process.myPid() >> 22) + 1221))
                                            .getMethod(decodeString2((byte) 0), Object.class,
                                            Object.class);
                                    ReflectCache.cache.put(1793570052, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                failure = error;
                                break decode;
                            }
                        }
                        result[0] = new String(decoded);
                        return;
                    }
                    if (flagC) {
                        throw null;
                    }
                    throw null;
                }
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        /**
         * Called first from the static block; it replaces the null assigned at the field's
         * declaration with an empty array.
         */
        private static void initKeys2() {
            keyBytes2 = new byte[]{};
        }

        /**
         * Static initializers run in textual order, so this null is assigned before the static
         * block below replaces it through initKeys2.
         */
        private static byte[] keyBytes2 = null;

        // Builds a one-character method name from the key bytes.
        private static String decodeString2(byte selector) {
            // keyBytes2 is non-null once the static block has run, so the name byte is selector *
            // 3 + 112; the base of 109 applies only while the array is null.
            byte[] bytes = keyBytes2;
            int shift = selector * 3;
            byte[] name = {(byte) (bytes == null ? shift + 109 : shift + 112)};
            return new String(name, 0);
        }

        private static boolean flagC = true;
        private static boolean flagD;

        static {
            initKeys2();
            keyA2 = 0;
            stateIndex = 1;
            stateIndex2 = 0;
            stateIndex3 = 1;
            charTable2 = new char[]{};
            stateIndex4 = 1585976019;
            flagC = true;
            flagD = true;
        }
    }
}
