/*
 * Binds an inflated layout to a LinearLayout and a ViewPager2 looked up by ID, and keeps the root
 * view for getRoot. inflate goes through inflateHolder to createHolder. When a child is absent,
 * createHolder builds a NullPointerException message from a decoded prefix plus the resource name
 * of that child's ID. Nearly every method advances the static flowCounter and flowState values,
 * and decodeString also updates decodeCounter and decodeState; these are shared by all instances.
 */
package o;

import android.graphics.Color;
import android.media.AudioTrack;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Method;

public final class PagerViewHolder implements LayoutBinding {
    private static final byte[] nameBytes = {};
    private static final int nameSeed;
    private static int decodeCounter;
    private static int decodeState;
    private static int flowCounter;
    private static int flowState;
    private static long cipherKey;
    /**
     * The inflated root view, cast to RootView in createHolder; getComponent returns it and
     * getRoot reaches it through dispatch.
     */
    private final RootView component;
    public final LinearLayout layout;
    public final ViewPager2 pager;

    static {
        nameSeed = 252;
        decodeCounter = 0;
        decodeState = 1;
        flowCounter = 0;
        flowState = 1;
        cipherKey = -1271836733251654394L;
    }

    /**
     * Ignores its three int arguments; args[0] must be a PagerViewHolder.
     */
    public static Object dispatch(Object[] args, int first, int second, int third) {
        return rootFromArgs(args);
    }

    private static Object rootFromArgs(Object[] args) {
        PagerViewHolder holder = (PagerViewHolder) args[0];
        int zero = 2 % 2;
        int next = flowCounter + 1;
        flowState = next % 128;
        if (next % 2 == 0) {
            holder.getComponent();
            throw null;
        }
        return holder.getComponent();
    }

    private PagerViewHolder(RootView component1, LinearLayout linearLayout, ViewPager2 viewPager2) {
        this.component = component1;
        this.layout = linearLayout;
        this.pager = viewPager2;
    }

    public static PagerViewHolder inflate(LayoutInflater layoutInflater) {
        int zero = 2 % 2;
        int next = flowCounter + 105;
        flowState = next % 128;
        int parity = next % 2;
        PagerViewHolder holder = inflateHolder(layoutInflater);
        if (parity == 0) {
            int trap = 55 / 0;
        }
        return holder;
    }

    private static PagerViewHolder inflateHolder(LayoutInflater layoutInflater) {
        int zero = 2 % 2;
        int next = flowState + 67;
        flowCounter = next % 128;
        int parity = next % 2;
        // The root is inflated with no parent and not attached, so it gets no layout params from a
        // container.
        PagerViewHolder holder = createHolder(layoutInflater.inflate(2131623984, null, false));
        int after = flowCounter + 109;
        flowState = after % 128;
        int afterParity = after % 2;
        return holder;
    }

    // Decodes an obfuscated string; the result is stored in out[0].
    private static void decodeString(int count, char[] encoded, Object[] out) {
        try {
            int zero = 2 % 2;
            CipherState state = new CipherState();
            char[] chars = CipherState.prepare(PagerViewHolder.cipherKey
                    ^ 0x3b32830517ec9b9bL, encoded, count);
            state.position = 4;
            int start = decodeState + 15;
            decodeCounter = start % 128;
            int startParity = start % 2;
            while (state.position < chars.length) {
                int step = decodeCounter + 121;
                decodeState = step % 128;
                int stepParity = step % 2;
                state.offset = state.position - 4;
                int position = state.position;
                long mixed = chars[state.position] ^ chars[state.position % 4];
                long offset = state.offset;
                long key = PagerViewHolder.cipherKey;
                char decoded;
                try {
                    Object[] args = new Object[3];
                    args[2] = key;
                    args[1] = offset;
                    args[0] = mixed;
                    // Each reflected Method is cached in ReflectionCache.methodCache under a fixed
                    // int key, so the class lookup and the name decoding run only on the first
                    // pass.
                    Object method = ReflectionCache.methodCache.get(692344195);
                    if (method == null) {
                        int zeroShift = ViewConfiguration.getJumpTapTimeout() >> 16;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Class type = (Class) ReflectionCache.resolveClass(zeroShift,
                                21 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                (char) KeyEvent.keyCodeFromString(""));
                        byte minusOne = (byte) -1;
                        byte zeroByte = (byte) (minusOne + 1);
                        Object[] nameOut = new Object[1];
                        decodeName(minusOne, zeroByte, (byte) zeroByte, nameOut);
                        method = type.getMethod((String) nameOut[0], long.class, long.class, long.class);
                        ReflectionCache.methodCache.put(692344195, method);
                    }
                    decoded = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // Reflection wraps exceptions thrown by the invoked method; rethrowing the
                    // cause lets callers see the original exception rather than the wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                chars[position] = decoded;
                try {
                    // The same CipherState is passed as both arguments, and it is the only object
                    // in this loop body that can change state.position for the next pass.
                    Object[] args = {state, state};
                    Object method = ReflectionCache.methodCache.get(506099884);
                    if (method == null) {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class type = (Class) ReflectionCache.resolveClass((packedPositionForChild < 0L
                                ? -1 : packedPositionForChild == 0L ? 0 : 1) + 22,
                                12 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (char) (5397 - Color.alpha(0)));
                        byte minusOne = (byte) -1;
                        byte one = (byte) -minusOne;
                        Object[] nameOut = new Object[1];
                        decodeName(minusOne, one, (byte) (one - 1), nameOut);
                        method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                        ReflectionCache.methodCache.put(506099884, method);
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
            out[0] = new String(chars, 4, chars.length - 4);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static PagerViewHolder createHolder(View view) {
        int zero = 2 % 2;
        int next = flowCounter + 3;
        flowState = next % 128;
        int parity = next % 2;
        // Records which ID failed; it starts as the LinearLayout's ID and switches to the
        // ViewPager2's ID only after the first lookup succeeds, so the error names the right
        // child.
        int missingId = 2131427722;
        lookup: {
            LinearLayout linearLayout;
            if (parity == 0) {
                linearLayout = (LinearLayout) ViewLookup.findChildViewById(view, 2131427722);
                int trap = 75 / 0;
                if (linearLayout == null) {
                    break lookup;
                }
            } else {
                linearLayout = (LinearLayout) ViewLookup.findChildViewById(view, 2131427722);
                if (linearLayout == null) {
                    break lookup;
                }
            }
            missingId = 2131428213;
            ViewPager2 viewPager2 = (ViewPager2) ViewLookup.findChildViewById(view, 2131428213);
            if (viewPager2 != null) {
                // The cast needs the inflated root itself to be a RootView; a different root type
                // throws ClassCastException.
                RootView root = (RootView) view;
                PagerViewHolder holder = new PagerViewHolder(root, linearLayout, viewPager2);
                int after = flowCounter + 21;
                flowState = after % 128;
                if (after % 2 == 0) {
                    throw null;
                }
                return holder;
            }
        }
        // Reached only through break lookup or a missing ViewPager2; getResourceName turns the
        // failing ID into its resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        int length = 1 - KeyEvent.keyCodeFromString("");
        char[] encoded = {};
        Object[] out = new Object[1];
        decodeString(length, encoded, out);
        // intern() returns the canonical instance of the decoded prefix before the resource name
        // is appended.
        String message = ((String) out[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    public final RootView getComponent() {
        int zero = 2 % 2;
        int next = flowState + 51;
        int counter = flowCounter = next % 128;
        int parity = next % 2;
        RootView root = this.component;
        int after = counter + 55;
        flowState = after % 128;
        if (after % 2 == 0) {
            int trap = 98 / 0;
        }
        return root;
    }

    @Override
    public final View getRoot() {
        // Passes this as args[0]; the three ints are ignored by dispatch, and the call ends in
        // getComponent.
        return (View) dispatch(new Object[]{this}, 243360371, -243360371, System.identityHashCode(this));
    }

    // Decodes an obfuscated member name from nameBytes; the result is stored in out[0].
    private static void decodeName(short start, int base, int length, Object[] out) {
        int value = 120 - base;
        int last = length * 4;
        byte[] source = nameBytes;
        int index = start + 4;
        byte[] result = new byte[last + 1];
        int pos;
        if (source == null) {
            pos = 0;
            value = -index + last;
        } else {
            pos = 0;
        }
        while (true) {
            index++;
            result[pos] = (byte) value;
            if (pos == last) {
                // The hibyte constructor with 0 maps each byte to the char with the same unsigned
                // value, 0 to 255, with no charset decoding.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = source[index];
            pos++;
            value = -delta + value;
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that declares none; the
     * RuntimeException return type only lets callers write throw rethrow(e), and the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
