/*
 * Wraps up to 14 bytes of key diversification data as a SEOS object under tag 207, passing tag,
 * bytes, a true flag and DIVERSIFIER_PRIORITY to WritableSeosObjectBase, which stores and encodes
 * them. The public overrides return the superclass results while stepping shared static counters
 * modulo 128. The constructor checks the data length, using a message String that decodeData
 * builds from cipherTable and cipherShift. decodeData in turn calls static methods found by
 * reflection and cached in ReflectionCache.methodCache. The nested Parser builds an instance from
 * a TLV value whenever the tag equals DIVERSIFIER_TAG.
 */
package com.assaabloy.seos.access.domain;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.cipher.state.CharCursor2;

import java.lang.reflect.Method;

/**
 * Container for the key diversification data.
 */
public final class Diversifier extends WritableSeosObjectBase {

    /**
     * Tag 207 is the value Parser.canParse compares against, so only TLVs carrying it become
     * Diversifier objects.
     */
    public static final SeosTag DIVERSIFIER_TAG = new SeosTag(207);
    /**
     * Upper bound for DataValidator.length in the constructor; the lower bound there is 0, so
     * empty data passes that check.
     */
    private static final int MAX_DIVERSIFIER_DATA_SIZE = 14;

    /**
     * Byte source read by buildLookupName when it builds method names; assigned by initLookup.
     */
    private static byte[] lookupBytes;
    /**
     * decodeData passes lookupOffset - 2 to buildLookupName as the name length; with initLookup's
     * value of 2 that length is 0.
     */
    private static int lookupOffset;
    /**
     * When true, decodeData reads its byte input, and the char and int inputs are not used.
     */
    private static boolean decodeBytes;
    /**
     * Checked only when decodeBytes is false; selects the char input over the int codes.
     */
    private static boolean decodeChars;
    /**
     * Per-call source table for decodeData; each entry is remapped before use, and input values
     * index into the remapped copy.
     */
    private static char[] cipherTable;
    /**
     * Fed through a reflective int-to-int method to get the amount subtracted from every output
     * char.
     */
    private static int cipherShift;
    /**
     * guardState and guardStateAlt are advanced modulo 128 inside decodeData only and feed no
     * output value.
     */
    private static int guardState;
    private static int guardStateAlt;
    /**
     * opCounter and opCounterNext are static, so every instance and every override steps the same
     * pair, always modulo 128.
     */
    private static int opCounter;
    private static int opCounterNext;

    static {
        // Order matters: initLookup then sets lookupOffset to 2, and initCipher must fill
        // cipherTable and cipherShift before any constructor calls decodeData.
        lookupOffset = 0;
        initLookup();
        guardState = 0;
        guardStateAlt = 1;
        opCounter = 0;
        opCounterNext = 1;
        initCipher();
        opCounter = (opCounterNext + 21) % 128;
    }

    /**
     * The returned priority is whatever the superclass reports; the counter steps on either side
     * do not change it.
     */
    @Override
    public final AmrObjectPriority amrObjectPriority() {
        opCounter = (opCounterNext + 89) % 128;
        AmrObjectPriority priority = super.amrObjectPriority();
        opCounterNext = (opCounter + 27) % 128;
        return priority;
    }

    /**
     * The returned result comes from super.equals(o), read between two counter steps.
     */
    @Override
    public final boolean equals(Object o) {
        int step = opCounter + 37;
        opCounterNext = step % 128;
        if (step % 2 == 0) {
            super.equals(o);
            throw null;
        }
        boolean equal = super.equals(o);
        int nextStep = opCounter + 85;
        opCounterNext = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return equal;
    }

    /**
     * The returned hash is super.hashCode(); the counter steps leave it unchanged.
     */
    @Override
    public final int hashCode() {
        opCounter = (opCounterNext + 37) % 128;
        int hash = super.hashCode();
        int step = opCounterNext + 77;
        opCounter = step % 128;
        if (step % 2 != 0) {
            throw new ArithmeticException();
        }
        return hash;
    }

    /**
     * Returns the superclass bytes; the counter step beforehand selects the path taken.
     */
    @Override
    public final byte[] seosData() {
        int step = opCounterNext + 73;
        opCounter = step % 128;
        if (step % 2 != 0) {
            super.seosData();
            throw null;
        }
        return super.seosData();
    }

    /**
     * Returns the tag held by the superclass, which the constructor set to DIVERSIFIER_TAG.
     */
    @Override
    public final SeosTag seosTag() {
        int step = opCounterNext + 89;
        opCounter = step % 128;
        if (step % 2 != 0) {
            super.seosTag();
            throw null;
        }
        SeosTag tag = super.seosTag();
        opCounterNext = (opCounter + 55) % 128;
        return tag;
    }

    /**
     * Returns the superclass TLV encoding unchanged; both counter writes go to opCounter.
     */
    @Override
    public final byte[] tlvEncode() {
        opCounter = (opCounterNext + 91) % 128;
        byte[] encoded = super.tlvEncode();
        opCounter = (opCounterNext + 13) % 128;
        return encoded;
    }

    /**
     * Returns the superclass flag unchanged after a counter step.
     */
    @Override
    public final boolean writeEmpty() {
        int step = opCounterNext + 39;
        opCounter = step % 128;
        if (step % 2 != 0) {
            super.writeEmpty();
            throw null;
        }
        boolean empty = super.writeEmpty();
        opCounterNext = (opCounter + 25) % 128;
        return empty;
    }

    /**
     * The superclass receives the data before the length check, so data longer than 14 bytes fails
     * only after that call has run.
     */
    public Diversifier(byte[] data) {
        super(DIVERSIFIER_TAG, data, true, AmrObjectPriority.DIVERSIFIER_PRIORITY);
        // elapsedRealtimeNanos counts from boot and is positive on a running device, so its sign
        // is 1 and the offset passed to decodeData is 127.
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        Object[] decoded = new Object[1];
        // Only the byte input is non-null here, and decodeBytes is set, so decodeData takes its
        // byte branch and leaves the String in decoded[0].
        decodeData((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 126, null, null,
                "", decoded);
        // intern() returns the pooled copy of the String handed to DataValidator.length as its
        // message argument.
        DataValidator.length(data, 0, MAX_DIVERSIFIER_DATA_SIZE, ((String) decoded[0]).intern());
    }

    @Override
    public final String toString() {
        // Goes through this class's seosData override, so the hex text shows the bytes the
        // superclass reports.
        String text = "Diversifier{" +
                "data=" + HexUtils.toHex(seosData()) +
                '}';
        opCounter = (opCounterNext + 15) % 128;
        return text;
    }

    // Decodes an obfuscated string through the cipher table and stores it into output[0].
    private static void decodeData(int offset, int[] codes, String chars, String bytes, Object[] output) {
        // Every throwable, checked or not, ends in the catch at the bottom and leaves through
        // sneakyThrow with its type intact.
        try {
            // ISO-8859-1 turns each char from 0 to 255 into one byte of the same value, so
            // byteInput has one byte per char.
            byte[] byteInput = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] charInput;
            if (chars != null) {
                int step = guardStateAlt + 9;
                guardState = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                charInput = chars.toCharArray();
            } else {
                charInput = null;
            }
            // The cursor holds index and length; the byte and char loops never increment index
            // themselves and pass the cursor to a reflective method, the only code that can move
            // it.
            CharCursor2 cursor = new CharCursor2();
            char[] table = Diversifier.cipherTable;
            Throwable failure;
            // Leaving this block by break means a reflective step failed; normal completion leaves
            // only through one of the three returns.
            decode: {
                // Each table char is replaced with the result of a cached static int-to-char
                // method; the key 476874031 makes the class lookup happen once per process.
                if (table != null) {
                    int length = table.length;
                    char[] mapped = new char[length];
                    for (int index = 0; index < length; index++) {
                        guardState = (guardStateAlt + 49) % 128;
                        char entry = table[index];
                        char mappedChar;
                        try {
                            Object[] args = {(int) entry};
                            Object method = ReflectionCache.methodCache.get(476874031);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass((ViewConfiguration.getTouchSlop() >> 8) + 17,
                                        (char) (39837 - View.MeasureSpec.getSize(0)),
                                        911 - ExpandableListView.getPackedPositionGroup(0L))).getMethod("", int.class);
                                ReflectionCache.methodCache.put(476874031, method);
                            }
                            mappedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break decode;
                        }
                        mapped[index] = mappedChar;
                    }
                    table = mapped;
                }
                // shiftValue comes from a second cached static method; its name is produced by
                // buildLookupName.
                int shift = cipherShift;
                int shiftValue;
                try {
                    Object[] args = {shift};
                    Object method = ReflectionCache.methodCache.get(84440876);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass(20 - (ViewConfiguration.getScrollBarSize() >> 8),
                                (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                                ExpandableListView.getPackedPositionType(0L) + 2252);
                        // With lookupOffset at 2, nameLength is 0 and nameSeed is 1, so
                        // buildLookupName produces a one-char name.
                        byte nameLength = (byte) (lookupOffset - 2);
                        byte nameSeed = (byte) (nameLength + 1);
                        Object[] name = new Object[1];
                        buildLookupName(nameLength, nameSeed, (byte) -nameSeed, name);
                        method = type.getMethod((String) name[0], int.class);
                        ReflectionCache.methodCache.put(84440876, method);
                    }
                    shiftValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable error) {
                    failure = error;
                    break decode;
                }
                // Output is filled front to back while input is read back to front: for a 3-byte
                // input, result[0] uses byte 2 and result[2] uses byte 0.
                if (decodeBytes) {
                    cursor.length = byteInput.length;
                    char[] result = new char[cursor.length];
                    cursor.index = 0;
                    while (cursor.index < cursor.length) {
                        guardStateAlt = (guardState + 67) % 128;
                        // Java bytes are signed, so each table index is the byte value (-128 to
                        // 127) plus offset; with offset 127 that spans -1 to 254.
                        result[cursor.index] = (char) (table[byteInput[cursor.length - 1 - cursor.index] + offset] - shiftValue);
                        try {
                            Object[] args = {cursor, cursor};
                            Object method = ReflectionCache.methodCache.get(-79246954);
                            if (method == null) {
                                int classIndex = 19 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                Class type = (Class) ReflectionCache.loadClass(classIndex,
                                        (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                                        2233 - (ViewConfiguration.getScrollBarSize() >> 8));
                                // Seed and start both come from nameLength here, unlike the shift
                                // lookup, which uses nameLength + 1.
                                byte nameLength = (byte) (lookupOffset - 2);
                                Object[] name = new Object[1];
                                buildLookupName(nameLength, nameLength, (byte) (nameLength - 1), name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(-79246954, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break decode;
                        }
                    }
                    output[0] = new String(result);
                    return;
                }
                // The char branch subtracts offset from each char instead of adding it, then maps
                // through the same table and shift.
                if (decodeChars) {
                    cursor.length = charInput.length;
                    char[] result = new char[cursor.length];
                    cursor.index = 0;
                    while (cursor.index < cursor.length) {
                        guardState = (guardStateAlt + 85) % 128;
                        result[cursor.index] = (char) (table[charInput[cursor.length - 1 - cursor.index] - offset] - shiftValue);
                        try {
                            Object[] args = {cursor, cursor};
                            Object method = ReflectionCache.methodCache.get(-79246954);
                            if (method == null) {
                                // Builds the same class and method as the byte branch and stores
                                // them under the same cache key, -79246954, so whichever branch
                                // runs first fills the entry.
                                int classIndex = 19 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                Class type = (Class) ReflectionCache.loadClass(classIndex,
                                        (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                        2233 - TextUtils.getCapsMode("", 0, 0));
                                byte nameLength = (byte) (lookupOffset - 2);
                                Object[] name = new Object[1];
                                buildLookupName(nameLength, nameLength, (byte) (nameLength - 1), name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(-79246954, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break decode;
                        }
                    }
                    output[0] = new String(result);
                    return;
                }
                // The int-codes path advances the cursor itself and makes no reflective call per
                // element.
                cursor.length = codes.length;
                char[] result = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    result[cursor.index] = (char) (table[codes[cursor.length - 1 - cursor.index] - offset] - shiftValue);
                    cursor.index++;
                }
                output[0] = new String(result);
                return;
            }
            // failure is set on every path that reaches here, because the labeled block exits only
            // by return or break; a non-null cause, such as the target of an
            // InvocationTargetException, is thrown in its place.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called from the static initializer; the lookupOffset set here controls the name lengths used
     * by decodeData.
     */
    static void initLookup() {
        lookupBytes = new byte[]{};
        lookupOffset = 2;
    }

    /**
     * Sets both input flags, so decodeData uses the byte branch when given bytes.
     */
    static void initCipher() {
        decodeChars = true;
        decodeBytes = true;
        cipherTable = new char[]{};
        cipherShift = -1530611950;
    }

    // Builds a reflective method name from the lookup bytes and stores it into out[0].
    private static void buildLookupName(byte length, byte seed, int start, Object[] out) {
        // Output has length*3+1 bytes: the first is (seed<<1)+97, so seed 1 gives 99, and each
        // later byte adds lookup[start+5], lookup[start+6], and so on.
        int lookupIndex = start + 4;
        int value = (seed << 1) + 97;
        byte[] lookup = lookupBytes;
        int lastIndex = length * 3;
        byte[] buf = new byte[lastIndex + 1];
        int bufIndex;
        // A null lookup raises the first byte by lastIndex; either way filling starts at index 0.
        if (lookup == null) {
            value += lastIndex;
            bufIndex = 0;
        } else {
            bufIndex = 0;
        }
        while (true) {
            buf[bufIndex] = (byte) value;
            int nextIndex = bufIndex + 1;
            if (bufIndex == lastIndex) {
                // The hibyte form of the String constructor makes each char the byte's value
                // masked to 0..255, with a zero high byte.
                out[0] = new String(buf, 0);
                return;
            }
            lookupIndex++;
            value += lookup[lookupIndex];
            bufIndex = nextIndex;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /** Parser for the Diversifier TLV: tag 0xCF. */
    static class Parser implements Parsable<Diversifier> {
        @Override
        public Diversifier parse(SeosTag tag, SeosTag expectedTag, byte[] value) {
            // Both tag arguments are ignored; the Diversifier constructor still runs the 0 to 14
            // byte length check on value.
            return new Diversifier(value);
        }

        @Override
        public boolean canParse(SeosTag tag, SeosTag expectedTag, byte[] value) {
            // Only the actual tag decides; expectedTag and value play no part in the answer.
            return tag.equals(DIVERSIFIER_TAG);
        }
    }
}
