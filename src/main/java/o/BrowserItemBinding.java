/*
 * Binds three child views under a root view into final fields and, when a lookup fails, throws a
 * NullPointerException whose message ends with the missing view's resource name. bind looks up
 * each id in a fixed order (image, text, browser), records the id currently sought in missingId,
 * and constructs the binding only once all three are non-null. The message prefix comes from
 * decodeString, which runs sixteen rounds per block over packed ints, resolves its helper methods
 * by reflection, caches them in ReflectionCache.methods, and gets their names from decodeName. The
 * static counter pairs stateA/stateB and counterA/counterB are shared across all calls and kept in
 * 0..127, and their parity picks between branches.
 */
package o;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Holds the bound views. bind passes the same object as rootView and contentView, and
 * registerServiceInfoCallback exposes it as the View that WindowUtilsApi14Impl asks for.
 */
public final class BrowserItemBinding implements WindowUtilsApi14Impl {
    private final RootView rootView;
    public final ImageView imageView;
    private RootView contentView;
    public final TextView textView;
    public final BrowserView browserView;
    /**
     * Counter pair stepped by decodeString; each step adds a constant and reduces mod 128, e.g.
     * counterA 0 + 97 gives counterB 97.
     */
    private static int counterA = 0;
    private static int counterB = 1;
    /**
     * Counter pair stepped by bind, getContentView and registerServiceInfoCallback, using the same
     * add-then-mod-128 scheme.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * Table summed by decodeName; reading starts at index start + 5.
     */
    private static final byte[] encodedBytes = {};
    private static final int encodedSeed = 130;
    /**
     * Packed input that decodeString maps through the cached int-to-int method twice: once to fix
     * the key length, once to fill the key.
     */
    private static int[] encodedInts = {};

    /**
     * Returns the root view through getContentView; the counter arithmetic around the call only
     * updates the shared static state.
     */
    @Override
    public final View registerServiceInfoCallback() {
        int i = 2 % 2;
        int next = stateB + 27;
        stateA = next % 128;
        int parity = next % 2;
        RootView contentView = getContentView();
        int after = stateB + 105;
        stateA = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return contentView;
    }

    /**
     * Private, so instances come only from bind, which has already checked every view for null
     * before calling it.
     */
    private BrowserItemBinding(RootView rootView, ImageView imageView, RootView rootView2, TextView textView, BrowserView browserView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentView = rootView2;
        this.textView = textView;
        this.browserView = browserView;
    }

    /**
     * The labeled block exits on the first null lookup result, with missingId naming the lookup
     * that failed, and control then falls through to the exception path below.
     */
    public static BrowserItemBinding bind(View rootView) {
        int i = 2 % 2;
        int next = stateA + 61;
        stateB = next % 128;
        int parity = next % 2;
        // Updated before each lookup so the error names exactly the id that came back null; e.g.
        // if the text view is absent, missingId is 2131428109 at the break.
        int missingId = 2131427677;
        found: {
            ImageView imageView;
            if (parity == 0) {
                imageView = (ImageView) scanTimeout.registerServiceInfoCallback(rootView, 2131427677);
                int trap = 99 / 0;
                if (imageView == null) {
                    break found;
                }
            } else {
                imageView = (ImageView) scanTimeout.registerServiceInfoCallback(rootView, 2131427677);
                if (imageView == null) {
                    break found;
                }
            }
            // The same RootView instance fills both rootView and contentView. A root that is not a
            // RootView fails here with ClassCastException.
            RootView rootView2 = (RootView) rootView;
            missingId = 2131428109;
            TextView textView = (TextView) scanTimeout.registerServiceInfoCallback(rootView, 2131428109);
            if (textView != null) {
                // Counter step whose parity selects which of the two browser-view lookup branches
                // runs.
                int step = stateB + 119;
                stateA = step % 128;
                int stepParity = step % 2;
                missingId = 2131428242;
                BrowserView browserView;
                if (stepParity != 0) {
                    browserView = (BrowserView) scanTimeout.registerServiceInfoCallback(rootView, 2131428242);
                    int trap = 59 / 0;
                    if (browserView == null) {
                        break found;
                    }
                } else {
                    browserView = (BrowserView) scanTimeout.registerServiceInfoCallback(rootView, 2131428242);
                    if (browserView == null) {
                        break found;
                    }
                }
                return new BrowserItemBinding(rootView2, imageView, rootView2, textView, browserView);
            }
        }
        // Resources.getResourceName turns the int id into its readable package:type/entry name for
        // the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        int length = TextUtils.indexOf("", "", 0, 0) + 31;
        int[] encoded = {};
        Object[] result = new Object[1];
        // decodeString writes its output into result[0]; that prefix is interned and joined with
        // the resource name.
        decodeString(length, encoded, result);
        String message = ((String) result[0]).intern().concat(resourceName);
        // Reported as NullPointerException whichever of the three views is missing, so callers see
        // a single exception type.
        throw new NullPointerException(message);
    }

    // Decodes an encrypted string block by block; the round helpers are resolved reflectively and cached.
    private static void decodeString(int length, int[] encoded, Object[] result) {
        // Any Throwable, checked or not, leaves through rethrow, so the method needs no throws
        // clause.
        try {
            int i = 2 % 2;
            BlockCipher blockCipher = new BlockCipher();
            char[] block = new char[4];
            // Each encoded int yields two 16-bit chars, so the buffer holds twice encoded.length
            // chars; the final String keeps only the first length chars, so length must not exceed
            // that size.
            char[] chars = new char[encoded.length * 2];
            int[] keySource = encodedInts;
            Throwable error;
            decoding: {
                // The first pass maps every encodedInts entry through the cached int-to-int
                // method. The resulting array only sets keyLength below; its values are never
                // copied into the key.
                if (keySource != null) {
                    int next = counterA + 97;
                    counterB = next % 128;
                    int sourceLength;
                    int[] decodedKey;
                    int index;
                    if (next % 2 == 0) {
                        sourceLength = keySource.length;
                        decodedKey = new int[sourceLength];
                        index = 1;
                    } else {
                        sourceLength = keySource.length;
                        decodedKey = new int[sourceLength];
                        index = 0;
                    }
                    for (; index < sourceLength; index++) {
                        int step = counterA + 53;
                        counterB = step % 128;
                        int stepParity = step % 2;
                        int value = keySource[index];
                        int decodedValue;
                        try {
                            Object[] args = {value};
                            // The Method is resolved by class and decoded name only on a cache
                            // miss, then stored under the same int key, so later iterations and
                            // calls skip reflection.
                            Object method = ReflectionCache.methods.get(-1578171319);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass(ViewConfiguration.getPressedStateDuration()
                                        >> 16, 21 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                        (char) (ViewConfiguration.getTouchSlop() >> 8));
                                byte first = (byte) -1;
                                byte second = (byte) (first + 1);
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) second, name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-1578171319, method);
                            }
                            decodedValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            // A reflection failure leaves the labeled block and is unwrapped and
                            // rethrown after it.
                            error = e;
                            break decoding;
                        }
                        decodedKey[index] = decodedValue;
                    }
                    int after = counterB + 15;
                    counterA = after % 128;
                    if (after % 2 != 0) {
                        int unused = 3 % 4;
                    }
                    keySource = decodedKey;
                }
                int keyLength = keySource.length;
                int[] key = new int[keyLength];
                // The second pass over encodedInts produces the key values that are actually
                // copied.
                int[] source = encodedInts;
                if (source != null) {
                    int sourceLength = source.length;
                    int[] decoded = new int[sourceLength];
                    for (int index = 0; index < sourceLength; index++) {
                        int value = source[index];
                        int decodedValue;
                        try {
                            Object[] args = {value};
                            Object method = ReflectionCache.methods.get(-1578171319);
                            if (method == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                Class type = (Class) ReflectionCache.loadClass((elapsedCpuTime < 0L
                                        ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1, View.getDefaultSize(0, 0) + 21,
                                        (char) View.MeasureSpec.getMode(0));
                                byte first = (byte) -1;
                                byte second = (byte) (first + 1);
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) second, name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-1578171319, method);
                            }
                            decodedValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break decoding;
                        }
                        decoded[index] = decodedValue;
                    }
                    source = decoded;
                }
                // Copies keyLength entries, and both arrays derive from encodedInts. The rounds
                // read key[0] through key[17], so the key needs at least 18 entries.
                System.arraycopy(source, 0, key, 0, keyLength);
                // blockCipher.index counts consumed ints. Each block reads encoded[index] and
                // encoded[index + 1], so encoded.length is expected to be even.
                blockCipher.index = 0;
                rounds: while (true) {
                    if (blockCipher.index >= encoded.length) {
                        result[0] = new String(chars, 0, length);
                        return;
                    }
                    int step = counterB + 31;
                    counterA = step % 128;
                    int stepParity = step % 2;
                    // Each int is split into its high and low 16 bits and then rebuilt, so left
                    // equals encoded[index] and right equals encoded[index + 1]; e.g. 0x00410042
                    // splits into 0x0041 and 0x0042.
                    block[0] = (char) (encoded[blockCipher.index] >> 16);
                    block[1] = (char) encoded[blockCipher.index];
                    block[2] = (char) (encoded[blockCipher.index + 1] >> 16);
                    block[3] = (char) encoded[blockCipher.index + 1];
                    blockCipher.left = (block[0] << 16) + block[1];
                    blockCipher.right = (block[2] << 16) + block[3];
                    BlockCipher.expandKey(key);
                    // In each of the sixteen rounds, the left half is XORed with key[round],
                    // passed through substitute and the cached mixing method, and then the old
                    // right half moves left while the mixed value becomes the new right half.
                    for (int round = 0; round < 16; round++) {
                        blockCipher.left ^= key[round];
                        int substituted = BlockCipher.substitute(blockCipher.left);
                        int mixed;
                        try {
                            Object[] args = new Object[4];
                            args[3] = blockCipher;
                            args[2] = blockCipher;
                            args[1] = substituted;
                            args[0] = blockCipher;
                            Object method = ReflectionCache.methods.get(-1574711466);
                            if (method == null) {
                                int offset = ViewConfiguration.getScrollDefaultDelay() >> 16;
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class type = (Class) ReflectionCache.loadClass(offset,
                                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 20,
                                        (char) ExpandableListView.getPackedPositionType(0L));
                                byte first = (byte) -1;
                                byte second = (byte) (first + 4);
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) (second - 3), name);
                                method = type.getMethod((String) name[0], Object.class, int.class, Object.class, Object.class);
                                ReflectionCache.methods.put(-1574711466, method);
                            }
                            // The mixing method receives the cipher state and the substituted
                            // value, and its int result becomes the new right half.
                            mixed = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break rounds;
                        }
                        blockCipher.left = blockCipher.right;
                        blockCipher.right = mixed;
                    }
                    // Swaps the halves back after the last round, then XORs right with key[16] and
                    // left with key[17] before unpacking.
                    int swap = blockCipher.left;
                    blockCipher.left = blockCipher.right;
                    blockCipher.right = swap;
                    blockCipher.right ^= key[16];
                    blockCipher.left ^= key[17];
                    int left = blockCipher.left;
                    int right = blockCipher.right;
                    // The unsigned shift splits each 32-bit half into two 16-bit chars without
                    // sign extension.
                    block[0] = (char) (blockCipher.left >>> 16);
                    block[1] = (char) blockCipher.left;
                    block[2] = (char) (blockCipher.right >>> 16);
                    block[3] = (char) blockCipher.right;
                    BlockCipher.expandKey(key);
                    // The output position is index * 2, matching two chars for each consumed int.
                    chars[blockCipher.index * 2] = block[0];
                    chars[blockCipher.index * 2 + 1] = block[1];
                    chars[blockCipher.index * 2 + 2] = block[2];
                    chars[blockCipher.index * 2 + 3] = block[3];
                    // blockCipher.index changes nowhere else in this loop, so progress through
                    // encoded depends on this cached call; the loop exits only at the length check
                    // at its top.
                    try {
                        Object[] args = {blockCipher, blockCipher};
                        Object method = ReflectionCache.methods.get(82453162);
                        if (method == null) {
                            int offset = TextUtils.indexOf("", "") + 21;
                            int size = View.getDefaultSize(0, 0) + 11;
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class type = (Class) ReflectionCache.loadClass(offset, size,
                                    (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 5397));
                            byte first = (byte) -1;
                            byte second = (byte) (first + 3);
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) (second - 2), name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methods.put(82453162, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    int tail = counterA + 57;
                    counterB = tail % 128;
                    int tailParity = tail % 2;
                }
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is rethrown when present to surface the original exception.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns the rootView field, not contentView; bind stores the same object in both.
     */
    private RootView getContentView() {
        int i = 2 % 2;
        int next = stateB + 107;
        int state = next % 128;
        stateA = state;
        if (next % 2 != 0) {
            throw null;
        }
        RootView rootView = this.rootView;
        state += 73;
        stateB = state % 128;
        if (state % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return rootView;
    }

    // Builds a string from the running sum of the encoded byte table.
    private static void decodeName(short start, byte base, short count, Object[] result) {
        // The output length is 1 - 2 * count and the loop stops once index reaches -2 * count, so
        // count must be zero or negative; count 0 gives a single byte.
        int doubled = count * 2;
        int value = base + 115;
        byte[] source = encodedBytes;
        // position is incremented before each table read, so the first byte read is at start + 5.
        int position = start + 4;
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int index;
        if (source == null) {
            index = 0;
            value = position + value;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            int nextIndex = index + 1;
            if (index == last) {
                // String(byte[], int hibyte) with hibyte 0 makes each char the byte's unsigned
                // value, 0 to 255.
                result[0] = new String(bytes, 0);
                return;
            }
            position++;
            byte delta = source[position];
            index = nextIndex;
            value += delta;
        }
    }

    /**
     * The cast to type variable T is unchecked, so any Throwable is thrown without being declared;
     * the RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
