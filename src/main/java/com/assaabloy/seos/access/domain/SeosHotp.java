/*
 * Holds a HOTP value in one of two modes. A counter and a shared secret are packed for writing to
 * Seos (PUT), and a 20-byte HMAC read back from Seos becomes a one-time password (GET). The PUT
 * constructor encodes the counter and secret. Parser builds GET instances from read data, and
 * format reduces their HMAC to a decimal code. Each guarded operation throws IllegalStateException
 * in the wrong mode. A static initializer fills the tables used by decodeChars, which supplies the
 * string asString left-pads with.
 */
package com.assaabloy.seos.access.domain;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.common.text.DecodeState;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A HOTP object holding a non-negative 64 bit counter and a shared secret.
 */
public final class SeosHotp extends WritableSeosObjectBase {
    public static final SeosTag HOTP_TAG = new SeosTag(0xdf47);
    /**
     * Evaluates to 8, the byte width of the big-endian counter prefix.
     */
    private static final int BYTES_IN_LONG = Long.SIZE / Byte.SIZE;
    private static final int SHARED_SECRET_MIN_LENGTH = 1;
    private static final int SHARED_SECRET_MAX_LENGTH = 64;

    static {
        // The static fields below have no initializers, so the values set here are not overwritten
        // later in class initialization.
        initNameBytes();
        initStatics();
    }

    enum Mode {
        GET,
        PUT
    }

    /**
     * Set once by each constructor and never changed afterwards; it gates writeEmpty and format.
     */
    private Mode mode;

    /**
     * Creates a HOTP object to be written to Seos.
     * @param counter non-negative 64 bit counter
     * @param sharedSecret 1 to 64 bytes long secret
     */
    public SeosHotp(long counter, byte[] sharedSecret) {
        // encodeData runs before the superclass constructor, so invalid input throws before any
        // object exists.
        super(HOTP_TAG, encodeData(counter, sharedSecret), false, AmrObjectPriority.RESERVED_TAGS_PRIORITY);
        mode = Mode.PUT;
    }

    @Override
    public boolean writeEmpty() {
        // A GET instance carries only an HMAC, not a counter and secret, so writing it is refused.
        if (mode == Mode.GET) {
            throw new IllegalStateException("SeosHotp not correctly initialized. " +
                    "You can't write a SeosHotp read from Seos, " +
                    "counter and shared secret required");
        }

        return super.writeEmpty();
    }

    private static final int EXPECTED_MAC_LENGTH = 20;

    /** Used by {@link Parser} to instantiate from a read.
     *
     * @param hmac HMAC bytes of length {@link #EXPECTED_MAC_LENGTH}
     */
    SeosHotp(byte[] hmac) {
        // Java requires the superclass call first, so the 20-byte length check runs only after the
        // data has been handed up.
        super(HOTP_TAG, hmac, false, AmrObjectPriority.RESERVED_TAGS_PRIORITY);
        DataValidator.length(hmac, EXPECTED_MAC_LENGTH, "Seos HOTP HMAC");

        mode = Mode.GET;
    }

    /** Computes the one-time password from the HMAC read from Seos.
     *
     * @param otpLength length of returned OTP
     * @return the OTP as a string of at least {@code otpLength} characters
     */
    public String format(final int otpLength) {
        if (mode == Mode.PUT) {
            throw new IllegalStateException("Hash not initialized, " +
                    "SeosHotp needs to be read from Seos to contain a valid OTP");
        }

        final int EIGHT_BITS_FILTER = 0xff;
        final int FOUR_LOWER_BITS_FILTER = 0xf;
        // The digits are derived from a copy of the stored HMAC rather than from the stored array
        // itself.
        byte[] hmacDataCopy = Arrays.copyOf(seosData(), seosData().length);

        // The low nibble of the last byte picks an offset from 0 to 15, so offset + 3 is at most
        // 18 and stays inside the 20-byte HMAC.
        final int offset = hmacDataCopy[hmacDataCopy.length - 1] & FOUR_LOWER_BITS_FILTER;
        // Masking the first byte with 0x7f clears the sign bit, so binary is never negative. For
        // example, offset 3 with bytes 81 00 00 2A gives 0x0100002A = 16777258.
        int binary = ((hmacDataCopy[offset] & 0x7f) << 24 |
                (hmacDataCopy[offset + 1] & EIGHT_BITS_FILTER) << 16 |
                (hmacDataCopy[offset + 2] & EIGHT_BITS_FILTER) << 8 |
                (hmacDataCopy[offset + 3] & EIGHT_BITS_FILTER));

        // The modulo is taken in double arithmetic and cast back. Continuing the example, 16777258
        // % 10^6 = 777258 for otpLength 6. otpLength 0 gives "0", and lengths above 9 leave binary
        // unchanged.
        int otp = (int) (binary % Math.pow(10, otpLength));
        return asString(otpLength, otp);
    }

    static String asString(int otpLength, int otp) {
        StringBuilder result = new StringBuilder(Integer.toString(otp));
        // Each pass prepends the string produced by decodeChars until the result reaches otpLength
        // characters; longer results are returned unchanged.
        while (result.length() < otpLength) {
            Object[] padding = new Object[1];
            decodeChars(null, Color.red(0) + 127, null, "", padding);
            result.insert(0, ((String) padding[0]).intern());
        }
        return result.toString();
    }

    private static byte[] encodeData(long counter, byte[] sharedSecret) {
        // The secret must be 1 to 64 bytes and the counter non-negative; otherwise DataValidator
        // rejects them before anything is allocated.
        DataValidator.length(sharedSecret, SHARED_SECRET_MIN_LENGTH, SHARED_SECRET_MAX_LENGTH, "sharedSecret");
        DataValidator.notNegative(counter, "counter");
        // ByteBuffer is big-endian by default, so counter 5 with a 3-byte secret yields 11 bytes:
        // 00 00 00 00 00 00 00 05 followed by the secret.
        ByteBuffer buffer = ByteBuffer.allocate(BYTES_IN_LONG + sharedSecret.length);
        buffer.putLong(counter);
        buffer.put(sharedSecret);
        return buffer.array();
    }

    static class Parser implements Parsable<SeosHotp> {
        @Override
        public SeosHotp parse(SeosTag seosTag, SeosTag seosTransactionType, byte[] hmacData) {
            return new SeosHotp(hmacData);
        }

        @Override
        public boolean canParse(SeosTag reader, SeosTag transaction, byte[] hmacData) {
            // Only the first tag is compared; the transaction tag and data are not examined, so a
            // wrong HMAC length surfaces as an exception from the constructor.
            return reader.equals(HOTP_TAG);
        }
    }

    private static boolean reverseMode, decodeDisabled;
    private static char[] charTable;
    private static int hashKey;
    private static byte[] nameBytes;

    static void initStatics() {
        charTable = new char[]{'\u2373'};
        hashKey = -834329853;
        reverseMode = true;
        decodeDisabled = true;
    }

    static void initNameBytes() {
        nameBytes = new byte[]{};
    }

    /** Decodes an obfuscated string literal and stores it in {@code out[0]}. */
    private static void decodeChars(int[] codes, int shift, String chars, String bytes, Object[] out) {
        try {
            byte[] byteCodes = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] charCodes = chars != null ? chars.toCharArray() : null;
            DecodeState state = new DecodeState();
            char[] table = charTable;
            // Every table entry is replaced by the result of a reflected static method, looked up
            // once and cached in ReflectiveLookup.methodCache under a fixed integer key.
            if (table != null) {
                int length = table.length;
                char[] mapped = new char[length];
                for (int i = 0; i < length; i++) {
                    Object method = ReflectiveLookup.methodCache.get(729814081);
                    if (method == null) {
                        method = ((Class) ReflectiveLookup.resolveClass((char) (ImageFormat.getBitsPerPixel(0) + 1),
                                479 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                53 - TextUtils.indexOf("", "", 0))).getMethod("", int.class);
                        ReflectiveLookup.methodCache.put(729814081, method);
                    }
                    mapped[i] = (Character) ((Method) method).invoke(null, new Object[]{(int) table[i]});
                }
                table = mapped;
            }

            Object keyMethod = ReflectiveLookup.methodCache.get(1603121196);
            if (keyMethod == null) {
                Class keyClass = (Class) ReflectiveLookup.resolveClass((char) (Color.green(0) + 52143),
                        1736 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 20);
                Object[] methodName = new Object[1];
                decodeName((short) 0, 0, (byte) 0, methodName);
                keyMethod = keyClass.getMethod((String) methodName[0], int.class);
                ReflectiveLookup.methodCache.put(1603121196, keyMethod);
            }
            // The per-call key comes from a second cached reflected method applied to hashKey, and
            // it is subtracted from every output character.
            int key = (Integer) ((Method) keyMethod).invoke(null, new Object[]{hashKey});

            // The branch decides which input is read. When decodeDisabled is false, chars is read
            // if reverseMode is set and codes otherwise; when it is true, the ISO-8859-1 bytes of
            // bytes are read. initStatics sets decodeDisabled to true.
            if (!decodeDisabled) {
                if (reverseMode) {
                    state.length = charCodes.length;
                    char[] result = new char[state.length];
                    state.index = 0;
                    while (state.index < state.length) {
                        // Inputs are read from last to first, so output order is reversed. Each
                        // code, minus shift, indexes the table.
                        result[state.index] = (char) (table[charCodes[state.length - 1 - state.index] - shift] - key);
                        Object method = ReflectiveLookup.methodCache.get(-547433537);
                        if (method == null) {
                            method = ((Class) ReflectiveLookup.resolveClass((char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                                    89 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                    47 - Color.blue(0))).getMethod("", Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(-547433537, method);
                        }
                        ((Method) method).invoke(null, new Object[]{state, state});
                    }
                    out[0] = new String(result);
                    return;
                }
                state.length = codes.length;
                char[] result = new char[state.length];
                state.index = 0;
                while (state.index < state.length) {
                    result[state.index] = (char) (table[codes[state.length - 1 - state.index] - shift] - key);
                    state.index++;
                }
                out[0] = new String(result);
                return;
            }

            state.length = byteCodes.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                // Here shift is added to the code instead of subtracted before indexing the table.
                result[state.index] = (char) (table[byteCodes[state.length - 1 - state.index] + shift] - key);
                Object method = ReflectiveLookup.methodCache.get(-547433537);
                if (method == null) {
                    char classSeed = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    int classIndex = 89 - ExpandableListView.getPackedPositionType(0L);
                    float distance = PointF.length(0.0F, 0.0F);
                    method = ((Class) ReflectiveLookup.resolveClass(classSeed, classIndex,
                            47 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1)))
                            .getMethod("", Object.class, Object.class);
                    ReflectiveLookup.methodCache.put(-547433537, method);
                }
                ((Method) method).invoke(null, new Object[]{state, state});
            }
            out[0] = new String(result);
        } catch (Throwable thrown) {
            Throwable cause = thrown.getCause();
            // Method.invoke wraps failures, so the underlying cause is rethrown unchecked when one
            // exists.
            throw rethrow(cause != null ? cause : thrown);
        }
    }

    /** Builds a reflected method name from {@link #nameBytes} and stores it in {@code out[0]}. */
    private static void decodeName(short start, int count, byte seed, Object[] out) {
        int value = (seed << 2) + 76;
        byte[] source = nameBytes;
        int position = (start << 1) + 4;
        // With count 0, as decodeChars passes, length is 1. The initial value is then the only
        // byte written, and source is never read.
        int length = count * 3 + 1;
        byte[] result = new byte[length];
        int written = 0;
        if (source == null) {
            value = position - length;
            position++;
        }
        while (true) {
            int next = written + 1;
            result[written] = (byte) value;
            if (next == length) {
                // This constructor puts the high byte argument, here 0, above each byte to form
                // each char.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = source[position];
            position++;
            value -= delta;
            written = next;
        }
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(...)" so the compiler
        // treats the path as ending.
        throw (T) thrown;
    }
}
