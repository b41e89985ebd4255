/*
 * Inflates the list_item layout and binds its five required children into a holder that exposes
 * the root layout. inflate wraps the inflater in an argument array, which passes through
 * callInflate and inflateFromArgs to inflateHolder. inflateHolder inflates without a parent and
 * hands the root to bindViews. bindViews looks up each child by id in a fixed order, first
 * recording the id it is about to look for. If any lookup returns null, it decodes a message
 * prefix through decryptString, appends that id's resource name and throws a NullPointerException.
 * The static counter fields are rewritten on most calls and are shared by every instance and
 * thread without synchronization.
 */
package app;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

/** Binds the views of an inflated item layout. */
public final class ListItemHolder implements RootViewProvider {
    /**
     * Holds the byte deltas that decodeMethodName adds one after another to build a name.
     */
    private static final byte[] NAME_DATA = {};
    /**
     * Its low three bits (161 & 7 = 1) become the seed for one of the name decodings in
     * decryptString.
     */
    private static final int NAME_SEED;
    /**
     * Character table that decryptString first maps entry by entry through a reflected method,
     * then indexes as row * width + column to decode character pairs.
     */
    private static char[] decodeTable;
    /**
     * These counters are updated modulo 128 by the decoding and binding steps. Being static, they
     * are shared across all holders.
     */
    private static int decodeCounter;
    private static int decodeMarker;
    /**
     * Mapped through the same reflected method as the table entries, giving the table's row width.
     */
    private static char decodeKey;
    private static int callCounter;
    private static int callMarker;
    public final ImageView iconView;
    public final RecyclerView recyclerView;
    public final ImageView secondaryIcon;
    /**
     * The inflated root cast to RootLayout; bindViews passes the same object as itemView too.
     */
    private final RootLayout rootView;
    private TextView titleView;
    private RootLayout itemView;
    private ItemMenuView mode;

    static {
        NAME_SEED = 161;
        decodeCounter = 0;
        decodeMarker = 1;
        callCounter = 0;
        callMarker = 1;
        decodeKey = '\ubad5';
        decodeTable = new char[]{};
    }

    // The trailing arguments are not used.
    public static Object callInflate(Object[] args, int tag, int tagComplement, int timestamp) {
        // Only args[0] is read and must be a LayoutInflater, otherwise the cast throws
        // ClassCastException.
        return inflateFromArgs(args);
    }

    @Override
    public final View getRoot() {
        int zero = 2 % 2;
        int next = callCounter + 25;
        callMarker = next % 128;
        int parity = next % 2;
        // Returns the RootLayout stored at construction, so repeated calls never inflate again.
        RootLayout root = getRootView();
        if (parity == 0) {
            int crash = 97 / 0;
        }
        return root;
    }

    private ListItemHolder(
            RootLayout rootView,
            RecyclerView recyclerView,
            RootLayout itemView,
            ItemMenuView mode,
            ImageView icon,
            ImageView secondaryIcon,
            TextView title
    ) {
        // bindViews passes the same root object for both rootView and itemView.
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.itemView = itemView;
        this.mode = mode;
        this.iconView = icon;
        this.secondaryIcon = secondaryIcon;
        this.titleView = title;
    }

    private static Object inflateFromArgs(Object[] args) {
        // args must be non-empty, with the LayoutInflater at index 0.
        LayoutInflater inflater = (LayoutInflater) args[0];
        int zero = 2 % 2;
        int next = callCounter + 79;
        callMarker = next % 128;
        if (next % 2 == 0) {
            ListItemHolder.inflateHolder(inflater);
            throw null;
        }
        // Inflates and binds, then returns the holder as an Object for the caller to cast.
        ListItemHolder listItemHolder = inflateHolder(inflater);
        int after = callMarker + 107;
        callCounter = after % 128;
        int afterParity = after % 2;
        return listItemHolder;
    }

    private static ListItemHolder inflateHolder(LayoutInflater inflater) {
        int zero = 2 % 2;
        int next = callCounter + 19;
        callMarker = next % 128;
        int parity = next % 2;
        // With a null root, LayoutInflater ignores the attachToRoot flag, and the inflated root
        // gets no parent layout params.
        return bindViews(inflater.inflate(R.layout.list_item, null, parity == 0));
    }

    private static ListItemHolder bindViews(View rootView) {
        int zero = 2 % 2;
        int next = callCounter + 57;
        callMarker = next % 128;
        int parity = next % 2;
        // missingId always holds the id currently being looked up, so a failure message names the
        // first absent view.
        int missingId = R.id.item_layout;
        if (parity == 0) {
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findById(rootView, R.id.item_layout);
            ((Object) null).hashCode();
            throw null;
        }
        // The lookups run in order: item_layout, item_menu, item_menu_icon,
        // item_secondary_menu_icon, item_title. The first null skips the rest and falls through to
        // the error path.
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findById(rootView, R.id.item_layout);
        if (recyclerView != null) {
            int bound = callMarker + 77;
            callCounter = bound % 128;
            int boundParity = bound % 2;
            // The root itself must be a RootLayout; any other type throws ClassCastException
            // instead of the missing-view error.
            RootLayout component = (RootLayout) rootView;
            missingId = R.id.item_menu;
            ItemMenuView mode = (ItemMenuView) ViewFinder.findById(rootView, R.id.item_menu);
            if (mode != null) {
                missingId = R.id.item_menu_icon;
                ImageView icon = (ImageView) ViewFinder.findById(rootView, R.id.item_menu_icon);
                if (icon != null) {
                    missingId = R.id.item_secondary_menu_icon;
                    ImageView secondaryIcon = (ImageView) ViewFinder.findById(rootView, R.id.item_secondary_menu_icon);
                    if (secondaryIcon != null) {
                        int found = callMarker + 11;
                        callCounter = found % 128;
                        int foundParity = found % 2;
                        missingId = R.id.item_title;
                        TextView title = (TextView) ViewFinder.findById(rootView, R.id.item_title);
                        if (title != null) {
                            // All five children were found, so the root is passed twice, as
                            // rootView and as itemView.
                            return new ListItemHolder(component, recyclerView, component, mode, icon, secondaryIcon, title);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into its
        // package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        char[] encoded = {};
        // TextUtils.lastIndexOf returns -1 for a char absent from an empty string, so length is 30
        // - (-1) = 31.
        int length = 30 - TextUtils.lastIndexOf("", '0');
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // A positive timeout gives 17 - 1 = 16, and a zero timeout gives 17.
        byte shift = (byte) (17 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        Object[] out = new Object[1];
        decryptString(encoded, length, shift, out);
        // The decoded prefix is interned, and the resource name is appended to form the exception
        // message.
        String message = ((String) out[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    /** Builds a reflective method name from {@link #NAME_DATA} into {@code out[0]}. */
    private static void decodeMethodName(byte base, short offset, byte half, Object[] out) {
        // Every caller here passes half = 0, so the output array has length 1 - 0 = 1 and last is
        // 0.
        int position = offset + 4;
        int value = base + 66;
        int doubled = half * 2;
        byte[] data = NAME_DATA;
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int index;
        if (data == null) {
            value += position;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            // When index equals last, the loop stores only the starting byte and returns before
            // reading any delta. Longer names would add data[position] to the running value for
            // each further byte.
            bytes[index] = (byte) value;
            if (index == last) {
                // The String(byte[], int) constructor with high byte 0 puts each byte's unsigned
                // value into the low eight bits of one char.
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            byte delta = data[position];
            index++;
            value += delta;
        }
    }

    /** Decodes an obfuscated string into {@code out[0]}. */
    private static void decryptString(char[] encoded, int length, byte shift, Object[] out) {
        // Any throwable from the steps below ends in sneakyThrow, which rethrows it unchecked with
        // its own type.
        try {
            int zero = 2 % 2;
            DecodeState state = new DecodeState();
            char[] table = ListItemHolder.decodeTable;
            Throwable failure;
            decode:
            {
                // Pass one maps every table entry through a reflected static method taking an int.
                // The Method is cached in ReflectionCache under a fixed key, so later entries and
                // calls reuse it.
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    for (int index = 0; index < tableLength; index++) {
                        char entry = table[index];
                        char decodedEntry;
                        try {
                            Object[] args = {(int) entry};
                            Object method = ReflectionCache.methods.get(-1644916490);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.resolveClass(20
                                        - ImageFormat.getBitsPerPixel(0),
                                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 11,
                                        (char) (5397 - (ViewConfiguration.getJumpTapTimeout() >> 16)));
                                byte seed = (byte) -1;
                                Object[] name = new Object[1];
                                decodeMethodName((byte) 56, seed, (byte) (seed + 1), name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-1644916490, method);
                            }
                            decodedEntry = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            // A failure here leaves the labelled block; the code after it rethrows
                            // the cause when there is one, or the throwable itself.
                            failure = e;
                            break decode;
                        }
                        decodedTable[index] = decodedEntry;
                    }
                    table = decodedTable;
                }
                // The key is mapped with the same cached method, and the result is used as width,
                // the number of columns per row.
                char key = decodeKey;
                char width;
                try {
                    Object[] args = {(int) key};
                    Object method = ReflectionCache.methods.get(-1644916490);
                    if (method == null) {
                        int classIndex = 20 - ExpandableListView.getPackedPositionChild(0L);
                        int classLength = (android.os.Process.myTid() >> 22) + 11;
                        long elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos();
                        Class type = (Class) ReflectionCache.resolveClass(classIndex, classLength,
                                (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 5396));
                        byte seed = (byte) -1;
                        Object[] name = new Object[1];
                        decodeMethodName((byte) 56, seed, (byte) (seed + 1), name);
                        method = type.getMethod((String) name[0], int.class);
                        ReflectionCache.methods.put(-1644916490, method);
                    }
                    width = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }
                char[] decoded = new char[length];
                int pairLength;
                // For an odd length, the last char has no partner and is only shifted down by
                // shift. With length 31, pairLength is 30 and decoded[30] = encoded[30] - shift.
                if (length % 2 != 0) {
                    int next = decodeCounter + 3;
                    decodeMarker = next % 128;
                    int parity = next % 2;
                    pairLength = length - 1;
                    decoded[pairLength] = (char) (encoded[pairLength] - shift);
                } else {
                    pairLength = length;
                }
                // Pairs are processed two chars at a time up to pairLength, which is always even,
                // so index + 1 stays inside encoded.
                if (pairLength > 1) {
                    state.index = 0;
                    while (state.index < pairLength) {
                        state.first = encoded[state.index];
                        state.second = encoded[state.index + 1];
                        // Two equal chars skip the table and are only shifted down by shift.
                        if (state.first == state.second) {
                            decoded[state.index] = (char) (state.first - shift);
                            decoded[state.index + 1] = (char) (state.second - shift);
                        } else {
                            int column;
                            try {
                                // The reflected method receives state and width, and its result is
                                // compared with state.secondColumn. The row and column fields read
                                // in the branches below come from state.
                                Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) width;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) width;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) width;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) width;
                                args[1] = state;
                                args[0] = state;
                                Object method = ReflectionCache.methods.get(-1234418852);
                                if (method == null) {
                                    int classIndex = android.os.Process.myPid() >> 22;
                                    float minVolume = AudioTrack.getMinVolume();
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    Class type = (Class) ReflectionCache.resolveClass(classIndex,
                                            21 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                            (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                                    byte seed = (byte) (NAME_SEED & 7);
                                    byte negated = (byte) -seed;
                                    Object[] name = new Object[1];
                                    decodeMethodName(seed, negated, (byte) (negated + 1), name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class, int.class,
                                            Object.class, Object.class, int.class, Object.class, Object.class,
                                            int.class, Object.class, Object.class, int.class, Object.class);
                                    ReflectionCache.methods.put(-1234418852, method);
                                }
                                column = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                // A failure in this call is rethrown at once, unwrapped to its
                                // cause when one exists.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // Equal columns: the first index comes from a further reflected call,
                            // and the second is secondRow * width + secondColumn. For example,
                            // width 5, row 2 and column 3 give 13.
                            if (column == state.secondColumn) {
                                int firstIndex;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) width;
                                    args[8] = state;
                                    args[7] = (int) width;
                                    args[6] = (int) width;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) width;
                                    args[2] = (int) width;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = ReflectionCache.methods.get(-956692562);
                                    if (method == null) {
                                        int classIndex = 21 - View.getDefaultSize(0, 0);
                                        int classLength = 11 - TextUtils.indexOf("", "", 0);
                                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                        Class type = (Class) ReflectionCache.resolveClass(classIndex, classLength,
                                                (char) (5398 - (globalActionKeyTimeout < 0L ? -1
                                                : globalActionKeyTimeout == 0L ? 0 : 1)));
                                        byte seed = (byte) 0;
                                        byte previous = (byte) (seed - 1);
                                        Object[] name = new Object[1];
                                        decodeMethodName(seed, previous, (byte) (previous + 1), name);
                                        method = type.getMethod((String) name[0], Object.class, Object.class, int.class,
                                                int.class, Object.class, Object.class, int.class, int.class,
                                                Object.class, int.class, Object.class);
                                        ReflectionCache.methods.put(-956692562, method);
                                    }
                                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                decoded[state.index] = table[firstIndex];
                                decoded[state.index + 1] = table[secondIndex];
                            } else if (state.firstRow == state.secondRow) {
                                int next = decodeCounter + 99;
                                decodeMarker = next % 128;
                                int parity = next % 2;
                                state.firstColumn = (state.firstColumn + width - 1) % width;
                                state.secondColumn = (state.secondColumn + width - 1) % width;
                                int firstIndex = state.firstRow * width + state.firstColumn;
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                decoded[state.index] = table[firstIndex];
                                decoded[state.index + 1] = table[secondIndex];
                            } else {
                                int firstIndex = state.firstRow * width + state.secondColumn;
                                int secondIndex = state.secondRow * width + state.firstColumn;
                                decoded[state.index] = table[firstIndex];
                                decoded[state.index + 1] = table[secondIndex];
                            }
                        }
                        // Advances past the whole pair, whichever branch produced it.
                        state.index += 2;
                    }
                }
                for (int position = 0; position < length; position++) {
                    int next = decodeCounter + 89;
                    decodeMarker = next % 128;
                    int parity = next % 2;
                    // The last step XORs every decoded char with 0x359a, including the trailing
                    // one of an odd length.
                    decoded[position] ^= 0x359a;
                }
                // The result is returned through out[0], as decodeMethodName also does.
                out[0] = new String(decoded);
                return;
            }
            // Shared exit for failures that left the labelled block: a reflection wrapper's cause
            // is thrown in its place.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable error) {
            // Routes the failure through sneakyThrow, so checked exceptions leave the method
            // without being wrapped.
            throw sneakyThrow(error);
        }
    }

    public final RootLayout getRootView() {
        int zero = 2 % 2;
        int next = callCounter + 17;
        callMarker = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // Returns the root captured at construction; getRoot delegates here.
        return this.rootView;
    }

    public static ListItemHolder inflate(LayoutInflater inflater) {
        // callInflate ignores the three numeric arguments. The cast relies on inflateFromArgs
        // returning the holder built by bindViews.
        return (ListItemHolder) callInflate(new Object[]{inflater}, -155206364, 155206364,
                (int) System.currentTimeMillis());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates undeclared and
        // unwrapped. The RuntimeException return type lets callers write throw sneakyThrow(e) to
        // end a path.
        throw (T) thrown;
    }
}
