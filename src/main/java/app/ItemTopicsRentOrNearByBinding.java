/*
 * Inflates the item_topics_rent_or_near_by layout and keeps typed references to its root and four
 * child views. inflate passes the inflated view to initViews, which looks up each child by id in
 * turn and builds the binding only when every lookup succeeds. If a lookup fails, it throws a
 * NullPointerException whose message is a prefix built by decodeString with the missing id's
 * resource name appended. decodeString rebuilds that prefix by running each character through
 * methods found by reflection, cached in ReflectionCache and named by decodeName. The static
 * counters are shared by every method and change on each call; they only decide which branch runs.
 */
package app;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class ItemTopicsRentOrNearByBinding implements RootViewProvider {
    // Lookup table used by decodeName; empty in this build.
    private static final byte[] NAME_TABLE = {};
    private static final int NAME_SEED = 238;
    // Control-flow counters; they only drive opaque branches.
    private static int decodeFlowCounter = 0;
    private static int decodeFlowParity = 1;
    private static int flowCounter = 0;
    private static int flowParity = 1;
    /**
     * XORed with a fixed constant before it is handed to prepare, and passed unchanged as the
     * third argument of the per-character method.
     */
    private static long decodeKey = -5554446263175985593L;
    /**
     * Holds the same object as componentRcp, since initViews passes the root view for both.
     */
    private final RootLayout rootRcp;
    public final TextView textVenue;
    public final RootLayout componentRcp;
    public final RadioButton radioButton;
    public final TextView textSmall;
    public final TextView textSub;

    @Override
    public final View getRoot() {
        int i = 2 % 2;
        int i2 = flowCounter + 99;
        flowParity = i2 % 128;
        int i3 = i2 % 2;
        RootLayout rootLayout = getComponentRcp();
        int i4 = flowParity + 105;
        flowCounter = i4 % 128;
        int i5 = i4 % 2;
        return rootLayout;
    }

    /**
     * Private, so initViews is the only way to build an instance.
     */
    private ItemTopicsRentOrNearByBinding(RootLayout component1, TextView textView, RootLayout component12, RadioButton radioButton, TextView textView2, TextView textView3) {
        this.rootRcp = component1;
        this.textVenue = textView;
        this.componentRcp = component12;
        this.radioButton = radioButton;
        this.textSmall = textView2;
        this.textSub = textView3;
    }

    // Decodes an obfuscated string; each character is transformed through methods looked up by reflection.
    private static void decodeString(int i, char[] cArr, Object[] objArr) {
        try {
            int i2 = 2 % 2;
            CipherState state = new CipherState();
            // The result carries four header characters before the payload; the loop therefore
            // starts at index 4, and the final string leaves the header out.
            char[] chars = CipherState.prepare(ItemTopicsRentOrNearByBinding.decodeKey ^ 0x3b32830517ec9b9bL, cArr, i);
            state.index = 4;
            while (state.index < chars.length) {
                int i3 = decodeFlowCounter + 105;
                decodeFlowParity = i3 % 128;
                int i4 = i3 % 2;
                state.keyIndex = state.index - 4;
                int index = state.index;
                // Each payload character is XORed with one of the four header characters, picked
                // by index mod 4; for example, index 6 pairs with chars[2].
                long value = chars[state.index] ^ chars[state.index % 4];
                long keyIndex = state.keyIndex;
                long key = ItemTopicsRentOrNearByBinding.decodeKey;
                Throwable e;
                decode: {
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = keyIndex;
                        args[0] = value;
                        // Cached under a fixed key, so the class load and the getMethod lookup
                        // happen only on the first character.
                        Object method = ReflectionCache.methods.get(692344195);
                        if (method == null) {
                            int i5 = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            // The second argument is 20 plus the sign of the zoom timeout, so it
                            // is 19, 20 or 21.
                            Class c = (Class) ReflectionCache.loadClass(i5,
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 20,
                                    (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                            byte b = (byte) 0;
                            byte b2 = (byte) b;
                            Object[] nameOut = new Object[1];
                            decodeName(b, b2, (byte) b2, nameOut);
                            method = c.getMethod((String) nameOut[0], long.class, long.class, long.class);
                            ReflectionCache.methods.put(692344195, method);
                        }
                        // Invoked with a null receiver, so the looked-up method is static; its
                        // Character result replaces the character at index.
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e1) {
                        e = e1;
                        break decode;
                    }
                    chars[index] = charValue;
                    try {
                        // The loop itself never advances state.index, so progress toward
                        // chars.length depends on this call receiving the state.
                        Object[] args = {state, state};
                        Object method = ReflectionCache.methods.get(506099884);
                        if (method == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class c = (Class) ReflectionCache.loadClass((maxVolume > 0.0F ? 1
                                    : maxVolume == 0.0F ? 0 : -1) + 20, (ViewConfiguration.getEdgeSlop() >> 16) + 11,
                                    (char) (TextUtils.indexOf("", "") + 5397));
                            byte b = (byte) 1;
                            byte b2 = (byte) (b - 1);
                            Object[] nameOut = new Object[1];
                            decodeName(b, b2, (byte) b2, nameOut);
                            method = c.getMethod((String) nameOut[0], Object.class, Object.class);
                            ReflectionCache.methods.put(506099884, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e1) {
                        e = e1;
                        break decode;
                    }
                    int i5 = decodeFlowCounter + 43;
                    decodeFlowParity = i5 % 128;
                    int i6 = i5 % 2;
                    continue;
                }
                // Reflection wraps failures, so the underlying cause is thrown when there is one.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            objArr[0] = new String(chars, 4, chars.length - 4);
        } catch (Throwable undeclared) {
            // Routes any Throwable out of this method without declaring it.
            throw rethrow(undeclared);
        }
    }

    public static ItemTopicsRentOrNearByBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int i = 2 % 2;
        int i2 = flowCounter + 9;
        flowParity = i2 % 128;
        int i3 = i2 % 2;
        // Passing false means the parent only supplies layout parameters, and the caller decides
        // when to attach the view.
        ItemTopicsRentOrNearByBinding initViews = initViews(layoutInflater.inflate(R.layout.item_topics_rent_or_near_by, viewGroup, false));
        int i4 = flowParity + 23;
        flowCounter = i4 % 128;
        if (i4 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return initViews;
    }

    private static ItemTopicsRentOrNearByBinding initViews(View view) {
        int i = 2 % 2;
        // i3 follows the id currently being looked up, so after a failed lookup it names the first
        // missing view.
        int i3 = R.id.textVenue;
        TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.textVenue);
        if (textView != null) {
            int i4 = flowParity + 21;
            flowCounter = i4 % 128;
            int i5 = i4 % 2;
            // The root view itself is the RootLayout and serves as both root fields.
            RootLayout component1 = (RootLayout) view;
            i3 = R.id.radioButtonCheck;
            RadioButton radioButton = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioButtonCheck);
            if (radioButton != null) {
                i3 = R.id.textSmall;
                TextView textView2 = (TextView) ViewFinder.findChildViewById(view, R.id.textSmall);
                if (textView2 != null) {
                    int i6 = flowParity + 93;
                    flowCounter = i6 % 128;
                    int i7 = i6 % 2;
                    i3 = R.id.textSub;
                    TextView textView3 = (TextView) ViewFinder.findChildViewById(view, R.id.textSub);
                    if (textView3 != null) {
                        ItemTopicsRentOrNearByBinding binding = new ItemTopicsRentOrNearByBinding(component1, textView, component1, radioButton, textView2, textView3);
                        int i8 = flowParity + 63;
                        flowCounter = i8 % 128;
                        if (i8 % 2 != 0) {
                            ((Object) null).hashCode();
                            throw null;
                        }
                        return binding;
                    }
                }
            }
        }
        // Reached when any lookup returned null; i3 still holds the id that failed.
        String resourceName = view.getResources().getResourceName(i3);
        // indexOf on an empty string finds nothing and returns -1, so offset is 0.
        int offset = TextUtils.indexOf("", '0') + 1;
        char[] encoded = {};
        Object[] objArr = new Object[1];
        decodeString(offset, encoded, objArr);
        // The decoded prefix is interned and then joined with the missing id's resource name.
        String message = ((String) objArr[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    private RootLayout getComponentRcp() {
        int i = 2 % 2;
        int i2 = flowParity + 119;
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return this.rootRcp;
    }

    // Builds a method name from NAME_TABLE.
    private static void decodeName(short s, short s2, int i, Object[] objArr) {
        // out holds 1 - 3*s2 bytes and last is its final index; in both calls here s2 is 0, so
        // last is 0 and the loop writes one byte, 120 - s, and returns before it reads the table.
        byte[] bArr = NAME_TABLE;
        int value = 120 - s;
        int tableIndex = 4 - i * 4;
        int i3 = s2 * 3;
        byte[] out = new byte[1 - i3];
        int last = 0 - i3;
        int pos;
        // With no table, the start value is negated and offset by last, and the read position
        // moves forward one.
        if (bArr == null) {
            value = -value + last;
            tableIndex++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                // This String constructor makes each byte a char with a zero high byte.
                objArr[0] = new String(out, 0);
                return;
            }
            pos++;
            // Each further byte is the previous value minus the next table entry.
            value = -bArr[tableIndex] + value;
            tableIndex++;
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets checked exceptions escape undeclared, and the
        // RuntimeException return type lets callers write throw rethrow(x) so the compiler sees
        // the method end.
        throw (T) thrown;
    }
}
