/*
 * Binds the views of one inflated layout into a holder whose public fields give callers the Enter
 * button, the invite-code field, the progress group, the back image and several text views.
 * inflate goes through Ed25519KeyFormat and createTranslationAppearAnimator to inflateAndBind,
 * which inflates the layout without a parent and hands its root to setMaxEms(View). That method
 * looks up each child by id in a fixed order and builds the instance. If a lookup fails, it throws
 * a NullPointerException whose message ends with the resource name of the missing id, and the text
 * before it comes from decode. Many methods step the shared static counters.
 */
package o;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.assaabloy.lorvotor.android.presentation.views.RegistrationEditText;

import java.lang.reflect.Method;

/**
 * Views of the invitation code screen (layout activity_add_new_mobile_id): the code field, the
 * Enter button and the progress group shown while the endpoint is set up.
 */
public final class ProcessingScreen {
    /**
     * Byte source from which decodeMethodName reads its deltas.
     */
    private static final byte[] encodedNames = {};
    private static final int nameSeed;
    /**
     * decode steps these two: each loop pass sets loopCounter to exitCounter + 7, and the end of
     * decode sets exitCounter to loopCounter + 57, both modulo 128.
     */
    private static int loopCounter;
    private static int exitCounter;
    /**
     * The inflate, bind and root-accessor methods step these two in alternation, each write taking
     * the other plus a fixed amount modulo 128. With the initial values 0 and 1, inflate first
     * sets addJsonArrayClaim to 87.
     */
    private static int validateAudienceClaim;
    private static int addJsonArrayClaim;
    /**
     * decode XORs each of these three values with the same 64-bit constant and folds the results
     * into every decoded character.
     */
    private static int getEndY;
    private static char setChildrenDrawingCacheEnabled;
    private static long OptionalProviderExternalSyntheticLambda0;
    /**
     * Root view, returned by setMaxEms() and by the View accessor.
     */
    private final ConstraintLayout scheduleImpl;
    public final Button btnEnter;
    public final RegistrationEditText edInviteCode;
    public final Group groupProgressLayout;
    private Guideline isDecoratedIdentitySupported;
    private Guideline isTerminalPrivacyDisabled;
    public final ImageView imgBack;
    private ProgressBar ConfigurationSynchronizationUtils;
    private ConstraintLayout setViewTopMarginAndGravity;
    private TextView OptionalProviderExternalSyntheticLambda2;
    public final TextView registerServiceInfoCallback;
    private TextView OptionalProviderExternalSyntheticLambda1;
    public final TextView txtProcessingMessage;
    private TextView updateHead;

    static {
        nameSeed = 11;
        loopCounter = 0;
        exitCounter = 1;
        validateAudienceClaim = 0;
        addJsonArrayClaim = 1;
        getEndY = -1294895488;
        setChildrenDrawingCacheEnabled = '\u7680';
        OptionalProviderExternalSyntheticLambda0 = 2821954634663893839L;
    }

    /**
     * Ignores all three ints and always runs createTranslationAppearAnimator, so args must hold a
     * LayoutInflater at index 0.
     */
    public static Object Ed25519KeyFormat(Object[] args, int first, int second, int third) {
        return createTranslationAppearAnimator(args);
    }

    /**
     * Sets validateAudienceClaim twice from addJsonArrayClaim, once before and once after
     * setMaxEms(). Because setMaxEms() rewrites addJsonArrayClaim, the second step reads the
     * updated value.
     */
    public final View registerServiceInfoCallback() {
        int i = 2 % 2;
        int next = addJsonArrayClaim + 111;
        validateAudienceClaim = next % 128;
        int parity = next % 2;
        ConstraintLayout component = setMaxEms();
        int after = addJsonArrayClaim + 83;
        validateAudienceClaim = after % 128;
        int afterParity = after % 2;
        return component;
    }

    /**
     * Stores each view as given with no null checks; setMaxEms(View) calls this only after every
     * lookup has succeeded.
     */
    public ProcessingScreen(ConstraintLayout component1, Button button, RegistrationEditText registrationEditText, Group group, Guideline guideline, Guideline guideline2, ImageView imageView, ProgressBar progressBar, ConstraintLayout mainLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.scheduleImpl = component1;
        this.btnEnter = button;
        this.edInviteCode = registrationEditText;
        this.groupProgressLayout = group;
        this.isDecoratedIdentitySupported = guideline;
        this.isTerminalPrivacyDisabled = guideline2;
        this.imgBack = imageView;
        this.ConfigurationSynchronizationUtils = progressBar;
        this.setViewTopMarginAndGravity = mainLayout;
        this.OptionalProviderExternalSyntheticLambda2 = textView;
        this.registerServiceInfoCallback = textView2;
        this.OptionalProviderExternalSyntheticLambda1 = textView3;
        this.txtProcessingMessage = textView4;
        this.updateHead = textView5;
    }

    // Decodes the obfuscated characters in data and stores the resulting string in out[0].
    private static void decode(char[] seed, char[] key, char keyMask, int seedOffset, char[] data, Object[] out) {
        // The outer catch sends any throwable, checked or not, through rethrow unchanged, so
        // callers see the helper's own exception rather than a wrapper.
        try {
            int i = 2 % 2;
            DecodeState state = new DecodeState();
            // The method works on copies, so the caller's seed and key arrays keep their contents.
            // key needs at least four chars because it is indexed by index % 4, and seed needs at
            // least three for the adjustment at index 2.
            int keyLength = key.length;
            char[] keyCopy = new char[keyLength];
            int seedLength = seed.length;
            char[] seedCopy = new char[seedLength];
            System.arraycopy(key, 0, keyCopy, 0, keyLength);
            System.arraycopy(seed, 0, seedCopy, 0, seedLength);
            keyCopy[0] ^= keyMask;
            seedCopy[2] += (char) seedOffset;
            int dataLength = data.length;
            char[] decoded = new char[dataLength];
            // state holds the position shared with the four reflected helpers. This loop writes
            // one output char per pass and advances state.index by one.
            state.index = 0;
            while (state.index < dataLength) {
                int next = exitCounter + 7;
                loopCounter = next % 128;
                int parity = next % 2;
                try {
                    Object[] indexArgs = {state};
                    // Each helper Method is resolved once and cached in
                    // ExhaustedPrivateKeyException.Swipe1 under a fixed int key. On a miss, the
                    // owner class comes from ExhaustedPrivateKeyException.Ed25519KeyFormat and the
                    // name from decodeMethodName, and later passes reuse the cached object.
                    Object indexMethod = ExhaustedPrivateKeyException.Swipe1.get(1708447923);
                    if (indexMethod == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        // These platform calls return fixed values for the inputs given. For
                        // example, complexToFloat(0) is 0.0, so the first argument is 21, and
                        // Color.rgb(0, 0, 0) is 0xFF000000, so the second is -16777205 + 16777216
                        // = 11.
                        Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(21
                                - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                -16777205 - Color.rgb(0, 0, 0), (char) (AndroidCharacter.getMirror('0') + 5349));
                        byte first = (byte) 0;
                        byte second = (byte) (first + 1);
                        Object[] name = new Object[1];
                        decodeMethodName(first, second, (byte) (second - 1), name);
                        indexMethod = owner.getMethod((String) name[0], Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(1708447923, indexMethod);
                    }
                    // The first helper's result indexes seedCopy and the second helper's indexes
                    // keyCopy, so both must fall inside those arrays.
                    int seedIndex = (Integer) ((Method) indexMethod).invoke(null, indexArgs);
                    Object[] keyArgs = {state};
                    Object keyIndexMethod = ExhaustedPrivateKeyException.Swipe1.get(613471942);
                    if (keyIndexMethod == null) {
                        float minVolume = AudioTrack.getMinVolume();
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(minVolume > 0.0F ? 1
                                : minVolume == 0.0F ? 0 : -1,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 20,
                                (char) (-1 - ImageFormat.getBitsPerPixel(0)));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeMethodName(first, second, (byte) second, name);
                        keyIndexMethod = owner.getMethod((String) name[0], Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(613471942, keyIndexMethod);
                    }
                    int keyIndex = (Integer) ((Method) keyIndexMethod).invoke(null, keyArgs);
                    // The key char at index % 4 is multiplied by 32718 and passed, together with
                    // the selected seed char, to the third helper. That helper returns nothing and
                    // can act only through state.
                    int mixedKey = keyCopy[state.index % 4] * 32718;
                    char seedChar = seedCopy[seedIndex];
                    Object[] mixArgs = {state, mixedKey, (int) seedChar};
                    Object mixMethod = ExhaustedPrivateKeyException.Swipe1.get(1701789096);
                    if (mixMethod == null) {
                        Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(TextUtils.getOffsetBefore("",
                                0), 21 - View.combineMeasuredStates(0, 0),
                                (char) (ViewConfiguration.getScrollBarSize() >> 8));
                        byte first = (byte) 0;
                        byte second = (byte) (first + 2);
                        Object[] name = new Object[1];
                        decodeMethodName(first, second, (byte) (second - 2), name);
                        mixMethod = owner.getMethod((String) name[0], Object.class, int.class, int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(1701789096, mixMethod);
                    }
                    ((Method) mixMethod).invoke(null, mixArgs);
                    // The fourth helper turns the scaled key char and the seed char into a new
                    // seed char, which is written back at keyIndex. keyCopy[keyIndex] then takes
                    // state.current as it stands after the third helper, so later passes see both
                    // arrays updated.
                    int mixedKeyChar = keyCopy[keyIndex] * 32718;
                    char currentSeedChar = seedCopy[seedIndex];
                    Object[] charArgs = {mixedKeyChar, (int) currentSeedChar};
                    Object charMethod = ExhaustedPrivateKeyException.Swipe1.get(-958712711);
                    if (charMethod == null) {
                        Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(View.MeasureSpec.getSize(0),
                                View.resolveSizeAndState(0, 0, 0) + 21,
                                (char) (ViewConfiguration.getTouchSlop() >> 8));
                        byte first = (byte) 0;
                        byte second = (byte) (first + 3);
                        Object[] name = new Object[1];
                        decodeMethodName(first, second, (byte) (second - 3), name);
                        charMethod = owner.getMethod((String) name[0], int.class, int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-958712711, charMethod);
                    }
                    char nextSeedChar = (Character) ((Method) charMethod).invoke(null, charArgs);
                    seedCopy[keyIndex] = nextSeedChar;
                    keyCopy[keyIndex] = state.current;
                    int position = state.index;
                    char dataChar = data[state.index];
                    // Each XOR term widens to long, and the (char)(int) cast keeps only the low 16
                    // bits. The output char is therefore keyCopy[keyIndex] ^ the data char ^ the
                    // low 16 bits of the three masked static values.
                    decoded[position] = (char) (int) (keyCopy[keyIndex] ^ dataChar
                            ^ (OptionalProviderExternalSyntheticLambda0 ^ 0x41b4841bb2d17680L)
                            ^ (int) (getEndY ^ 0x41b4841bb2d17680L)
                            ^ (char) (int) (setChildrenDrawingCacheEnabled ^ 0x41b4841bb2d17680L));
                    state.index++;
                } catch (Throwable e) {
                    // Reflective calls wrap the real failure; rethrow the underlying cause when present.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // out[0] is set only after the whole loop completes, so on any exception it keeps its
            // prior value.
            String result = new String(decoded);
            int exitStep = loopCounter + 57;
            exitCounter = exitStep % 128;
            if (exitStep % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            out[0] = result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets addJsonArrayClaim to validateAudienceClaim + 87 modulo 128 and returns the bound
     * screen. From the initial state this value is 87, which is odd, so the screen is returned
     * directly.
     */
    private static Object createTranslationAppearAnimator(Object[] args) {
        LayoutInflater inflater = (LayoutInflater) args[0];
        int i = 2 % 2;
        int next = validateAudienceClaim + 87;
        addJsonArrayClaim = next % 128;
        int parity = next % 2;
        ProcessingScreen screen = inflateAndBind(inflater);
        if (parity == 0) {
            int crash = 33 / 0;
        }
        return screen;
    }

    /**
     * Public entry point that wraps the inflater in an array for the dispatcher. None of the three
     * ints, including the clock value, changes which method runs.
     */
    public static ProcessingScreen inflate(LayoutInflater layoutInflater) {
        return (ProcessingScreen) Ed25519KeyFormat(new Object[]{layoutInflater}, -1217822662, 1217822662, (int) System.currentTimeMillis());
    }

    private static ProcessingScreen inflateAndBind(LayoutInflater layoutInflater) {
        int i = 2 % 2;
        int next = addJsonArrayClaim + 95;
        validateAudienceClaim = next % 128;
        int parity = next % 2;
        // Inflates with a null root and attachToRoot false. The returned view is the layout's own
        // top-level view, not yet placed in any hierarchy.
        ProcessingScreen screen = setMaxEms(layoutInflater.inflate(2131623971, null, false));
        int after = validateAudienceClaim + 19;
        addJsonArrayClaim = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return screen;
    }

    /**
     * Looks up each child view by id in a fixed order and returns a new instance only when all of
     * them are found.
     */
    private static ProcessingScreen setMaxEms(View view) {
        int i = 2 % 2;
        // missingId holds the id of the lookup in progress. When a lookup returns null and control
        // drops out of the labeled block, the error below names that view.
        int missingId = 2131427457;
        Button retryButton = (Button) view.findViewById(2131427457);
        // The labeled block gives a single exit: every failed null check falls through to the code
        // after the block, while success returns from inside it.
        missing: {
            if (retryButton != null) {
                missingId = 2131427568;
                RegistrationEditText passwordEdit = (RegistrationEditText) view.findViewById(2131427568);
                if (passwordEdit != null) {
                    missingId = 2131427633;
                    Group latchKeyEntry = (Group) view.findViewById(2131427633);
                    if (latchKeyEntry != null) {
                        missingId = 2131427648;
                        Guideline firstMode = (Guideline) view.findViewById(2131427648);
                        if (firstMode != null) {
                            int next = validateAudienceClaim + 103;
                            addJsonArrayClaim = next % 128;
                            Guideline secondMode;
                            if (next % 2 == 0) {
                                secondMode = (Guideline) view.findViewById(2131427650);
                                int crash = 47 / 0;
                                if (secondMode == null) {
                                    missingId = 2131427650;
                                    break missing;
                                }
                            } else {
                                secondMode = (Guideline) view.findViewById(2131427650);
                                if (secondMode == null) {
                                    missingId = 2131427650;
                                    break missing;
                                }
                            }
                            int afterModes = addJsonArrayClaim + 9;
                            validateAudienceClaim = afterModes % 128;
                            int afterModesParity = afterModes % 2;
                            missingId = 2131427677;
                            ImageView imageView = (ImageView) view.findViewById(2131427677);
                            if (imageView != null) {
                                missingId = com.fennevio.lorvotor.android.v3.R.id.imgProcessingIndicator;
                                ProgressBar progressBar = (ProgressBar) view.findViewById(com.fennevio.lorvotor.android.v3.R.id.imgProcessingIndicator);
                                if (progressBar != null) {
                                    // The root itself is the ConstraintLayout, and it is passed to
                                    // the constructor twice, as component1 and as mainLayout.
                                    ConstraintLayout component1 = (ConstraintLayout) view;
                                    missingId = 2131428127;
                                    TextView deviceNameText = (TextView) view.findViewById(2131428127);
                                    if (deviceNameText != null) {
                                        missingId = 2131428128;
                                        TextView doorText = (TextView) view.findViewById(2131428128);
                                        if (doorText != null) {
                                            int afterDoor = addJsonArrayClaim + 39;
                                            validateAudienceClaim = afterDoor % 128;
                                            int afterDoorParity = afterDoor % 2;
                                            missingId = 2131428137;
                                            TextView infoText = (TextView) view.findViewById(2131428137);
                                            if (infoText != null) {
                                                missingId = com.fennevio.lorvotor.android.v3.R.id.txtProcessingMessage;
                                                TextView messageText = (TextView) view.findViewById(com.fennevio.lorvotor.android.v3.R.id.txtProcessingMessage);
                                                if (messageText != null) {
                                                    int afterMessage = addJsonArrayClaim + 67;
                                                    validateAudienceClaim = afterMessage % 128;
                                                    int afterMessageParity = afterMessage % 2;
                                                    missingId = com.fennevio.lorvotor.android.v3.R.id.txtProcessingRequest;
                                                    TextView requestText = (TextView) view.findViewById(com.fennevio.lorvotor.android.v3.R.id.txtProcessingRequest);
                                                    if (requestText != null) {
                                                        // The text views are assigned in constructor order:
                                                        // deviceNameText becomes
                                                        // OptionalProviderExternalSyntheticLambda2, doorText
                                                        // becomes registerServiceInfoCallback, infoText
                                                        // becomes OptionalProviderExternalSyntheticLambda1,
                                                        // messageText becomes txtProcessingMessage and
                                                        // requestText becomes updateHead.
                                                        ProcessingScreen screen = new ProcessingScreen(component1, retryButton, passwordEdit, latchKeyEntry, firstMode, secondMode, imageView, progressBar, component1, deviceNameText, doorText, infoText, messageText, requestText);
                                                        int afterBind = validateAudienceClaim + 101;
                                                        addJsonArrayClaim = afterBind % 128;
                                                        int afterBindParity = afterBind % 2;
                                                        return screen;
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
        // getResourceName returns the full package:type/entry name of the missing id, which is
        // appended to the decoded prefix.
        String resourceName = view.getResources().getResourceName(missingId);
        char[] seed = {};
        char[] key = {};
        // While getMaximumDrawingCacheSize is below 2^24 and getPressedStateDuration below 2^16,
        // both shifts give 0. In that case keyMask is 6841 and seedOffset is 1778833017, and
        // decode applies them to its key and seed copies.
        char keyMask = (char) (6841 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
        int seedOffset = 1778833017 - (ViewConfiguration.getPressedStateDuration() >> 16);
        char[] data = {};
        Object[] out = new Object[1];
        decode(seed, key, keyMask, seedOffset, data, out);
        // intern() gives the canonical copy of the decoded prefix before the resource name is
        // appended. The joined text becomes the exception message.
        String message = ((String) out[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    /**
     * Both counter steps start from the same read of validateAudienceClaim, so the second write to
     * addJsonArrayClaim (plus 101) replaces the first (plus 67).
     */
    public final ConstraintLayout setMaxEms() {
        int i = 2 % 2;
        int counter = validateAudienceClaim;
        int next = counter + 67;
        addJsonArrayClaim = next % 128;
        int parity = next % 2;
        ConstraintLayout root = this.scheduleImpl;
        int after = counter + 101;
        addJsonArrayClaim = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return root;
    }

    // Builds a method name from the encoded bytes and stores it in out[0].
    private static void decodeMethodName(byte start, short base, byte count, Object[] out) {
        // The output is count * 3 + 1 bytes long. The first byte is base + 109, and each later
        // byte is the previous value minus the next delta read from encodedNames, starting at
        // index 4 - start * 3.
        int index = 4 - start * 3;
        int length = count * 3 + 1;
        int value = base + 109;
        byte[] source = encodedNames;
        byte[] bytes = new byte[length];
        fill: {
            int delta;
            int written;
            if (source == null) {
                delta = index;
                written = 0;
            } else {
                int position = 0;
                written = position + 1;
                // The first byte is written before any delta is read, so a length of 1 finishes
                // without touching the source array.
                bytes[position] = (byte) value;
                if (written == length) {
                    break fill;
                }
                delta = source[index];
            }
            while (true) {
                index++;
                value += -delta;
                int position = written;
                written = position + 1;
                bytes[position] = (byte) value;
                if (written == length) {
                    break;
                }
                delta = source[index];
            }
        }
        // String(bytes, 0) is the hibyte constructor: each char is its byte's unsigned value with
        // a zero high byte, so only chars 0 to 255 can appear.
        out[0] = new String(bytes, 0);
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at runtime, so
        // the original throwable is thrown as it is. Callers write throw rethrow(...) so the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
