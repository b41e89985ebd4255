/*
 * Holds references to the views of one inflated layout: a RootLayout root plus an image view,
 * progress bar, switch, text view and web view. inflate calls inflateFrom, which inflates a layout
 * resource with no parent and passes the resulting root to bindViews. bindViews looks up each
 * child by resource id. If one is absent, it throws a NullPointerException whose message is a
 * decoded prefix followed by that id's resource name. Most static methods also step the shared
 * counters callCounter and nextCounter and branch on their parity. getRoot reaches getComponent
 * through invokeEntry and readComponent.
 */
package o;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class WebContentBinding implements BindingRoot {
    /**
     * unpackString reads this table as successive deltas.
     */
    private static final byte[] encodedBytes = {};
    private static final int seedValue = 157;
    /**
     * slotCursor is written and slotIndex is only read, and both are used within decodeText only.
     */
    private static int slotCursor;
    private static int slotIndex;
    /**
     * Each update sets one counter to the other plus a constant, modulo 128, so both stay in
     * 0..127. For example, callCounter 0 plus 37 gives nextCounter 37.
     */
    private static int callCounter;
    private static int nextCounter;
    /**
     * decodeText maps these entries one by one through a reflectively loaded int-to-int static
     * method to build its round key.
     */
    private static int[] codeTable;
    private final RootLayout component;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final SwitchView switchView;
    /**
     * bindViews passes the same root view for this field and for component, so both refer to one
     * object.
     */
    private RootLayout secondComponent;
    private TextView textView;
    public final WebView webView;

    static {
        slotCursor = 0;
        slotIndex = 1;
        callCounter = 0;
        nextCounter = 1;
        codeTable = new int[] {};
    }

    /**
     * getRoot calls this dispatch entry. The three int arguments are ignored, and args[0] must be
     * the binding instance.
     */
    public static Object invokeEntry(Object[] args, int arg1, int arg2, int arg3) {
        return readComponent(args);
    }

    /**
     * Returns the instance's root through getComponent, updating nextCounter and then callCounter.
     * The path taken depends on the parity of callCounter + 37 and of nextCounter + 119.
     */
    private static Object readComponent(Object[] args) {
        WebContentBinding instance = (WebContentBinding) args[0];
        int i = 2 % 2;
        int next = callCounter + 37;
        nextCounter = next % 128;
        if (next % 2 == 0) {
            instance.getComponent();
            ((Object) null).hashCode();
            throw null;
        }
        RootLayout component = instance.getComponent();
        int next2 = nextCounter + 119;
        callCounter = next2 % 128;
        if (next2 % 2 != 0) {
            int i3 = 72 / 0;
        }
        return component;
    }

    private WebContentBinding(RootLayout root, ImageView imageView, ProgressBar progressBar, SwitchView switchView, RootLayout secondRoot, TextView textView, WebView webView) {
        super();
        this.component = root;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.switchView = switchView;
        this.secondComponent = secondRoot;
        this.textView = textView;
        this.webView = webView;
    }

    /**
     * Public inflation entry: it delegates to inflateFrom and updates the shared counters before
     * and after.
     */
    public static WebContentBinding inflate(LayoutInflater inflater) {
        int i = 2 % 2;
        int next = nextCounter + 105;
        callCounter = next % 128;
        if (next % 2 != 0) {
            inflateFrom(inflater);
            ((Object) null).hashCode();
            throw null;
        }
        WebContentBinding binding = inflateFrom(inflater);
        int next2 = callCounter + 39;
        nextCounter = next2 % 128;
        int i3 = next2 % 2;
        return binding;
    }

    private static WebContentBinding inflateFrom(LayoutInflater inflater) {
        int i = 2 % 2;
        int next = nextCounter + 29;
        callCounter = next % 128;
        int i2 = next % 2;
        // With a null parent and attachToRoot false, the returned root is detached, and bindViews
        // receives the layout's top view itself.
        WebContentBinding binding = bindViews(inflater.inflate(2131623975, null, false));
        int next2 = callCounter + 53;
        nextCounter = next2 % 128;
        int i4 = next2 % 2;
        return binding;
    }

    /**
     * Looks up children in a fixed order and stops at the first null. missingId always holds the
     * id of the most recent lookup, so on failure it names the absent view.
     */
    private static WebContentBinding bindViews(View view) {
        int i = 2 % 2;
        int missingId = 2131427677;
        ImageView imageView = (ImageView) ViewLookup.findById(view, 2131427677);
        if (imageView != null) {
            missingId = 2131427903;
            ProgressBar progressBar = (ProgressBar) ViewLookup.findById(view, 2131427903);
            if (progressBar != null) {
                missingId = 2131428018;
                SwitchView switchView = (SwitchView) ViewLookup.findById(view, 2131428018);
                if (switchView != null) {
                    int next = callCounter + 13;
                    nextCounter = next % 128;
                    int i3 = next % 2;
                    // The root is cast only after the switch is found, so a root of another type
                    // fails here with ClassCastException rather than with the message below.
                    RootLayout root = (RootLayout) view;
                    missingId = 2131428196;
                    TextView textView = (TextView) ViewLookup.findById(view, 2131428196);
                    if (textView != null) {
                        missingId = 2131428242;
                        WebView webView = (WebView) ViewLookup.findById(view, 2131428242);
                        if (webView != null) {
                            WebContentBinding binding = new WebContentBinding(root, imageView, progressBar, switchView, root, textView, webView);
                            int next2 = nextCounter + 51;
                            callCounter = next2 % 128;
                            if (next2 % 2 != 0) {
                                int i5 = 41 / 0;
                            }
                            return binding;
                        }
                    }
                }
            }
        }

        // A required view is missing: report its resource name
        String resourceName = view.getResources().getResourceName(missingId);
        // Number of chars kept from the decoded text. For a pid below 4194304 the shift gives 0,
        // which leaves 31.
        int length = (android.os.Process.myPid() >> 22) + 31;
        int[] encoded = {};
        Object[] result = new Object[1];
        decodeText(length, encoded, result);
        // The decoded prefix is interned and the resource name is appended to it to form the
        // exception message.
        String message = ((String) result[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    // Decodes an encrypted string of the given length into out[0]
    private static void decodeText(int length, int[] encoded, Object[] out) {
        // Builds a round key from codeTable through a reflectively resolved method, then decodes
        // encoded two ints at a time into four chars per step using a Feistel-style network. Any
        // failure from a reflective call leaves the labelled block, and sneakyThrow rethrows it
        // unwrapped.
        try {
            int i = 2 % 2;
            CipherState state = new CipherState();
            char[] block = new char[4];
            char[] chars = new char[encoded.length * 2];
            int[] table = codeTable;
            Throwable failure;
            decode: {
                // First pass: maps each codeTable entry through the method cached under
                // -1578171319. The size of this pass's result becomes keyLength.
                if (table != null) {
                    int next = slotIndex + 21;
                    slotCursor = next % 128;
                    int parity = next % 2;
                    int tableLength = table.length;
                    int[] decoded = new int[tableLength];
                    int j = 0;
                    while (j < tableLength) {
                        int entry = table[j];
                        int value;
                        try {
                            Object[] callArgs = {entry};
                            // Lookups are memoized in ReflectionCache.methodCache by a fixed int
                            // key, so the class load and getMethod run only on a cache miss.
                            Object method = ReflectionCache.methodCache.get(-1578171319);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass(View.resolveSizeAndState(0, 0, 0),
                                        21 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                        (char) (-1 - TextUtils.indexOf("", '0', 0, 0)));
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                Object[] name = new Object[1];
                                unpackString(first, second, (byte) second, name);
                                // The name comes from unpackString, and the method must take a
                                // single int. Invoking it with a null receiver requires it to be
                                // static.
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methodCache.put(-1578171319, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, callArgs);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                        decoded[j] = value;
                        j++;
                        int next2 = slotIndex + 1;
                        slotCursor = next2 % 128;
                        int parity2 = next2 % 2;
                    }
                    table = decoded;
                }
                // keyLength comes from the first pass. The arraycopy below needs table2 to be at
                // least this long, which holds while both passes read the same codeTable.
                int keyLength = table.length;
                int[] key = new int[keyLength];
                int[] table2 = codeTable;
                if (table2 != null) {
                    int length2 = table2.length;
                    int[] decoded2 = new int[length2];
                    int k = 0;
                    while (k < length2) {
                        // Second pass: maps codeTable again into decoded2, which supplies the key
                        // values. The branch depends on the parity of slotIndex + 53, and only the
                        // even branch advances k.
                        int next = slotIndex + 53;
                        slotCursor = next % 128;
                        if (next % 2 != 0) {
                            int entry = table2[k];
                            int value;
                            try {
                                Object[] callArgs = {entry};
                                Object method = ReflectionCache.methodCache.get(-1578171319);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(TextUtils.getOffsetAfter("", 0),
                                            (ViewConfiguration.getEdgeSlop() >> 16) + 21, (char) Color.red(0));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    unpackString(first, second, (byte) second, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    ReflectionCache.methodCache.put(-1578171319, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable t) {
                                failure = t;
                                break decode;
                            }
                            decoded2[k] = value;
                        } else {
                            int entry = table2[k];
                            int value;
                            try {
                                Object[] callArgs = {entry};
                                Object method = ReflectionCache.methodCache.get(-1578171319);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(-1
                                            - TextUtils.indexOf("", '0', 0, 0),
                                            21 - (ViewConfiguration.getTapTimeout() >> 16),
                                            (char) (android.os.Process.myTid() >> 22));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    unpackString(first, second, (byte) second, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    ReflectionCache.methodCache.put(-1578171319, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable t) {
                                failure = t;
                                break decode;
                            }
                            decoded2[k] = value;
                            k++;
                        }
                    }
                    table2 = decoded2;
                }
                System.arraycopy(table2, 0, key, 0, keyLength);
                // Each block reads encoded[index] and encoded[index + 1] and writes chars[index*2]
                // through chars[index*2 + 3]. This method never changes index itself; it only
                // passes state to the reflective calls.
                state.index = 0;
                while (true) {
                    if (state.index < encoded.length) {
                        // Each int is split into high and low 16-bit chars, which are then
                        // rejoined into the halves. For example, 0x00410042 gives chars 0x0041 and
                        // 0x0042, and left 0x00410042.
                        block[0] = (char) (encoded[state.index] >> 16);
                        block[1] = (char) encoded[state.index];
                        block[2] = (char) (encoded[state.index + 1] >> 16);
                        block[3] = (char) encoded[state.index + 1];
                        state.left = (block[0] << 16) + block[1];
                        state.right = (block[2] << 16) + block[3];
                        // The key is shuffled in place before and after every block, so the
                        // schedule differs from block to block.
                        CipherState.shuffleKey(key);
                        // 16 Feistel rounds over the two halves
                        for (int round = 0; round < 16; round++) {
                            // Each round XORs left with key[round], passes it through
                            // roundFunction and the reflective mixing call, then shifts right into
                            // left and puts the mixed value in right.
                            state.left ^= key[round];
                            int roundValue = CipherState.roundFunction(state.left);
                            int mixed;
                            try {
                                Object[] callArgs = new Object[4];
                                callArgs[3] = state;
                                callArgs[2] = state;
                                callArgs[1] = roundValue;
                                callArgs[0] = state;
                                Object method = ReflectionCache.methodCache.get(-1574711466);
                                if (method == null) {
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    Class type = (Class) ReflectionCache.loadClass((scrollFriction
                                            > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1,
                                            TextUtils.indexOf("", '0', 0, 0) + 22,
                                            (char) (ViewConfiguration.getWindowTouchSlop() >> 8));
                                    byte first = (byte) 3;
                                    byte second = (byte) (first - 3);
                                    Object[] name = new Object[1];
                                    unpackString(first, second, (byte) second, name);
                                    method = type.getMethod((String) name[0], Object.class, int.class, Object.class,
                                            Object.class);
                                    ReflectionCache.methodCache.put(-1574711466, method);
                                }
                                mixed = (Integer) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable t) {
                                // Reflection wraps failures in InvocationTargetException, so the
                                // cause is rethrown to surface the original error.
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                            state.left = state.right;
                            state.right = mixed;
                        }
                        // Undoes the last round's swap, then XORs right with key[16] and left with
                        // key[17], so key needs at least 18 entries.
                        int swap = state.left;
                        state.left = state.right;
                        state.right = swap;
                        state.right ^= key[16];
                        state.left ^= key[17];
                        int leftOut = state.left;
                        int rightOut = state.right;
                        // Unsigned shifts split each half back into two chars, high half first.
                        block[0] = (char) (state.left >>> 16);
                        block[1] = (char) state.left;
                        block[2] = (char) (state.right >>> 16);
                        block[3] = (char) state.right;
                        CipherState.shuffleKey(key);
                        chars[state.index * 2] = block[0];
                        chars[state.index * 2 + 1] = block[1];
                        chars[state.index * 2 + 2] = block[2];
                        chars[state.index * 2 + 3] = block[3];
                        try {
                            Object[] callArgs = {state, state};
                            Object method = ReflectionCache.methodCache.get(82453162);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass(21
                                        - (ViewConfiguration.getTapTimeout() >> 16), 11 - Color.blue(0),
                                        (char) (5397 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)));
                                byte first = (byte) 2;
                                byte second = (byte) (first - 2);
                                Object[] name = new Object[1];
                                unpackString(first, second, (byte) second, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(82453162, method);
                            }
                            ((Method) method).invoke(null, callArgs);
                            // On success the loop moves to the next block. A failure breaks out of
                            // the while loop and is rethrown after the labelled block.
                            continue;
                        } catch (Throwable t) {
                            failure = t;
                            break;
                        }
                    }
                    // Once index reaches encoded.length, only the first length chars are kept.
                    out[0] = new String(chars, 0, length);
                    return;
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any Throwable, checked or not, without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the root layout while stepping callCounter and then nextCounter. The exit taken
     * depends on the parity of ((nextCounter + 19) % 128) + 9.
     */
    public final RootLayout getComponent() {
        int i = 2 % 2;
        int next = nextCounter + 19;
        int current = callCounter = next % 128;
        int i3 = next % 2;
        RootLayout component = this.component;
        int next2 = current + 9;
        nextCounter = next2 % 128;
        if (next2 % 2 == 0) {
            throw null;
        }
        return component;
    }

    @Override
    public final View getRoot() {
        // Routes through invokeEntry with this binding wrapped in an array. The int arguments do
        // not affect the result, which is the root from getComponent.
        return (View) invokeEntry(new Object[]{this}, -1531060141, 1531060141, System.identityHashCode(this));
    }

    // Builds a string from the delta-encoded byte table into out[0]
    private static void unpackString(byte base, short count, int offset, Object[] out) {
        // Produces 1 - count*3 bytes: base + 115 first, then running sums that add successive
        // bytes of encodedBytes starting at offset*2 + 4. For example, count -1 gives four bytes.
        int index = offset * 2 + 4;
        int value = base + 115;
        byte[] data = encodedBytes;
        int length = 1 - count * 3;
        byte[] result = new byte[length];
        int pos;
        // With a null table, the first value becomes the starting index plus length instead of
        // base + 115, and the index moves up by one.
        if (data == null) {
            int previous = index;
            index++;
            value = previous + length;
            pos = 0;
        } else {
            pos = 0;
        }

        while (true) {
            int nextPos = pos + 1;
            result[pos] = (byte) value;
            if (nextPos == length) {
                // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into
                // the char whose value is byte & 0xFF.
                out[0] = new String(result, 0);
                return;
            }

            byte delta = data[index];
            index++;
            value += delta;
            pos = nextPos;
        }
    }

    /**
     * The cast to T is unchecked under erasure, so the Throwable is thrown as it is without being
     * declared. The RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
