/*
 * Describes a font provider request: authority, package, query and certificate groups, plus a key
 * string joined once at construction from the first three with two separators made by decodeChars.
 * toKeyString returns that key through dispatch and readCombinedString, and toString prints every
 * field with certificates in Base64. decodeChars maps a static char table through reflected static
 * methods that ReflectionCache resolves once and caches by fixed keys, then applies an optional
 * rotation, reversal and shift. Most methods also step the static counters rollingStateA/B or
 * tokenIndexA/B by fixed amounts modulo 128, so these are shared by all instances.
 */
package core;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.List;

public final class FontProviderRequest {
    private static final byte[] nameBytes = {};
    private static final int keySeed;
    // State counters driving the opaque branch checks
    private static int tokenIndexA;
    private static int tokenIndexB;
    private static int rollingStateA;
    private static int rollingStateB;
    /**
     * Source table for decodeChars; when set, every entry is passed through a reflected single-int
     * method before a slice is taken from it.
     */
    private static char[] charTable;
    private final String providerAuthority;
    private final String providerPackage;
    private final String query;
    /**
     * Outer list holds groups and inner lists hold raw certificate bytes; toString encodes each
     * byte array in Base64.
     */
    private final List<List<byte[]>> certificates;
    private final int certificatesArrayCode;
    /**
     * Computed once in the constructor, so repeated toKeyString calls return the same String
     * instance.
     */
    private final String combinedString;

    static {
        keySeed = 133;
        tokenIndexA = 0;
        tokenIndexB = 1;
        rollingStateA = 0;
        rollingStateB = 1;
        charTable = new char[]{'\uaaf8'};
    }

    /**
     * code, mask and identity are ignored; args goes straight to readCombinedString, so args[0]
     * must be a FontProviderRequest.
     */
    public static Object dispatch(Object[] args, int code, int mask, int identity) {
        return readCombinedString(args);
    }

    public FontProviderRequest(String providerAuthority, String providerPackage, String query,
            List<List<byte[]>> certificates) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
        this.certificatesArrayCode = 0;
        // Built last and from the three strings only, so certificates never influence the key.
        this.combinedString = buildCombinedString(providerAuthority, providerPackage, query);
    }

    private static String buildCombinedString(String providerAuthority, String providerPackage, String query) {
        int zero = 2 % 2;
        StringBuilder builder = new StringBuilder().append(providerAuthority);
        int[] header = {};
        byte[] code = {0};
        Object[] separator = new Object[1];
        decodeChars(header, code, false, separator);
        // Each separator is interned, so equal separators share one String instance before
        // appending.
        StringBuilder withPackage = builder.append(((String) separator[0]).intern()).append(providerPackage);
        int[] header2 = {};
        byte[] code2 = {0};
        Object[] separator2 = new Object[1];
        decodeChars(header2, code2, false, separator2);
        String combined = withPackage.append(((String) separator2[0]).intern()).append(query).toString();
        // With rollingStateB at its initial 1, next is 90 and rollingStateA becomes 90 % 128 = 90.
        int next = rollingStateB + 89;
        rollingStateA = next % 128;
        if (next % 2 != 0) {
            int fault = 20 / 0;
        }
        return combined;
    }

    // Decodes a string from the character table into out[0]
    private static void decodeChars(int[] header, byte[] code, boolean reverse, Object[] out) {
        try {
            int zero = 2 % 2;
            DecodeCursor helper = new DecodeCursor();
            // header carries offset, length, shift and rotation in that order, and length sizes
            // every working array below; code, when given, needs at least length entries.
            int offset = header[0];
            int length = header[1];
            int shift = header[2];
            int rotation = header[3];
            char[] table = FontProviderRequest.charTable;
            if (table != null) {
                // The counters move by fixed steps modulo 128 and stay in 0..127; from the initial
                // tokenIndexB of 1, next is 104, tokenIndexA becomes 104, and tokenIndexB then
                // becomes (104 + 73) % 128 = 49.
                int next = tokenIndexB + 103;
                int state = tokenIndexA = next % 128;
                int parity = next % 2;
                int tableLength = table.length;
                char[] mapped = new char[tableLength];
                int next2 = state + 73;
                tokenIndexB = next2 % 128;
                int parity2 = next2 % 2;
                for (int j = 0; j < tableLength; j++) {
                    char original = table[j];
                    char charValue;
                    try {
                        Object[] args = {(int) original};
                        // The mapping method is resolved on the first miss, by loading a class
                        // through ReflectionCache and building its name with decodeName, then
                        // cached under the fixed key so later characters and later calls reuse it.
                        Object method = ReflectionCache.methods.get(-1578528811);
                        if (method == null) {
                            int classIndex = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class type = (Class) ReflectionCache.loadClass(classIndex,
                                    (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 20,
                                    (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                            byte seed = (byte) 0;
                            byte seedMinusOne = (byte) (seed - 1);
                            Object[] nameOut = new Object[1];
                            decodeName(seed, seedMinusOne, (byte) (seedMinusOne & 5), nameOut);
                            method = type.getMethod((String) nameOut[0], int.class);
                            ReflectionCache.methods.put(-1578528811, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        // Method.invoke wraps the target's exception, so its cause is rethrown
                        // when present to surface the original error.
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    mapped[j] = charValue;
                }
                table = mapped;
            }
            char[] chars = new char[length];
            // Takes length chars starting at offset; if offset + length exceeds the table,
            // arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(table, offset, chars, 0, length);
            // When code is present, each position is mapped by one of two reflected two-int
            // methods, chosen by whether its code byte is 1; both receive the current char and the
            // previously decoded one, so each output depends on the one before.
            if (code != null) {
                int next = tokenIndexB + 59;
                tokenIndexA = next % 128;
                int parity = next % 2;
                char[] decoded = new char[length];
                helper.index = 0;
                char previous = '\0';
                // helper.index is advanced only by the third reflected call, which receives helper
                // as both arguments, so the loop ends only when that call moves the index to
                // length.
                while (helper.index < length) {
                    if (code[helper.index] == 1) {
                        int slot = helper.index;
                        char current = chars[helper.index];
                        char charValue;
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) previous;
                            args[0] = (int) current;
                            Object method = ReflectionCache.methods.get(553110111);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass(View.getDefaultSize(0, 0) + 21,
                                        11 - KeyEvent.normalizeMetaState(0),
                                        (char) (View.combineMeasuredStates(0, 0) + 5397));
                                byte seed = (byte) 0;
                                byte seedMinusOne = (byte) (seed - 1);
                                Object[] nameOut = new Object[1];
                                decodeName(seed, seedMinusOne, (byte) (seedMinusOne + 3), nameOut);
                                method = type.getMethod((String) nameOut[0], int.class, int.class);
                                ReflectionCache.methods.put(553110111, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        decoded[slot] = charValue;
                    } else {
                        int slot = helper.index;
                        char current = chars[helper.index];
                        char charValue;
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) previous;
                            args[0] = (int) current;
                            Object method = ReflectionCache.methods.get(1440613792);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass(Color.green(0) + 21,
                                        11 - Color.alpha(0), (char) (5397 - Color.blue(0)));
                                byte seed = (byte) 0;
                                byte seedMinusOne = (byte) (seed - 1);
                                Object[] nameOut = new Object[1];
                                decodeName(seed, seedMinusOne, (byte) -seedMinusOne, nameOut);
                                method = type.getMethod((String) nameOut[0], int.class, int.class);
                                ReflectionCache.methods.put(1440613792, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        decoded[slot] = charValue;
                    }
                    // Saved before the index moves, so the next position is mapped against this
                    // output; the first position is mapped against '\0'.
                    previous = decoded[helper.index];
                    try {
                        Object[] args = {helper, helper};
                        Object method = ReflectionCache.methods.get(323526561);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(21
                                    - ExpandableListView.getPackedPositionType(0L),
                                    11 - View.MeasureSpec.getSize(0),
                                    (char) (5396 - TextUtils.lastIndexOf("", '0', 0, 0)));
                            byte seed = (byte) 0;
                            byte seedMinusOne = (byte) (seed - 1);
                            Object[] nameOut = new Object[1];
                            decodeName(seed, seedMinusOne, (byte) (seedMinusOne + 1), nameOut);
                            method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                            ReflectionCache.methods.put(323526561, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                }
                // Later steps work on the decoded chars instead of the raw slice.
                chars = decoded;
            }
            int position;
            // Rotates left by rotation: with length 5 and rotation 2, split is 3, so abcde becomes
            // cdeab as copy[0..2) moves to the end and copy[2..5) to the front; a rotation above
            // length makes split negative and arraycopy throws.
            if (rotation > 0) {
                int next = tokenIndexB + 37;
                tokenIndexA = next % 128;
                int parity = next % 2;
                char[] copy = new char[length];
                position = 0;
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            } else {
                position = 0;
            }
            // Fills a new array back to front with helper.index as the counter, starting from
            // position 0, which both rotation branches set.
            if (reverse) {
                char[] reversed = new char[length];
                while (true) {
                    helper.index = position;
                    if (helper.index >= length) {
                        break;
                    }
                    int next = tokenIndexB + 109;
                    tokenIndexA = next % 128;
                    int parity = next % 2;
                    reversed[helper.index] = chars[length - helper.index - 1];
                    position = helper.index + 1;
                }
                chars = reversed;
            }
            if (shift > 0) {
                helper.index = 0;
                while (helper.index < length) {
                    chars[helper.index] = (char) (chars[helper.index] - header[2]);
                    helper.index++;
                    int next = tokenIndexA + 105;
                    tokenIndexB = next % 128;
                    int parity = next % 2;
                }
            }
            out[0] = new String(chars);
        } catch (Throwable thrown) {
            // Any failure, including checked exceptions from reflection, leaves unchecked through
            // rethrow.
            throw rethrow(thrown);
        }
    }

    @Override
    public final String toString() {
        int zero = 2 % 2;
        StringBuilder builder = new StringBuilder();
        // Field values are appended in a fixed order and label format, followed by each
        // certificate group in brackets.
        builder.append(new StringBuilder("FontRequest {mProviderAuthority: ").append(providerAuthority)
                .append(", mProviderPackage: ").append(providerPackage).append(", mQuery: ")
                .append(query).append(", mCertificates:").toString());
        int group = 0;
        while (group < certificates.size()) {
            int next = rollingStateA + 23;
            rollingStateB = next % 128;
            int parity = next % 2;
            builder.append(" [");
            List list = certificates.get(group);
            int item = 0;
            while (item < list.size()) {
                int step = rollingStateA + 11;
                rollingStateB = step % 128;
                if (step % 2 == 0) {
                    builder.append(" \"");
                    builder.append(Base64.encodeToString((byte[]) list.get(item), 0));
                    builder.append("\"");
                    item += 58;
                    continue;
                }
                builder.append(" \"");
                // Flag 0 is Base64.DEFAULT, which adds line breaks to the encoded text inside the
                // quotes.
                builder.append(Base64.encodeToString((byte[]) list.get(item), 0));
                builder.append("\"");
                item++;
            }
            builder.append(" ]");
            group++;
            int after = rollingStateB + 91;
            rollingStateA = after % 128;
            if (after % 2 != 0) {
                int quotient = 5 / 2;
            }
        }
        // The closing brace is appended before mCertificatesArray, so that label appears after the
        // '}'.
        return builder.append("}").append(new StringBuilder("mCertificatesArray: ").append(certificatesArrayCode).toString())
                .toString();
    }

    private static Object readCombinedString(Object[] args) {
        // A non-FontProviderRequest args[0] throws ClassCastException, and an empty args throws
        // ArrayIndexOutOfBoundsException.
        FontProviderRequest request = (FontProviderRequest) args[0];
        int zero = 2 % 2;
        // With rollingStateA at 0, next is 69, rollingStateB becomes 69, and rollingStateA then
        // becomes (69 + 95) % 128 = 36; the returned key is unaffected.
        int next = rollingStateA + 69;
        int state = rollingStateB = next % 128;
        int parity = next % 2;
        String combined = request.combinedString;
        int after = state + 95;
        rollingStateA = after % 128;
        int parity2 = after % 2;
        return combined;
    }

    public final String getQuery() {
        int zero = 2 % 2;
        int state = FontProviderRequest.rollingStateB;
        int next = state + 93;
        rollingStateA = next % 128;
        String result;
        if (next % 2 != 0) {
            result = query;
            int fault = 6 / 0;
        } else {
            result = query;
        }
        state += 55;
        rollingStateA = state % 128;
        int parity = state % 2;
        return result;
    }

    public final String getProviderPackage() {
        int zero = 2 % 2;
        int next = rollingStateA + 9;
        rollingStateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return providerPackage;
    }

    public final String getProviderAuthority() {
        int zero = 2 % 2;
        int next = rollingStateB + 89;
        rollingStateA = next % 128;
        int parity = next % 2;
        String authority = this.providerAuthority;
        if (parity != 0) {
            int fault = 48 / 0;
        }
        return authority;
    }

    final String toKeyString() {
        // dispatch ignores the three numbers, so this always yields combinedString.
        return (String) dispatch(new Object[]{this}, -1578626877, 1578626877, System.identityHashCode(this));
    }

    public final int getCertificatesArrayCode() {
        int zero = 2 % 2;
        int state = FontProviderRequest.rollingStateA;
        int next = state + 99;
        rollingStateB = next % 128;
        int parity = next % 2;
        int arrayCode = this.certificatesArrayCode;
        int after = state + 77;
        rollingStateB = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return arrayCode;
    }

    public final List<List<byte[]>> getCertificates() {
        int zero = 2 % 2;
        int next = rollingStateB + 57;
        int state = rollingStateA = next % 128;
        int parity = next % 2;
        // Returns the stored reference itself, the same list the constructor received, not a copy.
        List<List<byte[]>> result = this.certificates;
        int after = state + 107;
        rollingStateB = after % 128;
        int parity2 = after % 2;
        return result;
    }

    // Builds a reflected member name from the name table into out[0]
    private static void decodeName(int count, short start, byte base, Object[] out) {
        // Each step advances index before reading the next table byte, so the first byte added is
        // table[start + 5], while the first byte written is 108 - base.
        byte[] table = nameBytes;
        int length = count * 4;
        int index = start + 4;
        int value = 108 - base;
        // The result holds 1 - count * 4 bytes, so count must be zero or negative; with count -1
        // it holds 5 bytes and the loop stops at position 4.
        byte[] result = new byte[1 - length];
        int last = 0 - length;
        int position;
        if (table == null) {
            value = index + value;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                out[0] = new String(result, 0);
                return;
            }
            index++;
            position++;
            value += table[index];
        }
    }

    /**
     * Throws the given Throwable unchecked, because the cast to T is erased at runtime.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
