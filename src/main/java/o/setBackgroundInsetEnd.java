/*
 * Binds an inflated layout to a holder of its root view and a FragmentContainerView found inside
 * it. inflateHolder inflates the layout without a parent and passes the root to the private
 * binder, which looks the container up by id. On success, the root (cast to Component1) and the
 * container are kept. Otherwise a NullPointerException is thrown whose message is a decoded prefix
 * followed by the missing id's resource name. The root is read back through setMaxEms, and the
 * interface method registerServiceInfoCallback() reaches it through a static dispatcher that takes
 * the holder in an argument array. Every method advances static counters kept between 0 and 127,
 * shared by all instances without locking, and their parity picks between branches.
 */
package o;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentContainerView;

import java.lang.reflect.Method;

/**
 * Implements WindowUtilsApi14Impl; its no-argument registerServiceInfoCallback returns the bound
 * root as a View.
 */
public final class setBackgroundInsetEnd implements WindowUtilsApi14Impl {

    /**
     * Byte table that decodeName reads as a series of increments; decryptString also passes its
     * length as the base of one decodeName call.
     */
    private static final byte[] encodedData = {};
    private static final int keyOffset;
    // Counters that only steer the added branches
    private static int stateA;
    /**
     * decryptString reads stateA or stateB, adds a constant, and stores the sum mod 128 in the
     * other.
     */
    private static int stateB;
    /**
     * ConfigurationSynchronizationUtils and isDecoratedIdentitySupported play the same role for
     * the binding methods: each call adds a constant to one and keeps the result mod 128 in the
     * other, then steps back the other way.
     */
    private static int ConfigurationSynchronizationUtils;
    private static int isDecoratedIdentitySupported;
    /**
     * Seed passed to a reflected method whose int result is the key subtracted from every decoded
     * character.
     */
    private static int createTranslationAppearAnimator;
    /**
     * Selects the char-array path in decryptString; that path is only reached when
     * setViewTopMarginAndGravity is false.
     */
    private static boolean setIconSize;
    /**
     * Selects the byte-array path in decryptString; it is checked first, so while it is true the
     * char and int paths are not taken.
     */
    private static boolean setViewTopMarginAndGravity;
    /**
     * Character table that decryptString maps char by char through a reflected method before
     * indexing it with the shifted input values.
     */
    private static char[] setMaxEms;
    /**
     * Root of the inflated layout, returned by setMaxEms and, as a View, by
     * registerServiceInfoCallback().
     */
    private final Component1 Ed25519KeyFormat;
    /**
     * Container found under R.id.fragment_container_view_tag. It is always non-null after
     * construction, because the only constructor call comes after the null check in the binder.
     */
    private FragmentContainerView registerServiceInfoCallback;

    static {
        keyOffset = 57;
        stateA = 0;
        stateB = 1;
        ConfigurationSynchronizationUtils = 0;
        isDecoratedIdentitySupported = 1;
        createTranslationAppearAnimator = -1707888595;
        setIconSize = true;
        setViewTopMarginAndGravity = true;
        setMaxEms = new char[]{};
    }

    /**
     * Static dispatcher that uses only args and ignores tag, negatedTag and identity. args[0] must
     * be a setBackgroundInsetEnd, or the cast in setIconSize throws ClassCastException.
     */
    public static Object registerServiceInfoCallback(Object[] args, int tag, int negatedTag, int identity) {
        return setIconSize(args);
    }

    /**
     * Returns the root of the holder in args[0]. With the counters at their initial values,
     * counter is 1 + 45 = 46, which goes to ConfigurationSynchronizationUtils; then next is 46 +
     * 31 = 77, which goes to isDecoratedIdentitySupported.
     */
    private static Object setIconSize(Object[] args) {
        setBackgroundInsetEnd binding = (setBackgroundInsetEnd) args[0];
        int unused = 2 % 2;
        int counter = isDecoratedIdentitySupported + 45;
        ConfigurationSynchronizationUtils = counter % 128;
        int parity = counter % 2;
        Component1 root = binding.setMaxEms();
        int next = ConfigurationSynchronizationUtils + 31;
        isDecoratedIdentitySupported = next % 128;
        if (next % 2 == 0) {
            int failure = 64 / 0;
        }
        return root;
    }

    /**
     * Only called from the binder once the container lookup has succeeded, so both fields are
     * always set together.
     */
    private setBackgroundInsetEnd(Component1 root, FragmentContainerView container) {
        this.Ed25519KeyFormat = root;
        this.registerServiceInfoCallback = container;
    }

    /**
     * Public entry point; the counter steps around the call do not affect the returned holder.
     */
    public static setBackgroundInsetEnd inflateHolder(LayoutInflater layoutInflater) {
        int unused = 2 % 2;
        int counter = ConfigurationSynchronizationUtils + 59;
        isDecoratedIdentitySupported = counter % 128;
        int parity = counter % 2;
        setBackgroundInsetEnd binding = inflateFromLayout(layoutInflater);
        int next = isDecoratedIdentitySupported + 37;
        ConfigurationSynchronizationUtils = next % 128;
        int nextParity = next % 2;
        return binding;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root is created detached and the
     * caller decides where it goes; the whole tree is then handed to the binder.
     */
    private static setBackgroundInsetEnd inflateFromLayout(LayoutInflater layoutInflater) {
        int unused = 2 % 2;
        int counter = ConfigurationSynchronizationUtils + 67;
        isDecoratedIdentitySupported = counter % 128;
        int parity = counter % 2;
        setBackgroundInsetEnd binding = registerServiceInfoCallback(layoutInflater.inflate(R.layout.draw_diagram_live_cellular_history, null, false));
        int next = isDecoratedIdentitySupported + 113;
        ConfigurationSynchronizationUtils = next % 128;
        int nextParity = next % 2;
        return binding;
    }

    /**
     * Binds an already inflated root. The root itself must be a Component1, or the cast below
     * throws ClassCastException.
     */
    private static setBackgroundInsetEnd registerServiceInfoCallback(View view) {
        int unused = 2 % 2;
        int counter = ConfigurationSynchronizationUtils + 109;
        isDecoratedIdentitySupported = counter % 128;
        int parity = counter % 2;
        // scanTimeout.registerServiceInfoCallback is given the root and the container id. A null
        // result selects the failure path below; a non-null result of another type throws
        // ClassCastException.
        FragmentContainerView fragmentContainerView = (FragmentContainerView) scanTimeout.registerServiceInfoCallback(view, R.id.fragment_container_view_tag);
        if (fragmentContainerView != null) {
            Component1 root = (Component1) view;
            setBackgroundInsetEnd binding = new setBackgroundInsetEnd(root, fragmentContainerView);
            int next = ConfigurationSynchronizationUtils + 83;
            isDecoratedIdentitySupported = next % 128;
            int nextParity = next % 2;
            return binding;
        }
        // Failure path: the id's resource name is appended to a decoded prefix to form the
        // exception message.
        String resourceName = view.getResources().getResourceName(R.id.fragment_container_view_tag);
        byte[] encoded = {};
        int shift = 126 - ImageFormat.getBitsPerPixel(0);
        Object[] result = new Object[1];
        // Passes the byte array with null int and char arrays. Because setViewTopMarginAndGravity
        // is true, the byte path is taken and the nulls are never read.
        decryptString(encoded, null, shift, null, result);
        // intern() returns the canonical instance of the decoded prefix before the resource name
        // is appended.
        String message = ((String) result[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    // Decodes an obfuscated string with helpers looked up by reflection and stores it in result[0]
    private static void decryptString(byte[] encoded, int[] encodedInts, int shift, char[] encodedChars, Object[] result) {
        try {
            int unused = 2 % 2;
            // params carries the loop bound in createTranslationAppearAnimator and the index in
            // Ed25519KeyFormat. The byte and char loops pass it to a reflected method and rely on
            // that call to advance the index, since nothing else in those loops changes it.
            getReaderScanningParams params = new getReaderScanningParams();
            char[] alphabet = setBackgroundInsetEnd.setMaxEms;
            Throwable error;
            // Any failure inside this block stores its throwable in error and breaks out to the
            // rethrow that follows the block.
            failed: {
                // When a table exists, each of its chars is mapped through a reflected static
                // method that takes an int and returns a Character, and the mapped copy replaces
                // alphabet for this call.
                if (alphabet != null) {
                    int counter = stateA + 73;
                    stateB = counter % 128;
                    int length;
                    char[] decoded;
                    int index;
                    if (counter % 2 == 0) {
                        length = alphabet.length;
                        decoded = new char[length];
                        index = 1;
                    } else {
                        length = alphabet.length;
                        decoded = new char[length];
                        index = 0;
                    }
                    while (index < length) {
                        int step = stateA + 13;
                        stateB = step % 128;
                        if (step % 2 == 0) {
                            char c = alphabet[index];
                            char charValue;
                            try {
                                Object[] args = {(int) c};
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(-1578707557);
                                if (method == null) {
                                    Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(Drawable.resolveOpacity(0,
                                            0), TextUtils.lastIndexOf("", '0', 0, 0) + 22, (char) Color.alpha(0));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeName(first, second, (byte) second, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-1578707557, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break failed;
                            }
                            decoded[index] = charValue;
                            index /= 0;
                            continue;
                        }
                        char c = alphabet[index];
                        char charValue;
                        try {
                            Object[] args = {(int) c};
                            // Reflected methods are cached in ExhaustedPrivateKeyException.Swipe1
                            // under a fixed int key. On a miss, the class comes from
                            // ExhaustedPrivateKeyException.Ed25519KeyFormat and the method name
                            // from decodeName, and the result is stored, so the lookup runs once
                            // per key.
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(-1578707557);
                            if (method == null) {
                                Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(TextUtils.indexOf("",
                                        "", 0), 21 - Drawable.resolveOpacity(0, 0),
                                        (char) Drawable.resolveOpacity(0, 0));
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) second, name);
                                method = type.getMethod((String) name[0], int.class);
                                ExhaustedPrivateKeyException.Swipe1.put(-1578707557, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break failed;
                        }
                        decoded[index] = charValue;
                        index++;
                    }
                    int step = stateB + 111;
                    stateA = step % 128;
                    int parity = step % 2;
                    // Only the local alphabet is replaced; the static table stays unmapped, so the
                    // mapping is repeated on every call.
                    alphabet = decoded;
                }
                // The key comes from passing the static seed to another cached reflected method
                // that takes an int and returns an Integer.
                int seed = setBackgroundInsetEnd.createTranslationAppearAnimator;
                int key;
                try {
                    Object[] args = {seed};
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(-1645542101);
                    if (method == null) {
                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(MotionEvent.axisFromString("")
                                + 22, View.getDefaultSize(0, 0) + 11,
                                (char) (5397 - (ViewConfiguration.getJumpTapTimeout() >> 16)));
                        byte first = (byte) 0;
                        // Here encodedData.length is passed as decodeName's base, while the other
                        // lookups pass a base of zero or one.
                        byte count = (byte) encodedData.length;
                        Object[] name = new Object[1];
                        decodeName(first, (byte) first, count, name);
                        method = type.getMethod((String) name[0], int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-1645542101, method);
                    }
                    key = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    error = thrown;
                    break failed;
                }
                // Byte path: output char i is alphabet[encoded[n - 1 - i] + shift] - key, so the
                // input is read from its end. With n = 3, i = 0 reads encoded[2] and i = 2 reads
                // encoded[0].
                if (setViewTopMarginAndGravity) {
                    int counter = stateA + 35;
                    stateB = counter % 128;
                    char[] decoded;
                    if (counter % 2 == 0) {
                        params.createTranslationAppearAnimator = encoded.length;
                        decoded = new char[params.createTranslationAppearAnimator];
                        params.Ed25519KeyFormat = 1;
                    } else {
                        params.createTranslationAppearAnimator = encoded.length;
                        decoded = new char[params.createTranslationAppearAnimator];
                        params.Ed25519KeyFormat = 0;
                    }
                    while (true) {
                        if (params.Ed25519KeyFormat >= params.createTranslationAppearAnimator) {
                            // Returns once the index reaches the length; an empty input yields an
                            // empty string at once.
                            result[0] = new String(decoded);
                            return;
                        }
                        int step = stateA + 109;
                        stateB = step % 128;
                        if (step % 2 == 0) {
                            decoded[params.Ed25519KeyFormat] = (char) (alphabet[encoded[params.createTranslationAppearAnimator
                                    - 1 << params.Ed25519KeyFormat] * shift] - key);
                            try {
                                Object[] args = {params, params};
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(-405646549);
                                if (method == null) {
                                    int offset = ViewConfiguration.getLongPressTimeout() >> 16;
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(offset,
                                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 21,
                                            (char) View.resolveSizeAndState(0, 0, 0));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeName(first, second, (byte) (second + 1), name);
                                    // The advancing method takes two Object parameters and
                                    // receives params for both.
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-405646549, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break failed;
                            }
                        } else {
                            decoded[params.Ed25519KeyFormat] = (char) (alphabet[encoded[params.createTranslationAppearAnimator
                                    - 1 - params.Ed25519KeyFormat] + shift] - key);
                            try {
                                Object[] args = {params, params};
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(-405646549);
                                if (method == null) {
                                    Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(TextUtils.indexOf("",
                                            '0', 0, 0) + 1, 21 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                            (char) TextUtils.getOffsetAfter("", 0));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeName(first, second, (byte) (second + 1), name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-405646549, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                // Unlike the other branches, a failure here is rethrown directly,
                                // unwrapping the cause when one is present.
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                        }
                    }
                }
                // Char path, taken only when the byte path is off: the same per-character formula
                // over encodedChars, read from its end.
                if (setIconSize) {
                    params.createTranslationAppearAnimator = encodedChars.length;
                    char[] decoded = new char[params.createTranslationAppearAnimator];
                    params.Ed25519KeyFormat = 0;
                    while (params.Ed25519KeyFormat < params.createTranslationAppearAnimator) {
                        int step = stateA + 83;
                        stateB = step % 128;
                        if (step % 2 == 0) {
                            decoded[params.Ed25519KeyFormat] = (char) (alphabet[encodedChars[params.createTranslationAppearAnimator
                                    / params.Ed25519KeyFormat] >>> shift] % key);
                            try {
                                Object[] args = {params, params};
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(-405646549);
                                if (method == null) {
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    long uptimeMillis = android.os.SystemClock.uptimeMillis();
                                    Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(packedPositionForGroup
                                            < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1,
                                            22 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                            (char) (ViewConfiguration.getPressedStateDuration() >> 16));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeName(first, second, (byte) (second + 1), name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-405646549, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break failed;
                            }
                        } else {
                            decoded[params.Ed25519KeyFormat] = (char) (alphabet[encodedChars[params.createTranslationAppearAnimator
                                    - 1 - params.Ed25519KeyFormat] - shift] - key);
                            try {
                                Object[] args = {params, params};
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(-405646549);
                                if (method == null) {
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(convertQuartSecToDecDegrees
                                            > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1,
                                            21
                                            - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                            (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeName(first, second, (byte) (second + 1), name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-405646549, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break failed;
                            }
                        }
                    }
                    result[0] = new String(decoded);
                    return;
                }
                // Int path, reached when both flags are false. It uses the same formula over
                // encodedInts but advances the index locally without reflection; with n = 2, i = 0
                // reads encodedInts[1] and i = 1 reads encodedInts[0].
                params.createTranslationAppearAnimator = encodedInts.length;
                char[] decoded = new char[params.createTranslationAppearAnimator];
                params.Ed25519KeyFormat = 0;
                int counter = stateB + 11;
                stateA = counter % 128;
                int parity = counter % 2;
                while (params.Ed25519KeyFormat < params.createTranslationAppearAnimator) {
                    decoded[params.Ed25519KeyFormat] = (char) (alphabet[encodedInts[params.createTranslationAppearAnimator - 1
                            - params.Ed25519KeyFormat] - shift] - key);
                    params.Ed25519KeyFormat++;
                }
                result[0] = new String(decoded);
                return;
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause, when present, is the exception rethrown.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables escape this method without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the bound root; the counter updates around it change only the shared static state.
     */
    public final Component1 setMaxEms() {
        int unused = 2 % 2;
        int counter = ConfigurationSynchronizationUtils + 17;
        int state = isDecoratedIdentitySupported = counter % 128;
        int parity = counter % 2;
        Component1 root = this.Ed25519KeyFormat;
        int next = state + 73;
        ConfigurationSynchronizationUtils = next % 128;
        int nextParity = next % 2;
        return root;
    }

    /**
     * Returns the root as a View by way of the static dispatcher; the two tag values and
     * System.identityHashCode are passed but not used there.
     */
    @Override
    public final View registerServiceInfoCallback() {
        return (View) registerServiceInfoCallback(new Object[]{this}, 1852826037, -1852826037,
                System.identityHashCode(this));
    }

    // Builds a name from encodedData by running sums and stores it in result[0]
    private static void decodeName(short start, byte length, byte base, Object[] result) {
        // Output byte k equals base + 97 plus the first k data bytes, read from index start * 2 +
        // 4 onward, and size is length * 4 + 1. With start 0, length 0 and base 0, size is 1, so
        // the single byte 97 is written and the method returns without reading encodedData.
        int index = start * 2 + 4;
        int current = base + 97;
        int size = length * 4 + 1;
        byte[] data = encodedData;
        byte[] out = new byte[size];
        int written;
        if (data == null) {
            current += size;
            index++;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            int next = written + 1;
            // Each byte is written before the size check, so encodedData is read only when another
            // output byte is still needed.
            out[written] = (byte) current;
            if (next == size) {
                // The String(byte[], int) constructor with a high byte of 0 turns each byte into
                // the char with the same unsigned value, 0 to 255.
                result[0] = new String(out, 0);
                return;
            }
            current += data[index];
            index++;
            written = next;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is rethrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
