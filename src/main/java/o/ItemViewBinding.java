/*
 * Holds the views of one list-item layout. inflate expands a layout resource without attaching it
 * to the parent. bind then looks up eight child views by resource ID and stores them, together
 * with the root, in final public fields. rootView, required by RootViewProvider, returns that root
 * through getRoot. When a lookup yields null, bind builds a message prefix with decodeString and
 * throws a NullPointerException that ends in the missing view's resource name. decodeString and
 * decodeName build strings from the static encodedChars and decodeTable data, calling helpers that
 * are resolved by reflection and cached in ReflectionCache.
 */
package o;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * All fields are final and set once by the private constructor, so instances are only made through
 * bind, and the views never change after binding.
 */
public final class ItemViewBinding implements RootViewProvider {
    /**
     * Kept private and handed out as a plain View through rootView.
     */
    private final ComponentSortListHeader root;
    public final ImageView icon;
    public final ImageView badge;
    public final TextView title;
    public final TextView subtitle;
    public final TextView time;
    public final TextView status;
    public final TextView detail;
    public final TextView action;
    /**
     * Bytes read by decodeName, starting at index i * 2 + 4 and advancing one entry per extra
     * output byte.
     */
    private static final byte[] decodeTable = {};
    private static final int tableSeed = 114;
    /**
     * Counter pair used only inside decodeString. The parity of their sums picks which way
     * encodedChars is read.
     */
    private static int decodeState = 0;
    private static int decodeStep = 1;
    /**
     * Counter pair advanced by rootView, inflate, bind and getRoot. Each update stores a sum
     * reduced modulo 128.
     */
    private static int opaqueState = 0;
    private static int opaqueStep = 1;
    /**
     * Passed unchanged as the third argument of the per-character reflective transform in
     * decodeString.
     */
    private static long decodeKey = -6159815440445203665L;
    /**
     * Source characters for decodeString, read at start plus or minus the running position.
     */
    private static char[] encodedChars = {};

    @Override
    public final View rootView() {
        int i = 2 % 2;
        // The two counters take turns, each set from the other plus a constant, modulo 128. From
        // the initial values, opaqueStep becomes 95, then opaqueState becomes (95 + 65) % 128 =
        // 32.
        int i3 = opaqueState + 95;
        opaqueStep = i3 % 128;
        int i4 = i3 % 2;
        // Both paths inside getRoot read the same root field, so this returns the view that bind
        // cast and stored.
        ComponentSortListHeader componentSortListHeader = getRoot();
        int i6 = opaqueStep + 65;
        opaqueState = i6 % 128;
        int i7 = i6 % 2;
        return componentSortListHeader;
    }

    /**
     * Only bind calls this, and only after every lookup returned non-null, so none of the stored
     * views is null.
     */
    private ItemViewBinding(ComponentSortListHeader component1, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.root = component1;
        this.icon = imageView;
        this.badge = imageView2;
        this.title = textView;
        this.subtitle = textView2;
        this.time = textView3;
        this.status = textView4;
        this.detail = textView5;
        this.action = textView6;
    }

    // Decodes an obfuscated string from encodedChars into out[0] through reflectively resolved helpers.
    private static void decodeString(int start, char mask, int length, Object[] out) {
        // Runs in two phases. First it fills values with one transformed long per input character.
        // Then it narrows those longs to chars and stores the resulting String in out[0].
        try {
            int i2 = 2 % 2;
            // The loops never increment holder.index themselves. Each pass relies on the helper
            // invoked with (holder, holder) to move the position forward, which is why the index
            // lives in a shared object rather than a local.
            IndexHolder holder = new IndexHolder();
            long[] values = new long[length];
            holder.index = 0;
            // With the initial counters, decodeState becomes 1 + 61 = 62 here.
            int i3 = decodeStep + 61;
            decodeState = i3 % 128;
            if (i3 % 2 != 0) {
                int i4 = 4 % 2;
            }
            while (true) {
                Throwable e;
                l2: {
                    // Once the position reaches length, the second phase resets it and converts
                    // the collected values. With length 0 both phases end at once and out[0]
                    // becomes an empty string.
                    if (holder.index >= length) {
                        char[] chars = new char[length];
                        holder.index = 0;
                        while (true) {
                            if (holder.index >= length) {
                                out[0] = new String(chars);
                                return;
                            }
                            // The narrowing cast keeps only the low 16 bits of each long; for
                            // example, 0x10041 becomes the char 0x41.
                            chars[holder.index] = (char) (int) values[holder.index];
                            try {
                                Object[] args = {holder, holder};
                                // Each reflective call is keyed by a fixed int in
                                // ReflectionCache.methods. The first call loads the class, decodes
                                // the method name and caches the Method, and later calls reuse it.
                                Object method = ReflectionCache.methods.get(-1070366670);
                                if (method == null) {
                                    Class target = (Class) ReflectionCache.loadClass(View.resolveSizeAndState(0,
                                            0, 0), 21 - Color.red(0), (char) (android.os.Process.myTid() >> 22));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) (b + 3);
                                    Object[] name = new Object[1];
                                    decodeName(b, b1, (byte) (b1 - 3), name);
                                    method = target.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(-1070366670, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                // A failure here leaves the inner loop and reaches the shared
                                // unwrapping at the bottom.
                                e = e1;
                                break;
                            }
                        }
                    } else {
                        // decodeState does not change inside the loop, so every character of one
                        // call takes the same branch. With decodeState at 62, 62 + 19 = 81 is odd,
                        // so all characters are read forwards.
                        int i4 = decodeState + 19;
                        decodeStep = i4 % 128;
                        if (i4 % 2 == 0) {
                            int i5 = holder.index;
                            // On even sums the source is read backwards, from encodedChars[start]
                            // down to encodedChars[start - length + 1].
                            char encoded = encodedChars[start - holder.index];
                            long longValue;
                            try {
                                // The first helper maps the character, widened to int, to a long.
                                Object[] args = {(int) encoded};
                                Object method = ReflectionCache.methods.get(-1645452728);
                                if (method == null) {
                                    Class target = (Class) ReflectionCache.loadClass(21
                                            - Color.argb(0, 0, 0, 0), TextUtils.indexOf("", '0', 0, 0) + 12,
                                            (char) (Gravity.getAbsoluteGravity(0, 0) + 5397));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) (b + 2);
                                    Object[] name = new Object[1];
                                    decodeName(b, b1, (byte) (b1 - 2), name);
                                    method = target.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(-1645452728, method);
                                }
                                longValue = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                // Method.invoke wraps whatever the helper throws in an
                                // InvocationTargetException. Rethrowing the cause surfaces the
                                // helper's own exception.
                                Throwable cause = e1.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e1;
                            }
                            long l = holder.index;
                            long seed = ItemViewBinding.decodeKey;
                            long longValue1;
                            try {
                                // The arguments are the mapped value, the position, decodeKey and
                                // the mask, in the order of the (long, long, long, int) signature
                                // resolved below.
                                Object[] args = new Object[4];
                                args[3] = (int) mask;
                                args[2] = seed;
                                args[1] = l;
                                args[0] = longValue;
                                Object method = ReflectionCache.methods.get(-2117149264);
                                if (method == null) {
                                    int offsetBefore = TextUtils.getOffsetBefore("", 0);
                                    int i6 = Gravity.getAbsoluteGravity(0, 0) + 21;
                                    long uptimeMillis = android.os.SystemClock.uptimeMillis();
                                    Class target = (Class) ReflectionCache.loadClass(offsetBefore, i6,
                                            (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) b;
                                    Object[] name = new Object[1];
                                    decodeName(b, b1, (byte) b1, name);
                                    method = target.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                                    ReflectionCache.methods.put(-2117149264, method);
                                }
                                longValue1 = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                Throwable cause = e1.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e1;
                            }
                            // The value is stored at i5, the position captured before the helpers
                            // ran, because the final helper advances holder.index.
                            values[i5] = longValue1;
                            try {
                                Object[] args = {holder, holder};
                                Object method = ReflectionCache.methods.get(-1070366670);
                                if (method == null) {
                                    Class target = (Class) ReflectionCache.loadClass(Color.rgb(0, 0, 0)
                                            + 16777216, AndroidCharacter.getMirror('0') - 27,
                                            (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) (b + 3);
                                    Object[] name = new Object[1];
                                    decodeName(b, b1, (byte) (b1 - 3), name);
                                    method = target.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(-1070366670, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable e1) {
                                Throwable cause = e1.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e1;
                            }
                        }
                        int i5 = holder.index;
                        // On odd sums the source is read forwards, from encodedChars[start] up to
                        // encodedChars[start + length - 1].
                        char encoded = encodedChars[start + holder.index];
                        long longValue;
                        try {
                            Object[] args = {(int) encoded};
                            Object method = ReflectionCache.methods.get(-1645452728);
                            if (method == null) {
                                Class target = (Class) ReflectionCache.loadClass(View.resolveSize(0, 0)
                                        + 21, 11 - TextUtils.indexOf("", "", 0, 0),
                                        (char) (5397 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)));
                                byte b = (byte) 0;
                                byte b1 = (byte) (b + 2);
                                Object[] name = new Object[1];
                                decodeName(b, b1, (byte) (b1 - 2), name);
                                method = target.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-1645452728, method);
                            }
                            longValue = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            // Unlike the backwards branch, a failure here breaks out of the
                            // labeled block to the common unwrapping below instead of rethrowing
                            // in place.
                            e = e1;
                            break l2;
                        }
                        long l = holder.index;
                        long seed = ItemViewBinding.decodeKey;
                        long longValue1;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) mask;
                            args[2] = seed;
                            args[1] = l;
                            args[0] = longValue;
                            Object method = ReflectionCache.methods.get(-2117149264);
                            if (method == null) {
                                Class target = (Class) ReflectionCache.loadClass(ViewConfiguration.getKeyRepeatTimeout()
                                        >> 16, 20 - MotionEvent.axisFromString(""),
                                        (char) View.resolveSizeAndState(0, 0, 0));
                                byte b = (byte) 0;
                                byte b1 = (byte) b;
                                Object[] name = new Object[1];
                                decodeName(b, b1, (byte) b1, name);
                                method = target.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                                ReflectionCache.methods.put(-2117149264, method);
                            }
                            longValue1 = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            e = e1;
                            break l2;
                        }
                        values[i5] = longValue1;
                        try {
                            Object[] args = {holder, holder};
                            Object method = ReflectionCache.methods.get(-1070366670);
                            if (method == null) {
                                Class target = (Class) ReflectionCache.loadClass(KeyEvent.keyCodeFromString(""),
                                        (ViewConfiguration.getEdgeSlop() >> 16) + 21,
                                        (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                                byte b = (byte) 0;
                                byte b1 = (byte) (b + 3);
                                Object[] name = new Object[1];
                                decodeName(b, b1, (byte) (b1 - 3), name);
                                method = target.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-1070366670, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e1) {
                            e = e1;
                        }
                    }
                }
                // Shared unwrapping: the cause of a reflective failure is preferred, otherwise the
                // failure itself is rethrown.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any Throwable, checked or not, without declaring it. The throw
            // keyword here only satisfies Java's rule that the path must end.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Inflates the item layout with attachToRoot set to false, so the parent only supplies layout
     * parameters and the caller must add the returned root itself. Lookup failures from bind
     * propagate to the caller as NullPointerException.
     */
    public static ItemViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int i = 2 % 2;
        int i3 = opaqueStep + 109;
        opaqueState = i3 % 128;
        int i4 = i3 % 2;
        ItemViewBinding bind = bind(layoutInflater.inflate(2131623978, viewGroup, false));
        return bind;
    }

    // Looks up every child view; a missing one ends in an exception naming its resource.
    private static ItemViewBinding bind(View view) {
        int i2 = 2 % 2;
        // i8 holds the ID being looked up, so after any null result it already names the missing
        // view for the exception message.
        int i8 = 2131427575;
        ImageView imageView = (ImageView) ChildViewLookup.findById(view, 2131427575);
        if (imageView != null) {
            i8 = 2131427730;
            ImageView imageView2 = (ImageView) ChildViewLookup.findById(view, 2131427730);
            if (imageView2 != null) {
                int i10 = opaqueStep + 3;
                opaqueState = i10 % 128;
                int i11 = i10 % 2;
                i8 = 2131428085;
                TextView textView = (TextView) ChildViewLookup.findById(view, 2131428085);
                if (textView != null) {
                    i8 = 2131428086;
                    TextView textView2 = (TextView) ChildViewLookup.findById(view, 2131428086);
                    if (textView2 != null) {
                        i8 = 2131428092;
                        TextView textView3 = (TextView) ChildViewLookup.findById(view, 2131428092);
                        if (textView3 != null) {
                            int i12 = opaqueStep + 41;
                            opaqueState = i12 % 128;
                            if (i12 % 2 != 0) {
                                TextView textView4 = (TextView) ChildViewLookup.findById(view, 2131428093);
                                ((Object) null).hashCode();
                                throw null;
                            }
                            // For this lookup the ID is recorded only on the failure path, so i8
                            // still names the right view.
                            TextView textView4 = (TextView) ChildViewLookup.findById(view, 2131428093);
                            if (textView4 != null) {
                                i8 = 2131428187;
                                TextView textView5 = (TextView) ChildViewLookup.findById(view, 2131428187);
                                if (textView5 != null) {
                                    int i14 = opaqueStep + 11;
                                    opaqueState = i14 % 128;
                                    int i15 = i14 % 2;
                                    i8 = 2131428192;
                                    TextView textView6 = (TextView) ChildViewLookup.findById(view, 2131428192);
                                    if (textView6 != null) {
                                        // The inflated view itself becomes the root, so the
                                        // layout's top-level view must be a
                                        // ComponentSortListHeader or this cast throws
                                        // ClassCastException.
                                        ComponentSortListHeader component1 = (ComponentSortListHeader) view;
                                        return new ItemViewBinding(component1, imageView, imageView2, textView, textView2, textView3, textView4, textView5, textView6);
                                    }
                                }
                            } else {
                                i8 = 2131428093;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the recorded ID into its
        // package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(i8);
        int i = -1 - TextUtils.lastIndexOf("", '0');
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char c = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 26608);
        // Color.alpha(0) is 0, so decodeString produces a 31-character prefix.
        int i3 = Color.alpha(0) + 31;
        Object[] objArr = new Object[1];
        decodeString(i, c, i3, objArr);
        // intern makes repeated failures share one String instance for the prefix.
        String intern = ((String) objArr[0]).intern();
        // The message is the decoded prefix followed directly by the missing view's resource name.
        throw new NullPointerException(intern.concat(resourceName));
    }

    private ComponentSortListHeader getRoot() {
        int i = 2 % 2;
        // Both branches below read the same root field. The rest only advances opaqueStep and then
        // opaqueState, each reduced modulo 128.
        int i2 = opaqueState + 107;
        int i3 = i2 % 128;
        opaqueStep = i3;
        ComponentSortListHeader componentSortListHeader;
        if (i2 % 2 == 0) {
            componentSortListHeader = this.root;
            int i4 = 39 / 0;
        } else {
            componentSortListHeader = this.root;
        }
        i3 += 27;
        opaqueState = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 6 / 0;
        }
        return componentSortListHeader;
    }

    // Builds a short name string from decodeTable into out[0].
    private static void decodeName(byte b, short s, int i, Object[] out) {
        // Output length is 1 - 2b. Every caller passes b = 0, so one byte is produced, taken from
        // s + 102 truncated to a byte. Callers therefore tell names apart only by s, passing 0, 2
        // or 3.
        int i1 = b * 2;
        byte[] table = decodeTable;
        int i2 = i * 2 + 4;
        int i3 = s + 102;
        byte[] bytes = new byte[1 - i1];
        int i4 = 0 - i1;
        int i5;
        if (table == null) {
            i5 = 0;
            i3 = i2 + -i4;
            i2++;
        } else {
            i5 = 0;
        }
        while (true) {
            // The current value is written before the end check, so the first byte is always
            // stored, even when the loop ends after one pass.
            bytes[i5] = (byte) i3;
            if (i5 == i4) {
                // The String(byte[], int) constructor with hibyte 0 maps each byte b to the char
                // (b & 0xff).
                out[0] = new String(bytes, 0);
                return;
            }
            // Each further byte subtracts the next table entry from the running value. With i4
            // equal to 0 the loop returns before reaching this line.
            byte b1 = table[i2];
            i5++;
            i3 += -b1;
            i2++;
        }
    }

    /**
     * The cast to T is unchecked at run time, so the throwable passes through unchanged. The
     * declared RuntimeException return lets callers write throw sneakyThrow(...), and it is never
     * actually returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
