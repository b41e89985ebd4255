/*
 * Binds the child views of one screen layout into a holder and decodes protected strings at
 * runtime. create looks up each child view by resource id in a fixed order and stops at the first
 * one that is missing. It then throws a NullPointerException naming that id; otherwise it builds
 * an instance holding every view, and getRoot returns the view it was built from. The message
 * prefix comes from decryptString, which resolves helper methods by reflection, names them with
 * decodeName and caches them in MethodCache. Static counters, shared by every instance and thread,
 * are stepped by most methods.
 */
package app;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Implements RootViewProvider so callers reach the bound root view through getRoot.
 */
public final class ProcessingScreenBinding implements RootViewProvider {
    /**
     * Public view fields are the children callers use directly; create checked each one non-null
     * before the constructor ran.
     */
    public final View viewA;
    public final IconView drawableA;
    public final Button secondButton;
    public final Button firstButton;
    public final TextView textViewE;
    public final TextView textViewC;
    public final TextView textViewF;
    public final View viewB;
    public final TextView textViewA;
    public final ImageButton imageButton;
    public final RegistrationEditText registrationEditText;
    public final TextView textViewD;
    public final ImageView imageViewB;
    public final IconView drawableB;
    /**
     * The view passed to create, cast to ContainerLayout; getRoot hands it out.
     */
    private final ContainerLayout rootComponent;
    /**
     * A ContainerLayout found by id under the root, held in its own field apart from
     * rootComponent.
     */
    private ContainerLayout container;
    /**
     * Returns rootComponent while advancing the shared counters stateA and stateB, each kept in 0
     * to 127 by the % 128 step.
     */
    private ContainerLayout getComponent() {
        int zero = 2 % 2;
        int counter = stateA + 67;
        // With stateA at 0, counter is 67, so stateB becomes 67 and then stateA becomes (67 + 47)
        // % 128 = 114.
        stateB = counter % 128;
        int parity = counter % 2;
        ContainerLayout component;
        if (parity == 0) {
            component = rootComponent;
            int unusedQuotient = 24 / 0;
        } else {
            component = rootComponent;
        }
        int nextCounter = stateB + 47;
        stateA = nextCounter % 128;
        int nextParity = nextCounter % 2;
        return component;
    }

    /**
     * Callers get the same ContainerLayout that was passed to create, reached through
     * getComponent.
     */
    @Override
    public final View getRoot() {
        int zero = 2 % 2;
        int counter = stateB + 67;
        stateA = counter % 128;
        if (counter % 2 != 0) {
            getComponent();
            ((Object) null).hashCode();
            throw null;
        }
        return getComponent();
    }

    /**
     * These private view fields are filled by the constructor but have no accessor here, so only
     * this class reads them.
     */
    private FieldView firstName;
    private FieldView secondName;
    private ProgressBar progressBar;
    private ImageView imageViewA;
    private FieldView fieldView;
    private IncludedLayoutBinding includedLayout;
    private TextView textViewB;
    /**
     * Private, so instances come only from create, which has checked every view argument except
     * includedLayout for null.
     */
    private ProcessingScreenBinding(ContainerLayout rootComponent, ContainerLayout container, Button firstButton, Button secondButton, ImageButton imageButton, RegistrationEditText registrationEditText, IconView drawableA, IconView drawableB, FieldView fieldView, FieldView firstName, FieldView secondName, ImageView imageViewA, ImageView imageViewB, ProgressBar progressBar, View viewA, View viewB, IncludedLayoutBinding includedLayout, TextView textViewA, TextView textViewB, TextView textViewC, TextView textViewD, TextView textViewE, TextView textViewF) {
        this.rootComponent = rootComponent;
        this.container = container;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.imageButton = imageButton;
        this.registrationEditText = registrationEditText;
        this.drawableA = drawableA;
        this.drawableB = drawableB;
        this.fieldView = fieldView;
        this.firstName = firstName;
        this.secondName = secondName;
        this.imageViewA = imageViewA;
        this.imageViewB = imageViewB;
        this.progressBar = progressBar;
        this.viewA = viewA;
        this.viewB = viewB;
        this.includedLayout = includedLayout;
        this.textViewA = textViewA;
        this.textViewB = textViewB;
        this.textViewC = textViewC;
        this.textViewD = textViewD;
        this.textViewE = textViewE;
        this.textViewF = textViewF;
    }

    // Binds the child views of the layout; throws if a required view is missing.
    public static ProcessingScreenBinding create(View view) {
        int zero = 2 % 2;
        int entryCounter = stateB + 47;
        stateA = entryCounter % 128;
        int entryParity = entryCounter % 2;
        // missingId is set to the id of each lookup before it runs, so a null result falls out of
        // the nested ifs to the error path with that id still held.
        int missingId = 2131427444;
        // Lookups run in a fixed order and the first null ends binding; the views after it are
        // never searched.
        ContainerLayout container = (ContainerLayout) ViewFinder.findChildViewById(view, 2131427444);
        if (container != null) {
            missingId = 2131427458;
            Button firstButton = (Button) ViewFinder.findChildViewById(view, 2131427458);
            if (firstButton != null) {
                missingId = 2131427462;
                Button secondButton = (Button) ViewFinder.findChildViewById(view, 2131427462);
                if (secondButton != null) {
                    missingId = 2131427463;
                    ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(view, 2131427463);
                    if (imageButton != null) {
                        missingId = 2131427568;
                        RegistrationEditText registrationEditText = (RegistrationEditText) ViewFinder.findChildViewById(view, 2131427568);
                        if (registrationEditText != null) {
                            missingId = 2131427631;
                            IconView drawableA = (IconView) ViewFinder.findChildViewById(view, 2131427631);
                            if (drawableA != null) {
                                missingId = 2131427633;
                                IconView drawableB = (IconView) ViewFinder.findChildViewById(view, 2131427633);
                                if (drawableB != null) {
                                    int fieldCounter = stateA + 69;
                                    stateB = fieldCounter % 128;
                                    int fieldParity = fieldCounter % 2;
                                    missingId = 2131427648;
                                    if (fieldParity == 0) {
                                        FieldView fieldView = (FieldView) ViewFinder.findChildViewById(view, 2131427648);
                                        ((Object) null).hashCode();
                                        throw null;
                                    }
                                    FieldView fieldView = (FieldView) ViewFinder.findChildViewById(view, 2131427648);
                                    if (fieldView != null) {
                                        missingId = 2131427650;
                                        FieldView firstName = (FieldView) ViewFinder.findChildViewById(view, 2131427650);
                                        if (firstName != null) {
                                            missingId = 2131427652;
                                            FieldView secondName = (FieldView) ViewFinder.findChildViewById(view, 2131427652);
                                            if (secondName != null) {
                                                int imageCounter = stateA + 117;
                                                stateB = imageCounter % 128;
                                                int imageParity = imageCounter % 2;
                                                missingId = 2131427697;
                                                // break imageLookup leaves the labeled block with
                                                // missingId still holding the image id, so it
                                                // reaches the same error path as any other missing
                                                // view.
                                                imageLookup: {
                                                    ImageView imageViewA;
                                                    if (imageParity == 0) {
                                                        imageViewA = (ImageView) ViewFinder.findChildViewById(view, 2131427697);
                                                        int unusedQuotient = 95 / 0;
                                                        if (imageViewA == null) {
                                                            break imageLookup;
                                                        }
                                                    } else {
                                                        imageViewA = (ImageView) ViewFinder.findChildViewById(view, 2131427697);
                                                        if (imageViewA == null) {
                                                            break imageLookup;
                                                        }
                                                    }
                                                    missingId = 2131427698;
                                                    ImageView imageViewB = (ImageView) ViewFinder.findChildViewById(view, 2131427698);
                                                    if (imageViewB != null) {
                                                        // This id comes from the generated R class, unlike
                                                        // the literal ids used for the other lookups.
                                                        missingId = com.fennevio.lorvotor.android.v3.R.id.imgProcessingIndicator;
                                                        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, com.fennevio.lorvotor.android.v3.R.id.imgProcessingIndicator);
                                                        if (progressBar != null) {
                                                            int dividerCounter = stateA + 109;
                                                            stateB = dividerCounter % 128;
                                                            int dividerParity = dividerCounter % 2;
                                                            missingId = 2131427744;
                                                            if (dividerParity == 0) {
                                                                ViewFinder.findChildViewById(view, 2131427744);
                                                                ((Object) null).hashCode();
                                                                throw null;
                                                            }
                                                            View viewA = ViewFinder.findChildViewById(view, 2131427744);
                                                            if (viewA != null) {
                                                                missingId = 2131427746;
                                                                View viewB = ViewFinder.findChildViewById(view, 2131427746);
                                                                if (viewB != null) {
                                                                    missingId = 2131427996;
                                                                    View includedRoot = ViewFinder.findChildViewById(view, 2131427996);
                                                                    if (includedRoot != null) {
                                                                        // The included layout's root is found first and then
                                                                        // bound by IncludedLayoutBinding.bind; its result is
                                                                        // stored without a null check.
                                                                        IncludedLayoutBinding includedLayout = IncludedLayoutBinding.bind(includedRoot);
                                                                        missingId = 2131428082;
                                                                        TextView textViewA = (TextView) ViewFinder.findChildViewById(view, 2131428082);
                                                                        if (textViewA != null) {
                                                                            // From here missingId is not set before each lookup;
                                                                            // the matching else branch assigns it after a null
                                                                            // result, so the error still names the right view.
                                                                            TextView textViewB = (TextView) ViewFinder.findChildViewById(view, 2131428127);
                                                                            if (textViewB != null) {
                                                                                int textCounter = stateB + 1;
                                                                                stateA = textCounter % 128;
                                                                                int textParity = textCounter % 2;
                                                                                TextView textViewC = (TextView) ViewFinder.findChildViewById(view, 2131428128);
                                                                                if (textViewC != null) {
                                                                                    TextView textViewD = (TextView) ViewFinder.findChildViewById(view, 2131428163);
                                                                                    if (textViewD != null) {
                                                                                        TextView textViewE = (TextView) ViewFinder.findChildViewById(view, 2131428171);
                                                                                        if (textViewE != null) {
                                                                                            TextView textViewF = (TextView) ViewFinder.findChildViewById(view, 2131428178);
                                                                                            if (textViewF != null) {
                                                                                                // The view itself must be a ContainerLayout; any
                                                                                                // other type makes this cast throw
                                                                                                // ClassCastException even though every child was
                                                                                                // found.
                                                                                                ContainerLayout rootComponent = (ContainerLayout) view;
                                                                                                ProcessingScreenBinding binding = new ProcessingScreenBinding(rootComponent,
                                                                                                        container, firstButton, secondButton, imageButton,
                                                                                                        registrationEditText, drawableA, drawableB, fieldView, firstName, secondName,
                                                                                                        imageViewA, imageViewB, progressBar, viewA, viewB,
                                                                                                        includedLayout, textViewA, textViewB, textViewC, textViewD,
                                                                                                        textViewE, textViewF);
                                                                                                int exitCounter = stateB + 27;
                                                                                                stateA = exitCounter % 128;
                                                                                                int exitParity = exitCounter % 2;
                                                                                                return binding;
                                                                                            }
                                                                                            missingId = 2131428178;
                                                                                        } else {
                                                                                            missingId = 2131428171;
                                                                                        }
                                                                                    } else {
                                                                                        missingId = 2131428163;
                                                                                    }
                                                                                } else {
                                                                                    missingId = 2131428128;
                                                                                }
                                                                            } else {
                                                                                missingId = 2131428127;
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
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing id into its package:type/name form. It throws
        // Resources.NotFoundException if these resources do not know the id.
        String name = view.getResources().getResourceName(missingId);
        int len = (ViewConfiguration.getEdgeSlop() >> 16) + 1;
        char[] encoded = {};
        Object[] result = new Object[1];
        decryptString(len, encoded, result);
        // The decoded prefix is interned and joined with the resource name to form the message of
        // the NullPointerException for the missing view.
        String message = ((String) result[0]).intern().concat(name);
        throw new NullPointerException(message);
    }

    static {
        // The static initializer sets the counters and keys before any method runs. keyMask is
        // final and gets its only value here, while xorKey stays mutable.
        keyMask = 93;
        counterA = 0;
        counterB = 1;
        stateA = 0;
        stateB = 1;
        xorKey = -7159496397750936830L;
    }

    // Builds a string from encodedBytes into out[0].
    private static void decodeName(byte start, byte offset, int count, Object[] out) {
        // The first output byte is start + 119. Each later byte adds the next source byte to the
        // running value, so every position holds a running sum cut to a byte.
        int value = start + 119;
        // Output length is count * 3 + 1. For count 0 a single byte is written and no source byte
        // is read; for count 2 seven bytes are written and six are read.
        int length = count * 3 + 1;
        byte[] source = encodedBytes;
        // The first source byte read is source[offset + 5], because index is incremented before
        // each read.
        int index = offset + 4;
        byte[] decoded = new byte[length];
        int position;
        if (source == null) {
            value += index;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int nextPosition = position + 1;
            decoded[position] = (byte) value;
            if (nextPosition == length) {
                // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to the
                // char with the same low 8 bits, 0 to 255.
                out[0] = new String(decoded, 0);
                return;
            }
            index++;
            value += source[index];
            position = nextPosition;
        }
    }

    /**
     * counterA and counterB are stepped only in decryptString; stateA and stateB only in create,
     * getRoot and getComponent, apart from the static initializer.
     */
    private static int counterA;
    private static int counterB;
    private static int stateA;
    private static int stateB;
    private static final byte[] encodedBytes = {};
    private static final int keyMask;
    /**
     * decryptString reads xorKey twice: XORed with a fixed constant as the seed for
     * DecodeState.prepare, and unchanged as the third argument of every per-char helper call.
     */
    private static long xorKey;

    // Decodes a protected string into buffer[0] using reflectively resolved helpers.
    private static void decryptString(int len, char[] charArray, Object[] buffer) {
        try {
            int zero = 2 % 2;
            DecodeState state = new DecodeState();
            // prepare yields the working char array. Its first four chars are never output; they
            // serve as the repeating mask, with index % 4 choosing one, so the char at index 6 is
            // XORed with result[2].
            char[] result = DecodeState.prepare(xorKey ^ 0x3b32830517ec9b9bL, charArray, len);
            state.index = 4;
            // The loop body never increments state.index itself; the loop ends only if the second
            // reflective call advances it.
            while (state.index < result.length) {
                int loopCounter = counterB + 97;
                counterA = loopCounter % 128;
                int loopParity = loopCounter % 2;
                // offset is the char's position in the output string, 0 for the first char after
                // the four mask chars.
                state.offset = state.index - 4;
                int position = state.index;
                long mixed = result[state.index] ^ result[state.index % 4];
                long offset = state.offset;
                long key = xorKey;
                char decoded;
                try {
                    Object[] args = new Object[3];
                    args[2] = key;
                    args[1] = offset;
                    args[0] = mixed;
                    // Each helper Method is resolved once and cached in MethodCache.methods under
                    // a fixed integer key, so later chars skip the class loading and name
                    // decoding.
                    Object method = MethodCache.methods.get(692344195);
                    if (method == null) {
                        Class target = (Class) MethodCache.loadClass(Color.alpha(0),
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 21,
                                (char) View.MeasureSpec.getMode(0));
                        byte start = (byte) (keyMask & 3);
                        byte shift = (byte) -start;
                        Object[] name = new Object[1];
                        decodeName(start, shift, (byte) (shift + 1), name);
                        // getMethod finds a public method taking three longs. Invoking it with a
                        // null receiver needs it to be static, and its boxed result is cast to
                        // Character.
                        method = target.getMethod((String) name[0], long.class, long.class, long.class);
                        MethodCache.methods.put(692344195, method);
                    }
                    decoded = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    // Reflection wraps a helper's own exception in InvocationTargetException, so
                    // the cause is rethrown when there is one, to surface the real error.
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                result[position] = decoded;
                try {
                    // Both arguments are the same DecodeState, passed as Object to match the
                    // (Object, Object) signature looked up below.
                    Object[] args = {state, state};
                    Object method = MethodCache.methods.get(506099884);
                    if (method == null) {
                        int classIndex = 21 - TextUtils.getOffsetAfter("", 0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class target = (Class) MethodCache.loadClass(classIndex,
                                12 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                (char) (5397 - (ViewConfiguration.getEdgeSlop() >> 16)));
                        byte start = (byte) 0;
                        byte shift = (byte) (start - 1);
                        Object[] name = new Object[1];
                        decodeName(start, shift, (byte) (shift + 1), name);
                        method = target.getMethod((String) name[0], Object.class, Object.class);
                        MethodCache.methods.put(506099884, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                int exitCounter = counterA + 125;
                counterB = exitCounter % 128;
                int exitParity = exitCounter % 2;
            }
            // The four mask chars are dropped, so the output has result.length - 4 chars; a result
            // of exactly four chars gives an empty string.
            buffer[0] = new String(result, 4, result.length - 4);
        } catch (Throwable thrown) {
            // Any failure, checked or unchecked, leaves through sneakyThrow, so create and other
            // callers need no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
