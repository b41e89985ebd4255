/*
 * Binds an inflated layout to a holder that keeps its root view and one required TextView child.
 * inflate inflates the layout without attaching it, then bind looks up the child by id. If the
 * child is absent, bind builds a message from a decodeString result plus the child's resource name
 * and throws NullPointerException. decodeString remaps a static character table through
 * reflectively found methods, gets a shift value the same way, and rebuilds characters from its
 * input in reverse order; decodeName supplies the member names for those lookups. Several methods
 * also update static counters that all instances share.
 */
package o;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Instances come only from inflate or bind, since the constructor is private; the interface method
 * registerServiceInfoCallback hands back the root view.
 */
public final class AesGcmSivKeyBuilder implements WindowUtilsApi14Impl {
    /**
     * Byte source for decodeName: after the first character, each read byte is subtracted from the
     * running value to give the next character.
     */
    private static final byte[] nameBytes = {};
    private static final int nameSeed;
    /**
     * Shared counters; each write stores a sum modulo 128, so a written value stays in 0..127.
     */
    private static int decodeCounter;
    private static int decodeIndex;
    private static int callIndex;
    private static int cursor;
    /**
     * Key passed to the reflected method that yields the shift used by decodeString.
     */
    private static int numRows;
    /**
     * decodeString tries the byte input first, then the char input when this is set, and otherwise
     * falls back to the int input.
     */
    private static boolean decodeChars;
    private static boolean decodeBytes;
    /**
     * Character table indexed by decodeString; when non-null it is remapped into a fresh array on
     * each call, so this static array itself is not rewritten.
     */
    private static char[] delete;
    /**
     * Root view of the inflated layout, kept as Component1 and returned by getComponent.
     */
    private final Component1 component;
    /**
     * Required child found by bind; never null once an instance exists.
     */
    public final TextView textView;

    static {
        nameSeed = 240;
        decodeCounter = 0;
        decodeIndex = 1;
        callIndex = 0;
        cursor = 1;
        numRows = -1707888588;
        decodeChars = true;
        decodeBytes = true;
        delete = new char[]{};
    }

    @Override
    public final View registerServiceInfoCallback() {
        int unused = 2 % 2;
        int next = callIndex + 41;
        cursor = next % 128;
        int parity = next % 2;
        // The returned view is the same root that bind cast from the inflated view.
        Component1 root = getComponent();
        int after = callIndex + 111;
        cursor = after % 128;
        int afterParity = after % 2;
        return root;
    }

    /**
     * Takes a root and child that bind has already found and checked.
     */
    private AesGcmSivKeyBuilder(Component1 component1, TextView textView2) {
        this.component = component1;
        this.textView = textView2;
    }

    /**
     * Passing false for attachToRoot lets the parent supply layout parameters only; the caller
     * must add the returned root to a parent itself.
     */
    public static AesGcmSivKeyBuilder inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int unused = 2 % 2;
        // With callIndex at 0, next is 89, so cursor becomes 89.
        int next = callIndex + 89;
        cursor = next % 128;
        int parity = next % 2;
        AesGcmSivKeyBuilder bind = bind(layoutInflater.inflate(2131624041, viewGroup, false));
        int after = cursor + 39;
        callIndex = after % 128;
        int afterParity = after % 2;
        return bind;
    }

    private static AesGcmSivKeyBuilder bind(View view) {
        int unused = 2 % 2;
        int next = callIndex + 35;
        cursor = next % 128;
        int parity = next % 2;
        // A null result means the layout lacks this id and leads to the error path below.
        TextView textView2 = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428117);
        if (textView2 != null) {
            // The cast happens only after the child is found; a root that is not a Component1
            // fails here with ClassCastException.
            Component1 root = (Component1) view;
            AesGcmSivKeyBuilder aesGcmSivKeyBuilder = new AesGcmSivKeyBuilder(root, textView2);
            int after = callIndex + 77;
            cursor = after % 128;
            if (after % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return aesGcmSivKeyBuilder;
        }
        // The required child view is missing: report it by its resource name
        String resourceName = view.getResources().getResourceName(2131428117);
        byte[] encoded = {};
        // Color.green(0) is 0, so offset is 127 and decodeString adds it to each input byte to
        // index the table.
        int offset = 127 - Color.green(0);
        Object[] objArr = new Object[1];
        // Only the byte array is supplied, so the byte path of decodeString must be the one taken;
        // the result comes back in objArr[0].
        decodeString(encoded, null, offset, null, objArr);
        // The decoded prefix is interned, then the resource name is appended.
        String message = ((String) objArr[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    // Decodes an obfuscated string through the character table, writing it to out[0]
    private static void decodeString(byte[] bytes, int[] ints, int offset, char[] chars, Object[] out) {
        try {
            int unused = 2 % 2;
            // state carries the loop length and the current index between this method and the
            // reflected advance method.
            getReaderScanningParams state = new getReaderScanningParams();
            char[] table = AesGcmSivKeyBuilder.delete;
            if (table != null) {
                int next = decodeCounter + 25;
                decodeIndex = next % 128;
                int parity = next % 2;
                int length = table.length;
                char[] mapped = new char[length];
                for (int pos = 0; pos < length; pos++) {
                    char original = table[pos];
                    char charValue;
                    try {
                        // Each table character is passed as an int to a static method that returns
                        // its replacement Character.
                        Object[] args = {(int) original};
                        // Reflected methods are cached in Swipe1 under an int key; on a miss the
                        // owner class and method name are resolved, looked up with getMethod and
                        // stored, so later calls skip the lookup.
                        Object method = ExhaustedPrivateKeyException.Swipe1.get(-1578707557);
                        if (method == null) {
                            // An empty string has no '0', so lastIndexOf returns -1 and
                            // classOffset is 0.
                            int classOffset = -1 - TextUtils.lastIndexOf("", '0', 0, 0);
                            int classLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 21;
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(classOffset, classLength,
                                    (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                            byte nameLength = (byte) nameBytes.length;
                            Object[] name = new Object[1];
                            decodeName((byte) 0, nameLength, (byte) (nameLength - 4), name);
                            method = owner.getMethod((String) name[0], int.class);
                            ExhaustedPrivateKeyException.Swipe1.put(-1578707557, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    mapped[pos] = charValue;
                }
                table = mapped;
            }
            // The shift is fetched once per call and applied to every output character.
            int key = numRows;
            Throwable error;
            // Any reflective failure inside this block breaks out to the unwrapping below instead
            // of returning a partial string.
            failed: {
                int shift;
                try {
                    Object[] args = {key};
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(-1645542101);
                    if (method == null) {
                        Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(20
                                - ImageFormat.getBitsPerPixel(0),
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 11,
                                (char) (TextUtils.indexOf("", "", 0) + 5397));
                        byte zero = (byte) 0;
                        byte zeroCopy = (byte) zero;
                        Object[] name = new Object[1];
                        decodeName(zero, zeroCopy, (byte) zeroCopy, name);
                        method = owner.getMethod((String) name[0], int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-1645542101, method);
                    }
                    shift = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    error = e;
                    break failed;
                }
                if (decodeBytes) {
                    // Output length equals the input length; an empty input yields an empty
                    // string.
                    state.createTranslationAppearAnimator = bytes.length;
                    char[] result = new char[state.createTranslationAppearAnimator];
                    state.Ed25519KeyFormat = 0;
                    // The index is not incremented in this loop; it ends only if the reflected
                    // call with (state, state) advances state.Ed25519KeyFormat.
                    while (state.Ed25519KeyFormat < state.createTranslationAppearAnimator) {
                        // With decodeCounter at 0, next is 43, which is odd, so the else branch
                        // runs.
                        int next = decodeCounter + 43;
                        decodeIndex = next % 128;
                        if (next % 2 == 0) {
                            result[state.Ed25519KeyFormat] = (char) (table[bytes[state.createTranslationAppearAnimator
                                    << 1 >> state.Ed25519KeyFormat] - offset] << shift);
                            try {
                                Object[] args = {state, state};
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(-405646549);
                                if (method == null) {
                                    Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(ViewConfiguration.getDoubleTapTimeout()
                                            >> 16, TextUtils.indexOf("", '0', 0) + 22,
                                            (char) KeyEvent.normalizeMetaState(0));
                                    byte zero = (byte) 0;
                                    byte three = (byte) (zero + 3);
                                    Object[] name = new Object[1];
                                    decodeName(zero, three, (byte) (three - 3), name);
                                    method = owner.getMethod((String) name[0], Object.class, Object.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-405646549, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break failed;
                            }
                        } else {
                            // Input is read in reverse order: for length 3, output position 0
                            // reads bytes[2]. The byte plus offset must land inside the table, so
                            // with offset 127 each byte must be at least -127.
                            result[state.Ed25519KeyFormat] = (char) (table[bytes[state.createTranslationAppearAnimator
                                    - 1 - state.Ed25519KeyFormat] + offset] - shift);
                            try {
                                Object[] args = {state, state};
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(-405646549);
                                if (method == null) {
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat((globalActionKeyTimeout
                                            < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1,
                                            ExpandableListView.getPackedPositionChild(0L) + 22,
                                            (char) View.MeasureSpec.getMode(0));
                                    byte zero = (byte) 0;
                                    byte three = (byte) (zero + 3);
                                    Object[] name = new Object[1];
                                    decodeName(zero, three, (byte) (three - 3), name);
                                    method = owner.getMethod((String) name[0], Object.class, Object.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-405646549, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break failed;
                            }
                        }
                    }
                    out[0] = new String(result);
                    return;
                }
                // The char path subtracts offset from each input value, while the byte path adds
                // it.
                if (decodeChars) {
                    state.createTranslationAppearAnimator = chars.length;
                    char[] result = new char[state.createTranslationAppearAnimator];
                    state.Ed25519KeyFormat = 0;
                    while (state.Ed25519KeyFormat < state.createTranslationAppearAnimator) {
                        int next = decodeCounter + 111;
                        decodeIndex = next % 128;
                        int parity = next % 2;
                        result[state.Ed25519KeyFormat] = (char) (table[chars[state.createTranslationAppearAnimator
                                - 1 - state.Ed25519KeyFormat] - offset] - shift);
                        try {
                            Object[] args = {state, state};
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(-405646549);
                            if (method == null) {
                                Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(ViewConfiguration.getMinimumFlingVelocity()
                                        >> 16, 21 - (ViewConfiguration.getScrollBarSize() >> 8),
                                        (char) View.MeasureSpec.getSize(0));
                                byte zero = (byte) 0;
                                byte three = (byte) (zero + 3);
                                Object[] name = new Object[1];
                                decodeName(zero, three, (byte) (three - 3), name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                ExhaustedPrivateKeyException.Swipe1.put(-405646549, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break failed;
                        }
                    }
                    out[0] = new String(result);
                    return;
                }
                // The int path advances the index itself and makes no reflective call per
                // character.
                int pos = 0;
                state.createTranslationAppearAnimator = ints.length;
                char[] result = new char[state.createTranslationAppearAnimator];
                while (true) {
                    state.Ed25519KeyFormat = pos;
                    if (state.Ed25519KeyFormat >= state.createTranslationAppearAnimator) {
                        break;
                    }
                    result[state.Ed25519KeyFormat] = (char) (table[ints[state.createTranslationAppearAnimator
                            - 1 - state.Ed25519KeyFormat] - offset] - shift);
                    pos = state.Ed25519KeyFormat + 1;
                }
                out[0] = new String(result);
                return;
            }
            // Same unwrapping as above: a wrapped cause is preferred over the wrapper.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // rethrow$ throws the throwable unchanged, so checked exceptions escape without being
            // declared; the throw keyword only satisfies the compiler.
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns the stored root view; the counter updates do not affect which view comes back.
     */
    private Component1 getComponent() {
        int unused = 2 % 2;
        int counter = AesGcmSivKeyBuilder.callIndex;
        int next = counter + 31;
        cursor = next % 128;
        Component1 cV_2;
        if (next % 2 == 0) {
            cV_2 = this.component;
            int i = 18 / 0;
        } else {
            cV_2 = this.component;
        }
        // The step is added to the callIndex value read at entry, not to next: with callIndex 0,
        // cursor becomes 31 and then 85.
        counter += 85;
        cursor = counter % 128;
        int parity = counter % 2;
        return cV_2;
    }

    // Builds a reflected member name from nameBytes, writing it to out[0]
    private static void decodeName(byte seed, short start, short size, Object[] out) {
        // count is the output length; size 0 gives count 1, and size must be 0 or negative for the
        // array size to be positive.
        int count = 1 - size * 3;
        byte[] source = nameBytes;
        // index starts at 3 for seed 0 and is incremented before each read, so the first byte read
        // is source[4].
        int index = 3 - seed * 4;
        int value = 101 - start;
        byte[] buffer = new byte[count];
        int pos;
        // When there is no source, the starting value is shifted by the starting index instead.
        if (source == null) {
            pos = 0;
            value = -index + value;
        } else {
            pos = 0;
        }
        while (true) {
            int nextPos = pos + 1;
            buffer[pos] = (byte) value;
            index++;
            // The loop returns as soon as count characters are written, so with count 1 it never
            // reads source.
            if (nextPos == count) {
                // This String constructor uses 0 as the high byte, so each character is one byte
                // taken as 0..255.
                out[0] = new String(buffer, 0);
                return;
            }
            byte delta = source[index];
            pos = nextPos;
            value = -delta + value;
        }
    }

    /**
     * The unchecked cast to T lets any Throwable pass through callers that declare no checked
     * exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
