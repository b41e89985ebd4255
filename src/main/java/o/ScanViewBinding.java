/*
 * Inflates one layout, looks up six required child views by resource id and holds them as fields
 * so callers reach them without further lookups. The public inflate path runs inflate, dispatch,
 * inflateBinding and then bind, and bind alone calls the private constructor. When a required
 * child is absent, bind builds an error message from a prefix made by decodeString plus the
 * missing id's resource name, and throws instead of returning a partial binding. decodeString
 * resolves helper methods by reflection through DynamicLoader and caches them. Every method also
 * rewrites shared static counters.
 */
package o;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class ScanViewBinding implements LayoutBinding {
    public final Button button;
    public final TextView titleView;
    private static final byte[] encodedData = {};
    private static final int encodedKey = 157;
    /**
     * Root of the inflated layout. bind passes the same view for this and contentRoot, so both
     * fields refer to one object.
     */
    private final RootView rootView;
    private LinearLayout container;
    private RootView contentRoot;
    public final BrowserView browserView;
    public final TextView messageView;
    private TextView subtitleView;
    /**
     * Static counters shared by all instances and calls. Each method adds a constant and stores
     * the sum modulo 128, so they stay within 0..127 for non-negative sums.
     */
    private static int counterA = 0;
    private static int counterB = 1;
    private static int cursorOne = 0;
    private static int cursorTwo = 1;
    /**
     * decodeString reads characters backward from byteTable when it is non-null, and from
     * shortTable otherwise.
     */
    private static byte[] byteTable = {};
    /**
     * offsetKey and xorKey are XORed with a long constant and truncated to int, giving an index
     * offset and a length adjustment inside decodeString.
     */
    private static int offsetKey = 1498229223;
    private static int seed = -1652396967;
    private static short[] shortTable;
    private static int xorKey = -1565628349;

    // Builds a method name from encodedData and stores it in out[0].
    private static void decodeName(int base, int offset, byte length, Object[] out) {
        // Produces length*4+1 bytes. The first byte is 116-base, and each later byte adds the next
        // entry of encodedData to a running sum. With length 1, last is 4, so five bytes are
        // written, and the sum reads data[offset+5] through data[offset+8].
        int last = length * 4;
        int index = offset + 4;
        int value = 116 - base;
        byte[] data = encodedData;
        byte[] chars = new byte[last + 1];
        int position = -1;
        // With no data array, the start value becomes last+index instead of 116-base.
        if (data == null) {
            value = last + index;
            position = -1;
        }
        while (true) {
            index++;
            position++;
            chars[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into a
                // char whose high byte is zero.
                out[0] = new String(chars, 0);
                return;
            }
            value += data[index];
        }
    }

    @Override
    public final View getRootView() {
        int i = 2 % 2;
        int step = cursorOne + 39;
        cursorTwo = step % 128;
        int parity = step % 2;
        // The result comes from getRoot, which returns the stored rootView.
        RootView root = getRoot();
        int after = cursorOne + 91;
        cursorTwo = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return root;
    }

    private ScanViewBinding(RootView rootView, Button button, TextView titleView, LinearLayout container, RootView contentRoot, TextView subtitleView, TextView messageView, BrowserView browserView) {
        this.rootView = rootView;
        this.button = button;
        this.titleView = titleView;
        this.container = container;
        this.contentRoot = contentRoot;
        this.subtitleView = subtitleView;
        this.messageView = messageView;
        this.browserView = browserView;
    }

    /**
     * Public entry point. It hands the inflater to dispatch inside a one-element array and casts
     * the result back to this binding type.
     */
    public static ScanViewBinding inflate(LayoutInflater layoutInflater) {
        int i = 2 % 2;
        int step = cursorOne + 93;
        cursorTwo = step % 128;
        int parity = step % 2;
        // dispatch reads only the array, so the two int constants and the truncated clock value
        // have no effect on the result.
        ScanViewBinding scanViewBinding = (ScanViewBinding) dispatch(new Object[]{layoutInflater}, 1996615454, -1996615454, (int) System.currentTimeMillis());
        int after = cursorTwo + 59;
        cursorOne = after % 128;
        int afterParity = after % 2;
        return scanViewBinding;
    }

    /**
     * args[0] must hold a LayoutInflater, or the cast fails with ClassCastException.
     */
    private static Object inflateBinding(Object[] args) {
        LayoutInflater layoutInflater = (LayoutInflater) args[0];
        int i = 2 % 2;
        int step = cursorTwo + 3;
        cursorOne = step % 128;
        int parity = step % 2;
        // Inflates with no parent and attachToRoot false, so the returned view is the layout's
        // root, and bind receives it detached.
        ScanViewBinding binding = bind(layoutInflater.inflate(2131623974, null, false));
        int after = cursorOne + 79;
        cursorTwo = after % 128;
        if (after % 2 == 0) {
            int trap = 35 / 0;
        }
        return binding;
    }

    /**
     * Checks the children in a fixed order: button, title, container, subtitle, message and
     * browser. It stops at the first null, so the error names only the earliest missing view.
     */
    private static ScanViewBinding bind(View view) {
        int i = 2 % 2;
        int step = cursorTwo + 5;
        cursorOne = step % 128;
        int parity = step % 2;
        // missingId is set before each lookup, so it always holds the id that failed when control
        // leaves the lookup block.
        int missingId = 2131427455;
        Button button = (Button) ViewFinder.findChildById(view, 2131427455);
        lookup: {
            if (button != null) {
                int branch = cursorTwo + 77;
                cursorOne = branch % 128;
                TextView titleView;
                // Both branches look up the same title id. Only the counter parity picks which
                // branch runs.
                if (branch % 2 != 0) {
                    titleView = (TextView) ViewFinder.findChildById(view, 2131427465);
                    int trap = 35 / 0;
                    if (titleView == null) {
                        missingId = 2131427465;
                        break lookup;
                    }
                } else {
                    titleView = (TextView) ViewFinder.findChildById(view, 2131427465);
                    if (titleView == null) {
                        missingId = 2131427465;
                        break lookup;
                    }
                }
                missingId = 2131427587;
                LinearLayout container = (LinearLayout) ViewFinder.findChildById(view, 2131427587);
                if (container != null) {
                    // The inflated root must be a RootView, or this cast throws
                    // ClassCastException.
                    RootView root = (RootView) view;
                    missingId = 2131428109;
                    TextView subtitleView = (TextView) ViewFinder.findChildById(view, 2131428109);
                    if (subtitleView != null) {
                        int next = cursorTwo + 51;
                        cursorOne = next % 128;
                        int nextParity = next % 2;
                        missingId = 2131428112;
                        TextView messageView = (TextView) ViewFinder.findChildById(view, 2131428112);
                        if (messageView != null) {
                            int after = cursorOne + 7;
                            cursorTwo = after % 128;
                            int afterParity = after % 2;
                            missingId = 2131428242;
                            BrowserView browserView = (BrowserView) ViewFinder.findChildById(view, 2131428242);
                            if (browserView != null) {
                                // root fills both the rootView and contentRoot parameters.
                                ScanViewBinding scanViewBinding = new ScanViewBinding(root, button, titleView, container, root, subtitleView, messageView, browserView);
                                int last = cursorTwo + 71;
                                cursorOne = last % 128;
                                int lastParity = last % 2;
                                return scanViewBinding;
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failed id to its full resource name for the message. An id unknown to these
        // Resources would throw Resources.NotFoundException here instead.
        String resourceName = view.getResources().getResourceName(missingId);
        // These five values become decodeString's arguments. Each one combines a constant with the
        // result of a platform query.
        int mode = -1059849184 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int keyInput = -24 - (ViewConfiguration.getLongPressTimeout() >> 16);
        short delta = (short) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 33);
        byte mask = (byte) (View.MeasureSpec.getMode(0) - 97);
        float minVolume = AudioTrack.getMinVolume();
        int start = 68992621 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1));
        Object[] objArr = new Object[1];
        decodeString(mode, keyInput, delta, mask, start, objArr);
        // Throws NullPointerException whose message is the decoded prefix followed by the missing
        // view's resource name. For a missing container, the suffix is the name of id 2131427587.
        throw new NullPointerException(((String) objArr[0]).intern().concat(resourceName));
    }

    // Decodes an obfuscated string from byteTable or shortTable into out[0].
    private static void decodeString(int mode, int keyInput, short delta, byte mask, int start, Object[] out) {
        // The outer try catches every Throwable and rethrows it unchecked through rethrow, so the
        // method needs no throws clause.
        try {
            int i = 2 % 2;
            DecodeState state = new DecodeState();
            StringBuilder builder = new StringBuilder();
            int key = xorKey;
            Throwable error;
            decode: {
                int length;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = keyInput;
                    // Resolved Methods are cached in DynamicLoader.methodCache under fixed int
                    // keys. Only the first call per key loads a class and decodes a method name;
                    // later calls reuse the stored Method.
                    Object method = DynamicLoader.methodCache.get(816294651);
                    if (method == null) {
                        int first = android.os.Process.getGidForName("") + 1;
                        int second = KeyEvent.normalizeMetaState(0) + 21;
                        float minVolume = AudioTrack.getMinVolume();
                        Class<?> type = (Class<?>) DynamicLoader.loadClass(first, second,
                                (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                        byte nameBase = (byte) 2;
                        byte nameOffset = (byte) (nameBase - 3);
                        Object[] name = new Object[1];
                        decodeName(nameBase, nameOffset, (byte) (nameOffset + 1), name);
                        method = type.getMethod((String) name[0], int.class, int.class);
                        DynamicLoader.methodCache.put(816294651, method);
                    }
                    // The first reflected call maps keyInput and xorKey to a length. A value of -1
                    // means the length must be read from the table instead.
                    length = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    error = thrown;
                    break decode;
                }
                int flag;
                if (length == -1) {
                    flag = 1;
                } else {
                    flag = 0;
                }
                // With flag set, the per-byte conversion below only settles whether table is
                // non-null. The length itself is read from the unconverted byteTable at a
                // reflected position.
                if (flag != 0) {
                    int step = counterA + 125;
                    counterB = step % 128;
                    int parity = step % 2;
                    byte[] table = byteTable;
                    if (table != null) {
                        int size = table.length;
                        byte[] decoded = new byte[size];
                        for (int index = 0; index < size; index++) {
                            int loopStep = counterB + 109;
                            counterA = loopStep % 128;
                            int loopParity = loopStep % 2;
                            byte value = table[index];
                            byte converted;
                            try {
                                Object[] args = {(int) value};
                                // Each byte is passed through a second cached method, keyed
                                // -1578230901, that takes one int and returns a Byte. Any failure
                                // exits the decode block with that error.
                                Object method = DynamicLoader.methodCache.get(-1578230901);
                                if (method == null) {
                                    Class<?> type = (Class<?>) DynamicLoader.loadClass(ViewConfiguration.getKeyRepeatTimeout()
                                            >> 16, ExpandableListView.getPackedPositionChild(0L) + 22,
                                            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                                    byte nameBase = (byte) 3;
                                    byte nameOffset = (byte) (nameBase - 4);
                                    Object[] name = new Object[1];
                                    decodeName(nameBase, nameOffset, (byte) (nameOffset + 1), name);
                                    method = type.getMethod((String) name[0], int.class);
                                    DynamicLoader.methodCache.put(-1578230901, method);
                                }
                                converted = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decode;
                            }
                            decoded[index] = converted;
                        }
                        table = decoded;
                    }
                    if (table != null) {
                        byte[] original = byteTable;
                        int offset = offsetKey;
                        int position;
                        try {
                            Object[] args = new Object[2];
                            args[1] = offset;
                            args[0] = start;
                            Object method = DynamicLoader.methodCache.get(816294651);
                            if (method == null) {
                                int offsetBefore = TextUtils.getOffsetBefore("", 0);
                                long elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos();
                                Class<?> type = (Class<?>) DynamicLoader.loadClass(offsetBefore,
                                        22 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                        (char) (-1 - TextUtils.indexOf("", '0', 0)));
                                byte nameBase = (byte) 2;
                                byte nameOffset = (byte) (nameBase - 3);
                                Object[] name = new Object[1];
                                decodeName(nameBase, nameOffset, (byte) (nameOffset + 1), name);
                                method = type.getMethod((String) name[0], int.class, int.class);
                                DynamicLoader.methodCache.put(816294651, method);
                            }
                            // The same cached method as the length lookup, called this time with
                            // start and offsetKey, gives the index into byteTable.
                            position = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decode;
                        }
                        // The sum is narrowed to a byte, so the length falls in -128..127. A
                        // negative or zero result skips decoding and leaves out[0] empty.
                        length = (byte) ((byte) (int) (original[position] ^ 0xa1997c2a2ae6874L)
                                + (int) (xorKey ^ 0xa1997c2a2ae6874L));
                    } else {
                        // Without a byte table, the length comes from shortTable at start plus the
                        // derived offset, narrowed to a short.
                        length = (short) ((short) (int) (shortTable[start
                                + (int) (offsetKey ^ 0xa1997c2a2ae6874L)]
                                ^ 0xa1997c2a2ae6874L)
                                + (int) (xorKey ^ 0xa1997c2a2ae6874L));
                    }
                }
                if (length > 0) {
                    // Starting index for the backward walk. Because it includes flag, a length
                    // read from the table moves the start by one.
                    state.index = start + length - 2
                            + (int) (offsetKey ^ 0xa1997c2a2ae6874L) + flag;
                    int seedValue = seed;
                    Object appended;
                    try {
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = seedValue;
                        args[1] = mode;
                        args[0] = state;
                        // The third cached method receives the state, mode, seed and builder. Its
                        // return value is used as the StringBuilder, and state.current is appended
                        // to it as the first character.
                        Object method = DynamicLoader.methodCache.get(-726258999);
                        if (method == null) {
                            Class<?> type = (Class<?>) DynamicLoader.loadClass(21
                                    - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                    11 - TextUtils.getCapsMode("", 0, 0),
                                    (char) (5397 - (ViewConfiguration.getLongPressTimeout() >> 16)));
                            byte nameBase = (byte) 0;
                            byte nameOffset = (byte) (nameBase - 1);
                            Object[] name = new Object[1];
                            decodeName(nameBase, nameOffset, (byte) (nameOffset + 1), name);
                            method = type.getMethod((String) name[0], Object.class, int.class, int.class, Object.class);
                            DynamicLoader.methodCache.put(-726258999, method);
                        }
                        appended = ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        // Method.invoke wraps exceptions from the target in
                        // InvocationTargetException. Rethrowing getCause surfaces the original
                        // exception.
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    ((StringBuilder) appended).append(state.current);
                    state.previous = state.current;
                    // This XORed copy decides only useBytes. The loop below reads byteTable
                    // directly and XORs each element itself.
                    byte[] table = byteTable;
                    if (table != null) {
                        int size = table.length;
                        byte[] decoded = new byte[size];
                        for (int index = 0; index < size; index++) {
                            decoded[index] = (byte) (int) (table[index] ^ 0xa1997c2a2ae6874L);
                        }
                        table = decoded;
                    }
                    int useBytes;
                    if (table != null) {
                        int step = counterB + 29;
                        counterA = step % 128;
                        int parity = step % 2;
                        useBytes = 1;
                    } else {
                        useBytes = 0;
                    }
                    // count starts at 1 because the first character has already been appended, so
                    // a length of 4 runs three iterations.
                    state.count = 1;
                    while (state.count < length) {
                        // The expression equals 1 only when useBytes is 0. A non-null byteTable
                        // therefore takes the byte branch.
                        if ((useBytes ^ 1) != 1) {
                            byte value = (byte) (int) (byteTable[state.index--]
                                    ^ 0xa1997c2a2ae6874L);
                            // Each character is an offset from the previous one. If previous is
                            // 100 and (value+delta)^mask is 3, the new character is 103. Any error
                            // therefore carries into every later character.
                            state.current = (char) (state.previous
                                    + ((byte) (value + delta) ^ mask));
                        } else {
                            short value = (short) (int) (shortTable[state.index--] ^ 0xa1997c2a2ae6874L);
                            state.current = (char) (state.previous
                                    + ((short) (value + delta) ^ mask));
                        }
                        builder.append(state.current);
                        state.previous = state.current;
                        state.count++;
                    }
                }
                // The result is returned through out[0], and no value is returned. When length is
                // 0 or less, this is the empty builder.
                out[0] = builder.toString();
                return;
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns the stored root. The counters are updated both before and after the read.
     */
    public final RootView getRoot() {
        int i = 2 % 2;
        int base = cursorOne;
        int step = base + 109;
        cursorTwo = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        RootView root = this.rootView;
        base += 113;
        cursorTwo = base % 128;
        int parity = base % 2;
        return root;
    }

    /**
     * Does the same as inflate, without the counter updates.
     */
    private static ScanViewBinding inflateDirect(LayoutInflater layoutInflater) {
        return (ScanViewBinding) dispatch(new Object[]{layoutInflater}, 1996615454, -1996615454, (int) System.currentTimeMillis());
    }

    /**
     * Only objArr is used. The three ints are accepted and ignored, and the call goes straight to
     * inflateBinding.
     */
    public static Object dispatch(Object[] objArr, int first, int second, int stamp) {
        return inflateBinding(objArr);
    }

    /**
     * The unchecked cast to T lets any Throwable, including a checked one, be thrown without a
     * throws clause. The RuntimeException return type lets callers write throw rethrow(e) so the
     * compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
