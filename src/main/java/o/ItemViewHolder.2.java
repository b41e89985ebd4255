/*
 * Holds the views of one inflated list-item layout. inflate inflates the layout under parent
 * without attaching it, and bind looks up the icon, badge, title and subtitle children by id. A
 * holder is returned only when all four exist. When a lookup fails, bind builds a message from a
 * decoded prefix plus the resource name of the missing id, then throws NullPointerException.
 * decode makes that prefix by offsetting each input char and passing it through a helper method
 * found by reflection and cached in ReflectionCache. It then rotates the result and may reverse
 * it.
 */
package o;

import android.graphics.Color;
import android.graphics.PointF;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class ItemViewHolder implements RootViewHolder {

    /**
     * Source bytes read by decodeString, starting at a position derived from its offset argument.
     */
    private static final byte[] encodedStrings = {};
    private static final int stringKey = 245;
    /**
     * decode keeps cursor and nextCursor modulo 128, so they only hold values from 0 to 127.
     */
    private static int cursor = 0;
    private static int nextCursor = 1;
    /**
     * inflate, bind, getRootView and getContainer likewise keep counter and nextCounter modulo
     * 128.
     */
    private static int counter = 0;
    private static int nextCounter = 1;
    /**
     * Passed as the second int argument to the reflective char helper for every decoded char.
     */
    private static int keySeed = 620402325;

    /**
     * bind passes the same inflated ItemLayout as both rootView and container.
     */
    private final ItemLayout rootView;
    public final ItemLayout container;
    public final ImageView iconView;
    /**
     * Not final, unlike the other views, though it is assigned only in the constructor.
     */
    private ImageView badgeView;
    public final TextView titleView;
    public final TextView subtitleView;

    private ItemViewHolder(ItemLayout rootView, ItemLayout container,
                           ImageView iconView, ImageView badgeView,
                           TextView titleView, TextView subtitleView) {
        this.rootView = rootView;
        this.container = container;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public static ItemViewHolder inflate(LayoutInflater inflater, ViewGroup parent) {
        final int field = 2 % 2;
        int step = counter + 95;
        nextCounter = step % 128;
        int parity = step % 2;
        // attachToRoot is false, so parent only supplies layout parameters and the caller attaches
        // the returned view.
        return bind(inflater.inflate(2131624035, parent, false));
    }

    private static ItemViewHolder bind(View view) {
        final int field = 2 % 2;
        int step = counter + 71;
        nextCounter = step % 128;
        int parity = step % 2;
        // id of the child view reported when a lookup fails
        int missingId = 2131427688;
        if (parity == 0) {
            ItemLayout container = (ItemLayout) view;
            ImageView icon = (ImageView) ViewLookup.findChildViewById(view, 2131427688);
            throw null;
        }
        ItemLayout container = (ItemLayout) view;
        ImageView icon = (ImageView) ViewLookup.findChildViewById(view, 2131427688);
        // Each successful lookup moves missingId on to the next id before that id is tried, so on
        // failure it names the first absent child. For example, if the badge is missing, missingId
        // is 2131427703.
        if (icon != null) {
            missingId = 2131427703;
            ImageView badge = (ImageView) ViewLookup.findChildViewById(view, 2131427703);
            if (badge != null) {
                missingId = 2131428011;
                TextView title = (TextView) ViewLookup.findChildViewById(view, 2131428011);
                if (title != null) {
                    int titleStep = counter + 17;
                    nextCounter = titleStep % 128;
                    int titleParity = titleStep % 2;
                    missingId = 2131428058;
                    TextView subtitle = (TextView) ViewLookup.findChildViewById(view, 2131428058);
                    if (subtitle != null) {
                        // Both layout arguments are the inflated root view itself.
                        ItemViewHolder holder = new ItemViewHolder(container, container, icon, badge, title, subtitle);
                        int doneStep = counter + 5;
                        nextCounter = doneStep % 128;
                        int doneParity = doneStep % 2;
                        return holder;
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException for an id the resources do not know,
        // and that would replace the NullPointerException below.
        String resourceName = view.getResources().getResourceName(missingId);
        int charOffset = View.getDefaultSize(0, 0) + 252;
        long elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos();
        int length = 32 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        int rotation = 17 - View.resolveSizeAndState(0, 0, 0);
        char[] codedChars = {};
        Object[] result = new Object[1];
        // decode writes its string into result[0]. Its arguments are computed from platform calls
        // rather than written as constants.
        decode(false, charOffset, length, rotation, codedChars, result);
        // intern returns the canonical copy of the decoded prefix, and the missing child's
        // resource name is appended to it.
        String message = ((String) result[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    @Override
    public final View getRootView() {
        final int field = 2 % 2;
        int step = counter + 83;
        nextCounter = step % 128;
        // Whichever branch runs, the value comes from getContainer, which is the inflated root
        // layout.
        ItemLayout result;
        if (step % 2 == 0) {
            result = getContainer();
            int trap = 87 / 0;
        } else {
            result = getContainer();
        }
        int next = counter + 101;
        nextCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    private ItemLayout getContainer() {
        final int field = 2 % 2;
        int step = nextCounter + 41;
        counter = step % 128;
        int parity = step % 2;
        // rootView is the same object as container, so either field gives the same view.
        ItemLayout view = this.rootView;
        if (parity != 0) {
            int trap = 5 / 0;
        }
        return view;
    }

    // Decodes the given characters; the helper methods it needs are resolved reflectively and cached.
    private static void decode(boolean reverse, int charOffset, int length, int rotation, char[] codedChars,
                               Object[] outputRef) {
        // Any throwable raised while decoding, including checked ones from reflection, is rethrown
        // through sneakyThrow without being wrapped.
        try {
            final int field = 2 % 2;
            // DecodeState carries the loop index, the current coded value and the rotation shift.
            // The same object is also handed to the reflective helper.
            DecodeState state = new DecodeState();
            char[] decoded = new char[length];
            state.index = 0;
            Throwable failure;
            decoding:
            while (true) {
                // For each char, charOffset is added to the coded value and the helper's result
                // replaces it. state.index is never incremented in this method, so the loop ends
                // only if the second reflective call advances it.
                if (state.index < length) {
                    int step = nextCursor + 41;
                    cursor = step % 128;
                    int parity = step % 2;
                    state.value = codedChars[state.index];
                    // The char cast truncates the sum to 16 bits. For example, offset 252 plus
                    // value 65500 wraps to 216.
                    decoded[state.index] = (char) (charOffset + state.value);
                    int position = state.index;
                    char current = decoded[position];
                    int seed = keySeed;
                    char transformed;
                    try {
                        Object[] args = new Object[2];
                        args[1] = seed;
                        args[0] = (int) current;
                        // The cache is checked first under a fixed key. On a miss, the class is
                        // resolved, the method is found by a name from decodeString and then
                        // stored, so later chars skip the reflective lookup.
                        Object method = ReflectionCache.methods.get(980763438);
                        if (method == null) {
                            int start = (ViewConfiguration.getLongPressTimeout() >> 16) + 21;
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            float pointLength = PointF.length(0.0F, 0.0F);
                            Class<?> helper = (Class<?>) ReflectionCache.resolveClass(start,
                                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 10,
                                    (char) (5397 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)));
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            Object[] names = new Object[1];
                            decodeString(zero, zeroCopy, (byte) zeroCopy, names);
                            // The helper must be a public method taking two ints. Otherwise
                            // getMethod throws NoSuchMethodException, which ends decoding.
                            method = helper.getMethod((String) names[0], int.class, int.class);
                            ReflectionCache.methods.put(980763438, method);
                        }
                        // The receiver is null, so the helper must be static. Its boxed result
                        // must be a Character, or the cast throws ClassCastException.
                        transformed = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        // Leaving the labelled loop skips the rest of the work and goes straight
                        // to the rethrow below.
                        break decoding;
                    }
                    decoded[position] = transformed;
                    try {
                        Object[] args = {state, state};
                        Object method = ReflectionCache.methods.get(-953366518);
                        if (method == null) {
                            int start = -16777216 - Color.rgb(0, 0, 0);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            Class<?> helper = (Class<?>) ReflectionCache.resolveClass(start,
                                    22 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                    (char) (android.os.Process.myPid() >> 22));
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            Object[] names = new Object[1];
                            decodeString(zero, zeroCopy, (byte) (zeroCopy + 1), names);
                            // This helper takes two Object parameters and receives the same
                            // DecodeState for both.
                            method = helper.getMethod((String) names[0], Object.class, Object.class);
                            ReflectionCache.methods.put(-953366518, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break decoding;
                    }
                    int nextStep = nextCursor + 105;
                    cursor = nextStep % 128;
                    int nextParity = nextStep % 2;
                    continue;
                }
                // Rotates left by rotation. With length 5, rotation 2 and chars abcde, tmp[0..2)
                // goes to positions 3–4 and tmp[2..5) to positions 0–2, giving cdeab. A rotation
                // larger than length gives arraycopy a negative length, so it throws.
                if (rotation > 0) {
                    state.shift = rotation;
                    char[] tmp = new char[length];
                    System.arraycopy(decoded, 0, tmp, 0, length);
                    System.arraycopy(tmp, 0, decoded, length - state.shift, state.shift);
                    System.arraycopy(tmp, state.shift, decoded, 0, length - state.shift);
                    int step = cursor + 109;
                    nextCursor = step % 128;
                    int parity = step % 2;
                }
                // When reverse is true, the result is built in tmp, and the else branch copies
                // back to front, so abc becomes cba. Here too the index advances only through the
                // reflective helper.
                if (reverse) {
                    char[] tmp = new char[length];
                    state.index = 0;
                    while (state.index < length) {
                        int step = cursor + 89;
                        nextCursor = step % 128;
                        if (step % 2 == 0) {
                            tmp[state.index] = decoded[(length - state.index) >> 1];
                            try {
                                Object[] args = {state, state};
                                Object method = ReflectionCache.methods.get(-953366518);
                                if (method == null) {
                                    int start = ExpandableListView.getPackedPositionChild(0L) + 1;
                                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    long threadTime = android.os.SystemClock.currentThreadTimeMillis();
                                    Class<?> helper = (Class<?>) ReflectionCache.resolveClass(start,
                                            (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 21,
                                            (char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)));
                                    byte zero = (byte) 0;
                                    byte zeroCopy = (byte) zero;
                                    Object[] names = new Object[1];
                                    decodeString(zero, zeroCopy, (byte) (zeroCopy + 1), names);
                                    method = helper.getMethod((String) names[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(-953366518, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decoding;
                            }
                        } else {
                            tmp[state.index] = decoded[length - state.index - 1];
                            try {
                                Object[] args = {state, state};
                                Object method = ReflectionCache.methods.get(-953366518);
                                if (method == null) {
                                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    Class<?> helper = (Class<?>) ReflectionCache.resolveClass(
                                            fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1,
                                            TextUtils.getCapsMode("", 0, 0) + 21,
                                            (char) (ViewConfiguration.getTouchSlop() >> 8));
                                    byte zero = (byte) 0;
                                    byte zeroCopy = (byte) zero;
                                    Object[] names = new Object[1];
                                    decodeString(zero, zeroCopy, (byte) (zeroCopy + 1), names);
                                    method = helper.getMethod((String) names[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(-953366518, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decoding;
                            }
                        }
                    }
                    // decoded is replaced only after the whole of tmp has been filled.
                    decoded = tmp;
                }
                outputRef[0] = new String(decoded);
                return;
            }
            // Method.invoke wraps a helper's exception in InvocationTargetException, so the cause
            // is rethrown when present to surface the helper's own exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // sneakyThrow lets a checked Throwable escape a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Builds a short name from encodedStrings.
    private static void decodeString(byte length, short offset, byte keyIndex, Object[] out) {
        int pos = 4 - offset * 3;
        int key = 121 - keyIndex * 56;
        // The output has length * 2 + 1 bytes; for example, length 1 gives 3 bytes.
        int endIdx = length * 2 + 1;
        byte[] bytes = encodedStrings;
        byte[] result = new byte[endIdx];
        int i;
        // A null source moves pos on by one and rebases key to endIdx minus the original pos.
        if (bytes == null) {
            int nextPos = pos;
            nextPos++;
            i = 0;
            key = -pos + endIdx;
            pos = nextPos;
        } else {
            i = 0;
        }
        while (true) {
            int next = i + 1;
            // Each output byte is the running key, and after writing it the next source byte is
            // subtracted. With key k and source bytes b0 and b1, the output is k, k - b0, k - b0 -
            // b1.
            result[i] = (byte) key;
            if (next == endIdx) {
                // This String constructor uses 0 as the high byte of each char, so each byte maps
                // to the char with the same unsigned value.
                out[0] = new String(result, 0);
                return;
            }
            byte current = bytes[pos];
            pos++;
            i = next;
            key = -current + key;
        }
    }

    /**
     * T is inferred as an unchecked type at call sites, so the compiler accepts rethrowing any
     * Throwable. The method never returns normally, and callers write throw in front of it to
     * satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
