/*
 * Holds the child views of one screen layout and hands back its root through RootViewProvider. The
 * static bind method looks up each child by resource id in a fixed order. It stops at the first
 * lookup that returns null and throws NullPointerException, with a message made of a decoded
 * prefix followed by that resource's name. decodeString builds such strings. It maps charTable
 * through static methods found by reflection and kept in ReflectionCache.methods, taking their
 * names from decodeBytes, and then masks, rotates, reverses and shifts the result. The static
 * counters cursor, nextCursor, stateA and stateB are shared, mutable state that bind, getRoot,
 * getRootComponent and decodeString rewrite as they run.
 */
package core;

import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class ScreenBinding implements RootViewProvider {
    /**
     * Source for decodeBytes: after the first output byte, each byte is the previous value minus
     * the next byte read from this array.
     */
    private static final byte[] encodedBytes = {};
    private static final int xorKey;
    /**
     * Counters that are rewritten as (other counter + constant) % 128, so from non-negative
     * starting values they stay within 0..127.
     */
    private static int stateB;
    private static int stateA;
    private static int cursor;
    private static int nextCursor;
    /**
     * Characters decodeString starts from; when non-null, each one is first passed through a
     * reflected int-to-char method before any slicing.
     */
    private static char[] charTable;
    /**
     * Once bind returns, every view field is non-null, because bind throws before reaching the
     * constructor if any lookup fails.
     */
    public final HeaderView header;
    public final Button actionButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    /**
     * The root view passed to bind, cast to RootLayout; getRoot returns it through
     * getRootComponent.
     */
    private final RootLayout rootComponent;
    private IconView primaryIcon;
    private IconView secondaryIcon;
    private IconView tertiaryIcon;
    private ImageView iconView;
    private Space spacer;
    private TextView captionView;
    public final TextView footerView;

    static {
        xorKey = 235;
        stateB = 0;
        stateA = 1;
        cursor = 0;
        nextCursor = 1;
        charTable = new char[]{};
    }

    // Builds a string from encodedBytes, each byte derived from the previous one.
    private static void decodeBytes(byte offsetSeed, int lengthSeed, int valueSeed, Object[] out) {
        // The first output byte is valueSeed + 103; later bytes are derived from it by subtracting
        // source bytes.
        int value = valueSeed + 103;
        int scaledLength = lengthSeed * 4;
        int position = 3 - offsetSeed * 4;
        byte[] source = encodedBytes;
        // The output holds 1 - 4*lengthSeed bytes, so lengthSeed must be zero or negative; for
        // example, -1 gives 5 bytes and 0 gives 1.
        byte[] bytes = new byte[1 - scaledLength];
        // The loop stops when index reaches last. With lengthSeed 0, last is 0, so the loop stores
        // one byte and returns before it reads the source at all.
        int last = 0 - scaledLength;
        int index = -1;
        if (source == null) {
            value += -last;
        }
        while (true) {
            index++;
            // position is bumped before it is used, so the first byte read is source[4 -
            // 4*offsetSeed]; for example, source[4] when offsetSeed is 0.
            position++;
            bytes[index] = (byte) value;
            if (index == last) {
                // This String constructor sets the high byte of each char to 0, so each byte b
                // becomes the char b & 0xff, with no charset decoding.
                out[0] = new String(bytes, 0);
                return;
            }
            // The subtraction works in int and is narrowed to byte on the next store, so results
            // outside -128..127 wrap.
            value += -source[position];
        }
    }

    // Decodes a string from charTable: maps the table through reflected helpers, then applies
    // the mask, rotation, optional reversal and shift given in params.
    private static void decodeString(int[] params, byte[] mask, boolean reverse, Object[] out) {
        // Every throwable, including checked ones raised by reflection, ends in the outer catch
        // and is rethrown unchecked through callThrowableVoid.
        try {
            // state.index serves as the loop counter in the masked pass, and the same object is
            // handed to a reflected method, so that method can move the index.
            DecodeState state = new DecodeState();
            // params must hold at least four entries: start offset, output length, per-char shift
            // and left-rotation amount.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = charTable;
            Throwable failure;
            // Any reflective failure stores the throwable in failure and breaks out of this block,
            // which skips the result and goes to the rethrow at the end.
            decode: {
                if (source != null) {
                    int tableLength = source.length;
                    char[] mapped = new char[tableLength];
                    int index = 0;
                    while (index < tableLength) {
                        char current = source[index];
                        char value;
                        try {
                            Object[] args = {(int) current};
                            // Each reflected method is resolved once under a fixed integer key and
                            // cached in ReflectionCache.methods; later calls reuse the cached
                            // Method.
                            Object method = ReflectionCache.methods.get(-1578528811);
                            if (method == null) {
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                float pointLength = PointF.length(0.0F, 0.0F);
                                // The declaring class comes from ReflectionCache.resolveClass,
                                // with arguments built from platform calls and constants, and the
                                // method name comes from decodeBytes.
                                Class<?> type = (Class<?>) ReflectionCache.resolveClass((elapsedRealtimeNanos
                                        < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1,
                                        (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 21,
                                        (char) (ViewConfiguration.getFadingEdgeLength() >> 16));
                                Object[] name = new Object[1];
                                decodeBytes((byte) 0, (byte) 0, (byte) 0, name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-1578528811, method);
                            }
                            // The method is invoked as a static method (null receiver), and its
                            // boxed result is unboxed to a char.
                            value = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable throwable) {
                            failure = throwable;
                            break decode;
                        }
                        mapped[index] = value;
                        index++;
                        int step = stateA + 41;
                        stateB = step % 128;
                    }
                    // The mapped table replaces the source only after every character has been
                    // mapped; a failure partway through leaves the result unused.
                    source = mapped;
                }
                char[] chars = new char[length];
                // Takes length chars starting at offset; if offset + length runs past the table,
                // arraycopy throws IndexOutOfBoundsException.
                System.arraycopy(source, offset, chars, 0, length);
                // For each position, the mask picks one of two reflected two-argument methods, so
                // mask needs at least length entries. Each method receives the current char and
                // the previous output char.
                if (mask != null) {
                    char[] masked = new char[length];
                    state.index = 0;
                    char previous = '\0';
                    // This loop has no increment of its own; it moves on only when the method
                    // invoked with state at the end of each pass advances state.index.
                    while (state.index < length) {
                        if (mask[state.index] == 1) {
                            int step = stateA + 83;
                            stateB = step % 128;
                            int position = state.index;
                            char current = chars[state.index];
                            char value;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectionCache.methods.get(553110111);
                                if (method == null) {
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    int first = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 21;
                                    int second = 10 - TextUtils.indexOf("", '0', 0);
                                    long threadTime = SystemClock.currentThreadTimeMillis();
                                    Class<?> type = (Class<?>) ReflectionCache.resolveClass(first, second,
                                            (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 5396));
                                    Object[] name = new Object[1];
                                    decodeBytes((byte) 0, (byte) 0, (byte) 3, name);
                                    method = type.getMethod((String) name[0], int.class, int.class);
                                    ReflectionCache.methods.put(553110111, method);
                                }
                                value = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable throwable) {
                                failure = throwable;
                                break decode;
                            }
                            masked[position] = value;
                        } else {
                            int position = state.index;
                            char current = chars[state.index];
                            char value;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectionCache.methods.get(1440613792);
                                if (method == null) {
                                    Class<?> type = (Class<?>) ReflectionCache.resolveClass(
                                            TextUtils.getOffsetAfter("", 0) + 21,
                                            10 - TextUtils.indexOf("", '0', 0, 0),
                                            (char) (5397 - KeyEvent.normalizeMetaState(0)));
                                    Object[] name = new Object[1];
                                    decodeBytes((byte) 0, (byte) 0, (byte) encodedBytes.length, name);
                                    method = type.getMethod((String) name[0], int.class, int.class);
                                    ReflectionCache.methods.put(1440613792, method);
                                }
                                value = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable throwable) {
                                failure = throwable;
                                break decode;
                            }
                            masked[position] = value;
                        }
                        // The char just produced feeds the next position as its previous value, so
                        // each output depends on all the outputs before it.
                        previous = masked[state.index];
                        try {
                            Object[] args = {state, state};
                            Object method = ReflectionCache.methods.get(323526561);
                            if (method == null) {
                                Class<?> type = (Class<?>) ReflectionCache.resolveClass(
                                        21 - (KeyEvent.getMaxKeyCode() >> 16), 11 - TextUtils.getTrimmedLength(""),
                                        (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 5397));
                                Object[] name = new Object[1];
                                decodeBytes((byte) 0, (byte) 0, (byte) 5, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(323526561, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable throwable) {
                            failure = throwable;
                            break decode;
                        }
                    }
                    chars = masked;
                }

                // Rotates left by rotation, which must not exceed length. For length 5 and
                // rotation 2, split is 3: copy[0..2) goes to chars[3..5) and copy[2..5) to
                // chars[0..3), so "abcde" becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }

                // Mirrors the array; for example, "cdeab" becomes "baedc".
                if (reverse) {
                    char[] reversed = new char[length];
                    state.index = 0;
                    int step = stateA + 107;
                    stateB = step % 128;
                    while (state.index < length) {
                        int loopStep = stateB + 109;
                        stateA = loopStep % 128;
                        reversed[state.index] = chars[length - state.index - 1];
                        state.index++;
                    }
                    chars = reversed;
                }

                // Subtracts params[2] from every char, so a shift of 3 turns 'd' into 'a'; a
                // result below zero wraps within the 16-bit char range.
                if (shift > 0) {
                    int step = stateB + 107;
                    stateA = step % 128;
                    int next = 0;
                    while (true) {
                        state.index = next;
                        if (state.index >= length) {
                            break;
                        }
                        chars[state.index] = (char) (chars[state.index] - params[2]);
                        next = state.index + 1;
                    }
                }

                out[0] = new String(chars);
                return;
            }
            // Method.invoke wraps an exception thrown by the target in InvocationTargetException,
            // so the wrapped cause is rethrown when present, otherwise the throwable itself.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable throwable) {
            throw callThrowableVoid(throwable);
        }
    }

    /**
     * The unchecked cast to the inferred type T lets a checked throwable pass without a throws
     * clause. The method never returns normally, so callers write "throw callThrowableVoid(...)"
     * only to satisfy the compiler.
     */
    private static <T extends Throwable> RuntimeException callThrowableVoid(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private, so bind is the only way to create a binding; it passes in views that have already
     * been checked for null.
     */
    private ScreenBinding(RootLayout rootComponent, HeaderView header, Button actionButton, TextView titleView,
            TextView subtitleView, TextView detailView, IconView primaryIcon, IconView secondaryIcon,
            IconView tertiaryIcon, ImageView iconView, Space spacer, TextView captionView, TextView footerView) {
        this.rootComponent = rootComponent;
        this.header = header;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.tertiaryIcon = tertiaryIcon;
        this.iconView = iconView;
        this.spacer = spacer;
        this.captionView = captionView;
        this.footerView = footerView;
    }

    /**
     * Looks up the children from the outermost check inward, so a later view is searched only
     * after every earlier one has been found.
     */
    public static ScreenBinding bind(View rootView) {
        // id always names the view currently being looked up, so a break to the failure path
        // reports the one that was missing.
        int id = 2131427413;
        HeaderView header = (HeaderView) ViewLookup.findChildViewById(rootView, 2131427413);

        missing:
        {
            if (header != null) {
                id = 2131427455;
                Button actionButton = (Button) ViewLookup.findChildViewById(rootView, 2131427455);
                if (actionButton != null) {
                    id = 2131427596;
                    TextView titleView = (TextView) ViewLookup.findChildViewById(rootView, 2131427596);
                    if (titleView != null) {
                        id = 2131427597;
                        TextView subtitleView = (TextView) ViewLookup.findChildViewById(rootView, 2131427597);
                        if (subtitleView != null) {
                            int step = nextCursor + 91;
                            cursor = step % 128;
                            if (step % 2 != 0) {
                                TextView detailView = (TextView) ViewLookup.findChildViewById(rootView, 2131427598);
                                throw null;
                            }
                            TextView detailView = (TextView) ViewLookup.findChildViewById(rootView, 2131427598);
                            if (detailView != null) {
                                int detailStep = nextCursor + 35;
                                cursor = detailStep % 128;
                                id = 2131427638;
                                IconView primaryIcon = (IconView) ViewLookup.findChildViewById(rootView, 2131427638);
                                if (primaryIcon != null) {
                                    id = 2131427640;
                                    IconView secondaryIcon = (IconView) ViewLookup.findChildViewById(rootView,
                                            2131427640);
                                    if (secondaryIcon != null) {
                                        id = 2131427642;
                                        IconView tertiaryIcon = (IconView) ViewLookup.findChildViewById(rootView,
                                                2131427642);
                                        if (tertiaryIcon != null) {
                                            id = 2131427715;
                                            ImageView iconView = (ImageView) ViewLookup.findChildViewById(rootView,
                                                    2131427715);
                                            if (iconView != null) {
                                                int spacerStep = nextCursor + 119;
                                                cursor = spacerStep % 128;
                                                Space spacer;
                                                if (spacerStep % 2 != 0) {
                                                    spacer = (Space) ViewLookup.findChildViewById(rootView,
                                                            2131427982);
                                                    int unused = 55 / 0;
                                                    if (spacer == null) {
                                                        id = 2131427982;
                                                        break missing;
                                                    }
                                                } else {
                                                    spacer = (Space) ViewLookup.findChildViewById(rootView,
                                                            2131427982);
                                                    if (spacer == null) {
                                                        id = 2131427982;
                                                        break missing;
                                                    }
                                                }
                                                id = 2131428181;
                                                TextView captionView = (TextView) ViewLookup.findChildViewById(rootView,
                                                        2131428181);
                                                if (captionView != null) {
                                                    id = 2131428182;
                                                    TextView footerView = (TextView) ViewLookup.findChildViewById(
                                                            rootView, 2131428182);
                                                    if (footerView != null) {
                                                        // Throws ClassCastException if the root view passed
                                                        // in is not a RootLayout.
                                                        RootLayout rootComponent = (RootLayout) rootView;
                                                        return new ScreenBinding(rootComponent, header, actionButton,
                                                                titleView, subtitleView, detailView, primaryIcon,
                                                                secondaryIcon, tertiaryIcon, iconView, spacer,
                                                                captionView, footerView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // The detail view's lookup does not set id beforehand, so it is
                                // set here to report the right resource.
                                id = 2131427598;
                            }
                        }
                    }
                }
            }
        }

        // Resources.getResourceName turns the id into its full resource name for the message; the
        // decoded text is interned and placed before that name.
        String resourceName = rootView.getResources().getResourceName(id);
        Object[] decoded = new Object[1];
        decodeString(new int[]{}, new byte[]{}, false, decoded);
        String message = ((String) decoded[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    /**
     * Returns the stored root and, as a side effect, advances cursor and nextCursor.
     */
    private RootLayout getRootComponent() {
        int step = nextCursor + 15;
        cursor = step % 128;
        RootLayout root = this.rootComponent;
        int nextStep = cursor + 91;
        nextCursor = nextStep % 128;
        return root;
    }

    /**
     * Implements RootViewProvider by returning the RootLayout that was given to bind.
     */
    @Override
    public final View getRoot() {
        int step = cursor + 47;
        nextCursor = step % 128;
        RootLayout root = this.getRootComponent();
        int nextStep = cursor + 15;
        nextCursor = nextStep % 128;
        if (nextStep % 2 == 0) {
            int unused = 89 / 0;
        }
        return root;
    }
}
