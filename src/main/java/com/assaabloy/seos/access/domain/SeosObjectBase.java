/*
 * Holds a SeosTag and a byte payload for SeosObject implementations, with equality and hashing
 * based on the tag plus the byte content. The constructor rejects a null tag or null data and
 * stores an ArrayUtils.copy of the input; seosData hands out another copy, while toString reads
 * the stored array directly. The null-data message String comes from decodeData, which derives
 * each output char from the previous state using static methods found by reflection and cached in
 * ReflectionCache.methodCache. Accessors step static counters modulo 128, and these counters are
 * shared by every instance.
 */
package com.assaabloy.seos.access.domain;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.cipher.state.CharCursor;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * <p>
 * Base implementation to re-use common functionality for {@link SeosObject} classes
 *
 */
abstract class SeosObjectBase implements SeosObject {

    static {
        // Static initializers run in text order; lookupBytes and lookupOffset are declared further
        // down without initializers, so the values set here are kept.
        initLookup();
    }

    /**
     * Checked for null in the constructor, so methods below call seosTag.equals and
     * seosTag.hashCode without a null guard.
     */
    private final SeosTag seosTag;
    /**
     * Filled from ArrayUtils.copy of the constructor argument; toString and hashCode read this
     * field directly rather than through seosData.
     */
    private final byte[] data;

    SeosObjectBase(SeosTag seosTag, byte[] data) {
        DataValidator.notNull(seosTag, "seosTag");
        // getMinimumFlingVelocity() >> 16 is 0 for any value under 65536, which gives keyOffset
        // 6558.
        char keyOffset = (char) (6558 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
        float minVolume = AudioTrack.getMinVolume();
        Object[] decoded = new Object[1];
        // The sign of AudioTrack.getMinVolume() (-1, 0 or 1) becomes spread, which decodeData adds
        // to the third iv char.
        decodeData(keyOffset, minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1, "", "",
                "\0\0\0\0", decoded);
        // The tag is checked before the message is built, so a null tag fails without running
        // decodeData.
        DataValidator.notNull(data, ((String) decoded[0]).intern());
        this.seosTag = seosTag;
        this.data = ArrayUtils.copy(data);
    }

    @Override
    public SeosTag seosTag() {
        // The returned tag is the one fixed at construction; the counter step only chooses the
        // path.
        int step = opCounterNext + 1;
        opCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return seosTag;
    }

    @Override
    public byte[] seosData() {
        opCounterNext = (opCounter + 51) % 128;
        // Callers receive a copy from ArrayUtils.copy, so editing the returned array does not
        // touch the stored field.
        byte[] copy = ArrayUtils.copy(data);
        int step = opCounter + 123;
        opCounterNext = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        // Same reference short-circuits before any content comparison.
        if (this == o) {
            opCounter = (opCounterNext + 47) % 128;
            return true;
        }
        if (!(o instanceof SeosObject)) {
            int counter = opCounter;
            int step = counter + 11;
            opCounterNext = step % 128;
            if (step % 2 != 0) {
                result = false;
            }
            counter += 93;
            opCounterNext = counter % 128;
            if (counter % 2 == 0) {
                throw new ArithmeticException();
            }
            return result;
        }

        // Any SeosObject may compare equal, whatever its class, because only seosTag() and
        // seosData() are consulted.
        SeosObject that = (SeosObject) o;

        // Arrays.equals compares byte contents, so two objects holding different arrays with the
        // same bytes are equal.
        return seosTag.equals(that.seosTag()) && Arrays.equals(data, that.seosData());
    }

    @Override
    public int hashCode() {
        int step = opCounterNext + 31;
        opCounter = step % 128;
        if (step % 2 != 0) {
            return (seosTag.hashCode() << 43) % Arrays.hashCode(data);
        }
        // Combines 31 times the tag hash with Arrays.hashCode(data): a tag hash of 5 and a data
        // hash of 2 give 157.
        int result = seosTag.hashCode();
        result = HASH_CODE_CONSTANT * result + Arrays.hashCode(data);
        return result;
    }

    @Override
    public String toString() {
        // Shows the stored bytes in hex straight from the field, without taking a copy.
        String text = "SeosObjectBase{" +
                "tag=" + seosTag +
                ", data=" + HexUtils.toHex(data) +
                '}';
        opCounter = (opCounterNext + 99) % 128;
        return text;
    }

    /**
     * Multiplier for the tag hash in hashCode.
     */
    private static final int HASH_CODE_CONSTANT = 31;

    /**
     * Runs during class loading, before decodeData can call buildLookupName.
     */
    static void initLookup() {
        lookupBytes = new byte[]{};
        lookupOffset = 152;
    }

    // Builds a reflective method name from the lookup bytes and stores it into out[0].
    private static void buildLookupName(byte offset, short len, byte keyMult, Object[] out) {
        // First output byte is 119 - offset, so offset 7 gives 112 and offset 0 gives 119.
        int keyPlus = 119 - offset;
        int scaledLen = len * 3;
        int keyMinus = 4 - keyMult * 3;
        byte[] lookup = lookupBytes;
        // The buffer length 1 - len*3 is positive only when len is 0 or negative; with len 0 one
        // byte is written and the loop returns before reading lookup.
        byte[] buf = new byte[1 - scaledLen];
        int lastIndex = 0 - scaledLen;
        int bufIndex;
        // When lookup is null the first byte becomes lastIndex minus the initial keyMinus instead
        // of 119 - offset.
        if (lookup == null) {
            int previous = keyMinus;
            bufIndex = 0;
            keyMinus++;
            keyPlus = lastIndex + -previous;
        } else {
            bufIndex = 0;
        }
        while (true) {
            buf[bufIndex] = (byte) keyPlus;
            if (bufIndex == lastIndex) {
                out[0] = new String(buf, 0);
                return;
            }
            // Each further byte subtracts lookup[keyMinus], with keyMinus starting at 4 -
            // keyMult*3 and rising by one per byte.
            byte step = lookup[keyMinus];
            bufIndex++;
            keyMinus++;
            keyPlus += -step;
        }
    }

    /**
     * Byte source read by buildLookupName; assigned only by initLookup.
     */
    private static byte[] lookupBytes;

    /**
     * Set by initLookup; no code in this class reads it afterwards.
     */
    private static int lookupOffset;

    // Decodes the obfuscated data with the given key and iv and stores it into output[0].
    private static void decodeData(char offset, int spread, String data, String key, String iv, Object[] output)
    {
        // Any throwable raised inside, including reflective failures, reaches the outer catch and
        // leaves through sneakyThrow.
        try {
            int step = guardState + 99;
            int next = step % 128;
            guardStateAlt = next;
            if (step % 2 == 0) {
                throw null;
            }
            char[] ivChars;
            if (iv != null) {
                next += 27;
                guardState = next % 128;
                ivChars = iv.toCharArray();
                guardState = (guardStateAlt + 29) % 128;
            } else {
                ivChars = null;
            }
            // key, iv and data are all dereferenced below with no null branch, so a null key or
            // data raises NullPointerException through the outer catch.
            char[] keyChars = key != null ? key.toCharArray() : null;
            char[] dataChars = data != null ? data.toCharArray() : null;

            CharCursor cc = new CharCursor();
            int keyLength = keyChars.length;
            // Key and iv are copied before they are changed, and the String inputs themselves stay
            // as they were.
            char[] keyCharCopy = new char[keyLength];
            int ivLength = ivChars.length;
            char[] ivCharCopy = new char[ivLength];

            System.arraycopy(keyChars, 0, keyCharCopy, 0, keyLength);
            System.arraycopy(ivChars, 0, ivCharCopy, 0, ivLength);

            // The caller's offset is XORed into the first key char and spread is added to the
            // third iv char, so iv needs at least three chars; the constructor passes four.
            keyCharCopy[0] ^= offset;
            ivCharCopy[2] += (char) spread;

            int dataLength = dataChars.length;
            char[] decodedData = new char[dataLength];

            cc.index = 0;
            // Each position makes four reflective calls: two read ivIndex and targetIndex from cc,
            // one updates cc from a key char (by index % 4) times 32718 and an iv char, and one
            // returns the new iv char.
            while (cc.index < dataLength) {
                guardStateAlt = (guardState + 41) % 128;
                Throwable failure;
                round: {
                    int ivIndex;
                    int targetIndex;
                    try {
                        Object[] args = {cc};
                        Object method = ReflectionCache.methodCache.get(1641904989);
                        if (method == null) {
                            int classIndex = 26 - View.MeasureSpec.getSize(0);
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class type = (Class) ReflectionCache.loadClass(classIndex,
                                    (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                    1598 - View.MeasureSpec.getSize(0));
                            Object[] name = new Object[1];
                            buildLookupName((byte) 7, (short) 0, (byte) 0, name);
                            method = type.getMethod((String) name[0], Object.class);
                            ReflectionCache.methodCache.put(1641904989, method);
                        }
                        // ivIndex and targetIndex must fall within the iv and key copies, or the
                        // array reads below throw.
                        ivIndex = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        Object[] targetArgs = {cc};
                        Object targetMethod = ReflectionCache.methodCache.get(-952959489);
                        if (targetMethod == null) {
                            Class type = (Class) ReflectionCache.loadClass(19 - (ViewConfiguration.getTouchSlop() >> 8),
                                    (char) (39339 - (KeyEvent.getMaxKeyCode() >> 16)),
                                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1698);
                            byte nameOffset = (byte) lookupBytes.length;
                            byte nameKey = (byte) (nameOffset - 4);
                            Object[] name = new Object[1];
                            buildLookupName(nameOffset, nameKey, (byte) nameKey, name);
                            targetMethod = type.getMethod((String) name[0], Object.class);
                            ReflectionCache.methodCache.put(-952959489, targetMethod);
                        }
                        targetIndex = ((Integer) ((Method) targetMethod).invoke(null, targetArgs)).intValue();
                    } catch (Throwable error) {
                        failure = error;
                        break round;
                    }
                    // The key char is taken by cc.index % 4, so the key copy needs at least four
                    // chars.
                    char keyRotating = keyCharCopy[cc.index % 4];
                    char ivRotating = ivCharCopy[ivIndex];
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) ivRotating;
                        args[1] = keyRotating * 32718;
                        args[0] = cc;
                        Object method = ReflectionCache.methodCache.get(1115183693);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass(17 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                    (char) (55332 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 963))
                                    .getMethod("", Object.class, int.class, int.class);
                            ReflectionCache.methodCache.put(1115183693, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        failure = error;
                        break round;
                    }
                    char keyTarget = keyCharCopy[targetIndex];
                    char ivTarget = ivCharCopy[ivIndex];
                    char flipped;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) ivTarget;
                        args[0] = keyTarget * 32718;
                        Object method = ReflectionCache.methodCache.get(1215030181);
                        if (method == null) {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class type = (Class) ReflectionCache.loadClass(18
                                    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                    (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 34938),
                                    ExpandableListView.getPackedPositionChild(0L) + 2293);
                            Object[] name = new Object[1];
                            buildLookupName((byte) 0, (short) 0, (byte) 0, name);
                            method = type.getMethod((String) name[0], int.class, int.class);
                            ReflectionCache.methodCache.put(1215030181, method);
                        }
                        flipped = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        failure = error;
                        break round;
                    }
                    // Writing both copies at targetIndex makes every later position depend on all
                    // earlier ones.
                    ivCharCopy[targetIndex] = flipped;
                    keyCharCopy[targetIndex] = cc.value;
                    int position = cc.index;
                    char dataChar = dataChars[cc.index];
                    // The output char is the updated key char XOR the input char XOR three masks
                    // derived from the constants; the final casts keep only the low 16 bits.
                    decodedData[position] = (char) (int) (keyCharCopy[targetIndex] ^ dataChar ^ (KEY_LONG ^ 0xad828cdab82ac22bL)
                            ^ (int) (KEY_INT ^ 0xad828cdab82ac22bL)
                            ^ (char) (int) (KEY_CHAR ^ 0xad828cdab82ac22bL));
                    cc.index++;
                    continue;
                }
                // A reflective failure is replaced by its cause when there is one, so callers see
                // the exception raised inside the invoked method.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }

            // Written only after every position has been processed; a failure leaves output[0]
            // unset.
            output[0] = new String(decodedData);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked, erased cast lets any throwable leave unchanged without a throws clause.
        throw (T) thrown;
    }

    /**
     * guardState and guardStateAlt are stepped modulo 128 inside decodeData only.
     */
    private static int guardState = 0;
    private static int guardStateAlt = 1;
    /**
     * opCounter and opCounterNext are static, so the accessors of every instance step the same
     * pair modulo 128.
     */
    private static int opCounter = 0;
    private static int opCounterNext = 1;
    /**
     * KEY_CHAR, KEY_INT and KEY_LONG are each XORed with the same long literal in decodeData
     * before being mixed into the output.
     */
    private static final char KEY_CHAR = '\u9863';
    private static final int KEY_INT = -1205157333;
    private static final long KEY_LONG = -5944033687155064277L;
}
