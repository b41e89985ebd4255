/*
 * Builds a view binding over an inflated layout. The path is inflate, then createFromArgs,
 * createFromArray and inflateLayout, and finally bindViews, which looks up five child views by id
 * and returns one object holding them all. If a lookup finds nothing, bindViews throws a
 * NullPointerException naming the missing resource. The message prefix for that error comes from
 * decodeString, which resolves helper methods by reflection and caches them in
 * ExhaustedPrivateKeyException.methodCache. Every method shares a set of static counters.
 */
package o;

import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

/**
 * Implements WindowUtilsApi14Impl by exposing the bound root view through getRoot.
 */
public final class ValueEncoderContext implements WindowUtilsApi14Impl {

    private static final byte[] encodedBytes = {};

    private static final int encodedSeed;

    /**
     * stepIndex and stepOffset are advanced only by decodeString, and flowCounter and flowToggle
     * by the binding methods; each update reduces the value with % 128, so it stays in 0..127.
     */
    private static int stepIndex;

    private static int stepOffset;

    private static int flowCounter;

    private static int flowToggle;

    private static char fallbackChar;

    /**
     * Character table that decodeString maps one char at a time and then reads as a grid gridWidth
     * wide.
     */
    private static char[] decodedChars;

    /**
     * bindViews passes the same root view here and to rootComponent.
     */
    private Component1 animatedComponent;

    private RoomDatabaseJournalMode mode;

    /**
     * The first RecyclerView found by bindViews; recyclerView below is a second, separate
     * RecyclerView child.
     */
    public final RecyclerView listView;

    public final ImageView imageView;

    private final Component1 rootComponent;

    private TextView textView;

    public final RecyclerView recyclerView;

    static {
        encodedSeed = 208;
        stepIndex = 0;
        stepOffset = 1;
        flowCounter = 0;
        flowToggle = 1;
        fallbackChar = '\ubad5';
        decodedChars = new char[]{};
    }

    /**
     * Returns the same object as getRootComponent, so callers of the interface and of this class
     * get one root.
     */
    @Override
    public final View getRoot() {
        int unusedModulo = 2 % 2;
        int next = flowToggle + 97;
        flowCounter = next % 128;
        int parity = next % 2;
        Component1 root = this.getRootComponent();
        int after = flowCounter + 23;
        flowToggle = after % 128;
        if (after % 2 == 0) {
            int trap = 78 / 0;
        }

        return root;
    }

    /**
     * Private, so the only instances are the ones bindViews builds once every lookup has returned
     * a non-null view.
     */
    private ValueEncoderContext(Component1 rootComponent, Component1 animatedComponent, RecyclerView listView, RoomDatabaseJournalMode mode, ImageView imageView, TextView textView, RecyclerView recyclerView) {
        this.rootComponent = rootComponent;
        this.animatedComponent = animatedComponent;
        this.listView = listView;
        this.mode = mode;
        this.imageView = imageView;
        this.textView = textView;
        this.recyclerView = recyclerView;
    }

    /**
     * Unpacks args[0] as the LayoutInflater passed in by inflate and delegates to inflateLayout;
     * any other element type fails the cast.
     */
    private static Object createFromArray(Object[] args) {
        LayoutInflater inflater = (LayoutInflater) args[0];
        int unusedModulo = 2 % 2;
        int next = flowToggle + 15;
        flowCounter = next % 128;
        int parity = next % 2;
        ValueEncoderContext binding = inflateLayout(inflater);
        if (parity != 0) {
            int trap = 84 / 0;
        }

        int after = flowCounter + 87;
        flowToggle = after % 128;
        int afterParity = after % 2;
        return binding;
    }

    /**
     * Inflates the layout with no parent and attachToRoot false, so the returned root is detached
     * and the caller must add it to a hierarchy.
     */
    private static ValueEncoderContext inflateLayout(LayoutInflater inflater) {
        int unusedModulo = 2 % 2;
        int next = flowCounter + 93;
        flowToggle = next % 128;
        int parity = next % 2;
        ValueEncoderContext binding = bindViews(inflater.inflate(2131623972, null, false));
        int after = flowCounter + 13;
        flowToggle = after % 128;
        if (after % 2 == 0) {
            throw null;
        }

        return binding;
    }

    /**
     * Casts the inflated root to Component1 and finds each child by id through
     * scanTimeout.findChildViewById.
     */
    private static ValueEncoderContext bindViews(View view) {
        int unusedModulo = 2 % 2;
        int next = flowCounter + 53;
        flowToggle = next % 128;
        int parity = next % 2;
        // id of the child view reported when a lookup fails
        int missingId = 2131427509;
        if (parity == 0) {
            Component1 root = (Component1) view;
            RecyclerView list = (RecyclerView) scanTimeout.findChildViewById(view, 2131427509);
            ((Object) null).hashCode();
            throw null;
        }

        // The cast throws ClassCastException if the layout root is not a Component1.
        Component1 root = (Component1) view;
        RecyclerView list = (RecyclerView) scanTimeout.findChildViewById(view, 2131427509);
        // Lookups run in a fixed order, and missingId is set to each id just before its lookup.
        // When a lookup returns null, the nested ifs fall through with missingId naming that view.
        // If the image lookup fails, for example, missingId still holds 2131427679.
        if (list != null) {
            missingId = 2131427639;
            RoomDatabaseJournalMode journalMode = (RoomDatabaseJournalMode) scanTimeout.findChildViewById(view, 2131427639);
            if (journalMode != null) {
                int step = flowToggle + 49;
                flowCounter = step % 128;
                int stepParity = step % 2;
                missingId = 2131427679;
                if (stepParity != 0) {
                    ImageView image = (ImageView) scanTimeout.findChildViewById(view, 2131427679);
                    throw null;
                }

                ImageView image = (ImageView) scanTimeout.findChildViewById(view, 2131427679);
                if (image != null) {
                    missingId = 2131428087;
                    TextView text = (TextView) scanTimeout.findChildViewById(view, 2131428087);
                    if (text != null) {
                        int textStep = flowToggle + 65;
                        flowCounter = textStep % 128;
                        int textParity = textStep % 2;
                        missingId = 2131428218;
                        RecyclerView recycler = (RecyclerView) scanTimeout.findChildViewById(view, 2131428218);
                        if (recycler != null) {
                            // Root is passed twice, filling both rootComponent and
                            // animatedComponent.
                            return new ValueEncoderContext(root, root, list, journalMode, image, text, recycler);
                        }
                    }
                }
            }
        }

        // Resolves the failed id to its full resource name so the exception names the view that
        // was missing.
        String resourceName = view.getResources().getResourceName(missingId);

        char[] code = {};
        int length = 31 - View.resolveSize(0, 0);
        byte key = (byte) ((android.os.Process.myPid() >> 22) + 63);
        Object[] out = new Object[1];
        decodeString(code, length, key, out);
        // The decoded prefix is interned and the resource name is appended before the exception is
        // thrown.
        String message = ((String) out[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    // Decodes an obfuscated string into out[0].
    private static void decodeString(char[] code, int length, byte keyByte, Object[] out) {
        // The outer try funnels every throwable, including checked ones from reflection, through
        // rethrow so the method needs no throws clause.
        try {
            int unusedModulo = 2 % 2;
            updateEditTextHeightBasedOnIcon state = new updateEditTextHeightBasedOnIcon();
            // Starts from the static table. When it is non-null, each char is replaced by a
            // reflective conversion into a fresh array, so decodedChars itself is never modified.
            char[] table = decodedChars;
            Throwable failure;
            decode: {
                if (table != null) {
                    int next = stepOffset + 25;
                    stepIndex = next % 128;
                    int tableLength;
                    char[] mapped;
                    int index;
                    if (next % 2 != 0) {
                        tableLength = table.length;
                        mapped = new char[tableLength];
                        index = 1;
                    } else {
                        tableLength = table.length;
                        mapped = new char[tableLength];
                        index = 0;
                    }

                    for (; index < tableLength; index++) {
                        int step = stepIndex + 117;
                        stepOffset = step % 128;
                        int stepParity = step % 2;
                        char original = table[index];
                        char converted;
                        try {
                            Object[] callArgs = {(int) original};
                            Object method = ExhaustedPrivateKeyException.methodCache.get(-1644916490);
                            // The Method is resolved once by class and decoded name, then cached
                            // under its key. The lookup at 238 uses the same key, so both share
                            // one Method.
                            if (method == null) {
                                int nameLength = 20 - ImageFormat.getBitsPerPixel(0);
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                long uptimeMillis = android.os.SystemClock.uptimeMillis();
                                Class loadedClass = (Class) ExhaustedPrivateKeyException.resolveClass(nameLength,
                                        11 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                        (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 5396));
                                byte nameKey = (byte) -1;
                                Object[] nameOut = new Object[1];
                                decodeText((byte) 56, nameKey, (byte) (nameKey + 1), nameOut);
                                method = loadedClass.getMethod((String) nameOut[0], int.class);
                                ExhaustedPrivateKeyException.methodCache.put(-1644916490, method);
                            }
                            converted = (Character) ((Method) method).invoke(null, callArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        mapped[index] = converted;
                    }
                    table = mapped;
                }

                // fallbackChar is converted by the same cached method, and the resulting char
                // becomes gridWidth, the row length used in every index calculation below.
                char keyChar = fallbackChar;
                char gridWidth;
                try {
                    Object[] callArgs = {(int) keyChar};
                    Object method = ExhaustedPrivateKeyException.methodCache.get(-1644916490);
                    if (method == null) {
                        Class loadedClass = (Class) ExhaustedPrivateKeyException.resolveClass(View.MeasureSpec.getMode(0)
                                + 21, 11 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                (char) ((KeyEvent.getMaxKeyCode() >> 16) + 5397));
                        byte nameKey = (byte) -1;
                        Object[] nameOut = new Object[1];
                        decodeText((byte) 56, nameKey, (byte) (nameKey + 1), nameOut);
                        method = loadedClass.getMethod((String) nameOut[0], int.class);
                        ExhaustedPrivateKeyException.methodCache.put(-1644916490, method);
                    }
                    gridWidth = (Character) ((Method) method).invoke(null, callArgs);
                } catch (Throwable thrown) {
                    // Method.invoke wraps exceptions in InvocationTargetException, so the cause is
                    // thrown when present to surface the real error.
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }

                // Characters are handled in pairs. With an odd length the last one is decoded
                // alone by subtracting keyByte: for length 7, pairEnd is 6, result[6] = code[6] -
                // keyByte, and pairs 0-1, 2-3 and 4-5 follow.
                char[] result = new char[length];
                int pairEnd;
                if (length % 2 != 0) {
                    pairEnd = length - 1;
                    result[pairEnd] = (char) (code[pairEnd] - keyByte);
                } else {
                    pairEnd = length;
                }

                // state.position walks the pairs. The row and column fields of state read below
                // are set only by the reflective calls in this loop.
                if (pairEnd > 1) {
                    state.position = 0;
                    while (state.position < pairEnd) {
                        state.firstChar = code[state.position];
                        state.secondChar = code[state.position + 1];
                        // A pair of identical characters skips the grid and is shifted by keyByte
                        // alone.
                        if (state.firstChar == state.secondChar) {
                            int step = stepIndex + 123;
                            stepOffset = step % 128;
                            int stepParity = step % 2;
                            result[state.position] = (char) (state.firstChar - keyByte);
                            result[state.position + 1] = (char) (state.secondChar - keyByte);
                        } else {
                            int pairLookup;
                            try {
                                // The thirteen arguments interleave the shared state object with
                                // gridWidth, matching the parameter types given to getMethod at
                                // 308.
                                Object[] callArgs = new Object[13];
                                callArgs[12] = state;
                                callArgs[11] = (int) gridWidth;
                                callArgs[10] = state;
                                callArgs[9] = state;
                                callArgs[8] = (int) gridWidth;
                                callArgs[7] = state;
                                callArgs[6] = state;
                                callArgs[5] = (int) gridWidth;
                                callArgs[4] = state;
                                callArgs[3] = state;
                                callArgs[2] = (int) gridWidth;
                                callArgs[1] = state;
                                callArgs[0] = state;
                                Object method = ExhaustedPrivateKeyException.methodCache.get(-1234418852);
                                if (method == null) {
                                    int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
                                    int nameLength = TextUtils.indexOf("", "", 0, 0) + 21;
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    Class loadedClass = (Class) ExhaustedPrivateKeyException.resolveClass(absoluteGravity,
                                            nameLength,
                                            (char) (packedPositionForGroup < 0L ? -1
                                            : packedPositionForGroup == 0L ? 0 : 1));
                                    byte nameStart = (byte) 1;
                                    byte nameKey = (byte) -nameStart;
                                    Object[] nameOut = new Object[1];
                                    decodeText(nameStart, nameKey, (byte) (nameKey + 1), nameOut);
                                    method = loadedClass.getMethod((String) nameOut[0], Object.class, Object.class, int.class,
                                            Object.class, Object.class, int.class, Object.class, Object.class,
                                            int.class, Object.class, Object.class, int.class, Object.class);
                                    ExhaustedPrivateKeyException.methodCache.put(-1234418852, method);
                                }
                                pairLookup = (Integer) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }

                            // Chooses the grid rule: a lookup equal to secondColumn takes the
                            // branch with a second reflective call. Equal rows shift columns, and
                            // any other pair swaps columns.
                            if (pairLookup == state.secondColumn) {
                                int sameColumnIndex;
                                try {
                                    Object[] callArgs = new Object[11];
                                    callArgs[10] = state;
                                    callArgs[9] = (int) gridWidth;
                                    callArgs[8] = state;
                                    callArgs[7] = (int) gridWidth;
                                    callArgs[6] = (int) gridWidth;
                                    callArgs[5] = state;
                                    callArgs[4] = state;
                                    callArgs[3] = (int) gridWidth;
                                    callArgs[2] = (int) gridWidth;
                                    callArgs[1] = state;
                                    callArgs[0] = state;
                                    Object method = ExhaustedPrivateKeyException.methodCache.get(-956692562);
                                    if (method == null) {
                                        Class loadedClass = (Class) ExhaustedPrivateKeyException.resolveClass(21
                                                - View.MeasureSpec.getSize(0), AndroidCharacter.getMirror('0') - 37,
                                                (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 5397));
                                        byte nameStart = (byte) 0;
                                        byte nameKey = (byte) (nameStart - 1);
                                        Object[] nameOut = new Object[1];
                                        decodeText(nameStart, nameKey, (byte) (nameKey + 1), nameOut);
                                        method = loadedClass.getMethod((String) nameOut[0], Object.class, Object.class, int.class,
                                                int.class, Object.class, Object.class, int.class, int.class,
                                                Object.class, int.class, Object.class);
                                        ExhaustedPrivateKeyException.methodCache.put(-956692562, method);
                                    }
                                    sameColumnIndex = (Integer) ((Method) method).invoke(null, callArgs);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break decode;
                                }

                                // Grid cells are flattened row-major as row * gridWidth + column.
                                // For example, row 2, column 3 with gridWidth 5 gives index 13.
                                int secondIndex = state.secondRow * gridWidth + state.secondColumn;
                                result[state.position] = table[sameColumnIndex];
                                result[state.position + 1] = table[secondIndex];
                            } else if (state.firstRow == state.secondRow) {
                                // same row: step both columns back by one, wrapping around
                                state.firstColumn = (state.firstColumn + gridWidth - 1) % gridWidth;
                                state.secondColumn = (state.secondColumn + gridWidth - 1) % gridWidth;
                                // Adding gridWidth before subtracting 1 keeps the result
                                // non-negative. With gridWidth 5, column 0 wraps to 4 and column 3
                                // becomes 2.
                                int firstIndex = state.firstRow * gridWidth + state.firstColumn;
                                int secondIndex = state.secondRow * gridWidth + state.secondColumn;
                                result[state.position] = table[firstIndex];
                                result[state.position + 1] = table[secondIndex];
                            } else {
                                // rectangle: swap the columns of the pair
                                int firstIndex = state.firstRow * gridWidth + state.secondColumn;
                                int secondIndex = state.secondRow * gridWidth + state.firstColumn;
                                // For rows 0 and 2, columns 1 and 3, and gridWidth 5, the indexes
                                // are 0*5+3 = 3 and 2*5+1 = 11.
                                result[state.position] = table[firstIndex];
                                result[state.position + 1] = table[secondIndex];
                            }
                        }
                        // Advances past both characters of the pair. Because pairEnd is even,
                        // position never reaches an index past the last pair.
                        state.position += 2;
                    }
                }

                // The final XOR with 0x359a applies to every character, including an odd trailing
                // one, after the pair step.
                for (int index = 0; index < length; index++) {
                    result[index] ^= 0x359a;
                }

                String decoded = new String(result);
                int step = stepOffset + 115;
                stepIndex = step % 128;
                if (step % 2 != 0) {
                    int trap = 29 / 0;
                    out[0] = decoded;
                    return;
                }
                out[0] = decoded;
                return;
            }

            // Reached only through break decode. It unwraps and rethrows the cause the same way as
            // at 251.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the root view bound by bindViews and advances the shared counters.
     */
    public final Component1 getRootComponent() {
        int unusedModulo = 2 % 2;
        int next = flowCounter + 97;
        flowToggle = next % 128;
        int parity = next % 2;
        Component1 root = this.rootComponent;
        byte marker;
        if (parity == 0) {
            marker = 69;
        } else {
            marker = 67;
        }

        if (marker != 67) {
            unusedModulo = 57 / 0;
        }

        return root;
    }

    /**
     * Public entry point. createFromArgs ignores the three int arguments, so only the inflater in
     * the array matters.
     */
    public static ValueEncoderContext inflate(LayoutInflater inflater) {
        return (ValueEncoderContext) createFromArgs(new Object[]{inflater}, 1312602139, -1312602139, (int) System.currentTimeMillis());
    }

    // Decodes a string from encodedBytes into out[0].
    private static void decodeText(byte start, int offset, byte pos, Object[] out) {
        // Output has pos * 2 + 1 bytes. The first byte is start + 66, and each later byte is the
        // previous one minus the next byte of source, read from index offset + 5 onward. For pos 1
        // this gives three bytes and reads source[offset + 5] and source[offset + 6].
        byte[] source = encodedBytes;
        int lastIndex = pos * 2;
        int sourceIndex = offset + 4;
        int current = start + 66;
        byte[] decoded = new byte[lastIndex + 1];
        int index;
        if (source == null) {
            index = 0;
            current += -lastIndex;
        } else {
            index = 0;
        }

        while (true) {
            decoded[index] = (byte) current;
            if (index == lastIndex) {
                // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into
                // the char of value byte & 0xff.
                out[0] = new String(decoded, 0);
                return;
            }

            ++sourceIndex;
            ++index;
            current += -source[sourceIndex];
        }
    }

    /**
     * Forwards args unchanged and does not use initialValue, variantConstant or count.
     */
    public static Object createFromArgs(Object[] args, int initialValue, int variantConstant, int count) {
        return createFromArray(args);
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Declaring RuntimeException as the return type lets callers write throw rethrow(x), so
        // the compiler sees the path end. The unchecked cast to T means any Throwable escapes as
        // is.
        throw (T) thrown;
    }
}
