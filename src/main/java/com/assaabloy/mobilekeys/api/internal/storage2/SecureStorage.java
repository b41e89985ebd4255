package com.assaabloy.mobilekeys.api.internal.storage2;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.decoder.state.CharIndex;
import com.decoder.state.PairIndex;
import com.decoder.state.ShiftState;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.bouncycastle.crypto.digests.SHA256Digest;

class SecureStorage extends CtsCipher {
    /**
     * Byte table of deltas that decodeFieldName adds up to build field and method names. getKey
     * also reads its length and its element at index 3 to form arguments for decodeFieldName, so
     * the table must hold at least four entries whenever those paths run.
     */
    private static byte[] fieldNameTable = null;
    /**
     * Set to 135 by initFieldNameTable. getKey masks it to get base values for decodeFieldName:
     * 135 & 0x1e = 6, 135 & 0x1d = 5 and 135 & 0xb = 3.
     */
    private static int fieldNameMask;
    /**
     * Delta table read by decodeMethodName, starting at index offsetParam + 5 after that method's
     * first increment.
     */
    private static byte[] methodNameTable;
    /**
     * Set to 208 by initMethodNameTable.
     */
    private static int methodNameSeed = 0;
    /**
     * Source characters for decodeTableChars. Each entry is passed through a reflectively resolved
     * one-argument method on every call before a slice is taken, so the stored table itself is
     * never rewritten.
     */
    private static char[] charTable;
    /**
     * Passed as the second int argument, together with each offset character, to the per-character
     * method in decodeShifted.
     */
    private static int charKey;
    /**
     * XORed with a 64-bit constant and cast to char in decodePairs, so only the low 16 bits of the
     * XOR survive as the second round key.
     */
    private static char secondMaskedKey;
    /**
     * First plain key, passed as the fourth argument of the first half-round in decodePairs.
     */
    private static char firstKey;
    /**
     * Second plain key, passed as the fourth argument of the second half-round in decodePairs.
     */
    private static char secondKey;
    /**
     * Masked form of the first round key. decodePairs unmasks it with the same XOR-and-truncate
     * step used for secondMaskedKey.
     */
    private static char firstMaskedKey;
    /**
     * Counter written by the decode helpers modulo 128. The subtract step of decodeTableChars
     * reads decodeCounter, not this field, when it picks its direction.
     */
    private static int decodeState;
    /**
     * Starts at 1. decodeShifted reassigns it (modulo 128) only when it reverses its output, and
     * decodeTableChars reads its parity to choose the start index and the direction of its
     * subtract pass.
     */
    private static int decodeCounter;
    /**
     * Paired with flowState. Each update sets one of the two to the other plus a constant, modulo
     * 128, so the value always stays in 0..127.
     */
    private static int flowCounter;
    /**
     * Its parity, plus a constant, picks branches in resolveIdentifier, deriveKeyBytes,
     * generateRandomKey and getKey. Changing any update order shifts which branch runs.
     */
    private static int flowState;

    /**
     * The Android context.
     */
    private final Context context;

    static {
        // Reset before the tables are built. initFieldNameTable below overwrites it with 135, so
        // the later value wins.
        fieldNameMask = 0;
        methodNameTable = null;
        // The tables and keys must be set before anything calls a decode helper, because
        // decodeMethodName and decodeFieldName index straight into these static arrays.
        initMethodNameTable();
        // Starting values for the decode counters. With decodeCounter at 1, the subtract pass in
        // decodeTableChars starts at index 0 and walks forward, because 1 + 79 = 80 and 1 + 77 =
        // 78 are both even.
        decodeState = 0;
        decodeCounter = 1;
        initFieldNameTable();
        // With flowState at 1, the last line of this block sets flowCounter to (1 + 35) % 128 =
        // 36.
        flowCounter = 0;
        flowState = 1;
        // Sets the four char constants that decodePairs uses as round keys.
        initRoundKeys();
        // Sets charTable and charKey, which decodeTableChars and decodeShifted read.
        initCharTable();
        Color.blue(0);
        ExpandableListView.getPackedPositionChild(0L);
        KeyEvent.keyCodeFromString("");
        // After this line flowCounter is 36. For example, generateRandomKey then computes 36 + 31
        // = 67, which is odd, so it returns its key instead of throwing.
        flowCounter = (flowState + 35) % 128;
    }

    /**
     * Resolves the device identifier for the storage instance passed as first argument.
     */
    public static Object dispatch(Object[] args, int id, int check, int hash) {
        // Delegates to resolveIdentifier, which expects args[0] to be a SecureStorage and returns
        // the identifier String typed as Object. The caller casts it back.
        return resolveIdentifier(args);
    }

    /**
     * Constructor.
     *
     * @param context Android context
     */
    SecureStorage(Context context) {
        // Kept for getContentResolver in resolveIdentifier and as the receiver of the
        // stream-opening methods in readKeyBlock and writeKeyBlock.
        this.context = context;
    }

    /**
     * Repeats the hex decoded identifier until 16 bytes are available.
     *
     * @return 16 bytes of identifier data
     */
    private byte[] readIdentifierBytes() throws IOException {
        // Fetches the identifier through dispatch, the same call fetchIdentifier makes. The result
        // is expected to be hex text for HexUtils.
        String identifier = (String) dispatch(new Object[]{this}, -1559030915, 1559030915, System.identityHashCode(this));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Appends the whole decoded identifier until at least 16 bytes are buffered. For example,
        // an identifier that decodes to 6 bytes is written three times, giving 18 bytes, and the
        // copy below cuts that to 16.
        while (stream.size() < 16) {
            // Counter updates around each pass do not affect the bytes written.
            flowState = (flowCounter + 79) % 128;
            // Decoded again on every pass, giving the same bytes each time.
            byte[] bytes = HexUtils.toBytes(identifier);
            stream.write(bytes, 0, bytes.length);
            flowState = (flowCounter + 83) % 128;
        }
        // Truncates to exactly 16 bytes, which matches the fixed length of 16 that getKey passes
        // to digest.update for this input.
        return Arrays.copyOf(stream.toByteArray(), 16);
    }

    /**
     * Fetches the identifier through a reflective lookup on the content resolver.
     * An identifier of odd length gets a prefix.
     */
    private static Object resolveIdentifier(Object[] args) {
        // Every throwable from this body, checked or not, is passed unchanged through rethrow, so
        // callers see the original exception type.
        try {
            SecureStorage storage = (SecureStorage) args[0];
            // Parity of flowCounter + 51 picks a branch. With flowCounter at 36 the sum is 87,
            // which is odd, so the else branch runs. Both branches fetch the content resolver and
            // decode a key, and differ only in the reverse flag.
            int step = flowCounter + 51;
            flowState = step % 128;
            ContentResolver contentResolver;
            Object lookupKey;
            if (step % 2 == 0) {
                contentResolver = storage.context.getContentResolver();
                int[] params = {};
                Object[] keyHolder = new Object[1];
                decodeTableChars("", params, false, keyHolder);
                lookupKey = keyHolder[0];
            } else {
                contentResolver = storage.context.getContentResolver();
                int[] params = {};
                Object[] keyHolder = new Object[1];
                decodeTableChars("", params, true, keyHolder);
                lookupKey = keyHolder[0];
            }
            // Interned so equal decoded strings share one instance.
            String key = ((String) lookupKey).intern();
            flowState = (flowCounter + 95) % 128;
            String identifier;
            try {
                Object[] invokeArgs = {contentResolver, key};
                // For any double-tap timeout below 65536 ms the shift yields 0, so the decoded
                // class name has length 32.
                int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
                Object[] classNameHolder = new Object[1];
                // Decodes the class name that holds the static lookup method.
                decodePairs("",
                        32 - (doubleTapTimeout >> 16), classNameHolder);
                // The class is resolved by name each call; only ReflectionCache lookups are
                // memoised, and this one is not.
                Class<?> lookupClass = Class.forName((String) classNameHolder[0]);
                // TextUtils.getOffsetBefore returns 0 at offset 0, so the method name is decoded
                // with length 9.
                int offsetBefore = TextUtils.getOffsetBefore("", 0);
                Object[] methodNameHolder = new Object[1];
                decodePairs("", offsetBefore + 9, methodNameHolder);
                // Static method taking (ContentResolver, String) and returning String, invoked
                // with a null receiver and the resolver plus the decoded key.
                identifier = (String) lookupClass.getMethod((String) methodNameHolder[0], ContentResolver.class, String.class)
                        .invoke(null, invokeArgs);
            } catch (Throwable e) {
                // Reflection wraps exceptions from the invoked method, so the cause is thrown when
                // one exists. Otherwise the reflection error itself propagates.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // An odd-length identifier gets a decoded prefix before it is returned, and
            // readIdentifierBytes then hex-decodes the prefixed string.
            if (identifier.length() % 2 != 0) {
                StringBuilder builder = new StringBuilder();
                int[] params = {};
                Object[] prefixHolder = new Object[1];
                decodeTableChars("", params, true, prefixHolder);
                identifier = builder.append(((String) prefixHolder[0]).intern()).append(identifier).toString();
            }
            return identifier;
        } catch (Throwable undeclared) {
            // rethrow never returns normally. The throw keyword only satisfies the compiler.
            throw rethrow(undeclared);
        }
    }

    /**
     * Read key from persistent storage. If there is no key a random one will be created.
     *
     * @return the read/generated key
     */
    byte[] readKeyBlock() {
        try {
            // Stays null until the stream is opened, so finally closes only a stream that was
            // actually obtained.
            InputStream inputStream = null;
            try {
                Context ctx = context;
                // Color.rgb(0,0,0) is 0xFF000000, which is -16777216, so the length is -16777205 +
                // 16777216 = 11. lastIndexOf finds nothing and gives -1, so the shift is 5. For a
                // touch slop under 256 the offset is 136. writeKeyBlock derives the same 11, 5 and
                // 136, so both methods address the same file name.
                int rgb = Color.rgb(0, 0, 0);
                int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                int touchSlop = ViewConfiguration.getTouchSlop();
                Object[] fileNameHolder = new Object[1];
                decodeShifted(-16777205 - rgb, lastIndexOf + 6,
                        "",
                        136 - (touchSlop >> 8), false, fileNameHolder);
                String fileName = ((String) fileNameHolder[0]).intern();
                // Counter update only; it does not affect the file name or the stream.
                flowCounter = (flowState + 119) % 128;
                try {
                    Object[] obj = {fileName};
                    // For a key-repeat timeout under 65536 ms the shift is 0, so the class name is
                    // decoded with length 23. writeKeyBlock's makeMeasureSpec(0,0) + 23 gives the
                    // same value.
                    int keyRepeatTimeout = ViewConfiguration.getKeyRepeatTimeout();
                    Object[] classNameHolder = new Object[1];
                    decodePairs("",
                            (keyRepeatTimeout >> 16) + 23, classNameHolder);
                    Class<?> contextClass = Class.forName((String) classNameHolder[0]);
                    int indexOf = TextUtils.indexOf("", "", 0);
                    Object[] methodNameHolder = new Object[1];
                    decodePairs("",
                            13 - indexOf, methodNameHolder);
                    // Method taking one String, looked up on the decoded class and invoked on the
                    // stored context. Its result is used as the InputStream for the key block.
                    inputStream = (InputStream) contextClass.getMethod((String) methodNameHolder[0], String.class)
                            .invoke(ctx, obj);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // The key block is always 16 bytes, the size writeKeyBlock stores and the length
                // getKey hashes.
                byte[] key = new byte[16];
                // A read that does not return exactly 16 bytes raises IOException with a decoded
                // message, which the IOException handler below turns into ApiException.
                if (inputStream.read(key) != 16) {
                    int[] params = {};
                    Object[] messageHolder = new Object[1];
                    decodeTableChars(null, params, true, messageHolder);
                    String message = ((String) messageHolder[0]).intern();
                    throw new IOException(message);
                }
                // Counter update on the success path only.
                flowState = (flowCounter + 105) % 128;

                return key;
            } catch (FileNotFoundException e) {
                byte[] key = generateRandomKey();
                // If writing fails, ApiException from writeKeyBlock propagates out of this
                // handler, and the finally block below still runs.
                writeKeyBlock(key);

                return key;
            } catch (IOException e) {
                // Any other I/O failure, including a short read, is reported as
                // DATA_STORAGE_ENCRYPTION_FAILED.
                throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED);
            } finally {
                // Close failures are swallowed so they cannot replace the returned key or the
                // exception already in flight.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Decodes a string whose characters are processed in pairs over 16 rounds.
     */
    private static void decodePairs(String encoded, int length, Object[] out) {
        try {
            // Turns the encoded text into chars that are processed two at a time.
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            PairIndex state = new PairIndex();
            // Output has the input's length and is trimmed to the requested length at the end.
            char[] output = new char[input.length];
            state.index = 0;
            char[] pair = new char[2];
            // Consumes chars in pairs, so the input length must be even; otherwise input[index +
            // 1] runs past the end. The index moves only through the reflective advance call at
            // the bottom of the loop.
            while (state.index < input.length) {
                pair[0] = input[state.index];
                pair[1] = input[state.index + 1];
                // The running sum starts at 58224 and drops by 40503 each round in int arithmetic.
                // Round 0 uses 58224, round 1 uses 17721 and round 2 uses -22782, continuing for
                // 16 rounds.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = pair[1];
                    char left = pair[0];
                    // Only the low 16 bits of the XOR survive the char cast, so the high bits of
                    // the 64-bit constant have no effect.
                    char firstRoundKey = (char) (int) (firstMaskedKey ^ 0x9ed78108e16b784dL);
                    char firstPlainKey = firstKey;
                    char newRight;
                    try {
                        // Four int arguments for the round method: the right half, a mixed value,
                        // the left half shifted right by 5 without sign, and the plain key.
                        Object[] args = new Object[4];
                        args[3] = (int) firstPlainKey;
                        args[2] = left >>> 5;
                        // Addition binds tighter than XOR, so this is (left + sum) ^ ((left << 4)
                        // + firstRoundKey).
                        args[1] = left + sum ^ (left << 4) + firstRoundKey;
                        args[0] = (int) right;
                        // The Method is resolved once, through ReflectionCache.loadClass and
                        // decodeMethodName, then memoised under -101114578. Every later half-round
                        // and call skips the lookup.
                        Object method = ReflectionCache.cache.get(-101114578);
                        if (method == null) {
                            Class roundClass = (Class) ReflectionCache.loadClass((ViewConfiguration.getTapTimeout()
                                    >> 16) + 20, (char) (54227 - View.MeasureSpec.getMode(0)),
                                    2076 - TextUtils.getOffsetBefore("", 0));
                            Object[] nameHolder = new Object[1];
                            decodeMethodName((byte) 0, -1, 21, nameHolder);
                            method = roundClass.getMethod((String) nameHolder[0], int.class, int.class, int.class, int.class);
                            ReflectionCache.cache.put(-101114578, method);
                        }
                        // The returned Character is unboxed to become the new right half.
                        newRight = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The right half is replaced before the second half-round, which must use this
                    // new value.
                    pair[1] = newRight;
                    char current = pair[0];
                    char secondRoundKey = (char) (int) (secondMaskedKey ^ 0x9ed78108e16b784dL);
                    char secondPlainKey = secondKey;
                    char newLeft;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) secondPlainKey;
                        args[2] = newRight >>> 5;
                        // Precedence again puts addition first: ((newRight << 4) + secondRoundKey)
                        // ^ (newRight + sum).
                        args[1] = (newRight << 4) + secondRoundKey ^ newRight + sum;
                        args[0] = (int) current;
                        // Same cache key as the first half-round, so both halves invoke one shared
                        // Method, just with different arguments.
                        Object method = ReflectionCache.cache.get(-101114578);
                        if (method == null) {
                            Class roundClass = (Class) ReflectionCache.loadClass(20
                                    - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                    (char) (TextUtils.lastIndexOf("", '0', 0) + 54228),
                                    2076 - KeyEvent.keyCodeFromString(""));
                            Object[] nameHolder = new Object[1];
                            decodeMethodName((byte) 0, -1, 21, nameHolder);
                            method = roundClass.getMethod((String) nameHolder[0], int.class, int.class, int.class, int.class);
                            ReflectionCache.cache.put(-101114578, method);
                        }
                        newLeft = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The left half is updated last, completing one round.
                    pair[0] = newLeft;
                    // Steps the sum for the next round, as traced above.
                    sum -= 40503;
                }
                // The pair is written back at the positions it was read from.
                output[state.index] = pair[0];
                output[state.index + 1] = pair[1];
                try {
                    // The advance method receives the state object twice. The outer loop ends only
                    // because this call moves state.index forward.
                    Object[] args = {state, state};
                    // Memoised under 1321191496 after the first pair.
                    Object method = ReflectionCache.cache.get(1321191496);
                    if (method == null) {
                        Class advanceClass = (Class) ReflectionCache.loadClass(android.os.Process.getGidForName("")
                                + 20, (char) (android.os.Process.getGidForName("") + 63287),
                                2135 - TextUtils.indexOf("", '0', 0));
                        Object[] nameHolder = new Object[1];
                        decodeMethodName((byte) 0, -1, 23, nameHolder);
                        method = advanceClass.getMethod((String) nameHolder[0], Object.class, Object.class);
                        ReflectionCache.cache.put(1321191496, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Only the first length chars become the result, so length must not exceed the input
            // length.
            out[0] = new String(output, 0, length);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Decodes a string by offsetting and transforming each character, then rotating and optionally reversing it.
     */
    private static void decodeShifted(int length, int shift, String encoded, int offset, boolean reverse, Object[] out) {
        try {
            // Reads the shared counter and writes decodeState modulo 128. The decoded text does
            // not depend on these updates.
            int counter = decodeCounter;
            decodeState = (counter + 81) % 128;
            Object source;
            // The else branch passes a null input through unchanged.
            if (encoded != null) {
                counter += 39;
                decodeState = counter % 128;
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] input = (char[]) source;
            ShiftState state = new ShiftState();
            // Output is sized by length, not by the input, so the input must hold at least length
            // chars.
            char[] output = new char[length];
            state.index = 0;
            while (state.index < length) {
                state.current = input[state.index];
                // Each char is first offset by the offset argument in char arithmetic, which wraps
                // at 16 bits.
                output[state.index] = (char) (offset + state.current);
                int position = state.index;
                char value = output[position];
                // The offset char and charKey go to a two-int method memoised under 95367814,
                // whose Character result replaces the char.
                int key = charKey;
                char decoded;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) value;
                    Object method = ReflectionCache.cache.get(95367814);
                    if (method == null) {
                        Class decodeClass = (Class) ReflectionCache.loadClass(19 - Color.red(0),
                                (char) (ExpandableListView.getPackedPositionGroup(0L) + 17367),
                                TextUtils.indexOf("", "", 0, 0) + 2018);
                        Object[] nameHolder = new Object[1];
                        decodeMethodName((byte) 0, -1, 54, nameHolder);
                        method = decodeClass.getMethod((String) nameHolder[0], int.class, int.class);
                        ReflectionCache.cache.put(95367814, method);
                    }
                    decoded = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                output[position] = decoded;
                try {
                    // The index advances only through this method, memoised under 1731284441. The
                    // reverse loop below reuses the same key.
                    Object[] args = {state, state};
                    Object method = ReflectionCache.cache.get(1731284441);
                    if (method == null) {
                        // While uptime is positive its sign term is 1, so the class is loaded with
                        // length 20, the same length the reverse-loop lookup computes.
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class advanceClass = (Class) ReflectionCache.loadClass(21
                                - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                (char) (TextUtils.indexOf("", '0') + 41181), TextUtils.indexOf("", "") + 2174);
                        Object[] nameHolder = new Object[1];
                        decodeMethodName((byte) 0, -1, 50, nameHolder);
                        method = advanceClass.getMethod((String) nameHolder[0], Object.class, Object.class);
                        ReflectionCache.cache.put(1731284441, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Rotates left by shift. With length 5 and shift 2, "abcde" becomes "cdeab". The copy
            // is needed because source and destination would overlap.
            if (shift > 0) {
                state.shift = shift;
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                System.arraycopy(copy, 0, output, length - state.shift, state.shift);
                System.arraycopy(copy, state.shift, output, 0, length - state.shift);
            }
            // Reversal runs after rotation, so "cdeab" from the example becomes "baedc". This is
            // the only branch that rewrites decodeCounter.
            if (reverse) {
                decodeCounter = (decodeState + 29) % 128;
                char[] reversed = new char[length];
                state.index = 0;
                // As in the main loop, index movement depends entirely on the reflective advance
                // call.
                while (state.index < length) {
                    reversed[state.index] = output[length - state.index - 1];
                    try {
                        Object[] args = {state, state};
                        Object method = ReflectionCache.cache.get(1731284441);
                        if (method == null) {
                            Class advanceClass = (Class) ReflectionCache.loadClass((ViewConfiguration.getMinimumFlingVelocity()
                                    >> 16) + 20, (char) (TextUtils.indexOf("", '0', 0, 0) + 41181),
                                    Color.blue(0) + 2174);
                            Object[] nameHolder = new Object[1];
                            decodeMethodName((byte) 0, -1, 50, nameHolder);
                            method = advanceClass.getMethod((String) nameHolder[0], Object.class, Object.class);
                            ReflectionCache.cache.put(1731284441, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                decodeState = (decodeCounter + 7) % 128;
                output = reversed;
            }
            // The whole output array becomes the string, so its length equals the length argument.
            out[0] = new String(output);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Write key to persistent storage.
     *
     * @param key the to store key
     */
    private void writeKeyBlock(byte[] key) {
        try {
            // Counter update before opening; it does not affect what is written.
            flowState = (flowCounter + 55) % 128;
            OutputStream outputStream = null;
            try {
                Context ctx = context;
                int pressedStateDuration = ViewConfiguration.getPressedStateDuration();
                float minVolume = AudioTrack.getMinVolume();
                int tapTimeout = ViewConfiguration.getTapTimeout();
                Object[] fileNameHolder = new Object[1];
                // The same numbers as readKeyBlock: length 11, shift 5 because
                // AudioTrack.getMinVolume is 0.0, and offset 136 for a tap timeout under 65536.
                // The file name therefore matches the one read.
                decodeShifted(11 - (pressedStateDuration >> 16),
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 5,
                        "",
                        (tapTimeout >> 16) + 136, false, fileNameHolder);
                String fileName = ((String) fileNameHolder[0]).intern();
                flowState = (flowCounter + 29) % 128;
                try {
                    // Arguments for a (String, int) method, namely the file name and an int mode
                    // of 0.
                    Object[] obj = new Object[2];
                    obj[1] = 0;
                    obj[0] = fileName;
                    // makeMeasureSpec(0, 0) is 0, so the class name has length 23, matching
                    // readKeyBlock.
                    int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    Object[] classNameHolder = new Object[1];
                    decodePairs("",
                            makeMeasureSpec + 23, classNameHolder);
                    Class<?> contextClass = Class.forName((String) classNameHolder[0]);
                    // Color.rgb(0,0,0) is -16777216, so the method name is decoded with length
                    // -16777216 + 16777230 = 14.
                    int rgb = Color.rgb(0, 0, 0);
                    Object[] methodNameHolder = new Object[1];
                    decodePairs("",
                            rgb + 16777230, methodNameHolder);
                    // Invoked on the stored context. Its result is used as the OutputStream for
                    // the key block.
                    outputStream = (OutputStream) contextClass.getMethod((String) methodNameHolder[0], String.class, int.class)
                            .invoke(ctx, obj);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Writes all 16 key bytes in one call.
                outputStream.write(key);
                flowCounter = (flowState + 9) % 128;
            } catch (IOException e) {
                // Write or open failures, including FileNotFoundException, surface as
                // DATA_STORAGE_ENCRYPTION_FAILED.
                throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED);
            } finally {
                // Closing errors are ignored so that a successful write is not reported as a
                // failure.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Creates the local key.
     *
     * @return 16 bytes of key data
     */
    private static byte[] deriveKeyBytes() {
        // Counter update on entry only.
        flowState = (flowCounter + 69) % 128;
        try {
            int[] classParams = {};
            Object[] classHolder = new Object[1];
            // The first class and field names come from decodeTableChars. The field is static and
            // read with a null receiver, then cast to Double.
            decodeTableChars("", classParams, false, classHolder);
            Class<?> firstClass = Class.forName(((String) classHolder[0]).intern());
            int[] fieldParams = {};
            Object[] fieldHolder = new Object[1];
            decodeTableChars("", fieldParams, false, fieldHolder);
            Number baseValue = (Double) firstClass.getDeclaredField(((String) fieldHolder[0]).intern()).get(null);
            int keyCodeFromString = KeyEvent.keyCodeFromString("");
            int resolveSize = View.resolveSize(0, 0);
            int fadingEdgeLength = ViewConfiguration.getFadingEdgeLength();
            Object[] secondClassHolder = new Object[1];
            // A second class is decoded with decodeShifted, with reversal turned on, and a second
            // static Double field is read from it.
            decodeShifted(16 - keyCodeFromString, 6 - resolveSize,
                    "",
                    125 - (fadingEdgeLength >> 16), true, secondClassHolder);
            Class<?> secondClass = Class.forName(((String) secondClassHolder[0]).intern());
            int[] secondFieldParams = {};
            Object[] secondFieldHolder = new Object[1];
            decodeTableChars("", secondFieldParams, false, secondFieldHolder);
            Number otherValue = (Double) secondClass.getDeclaredField(((String) secondFieldHolder[0]).intern()).get(null);
            // XORs the raw IEEE-754 bits of the two doubles and reinterprets the result as a
            // double. For example, two equal values XOR to all zero bits, which gives 0.0.
            double mixedValue = Double.longBitsToDouble(Double.doubleToRawLongBits(baseValue.doubleValue())
                    ^ Double.doubleToRawLongBits(otherValue.doubleValue()));

            // A 32-byte buffer. Each pass writes two doubles, 16 bytes, so position reaches 16
            // after one pass and the loop ends with the upper 16 bytes still zero.
            ByteBuffer buffer = ByteBuffer.allocate(32);
            while (buffer.position() < 16) {
                // An odd step writes the two doubles and continues. An even step writes them and
                // then throws ArithmeticException, which the handler below turns into
                // ApiException.
                int step = flowCounter + 17;
                flowState = step % 128;
                if (step % 2 != 0) {
                    buffer.putDouble(baseValue.doubleValue()).putDouble(mixedValue);
                } else {
                    buffer.putDouble(baseValue.doubleValue()).putDouble(mixedValue);
                    throw new ArithmeticException();
                }
                flowCounter = (flowState + 51) % 128;
            }

            int[] ownerParams = {};
            Object[] ownerHolder = new Object[1];
            decodeTableChars("",
                    ownerParams, false, ownerHolder);
            // A method with one parameter is looked up on a decoded class, and the parameter type
            // is itself decoded.
            Class<?> ownerClass = Class.forName(((String) ownerHolder[0]).intern());
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            int threadPriority = android.os.Process.getThreadPriority(0);
            int touchSlop = ViewConfiguration.getTouchSlop();
            Object[] methodHolder = new Object[1];
            decodeShifted(6 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                    (threadPriority + 20 >> 6) + 5, "",
                    (touchSlop >> 8) + 138, false, methodHolder);
            String methodName = ((String) methodHolder[0]).intern();
            Class[] parameterTypes = new Class[1];
            int[] typeParams = {};
            Object[] typeHolder = new Object[1];
            decodeTableChars(null, typeParams, true, typeHolder);
            parameterTypes[0] = Class.forName(((String) typeHolder[0]).intern());
            Method method = ownerClass.getMethod(methodName, parameterTypes);
            Object[] methodArgs = new Object[1];
            int[] argClassParams = {};
            Object[] argClassHolder = new Object[1];
            decodeTableChars(null, argClassParams, true, argClassHolder);
            Class<?> argClass = Class.forName(((String) argClassHolder[0]).intern());
            int[] argFieldParams = {};
            Object[] argFieldHolder = new Object[1];
            decodeTableChars("", argFieldParams, false, argFieldHolder);
            // The single argument is a public static field read with a null receiver.
            methodArgs[0] = argClass.getField(((String) argFieldHolder[0]).intern()).get(null);
            // Invoked on the buffer itself, so the decoded owner class must be a type the
            // ByteBuffer instance belongs to, or invoke throws.
            method.invoke(buffer, methodArgs);

            // Returns the first 16 bytes of the backing array, the two doubles written above.
            return Arrays.copyOf(buffer.array(), 16);
        } catch (Exception e) {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED);
        }
    }

    /**
     * Decodes a slice of the character table, optionally chaining characters, rotating, reversing and shifting them.
     */
    private static void decodeTableChars(String encoded, int[] params, boolean reverse, Object[] out) {
        try {
            // When present, the encoded bytes act as per-position flags: a flag of 1 selects one
            // two-argument method, and any other value selects a second one.
            byte[] flags = (byte[]) (encoded != null ? encoded.getBytes("") : encoded);
            CharIndex state = new CharIndex();
            // The params array layout is start, count, subtract and rotation, so it needs at least
            // four entries.
            int start = params[0];
            int count = params[1];
            int subtract = params[2];
            int rotation = params[3];
            char[] table = charTable;
            // The whole table is decoded on every call and the static array stays untouched. This
            // step is skipped when charTable is null.
            if (table != null) {
                int tableLength = table.length;
                char[] decodedTable = new char[tableLength];
                for (int index = 0; index < tableLength; index++) {
                    char value = table[index];
                    char decoded;
                    try {
                        Object[] args = {(int) value};
                        // The one-argument method is memoised under -880718440 after the first
                        // character.
                        Object method = ReflectionCache.cache.get(-880718440);
                        if (method == null) {
                            int classLength = 20 - TextUtils.getOffsetAfter("", 0);
                            char classSeed = (char) (android.os.Process.myTid() >> 22);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class decodeClass = (Class) ReflectionCache.loadClass(classLength, classSeed,
                                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1997);
                            Object[] nameHolder = new Object[1];
                            decodeMethodName((byte) 0, -1, 0, nameHolder);
                            method = decodeClass.getMethod((String) nameHolder[0], int.class);
                            ReflectionCache.cache.put(-880718440, method);
                        }
                        decoded = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    decodedTable[index] = decoded;
                }
                // Later steps read the decoded copy.
                table = decodedTable;
            }
            char[] chars = new char[count];
            // Takes count chars from the decoded table starting at start, so start + count must
            // lie within the table.
            System.arraycopy(table, start, chars, 0, count);
            if (flags != null) {
                char[] result = new char[count];
                state.index = 0;
                // The previous output char starts at zero and feeds each next char's method call,
                // so every output depends on all earlier ones.
                char previous = '\0';
                while (state.index < count) {
                    // Flag 1 uses the method memoised under -945228999. Other flags use the one
                    // under 1262678036.
                    if (flags[state.index] == 1) {
                        int position = state.index;
                        char current = chars[state.index];
                        char decoded;
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) previous;
                            args[0] = (int) current;
                            Object method = ReflectionCache.cache.get(-945228999);
                            if (method == null) {
                                Class decodeClass = (Class) ReflectionCache.loadClass(KeyEvent.normalizeMetaState(0)
                                        + 26, (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                        TextUtils.lastIndexOf("", '0') + 1328);
                                Object[] nameHolder = new Object[1];
                                decodeMethodName((byte) 0, -1, 3, nameHolder);
                                method = decodeClass.getMethod((String) nameHolder[0], int.class, int.class);
                                ReflectionCache.cache.put(-945228999, method);
                            }
                            decoded = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        result[position] = decoded;
                    } else {
                        int position = state.index;
                        char current = chars[state.index];
                        char decoded;
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) previous;
                            args[0] = (int) current;
                            Object method = ReflectionCache.cache.get(1262678036);
                            if (method == null) {
                                float maxVolume = AudioTrack.getMaxVolume();
                                method = ((Class) ReflectionCache.loadClass(18
                                        - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                        (char) (android.os.Process.myPid() >> 22),
                                        945 - (android.os.Process.myPid() >> 22)))
                                        .getMethod("", int.class, int.class);
                                ReflectionCache.cache.put(1262678036, method);
                            }
                            decoded = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        result[position] = decoded;
                    }
                    // The char just produced becomes the chain input for the next position.
                    previous = result[state.index];
                    try {
                        Object[] args = {state, state};
                        // The index advances through the reflective method memoised under
                        // 363009971.
                        Object method = ReflectionCache.cache.get(363009971);
                        if (method == null) {
                            Class advanceClass = (Class) ReflectionCache.loadClass(27
                                    - TextUtils.indexOf("", ""), (char) (7909 - TextUtils.getOffsetAfter("", 0)),
                                    1380 - Color.blue(0));
                            Object[] nameHolder = new Object[1];
                            decodeMethodName((byte) 0, -1, 55, nameHolder);
                            method = advanceClass.getMethod((String) nameHolder[0], Object.class, Object.class);
                            ReflectionCache.cache.put(363009971, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Counter update only; it does not affect the output.
                    decodeState = (decodeCounter + 43) % 128;
                }
                chars = result;
            }
            // Left rotation by rotation places, the same layout as decodeShifted. With count 4 and
            // rotation 1, "wxyz" becomes "xyzw".
            if (rotation > 0) {
                char[] copy = new char[count];
                System.arraycopy(chars, 0, copy, 0, count);
                int remaining = count - rotation;
                System.arraycopy(copy, 0, chars, remaining, rotation);
                System.arraycopy(copy, rotation, chars, 0, remaining);
            }
            // Reversal here uses a plain local counter rather than a reflective advance.
            if (reverse) {
                char[] reversed = new char[count];
                int next = 0;
                while (true) {
                    state.index = next;
                    if (state.index >= count) {
                        break;
                    }
                    reversed[state.index] = chars[count - state.index - 1];
                    next = state.index + 1;
                }
                chars = reversed;
            }
            // Runs only when params[2] is positive. The start index and the direction come from
            // the parity of decodeCounter, which this loop does not change, so every step takes
            // the same branch.
            if (subtract > 0) {
                int start2 = decodeCounter + 79;
                decodeState = start2 % 128;
                // With decodeCounter at 1, the sum 80 is even, so the pass starts at index 0.
                state.index = start2 % 2 != 0 ? 1 : 0;
                while (state.index < count) {
                    int step = decodeCounter + 77;
                    decodeState = step % 128;
                    int nextIndex;
                    // An odd step shifts the char left by params[2] and moves backward. An even
                    // step subtracts params[2] and moves forward. With decodeCounter at 1 the step
                    // is 78, so each char loses params[2] from index 0 to the end.
                    if (step % 2 != 0) {
                        chars[state.index] = (char) (chars[state.index] << params[2]);
                        nextIndex = state.index - 1;
                    } else {
                        chars[state.index] = (char) (chars[state.index] - params[2]);
                        nextIndex = state.index + 1;
                    }
                    state.index = nextIndex;
                    decodeState = (decodeCounter + 29) % 128;
                }
            }
            // The final char array, after all the optional steps, becomes the string.
            out[0] = new String(chars);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds the storage key from the identifier, the derived key bytes and the stored key block.
     * Three integrity checks run first; their results are cached together with a timestamp.
     *
     * @return the storage key
     */
    @Override
    final byte[] getKey() {
        try {
            // Boxed once and passed as the second argument of every key-method call below.
            Integer zero = 0;
            int blue = Color.blue(0);
            int size = View.MeasureSpec.getSize(0);
            int windowTouchSlop = ViewConfiguration.getWindowTouchSlop();
            Object[] timeClassHolder = new Object[1];
            // Color.blue(0) and getSize(0) are both 0, so the time-source class name is decoded
            // with length 22 and shift 21. Its offset is 129 for a window touch slop under 256.
            decodeShifted(22 - blue, 21 - size,
                    "",
                    129 - (windowTouchSlop >> 8), false, timeClassHolder);
            String timeClassName = ((String) timeClassHolder[0]).intern();
            int scrollBarSize = ViewConfiguration.getScrollBarSize();
            int myTid = android.os.Process.myTid();
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            Object[] timeMethodHolder = new Object[1];
            // The time method name uses length 15 for a scroll bar size under 256. Its offset is
            // 134 minus the sign of elapsedRealtimeNanos, which gives 133 while that value is
            // positive.
            decodeShifted((scrollBarSize >> 8) + 15, (myTid >> 22) + 4,
                    "",
                    134 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), false, timeMethodHolder);
            // This no-arg static method supplies the Long current time that is compared with and
            // stored beside every cached check result.
            String timeMethodName = ((String) timeMethodHolder[0]).intern();

            // First check: reuse the cached result while its timestamp is recent enough
            byte[] nameTable;
            // Decides whether the first check's stored result is still fresh enough to reuse.
            boolean firstCached;
            try {
                Class cacheClass = (Class) ReflectionCache.loadClass(18
                        - KeyEvent.getDeadChar(0, 0), (char) ((android.os.Process.myTid() >> 22) + 30885),
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1084);
                nameTable = fieldNameTable;
                // The timestamp field name is decoded with the table length and that length minus
                // 4. The third check's method name and the store at 974 reuse the same arguments.
                byte nameLength = (byte) nameTable.length;
                byte nameOffset = (byte) (nameLength - 4);
                Object[] timestampNameHolder = new Object[1];
                decodeFieldName(nameLength, nameOffset, (byte) nameOffset, timestampNameHolder);
                // A stored value of -1 means no timestamp has been recorded yet.
                long timestamp = cacheClass.getField((String) timestampNameHolder[0]).getLong(null);
                // Reused while timestamp + 1904 >= now. For example, stored 10000 and now 11500
                // gives 11904 >= 11500, so the result is reused; now 12000 forces a recompute.
                firstCached = timestamp != -1L && timestamp + 1904L
                        >= ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
            } catch (Exception e) {
                // Any reflection failure while checking freshness becomes a bare RuntimeException.
                throw new RuntimeException();
            }
            Object[] firstResult;
            if (firstCached) {
                // Parity picks one of two branches that compute the same things. They differ only
                // in the framework calls used to build the loadClass arguments.
                int step = flowCounter + 55;
                flowState = step % 128;
                Object cached;
                if (step % 2 == 0) {
                    Class storeClass = (Class) ReflectionCache.loadClass((ViewConfiguration.getFadingEdgeLength()
                            >> 16) + 18, (char) (View.getDefaultSize(0, 0) + 30885),
                            TextUtils.indexOf("", "", 0) + 1084);
                    Object[] storeNameHolder = new Object[1];
                    // The cached result is read from the static field named by decodeFieldName(0,
                    // 0, 0).
                    decodeFieldName(0, (short) 0, 0, storeNameHolder);
                    Object stored = storeClass.getField((String) storeNameHolder[0]).get(null);
                    try {
                        Object[] keyArgs = new Object[2];
                        keyArgs[1] = zero;
                        // The key method is called with this constant and zero. Its int result and
                        // the stored object then go to the decode method, which rebuilds the
                        // result array.
                        keyArgs[0] = -1605810958;
                        // Memoised under 1913687046, a key shared by every key-method call in
                        // getKey, so whichever path runs first fixes the Method.
                        Object keyMethod = ReflectionCache.cache.get(1913687046);
                        if (keyMethod == null) {
                            Class keyClass = (Class) ReflectionCache.loadClass(18
                                    - Color.argb(0, 0, 0, 0), (char) (30885 - Color.alpha(0)),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 1084);
                            // With fieldNameMask at 135 this base is 6.
                            byte keyNameBase = (byte) (fieldNameMask & 0x1e);
                            Object[] keyNameHolder = new Object[1];
                            decodeFieldName(keyNameBase, (short) 0, 0, keyNameHolder);
                            keyMethod = keyClass.getMethod((String) keyNameHolder[0], int.class, int.class);
                            ReflectionCache.cache.put(1913687046, keyMethod);
                        }
                        int key = ((Integer) ((Method) keyMethod).invoke(null, keyArgs)).intValue();
                        Object[] decodeArgs = new Object[2];
                        decodeArgs[1] = key;
                        decodeArgs[0] = stored;
                        // Memoised under 1737025874, a key shared by all six decode calls in this
                        // method.
                        Object decodeMethod = ReflectionCache.cache.get(1737025874);
                        if (decodeMethod == null) {
                            decodeMethod = ((Class) ReflectionCache.loadClass(ImageFormat.getBitsPerPixel(0)
                                    + 20, (char) (TextUtils.indexOf("", '0', 0, 0) + 61032),
                                    -16774621 - Color.rgb(0, 0, 0))).getMethod("", Object[].class, int.class);
                            ReflectionCache.cache.put(1737025874, decodeMethod);
                        }
                        cached = ((Method) decodeMethod).invoke(null, decodeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } else {
                    Class storeClass = (Class) ReflectionCache.loadClass(ExpandableListView.getPackedPositionType(0L)
                            + 18, (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 30885),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1084);
                    Object[] storeNameHolder = new Object[1];
                    decodeFieldName(0, (short) 0, 0, storeNameHolder);
                    Object stored = storeClass.getField((String) storeNameHolder[0]).get(null);
                    try {
                        Object[] keyArgs = new Object[2];
                        keyArgs[1] = zero;
                        keyArgs[0] = -1605810958;
                        Object keyMethod = ReflectionCache.cache.get(1913687046);
                        if (keyMethod == null) {
                            int classLength = 18 - (android.os.Process.myPid() >> 22);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                            Class keyClass = (Class) ReflectionCache.loadClass(classLength,
                                    (char) ((currentThreadTimeMillis < -1L ? -1
                                    : currentThreadTimeMillis == -1L ? 0 : 1) + 30884),
                                    1085
                                    - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1));
                            byte keyNameBase = (byte) (fieldNameMask & 0x1e);
                            Object[] keyNameHolder = new Object[1];
                            decodeFieldName(keyNameBase, (short) 0, 0, keyNameHolder);
                            keyMethod = keyClass.getMethod((String) keyNameHolder[0], int.class, int.class);
                            ReflectionCache.cache.put(1913687046, keyMethod);
                        }
                        int key = ((Integer) ((Method) keyMethod).invoke(null, keyArgs)).intValue();
                        Object[] decodeArgs = new Object[2];
                        decodeArgs[1] = key;
                        decodeArgs[0] = stored;
                        Object decodeMethod = ReflectionCache.cache.get(1737025874);
                        if (decodeMethod == null) {
                            decodeMethod = ((Class) ReflectionCache.loadClass(MotionEvent.axisFromString("")
                                    + 20, (char) (61031 - TextUtils.getOffsetAfter("", 0)),
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 2595))
                                    .getMethod("", Object[].class, int.class);
                            ReflectionCache.cache.put(1737025874, decodeMethod);
                        }
                        cached = ((Method) decodeMethod).invoke(null, decodeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                // Both branches leave the same structure: an Object[] laid out as the check method
                // returns it.
                firstResult = (Object[]) cached;
            } else {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int resolveOpacity = Drawable.resolveOpacity(0, 0);
                int mode = View.MeasureSpec.getMode(0);
                Object[] hashClassHolder = new Object[1];
                // The class name is decoded with length 16 while CPU time is positive, shift 5
                // because resolveOpacity(0,0) is 0, and offset 128.
                decodeShifted(17 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), 5 - resolveOpacity,
                        "",
                        128 - mode, false, hashClassHolder);
                Class<?> hashClass = Class.forName(((String) hashClassHolder[0]).intern());
                int[] params = {};
                Object[] hashMethodHolder = new Object[1];
                decodeTableChars("", params, true,
                        hashMethodHolder);
                // A static method taking Object is invoked with this storage instance and returns
                // an int hash that is fed to the check.
                int hash = ((Integer) hashClass.getMethod(((String) hashMethodHolder[0]).intern(), Object.class).invoke(null, this))
                        .intValue();
                try {
                    Object[] checkArgs = new Object[2];
                    // The check method receives the hash and the same constant that the cached
                    // path passes to the key method.
                    checkArgs[1] = -1605810958;
                    checkArgs[0] = hash;
                    Object checkMethod = ReflectionCache.cache.get(-1493776569);
                    if (checkMethod == null) {
                        Class checkClass = (Class) ReflectionCache.loadClass((ViewConfiguration.getScrollBarFadeDuration()
                                >> 16) + 18, (char) (30885 - TextUtils.indexOf("", "", 0)),
                                1084 - (ViewConfiguration.getTouchSlop() >> 8));
                        // 135 & 0x1d = 5 and 5 - 5 = 0, so the check method name comes from
                        // decodeFieldName(5, 0, 0).
                        byte checkNameBase = (byte) (fieldNameMask & 0x1d);
                        byte checkNameOffset = (byte) (checkNameBase - 5);
                        Object[] checkNameHolder = new Object[1];
                        decodeFieldName(checkNameBase, checkNameOffset, (byte) checkNameOffset, checkNameHolder);
                        checkMethod = checkClass.getMethod((String) checkNameHolder[0], int.class, int.class);
                        ReflectionCache.cache.put(-1493776569, checkMethod);
                    }
                    firstResult = (Object[]) ((Method) checkMethod).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class storeClass = (Class) ReflectionCache.loadClass(ExpandableListView.getPackedPositionGroup(0L)
                        + 18, (char) (Color.green(0) + 30885), AndroidCharacter.getMirror('0') + 1036);
                Object[] storeNameHolder = new Object[1];
                decodeFieldName(0, (short) 0, 0, storeNameHolder);
                // Stores the fresh result in the field the cached path reads, and then the time,
                // so calls within the next 1904 units reuse it.
                storeClass.getField((String) storeNameHolder[0]).set(null, firstResult);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Class timeStoreClass = (Class) ReflectionCache.loadClass(18
                        - (ViewConfiguration.getPressedStateDuration() >> 16), (char) (Color.green(0) + 30885),
                        1084 - View.MeasureSpec.getMode(0));
                // Same name arguments as the freshness test, so the timestamp written here is the
                // one read there.
                byte nameLength = (byte) nameTable.length;
                byte nameOffset = (byte) (nameLength - 4);
                Object[] timeNameHolder = new Object[1];
                decodeFieldName(nameLength, nameOffset, (byte) nameOffset, timeNameHolder);
                timeStoreClass.getField((String) timeNameHolder[0]).set(null, now);
            }
            // Result layout: [0] holds the actual int, [1] the expected int, [2] a String and [3]
            // an index for the key method. A mismatch between [0] and [1] aborts key creation.
            int firstExpected = ((int[]) firstResult[1])[0];
            int firstActual = ((int[]) firstResult[0])[0];
            if (firstActual != firstExpected) {
                new ArrayList<>().add((String) firstResult[2]);
                // The exception message is the actual value.
                throw new RuntimeException(String.valueOf(firstActual));
            }
            // The index in [3] goes to the key method. The whole result array, plus that key, then
            // goes to the decode method to produce firstData.
            int firstKeyIndex = ((int[]) firstResult[3])[0];
            Object[] firstData;
            try {
                Object[] keyArgs = new Object[2];
                keyArgs[1] = zero;
                keyArgs[0] = firstKeyIndex;
                Object keyMethod = ReflectionCache.cache.get(1913687046);
                if (keyMethod == null) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Class keyClass = (Class) ReflectionCache.loadClass(19
                            - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                            (char) (TextUtils.indexOf("", "", 0) + 30885), 1084 - Color.green(0));
                    byte keyNameBase = (byte) (fieldNameMask & 0x1e);
                    Object[] keyNameHolder = new Object[1];
                    decodeFieldName(keyNameBase, (short) 0, 0, keyNameHolder);
                    keyMethod = keyClass.getMethod((String) keyNameHolder[0], int.class, int.class);
                    ReflectionCache.cache.put(1913687046, keyMethod);
                }
                int key = ((Integer) ((Method) keyMethod).invoke(null, keyArgs)).intValue();
                Object[] decodeArgs = new Object[2];
                decodeArgs[1] = key;
                decodeArgs[0] = firstResult;
                Object decodeMethod = ReflectionCache.cache.get(1737025874);
                if (decodeMethod == null) {
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int classLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 20;
                    char classSeed = (char) (KeyEvent.getDeadChar(0, 0) + 61031);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    decodeMethod = ((Class) ReflectionCache.loadClass(classLength, classSeed,
                            2596 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)))
                            .getMethod("", Object[].class, int.class);
                    ReflectionCache.cache.put(1737025874, decodeMethod);
                }
                firstData = (Object[]) ((Method) decodeMethod).invoke(null, decodeArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Counter update between checks only.
            flowCounter = (flowState + 119) % 128;

            // Second check
            int nameMask;
            byte timeNameBase;
            byte timeNameLength;
            byte timeNameOffset;
            boolean secondCached;
            try {
                Class cacheClass = (Class) ReflectionCache.loadClass(18
                        - (ViewConfiguration.getTouchSlop() >> 8),
                        (char) (30884 - ImageFormat.getBitsPerPixel(0)),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 1084);
                // Captured once. With 135 the timestamp base is 135 & 0xb = 3, so both the length
                // and the offset become 0.
                nameMask = fieldNameMask;
                timeNameBase = (byte) (nameMask & 0xb);
                timeNameLength = (byte) (timeNameBase - 3);
                timeNameOffset = (byte) timeNameLength;
                Object[] timestampNameHolder = new Object[1];
                decodeFieldName(timeNameBase, timeNameLength, timeNameOffset, timestampNameHolder);
                long timestamp = cacheClass.getField((String) timestampNameHolder[0]).getLong(null);
                // The same rule as the first check, with a window of 2023.
                secondCached = timestamp != -1L && timestamp + 2023L
                        >= ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
            } catch (Exception e) {
                throw new RuntimeException();
            }
            Object[] secondResult;
            if (secondCached) {
                // Parity again picks between two branches that compute the same result.
                int step = flowCounter + 67;
                flowState = step % 128;
                Object cached;
                if (step % 2 == 0) {
                    Class storeClass = (Class) ReflectionCache.loadClass(18
                            - View.getDefaultSize(0, 0), (char) (ImageFormat.getBitsPerPixel(0) + 30886),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 1085);
                    // 135 & 0x1d = 5, offset 0, the same decodeFieldName(5, 0, 0) arguments the
                    // first check uses for its check-method name.
                    byte storeNameBase = (byte) (nameMask & 0x1d);
                    byte storeNameOffset = (byte) (storeNameBase - 5);
                    Object[] storeNameHolder = new Object[1];
                    decodeFieldName(storeNameBase, storeNameOffset, (byte) storeNameOffset, storeNameHolder);
                    Object stored = storeClass.getField((String) storeNameHolder[0]).get(null);
                    try {
                        Object[] keyArgs = new Object[2];
                        keyArgs[1] = zero;
                        // The second check's constant, passed again as the third argument of its
                        // check method at 1193.
                        keyArgs[0] = -872689847;
                        Object keyMethod = ReflectionCache.cache.get(1913687046);
                        if (keyMethod == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class keyClass = (Class) ReflectionCache.loadClass(19
                                    - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                    (char) (View.getDefaultSize(0, 0) + 30885),
                                    1084 - TextUtils.indexOf("", "", 0));
                            Object[] keyNameHolder = new Object[1];
                            decodeFieldName((byte) (nameMask & 0x1e), (short) 0, 0, keyNameHolder);
                            keyMethod = keyClass.getMethod((String) keyNameHolder[0], int.class, int.class);
                            ReflectionCache.cache.put(1913687046, keyMethod);
                        }
                        int key = ((Integer) ((Method) keyMethod).invoke(null, keyArgs)).intValue();
                        Object[] decodeArgs = new Object[2];
                        decodeArgs[1] = key;
                        decodeArgs[0] = stored;
                        Object decodeMethod = ReflectionCache.cache.get(1737025874);
                        if (decodeMethod == null) {
                            int classLength = TextUtils.indexOf("", "", 0) + 19;
                            char classSeed = (char) (61031 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            decodeMethod = ((Class) ReflectionCache.loadClass(classLength, classSeed,
                                    2596 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)))
                                    .getMethod("", Object[].class, int.class);
                            ReflectionCache.cache.put(1737025874, decodeMethod);
                        }
                        cached = ((Method) decodeMethod).invoke(null, decodeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } else {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class storeClass = (Class) ReflectionCache.loadClass(18
                            - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            (char) (30885 - (ViewConfiguration.getScrollBarSize() >> 8)),
                            1084 - (ViewConfiguration.getScrollBarSize() >> 8));
                    byte storeNameBase = (byte) (nameMask & 0x1d);
                    byte storeNameOffset = (byte) (storeNameBase - 5);
                    Object[] storeNameHolder = new Object[1];
                    decodeFieldName(storeNameBase, storeNameOffset, (byte) storeNameOffset, storeNameHolder);
                    Object stored = storeClass.getField((String) storeNameHolder[0]).get(null);
                    try {
                        Object[] keyArgs = new Object[2];
                        keyArgs[1] = zero;
                        keyArgs[0] = -872689847;
                        Object keyMethod = ReflectionCache.cache.get(1913687046);
                        if (keyMethod == null) {
                            int classLength = (KeyEvent.getMaxKeyCode() >> 16) + 18;
                            char classSeed = (char) (30884 - android.os.Process.getGidForName(""));
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class keyClass = (Class) ReflectionCache.loadClass(classLength, classSeed,
                                    1085
                                    - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                            Object[] keyNameHolder = new Object[1];
                            decodeFieldName((byte) (nameMask & 0x1e), (short) 0, 0, keyNameHolder);
                            keyMethod = keyClass.getMethod((String) keyNameHolder[0], int.class, int.class);
                            ReflectionCache.cache.put(1913687046, keyMethod);
                        }
                        int key = ((Integer) ((Method) keyMethod).invoke(null, keyArgs)).intValue();
                        Object[] decodeArgs = new Object[2];
                        decodeArgs[1] = key;
                        decodeArgs[0] = stored;
                        Object decodeMethod = ReflectionCache.cache.get(1737025874);
                        if (decodeMethod == null) {
                            int classLength = 19 - TextUtils.getTrimmedLength("");
                            float length = PointF.length(0.0F, 0.0F);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            decodeMethod = ((Class) ReflectionCache.loadClass(classLength,
                                    (char) (61031 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                                    2596 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)))
                                    .getMethod("", Object[].class, int.class);
                            ReflectionCache.cache.put(1737025874, decodeMethod);
                        }
                        cached = ((Method) decodeMethod).invoke(null, decodeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                // The same Object[] layout as the first check's result.
                secondResult = (Object[]) cached;
            } else {
                int deadChar = KeyEvent.getDeadChar(0, 0);
                int combineMeasuredStates = View.combineMeasuredStates(0, 0);
                int pressedStateDuration = ViewConfiguration.getPressedStateDuration();
                Object[] contextClassHolder = new Object[1];
                // The class name comes out as length 26, shift 4 and offset 129 because
                // getDeadChar(0,0), combineMeasuredStates(0,0) and the shifted duration are all 0.
                decodeShifted(26 - deadChar, 4 - combineMeasuredStates,
                        "",
                        (pressedStateDuration >> 16) + 129, false, contextClassHolder);
                Class<?> contextClass = Class.forName(((String) contextClassHolder[0]).intern());
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                int fadingEdgeLength = ViewConfiguration.getFadingEdgeLength();
                Object[] contextMethodHolder = new Object[1];
                // The scroll friction is positive, so the method name has length 18, shift 13 and
                // offset 136. The third check computes the same 18, 13 and 136.
                decodeShifted((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 17, makeMeasureSpec + 13,
                        "",
                        136 - (fadingEdgeLength >> 16), false, contextMethodHolder);
                // A static no-arg method that returns a Context. A non-null result is narrowed to
                // its application context.
                Context appContext = (Context) contextClass.getMethod(((String) contextMethodHolder[0]).intern()).invoke(null, null);
                if (appContext != null) {
                    appContext = appContext.getApplicationContext();
                }
                int green = Color.green(0);
                int deadChar1 = KeyEvent.getDeadChar(0, 0);
                long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                Object[] hashClassHolder = new Object[1];
                decodeShifted(16 - green, deadChar1 + 5,
                        "",
                        (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 127, false, hashClassHolder);
                Class<?> hashClass = Class.forName(((String) hashClassHolder[0]).intern());
                int[] params = {};
                Object[] hashMethodHolder = new Object[1];
                decodeTableChars("", params, true,
                        hashMethodHolder);
                // The same Object-to-int hash as in the first check.
                int hash = ((Integer) hashClass.getMethod(((String) hashMethodHolder[0]).intern(), Object.class).invoke(null, this))
                        .intValue();
                try {
                    // The check method takes a Context, the hash and the constant, and is memoised
                    // under 1186514967.
                    Object[] checkArgs = new Object[3];
                    checkArgs[2] = -872689847;
                    checkArgs[1] = hash;
                    checkArgs[0] = appContext;
                    Object checkMethod = ReflectionCache.cache.get(1186514967);
                    if (checkMethod == null) {
                        Class checkClass = (Class) ReflectionCache.loadClass(18
                                - View.MeasureSpec.getSize(0), (char) (30885 - View.MeasureSpec.getMode(0)),
                                1084 - View.MeasureSpec.makeMeasureSpec(0, 0));
                        Object[] checkNameHolder = new Object[1];
                        // The name reuses the timestamp-field arguments (3, 0, 0).
                        decodeFieldName(timeNameBase, timeNameLength, timeNameOffset, checkNameHolder);
                        checkMethod = checkClass.getMethod((String) checkNameHolder[0], Context.class, int.class, int.class);
                        ReflectionCache.cache.put(1186514967, checkMethod);
                    }
                    secondResult = (Object[]) ((Method) checkMethod).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Result and time are cached only when a context was found. With a null context
                // the next call recomputes the check.
                if (appContext != null) {
                    flowCounter = (flowState + 11) % 128;
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class storeClass = (Class) ReflectionCache.loadClass(18
                            - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                            (char) (30884 - TextUtils.lastIndexOf("", '0')), 1083 - TextUtils.lastIndexOf("", '0'));
                    byte storeNameBase = (byte) (nameMask & 0x1d);
                    byte storeNameOffset = (byte) (storeNameBase - 5);
                    Object[] storeNameHolder = new Object[1];
                    decodeFieldName(storeNameBase, storeNameOffset, (byte) storeNameOffset, storeNameHolder);
                    storeClass.getField((String) storeNameHolder[0]).set(null, secondResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class timeStoreClass = (Class) ReflectionCache.loadClass((complexToFloat > 0.0F ? 1
                            : complexToFloat == 0.0F ? 0 : -1) + 18,
                            (char) (View.combineMeasuredStates(0, 0) + 30885), 1084 - View.getDefaultSize(0, 0));
                    Object[] timeNameHolder = new Object[1];
                    decodeFieldName(timeNameBase, timeNameLength, timeNameOffset, timeNameHolder);
                    timeStoreClass.getField((String) timeNameHolder[0]).set(null, now);
                }
            }
            // The same actual-versus-expected test as the first check.
            int secondExpected = ((int[]) secondResult[1])[0];
            int secondActual = ((int[]) secondResult[0])[0];
            if (secondActual != secondExpected) {
                throw new RuntimeException(String.valueOf(secondActual));
            }
            // Index [3] feeds the key method, then the decode method produces secondData.
            int secondKeyIndex = ((int[]) secondResult[3])[0];
            Object[] secondData;
            try {
                Object[] keyArgs = new Object[2];
                keyArgs[1] = zero;
                keyArgs[0] = secondKeyIndex;
                Object keyMethod = ReflectionCache.cache.get(1913687046);
                if (keyMethod == null) {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    int classLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 18;
                    char classSeed = (char) (30885 - KeyEvent.keyCodeFromString(""));
                    float minVolume = AudioTrack.getMinVolume();
                    Class keyClass = (Class) ReflectionCache.loadClass(classLength, classSeed,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1084);
                    Object[] keyNameHolder = new Object[1];
                    decodeFieldName((byte) (nameMask & 0x1e), (short) 0, 0, keyNameHolder);
                    keyMethod = keyClass.getMethod((String) keyNameHolder[0], int.class, int.class);
                    ReflectionCache.cache.put(1913687046, keyMethod);
                }
                int key = ((Integer) ((Method) keyMethod).invoke(null, keyArgs)).intValue();
                Object[] decodeArgs = new Object[2];
                decodeArgs[1] = key;
                decodeArgs[0] = secondResult;
                Object decodeMethod = ReflectionCache.cache.get(1737025874);
                if (decodeMethod == null) {
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    decodeMethod = ((Class) ReflectionCache.loadClass((zoomControlsTimeout < 0L ? -1
                            : zoomControlsTimeout == 0L ? 0 : 1) + 18,
                            (char) (61031 - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                            2594 - (byte) KeyEvent.getModifierMetaStateMask()))
                            .getMethod("", Object[].class, int.class);
                    ReflectionCache.cache.put(1737025874, decodeMethod);
                }
                secondData = (Object[]) ((Method) decodeMethod).invoke(null, decodeArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // Third check
            boolean thirdCached;
            try {
                Class cacheClass = (Class) ReflectionCache.loadClass(TextUtils.lastIndexOf("",
                        '0', 0) + 19, (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 30885),
                        1084 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                // Requires fieldNameTable to hold at least four entries. Its negated element at
                // index 3 is the name base for this check's timestamp field.
                byte timestampNameBase = (byte) -nameTable[3];
                Object[] timestampNameHolder = new Object[1];
                decodeFieldName(timestampNameBase, (short) 0, 0, timestampNameHolder);
                long timestamp = cacheClass.getField((String) timestampNameHolder[0]).getLong(null);
                // The third check's freshness window is 1857.
                thirdCached = timestamp != -1L && timestamp + 1857L
                        >= ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
            } catch (Exception e) {
                throw new RuntimeException();
            }
            Object[] thirdResult;
            if (thirdCached) {
                Class storeClass = (Class) ReflectionCache.loadClass(18 - Color.alpha(0),
                        (char) (30885 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                        1084 - KeyEvent.getDeadChar(0, 0));
                // 135 & 0x1e = 6. The stored result lives in the field named by decodeFieldName(6,
                // 0, 0).
                byte storeNameBase = (byte) (nameMask & 0x1e);
                Object[] storeNameHolder = new Object[1];
                decodeFieldName(storeNameBase, (short) 0, 0, storeNameHolder);
                Object stored = storeClass.getField((String) storeNameHolder[0]).get(null);
                try {
                    Object[] keyArgs = new Object[2];
                    keyArgs[1] = zero;
                    // The third check's constant, passed again as the check argument at 1383.
                    keyArgs[0] = -610109732;
                    Object keyMethod = ReflectionCache.cache.get(1913687046);
                    if (keyMethod == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        // While AudioTrack.getMaxVolume is 1.0, the arguments come out as 18,
                        // 30885 (that is, 16808101 - 16777216) and 1084 (1083 + 1, since indexOf
                        // finds nothing). These match the other key-method lookups.
                        Class keyClass = (Class) ReflectionCache.loadClass(19
                                - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (char) (Color.rgb(0, 0, 0) + 16808101), 1083 - TextUtils.indexOf("", '0'));
                        Object[] keyNameHolder = new Object[1];
                        decodeFieldName(storeNameBase, (short) 0, 0, keyNameHolder);
                        keyMethod = keyClass.getMethod((String) keyNameHolder[0], int.class, int.class);
                        ReflectionCache.cache.put(1913687046, keyMethod);
                    }
                    int key = ((Integer) ((Method) keyMethod).invoke(null, keyArgs)).intValue();
                    Object[] decodeArgs = new Object[2];
                    decodeArgs[1] = key;
                    decodeArgs[0] = stored;
                    Object decodeMethod = ReflectionCache.cache.get(1737025874);
                    if (decodeMethod == null) {
                        decodeMethod = ((Class) ReflectionCache.loadClass(Color.green(0) + 19,
                                (char) (View.resolveSizeAndState(0, 0, 0) + 61031),
                                TextUtils.getOffsetAfter("", 0) + 2595))
                                .getMethod("", Object[].class, int.class);
                        ReflectionCache.cache.put(1737025874, decodeMethod);
                    }
                    thirdResult = (Object[]) ((Method) decodeMethod).invoke(null, decodeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                int threadPriority = android.os.Process.getThreadPriority(0);
                int packedPositionType = ExpandableListView.getPackedPositionType(0L);
                int deadChar = KeyEvent.getDeadChar(0, 0);
                Object[] contextClassHolder = new Object[1];
                // Thread priority + 20 lies in 0..39, so shifting by 6 gives 0. The context class
                // is then decoded with 26, 4 and 129, as in the second check.
                decodeShifted(26 - (threadPriority + 20 >> 6), 4 - packedPositionType,
                        "",
                        deadChar + 129, false, contextClassHolder);
                Class<?> contextClass = Class.forName(((String) contextClassHolder[0]).intern());
                int packedPositionType1 = ExpandableListView.getPackedPositionType(0L);
                int indexOf = TextUtils.indexOf("", "", 0, 0);
                int axisFromString = MotionEvent.axisFromString("");
                Object[] contextMethodHolder = new Object[1];
                // axisFromString returns -1 for an unknown name, so the offset is 136, matching
                // the second check's 18, 13 and 136.
                decodeShifted(18 - packedPositionType1, indexOf + 13,
                        "",
                        135 - axisFromString, false, contextMethodHolder);
                Context appContext = (Context) contextClass.getMethod(((String) contextMethodHolder[0]).intern()).invoke(null, null);
                if (appContext != null) {
                    // Counter update only when a context exists.
                    flowCounter = (flowState + 101) % 128;
                    appContext = appContext.getApplicationContext();
                }
                int scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration();
                int scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
                int capsMode = TextUtils.getCapsMode("", 0, 0);
                Object[] hashClassHolder = new Object[1];
                // Hash class name decoded with length 16, shift 5 and offset 128 for typical
                // framework values, as in the first check.
                decodeShifted((scrollBarFadeDuration >> 16) + 16, (scrollDefaultDelay >> 16) + 5,
                        "",
                        capsMode + 128, false, hashClassHolder);
                Class<?> hashClass = Class.forName(((String) hashClassHolder[0]).intern());
                int[] params = {};
                Object[] hashMethodHolder = new Object[1];
                decodeTableChars("", params, true,
                        hashMethodHolder);
                int hash = ((Integer) hashClass.getMethod(((String) hashMethodHolder[0]).intern(), Object.class).invoke(null, this))
                        .intValue();
                try {
                    Object[] checkArgs = new Object[3];
                    checkArgs[2] = -610109732;
                    checkArgs[1] = hash;
                    checkArgs[0] = appContext;
                    // The three-argument check method, memoised under 161022968.
                    Object checkMethod = ReflectionCache.cache.get(161022968);
                    if (checkMethod == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int classLength = 18 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                        char classSeed = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 30885);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class checkClass = (Class) ReflectionCache.loadClass(classLength, classSeed,
                                1084 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                        byte nameLength = (byte) nameTable.length;
                        byte nameOffset = (byte) (nameLength - 4);
                        Object[] checkNameHolder = new Object[1];
                        // Uses the same name arguments as the first timestamp field.
                        decodeFieldName(nameLength, nameOffset, (byte) nameOffset, checkNameHolder);
                        checkMethod = checkClass.getMethod((String) checkNameHolder[0], Context.class, int.class, int.class);
                        ReflectionCache.cache.put(161022968, checkMethod);
                    }
                    thirdResult = (Object[]) ((Method) checkMethod).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // As in the second check, the result and time are stored only when a context was
                // found.
                if (appContext != null) {
                    Class storeClass = (Class) ReflectionCache.loadClass((ViewConfiguration.getScrollDefaultDelay()
                            >> 16) + 18, (char) (30884 - (byte) KeyEvent.getModifierMetaStateMask()),
                            1084 - View.getDefaultSize(0, 0));
                    Object[] storeNameHolder = new Object[1];
                    decodeFieldName((byte) (nameMask & 0x1e), (short) 0, 0, storeNameHolder);
                    storeClass.getField((String) storeNameHolder[0]).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Class timeStoreClass = (Class) ReflectionCache.loadClass(19
                            - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                            (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 30885),
                            1084 - View.resolveSizeAndState(0, 0, 0));
                    // Writes the timestamp field read at 1296, so the next call within 1857 units
                    // reuses the result.
                    byte timestampNameBase = (byte) -nameTable[3];
                    Object[] timeNameHolder = new Object[1];
                    decodeFieldName(timestampNameBase, (short) 0, 0, timeNameHolder);
                    timeStoreClass.getField((String) timeNameHolder[0]).set(null, now);
                    flowCounter = (flowState + 113) % 128;
                }
            }
            // The same consistency test as before; the third mismatch also throws with the actual
            // value.
            int thirdExpected = ((int[]) thirdResult[1])[0];
            int thirdActual = ((int[]) thirdResult[0])[0];
            if (thirdActual != thirdExpected) {
                throw new RuntimeException(String.valueOf(thirdActual));
            }
            // Index [3] goes through the key and decode methods to produce thirdData, whose [3]
            // entry feeds the length arithmetic below.
            int thirdKeyIndex = ((int[]) thirdResult[3])[0];
            Object[] thirdData;
            try {
                Object[] keyArgs = new Object[2];
                keyArgs[1] = zero;
                keyArgs[0] = thirdKeyIndex;
                Object keyMethod = ReflectionCache.cache.get(1913687046);
                if (keyMethod == null) {
                    Class keyClass = (Class) ReflectionCache.loadClass(17
                            - TextUtils.indexOf("", '0', 0), (char) (30885 - Color.green(0)),
                            KeyEvent.getDeadChar(0, 0) + 1084);
                    Object[] keyNameHolder = new Object[1];
                    decodeFieldName((byte) (nameMask & 0x1e), (short) 0, 0, keyNameHolder);
                    keyMethod = keyClass.getMethod((String) keyNameHolder[0], int.class, int.class);
                    ReflectionCache.cache.put(1913687046, keyMethod);
                }
                int key = ((Integer) ((Method) keyMethod).invoke(null, keyArgs)).intValue();
                Object[] decodeArgs = new Object[2];
                decodeArgs[1] = key;
                decodeArgs[0] = thirdResult;
                Object decodeMethod = ReflectionCache.cache.get(1737025874);
                if (decodeMethod == null) {
                    decodeMethod = ((Class) ReflectionCache.loadClass((ViewConfiguration.getEdgeSlop() >> 16)
                            + 19, (char) (61030 - TextUtils.lastIndexOf("", '0')), 2595 - View.getDefaultSize(0, 0)))
                            .getMethod("", Object[].class, int.class);
                    ReflectionCache.cache.put(1737025874, decodeMethod);
                }
                thirdData = (Object[]) ((Method) decodeMethod).invoke(null, decodeArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // Hash identifier, derived bytes and stored key block into the final key
            SHA256Digest digest = new SHA256Digest();
            // The digest takes three inputs in order: 16 identifier bytes, the derived bytes, then
            // 16 stored key bytes. Changing this order changes every key.
            digest.update(readIdentifierBytes(), 0, 16);
            byte[] derived = deriveKeyBytes();
            // The bitwise forms are additions: ((a | b) << 1) - (a ^ b), (a ^ b) + ((a & b) << 1)
            // and (a & b) + (a | b) each equal a + b. So firstSumA is code * code - 1899296739 *
            // code.
            int firstCode = ((int[]) firstData[3])[0];
            int firstSquare = firstCode * firstCode;
            int firstTermA = -(1899296739 * firstCode);
            int firstSumA = ((firstSquare | firstTermA) << 1) - (firstSquare ^ firstTermA);
            int firstTermB = -(firstCode * -1436799683);
            int firstSumB = (firstSumA ^ firstTermB) + ((firstTermB & firstSumA) << 1);
            int firstMixed = ((0xf4e89100 | firstSumB) << 1) - (firstSumB ^ 0xf4e89100);
            int firstQuotientA = ((firstMixed >> 17) - 65535) / 32768;
            // (x & 1) + (x | 1) equals x + 1, so this is firstQuotientA + 1.
            int firstQuotientAInc = (firstQuotientA & 1) + (firstQuotientA | 1);
            int firstHigh = firstMixed >> 16;
            int firstFolded = -(((~0x1fffe & firstHigh) + (firstHigh | 0xfffe0001)) / 65536 + 1 ^ (firstMixed & firstQuotientAInc) + (firstMixed | firstQuotientAInc));
            // Adds 7 to firstFolded, using the same add identity.
            int firstFoldedInc = (firstFolded & 7) + (firstFolded | 7);
            int firstHighB = firstFoldedInc >> 16;
            int firstQuotientB = ((0xfffe0001 ^ firstHighB) + ((firstHighB & ~0x1fffe) << 1)) / 65536;
            // This is firstQuotientB + 1.
            int firstQuotientBInc = ((firstQuotientB | 1) << 1) - (firstQuotientB ^ 1);
            // The length of derived bytes to hash is 164304 divided by the masked term times 1467.
            // When the term is 7 the length is 164304 / 10269 = 16, all the bytes deriveKeyBytes
            // returns.
            digest.update(derived, 0, 164304 / ((-((firstQuotientBInc & 1) + (firstQuotientBInc | 1)) & firstFoldedInc) * 1467));
            // May create and persist a new random block on first use, so the key is stable only
            // after the block exists.
            byte[] storedKey = readKeyBlock();
            int secondCode = ((int[]) secondData[3])[0];
            int secondSquare = secondCode * secondCode;
            int secondTermA = -(1748726117 * secondCode);
            // As above, this is a plain sum: secondSquare + secondTermA.
            int secondSumA = (secondSquare & secondTermA) + (secondSquare | secondTermA);
            int secondTermB = -(secondCode * 1417194639);
            int secondSumB = ((secondSumA | secondTermB) << 1) - (secondTermB ^ secondSumA);
            int secondMixed = (0x20a84c24 ^ secondSumB) + ((secondSumB & 0x20a84c24) << 1);
            int secondHigh = secondMixed >> 20;
            int secondQuotientA = (((secondHigh | 0xffffe001) << 1) - (secondHigh ^ 0xffffe001)) / 4096;
            int secondQuotientAInc = (secondQuotientA & 1) + (secondQuotientA | 1);
            int secondFolded = -((secondHigh - 8191) / 4096 + 1 ^ (secondMixed ^ secondQuotientAInc) + ((secondMixed & secondQuotientAInc) << 1));
            // Adds 9 to secondFolded.
            int secondFoldedInc = (secondFolded & 9) + (secondFolded | 9);
            int secondHighB = secondFoldedInc >> 24;
            int secondQuotientB = (((secondHighB | 0xfffffe01) << 1) - (secondHighB ^ 0xfffffe01)) / 256 + 1;
            // The offset is 0 divided by the masked term times 160, which is 0 whenever the
            // divisor is nonzero. All 16 stored bytes are then hashed.
            digest.update(storedKey, 0 / ((-((secondQuotientB & 1) + (secondQuotientB | 1)) & secondFoldedInc) * 160), 16);
            int thirdCode = ((int[]) thirdData[3])[0];
            int thirdSquare = thirdCode * thirdCode;
            int thirdTermA = -(566159505 * thirdCode);
            // Another add identity: thirdSquare + thirdTermA.
            int thirdSumA = (thirdSquare ^ thirdTermA) + ((thirdSquare & thirdTermA) << 1);
            int thirdTermB = -(thirdCode * -687994601);
            int thirdSumB = ((thirdSumA | thirdTermB) << 1) - (thirdTermB ^ thirdSumA);
            int thirdMixed = (0x54b76f90 & thirdSumB) + (thirdSumB | 0x54b76f90);
            int thirdHigh = thirdMixed >> 29;
            int thirdQuotientA = ((thirdHigh & ~0xe) + (thirdHigh | 0xfffffff1)) / 8 + 1;
            int thirdQuotientB = ((thirdMixed >> 15) - 262143) / 131072;
            int thirdFolded = -(((thirdQuotientB | 1) << 1) - (thirdQuotientB ^ 1) ^ (thirdMixed ^ thirdQuotientA) + ((thirdMixed & thirdQuotientA) << 1)) + 2;
            int thirdHighB = thirdFolded >> 26;
            int thirdQuotientC = ((thirdHighB ^ 0xffffff81) + ((thirdHighB & ~0x7e) << 1)) / 64;
            // The key length is 37376 divided by the masked term times 1168. A term of 1 gives
            // 37376 / 1168 = 32, the SHA-256 output size that doFinal writes.
            byte[] key = new byte[37376 / ((thirdFolded & -((thirdQuotientC & 1) + (thirdQuotientC | 1) + 1)) * 1168)];
            // Writes the digest into the new array from offset 0, which also resets the digest.
            digest.doFinal(key, 0);
            return key;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Creates 16 random key bytes.
     */
    protected static byte[] generateRandomKey() {
        // SecureRandom draws the 16 bytes that readKeyBlock persists when no block exists yet.
        Random random = new SecureRandom();
        byte[] key = new byte[16];
        random.nextBytes(key);
        // Parity of flowCounter + 31 decides the outcome: an odd sum returns the key, and an even
        // sum throws NullPointerException, because throw null throws that.
        int step = flowCounter + 31;
        flowState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return key;
    }

    static void initMethodNameTable() {
        // Called from the static initializer before any field-name decoding.
        methodNameTable = new byte[]{};
        // Set together with the table.
        methodNameSeed = 208;
    }

    static void initFieldNameTable() {
        // Installs the delta table, whose length and element at index 3 getKey reads.
        fieldNameTable = new byte[]{};
        // This value is masked in getKey to give the bases 6, 5 and 3.
        fieldNameMask = 135;
    }

    static void initRoundKeys() {
        // Called once from the static initializer. decodePairs reads these four values.
        secondKey = '\ub1ed';
        secondMaskedKey = '\ubfb4';
        firstMaskedKey = '\u581f';
        firstKey = '\u8932';
    }

    static void initCharTable() {
        // The table decodeTableChars slices after decoding each entry.
        charTable = new char[]{};
        // Passed as the second argument with every char in decodeShifted.
        charKey = -2108026047;
    }

    /**
     * Fetches the identifier to be used for encryption.
     *
     * @return Identifier key
     */
    private String fetchIdentifier() {
        // The same dispatch call readIdentifierBytes makes, returning the identifier as a String.
        return (String) dispatch(new Object[]{this}, -1559030915, 1559030915, System.identityHashCode(this));
    }

    /**
     * Decodes a reflective field name from the field name table.
     */
    private static void decodeFieldName(int base, short lengthParam, int offsetParam, Object[] out) {
        // The last index is -2 * lengthParam, and the result holds one more byte than that.
        int doubled = lengthParam << 1;
        // The first output byte is 104 - base. Each later byte adds the next table delta to the
        // running value.
        int value = 104 - base;
        // The table read position starts at 4 - 3 * offsetParam.
        int position = 4 - offsetParam * 3;
        byte[] table = fieldNameTable;
        byte[] result = new byte[1 - doubled];
        int last = 0 - doubled;
        int index;
        // When the table is null, the starting value is recomputed from the position and the last
        // index, and the position moves forward by one.
        if (table == null) {
            int saved = position;
            index = 0;
            position++;
            value = saved + last;
        } else {
            index = 0;
        }
        // Writes a byte, then either stops at the last index or reads the next delta. With
        // lengthParam 0, as in the (6, 0, 0) and (5, 0, 0) calls, the result is one byte and the
        // table is never read.
        while (true) {
            result[index] = (byte) value;
            if (index == last) {
                // The String(byte[], int) constructor with a high byte of 0 maps each byte to the
                // char with the same low eight bits.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = table[position];
            index++;
            position++;
            value += delta;
        }
    }

    /**
     * Decodes a reflective method name from the method name table.
     */
    private static void decodeMethodName(byte lengthParam, int offsetParam, int baseParam, Object[] out) {
        // The table is read from offsetParam + 5 onward, because position is incremented before
        // each read.
        int position = offsetParam + 4;
        // The last index is 3 * lengthParam, so a lengthParam of 0 gives a one-byte name.
        int last = lengthParam * 3;
        // The first byte is 121 - baseParam, and each later byte adds the next table delta.
        int value = 121 - baseParam;
        byte[] table = methodNameTable;
        byte[] result = new byte[last + 1];
        int index;
        // When the table is null, the position is added to the starting value.
        if (table == null) {
            value = position + value;
            index = 0;
        } else {
            index = 0;
        }
        // Writes a byte, advances the position, then stops at the last index or accumulates the
        // next delta. With lengthParam 0, as in every call shown, the table is never read.
        while (true) {
            result[index] = (byte) value;
            position++;
            if (index == last) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = table[position];
            index++;
            value += delta;
        }
    }

    /**
     * Throws any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable propagates
        // unwrapped even when it is checked. The declared RuntimeException return type lets
        // callers write "throw rethrow(e)" and satisfy the compiler.
        throw (T) thrown;
    }
}
