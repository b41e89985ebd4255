/*
 * Bridges reader connection events from the BLE layer to an OrigoReaderConnectionListener while
 * recording unlock statistics. registerReceiver stores the listener and registers this object with
 * a ReaderConnectionCallback. After that, the opened, closed and failed callbacks log the event,
 * update the shared OrigoApiHolder, and pass a wrapped reader plus the mapped type, status or
 * result to the listener. An open marks the holder enabled and starts timed UNLOCK and
 * UNLOCK_FAILED events. A close while enabled, or a reportable failure outside a two-second window
 * since the last report, goes through reportResult, which sends unlock events to two trackers and
 * stamps the holder's timestamp.
 */
package com.selbevia.origo.api.ble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.assaabloy.lorvotor.api.ble.Device;
import com.assaabloy.lorvotor.api.ble.OpeningResult;
import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.ReaderConnectionCallback;
import com.assaabloy.lorvotor.api.ble.ReaderConnectionListener;
import com.guard.runtime.CipherState;
import com.guard.runtime.reflect.ReflectCache;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoApiHolder;
import com.selbevia.origo.api.OrigoLorvoTor;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.logger.OrigoLogger;
import com.selbevia.origo.statistics.StatisticsEvent;
import com.selbevia.origo.statistics.StatisticsMelEvent;
import com.selbevia.origo.statistics.ble.UnlockEventType;
import com.selbevia.origo.statistics.ble.UnlockFailedTimedEvent;
import com.selbevia.origo.statistics.ble.UnlockFailedTimedMelEvent;
import com.selbevia.origo.statistics.ble.UnlockMelEventType;

import java.lang.reflect.Method;
import java.util.List;

import dispatch.HandlerDispatcher;

import internal.EventHooks;
import internal.ReaderEntry;
import internal.ReaderEntryStore;
import internal.ReaderHistory;
import internal.ApiEventListener;
import internal.EventTracker;
import internal.UnlockStatisticsEvent;

import o.UnlockEventRecord;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/**
 * Implements ReaderConnectionListener so the underlying ReaderConnectionCallback delivers opened,
 * closed and failed events here. Each event is then forwarded to a single
 * OrigoReaderConnectionListener after statistics handling.
 */
public final class OrigoReaderConnectionCallback implements ReaderConnectionListener {
    /**
     * After initNameTable this holds a non-null empty array; nameFor only checks whether it is
     * null and never reads its contents.
     */
    private static byte[] nameTable;
    private static int decryptFlow;
    private static int decryptCounter;
    /**
     * flowState and flowCounter are static counters kept in 0..127 by modulo 128 updates. Many
     * methods branch on the parity of their sums, and all instances share them.
     */
    private static int flowState;
    private static int flowCounter;
    /**
     * Source of the XOR mask applied to every computed character value in decrypt.
     */
    private static long cipherKey;
    /**
     * Receives forwarded events. It is null until registerReceiver and again after
     * unregisterReceiver, and every connection callback dereferences it.
     */
    private OrigoReaderConnectionListener listener;
    private final Logger logger;
    /**
     * Checked by both reporting paths before any statistics are sent and set once a report is
     * made. onReaderConnectionClosed clears it while the API is enabled, and
     * onReaderConnectionFailed clears it outside the two-second window.
     */
    private boolean failureReported;
    /**
     * Shared singleton. Its enabled flag marks an open connection session and its timestamp
     * records when reportResult last ran.
     */
    private final OrigoApiHolder lorvoTorApi;
    private final ReaderConnectionCallback readerConnectionCallback;
    /**
     * May be null; every use below is guarded by a null check before reporting.
     */
    private final ApiEventListener statisticsTracker;

    static {
        // Runs first, so nameTable is non-null before any decrypt call asks nameFor for a method
        // name.
        initNameTable();
        decryptFlow = 0;
        decryptCounter = 1;
        flowState = 0;
        flowCounter = 1;
        cipherKey = 8104982829424706643L;
    }

    // Selects the handler from the arithmetic of the three keys
    private static Object dispatch(Object[] args, int first, int second, int third) {
        // The expression reduces to first + second whatever third is: checking all eight bit
        // combinations, the weighted terms sum to a + b. For example, reportResult passes
        // -1944388313 and 1944388314 (sum 1), so reportClosedResult runs. The calls passing
        // 728330348 and -728330348 (sum 0) reach isKnownReader.
        int notFirst = ~first;
        int neither = ~(first | second);
        return first * -375 + second * -375 + (~(~second | notFirst) | third | neither) * 376
                + (~(first | ~third) | neither) * -376 + (~(notFirst | third) | second) * 376
                != 1 ? isKnownReader(args) : reportClosedResult(args);
    }

    /**
     * The logger's name comes from decrypt, so its reflective helpers must load during
     * construction. readerConnectionCallback is created here but not registered until
     * registerReceiver.
     */
    public OrigoReaderConnectionCallback(Context context) {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder builder = new StringBuilder();
        int indexOf = TextUtils.indexOf("", "", 0, 0);
        Object[] decoded = new Object[1];
        decrypt("", indexOf + 31663, decoded);
        logger = loggerFactory.getLogger(builder.append(((String) decoded[0]).intern())
                .append("").toString());
        failureReported = false;
        lorvoTorApi = OrigoApiHolder.getInstance();
        readerConnectionCallback = new ReaderConnectionCallback(context);
        // Captured once into a final field, so a different tracker returned by the holder later is
        // not picked up. The MEL tracker, by contrast, is fetched from getPrefs on each use.
        statisticsTracker = lorvoTorApi.getRippleDrawable();
    }

    // Decodes an obfuscated string; the per-character steps are resolved reflectively and cached
    private static void decrypt(String encrypted, int key, Object[] out) {
        try {
            // Two passes share state.index: the first fills values with one computed long per
            // input character, and the second turns those longs into chars.
            char[] chars = encrypted.toCharArray();
            CipherState state = new CipherState();
            state.key = key;
            int length = chars.length;
            long[] values = new long[length];
            state.index = 0;
            Throwable error;
            decode: while (true) {
                // Nothing in this method increments state.index. The loop ends only because the
                // reflectively invoked step method advances it.
                if (state.index >= chars.length) {
                    char[] decodedChars = new char[length];
                    state.index = 0;
                    while (state.index < chars.length) {
                        // The narrowing cast keeps the low 16 bits of each computed value as the
                        // output character.
                        decodedChars[state.index] = (char) (int) values[state.index];
                        try {
                            Object[] stepArgs = {state, state};
                            // Resolved Method objects are cached in ReflectCache.methodCache under
                            // a fixed integer key, so the class lookup and getMethod run only on a
                            // cache miss.
                            Object method = ReflectCache.methodCache.get(1049858680);
                            if (method == null) {
                                method = ((Class) ReflectCache.loadClass(19 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                        (char) (22312 - (ViewConfiguration.getEdgeSlop() >> 16)),
                                        (ViewConfiguration.getTapTimeout() >> 16) + 1277))
                                        .getMethod(nameFor((byte) 1), Object.class,
                                        Object.class);
                                ReflectCache.methodCache.put(1049858680, method);
                            }
                            ((Method) method).invoke(null, stepArgs);
                        } catch (Throwable stepError) {
                            error = stepError;
                            break decode;
                        }
                        decryptCounter = (decryptFlow + 75) % 128;
                    }
                    // The result leaves through out[0] because the method returns void; every
                    // caller casts it to String and interns it.
                    out[0] = new String(decodedChars);
                    return;
                }
                // The parity of the updated counter picks one of two branches. Both invoke the
                // same cached methods and differ in how cipherKey is combined with the constant
                // before the XOR.
                int branch = decryptCounter + 59;
                decryptFlow = branch % 128;
                if (branch % 2 != 0) {
                    int position = state.index;
                    char current = chars[state.index];
                    long value;
                    try {
                        Object[] stepArgs = new Object[3];
                        stepArgs[2] = state;
                        stepArgs[1] = state;
                        stepArgs[0] = (int) current;
                        Object method = ReflectCache.methodCache.get(3800629);
                        if (method == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            method = ((Class) ReflectCache.loadClass(28 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                    (char) (29743 - TextUtils.getOffsetAfter("", 0)),
                                    KeyEvent.normalizeMetaState(0) + 996))
                                    .getMethod(nameFor((byte) 0), int.class, Object.class,
                                    Object.class);
                            ReflectCache.methodCache.put(3800629, method);
                        }
                        // The per-character method takes the character code plus the state twice
                        // and returns a boxed Long, unboxed here.
                        value = ((Long) ((Method) method).invoke(null, stepArgs)).longValue();
                    } catch (Throwable stepError) {
                        error = stepError;
                        break;
                    }
                    values[position] = value ^ (cipherKey | 0x3869ca66c53ccf15L);
                    try {
                        Object[] stepArgs = {state, state};
                        Object method = ReflectCache.methodCache.get(1049858680);
                        if (method == null) {
                            method = ((Class) ReflectCache.loadClass(19 - Color.argb(0, 0, 0, 0),
                                    (char) (22312 - TextUtils.indexOf("", "", 0)),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 1277))
                                    .getMethod(nameFor((byte) 1), Object.class, Object.class);
                            ReflectCache.methodCache.put(1049858680, method);
                        }
                        ((Method) method).invoke(null, stepArgs);
                        // continue restarts the loop for the next character. An exception from
                        // either reflective call instead falls through to the shared error
                        // handling after the loop.
                        continue;
                    } catch (Throwable stepError) {
                        error = stepError;
                    }
                } else {
                    int position = state.index;
                    char current = chars[state.index];
                    long value;
                    try {
                        Object[] stepArgs = new Object[3];
                        stepArgs[2] = state;
                        stepArgs[1] = state;
                        stepArgs[0] = (int) current;
                        Object method = ReflectCache.methodCache.get(3800629);
                        if (method == null) {
                            method = ((Class) ReflectCache.loadClass(27 - KeyEvent.getDeadChar(0, 0),
                                    (char) (29743 - (ViewConfiguration.getScrollBarSize() >> 8)),
                                    995 - android.os.Process.getGidForName("")))
                                    .getMethod(nameFor((byte) 0), int.class, Object.class,
                                    Object.class);
                            ReflectCache.methodCache.put(3800629, method);
                        }
                        value = ((Long) ((Method) method).invoke(null, stepArgs)).longValue();
                    } catch (Throwable stepError) {
                        error = stepError;
                        break;
                    }
                    values[position] = value ^ (cipherKey ^ 0x3869ca66c53ccf15L);
                    try {
                        Object[] stepArgs = {state, state};
                        Object method = ReflectCache.methodCache.get(1049858680);
                        if (method == null) {
                            method = ((Class) ReflectCache.loadClass(19 - Color.argb(0, 0, 0, 0),
                                    (char) (KeyEvent.normalizeMetaState(0) + 22312),
                                    1276 - TextUtils.lastIndexOf("", '0', 0, 0)))
                                    .getMethod(nameFor((byte) 1), Object.class, Object.class);
                            ReflectCache.methodCache.put(1049858680, method);
                        }
                        ((Method) method).invoke(null, stepArgs);
                        continue;
                    } catch (Throwable stepError) {
                        error = stepError;
                    }
                }
                // Reached only after a reflective call failed, with error holding the caught
                // Throwable.
                break;
            }
            // Method.invoke wraps a target's exception in InvocationTargetException, so the cause
            // is thrown when present to surface the original failure.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // rethrow lets any Throwable, checked or not, leave this method without a throws
            // clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * The listener is stored before this object is registered, so events arriving right after
     * registration find it set. unregisterReceiver reverses both steps.
     */
    public final void registerReceiver(OrigoReaderConnectionListener listener) {
        flowState = (flowCounter + 3) % 128;
        this.listener = listener;
        readerConnectionCallback.registerReceiver(this);
        flowState = (flowCounter + 3) % 128;
    }

    @Override
    public final void onReaderConnectionOpened(Reader reader, OpeningType type) {
        EventHooks.dispatch(new Object[0], -610822198, 610822200,
                (int) System.currentTimeMillis());
        Logger log = logger;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Object[] decoded = new Object[1];
        decrypt("",
                57948 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), decoded);
        String message = ((String) decoded[0]).intern();
        String address;
        // A null reader is logged with an empty address but is still handed to createReader and
        // the listener.
        if (reader != null) {
            flowState = (flowCounter + 29) % 128;
            address = reader.address();
        } else {
            flowState = (flowCounter + 85) % 128;
            address = "";
        }
        log.debug(message, address, type);
        // Only an open while the holder is not enabled flips the flag and starts timed UNLOCK and
        // UNLOCK_FAILED events on both trackers. Further opens before a close or failure start
        // nothing new.
        if (!lorvoTorApi.enabled) {
            OrigoApiHolder api = lorvoTorApi;
            int apiState = OrigoApiHolder.stateA = (OrigoApiHolder.stateB
                    + 81) % 128;
            api.enabled = true;
            OrigoApiHolder.stateB = (apiState + 93) % 128;
            ApiEventListener tracker = statisticsTracker;
            if (tracker != null) {
                tracker.startTimedEvent(StatisticsEvent.EventType.UNLOCK);
                statisticsTracker.startTimedEvent(StatisticsEvent.EventType.UNLOCK_FAILED);
            }
            EventTracker melTracker = lorvoTorApi.getPrefs();
            if (melTracker != null) {
                melTracker.startTimedEvent(StatisticsMelEvent.EventType.UNLOCK);
                melTracker.startTimedEvent(StatisticsMelEvent.EventType.UNLOCK_FAILED);
            }
        }
        // HandlerDispatcher wraps the platform Reader as an OrigoReader and
        // OrigoOpeningType.openingType maps the type. The listener must already be set through
        // registerReceiver.
        listener.onReaderConnectionOpened((OrigoReader) HandlerDispatcher.createReader(new Object[]{reader}),
                OrigoOpeningType.openingType(type));
    }

    /**
     * Returns a Boolean inside Object because dispatch returns Object. Callers unbox it as the
     * known flag attached to every unlock event.
     */
    private static Object isKnownReader(Object[] args) {
        Device device = (Reader) args[0];
        List<ReaderEntry> list = ReaderEntryStore.getInstance().entries();
        // With no stored entries the answer is FALSE without reading the device. Otherwise
        // ReaderEntryStore.match decides from the stored list and the device address.
        if (!list.isEmpty()) {
            int next = flowCounter + 119;
            flowState = next % 128;
            if (next % 2 != 0) {
                ReaderEntryStore.getInstance();
                ReaderEntryStore.match(list, device.address());
                throw null;
            }
            ReaderEntryStore.getInstance();
            boolean known = ReaderEntryStore.match(list, device.address());
            flowCounter = (flowState + 55) % 128;
            return known;
        }
        return Boolean.FALSE;
    }

    @Override
    public final void onReaderConnectionClosed(Reader reader, OpeningResult result) {
        // Both parity branches log the same data (address and the result's opening type) and
        // differ only in the decrypt key.
        int next = flowState + 75;
        flowCounter = next % 128;
        Logger log;
        String message;
        String address;
        if (next % 2 == 0) {
            EventHooks.dispatch(new Object[0], 1278391329, -1278391329,
                    (int) System.currentTimeMillis());
            log = logger;
            float length = PointF.length(2.0F, 1.0F);
            Object[] decoded = new Object[1];
            decrypt("",
                    29944 << (length > 1.0F ? 1 : length == 1.0F ? 0 : -1), decoded);
            message = ((String) decoded[0]).intern();
            if (reader == null) {
                address = "";
            } else {
                address = reader.address();
            }
        } else {
            EventHooks.dispatch(new Object[0], 1278391329, -1278391329,
                    (int) System.currentTimeMillis());
            log = logger;
            float length = PointF.length(0.0F, 0.0F);
            Object[] decoded = new Object[1];
            decrypt("",
                    21341 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), decoded);
            message = ((String) decoded[0]).intern();
            if (reader == null) {
                address = "";
            } else {
                address = reader.address();
            }
        }
        log.debug(message, address, result.getOpeningType());
        // Statistics are reported only when an earlier open set enabled. failureReported is
        // cleared first so this close can report even after an earlier failure report.
        if (lorvoTorApi.enabled) {
            flowCounter = (flowState + 35) % 128;
            failureReported = false;
            reportResult(reader, null, null, result);
        }
        // Only successful openings of a non-null reader are remembered, feeding the
        // ReaderEntryStore whose entries isKnownReader checks on later reports.
        if (reader != null && result.getOpeningStatus() == OpeningStatus.SUCCESS) {
            ReaderEntryStore.getInstance().remember(reader.address());
        }
        OrigoApiHolder api = lorvoTorApi;
        int apiState = OrigoApiHolder.stateA = (OrigoApiHolder.stateB
                + 81) % 128;
        // Every close clears enabled, ending the session so the next open starts fresh timed
        // events.
        api.enabled = false;
        OrigoApiHolder.stateB = (apiState + 93) % 128;
        // The result is wrapped in OrigoOpeningResult. result must be non-null here, since its
        // opening type is already read for the log line above.
        listener.onReaderConnectionClosed((OrigoReader) HandlerDispatcher.createReader(new Object[]{reader}),
                new OrigoOpeningResult(result));
    }

    @Override
    public final void onReaderConnectionFailed(Reader reader, OpeningType type, OpeningStatus status) {
        Logger log = logger;
        int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
        Object[] decoded = new Object[1];
        decrypt("",
                bitsPerPixel + 41772, decoded);
        String message = ((String) decoded[0]).intern();
        String address;
        if (reader != null) {
            address = reader.address();
            flowState = (flowCounter + 113) % 128;
        } else {
            address = "";
        }
        log.debug(message, address, status);
        // Compared with the holder's timestamp, which reportResult sets at the end of every
        // report.
        long currentTimeMillis = System.currentTimeMillis();
        OrigoApiHolder api = lorvoTorApi;
        int apiState = OrigoApiHolder.stateA;
        int apiNext = apiState + 83;
        OrigoApiHolder.stateB = apiNext % 128;
        if (apiNext % 2 != 0) {
            throw null;
        }
        long lastReportTime = api.getTimestamp();
        apiState += 67;
        OrigoApiHolder.stateB = apiState % 128;
        // Failures within two seconds of the last report are not reported again
        report: {
            // Example: with the last report at 10000 ms, a failure at 11500 ms (1500 elapsed) is
            // not reported, while one at 12500 ms (2500 elapsed) is. Exactly 2000 ms also counts
            // as inside the window.
            if (currentTimeMillis - lastReportTime > 2000L) {
                // Leaving the window clears failureReported so this failure can produce a report.
                failureReported = false;
                // TIMED_OUT, BUSY and OUT_OF_RANGE are not reported as failures. Any other status
                // goes to reportResult with a null result.
                if (!OpeningStatus.TIMED_OUT.equals(status)) {
                    int statusCheck = flowCounter + 121;
                    flowState = statusCheck % 128;
                    if (statusCheck % 2 != 0) {
                        OpeningStatus.BUSY.equals(status);
                        throw null;
                    }
                    if (!OpeningStatus.BUSY.equals(status)) {
                        flowCounter = (flowState + 43) % 128;
                        if (!OpeningStatus.OUT_OF_RANGE.equals(status)) {
                            reportResult(reader, type, status, null);
                            break report;
                        }
                    }
                }
                int skipCheck = flowState + 1;
                flowCounter = skipCheck % 128;
                if (skipCheck % 2 == 0) {
                    throw null;
                }
            } else {
                flowState = (flowCounter + 99) % 128;
            }
        }
        // The listener is notified whether or not a report was made, and only afterwards is
        // enabled cleared for the holder.
        listener.onReaderConnectionFailed((OrigoReader) HandlerDispatcher.createReader(new Object[]{reader}),
                OrigoOpeningType.openingType(type), OrigoOpeningStatus.openingStatus(status));
        OrigoApiHolder closingApi = lorvoTorApi;
        int closingState = OrigoApiHolder.stateA = (OrigoApiHolder.stateB
                + 81) % 128;
        closingApi.enabled = false;
        OrigoApiHolder.stateB = (closingState + 93) % 128;
    }

    /**
     * Closes pass a result with null type and status; failures pass type and status with a null
     * result. The holder timestamp set at the end is what onReaderConnectionFailed measures its
     * two-second window against.
     */
    private void reportResult(Reader reader, OpeningType type, OpeningStatus status,
            OpeningResult result) {
        int next = flowCounter + 67;
        flowState = next % 128;
        if (next % 2 != 0) {
            ReaderHistory.getEntries();
            throw null;
        }
        // The reader history is read once and attached to whichever events are built below.
        List<String> history = ReaderHistory.getEntries();
        if (result != null) {
            flowCounter = (flowState + 25) % 128;
            // first + second is 1 here, so dispatch calls reportClosedResult with this instance,
            // reader, result and history in that order.
            dispatch(new Object[]{this, reader, result, history}, -1944388313, 1944388314,
                    System.identityHashCode(this));
        } else {
            int branch = flowCounter + 79;
            int branchState = branch % 128;
            flowState = branchState;
            done: {
                Throwable error;
                failed: {
                    if (branch % 2 == 0) {
                        try {
                            if (false) {
                                throw (OrigoLorvoTorException) null;
                            }
                            // If this attempt was already reported, no statistics are sent, but
                            // the timestamp below is still updated.
                            if (failureReported) {
                                break done;
                            }
                        } catch (OrigoLorvoTorException e) {
                            error = e;
                            break failed;
                        }
                        branchState += 85;
                        flowCounter = branchState % 128;
                        try {
                            if (false) {
                                throw (OrigoLorvoTorException) null;
                            }
                            // first + second is 0, so dispatch runs isKnownReader on the reader.
                            boolean known = (Boolean) dispatch(new Object[]{reader},
                                    728330348, -728330348, (int) System.currentTimeMillis());
                            // Set before the trackers are called, so an exception while reporting
                            // still leaves the attempt marked as reported.
                            failureReported = true;
                            ApiEventListener tracker = statisticsTracker;
                            if (tracker != null) {
                                UnlockEventType eventType = UnlockEventType.fromOpeningType(type);
                                // Status.valueOf(status.name()) needs a constant with the same
                                // name as the OpeningStatus; valueOf throws
                                // IllegalArgumentException for any name it lacks.
                                UnlockFailedTimedEvent.Status eventStatus = UnlockFailedTimedEvent.Status.valueOf(status.name());
                                // getOrCreateOrigoLorvoTor supplies the endpoint info and last
                                // authentication info that go into the event.
                                OrigoEndpointInfo endpointInfo = lorvoTorApi.getOrCreateOrigoLorvoTor()
                                        .getEndpointInfo();
                                OrigoApiHolder api = lorvoTorApi;
                                tracker.reportEvent(new UnlockFailedTimedEvent(eventType, reader, eventStatus, history,
                                        endpointInfo, api.getOrCreateOrigoLorvoTor().getLastAuthenticationInfo(),
                                        known));
                                flowState = (flowCounter + 71) % 128;
                            }
                            int current = flowState;
                            flowCounter = (current + 121) % 128;
                            int check = current + 55;
                            flowCounter = check % 128;
                            if (check % 2 == 0) {
                                lorvoTorApi.getPrefs();
                                throw new ArithmeticException();
                            }
                            // The MEL tracker is fetched here on each report and receives the same
                            // data as an UnlockFailedTimedMelEvent.
                            EventTracker melTracker = lorvoTorApi.getPrefs();
                            if (melTracker != null) {
                                UnlockMelEventType eventType = UnlockMelEventType.fromOpeningType(type);
                                UnlockFailedTimedMelEvent.Status eventStatus = UnlockFailedTimedMelEvent.Status.valueOf(status.name());
                                OrigoEndpointInfo endpointInfo = lorvoTorApi.getOrCreateOrigoLorvoTor()
                                        .getEndpointInfo();
                                OrigoApiHolder api = lorvoTorApi;
                                melTracker.reportEvent(new UnlockFailedTimedMelEvent(eventType, reader,
                                        eventStatus, history, endpointInfo,
                                        api.getOrCreateOrigoLorvoTor().getLastAuthenticationInfo(), known));
                                flowCounter = (flowState + 125) % 128;
                            }
                        } catch (OrigoLorvoTorException e) {
                            error = e;
                            break failed;
                        }
                        flowCounter = (flowState + 81) % 128;
                        break done;
                    }
                    try {
                        try {
                            if (false) {
                                throw (OrigoLorvoTorException) null;
                            }
                            throw new ArithmeticException();
                        } catch (OrigoLorvoTorException e) {
                            error = e;
                        }
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // Reached only through failed, after an OrigoLorvoTorException was caught. Its
                // message is logged as a warning and execution continues to the timestamp update.
                Logger log = logger;
                int keyCodeFromString = KeyEvent.keyCodeFromString("");
                Object[] decoded = new Object[1];
                decrypt("",
                        9127 - keyCodeFromString, decoded);
                log.warn(((String) decoded[0]).intern(), error.getMessage());
            }
            flowState = (flowCounter + 101) % 128;
        }
        // Runs after the closed path and after the failure path whether or not statistics were
        // sent. This is the time onReaderConnectionFailed compares against.
        lorvoTorApi.setTimestamp(System.currentTimeMillis());
        flowState = (flowCounter + 25) % 128;
    }

    /**
     * Receives this, reader, result and history through args because dispatch passes Object[].
     * Every return below yields null.
     */
    private static Object reportClosedResult(Object[] args) {
        OrigoReaderConnectionCallback observer = (OrigoReaderConnectionCallback) args[0];
        Reader reader = (Reader) args[1];
        OpeningResult result = (OpeningResult) args[2];
        List history = (List) args[3];
        flowState = (flowCounter + 125) % 128;
        Throwable error;
        failed: {
            finished: {
                try {
                    if (false) {
                        throw (OrigoLorvoTorException) null;
                    }
                    Logger log = observer.logger;
                    int maxKeyCode = KeyEvent.getMaxKeyCode();
                    Object[] decoded = new Object[1];
                    decrypt("",
                            1553 - (maxKeyCode >> 16), decoded);
                    log.debug(((String) decoded[0]).intern());
                    // onReaderConnectionClosed clears failureReported right before its
                    // reportResult call, which is the only caller passing a result.
                    if (observer.failureReported) {
                        break finished;
                    }
                } catch (OrigoLorvoTorException e) {
                    error = e;
                    break failed;
                }
                flowCounter = (flowState + 17) % 128;
                try {
                    if (false) {
                        throw (OrigoLorvoTorException) null;
                    }
                    boolean known = (Boolean) dispatch(new Object[]{reader}, 728330348,
                            -728330348, (int) System.currentTimeMillis());
                    observer.failureReported = true;
                    // Fetched once and used by both the failure and success branches. Either
                    // tracker may be null, and its events are then skipped.
                    EventTracker melTracker = observer.lorvoTorApi.getPrefs();
                    // Any non-SUCCESS status is reported as a failed unlock with the status mapped
                    // by name. SUCCESS falls through to the plain unlock events further down.
                    if (result.getOpeningStatus() != OpeningStatus.SUCCESS) {
                        flowState = (flowCounter + 7) % 128;
                        ApiEventListener tracker = observer.statisticsTracker;
                        if (tracker != null) {
                            UnlockEventType eventType = UnlockEventType.fromOpeningType(result.getOpeningType());
                            UnlockFailedTimedEvent.Status eventStatus = UnlockFailedTimedEvent.Status.valueOf(result.getOpeningStatus()
                                    .name());
                            OrigoEndpointInfo endpointInfo = observer.lorvoTorApi.getOrCreateOrigoLorvoTor()
                                    .getEndpointInfo();
                            OrigoApiHolder api = observer.lorvoTorApi;
                            tracker.reportEvent(new UnlockFailedTimedEvent(eventType, reader, eventStatus, history,
                                    endpointInfo, api.getOrCreateOrigoLorvoTor().getLastAuthenticationInfo(),
                                    known));
                            int check = flowState + 5;
                            flowCounter = check % 128;
                            if (check % 2 == 0) {
                                int ignored = 2 / 2;
                            }
                        }
                        int current = flowState;
                        flowCounter = (current + 27) % 128;
                        int check = current + 7;
                        flowCounter = check % 128;
                        if (check % 2 == 0) {
                            throw null;
                        }
                        if (melTracker != null) {
                            UnlockMelEventType eventType = UnlockMelEventType.fromOpeningType(result.getOpeningType());
                            UnlockFailedTimedMelEvent.Status eventStatus = UnlockFailedTimedMelEvent.Status.valueOf(result.getOpeningStatus()
                                    .name());
                            OrigoEndpointInfo endpointInfo = observer.lorvoTorApi.getOrCreateOrigoLorvoTor()
                                    .getEndpointInfo();
                            OrigoApiHolder api = observer.lorvoTorApi;
                            melTracker.reportEvent(new UnlockFailedTimedMelEvent(eventType, reader, eventStatus,
                                    history, endpointInfo, api.getOrCreateOrigoLorvoTor().getLastAuthenticationInfo(),
                                    known));
                            int melCheck = flowCounter + 41;
                            flowState = melCheck % 128;
                            int parity = melCheck % 2;
                        }
                        break finished;
                    }
                    int check = flowCounter + 57;
                    flowState = check % 128;
                    if (check % 2 != 0) {
                        throw new NullPointerException();
                    }
                    // Success path: UnlockStatisticsEvent goes to the statistics tracker and
                    // UnlockEventRecord to the MEL tracker. Both carry the same reader, history,
                    // endpoint, authentication and known data as the failure events.
                    ApiEventListener tracker = observer.statisticsTracker;
                    if (tracker != null) {
                        UnlockEventType eventType = UnlockEventType.fromOpeningType(result.getOpeningType());
                        OrigoEndpointInfo endpointInfo = observer.lorvoTorApi.getOrCreateOrigoLorvoTor()
                                .getEndpointInfo();
                        OrigoApiHolder api = observer.lorvoTorApi;
                        tracker.reportEvent(new UnlockStatisticsEvent(eventType, reader, history,
                                endpointInfo, api.getOrCreateOrigoLorvoTor().getLastAuthenticationInfo(),
                                known));
                        flowState = (flowCounter + 61) % 128;
                    }
                    flowCounter = (flowState + 77) % 128;
                    if (melTracker != null) {
                        UnlockMelEventType eventType = UnlockMelEventType.fromOpeningType(result.getOpeningType());
                        OrigoEndpointInfo endpointInfo = observer.lorvoTorApi.getOrCreateOrigoLorvoTor()
                                .getEndpointInfo();
                        OrigoApiHolder api = observer.lorvoTorApi;
                        melTracker.reportEvent(new UnlockEventRecord(eventType, reader, history,
                                endpointInfo, api.getOrCreateOrigoLorvoTor().getLastAuthenticationInfo(),
                                known));
                        flowState = (flowCounter + 83) % 128;
                    }
                } catch (OrigoLorvoTorException e) {
                    error = e;
                    break failed;
                }
                flowCounter = (flowState + 61) % 128;
                return null;
            }
            try {
                if (false) {
                    throw (OrigoLorvoTorException) null;
                }
                return null;
            } catch (OrigoLorvoTorException e) {
                error = e;
            }
        }
        // Reached only after an OrigoLorvoTorException from the reporting steps. The warning
        // carries its message and the method still returns null.
        Logger log = observer.logger;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] decoded = new Object[1];
        decrypt("",
                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 5166, decoded);
        log.warn(((String) decoded[0]).intern(), error.getMessage());
        return null;
    }

    /**
     * Clears the listener and detaches this object from the underlying callback, so
     * registerReceiver must run again before events are forwarded.
     */
    public final void unregisterReceiver() {
        int next = flowState + 3;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            listener = null;
            readerConnectionCallback.unregisterReceiver();
            throw null;
        }
        listener = null;
        readerConnectionCallback.unregisterReceiver();
        int check = flowState + 53;
        flowCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
    }

    /**
     * Assigns a non-null empty array, which is all nameFor needs to choose its offset.
     */
    static void initNameTable() {
        nameTable = new byte[]{};
    }

    // Builds the one-letter name of a reflectively invoked method
    private static String nameFor(byte index) {
        // Worked values: with nameTable non-null, index 0 gives byte 116 and index 1 gives 5 + 116
        // = 121. decrypt uses index 0 for the per-character method and index 1 for the step
        // method. The String(byte[], int) constructor with high byte 0 turns each byte into one
        // char.
        byte[] table = nameTable;
        int offset = index * 5;
        byte[] name = {(byte) (table == null ? offset + 120 : offset + 116)};
        return new String(name, 0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
