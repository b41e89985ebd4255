/*
 * Holds typed references to every child view of one inflated row layout, built by inflating the
 * layout and looking up each child by resource id in a fixed order. inflate passes the inflated
 * root to bind, which either returns a fully populated binding or throws NullPointerException
 * naming the first view it could not find; that message joins a string produced by decrypt with
 * the view's resource name. getRoot reaches the stored root through the static invokeGetRootView
 * and rootViewOf helpers. decrypt fetches its per-character helpers reflectively, with decodeName
 * building their names and rethrow passing failures out unchecked.
 */
package app;

import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.lang.reflect.Method;

/**
 * Instances come only from bind through the private constructor, so every view field is non-null
 * once a binding exists.
 */
public final class ReaderRowBinding implements RootViewProvider {
    /**
     * Read by decodeName, which subtracts successive entries from a running value to build each
     * name byte after the first.
     */
    private static final byte[] NAME_TABLE = {};
    /**
     * Masked with & 3 in decrypt to give the name seed for the third reflective lookup.
     */
    private static final int NAME_SEED = 245;
    private static int cipherStepA = 0;
    private static int cipherStepB = 1;
    private static int flowStepA = 0;
    private static int flowStepB = 1;
    /**
     * Each of these three masks is XORed with one fixed constant in decrypt, and every decoded
     * char is XORed with all three results.
     */
    private static int maskInt = -1294895488;
    private static char maskChar = '\u9dba';
    private static long maskLong = 4734554362772289152L;
    /**
     * These views are public; the child views declared further down are private to this class.
     */
    public final ImageView iconView;
    public final CustomTextField detailsView;
    public final CustomButton firstActionView;
    public final CustomButton secondActionView;
    public final SwitchMaterial switchView;
    public final TextView statusText;
    private TextView bySelectionText;
    /**
     * The inflated layout root itself, returned by getRootView and, through invokeGetRootView, by
     * getRoot.
     */
    private final RootLayout rootView;
    private View footerDivider;
    private TextView discoverLabelText;
    private TextView discoverNearbyText;
    private CardContainer scheduleContainer;
    private CardContainer secondaryContainer;
    private TextView nearByReaderText;
    private TextView readerTextA;

    /**
     * Static entry used by getRoot; it forwards to rootViewOf, which casts args[0] to
     * ReaderRowBinding and so fails with ClassCastException for any other object.
     */
    public static Object invokeGetRootView(Object[] args, int tokenA, int tokenB, int identity) {
        return rootViewOf(args);
    }

    private static Object rootViewOf(Object[] args) {
        ReaderRowBinding binding = (ReaderRowBinding) args[0];
        int unused = 2 % 2;
        int step = flowStepA + 49;
        flowStepB = step % 128;
        int parity = step % 2;
        // The returned value comes solely from getRootView; the counter updates around it do not
        // change it.
        RootLayout root = binding.getRootView();
        int nextStep = flowStepA + 69;
        flowStepB = nextStep % 128;
        int nextParity = nextStep % 2;
        return root;
    }

    /**
     * Called only from bind after each view has passed its null check.
     */
    private ReaderRowBinding(RootLayout rootView, CardContainer scheduleContainer, CardContainer secondaryContainer, ImageView iconView, CustomTextField detailsView, CustomButton firstActionView, CustomButton secondActionView, SwitchMaterial switchView, TextView bySelectionText, TextView discoverLabelText, TextView discoverNearbyText, TextView readerTextA, TextView nearByReaderText, TextView statusText, View footerDivider) {
        this.rootView = rootView;
        this.scheduleContainer = scheduleContainer;
        this.secondaryContainer = secondaryContainer;
        this.iconView = iconView;
        this.detailsView = detailsView;
        this.firstActionView = firstActionView;
        this.secondActionView = secondActionView;
        this.switchView = switchView;
        this.bySelectionText = bySelectionText;
        this.discoverLabelText = discoverLabelText;
        this.discoverNearbyText = discoverNearbyText;
        this.readerTextA = readerTextA;
        this.nearByReaderText = nearByReaderText;
        this.statusText = statusText;
        this.footerDivider = footerDivider;
    }

    // Decodes the encrypted character tables into a string; the helper methods are resolved by reflection and cached.
    private static void decrypt(char[] keyTable, char[] stateTable, char seed, int offset, char[] encrypted, Object[] out) {
        // The reflective lookups and the decoding loop share this one try, so any failure ends in
        // rethrow at the bottom.
        try {
            int unused = 2 % 2;
            // Carries the running index and the value written by the mixing helper; the same
            // instance goes to every reflective call so they share one cursor.
            CipherState state = new CipherState();
            int stateLength = stateTable.length;
            char[] stateCopy = new char[stateLength];
            int keyLength = keyTable.length;
            char[] keyCopy = new char[keyLength];
            // Works on copies so the caller's tables stay unchanged even though the loop rewrites
            // key and state entries.
            System.arraycopy(stateTable, 0, stateCopy, 0, stateLength);
            System.arraycopy(keyTable, 0, keyCopy, 0, keyLength);
            // Perturbing the copies means the output depends on seed and offset as well as on the
            // tables.
            stateCopy[0] ^= seed;
            keyCopy[2] += (char) offset;
            int length = encrypted.length;
            char[] decoded = new char[length];
            state.index = 0;
            int step = cipherStepA + 87;
            cipherStepB = step % 128;
            int parity = step % 2;
            // One pass per encrypted char; state.index advances only at the end of a successful
            // iteration, so decoded gets exactly one entry per input char.
            while (state.index < length) {
                Throwable failure;
                // Any throwable from a reflective step leaves this labeled block with failure set,
                // skipping the rest of the iteration.
                attempt: {
                    int firstIndex;
                    int secondIndex;
                    try {
                        Object[] firstArgs = {state};
                        // Each helper is looked up in the cache first; only on a miss is its owner
                        // class loaded through ReflectionRegistry, its name built by decodeName,
                        // and the Method stored back under the same fixed key.
                        Object firstMethod = ReflectionRegistry.methodCache.get(1708447923);
                        if (firstMethod == null) {
                            Class owner = (Class) ReflectionRegistry.loadClass(View.combineMeasuredStates(0,
                                    0) + 21, 11 - TextUtils.indexOf("", ""),
                                    (char) (Drawable.resolveOpacity(0, 0) + 5397));
                            byte nameSeed = (byte) 2;
                            byte nameOffset = (byte) (nameSeed - 2);
                            Object[] name = new Object[1];
                            decodeName(nameSeed, nameOffset, (byte) nameOffset, name);
                            // getMethod finds only public members, and invoke is called with a
                            // null receiver, so each helper must be a public static method with
                            // exactly this parameter list.
                            firstMethod = owner.getMethod((String) name[0], Object.class);
                            ReflectionRegistry.methodCache.put(1708447923, firstMethod);
                        }
                        // Yields an index into keyCopy for this step, derived from the shared
                        // state.
                        firstIndex = (Integer) ((Method) firstMethod).invoke(null, firstArgs);
                        Object[] secondArgs = {state};
                        Object secondMethod = ReflectionRegistry.methodCache.get(613471942);
                        if (secondMethod == null) {
                            int classPartA = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                            int classPartB = TextUtils.indexOf("", '0', 0, 0) + 22;
                            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                            Class owner = (Class) ReflectionRegistry.loadClass(classPartA, classPartB,
                                    (char) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
                            byte nameSeed = (byte) 3;
                            byte nameOffset = (byte) (nameSeed - 3);
                            Object[] name = new Object[1];
                            decodeName(nameSeed, nameOffset, (byte) nameOffset, name);
                            secondMethod = owner.getMethod((String) name[0], Object.class);
                            ReflectionRegistry.methodCache.put(613471942, secondMethod);
                        }
                        // Yields an index used into both stateCopy and keyCopy later in the
                        // iteration.
                        secondIndex = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break attempt;
                    }
                    // The state table is read cyclically with period four, so only its first four
                    // entries feed this factor; the product stays an int and is not narrowed to
                    // char here.
                    int mixedState = stateCopy[state.index % 4] * 32718;
                    char keyChar = keyCopy[firstIndex];
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) keyChar;
                        args[1] = mixedState;
                        args[0] = state;
                        Object method = ReflectionRegistry.methodCache.get(1701789096);
                        if (method == null) {
                            Class owner = (Class) ReflectionRegistry.loadClass(ImageFormat.getBitsPerPixel(0)
                                    + 1, View.resolveSize(0, 0) + 21, (char) (ViewConfiguration.getEdgeSlop() >> 16));
                            byte nameSeed = (byte) (NAME_SEED & 3);
                            byte nameOffset = (byte) (nameSeed - 1);
                            Object[] name = new Object[1];
                            decodeName(nameSeed, nameOffset, (byte) nameOffset, name);
                            // The parameter list must match the args array built above: the state,
                            // then the mixed value, then the key char as an int.
                            method = owner.getMethod((String) name[0], Object.class, int.class, int.class);
                            ReflectionRegistry.methodCache.put(1701789096, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break attempt;
                    }
                    // secondKeyChar reads keyCopy at firstIndex, not secondIndex, so the same key
                    // char feeds both helper calls.
                    int mixedSecond = stateCopy[secondIndex] * 32718;
                    char secondKeyChar = keyCopy[firstIndex];
                    char nextChar;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) secondKeyChar;
                        args[0] = mixedSecond;
                        Object method = ReflectionRegistry.methodCache.get(-958712711);
                        if (method == null) {
                            int classPartA = TextUtils.lastIndexOf("", '0', 0) + 1;
                            int classPartB = 20 - ImageFormat.getBitsPerPixel(0);
                            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                            Class owner = (Class) ReflectionRegistry.loadClass(classPartA, classPartB,
                                    (char) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
                            byte nameSeed = (byte) 0;
                            byte nameOffset = (byte) nameSeed;
                            Object[] name = new Object[1];
                            decodeName(nameSeed, nameOffset, (byte) nameOffset, name);
                            // Unlike the others this helper takes two ints and no state, and
                            // returns a boxed Character.
                            method = owner.getMethod((String) name[0], int.class, int.class);
                            ReflectionRegistry.methodCache.put(-958712711, method);
                        }
                        nextChar = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break attempt;
                    }
                    // Both writes land before the XOR below, which reads the entry just stored in
                    // stateCopy, and later iterations see the changed key.
                    keyCopy[secondIndex] = nextChar;
                    stateCopy[secondIndex] = state.value;
                    int index = state.index;
                    char encryptedChar = encrypted[state.index];
                    // The three mask terms are identical for every char, so together they act as
                    // one fixed XOR on top of the per-position state value; the long result is
                    // narrowed to char.
                    decoded[index] = (char) (int) (stateCopy[secondIndex] ^ encryptedChar ^ (maskLong ^ 0x41b4841bb2d17680L)
                            ^ (int) (maskInt ^ 0x41b4841bb2d17680L)
                            ^ (char) (int) (maskChar ^ 0x41b4841bb2d17680L));
                    state.index++;
                    int nextStep = cipherStepB + 85;
                    cipherStepA = nextStep % 128;
                    int nextParity = nextStep % 2;
                    continue;
                }
                // Method.invoke wraps a helper's own exception in InvocationTargetException, so
                // the cause is thrown when present to surface the original exception.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Reached only after every char has been decoded; callers read the string from out[0].
            out[0] = new String(decoded);
        } catch (Throwable thrown) {
            // Turns any checked throwable into an unchecked throw so decrypt needs no throws
            // clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Public entry point; the counter updates around the call do not affect the returned binding.
     */
    public static ReaderRowBinding inflate(LayoutInflater layoutInflater) {
        int unused = 2 % 2;
        int step = flowStepB + 47;
        flowStepA = step % 128;
        int parity = step % 2;
        ReaderRowBinding binding = inflateBinding(layoutInflater);
        int nextStep = flowStepB + 91;
        flowStepA = nextStep % 128;
        int nextParity = nextStep % 2;
        return binding;
    }

    private static ReaderRowBinding inflateBinding(LayoutInflater layoutInflater) {
        int unused = 2 % 2;
        int step = flowStepA + 13;
        flowStepB = step % 128;
        int parity = step % 2;
        // Inflated with a null parent and attachToRoot false, so the root gets no layout params
        // from the layout file and the caller must attach it to a parent itself.
        ReaderRowBinding binding = bind(layoutInflater.inflate(2131623982, null, false));
        int nextStep = flowStepB + 33;
        flowStepA = nextStep % 128;
        int nextParity = nextStep % 2;
        return binding;
    }

    /**
     * Each child is looked up in a fixed order, with missingId set to the id about to be searched
     * before its lookup, so when any lookup returns null the error path reports exactly that view.
     * The first null stops the search and nothing partially built is returned.
     */
    private static ReaderRowBinding bind(View view) {
        int unused = 2 % 2;
        int step1 = flowStepB + 35;
        flowStepA = step1 % 128;
        int parity1 = step1 % 2;
        int missingId = com.fennevio.lorvotor.android.v3.R.id.cardViewRevE;
        // Any exit from this labeled block other than the return, whether by break or by falling
        // out of the nested ifs, leads to the error path after it.
        lookup: {
            CardContainer scheduleContainer;
            if (parity1 != 0) {
                scheduleContainer = (CardContainer) ViewLookup.findById(view,
                        com.fennevio.lorvotor.android.v3.R.id.cardViewRevE);
                int trap1 = 54 / 0;
                if (scheduleContainer == null) {
                    break lookup;
                }
            } else {
                scheduleContainer = (CardContainer) ViewLookup.findById(view,
                        com.fennevio.lorvotor.android.v3.R.id.cardViewRevE);
                if (scheduleContainer == null) {
                    break lookup;
                }
            }
            // From here each check nests inside the previous one; a null at any level falls out of
            // every enclosing if to the error path.
            missingId = com.fennevio.lorvotor.android.v3.R.id.cardViewSigno;
            CardContainer secondaryContainer = (CardContainer) ViewLookup.findById(view,
                    com.fennevio.lorvotor.android.v3.R.id.cardViewSigno);
            if (secondaryContainer != null) {
                missingId = 2131427680;
                ImageView iconView = (ImageView) ViewLookup.findById(view, 2131427680);
                if (iconView != null) {
                    int step2 = flowStepB + 5;
                    flowStepA = step2 % 128;
                    int parity2 = step2 % 2;
                    missingId = 2131427842;
                    CustomTextField detailsView = (CustomTextField) ViewLookup.findById(view, 2131427842);
                    if (detailsView != null) {
                        missingId = 2131427921;
                        CustomButton firstActionView = (CustomButton) ViewLookup.findById(view, 2131427921);
                        if (firstActionView != null) {
                            missingId = 2131427968;
                            CustomButton secondActionView = (CustomButton) ViewLookup.findById(view, 2131427968);
                            if (secondActionView != null) {
                                missingId = 2131428021;
                                SwitchMaterial switchView = (SwitchMaterial) ViewLookup.findById(view, 2131428021);
                                if (switchView != null) {
                                    int step3 = flowStepA + 117;
                                    flowStepB = step3 % 128;
                                    int parity3 = step3 % 2;
                                    missingId = com.fennevio.lorvotor.android.v3.R.id.txtBySelection;
                                    if (parity3 == 0) {
                                        TextView skipped = (TextView) ViewLookup.findById(view,
                                                com.fennevio.lorvotor.android.v3.R.id.txtBySelection);
                                        ((Object) null).hashCode();
                                        throw null;
                                    }
                                    TextView bySelectionText = (TextView) ViewLookup.findById(view,
                                            com.fennevio.lorvotor.android.v3.R.id.txtBySelection);
                                    if (bySelectionText != null) {
                                        int step4 = flowStepB + 33;
                                        flowStepA = step4 % 128;
                                        int parity4 = step4 % 2;
                                        missingId = 2131428102;
                                        TextView discoverLabelText;
                                        if (parity4 != 0) {
                                            discoverLabelText = (TextView) ViewLookup.findById(view, 2131428102);
                                            int trap2 = 51 / 0;
                                            if (discoverLabelText == null) {
                                                break lookup;
                                            }
                                        } else {
                                            discoverLabelText = (TextView) ViewLookup.findById(view, 2131428102);
                                            if (discoverLabelText == null) {
                                                break lookup;
                                            }
                                        }
                                        missingId = com.fennevio.lorvotor.android.v3.R.id.txtDiscoverNearbyReader;
                                        TextView discoverNearbyText = (TextView) ViewLookup.findById(view,
                                                com.fennevio.lorvotor.android.v3.R.id.txtDiscoverNearbyReader);
                                        if (discoverNearbyText != null) {
                                            missingId = 2131428136;
                                            TextView readerTextA = (TextView) ViewLookup.findById(view, 2131428136);
                                            if (readerTextA != null) {
                                                int step5 = flowStepB + 71;
                                                flowStepA = step5 % 128;
                                                int parity5 = step5 % 2;
                                                missingId = com.fennevio.lorvotor.android.v3.R.id.txtNearByReader;
                                                TextView nearByReaderText = (TextView) ViewLookup.findById(view,
                                                        com.fennevio.lorvotor.android.v3.R.id.txtNearByReader);
                                                if (nearByReaderText != null) {
                                                    int step6 = flowStepA + 31;
                                                    flowStepB = step6 % 128;
                                                    int parity6 = step6 % 2;
                                                    missingId = 2131428180;
                                                    TextView statusText = (TextView) ViewLookup.findById(view, 2131428180);
                                                    if (statusText != null) {
                                                        int step7 = flowStepA + 25;
                                                        flowStepB = step7 % 128;
                                                        if (step7 % 2 == 0) {
                                                            ViewLookup.findById(view, 2131428204);
                                                            throw null;
                                                        }
                                                        View footerDivider = ViewLookup.findById(view, 2131428204);
                                                        if (footerDivider != null) {
                                                            // The cast requires the inflated root to be a
                                                            // RootLayout; any other root type fails here with
                                                            // ClassCastException.
                                                            RootLayout root = (RootLayout) view;
                                                            return new ReaderRowBinding(root, scheduleContainer, secondaryContainer,
                                                                    iconView, detailsView, firstActionView, secondActionView, switchView,
                                                                    bySelectionText, discoverLabelText, discoverNearbyText, readerTextA,
                                                                    nearByReaderText, statusText, footerDivider);
                                                        }
                                                        // Unlike the earlier views, the footer id is
                                                        // recorded only after its lookup fails, which gives
                                                        // the same message as setting it beforehand.
                                                        missingId = 2131428204;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Report the resource name of the first view that could not be found.
        String resourceName = view.getResources().getResourceName(missingId);
        // The message prefix is decoded from these tables with a seed and an offset computed from
        // platform calls, then resourceName is appended.
        char[] keyTable = {};
        char[] stateTable = {};
        char seed = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 25982);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int offset = 1103515355 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
        char[] encrypted = {};
        Object[] result = new Object[1];
        decrypt(keyTable, stateTable, seed, offset, encrypted, result);
        // intern returns the pooled instance of the decoded prefix; this throw is how bind ends
        // whenever a view is missing.
        String message = ((String) result[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    /**
     * Returns the stored root; rootViewOf calls this on behalf of getRoot.
     */
    public final RootLayout getRootView() {
        int unused = 2 % 2;
        int step = flowStepA + 81;
        flowStepB = step % 128;
        int parity = step % 2;
        RootLayout root = this.rootView;
        if (parity == 0) {
            int trap = 74 / 0;
        }
        return root;
    }

    @Override
    public final View getRoot() {
        // Passes this as args[0] to the static helper instead of reading rootView directly; the
        // other arguments are two fixed tokens and the instance's identity hash.
        return (View) invokeGetRootView(new Object[]{this}, 2110125059, -2110125059, System.identityHashCode(this));
    }

    // Builds a short method name from the name table for the reflective lookups.
    private static void decodeName(byte seed, int offset, byte lengthSeed, Object[] out) {
        // The first byte written is 112 minus seed; each later byte subtracts the next table entry
        // from the running value.
        int current = 112 - seed;
        byte[] table = NAME_TABLE;
        // position is incremented before every write, so the first table entry read is at index 4
        // minus twice offset.
        int position = 3 - offset * 2;
        // The name is 1 minus three times lengthSeed bytes long; every caller in decrypt passes
        // zero, so each name is one byte and the table is not read for those calls.
        int length = 1 - lengthSeed * 3;
        byte[] bytes = new byte[length];
        int written;
        if (table == null) {
            current = -current + position;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            position++;
            int nextWritten = written + 1;
            bytes[written] = (byte) current;
            if (nextWritten == length) {
                // new String(bytes, 0) uses the hibyte constructor: each byte becomes a char whose
                // high byte is zero, with no charset involved.
                out[0] = new String(bytes, 0);
                return;
            }
            current = -table[position] + current;
            written = nextWritten;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T, inferred as RuntimeException at the call site, lets a checked
        // throwable escape without a throws clause, and the declared return type lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
