/*
 * Text field for a registration code of letters and digits in dash-separated groups of four,
 * capped at 19 characters (16 characters plus 3 dashes). It registers itself as its own
 * TextWatcher, and after each edit validateLetters checks the text. If the check fails, the
 * content is rebuilt from up to 16 upper-cased letters and digits via extractAlphanumeric and
 * formatGrouped. setRegistrationCode and getRegistrationCode both pass text through
 * normalizeInput, which upper-cases it, removes matches of a pattern built by buildText, and cuts
 * it to 19. Most methods also advance the shared static counters sequenceState and sequenceStep,
 * whose parity picks between branches.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Objects;

public class RegistrationEditText extends BaseEditText implements TextWatcher {
    private static int decodeSeed;
    private static short[] encodedChars;
    private static int decodeAddend;
    private static int decodeIndexKey;
    /**
     * buildText takes its byte-table branches whenever this is non-null, and reads encodedChars
     * otherwise; initDecodeKeys sets it to a non-null array.
     */
    private static byte[] encodedBytes;
    private static final byte[] emptyBytes = {};
    private static final int nameShift;
    private static int decodeRound;
    private static int decodeStep;
    /**
     * sequenceState and sequenceStep only ever receive a positive sum taken % 128, so both stay in
     * 0..127; a method usually reads one, adds a fixed step and stores into the other.
     */
    private static int sequenceState;
    private static int sequenceStep;

    static {
        nameShift = 8;
        decodeRound = 0;
        decodeStep = 1;
        sequenceState = 0;
        sequenceStep = 1;
        // Must run before any buildText call, since it sets the index key, seed, addend and byte
        // table that buildText reads.
        initDecodeKeys();
        ViewConfiguration.getMinimumFlingVelocity();
        View.MeasureSpec.makeMeasureSpec(0, 0);
        android.os.Process.getGidForName("");
        ViewConfiguration.getKeyRepeatTimeout();
        KeyEvent.normalizeMetaState(0);
        // Starting from 0, this sets sequenceStep to 27.
        int i = sequenceState + 27;
        sequenceStep = i % 128;
        int i1 = i % 2;
    }

    /**
     * The three int arguments are not used; args[0] must be an Editable, and the result is a
     * Boolean.
     */
    public static Object dispatchValidate(Object[] args, int i, int i1, int i2) {
        return validateLetters(args);
    }

    public RegistrationEditText(Context context) {
        super(context);
        addSelfAsWatcher();
    }

    public RegistrationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addSelfAsWatcher();
    }

    public RegistrationEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addSelfAsWatcher();
    }

    /**
     * Registers this view for its own text callbacks so that afterTextChanged runs on every edit;
     * each constructor calls it after super.
     */
    private void addSelfAsWatcher() {
        int i = 2 % 2;
        int i1 = sequenceState + 91;
        sequenceStep = i1 % 128;
        int i2 = i1 % 2;
        addTextChangedListener(this);
        int i3 = sequenceState + 69;
        sequenceStep = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int i3 = 2 % 2;
        // Only advances the counters; all checking waits for afterTextChanged, where the Editable
        // can be rewritten in place.
        int i4 = sequenceStep + 55;
        sequenceState = i4 % 128;
        int i5 = i4 % 2;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int i3 = 2 % 2;
        int i4 = sequenceState + 15;
        sequenceStep = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int i = 2 % 2;
        // The text is rewritten only when validation fails; replace fires afterTextChanged again,
        // so the rewritten text goes through the same check.
        if (!(Boolean) dispatchValidate(new Object[]{s}, 1414365290, -1414365290,
                (int) System.currentTimeMillis())) {
            int i1 = sequenceState + 91;
            sequenceStep = i1 % 128;
            int i2 = i1 % 2;
            // For example, if 'ab12c' fails the check, extractAlphanumeric gives A, B, 1, 2, C
            // followed by '\0' slots, and formatGrouped skips those slots, producing 'AB12-C'.
            s.replace(0, s.length(), formatGrouped(extractAlphanumeric(s)));
        }
        int i1 = sequenceState + 35;
        sequenceStep = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Runs the same check as afterTextChanged and returns the Boolean that validateLetters
     * produces.
     */
    private static boolean isCodeValid(Editable s) {
        return (Boolean) dispatchValidate(new Object[]{s}, 1414365290, -1414365290,
                (int) System.currentTimeMillis());
    }

    // Checks that the text is at most 19 characters of letters or digits, with dashes between groups of four.
    private static Object validateLetters(Object[] args) {
        Editable editable = (Editable) args[0];
        int i = 2 % 2;
        boolean z;
        // The starting value of z records the length rule: 20 or more characters fail even if
        // every character is valid.
        if (editable.length() <= 19) {
            int i1 = sequenceState + 11;
            sequenceStep = i1 % 128;
            int i2 = i1 % 2;
            z = true;
        } else {
            z = false;
        }
        int i1 = 0;
        while (i1 < editable.length()) {
            int state = sequenceState;
            int i2 = state + 119;
            sequenceStep = i2 % 128;
            int i3 = i2 % 2;
            boolean z1;
            if (i1 > 0) {
                state += 115;
                sequenceStep = state % 128;
                // In the (i1 + 1) % 5 branch, indexes 4, 9 and 14 must hold a dash, so 'ABCD-EFGH'
                // meets the rule at index 4, while any other character there sets z1 to false.
                if (state % 2 == 0 ? (i1 >>> 1) * 5 == 0 : (i1 + 1) % 5 == 0) {
                    if ('-' == editable.charAt(i1)) {
                        int i4 = sequenceStep + 1;
                        sequenceState = i4 % 128;
                        if (i4 % 2 == 0) {
                            z1 = true;
                        } else {
                            z1 = false;
                        }
                    } else {
                        z1 = false;
                    }
                } else {
                    // Any other position must pass Character.isLetterOrDigit, which also accepts
                    // non-ASCII letters and digits.
                    z1 = Character.isLetterOrDigit(editable.charAt(i1));
                }
            } else {
                z1 = Character.isLetterOrDigit(editable.charAt(i1));
            }
            // Each position's result is ANDed in, so a single bad character makes the whole check
            // false; an empty text keeps the length result, which is true.
            z &= z1;
            i1++;
            int i4 = sequenceState + 71;
            sequenceStep = i4 % 128;
            int i5 = i4 % 2;
        }
        return z;
    }

    // Joins the non-empty characters, inserting a dash after every fourth one.
    private static String formatGrouped(char[] chars) {
        int i = 2 % 2;
        StringBuilder builder = new StringBuilder();
        for (int i1 = 0; i1 < chars.length; i1++) {
            int i2 = sequenceState + 117;
            int i3 = i2 % 128;
            sequenceStep = i3;
            int i4 = i2 % 2;
            char c = chars[i1];
            // '\0' marks slots that extractAlphanumeric left unfilled, so only real characters are
            // joined.
            if (c != '\0') {
                i3 += 63;
                sequenceState = i3 % 128;
                int i5 = i3 % 2;
                builder.append(c);
                if (i1 > 0) {
                    int step = sequenceStep;
                    int i6 = step + 103;
                    sequenceState = i6 % 128;
                    // (i1 + 1) % 4 == 0 puts a dash after indexes 3, 7 and 11, so 6 filled
                    // characters become 'ABCD-EF'; the upper bound is tested against the array
                    // length, not against how many slots are filled.
                    if ((i6 % 2 != 0 ? i1 < chars.length : i1 < chars.length - 1) && (i1 + 1) % 4 == 0) {
                        step += 73;
                        sequenceState = step % 128;
                        int i7 = step % 2;
                        builder.append('-');
                        int i8 = sequenceStep + 29;
                        sequenceState = i8 % 128;
                        int i9 = i8 % 2;
                    }
                }
            }
        }
        String s = builder.toString();
        int i1 = sequenceStep + 17;
        sequenceState = i1 % 128;
        int i2 = i1 % 2;
        return s;
    }

    // Decodes an obfuscated string into out[0].
    private static void buildText(int seed, int checkValue, short shift, byte mask, int start, Object[] out) {
        // Every throwable from the body goes through rethrow, which propagates it unchanged, so
        // callers see the original exception type without a throws clause.
        try {
            int i3 = 2 % 2;
            DecodeState state = new DecodeState();
            StringBuilder builder = new StringBuilder();
            int addend = decodeAddend;
            Throwable e;
            decode: {
                int intValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = addend;
                    args[0] = checkValue;
                    // Each reflective method is looked up only on the first call, then cached in
                    // ReflectionCache.methodCache under a fixed int key and reused.
                    Object method = ReflectionCache.methodCache.get(816294651);
                    if (method == null) {
                        int i4 = TextUtils.lastIndexOf("", '0', 0, 0) + 1;
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class c = (Class) ReflectionCache.loadClass(i4,
                                22 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                (char) TextUtils.getCapsMode("", 0, 0));
                        byte b1 = (byte) 0;
                        byte b2 = (byte) b1;
                        Object[] name = new Object[1];
                        // decodeName puts the name of the method to look up into name[0].
                        decodeName(b1, b2, (byte) (b2 + 1), name);
                        method = c.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methodCache.put(816294651, method);
                    }
                    // A static invoke with checkValue and decodeAddend; a result of -1 sets i4 to
                    // 1 and selects the table-reading branch below.
                    intValue = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e1) {
                    e = e1;
                    break decode;
                }
                int i4;
                if (intValue == -1) {
                    i4 = 1;
                } else {
                    i4 = 0;
                }
                if (i4 != 0) {
                    byte[] keyBytes = encodedBytes;
                    if (keyBytes != null) {
                        int i5 = decodeRound + 65;
                        decodeStep = i5 % 128;
                        int i6 = i5 % 2;
                        int length = keyBytes.length;
                        byte[] bs = new byte[length];
                        // Each byte of encodedBytes is mapped through the cached one-argument
                        // method into the new array bs, so the static table itself is not written.
                        for (int i7 = 0; i7 < length; i7++) {
                            byte b1 = keyBytes[i7];
                            byte byteValue;
                            try {
                                Object[] args = {(int) b1};
                                Object method = ReflectionCache.methodCache.get(-1578230901);
                                if (method == null) {
                                    Class c = (Class) ReflectionCache.loadClass(TextUtils.indexOf("",
                                            "", 0), View.MeasureSpec.getSize(0) + 21,
                                            (char) Gravity.getAbsoluteGravity(0, 0));
                                    byte b2 = (byte) 0;
                                    byte b3 = (byte) b2;
                                    Object[] name = new Object[1];
                                    decodeName(b2, b3, (byte) b3, name);
                                    method = c.getMethod((String) name[0], int.class);
                                    ReflectionCache.methodCache.put(-1578230901, method);
                                }
                                byteValue = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                e = e1;
                                break decode;
                            }
                            bs[i7] = byteValue;
                        }
                        keyBytes = bs;
                    }
                    if (keyBytes != null) {
                        byte[] sourceBytes = encodedBytes;
                        int indexKey = decodeIndexKey;
                        int intValue1;
                        try {
                            Object[] args = new Object[2];
                            args[1] = indexKey;
                            args[0] = start;
                            Object method = ReflectionCache.methodCache.get(816294651);
                            if (method == null) {
                                int i5 = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Class c = (Class) ReflectionCache.loadClass(i5,
                                        21 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                        (char) (ViewConfiguration.getLongPressTimeout() >> 16));
                                byte b1 = (byte) 0;
                                byte b2 = (byte) b1;
                                Object[] name = new Object[1];
                                decodeName(b1, b2, (byte) (b2 + 1), name);
                                method = c.getMethod((String) name[0], int.class, int.class);
                                ReflectionCache.methodCache.put(816294651, method);
                            }
                            intValue1 = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            e = e1;
                            break decode;
                        }
                        // The table entry and decodeAddend are each XORed with the same long
                        // constant, narrowed, and summed; the sum becomes the number of characters
                        // to produce.
                        intValue = (byte) ((byte) (int) (sourceBytes[intValue1] ^ 0xa1997c2a2ae6874L)
                                + (int) (decodeAddend ^ 0xa1997c2a2ae6874L));
                    } else {
                        intValue = (short) ((short) (int) (encodedChars[start
                                + (int) (decodeIndexKey ^ 0xa1997c2a2ae6874L)] ^ 0xa1997c2a2ae6874L)
                                + (int) (decodeAddend ^ 0xa1997c2a2ae6874L));
                    }
                }
                // A count of zero or less skips generation, and out[0] receives whatever the
                // builder holds, with nothing appended.
                if (intValue > 0) {
                    // state.index is placed past start and decremented once per character after
                    // the first, so the table is read backwards.
                    state.index = start + intValue - 2 + (int) (decodeIndexKey ^ 0xa1997c2a2ae6874L) + i4;
                    int i5 = decodeSeed;
                    Object result;
                    try {
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = i5;
                        args[1] = seed;
                        args[0] = state;
                        Object method = ReflectionCache.methodCache.get(-726258999);
                        if (method == null) {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            Class c = (Class) ReflectionCache.loadClass((elapsedCpuTime < 0L ? -1
                                    : elapsedCpuTime == 0L ? 0 : 1) + 20, ImageFormat.getBitsPerPixel(0) + 12,
                                    (char) (5397 - Color.red(0)));
                            byte b1 = (byte) 0;
                            byte b2 = (byte) b1;
                            Object[] name = new Object[1];
                            decodeName(b1, b2, (byte) (b2 + 3), name);
                            method = c.getMethod((String) name[0], Object.class, int.class, int.class, Object.class);
                            ReflectionCache.methodCache.put(-726258999, method);
                        }
                        // Invoked with state, seed, decodeSeed and the builder; the returned
                        // object is cast back to StringBuilder and state.current is appended to it
                        // as the first character.
                        result = ((Method) method).invoke(null, args);
                    } catch (Throwable e1) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException, so the cause is rethrown when one is present.
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    }
                    ((StringBuilder) result).append(state.current);
                    state.previous = state.current;
                    byte[] keyBytes = encodedBytes;
                    if (keyBytes != null) {
                        int i6 = decodeStep + 105;
                        decodeRound = i6 % 128;
                        int length;
                        byte[] bs;
                        if (i6 % 2 != 0) {
                            length = keyBytes.length;
                            bs = new byte[length];
                        } else {
                            length = keyBytes.length;
                            bs = new byte[length];
                        }
                        for (int i7 = 0; i7 < length; i7++) {
                            bs[i7] = (byte) (int) (keyBytes[i7] ^ 0xa1997c2a2ae6874L);
                        }
                        keyBytes = bs;
                    }
                    int i6;
                    if (keyBytes != null) {
                        int i7 = decodeStep + 119;
                        decodeRound = i7 % 128;
                        int i8 = i7 % 2;
                        i6 = 1;
                    } else {
                        i6 = 0;
                    }
                    // Each later character is the previous one plus ((entry + shift) ^ mask): with
                    // a previous character of 'A' (65) and a term of 1, the next character is 'B'
                    // (66).
                    state.count = 1;
                    while (state.count < intValue) {
                        if (i6 != 0) {
                            byte b1 = (byte) (int) (encodedBytes[state.index--] ^ 0xa1997c2a2ae6874L);
                            state.current = (char) (state.previous
                                    + ((byte) (b1 + shift) ^ mask));
                        } else {
                            short s1 = (short) (int) (encodedChars[state.index--]
                                    ^ 0xa1997c2a2ae6874L);
                            state.current = (char) (state.previous
                                    + ((short) (s1 + shift) ^ mask));
                        }
                        builder.append(state.current);
                        state.previous = state.current;
                        state.count++;
                    }
                }
                out[0] = builder.toString();
                return;
            }
            // Failures from the earlier reflective calls arrive here through break decode and are
            // unwrapped the same way.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Called from the static initializer to set the fields that buildText reads; because
     * encodedBytes is non-null, buildText follows its byte-table branches.
     */
    static void initDecodeKeys() {
        decodeIndexKey = -1218529326;
        decodeSeed = -1545119480;
        encodedBytes = new byte[]{};
        decodeAddend = -1565628313;
    }

    /**
     * Returns 72 or 19 depending on the parity of sequenceState + 65; when sequenceState is even
     * the sum is odd, giving 19, the same limit that validateLetters and limitLength apply.
     */
    public static int getBoundary() {
        int i = 2 % 2;
        int i1 = sequenceState + 65;
        sequenceStep = i1 % 128;
        return i1 % 2 == 0 ? 72 : 19;
    }

    private static String normalizeInput(String input) {
        int i = 2 % 2;
        int i1 = sequenceStep + 89;
        sequenceState = i1 % 128;
        int i2 = i1 % 2;
        // Locale.US makes upper-casing independent of the device locale, which matters for cases
        // such as the Turkish dotted I; a null input throws NullPointerException here.
        String upperCase = input.toUpperCase(Locale.US);
        int i3 = TextUtils.indexOf("", "") - 21573921;
        int i4 = android.os.Process.getGidForName("") - 19;
        short s2 = (short) (Color.red(0) - 75);
        byte b = (byte) (109 - KeyEvent.normalizeMetaState(0));
        int i5 = -368107429 + TextUtils.lastIndexOf("", '0', 0);
        Object[] out0 = new Object[1];
        // buildText produces the regular expression for replaceAll, and every match is removed
        // before the 19-character cap is applied.
        buildText(i3, i4, s2, b, i5, out0);
        String replaceAll = limitLength(upperCase.replaceAll(((String) out0[0]).intern(), ""));
        int i6 = sequenceState + 115;
        sequenceStep = i6 % 128;
        int i7 = i6 % 2;
        return replaceAll;
    }

    /**
     * Keeps only the first 19 characters, so a 23-character input loses its last 4; shorter
     * strings pass through unchanged.
     */
    private static String limitLength(String s) {
        int i = 2 % 2;
        if (s.length() > 19) {
            int i1 = sequenceState + 41;
            sequenceStep = i1 % 128;
            int i2 = i1 % 2;
            s = s.substring(0, 19);
        }
        int i1 = sequenceStep + 89;
        sequenceState = i1 % 128;
        if (i1 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return s;
    }

    /**
     * Copies letters and digits, upper-cased, into a fixed 16-slot array and drops every other
     * character, such as dashes; unfilled slots stay '\0'.
     */
    private static char[] extractAlphanumeric(Editable editable) {
        int i = 2 % 2;
        char[] chars = new char[16];
        int i1 = sequenceStep + 19;
        sequenceState = i1 % 128;
        int i2 = i1 % 2;
        int i3 = 0;
        for (int i4 = 0; i4 < editable.length(); i4++) {
            int i5 = sequenceStep + 35;
            sequenceState = i5 % 128;
            // In the branch bounded by 16, the limit matches the array size, so 'ab-12' yields A,
            // B, 1, 2 and twelve '\0' slots, and any letters or digits past the sixteenth are
            // ignored.
            if (i5 % 2 != 0 ? i3 >= 104 : i3 >= 16) {
                break;
            }
            char charAt = editable.charAt(i4);
            boolean isLetterOrDigit = Character.isLetterOrDigit(charAt);
            if (isLetterOrDigit) {
                chars[i3] = Character.toUpperCase(charAt);
                i3++;
            }
        }
        return chars;
    }

    public void setRegistrationCode(String str) {
        int i = 2 % 2;
        int i1 = sequenceStep + 107;
        sequenceState = i1 % 128;
        int i2 = i1 % 2;
        // Normalizing before setText means the text that reaches afterTextChanged is already
        // upper-cased and at most 19 characters long.
        setText(normalizeInput(str));
        int i3 = sequenceState + 73;
        sequenceStep = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    public final String getRegistrationCode() {
        int i = 2 % 2;
        int i1 = sequenceState + 63;
        sequenceStep = i1 % 128;
        int i2 = i1 % 2;
        // requireNonNull throws NullPointerException if getText returns null; leading and trailing
        // whitespace is trimmed before normalizing.
        String trim = normalizeInput(Objects.requireNonNull(getText()).toString().trim());
        int i3 = sequenceStep + 115;
        sequenceState = i3 % 128;
        int i4 = i3 % 2;
        return trim;
    }

    /**
     * Builds a String of i2 * 3 + 1 bytes into objArr[0]. The first byte is s + 113, and each
     * following byte adds the entry of emptyBytes at a running index that starts at 4 - i * 3. The
     * String(byte[], int) constructor uses 0 as the high byte of every char.
     */
    private static void decodeName(int i, int i2, short s, Object[] objArr) {
        int i3 = s + 113;
        int i4 = 4 - i * 3;
        byte[] bArr = emptyBytes;
        int i5 = i2 * 3 + 1;
        byte[] bArr2 = new byte[i5];
        int i6;
        if (bArr == null) {
            int i7 = i4;
            i4++;
            i3 = i7 + i5;
            i6 = 0;
        } else {
            i6 = 0;
        }
        while (true) {
            int i7 = i6 + 1;
            bArr2[i6] = (byte) i3;
            if (i7 == i5) {
                objArr[0] = new String(bArr2, 0);
                return;
            }
            byte b = bArr[i4];
            i4++;
            i3 += b;
            i6 = i7;
        }
    }

    /**
     * The cast to the type parameter T is unchecked after erasure, so any Throwable, checked or
     * not, propagates without wrapping; the RuntimeException return type lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
