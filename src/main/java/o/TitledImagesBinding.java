/*
 * Holds the views of one inflated layout: inflate builds the view tree without attaching it, and
 * bind looks up seven children by id and passes them, with the root RelativeLayout, to the private
 * constructor. If any lookup returns null, bind builds a message from a string produced by
 * decodeString plus the missing view's resource name, and throws NullPointerException.
 * decodeString turns pairs of ints into chars through rounds that call methods found by
 * reflection, whose names come from decodeMethodName. Static counters stepped modulo 128 are
 * shared across calls and instances.
 */
package o;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Instances come only from bind, which calls the constructor only after all seven lookups return
 * non-null, so every view field is non-null.
 */
public final class TitledImagesBinding implements BindingRoot {
    public final RelativeLayout contentLayout;

    private ComponentView component;
    public final ImageView firstImage;
    public final ImageView secondImage;
    /**
     * Not a public field; getRootLayout and getRoot both return it.
     */
    private final RelativeLayout rootLayout;
    public final TextView titleView;
    public final ImageView thirdImage;
    private LocalesView locales;

    // Control-flow counters used by the obfuscated branches.
    private static int stateA;
    private static int stateB;
    /**
     * slotIndex and slotCursor are stepped only inside decodeString, each set from the other's
     * value plus a constant, modulo 128.
     */
    private static int slotIndex;
    private static int slotCursor;
    private static final int stringTableKey;
    private static final byte[] stringTable = {};
    /**
     * Encoded key words; decodeString passes each one through a reflective call to get the entries
     * of its round schedule.
     */
    private static int[] keyTable;

    static {
        stringTableKey = 109;
        slotIndex = 0;
        slotCursor = 1;
        stateA = 0;
        stateB = 1;
        keyTable = new int[]{};
    }

    private TitledImagesBinding(RelativeLayout rootLayout, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ComponentView component, LocalesView locales, RelativeLayout contentLayout, TextView titleView) {
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.component = component;
        this.locales = locales;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }

    /**
     * The int is passed as the layout resource id. Because attachToRoot is false, viewgroup only
     * supplies layout parameters, and the caller must add getRoot() to a parent itself.
     */
    public static TitledImagesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewgroup) {
        stateA = (stateB + 101) % 128;
        TitledImagesBinding binding = bind(layoutInflater.inflate(2131624007, viewgroup, false));
        stateA = (stateB + 63) % 128;
        return binding;
    }

    // Decodes a string from packed int data with a 16-round block cipher; its helper
    // methods are resolved by reflection and cached.
    private static void decodeString(int length, int[] data, Object[] out) {
        // Every Throwable, checked or not, ends in rethrow at the bottom, so callers see the
        // original exception even though none is declared.
        try {
            int zero = 2 % 2;
            // state carries the current index into data and the left and right 32-bit halves, and
            // it is also the object handed to the reflective calls.
            CipherState state = new CipherState();
            char[] block = new char[4];
            // Two chars per int, so decoded can hold all of data; length later trims it.
            char[] decoded = new char[data.length * 2];
            int[] keys = TitledImagesBinding.keyTable;
            Throwable failure;
            // In the key pass, break decode stores the exception in failure and skips to the
            // unwrapping code that follows this block.
            decode: {
                // Only the length of this first resolved array is used later; schedule is filled
                // from the second pass over keyTable below.
                if (keys != null) {
                    int keyCount = keys.length;
                    int[] resolved = new int[keyCount];
                    int k = 0;
                    while (k < keyCount) {
                        int step = slotIndex + 99;
                        slotCursor = step % 128;
                        if (step % 2 == 0) {
                            int key = keys[k];
                            int value;
                            try {
                                Object[] args = {key};
                                // The resolving method is looked up once and cached under this id,
                                // so later keys and later calls reuse it without loading the class
                                // or searching for the method again.
                                Object method = ReflectionCache.methods.get(-1578171319);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(View.MeasureSpec.makeMeasureSpec(0,
                                            0), 21 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                            (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)));
                                    byte first = (byte) 0;
                                    byte count = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, count, (byte) count, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(-1578171319, method);
                                }
                                // The method is static, so the receiver is null; the Integer
                                // result is unboxed into the resolved key.
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                failure = e1;
                                break decode;
                            }
                            resolved[k] = value;
                            k %= 0;
                        } else {
                            int key = keys[k];
                            int value;
                            try {
                                Object[] args = {key};
                                Object method = ReflectionCache.methods.get(-1578171319);
                                if (method == null) {
                                    int classIndex = ViewConfiguration.getPressedStateDuration() >> 16;
                                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Class type = (Class) ReflectionCache.loadClass(classIndex,
                                            (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 21,
                                            (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                                    byte first = (byte) 0;
                                    byte count = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, count, (byte) count, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(-1578171319, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                failure = e1;
                                break decode;
                            }
                            resolved[k] = value;
                            k++;
                        }
                        int next = slotIndex + 69;
                        slotCursor = next % 128;
                        int parity = next % 2;
                    }
                    keys = resolved;
                }
                // The resolved key count sets the schedule size. The rounds read schedule up to
                // index 17, so any non-empty data needs at least 18 keys.
                int keyCount = keys.length;
                int[] schedule = new int[keyCount];
                int[] source = TitledImagesBinding.keyTable;
                if (source != null) {
                    int step = slotCursor + 57;
                    slotIndex = step % 128;
                    int parity = step % 2;
                    int sourceLength = source.length;
                    int[] resolved = new int[sourceLength];
                    for (int k = 0; k < sourceLength; k++) {
                        int key = source[k];
                        int value;
                        try {
                            Object[] args = {key};
                            Object method = ReflectionCache.methods.get(-1578171319);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass(TextUtils.indexOf("",
                                        ""), ImageFormat.getBitsPerPixel(0) + 22,
                                        (char) TextUtils.getOffsetAfter("", 0));
                                byte first = (byte) 0;
                                byte count = (byte) first;
                                Object[] name = new Object[1];
                                decodeMethodName(first, count, (byte) count, name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-1578171319, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            // Method.invoke wraps exceptions thrown by the target in
                            // InvocationTargetException, so the underlying cause is rethrown when
                            // there is one.
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        resolved[k] = value;
                    }
                    source = resolved;
                }
                // Copies exactly keyCount entries; both arrays derive from keyTable, so their
                // lengths match.
                System.arraycopy(source, 0, schedule, 0, keyCount);
                // Each block reads data[index] and data[index + 1], so data needs an even length.
                state.index = 0;
                blocks: while (true) {
                    if (state.index < data.length) {
                        // Each int splits into its high and low 16 bits: for 0x12345678, block[0]
                        // = 0x1234 and block[1] = 0x5678. Because chars are unsigned, left then
                        // rebuilds exactly 0x12345678 from them.
                        block[0] = (char) (data[state.index] >> 16);
                        block[1] = (char) data[state.index];
                        block[2] = (char) (data[state.index + 1] >> 16);
                        block[3] = (char) data[state.index + 1];
                        state.left = (block[0] << 16) + block[1];
                        state.right = (block[2] << 16) + block[3];
                        // Runs before the rounds of each block and again after the block's output,
                        // so schedule passes through it twice per block.
                        CipherState.mixKeys(schedule);
                        int round = 0;
                        // Each round XORs schedule[round] into left, passes the result through
                        // roundFunction and a reflective call, then moves right into left and the
                        // call's result into right.
                        while (round < 16) {
                            int step = slotCursor + 23;
                            slotIndex = step % 128;
                            if (step % 2 != 0) {
                                state.left ^= schedule[round];
                                int mixed = CipherState.roundFunction(state.left);
                                int value;
                                try {
                                    Object[] args = new Object[4];
                                    args[3] = state;
                                    args[2] = state;
                                    args[1] = mixed;
                                    args[0] = state;
                                    Object method = ReflectionCache.methods.get(-1574711466);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.loadClass(ExpandableListView.getPackedPositionChild(0L)
                                                + 1, Color.argb(0, 0, 0, 0) + 21, (char) View.getDefaultSize(0, 0));
                                        byte first = (byte) 0;
                                        byte count = (byte) first;
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, count, (byte) (count + 3), name);
                                        method = type.getMethod((String) name[0], Object.class, int.class, Object.class,
                                                Object.class);
                                        ReflectionCache.methods.put(-1574711466, method);
                                    }
                                    value = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e1) {
                                    Throwable cause = e1.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e1;
                                }
                                state.left = state.right;
                                state.right = value;
                                round += 62;
                                continue;
                            }
                            state.left ^= schedule[round];
                            int mixed = CipherState.roundFunction(state.left);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = state;
                                args[2] = state;
                                args[1] = mixed;
                                args[0] = state;
                                // Cached under its own id, separate from the key resolver; the
                                // method's four parameters receive state, the mixed int, state and
                                // state.
                                Object method = ReflectionCache.methods.get(-1574711466);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(Color.green(0),
                                            21 - TextUtils.getOffsetAfter("", 0),
                                            (char) (TextUtils.indexOf("", '0', 0, 0) + 1));
                                    byte first = (byte) 0;
                                    byte count = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, count, (byte) (count + 3), name);
                                    method = type.getMethod((String) name[0], Object.class, int.class, Object.class,
                                            Object.class);
                                    ReflectionCache.methods.put(-1574711466, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                failure = e1;
                                break blocks;
                            }
                            // Rotates the halves: the old right becomes the new left, and the
                            // call's result becomes the new right.
                            state.left = state.right;
                            state.right = value;
                            round++;
                        }
                        // After the rounds, the halves are swapped back and then XORed with the
                        // last two schedule entries: index 16 into right and index 17 into left.
                        int swap = state.left;
                        state.left = state.right;
                        state.right = swap;
                        state.right ^= schedule[16];
                        state.left ^= schedule[17];
                        int left = state.left;
                        int right = state.right;
                        // Each 32-bit half goes back out as two chars, high 16 bits first,
                        // mirroring how the block was read in.
                        block[0] = (char) (state.left >>> 16);
                        block[1] = (char) state.left;
                        block[2] = (char) (state.right >>> 16);
                        block[3] = (char) state.right;
                        CipherState.mixKeys(schedule);
                        // index counts ints, so the block read from data[index] and data[index +
                        // 1] lands at chars index * 2 through index * 2 + 3.
                        decoded[state.index * 2] = block[0];
                        decoded[state.index * 2 + 1] = block[1];
                        decoded[state.index * 2 + 2] = block[2];
                        decoded[state.index * 2 + 3] = block[3];
                        // No statement in this method changes state.index, so moving on to the
                        // next block depends on this call, which receives state twice.
                        try {
                            Object[] args = {state, state};
                            Object method = ReflectionCache.methods.get(82453162);
                            if (method == null) {
                                int classIndex = 20 - TextUtils.lastIndexOf("", '0');
                                float complexToFloat = TypedValue.complexToFloat(0);
                                Class type = (Class) ReflectionCache.loadClass(classIndex,
                                        11 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                        (char) (ExpandableListView.getPackedPositionType(0L) + 5397));
                                byte first = (byte) 0;
                                byte count = (byte) first;
                                Object[] name = new Object[1];
                                decodeMethodName(first, count, (byte) (count + 2), name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(82453162, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e1) {
                            failure = e1;
                            break;
                        }
                    }
                    // length trims the char buffer to the string's real size; a length above
                    // data.length * 2 makes this constructor throw
                    // StringIndexOutOfBoundsException.
                    out[0] = new String(decoded, 0, length);
                    return;
                }
            }
            // Same unwrapping as in the key pass, for failures recorded through break decode.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Builds a reflective method name from the byte table.
    private static void decodeMethodName(int offset, int count, int base, Object[] out) {
        byte[] table = stringTable;
        // The name is count * 3 + 1 characters long; for example, count 3 gives 10 characters.
        int size = count * 3 + 1;
        // position is incremented before each read, so the first table entry used is at index 4 -
        // offset * 4.
        int position = 3 - offset * 4;
        // base shifts the first character. Each later byte is the previous value plus the next
        // table entry, narrowed to its low 8 bits when stored.
        int current = base + 115;
        byte[] bytes = new byte[size];
        int index;
        if (table == null) {
            index = 0;
            current += size;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) current;
            if (++index == size) {
                // This String constructor uses each byte as the low 8 bits of a char with high
                // byte 0, so bytes map to chars 0 to 255 without any charset.
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            current += table[position];
        }
    }

    private static TitledImagesBinding bind(View view) {
        stateB = (stateA + 37) % 128;
        // id is reassigned before each lookup, so when a lookup fails it still holds the id of the
        // missing view.
        int id = 2131427693;
        // Lookups run in a fixed order and stop at the first null; views after it are not looked
        // up.
        ImageView firstImage = (ImageView) ViewLookup.findChildViewById(view, id);
        if (firstImage != null) {
            stateB = (stateA + 53) % 128;
            id = 2131427696;
            ImageView secondImage = (ImageView) ViewLookup.findChildViewById(view, id);
            if (secondImage != null) {
                id = 2131427699;
                ImageView thirdImage = (ImageView) ViewLookup.findChildViewById(view, id);
                if (thirdImage != null) {
                    stateB = (stateA + 3) % 128;
                    id = 2131427700;
                    ComponentView component = (ComponentView) ViewLookup.findChildViewById(view, id);
                    if (component != null) {
                        id = 2131427792;
                        LocalesView locales = (LocalesView) ViewLookup.findChildViewById(view, id);
                        if (locales != null) {
                            id = 2131427918;
                            RelativeLayout contentLayout = (RelativeLayout) ViewLookup.findChildViewById(view, id);
                            if (contentLayout != null) {
                                id = 2131428115;
                                TextView titleView = (TextView) ViewLookup.findChildViewById(view, id);
                                if (titleView != null) {
                                    // The inflated root itself must be a RelativeLayout, or this
                                    // cast throws ClassCastException.
                                    RelativeLayout rootLayout = (RelativeLayout) view;
                                    return new TitledImagesBinding(rootLayout, firstImage, secondImage, thirdImage,
                                            component, locales, contentLayout, titleView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing id into its package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(id);
        int length = 31 - (ViewConfiguration.getTapTimeout() >> 16);
        int[] data = {};
        Object[] out = new Object[1];
        decodeString(length, data, out);
        // The decoded prefix is interned and the resource name appended. Throwing
        // NullPointerException with it makes a layout that lacks a required view fail at bind
        // time.
        String message = ((String) out[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    /**
     * Returns the root passed to the constructor, which is the view bind received.
     */
    public final RelativeLayout getRootLayout() {
        stateB = (stateA + 111) % 128;
        RelativeLayout relativeLayout = this.rootLayout;
        stateA = (stateB + 71) % 128;
        return relativeLayout;
    }

    /**
     * Satisfies BindingRoot with the same RelativeLayout that getRootLayout returns, typed as
     * View.
     */
    @Override
    public final View getRoot() {
        int step = stateA + 81;
        stateB = step % 128;
        int parity = step % 2;
        RelativeLayout layout = getRootLayout();
        if (parity == 0) {
            int trap = 98 / 0;
        }
        return layout;
    }

    /**
     * The cast to the erased type parameter T performs no check at run time, so thrown propagates
     * unchanged even when it is a checked exception. The RuntimeException return type only lets
     * call sites end in a throw statement.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
