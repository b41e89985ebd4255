/*
 * Binds an inflated layout to its image, text and BrowserView children. inflate calls
 * createFromInflater, which inflates a fixed layout resource and hands the root to bindViews.
 * bindViews finds the three children by id. If one is absent, it throws a NullPointerException
 * whose message is a string produced by decryptString followed by the missing id's resource name.
 * decryptString resolves its helper methods by reflection through ReflectionCache and decodeName.
 * Several entry points also advance shared static counters modulo 128 and branch on their parity.
 */
package core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class IconTitleBinding implements LayoutBinding {
    public final ImageView icon;
    public final TextView title;
    public final BrowserView browserView;
    private final RootLayout root;
    /**
     * bindViews passes the same RootLayout here as for root, so both fields refer to one view.
     */
    private RootLayout anchor;
    /**
     * Counters read and written inside decryptString's loop.
     */
    private static int indexA;
    private static int indexB;
    /**
     * Counters shared by all instances: each update adds a constant and takes the sum modulo 128,
     * keeping values in 0 to 127.
     */
    private static int stateA;
    private static int stateB;

    /**
     * Key fields that decryptString combines into every output char after each is xored with one
     * shared 64-bit constant.
     */
    private static char keyChar;
    private static int keyInt;
    private static long keyLong;
    /**
     * Byte source that decodeName reads as successive differences after its first value.
     */
    private static final byte[] encodedBytes = {};
    private static final int encodedLength;

    static {
        // Gives the counters their starting values; stateB and indexB start odd at 1.
        encodedLength = 8;
        indexA = 0;
        indexB = 1;
        stateA = 0;
        stateB = 1;
        keyInt = -1294895488;
        keyChar = '\u55da';
        keyLong = 4734554362772289152L;
    }

    public static Object createFromInflater(Object[] args, int seed, int check, int identity) {
        LayoutInflater layoutInflater = (LayoutInflater) args[0];
        int i = 2 % 2;
        // With stateA at 0 the sum is 25, so stateB becomes 25 and the attach flag below is false.
        int next = stateA + 25;
        stateB = next % 128;
        // With a null parent, LayoutInflater ignores the attach flag and returns the layout's own
        // root view, which bindViews then searches.
        return bindViews(layoutInflater.inflate(2131623983, null, next % 2 == 0));
    }

    @Override
    public final View getRootView() {
        int i = 2 % 2;
        int next = stateB + 1;
        stateA = next % 128;
        int parity = next % 2;
        // Returns the same view as getRoot, typed as View for the LayoutBinding interface.
        RootLayout rootLayout = getRoot();
        int after = stateB + 3;
        stateA = after % 128;
        int afterParity = after % 2;
        return rootLayout;
    }

    /**
     * Private: the shown code creates instances only in bindViews, after all three children are
     * found.
     */
    private IconTitleBinding(RootLayout rootLayout, ImageView imageView, RootLayout anchorLayout, TextView textView, BrowserView browserView) {
        this.root = rootLayout;
        this.icon = imageView;
        this.anchor = anchorLayout;
        this.title = textView;
        this.browserView = browserView;
    }

    public static IconTitleBinding inflate(LayoutInflater layoutInflater) {
        int i = 2 % 2;
        // stateB + 37 modulo 128 sets stateA, and its parity picks the branch; both branches call
        // createFromInflater with the same arguments.
        int next = stateB + 37;
        stateA = next % 128;
        int parity = next % 2;
        Object[] args = {layoutInflater};
        long currentTimeMillis = System.currentTimeMillis();
        IconTitleBinding binding;
        if (parity != 0) {
            binding = (IconTitleBinding) createFromInflater(args, -1420391613, 1420391613, (int) currentTimeMillis);
            int crash = 13 / 0;
        } else {
            binding = (IconTitleBinding) createFromInflater(args, -1420391613, 1420391613, (int) currentTimeMillis);
        }
        int after = stateB + 97;
        stateA = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return binding;
    }

    private static IconTitleBinding bindViews(View view) {
        int i = 2 % 2;
        // missingId always holds the id about to be looked up, so on failure the message names the
        // first child not found, checked in order image, text, BrowserView.
        int missingId = 2131427677;
        ImageView imageView = (ImageView) ViewFinder.findById(view, 2131427677);
        if (imageView != null) {
            // The inflated root must itself be a RootLayout; any other view type fails this cast
            // with ClassCastException.
            RootLayout rootLayout = (RootLayout) view;
            missingId = 2131428162;
            TextView textView = (TextView) ViewFinder.findById(view, 2131428162);
            if (textView != null) {
                int next = stateA + 51;
                stateB = next % 128;
                if (next % 2 == 0) {
                    BrowserView browserView = (BrowserView) ViewFinder.findById(view, 2131428242);
                    Object obj = null;
                    obj.hashCode();
                    throw null;
                }
                BrowserView browserView = (BrowserView) ViewFinder.findById(view, 2131428242);
                if (browserView != null) {
                    // All three children were found; root and anchor both receive the inflated
                    // root.
                    IconTitleBinding binding = new IconTitleBinding(rootLayout, imageView, rootLayout, textView, browserView);
                    int after = stateB + 53;
                    stateA = after % 128;
                    if (after % 2 != 0) {
                        Object obj = null;
                        obj.hashCode();
                        throw null;
                    }
                    return binding;
                }
                missingId = 2131428242;
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into its full
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        char[] seedChars = {};
        char[] keyChars = {};
        char keyXor = (char) (6335 - ExpandableListView.getPackedPositionChild(0L));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The sign of the timeout, -1, 0 or 1, is subtracted: a timeout of 500 gives -2132223954 -
        // 1 = -2132223955.
        int seedOffset = -2132223954 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        char[] input = {};
        Object[] result = new Object[1];
        // decryptString writes the decoded prefix into result[0]; it is interned before the
        // resource name is appended.
        decryptString(seedChars, keyChars, keyXor, seedOffset, input, result);
        throw new NullPointerException(((String) result[0]).intern().concat(resourceName));
    }

    // Decodes input into out[0]; the mixing steps are reflective calls resolved once and cached.
    private static void decryptString(char[] seedChars, char[] keyChars, char keyXor, int seedOffset, char[] input, Object[] out) {
        try {
            int i = 2 % 2;
            // DecodeState carries position, advanced once per output char, and value, which is
            // read after the reflective calls that receive the state object.
            DecodeState decodeState = new DecodeState();
            int keyLength = keyChars.length;
            char[] keys = new char[keyLength];
            int seedLength = seedChars.length;
            char[] seeds = new char[seedLength];
            // Both arrays are copied, so the mixing below never changes the caller's seedChars or
            // keyChars.
            System.arraycopy(keyChars, 0, keys, 0, keyLength);
            System.arraycopy(seedChars, 0, seeds, 0, seedLength);
            // Before the loop, only the first key is xored with keyXor and only the third seed is
            // shifted by seedOffset; char arithmetic wraps modulo 65536.
            keys[0] ^= keyXor;
            seeds[2] += (char) seedOffset;
            int inputLength = input.length;
            char[] output = new char[inputLength];
            decodeState.position = 0;
            while (decodeState.position < inputLength) {
                int next = indexB + 21;
                indexA = next % 128;
                int parity = next % 2;
                Throwable failure;
                step: {
                    int seedIndex;
                    int keyIndex;
                    try {
                        Object[] callArgs = {decodeState};
                        // Each helper Method is looked up by a fixed int key in
                        // ReflectionCache.methods. On a miss, its class comes from
                        // ReflectionCache.loadClass and its name from decodeName, and the result
                        // is stored so later steps and later calls skip the lookup.
                        Object method = ReflectionCache.methods.get(1708447923);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(20
                                    - ImageFormat.getBitsPerPixel(0),
                                    10 - ExpandableListView.getPackedPositionChild(0L),
                                    (char) (Gravity.getAbsoluteGravity(0, 0) + 5397));
                            byte base = (byte) -1;
                            byte start = (byte) (base + 1);
                            Object[] name = new Object[1];
                            decodeName(base, start, (byte) (start + 1), name);
                            // The first two helpers take the DecodeState and return Integer
                            // indices; invoke gets null as receiver, so each helper must be
                            // static.
                            method = type.getMethod((String) name[0], Object.class);
                            ReflectionCache.methods.put(1708447923, method);
                        }
                        seedIndex = (Integer) ((Method) method).invoke(null, callArgs);
                        Object[] secondArgs = {decodeState};
                        Object secondMethod = ReflectionCache.methods.get(613471942);
                        if (secondMethod == null) {
                            Class type = (Class) ReflectionCache.loadClass(TextUtils.indexOf("", "",
                                    0), 21 - View.resolveSize(0, 0), (char) TextUtils.getOffsetAfter("", 0));
                            byte base = (byte) -1;
                            byte start = (byte) (base + 1);
                            Object[] name = new Object[1];
                            decodeName(base, start, (byte) start, name);
                            secondMethod = type.getMethod((String) name[0], Object.class);
                            ReflectionCache.methods.put(613471942, secondMethod);
                        }
                        keyIndex = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    // Keys are read cyclically by position modulo 4, so keys needs at least four
                    // entries; position 5 reads keys[1].
                    int keyProduct = keys[decodeState.position % 4] * 32718;
                    char seedChar = seeds[seedIndex];
                    try {
                        Object[] callArgs = new Object[3];
                        callArgs[2] = (int) seedChar;
                        callArgs[1] = keyProduct;
                        callArgs[0] = decodeState;
                        Object method = ReflectionCache.methods.get(1701789096);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(-1
                                    - TextUtils.indexOf("", '0', 0, 0), Color.alpha(0) + 21,
                                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                            byte base = (byte) -1;
                            byte start = (byte) (base + 1);
                            Object[] name = new Object[1];
                            decodeName(base, start, (byte) (start + 2), name);
                            // This helper takes the state plus two ints, and its return value is
                            // discarded.
                            method = type.getMethod((String) name[0], Object.class, int.class, int.class);
                            ReflectionCache.methods.put(1701789096, method);
                        }
                        ((Method) method).invoke(null, callArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    int mixed = keys[keyIndex] * 32718;
                    char currentSeed = seeds[seedIndex];
                    char decoded;
                    try {
                        Object[] callArgs = new Object[2];
                        callArgs[1] = (int) currentSeed;
                        callArgs[0] = mixed;
                        Object method = ReflectionCache.methods.get(-958712711);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(KeyEvent.normalizeMetaState(0),
                                    ImageFormat.getBitsPerPixel(0) + 22, (char) (android.os.Process.myPid() >> 22));
                            byte base = (byte) -1;
                            byte start = (byte) (base + 1);
                            Object[] name = new Object[1];
                            decodeName(base, start, (byte) (start + 3), name);
                            // The fourth helper takes two ints and returns a boxed Character,
                            // which replaces the seed at keyIndex.
                            method = type.getMethod((String) name[0], int.class, int.class);
                            ReflectionCache.methods.put(-958712711, method);
                        }
                        decoded = (Character) ((Method) method).invoke(null, callArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    // seeds and keys are both overwritten at keyIndex, so every later position
                    // depends on all earlier steps.
                    seeds[keyIndex] = decoded;
                    keys[keyIndex] = decodeState.value;
                    int position = decodeState.position;
                    char inputChar = input[decodeState.position];
                    // The updated key is xored with the input char and with the three static key
                    // fields, each first xored with the same 64-bit constant; the (int) and (char)
                    // casts keep only the low 16 bits.
                    output[position] = (char) (int) (keys[keyIndex] ^ inputChar
                            ^ (keyLong ^ 0x41b4841bb2d17680L)
                            ^ (int) (keyInt ^ 0x41b4841bb2d17680L)
                            ^ (char) (int) (keyChar ^ 0x41b4841bb2d17680L));
                    decodeState.position++;
                    int after = indexB + 109;
                    indexA = after % 128;
                    int afterParity = after % 2;
                    continue;
                }
                // A failed step leaves the labelled block and lands here. For an
                // InvocationTargetException the cause is the helper's own exception, so that cause
                // is rethrown instead of the reflective wrapper.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // out[0] is set only after every position is decoded, so any failure leaves it unset.
            out[0] = new String(output);
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, leaves through sneakyThrow unwrapped, which is why
            // the method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public final RootLayout getRoot() {
        int i = 2 % 2;
        // stateB + 53 modulo 128 sets stateA, then 31 more modulo 128 sets stateB: from stateB 0
        // that gives 53, then 84.
        int next = stateB + 53;
        int current = next % 128;
        stateA = current;
        if (next % 2 != 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        RootLayout rootLayout = this.root;
        current += 31;
        stateB = current % 128;
        if (current % 2 == 0) {
            int crash = 91 / 0;
        }
        return rootLayout;
    }

    /**
     * Calls createFromInflater directly, skipping inflate's own counter update and parity
     * branches.
     */
    private static IconTitleBinding inflateDirect(LayoutInflater layoutInflater) {
        return (IconTitleBinding) createFromInflater(new Object[]{layoutInflater}, -1420391613, 1420391613, (int) System.currentTimeMillis());
    }

    private static void decodeName(byte base, byte start, int offset, Object[] out) {
        // value starts at offset + 109 and becomes the first byte. Each later byte subtracts the
        // next encodedBytes entry, read from index base + 5 onward.
        int value = offset + 109;
        byte[] source = encodedBytes;
        int span = start * 3;
        int sourceIndex = base + 4;
        // The array holds 1 - 3 * start bytes, so start must be 0 or below. Every call here passes
        // 0, giving one byte and an immediate return without reading the source.
        byte[] bytes = new byte[1 - span];
        int last = 0 - span;
        int index = -1;
        if (source == null) {
            value = -value + last;
            index = -1;
        }
        while (true) {
            index++;
            bytes[index] = (byte) value;
            if (index == last) {
                // String(byte[], int) uses the second argument as each char's high byte, so with 0
                // each char is the byte's unsigned value, 0 to 255.
                out[0] = new String(bytes, 0);
                return;
            }
            sourceIndex++;
            value = -source[sourceIndex] + value;
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, is rethrown as is; the
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
