/*
 * Binds an inflated layout's child views into one holder and hands out its root RelativeLayout.
 * inflate inflates a layout resource and passes the result to bind, which looks up each expected
 * child by id in a fixed order and keeps the id it is looking for in a local variable, so that
 * when a lookup returns null it can report that view's resource name. The error text starts with a
 * prefix that decryptChars builds at run time from charTable, using helper methods it finds by
 * reflection, caches in ReflectionCache.methods and names through decodeString. The static
 * counters are shared by all instances and are updated on most calls.
 */
package o;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class BlockingTasksHolder implements RootViewProvider {
    /**
     * The only public view field; the other views are held privately and have no getters in this
     * class.
     */
    public final TextView textOne;
    private ComponentView component;
    private ImageView photoView;
    private ModeLayout thirdMode;
    private ModeLayout firstMode;
    private ModeLayout secondMode;
    private TextView textTwo;
    private TextView textThree;
    private RightControlView rightControl;
    private HintView locales;
    private final RelativeLayout rootLayout;
    /**
     * These four static counters are rewritten by getRootView, inflate, bind, getLayout and
     * decryptChars, each time reduced modulo 128 so they stay in the range 0 to 127.
     */
    private static int counterA = 0;
    private static int counterB = 1;
    private static int headIndex = 0;
    private static int cursor = 1;
    private static final int tableSize = 136;
    private static final byte[] encodedBytes = {};

    private static char[] charTable = new char[]{};
    /**
     * Passed unchanged as the seed argument to the four-argument helper that decryptChars invokes
     * for every character.
     */
    private static long seedKey = -8378709191493408780L;

    /**
     * Satisfies RootViewProvider by returning the same RelativeLayout as getLayout, after first
     * moving headIndex forward from cursor.
     */
    @Override
    public final View getRootView() {
        int i = 2 % 2;
        int j = cursor + 91;
        headIndex = j % 128;
        int k = j % 2;
        RelativeLayout layout = getLayout();
        if (k != 0) {
            int m = 42 / 0;
        }
        return layout;
    }

    // Rebuilds a string from charTable, passing each char through reflectively resolved methods.
    private static void decryptChars(int offset, char key, int length, Object[] out) {
        // Each pass of the first loop reads charTable[offset + index], turns it into a long
        // through a one-int helper, then feeds that long, the index, seedKey and key to a
        // four-argument helper and stores the result. The loop has no increment of its own, so it
        // ends only because the two-object helper called at the end of each pass changes
        // counter.index.
        try {
            int i = 2 % 2;
            // A mutable holder is used so the reflective call, which receives it as an Object, can
            // move the index that both loops test.
            IndexHolder counter = new IndexHolder();
            long[] values = new long[length];
            counter.index = 0;
            while (counter.index < length) {
                int step = counterB + 47;
                counterA = step % 128;
                int parity = step % 2;
                // Captured before the reflective calls so the result is stored in the slot for the
                // character just read, whatever the later call does to counter.index.
                int position = counter.index;
                char key1 = charTable[offset + counter.index];
                long charValue;
                try {
                    Object[] args = {(int) key1};
                    // The Method is looked up in the cache under a fixed int key; on a miss, the
                    // class comes from ReflectionCache.loadClass with arguments computed from
                    // framework calls with fixed inputs, its name comes from decodeString, and the
                    // found Method is cached so later passes skip the lookup.
                    Object method = ReflectionCache.methods.get(-1645452728);
                    if (method == null) {
                        int first = 21 - View.combineMeasuredStates(0, 0);
                        int second = (ViewConfiguration.getLongPressTimeout() >> 16) + 11;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class<?> type = (Class<?>) ReflectionCache.loadClass(first, second,
                                (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 5396));
                        byte b = (byte) 0;
                        byte b1 = b;
                        Object[] name = new Object[1];
                        decodeString(b, b1, (byte) (b1 + 1), name);
                        method = type.getMethod((String) name[0], int.class);
                        ReflectionCache.methods.put(-1645452728, method);
                    }
                    // Invoked with a null receiver, so the helper must be static; its boxed Long
                    // result is unboxed here.
                    charValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // Reflection wraps the helper's own exception, so the cause is rethrown to
                    // surface the real failure; an exception without a cause, such as a failed
                    // lookup, is rethrown as is.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        throw e;
                    }
                    throw cause;
                }
                long l1 = counter.index;
                long seed = seedKey;
                long mixedValue;
                try {
                    Object[] args = new Object[4];
                    args[3] = (int) key;
                    args[2] = seed;
                    args[1] = l1;
                    args[0] = charValue;
                    // Same cache-or-resolve pattern as above, but the helper takes three longs and
                    // an int, in the order char value, index, seed, key.
                    Object method = ReflectionCache.methods.get(-2117149264);
                    if (method == null) {
                        int group = ExpandableListView.getPackedPositionGroup(0L);
                        float maxVolume = AudioTrack.getMaxVolume();
                        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class<?> type = (Class<?>) ReflectionCache.loadClass(group,
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 20,
                                (char) (-1 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1)));
                        byte b = (byte) 0;
                        byte b1 = b;
                        Object[] name = new Object[1];
                        decodeString(b, b1, (byte) (b1 + 3), name);
                        method = type.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                        ReflectionCache.methods.put(-2117149264, method);
                    }
                    mixedValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        throw e;
                    }
                    throw cause;
                }
                values[position] = mixedValue;
                try {
                    // The same counter is passed as both arguments; this call is what advances
                    // counter.index between passes.
                    Object[] args = {counter, counter};
                    Object method = ReflectionCache.methods.get(-1070366670);
                    if (method == null) {
                        int first = ViewConfiguration.getLongPressTimeout() >> 16;
                        int second = View.resolveSize(0, 0) + 21;
                        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class<?> type = (Class<?>) ReflectionCache.loadClass(first, second,
                                (char) (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1));
                        byte b = (byte) 0;
                        byte b1 = b;
                        Object[] name = new Object[1];
                        decodeString(b, b1, b1, name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methods.put(-1070366670, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        throw e;
                    }
                    throw cause;
                }
            }
            // The second loop converts the stored longs to chars, again relying on the same helper
            // to step counter.index.
            char[] chars = new char[length];
            counter.index = 0;
            int i8 = counterA + 27;
            counterB = i8 % 128;
            int i9 = i8 % 2;
            while (counter.index < length) {
                // The cast keeps only the low 16 bits, so a stored value of 0x10041 becomes the
                // char 0x41.
                chars[counter.index] = (char) (int) values[counter.index];
                try {
                    Object[] args = {counter, counter};
                    Object method = ReflectionCache.methods.get(-1070366670);
                    if (method == null) {
                        Class<?> type = (Class<?>) ReflectionCache.loadClass(TextUtils.getTrimmedLength(""),
                                20 - TextUtils.indexOf("", '0', 0, 0), (char) (ViewConfiguration.getTouchSlop() >> 8));
                        byte b = (byte) 0;
                        byte b1 = b;
                        Object[] name = new Object[1];
                        decodeString(b, b1, b1, name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methods.put(-1070366670, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        throw e;
                    }
                    throw cause;
                }
            }
            out[0] = new String(chars);
        } catch (Throwable thrown) {
            // Lets any Throwable, checked or not, leave the method without a throws clause.
            throw rethrow(thrown);
        }
    }

    public static BlockingTasksHolder inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int i = 2 % 2;
        int j = headIndex + 21;
        cursor = j % 128;
        int i2 = j % 2;
        // attachToRoot is false, so the returned view is the inflated layout itself; viewGroup
        // only supplies layout parameters and does not receive the view.
        View view = layoutInflater.inflate(2131624008, viewGroup, false);
        BlockingTasksHolder holder = bind(view);
        int k = headIndex + 111;
        cursor = k % 128;
        int i4 = k % 2;
        return holder;
    }

    // Resolves every child view; throws with the resource name of the first missing one.
    private static BlockingTasksHolder bind(View view) {
        int i = 2 % 2;
        int j = 2131427636;
        ModeLayout firstMode = (ModeLayout) ViewFinder.findViewById(view, 2131427636);
        if (firstMode != null) {
            j = 2131427644;
            ModeLayout secondMode = (ModeLayout) ViewFinder.findViewById(view, 2131427644);
            if (secondMode != null) {
                int k = headIndex + 31;
                cursor = k % 128;
                if (k % 2 == 0) {
                    ModeLayout thirdMode = (ModeLayout) ViewFinder.findViewById(view, 2131427646);
                    throw null;
                }
                ModeLayout thirdMode = (ModeLayout) ViewFinder.findViewById(view, 2131427646);
                if (thirdMode != null) {
                    j = 2131427700;
                    ComponentView component = (ComponentView) ViewFinder.findViewById(view, 2131427700);
                    if (component != null) {
                        j = com.fennevio.lorvotor.android.v3.R.id.imgMobileIdsPhoto;
                        ImageView photoView = (ImageView) ViewFinder.findViewById(view,
                                com.fennevio.lorvotor.android.v3.R.id.imgMobileIdsPhoto);
                        if (photoView != null) {
                            int k1 = cursor + 65;
                            headIndex = k1 % 128;
                            int k2 = k1 % 2;
                            j = 2131427792;
                            HintView locales = (HintView) ViewFinder.findViewById(view, 2131427792);
                            if (locales != null) {
                                int k3 = cursor + 15;
                                headIndex = k3 % 128;
                                int k4 = k3 % 2;
                                j = 2131427893;
                                RightControlView rightControl = (RightControlView) ViewFinder.findViewById(view,
                                        2131427893);
                                if (rightControl != null) {
                                    int k5 = headIndex + 39;
                                    cursor = k5 % 128;
                                    int k6 = k5 % 2;
                                    j = 2131428140;
                                    TextView textOne = (TextView) ViewFinder.findViewById(view, 2131428140);
                                    if (textOne != null) {
                                        j = 2131428144;
                                        TextView textTwo = (TextView) ViewFinder.findViewById(view, 2131428144);
                                        if (textTwo != null) {
                                            j = 2131428145;
                                            TextView textThree = (TextView) ViewFinder.findViewById(view, 2131428145);
                                            if (textThree != null) {
                                                // The root view is cast directly, so a layout whose
                                                // root is not a RelativeLayout fails here with a
                                                // ClassCastException.
                                                RelativeLayout layout = (RelativeLayout) view;
                                                return new BlockingTasksHolder(layout, firstMode, secondMode,
                                                        thirdMode, component, photoView, locales, rightControl,
                                                        textOne, textTwo, textThree);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Records the third view's id when its lookup returned null, so that the error
                    // below names it.
                    j = 2131427646;
                }
            }
        }
        // Throws Resources.NotFoundException instead of the intended error if j is not a valid
        // resource id.
        String str = view.getResources().getResourceName(j);
        int m = ExpandableListView.getPackedPositionGroup(0L);
        char c = (char) (62981 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
        int n = TextUtils.indexOf("", "", 0, 0) + 31;
        Object[] out = new Object[1];
        // Builds the fixed prefix of the error message from charTable, using the offset, key and
        // length computed on the lines above.
        decryptChars(m, c, n, out);
        // The message is the built prefix followed by the full resource name of the missing view.
        throw new NullPointerException(((String) out[0]).intern().concat(str));
    }

    /**
     * Private, so instances come only from bind once every child view has been found.
     */
    private BlockingTasksHolder(RelativeLayout rootLayout, ModeLayout firstMode, ModeLayout secondMode,
            ModeLayout thirdMode, ComponentView component, ImageView photoView, HintView locales,
            RightControlView rightControl, TextView textOne, TextView textTwo, TextView textThree) {
        this.rootLayout = rootLayout;
        this.firstMode = firstMode;
        this.secondMode = secondMode;
        this.thirdMode = thirdMode;
        this.component = component;
        this.photoView = photoView;
        this.locales = locales;
        this.rightControl = rightControl;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    /**
     * Returns the root layout captured by bind; each call also updates cursor from headIndex.
     */
    public final RelativeLayout getLayout() {
        int i = 2 % 2;
        int head = headIndex;
        int j = head + 21;
        cursor = j % 128;
        RelativeLayout layout;
        if (j % 2 == 0) {
            layout = this.rootLayout;
            int k = 1 / 0;
        } else {
            layout = this.rootLayout;
        }
        head += 123;
        cursor = head % 128;
        if (head % 2 == 0) {
            throw null;
        }
        return layout;
    }

    // Builds a method name from encodedBytes.
    private static void decodeString(byte first, byte second, short base, Object[] out) {
        // The output length is 1 - 2 * first, and last is the final index. Each byte after the
        // first equals the previous byte minus the next source byte, so the name is rebuilt as a
        // running difference that starts from 105 - base.
        byte[] source = encodedBytes;
        int doubled = first * 2;
        int index = 4 - second * 2;
        int value = 105 - base;
        byte[] result = new byte[1 - doubled];
        int last = 0 - doubled;
        int pos;
        // The null branch shifts the start value and source index; with a non-null array the start
        // position is the same but value and index are left as computed.
        if (source == null) {
            value = -value + last;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            result[pos] = (byte) value;
            int next = pos + 1;
            // Stops only after writing index last, so exactly last + 1 bytes are filled.
            if (pos == last) {
                // This String constructor uses 0 as the high byte of each char, so every byte maps
                // to a char in the range 0 to 255 with no charset decoding.
                out[0] = new String(result, 0);
                return;
            }
            value = -source[index] + value;
            index++;
            pos = next;
        }
    }

    /**
     * The unchecked cast to T tells the compiler nothing checked is thrown, while the original
     * Throwable is thrown unchanged; the declared RuntimeException return lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
