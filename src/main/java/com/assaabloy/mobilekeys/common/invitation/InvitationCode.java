/*
 * Generates, formats, validates and parses ten-byte invitation codes. The high four bits of the
 * first byte carry an environment number from 0 to 15, and the remaining bits are SecureRandom
 * data. The constructor fills the bytes through getValidEnvByte and addRndStreamData. encoded and
 * formatEncoded turn them into 16 Base32 characters in groups of four, and the static
 * validateCodeFormat, decode and environmentFromCode work back from such a string. The group
 * separator is rebuilt at each use by decodeString, which maps a character table through methods
 * found by reflection and cached in ReflectionCache. Most methods also step the shared static
 * counters lastState and currentState, whose parity selects between branches, so every instance
 * and caller touches the same counters.
 */
package com.assaabloy.mobilekeys.common.invitation;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.common.tools.Base32;
import com.assaabloy.mobilekeys.api.tsm.Environment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.StringTokenizer;

import runtime.DecodeState;
import runtime.ReflectionCache;

public class InvitationCode {

    // Source bytes for the names of the reflectively resolved decoder methods
    private static final byte[] encodedTable = {};

    private static final int DECODE_BASE = 202;

    // Counters driving the branch checks interleaved with the string decoding
    private static int stepCounter = 0;
    private static int nextStepCounter = 1;

    // Counters driving the branch checks interleaved with the public methods
    private static int lastState = 1;
    private static int currentState = 0;

    /**
     * Passed to a reflectively resolved method in decodeString, whose result is subtracted from
     * every decoded character.
     */
    private static int decodeKey = -1707888531;

    /**
     * Together with useAddOffset, selects which of the three loops in decodeString runs; the first
     * true flag wins.
     */
    private static boolean useSubtractOffset = true;
    private static boolean useAddOffset = true;

    /**
     * Character table that decodeString indexes with each code value plus or minus the offset;
     * every entry is first mapped through a reflected method before use.
     */
    private static char[] decodeTable = {'\ub03e'};

    private static final int HALF_BYTE_IN_BITS = 0x4;
    private static final int HIGH_BITS_FILTER = 0xF0;
    private static final int     LOW_BITS_FILTER = 0x0F;
    private static final String  PART_SEPARATOR = "-";
    private static final int CODE_PART_SIZE = 0x4;
    /**
     * Random bytes appended after the environment byte, giving 1 + 9 = 10 bytes, which is 80 bits
     * or exactly 16 Base32 symbols of 5 bits each.
     */
    private static final int RANDOM_DATA_SEED_LENGTH = 0x9;
    private static final int CODE_PARTS = 0x4;
    /**
     * 4 groups of 4 gives 16, the number of encoded characters formatEncoded walks through.
     */
    private static final int CODE_CHARACTERS = CODE_PARTS * CODE_PART_SIZE;

    /**
     * Environment number as given to the constructor, kept so environment() does not have to
     * unpack it from the first byte.
     */
    private final int environment;
    /**
     * Raw code bytes; the first byte holds the environment in its high nibble and random bits in
     * its low nibble.
     */
    private final byte[] invitationCode;

    public InvitationCode(int environment) {

        // The environment must fit in the four high bits of the first byte, so only 0 to 15 is
        // accepted.
        if (environment < 0 || environment > 15) {
            throw new IllegalArgumentException("Environment code must be between 0 and 15");
        }

        currentState = (3 + lastState) % 128;
        if (currentState % 2 == 0) {
            this.environment = environment;
            this.invitationCode = randomCodeForEnvironment(environment);
        } else {
            this.environment = environment;
            this.invitationCode = randomCodeForEnvironment(environment);
            ((Object) null).hashCode();
            throw null;
        }
    }

    public InvitationCode(Environment environment) {
        // Delegates to the int constructor, so the 0 to 15 range check also applies to
        // environment.code().
        this(environment.code());
    }

    private byte[] randomCodeForEnvironment(int environment) {
        try {
            // Writes the environment byte first so environmentFromCode can later read it back from
            // the first decoded byte.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(getValidEnvByte(environment, ""));
            addRndStreamData(stream, RANDOM_DATA_SEED_LENGTH, "");
            byte[] ret = stream.toByteArray();
            lastState = (currentState + 17) % 128;
            if (lastState % 2 == 0) {
                throw null;
            }

            return ret;
        } catch (Throwable thrown) {
            // Rethrows IOException or any other failure unchecked, so the constructor need not
            // declare it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Appends length random bytes one at a time, keeping a candidate only when the Base32 text of
     * everything written so far plus that candidate matches encodedRegexp.
     */
    private void addRndStreamData(ByteArrayOutputStream stream, int length, String encodedRegexp) throws IOException {
        SecureRandom random;

        for (int i = 0; i < length; i++) {
            lastState = (currentState + 47) % 128;

            boolean insideLoop = false;
            int noOfMatches = 0;
            while (!insideLoop) {
                noOfMatches++;
                // Works on a copy so a rejected candidate never reaches the real stream.
                byte[] streamContent = stream.toByteArray();
                ByteArrayOutputStream tmp = new ByteArrayOutputStream();
                tmp.write(streamContent,0, streamContent.length);
                // A new SecureRandom is created for every candidate, and each try draws one byte.
                random = new SecureRandom();
                byte b[] = new byte[1];
                random.nextBytes(b);
                tmp.write(b,0, 1);

                if (Base32.encode(tmp.toByteArray()).matches(encodedRegexp)) {
                    currentState = (lastState + 91) % 128;
                    if (currentState % 2 != 0)
                        stream.write(b, 0, 0);
                    else {
                        stream.write(b, 0, 1);
                    }
                    insideLoop = true;
                }
                // The attempt count is per byte and is not reset by a failed match, so the 101st
                // failed try for one byte throws instead of looping forever.
                if (noOfMatches > 100) {
                    throw new RuntimeException("Suspected endless loop. Probably due to an invalid regexp string.");
                }
            }

            lastState = (currentState + 69) % 128;
        }
    }

    /**
     * Builds the first byte as the environment in the high nibble plus a random low nibble; for
     * example, environment 3 gives 0x30 plus 0..15, so 0x30 to 0x3F.
     */
    private byte getValidEnvByte(int envByte, String encodedRegexp) {
        byte streamContent = 0x00;
        boolean insideLoop = false;
        while (!insideLoop) {
            // The shift puts the environment value in bits 4 to 7, leaving the low four bits zero
            // for the random value added next.
            byte der = (byte) (envByte << 4);
            SecureRandom random = new SecureRandom();
            streamContent = (byte) (der + random.nextInt(0x10));
            if (Base32.encode(new byte[]{streamContent}).matches(encodedRegexp)) {
                lastState = (currentState + 99) % 128;
                // The loop ends only when the pattern matches and the freshly computed counter is
                // odd.
                insideLoop = lastState % 2 != 0;
            }
        }
        lastState = (currentState + 67) % 128;
        return streamContent;
    }

    /**
     * Copies the 16 encoded characters and inserts the separator after every fourth one except the
     * last; on the branch that steps by one, i = 3 gives next = 4 and a separator, while i = 15
     * gives next = 16 and no trailing separator, for 19 characters in all.
     */
    public String formatEncoded() {
        StringBuilder builder = new StringBuilder();
        String encoded = encoded();
        int i = 0;
        while (i < CODE_CHARACTERS) {
            lastState = (currentState + 23) % 128;
            int next;
            if (lastState % 2 == 0) {
                next = i % 1;
                builder.append(encoded.charAt(i));
                if (next >= 104) {
                    i = next;
                    continue;
                }
            } else {
                next = i + 1;
                builder.append(encoded.charAt(i));
                if (next >= CODE_CHARACTERS) {
                    i = next;
                    continue;
                }
            }
            currentState = (lastState + 99) % 128;
            if (currentState % 2 != 0 ? next >>> 5 == 0 : next % CODE_PART_SIZE == 0) {
                byte[] separatorCode = {-127};
                // TextUtils.getOffsetAfter on an empty string at 0 yields 0, so the offset is 127
                // and separator code -127 selects decodeTable index 0.
                int separatorOffset = 127 - TextUtils.getOffsetAfter("", 0);
                Object[] separator = new Object[1];
                decodeString(separatorCode, null, separatorOffset, null, separator);
                builder.append(((String) separator[0]).intern());
            }
            i = next;
        }
        return builder.toString();
    }

    /**
     * Base32-decodes the whole string and takes the high nibble of the first byte; for byte 0xF5,
     * stored as -11, the mask gives 240 and the shift gives 15.
     */
    public static int environmentFromCode(String invitationCode) {
        int environment;
        currentState = (lastState + 63) % 128;
        if (currentState % 2 == 0) {
            byte[] decodedCode = Base32.decode(invitationCode);
            environment = (decodedCode[0] & 0xF0) >> HALF_BYTE_IN_BITS;
        } else {
            byte[] decodedCode = Base32.decode(invitationCode);
            environment = (decodedCode[1] & 0x4292) % 0x4;
        }
        lastState = (currentState + 9) % 128;
        if (lastState % 2 == 0) {
            int failure = 22 / 0;
        }
        return environment;
    }

    /**
     * Returns false for null or empty input, and otherwise requires exactly four
     * separator-delimited groups of exactly four characters each; characters themselves are not
     * checked against the Base32 alphabet.
     */
    public static boolean validateCodeFormat(String invitationCode) {
        lastState = (currentState + 119) % 128;
        if (TextUtils.isEmpty(invitationCode)) {
            currentState = (lastState + 39) % 128;
            if (currentState % 2 != 0) {
                throw null;
            }
            return false;
        }

        byte[] separatorCode = {-127};
        // complexToFloat(0) is 0.0, so the sign expression is 0 and the offset is again 127,
        // pointing at decodeTable index 0.
        float complexToFloat = TypedValue.complexToFloat(0);
        int separatorOffset = 127 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        Object[] separator = new Object[1];
        decodeString(separatorCode, null, separatorOffset, null, separator);
        // StringTokenizer treats the separator as a delimiter set and skips empty tokens, so
        // leading, trailing or doubled separators do not add to the group count.
        StringTokenizer tokenizer = new StringTokenizer(invitationCode, ((String) separator[0]).intern());
        if (tokenizer.countTokens() != CODE_PARTS) {
            return false;
        }

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token.length() != CODE_PART_SIZE) {
                int previousState = currentState;
                lastState = (previousState + 119) % 128;
                lastState = (previousState + 111) % 128;
                if (lastState % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Rejects strings that fail validateCodeFormat with IllegalArgumentException, then removes
     * every separator and Base32-decodes the remaining 16 characters back to the code bytes.
     */
    public static byte[] decode(String invitationCode) {

        currentState = (lastState + 21) % 128;
        if (currentState % 2 != 0) {
            boolean valid = validateCodeFormat(invitationCode);
            int failure = 11 / 0;
            if (!valid) {
                throw new IllegalArgumentException("Invalid invitation code format");
            }
        } else if (!validateCodeFormat(invitationCode)) {
            throw new IllegalArgumentException("Invalid invitation code format");
        }
        byte[] separatorCode = {-127};
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // complexToFraction with all zeros is 0.0, giving offset 127, the same separator index
        // used by the other methods.
        int separatorOffset = 127 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] separator = new Object[1];
        decodeString(separatorCode, null, separatorOffset, null, separator);
        // The separator must be removed before decoding because it is not a Base32 symbol.
        byte[] result = Base32.decode(invitationCode.replace(((String) separator[0]).intern(), ""));
        lastState = (currentState + 85) % 128;
        return result;
    }

    /**
     * Package-private unformatted form: the Base32 text of the stored bytes, without separators.
     */
    String encoded() {
        lastState = (currentState + 81) % 128;
        if (lastState % 2 == 0) {
            Base32.encode(invitationCode);
            ((Object) null).hashCode();
            throw null;
        }
        return Base32.encode(invitationCode);
    }

    public int environment() {
        int previousState = lastState;
        currentState = (previousState + 111) % 128;
        int environment = this.environment;
        currentState = (previousState + 31) % 128;
        return environment;
    }

    // Builds the name of a reflectively resolved decoder method
    private static void decodeTableString(byte positionSeed, int lengthSeed, short valueSeed, Object[] rv) {
        int position = 4 - positionSeed * 3;
        int length = lengthSeed * 4;
        int value = 101 - valueSeed;
        byte[] table = encodedTable;
        byte[] out = new byte[1 - length];
        int lastIndex = 0 - length;
        int index;
        if (table == null) {
            index = 0;
            value = position++ + -value;
        } else {
            index = 0;
        }
        while (true) {
            out[index] = (byte) value;
            if (index == lastIndex) {
                // The String(byte[], int) constructor uses 0 as the high byte, so each output byte
                // becomes one character from 0 to 255.
                rv[0] = new String(out, 0);
                return;
            }
            index++;
            byte next = table[position];
            position++;
            value += -next;
        }
    }

    // Decodes an obfuscated string through reflectively resolved helpers; the helpers advance the cursor
    private static void decodeString(byte[] byteCode, int[] intCode, int offset, char[] charCode, Object[] rv) {
        try {
            DecodeState cursor = new DecodeState();
            char[] table = decodeTable;
            // Each table entry is converted by a method resolved once, stored in ReflectionCache
            // under a fixed key, and reused on later calls.
            if (table != null) {
                int length = table.length;
                char[] decodedTable = new char[length];
                for (int i = 0; i < length; i++) {
                    char character = table[i];
                    char decodedCharacter;
                    try {
                        Object[] args = {(int) character};
                        Object method = ReflectionCache.cache.get(-1578707557);
                        if (method == null) {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class<?> type = (Class<?>) ReflectionCache.resolveClass(complexToFloat > 0.0F
                                    ? 1 : complexToFloat == 0.0F ? 0 : -1, (KeyEvent.getMaxKeyCode() >> 16) + 21,
                                    (char) (android.os.Process.getThreadPriority(0) + 20 >> 6));
                            Object[] name = new Object[1];
                            decodeTableString((byte) 0, (byte) 0, (byte) encodedTable.length, name);
                            method = type.getMethod((String) name[0], int.class);
                            ReflectionCache.cache.put(-1578707557, method);
                        }
                        decodedCharacter = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        // Reflection wraps errors from the invoked method; unwrapping the cause
                        // rethrows the method's own exception instead of the wrapper.
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    decodedTable[i] = decodedCharacter;
                }
                table = decodedTable;
            }

            int keyOffset;
            try {
                Object[] args = {decodeKey};
                Object method = ReflectionCache.cache.get(-1645542101);
                if (method == null) {
                    int first = View.MeasureSpec.getSize(0) + 21;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class<?> type = (Class<?>) ReflectionCache.resolveClass(first,
                            12 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            (char) (Gravity.getAbsoluteGravity(0, 0) + 5397));
                    Object[] name = new Object[1];
                    decodeTableString((byte) 0, (byte) 0, (byte) 0, name);
                    method = type.getMethod((String) name[0], int.class);
                    ReflectionCache.cache.put(-1645542101, method);
                }
                keyOffset = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }

            // Reads byteCode from last to first, so the string comes out reversed relative to the
            // array, and adds offset to each value before the table lookup.
            if (useAddOffset) {
                cursor.length = byteCode.length;
                char[] array = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    nextStepCounter = (stepCounter + 17) % 128;
                    // With separator code -127 and offset 127 this reads table[0] minus keyOffset.
                    array[cursor.index] = (char) (table[byteCode[cursor.length - 1 - cursor.index] + offset] - keyOffset);
                    try {
                        Object[] args = {cursor, cursor};
                        Object method = ReflectionCache.cache.get(-405646549);
                        if (method == null) {
                            Class<?> type = (Class<?>) ReflectionCache.resolveClass(android.os.Process.getGidForName("")
                                    + 1, 20 - android.os.Process.getGidForName(""),
                                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16));
                            Object[] name = new Object[1];
                            decodeTableString((byte) 0, (byte) 0, (byte) 3, name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.cache.put(-405646549, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    stepCounter = (nextStepCounter + 17) % 128;
                }
                String decoded = new String(array);
                stepCounter = (nextStepCounter + 53) % 128;
                if (stepCounter % 2 != 0) {
                    throw null;
                }
                rv[0] = decoded;
                return;
            }

            // Same reversal as the byte path, but offset is subtracted from each char code instead
            // of added.
            if (useSubtractOffset) {
                cursor.length = charCode.length;
                char[] array = new char[cursor.length];
                cursor.index = 0;
                nextStepCounter = (stepCounter + 111) % 128;
                while (cursor.index < cursor.length) {
                    stepCounter = (nextStepCounter + 97) % 128;
                    array[cursor.index] = (char) (table[charCode[cursor.length - 1 - cursor.index] - offset] - keyOffset);
                    try {
                        Object[] args = {cursor, cursor};
                        Object method = ReflectionCache.cache.get(-405646549);
                        if (method == null) {
                            int first = 48 - AndroidCharacter.getMirror('0');
                            long uptimeMillis = SystemClock.uptimeMillis();
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class<?> type = (Class<?>) ReflectionCache.resolveClass(first,
                                    (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 20,
                                    (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1));
                            Object[] name = new Object[1];
                            decodeTableString((byte) 0, (byte) 0, (byte) 3, name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.cache.put(-405646549, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                }
                rv[0] = new String(array);
                return;
            }

            // Fallback when neither flag is set: reads intCode in reverse and advances the index
            // itself, without a reflective call.
            cursor.length = intCode.length;
            char[] array = new char[cursor.length];
            for (cursor.index = 0; cursor.index < cursor.length; cursor.index++) {
                array[cursor.index] = (char) (table[intCode[cursor.length - 1 - cursor.index] - offset] - keyOffset);
            }
            rv[0] = new String(array);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because generic types are erased, the cast is never checked, so a checked exception
        // passes through undeclared; the RuntimeException return type lets callers write throw
        // sneakyThrow(e) to satisfy flow analysis.
        throw (T) thrown;
    }
}
