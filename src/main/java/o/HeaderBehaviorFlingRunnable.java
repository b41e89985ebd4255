/*
 * Holds the child views of an inflated footer layout: a RelativeLayout root with a content layout,
 * an icon of type updateHintLocales, and title, subtitle and action TextViews. inflate inflates
 * the layout without attaching it and hands the result to bindViews. bindViews fetches each child
 * by id in a fixed order and builds the binding only when every child is present; otherwise it
 * throws a NullPointerException that names the missing id's resource. The message prefix comes
 * from decryptString, which calls two methods found by reflection and cached, using decodeString
 * to build their names. rethrow lets reflective failures escape without checked-exception
 * declarations.
 */
package o;

import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class HeaderBehaviorFlingRunnable implements WindowUtilsApi14Impl {

    /**
     * All three views are non-null on any instance, because the private constructor is only
     * reached from bindViews after its null checks.
     */
    public final TextView actionView;
    public final TextView subtitleView;
    public final TextView titleView;

    private static int counter = 1;
    private static int stateIndex = 0;
    private static long keyMask = -5708546942982515095L;
    private static final byte[] decodeKey = {};
    private static final int decodeShift = 244;
    private static int decryptCounter = 0;
    private static int stateLimit = 1;

    @Override
    public final View registerServiceInfoCallback() {
        int i = 2 % 2;
        final int y = counter + 25;
        stateIndex = y % 128;
        final int z = y % 2;
        final RelativeLayout root = getRoot();
        if (z != 0) {
            int unreachable = 86 / 0;
        }
        return root;
    }

    /**
     * The inflated view itself, cast in bindViews; it is final, so getRoot always returns the same
     * object.
     */
    private final RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private updateHintLocales locales;

    private HeaderBehaviorFlingRunnable(final RelativeLayout rootLayout, final RelativeLayout contentLayout, final updateHintLocales locales, final TextView titleView, final TextView subtitleView, final TextView actionView) {
        super();
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.locales = locales;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }

    /**
     * Passing parent with attachToRoot set to false lets the layout use the parent's layout params
     * without being added to it. The caller must then add getRoot() to a hierarchy itself.
     */
    public static HeaderBehaviorFlingRunnable inflate(final LayoutInflater inflater, final ViewGroup parent) {
        int i = 2 % 2;
        final int y = counter + 91;
        stateIndex = y % 128;
        final int z = y % 2;
        final HeaderBehaviorFlingRunnable binding = bindViews(inflater.inflate(R.layout.rd_stateful_modal_footer, parent, false));
        final int y1 = counter + 91;
        stateIndex = y1 % 128;
        if (y1 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return binding;
    }

    /**
     * Throws NullPointerException instead of returning null, so callers that get a result can rely
     * on a complete binding.
     */
    private static HeaderBehaviorFlingRunnable bindViews(final View view) {
        int i = 2 % 2;
        // id of the view that could not be found, used in the error message
        int missingId = R.id.rd_stateful_modal_footer_content;
        // Lookups run in a fixed order: content, icon, title, subtitle, action. missingId is set
        // to each id before its lookup, so when a lookup returns null, the value left in missingId
        // names the first child that was not found.
        final RelativeLayout contentLayout = (RelativeLayout) scanTimeout.registerServiceInfoCallback(view, R.id.rd_stateful_modal_footer_content);
        if (contentLayout != null) {
            missingId = R.id.rd_stateful_modal_footer_icon;
            final updateHintLocales locales = (updateHintLocales) scanTimeout.registerServiceInfoCallback(view, R.id.rd_stateful_modal_footer_icon);
            if (locales != null) {
                final int y1 = counter + 105;
                stateIndex = y1 % 128;
                if (y1 % 2 != 0) {
                    final TextView titleView = (TextView) scanTimeout.registerServiceInfoCallback(view, R.id.rd_stateful_modal_footer_title);
                    ((Object) null).hashCode();
                    throw null;
                }
                final TextView titleView = (TextView) scanTimeout.registerServiceInfoCallback(view, R.id.rd_stateful_modal_footer_title);
                if (titleView != null) {
                    missingId = R.id.rd_stateful_modal_footer_subtitle;
                    final TextView subtitleView = (TextView) scanTimeout.registerServiceInfoCallback(view, R.id.rd_stateful_modal_footer_subtitle);
                    if (subtitleView != null) {
                        final int y2 = counter + 15;
                        stateIndex = y2 % 128;
                        final int z = y2 % 2;
                        missingId = R.id.rd_stateful_modal_footer_action;
                        final TextView actionView = (TextView) scanTimeout.registerServiceInfoCallback(view, R.id.rd_stateful_modal_footer_action);
                        if (actionView != null) {
                            // The root is the view passed in, so the layout's top element must be
                            // a RelativeLayout or this cast throws ClassCastException.
                            final RelativeLayout rootLayout = (RelativeLayout) view;
                            final HeaderBehaviorFlingRunnable binding = new HeaderBehaviorFlingRunnable(rootLayout, contentLayout, locales, titleView, subtitleView, actionView);
                            final int y3 = counter + 45;
                            stateIndex = y3 % 128;
                            if (y3 % 2 != 0) {
                                ((Object) null).hashCode();
                                throw null;
                            }
                            return binding;
                        }
                    }
                } else {
                    // Set here, after the failed lookup, because the title id was not stored in
                    // missingId before the title was fetched.
                    missingId = R.id.rd_stateful_modal_footer_title;
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its
        // package:type/entry form for the message.
        final String resourceName = view.getResources().getResourceName(missingId);
        // convertQuartSecToDecDegrees(0) gives 0.0, so the three-way sign test yields a seed of 0.
        final double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        final int seed = degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1;
        final char[] dat0 = {};
        final Object[] decoded = new Object[1];
        decryptString(seed, dat0, decoded);
        // The decoded prefix is interned and the resource name is appended to form the exception
        // text.
        final String concat = ((String) decoded[0]).intern().concat(resourceName);
        throw new NullPointerException(concat);
    }

    public final RelativeLayout getRoot() {
        int i = 2 % 2;
        final int y = counter + 71;
        stateIndex = y % 128;
        final int z = y % 2;
        final RelativeLayout rootLayout = this.rootLayout;
        if (z != 0) {
            int unreachable = 68 / 0;
        }
        return rootLayout;
    }

    /**
     * Builds length*2+1 bytes. The first byte comes from 120 - start, and each later byte
     * subtracts the next decodeKey byte, starting at key index 4 - offset*3.
     */
    private static void decodeString(final short offset, final int length, final short start, final Object[] data) {
        final int lastIndex = length * 2;
        final byte[] bArr = decodeKey;
        int keyIndex = 4 - offset * 3;
        int mixD = 120 - start;
        final byte[] ea = new byte[lastIndex + 1];
        int dataIndex;
        if (bArr == null) {
            dataIndex = 0;
            mixD = keyIndex + -mixD;
            keyIndex++;
        } else {
            dataIndex = 0;
        }
        while (true) {
            ea[dataIndex] = (byte) mixD;
            if (dataIndex == lastIndex) {
                // String(byte[], int hibyte) widens each byte to a char whose high byte is that
                // argument, here 0, so the result has one char per byte.
                data[0] = new String(ea, 0);
                return;
            }
            dataIndex++;
            mixD += -bArr[keyIndex];
            keyIndex++;
        }
    }

    // Decodes the characters of enc; each character is transformed by a method looked up reflectively.
    private static void decryptString(final int seed, final char[] enc, final Object[] out) {
        try {
            int i2 = 2 % 2;
            final retainAll state = new retainAll();
            // The first four chars of this array act as a repeating key and are left out of the
            // result, so processing starts at index 4.
            final char[] charArray = retainAll.setIconSize(HeaderBehaviorFlingRunnable.keyMask ^ 0x3b32830517ec9b9bL, enc, seed);
            state.setIconSize = 4;
            final int x14 = decryptCounter + 31;
            stateLimit = x14 % 128;
            final int z1 = x14 % 2;
            // The loop ends only when state.setIconSize reaches the array length. Nothing in the
            // body assigns it directly; the only call that can change it is the second reflective
            // call, which receives state.
            while (state.setIconSize < charArray.length) {
                final int x15 = decryptCounter + 105;
                stateLimit = x15 % 128;
                final int z2 = x15 % 2;
                // setMaxEms holds the position relative to the start of the payload. For example,
                // index 6 gives position 2.
                state.setMaxEms = state.setIconSize - 4;
                final int index = state.setIconSize;
                // Each payload char is XORed with the key char at index % 4. For example, index 6
                // uses charArray[2], and the result is passed with that position and keyMask.
                final long mixed = charArray[state.setIconSize] ^ charArray[state.setIconSize % 4];
                final long position = state.setMaxEms;
                final long mask = HeaderBehaviorFlingRunnable.keyMask;
                final char decoded;
                try {
                    final Object[] args = new Object[3];
                    args[2] = mask;
                    args[1] = position;
                    args[0] = mixed;
                    // The Method is looked up once and cached in Swipe1 under a fixed integer key,
                    // so later iterations and later calls skip reflection.
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(692344195);
                    if (method == null) {
                        final Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(TextUtils.getCapsMode("", 0, 0), 21 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (char) (TextUtils.indexOf("", '0', 0, 0) + 1));
                        final byte zero = (byte) 0;
                        final Object[] methodName = new Object[1];
                        decodeString(zero, zero, zero, methodName);
                        method = type.getMethod((String) methodName[0], long.class, long.class, long.class);
                        ExhaustedPrivateKeyException.Swipe1.put(692344195, method);
                    }
                    decoded = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException; rethrowing the cause surfaces the original
                    // exception instead.
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // The returned char overwrites the one at the same index, so the array holds
                // converted text from index 4 onward when the loop ends.
                charArray[index] = decoded;
                try {
                    // This second method takes state in both argument slots. Its Swipe1 key
                    // differs from the first method's, so the two are cached separately.
                    final Object[] objects = {state, state};
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(506099884);
                    if (method == null) {
                        final float complexToFloat = TypedValue.complexToFloat(0);
                        final Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(21 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), 11 - View.combineMeasuredStates(0, 0), (char) (TextUtils.indexOf("", '0', 0) + 5398));
                        final byte zero = (byte) 0;
                        final Object[] methodName = new Object[1];
                        decodeString(zero, zero, (byte) (zero + 1), methodName);
                        method = type.getMethod((String) methodName[0], Object.class, Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(506099884, method);
                    }
                    ((Method) method).invoke(null, objects);
                } catch (Throwable t) {
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }
            out[0] = new String(charArray, 4, charArray.length - 4);
        } catch (Throwable thrown) {
            // Sends every failure, checked or not, through rethrow, so this method needs no throws
            // clause.
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so any throwable passes through
        // unchanged. The RuntimeException return type lets callers write throw rethrow(...), so
        // the compiler treats that path as ending there.
        throw (T) thrown;
    }
}
