/*
 * Inflates one fixed layout and binds its child views into a holder object. inflate and
 * createInstance both route through invokeBinder, which inflates the layout and hands the root to
 * bindViews. bindViews looks up each child by resource id and passes them all to the private
 * constructor; getRoot and registerServiceInfoCallback later return the root. The static counters
 * flagA and flagB are shared by every method and rewritten on each call, and their parity picks a
 * few branches. When a child is absent, bindViews builds a message with decodeStrings and the
 * missing id's resource name and throws NullPointerException.
 */
package o;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class openReaderSession implements WindowUtilsApi14Impl {
    /**
     * Byte source that decodeString reads deltas from; decodeString reads it only while its output
     * index is below offset * 3, so a call with offset 0 never reads it.
     */
    private static final byte[] stringTable = {};


    private static final int stringTableSize = 36;
    /**
     * sequenceIndex and sequenceNext are only rewritten inside the decodeStrings loop, each as
     * (other + constant) % 128.
     */
    private static int sequenceIndex = 0;
    private static int sequenceNext = 1;
    /**
     * Every write to flagA or flagB in this class is (value + constant) % 128 on non-negative
     * values, so both stay within 0..127.
     */
    private static int flagA = 0;
    private static int flagB = 1;

    /**
     * decodeStrings uses this key twice: XORed with a constant when the char buffer is built, and
     * unchanged as the third argument of each per-char reflective call.
     */
    private static long assemble0 = 7135507531312793488L;



    /**
     * bindViews passes the inflated root view as both this field and componentRef, so the two hold
     * the same object.
     */
    private final Component1 root;
    public final updateHintLocales hintLocales;
    public final updateHintLocales localesB;
    public final updateHintLocales localesC;
    private TextView titleView;
    private TextView subtitleView;
    private TextView footerView;
    private TextView sideView;
    public final ImageView iconView;
    private Component1 componentRef;
    public final RadioButton radioFirst;
    public final RadioButton radioSecond;
    public final RadioButton radioThird;
    private TextView sideView2;
    private TextView labelA;
    private TextView labelB;
    private TextView labelC;
    private TextView labelD;

    /**
     * Only args[0] is read. The layout is inflated with a null parent, so LayoutInflater ignores
     * the attach flag computed from flagA + 21. For example, flagA 0 gives 21, which is odd, so
     * the flag is false, and flagB becomes 21.
     */
    public static Object invokeBinder(Object[] args, int mode, int seed, int index) {
        LayoutInflater inflater = (LayoutInflater) args[0];
        int local = 2 % 2;
        int temp = flagA + 21;
        flagB = temp % 128;
        return bindViews(inflater.inflate(2131623973, null, temp % 2 == 0));
    }

    /**
     * Stores each reference as given with no null checks; bindViews reaches this constructor only
     * after every lookup has returned non-null.
     */
    private openReaderSession(Component1 root, updateHintLocales localesA, updateHintLocales localesB, updateHintLocales localesC, TextView titleView, TextView subtitleView, TextView footerView, TextView sideView, ImageView iconView, Component1 componentRef, RadioButton rbA, RadioButton rbB, RadioButton rbC, TextView sideView2, TextView labelA, TextView labelB, TextView labelC, TextView labelD) {
        this.root = root;
        this.hintLocales = localesA;
        this.localesB = localesB;
        this.localesC = localesC;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.sideView = sideView;
        this.iconView = iconView;
        this.componentRef = componentRef;
        this.radioFirst = rbA;
        this.radioSecond = rbB;
        this.radioThird = rbC;
        this.sideView2 = sideView2;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
    }

    /**
     * Returns the stored root. Each call also moves flagA, which ends as (flagB + 85) % 128.
     */
    public final Component1 getRoot() {
        int step = flagB;
        flagA = (step + 63) % 128;
        Component1 root = this.root;
        flagA = (step + 85) % 128;
        return root;
    }

    // Decodes an obfuscated char sequence through reflectively resolved helpers; the result goes to dst[0].
    private static void decodeStrings(int count, char[] src, Object[] dst) {
        try {
            retainAll ctx = new retainAll();
            // Builds the working buffer from the key, src and count. Index 4 is the first position
            // the loop rewrites, and the result later drops the first four chars.
            char[] buffer = retainAll.setIconSize(assemble0 ^ 0x3b32830517ec9b9bL, src, count);
            ctx.setIconSize = 4;
            while (ctx.setIconSize < buffer.length) {
                sequenceNext = (sequenceIndex + 111) % 128;
                ctx.setMaxEms = ctx.setIconSize - 4;
                int idx = ctx.setIconSize;
                // Each char from index 4 on is XORed with one of the first four chars, picked by
                // index % 4. For example, index 6 pairs with buffer[2].
                long mixed = buffer[ctx.setIconSize] ^ buffer[ctx.setIconSize % 4];
                // position counts from 0 at buffer index 4 and is passed to the helper alongside
                // the mixed value and the key.
                long position = ctx.setMaxEms;
                long key = assemble0;
                char decoded;
                try {
                    Object[] callArgs = new Object[3];
                    callArgs[2] = key;
                    callArgs[1] = position;
                    callArgs[0] = mixed;
                    // Resolved Method objects are cached in ExhaustedPrivateKeyException.Swipe1
                    // under a fixed int key, so the reflective lookup runs only while the cache
                    // lacks that key.
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(692344195);
                    if (method == null) {
                        Class<?> holder = (Class<?>) ExhaustedPrivateKeyException.Ed25519KeyFormat(ExpandableListView.getPackedPositionChild(0L)
                                + 1, 21 - View.getDefaultSize(0, 0), (char) View.MeasureSpec.getSize(0));
                        byte nameKey = (byte) 0;
                        byte nameLength = nameKey;
                        Object[] name = new Object[1];
                        decodeString(nameKey, nameLength, nameLength, name);
                        method = holder.getMethod((String) name[0], long.class, long.class, long.class);
                        ExhaustedPrivateKeyException.Swipe1.put(692344195, method);
                    }
                    decoded = (Character) ((Method) method).invoke(null, callArgs);
                } catch (Throwable e) {
                    // Method.invoke wraps the helper's exception in InvocationTargetException, so
                    // its cause is rethrown instead, letting the helper's own exception reach the
                    // caller.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The decoded char overwrites its slot in place, so later positions see the
                // updated buffer.
                buffer[idx] = decoded;
                try {
                    // Nothing else in this loop body changes ctx.setIconSize, the loop condition,
                    // so the loop ends only if this helper, which receives ctx, advances it.
                    Object[] callArgs = {ctx, ctx};
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(506099884);
                    if (method == null) {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        float minVolume = AudioTrack.getMinVolume();
                        Class<?> holder = (Class<?>) ExhaustedPrivateKeyException.Ed25519KeyFormat((scrollFriction > 0.0F ? 1
                                : scrollFriction == 0.0F ? 0 : -1) + 20,
                                11 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                (char) (5397 - TextUtils.indexOf("", "")));
                        byte nameKey = (byte) 1;
                        byte nameLength = (byte) (nameKey - 1);
                        Object[] name = new Object[1];
                        decodeString(nameKey, nameLength, nameLength, name);
                        method = holder.getMethod((String) name[0], Object.class, Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(506099884, method);
                    }
                    ((Method) method).invoke(null, callArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                sequenceIndex = (sequenceNext + 77) % 128;
            }
            // Skips the four leading chars, so a buffer of length n yields a string of length n -
            // 4.
            dst[0] = new String(buffer, 4, buffer.length - 4);
        } catch (Throwable thrown) {
            // Rethrows any failure, checked or not, without wrapping it, so callers see the
            // original exception type.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Follows the same path as inflate but does not write flagA or flagB itself; only invokeBinder
     * updates flagB.
     */
    private static openReaderSession createInstance(LayoutInflater inflater) {
        return (openReaderSession) invokeBinder(new Object[]{inflater}, 2060523968, -2060523968, (int) System.currentTimeMillis());
    }

    /**
     * Produces offset * 3 + 1 bytes. The first is 120 - key, and each later byte adds the next
     * delta from stringTable, starting at index length * 4 + 4.
     */
    private static void decodeString(short key, int length, int offset, Object[] out) {
        int prev = 120 - key;
        byte[] src = stringTable;
        int srcIdx = length * 4 + 4;
        int srcEnd = offset * 3;
        byte[] dst = new byte[srcEnd + 1];
        int i = -1;
        if (src == null) {
            int start = srcIdx;
            srcIdx++;
            prev = srcEnd + start;
        }
        while (true) {
            i++;
            dst[i] = (byte) prev;
            if (i == srcEnd) {
                // The String(byte[], int hibyte) constructor puts 0 in each char's high byte, so
                // every output char lies in 0..255.
                out[0] = new String(dst, 0);
                return;
            }
            byte delta = src[srcIdx];
            srcIdx++;
            prev += delta;
        }
    }

    // Looks up every child view; a missing one ends in an exception naming its resource.
    private static openReaderSession bindViews(View view) {
        // resId always holds the id currently being looked up, so the failure path after the
        // nested checks names the first child that came back null.
        int resId = 2131427477;
        // Each lookup result is cast to the expected widget type, and any null result falls
        // through to the failure path.
        updateHintLocales hintLocales = (updateHintLocales) scanTimeout.registerServiceInfoCallback(view, 2131427477);
        if (hintLocales != null) {
            resId = 2131427478;
            updateHintLocales localesB = (updateHintLocales) scanTimeout.registerServiceInfoCallback(view, 2131427478);
            if (localesB != null) {
                resId = 2131427479;
                updateHintLocales localesC = (updateHintLocales) scanTimeout.registerServiceInfoCallback(view, 2131427479);
                if (localesC != null) {
                    resId = 2131427533;
                    TextView titleView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131427533);
                    if (titleView != null) {
                        resId = 2131427535;
                        TextView subtitleView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131427535);
                        if (subtitleView != null) {
                            resId = 2131427536;
                            TextView footerView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131427536);
                            if (footerView != null) {
                                resId = 2131427537;
                                TextView sideView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131427537);
                                if (sideView != null) {
                                    resId = 2131427680;
                                    ImageView iconView = (ImageView) scanTimeout.registerServiceInfoCallback(view, 2131427680);
                                    if (iconView != null) {
                                        flagB = (flagA + 93) % 128;
                                        // The root itself is cast here rather than looked up; if
                                        // the inflated root is not a Component1, this throws
                                        // ClassCastException.
                                        Component1 componentRef = (Component1) view;
                                        resId = 2131427911;
                                        RadioButton radioFirst = (RadioButton) scanTimeout.registerServiceInfoCallback(view, 2131427911);
                                        if (radioFirst != null) {
                                            resId = 2131427912;
                                            RadioButton radioSecond = (RadioButton) scanTimeout.registerServiceInfoCallback(view, 2131427912);
                                            if (radioSecond != null) {
                                                resId = 2131427913;
                                                RadioButton radioThird = (RadioButton) scanTimeout.registerServiceInfoCallback(view, 2131427913);
                                                if (radioThird != null) {
                                                    // flagA becomes (flagB + 79) % 128. Binding
                                                    // continues to sideView2 only when flagB + 79 is
                                                    // even, for example when flagB is 1.
                                                    int check = flagB + 79;
                                                    flagA = check % 128;
                                                    if (check % 2 != 0) {
                                                        TextView probe = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428061);
                                                        throw null;
                                                    }
                                                    TextView sideView2 = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428061);
                                                    if (sideView2 != null) {
                                                        resId = 2131428063;
                                                        TextView labelA = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428063);
                                                        if (labelA != null) {
                                                            resId = 2131428064;
                                                            TextView labelB = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428064);
                                                            if (labelB != null) {
                                                                flagA = (flagB + 59) % 128;
                                                                resId = 2131428088;
                                                                TextView labelC = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428088);
                                                                if (labelC != null) {
                                                                    resId = 2131428089;
                                                                    TextView labelD = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428089);
                                                                    if (labelD != null) {
                                                                        // componentRef goes in twice, as the root and as
                                                                        // componentRef.
                                                                        return new openReaderSession(componentRef, hintLocales, localesB, localesC, titleView, subtitleView, footerView, sideView, iconView, componentRef, radioFirst, radioSecond, radioThird, sideView2, labelA, labelB, labelC, labelD);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        // The sideView2 lookup above runs without first
                                                        // updating resId, so this branch sets it before
                                                        // falling through, letting the message name that id.
                                                        resId = 2131428061;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If the radioSecond lookup returned null, for example, resId is 2131427912 here and its
        // resource name ends the message.
        String resourceName = view.getResources().getResourceName(resId);
        // getKeyRepeatTimeout is in milliseconds, so any timeout below 65536 gives a count of 1.
        int inc = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1;
        char[] key = {};
        Object[] array = new Object[1];
        decodeStrings(inc, key, array);
        // The decoded prefix is interned and the missing id's resource name is appended, so the
        // thrown exception identifies which child was absent.
        String message = ((String) array[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    /**
     * Public entry point: passes the inflater to invokeBinder and casts the result. flagB is set
     * from flagA both before and after the call.
     */
    public static openReaderSession inflate(LayoutInflater inflater) {
        int current = flagA;
        int next = current + 49;
        flagB = next % 128;
        Object raw = invokeBinder(new Object[]{inflater}, 2060523968, -2060523968, (int) System.currentTimeMillis());
        if (next % 2 == 0) {
            int fault = 53 / 0;
        }
        int after = flagA + 97;
        flagB = after % 128;
        if (after % 2 == 0) {
            int fault = 24 / 0;
        }
        return (openReaderSession) raw;
    }

    /**
     * Meets the WindowUtilsApi14Impl contract by returning the bound root through getRoot, so that
     * call's flagA update happens here too.
     */
    @Override // o.WindowUtilsApi14Impl
    public final View registerServiceInfoCallback() {
        int temp = flagB;
        flagA = (temp + 23) % 128;
        int test = temp % 2;
        View root = getRoot();
        int after = flagB + 91;
        flagA = after % 128;
        if (after % 2 != 0) {
            int fault = 16 / 0;
        }
        return root;
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable is thrown without
     * being declared. The method never returns normally, so callers write throw
     * rethrowUnchecked(...) to end the path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
