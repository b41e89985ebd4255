/*
 * Binds an inflated layout to its root Component1 and an error TextView found by id. create()
 * inflates the layout without attaching it to the parent, and setIconSize(View) looks up the
 * child. If the child is absent, a NullPointerException is thrown whose message is a decoded
 * prefix followed by the resource name. The static counters createTranslationAppearAnimator and
 * setIconSize are stepped modulo 128 on each call and feed parity checks. decodeString turns
 * characters into text through two methods found by reflection and cached in
 * ExhaustedPrivateKeyException.Swipe1, and rethrow lets checked failures escape unchecked.
 */
package o;

import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class ValidationError implements WindowUtilsApi14Impl {
    /**
     * Byte source that buildName walks to build the reflective method names.
     */
    private static final byte[] NAME_BYTES = {};
    private static final int NAME_SEED;
    /**
     * Counters used only inside decodeString, each kept in 0..127 by the modulo steps there.
     */
    private static int decodeRound;
    private static int decodeStep;
    /**
     * Shared counters updated by the instance and factory methods; each update reads one and
     * writes the other modulo 128, so their values depend on call order.
     */
    private static int createTranslationAppearAnimator;
    private static int setIconSize;
    /**
     * Mixed into each decoded value by XOR in decodeString together with a fixed constant.
     */
    private static long setMaxEms;
    /**
     * Root view of the binding, returned through registerServiceInfoCallback() via setMaxEms().
     */
    private final Component1 Ed25519KeyFormat;
    public final TextView registerServiceInfoCallback;

    static {
        NAME_SEED = 162;
        decodeRound = 0;
        decodeStep = 1;
        createTranslationAppearAnimator = 0;
        setIconSize = 1;
        setMaxEms = -6917361741707985307L;
    }

    @Override
    public final View registerServiceInfoCallback() {
        int i = 2 % 2;
        // Rolling counters; the odd/even branches divide by zero on purpose.
        int step = setIconSize + 57;
        createTranslationAppearAnimator = step % 128;
        Component1 component;
        if (step % 2 != 0) {
            component = setMaxEms();
            int trap = 89 / 0;
        } else {
            component = setMaxEms();
        }
        int nextStep = createTranslationAppearAnimator + 109;
        setIconSize = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 88 / 0;
        }
        return component;
    }

    private ValidationError(Component1 root, TextView errorText) {
        this.Ed25519KeyFormat = root;
        this.registerServiceInfoCallback = errorText;
    }

    /**
     * Inflates layout 2131624117 with attachToRoot false, so the caller decides where the view is
     * added, then binds it.
     */
    public static ValidationError create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int i = 2 % 2;
        int step = createTranslationAppearAnimator + 69;
        setIconSize = step % 128;
        int parity = step % 2;
        return setIconSize(layoutInflater.inflate(2131624117, viewGroup, false));
    }

    // Decodes an obfuscated string; the per-character transforms are looked up reflectively and cached.
    private static void decodeString(int key, char[] encoded, Object[] result) {
        try {
            int i = 2 % 2;
            // state carries the key and the current index (state.createTranslationAppearAnimator)
            // shared with the reflective helpers.
            SearchViewExternalSyntheticLambda10 state = new SearchViewExternalSyntheticLambda10();
            state.setMaxEms = key;
            int length = encoded.length;
            long[] decoded = new long[length];
            state.createTranslationAppearAnimator = 0;
            Throwable failure;
            while (true) {
                // Phase one fills decoded; once the index reaches the end, phase two resets it and
                // narrows each long to a char.
                if (state.createTranslationAppearAnimator >= encoded.length) {
                    char[] chars = new char[length];
                    state.createTranslationAppearAnimator = 0;
                    int round = decodeStep + 15;
                    decodeRound = round % 128;
                    int roundParity = round % 2;
                    while (true) {
                        if (state.createTranslationAppearAnimator >= encoded.length) {
                            result[0] = new String(chars);
                            return;
                        }
                        int step = decodeRound + 19;
                        decodeStep = step % 128;
                        int stepParity = step % 2;
                        chars[state.createTranslationAppearAnimator] = (char) (int) decoded[state.createTranslationAppearAnimator];
                        try {
                            Object[] args = {state, state};
                            // The helper is resolved once by reflection and cached under a fixed
                            // key; later calls reuse the cached Method.
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(-106073074);
                            if (method == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat((elapsedCpuTime < 0L
                                        ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1,
                                        TextUtils.lastIndexOf("", '0', 0) + 22, (char) Gravity.getAbsoluteGravity(0, 0));
                                byte first = (byte) 1;
                                byte second = (byte) (first - 1);
                                Object[] name = new Object[1];
                                buildName(first, second, (byte) second, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                ExhaustedPrivateKeyException.Swipe1.put(-106073074, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                    }
                    break;
                }
                int index = state.createTranslationAppearAnimator;
                char current = encoded[state.createTranslationAppearAnimator];
                long longValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    args[0] = (int) current;
                    // Per-character transform with signature (int, Object, Object) returning a
                    // Long, cached under its own key separate from the advancing helper.
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(960643000);
                    if (method == null) {
                        Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(AndroidCharacter.getMirror('0')
                                - 48, ExpandableListView.getPackedPositionChild(0L) + 22,
                                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        buildName(first, second, (byte) second, name);
                        method = owner.getMethod((String) name[0], int.class, Object.class, Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(960643000, method);
                    }
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable caught) {
                    failure = caught;
                    break;
                }
                // The transformed value is XORed with setMaxEms and a constant before storage, so
                // changing setMaxEms changes every decoded character.
                decoded[index] = longValue ^ (ValidationError.setMaxEms ^ 0x4671ac38323e797bL);
                try {
                    Object[] args = {state, state};
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(-106073074);
                    if (method == null) {
                        Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(TextUtils.lastIndexOf("", '0',
                                0, 0) + 1, ImageFormat.getBitsPerPixel(0) + 22,
                                (char) View.resolveSizeAndState(0, 0, 0));
                        byte first = (byte) 1;
                        byte second = (byte) (first - 1);
                        Object[] name = new Object[1];
                        buildName(first, second, (byte) second, name);
                        method = owner.getMethod((String) name[0], Object.class, Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-106073074, method);
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable caught) {
                    failure = caught;
                }
                break;
            }
            // Reflective calls wrap exceptions thrown by the target, so the underlying cause is
            // thrown when present, and the failure itself otherwise.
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
     * Looks up child id 2131427525 in the inflated view; the root is cast to Component1, so the
     * layout's root must be of that type.
     */
    private static ValidationError setIconSize(View view) {
        int i = 2 % 2;
        int step = createTranslationAppearAnimator + 17;
        setIconSize = step % 128;
        int parity = step % 2;
        TextView errorText = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131427525);
        if (errorText != null) {
            Component1 root = (Component1) view;
            ValidationError binding = new ValidationError(root, errorText);
            int nextStep = setIconSize + 19;
            createTranslationAppearAnimator = nextStep % 128;
            if (nextStep % 2 != 0) {
                throw null;
            }
            return binding;
        }
        // Reached only when the child is missing; the resource name identifies the missing view in
        // the exception message.
        String resourceName = view.getResources().getResourceName(2131427525);
        // View.MeasureSpec.makeMeasureSpec(0, 0) is 0, so the key is always 51577.
        int key = View.MeasureSpec.makeMeasureSpec(0, 0) + 51577;
        char[] encoded = {};
        Object[] result = new Object[1];
        decodeString(key, encoded, result);
        // intern() returns the canonical copy of the decoded prefix before the resource name is
        // appended.
        String message = ((String) result[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    /**
     * Accessor for the root field that also steps the shared counters; the parity values it
     * computes are not used.
     */
    private Component1 setMaxEms() {
        int i = 2 % 2;
        int step = setIconSize + 99;
        int next = createTranslationAppearAnimator = step % 128;
        int parity = step % 2;
        Component1 component = Ed25519KeyFormat;
        int nextStep = next + 47;
        setIconSize = nextStep % 128;
        int nextParity = nextStep % 2;
        return component;
    }

    // Builds a reflective method name from NAME_BYTES.
    private static void buildName(int seed, short offset, int count, Object[] result) {
        // The output length is 1 - 4 * count, so count 0 yields a single byte; index starts at 3 -
        // 2 * offset within NAME_BYTES.
        int index = 3 - offset * 2;
        int value = seed + 68;
        byte[] source = NAME_BYTES;
        int scaled = count * 4;
        byte[] bytes = new byte[1 - scaled];
        int last = 0 - scaled;
        int position;
        if (source == null) {
            value = last + -index;
            position = 0;
        } else {
            position = 0;
        }
        // Each byte after the first is the previous value minus the next source byte; the loop
        // stops once position reaches last.
        while (true) {
            index++;
            bytes[position] = (byte) value;
            if (position == last) {
                // This String(byte[], int) constructor uses the int as the high byte of every
                // char, so 0 maps each byte straight to a char.
                result[0] = new String(bytes, 0);
                return;
            }
            byte next = source[index];
            position++;
            value += -next;
        }
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
