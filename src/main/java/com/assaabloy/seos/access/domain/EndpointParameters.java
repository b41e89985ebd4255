/*
 * Decodes a tag 0xFF44 value into SNMP identity data and a packed record of applet versions,
 * option flags and memory sizes, and provides a Parser that recognizes that tag and builds the
 * object. The constructor reads four ASN.1 octet strings in order, then walks the fourth one field
 * by field through nextDebugDataPart, formatting each piece with extractVersionInfo or toInt; a
 * record that ends early stops the walk and leaves the later fields null. Parser keeps all its
 * state in static fields shared by every instance: parity counters updated by canParse and parse,
 * cursors and tables used by its text-decoding helpers, and a reflective method cache keyed by
 * integers. Its static probeDeviceState queries objects reached from a Context through
 * reflectively resolved methods, compares parsed entries with two expected objects, and returns a
 * four-slot tuple whose contents depend on whether a match was found.
 */
package com.assaabloy.seos.access.domain;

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
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;
import com.decoder.state.CharCursor;
import com.decoder.state.IndexHolder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * All fields are filled once in the constructor and never reassigned afterwards, so an instance
 * reflects exactly the bytes it was built from; the raw value is also handed to SeosObjectBase
 * together with the tag.
 */
public final class EndpointParameters extends SeosObjectBase {

    /**
     * Parser.canParse compares the awaited tag against this constant, so it is the only tag that
     * routes a value to this class.
     */
    public static final SeosTag ENDPOINT_PARAM_TAG = new SeosTag(0xFF44);

    /**
     * toInt right-aligns every field into a buffer of this size before reading a big-endian int,
     * so 2-byte and 4-byte fields share one conversion.
     */
    private static final int BYTES_IN_INTEGER = 4;
    /**
     * Every debug field except the option flags is two bytes wide; the walk in the constructor
     * depends on these widths to find each field's offset.
     */
    private static final int DEBUG_FIELD_LENGTH = 2;

    /**
     * Only the option flags field uses this width, occupying bytes 8 to 11 of the debug record.
     */
    private static final int EXTENDED_DEBUG_FIELD_LENGTH = 4;

    /**
     * Shift that moves the upper nibble of a version byte down, so 0x23 yields major part 2.
     */
    private static final int HALF_BYTE_IN_BITS = 4;

    /**
     * Keeps the low seven bits of the build byte, for example 0x85 becomes 5 once the top bit is
     * dropped.
     */
    private static final int VERSION_BUILD_NUMBER_FILTER = 0b01111111;
    /**
     * Compared with the first byte of the third octet string; only an exact match of 0x81 marks
     * the SNMP user as active.
     */
    private static final byte PERSONALIZED = (byte) 0b10000001;
    /**
     * Tests the top bit of the build byte, for example 0x85 has it set and 0x05 does not.
     */
    private static final int VERSION_SNAPSHOT_FILTER = 0b10000000;

    /**
     * Keeps the lower nibble of a version byte, so 0x23 yields minor part 3.
     */
    private static final int VERSION_MINOR_FILTER = 0b00001111;

    /**
     * First two octet strings of the value, stored as read and exposed through ArrayUtils.copy in
     * the getters.
     */
    private byte[] snmpEngineId;
    private byte[] snmpUserName;
    /**
     * True only when the status octet string starts with the PERSONALIZED byte.
     */
    private boolean snmpUserStatus;


    /**
     * The remaining fields are boxed or nullable so that any field past the end of a short debug
     * record stays null instead of holding a misleading zero.
     */
    private String seosAppletVersion;
    private String fileSystemAppletVersion;
    private String toolsAppletVersion;
    private String javaCardVersion;
    private String optionFlags;
    /**
     * Sizes decoded from two-byte fields, each in the range 0 to 65535 because toInt pads the high
     * bytes with zeros.
     */
    private Integer allocatedFileSystemSize;
    private Integer currentTopOfFileSystem;
    private Integer snmpBufferSize;
    private Integer remainingEpromSize;
    private Integer remainingTransientObjectSpace;

    /**
     * Expects the value to be a sequence of ASN.1 octet strings in the order engine id, user name,
     * user status, debug record; only IOException is wrapped, so a wrong element type surfaces as
     * a ClassCastException from the casts below.
     */
    EndpointParameters(byte[] value) {
        super(ENDPOINT_PARAM_TAG, value);

        // Declared outside the try so the finally block can close the stream whichever way the
        // parse ends.
        ASN1InputStream bs = null;
        try {
            bs = new ASN1InputStream(value);

            // Each readObject call consumes the next element, so the order of these four reads
            // defines which octet string lands in which field.
            snmpEngineId = ((ASN1OctetString) bs.readObject()).getOctets();
            snmpUserName = ((ASN1OctetString) bs.readObject()).getOctets();
            // Only the first byte of the status string is examined; any extra bytes are ignored.
            snmpUserStatus = ((ASN1OctetString) bs.readObject()).getOctets()[0] == PERSONALIZED;

            // The fourth element carries the packed debug record that the rest of the constructor
            // splits apart.
            ASN1OctetString snmpDebugObject = (ASN1OctetString) bs.readObject();

            // Wrapping the debug octets in their own stream lets nextDebugDataPart consume fields
            // sequentially, with each call starting where the previous one stopped.
            ByteArrayInputStream debugData = new ByteArrayInputStream(snmpDebugObject.getOctets());

            // The record layout is tools version at bytes 0-1, file system version at 2-3, applet
            // version at 4-5, Java Card version at 6-7, flags at 8-11, then five sizes at 12-21,
            // for 22 bytes in all; when it runs out, InsufficientDataException skips every later
            // assignment.
            toolsAppletVersion    = extractVersionInfo(nextDebugDataPart(debugData, DEBUG_FIELD_LENGTH));
            fileSystemAppletVersion = extractVersionInfo(nextDebugDataPart(debugData, DEBUG_FIELD_LENGTH));
            seosAppletVersion    = extractVersionInfo(nextDebugDataPart(debugData, DEBUG_FIELD_LENGTH));
            // Bytes 6 and 7 are printed as signed decimal numbers and joined, so {3, 4} becomes
            // "34".
            byte[] jcv = nextDebugDataPart(debugData, DEBUG_FIELD_LENGTH);
            javaCardVersion = jcv[0] + "" + jcv[1];
            // toBinaryString omits leading zeros, so a flags value of 0x00000005 becomes "101",
            // and a value with the top bit set becomes a 32-character string.
            optionFlags = Integer.toBinaryString(toInt(nextDebugDataPart(debugData, EXTENDED_DEBUG_FIELD_LENGTH)));
            // Each size is a two-byte big-endian number, so {0x01, 0x02} gives 258 and {0xFF,
            // 0xFF} gives 65535.
            allocatedFileSystemSize = toInt(nextDebugDataPart(debugData, DEBUG_FIELD_LENGTH));
            currentTopOfFileSystem  = toInt(nextDebugDataPart(debugData, DEBUG_FIELD_LENGTH));
            snmpBufferSize = toInt(nextDebugDataPart(debugData, DEBUG_FIELD_LENGTH));
            remainingEpromSize = toInt(nextDebugDataPart(debugData, DEBUG_FIELD_LENGTH));
            remainingTransientObjectSpace = toInt(nextDebugDataPart(debugData, DEBUG_FIELD_LENGTH));

        } catch (IOException e) {
            // Malformed ASN.1 input is reported as SeosException whose message is the hex form of
            // the whole value, with the original IOException as cause.
            throw new SeosException("" + HexUtils.toHex(value), e);
        } catch (EndpointParameters.InsufficientDataException ide) {
            // Missing trailing debug data is tolerated.
        } finally {
            // Close failures are ignored so that a successfully parsed object is not lost because
            // of cleanup.
            try {
                if (bs != null) {
                    bs.close();
                }
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Unchecked so it can travel from nextDebugDataPart through the formatting calls without
     * throws clauses; it carries no data and serves only to end the debug walk, and the
     * constructor catches it.
     */
    static class InsufficientDataException extends RuntimeException {
        private InsufficientDataException() {
        }
    }

    public final byte[] snmpEngineId() {
        return ArrayUtils.copy(snmpEngineId);
    }
    public final byte[] snmpUserName() {
        return ArrayUtils.copy(snmpUserName);
    }

    /**
     * Reflects only the first status byte: true for 0x81, false for any other value.
     */
    public final boolean snmpUserActive() {
        return snmpUserStatus;
    }

    /**
     * Null when the debug record is shorter than 6 bytes.
     */
    public final String seosAppletVersion() {
        return seosAppletVersion;
    }

    /**
     * Null when the debug record is shorter than 4 bytes.
     */
    public final String fileSystemAppletVersion() {
        return fileSystemAppletVersion;
    }

    /**
     * Null when the debug record is shorter than 2 bytes.
     */
    public final String toolsAppletVersion() {
        return toolsAppletVersion;
    }

    /**
     * Null when the debug record is shorter than 8 bytes.
     */
    public final String javaCardVersion() {
        return javaCardVersion;
    }

    /**
     * Null when the debug record is shorter than 12 bytes.
     */
    public final String optionFlags() {
        return optionFlags;
    }

    /**
     * Null when the debug record is shorter than 14 bytes.
     */
    public final Integer allocatedFileSystemSize() {
        return allocatedFileSystemSize;
    }

    /**
     * Null when the debug record is shorter than 16 bytes.
     */
    public final Integer currentTopOfFileSystem() {
        return currentTopOfFileSystem;
    }

    /**
     * Null when the debug record is shorter than 18 bytes.
     */
    public final Integer snmpBufferSize() {
        return snmpBufferSize;
    }

    /**
     * Null when the debug record is shorter than 20 bytes.
     */
    public final Integer remainingEpromSize() {
        return remainingEpromSize;
    }

    /**
     * Null when the debug record is shorter than 22 bytes, the full length of the known layout.
     */
    public final Integer remainingTransientObjectSpace() {
        return remainingTransientObjectSpace;
    }

    /**
     * Reads exactly one field from the stream; a single read suffices because
     * ByteArrayInputStream, the only stream passed here, returns every remaining byte up to the
     * buffer size in one call.
     */
    private byte[] nextDebugDataPart(InputStream debugData, int requiredDebugFieldLength) throws IOException {
        byte[] debugHolder = new byte[requiredDebugFieldLength];

        // A short count, or -1 once the stream is exhausted, means the record ended mid-field or
        // before it; either case stops the walk.
        if (debugData.read(debugHolder) < requiredDebugFieldLength) {
            throw new InsufficientDataException();
        }

        return debugHolder;
    }

    /**
     * Formats a two-byte version as major nibble, minor nibble and seven-bit build number
     * concatenated without separators; for example {0x23, 0x85} gives "2", "3" and "5", that is
     * "235".
     */
    private String extractVersionInfo(byte[] versionAndBuild) {
        byte version = versionAndBuild[0];

        byte buildNumber = versionAndBuild[1];
        boolean isPersonalizationVersion = (buildNumber & VERSION_SNAPSHOT_FILTER) > 0; // MSB
        // The top bit is removed here so it never shows up in the printed build number.
        buildNumber &= VERSION_BUILD_NUMBER_FILTER;

        return ((version >>> HALF_BYTE_IN_BITS) + "" +
                (version & VERSION_MINOR_FILTER) + "" +
                buildNumber +
                (isPersonalizationVersion ? "" : ""));
    }

    /**
     * Converts a big-endian byte array of up to four bytes into an int by left-padding with zero
     * bytes, so {0x01, 0x02} becomes {0, 0, 1, 2} and then 258; a four-byte value with its top bit
     * set gives a negative result, such as -1 for all 0xFF.
     */
    static int toInt(byte[] value) {
        byte[] normalizedValue = new byte[BYTES_IN_INTEGER];
        // For arrays longer than four bytes this offset turns negative and System.arraycopy throws
        // IndexOutOfBoundsException; the callers here pass only lengths 2 and 4.
        int offset = BYTES_IN_INTEGER - value.length;
        System.arraycopy(value, 0, normalizedValue, offset, value.length);
        return ByteBuffer.wrap(normalizedValue).getInt();
    }

    /**
     * Recognizes the endpoint parameter tag and builds EndpointParameters from the raw value;
     * every field is static, so all Parser instances and threads share the same counters, tables
     * and cache entries.
     */
    public static class Parser implements Parsable {
        /**
         * tableA and tableOffset feed decodeNameA, and decodeNameA callers use tableOffset - 2 as
         * their input.
         */
        private static byte[] tableA = null;
        private static int tableOffset;
        /**
         * Byte table that decodeNameB reads from and that decryptChars indexes when it resolves
         * one of its methods.
         */
        private static byte[] tableB;
        private static int tableLength = 0;
        /**
         * Cursors updated by decryptString and decryptChars; with the shown writes cursorA stays
         * even and cursorB stays odd, which decides the parity test in decryptString.
         */
        private static int cursorA;
        private static int cursorB;
        /**
         * Counters updated by canParse, parse and parseEndpointParameters; with the shown writes
         * sequenceState stays even and sequenceIndex stays odd, which keeps the parity tests in
         * those methods from throwing.
         */
        private static int sequenceState = 0;
        private static int sequenceIndex = 1;
        /**
         * Combined with a constant by XOR in decryptString's first pass.
         */
        private static long charKey;
        /**
         * Source characters that decryptChars reads from, starting at the offset its caller
         * passes.
         */
        private static char[] charTable;
        /**
         * Passed to the reflective mixer in decryptChars along with each character's position.
         */
        private static long mixKey;

        static {
            // Order matters here: tableOffset is set to 0 and then overwritten with 2 by
            // initTableA, so callers computing tableOffset - 2 get 0.
            tableOffset = 0;
            tableB = null;
            initTableB();
            cursorA = 0;
            cursorB = 1;
            initTableA();
            charKey = -463854711484556025L;
            charTable = new char[]{};
            mixKey = 8554646038888471936L;
        }

        /**
         * Builds a string in two passes: the first turns each input character into a long through
         * a reflectively resolved method and XORs it with a key, and the second narrows each long
         * back to a char; the result goes into output_array[0], and any failure is rethrown
         * unchecked.
         */
        private static void decryptString(String encData, int passVal,
                Object[] output_array) {
            try {
                char[] thisData;
                if (encData != null) {
                    // Only the cursor is touched here; the parity it leaves behind is what later
                    // governs the check in the second pass.
                    cursorA = (cursorB + 125) % 128;
                    thisData = encData.toCharArray();
                } else {
                    thisData = null;
                }
                // state carries the seed and the loop index, and the reflective calls receive it
                // by reference; within this method state.index changes only through the advancer
                // call, so each loop depends on that call to make progress.
                CharCursor state = new CharCursor();
                state.seed = passVal;
                int length = thisData.length;
                long[] enc = new long[length];
                state.index = 0;
                while (state.index < thisData.length) {
                    // The index is captured before the reflective calls so the result is stored at
                    // the position that was read, whatever those calls do to state.index.
                    int pos = state.index;
                    char current = thisData[state.index];
                    long mixed;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) current;
                        // The first call resolves the class through ReflectiveLookup.loadClass and
                        // caches the Method under this key, so later calls skip the lookup
                        // entirely.
                        Object method = ReflectiveLookup.methodCache.get(19467782);
                        if (method == null) {
                            method = ((Class<?>) ReflectiveLookup.loadClass(
                                    (char) (ViewConfiguration.getTouchSlop() >> 8),
                                    android.os.Process.getGidForName("") + 2234,
                                    ExpandableListView.getPackedPositionChild(0L) + 20))
                                    .getMethod("", int.class, Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(19467782, method);
                        }
                        // The resolved method is static, hence the null receiver, and it returns a
                        // boxed Long holding the mixed value.
                        mixed = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable ik) {
                        // Method.invoke wraps an exception thrown by the target in
                        // InvocationTargetException, so the cause is rethrown to surface the
                        // target's own exception; a throwable without a cause, such as one from
                        // invoke itself, is rethrown as it is.
                        Throwable cause = ik.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ik;
                    }
                    // Each stored value is the mixer output XORed with charKey XOR a fixed
                    // constant, so changing charKey changes every decoded character.
                    enc[pos] = mixed ^ (charKey ^ 0x2c16bbe08905f4efL);
                    try {
                        Object[] args = new Object[] { state, state };
                        // This key is shared by the three advancer sites in this method; whichever
                        // resolves first fills the cache and the others reuse that Method
                        // regardless of their own lookup arguments.
                        Object method = ReflectiveLookup.methodCache.get(839647612);
                        if (method == null) {
                            char first = (char) TextUtils.indexOf("", "", 0, 0);
                            int second = KeyEvent.normalizeMetaState(0) + 1006;
                            float length1 = PointF.length(0.0F, 0.0F);
                            Class<?> advancer = (Class<?>) ReflectiveLookup.loadClass(first, second,
                                    15 - (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1));
                            Object[] name = new Object[1];
                            // With old_length 0, decodeNameB yields a one-character name without
                            // reading tableB.
                            decodeNameB((short) 0, (byte) 0, (byte) 3, name);
                            method = advancer.getMethod((String) name[0], Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(839647612, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable ik) {
                        Throwable cause = ik.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ik;
                    }
                }

                // Narrowing to char keeps only the low 16 bits of each long, so 0x10041 becomes
                // 0x0041.
                char[] actual = new char[length];
                state.index = 0;
                while (state.index < thisData.length) {
                    // j is cursorB + 47; because every shown write leaves cursorB odd, j is even
                    // and the throwing branch below is skipped, for example cursorB 1 gives j 48.
                    int j = cursorB + 47;
                    cursorA = j % 128;
                    // This branch advances the cursor and then throws ArithmeticException, so it
                    // is reached only if cursorB ever becomes even.
                    if (j % 2 != 0) {
                        actual[state.index] = (char) enc[state.index];
                        try {
                            Object[] args = new Object[] { state, state };
                            Object method = ReflectiveLookup.methodCache.get(839647612);
                            if (method == null) {
                                Class<?> advancer = (Class<?>) ReflectiveLookup.loadClass(
                                        (char) View.resolveSizeAndState(0, 0, 0),
                                        (ViewConfiguration.getTapTimeout() >> 16) + 1006,
                                        15 - TextUtils.getCapsMode("", 0, 0));
                                Object[] name = new Object[1];
                                decodeNameB((short) 0, (byte) 0, (byte) 3, name);
                                method = advancer.getMethod((String) name[0], Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(839647612, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable ik) {
                            Throwable cause = ik.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ik;
                        }
                        throw new ArithmeticException();
                    }
                    actual[state.index] = (char) enc[state.index];
                    try {
                        Object[] args = new Object[] { state, state };
                        Object method = ReflectiveLookup.methodCache.get(839647612);
                        if (method == null) {
                            float length1 = PointF.length(0.0F, 0.0F);
                            Class<?> advancer = (Class<?>) ReflectiveLookup.loadClass(
                                    (char) (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1),
                                    1006 - TextUtils.indexOf("", "", 0, 0),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 15);
                            Object[] name = new Object[1];
                            decodeNameB((short) 0, (byte) 0, (byte) 3, name);
                            method = advancer.getMethod((String) name[0], Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(839647612, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable ik) {
                        Throwable cause = ik.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ik;
                    }
                    // Sets cursorA from an odd cursorB plus 69, which leaves it even and keeps the
                    // parity pattern intact.
                    cursorA = (cursorB + 69) % 128;
                }
                // Results are returned through the caller's array slot because the method itself
                // returns void.
                output_array[0] = new String(actual);
            } catch (Throwable t) {
                // sneakyThrow lets checked exceptions from the reflective calls leave a method
                // that declares none.
                throw sneakyThrow(t);
            }
        }

        /**
         * Builds a string from coded_length characters of charTable starting at stop_size: each
         * character is expanded to a long, mixed with its position, mixKey and passVal through a
         * second reflective method, then narrowed back to char in a second pass.
         */
        private static void decryptChars(char passVal, int stop_size,
                int coded_length, Object[] output_array) {
            try {
                IndexHolder holder = new IndexHolder();
                long[] enc = new long[coded_length];
                holder.index = 0;
                while (holder.index < coded_length) {
                    // cursorB is odd, so adding 53 leaves cursorA even.
                    cursorA = (cursorB + 53) % 128;
                    // d holds the slot for this character before the advancer call changes
                    // holder.index.
                    int d = holder.index;
                    char current = charTable[stop_size + holder.index];
                    long expanded;
                    try {
                        Object[] args = new Object[] { (int) current };
                        Object method = ReflectiveLookup.methodCache.get(-1686882066);
                        if (method == null) {
                            Class<?> expander = (Class<?>) ReflectiveLookup.loadClass(
                                    (char) (47457 - KeyEvent.getDeadChar(0, 0)),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 1149,
                                    AndroidCharacter.getMirror('0') - 29);
                            Object[] name = new Object[1];
                            decodeNameB((short) 0, (byte) 0, (byte) 0, name);
                            method = expander.getMethod((String) name[0], int.class);
                            ReflectiveLookup.methodCache.put(-1686882066, method);
                        }
                        expanded = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable ik) {
                        Throwable cause = ik.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ik;
                    }
                    // The position fed into the mixer is the loop index widened to long, so the
                    // same character mixes differently at different offsets.
                    long position = holder.index;
                    long key = mixKey;
                    long mixed;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) passVal;
                        args[2] = key;
                        args[1] = position;
                        args[0] = expanded;
                        Object method = ReflectiveLookup.methodCache.get(-489853958);
                        if (method == null) {
                            char first = (char) (TextUtils.getCapsMode("", 0, 0) + 58377);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            float length = PointF.length(0.0F, 0.0F);
                            Class<?> mixer = (Class<?>) ReflectiveLookup.loadClass(first,
                                    1022 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                    18 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                            // The third name-decoding argument for this lookup comes from tableB
                            // rather than from a literal.
                            byte b = tableB[3];
                            Object[] name = new Object[1];
                            decodeNameB((short) 0, (byte) 0, b, name);
                            method = mixer.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                            ReflectiveLookup.methodCache.put(-489853958, method);
                        }
                        // The mixer receives expanded value, position, key and passVal in that
                        // order, matching the long, long, long, int signature requested from
                        // getMethod.
                        mixed = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable ik) {
                        Throwable cause = ik.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ik;
                    }
                    enc[d] = mixed;
                    try {
                        Object[] args = new Object[] { holder, holder };
                        // Shared cache key for both advancer sites in this method, so the first
                        // resolution serves both loops.
                        Object method = ReflectiveLookup.methodCache.get(-1271829362);
                        if (method == null) {
                            Class<?> advancer = (Class<?>) ReflectiveLookup.loadClass(
                                    (char) (android.os.Process.myTid() >> 22),
                                    TextUtils.getOffsetBefore("", 0) + 1286,
                                    TextUtils.indexOf("", '0') + 28);
                            Object[] name = new Object[1];
                            decodeNameB((short) 0, (byte) 0, (byte) 1, name);
                            method = advancer.getMethod((String) name[0], Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(-1271829362, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable ik) {
                        Throwable cause = ik.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ik;
                    }
                }
                char[] actual = new char[coded_length];
                holder.index = 0;
                while (holder.index < coded_length) {
                    // cursorA is even, so adding 13 keeps cursorB odd, which decryptString's
                    // parity test relies on.
                    cursorB = (cursorA + 13) % 128;
                    actual[holder.index] = (char) enc[holder.index];
                    try {
                        Object[] args = new Object[] { holder, holder };
                        Object method = ReflectiveLookup.methodCache.get(-1271829362);
                        if (method == null) {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            Class<?> advancer = (Class<?>) ReflectiveLookup.loadClass(
                                    (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                    1286 - TextUtils.indexOf("", "", 0, 0),
                                    View.resolveSizeAndState(0, 0, 0) + 27);
                            Object[] name = new Object[1];
                            decodeNameB((short) 0, (byte) 0, (byte) 1, name);
                            method = advancer.getMethod((String) name[0], Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(-1271829362, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable ike) {
                        Throwable cause = ike.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ike;
                    }
                    // Adding 21 to an even cursorA again leaves cursorB odd.
                    cursorB = (cursorA + 21) % 128;
                }
                output_array[0] = new String(actual);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        /**
         * Package-private, so instances are created only from this package.
         */
        Parser() {
        }

        /**
         * Delegates to parseEndpointParameters between two parity checks; with sequenceIndex odd,
         * step = sequenceIndex + 25 is even, and after the delegate sets sequenceIndex odd again
         * nextStep is even too, for example sequenceIndex 1 gives step 26, sequenceIndex 29 and
         * nextStep 100.
         */
        @Override
        public SeosObject parse(SeosTag awaiting, SeosTag current, byte[] value) {
            int step = sequenceIndex + 25;
            sequenceState = step % 128;
            // Parsing runs before the first parity test, so a SeosException from the constructor
            // surfaces before any counter check.
            EndpointParameters endpointParameters = parseEndpointParameters(awaiting, current, value);
            if (step % 2 != 0) {
                throw new ArithmeticException();
            }
            int nextStep = sequenceIndex + 71;
            sequenceState = nextStep % 128;
            if (nextStep % 2 != 0) {
                throw new ArithmeticException();
            }
            return endpointParameters;
        }

        /**
         * Only value is used; both tags are ignored. Since sequenceState is even under every shown
         * write, adding 3 leaves sequenceIndex odd.
         */
        public EndpointParameters parseEndpointParameters(SeosTag awaiting, SeosTag current, byte[] value) {
            EndpointParameters endpointParameters = new EndpointParameters(value);
            sequenceIndex = (sequenceState + 3) % 128;
            return endpointParameters;
        }

        /**
         * The decision depends only on whether the awaited tag equals ENDPOINT_PARAM_TAG; current
         * and value are ignored. Starting from sequenceIndex 1, sequenceState becomes 108, step
         * 211 is odd so nothing is thrown, and sequenceIndex becomes 83.
         */
        @Override
        public boolean canParse(SeosTag awaiting, SeosTag current, byte[] value) {
            sequenceState = (sequenceIndex + 107) % 128;
            boolean matches = awaiting.equals(EndpointParameters.ENDPOINT_PARAM_TAG);
            int step = sequenceState + 103;
            sequenceIndex = step % 128;
            // Throws only when step is even, which needs an odd sequenceState, and the shown
            // writes never produce one.
            if (step % 2 == 0) {
                throw new ArithmeticException();
            }
            return matches;
        }

        /**
         * Installs an empty byte table and sets tableLength; it runs from the static initializer
         * before any decoding.
         */
        static void initTableB() {
            tableB = new byte[]{};
            tableLength = 15;
        }

        /**
         * Returns a four-slot tuple: slot 0 holds int[]{seed}, slot 1 holds int[] with seed or
         * seed with bit 0 flipped, slot 2 is null, and slot 3 holds the result of a reflective
         * mixer called with token, a mode and a value derived from seed. The flipped bit and mode
         * 16 appear only when an entry reached from context matches an expected object; a null
         * context or no match yields seed and mode 0.
         */
        public static Object[] probeDeviceState(Context context, int seed, int token) {
            try {
                // One cache key serves all three mixer call sites, so whichever runs first
                // resolves the method for the others.
                Integer mixerKey = -92680163;
                Integer defaultMode = 0;
                // notSeed is ~seed, for example seed 0 gives notSeed -1; most derived arguments
                // below combine both with masks and constants.
                int notSeed = ~seed;
                // Without a context no reflective queries can be made, so the default tuple is
                // built immediately.
                if (context == null) {
                    Object[] result = new Object[4];
                    int[] first = new int[1];
                    int[] second = new int[1];
                    int[] third = new int[1];
                    result[0] = first;
                    first[0] = seed;
                    result[1] = second;
                    result[2] = null;
                    result[3] = third;
                    second[0] = seed;
                    int mixed;
                    try {
                        Object[] args = new Object[3];
                        // Derived purely from seed through masks and multiplications, so the same
                        // seed always produces the same third argument; int overflow wraps as
                        // usual in Java.
                        args[2] = (~(0xf9adf7f7 | notSeed) | ~(0xffff3f0f | seed) | ~(0x777fcf9 | seed)) * 765
                                - 1462456064
                                + (~(0xf9ad3707 | notSeed) | 0x6520808) * 1530
                                + (~(seed | 0xf9ad3707) | ~(notSeed | 0x777fcf9)) * 765;
                        args[1] = defaultMode;
                        args[0] = token;
                        Object method = ReflectiveLookup.methodCache.get(mixerKey);
                        if (method == null) {
                            Class<?> mixerClass = (Class<?>) ReflectiveLookup.loadClass(
                                    (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1843,
                                    20 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                            // tableOffset is 2 after static initialization, so b is 0 and
                            // decodeNameA returns a one-character name.
                            byte b = (byte) (tableOffset - 2);
                            Object[] name = new Object[1];
                            decodeNameA(b, b, (byte) b, name);
                            method = mixerClass.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(mixerKey, method);
                        }
                        // The mixer is static and returns a boxed Integer stored as slot 3 of the
                        // tuple.
                        mixed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable ik) {
                        Throwable cause = ik.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ik;
                    }
                    ((int[]) result[3])[0] = mixed;
                    return result;
                }

                // Any failure while comparing falls through to the default result below.
                try {
                    // The branch below builds two expected objects, queries objects reachable from
                    // context, and scans entries for a match; its own comparison loop returns on
                    // the first match.
                    int red = Color.red(0);
                    Object[] arrayClassName = new Object[1];
                    // Many arguments here rely on the identities (a & b) + (a | b) = a + b, ((a |
                    // b) << 1) - (a ^ b) = a + b and a - ~b - 1 = a + b; with Color.red(0) equal
                    // to 0 this seed is 0x5171.
                    decryptString("", (red & 0x5171) + (red | 0x5171), arrayClassName);
                    // A two-element array typed by the decoded class name, so only instances of
                    // that class can be stored in its slots.
                    Object[] expected = (Object[]) Array.newInstance(Class.forName((String) arrayClassName[0]), 2);

                    String firstText;
                    {
                        char c = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        int alpha = Color.alpha(0);
                        int i3 = KeyEvent.getMaxKeyCode() >> 16;
                        int i4 = i3 * 677;
                        int i5 = ((i4 | 0xffffae43) << 1) - (i4 ^ 0xffffae43);
                        int i6 = i3 ^ seed | i3 & seed;
                        int i7 = (i6 ^ 0xffffffe0 | i6 & ~0x1f) * -676;
                        int i8 = (i5 ^ i7) + ((i5 & i7) << 1);
                        int i9 = (~(notSeed ^ i3 | notSeed & i3) | ~(i3 ^ 0xffffffe0 | i3 & ~0x1f)) * 676;
                        int i10 = ~i3;
                        int i11 = ~(i10 ^ 0xffffffe0 | i10 & ~0x1f);
                        int i12 = ~(notSeed ^ 0xffffffe0 | notSeed & ~0x1f);
                        int i13 = i11 ^ i12 | i12 & i11;
                        int i14 = i3 ^ 0x1f | i3 & 0x1f;
                        int i15 = ~(i14 ^ seed | i14 & seed);
                        Object[] text = new Object[1];
                        // The passVal, offset and length for the text are all computed from
                        // framework values and seed, so the decoded text depends on seed.
                        decryptChars(c, alpha, (i8 & i9) + (i8 | i9) - ~((i13 & i15 | i13 ^ i15) * 676) - 1, text);
                        firstText = (String) text[0];
                    }

                    Object firstExpected;
                    {
                        int i3 = android.os.Process.getThreadPriority(0) + 20 >> 6;
                        int i4 = -965 - ~(i3 * -963);
                        int i5 = ~(notSeed ^ 0xffffae8e | notSeed & ~0x5171);
                        int i6 = ~(i3 ^ 0xffffae8e | i3 & ~0x5171);
                        Object[] className = new Object[1];
                        decryptString("",
                                (i4 ^ 0x132fef5) + ((i4 & 0x132fef5) << 1)
                                - ~((~i3 | ~(seed & ~0x5171 | seed ^ 0xffffae8e)) * -964) - 1
                                + (i6 ^ i5 | i6 & i5) * -964, className);
                        // Instantiates the decoded class through its single-String constructor,
                        // using the text decoded just above.
                        firstExpected = Class.forName((String) className[0]).getDeclaredConstructor(String.class)
                                .newInstance(firstText);
                    }
                    expected[0] = firstExpected;

                    String secondText;
                    {
                        int deadChar = KeyEvent.getDeadChar(0, 0);
                        int i3 = deadChar * -381;
                        int i4 = ((0x3b7e40 | i3) << 1) - (i3 ^ 0x3b7e40);
                        int i5 = ~deadChar;
                        int i6 = i5 * -191;
                        int i7 = (i4 ^ i6) + ((i4 & i6) << 1);
                        int i8 = ~(seed ^ 0x4f53 | seed & 0x4f53);
                        int i9 = (deadChar ^ i8 | deadChar & i8) * 191;
                        int i10 = ~(i5 & 0x4f53 | i5 ^ 0x4f53);
                        int i11 = ~(notSeed ^ 0x4f53 | notSeed & 0x4f53);
                        int i12 = -View.getDefaultSize(0, 0);
                        int resolveOpacity = Drawable.resolveOpacity(0, 0);
                        Object[] text = new Object[1];
                        decryptChars((char) ((i7 & i9) + (i9 | i7) + (i10 & i11 | i10 ^ i11) * 191),
                                ((i12 | 0x1f) << 1) - (i12 ^ 0x1f), 30 - ~resolveOpacity, text);
                        secondText = (String) text[0];
                    }

                    Object secondExpected;
                    {
                        int argb = Color.argb(0, 0, 0, 0);
                        Object[] className = new Object[1];
                        // With Color.argb(0, 0, 0, 0) equal to 0, 20848 - ~argb equals 20849, the
                        // same seed passed at the array-type lookup above.
                        decryptString("", 20848 - ~argb, className);
                        secondExpected = Class.forName((String) className[0]).getDeclaredConstructor(String.class)
                                .newInstance(secondText);
                    }
                    expected[1] = secondExpected;

                    Object provider;
                    {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int i3 = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
                        int i4 = i3 * 71;
                        int i5 = (~0x18d38b & i4) + (i4 | 0xffe72c74);
                        int i6 = ~i3;
                        int i7 = ~(i6 ^ 0x5c1c | i6 & 0x5c1c);
                        int i8 = ~(seed ^ 0x5c1c | seed & 0x5c1c);
                        int i9 = (i8 ^ i7 | i7 & i8) * -140;
                        int i10 = i3 & 0x5c1c | i3 ^ 0x5c1c;
                        int i11 = (i5 ^ i9) + ((i5 & i9) << 1) - ~(~(i10 & seed | i10 ^ seed) * 70) - 1;
                        int i12 = ~(i3 & ~0x5c1c | i3 ^ 0xffffa3e3);
                        int i13 = i7 ^ i12 | i7 & i12;
                        int i14 = ~(i3 ^ seed | i3 & seed);
                        int i15 = (i14 ^ i13 | i14 & i13) * 70;
                        Object[] className = new Object[1];
                        decryptString("", (i11 & i15) + (i15 | i11), className);
                        Class<?> contextClass = Class.forName((String) className[0]);
                        int i16 = -Drawable.resolveOpacity(0, 0);
                        int i17 = i16 * 714 - 38831768;
                        int i18 = ~i16;
                        int i19 = ~(i18 ^ notSeed | i18 & notSeed);
                        int i20 = ~(i18 & 0xd50b | 0xd50b ^ i18);
                        int i21 = i20 ^ i19 | i20 & i19;
                        int i22 = ~(i16 ^ 0xffff2af4 | i16 & ~0xd50b | seed);
                        int i23 = (i21 & i22 | i21 ^ i22) * -713;
                        int i24 = ((i17 | i23) << 1) - (i17 ^ i23);
                        int i25 = i16 | 0xffff2af4;
                        int i26 = ~(i25 ^ seed | i25 & seed) * 1426;
                        int i27 = (i24 ^ i26) + ((i26 & i24) << 1);
                        int i28 = ~(notSeed & ~0xd50b | notSeed ^ 0xffff2af4) * 713;
                        Object[] methodName = new Object[1];
                        decryptString("", (i27 ^ i28) + ((i28 & i27) << 1), methodName);
                        // getMethod and invoke treat a null parameter or argument array as empty,
                        // so this calls a no-argument method on context.
                        provider = contextClass.getMethod((String) methodName[0], (Class<?>[]) null)
                                .invoke(context, (Object[]) null);
                    }

                    Object lookupName;
                    {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int i3 = currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1;
                        int i4 = i3 * 450 - 10563840;
                        int i5 = ~i3;
                        int i6 = ~(i5 ^ 0x5c1c | i5 & 0x5c1c);
                        int i7 = i3 | 0xffffa3e3;
                        int i8 = ~(i7 & seed | i7 ^ seed);
                        int i9 = (i8 & i6 | i6 ^ i8) * 449;
                        int i10 = (i4 & i9) + (i4 | i9);
                        int i11 = i6 * -1347;
                        int i12 = ((i10 | i11) << 1) - (i11 ^ i10);
                        int i13 = ~(i5 | 0x5c1c);
                        int i14 = ~(i3 | (notSeed ^ 0xffffa3e3 | notSeed & ~0x5c1c));
                        int i15 = (i14 ^ i13 | i14 & i13) * 449;
                        Object[] className = new Object[1];
                        decryptString("", (i12 & i15) + (i15 | i12), className);
                        Class<?> contextClass = Class.forName((String) className[0]);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int i16 = packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1;
                        Object[] methodName = new Object[1];
                        decryptString("", (i16 & 0x49e2) + (i16 | 0x49e2), methodName);
                        // Another no-argument method on context; its result becomes the first
                        // argument of the next call.
                        lookupName = contextClass.getMethod((String) methodName[0], (Class<?>[]) null)
                                .invoke(context, (Object[]) null);
                    }

                    Object info;
                    {
                        Object[] args = new Object[2];
                        // The two arguments match the String, int signature requested from
                        // getMethod below.
                        args[1] = 64;
                        args[0] = lookupName;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int i3 = -(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                        int i4 = i3 * -830;
                        int i5 = (0x29b0980 ^ i4) + ((i4 & 0x29b0980) << 1);
                        int i6 = ~(0xffff32c1 ^ notSeed | ~0xcd3e & notSeed);
                        int i7 = 0xcd3e ^ i3 | 0xcd3e & i3;
                        int i8 = ~(i7 & seed | i7 ^ seed);
                        int i9 = (i6 & i8 | i6 ^ i8) * -831;
                        int i10 = ~0xcd3e & i3 | 0xffff32c1 ^ i3;
                        int i11 = ~i3;
                        int i12 = ~(i3 ^ seed | i3 & seed) | ~(i11 ^ notSeed | i11 & notSeed);
                        int i13 = ~(0xcd3e ^ seed | 0xcd3e & seed);
                        Object[] className = new Object[1];
                        decryptString("",
                                ((i5 | i9) << 1) - (i9 ^ i5) + ~(i10 & seed | i10 ^ seed) * -1662
                                - ~((i12 ^ i13 | i12 & i13) * 831) - 1, className);
                        Class<?> providerClass = Class.forName((String) className[0]);
                        long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
                        int i14 = currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1;
                        int i15 = i14 * -495 - 7166610;
                        int i16 = ~i14;
                        int i17 = ~(i16 ^ 0xffffc771 | i16 & ~0x388e);
                        int i18 = ~(i16 | seed);
                        int i19 = (i17 ^ i18 | i18 & i17) * 992;
                        int i20 = ~(i16 & seed | i16 ^ seed) | i17;
                        int i21 = i14 ^ notSeed | i14 & notSeed;
                        int i22 = ~(i21 ^ 0x388e | i21 & 0x388e);
                        Object[] methodName = new Object[1];
                        decryptString("",
                                (i15 & i19) + (i15 | i19) - ~((i22 ^ i20 | i22 & i20) * -496) - 1
                                + (seed | 0x388e) * 496, methodName);
                        // Invoked on provider, the object returned by the first context query.
                        info = providerClass.getMethod((String) methodName[0], String.class, int.class)
                                .invoke(provider, args);
                    }

                    Object[] entries;
                    {
                        int i11 = -ImageFormat.getBitsPerPixel(0);
                        int i12 = i11 * 471;
                        int i13 = (i12 ^ 0xfffffe29) + ((i12 & ~0x1d6) << 1);
                        int i14 = ~i11;
                        int i15 = (i14 | i11) * -470;
                        int i16 = ((i13 | i15) << 1) - (i13 ^ i15);
                        int i17 = ~i14;
                        int i18 = i17 ^ notSeed | i17 & notSeed;
                        int i19 = notSeed ^ i11 | notSeed & i11;
                        int i20 = ~(i19 | ~i19);
                        int i21 = (i18 ^ i20 | i18 & i20) * -470;
                        int i22 = (i16 ^ i21) + ((i21 & i16) << 1);
                        int i23 = (~(i11 | seed) | i20) * 470;
                        int i24 = -android.os.Process.getGidForName("");
                        int i25 = -KeyEvent.normalizeMetaState(0);
                        int i26 = i25 * -947;
                        int i27 = ~i25;
                        int i28 = ~(seed ^ 0xffffffe1 | seed & ~0x1e);
                        Object[] className = new Object[1];
                        decryptChars((char) ((i22 ^ i23) + ((i23 & i22) << 1)), (i24 ^ 0x3d) + ((i24 & 0x3d) << 1),
                                (i26 & 0x6f36) + (i26 | 0x6f36) - ~((i28 ^ i27 | i27 & i28) * -948) - 1
                                + ~(i27 & ~0x1e | i27 ^ 0xffffffe1 | notSeed) * -948
                                + (i25 ^ 0xffffffe1 | i25 & ~0x1e) * 948, className);
                        Class<?> infoClass = Class.forName((String) className[0]);
                        char c1 = (char) Drawable.resolveOpacity(0, 0);
                        int combineMeasuredStates = View.combineMeasuredStates(0, 0);
                        int i29 = combineMeasuredStates * -949 - 87308;
                        int i30 = (~(notSeed & ~0x5c | notSeed ^ 0xffffffa3) | ~(~combineMeasuredStates | seed)) * 1900;
                        int i3 = ((i29 | i30) << 1) - (i29 ^ i30);
                        int i31 = ~(notSeed ^ combineMeasuredStates | notSeed & combineMeasuredStates);
                        int i32 = ~(seed ^ 0x5c | seed & 0x5c);
                        int i4 = (i31 ^ i32 | i31 & i32) * -950;
                        int i33 = ~(notSeed ^ 0x5c | notSeed & 0x5c);
                        int i34 = ~(combineMeasuredStates ^ seed | combineMeasuredStates & seed);
                        int i5 = (i34 ^ i33 | i33 & i34) * 950;
                        int i35 = -(ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        int i6 = i35 * 980;
                        int i7 = ~(notSeed & ~0xa | notSeed ^ 0xfffffff5) * 979;
                        int i8 = (i35 ^ seed | i35 & seed) * -979;
                        int i9 = ~(seed & ~0xa | seed ^ 0xfffffff5);
                        int i10 = ~(i35 & notSeed | i35 ^ notSeed);
                        Object[] fieldName = new Object[1];
                        decryptChars(c1, (i3 & i4) + (i4 | i3) - ~i5 - 1,
                                ((i6 | 0xffffd9cc) << 1) - (i6 ^ 0xffffd9cc) - ~i7 - 1 - ~i8 - 1
                                + (i9 & i10 | i9 ^ i10) * 979, fieldName);
                        // getField finds only public fields, and the value is cast to Object[] so
                        // it can be iterated below.
                        entries = (Object[]) infoClass.getField((String) fieldName[0]).get(info);
                    }

                    // Each entry goes through four steps: build a factory from a static String
                    // method, read the entry's bytes, parse them through the factory, and compare
                    // a value taken from the parsed object against both expected objects.
                    for (Object entry : entries) {
                        String factoryArgument;
                        {
                            float length1 = PointF.length(0.0F, 0.0F);
                            int i12 = -(length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1);
                            int i13 = i12 * -55 - 2008820;
                            int i14 = (~(i12 ^ seed | i12 & seed) | 0x8eac) * 56;
                            int i15 = ((i13 | i14) << 1) - (i13 ^ i14);
                            int i16 = ~(0x8eac | i12) * -56;
                            int i17 = (i15 & i16) + (i16 | i15);
                            int i18 = ~(0x8eac ^ notSeed | 0x8eac & notSeed);
                            int i19 = (i12 ^ i18 | i12 & i18) * 56;
                            char c2 = (char) (((i17 | i19) << 1) - (i19 ^ i17));
                            int i20 = -TextUtils.lastIndexOf("", '0');
                            int i21 = i20 * 522;
                            int i22 = ~(notSeed ^ 0x65 | notSeed & 0x65);
                            int i23 = ((0xffff32d8 | i21) << 1) - (i21 ^ 0xffff32d8)
                                    + (i22 & i20 | i22 ^ i20) * -1042;
                            int i24 = (seed ^ 0x65 | seed & 0x65) * 521;
                            int i25 = ((i23 | i24) << 1) - (i24 ^ i23);
                            int i26 = ~i20;
                            int i27 = ~(i26 ^ 0xffffff9a | i26 & ~0x65);
                            int i28 = ~(i26 & seed | i26 ^ seed);
                            int i29 = i28 & i27 | i27 ^ i28;
                            int i30 = i20 | notSeed;
                            int i31 = ~(i30 ^ 0x65 | i30 & 0x65);
                            int i32 = (i31 ^ i29 | i29 & i31) * 521;
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            int i33 = elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1;
                            Object[] text = new Object[1];
                            // (i33 & 4) + (i33 | 4) is i33 + 4, so the decoded text length follows
                            // the sign of the elapsed CPU time.
                            decryptChars(c2, ((i25 | i32) << 1) - (i32 ^ i25), (i33 & 4) + (i33 | 4), text);
                            factoryArgument = (String) text[0];
                        }

                        Object factory;
                        {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            int i12 = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                            char c2 = (char) ((i12 & 0x4604) + (i12 | 0x4604));
                            float scrollFriction1 = ViewConfiguration.getScrollFriction();
                            int i13 = scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1;
                            int i14 = i13 * 624 - 65932;
                            int i15 = i13 | 0xffffff95;
                            int i16 = ~(i15 & seed | i15 ^ seed) * 623;
                            int i17 = ~i13;
                            int i18 = (i14 ^ i16) + ((i14 & i16) << 1)
                                    - ~((~(i17 & 0x6a | i17 ^ 0x6a) | notSeed) * -623) - 1;
                            int i19 = ~(i13 ^ 0xffffff95 | i13 & ~0x6a);
                            int i20 = ~(seed | 0xffffff95);
                            int i21 = (~(i13 ^ seed | i13 & seed) | (i19 & i20 | i19 ^ i20)) * 623;
                            int i22 = -(ViewConfiguration.getScrollBarSize() >> 8);
                            int i23 = i22 * 980;
                            int i24 = (0xffff72a6 ^ i23) + ((i23 & ~0x8d59) << 1);
                            int i25 = ~(notSeed | 0xffffffda) * 979;
                            int i26 = (i24 & i25) + (i25 | i24) + (i22 ^ seed | i22 & seed) * -979;
                            int i27 = ~(seed ^ 0xffffffda | seed & ~0x25);
                            int i28 = ~(i22 & notSeed | notSeed ^ i22);
                            int i29 = (i28 & i27 | i27 ^ i28) * 979;
                            Object[] className = new Object[1];
                            decryptChars(c2, ((i18 | i21) << 1) - (i21 ^ i18), (i26 & i29) + (i29 | i26), className);
                            Class<?> factoryClass = Class.forName((String) className[0]);
                            int i30 = -(KeyEvent.getMaxKeyCode() >> 16);
                            Object[] methodName = new Object[1];
                            decryptString("", (i30 & 0x6f0d) + (i30 | 0x6f0d), methodName);
                            // Invoked with a null receiver, so the method resolved here is static
                            // and returns the factory object.
                            factory = factoryClass.getMethod((String) methodName[0], String.class)
                                    .invoke(null, factoryArgument);
                        }

                        byte[] entryBytes;
                        {
                            char c2 = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                            int myTid = android.os.Process.myTid();
                            int i12 = -(android.os.Process.myPid() >> 22);
                            Object[] className = new Object[1];
                            // 143 - ~x equals 144 + x and 27 - ~i12 equals 28 + i12, giving the
                            // offset and length of the class name in charTable.
                            decryptChars(c2, 143 - ~(myTid >> 22), 27 - ~i12, className);
                            Class<?> entryClass = Class.forName((String) className[0]);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            int i13 = elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1;
                            int i14 = i13 * 85;
                            int i15 = (0x436ca5 ^ i14) + ((i14 & 0x436ca5) << 1);
                            int i16 = ~i13;
                            int i17 = ~(i16 ^ 0xffff34ee | i16 & ~0xcb11);
                            int i18 = ~(i16 ^ notSeed | i16 & notSeed);
                            int i19 = i17 ^ i18 | i18 & i17;
                            int i20 = ~(notSeed ^ 0xffff34ee | notSeed & ~0xcb11);
                            int i21 = i19 ^ i20 | i19 & i20;
                            int i22 = i13 | 0xcb11;
                            int i23 = ~(i22 ^ seed | i22 & seed);
                            int i24 = (i21 ^ i23 | i23 & i21) * -84;
                            int i25 = ~(seed | 0xffff34ee);
                            int i26 = i25 ^ i13 | i25 & i13;
                            int i27 = ~(notSeed | 0xcb11);
                            int i28 = (i15 ^ i24) + ((i24 & i15) << 1) - ~((i26 ^ i27 | i26 & i27) * -84) - 1;
                            int i29 = ~(notSeed ^ 0xcb11 | notSeed & 0xcb11);
                            int i30 = ~(i13 ^ 0xcb11 | i13 & 0xcb11);
                            int i31 = (i29 ^ i30 | i30 & i29) * 84;
                            char c4 = (char) ((i28 ^ i31) + ((i31 & i28) << 1));
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int i32 = -(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                            int i33 = i32 * -496;
                            int i34 = ((0xfffeb2c0 | i33) << 1) - (i33 ^ 0xfffeb2c0);
                            int i35 = ~i32;
                            int i36 = i35 ^ 0xffffff53 | i35 & ~0xac;
                            int i37 = ~i36 * 497;
                            int i38 = notSeed | 0xffffff53;
                            int i39 = ~(i35 ^ notSeed | i35 & notSeed);
                            int i40 = ~(i35 | 0xac);
                            int i41 = i40 & i39 | i39 ^ i40;
                            int i42 = i32 ^ 0xffffff53 | i32 & ~0xac;
                            int i43 = ~(i42 ^ seed | i42 & seed);
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            int i44 = packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1;
                            Object[] methodName = new Object[1];
                            decryptChars(c4, (i34 & i37) + (i34 | i37)
                                    + (~(i38 & i32 | i38 ^ i32) | ~(i36 & seed | i36 ^ seed)) * 497
                                    + (i43 & i41 | i41 ^ i43) * 497, 11 - ~i44, methodName);
                            // A no-argument call on the entry that must return byte[], otherwise
                            // the cast throws and the outer catch takes the default path.
                            entryBytes = (byte[]) entryClass.getMethod((String) methodName[0], (Class<?>[]) null)
                                    .invoke(entry, (Object[]) null);
                        }

                        // The bytes are parsed through a stream because the factory method
                        // resolved below takes an InputStream.
                        ByteArrayInputStream stream = new ByteArrayInputStream(entryBytes);

                        Object parsed;
                        {
                            int i12 = -KeyEvent.keyCodeFromString("");
                            int i13 = i12 * 70 - 1218764;
                            int i14 = ~i12;
                            int i15 = i14 | 0xffffb9fc;
                            int i16 = ~(i15 ^ seed | i15 & seed);
                            int i17 = i12 | 0x4603;
                            int i18 = ~(i17 ^ seed | i17 & seed);
                            int i19 = (i16 ^ i18 | i16 & i18) * 69;
                            int i20 = (i13 & i19) + (i13 | i19);
                            int i21 = ~(i14 & 0x4603 | i14 ^ 0x4603);
                            int i22 = ~(i14 | seed);
                            int i23 = (i21 ^ i22 | i21 & i22 | ~(seed | 0x4603)) * -69;
                            int i24 = (i20 ^ i23) + ((i23 & i20) << 1);
                            int i25 = ~(i12 ^ 0xffffb9fc | i12 & ~0x4603) * 69;
                            char c2 = (char) ((i24 ^ i25) + ((i25 & i24) << 1));
                            int blue = Color.blue(0);
                            int i26 = blue * 905 - 96621;
                            int i27 = ~blue;
                            int i28 = ~(i27 | seed);
                            int i29 = ~(notSeed ^ 0x6b | notSeed & 0x6b);
                            int i30 = (i28 ^ i29 | i28 & i29) * -1808;
                            int i31 = (i26 ^ i30) + ((i26 & i30) << 1);
                            int i32 = ~(i27 ^ 0xffffff94 | i27 & ~0x6b | seed);
                            int i33 = notSeed ^ blue | blue & notSeed;
                            int i34 = ~(i33 | 0x6b);
                            int i35 = (i32 ^ i34 | i32 & i34) * 904;
                            int i36 = ((i31 | i35) << 1) - (i35 ^ i31);
                            int i37 = ~(i27 & 0x6b | i27 ^ 0x6b);
                            int i38 = ~(seed ^ 0xffffff94 | seed & ~0x6b);
                            int i39 = i37 ^ i38 | i37 & i38;
                            int i40 = ~i33;
                            int i41 = (i39 ^ i40 | i39 & i40) * 904;
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Object[] className = new Object[1];
                            decryptChars(c2, ((i36 | i41) << 1) - (i41 ^ i36),
                                    36 - ~(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                    className);
                            Class<?> factoryClass = Class.forName((String) className[0]);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            int i42 = currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1;
                            Object[] methodName = new Object[1];
                            decryptString("", ((0x85ea | i42) << 1) - (i42 ^ 0x85ea), methodName);
                            // The factory parses the stream and returns the object whose value is
                            // compared below.
                            parsed = factoryClass.getMethod((String) methodName[0], InputStream.class)
                                    .invoke(factory, stream);
                        }

                        // Candidates are tried in array order, expected[0] first, and the first
                        // equal one ends the whole probe.
                        for (Object candidate : expected) {
                            Object parsedValue;
                            {
                                char c2 = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                                int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
                                int i13 = -TextUtils.indexOf("", "", 0, 0);
                                int i14 = i13 * 55;
                                int i15 = ~i13;
                                int i16 = (i14 & ~0xe35) + (i14 | 0xfffff1ca)
                                        + (~(notSeed | 0x22) | ~(i15 | 0x22)) * -108;
                                int i17 = ~(i15 ^ seed | i15 & seed) | ~(i13 ^ 0xffffffdd | i13 & ~0x22);
                                int i18 = ~(notSeed ^ i13 | notSeed & i13);
                                int i19 = (i17 & i18 | i17 ^ i18) * 54;
                                int i20 = ~(i13 | 0xffffffdd);
                                Object[] className = new Object[1];
                                decryptChars(c2, ((lastIndexOf | 0xb8) << 1) - (lastIndexOf ^ 0xb8),
                                        ((i16 | i19) << 1) - (i19 ^ i16) + (i20 ^ seed | i20 & seed) * 54, className);
                                Class<?> parsedClass = Class.forName((String) className[0]);
                                char c4 = (char) (61082 - ~-View.resolveSizeAndState(0, 0, 0));
                                float maxVolume = AudioTrack.getMaxVolume();
                                int i21 = -(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                                int i22 = i21 * -183;
                                int i23 = ~i21;
                                int i24 = i23 | notSeed;
                                int i25 = ~(i24 ^ 0xda | i24 & 0xda);
                                int i26 = notSeed ^ 0xffffff25 | notSeed & ~0xda;
                                int i27 = ~(i26 ^ i21 | i26 & i21);
                                int i28 = ((0xffff642a | i22) << 1) - (i22 ^ 0xffff642a)
                                        + (i25 ^ i27 | i25 & i27) * -184;
                                int i29 = ~(i23 | 0xffffff25);
                                int i30 = ~(i23 & notSeed | i23 ^ notSeed);
                                int i31 = i29 & i30 | i29 ^ i30;
                                int i32 = ~i26;
                                int i33 = (i31 & i32 | i31 ^ i32) * 184;
                                int i34 = (i28 ^ i33) + ((i33 & i28) << 1);
                                int i35 = (i21 ^ 0xda | i21 & 0xda) * 184;
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                int i36 = -(convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                                int i37 = i36 * -947;
                                int i38 = (i37 & 0x5543) + (i37 | 0x5543);
                                int i39 = ~i36;
                                int i40 = ~(seed ^ 0xffffffe8 | seed & ~0x17);
                                int i41 = (i40 & i39 | i39 ^ i40) * -948;
                                int i42 = ((i38 | i41) << 1) - (i38 ^ i41);
                                int i43 = i39 ^ 0xffffffe8 | i39 & ~0x17;
                                int i44 = ~(i43 ^ notSeed | i43 & notSeed) * -948;
                                int i45 = (i42 & i44) + (i44 | i42);
                                int i46 = (i36 ^ 0xffffffe8 | i36 & ~0x17) * 948;
                                Object[] methodName = new Object[1];
                                decryptChars(c4, (i34 ^ i35) + ((i35 & i34) << 1), (i45 & i46) + (i46 | i45),
                                        methodName);
                                parsedValue = parsedClass.getMethod((String) methodName[0], (Class<?>[]) null)
                                        .invoke(parsed, (Object[]) null);
                            }

                            // Comparison uses the candidate's equals, so what counts as a match
                            // depends on that class.
                            if (!candidate.equals(parsedValue)) {
                                continue;
                            }
                            Object[] result = new Object[4];
                            int[] first = new int[1];
                            result[0] = first;
                            int[] second = new int[1];
                            result[1] = second;
                            result[3] = new int[1];
                            first[0] = seed;
                            // Flips bit 0 of seed, since notSeed & 1 is the inverse of seed's low
                            // bit; seed 6 gives 7 and seed 7 gives 6.
                            second[0] = seed & ~1 | notSeed & 1;
                            result[2] = null;
                            int mixed;
                            {
                                // This mixer call has no unwrapping block, so any failure here is
                                // caught by the surrounding catch and the default tuple is
                                // returned instead.
                                Object[] args = new Object[3];
                                args[2] = (~(0x7b6894e | notSeed) | ~(0xf31ca2aa | seed) | ~(0xce35d55 | notSeed)) * 959
                                        + 410184726
                                        + (~(0x7b6894e | seed) | ~(0xf31ca2aa | notSeed) | ~(0xce35d55 | seed)) * 959;
                                // Mode 16 is passed only on the match path; both other paths pass
                                // defaultMode, which is 0.
                                args[1] = 16;
                                args[0] = token;
                                Object method = ReflectiveLookup.methodCache.get(mixerKey);
                                if (method == null) {
                                    char c2 = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    Class<?> mixerClass = (Class<?>) ReflectiveLookup.loadClass(c2,
                                            1844 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                            19 - (packedPositionForChild < 0L ? -1
                                            : packedPositionForChild == 0L ? 0 : 1));
                                    byte b = (byte) (tableOffset - 2);
                                    Object[] name = new Object[1];
                                    decodeNameA(b, b, (byte) b, name);
                                    method = mixerClass.getMethod((String) name[0], int.class, int.class, int.class);
                                    ReflectiveLookup.methodCache.put(mixerKey, method);
                                }
                                mixed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            }
                            ((int[]) result[3])[0] = mixed;
                            return result;
                        }
                    }
                } catch (Throwable ignored) {
                }

                // Reached when nothing matched or any step above failed; the tuple has the same
                // shape as the null-context result, but its third mixer argument comes from a
                // different expression of seed.
                Object[] result = new Object[4];
                int[] first = new int[1];
                int[] second = new int[1];
                int[] third = new int[1];
                result[0] = first;
                first[0] = seed;
                result[1] = second;
                result[2] = null;
                result[3] = third;
                second[0] = seed;
                int mixed;
                try {
                    Object[] args = new Object[3];
                    args[2] = (~(0x23f05ab1 | notSeed) | 0xd6e2d147 | ~(0xdc0fa54e | seed)) * -564 + 1129977470
                            + ~(seed | 0xdeeff54f) * 1128 + (~(0xd6e2d147 | notSeed) | 0x2e05001) * 564;
                    args[1] = defaultMode;
                    args[0] = token;
                    Object method = ReflectiveLookup.methodCache.get(mixerKey);
                    if (method == null) {
                        Class<?> mixerClass = (Class<?>) ReflectiveLookup.loadClass(
                                (char) (android.os.Process.getGidForName("") + 1),
                                1843 - View.resolveSizeAndState(0, 0, 0), 20 - View.combineMeasuredStates(0, 0));
                        byte b = (byte) (tableOffset - 2);
                        Object[] name = new Object[1];
                        decodeNameA(b, b, (byte) b, name);
                        method = mixerClass.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(mixerKey, method);
                    }
                    // Unlike the match path, failures here are unwrapped and rethrown through
                    // sneakyThrow, so the caller sees them.
                    mixed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable ik) {
                    Throwable cause = ik.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ik;
                }
                ((int[]) result[3])[0] = mixed;
                return result;
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        /**
         * Sets tableOffset to 2 so that callers computing tableOffset - 2 pass 0 to decodeNameA.
         */
        static void initTableA() {
            tableA = new byte[]{};
            tableOffset = 2;
        }

        /**
         * Produces a string of 1 - 3 * input bytes; the first byte is new_length * 3 + 101 and
         * each later byte adds the next tableA entry starting at index 4 - 3 * skip, so input 0
         * yields one byte and reads nothing from the table.
         */
        private static void decodeNameA(byte input, int new_length, short skip,
                Object[] output_array) {
            int data_offset_pos = 3 - skip * 3;
            int scaled = input * 3;
            int value = new_length * 3 + 101;
            byte[] prev_data = tableA;
            byte[] decoded = new byte[1 - scaled];
            int last = 0 - scaled;
            int pos = -1;
            // When no table is installed, the start value is shifted by last instead.
            if (prev_data == null) {
                value += last;
            }
            while (true) {
                data_offset_pos++;
                pos++;
                decoded[pos] = (byte) value;
                if (pos == last) {
                    // The String(byte[], int) constructor uses the int as the high byte of every
                    // char, so with 0 each byte maps to a char from 0 to 255.
                    output_array[0] = new String(decoded, 0);
                    return;
                }
                value += prev_data[data_offset_pos];
            }
        }

        /**
         * Produces 2 * old_length + 1 bytes; the first is new_length + 71 and each later byte adds
         * the next tableB entry starting at input * 3 + 4, so every call here, which passes
         * old_length 0, yields one byte without touching the table.
         */
        private static void decodeNameB(short input, byte old_length, byte new_length,
                Object[] output_array) {
            int value = new_length + 71;
            byte[] prev_data = tableB;
            int data_offset_pos = input * 3 + 4;
            int size = (old_length << 1) + 1;
            byte[] decoded = new byte[size];
            int pos = 0;
            if (prev_data == null) {
                value = data_offset_pos++ + value;
            }
            while (true) {
                decoded[pos] = (byte) value;
                if (++pos == size) {
                    output_array[0] = new String(decoded, 0);
                    return;
                }
                byte step = prev_data[data_offset_pos];
                data_offset_pos++;
                value += step;
            }
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable, checked or not, is
            // thrown unchanged; callers write throw sneakyThrow(t) so the compiler sees a throw,
            // and this method never returns normally.
            throw (T) thrown;
        }
    }

}
