/*
 * Wraps the SDK's ReaderConnectionController and records the active scan requests as bit flags in
 * stateFlags. The constructor loads these flags from EncryptedPrefs, and each change writes them
 * back there. startScanning and startForegroundScan OR a request's flag in, and start the
 * controller unless a scan already runs or the request forces it. applyScanState takes flags out
 * and, once none remain, posts stopScanning to the main thread. The logger name, log messages and
 * prefs key come from decodeString, whose round function and cursor step are methods found by
 * reflection and cached in MethodCache. Static counters advanced modulo 128 choose branches by
 * their parity.
 */
package com.selbevia.origo.api;

import android.app.Notification;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.ReaderConnectionController;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.ScanConfiguration;
import com.guard.runtime.DecodeCursor;
import com.guard.runtime.reflect.MethodCache;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoScanConfiguration;
import com.selbevia.origo.api.sds.internal.EncryptedPrefs;
import com.selbevia.origo.logger.OrigoLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import internal.ReaderEntry;
import internal.ReaderEntryStore;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/**
 * Bridge to the ReaderConnectionController that keeps track of the scan requests made through it.
 */

public final class OrigoReaderConnectionController {

    /**
     * Only its nullness matters: methodName negates the character code when it is null. The static
     * initializer sets it before any decode runs.
     */
    private static byte[] methodNameSeed;
    private static int decodeCounter;
    /**
     * Public counters that the scan methods advance modulo 128; the parity of each new value picks
     * a branch.
     */
    public static int writeCounter;
    public static int stateCounter;
    /**
     * Round-function keys: keyWord0 and keyWord2 are XORed with a long constant and cut to a char
     * before each use, while keyWord1 and keyWord3 go in as they are.
     */
    private static char keyWord2;
    private static char keyWord3;
    private static char keyWord0;
    private static char keyWord1;

    public final Logger logger;
    /**
     * Bound to the main looper, so stopScanning runs on the main thread whatever thread calls
     * applyScanState.
     */
    private final Handler handler;
    // Bit flags of the active scan requests; persisted through EncryptedPrefs.
    private int stateFlags;
    /**
     * Every reader, scan and HCE operation of this class is delegated to this controller.
     */
    public final ReaderConnectionController connectionController;

    static {
        // The seed is set first, so methodName sees it non-null by the time any decode runs.
        initMethodNameSeed();
        decodeCounter = 1;
        stateCounter = 0;
        writeCounter = 1;
        keyWord2 = '\u4874';
        keyWord3 = '\u8a1c';
        keyWord0 = '\u3b5a';
        keyWord1 = '\u6c74';
    }

    /**
     * Create a new bridge to access the ReaderConnectionController implementation.
     *
     * @param updateCommand the controller that performs the reader operations
     */
    public OrigoReaderConnectionController(ReaderConnectionController updateCommand) {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder builder = new StringBuilder();
        int pressedStateDuration = ViewConfiguration.getPressedStateDuration();
        Object[] decoded = new Object[1];
        decodeString("", 11 - (pressedStateDuration >> 16), decoded);
        this.logger = loggerFactory.getLogger(builder.append(((String) decoded[0]).intern()).append("").toString());
        this.handler = new Handler(Looper.getMainLooper());
        this.connectionController = updateCommand;
        int size = View.MeasureSpec.getSize(0);
        Object[] decodedKey = new Object[1];
        decodeString("", 16 - size, decodedKey);
        // Restores the flags from EncryptedPrefs, defaulting to 0, meaning no active request.
        this.stateFlags = EncryptedPrefs.getInt(((String) decodedKey[0]).intern(), 0);
    }

    /**
     * Decodes an encoded string into {@code out[0]}, keeping its first {@code length} characters.
     * Each pair of characters is run through 16 rounds of a block cipher whose round function is
     * looked up by reflection.
     */
    public static void decodeString(String encoded, int length, Object[] out) {
        // Any failure, checked ones included, leaves through sneakyThrow with its type unchanged,
        // so callers need no throws clause.
        try {
            char[] input = encoded.toCharArray();
            DecodeCursor cursor = new DecodeCursor();
            char[] output = new char[input.length];
            // The cursor walks the input one pair of characters at a time; only the reflected call
            // after each pair moves it on.
            cursor.index = 0;
            char[] block = new char[2];
            int counter = (decodeCounter + 113) % 128;
            while (cursor.index < input.length) {
                block[0] = input[cursor.index];
                block[1] = input[cursor.index + 1];
                int blockCounter = (decodeCounter + 113) % 128;
                // sum is mixed into both halves each round and falls by 40503 per round, wrapping
                // as an int.
                int sum = 58224;
                int round = 0;
                while (true) {
                    Throwable failure;
                    decodeBlock: {
                        // Each round first replaces block[1] using block[0], then block[0] using
                        // the new block[1], so the order of the two updates matters.
                        if (round < 16) {
                            char high = block[1];
                            char low = block[0];
                            char key0 = (char) (int) (keyWord0 ^ 0x8245839903f24adaL);
                            char key1 = keyWord1;
                            char newHigh;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) key1;
                                args[2] = low >>> 5;
                                args[1] = low + sum ^ (low << 4) + key0;
                                args[0] = (int) high;
                                // The round function is resolved once and cached under a fixed
                                // key. On a miss, a class is loaded by index, and its static
                                // method taking four ints, named by methodName(0), is looked up.
                                Object method = MethodCache.methods.get(-267867185);
                                if (method == null) {
                                    int classIndex = View.getDefaultSize(0, 0) + 27;
                                    char classKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    method = ((Class<?>) MethodCache.loadClass(classIndex, classKey,
                                            426
                                            - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)))
                                            .getMethod(methodName(0), int.class, int.class, int.class,
                                            int.class);
                                    MethodCache.methods.put(-267867185, method);
                                }
                                // It is called with a null receiver, so the method is static; its
                                // result is unboxed as a Character.
                                newHigh = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decodeBlock;
                            }
                            block[1] = newHigh;
                            char oldLow = block[0];
                            char key2 = (char) (int) (keyWord2 ^ 0x8245839903f24adaL);
                            char key3 = keyWord3;
                            char newLow;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) key3;
                                args[2] = newHigh >>> 5;
                                args[1] = (newHigh << 4) + key2 ^ newHigh + sum;
                                args[0] = (int) oldLow;
                                Object method = MethodCache.methods.get(-267867185);
                                if (method == null) {
                                    method = ((Class<?>) MethodCache.loadClass(TextUtils.lastIndexOf("", '0', 0) + 28,
                                            (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                                            426 - TextUtils.lastIndexOf("", '0', 0)))
                                            .getMethod(methodName(0), int.class, int.class, int.class,
                                            int.class);
                                    MethodCache.methods.put(-267867185, method);
                                }
                                newLow = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decodeBlock;
                            }
                            block[0] = newLow;
                            sum -= 40503;
                            round++;
                            continue;
                        }
                        // After 16 rounds the pair lands at the same position in output.
                        output[cursor.index] = block[0];
                        output[cursor.index + 1] = block[1];
                        try {
                            Object[] args = {cursor, cursor};
                            // The cursor step is resolved and cached the same way, as a static
                            // two-Object method named by methodName(1); the break then leaves the
                            // round loop for the next pair.
                            Object method = MethodCache.methods.get(1019383188);
                            if (method == null) {
                                float maxVolume = AudioTrack.getMaxVolume();
                                int classIndex = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 18;
                                char classKey = (char) (android.os.Process.myPid() >> 22);
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                method = ((Class<?>) MethodCache.loadClass(classIndex, classKey,
                                        857 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
                                        .getMethod(methodName(1), Object.class, Object.class);
                                MethodCache.methods.put(1019383188, method);
                            }
                            // Advances the cursor to the next block.
                            ((Method) method).invoke(null, args);
                            break;
                        } catch (Throwable thrown) {
                            failure = thrown;
                        }
                    }
                    // Method.invoke wraps the callee's exception in InvocationTargetException, so
                    // the cause is thrown when present, handing the original exception to the
                    // outer catch.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            }
            // Keeps the first length characters; a length beyond the input's length throws
            // StringIndexOutOfBoundsException, which the catch below rethrows.
            out[0] = new String(output, 0, length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean isScanning() {
        // The parity of stateCounter + 13 only selects which decoded message is logged; the answer
        // always comes from the controller.
        int i = stateCounter + 13;
        writeCounter = i % 128;
        Object message;
        if (i % 2 == 0) {
            int indexOf = TextUtils.indexOf("", "", 1);
            Object[] decoded = new Object[1];
            decodeString("", 115 - indexOf, decoded);
            message = decoded[0];
        } else {
            int indexOf = TextUtils.indexOf("", "", 0);
            Object[] decoded = new Object[1];
            decodeString("", 10 - indexOf, decoded);
            message = decoded[0];
        }
        this.logger.debug(((String) message).intern());
        boolean scanning = this.connectionController.isScanning();
        stateCounter = (writeCounter + 19) % 128;
        return scanning;
    }

    public final List<OrigoReader> listReaderReceivers() {
        List<Reader> listReaders = this.connectionController.listReaders();
        List<OrigoReader> arrayList = new ArrayList<>();
        // The stored entries are read once, before the loop, and matched against every reader.
        List<ReaderEntry> read = ReaderEntryStore.getInstance().entries();
        Iterator<Reader> it = listReaders.iterator();
        while (it.hasNext()) {
            OrigoReader bleReader = new OrigoReader(it.next());
            // With an empty store, setFlag is not called.
            if (!read.isEmpty()) {
                int i = writeCounter + 51;
                stateCounter = i % 128;
                if (i % 2 != 0) {
                    ReaderEntryStore.getInstance();
                    bleReader.setFlag(ReaderEntryStore.match(read, bleReader.getAddress()));
                    throw null;
                }
                ReaderEntryStore.getInstance();
                bleReader.setFlag(ReaderEntryStore.match(read, bleReader.getAddress()));
            }
            arrayList.add(bleReader);
            int i2 = writeCounter + 59;
            stateCounter = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 2 / 3;
            }
        }
        int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
        Object[] decoded = new Object[1];
        decodeString("", lastIndexOf + 15, decoded);
        // The logged count is the SDK's reader count, which equals the list size because every
        // reader is added.
        this.logger.debug(((String) decoded[0]).intern(), Integer.valueOf(listReaders.size()));
        return arrayList;
    }

    /**
     * Starts scanning unless a scan is already running; a request with {@code i == 1} always
     * starts it. The request flag is added to the persisted state.
     */
    public final void startScanning(int i) {
        int i2 = stateCounter + 19;
        writeCounter = i2 % 128;
        // Both arms test i == 1, so the counter's parity does not change the outcome. Request 1
        // always starts the scan, and because it comes first in the OR it also skips isScanning
        // and its logging. Any other request starts the scan only when none runs.
        if ((i2 % 2 == 0 ? i == 1 : i == 1) || !isScanning()) {
            this.connectionController.startScanning();
            stateCounter = (writeCounter + 75) % 128;
        }
        // OR keeps earlier requests, and repeating a request leaves the flags unchanged. Example:
        // with flags 2, startScanning(4) with no scan running starts the scan and stores 6.
        this.stateFlags = i | this.stateFlags;
        int indexOf = TextUtils.indexOf("", '0', 0, 0);
        Object[] decoded = new Object[1];
        decodeString("", 15 - indexOf, decoded);
        EncryptedPrefs.putInt(((String) decoded[0]).intern(), this.stateFlags);
    }

    /**
     * Starts foreground scanning and adds the request flag to the persisted state.
     *
     * @param i            the scan request flag; unless it selects the forced path, foreground
     *                     scanning is only started when no scan is running
     * @param notification the notification handed to the controller for foreground scanning
     */
    public final void startForegroundScan(int i, Notification notification) {
        int i2 = stateCounter + 43;
        int i3 = i2 % 128;
        writeCounter = i3;
        // Which request forces the start depends on the parity of stateCounter + 43: i != 0 on an
        // even step, i != 1 on an odd one. Example: stateCounter 0 gives 43, odd, so i = 1 starts
        // foreground scanning directly. With i = 2, stateCounter becomes (43 + 125) mod 128 = 40,
        // and scanning starts only if none runs.
        if (i2 % 2 == 0 ? i != 0 : i != 1) {
            i3 += 125;
            stateCounter = i3 % 128;
            if (i3 % 2 != 0) {
                isScanning();
                throw null;
            }
            if (!isScanning()) {
                this.connectionController.startForegroundScanning(notification);
            }
        } else {
            this.connectionController.startForegroundScanning(notification);
        }
        // The flag is added whether or not scanning was started here.
        this.stateFlags = i | this.stateFlags;
        int pressedStateDuration = ViewConfiguration.getPressedStateDuration();
        Object[] decoded = new Object[1];
        decodeString("", (pressedStateDuration >> 16) + 16, decoded);
        EncryptedPrefs.putInt(((String) decoded[0]).intern(), this.stateFlags);
        writeCounter = (stateCounter + 29) % 128;
    }

    public final void pauseScanning() {
        stateCounter = (writeCounter + 97) % 128;
        int deadChar = KeyEvent.getDeadChar(0, 0);
        Object[] decoded = new Object[1];
        decodeString("", 13 - deadChar, decoded);
        this.logger.debug(((String) decoded[0]).intern());
        // startScanning(1) calls the controller's startScanning without the isScanning check and
        // ORs bit 1 into the flags.
        startScanning(1);
        int i = stateCounter + 31;
        writeCounter = i % 128;
        if (i % 2 == 0) {
            throw new ArithmeticException();
        }
    }

    public final void resumeScanning() {
        stateCounter = (writeCounter + 71) % 128;
        int defaultSize = View.getDefaultSize(0, 0);
        Object[] decoded = new Object[1];
        decodeString("", 12 - defaultSize, decoded);
        this.logger.debug(((String) decoded[0]).intern());
        // applyScanState(1) clears every request and posts stopScanning, unless the flags are
        // exactly 2 and stateCounter + 61 is odd, in which case its guard ends the call.
        applyScanState(1);
        stateCounter = (writeCounter + 95) % 128;
    }

    public final OrigoScanConfiguration scanConfiguration() {
        writeCounter = (stateCounter + 79) % 128;
        ScanConfiguration scanConfiguration = this.connectionController.getScanConfiguration();
        // A null SDK configuration is returned as null rather than wrapped.
        if (scanConfiguration == null) {
            stateCounter = (writeCounter + 1) % 128;
            return null;
        }
        return new OrigoScanConfiguration(scanConfiguration);
    }

    public final void enableHce() {
        int i = writeCounter + 79;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            // Both branches enable HCE on the controller.
            this.connectionController.enableHce();
            throw new ArithmeticException();
        }
        this.connectionController.enableHce();
    }

    /** Turns off the app's host card emulation, so that NFC readers no longer reach the device. */
    public final void disableHce() {
        this.connectionController.disableHce();
    }

    /**
     * Removes a scan request from the state; {@code i == 1} clears all requests. Scanning is
     * stopped on the main thread once no request is left.
     */
    public final void applyScanState(int i) {
        int i2 = this.stateFlags;
        // Flags of exactly 2 get a guard: when the parity-chosen test matches (i == 0 on an even
        // step, i == 1 on an odd one), the call ends without touching or saving the flags.
        if (i2 == 2) {
            int i3 = stateCounter;
            int i4 = i3 + 61;
            writeCounter = i4 % 128;
            if (i4 % 2 == 0 ? i == 0 : i == 1) {
                i3 += 105;
                writeCounter = i3 % 128;
                if (i3 % 2 == 0) {
                    throw null;
                }
                return;
            }
        }
        int newFlags;
        if (i == 1) {
            newFlags = 0;
        } else {
            // Otherwise i is XORed out. Example: flags 6 and i = 4 leave 2, and scanning
            // continues; flags 2 and i = 2 pass the guard, leave 0 and stop scanning.
            newFlags = i ^ i2;
        }
        if (newFlags == 0) {
            int i5 = writeCounter + 101;
            stateCounter = i5 % 128;
            if (i5 % 2 != 0) {
                this.handler.post(this.connectionController::stopScanning);
                throw null;
            }
            // Only the stop is posted; the new flags are stored and saved on the calling thread
            // without waiting for it.
            this.handler.post(this.connectionController::stopScanning);
        }
        this.stateFlags = newFlags;
        int indexOf = TextUtils.indexOf("", "");
        Object[] decoded = new Object[1];
        decodeString("", 16 - indexOf, decoded);
        EncryptedPrefs.putInt(((String) decoded[0]).intern(), this.stateFlags);
    }

    static void initMethodNameSeed() {
        // An empty but non-null array, so methodName keeps the character code positive.
        methodNameSeed = new byte[]{};
    }

    // Builds the one-character name of a reflectively called method.
    private static String methodName(int i) {
        byte[] seed = methodNameSeed;
        // One byte, i * 6 + 105, negated when the seed is null; the String(byte[], int)
        // constructor puts 0 in each character's high byte.
        int code = i * 6 + 105;
        byte[] name = {(byte) (seed == null ? -code : code)};
        return new String(name, 0);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable be thrown without a throws clause; the
        // method never returns.
        throw (T) thrown;
    }
}
