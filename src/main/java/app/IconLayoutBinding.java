/*
 * Binds an inflated RelativeLayout to two ImageView children and one HostView child. inflate
 * passes the inflater through dispatch and createFromArgs to inflateView, which inflates a layout
 * and hands the result to bindViews for the child lookups. Every accessor advances the static
 * counters slotA and slotB modulo 128, and their parity sends each call either to its return or to
 * a throwing branch, so results depend on how many calls came before. When a child is missing,
 * bindViews builds a message with decryptChars, which resolves helper methods by reflection and
 * caches them in ReflectionCache.methods.
 */
package app;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

public final class IconLayoutBinding implements RootViewProvider {
    public final HostView actionModeHost;
    /**
     * bindViews assigns it the same RelativeLayout as rootLayout, so both refer to the inflated
     * root.
     */
    private RelativeLayout container;
    public final ImageView leftIcon;
    private final RelativeLayout rootLayout;
    public final ImageView rightIcon;
    /**
     * Counters shared by all instances and rewritten by every accessor as (other counter +
     * constant) % 128, which keeps them in 0..127.
     */
    private static int slotA = 0;
    private static int slotB = 1;
    /**
     * Counterparts of slotA and slotB that only decryptChars advances: once before its loop and
     * once in each iteration.
     */
    private static int cursorA = 0;
    private static int cursorB = 1;
    /**
     * Byte table that decodeStringArg steps through while building a method name.
     */
    private static final byte[] emptyBytes = {};
    private static final int tableSize = 40;
    /**
     * decryptChars XORs each of these with the same 64-bit constant and mixes all three into every
     * output char.
     */
    private static int xorKeyInt = -1294895488;
    private static char xorKeyChar = '\ucaa7';
    private static long xorKeyLong = 4734554362772289152L;

    @Override
    public final View getRoot() {
        // From the initial slotB of 1, i2 is 102, which is even, so the call goes on; i3 is then 1
        // + 99 = 100, also even, and the layout is returned. An odd sum at either check ends in a
        // thrown NullPointerException instead.
        int i = 2 % 2;
        int i2 = slotB + 101;
        slotA = i2 % 128;
        if (i2 % 2 != 0) {
            getRootLayout();
            throw null;
        }
        RelativeLayout rootLayout = getRootLayout();
        int i3 = slotB + 99;
        slotA = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return rootLayout;
    }

    private IconLayoutBinding(RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2, HostView hostView, RelativeLayout relativeLayout2) {
        this.rootLayout = relativeLayout;
        this.leftIcon = imageView;
        this.rightIcon = imageView2;
        this.actionModeHost = hostView;
        this.container = relativeLayout2;
    }

    /**
     * The array must hold a LayoutInflater at index 0, or the cast throws ClassCastException.
     */
    private static Object createFromArgs(Object[] objArr) {
        LayoutInflater layoutInflater = (LayoutInflater) objArr[0];
        int i = 2 % 2;
        int i2 = slotA + 47;
        slotB = i2 % 128;
        int i3 = i2 % 2;
        IconLayoutBinding inflateView = inflateView(layoutInflater);
        int i4 = slotB + 105;
        slotA = i4 % 128;
        int i5 = i4 % 2;
        return inflateView;
    }

    private static IconLayoutBinding inflateView(LayoutInflater layoutInflater) {
        int i = 2 % 2;
        int i2 = slotB + 23;
        slotA = i2 % 128;
        int i3 = i2 % 2;
        // Inflates with no parent and attachToRoot false, so the returned tree is detached and the
        // caller must add getRoot() to a hierarchy itself.
        IconLayoutBinding bindViews = bindViews(layoutInflater.inflate(2131623985, null, false));
        int i4 = slotB + 47;
        slotA = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return bindViews;
    }

    /**
     * Looks up the three children in a fixed order and stops at the first null; the root view
     * itself must be a RelativeLayout, or the final cast fails.
     */
    private static IconLayoutBinding bindViews(View view) {
        int i = 2 % 2;
        int i2 = slotB + 105;
        slotA = i2 % 128;
        int i3 = i2 % 2;
        // Holds the ID of the lookup in progress, so after a null result it names the missing
        // child: if the first ImageView is found but the second is not, i4 holds the second ID
        // when the message is built.
        int i4 = 2131427677;
        if (i3 != 0) {
            ImageView imageView = (ImageView) ViewLookup.findChildViewById(view, 2131427677);
            throw null;
        }
        ImageView imageView = (ImageView) ViewLookup.findChildViewById(view, 2131427677);
        if (imageView != null) {
            i4 = 2131427695;
            ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(view, 2131427695);
            if (imageView2 != null) {
                i4 = 2131427711;
                HostView hostView = (HostView) ViewLookup.findChildViewById(view, 2131427711);
                if (hostView != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    IconLayoutBinding binding = new IconLayoutBinding(relativeLayout, imageView, imageView2, hostView, relativeLayout);
                    int i5 = slotA + 53;
                    slotB = i5 % 128;
                    if (i5 % 2 == 0) {
                        throw null;
                    }
                    return binding;
                }
            }
        }
        // A required child view is missing: report its resource name
        String resourceName = view.getResources().getResourceName(i4);
        Object[] objArr = new Object[1];
        // decryptChars writes the message prefix into objArr[0] from arguments computed with
        // platform calls at run time; the prefix is then interned and joined with the resource
        // name.
        decryptChars(new char[]{}, new char[]{}, (char) (14141 - TextUtils.indexOf("", '0')), 1951865074 - (KeyEvent.getMaxKeyCode() >> 16), new char[]{}, objArr);
        String concat = ((String) objArr[0]).intern().concat(resourceName);
        throw new NullPointerException(concat);
    }

    // Decodes a masked char sequence into objArr[0]
    private static void decryptChars(char[] cArr, char[] cArr2, char c, int i, char[] cArr3, java.lang.Object[] objArr) {
        try {
            int i2 = 2 % 2;
            // state carries the loop index and the current char between the reflective helper
            // calls below.
            CipherState state = new CipherState();
            int length = cArr2.length;
            char[] cArr4 = new char[length];
            int length2 = cArr.length;
            char[] cArr5 = new char[length2];
            // Works on copies, so the caller's arrays stay unchanged when the first and third
            // entries are altered next.
            System.arraycopy(cArr2, 0, cArr4, 0, length);
            System.arraycopy(cArr, 0, cArr5, 0, length2);
            cArr4[0] = (char) (cArr4[0] ^ c);
            cArr5[2] = (char) (cArr5[2] + i);
            int length3 = cArr3.length;
            char[] cArr6 = new char[length3];
            state.index = 0;
            int i3 = cursorA + 15;
            cursorB = i3 % 128;
            int i4 = i3 % 2;
            while (state.index < length3) {
                int i5 = cursorA + 47;
                cursorB = i5 % 128;
                int i6 = i5 % 2;
                int intValue;
                try {
                    Object[] objArr2 = {state};
                    // Each helper Method is resolved once, using a name from decodeStringArg, and
                    // kept in ReflectionCache.methods under a fixed int key, so later iterations
                    // and calls skip the lookup.
                    Object method = ReflectionCache.methods.get(1708447923);
                    if (method == null) {
                        Class cls = (Class) ReflectionCache.resolveClass(21 - (ViewConfiguration.getEdgeSlop() >> 16), Color.rgb(0, 0, 0) + 16777227, (char) (TextUtils.getTrimmedLength("") + 5397));
                        byte b = (byte) 1;
                        byte b2 = (byte) -b;
                        Object[] nameHolder = new Object[1];
                        decodeStringArg(b, b2, (byte) (b2 + 1), nameHolder);
                        method = cls.getMethod((String) nameHolder[0], Object.class);
                        ReflectionCache.methods.put(1708447923, method);
                    }
                    intValue = (Integer) ((Method) method).invoke(null, objArr2);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                int intValue2;
                try {
                    Object[] objArr3 = {state};
                    Object method = ReflectionCache.methods.get(613471942);
                    if (method == null) {
                        Class cls = (Class) ReflectionCache.resolveClass(View.MeasureSpec.getMode(0), 21 - View.getDefaultSize(0, 0), (char) Color.blue(0));
                        byte b = (byte) 0;
                        byte b2 = (byte) (b - 1);
                        Object[] nameHolder = new Object[1];
                        decodeStringArg(b, b2, (byte) (b2 + 1), nameHolder);
                        method = cls.getMethod((String) nameHolder[0], Object.class);
                        ReflectionCache.methods.put(613471942, method);
                    }
                    intValue2 = (Integer) ((Method) method).invoke(null, objArr3);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // The two indexes returned by the helpers pick entries of the copied arrays, and
                // the helpers' results are written back at intValue2 before the output char is
                // formed.
                int i7 = cArr4[state.index % 4] * 32718;
                char c2 = cArr5[intValue];
                try {
                    Object[] objArr4 = new Object[3];
                    objArr4[2] = (int) c2;
                    objArr4[1] = i7;
                    objArr4[0] = state;
                    Object method = ReflectionCache.methods.get(1701789096);
                    if (method == null) {
                        Class cls = (Class) ReflectionCache.resolveClass(ViewConfiguration.getEdgeSlop() >> 16, (ViewConfiguration.getScrollBarSize() >> 8) + 21, (char) (ViewConfiguration.getFadingEdgeLength() >> 16));
                        byte b = (byte) 2;
                        byte b2 = (byte) (b - 3);
                        Object[] nameHolder = new Object[1];
                        decodeStringArg(b, b2, (byte) (b2 + 1), nameHolder);
                        method = cls.getMethod((String) nameHolder[0], Object.class, int.class, int.class);
                        ReflectionCache.methods.put(1701789096, method);
                    }
                    ((Method) method).invoke(null, objArr4);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                int i8 = cArr4[intValue2] * 32718;
                char c3 = cArr5[intValue];
                char charValue;
                try {
                    Object[] objArr5 = new Object[2];
                    objArr5[1] = (int) c3;
                    objArr5[0] = i8;
                    Object method = ReflectionCache.methods.get(-958712711);
                    if (method == null) {
                        Class cls = (Class) ReflectionCache.resolveClass(TextUtils.lastIndexOf("", '0', 0, 0) + 1, Color.alpha(0) + 21, (char) (-1 - android.os.Process.getGidForName("")));
                        byte b = (byte) 3;
                        byte b2 = (byte) (b - 4);
                        Object[] nameHolder = new Object[1];
                        decodeStringArg(b, b2, (byte) (b2 + 1), nameHolder);
                        method = cls.getMethod((String) nameHolder[0], int.class, int.class);
                        ReflectionCache.methods.put(-958712711, method);
                    }
                    charValue = (Character) ((Method) method).invoke(null, objArr5);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // Writes back the helper's char and the char left in state, so later iterations
                // see the updated key entries.
                cArr5[intValue2] = charValue;
                cArr4[intValue2] = state.currentChar;
                int index = state.index;
                char c4 = cArr3[state.index];
                // The output char is the updated key char XOR the input char XOR the three key
                // fields, each first XORed with the same 64-bit constant, then narrowed to char.
                cArr6[index] = (char) (int) (cArr4[intValue2] ^ c4 ^ (xorKeyLong ^ 0x41b4841bb2d17680L)
                        ^ (int) (xorKeyInt ^ 0x41b4841bb2d17680L)
                        ^ (char) (int) (xorKeyChar ^ 0x41b4841bb2d17680L));
                state.index++;
            }
            objArr[0] = new String(cArr6);
        } catch (Throwable th) {
            // Any Throwable, checked or not, leaves through rethrowUnchecked, even though the
            // method declares no throws clause.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Advances the counters around a plain read of rootLayout; it has no parity branch, so it
     * always returns.
     */
    public final RelativeLayout getRootLayout() {
        int i = 2 % 2;
        int i2 = slotA + 63;
        slotB = i2 % 128;
        int i3 = i2 % 2;
        RelativeLayout relativeLayout = this.rootLayout;
        int i4 = slotB + 99;
        slotA = i4 % 128;
        int i5 = i4 % 2;
        return relativeLayout;
    }

    /**
     * Wraps the inflater in an array for dispatch. dispatch builds its result from that array
     * alone, so the time value and the two int constants don't affect it.
     */
    public static IconLayoutBinding inflate(LayoutInflater layoutInflater) {
        return (IconLayoutBinding) dispatch(new Object[]{layoutInflater}, 643130631, -643130631, (int) System.currentTimeMillis());
    }

    public static Object dispatch(java.lang.Object[] objArr, int i, int i2, int i3) {
        return createFromArgs(objArr);
    }

    /**
     * Builds 1 - 3*i2 bytes: the first is s + 109, and each next one adds the next byte of
     * emptyBytes, read from index i + 5 onward. String(byte[], int) with high byte 0 then turns
     * each byte into a char from 0 to 255.
     */
    private static void decodeStringArg(short s, int i, int i2, java.lang.Object[] objArr) {
        int i3 = s + 109;
        int i4 = i + 4;
        byte[] bArr = emptyBytes;
        byte[] bArr2 = new byte[1 - (i2 * 3)];
        int i5 = 0 - (i2 * 3);
        int i6 = 0;
        if (bArr == null) {
            i6 = 0;
            i3 += i5;
        }
        while (true) {
            bArr2[i6] = (byte) i3;
            i4++;
            if (i6 == i5) {
                objArr[0] = new String(bArr2, 0);
                return;
            } else {
                i6++;
                i3 += bArr[i4];
            }
        }
    }

    /**
     * Erasure turns the cast to the inferred type T into no check, so checked exceptions escape
     * callers that don't declare them; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
