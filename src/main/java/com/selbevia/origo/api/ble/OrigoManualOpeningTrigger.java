/*
 * Wraps one SDK manual opening trigger so that Origo code can list nearby readers, open one, and
 * receive the SDK's lifecycle and scan callbacks as Origo types. Each instance owns a
 * DelegatingTrigger, an SDK ManualOpeningTrigger whose callbacks all pass through one static
 * dispatch method back to the owning instance. On the way, dispatch converts Reader, OpeningStatus
 * and OpeningType into their Origo wrappers. Calls from the Origo side, such as setEnabled,
 * isStarted, listReaders and openReader, go the other way, to that DelegatingTrigger. Log text and
 * the names of reflected helper methods are built at run time by decode and methodName. Static
 * counters shared by all instances are advanced on most calls.
 */
package com.selbevia.origo.api.ble;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.lorvotor.api.ble.BleScanner;
import com.assaabloy.lorvotor.api.ble.ManualOpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.ReaderConnectionListener;
import com.guard.runtime.DecodeState;
import com.guard.runtime.reflect.ReflectCache;
import com.selbevia.origo.logger.OrigoLogger;
import com.selbevia.origo.statistics.ble.UnlockEventType;
import com.selbevia.origo.statistics.ble.UnlockMelEventType;
import com.selbevia.origo.statistics.ui.UiActionEventType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import support.ReaderRegistry;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public abstract class OrigoManualOpeningTrigger extends OrigoOpeningTrigger {
    /**
     * These counters are advanced by decode, and the parity of each new value picks the branch
     * that decode takes.
     */
    private static int decodeSeed;
    private static int decodeStep;
    /**
     * These counters are advanced by the trigger methods below. Because they are static, every
     * instance reads and moves the same pair.
     */
    private static int flowSeed;
    private static int flowStep;
    /**
     * Key halves read by the second reflected call in each decode round.
     */
    private static char secondShiftKey;
    private static char secondTailKey;
    private final Logger logger;
    private final DelegatingTrigger manualTrigger;
    /**
     * Key halves read by the first reflected call in each decode round.
     */
    private static char firstShiftKey;
    /**
     * Only whether this is null matters: methodName uses it to choose the byte it turns into a
     * method name.
     */
    private static byte[] nameMarker;
    private static char firstTailKey;
    static {
        // This runs before any decode call can happen, so methodName already sees a non-null
        // marker when it is first used.
        initNameMarker();
        decodeSeed = 0;
        decodeStep = 1;
        flowSeed = 0;
        flowStep = 1;
        secondShiftKey = '\ubae5';
        secondTailKey = '\u6b88';
        firstShiftKey = '\u5a49';
        firstTailKey = '\u480a';
    }


    /**
     * Builds the logger, whose name comes from a decode call, and the DelegatingTrigger, which
     * binds itself to this instance so that SDK callbacks reach this object from the start.
     */
    public OrigoManualOpeningTrigger() {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder builder = new StringBuilder();
        int gidForName = android.os.Process.getGidForName("");
        Object[] decoded = new Object[1];
        decode("", gidForName + 12, decoded);
        this.logger = loggerFactory.getLogger(builder.append(((String) decoded[0]).intern())
                .append("").toString());
        this.manualTrigger = new DelegatingTrigger();
    }

    /**
     * Hands the base class the DelegatingTrigger. With flowSeed at 0, i is 57, which is odd, so
     * the trigger is returned and flowSeed becomes (57 + 105) % 128 = 34.
     */
    @Override
    OpeningTrigger openingTrigger() {
        int i = flowSeed + 57;
        flowStep = i % 128;
        if (i % 2 == 0) {
            manualOpeningTrigger();
            throw new ArithmeticException();
        }
        ManualOpeningTrigger manualOpeningTrigger = manualOpeningTrigger();
        flowSeed = (flowStep + 105) % 128;
        return manualOpeningTrigger;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling is held by the SDK trigger only; this class keeps no flag of its own, and
        // isEnabled reads it back from the same place.
        flowStep = (flowSeed + 109) % 128;
        this.manualTrigger.setEnabled(enabled);
        flowSeed = (flowStep + 125) % 128;
    }

    public boolean isEnabled() {
        return this.manualTrigger.isEnabled();
    }

    /**
     * Builds a new list on each call, with one OrigoReader wrapping each SDK reader in the SDK's
     * order; an SDK list with no readers gives a list with none.
     */
    public final List<OrigoReader> listReaders() {
        List<OrigoReader> arrayList = new ArrayList<>();
        for (Reader reader : this.manualTrigger.listReaders()) {
            arrayList.add(new OrigoReader(reader));
            flowSeed = (flowStep + 117) % 128;
        }
        flowStep = (flowSeed + 117) % 128;
        return arrayList;
    }

    /**
     * Reads the shared reader registry rather than this trigger's SDK object, so it works without
     * an instance.
     */
    public static OrigoReader firstReader() {
        OrigoReader origoReader;
        flowStep = (flowSeed + 39) % 128;
        // The registry is refreshed before it is read, so the list reflects what the SDK sees at
        // this moment.
        ReaderRegistry.refresh();
        List readers = ReaderRegistry.readers();
        // With no readers in range, the result is null.
        if (readers.isEmpty()) {
            origoReader = null;
        } else {
            int i = flowSeed + 19;
            flowStep = i % 128;
            origoReader = (i % 2 == 0) ? (OrigoReader) readers.get(1) : (OrigoReader) readers.get(0);
        }
        int i2 = flowStep + 87;
        flowSeed = i2 % 128;
        if (!(i2 % 2 != 0)) {
            return origoReader;
        }
        throw null;
    }

    /**
     * Records who asked for the opening, then passes the request to the SDK only if the trigger
     * has started.
     */
    public final void openReader(OrigoReader origoReader, OrigoOpeningType origoOpeningType, OrigoOpenRequestedBy origoOpenRequestedBy) {
        flowSeed = (flowStep + 29) % 128;
        // The requester is set on all three statistics event types before the started check, so it
        // is recorded even when the opening is refused.
        UnlockEventType.setOpenedBy(origoOpenRequestedBy.toString());
        UnlockMelEventType.setOpenedBy(origoOpenRequestedBy.toString());
        UiActionEventType.setOpenedBy(origoOpenRequestedBy.toString());
        // A started trigger unwraps the reader and the opening type to their SDK objects and lets
        // the SDK pick how to open that reader.
        if (isStarted()) {
            int i = flowSeed + 1;
            flowStep = i % 128;
            if (!(i % 2 == 0)) {
                this.manualTrigger.openReaderBySupportedOpeningType(origoReader.getReader(), origoOpeningType.getAamsRef());
                return;
            }
            this.manualTrigger.openReaderBySupportedOpeningType(origoReader.getReader(), origoOpeningType.getAamsRef());
            throw null;
        }
        // When the trigger has not started, a warning is logged, with text built by decode, and
        // nothing is opened.
        Logger logger = this.logger;
        int tapTimeout = ViewConfiguration.getTapTimeout();
        Object[] decoded = new Object[1];
        decode("", (tapTimeout >> 16) + 123, decoded);
        logger.warn(((String) decoded[0]).intern());
        int i2 = flowStep + 15;
        flowSeed = i2 % 128;
        if (i2 % 2 != 0) {
            throw new ArithmeticException();
        }
    }

    /**
     * Lets subclasses report a failed connection through the SDK listener of the delegating
     * trigger. No reader is passed, only the SDK forms of the opening type and the status.
     */
    protected final void notifyConnectionFailed(OrigoOpeningType origoOpeningType, OrigoOpeningStatus origoOpeningStatus) {
        flowStep = (flowSeed + 107) % 128;
        ReaderConnectionListener connectionListener = this.manualTrigger.connectionListener();
        int i = flowStep + 85;
        flowSeed = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        connectionListener.onReaderConnectionFailed(null, origoOpeningType.getAamsRef(), origoOpeningStatus.getAamsRef());
    }

    /**
     * Started state lives only in the SDK trigger; the counter updates around the call do not
     * change the result.
     */
    @Override
    public final boolean isStarted() {
        flowSeed = (flowStep + 97) % 128;
        boolean isStarted = this.manualTrigger.isStarted();
        flowSeed = (flowStep + 105) % 128;
        return isStarted;
    }

    /**
     * This is the hook that DelegatingTrigger calls for each scanned reader. Here it returns
     * whatever OrigoOpeningTrigger.handleScan returns, and subclasses may override it.
     */
    @Override
    public OrigoOpeningTriggerAction handleScan(OrigoReader origoReader) {
        int i = flowStep + 123;
        flowSeed = i % 128;
        if (i % 2 != 0) {
            super.handleScan(origoReader);
            throw null;
        }
        OrigoOpeningTriggerAction action = super.handleScan(origoReader);
        int i2 = flowStep + 47;
        flowSeed = i2 % 128;
        if (i2 % 2 != 0) {
            throw new ArithmeticException();
        }
        return action;
    }

    /**
     * Returns the same DelegatingTrigger created in the constructor, typed as the SDK class;
     * openingTrigger relies on this.
     */
    ManualOpeningTrigger manualOpeningTrigger() {
        int i = flowSeed = (flowStep + 29) % 128;
        DelegatingTrigger delegatingTrigger = this.manualTrigger;
        int i2 = i + 69;
        flowStep = i2 % 128;
        if (i2 % 2 == 0) {
            throw new ArithmeticException();
        }
        return delegatingTrigger;
    }

    /**
     * Gives nameMarker a non-null value; only this, not the array's contents, changes what
     * methodName returns.
     */
    static void initNameMarker() {
        nameMarker = new byte[]{};
    }

    // Decodes an obfuscated string of the given length and stores it in out[0].
    private static void decode(String encoded, int length, Object[] out) {
        try {
            int next = decodeSeed + 111;
            decodeStep = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            // The input is read as pairs of chars, so each pass of the outer loop fills two slots
            // of the decoded array.
            char[] chars = encoded.toCharArray();
            decodeSeed = (decodeStep + 3) % 128;
            DecodeState state = new DecodeState();
            char[] decoded = new char[chars.length];
            state.index = 0;
            char[] pair = new char[2];
            while (state.index < chars.length) {
                pair[0] = chars[state.index];
                pair[1] = chars[state.index + 1];
                // Each pair goes through 16 rounds. sum starts at 58224 and drops by 40503 per
                // round, so rounds 0, 1 and 2 use 58224, 17721 and -22782.
                int sum = 58224;
                int round = 0;
                while (true) {
                    Throwable error;
                    roundBlock: {
                        if (round < 16) {
                            decodeStep = (decodeSeed + 55) % 128;
                            char second = pair[1];
                            char first = pair[0];
                            // XOR with a long followed by narrowing to char keeps only the low 16
                            // bits of the result.
                            char shiftKey = (char) (int) (firstShiftKey ^ 0x8245839903f24adaL);
                            char tailKey = firstTailKey;
                            char charValue;
                            try {
                                // First half-round: a reflected static method takes four ints —
                                // the second char, a mix of the first char with sum and shiftKey,
                                // the first char shifted right by 5, and tailKey — and returns the
                                // new second char.
                                Object[] roundArgs = new Object[4];
                                roundArgs[3] = (int) tailKey;
                                roundArgs[2] = first >>> 5;
                                roundArgs[1] = first + sum ^ (first << 4) + shiftKey;
                                roundArgs[0] = (int) second;
                                // The Method is cached under a fixed key. Both half-rounds use the
                                // same key, so whichever looks it up first fills the cache for the
                                // other and for every later pair.
                                Object method = ReflectCache.methods.get(-267867185);
                                if (method == null) {
                                    // The class is located through ReflectCache.loadClass from
                                    // values returned by platform calls; the method is named by
                                    // methodName(0) and takes four ints.
                                    method = ((Class) ReflectCache.loadClass(TextUtils.getCapsMode("", 0, 0) + 27,
                                            (char) (TextUtils.indexOf("", '0') + 1), 427 - Color.argb(0, 0, 0, 0)))
                                            .getMethod(methodName((short) 0), int.class, int.class,
                                            int.class, int.class);
                                    ReflectCache.methods.put(-267867185, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, roundArgs);
                            } catch (Throwable e) {
                                error = e;
                                break roundBlock;
                            }
                            // The new second char feeds the second half-round, so the two
                            // reflected calls must run in this order.
                            pair[1] = charValue;
                            char firstAgain = pair[0];
                            char secondKey = (char) (int) (secondShiftKey ^ 0x8245839903f24adaL);
                            char secondTail = secondTailKey;
                            char charValue1;
                            try {
                                // Second half-round: the same method is called, now with the first
                                // char and a mix of the just-computed char with secondKey and sum,
                                // and it returns the new first char.
                                Object[] roundArgs = new Object[4];
                                roundArgs[3] = (int) secondTail;
                                roundArgs[2] = charValue >>> 5;
                                roundArgs[1] = (charValue << 4) + secondKey ^ charValue + sum;
                                roundArgs[0] = (int) firstAgain;
                                Object method = ReflectCache.methods.get(-267867185);
                                if (method == null) {
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    method = ((Class) ReflectCache.loadClass((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 26,
                                            (char) View.resolveSizeAndState(0, 0, 0),
                                            Drawable.resolveOpacity(0, 0) + 427))
                                            .getMethod(methodName((short) 0), int.class, int.class,
                                            int.class, int.class);
                                    ReflectCache.methods.put(-267867185, method);
                                }
                                charValue1 = (Character) ((Method) method).invoke(null, roundArgs);
                            } catch (Throwable e) {
                                error = e;
                                break roundBlock;
                            }
                            pair[0] = charValue1;
                            // Changing sum after both halves means the two calls in a round share
                            // one sum value.
                            sum -= 40503;
                            round++;
                            continue;
                        }
                        // After all 16 rounds, both chars are stored at the current index.
                        decoded[state.index] = pair[0];
                        decoded[state.index + 1] = pair[1];
                        try {
                            // A second reflected method, named by methodName(1), receives the
                            // state object twice. It is the only step here that can move
                            // state.index forward and so end the loop.
                            Object[] stateArgs = {state, state};
                            Object method = ReflectCache.methods.get(1019383188);
                            if (method == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                method = ((Class) ReflectCache.loadClass(20 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                        (char) (ViewConfiguration.getTapTimeout() >> 16),
                                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 857))
                                        .getMethod(methodName((short) 1), Object.class,
                                        Object.class);
                                ReflectCache.methods.put(1019383188, method);
                            }
                            ((Method) method).invoke(null, stateArgs);
                        } catch (Throwable e) {
                            error = e;
                            break roundBlock;
                        }
                        int step = decodeStep + 39;
                        decodeSeed = step % 128;
                        int parity = step % 2;
                        break;
                    }
                    // Failures from any reflected call arrive here. Because Method.invoke wraps
                    // exceptions raised by its target, the wrapped cause is rethrown in place of
                    // its wrapper.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            // Only the first length chars become the result, which is handed back through out[0]
            // since the method returns nothing.
            out[0] = new String(decoded, 0, length);
        } catch (Throwable thrown) {
            // Checked throwables pass through unchanged without being declared.
            throw sneakyThrow(thrown);
        }
    }

    private static String methodName(short s) {
        // Because nameMarker is non-null after static initialisation, the byte is 6 * s + 105,
        // which is 105 for s = 0 and 111 for s = 1. The name is one character long.
        byte[] bytes = {(byte) (nameMarker == null ? 4 : (s * 6) + 105)};
        return new String(bytes, 0);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable be thrown as T, so callers can write throw
        // sneakyThrow(...) without a throws clause.
        throw (T) thrown;
    }

    /**
     * The SDK-facing side of the trigger. Each callback packs its arguments into an array and
     * passes them to dispatch, together with two selector ints and an identity hash.
     */
    final class DelegatingTrigger extends ManualOpeningTrigger {
        /**
         * These counters are shared by all DelegatingTrigger instances and advanced on each
         * dispatch.
         */
        private static int dispatchSeed = 1;
        private static int dispatchStep;
        /**
         * The enclosing trigger, which receives every converted callback.
         */
        private OrigoManualOpeningTrigger owner;

        DelegatingTrigger() {
            super();
            owner = OrigoManualOpeningTrigger.this;
        }

        @Override
        public final OpeningTriggerAction onScanReceived(Reader reader) {
            // The result of case 2, cast from Object back to the SDK action type.
            return (OpeningTriggerAction) dispatch(new Object[]{this, reader}, 1018547693, -1018547691, System.identityHashCode(this));
        }

        @Override
        public final void onSessionFinished(String readerId, OpeningStatus openingStatus, OpeningType openingType) {
            dispatch(new Object[]{this, readerId, openingStatus, openingType}, -305285006, 305285011, System.identityHashCode(this));
        }

        @Override
        public final void onReadersInRange() {
            dispatch(new Object[]{this}, 314493367, -314493361, System.identityHashCode(this));
        }

        @Override
        public final void onNoReadersInRange() {
            dispatch(new Object[]{this}, 1573247257, -1573247254, System.identityHashCode(this));
        }

        @Override
        public final void onStart() {
            dispatch(new Object[]{this}, 1233339325, -1233339317, System.identityHashCode(this));
        }

        @Override
        public final void onStop() {
            dispatch(new Object[]{this}, 284876842, -284876838, System.identityHashCode(this));
        }

        @Override
        public final void onDestroy() {
            dispatch(new Object[]{this}, -96548533, 96548540, System.identityHashCode(this));
        }

        @Override
        public final void onCreate() {
            dispatch(new Object[]{this}, -1762821480, 1762821481, System.identityHashCode(this));
        }

        // Routes each callback to its case, chosen from the two selector arguments.
        private static Object dispatch(Object[] args, int selector, int complement, int hash) {
            int notSelector = ~selector;
            int notComplement = ~complement;
            Object result = null;
            // For any hash, the switch value reduces to selector + complement. For example,
            // onCreate's -1762821480 and 1762821481 give 1. The eight callbacks here give 1 to 8
            // in this order: onCreate, onScanReceived, onNoReadersInRange, onStop,
            // onSessionFinished, onReadersInRange, onDestroy, onStart.
            switch (selector * -947 + complement * 949 + (~(notComplement | hash) | notSelector) * -948
                    + ~(~hash | (notSelector | notComplement)) * -948 + (selector | notComplement) * 948) {
                case 1: {
                    DelegatingTrigger trigger = (DelegatingTrigger) args[0];
                    int seed = dispatchSeed;
                    int low = seed & 7;
                    int mixed = seed ^ 7 | low;
                    // These bit operations reduce to seed + 7, since 2 * (a | b) - (a ^ b) equals
                    // a + b.
                    int next = ((low | mixed) << 1) - (mixed ^ low);
                    dispatchStep = next % 128;
                    if (next % 2 == 0) {
                        // The SDK base onCreate runs first in this case.
                        trigger.superOnCreate();
                        OrigoManualOpeningTrigger owner = trigger.owner;
                        // triggerState is set from the base class counter plus 23, the same step
                        // that case 4 takes.
                        int triggerNext = OrigoOpeningTrigger.triggerCounter + 23;
                        OrigoOpeningTrigger.triggerState = triggerNext % 128;
                        if (triggerNext % 2 != 0) {
                            throw new ArithmeticException();
                        }
                        int step = dispatchStep;
                        int stepLow = step & 0x29;
                        int stepMixed = step ^ 0x29 | stepLow;
                        dispatchSeed = ((stepLow ^ stepMixed) + ((stepMixed & stepLow) << 1)) % 128;
                        break;
                    }
                    trigger.superOnCreate();
                    OrigoManualOpeningTrigger owner = trigger.owner;
                    int triggerNext = OrigoOpeningTrigger.triggerCounter + 23;
                    OrigoOpeningTrigger.triggerState = triggerNext % 128;
                    if (triggerNext % 2 != 0) {
                        throw new ArithmeticException();
                    }
                    throw null;
                }
                case 2: {
                    Object[] actionArgs = new Object[1];
                    DelegatingTrigger trigger = (DelegatingTrigger) args[0];
                    Reader reader = (Reader) args[1];
                    // Wraps the SDK reader, lets the owner decide, and then turns the Origo action
                    // back into an SDK action through a one-element argument array.
                    actionArgs[0] = trigger.owner.handleScan(new OrigoReader(reader));
                    OpeningTriggerAction openingTriggerAction = (OpeningTriggerAction) OrigoOpeningTriggerAction.toOpeningTriggerAction(actionArgs);
                    int step = dispatchStep;
                    // (a & b) + (a | b) equals a + b, so this is step + 125.
                    int next = (step & 0x7d) + (step | 0x7d);
                    dispatchSeed = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    result = openingTriggerAction;
                    break;
                }
                case 3: {
                    DelegatingTrigger trigger = (DelegatingTrigger) args[0];
                    int seed = dispatchSeed;
                    int left = (seed ^ 0x67 | seed & 0x67) << 1;
                    int right = -(seed & ~0x67 | ~seed & 0x67);
                    dispatchStep = ((left & right) + (right | left)) % 128;
                    // The callback carries no data, so it is forwarded to the owner unchanged.
                    trigger.owner.noReadersInRange();
                    int step = dispatchStep;
                    dispatchSeed = ((step & 0x4f) + (step | 0x4f)) % 128;
                    break;
                }
                case 4: {
                    DelegatingTrigger trigger = (DelegatingTrigger) args[0];
                    int seed = dispatchSeed;
                    // left is seed ^ 1 and right is twice seed & 1; their sum is seed + 1.
                    int left = seed & ~1 | ~seed & 1;
                    int right = (seed & 1) << 1;
                    dispatchStep = ((left ^ right) + ((right & left) << 1)) % 128;
                    OrigoManualOpeningTrigger owner = trigger.owner;
                    int triggerCounter = OrigoOpeningTrigger.triggerCounter;
                    int triggerLow = triggerCounter & 0x17;
                    int triggerHigh = triggerCounter | 0x17;
                    // Reduces to triggerCounter + 23, in the same way as case 1.
                    OrigoOpeningTrigger.triggerState = ((triggerLow & triggerHigh) + (triggerHigh | triggerLow)) % 128;
                    // Only the SDK base onStop runs for a stop; the owner is not notified.
                    trigger.superOnStop();
                    int seedAfter = dispatchSeed;
                    int low = seedAfter & 0x51;
                    int mixed = seedAfter ^ 0x51 | low;
                    int next = ((low | mixed) << 1) - (mixed ^ low);
                    dispatchStep = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    break;
                }
                case 5: {
                    DelegatingTrigger trigger = (DelegatingTrigger) args[0];
                    String readerId = (String) args[1];
                    OpeningStatus openingStatus = (OpeningStatus) args[2];
                    OpeningType openingType = (OpeningType) args[3];
                    int step = dispatchStep;
                    int low = step & 0x41;
                    int mixed = step ^ 0x41 | low;
                    int next = (low ^ mixed) + ((mixed & low) << 1);
                    dispatchSeed = next % 128;
                    if (next % 2 == 0) {
                        trigger.owner.sessionFinished(readerId,
                                OrigoOpeningStatus.openingStatus(openingStatus), OrigoOpeningType.openingType(openingType));
                        throw new ArithmeticException();
                    }
                    // The reader id passes through as is, while the status and type are converted
                    // to their Origo constants before the owner sees them.
                    trigger.owner.sessionFinished(readerId,
                            OrigoOpeningStatus.openingStatus(openingStatus), OrigoOpeningType.openingType(openingType));
                    break;
                }
                case 6: {
                    DelegatingTrigger trigger = (DelegatingTrigger) args[0];
                    int seed = dispatchSeed;
                    // Reduces to seed + 61, because seed ^ 61 plus twice seed & 61 equals seed +
                    // 61.
                    dispatchStep = ((seed & ~0x3d | ~seed & 0x3d) + ((seed & 0x3d) << 1)) % 128;
                    trigger.owner.readersInRange();
                    dispatchSeed = (dispatchStep + 43) % 128;
                    break;
                }
                case 7: {
                    DelegatingTrigger trigger = (DelegatingTrigger) args[0];
                    dispatchStep = (dispatchSeed + 59) % 128;
                    OrigoManualOpeningTrigger owner = trigger.owner;
                    // OrigoOpeningTrigger is told about the destruction before the SDK base
                    // onDestroy runs.
                    OrigoOpeningTrigger.onTriggerDestroyed();
                    trigger.superOnDestroy();
                    int next = dispatchStep + 79;
                    dispatchSeed = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    break;
                }
                case 8: {
                    DelegatingTrigger trigger = (DelegatingTrigger) args[0];
                    int step = dispatchStep;
                    int left = step & ~0x43 | ~step & 0x43;
                    int right = (step & 0x43) << 1;
                    dispatchSeed = ((left & right) + (right | left)) % 128;
                    // The SDK base onStart completes before the owner's triggerStarted is called,
                    // so the owner hears of the start only after the SDK has handled it.
                    trigger.superOnStart();
                    trigger.owner.triggerStarted();
                    int seed = dispatchSeed;
                    int next = ((seed | 0x3b) << 1) - (seed ^ 0x3b);
                    dispatchStep = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    break;
                }
                // A sum outside 1 to 8 returns the SDK base getBleScanner result; apart from case
                // 2, this is the only case that sets result.
                default: {
                    ManualOpeningTrigger trigger = (DelegatingTrigger) args[0];
                    int seed = dispatchSeed;
                    int left = (seed | 0x1b) << 1;
                    int right = -(seed ^ 0x1b);
                    dispatchStep = (((left | right) << 1) - (right ^ left)) % 128;
                    result = ((DelegatingTrigger) trigger).superGetBleScanner();
                    int step = dispatchStep;
                    int low = step & 5;
                    dispatchSeed = (((step ^ 5 | low) << 1) - ((step | 5) & ~low)) % 128;
                    break;
                }
            }
            return result;
        }

        /**
         * Instance helpers expose the superclass methods because the static dispatch method cannot
         * call super on the trigger it is given.
         */
        private BleScanner superGetBleScanner() {
            return super.getBleScanner();
        }

        private void superOnCreate() {
            super.onCreate();
        }

        private void superOnStop() {
            super.onStop();
        }

        private void superOnDestroy() {
            super.onDestroy();
        }

        private void superOnStart() {
            super.onStart();
        }
    }
}
