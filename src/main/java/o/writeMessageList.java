/*
 * Binds the child views of one inflated layout into a holder object and hands back its root.
 * inflate delegates to inflateLayout, which inflates a fixed layout resource with no parent and
 * passes the root view to bind. bind looks up each child id in a set order and builds the holder
 * only when every lookup is non-null; otherwise it throws a NullPointerException naming the first
 * missing id's resource. That message prefix comes from decodeString, which rebuilds text from
 * encodedChars through reflective methods cached in ExhaustedPrivateKeyException.Swipe1, with
 * method names produced by decodeName. The static counter pairs flowCounter/flowToggle and
 * decodeState/decodeToggle are shared and rewritten as (value + constant) % 128 on many calls.
 */
package o;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class writeMessageList implements WindowUtilsApi14Impl {
    /**
     * Byte table that decodeName walks forward, subtracting each entry in turn from a running
     * value to produce successive output bytes.
     */
    private static final byte[] NAME_DATA = {};
    /**
     * Only read in decodeString's mask phase as NAME_SEED & 7; with 26 that gives 2 (26 = 0b11010,
     * low three bits 010), and nameKey - 2 gives an offset of 0.
     */
    private static final int NAME_SEED;
    /**
     * decodeState and decodeToggle are rewritten only inside decodeString, each time as (other +
     * constant) % 128, so they stay in 0..127 once started from 0 and 1.
     */
    private static int decodeState;
    private static int decodeToggle;
    /**
     * flowCounter and flowToggle are rewritten by inflate, inflateLayout, bind, readRoot and
     * registerServiceInfoCallback, again as (other + constant) % 128.
     */
    private static int flowCounter;
    private static int flowToggle;
    /**
     * Source table for decodeString: each char is first passed through a reflective method, then a
     * slice of params[1] chars starting at params[0] is taken.
     */
    private static char[] encodedChars;
    /**
     * The inflated root cast to Component1; readRoot returns it, and through it dispatch,
     * registerServiceInfoCallback and getComponent.
     */
    private final Component1 rootView;
    /**
     * Each view field is set once, by the private constructor, from the matching lookup in bind.
     */
    public final Button actionButton;
    private RoomDatabaseJournalMode modeFirst;
    private RoomDatabaseJournalMode modeSecond;
    public final ImageView imageViewOne;
    private ImageView imageViewTwo;
    private ImageView imageViewThree;
    public final RelativeLayout layout;
    public final View firstView;
    /**
     * Filled from the view bind looks up with id 2131427747, held there in the local secondView.
     */
    public final View appearAnimator;
    public final RelativeLayout secondLayout;
    /**
     * Holds what FloatingActionButton.Ed25519KeyFormat returns for the raw view, not a cast of
     * that view.
     */
    private FloatingActionButton fab;
    private TextView firstText;
    private TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    private TextView fifthText;
    public final TextView sixthText;

    static {
        // 26 makes NAME_SEED & 7 equal 2 in decodeString.
        NAME_SEED = 26;
        // The decode pair starts at 0 and 1; decodeString's updates keep them within 0..127.
        decodeState = 0;
        decodeToggle = 1;
        // The flow pair starts at 0 and 1 in the same way.
        flowCounter = 0;
        flowToggle = 1;
        encodedChars = new char[]{};
    }

    // Routes to readRoot; the int arguments are not used
    public static Object dispatch(Object[] args, int key, int negatedKey, int hash) {
        // args[0] must hold a writeMessageList, because readRoot casts it without checking.
        return readRoot(args);
    }

    /**
     * Returns the bound root view; the result comes from dispatch, and so from readRoot.
     */
    @Override
    public final View registerServiceInfoCallback() {
        int i = 2 % 2;
        // flowCounter becomes (flowToggle + 77) % 128; from the initial flowToggle of 1 that is
        // 78.
        int next = flowToggle + 77;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            Component1 root = (Component1) dispatch(new Object[]{this}, -1624779435, 1624779435,
                    System.identityHashCode(this));
            throw null;
        }
        // The key arguments passed here are the same pair getComponent passes.
        Component1 root = (Component1) dispatch(new Object[]{this}, -1624779435, 1624779435,
                System.identityHashCode(this));
        // A second update from flowToggle + 1: with flowToggle 1, flowCounter becomes 2.
        int after = flowToggle + 1;
        flowCounter = after % 128;
        int parity = after % 2;
        return root;
    }

    /**
     * Only bind calls this. By then every looked-up view has passed a null check, except fab,
     * which is whatever FloatingActionButton.Ed25519KeyFormat returned.
     */
    private writeMessageList(Component1 rootView, Button actionButton,
            RoomDatabaseJournalMode modeFirst, RoomDatabaseJournalMode modeSecond, ImageView imageViewOne,
            ImageView imageViewTwo, ImageView imageViewThree, RelativeLayout layout, View firstView,
            View appearAnimator, RelativeLayout secondLayout,
            FloatingActionButton fab, TextView firstText, TextView secondText, TextView thirdText,
            TextView fourthText, TextView fifthText, TextView sixthText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.modeFirst = modeFirst;
        this.modeSecond = modeSecond;
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.imageViewThree = imageViewThree;
        this.layout = layout;
        this.firstView = firstView;
        this.appearAnimator = appearAnimator;
        this.secondLayout = secondLayout;
        this.fab = fab;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

    /**
     * Public entry point: inflates the layout and returns the holder, or propagates the
     * NullPointerException from bind when an expected child is absent.
     */
    public static writeMessageList inflate(LayoutInflater inflater) {
        int i = 2 % 2;
        int next = flowToggle + 1;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            inflateLayout(inflater);
            ((Object) null).hashCode();
            throw null;
        }
        // The binding comes from inflateLayout; inflate adds only the counter update that follows.
        writeMessageList binding = inflateLayout(inflater);
        int after = flowCounter + 59;
        flowToggle = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return binding;
    }

    /**
     * Inflates, then binds; the counter steps around it do not affect the returned value.
     */
    private static writeMessageList inflateLayout(LayoutInflater inflater) {
        int i = 2 % 2;
        int next = flowToggle + 85;
        flowCounter = next % 128;
        int parity = next % 2;
        // With a null parent and attachToRoot false, the tree comes back detached and the root's
        // layout_ attributes are not applied, so the caller must attach the root itself.
        writeMessageList binding = bind(inflater.inflate(2131623976, null, false));
        int after = flowToggle + 31;
        flowCounter = after % 128;
        int afterParity = after % 2;
        return binding;
    }

    /**
     * Each lookup sets missingId to the id it is about to try, and a null result leaves the nested
     * ifs for the error path at the end. If the button is found but id 2131427649 yields null,
     * missingId is still 2131427649 when the exception is built.
     */
    private static writeMessageList bind(View rootView) {
        int i = 2 % 2;
        int entry = flowCounter + 79;
        flowToggle = entry % 128;
        int entryParity = entry % 2;
        int missingId = 2131427462;
        // Every result from scanTimeout.registerServiceInfoCallback is null-checked before the
        // next lookup; the cast assumes a non-null view is of the field's type.
        Button button = (Button) scanTimeout.registerServiceInfoCallback(rootView, 2131427462);
        if (button != null) {
            missingId = 2131427649;
            RoomDatabaseJournalMode firstMode = (RoomDatabaseJournalMode) scanTimeout.registerServiceInfoCallback(rootView,
                    2131427649);
            if (firstMode != null) {
                missingId = 2131427651;
                RoomDatabaseJournalMode secondMode = (RoomDatabaseJournalMode) scanTimeout.registerServiceInfoCallback(rootView,
                        2131427651);
                if (secondMode != null) {
                    int imageStep = flowToggle + 69;
                    flowCounter = imageStep % 128;
                    int imageParity = imageStep % 2;
                    missingId = 2131427677;
                    if (imageParity != 0) {
                        ImageView firstImage = (ImageView) scanTimeout.registerServiceInfoCallback(rootView, 2131427677);
                        ((Object) null).hashCode();
                        throw null;
                    }
                    ImageView firstImage = (ImageView) scanTimeout.registerServiceInfoCallback(rootView, 2131427677);
                    // The label lets a null found in the middle of the chain jump straight past
                    // all remaining lookups to the exception at the end.
                    missing: {
                        if (firstImage != null) {
                            missingId = 2131427713;
                            ImageView secondImage = (ImageView) scanTimeout.registerServiceInfoCallback(rootView, 2131427713);
                            if (secondImage != null) {
                                missingId = 2131427714;
                                ImageView thirdImage = (ImageView) scanTimeout.registerServiceInfoCallback(rootView, 2131427714);
                                if (thirdImage != null) {
                                    missingId = 2131427725;
                                    RelativeLayout layout = (RelativeLayout) scanTimeout.registerServiceInfoCallback(rootView,
                                            2131427725);
                                    if (layout != null) {
                                        missingId = 2131427745;
                                        View firstView = scanTimeout.registerServiceInfoCallback(rootView, 2131427745);
                                        if (firstView != null) {
                                            missingId = 2131427747;
                                            View secondView = scanTimeout.registerServiceInfoCallback(rootView, 2131427747);
                                            if (secondView != null) {
                                                int layoutStep = flowCounter + 67;
                                                flowToggle = layoutStep % 128;
                                                int layoutParity = layoutStep % 2;
                                                missingId = 2131427938;
                                                RelativeLayout secondLayout;
                                                if (layoutParity == 0) {
                                                    secondLayout = (RelativeLayout) scanTimeout.registerServiceInfoCallback(rootView,
                                                            2131427938);
                                                    int fault = 44 / 0;
                                                    if (secondLayout == null) {
                                                        break missing;
                                                    }
                                                } else {
                                                    secondLayout = (RelativeLayout) scanTimeout.registerServiceInfoCallback(rootView,
                                                            2131427938);
                                                    if (secondLayout == null) {
                                                        break missing;
                                                    }
                                                }
                                                missingId = 2131427997;
                                                View fabView = scanTimeout.registerServiceInfoCallback(rootView, 2131427997);
                                                if (fabView != null) {
                                                    // The fab view is null-checked before this wrapping;
                                                    // the wrapped result is not.
                                                    FloatingActionButton fab = FloatingActionButton.Ed25519KeyFormat(fabView);
                                                    missingId = 2131428111;
                                                    TextView firstText = (TextView) scanTimeout.registerServiceInfoCallback(rootView,
                                                            2131428111);
                                                    if (firstText != null) {
                                                        missingId = 2131428137;
                                                        TextView secondText = (TextView) scanTimeout.registerServiceInfoCallback(rootView,
                                                                2131428137);
                                                        if (secondText != null) {
                                                            missingId = 2131428164;
                                                            TextView thirdText = (TextView) scanTimeout.registerServiceInfoCallback(rootView,
                                                                    2131428164);
                                                            if (thirdText != null) {
                                                                int textStep = flowToggle + 11;
                                                                flowCounter = textStep % 128;
                                                                int textParity = textStep % 2;
                                                                missingId = 2131428171;
                                                                TextView fourthText;
                                                                if (textParity != 0) {
                                                                    fourthText = (TextView) scanTimeout.registerServiceInfoCallback(rootView,
                                                                            2131428171);
                                                                    int fault = 82 / 0;
                                                                    if (fourthText == null) {
                                                                        break missing;
                                                                    }
                                                                } else {
                                                                    fourthText = (TextView) scanTimeout.registerServiceInfoCallback(rootView,
                                                                            2131428171);
                                                                    if (fourthText == null) {
                                                                        break missing;
                                                                    }
                                                                }
                                                                int lastStep = flowToggle + 109;
                                                                flowCounter = lastStep % 128;
                                                                int lastParity = lastStep % 2;
                                                                missingId = 2131428175;
                                                                if (lastParity != 0) {
                                                                    TextView fifthText = (TextView) scanTimeout.registerServiceInfoCallback(rootView,
                                                                            2131428175);
                                                                    throw null;
                                                                }
                                                                // If fifthText is null, missingId keeps 2131428175
                                                                // from the line above, so that id is reported.
                                                                TextView fifthText = (TextView) scanTimeout.registerServiceInfoCallback(rootView,
                                                                        2131428175);
                                                                if (fifthText != null) {
                                                                    // Unlike the other lookups, this id is written to
                                                                    // missingId only after the result comes back null,
                                                                    // with the same effect on the message.
                                                                    TextView sixthText = (TextView) scanTimeout.registerServiceInfoCallback(rootView,
                                                                            2131428178);
                                                                    if (sixthText != null) {
                                                                        // The root must be a Component1, or this cast throws
                                                                        // ClassCastException before a holder exists.
                                                                        Component1 root = (Component1) rootView;
                                                                        writeMessageList binding = new writeMessageList(root,
                                                                                button, firstMode, secondMode, firstImage, secondImage,
                                                                                thirdImage, layout, firstView, secondView, secondLayout,
                                                                                fab, firstText, secondText, thirdText, fourthText,
                                                                                fifthText, sixthText);
                                                                        int doneStep = flowCounter + 81;
                                                                        flowToggle = doneStep % 128;
                                                                        int doneParity = doneStep % 2;
                                                                        return binding;
                                                                    }
                                                                    missingId = 2131428178;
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
        // Turns the failing id into its package:type/entry resource name; an id that is not a
        // resource would make getResourceName throw Resources.NotFoundException.
        String resourceName = rootView.getResources().getResourceName(missingId);
        int[] params = {};
        byte[] mask = {};
        Object[] result = new Object[1];
        // decodeString writes the message prefix into result[0].
        decodeString(params, mask, false, result);
        // Interning lets repeated failures share one prefix String, and the resource name is
        // appended after it.
        String message = ((String) result[0]).intern().concat(resourceName);
        // Reaches inflate's caller, so a layout lacking any expected child fails here rather than
        // later with a null field.
        throw new NullPointerException(message);
    }

    // Decodes a slice of the encoded char table; the text is stored in result[0]
    private static void decodeString(int[] params, byte[] mask, boolean reverse, Object[] result) {
        try {
            int i = 2 % 2;
            // The receiver's registerServiceInfoCallback int serves as the loop index in the mask,
            // reverse and delta phases and is handed to the per-character reflective call.
            CloudMessagingReceiver receiver = new CloudMessagingReceiver();
            // params holds offset, count, delta and rotation in slots 0 to 3; slot 4 is read only
            // in the delta loop's shift branch.
            int offset = params[0];
            int count = params[1];
            int delta = params[2];
            int rotation = params[3];
            char[] source = writeMessageList.encodedChars;
            Throwable failure;
            decode: {
                // First phase: each char of the table is mapped through a static one-int method to
                // a Character, and the mapped copy replaces source before slicing.
                if (source != null) {
                    int sourceLength = source.length;
                    char[] chars = new char[sourceLength];
                    for (int index = 0; index < sourceLength; index++) {
                        char encoded = source[index];
                        char decoded;
                        try {
                            Object[] args = {(int) encoded};
                            // Swipe1 is used as a cache keyed by an int; on a miss the class comes
                            // from ExhaustedPrivateKeyException.Ed25519KeyFormat and the method is
                            // stored, so later chars skip the lookup.
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(-1578528811);
                            if (method == null) {
                                // These arguments evaluate to fixed values:
                                // Gravity.getAbsoluteGravity(0, 0) is 0, 21 - Color.green(0) is
                                // 21, and normalizeMetaState(0) is char 0.
                                Class decoderClass = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(Gravity.getAbsoluteGravity(0,
                                        0), 21 - Color.green(0), (char) KeyEvent.normalizeMetaState(0));
                                byte nameKey = (byte) 5;
                                byte nameOffset = (byte) (nameKey - 5);
                                Object[] nameResult = new Object[1];
                                // With key 5, offset 0 and start 0, decodeName produces count * 3
                                // + 1 = 1 byte.
                                decodeName(nameKey, nameOffset, (byte) nameOffset, nameResult);
                                method = decoderClass.getMethod((String) nameResult[0], int.class);
                                ExhaustedPrivateKeyException.Swipe1.put(-1578528811, method);
                            }
                            decoded = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            // Leaves the whole decode block and goes to the cause unwrapping at
                            // 469.
                            break decode;
                        }
                        chars[index] = decoded;
                    }
                    source = chars;
                }
                char[] chars = new char[count];
                // Slices count chars from offset; offset 4 and count 3 copy indices 4, 5 and 6.
                // offset + count must not exceed the table length.
                System.arraycopy(source, offset, chars, 0, count);
                // Mask phase: a mask byte of 1 picks one two-int method, any other value picks
                // another. Both get the current char and the previously decoded char, 0 for the
                // first, so each output depends on the one before.
                if (mask != null) {
                    int next = decodeState + 119;
                    decodeToggle = next % 128;
                    int parity = next % 2;
                    char[] decodedChars = new char[count];
                    receiver.registerServiceInfoCallback = 0;
                    char previous = '\0';
                    while (true) {
                        if (receiver.registerServiceInfoCallback >= count) {
                            chars = decodedChars;
                            break;
                        }
                        if (mask[receiver.registerServiceInfoCallback] == 1) {
                            int index = receiver.registerServiceInfoCallback;
                            char current = chars[receiver.registerServiceInfoCallback];
                            char decoded;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(553110111);
                                if (method == null) {
                                    // Fixed again: 21, 0 + 11 = 11, and since PointF.length(0, 0)
                                    // is 0 its sign is 0, giving char 5397.
                                    int classArg = 21 - Color.green(0);
                                    int lengthArg = TextUtils.getOffsetBefore("", 0) + 11;
                                    float distance = PointF.length(0.0F, 0.0F);
                                    Class decoderClass = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(classArg, lengthArg,
                                            (char) ((distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 5397));
                                    // NAME_SEED & 7 is 2, so the name offset is 2 - 2 = 0.
                                    byte nameKey = (byte) (NAME_SEED & 7);
                                    byte nameOffset = (byte) (nameKey - 2);
                                    Object[] nameResult = new Object[1];
                                    decodeName(nameKey, nameOffset, (byte) nameOffset, nameResult);
                                    method = decoderClass.getMethod((String) nameResult[0], int.class, int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(553110111, method);
                                }
                                decoded = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break decode;
                            }
                            decodedChars[index] = decoded;
                        } else {
                            int index = receiver.registerServiceInfoCallback;
                            char current = chars[receiver.registerServiceInfoCallback];
                            char decoded;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(1440613792);
                                if (method == null) {
                                    // View.getDefaultSize(0, 0) returns the size 0, so classArg is
                                    // 21, matching the other lookups.
                                    int classArg = 21 - View.getDefaultSize(0, 0);
                                    float distance = PointF.length(0.0F, 0.0F);
                                    Class decoderClass = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(classArg,
                                            (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 11,
                                            (char) (5397 - KeyEvent.normalizeMetaState(0)));
                                    byte nameKey = (byte) 1;
                                    byte nameOffset = (byte) (nameKey - 1);
                                    Object[] nameResult = new Object[1];
                                    decodeName(nameKey, nameOffset, (byte) nameOffset, nameResult);
                                    method = decoderClass.getMethod((String) nameResult[0], int.class, int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(1440613792, method);
                                }
                                decoded = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                // This branch unwraps and rethrows at once instead of going
                                // through failure; the outer catch rethrows either way.
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                            decodedChars[index] = decoded;
                        }
                        // Becomes the second argument for the next position's transform.
                        previous = decodedChars[receiver.registerServiceInfoCallback];
                        try {
                            // The loop body never advances the index, so the loop ends only if
                            // this call advances receiver.registerServiceInfoCallback.
                            Object[] args = {receiver, receiver};
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(323526561);
                            if (method == null) {
                                // Thread priorities run from -20 to 19, so priority + 20 lies in
                                // 0..39 and shifting right by 6 gives 0, leaving 11; Color.red(0)
                                // + 21 is 21 and TextUtils.indexOf("", "", 0) + 5397 is 5397.
                                Class decoderClass = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(Color.red(0) + 21,
                                        11 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                        (char) (TextUtils.indexOf("", "", 0) + 5397));
                                byte nameKey = (byte) 0;
                                byte nameOffset = (byte) nameKey;
                                Object[] nameResult = new Object[1];
                                decodeName(nameKey, nameOffset, (byte) nameOffset, nameResult);
                                method = decoderClass.getMethod((String) nameResult[0], Object.class, Object.class);
                                ExhaustedPrivateKeyException.Swipe1.put(323526561, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                    }
                }
                // Rotates left by rotation: with count 5 and rotation 2, "abcde" becomes "cdeab"
                // because copy[0..1] moves to 3..4 and copy[2..4] to 0..2. rotation must be at
                // most count.
                if (rotation > 0) {
                    int next = decodeToggle + 7;
                    decodeState = next % 128;
                    int parity = next % 2;
                    char[] copy = new char[count];
                    System.arraycopy(chars, 0, copy, 0, count);
                    int split = count - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reverses the slice end for end; "cdeab" becomes "baedc".
                if (reverse) {
                    int next = decodeState + 87;
                    decodeToggle = next % 128;
                    int parity = next % 2;
                    char[] reversed = new char[count];
                    receiver.registerServiceInfoCallback = 0;
                    int toggle = decodeToggle + 33;
                    decodeState = toggle % 128;
                    if (toggle % 2 != 0) {
                        int remainder = 4 % 3;
                    }
                    while (receiver.registerServiceInfoCallback < count) {
                        reversed[receiver.registerServiceInfoCallback] = chars[count - receiver.registerServiceInfoCallback - 1];
                        receiver.registerServiceInfoCallback++;
                    }
                    chars = reversed;
                }
                // On the even-parity branch each char has params[2] subtracted and the position
                // advances; a delta of 3 turns char 100 into 97.
                if (delta > 0) {
                    int position = 0;
                    while (true) {
                        receiver.registerServiceInfoCallback = position;
                        if (receiver.registerServiceInfoCallback >= count) {
                            break;
                        }
                        int next = decodeToggle + 25;
                        decodeState = next % 128;
                        if (next % 2 != 0) {
                            chars[receiver.registerServiceInfoCallback] = (char) (chars[receiver.registerServiceInfoCallback]
                                    >> params[4]);
                            position = receiver.registerServiceInfoCallback;
                            continue;
                        }
                        chars[receiver.registerServiceInfoCallback] = (char) (chars[receiver.registerServiceInfoCallback]
                                - params[2]);
                        position = receiver.registerServiceInfoCallback + 1;
                    }
                }
                // The slice, after every enabled phase has run, is the decoded text.
                result[0] = new String(chars);
                return;
            }
            // Reflection wraps the real exception, so its cause, when present, is rethrown
            // instead.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow lets any Throwable, checked ones included, leave a method that declares
            // none.
            throw rethrow(undeclared);
        }
    }

    /**
     * Both counter updates below start from the same captured flowCounter; only the second value
     * stays in flowToggle.
     */
    private static Object readRoot(Object[] args) {
        writeMessageList binding = (writeMessageList) args[0];
        int i = 2 % 2;
        int counter = writeMessageList.flowCounter;
        int next = counter + 61;
        flowToggle = next % 128;
        int parity = next % 2;
        // The value returned is the root field set by the constructor.
        Component1 root = binding.rootView;
        // With flowCounter 0, flowToggle ends as 53, replacing the 61 written just before.
        int after = counter + 53;
        flowToggle = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return root;
    }

    /**
     * Reaches the root through the same dispatch call, with the same key pair, as
     * registerServiceInfoCallback, but without that method's own counter steps.
     */
    public final Component1 getComponent() {
        return (Component1) dispatch(new Object[]{this}, -1624779435, 1624779435, System.identityHashCode(this));
    }

    // Builds a reflective method name from NAME_DATA into result[0]
    private static void decodeName(byte base, short count, short start, Object[] result) {
        // The output holds count * 3 + 1 bytes; the first is 108 - base, and each later byte is
        // the previous one minus data[index].
        int last = count * 3;
        int value = 108 - base;
        // index is incremented before each read, so the first entry read is data[4 - 2 * start],
        // then the next ones in order.
        int index = 3 - start * 2;
        byte[] data = NAME_DATA;
        byte[] out = new byte[last + 1];
        int pos;
        if (data == null) {
            pos = 0;
            value = index + -last;
        } else {
            pos = 0;
        }
        while (true) {
            index++;
            out[pos] = (byte) value;
            if (pos == last) {
                // The hibyte constructor with 0 maps each byte b to char (b & 0xff), so values
                // above 127 become Latin-1 chars, not negative ones.
                result[0] = new String(out, 0);
                return;
            }
            pos++;
            value += -data[index];
        }
    }

    /**
     * T is erased, so the cast does nothing at runtime and the original Throwable is thrown
     * unchanged; the RuntimeException return type lets callers write throw rethrow(x) to end a
     * path.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
