/*
 * Builds the APDU that switches global activation on or off, choosing
 * SeosApduFactory.activateGlobal or deactivateGlobalCommand from the flag fixed at construction.
 * Nearly every method also advances two static counters, each kept in 0..127 by a modulo 128.
 * Private helpers assemble strings from the static tables and resolve methods reflectively through
 * ReflectiveLookup, storing each resolved Method in ReflectiveLookup.methodCache under an integer
 * key so later calls skip the lookup. lookupValues walks a chain of checks: a null Context, a flag
 * bit read from the context, a set-membership test, the SDK level, and a property comparison. It
 * returns a four-slot array whose contents depend on which check decided.
 */
package com.assaabloy.seos.access.commands;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Build;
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

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.decoder.state.CharCursor;

import java.lang.reflect.Method;
import java.util.Set;

public class GlobalEnableDisableCommand extends VoidResultCommand {
    /**
     * Byte source for decodeStringA. lookupValues also reads its fourth byte and its length to
     * build decoding parameters, so it must be set before either runs.
     */
    private static byte[] tableA;
    private static int tableAOffset;
    /**
     * Byte source for decodeStringB, which supplies the method names used by decodeChars'
     * reflective lookups.
     */
    private static byte[] tableB;
    private static int tableBOffset;
    /**
     * This counter and the next are written only inside decodeChars. Each write is a value modulo
     * 128.
     */
    private static int decodeCounterA;
    private static int decodeCounterB;
    /**
     * This counter and counterA are shared across every method in the class. Each write reduces
     * the value modulo 128, and the parity of intermediate sums selects branches.
     */
    private static int counterB;
    private static int counterA;
    /**
     * Source characters for decodeChars; params[0] and params[1] select the slice that is copied
     * out of it.
     */
    private static char[] charTable;
    /**
     * Fixed per instance. It picks the activate or deactivate APDU in createCommand and the suffix
     * branch in toString.
     */
    private final boolean enable;

    static {
        // Class initialization runs this before any static method can be called, so the tables and
        // counters are in place before the first decode or lookup.
        initTableB();
        decodeCounterA = 0;
        decodeCounterB = 1;
        initTableA();
        counterB = 0;
        counterA = 1;
        charTable = new char[]{};
    }

    /**
     * Package-private, so instances are created only from within this package.
     */
    GlobalEnableDisableCommand(boolean enable) {
        this.enable = enable;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        int step = (counterA + 71) % 128;
        counterB = step;
        if (enable) {
            step += 51;
            // Only the enabling path writes counterA here; the disabling path leaves it unchanged.
            counterA = step % 128;
            return SeosApduFactory.activateGlobal();
        }
        return SeosApduFactory.deactivateGlobalCommand();
    }

    @Override
    public boolean supportsSecureMessaging() {
        // counterA is assigned first and then feeds counterB. Example with counterB = 0: counterA
        // = 119, then counterB = (119 + 49) % 128 = 40.
        counterB = ((counterA = (counterB + 119) % 128) + 49) % 128;
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("");
        String suffix;
        if (enable) {
            counterB = (counterA + 65) % 128;
            suffix = "";
        } else {
            int[] params = {};
            Object[] decoded = new Object[1];
            // decodeChars returns its string through the one-element array rather than a return
            // value, so the result is read back from decoded[0].
            decodeChars("", params, false, decoded);
            suffix = (String) decoded[0];
        }
        // The closing brace is appended after the suffix whichever branch ran.
        String text = builder.append(suffix).append('}').toString();
        int step = counterB + 87;
        counterA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return text;
    }

    // Decodes a string from charTable using offset, length, shift and rotation parameters.
    private static void decodeChars(String input, int[] params, boolean reversed, Object[] result) {
        try {
            // A null input yields null key bytes, which skips the per-character mixing stage
            // below.
            byte[] keyBytes = (byte[]) (input != null ? input.getBytes("") : input);
            CharCursor cursor = new CharCursor();
            // Parameter layout: [0] is the start offset into the table, [1] is the output length,
            // [2] is an additive shift, and [3] is a rotation amount; index 5 is also read in the
            // shift stage.
            int primAdj = params[0];
            int sbLen = params[1];
            int addition = params[2];
            int subtraction = params[3];
            char[] table = charTable;
            Throwable failure;
            decode: {
                // When the table exists, every character is first passed through a one-int
                // reflective method that returns a Character. Both parity branches allocate the
                // same array, so the counter only changes state and never changes the output.
                if (table != null) {
                    int step = decodeCounterB + 83;
                    decodeCounterA = step % 128;
                    int tableLength;
                    char[] converted;
                    if (step % 2 != 0) {
                        tableLength = table.length;
                        converted = new char[tableLength];
                    } else {
                        tableLength = table.length;
                        converted = new char[tableLength];
                    }
                    int index = 0;
                    while (index < tableLength) {
                        decodeCounterA = (decodeCounterB + 21) % 128;
                        char original = table[index];
                        char charValue;
                        try {
                            Object[] args = {(int) original};
                            // The Method is resolved on first use only: the class comes from
                            // ReflectiveLookup.loadClass, the name from decodeStringB, and the
                            // result is stored in the cache under this key for later calls.
                            Object method = ReflectiveLookup.methodCache.get(-202039225);
                            if (method == null) {
                                Class owner = (Class) ReflectiveLookup.loadClass((char) (MotionEvent.axisFromString("") + 40678),
                                        1660 - ExpandableListView.getPackedPositionType(0L),
                                        TextUtils.indexOf("", "", 0, 0) + 18);
                                Object[] name = new Object[1];
                                decodeStringB((short) 0, (byte) 10, 0, name);
                                method = owner.getMethod((String) name[0], int.class);
                                ReflectiveLookup.methodCache.put(-202039225, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            // Leaving the labelled block sends the failure to the unwrapping code
                            // after it instead of returning a partial result.
                            break decode;
                        }
                        converted[index] = charValue;
                        index++;
                        int next = decodeCounterB + 19;
                        decodeCounterA = next % 128;
                        if (next % 2 != 0) {
                            int filler = 2 / 2;
                        }
                    }
                    // Later stages work on the converted copy, so charTable itself is never
                    // modified.
                    table = converted;
                }
                char[] chars = new char[sbLen];
                // Requires primAdj + sbLen to be no larger than the table length. Otherwise
                // arraycopy throws IndexOutOfBoundsException, which reaches the outer catch and is
                // rethrown unchanged.
                System.arraycopy(table, primAdj, chars, 0, sbLen);
                // Each output character is combined with the previously produced one through a
                // two-int reflective method. A key byte of 1 selects the method cached under
                // -422236074, and any other byte selects the one under 555335990. The key bytes
                // must cover sbLen positions.
                if (keyBytes != null) {
                    char[] mixed = new char[sbLen];
                    cursor.position = 0;
                    // The first position is combined with the zero character, because nothing has
                    // been produced before it.
                    char previous = '\0';
                    while (cursor.position < sbLen) {
                        if (keyBytes[cursor.position] == 1) {
                            int step = decodeCounterA + 101;
                            decodeCounterB = step % 128;
                            if (step % 2 == 0) {
                                int position = cursor.position;
                                char current = chars[cursor.position];
                                char charValue;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = (int) previous;
                                    args[0] = (int) current;
                                    Object method = ReflectiveLookup.methodCache.get(-422236074);
                                    if (method == null) {
                                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                        Class owner = (Class) ReflectiveLookup.loadClass((char) (1 - (globalActionKeyTimeout < 0L ? -1
                                                : globalActionKeyTimeout == 0L ? 0 : 1)),
                                                (ViewConfiguration.getPressedStateDuration() >> 16) + 1902,
                                                68 - AndroidCharacter.getMirror('0'));
                                        Object[] name = new Object[1];
                                        decodeStringB((short) 0, (byte) 13, 0, name);
                                        method = owner.getMethod((String) name[0], int.class, int.class);
                                        ReflectiveLookup.methodCache.put(-422236074, method);
                                    }
                                    charValue = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                                mixed[position] = charValue;
                                throw null;
                            }
                            // Same call and cache key as the parity branch above, but the loop
                            // continues instead of leaving.
                            int position = cursor.position;
                            char current = chars[cursor.position];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectiveLookup.methodCache.get(-422236074);
                                if (method == null) {
                                    char seed = (char) (ViewConfiguration.getTouchSlop() >> 8);
                                    int classIndex = (ViewConfiguration.getWindowTouchSlop() >> 8) + 1902;
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    Class owner = (Class) ReflectiveLookup.loadClass(seed, classIndex,
                                            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                            + 19);
                                    Object[] name = new Object[1];
                                    decodeStringB((short) 0, (byte) 13, 0, name);
                                    method = owner.getMethod((String) name[0], int.class, int.class);
                                    ReflectiveLookup.methodCache.put(-422236074, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            mixed[position] = charValue;
                        } else {
                            // Key byte other than 1: uses a different cached two-int method with
                            // the same argument order (current, previous).
                            int position = cursor.position;
                            char current = chars[cursor.position];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectiveLookup.methodCache.get(555335990);
                                if (method == null) {
                                    Class owner = (Class) ReflectiveLookup.loadClass((char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                                            TextUtils.getTrimmedLength("") + 1187, AndroidCharacter.getMirror('0') - 29);
                                    Object[] name = new Object[1];
                                    decodeStringB((short) 0, (byte) 1, 0, name);
                                    method = owner.getMethod((String) name[0], int.class, int.class);
                                    ReflectiveLookup.methodCache.put(555335990, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            mixed[position] = charValue;
                        }
                        // The character just written becomes the chaining input for the next
                        // position, so every output depends on all earlier ones.
                        previous = mixed[cursor.position];
                        try {
                            // The cursor is passed twice to a reflective method. This loop ends
                            // only if that call moves cursor.position forward, because nothing
                            // else here increments it.
                            Object[] args = {cursor, cursor};
                            Object method = ReflectiveLookup.methodCache.get(-699338306);
                            if (method == null) {
                                char seed = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                float maxVolume = AudioTrack.getMaxVolume();
                                Class owner = (Class) ReflectiveLookup.loadClass(seed,
                                        2120 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 18);
                                Object[] name = new Object[1];
                                decodeStringB((short) 0, (byte) 0, 0, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(-699338306, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                    }
                    chars = mixed;
                }
                // Rotates left by subtraction places. Example with sbLen 5 and subtraction 2 on
                // "abcde": split = 3, "ab" moves to indices 3..4 and "cde" to 0..2, giving
                // "cdeab". Requires subtraction no greater than sbLen.
                if (subtraction > 0) {
                    char[] copy = new char[sbLen];
                    System.arraycopy(chars, 0, copy, 0, sbLen);
                    int split = sbLen - subtraction;
                    System.arraycopy(copy, 0, chars, split, subtraction);
                    System.arraycopy(copy, subtraction, chars, 0, split);
                }
                // Reverses the characters, using cursor.position as the loop index. Example:
                // "cdeab" becomes "baedc".
                if (reversed) {
                    char[] reversedChars = new char[sbLen];
                    int index = 0;
                    while (true) {
                        cursor.position = index;
                        if (cursor.position >= sbLen) {
                            break;
                        }
                        reversedChars[cursor.position] = chars[sbLen - cursor.position - 1];
                        index = cursor.position + 1;
                    }
                    chars = reversedChars;
                }
                // Every character is lowered by an offset taken from params, and the running
                // counter's parity decides which index is used. Subtraction wraps within the char
                // range, so 'h' (104) minus 3 gives 'e' (101).
                if (addition > 0) {
                    decodeCounterB = (decodeCounterA + 109) % 128;
                    int index = 0;
                    while (true) {
                        cursor.position = index;
                        if (cursor.position >= sbLen) {
                            break;
                        }
                        int step = decodeCounterB + 57;
                        decodeCounterA = step % 128;
                        int position;
                        if (step % 2 != 0) {
                            chars[cursor.position] = (char) (chars[cursor.position] - params[5]);
                            position = cursor.position;
                        } else {
                            chars[cursor.position] = (char) (chars[cursor.position] - params[2]);
                            position = cursor.position;
                        }
                        index = position + 1;
                    }
                }
                // The string is delivered through result[0]; callers read it from their
                // one-element array.
                result[0] = new String(chars);
                return;
            }
            // Reflective invocation wraps target errors, so the cause is thrown when present to
            // surface the underlying exception rather than the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // All throwables, checked or not, leave through rethrow, so the method needs no throws
            // clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Called first by the static initializer, before initTableA.
     */
    static void initTableB() {
        tableB = new byte[]{};
        tableBOffset = 55;
    }

    /**
     * Returns a four-slot array. Slot 0 is {identifier}; slot 1 is {identifier} or a bit-flipped
     * variant; slot 2 is null; slot 3 holds the int returned by a reflective three-int method
     * called with (identifier2, 0 or 16, a value mixed from identifier). The checks below decide
     * which variant is built and which constant the second argument gets.
     */
    public static Object[] lookupValues(Context context, int identifier, int identifier2) {
        try {
            int step = counterB + 41;
            int next = step % 128;
            counterA = next;
            if (step % 2 == 0) {
                throw null;
            }
            Throwable failure;
            lookup: {
                // Without a context every environment check is skipped. Slot 1 keeps identifier
                // unchanged and the second argument is 0.
                if (context == null) {
                    Object[] values = new Object[4];
                    int[] value1 = new int[1];
                    int[] value2 = new int[1];
                    int[] value3 = new int[1];
                    values[0] = value1;
                    ((int[]) values[0])[0] = identifier;
                    values[1] = value2;
                    values[2] = null;
                    values[3] = value3;
                    ((int[]) values[1])[0] = identifier;
                    int intValue;
                    try {
                        int inverted = ~identifier;
                        Object[] args = new Object[3];
                        // The third argument is a fixed bitwise and arithmetic mix of identifier.
                        // int overflow wraps silently, and that wrapped result is what gets
                        // passed.
                        args[2] = (~(0x1722b035 | inverted) | 0x84d0408) * 168 - 1614696426 + ~(0xf7b2fbf7 | identifier) * 168
                                + (~(identifier | 0x1f6fb43d) | (~(inverted | 0xe3b07bc3) | 0x14028034)) * 168;
                        args[1] = 0;
                        args[0] = identifier2;
                        // Every call site of the three-int method shares this cache key, so
                        // whichever branch resolves it first fills the cache for all the others.
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            char seed = (char) (AndroidCharacter.getMirror('0') - 48);
                            int classIndex = 1843 - KeyEvent.getDeadChar(0, 0);
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class owner = (Class) ReflectiveLookup.loadClass(seed, classIndex,
                                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 20);
                            Object[] name = new Object[1];
                            decodeStringA((byte) 0, (short) 0, -1, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        failure = e;
                        break lookup;
                    }
                    ((int[]) values[3])[0] = intValue;
                    return values;
                }
                next += 19;
                counterB = next % 128;
                Object contextInfo;
                // A class and a no-argument method, both named by decodeChars, are invoked on the
                // context to obtain an object whose int field is read next. A failure here is
                // unwrapped and rethrown directly instead of going through the lookup label.
                try {
                    int[] classParams = {};
                    Object[] className = new Object[1];
                    decodeChars("", classParams, false, className);
                    Class<?> infoClass = Class.forName((String) className[0]);
                    int[] methodParams = {};
                    Object[] methodName = new Object[1];
                    decodeChars("", methodParams, true, methodName);
                    contextInfo = infoClass.getMethod((String) methodName[0], null).invoke(context, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int[] fieldClassParams = {};
                Object[] fieldClassName = new Object[1];
                decodeChars("", fieldClassParams, true, fieldClassName);
                Class<?> fieldClass = Class.forName((String) fieldClassName[0]);
                int[] fieldParams = {};
                Object[] fieldName = new Object[1];
                decodeChars("", fieldParams, false, fieldName);
                Object[] result;
                flags: {
                    // Tests bit 1 (value 2) of that int field. If it is set and the counter sum is
                    // even, slot 1 becomes identifier XOR 1 and the second argument is 16.
                    // Example: 6 becomes 7, and 7 becomes 6.
                    if ((fieldClass.getField((String) fieldName[0]).getInt(contextInfo) & 2) != 0) {
                        int current = counterA;
                        int flagStep = (current & 0x25) + (current | 0x25);
                        counterB = flagStep % 128;
                        if (flagStep % 2 == 0) {
                            counterB = ((current & 0x63) + (current | 0x63)) % 128;
                            result = new Object[4];
                            int[] value1 = new int[1];
                            int[] value2 = new int[1];
                            int[] value3 = new int[1];
                            result[0] = value1;
                            ((int[]) result[0])[0] = identifier;
                            result[1] = value2;
                            result[2] = null;
                            result[3] = value3;
                            ((int[]) result[1])[0] = ~(identifier & 1) & (identifier | 1);
                            int intValue;
                            try {
                                int inverted = ~identifier;
                                int masked = ~(0x1cbd45d3 | inverted);
                                Object[] args = new Object[3];
                                args[2] = (masked | 0xe0428a20) * -712 - 1928978682
                                        + (~(identifier | 0xfcffcff3) | ~(inverted | 0x1fbd75df)) * -712 + (0x179071cc | masked) * 712;
                                args[1] = 16;
                                args[0] = identifier2;
                                Object method = ReflectiveLookup.methodCache.get(-92680163);
                                if (method == null) {
                                    char seed = (char) (TextUtils.indexOf("", '0') + 1);
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    Class owner = (Class) ReflectiveLookup.loadClass(seed,
                                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1843,
                                            19 - (byte) KeyEvent.getModifierMetaStateMask());
                                    Object[] name = new Object[1];
                                    decodeStringA((byte) 0, (short) 0, -1, name);
                                    method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                                    ReflectiveLookup.methodCache.put(-92680163, method);
                                }
                                intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable e) {
                                failure = e;
                                break lookup;
                            }
                            ((int[]) result[3])[0] = intValue;
                            // Skips the default fill below so the flipped slot 1 is kept.
                            break flags;
                        }
                    }
                    // Default fill, used when the flag bit is clear or the parity test fails: slot
                    // 1 is identifier and the second argument is 0.
                    result = new Object[4];
                    int[] value1 = new int[1];
                    int[] value2 = new int[1];
                    int[] value3 = new int[1];
                    result[0] = value1;
                    ((int[]) result[0])[0] = identifier;
                    result[1] = value2;
                    result[2] = null;
                    result[3] = value3;
                    ((int[]) result[1])[0] = identifier;
                    int intValue;
                    try {
                        int masked = ~(0xcbf7cbec | ~identifier);
                        Object[] args = new Object[3];
                        args[2] = (0xc1248be0 | masked | ~(0x34083413 | identifier)) * -338 + 124617158
                                + (masked | ~(0xf52cbff3 | identifier)) * 338;
                        args[1] = 0;
                        args[0] = identifier2;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            char seed = (char) (Color.rgb(0, 0, 0) + 16777216);
                            int classIndex = TextUtils.lastIndexOf("", '0') + 1844;
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            Class owner = (Class) ReflectiveLookup.loadClass(seed, classIndex,
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 19);
                            Object[] name = new Object[1];
                            decodeStringA((byte) 0, (short) 0, -1, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        failure = e;
                        break lookup;
                    }
                    ((int[]) result[3])[0] = intValue;
                    counterA = (counterB + 75) % 128;
                }
                // Only the flag branch changes slot 1, and XOR 1 always changes it, so that branch
                // returns here. The default fill always continues to the set check.
                if (((int[]) result[1])[0] != identifier) {
                    int current = counterA;
                    int mismatchStep = (current ^ 0x31) + ((current & 0x31) << 1);
                    counterB = mismatchStep % 128;
                    if (mismatchStep % 2 != 0) {
                        throw null;
                    }
                    return result;
                }
                // Obtains a Set from a no-argument static method; the checks below test its
                // membership.
                Set knownValues;
                try {
                    Object method = ReflectiveLookup.methodCache.get(-1309175216);
                    if (method == null) {
                        Class owner = (Class) ReflectiveLookup.loadClass((char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                                Color.rgb(0, 0, 0) + 16778746, 18 - (ViewConfiguration.getTouchSlop() >> 8));
                        Object[] name = new Object[1];
                        decodeStringA((byte) 0, (short) 0, -1, name);
                        method = owner.getMethod((String) name[0], null);
                        ReflectiveLookup.methodCache.put(-1309175216, method);
                    }
                    knownValues = (Set) ((Method) method).invoke(null, null);
                } catch (Throwable e) {
                    failure = e;
                    break lookup;
                }
                Class constantsClass = (Class) ReflectiveLookup.loadClass((char) (-1 - TextUtils.lastIndexOf("", '0')),
                        1530 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        18 - (android.os.Process.myPid() >> 22));
                byte[] table = tableA;
                // The name parameters are derived from the fourth byte of tableA, so that table
                // needs at least four entries here.
                byte nameOffset = (byte) -table[3];
                Object[] constantName = new Object[1];
                decodeStringA((byte) 0, nameOffset, (byte) (nameOffset - 3), constantName);
                checkSet: {
                    // If the first static field's value is in the set, control goes to the SDK
                    // test. Otherwise a second field is tried, and only when neither value is
                    // present is the SDK test skipped.
                    if (!knownValues.contains(constantsClass.getField((String) constantName[0]).get(null))) {
                        counterA = (counterB + 59) % 128;
                        char seed = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class otherClass = (Class) ReflectiveLookup.loadClass(seed, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1529,
                                18 - TextUtils.getOffsetBefore("", 0));
                        Object[] otherName = new Object[1];
                        decodeStringA((byte) 0, (short) 0, -1, otherName);
                        if (!knownValues.contains(otherClass.getField((String) otherName[0]).get(null))) {
                            break checkSet;
                        }
                    }
                    // Reached only when one of the two values is in the set. On API level 30
                    // exactly, it returns with slot 1 equal to identifier and the second argument
                    // 0.
                    if (Build.VERSION.SDK_INT == 30) {
                        int current = counterA;
                        counterB = (((current | 0x33) << 1) - (current ^ 0x33)) % 128;
                        Object[] values = new Object[4];
                        int[] value1 = new int[1];
                        int[] value2 = new int[1];
                        int[] value3 = new int[1];
                        values[0] = value1;
                        ((int[]) values[0])[0] = identifier;
                        values[1] = value2;
                        values[2] = null;
                        values[3] = value3;
                        ((int[]) values[1])[0] = identifier;
                        int intValue;
                        try {
                            int inverted = ~identifier;
                            Object[] args = new Object[3];
                            args[2] = (~(inverted | 0x2f5016f7) | 0x347ceafe) * -90 - 301065964
                                    + (~(identifier | 0x2f5016f7) | 0xb001401) * -45
                                    + (~(identifier | 0xcb831501) | 0x2f5016f7 | ~(inverted | 0x347ceafe)) * 45;
                            args[1] = 0;
                            args[0] = identifier2;
                            Object method = ReflectiveLookup.methodCache.get(-92680163);
                            if (method == null) {
                                char seed = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                Class owner = (Class) ReflectiveLookup.loadClass(seed,
                                        1844 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 21);
                                Object[] name = new Object[1];
                                decodeStringA((byte) 0, (short) 0, -1, name);
                                method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                                ReflectiveLookup.methodCache.put(-92680163, method);
                            }
                            intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable e) {
                            failure = e;
                            break lookup;
                        }
                        ((int[]) values[3])[0] = intValue;
                        return values;
                    }
                }
                boolean matches;
                decided: {
                    mismatch: {
                        try {
                            // Up to API 33 a string property is read through a one-String
                            // reflective method and compared with a decoded string. Above 33 a
                            // long is read instead, mixed with identifier, and matches only when
                            // the combined value is 1.
                            if (Build.VERSION.SDK_INT <= 33) {
                                int[] propertyParams = {};
                                Object[] propertyKey = new Object[1];
                                decodeChars("", propertyParams, true, propertyKey);
                                String key = (String) propertyKey[0];
                                Object property;
                                try {
                                    Object[] args = {key};
                                    Object method = ReflectiveLookup.methodCache.get(750495215);
                                    if (method == null) {
                                        char seed = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 15698);
                                        int classIndex = 1642 - TextUtils.getOffsetAfter("", 0);
                                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                        Class owner = (Class) ReflectiveLookup.loadClass(seed, classIndex,
                                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 17);
                                        Object[] name = new Object[1];
                                        decodeStringA((byte) 0, (short) 1, -1, name);
                                        method = owner.getMethod((String) name[0], String.class);
                                        ReflectiveLookup.methodCache.put(750495215, method);
                                    }
                                    property = ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                int[] expectedParams = {};
                                Object[] expected = new Object[1];
                                decodeChars("", expectedParams, false, expected);
                                // A null property throws NullPointerException here. The catch
                                // below turns it into a mismatch instead of letting it propagate.
                                matches = property.equals((String) expected[0]);
                                break decided;
                            }
                            int[] propertyParams = {};
                            Object[] propertyKey = new Object[1];
                            decodeChars("", propertyParams, false, propertyKey);
                            String key = (String) propertyKey[0];
                            long longValue;
                            try {
                                Object[] args = {key};
                                Object method = ReflectiveLookup.methodCache.get(2028288649);
                                if (method == null) {
                                    char seed = (char) (TextUtils.getTrimmedLength("") + 64511);
                                    int classIndex = View.resolveSize(0, 0) + 1454;
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Class owner = (Class) ReflectiveLookup.loadClass(seed, classIndex,
                                            19 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                                    // The name parameters come from tableA's length, cast to a
                                    // byte.
                                    byte nameLength = (byte) table.length;
                                    Object[] name = new Object[1];
                                    decodeStringA((byte) 0, nameLength, (byte) (nameLength - 5), name);
                                    method = owner.getMethod((String) name[0], String.class);
                                    ReflectiveLookup.methodCache.put(2028288649, method);
                                }
                                longValue = ((Long) ((Method) method).invoke(null, args)).longValue();
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            long invertedValue = ~longValue;
                            long widened = identifier;
                            // Long arithmetic combines the read value with the widened identifier
                            // through fixed masks; the outcome matters only through the test that
                            // follows.
                            long mixed = -500L * longValue + -13091478000L
                                    + (~(invertedValue | 0x18f852cL) | ~(longValue | 0xfffffffffe707ad3L | widened)) * 501L
                                    + ~(invertedValue | 0xfffffffffe707ad3L) * 1002L
                                    + ~(~widened | 0xfffffffffe707ad3L | longValue) * 501L + 630128449L;
                            int invertedId = ~identifier;
                            if (((int) (mixed >> 32)
                                    & ~(0xfafeedf7 | invertedId) * -783 + 1434016113 + (~(invertedId | 0x3064c1e2) | 0xdaba6c37) * 783
                                    | (int) mixed & (~(0x3555cf77 | identifier) | ~(0xdfab79cd | identifier)) * 69 - 1283003026
                                    + (~(0x3054cf72 | identifier) | 0x5010005 | ~(0xdaaa79c8 | identifier)) * -69 + 1343471168) != 1) {
                                break mismatch;
                            }
                        } catch (Exception e) {
                            // Any Exception in the property checks counts as a mismatch. Errors
                            // are not caught here and propagate instead.
                            break mismatch;
                        }
                        int current = counterA;
                        int matchStep = (((current | 0x15) << 1) - (current ^ 0x15)) % 128;
                        counterB = matchStep;
                        counterA = ((matchStep ^ 0x31) + ((matchStep & 0x31) << 1)) % 128;
                        // Reached only when the property matched on either path.
                        matches = true;
                        break decided;
                    }
                    matches = false;
                }
                // On a match, slot 1 is identifier with bits 1 and 3 flipped, because (x & ~0xa) |
                // (~x & 0xa) equals x ^ 0xa, and the second argument is 16. Example: 5 (0101)
                // becomes 15 (1111).
                if (matches) {
                    int inverted = ~identifier;
                    Object[] values = new Object[4];
                    int[] value1 = new int[1];
                    int[] value2 = new int[1];
                    int[] value3 = new int[1];
                    values[0] = value1;
                    ((int[]) values[0])[0] = identifier;
                    values[1] = value2;
                    values[2] = null;
                    values[3] = value3;
                    ((int[]) values[1])[0] = identifier & ~0xa | inverted & 0xa;
                    int intValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0x1395a4ad | inverted) | 0xe73d874b) * -983 - 1770913977
                                + (~(inverted | 0xe73d874b) | 0x108020a4) * 983;
                        args[1] = 16;
                        args[0] = identifier2;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class owner = (Class) ReflectiveLookup.loadClass((char) ((zoomControlsTimeout < 0L ? -1
                                    : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                                    1842 - android.os.Process.getGidForName(""),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 20);
                            Object[] name = new Object[1];
                            decodeStringA((byte) 0, (short) 0, -1, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        failure = e;
                        break lookup;
                    }
                    ((int[]) values[3])[0] = intValue;
                    int finalStep = counterB + 5;
                    counterA = finalStep % 128;
                    if (finalStep % 2 == 0) {
                        throw new ArithmeticException();
                    }
                    return values;
                }
                // No match: slot 1 keeps identifier and the second argument is 0, the same shape
                // as the null-context result.
                Object[] values = new Object[4];
                int[] value1 = new int[1];
                int[] value2 = new int[1];
                int[] value3 = new int[1];
                values[0] = value1;
                ((int[]) values[0])[0] = identifier;
                values[1] = value2;
                values[2] = null;
                values[3] = value3;
                ((int[]) values[1])[0] = identifier;
                int intValue;
                try {
                    int inverted = ~identifier;
                    int masked = ~(0x3e669415 | identifier);
                    Object[] args = new Object[3];
                    args[2] = (~(identifier | 0xc6c63ff1) | ~(0xf9b9ebee | inverted)) * 520 + 125954790
                            + (~(0x3939c00e | inverted) | masked) * -1040 + (~(inverted | 0xc1996bea) | 0xc0802be0 | masked) * 520;
                    args[1] = 0;
                    args[0] = identifier2;
                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                    if (method == null) {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        char seed = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                        int classIndex = View.MeasureSpec.getMode(0) + 1843;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class owner = (Class) ReflectiveLookup.loadClass(seed, classIndex,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 19);
                        Object[] name = new Object[1];
                        decodeStringA((byte) 0, (short) 0, -1, name);
                        method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, method);
                    }
                    intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    failure = e;
                    break lookup;
                }
                ((int[]) values[3])[0] = intValue;
                return values;
            }
            // Failures routed through the lookup label arrive here and are unwrapped just as in
            // decodeChars.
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
     * Called by the static initializer after the counters have been set.
     */
    static void initTableA() {
        tableA = new byte[]{};
        tableAOffset = 169;
    }

    // Builds a string from tableA starting at the given position.
    private static void decodeStringA(byte lengthSeed, short valueSeed, int position, Object[] result) {
        // Table reads begin at position + 5, because the index is incremented before each write.
        int index = position + 4;
        byte[] table = tableA;
        int value = 101 - valueSeed;
        // Output length is 1 - 3 * lengthSeed. A seed of 0 gives one byte and reads no table
        // entry, and a seed of -1 gives four bytes.
        int length = 1 - lengthSeed * 3;
        byte[] bytes = new byte[length];
        int written;
        if (table == null) {
            // With no table the starting value becomes length - value. Any read past the first
            // byte would then fail on the null table.
            value = -value + length;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            index++;
            int next = written + 1;
            bytes[written] = (byte) value;
            if (next == length) {
                // The String(byte[], int hibyte) constructor maps each byte b to the char (hibyte
                // << 8) | (b & 0xff), so a hibyte of 0 gives chars 0..255.
                result[0] = new String(bytes, 0);
                return;
            }
            // Each later byte is the previous byte minus the next table entry, so every output
            // depends on all earlier deltas.
            value = -table[index] + value;
            written = next;
        }
    }

    // Builds a string from tableB starting at the given position.
    private static void decodeStringB(short start, byte valueSeed, int lengthSeed, Object[] result) {
        // Output length is 1 - 2 * lengthSeed and reading starts at index start * 3 + 4, so a
        // lengthSeed of 0 yields one byte and never reads the table.
        int doubled = lengthSeed << 1;
        int value = 110 - valueSeed;
        byte[] table = tableB;
        int index = start * 3 + 4;
        byte[] bytes = new byte[1 - doubled];
        int written;
        if (table == null) {
            int nextIndex = index;
            nextIndex++;
            written = 0;
            // With no table the value becomes index - value and the index advances by one; longer
            // outputs would then fail on the null table.
            value = index + -value;
            index = nextIndex;
        } else {
            written = 0;
        }
        while (true) {
            bytes[written] = (byte) value;
            int next = written + 1;
            // The loop stops after writing index -doubled, which is the last slot, so a one-byte
            // result returns before any table read.
            if (written == 0 - doubled) {
                result[0] = new String(bytes, 0);
                return;
            }
            // Each following byte is the previous value minus this table entry, truncated to a
            // byte when it is stored.
            byte delta = table[index];
            index++;
            written = next;
            value += -delta;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic casts are erased, so the original throwable object itself is thrown. Callers
        // infer T as RuntimeException, which lets checked exceptions pass without a throws clause,
        // and the return type lets them write throw rethrow(...).
        throw (T) thrown;
    }
}
