/*
 * Inflates the scan component layout, finds its image view, linear layout and view pager by id,
 * and holds them together with the root view in final fields. When a child is not found, create
 * decodes a message prefix from the static char table through three static methods loaded by
 * reflection and cached in the shared ExhaustedPrivateKeyException.Swipe1 map. It then appends the
 * missing id's resource name and throws NullPointerException. The root view can be read through
 * getComponent or through the interface method, which goes through dispatch and resolveComponent.
 * The static counters are advanced on every call and are shared by all instances.
 */
package o;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Method;

public final class ComponentDiscovery1 implements WindowUtilsApi14Impl {
    /**
     * Read only by decodeMethodName, which sums its bytes to build reflective method names.
     */
    private static final byte[] encodedBytes;
    /**
     * Masked to get decodeMethodName base bytes: 19 & 0xe = 2 and 19 & 0xf = 3.
     */
    private static final int keyMask;
    /**
     * These four counters are static, so each call from any instance moves them, always kept in
     * 0..127 by the % 128 steps.
     */
    private static int counterA;
    private static int counterB;
    private static int indexA;
    private static int indexB;
    /**
     * Passed unchanged as the third argument of the second reflective step in decode.
     */
    private static long seed;
    /**
     * Source chars for decode, read from offset onward, one per output char.
     */
    private static char[] encodedChars;
    /**
     * Root of the inflated layout, cast to Component1 in create.
     */
    private final Component1 component;
    public final ImageView imageView;
    public final LinearLayout layout;
    public final ViewPager2 pager;

    static {
        encodedBytes = new byte[]{};
        keyMask = 19;
        counterB = 0;
        counterA = 1;
        indexB = 0;
        indexA = 1;
        seed = 1425617481074442452L;
        encodedChars = new char[]{};
    }

    /**
     * Private, so instances come only from create, reached through inflate.
     */
    private ComponentDiscovery1(Component1 component1, ImageView imageView, LinearLayout linearLayout, ViewPager2 viewPager2) {
        this.component = component1;
        this.imageView = imageView;
        this.layout = linearLayout;
        this.pager = viewPager2;
    }

    /**
     * Public entry point; the instance comes from inflateLayout.
     */
    public static ComponentDiscovery1 inflate(LayoutInflater layoutInflater) {
        int step = indexB + 95;
        indexA = step % 128;
        int parity = step % 2;
        ComponentDiscovery1 componentDiscoveryServiceInfoCallback = inflateLayout(layoutInflater);
        int nextStep = indexB + 93;
        indexA = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return componentDiscoveryServiceInfoCallback;
    }

    private static ComponentDiscovery1 inflateLayout(LayoutInflater layoutInflater) {
        int step = indexA + 109;
        indexB = step % 128;
        int parity = step % 2;
        // Inflates with a null parent and attachToRoot false, so the returned view is not attached
        // and the caller must add it to a hierarchy.
        ComponentDiscovery1 componentDiscoveryServiceInfoCallback = create(layoutInflater.inflate(R.layout.scan_fragment_component, null, false));
        int nextStep = indexA + 37;
        indexB = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return componentDiscoveryServiceInfoCallback;
    }

    /**
     * Looks up the three children in a fixed order, each result being cast and null-checked.
     * Success wraps them with the root.
     */
    private static ComponentDiscovery1 create(View view) {
        int step = indexB + 83;
        indexA = step % 128;
        int parity = step % 2;
        // Id of the first child view that could not be found
        int missingId = R.id.scan_component_iv;
        if (parity == 0) {
            ImageView imageView = (ImageView) scanTimeout.registerServiceInfoCallback(view, R.id.scan_component_iv);
            throw null;
        }
        ImageView imageView = (ImageView) scanTimeout.registerServiceInfoCallback(view, R.id.scan_component_iv);
        if (imageView != null) {
            // missingId is moved forward before each lookup, so a failed lookup leaves it naming
            // that child.
            missingId = R.id.scan_component_ll;
            LinearLayout linearLayout = (LinearLayout) scanTimeout.registerServiceInfoCallback(view, R.id.scan_component_ll);
            if (linearLayout != null) {
                int nextStep = indexA + 67;
                indexB = nextStep % 128;
                if (nextStep % 2 != 0) {
                    ViewPager2 viewPager2 = (ViewPager2) scanTimeout.registerServiceInfoCallback(view, R.id.scan_component_vp);
                    ((Object) null).hashCode();
                    throw null;
                }
                ViewPager2 viewPager2 = (ViewPager2) scanTimeout.registerServiceInfoCallback(view, R.id.scan_component_vp);
                if (viewPager2 != null) {
                    // The root itself is cast to Component1; a root of another type throws
                    // ClassCastException here.
                    return new ComponentDiscovery1((Component1) view, imageView, linearLayout, viewPager2);
                }
                // Reached only when the image view and layout were found but the pager was not.
                missingId = R.id.scan_component_vp;
            }
        }
        // getResourceName gives the id in its full package:type/entry form, so the message names
        // the exact missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        // resolveOpacity returns its first argument when both are equal, so decoding starts at
        // index 0.
        int offset = Drawable.resolveOpacity(0, 0);
        char key = (char) (-1 - TextUtils.lastIndexOf("", '0'));
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 = -16777216, so length = -16777216 +
        // 16777247 = 31 chars.
        int length = Color.rgb(0, 0, 0) + 16777247;
        Object[] objArr = new Object[1];
        decode(offset, key, length, objArr);
        String message = ((String) objArr[0]).intern().concat(resourceName);
        // Unchecked, so inflate and its callers need not declare it.
        throw new NullPointerException(message);
    }

    // Decodes length chars of encodedChars starting at offset through reflectively loaded helpers.
    private static void decode(int offset, char key, int length, Object[] objArr) {
        try {
            // The loop index lives in this object rather than a local, because the object is
            // handed to the reflective step that moves it.
            setCalendarViewShown cursor = new setCalendarViewShown();
            // All values are collected before any char is built, so a failure part way leaves
            // objArr untouched.
            long[] decoded = new long[length];
            cursor.index = 0;
            while (cursor.index < length) {
                int step = counterB + 73;
                counterA = step % 128;
                int parity = step % 2;
                int slot = cursor.index;
                char encoded = encodedChars[offset + cursor.index];
                Throwable failure;
                decodeStep: {
                    long mixed;
                    try {
                        Object[] args = {(int) encoded};
                        // Each Method is looked up once and cached under a fixed int key; get and
                        // put must use the same key.
                        Object method = ExhaustedPrivateKeyException.Swipe1.get(-1645452728);
                        if (method == null) {
                            Class target = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat((ViewConfiguration.getMaximumFlingVelocity()
                                    >> 16) + 21, 10 - TextUtils.indexOf("", '0'),
                                    (char) (5396 - TextUtils.lastIndexOf("", '0', 0, 0)));
                            byte first = (byte) (keyMask & 0xe);
                            byte second = (byte) (first - 2);
                            Object[] name = new Object[1];
                            decodeMethodName(first, second, (byte) second, name);
                            // getMethod finds only public methods and needs the exact parameter
                            // types, here a single int.
                            method = target.getMethod((String) name[0], int.class);
                            ExhaustedPrivateKeyException.Swipe1.put(-1645452728, method);
                        }
                        // A null target means a static call; the result is unboxed, so a null
                        // return throws NullPointerException.
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break decodeStep;
                    }
                    long currentIndex = cursor.index;
                    long seedValue = seed;
                    long value;
                    try {
                        // Argument order is the first step's result, the index, the seed, then the
                        // key.
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seedValue;
                        args[1] = currentIndex;
                        args[0] = mixed;
                        Object method = ExhaustedPrivateKeyException.Swipe1.get(-2117149264);
                        if (method == null) {
                            Class target = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(TextUtils.lastIndexOf("",
                                    '0', 0) + 1, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 21,
                                    (char) TextUtils.indexOf("", "", 0));
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeMethodName(first, second, (byte) second, name);
                            method = target.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                            ExhaustedPrivateKeyException.Swipe1.put(-2117149264, method);
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break decodeStep;
                    }
                    decoded[slot] = value;
                    try {
                        // The loop has no increment of its own, so it moves on only if this call
                        // changes cursor.index.
                        Object[] args = {cursor, cursor};
                        Object method = ExhaustedPrivateKeyException.Swipe1.get(-1070366670);
                        if (method == null) {
                            Class target = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(-1
                                    - TextUtils.lastIndexOf("", '0', 0), Drawable.resolveOpacity(0, 0) + 21,
                                    (char) ExpandableListView.getPackedPositionGroup(0L));
                            byte first = (byte) (keyMask & 0xf);
                            byte second = (byte) (first - 3);
                            Object[] name = new Object[1];
                            decodeMethodName(first, second, (byte) second, name);
                            method = target.getMethod((String) name[0], Object.class, Object.class);
                            ExhaustedPrivateKeyException.Swipe1.put(-1070366670, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break decodeStep;
                    }
                    int nextStep = counterA + 41;
                    counterB = nextStep % 128;
                    int nextParity = nextStep % 2;
                    continue;
                }
                // Reflective calls wrap the callee's exception; its cause is rethrown so callers
                // see the original error.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            char[] chars = new char[length];
            cursor.index = 0;
            while (cursor.index < length) {
                int step = counterB + 41;
                counterA = step % 128;
                int parity = step % 2;
                // The narrowing cast keeps only the low 16 bits of each value.
                chars[cursor.index] = (char) (int) decoded[cursor.index];
                try {
                    Object[] args = {cursor, cursor};
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(-1070366670);
                    if (method == null) {
                        Class target = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(-1 - TextUtils.indexOf("", '0'),
                                21 - View.MeasureSpec.getSize(0), (char) TextUtils.getTrimmedLength(""));
                        byte first = (byte) (keyMask & 0xf);
                        byte second = (byte) (first - 3);
                        Object[] name = new Object[1];
                        decodeMethodName(first, second, (byte) second, name);
                        method = target.getMethod((String) name[0], Object.class, Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-1070366670, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // decode is void, so the text goes back through objArr[0].
            objArr[0] = new String(chars);
        } catch (Throwable th) {
            // Rethrows any Throwable, checked ones included, without declaring it.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns the root view given to the constructor.
     */
    public final Component1 getComponent() {
        int step = indexB + 123;
        int next = indexA = step % 128;
        int parity = step % 2;
        Component1 component1 = this.component;
        int nextStep = next + 77;
        indexB = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return component1;
    }

    @Override
    public final View registerServiceInfoCallback() {
        return (View) dispatch(new Object[]{this}, 1452686919, -1452686919, System.identityHashCode(this));
    }

    /**
     * Only objArr is read; its first element must be a ComponentDiscovery1.
     */
    public static Object dispatch(Object[] objArr, int selector, int inverseSelector, int identityHash) {
        return resolveComponent(objArr);
    }

    /**
     * Casts objArr[0] and returns its root view through getComponent.
     */
    private static Object resolveComponent(Object[] objArr) {
        int step = indexB + 65;
        indexA = step % 128;
        int parity = step % 2;
        Component1 component = ((ComponentDiscovery1) objArr[0]).getComponent();
        int nextStep = indexA + 63;
        indexB = nextStep % 128;
        int nextParity = nextStep % 2;
        return component;
    }

    // Builds a reflective method name from the running sums of encodedBytes.
    private static void decodeMethodName(byte base, byte start, int size, Object[] objArr) {
        int value = base + 102;
        int scaled = size * 4;
        byte[] source = encodedBytes;
        int position = 3 - start * 4;
        // Length is 1 - 4*size, so size must be zero or negative for a valid array.
        byte[] out = new byte[1 - scaled];
        int last = 0 - scaled;
        int outIndex;
        if (source == null) {
            outIndex = 0;
            value += last;
        } else {
            outIndex = 0;
        }
        while (true) {
            position++;
            // The byte is written before the end check, so out[last] is filled too.
            out[outIndex] = (byte) value;
            if (outIndex == last) {
                // The hibyte constructor makes each char 0 in the high byte plus the byte's low 8
                // bits, giving chars 0 to 255.
                objArr[0] = new String(out, 0);
                return;
            }
            byte delta = source[position];
            outIndex++;
            value += delta;
        }
    }

    /**
     * The unchecked cast lets the caller throw any Throwable as if unchecked; it never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
