/*
 * Binds an inflated layout to its three child views: an image, a title and a subtitle, all held
 * with the root. inflateFrom inflates a fixed layout resource and hands the root to create, which
 * looks each child up by id in turn. If a lookup returns null, create builds a message with
 * decodeMessage, appends the resource name of the missing id, and throws NullPointerException.
 * decodeMessage and decodeName rebuild text from static tables and keys, calling helper methods
 * found by reflection and cached in a shared map keyed by int. The static counters are stepped
 * modulo 128 on most calls, and their parity picks between alternative branches.
 */
package o;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class fuseStateFlow implements WindowUtilsApi14Impl {
    private static short[] shortTable;
    /**
     * Counters kept in the range 0 to 127, each set from the other inside the decoding loops; the
     * parity of the new value selects which branch of a loop body runs.
     */
    private static int cursorA = 0;
    private static int cursorB = 1;
    /**
     * Same modulo-128 scheme as cursorA and cursorB, but stepped by the view accessors and the
     * factory methods.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * These keys are XORed with a 64-bit constant and truncated to int before use as table offsets
     * or length adjustments; lengthKey is also passed as an argument to a reflective call.
     */
    private static int indexKey = -841738038;
    private static int charKey = -1961050817;
    /**
     * When non-null, decodeMessage transforms a copy of this table before use; when null, the
     * character source falls back to shortTable.
     */
    private static byte[] byteTable = {};
    private static int lengthKey = -1565628296;

    /**
     * Source read by decodeName; when null, decodeName changes its starting value instead of
     * failing at once.
     */
    private static final byte[] encodedBytes = {};
    private static final int keyMask = 79;

    public final TextView subtitleView;
    public final Component1 contentView;
    public final TextView titleView;
    /**
     * create passes the same view for both rootView and contentView, so the two always refer to
     * one object.
     */
    private final Component1 rootView;

    private ImageView iconView;
    /**
     * Returns the bound root view through getRootView, which also steps the shared counters.
     */
    @Override
    public final View registerServiceInfoCallback() {
        int next = (stateB + 49) % 128;
        stateA = next;
        if ((next % 2) != 0) {
            getRootView();
            ((Object) null).hashCode();
            throw null;
        }
        return getRootView();
    }

    /**
     * Only create calls this, once every child lookup has succeeded.
     */
    private fuseStateFlow(Component1 rootView, Component1 contentView, ImageView iconView, TextView titleView2, TextView subtitleView2) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.iconView = iconView;
        this.titleView = titleView2;
        this.subtitleView = subtitleView2;
    }

    /**
     * The attachToRoot flag is chosen by the parity of the updated counter: with stateA at 0, next
     * is 109, which is odd, so the view is inflated without attaching to parent.
     */
    public static fuseStateFlow inflateFrom(LayoutInflater inflater, ViewGroup parent) {
        int next = (stateA + 109) % 128;
        stateB = next;
        return create(inflater.inflate(2131624002, parent, next % 2 == 0));
    }

    /**
     * The cast throws ClassCastException if the inflated root is not a Component1.
     */
    private static fuseStateFlow create(View view) {
        int next = (stateA + 23) % 128;
        stateB = next;
        int next2 = next % 2;
        Component1 rootView2 = (Component1) view;
        // Id of the first child view that could not be found
        int missingId = 2131427703;
        // A null result means the child is absent; missingId already holds this id, so the error
        // path can name it.
        ImageView iconView2 = (ImageView) scanTimeout.registerServiceInfoCallback(view, 2131427703);
        if (iconView2 != null) {
            int next3 = (stateA + 55) % 128;
            stateB = next3;
            int next4 = next3 % 2;
            // missingId is set before each lookup, so when the chain stops it always names the id
            // that just failed.
            missingId = 2131427960;
            TextView titleView2 = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131427960);
            if (titleView2 != null) {
                int next5 = (stateB + 15) % 128;
                stateA = next5;
                TextView subtitleView2;
                if (next5 % 2 != 0) {
                    subtitleView2 = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131427961);
                    int unused = 99 / 0;
                } else {
                    subtitleView2 = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131427961);
                }
                if (subtitleView2 != null) {
                    // The root is passed twice, filling both the root and content slots.
                    return new fuseStateFlow(rootView2, rootView2, iconView2, titleView2, subtitleView2);
                }
                // Reached only when the subtitle lookup fails; the image and title ids were set
                // before their lookups.
                missingId = 2131427961;
            }
        }
        // getResourceName throws Resources.NotFoundException if the id is not known to the
        // resources.
        String resourceName = view.getResources().getResourceName(missingId);
        // Each argument mixes a constant with a platform value shifted right by 8 or more bits, so
        // for small platform values the shift contributes 0 and the constant dominates.
        int seed = -699585790 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        int lengthSeed = View.resolveSize(0, 0) - 13;
        short shift = (short) (TextUtils.indexOf("", "", 0) + 38);
        byte mask = (byte) (ViewConfiguration.getFadingEdgeLength() >> 16);
        int offset = KeyEvent.normalizeMetaState(0) - 1870295230;
        Object[] message = new Object[1];
        decodeMessage(seed, lengthSeed, shift, mask, offset, message);
        // The decoded prefix is interned, then joined with the missing resource name, so the
        // exception says which child is absent.
        throw new NullPointerException(((String) message[0]).intern().concat(resourceName));
    }

    // Decodes an obfuscated string into out[0]
    private static void decodeMessage(int seed, int lengthSeed, short shift, byte mask, int offset, Object[] out) {
        // The outer catch sends every Throwable, checked ones included, through rethrow, so the
        // method needs no throws clause.
        try {
            // Holds the running decode state: the current character, the previous character, a
            // table cursor and a character counter.
            writeVarint64ThreeBytes state = new writeVarint64ThreeBytes();
            StringBuilder builder = new StringBuilder();
            int lengthKey = fuseStateFlow.lengthKey;
            Throwable failure;
            // Every failed reflective call stores its Throwable in failure and breaks out of this
            // block to the unwrap step after it.
            decode: {
                int length;
                try {
                    Object[] args = new Object[2];
                    args[1] = lengthKey;
                    args[0] = lengthSeed;
                    // Methods are resolved once and cached in this shared map under an int key;
                    // this key is also used at the second two-int lookup, so whichever runs first
                    // fills the cache for both.
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(816294651);
                    if (method == null) {
                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(Gravity.getAbsoluteGravity(0, 0),
                                ExpandableListView.getPackedPositionType(0L) + 21,
                                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16));
                        // keyMask is 79, so keyMask & 1 is 1, second is -1, and the third argument
                        // to decodeName becomes 0.
                        byte first = (byte) (keyMask & 1);
                        byte second = (byte) -first;
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) (second + 1), name);
                        method = type.getMethod((String) name[0], int.class, int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(816294651, method);
                    }
                    // Invoked statically with a null receiver; a null result fails while unboxing
                    // inside the try and is handled as a failure.
                    length = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }
                int unset;
                // Only a result of exactly -1 sets unset, which makes the length be recomputed
                // from a table and also adds 1 to the start cursor below.
                if (length == -1) {
                    unset = 1;
                } else {
                    unset = 0;
                }
                if (unset != 0) {
                    // The static table is not changed; each byte goes through a cached one-int
                    // reflective method and lands in a new array at the same index.
                    byte[] table = byteTable;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] decoded = new byte[tableLength];
                        int index = 0;
                        while (index < tableLength) {
                            int next = cursorA + 89;
                            cursorB = next % 128;
                            if (next % 2 == 0) {
                                byte raw = table[index];
                                byte value;
                                try {
                                    Object[] args = {(int) raw};
                                    Object method = ExhaustedPrivateKeyException.Swipe1.get(-1578230901);
                                    if (method == null) {
                                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(ViewConfiguration.getTapTimeout()
                                                >> 16, 21 - KeyEvent.keyCodeFromString(""), (char) Color.alpha(0));
                                        byte first = (byte) 0;
                                        byte second = (byte) (first - 1);
                                        Object[] name = new Object[1];
                                        decodeName(first, second, (byte) (second + 1), name);
                                        method = type.getMethod((String) name[0], int.class);
                                        ExhaustedPrivateKeyException.Swipe1.put(-1578230901, method);
                                    }
                                    value = (Byte) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                                decoded[index] = value;
                                continue;
                            }
                            byte raw = table[index];
                            byte value;
                            try {
                                Object[] args = {(int) raw};
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(-1578230901);
                                if (method == null) {
                                    Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(ViewConfiguration.getWindowTouchSlop()
                                            >> 8, ExpandableListView.getPackedPositionGroup(0L) + 21,
                                            (char) (TextUtils.lastIndexOf("", '0') + 1));
                                    byte first = (byte) 0;
                                    byte second = (byte) (first - 1);
                                    Object[] name = new Object[1];
                                    decodeName(first, second, (byte) (second + 1), name);
                                    method = type.getMethod((String) name[0], int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-1578230901, method);
                                }
                                value = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                // In this branch the failure is unwrapped at once rather than
                                // through the labeled block, but callers see the same underlying
                                // cause either way.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            decoded[index] = value;
                            index++;
                        }
                        table = decoded;
                    }
                    if (table != null) {
                        // The position is read from the untransformed static table, not from the
                        // decoded copy built above.
                        byte[] original = byteTable;
                        int key = indexKey;
                        int position;
                        try {
                            Object[] args = new Object[2];
                            args[1] = key;
                            args[0] = offset;
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(816294651);
                            if (method == null) {
                                Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(Color.alpha(0),
                                        (ViewConfiguration.getScrollBarSize() >> 8) + 21,
                                        (char) Gravity.getAbsoluteGravity(0, 0));
                                byte first = (byte) (keyMask & 1);
                                byte second = (byte) -first;
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) (second + 1), name);
                                method = type.getMethod((String) name[0], int.class, int.class);
                                ExhaustedPrivateKeyException.Swipe1.put(816294651, method);
                            }
                            position = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        // The outer byte cast truncates the sum, so the length falls between -128
                        // and 127; zero or negative yields no characters.
                        length = (byte) ((byte) (int) (original[position] ^ 0xa1997c2a2ae6874L)
                                + (int) (fuseStateFlow.lengthKey ^ 0xa1997c2a2ae6874L));
                    } else {
                        // Without a byte table, the length comes from shortTable at offset plus
                        // the unmasked indexKey, truncated to short.
                        length = (short) ((short) (int) (shortTable[offset
                                + (int) (indexKey ^ 0xa1997c2a2ae6874L)] ^ 0xa1997c2a2ae6874L)
                                + (int) (fuseStateFlow.lengthKey ^ 0xa1997c2a2ae6874L));
                    }
                }
                // Non-positive lengths skip decoding, so out[0] receives an empty string.
                if (length > 0) {
                    // Start cursor into the character table; the loop below reads from it and
                    // decrements it in most branches.
                    state.setMaxEms = offset + length - 2 + (int) (indexKey ^ 0xa1997c2a2ae6874L)
                            + unset;
                    int charKey = fuseStateFlow.charKey;
                    Object result;
                    try {
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = charKey;
                        args[1] = seed;
                        args[0] = state;
                        // This four-argument method gets the state, seed, charKey and builder; its
                        // return is used as the builder, and state.Ed25519KeyFormat is appended
                        // after the call.
                        Object method = ExhaustedPrivateKeyException.Swipe1.get(-726258999);
                        if (method == null) {
                            Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat((KeyEvent.getMaxKeyCode()
                                    >> 16) + 21, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 11,
                                    (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 5397));
                            byte first = (byte) (keyMask & 3);
                            byte second = (byte) (first - 4);
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) (second + 1), name);
                            method = type.getMethod((String) name[0], Object.class, int.class, int.class, Object.class);
                            ExhaustedPrivateKeyException.Swipe1.put(-726258999, method);
                        }
                        result = ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break decode;
                    }
                    ((StringBuilder) result).append(state.Ed25519KeyFormat);
                    // The previous character is kept because each new character is computed as an
                    // offset from it, so the order of decoding matters.
                    state.createTranslationAppearAnimator = state.Ed25519KeyFormat;
                    byte[] table = byteTable;
                    if (table != null) {
                        int next = cursorA + 87;
                        cursorB = next % 128;
                        int tableLength;
                        byte[] decoded;
                        if (next % 2 == 0) {
                            tableLength = table.length;
                            decoded = new byte[tableLength];
                        } else {
                            tableLength = table.length;
                            decoded = new byte[tableLength];
                        }
                        int index = 0;
                        while (index < tableLength) {
                            int step = cursorB + 21;
                            cursorA = step % 128;
                            if (step % 2 != 0) {
                                decoded[index] = (byte) (int) (table[index] + 727779677005834356L);
                                index <<= 1;
                                continue;
                            }
                            decoded[index] = (byte) (int) (table[index] ^ 0xa1997c2a2ae6874L);
                            index++;
                        }
                        table = decoded;
                    }
                    int hasTable;
                    // hasTable fixes, for the whole loop, whether characters come from byteTable
                    // or from shortTable.
                    if (table != null) {
                        int next = cursorA + 5;
                        cursorB = next % 128;
                        if (next % 2 == 0) {
                            int unused = 5 % 3;
                        }
                        hasTable = 1;
                    } else {
                        hasTable = 0;
                    }
                    // The counter starts at 1 because one character was already appended, so the
                    // loop adds length minus 1 more.
                    state.setIconSize = 1;
                    while (state.setIconSize < length) {
                        if (hasTable != 0) {
                            int next = cursorA + 5;
                            cursorB = next % 128;
                            int character;
                            if (next % 2 == 0) {
                                byte value = (byte) (int) (byteTable[state.setMaxEms]
                                        ^ 0xa1997c2a2ae6874L);
                                character = state.createTranslationAppearAnimator / ((byte) (value / shift) ^ mask);
                            } else {
                                // The post-decrement makes the table read backward, from setMaxEms
                                // toward lower indexes.
                                byte value = (byte) (int) (byteTable[state.setMaxEms--]
                                        ^ 0xa1997c2a2ae6874L);
                                // Each character is the previous one plus the table value shifted
                                // by shift and XORed with mask, truncated to char at the
                                // assignment.
                                character = state.createTranslationAppearAnimator + ((byte) (value + shift) ^ mask);
                            }
                            state.Ed25519KeyFormat = (char) character;
                        } else {
                            short value = (short) (int) (shortTable[state.setMaxEms--]
                                    ^ 0xa1997c2a2ae6874L);
                            state.Ed25519KeyFormat = (char) (state.createTranslationAppearAnimator
                                    + ((short) (value + shift) ^ mask));
                            int next = cursorA + 19;
                            cursorB = next % 128;
                            if (next % 2 == 0) {
                                int unused = 4 / 2;
                            }
                        }
                        // The new character is appended and becomes the base for the next one.
                        builder.append(state.Ed25519KeyFormat);
                        state.createTranslationAppearAnimator = state.Ed25519KeyFormat;
                        state.setIconSize++;
                    }
                }
                // The result is returned through out[0] because the method is void.
                out[0] = builder.toString();
                return;
            }
            // Reflective calls wrap errors in InvocationTargetException; throwing the cause when
            // present gives callers the error the invoked method raised.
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
     * Returns the stored root and steps stateB from the current stateA.
     */
    private Component1 getRootView() {
        int next = stateA;
        int next2 = (next + 5) % 128;
        stateB = next2;
        if ((next2 % 2) == 0) {
            throw null;
        }
        Component1 rootView2 = this.rootView;
        stateB = (next + 113) % 128;
        int next3 = next % 2;
        return rootView2;
    }
    /**
     * Builds a string from encodedBytes: the first byte is base plus 113, and each later byte is
     * the previous value minus the next source byte, read from index start plus 5 onward.
     */
    private static void decodeName(int base, int start, int sizeSeed, Object[] out) {
        // sizeSeed must be 0 or below for a positive size; for example sizeSeed -2 gives 1 + 8 = 9
        // bytes.
        int size = 1 - sizeSeed * 4;
        int index = start + 4;
        byte[] source = encodedBytes;
        int value = base + 113;
        byte[] result = new byte[size];
        int position = 0;
        if (source == null) {
            value = -value + size;
        }
        while (true) {
            index++;
            int nextPosition = position + 1;
            result[position] = (byte) value;
            if (nextPosition == size) {
                // String(byte[], int) with high byte 0 maps each byte to a char from 0 to 255,
                // with no charset decoding.
                out[0] = new String(result, 0);
                return;
            } else {
                value = -source[index] + value;
                position = nextPosition;
            }
        }
    }

    /**
     * The cast to T is erased at runtime, so any Throwable escapes unchecked; the RuntimeException
     * return type lets callers write throw rethrow(e) and satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
