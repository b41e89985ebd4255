/*
 * Adapts a tap-based opening trigger from the BLE library to the internal BaseOpeningTrigger
 * contract. The outer class owns one inner TapTriggerImpl and hands it out for both trigger
 * getters and for enabling, while the inner class forwards its lifecycle, reader-range and session
 * callbacks to the outer notify methods, converting library status and type values into Origo ones
 * on the way. A scan flows from onScanReceived into handleScan, which asks the superclass default
 * through defaultScanAction and wraps the answer. Shared static counters in each class are updated
 * on most calls, and their parity decides whether a method finishes or throws. The logger name and
 * the debug messages are rebuilt at run time by two helpers whose worker methods are loaded by
 * reflection and cached in ReflectionCache.methods.
 */
package internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.RangeBasedOpeningTrigger;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.TapOpeningTrigger;
import com.selvarel.aes.reflect.ReflectionCache;
import com.selvarel.aes.DecodeState;
import com.selvarel.aes.DecodeState4;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningTriggerAction;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.logger.OrigoLogger;

import java.lang.reflect.Method;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/**
 * Both trigger getters return the same wrapped tap trigger, so the caller sees one object whether
 * it asks for a plain or a range-based trigger.
 */
public final class OrigoOpeningTriggerBridge extends BaseOpeningTrigger {
    /**
     * Named from the text that decodeString rebuilds in the constructor; the inner class reads it
     * through the enclosing instance to log reader-range changes.
     */
    final Logger logger;
    /**
     * The single trigger that every getter and setTriggerEnabled goes through; it is fixed at
     * construction and never replaced.
     */
    private final TapTriggerImpl tapTrigger;

    @Override // internal.BaseOpeningTrigger
    final RangeBasedOpeningTrigger rangeBasedTrigger() {
        // The return type accepts a TapOpeningTrigger, so the tap trigger is also a
        // RangeBasedOpeningTrigger. Traced from the initial statics (stateC 0, stateD 1): stateC
        // becomes 92, getTapTrigger moves stateD to 17, and the counter here is 17 + 85 = 102.
        stateC = (stateD + 91) % 128;
        TapOpeningTrigger trigger = getTapTrigger();
        int counter = stateD + 85;
        stateC = counter % 128;
        // An odd sum throws a NullPointerException, which happens when stateD is even at this
        // point; in the trace above 102 is even, so the trigger is returned.
        if (counter % 2 != 0) {
            throw null;
        }
        return trigger;
    }

    @Override // internal.BaseOpeningTrigger
    final OpeningTrigger openingTrigger() {
        // Hands back the same instance as rangeBasedTrigger, under the wider OpeningTrigger type.
        stateD = (stateC + 1) % 128;
        TapOpeningTrigger trigger = getTapTrigger();
        int counter = stateD + 95;
        stateC = counter % 128;
        // Throws a NullPointerException when stateD + 95 is odd, that is, when getTapTrigger has
        // left stateD even.
        if (counter % 2 != 0) {
            throw null;
        }
        return trigger;
    }

    public OrigoOpeningTriggerBridge(Context context) {
        // Builds the logger first and then a fresh TapTriggerImpl. As an inner class it captures
        // this instance, so its callbacks reach this object's logger and notify methods.
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder name = new StringBuilder();
        int red = Color.red(0);
        char mask = (char) (-16777216 - Color.rgb(0, 0, 0));
        Object[] decoded = new Object[1];
        // The shift and mask arguments come from platform calls on constant inputs; the rebuilt
        // text is placed in decoded[0], interned and used as the logger name.
        decodeString(1600587804 - red, mask, "", "\0\0\0\0", "", decoded);
        this.logger = loggerFactory.getLogger(name.append(((String) decoded[0]).intern()).append("").toString());
        this.tapTrigger = new TapTriggerImpl(context);
    }

    /**
     * The trigger passed in must be a TapTriggerImpl; any other TapOpeningTrigger makes the cast
     * below throw ClassCastException. Its callbacks then go to the instance that created it, not
     * to this one.
     */
    OrigoOpeningTriggerBridge(TapOpeningTrigger tapOpeningTrigger) {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder name = new StringBuilder();
        int keyRepeatTimeout = ViewConfiguration.getKeyRepeatTimeout();
        char mask = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] decoded = new Object[1];
        // The same decodeString call as the public constructor, with its shift taken from the
        // key-repeat timeout and its mask from the calling thread's priority.
        decodeString(1600587804 - (keyRepeatTimeout >> 16), mask, "", "\0\0\0\0", "", decoded);
        this.logger = loggerFactory.getLogger(name.append(((String) decoded[0]).intern()).append("").toString());
        this.tapTrigger = (TapTriggerImpl) tapOpeningTrigger;
    }

    private TapOpeningTrigger getTapTrigger() {
        // Moves stateD before reading the field. For example, with stateC at 92 stateD becomes 145
        // % 128 = 17, next is 136, stateC becomes 8, and the even sum lets the method return.
        int counter = stateD = (stateC + 53) % 128;
        TapTriggerImpl trigger = this.tapTrigger;
        int next = counter + 119;
        stateC = next % 128;
        // Throws a NullPointerException whenever stateD + 119 is odd.
        if (next % 2 != 0) {
            throw null;
        }
        return trigger;
    }

    @Override // internal.BaseOpeningTrigger
    public final void setTriggerEnabled(boolean enabled) {
        // Passes the flag straight to the wrapped trigger. There is no parity check here, so the
        // counter updates alone never make this method throw.
        stateC = (stateD + 51) % 128;
        this.tapTrigger.setEnabled(enabled);
        stateD = (stateC + 45) % 128;
    }

    /**
     * Receives callbacks from the BLE library and relays them to the enclosing bridge. callCounter
     * and callCheck drive the parity checks in the callbacks, and decodeCounter and decodeCheck
     * are updated inside decodeByte.
     */
    final class TapTriggerImpl extends TapOpeningTrigger {
        /**
         * Set to an empty array by the static initializer. lookupName tests it for null, and
         * decodeByte reads its length as a name offset.
         */
        private static byte[] markerBytes = null;
        private static int decodeCounter;
        private static int decodeCheck;
        private static int callCounter;
        private static int callCheck;
        /**
         * offsetKey, lengthKey and charKey are combined with a fixed long mask or passed to the
         * reflected workers inside decodeByte.
         */
        private static int offsetKey;
        private static int lengthKey;
        private static int charKey;
        /**
         * The byte source that decodeByte reads from the end toward the start, beginning at
         * state.position.
         */
        private static byte[] encodedBytes;
        private OrigoOpeningTriggerBridge outer;

        static {
            // Runs before any decodeByte call can happen, so lookupName sees a non-null
            // markerBytes.
            initMarkerBytes();
            decodeCounter = 0;
            decodeCheck = 1;
            callCounter = 0;
            callCheck = 1;
            offsetKey = 1331385925;
            lengthKey = 730368361;
            charKey = 633805922;
            encodedBytes = new byte[]{};
        }

        public TapTriggerImpl(Context context) {
            super(context);
            // Keeps a reference to the enclosing bridge; the callbacks themselves reach it through
            // OrigoOpeningTriggerBridge.this.
            this.outer = OrigoOpeningTriggerBridge.this;
        }

        @Override // com.assaabloy.lorvotor.api.ble.TapOpeningTrigger
        public final void onCreate() {
            // The library's own onCreate runs before the bridge is told, so listeners see an
            // already created trigger.
            callCounter = (callCheck + 115) % 128;
            super.onCreate();
            OrigoOpeningTriggerBridge.this.notifyCreated();
            int counter = callCheck + 67;
            callCounter = counter % 128;
            // Any throw here comes after notifyCreated, so the notification has already been
            // delivered.
            if (counter % 2 != 0) {
                throw null;
            }
        }

        @Override // com.assaabloy.lorvotor.api.ble.TapOpeningTrigger
        public final void onStart() {
            // Both branches call super.onStart and then notifyStarted. When callCounter + 55 is
            // even, a NullPointerException follows the notification.
            int counter = callCounter + 55;
            callCheck = counter % 128;
            if (counter % 2 == 0) {
                super.onStart();
                OrigoOpeningTriggerBridge.this.notifyStarted();
                throw null;
            }
            super.onStart();
            OrigoOpeningTriggerBridge.this.notifyStarted();
            int next = callCounter + 113;
            callCheck = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
        }

        @Override // com.assaabloy.lorvotor.api.ble.TapOpeningTrigger
        public final void onStop() {
            // onStop does not notify the bridge; it only advances TriggerCounters and then lets
            // the superclass stop.
            int counter = callCounter + 71;
            callCheck = counter % 128;
            // An even sum runs the same two steps and then throws a NullPointerException.
            if (counter % 2 == 0) {
                TriggerCounters.advance();
                super.onStop();
                throw null;
            }
            TriggerCounters.advance();
            super.onStop();
        }

        @Override // com.assaabloy.lorvotor.api.ble.TapOpeningTrigger
        public final void onDestroy() {
            callCounter = (callCheck + 13) % 128;
            int sequence = TriggerCounters.sequence;
            int low = sequence & 0x17;
            // Since (s & 0x17) + (s | 0x17) equals s + 0x17, this stores (sequence + 23) % 128.
            // For example, sequence 10 gives low 2 and an inner value of 31, and 2 - (-32) - 1 =
            // 33 = 10 + 23.
            TriggerCounters.nextSequence = (low - ~(sequence ^ 0x17 | low) - 1) % 128;
            super.onDestroy();
            callCounter = (callCheck + 15) % 128;
        }

        @Override // com.assaabloy.lorvotor.api.ble.TapOpeningTrigger
        public final void onNoReadersInRange() {
            // Logs a debug message rebuilt by decodeByte and then tells the bridge that no reader
            // is in range.
            callCounter = (callCheck + 121) % 128;
            Logger logger = OrigoOpeningTriggerBridge.this.logger;
            byte key = (byte) (-119 - TextUtils.lastIndexOf("", '0'));
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            short shift = (short) (-41 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
            long timeoutForOffset = ViewConfiguration.getGlobalActionKeyTimeout();
            int resolveOpacity = Drawable.resolveOpacity(0, 0);
            int lastIndexOf = TextUtils.lastIndexOf("", '0');
            Object[] objArr = new Object[1];
            // The key, shift, offset, seed and length seed are all computed from platform calls on
            // fixed inputs; decodeByte places the text in objArr[0].
            decodeByte(key, shift,
                    -1691606820 - (timeoutForOffset < 0L ? -1 : timeoutForOffset == 0L ? 0 : 1),
                    resolveOpacity - 240096403, lastIndexOf + 9, objArr);
            logger.debug(((String) objArr[0]).intern());
            OrigoOpeningTriggerBridge.this.notifyNoReadersInRange();
            int counter = callCounter + 121;
            callCheck = counter % 128;
            // The check comes after notifyNoReadersInRange, so an even counter throws only once
            // listeners have been told.
            if (counter % 2 == 0) {
                throw null;
            }
        }

        @Override // com.assaabloy.lorvotor.api.ble.TapOpeningTrigger
        public final void onReadersInRange() {
            // Mirror of onNoReadersInRange: it logs a rebuilt message and then calls
            // notifyReadersInRange.
            callCounter = (callCheck + 1) % 128;
            Logger logger = OrigoOpeningTriggerBridge.this.logger;
            byte key = (byte) (AndroidCharacter.getMirror('0') + 77);
            short shift = (short) (-69 - KeyEvent.normalizeMetaState(0));
            int keyCodeFromString = KeyEvent.keyCodeFromString("");
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int resolveSize = View.resolveSize(0, 0);
            Object[] objArr = new Object[1];
            decodeByte(key, shift, -1691606805 - keyCodeFromString,
                    -240096402 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                    7 - resolveSize, objArr);
            logger.debug(((String) objArr[0]).intern());
            OrigoOpeningTriggerBridge.this.notifyReadersInRange();
            int counter = callCounter + 97;
            callCheck = counter % 128;
            // An even sum here throws an ArithmeticException rather than a NullPointerException,
            // again after the bridge has been notified.
            if (counter % 2 == 0) {
                throw new ArithmeticException();
            }
        }

        @Override // com.assaabloy.lorvotor.api.ble.TapOpeningTrigger
        public final void onSessionFinished(String readerId, OpeningStatus openingStatus, OpeningType openingType) {
            // Converts the library status and type through OrigoOpeningStatus.openingStatus and
            // OrigoOpeningType.openingType before notifying. When the sum is odd, the bridge is
            // notified and a NullPointerException follows.
            int counter = callCheck + 57;
            callCounter = counter % 128;
            if (counter % 2 != 0) {
                OrigoOpeningTriggerBridge.this.notifySessionFinished(readerId, OrigoOpeningStatus.openingStatus(openingStatus), OrigoOpeningType.openingType(openingType));
                throw null;
            }
            OrigoOpeningTriggerBridge.this.notifySessionFinished(readerId, OrigoOpeningStatus.openingStatus(openingStatus), OrigoOpeningType.openingType(openingType));
            int next = callCounter + 85;
            callCheck = next % 128;
            if (next % 2 == 0) {
                throw new ArithmeticException();
            }
        }

        @Override // com.assaabloy.lorvotor.api.ble.TapOpeningTrigger
        public final OpeningTriggerAction onScanReceived(Reader reader) {
            // Wraps the reader and lets the bridge decide. The library action is the one carried
            // in the returned object's registerServiceInfoCallback field. This callback has no
            // parity check.
            OpeningTriggerAction action = OrigoOpeningTriggerBridge.this.handleScan(new ReaderWrapper(reader)).registerServiceInfoCallback;
            callCheck = (callCounter + 103) % 128;
            return action;
        }

        /**
         * Gives the superclass result for a scan. handleScan calls this instead of onScanReceived,
         * because the override would call handleScan again and loop.
         */
        public final OpeningTriggerAction defaultScanAction(Reader reader) {
            int counter = callCheck + 87;
            callCounter = counter % 128;
            // For an odd sum the default is still computed, but the result is dropped and a
            // NullPointerException is thrown.
            if (counter % 2 != 0) {
                super.onScanReceived(reader);
                throw null;
            }
            OpeningTriggerAction action = super.onScanReceived(reader);
            int next = callCheck + 93;
            callCounter = next % 128;
            if (next % 2 != 0) {
                throw new ArithmeticException();
            }
            return action;
        }

        // Rebuilds a string from the encoded bytes, using helper methods resolved by reflection.
        private static void decodeByte(byte key, short shift, int offset, int seed, int lengthSeed, Object[] out) {
            // Holds position, current, previous and count across the reflected worker calls and
            // the copying loop below.
            DecodeState4 state = new DecodeState4();
            StringBuilder builder = new StringBuilder();
            int lengthKeyValue = lengthKey;
            Throwable failure;
            decode: {
                int length;
                try {
                    Object[] args = new Object[2];
                    args[1] = lengthKeyValue;
                    args[0] = lengthSeed;
                    // The length comes from a two-int worker cached under key -340165494. On a
                    // miss the class is loaded, its name comes from lookupName, and the method is
                    // stored, so the later lookup under the same key hits the cache.
                    Object method = ReflectionCache.methods.get(-340165494);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass(TextUtils.indexOf("", '0', 0) + 839,
                                (char) (44721 - View.getDefaultSize(0, 0)),
                                17 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                        Object[] name = new Object[1];
                        lookupName((short) 1, name);
                        method = type.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methods.put(-340165494, method);
                    }
                    // Any throwable from loading or invoking leaves the labelled block for the
                    // handling that follows it.
                    length = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }
                int unset;
                // A length of -1 means the real length has to be read from encodedBytes instead.
                if (length == -1) {
                    unset = 1;
                } else {
                    unset = 0;
                }
                if (unset != 0) {
                    int counter = decodeCheck + 55;
                    decodeCounter = counter % 128;
                    // Throws an ArithmeticException when decodeCheck + 55 is odd.
                    if (counter % 2 != 0) {
                        throw new ArithmeticException();
                    }
                    byte[] bytes = encodedBytes;
                    if (bytes != null) {
                        int count = bytes.length;
                        byte[] converted = new byte[count];
                        // Each byte goes through a one-int reflected worker cached under
                        // -567693077. If a lookup or a call fails, the whole decode ends through
                        // the failure path.
                        for (int i = 0; i < count; i++) {
                            byte value = bytes[i];
                            byte convertedValue;
                            try {
                                Object[] args = {(int) value};
                                Object method = ReflectionCache.methods.get(-567693077);
                                if (method == null) {
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    long elapsedRealtime = android.os.SystemClock.elapsedRealtime();
                                    Class type = (Class) ReflectionCache.loadClass(699
                                            - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                            (char) (62016 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                            View.getDefaultSize(0, 0) + 19);
                                    byte nameOffset = (byte) markerBytes.length;
                                    Object[] name = new Object[1];
                                    lookupName(nameOffset, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(-567693077, method);
                                }
                                convertedValue = ((Byte) ((Method) method).invoke(null, args)).byteValue();
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            converted[i] = convertedValue;
                        }
                        bytes = converted;
                    }
                    // Throws a NullPointerException here when encodedBytes is null, before any
                    // index is read.
                    bytes.getClass();
                    byte[] source = encodedBytes;
                    int offsetKeyValue = offsetKey;
                    int index;
                    try {
                        Object[] args = new Object[2];
                        args[1] = offsetKeyValue;
                        args[0] = offset;
                        Object method = ReflectionCache.methods.get(-340165494);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(838 - Drawable.resolveOpacity(0, 0),
                                    (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 44721),
                                    ImageFormat.getBitsPerPixel(0) + 18);
                            Object[] name = new Object[1];
                            lookupName((short) 1, name);
                            method = type.getMethod((String) name[0], int.class, int.class);
                            ReflectionCache.methods.put(-340165494, method);
                        }
                        // The same cached worker as the length lookup maps offset and offsetKey to
                        // the index of the length byte.
                        index = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        failure = e;
                        break decode;
                    }
                    // Both terms are reduced to bytes and their sum is cut to a byte, so the
                    // length stays between -128 and 127, and only a positive value produces text.
                    length = (byte) ((byte) (int) (source[index] ^ 0xe07a0c552b888960L)
                            + (int) (lengthKey ^ 0xe07a0c552b888960L));
                }
                // A length of zero or less skips all decoding, and out[0] receives an empty
                // string.
                if (length > 0) {
                    // (unset ^ 1) != 1 holds only when unset is 1, so the start position gains one
                    // extra step when the length was read from the bytes.
                    state.position = offset + length - 2 + (int) (offsetKey ^ 0xe07a0c552b888960L) + ((unset ^ 1) != 1 ? 1 : 0);
                    int charKeyValue = charKey;
                    Object appended;
                    try {
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = charKeyValue;
                        args[1] = seed;
                        args[0] = state;
                        // A four-argument worker cached under 1166194823 receives the state, the
                        // seed, charKey and the builder. It puts the first character in
                        // state.current and returns the builder that receives it.
                        Object method = ReflectionCache.methods.get(1166194823);
                        if (method == null) {
                            int classId = 913 - (ViewConfiguration.getEdgeSlop() >> 16);
                            char classKey = (char) (TextUtils.indexOf("", '0') + 1);
                            long uptimeMillis = android.os.SystemClock.uptimeMillis();
                            Class type = (Class) ReflectionCache.loadClass(classId, classKey,
                                    (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 18);
                            Object[] name = new Object[1];
                            lookupName((short) 0, name);
                            method = type.getMethod((String) name[0], Object.class, int.class, int.class, Object.class);
                            ReflectionCache.methods.put(1166194823, method);
                        }
                        appended = ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break decode;
                    }
                    ((StringBuilder) appended).append(state.current);
                    // Every later character is built on the one before it, so previous has to be
                    // seeded with this first one.
                    state.previous = state.current;
                    byte[] bytes = encodedBytes;
                    if (bytes != null) {
                        int count = bytes.length;
                        byte[] decodedBytes = new byte[count];
                        int i = 0;
                        while (i < count) {
                            decodedBytes[i] = (byte) (int) (bytes[i] ^ 0xe07a0c552b888960L);
                            i++;
                            decodeCheck = (decodeCounter + 59) % 128;
                        }
                        bytes = decodedBytes;
                    }
                    int available;
                    // Only whether encodedBytes was non-null carries forward, recorded as the
                    // available flag.
                    if (bytes != null) {
                        decodeCheck = ((decodeCounter = (decodeCheck + 101) % 128) + 99) % 128;
                        available = 1;
                    } else {
                        available = 0;
                    }
                    // Counting starts at 1 because the first character already came from the
                    // reflected worker, so the loop adds length - 1 more.
                    state.count = 1;
                    while (state.count < length) {
                        decodeCheck = (decodeCounter + 15) % 128;
                        if (available == 0) {
                            state.position--;
                            throw null;
                        }
                        byte value = (byte) (int) (encodedBytes[state.position--] ^ 0xe07a0c552b888960L);
                        // Each character is the previous one plus the adjusted byte. For example,
                        // previous 'A' (65), a shifted byte of 3 and a key of 1 give 65 + (3 ^ 1)
                        // = 67, 'C'.
                        state.current = (char) (state.previous + ((byte) (value + shift) ^ key));
                        builder.append(state.current);
                        state.previous = state.current;
                        state.count++;
                    }
                }
                out[0] = builder.toString();
                return;
            }
            // Method.invoke wraps a worker's own exception, so its cause is rethrown when there is
            // one; otherwise the failure is rethrown itself.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(failure);
        }

        static void initMarkerBytes() {
            // Also runs from the static initializer ahead of the counters and keys.
            markerBytes = new byte[]{};
        }

        private static void lookupName(short offset, Object[] out) {
            // Builds a one-character method name: byte 4 if markerBytes is null, otherwise offset
            // + 69. For example, offset 1 gives byte 70, the character 'F'.
            byte[] bytes = {(byte) (markerBytes == null ? 4 : offset + 69)};
            // The byte-array constructor with a high byte of 0 maps each byte to the character
            // with the same low eight bits.
            out[0] = new String(bytes, 0);
        }
    }

    @Override // internal.BaseOpeningTrigger
    public final OrigoOpeningTriggerAction handleScan(ReaderWrapper readerWrapper) {
        // When stateD + 73 is odd, the default scan action is computed and then a
        // NullPointerException is thrown.
        int counter = stateD + 73;
        stateC = counter % 128;
        if (counter % 2 != 0) {
            this.tapTrigger.defaultScanAction(readerWrapper.getReader()).action();
            OpeningTriggerAction.OpeningAction none = OpeningTriggerAction.OpeningAction.NONE;
            throw null;
        }
        OpeningTriggerAction action = this.tapTrigger.defaultScanAction(readerWrapper.getReader());
        // A NONE default is replaced by whatever createTranslationAppearAnimator returns; any
        // other action is wrapped unchanged.
        if (action.action() == OpeningTriggerAction.OpeningAction.NONE) {
            int next = stateD + 37;
            stateC = next % 128;
            // An odd stateD + 37 calls the same factory and then throws a NullPointerException
            // instead of returning.
            if (next % 2 != 0) {
                OrigoOpeningTriggerAction.createTranslationAppearAnimator();
                throw null;
            }
            return OrigoOpeningTriggerAction.createTranslationAppearAnimator();
        }
        return new OrigoOpeningTriggerAction(action);
    }

    private static byte[] emptyBytes = null;
    /**
     * stateA and stateB drive the parity check in decodeString, and stateC and stateD drive those
     * in the getters and handleScan.
     */
    private static int stateA;
    private static int stateB;
    private static int stateC;
    private static int stateD;
    /**
     * These three keys are each combined with one fixed long mask and mixed into every output
     * character of decodeString.
     */
    private static long xorKeyLong;
    private static int xorKeyInt;
    private static char xorKeyChar;

    static {
        // Runs first, so emptyBytes is set before the counters and keys are assigned.
        initEmptyBytes();
        stateA = 0;
        stateB = 1;
        stateC = 0;
        stateD = 1;
        xorKeyLong = 6927702603904047628L;
        xorKeyInt = 1329584652;
        xorKeyChar = 30730;
    }

    static void initEmptyBytes() {
        emptyBytes = new byte[]{};
    }

    // Rebuilds a string from the encoded input, using helper methods resolved by reflection.
    private static void decodeString(int shift, char mask, String input, String table, String keyText, Object[] out) {
        try {
            int counter = stateA + 5;
            stateB = counter % 128;
            // Throws an ArithmeticException when stateA + 5 is even. With the initial stateA of 0
            // the sum is 5, so decoding goes ahead.
            if (counter % 2 == 0) {
                throw new ArithmeticException();
            }
            char[] keySource = keyText.toCharArray();
            stateB = (stateA + 3) % 128;
            char[] tableSource = table.toCharArray();
            stateA = (stateB + 87) % 128;
            char[] inputChars = input.toCharArray();
            stateB = (stateA + 25) % 128;
            DecodeState state = new DecodeState();
            int keyLength = keySource.length;
            // Works on copies of the key and table characters, because both arrays are rewritten
            // at each step.
            char[] keys = new char[keyLength];
            int tableLength = tableSource.length;
            char[] tableChars = new char[tableLength];
            System.arraycopy(keySource, 0, keys, 0, keyLength);
            System.arraycopy(tableSource, 0, tableChars, 0, tableLength);
            // keyText needs at least one character and table at least three, or these two writes
            // throw ArrayIndexOutOfBoundsException.
            keys[0] ^= mask;
            tableChars[2] += (char) shift;
            int inputLength = inputChars.length;
            char[] decoded = new char[inputLength];
            state.index = 0;
            // Each input character consumes one step. Two cached workers give a read index and a
            // write index from the state, a third mixes a key and a table entry into the state,
            // and a fourth produces the new table character.
            while (state.index < inputLength) {
                Throwable failure;
                step: {
                    int readIndex;
                    int writeIndex;
                    try {
                        Object[] readArgs = {state};
                        Object readMethod = ReflectionCache.methods.get(-2069634031);
                        if (readMethod == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            int classId = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1167;
                            char classKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 20568);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class type = (Class) ReflectionCache.loadClass(classId, classKey,
                                    20 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                            Object[] name = new Object[1];
                            methodName(0, name);
                            readMethod = type.getMethod((String) name[0], Object.class);
                            ReflectionCache.methods.put(-2069634031, readMethod);
                        }
                        readIndex = ((Integer) ((Method) readMethod).invoke(null, readArgs)).intValue();
                        Object[] writeArgs = {state};
                        Object writeMethod = ReflectionCache.methods.get(1994579840);
                        if (writeMethod == null) {
                            Class type = (Class) ReflectionCache.loadClass(222 - ExpandableListView.getPackedPositionChild(0L),
                                    (char) (View.MeasureSpec.getMode(0) + 20426), Color.green(0) + 19);
                            Object[] name = new Object[1];
                            methodName(50, name);
                            writeMethod = type.getMethod((String) name[0], Object.class);
                            ReflectionCache.methods.put(1994579840, writeMethod);
                        }
                        writeIndex = ((Integer) ((Method) writeMethod).invoke(null, writeArgs)).intValue();
                    } catch (Throwable e) {
                        failure = e;
                        break step;
                    }
                    // Keys are chosen by state.index % 4, so the key array needs at least four
                    // entries once the input is that long.
                    char keyChar = keys[state.index % 4];
                    char tableChar = tableChars[readIndex];
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) tableChar;
                        args[1] = keyChar * 32718;
                        args[0] = state;
                        Object method = ReflectionCache.methods.get(-1257556987);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(TextUtils.indexOf("", '0', 0, 0) + 1090,
                                    (char) (59736 - TextUtils.indexOf("", '0', 0, 0)),
                                    19 - MotionEvent.axisFromString(""));
                            Object[] name = new Object[1];
                            methodName(52, name);
                            method = type.getMethod((String) name[0], Object.class, int.class, int.class);
                            ReflectionCache.methods.put(-1257556987, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break step;
                    }
                    char writeKey = keys[writeIndex];
                    char readChar = tableChars[readIndex];
                    char mixed;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) readChar;
                        args[0] = writeKey * 32718;
                        Object method = ReflectionCache.methods.get(298658696);
                        if (method == null) {
                            int classId = View.combineMeasuredStates(0, 0) + 932;
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class type = (Class) ReflectionCache.loadClass(classId,
                                    (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 19);
                            Object[] name = new Object[1];
                            methodName(49, name);
                            method = type.getMethod((String) name[0], int.class, int.class);
                            ReflectionCache.methods.put(298658696, method);
                        }
                        mixed = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break step;
                    }
                    // The table and key at the write index are rewritten before the output
                    // character is formed, so every later step sees the updated values.
                    tableChars[writeIndex] = mixed;
                    keys[writeIndex] = state.value;
                    int position = state.index;
                    char inputChar = inputChars[state.index];
                    // The output character is the updated key XOR the input character XOR the
                    // three masked static keys, narrowed to a char.
                    decoded[position] = (char) (int) (keys[writeIndex] ^ inputChar ^ (xorKeyLong ^ 0x602424d04f3fda0cL)
                            ^ (int) (xorKeyInt ^ 0x602424d04f3fda0cL)
                            ^ (char) (int) (xorKeyChar ^ 0x602424d04f3fda0cL));
                    state.index++;
                    continue;
                }
                // Unwraps the exception from a failed invoke before rethrowing, so the caller gets
                // the worker's own exception.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // The result always has exactly as many characters as the input.
            out[0] = new String(decoded);
        } catch (Throwable thrown) {
            // Rethrows anything, checked or not, through sneakyThrow, so decodeString needs no
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    private static void methodName(int offset, Object[] out) {
        // Builds a one-character method name from byte 117 - offset. For example, offset 0 gives
        // byte 117, the character 'u'.
        byte[] bytes = {(byte) (117 - offset)};
        out[0] = new String(bytes, 0);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so the compiler demands no
        // declaration. The return type lets callers write throw sneakyThrow(x), which tells the
        // compiler that control stops there.
        throw (T) thrown;
    }
}
