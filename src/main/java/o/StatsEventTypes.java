/*
 * Builds a view binding for one inflated layout. It holds the root ComponentView, a
 * FragmentContainerView and a BottomNavigationView. Creation runs inflate, then inflateBinding,
 * then bind; bind finds both children by resource id and throws NullPointerException when either
 * is absent. getRootView and getContainerView both pass through dispatch and getRootComponent,
 * which return the stored root. The static counters indexA, indexB, sequenceA and sequenceB are
 * shared by every method and change on each call. decodeString builds text through reflected
 * methods that are looked up once and cached in ExhaustedPrivateKeyException.Swipe1.
 */
package o;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Method;

/**
 * Instances are created only through bind, since the constructor is private; the interface's
 * getRootView is satisfied by returning the root component.
 */
public final class StatsEventTypes implements WindowUtilsApi14Impl {
    /**
     * indexA and indexB form a pair of counters: each method adds an odd constant to one and
     * stores the sum modulo 128 in the other, so both stay in 0..127.
     */
    private static int indexB = 0;
    private static int indexA = 0;
    /**
     * The view returned by getRootView, getContainerView and getRootComponent.
     */
    private final ComponentView rootView;
    public final BottomNavigationView bottomNavigation;
    /**
     * bind stores the same root view here as in rootView.
     */
    private ComponentView containerView;
    private FragmentContainerView fragmentContainer;
    /**
     * Source characters for decodeString, which copies a window of them by offset and length; the
     * static block sets it to an empty array.
     */
    private static char[] stringChars;
    /**
     * Together with sequenceA, a second counter pair that only decodeString advances, modulo 128.
     */
    private static int sequenceB;
    private static final int KEY_SEED;
    private static int sequenceA;
    /**
     * Data read by decodeBytes as a list of byte deltas; the static block makes it empty.
     */
    private static final byte[] EMPTY_BYTES;

    static {
        // Fixes the starting counter values, so the parity checks follow the same sequence after
        // each class load.
        indexB = 1;
        indexA = 0;
        EMPTY_BYTES = new byte[]{};
        KEY_SEED = 251;
        sequenceB = 1;
        sequenceA = 0;
        stringChars = new char[]{};
    }

    @Override
    public final View getRootView() {
        int remainder = 2 % 2;
        int next = indexB + 27;
        indexA = next % 128;
        int parity = next % 2;
        // dispatch ignores every argument after the array, so the hash and both integers do not
        // change the result; the returned view is rootView.
        ComponentView component = (ComponentView) dispatch(new Object[]{this}, 134336816, -134336816,
                System.identityHashCode(this));
        int after = indexB + 113;
        indexA = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return component;
    }

    /**
     * All four references come from bind, which has already checked the two children for null.
     */
    private StatsEventTypes(ComponentView rootView, ComponentView containerView, FragmentContainerView fragmentContainer, BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.fragmentContainer = fragmentContainer;
        this.bottomNavigation = bottomNavigation;
    }

    /**
     * Goes through the same dispatch as getRootView, so the result is rootView rather than the
     * containerView field; bind gives both fields the same view anyway.
     */
    public final ComponentView getContainerView() {
        return (ComponentView) dispatch(new Object[]{this}, 134336816, -134336816, System.identityHashCode(this));
    }

    /**
     * Public entry point; the parity of indexA + 9 picks which of the two calls to inflateBinding
     * is made.
     */
    public static StatsEventTypes inflate(LayoutInflater inflater) {
        int remainder = 2 % 2;
        int next = indexA + 9;
        indexB = next % 128;
        if (next % 2 == 0) {
            inflateBinding(inflater);
            throw null;
        }
        StatsEventTypes binding = inflateBinding(inflater);
        int after = indexB + 13;
        indexA = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return binding;
    }

    /**
     * Inflates the layout without a parent and binds its child views.
     */
    private static StatsEventTypes inflateBinding(LayoutInflater inflater) {
        int remainder = 2 % 2;
        int next = indexA + 61;
        indexB = next % 128;
        int parity = next % 2;
        // A null parent and attachToRoot false make the inflated root the returned view, which
        // bind then treats as the ComponentView.
        StatsEventTypes binding = bind(inflater.inflate(0x7f0e002d, null, false));
        int after = indexA + 91;
        indexB = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return binding;
    }

    /**
     * Casting the root to ComponentView throws ClassCastException if the layout root has another
     * type; the two children are looked up in order, and the first missing one ends the method.
     */
    private static StatsEventTypes bind(View view) {
        int remainder = 2 % 2;
        int next = indexB + 85;
        indexA = next % 128;
        int parity = next % 2;
        ComponentView componentView = (ComponentView) view;
        // Holds the id of the lookup in progress, so the error message names the view that was
        // missing.
        int id = 0x7f0b01f6;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewFinder.findChildViewById(view, 0x7f0b01f6);
        if (fragmentContainerView != null) {
            // Reached only when the fragment container exists, so from here a failure names the
            // navigation view.
            id = 0x7f0b01f8;
            BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewFinder.findChildViewById(view, 0x7f0b01f8);
            if (bottomNavigationView != null) {
                // The root view is passed for both rootView and containerView.
                StatsEventTypes binding = new StatsEventTypes(componentView, componentView, fragmentContainerView, bottomNavigationView);
                int after = indexB + 3;
                indexA = after % 128;
                int afterParity = after % 2;
                return binding;
            }
        }
        // The missing view's resource name is appended to a decoded message.
        String resourceName = view.getResources().getResourceName(id);
        int[] keys = {};
        byte[] flags = {};
        Object[] decoded = new Object[1];
        // iterate is false, so the reversal step in decodeString is skipped for this message.
        StatsEventTypes.decodeString(keys, flags, false, decoded);
        // The decoded prefix is interned before the resource name is appended, giving the message
        // thrown below.
        String message = ((String) decoded[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    /**
     * Decodes a method name from EMPTY_BYTES into dest[0].
     */
    private static void decodeBytes(short start, int index, byte length, Object[] dest) {
        // Each output byte is the running sum of a start value and the bytes read from data; the
        // output length is 1 - start * 4 and writing stops once count reaches last.
        int value = 108 - length;
        int offset = start * 4;
        byte[] data = EMPTY_BYTES;
        int position = index + 4;
        byte[] buffer = new byte[1 - offset];
        int last = 0 - offset;
        int count;
        // With no data, the running value is set from the read position and the last index instead
        // of from length.
        if (data == null) {
            count = 0;
            value = position + last;
        } else {
            count = 0;
        }
        while (true) {
            position++;
            // Bytes are written before the stop test, so the final running value is always stored.
            buffer[count] = (byte) value;
            int nextCount = count + 1;
            if (count == last) {
                // The deprecated String(byte[], int) constructor with a high byte of 0 turns each
                // byte into a char in the range 0..255.
                dest[0] = new String(buffer, 0);
                return;
            }
            byte delta = data[position];
            count = nextCount;
            value += delta;
        }
    }

    /**
     * Decodes a string from stringChars into result[0]; k holds the offset, length,
     * character shift and rotation.
     */
    private static void decodeString(int[] k, byte[] iv, boolean iterate, Object[] result) {
        // Every Throwable, checked or not, ends at the outer catch and is rethrown unchecked, so
        // callers never have to declare it.
        try {
            int remainder = 2 % 2;
            // The state object's registerServiceInfoCallback field is the loop index of the
            // chained stage; it is also passed to the reflected call at the end of each pass.
            CloudMessagingReceiver state = new CloudMessagingReceiver();
            // Layout of k: offset into stringChars, length of the window, character shift, and
            // left-rotation count.
            int offset = k[0];
            int length = k[1];
            int shift = k[2];
            int rotation = k[3];
            char[] chars = stringChars;
            Throwable failure;
            decode: {
                // First stage: each source character goes through a reflected static method that
                // takes one int, and the results replace the working array.
                if (chars != null) {
                    int next = sequenceB + 35;
                    sequenceA = next % 128;
                    int parity = next % 2;
                    int count = chars.length;
                    char[] mapped = new char[count];
                    for (int i = 0; i < count; i++) {
                        char c = chars[i];
                        char charValue;
                        try {
                            Object[] args = {(int) c};
                            // The Method is resolved once and stored in Swipe1 under a fixed key;
                            // later characters and calls reuse it.
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(-1578528811);
                            if (method == null) {
                                int classIndex = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                                int classLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 21;
                                long threadTime = android.os.SystemClock.currentThreadTimeMillis();
                                Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(classIndex, classLength,
                                        (char) (1
                                        - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)));
                                byte zero = (byte) 0;
                                byte minusOne = (byte) (zero - 1);
                                Object[] name = new Object[1];
                                decodeBytes(zero, minusOne, (byte) (minusOne & 5), name);
                                method = type.getMethod((String) name[0], int.class);
                                ExhaustedPrivateKeyException.Swipe1.put(-1578528811, method);
                            }
                            // A null receiver works because the reflected method is static; the
                            // boxed Character result is unboxed into the mapped array.
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            // Any lookup or invoke failure leaves the labelled block and is
                            // unwrapped at the end of the method.
                            failure = e;
                            break decode;
                        }
                        mapped[i] = charValue;
                    }
                    chars = mapped;
                }
                char[] decoded = new char[length];
                // Throws if offset plus length runs past the mapped array; only this window is
                // processed further.
                System.arraycopy(chars, offset, decoded, 0, length);
                // Chained stage: each character is combined with the previous output character,
                // and the iv byte at that position picks between two reflected two-int methods.
                if (iv != null) {
                    int next = sequenceA + 123;
                    sequenceB = next % 128;
                    char[] output;
                    // The parity decides whether the loop starts at index 0 or 1; starting at 1
                    // leaves output[0] as '\0'.
                    if (next % 2 == 0) {
                        output = new char[length];
                        state.registerServiceInfoCallback = 1;
                    } else {
                        output = new char[length];
                        state.registerServiceInfoCallback = 0;
                    }
                    // The first combined character is paired with '\0' as its previous value.
                    char previous = '\0';
                    while (state.registerServiceInfoCallback < length) {
                        int step = sequenceA + 115;
                        sequenceB = step % 128;
                        // The counter parity sets whether an iv value of 0 or of 1 selects the
                        // first method; any other iv value always takes the second.
                        if (step % 2 == 0 ? iv[state.registerServiceInfoCallback] == 0
                                : iv[state.registerServiceInfoCallback] == 1) {
                            int branch = sequenceB + 71;
                            sequenceA = branch % 128;
                            if (branch % 2 != 0) {
                                int position = state.registerServiceInfoCallback;
                                char current = decoded[state.registerServiceInfoCallback];
                                char charValue;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = (int) previous;
                                    args[0] = (int) current;
                                    Object method = ExhaustedPrivateKeyException.Swipe1.get(553110111);
                                    if (method == null) {
                                        int classIndex = 21 - (ViewConfiguration.getLongPressTimeout() >> 16);
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(classIndex,
                                                12 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                                (char) (5397 - TextUtils.getOffsetBefore("", 0)));
                                        byte zero = (byte) 0;
                                        byte minusOne = (byte) (zero - 1);
                                        Object[] name = new Object[1];
                                        decodeBytes(zero, minusOne, (byte) (minusOne + 3), name);
                                        method = type.getMethod((String) name[0], int.class, int.class);
                                        ExhaustedPrivateKeyException.Swipe1.put(553110111, method);
                                    }
                                    charValue = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                                output[position] = charValue;
                                throw null;
                            }
                            // The reflected method gets the current character first and the
                            // previous output second.
                            int position = state.registerServiceInfoCallback;
                            char current = decoded[state.registerServiceInfoCallback];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(553110111);
                                if (method == null) {
                                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                    Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat((packedPosition
                                            < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 22,
                                            11 - TextUtils.indexOf("", "", 0, 0), (char) (Color.green(0) + 5397));
                                    byte zero = (byte) 0;
                                    byte minusOne = (byte) (zero - 1);
                                    Object[] name = new Object[1];
                                    decodeBytes(zero, minusOne, (byte) (minusOne + 3), name);
                                    method = type.getMethod((String) name[0], int.class, int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(553110111, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            output[position] = charValue;
                        } else {
                            int position = state.registerServiceInfoCallback;
                            char current = decoded[state.registerServiceInfoCallback];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                // The second method has its own cache key, so both can be resolved
                                // and kept side by side.
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(1440613792);
                                if (method == null) {
                                    long cpuTime = android.os.Process.getElapsedCpuTime();
                                    float minVolume = AudioTrack.getMinVolume();
                                    Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(22
                                            - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 11,
                                            (char) (MotionEvent.axisFromString("") + 5398));
                                    byte zero = (byte) 0;
                                    byte minusOne = (byte) (zero - 1);
                                    Object[] name = new Object[1];
                                    decodeBytes(zero, minusOne, (byte) -minusOne, name);
                                    method = type.getMethod((String) name[0], int.class, int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(1440613792, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            output[position] = charValue;
                            int tail = sequenceA + 91;
                            sequenceB = tail % 128;
                            int tailParity = tail % 2;
                        }
                        // Carries this output forward as the previous value for the next position.
                        previous = output[state.registerServiceInfoCallback];
                        try {
                            // The loop body never increments the index itself; it moves only if
                            // this reflected call, given state twice, changes it.
                            Object[] args = {state, state};
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(323526561);
                            if (method == null) {
                                long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                int classIndex = 22 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1);
                                int classLength = View.getDefaultSize(0, 0) + 11;
                                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(classIndex, classLength,
                                        (char) (5396
                                        - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)));
                                byte zero = (byte) 0;
                                byte minusOne = (byte) (zero - 1);
                                Object[] name = new Object[1];
                                decodeBytes(zero, minusOne, (byte) (minusOne + 1), name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ExhaustedPrivateKeyException.Swipe1.put(323526561, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            // Method.invoke wraps thrown exceptions in InvocationTargetException,
                            // so the cause is rethrown when present to expose the real error.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // Later stages work on the chained output instead of the copied window.
                    decoded = output;
                }
                int cursor;
                if (rotation > 0) {
                    int next = sequenceB + 23;
                    sequenceA = next % 128;
                    if (next % 2 != 0) {
                        char[] copy = new char[length];
                        cursor = 0;
                        System.arraycopy(decoded, 0, copy, 1, length);
                        System.arraycopy(copy, 0, decoded, length << rotation, rotation);
                        System.arraycopy(copy, rotation, decoded, 0, length + rotation);
                    } else {
                        cursor = 0;
                        char[] copy = new char[length];
                        System.arraycopy(decoded, 0, copy, 0, length);
                        // Rotates left by rotation: for length 5 and rotation 2, "abcde" becomes
                        // "cdeab", with copy[0..2) moved to the end and copy[2..5) to the front.
                        int split = length - rotation;
                        System.arraycopy(copy, 0, decoded, split, rotation);
                        System.arraycopy(copy, rotation, decoded, 0, split);
                    }
                } else {
                    cursor = 0;
                }
                // Reverses the array in place of the original, for example "abc" becomes "cba";
                // cursor is 0 on every path that reaches here.
                if (iterate) {
                    char[] reversed = new char[length];
                    while (true) {
                        state.registerServiceInfoCallback = cursor;
                        if (state.registerServiceInfoCallback >= length) {
                            break;
                        }
                        reversed[state.registerServiceInfoCallback] = decoded[length - state.registerServiceInfoCallback - 1];
                        cursor = state.registerServiceInfoCallback + 1;
                    }
                    decoded = reversed;
                }
                // Subtracts k[2], the same value as shift, from every character; for example 'd'
                // with shift 3 becomes 'a'.
                if (shift > 0) {
                    int index = 0;
                    while (true) {
                        state.registerServiceInfoCallback = index;
                        if (state.registerServiceInfoCallback >= length) {
                            break;
                        }
                        decoded[state.registerServiceInfoCallback] = (char) (decoded[state.registerServiceInfoCallback]
                                - k[2]);
                        index = state.registerServiceInfoCallback + 1;
                    }
                }
                // The result is returned through the array argument, as with decodeBytes.
                result[0] = new String(decoded);
                return;
            }
            // Only reached by the break out of the labelled block; the underlying cause is
            // preferred over the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static Object getRootComponent(Object[] args) {
        // args[0] must be a StatsEventTypes, or the cast throws ClassCastException.
        StatsEventTypes binding = (StatsEventTypes) args[0];
        int remainder = 2 % 2;
        int next = indexA + 29;
        int wrapped = next % 128;
        indexB = wrapped;
        int parity = next % 2;
        ComponentView val = binding.rootView;
        if (parity == 0) {
            throw null;
        }
        // The same counter value is reused, plus 33, to update indexA before the second parity
        // test.
        wrapped += 33;
        indexA = wrapped % 128;
        if (wrapped % 2 != 0) {
            throw null;
        }
        return val;
    }

    /**
     * token, tokenMask and identity are not read; every call goes to getRootComponent with the
     * same array.
     */
    public static Object dispatch(Object[] args, int token, int tokenMask, int identity) {
        return StatsEventTypes.getRootComponent(args);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at the call site, so any
        // throwable passes through undeclared; callers write throw rethrow(...) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
