/*
 * Connects an app-level opening trigger to a BLE library's manual opening trigger. The inner
 * ManualTrigger receives the library's lifecycle, scan and session callbacks, and a static
 * dispatcher routes each one to the matching hook of this object. In the other direction, the
 * outer methods list readers, open a reader by type, report the enabled and started state and
 * report connection failures, converting between app types (ReaderHandle and the app opening
 * enums) and library types. Texts such as the logger-name prefix and a warning are decoded at
 * runtime from a static byte table by decrypt. The reflected helpers that decrypt needs are looked
 * up once and cached.
 */
package o;

import android.graphics.Color;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.ReaderConnectionListener;
import com.selvarel.aes.cache.ReflectionCache;
import com.selvarel.aes.DecodeState4;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningTriggerAction;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.logger.OrigoLogger;
import com.selbevia.origo.statistics.ble.UnlockEventType;
import com.selbevia.origo.statistics.ble.UnlockMelEventType;
import com.selbevia.origo.statistics.ui.UiActionEventType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public abstract class ManualOpeningTriggerBase extends OpeningTriggerBase {
    /**
     * Set by initKeyFormat in the static initializer. The shown code only reads it for a null
     * check in decodeName and for its length, four, in decrypt.
     */
    private static byte[] keyFormat;
    /**
     * decodeCounter and decodeIndex are advanced by decrypt, and callCounter and callIndex by the
     * outer methods. Each update adds a constant and takes % 128, so from their non-negative
     * starting values they stay within 0..127.
     */
    private static int decodeCounter;
    private static int decodeIndex;
    private static int callCounter;
    private static int callIndex;
    /**
     * keySeedA, keySeedB and keySeedC are passed as the second argument to the reflected helpers.
     * After an XOR with the same long constant, they also feed the length and start-index
     * arithmetic in decrypt.
     */
    private static int keySeedA;
    private static int keySeedB;
    private static int keySeedC;
    /**
     * Source table for decrypt. Characters are read from it backwards, starting at a computed
     * index. When the reflected length helper returns -1, the length byte is also taken from this
     * table.
     */
    private static byte[] encodedData;
    /**
     * Named in the constructor from a decoded prefix plus a fixed suffix. It logs the warning
     * issued when an opening is requested before the trigger has started.
     */
    private final Logger logger;
    /**
     * One library-side trigger per instance. Enabling, the started state and opening requests are
     * all delegated to it, and its callbacks come back here through its outer field.
     */
    private final ManualTrigger trigger;

    static {
        // Running this first makes keyFormat non-null before any decode. decrypt reads
        // keyFormat.length whenever it has to look up a one-argument helper.
        initKeyFormat();
        decodeCounter = 0;
        decodeIndex = 1;
        callCounter = 0;
        callIndex = 1;
        keySeedA = 2119829465;
        keySeedB = 730368266;
        keySeedC = 2017320290;
        encodedData = new byte[]{-63, 74, -101, -114, 120, 109, -127, 119, 126, -86, 125, -36, -36,
                -123, 101, 43, 41, -5, 51, 39, -37, 37, -41, 43, -1, -15, 125, -36, -123, 112, -45, -33, -35, 34, -51,
                -20, 60, -49, -45, 112, -45, -33, -35, 34, -51, 58, -41, 43, -33, -101, -67, -77, 64, 83, -81, 67, 17,
                -17, 80, -69, 10, -5, -69, 71, -71, 66, 79, -68, -78, 17, -18, 81, -69, -74, 22, -27, 81, -65, -75, 79,
                -83, 20, -7, -80, 80, -66, -69, -66, 18, -74, -121, -69, 71, -71, 66, 79, -68, -78, 17, -18, 71, 67, 12,
                -16, 75, -65, -77, 21, -20, 79, 67, 65, -66, -79, 16, -16, 75, -73, 67, 13, -13, -71, 22, -5, -69, 71,
                -78, 69, 92, 118, -20, 79, 67, 65, -66, 81, 112, -96, 83, 79, -20, 79, 67, 65, -66, 81, -90, 75, -73,
                67, 113, 79, 65, -78, -95, 93, -79, -29, 29, -94, 73, -8, 9, 73, -75, 75, -80, -67, 78, 64, -29, 28,
                -93, 73, 68, -28, 23, -93, 77, 71, -67, 95, -26, 11, 66, -94, 76, 73, 76, -32, 68, 117, 73, -75, 75,
                -80, -67, 78, 64, -29, 28, -75, -79, -2, 2, -71, 77, 65, -25, 30, -67, -79, -77, 76, 67, -30, 2, -71,
                69, -79, -1, 1, 75, -28, 9, 73, -75, 64, -73, -82, -124, 30, -67, -79, -77, 76, -93, -126, 82, -95, -67,
                11, 69, 71, -107, 93, 73, -75, 75, -71, 69, -111, 91, 79, 65, -78, -77, 79, -80, 75, -110, 106, -121,
                96, -67, -79, -77, 76, -93, 84, -71, 69, -79};
    }

    public ManualOpeningTriggerBase() {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder builder = new StringBuilder();
        // These five values, each built from a platform call plus fixed constants, select and
        // unmask the logger-name prefix in encodedData. Changing any of them changes the decoded
        // text.
        byte mask = (byte) ((android.os.Process.myPid() >> 22) - 23);
        short offset = (short) (ViewConfiguration.getPressedStateDuration() >> 16);
        int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
        int jumpTapTimeout = ViewConfiguration.getJumpTapTimeout();
        int maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        Object[] decoded = new Object[1];
        decrypt(mask, offset, packedPositionGroup - 1439862457, -1404392359 + (jumpTapTimeout >> 16),
                (maximumFlingVelocity >> 16) - 107, decoded);
        // intern() yields the canonical copy of the decoded prefix, which is then joined with the
        // fixed suffix to form the logger name.
        this.logger = loggerFactory.getLogger(builder.append(((String) decoded[0]).intern())
                .append("OrigoManualOpeningTrigger").toString());
        // The inner trigger captures this instance as its outer. Every later library callback
        // (create, start, scan, session end) reaches this object's hooks through it.
        this.trigger = new ManualTrigger();
    }

    public static ReaderHandle firstReader() {
        callIndex = (callCounter + 99) % 128;
        // The registry is refreshed before the list is read, so the result reflects the latest
        // state. An empty list yields null, so callers must handle a null handle.
        ReaderRegistry.refresh();
        List<ReaderHandle> readers = ReaderRegistry.getReaders();
        ReaderHandle first;
        if (!readers.isEmpty()) {
            first = readers.get(0);
        } else {
            first = null;
        }
        int flow = callIndex + 61;
        callCounter = flow % 128;
        if (flow % 2 != 0) {
            throw null;
        }
        return first;
    }

    @Override
    OpeningTrigger getOpeningTrigger() {
        callIndex = (callCounter + 39) % 128;
        com.assaabloy.lorvotor.api.ble.ManualOpeningTrigger manualTrigger = getTrigger();
        callCounter = (callIndex + 107) % 128;
        return manualTrigger;
    }

    com.assaabloy.lorvotor.api.ble.ManualOpeningTrigger getTrigger() {
        int flow = callIndex = (callCounter + 71) % 128;
        ManualTrigger trigger = this.trigger;
        callCounter = (flow + 21) % 128;
        return trigger;
    }

    @Override
    public void setEnabled(boolean enabled) {
        callIndex = (callCounter + 89) % 128;
        // Enabling is passed straight to the library trigger. No enabled flag is kept in this
        // class.
        this.trigger.setEnabled(enabled);
        callCounter = (callIndex + 87) % 128;
    }

    public final List<ReaderHandle> listReaders() {
        // A new list is built on each call, wrapping every library Reader in a new ReaderHandle.
        // Handles from separate calls are therefore different objects, even for the same reader.
        List<ReaderHandle> readerList = new ArrayList<>();
        for (Reader reader : this.trigger.listReaders()) {
            readerList.add(new ReaderHandle(reader));
        }
        int flow = callCounter + 83;
        callIndex = flow % 128;
        if (flow % 2 == 0) {
            throw null;
        }
        return readerList;
    }

    public final void openWithType(ReaderHandle reader, OrigoOpeningType openingType, OrigoOpenRequestedBy openedBy) {
        callIndex = (callCounter + 25) % 128;
        // The requester is recorded on all three statistics event types before the started check.
        // It stays recorded even when the request is then dropped.
        UnlockEventType.setOpenedBy(openedBy.toString());
        UnlockMelEventType.setOpenedBy(openedBy.toString());
        UiActionEventType.setOpenedBy(openedBy.toString());
        // Only a started trigger forwards the request. The handle is unwrapped to its library
        // Reader, and the opening type is converted with getAamsRef.
        if (isStarted()) {
            int flow = callCounter + 65;
            callIndex = flow % 128;
            if (flow % 2 == 0) {
                this.trigger.openReaderBySupportedOpeningType(reader.getReader(), openingType.getAamsRef());
                throw new ArithmeticException();
            }
            this.trigger.openReaderBySupportedOpeningType(reader.getReader(), openingType.getAamsRef());
            int next = callCounter + 115;
            callIndex = next % 128;
            if (next % 2 == 0) {
                throw new ArithmeticException();
            }
            return;
        }
        // When the trigger is not started, no opening is attempted and nothing is thrown. A
        // warning text is decoded from encodedData with these five arguments and logged instead.
        byte mask = (byte) (-48 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
        short offset = (short) (TextUtils.indexOf("", '0', 0) + 1);
        int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
        int rgb = Color.rgb(0, 0, 0);
        int trimmedLength = TextUtils.getTrimmedLength("");
        Object[] decoded = new Object[1];
        decrypt(mask, offset, -1439862308 - packedPositionChild, -1421169555 - rgb, -107 - trimmedLength, decoded);
        this.logger.warn(((String) decoded[0]).intern());
    }

    @Override
    public final boolean isStarted() {
        int flow = callCounter + 37;
        callIndex = flow % 128;
        if (flow % 2 == 0) {
            this.trigger.isStarted();
            throw null;
        }
        // The started state is read from the library trigger on every call rather than cached
        // here.
        boolean started = this.trigger.isStarted();
        callIndex = (callCounter + 5) % 128;
        return started;
    }

    /**
     * Reports the failure through the library trigger's connection listener with a null reader,
     * because no reader is passed to this method. The type and status are converted to their
     * library values first.
     */
    protected final void notifyConnectionFailed(OrigoOpeningType opening_type, OrigoOpeningStatus status) {
        int flow = callIndex + 99;
        callCounter = flow % 128;
        if (flow % 2 != 0) {
            this.trigger.connectionListener();
            throw new ArithmeticException();
        }
        ReaderConnectionListener listener = this.trigger.connectionListener();
        callIndex = (callCounter + 11) % 128;
        listener.onReaderConnectionFailed(null, opening_type.getAamsRef(), status.getAamsRef());
        callCounter = (callIndex + 115) % 128;
    }

    @Override
    public OrigoOpeningTriggerAction onReaderScanned(ReaderHandle reader) {
        int flow = callCounter + 47;
        callIndex = flow % 128;
        if (flow % 2 == 0) {
            super.onReaderScanned(reader);
            throw null;
        }
        // The action comes from the superclass. ManualTrigger's case 3 calls this method once per
        // scanned reader with a new ReaderHandle.
        OrigoOpeningTriggerAction action = super.onReaderScanned(reader);
        int next = callIndex + 77;
        callCounter = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException();
        }
        return action;
    }

    static void initKeyFormat() {
        // Four bytes. Elsewhere only the array's length and its being non-null are read.
        keyFormat = new byte[]{(byte) 104, (byte) -63, (byte) -106, (byte) 6};
    }

    // Builds the one-character name of a reflectively looked-up method.
    private static void decodeName(short seed, Object[] out) {
        // The byte is seed + 69 narrowed to a byte, or 5 while keyFormat is still null. new
        // String(byte[], int) with a high byte of 0 turns that single byte into a one-character
        // string with the same low eight bits.
        byte[] name = {(byte) (keyFormat == null ? 5 : seed + 69)};
        out[0] = new String(name, 0);
    }

    // Decodes a string from the encoded table into out[0].
    private static void decrypt(byte mask, short offset, int indexSeed, int charSeed, int lengthSeed, Object[] out) {
        // Any Throwable from the steps below reaches the outer catch and is rethrown through
        // rethrow. Callers therefore see the original exception type without it being declared.
        try {
            DecodeState4 state = new DecodeState4();
            StringBuilder builder = new StringBuilder();
            int seedB = ManualOpeningTriggerBase.keySeedB;
            Throwable failure;
            decode: {
                int length;
                try {
                    Object[] args = new Object[2];
                    args[1] = seedB;
                    args[0] = lengthSeed;
                    // Reflected helpers are cached in ReflectionCache.methods under fixed integer
                    // keys, so the class load and getMethod happen only on a cache miss. Key
                    // -340165494 is the static two-int helper used for both the length and the
                    // start index.
                    Object method = ReflectionCache.methods.get(-340165494);
                    if (method == null) {
                        Class owner = (Class) ReflectionCache.loadClass(MotionEvent.axisFromString("") + 839,
                                (char) (44721 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                                android.os.Process.getGidForName("") + 18);
                        Object[] name = new Object[1];
                        decodeName((short) 1, name);
                        method = owner.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methods.put(-340165494, method);
                    }
                    // Called with a null target, so the helper is static. With lengthSeed and
                    // keySeedB it returns the text length, or -1 when the length must be read from
                    // encodedData.
                    length = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    // Leaving the labelled block jumps to the cause unwrapping after it.
                    // Method.invoke wraps a helper's own exception in InvocationTargetException.
                    failure = e;
                    break decode;
                }
                int fromTable;
                // fromTable records which path supplied the length. On the table path it later
                // adds 1 to the start index.
                if (length == -1) {
                    fromTable = 1;
                } else {
                    decodeCounter = (decodeIndex + 89) % 128;
                    fromTable = 0;
                }
                if (fromTable != 0) {
                    // This pass maps every byte of encodedData through the one-int helper stored
                    // under key -567693077, writing into a new array of the same length.
                    byte[] data = ManualOpeningTriggerBase.encodedData;
                    if (data != null) {
                        int dataLength = data.length;
                        byte[] decoded = new byte[dataLength];
                        int position = 0;
                        while (position < dataLength) {
                            int flow = decodeCounter + 31;
                            decodeIndex = flow % 128;
                            if (flow % 2 == 0) {
                                byte value = data[position];
                                byte decodedValue;
                                try {
                                    Object[] args = {(int) value};
                                    Object method = ReflectionCache.methods.get(-567693077);
                                    if (method == null) {
                                        Class owner = (Class) ReflectionCache.loadClass(
                                                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 699,
                                                (char) (View.resolveSize(0, 0) + 62015),
                                                KeyEvent.getDeadChar(0, 0) + 19);
                                        // The looked-up name is seeded by keyFormat's length, so
                                        // initKeyFormat must already have run.
                                        byte nameSeed = (byte) keyFormat.length;
                                        Object[] name = new Object[1];
                                        decodeName(nameSeed, name);
                                        method = owner.getMethod((String) name[0], int.class);
                                        ReflectionCache.methods.put(-567693077, method);
                                    }
                                    decodedValue = ((Byte) ((Method) method).invoke(null, args)).byteValue();
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                                decoded[position] = decodedValue;
                                continue;
                            }
                            byte value = data[position];
                            byte decodedValue;
                            try {
                                Object[] args = {(int) value};
                                Object method = ReflectionCache.methods.get(-567693077);
                                if (method == null) {
                                    float minVolume = AudioTrack.getMinVolume();
                                    Class owner = (Class) ReflectionCache.loadClass(
                                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 699,
                                            (char) (62015 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                                            TextUtils.getOffsetAfter("", 0) + 19);
                                    byte nameSeed = (byte) keyFormat.length;
                                    Object[] name = new Object[1];
                                    decodeName(nameSeed, name);
                                    method = owner.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(-567693077, method);
                                }
                                decodedValue = ((Byte) ((Method) method).invoke(null, args)).byteValue();
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            decoded[position] = decodedValue;
                            position++;
                        }
                        data = decoded;
                    }
                    data.getClass();
                    decodeIndex = (decodeCounter + 41) % 128;
                    // The start position of the length byte comes from the same two-int helper,
                    // this time called with indexSeed and keySeedA.
                    byte[] table = ManualOpeningTriggerBase.encodedData;
                    int seedA = keySeedA;
                    int tableIndex;
                    try {
                        Object[] args = new Object[2];
                        args[1] = seedA;
                        args[0] = indexSeed;
                        Object method = ReflectionCache.methods.get(-340165494);
                        if (method == null) {
                            int classId = Color.green(0) + 838;
                            char classKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 44721);
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class owner = (Class) ReflectionCache.loadClass(classId, classKey,
                                    (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 17);
                            Object[] name = new Object[1];
                            decodeName((short) 1, name);
                            method = owner.getMethod((String) name[0], int.class, int.class);
                            ReflectionCache.methods.put(-340165494, method);
                        }
                        tableIndex = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        failure = e;
                        break decode;
                    }
                    // The table byte and keySeedB are each XORed with the long constant and
                    // narrowed, and their sum is narrowed to a byte again. A table-supplied length
                    // is therefore at most 127, and a sum that wraps to zero or below yields no
                    // characters.
                    length = (byte) ((byte) (int) (table[tableIndex] ^ 0xe07a0c552b888960L)
                            + (int) (ManualOpeningTriggerBase.keySeedB ^ 0xe07a0c552b888960L));
                }
                // Only a positive length produces characters. Otherwise out[0] receives the
                // builder's contents unchanged.
                if (length > 0) {
                    int base = (int) (keySeedA ^ 0xe07a0c552b888960L);
                    int adjust;
                    if (fromTable != 0) {
                        decodeIndex = (decodeCounter + 3) % 128;
                        adjust = 1;
                    } else {
                        adjust = 0;
                    }
                    // The start index is indexSeed + length - 2 + base, plus 1 on the table path.
                    // Later characters are read at decreasing indices from there. For a length of
                    // 3, the loop below reads two bytes: at the start index and at the one before
                    // it.
                    state.index = indexSeed + length - 2 + base + adjust;
                    int seedC = ManualOpeningTriggerBase.keySeedC;
                    Object appended;
                    try {
                        // The four-argument helper (key 1166194823) receives the state, charSeed,
                        // keySeedC and the builder, and returns a StringBuilder. The state.current
                        // it leaves behind is appended as the first character and becomes
                        // state.previous.
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = seedC;
                        args[1] = charSeed;
                        args[0] = state;
                        Object method = ReflectionCache.methods.get(1166194823);
                        if (method == null) {
                            int classId = (ViewConfiguration.getPressedStateDuration() >> 16) + 913;
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class owner = (Class) ReflectionCache.loadClass(classId,
                                    (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                                    KeyEvent.normalizeMetaState(0) + 19);
                            Object[] name = new Object[1];
                            decodeName((short) 0, name);
                            method = owner.getMethod((String) name[0], Object.class, int.class, int.class, Object.class);
                            ReflectionCache.methods.put(1166194823, method);
                        }
                        appended = ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break decode;
                    }
                    ((StringBuilder) appended).append(state.current);
                    state.previous = state.current;
                    byte[] data = ManualOpeningTriggerBase.encodedData;
                    if (data != null) {
                        int dataLength = data.length;
                        byte[] decoded = new byte[dataLength];
                        // Every table byte is XORed with the long constant into a fresh copy.
                        // Whether that copy exists, together with the counter parity, sets ready.
                        for (int i = 0; i < dataLength; i++) {
                            decoded[i] = (byte) (int) (data[i] ^ 0xe07a0c552b888960L);
                        }
                        data = decoded;
                    }
                    int ready;
                    if (data != null) {
                        int flow = decodeIndex + 53;
                        decodeCounter = flow % 128;
                        if (flow % 2 == 0) {
                            ready = 1;
                        } else {
                            ready = 0;
                        }
                    } else {
                        ready = 0;
                    }
                    // Characters after the first are delta-coded. Each stored byte is unmasked
                    // with the long constant, shifted by offset, XORed with mask, and added to the
                    // previous character. For example, previous 'A' (65) plus a decoded delta of 1
                    // gives 'B' (66). count runs from 1 up to length - 1, so length characters
                    // come out in total.
                    state.count = 1;
                    while (state.count < length) {
                        if (ready == 0) {
                            state.index--;
                            throw null;
                        }
                        byte value = (byte) (int) (ManualOpeningTriggerBase.encodedData[state.index--]
                                ^ 0xe07a0c552b888960L);
                        state.current = (char) (state.previous + ((byte) (value + offset) ^ mask));
                        builder.append(state.current);
                        state.previous = state.current;
                        state.count++;
                    }
                }
                out[0] = builder.toString();
                return;
            }
            // When a reflected call failed, its wrapped cause is thrown if present, otherwise the
            // failure itself.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Library manual trigger bound to one enclosing instance. Each override packs itself and its
     * arguments into an Object array and calls the static dispatch with a pair of codes. dispatch
     * then runs the matching step against outer.
     */
    final class ManualTrigger extends com.assaabloy.lorvotor.api.ble.ManualOpeningTrigger {
        /**
         * Counter pair for dispatch, advanced modulo 128 like the enclosing class's pairs.
         */
        private static int eventIndex = 1;
        private static int eventCounter;
        /**
         * Set in the constructor to the enclosing instance. dispatch is static and reaches the
         * enclosing hooks only through this field.
         */
        private ManualOpeningTriggerBase outer;

        // Runs the callback selected by the sum of code and offset.
        private static Object dispatch(Object[] args, int code, int offset) {
            int notOffset = ~offset;
            int notCode = ~code;
            Object result = null;
            // The expression reduces to code + offset. Using ~x = -x - 1, the AND terms and the
            // constants cancel, leaving 630·code − 629·code + 629·offset − 628·offset. Overflow
            // wraps consistently, so large opposite pairs still sum exactly: onDestroy's
            // 1533869179 and −1533869178 select case 1.
            switch (code * 630 + offset * -628 + notOffset * -629 + ~(notOffset | notCode) * -629
                    + (offset | notCode) * 629) {
                case 1:
                    {
                        // onDestroy runs only the library's own onDestroy. Unlike create and
                        // start, it calls no hook on outer.
                        ManualTrigger self = (ManualTrigger) args[0];
                        ManualTrigger.eventIndex = (ManualTrigger.eventCounter + 85) % 128;
                        int baseCounter = OpeningTriggerBase.baseCounter;
                        int low = baseCounter & 0x17;
                        // The bitwise form equals baseCounter + 0x17, so the base class's
                        // baseIndex moves on by 23 modulo 128. The eventCounter update further
                        // down likewise equals eventIndex + 0x27.
                        OpeningTriggerBase.baseIndex = (low - ~(baseCounter ^ 0x17 | low) - 1) % 128;
                        self.superOnDestroy();
                        int index = ManualTrigger.eventIndex;
                        int mixed = index ^ 0x27;
                        int doubled = (index & 0x27 | mixed) << 1;
                        int negated = -mixed;
                        ManualTrigger.eventCounter = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
                        break;
                    }
                case 2:
                    {
                        // onCreate (251665965 − 251665963 = 2) runs the library's onCreate before
                        // outer.onTriggerCreated.
                        ManualTrigger self = (ManualTrigger) args[0];
                        int counter = ManualTrigger.eventCounter;
                        int low = counter & 0x21;
                        // (counter & 0x21) + (counter ^ 0x21 | low) equals counter + 0x21, because
                        // the OR part is counter | 0x21.
                        ManualTrigger.eventIndex = (low + (counter ^ 0x21 | low)) % 128;
                        self.superOnCreate();
                        self.outer.onTriggerCreated();
                        int next = ManualTrigger.eventCounter;
                        int lowNext = next & 0x79;
                        int doubled = (next ^ 0x79 | lowNext) << 1;
                        int negated = -((next | 0x79) & ~lowNext);
                        ManualTrigger.eventIndex = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                        break;
                    }
                case 3:
                    {
                        // onScanReceived (1643132261 − 1643132258 = 3) wraps each scanned Reader
                        // in a new ReaderHandle for outer.onReaderScanned. The library action
                        // returned to the scanner is the one stored in the result's
                        // registerServiceInfoCallback field.
                        ManualTrigger self = (ManualTrigger) args[0];
                        Reader reader = (Reader) args[1];
                        OrigoOpeningTriggerAction action = self.outer.onReaderScanned(new ReaderHandle(reader));
                        result = (OpeningTriggerAction) action.registerServiceInfoCallback;
                        int counter = ManualTrigger.eventCounter;
                        int mixed = counter ^ 0x11;
                        int carry = (counter & 0x11) << 1;
                        ManualTrigger.eventIndex = ((mixed ^ carry) + ((carry & mixed) << 1)) % 128;
                        break;
                    }
                case 4:
                    {
                        // onNoReadersInRange (−2032346334 + 2032346338 = 4) forwards to
                        // outer.onNoReadersInRange.
                        ManualTrigger self = (ManualTrigger) args[0];
                        int flow = ManualTrigger.eventIndex + 5;
                        ManualTrigger.eventCounter = flow % 128;
                        if (flow % 2 != 0) {
                            self.outer.onNoReadersInRange();
                            throw null;
                        }
                        self.outer.onNoReadersInRange();
                        break;
                    }
                case 5:
                    {
                        // Case 5 returns the library's BleScanner through superGetBleScanner, as
                        // dispatch's result.
                        com.assaabloy.lorvotor.api.ble.ManualOpeningTrigger manualTrigger = (ManualTrigger) args[0];
                        int counter = ManualTrigger.eventCounter;
                        int low = counter & 0x23;
                        int mixed = counter ^ 0x23 | low;
                        // Both bitwise updates in this case amount to adding the constant, since
                        // 2·(x | k) − (x ^ k) = x + k.
                        ManualTrigger.eventIndex = (((low | mixed) << 1) - (mixed ^ low)) % 128;
                        com.assaabloy.lorvotor.api.ble.BleScanner bleScanner = ((ManualTrigger) manualTrigger)
                                .superGetBleScanner();
                        int index = ManualTrigger.eventIndex;
                        int lowIndex = index & 0x31;
                        int doubled = (index ^ 0x31 | lowIndex) << 1;
                        int negated = -((index | 0x31) & ~lowIndex);
                        int flow = (doubled ^ negated) + ((negated & doubled) << 1);
                        ManualTrigger.eventCounter = flow % 128;
                        if (flow % 2 != 0) {
                            throw null;
                        }
                        result = bleScanner;
                        break;
                    }
                case 6:
                    {
                        // onStart (−1854134001 + 1854134007 = 6) runs the library's onStart first
                        // and then outer.onTriggerStarted.
                        ManualTrigger self = (ManualTrigger) args[0];
                        int counter = ManualTrigger.eventCounter;
                        int mixed = counter & ~0x37 | ~counter & 0x37;
                        int carry = (counter & 0x37) << 1;
                        int flow = (mixed & carry) + (carry | mixed);
                        ManualTrigger.eventIndex = flow % 128;
                        if (flow % 2 == 0) {
                            self.superOnStart();
                            self.outer.onTriggerStarted();
                            throw null;
                        }
                        self.superOnStart();
                        self.outer.onTriggerStarted();
                        break;
                    }
                case 7:
                    {
                        // onStop (1809741217 − 1809741210 = 7) calls the static
                        // OpeningTriggerBase.onTriggerStopped before the library's onStop, the
                        // reverse of the start order.
                        ManualTrigger self = (ManualTrigger) args[0];
                        int index = ManualTrigger.eventIndex;
                        int mixed = index & ~0x65 | ~index & 0x65;
                        int carry = (index & 0x65) << 1;
                        int flow = (mixed & carry) + (carry | mixed);
                        ManualTrigger.eventCounter = flow % 128;
                        if (flow % 2 != 0) {
                            OpeningTriggerBase.onTriggerStopped();
                            self.superOnStop();
                            throw new ArithmeticException();
                        }
                        OpeningTriggerBase.onTriggerStopped();
                        self.superOnStop();
                        break;
                    }
                case 8:
                    {
                        // onSessionFinished (−37879999 + 37880007 = 8) passes lockId through
                        // unchanged. The status and type are converted to the app enums with
                        // openingStatus and openingType before they reach outer.
                        ManualTrigger self = (ManualTrigger) args[0];
                        String lockId = (String) args[1];
                        OpeningStatus openingStatus = (OpeningStatus) args[2];
                        OpeningType openingType = (OpeningType) args[3];
                        int index = ManualTrigger.eventIndex;
                        int flow = (index & 0x25) - ~(index | 0x25) - 1;
                        ManualTrigger.eventCounter = flow % 128;
                        if (flow % 2 != 0) {
                            self.outer.onSessionFinished(lockId, OrigoOpeningStatus.openingStatus(openingStatus),
                                    OrigoOpeningType.openingType(openingType));
                            throw new ArithmeticException();
                        }
                        self.outer.onSessionFinished(lockId, OrigoOpeningStatus.openingStatus(openingStatus),
                                OrigoOpeningType.openingType(openingType));
                        break;
                    }
                default:
                    {
                        // Reached by onReadersInRange, whose pair 322567378 and −322567378 sums to
                        // 0, and by any sum without its own case. It calls outer.onReadersInRange.
                        ManualTrigger self = (ManualTrigger) args[0];
                        int index = ManualTrigger.eventIndex;
                        int mixed = index ^ 0x31;
                        int doubled = (index & 0x31 | mixed) << 1;
                        int negated = -mixed;
                        int flow = (doubled & negated) + (doubled | negated);
                        ManualTrigger.eventCounter = flow % 128;
                        if (flow % 2 != 0) {
                            self.outer.onReadersInRange();
                            throw null;
                        }
                        self.outer.onReadersInRange();
                        int next = ManualTrigger.eventCounter + 107;
                        ManualTrigger.eventIndex = next % 128;
                        if (next % 2 == 0) {
                            throw new ArithmeticException();
                        }
                        break;
                    }
            }
            return result;
        }

        ManualTrigger() {
            this.outer = ManualOpeningTriggerBase.this;
        }

        @Override
        public final void onDestroy() {
            dispatch(new Object[]{this}, 1533869179, -1533869178);
        }

        @Override
        public final void onCreate() {
            dispatch(new Object[]{this}, 251665965, -251665963);
        }

        @Override
        public final void onStart() {
            dispatch(new Object[]{this}, -1854134001, 1854134007);
        }

        @Override
        public final void onStop() {
            dispatch(new Object[]{this}, 1809741217, -1809741210);
        }

        @Override
        public final void onReadersInRange() {
            dispatch(new Object[]{this}, 322567378, -322567378);
        }

        @Override
        public final void onNoReadersInRange() {
            dispatch(new Object[]{this}, -2032346334, 2032346338);
        }

        @Override
        public final void onSessionFinished(String lockId, OpeningStatus openingStatus, OpeningType openingType) {
            dispatch(new Object[]{this, lockId, openingStatus, openingType}, -37879999, 37880007);
        }

        @Override
        public final OpeningTriggerAction onScanReceived(Reader reader) {
            // dispatch's result is non-null only in cases 3 and 5. This override takes its action
            // from case 3.
            return (OpeningTriggerAction) dispatch(new Object[]{this, reader}, 1643132261, -1643132258);
        }

        /**
         * These wrappers let the static dispatch reach the library superclass implementations,
         * which a super call can only do from an instance method of this class.
         */
        private void superOnDestroy() {
            super.onDestroy();
        }

        private void superOnCreate() {
            super.onCreate();
        }

        private com.assaabloy.lorvotor.api.ble.BleScanner superGetBleScanner() {
            return super.getBleScanner();
        }

        private void superOnStart() {
            super.onStart();
        }

        private void superOnStop() {
            super.onStop();
        }
    }

    /**
     * Because T is erased, the cast checks nothing, and any Throwable, checked or not, leaves
     * unchanged. The RuntimeException return type lets call sites be written as throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
