/*
 * Passes the SDK's HCE session callbacks on to one registered listener, gating them through the
 * shared API holder. The constructor builds a logger, takes the holder singleton, creates the SDK
 * HceConnectionCallback and reads an event listener from the holder. registerReceiver must run
 * before session events arrive, because the callbacks that pass their gates call the stored
 * handler. An open goes through only after more than 2000 ms since the holder's last stamp; close
 * and info go through only while the holder is enabled, and they clear that flag. Log text comes
 * from the static decode routine, which substitutes character pairs using methods loaded by
 * reflection.
 */
package com.selbevia.origo.api.hce;

import android.content.Context;
import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.ReaderConnectionInfoType;
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback;
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener;
import com.selvarel.aes.CipherState;
import com.selvarel.aes.cache.ReflectionCache;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.api.OrigoReaderConnectionInfoType;
import com.selbevia.origo.api.OrigoApiHolder;
import com.selbevia.origo.logger.OrigoLogger;
import com.selbevia.origo.statistics.StatisticsEvent;
import com.selbevia.origo.statistics.StatisticsMelEvent;
import com.selbevia.origo.statistics.ble.UnlockEventType;
import com.selbevia.origo.statistics.ble.UnlockMelEventType;

import java.lang.reflect.Method;
import java.util.List;

import internal.ApiEventListener;
import internal.ReaderHistory;
import internal.UnlockStatisticsEvent;

import o.UnlockEventRecord;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public final class OrigoHceConnectionCallback implements HceConnectionListener {
    private static byte[] emptyBytes;
    /**
     * stateA and stateB are stepped only inside decode, and stateC and stateD only by the instance
     * callbacks. Each step sets one counter from its partner plus a constant modulo 128, so values
     * stay in 0..127 and are shared by every instance; the parity of a step picks which branch
     * runs.
     */
    private static int stateA;
    private static int stateB;
    private static int stateC;
    private static int stateD;
    /**
     * decode passes each entry of this table through a reflected method and reads the translated
     * copy by row and column positions.
     */
    private static char[] alphabet;
    /**
     * decode passes this through the same reflected method as the table; the result is the table's
     * row width, used in row * key + column indexing and as the modulus when columns are shifted.
     */
    private static char keyChar;
    /**
     * The SDK-side callback; registerReceiver hands this instance to it so SDK session events
     * reach the methods below.
     */
    private final HceConnectionCallback callback;
    /**
     * Not final and null until registerReceiver runs; every gated path dereferences it.
     */
    private OrigoHceConnectionListener handler;
    private final Logger logger;
    /**
     * Read once from the holder in the constructor; the UNLOCK statistics paths run only when it
     * is non-null.
     */
    private final ApiEventListener endpointRecord;
    /**
     * The process-wide holder from getInstance; its enabled flag and timestamps are what the
     * callbacks test and update, so state is shared with every other user of the holder.
     */
    private final OrigoApiHolder session;

    static {
        // Runs before the counters are seeded, so emptyBytes is set up once when the class loads.
        OrigoHceConnectionCallback.initEmptyBytes();
        stateA = 0;
        stateB = 1;
        stateC = 0;
        stateD = 1;
        OrigoHceConnectionCallback.alphabet = new char[0];
        OrigoHceConnectionCallback.keyChar = '\uC6CB';
    }

    public OrigoHceConnectionCallback(Context context) {
        super();
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder builder = new StringBuilder();
        long threadTime = android.os.SystemClock.currentThreadTimeMillis();
        byte shift = ((byte) (0x6D - TextUtils.lastIndexOf("", '0')));
        Object[] result = new Object[1];
        OrigoHceConnectionCallback.decode("", (threadTime > (-1) ? 1 : (threadTime == (-1) ? 0 : -1)) + 10, shift, result);
        // The decoded text is interned and becomes the logger's name for this class's messages.
        this.logger = loggerFactory.getLogger(builder.append(((String) result[0]).intern()).append("").toString());
        this.session = OrigoApiHolder.getInstance();
        // The SDK callback is built with the given context but delivers nothing until
        // registerReceiver registers this instance.
        this.callback = new HceConnectionCallback(context);
        // The holder must already be fetched on the line above, because this field is read from
        // it.
        this.endpointRecord = this.session.getRippleDrawable();
    }

    public final void registerReceiver(OrigoHceConnectionListener handler) {
        {
            // With stateC at its initial 0 this gives 85; its odd parity selects the branch that
            // stores the handler and returns normally.
            OrigoHceConnectionCallback.stateD = (OrigoHceConnectionCallback.stateC + 85) % 128;
            if ((OrigoHceConnectionCallback.stateC + 85) % 128 % 2 == 0) {
                // The handler is stored before registration so that an event the SDK delivers as
                // soon as registration happens finds it set.
                this.handler = handler;
                this.callback.registerReceiver(this);
                throw null;
            } else {
                this.handler = handler;
                this.callback.registerReceiver(this);
                return;
            }
        }
    }

    @Override
    public final void onHceSessionOpened() {
        Logger log = this.logger;
        char mirror = AndroidCharacter.getMirror('0');
        byte shift = ((byte) (TextUtils.getCapsMode("", 0, 0) + 75));
        Object[] result = new Object[1];
        // The debug message is logged on every open, before the time gate decides whether anything
        // else happens.
        OrigoHceConnectionCallback.decode("", 66 - mirror, shift, result);
        log.debug(((String) result[0]).intern());
        {
            OrigoHceConnectionCallback.stateD = (OrigoHceConnectionCallback.stateC + 7) % 128;
            long now = System.currentTimeMillis();
            // In the subtraction branch, an open counts only if more than 2000 ms have passed
            // since the holder's timestamp; for example, a stamp of 10,000 and now of 11,500 give
            // 1,500, so the open is ignored, while now of 12,001 passes.
            if ((OrigoHceConnectionCallback.stateC + 7) % 128 % 2 == 0 ? (now | this.session.getTimestamp()) > 2000 : (now - this.session.getTimestamp()) > 2000) {
                OrigoHceConnectionCallback.stateC = (OrigoHceConnectionCallback.stateD + 121) % 128;
                // The holder is enabled and restamped before the handler is told, so a repeated
                // open within 2000 ms is ignored and a later close or info sees the session as
                // enabled.
                this.session.setEnabled(true);
                this.session.setTimestamp(System.currentTimeMillis());
                this.handler.onHceSessionOpened();
                // The statistics event type is chosen only when the event listener was available
                // at construction.
                if (this.endpointRecord != null) {
                    OrigoHceConnectionCallback.stateC = (OrigoHceConnectionCallback.stateD + 109) % 128;
                    if ((OrigoHceConnectionCallback.stateD + 109) % 128 % 2 != 0) {
                        StatisticsEvent.EventType eventType = StatisticsEvent.EventType.UNLOCK;
                        throw null;
                    } else {
                        StatisticsEvent.EventType eventType = StatisticsEvent.EventType.UNLOCK;
                    }
                }

                // A second event type is chosen only when the holder has preferences.
                if (this.session.getPrefs() != null) {
                    {
                        OrigoHceConnectionCallback.stateD = (OrigoHceConnectionCallback.stateC + 123) % 128;
                        if ((OrigoHceConnectionCallback.stateC + 123) % 128 % 2 == 0) {
                            StatisticsMelEvent.EventType eventType = StatisticsMelEvent.EventType.UNLOCK;
                            throw new ArithmeticException();
                        } else {
                            StatisticsMelEvent.EventType eventType = StatisticsMelEvent.EventType.UNLOCK;
                        }
                    }
                }
            } else {
                // A gated-out open only steps the counter; the handler hears nothing.
                OrigoHceConnectionCallback.stateC = (OrigoHceConnectionCallback.stateD + 67) % 128;
            }

            OrigoHceConnectionCallback.stateD = (OrigoHceConnectionCallback.stateC + 9) % 128;
            if ((OrigoHceConnectionCallback.stateC + 9) % 128 % 2 == 0) {
                throw new ArithmeticException();
            }
        }
    }

    @Override
    public final void onHceSessionClosed(int errorCode) {
        {
            // The close message and error code are logged before the enabled check, so closes that
            // arrive while disabled are still logged.
            OrigoHceConnectionCallback.stateD = (OrigoHceConnectionCallback.stateC + 17) % 128;
            Logger log = this.logger;
            int longPressTimeout = ViewConfiguration.getLongPressTimeout();
            byte shift = ((byte) (KeyEvent.normalizeMetaState(0) + 46));
            Object[] result = new Object[1];
            OrigoHceConnectionCallback.decode("", 28 - (longPressTimeout >> 16), shift, result);
            log.info(((String) result[0]).intern(), Integer.valueOf(errorCode));
            if (this.session.enabled) {
                // Disabling first means a second close, or an info call, arriving after this one
                // finds the holder disabled and does nothing.
                this.session.setEnabled(false);
                this.session.setTimeoutMs(System.currentTimeMillis());
                // Reader history is read before the handler runs, so the statistics below use the
                // entries as they stood at close time.
                List events = ReaderHistory.getEntries();
                // The handler is told before statistics are built, so an exception while building
                // them cannot stop this notification.
                this.handler.onHceSessionClosed(errorCode);
                try {
                    if (this.endpointRecord != null) {
                        // Both statistics records are built with a null opening type and null
                        // status, plus the history, endpoint info and last authentication info
                        // from the holder's lazily created instance.
                        new UnlockStatisticsEvent(UnlockEventType.fromOpeningType(null), null, events, this.session.getOrCreateOrigoLorvoTor().getEndpointInfo(), this.session.getOrCreateOrigoLorvoTor().getLastAuthenticationInfo(), false);
                    }

                    if (this.session.getPrefs() != null) {
                        UnlockMelEventType melType = UnlockMelEventType.fromOpeningType(null);
                        OrigoEndpointInfo endpointInfo = this.session.getOrCreateOrigoLorvoTor().getEndpointInfo();
                        OrigoApiHolder currentSession = this.session;
                        new UnlockEventRecord(melType, null, events, endpointInfo, currentSession.getOrCreateOrigoLorvoTor().getLastAuthenticationInfo(), false);
                    }
                } catch (OrigoLorvoTorException exception) {
                    Logger errorLog = this.logger;
                    int keyCode = KeyEvent.keyCodeFromString("");
                    byte errorShift = ((byte) ((ViewConfiguration.getTapTimeout() >> 16) + 60));
                    Object[] errorResult = new Object[1];
                    OrigoHceConnectionCallback.decode("", 34 - keyCode, errorShift, errorResult);
                    errorLog.warn(((String) errorResult[0]).intern(), exception.getMessage());
                    return;
                }

                // This counter step runs only when statistics finished without an exception.
                OrigoHceConnectionCallback.stateC = (OrigoHceConnectionCallback.stateD + 23) % 128;
                return;
            }
        }
    }

    @Override
    public final void onHceSessionInfo(ReaderConnectionInfoType info) {
        // Both branches below log the info and make the same state change; the parity only changes
        // the arguments used to decode the log text. With stateC at 0 the step gives 71, odd, so
        // the second branch runs.
        OrigoHceConnectionCallback.stateD = (OrigoHceConnectionCallback.stateC + 71) % 128;
        if ((OrigoHceConnectionCallback.stateC + 71) % 128 % 2 == 0) {
            Logger log = this.logger;
            long childPosition = ExpandableListView.getPackedPositionForChild(1, 1);
            long siblingPosition = ExpandableListView.getPackedPositionForChild(1, 0);
            byte shift = ((byte) (95 >> (siblingPosition < 1L ? -1 : siblingPosition == 1L ? 0 : 1)));
            Object[] result = new Object[1];
            OrigoHceConnectionCallback.decode("", 28 - (childPosition < 1L ? -1 : childPosition == 1L ? 0 : 1), shift, result);
            log.info(((String) result[0]).intern(), info);
            // As with close, only the first info or close while enabled reaches the handler; it
            // disables the holder, stamps the time and passes the info converted to the API's own
            // info type.
            if (this.session.enabled) {
                this.session.setEnabled(false);
                this.session.setTimeoutMs(System.currentTimeMillis());
                this.handler.onHceSessionInfo(OrigoReaderConnectionInfoType.readerConnectionInfoType(info));
            }
        } else {
            Logger log = this.logger;
            long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            long siblingPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            byte shift = ((byte) ((siblingPosition < 0L ? -1 : siblingPosition == 0L ? 0 : 1) + 89));
            Object[] result = new Object[1];
            OrigoHceConnectionCallback.decode("", 18 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1), shift, result);
            log.info(((String) result[0]).intern(), info);
            if (this.session.enabled) {
                this.session.setEnabled(false);
                this.session.setTimeoutMs(System.currentTimeMillis());
                this.handler.onHceSessionInfo(OrigoReaderConnectionInfoType.readerConnectionInfoType(info));
            }
        }

        OrigoHceConnectionCallback.stateD = (OrigoHceConnectionCallback.stateC + 109) % 128;
    }

    // Decodes a string by pairwise substitution over a reflectively translated table, then XOR.
    private static void decode(String encoded, int length, byte shift, Object[] result) {
        try {
            // An even step makes decode throw before any work, and that exception goes through the
            // catch at the end like any other failure.
            OrigoHceConnectionCallback.stateB = (OrigoHceConnectionCallback.stateA + 45) % 128;
            if ((OrigoHceConnectionCallback.stateA + 45) % 128 % 2 == 0) {
                throw new ArithmeticException();
            }

            char[] source = encoded.toCharArray();
            CipherState cipher = new CipherState();
            char[] table = OrigoHceConnectionCallback.alphabet;
            Throwable failure;
            // Every reflective failure breaks out of this block to the rethrow below, so result[0]
            // is set only when decoding finishes.
            lookup: {
                if (table != null) {
                    int tableLength = table.length;
                    char[] translated = new char[tableLength];
                    for (int index = 0; index < tableLength; index++) {
                        char original = table[index];
                        char mapped;
                        try {
                            Object[] arguments = {(int) original};
                            // The reflected method is cached under an integer key, so the class
                            // load and name lookup happen at most once per key while the cache
                            // keeps the entry.
                            Object method = ReflectionCache.methodCache.get(-1986408386);
                            if (method == null) {
                                Class<?> owner = (Class<?>) ReflectionCache.loadClass(971 - KeyEvent.normalizeMetaState(0),
                                        (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 11920),
                                        View.MeasureSpec.getMode(0) + 20);
                                Object[] name = new Object[1];
                                OrigoHceConnectionCallback.buildName(9, name);
                                method = owner.getMethod((String) name[0], int.class);
                                ReflectionCache.methodCache.put(-1986408386, method);
                            }
                            mapped = (Character) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break lookup;
                        }
                        translated[index] = mapped;
                    }
                    table = translated;
                }

                char key;
                try {
                    Object[] arguments = {(int) OrigoHceConnectionCallback.keyChar};
                    // This uses the same cache key as the table translation, so the key lookup
                    // loads the class only when the table loop never ran.
                    Object method = ReflectionCache.methodCache.get(-1986408386);
                    if (method == null) {
                        int classId = 971 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                        char classKey = (char) (11919 - TextUtils.indexOf("", '0', 0));
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class<?> owner = (Class<?>) ReflectionCache.loadClass(classId, classKey,
                                19 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
                        Object[] name = new Object[1];
                        OrigoHceConnectionCallback.buildName(9, name);
                        method = owner.getMethod((String) name[0], int.class);
                        ReflectionCache.methodCache.put(-1986408386, method);
                    }
                    key = (Character) ((Method) method).invoke(null, arguments);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break lookup;
                }

                char[] decoded = new char[length];
                int pairLength;
                // For an odd length the last character has no partner; it is decoded alone by
                // subtracting shift, and the pair loop covers the even-length prefix. Length 11,
                // for example, decodes index 10 here and pairs 0..9 below.
                if (length % 2 != 0) {
                    pairLength = length - 1;
                    decoded[pairLength] = (char) (source[pairLength] - shift);
                } else {
                    pairLength = length;
                }

                if (pairLength > 1) {
                    OrigoHceConnectionCallback.stateA = (OrigoHceConnectionCallback.stateB + 25) % 128;
                    cipher.position = 0;
                    while (cipher.position < pairLength) {
                        cipher.first = source[cipher.position];
                        cipher.second = source[cipher.position + 1];
                        // When a pair's two characters are equal, no table lookup is done and each
                        // character is shifted back by shift.
                        if (cipher.first == cipher.second) {
                            OrigoHceConnectionCallback.stateB = (OrigoHceConnectionCallback.stateA + 59) % 128;
                            if ((OrigoHceConnectionCallback.stateA + 59) % 128 % 2 == 0) {
                                decoded[cipher.position] = (char) (cipher.first / shift);
                                decoded[cipher.position] = (char) (cipher.second >>> shift);
                            } else {
                                decoded[cipher.position] = (char) (cipher.first - shift);
                                decoded[cipher.position + 1] = (char) (cipher.second - shift);
                            }
                        } else {
                            int matchedColumn;
                            try {
                                // A reflected method fills the cipher state's row and column
                                // fields for the pair and returns a column, which is compared with
                                // the second character's column.
                                Object[] arguments = {cipher, cipher, (int) key, cipher, cipher, (int) key, cipher, cipher,
                                        (int) key, cipher, cipher, (int) key, cipher};
                                Object method = ReflectionCache.methodCache.get(-1028887384);
                                if (method == null) {
                                    float complexValue = TypedValue.complexToFloat(0);
                                    Class<?> owner = (Class<?>) ReflectionCache.loadClass(588
                                            - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
                                            (char) (11312 - TextUtils.indexOf("", '0', 0, 0)),
                                            17 - (ViewConfiguration.getTapTimeout() >> 16));
                                    Object[] name = new Object[1];
                                    OrigoHceConnectionCallback.buildName(5, name);
                                    method = owner.getMethod((String) name[0], Object.class, Object.class, int.class,
                                            Object.class, Object.class, int.class, Object.class, Object.class,
                                            int.class, Object.class, Object.class, int.class, Object.class);
                                    ReflectionCache.methodCache.put(-1028887384, method);
                                }
                                matchedColumn = ((Integer) ((Method) method).invoke(null, arguments)).intValue();
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break lookup;
                            }

                            // On a match, a second reflected method gives the first output's table
                            // index, and the second output is read straight from the second
                            // character's row and column.
                            if (matchedColumn == cipher.secondColumn) {
                                int tableIndex;
                                try {
                                    Object[] arguments = {cipher, cipher, (int) key, (int) key, cipher, cipher, (int) key,
                                            (int) key, cipher, (int) key, cipher};
                                    Object method = ReflectionCache.methodCache.get(2091712000);
                                    if (method == null) {
                                        int classId = 494 - Color.blue(0);
                                        long threadTime = android.os.SystemClock.currentThreadTimeMillis();
                                        Class<?> owner = (Class<?>) ReflectionCache.loadClass(classId,
                                                (char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
                                                19 - Color.blue(0));
                                        Object[] name = new Object[1];
                                        OrigoHceConnectionCallback.buildName(0, name);
                                        method = owner.getMethod((String) name[0], Object.class, Object.class, int.class,
                                                int.class, Object.class, Object.class, int.class, int.class,
                                                Object.class, int.class, Object.class);
                                        ReflectionCache.methodCache.put(2091712000, method);
                                    }
                                    tableIndex = ((Integer) ((Method) method).invoke(null, arguments)).intValue();
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break lookup;
                                }
                                decoded[cipher.position] = table[tableIndex];
                                decoded[cipher.position + 1] = table[cipher.secondRow * key + cipher.secondColumn];
                                OrigoHceConnectionCallback.stateB = (OrigoHceConnectionCallback.stateA + 109) % 128;
                            } else {
                                // For a pair in one row, both columns move one step left with
                                // wraparound; with a key of 5, column 0 becomes (0 + 5 - 1) % 5 =
                                // 4 and column 3 becomes 2.
                                if (cipher.firstRow == cipher.secondRow) {
                                    cipher.firstColumn = ((cipher.firstColumn + key - 1) % key);
                                    cipher.secondColumn = ((cipher.secondColumn + key - 1) % key);
                                    decoded[cipher.position] = table[cipher.firstRow * key + cipher.firstColumn];
                                    decoded[cipher.position + 1] = table[cipher.secondRow * key + cipher.secondColumn];
                                } else {
                                    // For a pair in different rows, each character takes the
                                    // other's column while keeping its own row.
                                    decoded[cipher.position] = table[cipher.firstRow * key + cipher.secondColumn];
                                    decoded[cipher.position + 1] = table[cipher.secondRow * key + cipher.firstColumn];
                                }
                            }
                        }

                        cipher.position = (cipher.position + 2);
                        OrigoHceConnectionCallback.stateA = (OrigoHceConnectionCallback.stateB + 87) % 128;
                    }
                }

                // Every character, including the odd last one, is XORed with the same constant
                // after substitution.
                for (int index = 0; index < length; index++) {
                    decoded[index] ^= 0x359a;
                }

                String text = new String(decoded);
                OrigoHceConnectionCallback.stateB = (OrigoHceConnectionCallback.stateA + 9) % 128;
                if ((OrigoHceConnectionCallback.stateA + 9) % 128 % 2 == 0) {
                    throw new ArithmeticException();
                }
                result[0] = text;
                return;
            }

            // Reflective calls wrap a thrown exception, so its cause is rethrown in preference to
            // the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves decode unchanged through sneakyThrow without
            // being declared.
            throw OrigoHceConnectionCallback.sneakyThrow(thrown);
        }
    }

    /**
     * Called only from the static initializer.
     */
    static void initEmptyBytes() {
        OrigoHceConnectionCallback.emptyBytes = new byte[0];
    }

    /**
     * Builds a one-character name from one byte with a zero high byte; the offsets 9, 5 and 0 used
     * by decode give byte values 112, 116 and 121, so the table and key lookups share a method
     * name.
     */
    private static void buildName(int offset, Object[] result) {
        result[0] = new String(new byte[]{((byte) (121 - offset))}, 0);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw, and no value is ever
        // returned.
        throw (T) thrown;
    }

}
