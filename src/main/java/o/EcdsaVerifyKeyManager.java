/*
 * Inflates a fixed layout, finds six required child views in its root by resource id, and holds
 * them with the root in an immutable holder; when any child is absent, it throws a
 * NullPointerException whose message is a decoded text plus that view's resource name. The root is
 * returned through dispatch, which extractRoot serves. decodeString builds text from the static
 * encodedChars table: a reflective per-char pass, an optional masked pass, then rotation, reversal
 * and a subtractive shift. The reflective methods it needs are found once by buildName and cached
 * in ExhaustedPrivateKeyException.Swipe1. Most methods also step the shared static
 * flowSeed/flowCounter pair, keeping each in 0..127.
 */
package o;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Acts as the WindowUtilsApi14Impl for this layout, so callers get its root view through
 * registerServiceInfoCallback without knowing the concrete view types.
 */
public final class EcdsaVerifyKeyManager implements WindowUtilsApi14Impl {
    /**
     * Byte key that buildName reads to derive reflective method names; its length also feeds one
     * name request in decodeString.
     */
    private static final byte[] nameKey = {};
    /**
     * Set once in the static initializer and never read in the code shown here.
     */
    private static final int nameSeed;
    /**
     * decodeCounter and decodeSeed step each other modulo 128 inside decodeString's loops, so
     * their values depend on how many characters have been decoded so far.
     */
    private static int decodeCounter;
    private static int decodeSeed;
    /**
     * flowCounter and flowSeed are advanced modulo 128 by inflate, bind, extractRoot and
     * registerServiceInfoCallback, so they depend on the order of those calls across every
     * instance.
     */
    private static int flowCounter;
    private static int flowSeed;
    /**
     * Source table for decodeString; offset and length in params index into it once it has been
     * decoded.
     */
    private static char[] encodedChars;
    /**
     * Child views are public and final, so callers may read them but cannot swap them after bind.
     */
    public final ImageButton closeButton;
    public final ImageView icon;
    public final RelativeLayout layout;
    public final RelativeLayout panel;
    /**
     * The inflated root, returned by extractRoot, getComponent and registerServiceInfoCallback.
     */
    private final Component1 root;
    /**
     * Receives the same object as root in bind and is never read in this class.
     */
    private Component1 content;
    public final TextView subtitle;
    public final TextView title;

    static {
        nameSeed = 174;
        decodeCounter = 0;
        decodeSeed = 1;
        flowCounter = 0;
        flowSeed = 1;
        encodedChars = new char[]{};
    }

    /**
     * Private so that bind, which checks every view, is the only way to create a holder.
     */
    private EcdsaVerifyKeyManager(Component1 rootView, Component1 contentView, ImageButton ivClose, ImageView imageView, RelativeLayout relativeLayout, RelativeLayout panelLayout, TextView titleView, TextView subtitleView) {
        this.root = rootView;
        this.content = contentView;
        this.closeButton = ivClose;
        this.icon = imageView;
        this.layout = relativeLayout;
        this.panel = panelLayout;
        this.title = titleView;
        this.subtitle = subtitleView;
    }

    /**
     * Ignores key, check and hash and simply hands args on, so args[0] must be an
     * EcdsaVerifyKeyManager.
     */
    public static Object dispatch(Object[] args, int key, int check, int hash) {
        return extractRoot(args);
    }

    /**
     * Public entry point; it advances flowSeed, delegates to inflateManager and then writes
     * flowSeed again from flowCounter.
     */
    public static EcdsaVerifyKeyManager inflate(LayoutInflater inflater) {
        int zero = 2 % 2;
        int step = flowSeed + 93;
        flowCounter = step % 128;
        int parity = step % 2;
        EcdsaVerifyKeyManager manager = inflateManager(inflater);
        int nextStep = flowCounter + 75;
        flowSeed = nextStep % 128;
        int nextParity = nextStep % 2;
        return manager;
    }

    private static EcdsaVerifyKeyManager inflateManager(LayoutInflater inflater) {
        int zero = 2 % 2;
        int step = flowCounter + 117;
        flowSeed = step % 128;
        int parity = step % 2;
        // Passing a null parent with attachToRoot false returns the layout detached, so the caller
        // must add the root view to a hierarchy itself.
        EcdsaVerifyKeyManager manager = bind(inflater.inflate(2131623994, null, false));
        int nextStep = flowCounter + 75;
        flowSeed = nextStep % 128;
        int nextParity = nextStep % 2;
        return manager;
    }

    /**
     * Looks up each child in a fixed order and stops at the first one that is missing; the cast of
     * rootView to Component1 throws ClassCastException if the inflated root is some other type.
     */
    private static EcdsaVerifyKeyManager bind(View rootView) {
        int zero = 2 % 2;
        Component1 component = (Component1) rootView;
        // missingId always holds the id of the lookup in progress, so the failure path at the end
        // reports the first view that was not found.
        int missingId = 2131427662;
        // scanTimeout.registerServiceInfoCallback returns the child for an id, or null when it is
        // absent; each result is cast to the view type that field expects.
        ImageButton closeButton = (ImageButton) scanTimeout.registerServiceInfoCallback(rootView, 2131427662);
        if (closeButton != null) {
            missingId = 2131427663;
            ImageView icon = (ImageView) scanTimeout.registerServiceInfoCallback(rootView, 2131427663);
            if (icon != null) {
                missingId = 2131427928;
                RelativeLayout layout = (RelativeLayout) scanTimeout.registerServiceInfoCallback(rootView, 2131427928);
                if (layout != null) {
                    int step = flowCounter + 19;
                    flowSeed = step % 128;
                    int parity = step % 2;
                    missingId = 2131427929;
                    RelativeLayout panel = (RelativeLayout) scanTimeout.registerServiceInfoCallback(rootView, 2131427929);
                    if (panel != null) {
                        missingId = 2131428193;
                        TextView title = (TextView) scanTimeout.registerServiceInfoCallback(rootView, 2131428193);
                        if (title != null) {
                            int titleStep = flowSeed + 7;
                            flowCounter = titleStep % 128;
                            if (titleStep % 2 != 0) {
                                TextView subtitle = (TextView) scanTimeout.registerServiceInfoCallback(rootView, 2131428194);
                                ((Object) null).hashCode();
                                throw null;
                            }
                            // The subtitle is the last lookup; only when it succeeds is the holder
                            // built, with the root passed as both root and content.
                            TextView subtitle = (TextView) scanTimeout.registerServiceInfoCallback(rootView, 2131428194);
                            if (subtitle != null) {
                                EcdsaVerifyKeyManager manager = new EcdsaVerifyKeyManager(component, component, closeButton,
                                        icon, layout, panel, title, subtitle);
                                int doneStep = flowSeed + 19;
                                flowCounter = doneStep % 128;
                                int doneParity = doneStep % 2;
                                return manager;
                            }
                            // missingId is updated after the subtitle lookup rather than before
                            // it, because it must still name the title id while the title is being
                            // checked.
                            missingId = 2131428194;
                        }
                    }
                }
            }
        }
        // A required child view was not found: report its resource name
        String resourceName = rootView.getResources().getResourceName(missingId);
        int[] params = {};
        byte[] mask = {};
        Object[] result = new Object[1];
        // decodeString writes the message prefix into result[0]; the params and mask given here
        // select which slice of encodedChars it decodes.
        decodeString(params, mask, false, result);
        // The decoded prefix is interned and the resource name appended, e.g. a prefix P and name
        // N give the message PN.
        String message = ((String) result[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    // Decodes an obfuscated string from the encoded table into out[0]
    private static void decodeString(int[] params, byte[] mask, boolean reverse, Object[] out) {
        // Wraps the whole decode, so any Throwable, checked ones included, leaves through
        // sneakyThrow without being declared.
        try {
            int zero = 2 % 2;
            // The cursor's registerServiceInfoCallback field serves as the loop index for the
            // mask, reverse and shift passes, so the reflective calls can share it.
            CloudMessagingReceiver cursor = new CloudMessagingReceiver();
            // params must hold at least four ints: offset and length of the slice, the subtractive
            // shift, and the rotation amount.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = encodedChars;
            Throwable failure;
            decode: {
                // First pass: each char of the table is mapped through a reflective
                // int-to-Character method into a new array of the same length, which then replaces
                // the source.
                if (source != null) {
                    int sourceLength = source.length;
                    char[] decoded = new char[sourceLength];
                    int index = 0;
                    while (index < sourceLength) {
                        int step = decodeCounter + 47;
                        decodeSeed = step % 128;
                        // The branch depends on the parity of decodeCounter + 47; both branches
                        // look up the same cached method under key -1578528811.
                        if (step % 2 == 0) {
                            char encoded = source[index];
                            char value;
                            try {
                                Object[] callArgs = {(int) encoded};
                                // Swipe1 caches Method objects by int key, so the owner class and
                                // name are resolved on the first call only and reused after that.
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(-1578528811);
                                if (method == null) {
                                    Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(View.resolveSize(0,
                                            0), Color.blue(0) + 21, (char) (-1 - TextUtils.lastIndexOf("", '0')));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    buildName(first, second, (byte) second, name);
                                    // The looked-up method must be a public method taking a single
                                    // int; it is invoked statically with a null receiver.
                                    method = owner.getMethod((String) name[0], int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-1578528811, method);
                                }
                                value = (Character) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable thrown) {
                                // Any failure, including an InvocationTargetException from invoke,
                                // is stored and the labelled block is left, skipping every later
                                // pass.
                                failure = thrown;
                                break decode;
                            }
                            decoded[index] = value;
                            index >>>= 1;
                        } else {
                            char encoded = source[index];
                            char value;
                            try {
                                Object[] callArgs = {(int) encoded};
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(-1578528811);
                                if (method == null) {
                                    int keyCodeFromString = KeyEvent.keyCodeFromString("");
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(keyCodeFromString,
                                            20
                                            - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                            (char) KeyEvent.normalizeMetaState(0));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    buildName(first, second, (byte) second, name);
                                    method = owner.getMethod((String) name[0], int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-1578528811, method);
                                }
                                value = (Character) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            decoded[index] = value;
                            // Moves to the next source char; the loop ends when index reaches the
                            // table length.
                            index++;
                        }
                    }
                    source = decoded;
                }
                // Copies length chars from offset in the decoded table; if offset + length exceeds
                // the table, arraycopy throws IndexOutOfBoundsException.
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                // Masked pass: each char is passed with the previous output char to one of two
                // reflective two-int methods, picked by whether mask at that position is 1, so
                // each output depends on the one before it.
                if (mask != null) {
                    char[] masked = new char[length];
                    cursor.registerServiceInfoCallback = 0;
                    // previous starts at the zero char, so the first position is combined with a
                    // zero value.
                    char previous = '\0';
                    while (cursor.registerServiceInfoCallback < length) {
                        int step = decodeSeed + 37;
                        decodeCounter = step % 128;
                        int parity = step % 2;
                        if (mask[cursor.registerServiceInfoCallback] == 1) {
                            int position = cursor.registerServiceInfoCallback;
                            char current = chars[cursor.registerServiceInfoCallback];
                            char value;
                            try {
                                Object[] callArgs = new Object[2];
                                callArgs[1] = (int) previous;
                                callArgs[0] = (int) current;
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(553110111);
                                if (method == null) {
                                    Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(21 - Color.green(0),
                                            10 - TextUtils.lastIndexOf("", '0'), (char) (5397 - Color.argb(0, 0, 0, 0)));
                                    byte first = (byte) 3;
                                    byte second = (byte) (first - 3);
                                    Object[] name = new Object[1];
                                    buildName(first, second, (byte) second, name);
                                    // This method takes (int, int); callArgs[0] is the current
                                    // char and callArgs[1] the previous output char.
                                    method = owner.getMethod((String) name[0], int.class, int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(553110111, method);
                                }
                                value = (Character) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            masked[position] = value;
                        } else {
                            int position = cursor.registerServiceInfoCallback;
                            char current = chars[cursor.registerServiceInfoCallback];
                            char value;
                            try {
                                Object[] callArgs = new Object[2];
                                callArgs[1] = (int) previous;
                                callArgs[0] = (int) current;
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(1440613792);
                                if (method == null) {
                                    Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(KeyEvent.keyCodeFromString("")
                                            + 21, (ViewConfiguration.getTapTimeout() >> 16) + 11,
                                            (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 5397));
                                    // The name request here uses the key's length as base rather
                                    // than a fixed value.
                                    byte first = (byte) nameKey.length;
                                    byte second = (byte) (first - 4);
                                    Object[] name = new Object[1];
                                    buildName(first, second, (byte) second, name);
                                    method = owner.getMethod((String) name[0], int.class, int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(1440613792, method);
                                }
                                value = (Character) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            masked[position] = value;
                        }
                        // The char just written becomes the previous input for the next position,
                        // chaining the whole masked run.
                        previous = masked[cursor.registerServiceInfoCallback];
                        try {
                            // Invokes a cached (Object, Object) method with the cursor twice;
                            // nothing else in this loop changes
                            // cursor.registerServiceInfoCallback, so the loop ends only if this
                            // call moves it forward.
                            Object[] callArgs = {cursor, cursor};
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(323526561);
                            if (method == null) {
                                Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(TextUtils.indexOf("",
                                        "", 0) + 21, -16777205 - Color.rgb(0, 0, 0),
                                        (char) (5397 - KeyEvent.getDeadChar(0, 0)));
                                byte first = (byte) 5;
                                byte second = (byte) (first - 5);
                                Object[] name = new Object[1];
                                buildName(first, second, (byte) second, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                ExhaustedPrivateKeyException.Swipe1.put(323526561, method);
                            }
                            ((Method) method).invoke(null, callArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                    }
                    // The masked array replaces the copied slice for the passes that follow.
                    chars = masked;
                }
                int index;
                // Rotates left by rotation positions: with length 5 and rotation 2, split is 3, so
                // copy[0..1] land at chars[3..4] and copy[2..4] at chars[0..2], turning abcde into
                // cdeab; rotation must not exceed length.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    index = 0;
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                } else {
                    index = 0;
                }
                // Reverse pass: position i receives chars[length - i - 1], e.g. abc becomes cba.
                if (reverse) {
                    char[] reversed = new char[length];
                    while (true) {
                        cursor.registerServiceInfoCallback = index;
                        if (cursor.registerServiceInfoCallback >= length) {
                            break;
                        }
                        int step = decodeCounter + 23;
                        decodeSeed = step % 128;
                        if (step % 2 == 0) {
                            int position = cursor.registerServiceInfoCallback;
                            int remainder = length % cursor.registerServiceInfoCallback;
                            reversed[position] = chars[0];
                            index = cursor.registerServiceInfoCallback % 0;
                            continue;
                        }
                        reversed[cursor.registerServiceInfoCallback] = chars[length - cursor.registerServiceInfoCallback - 1];
                        index = cursor.registerServiceInfoCallback + 1;
                    }
                    chars = reversed;
                }
                // Subtracts params[2] from every char, e.g. a shift of 3 turns d into a; values
                // wrap within the 16-bit char range.
                if (shift > 0) {
                    int position = 0;
                    while (true) {
                        cursor.registerServiceInfoCallback = position;
                        if (cursor.registerServiceInfoCallback >= length) {
                            break;
                        }
                        chars[cursor.registerServiceInfoCallback] = (char) (chars[cursor.registerServiceInfoCallback]
                                - params[2]);
                        position = cursor.registerServiceInfoCallback + 1;
                    }
                }
                // The result is handed back through out[0] because the method has no return value.
                out[0] = new String(chars);
                return;
            }
            // Unwraps one level so the caller sees the exception that the reflected method threw,
            // not its InvocationTargetException wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // sneakyThrow never returns normally; the throw here only satisfies the compiler's
            // flow analysis.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Handler behind dispatch: reads the root field of the holder passed in args[0] and returns
     * it, advancing flowCounter from flowSeed along the way.
     */
    private static Object extractRoot(Object[] args) {
        EcdsaVerifyKeyManager viewBindingBar = (EcdsaVerifyKeyManager) args[0];
        int zero = 2 % 2;
        int seed = flowSeed;
        int step = seed + 7;
        flowCounter = step % 128;
        int parity = step % 2;
        Component1 root = viewBindingBar.root;
        if (parity != 0) {
            int unreachable = 60 / 0;
        }
        seed += 19;
        flowCounter = seed % 128;
        int nextParity = seed % 2;
        return root;
    }

    @Override // o.WindowUtilsApi14Impl
    public final View registerServiceInfoCallback() {
        int zero = 2 % 2;
        int step = flowSeed + 83;
        flowCounter = step % 128;
        Component1 component;
        if (step % 2 != 0) {
            component = (Component1) dispatch(new Object[]{this}, 480955977, -480955977, System.identityHashCode(this));
            int unreachable = 48 / 0;
        } else {
            component = (Component1) dispatch(new Object[]{this}, 480955977, -480955977, System.identityHashCode(this));
        }
        int nextStep = flowCounter + 87;
        flowSeed = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return component;
    }

    /**
     * Same route as registerServiceInfoCallback but typed as Component1 and with no counter
     * updates.
     */
    public final Component1 getComponent() {
        return (Component1) dispatch(new Object[]{this}, 480955977, -480955977, System.identityHashCode(this));
    }

    // Builds a reflective method name from the key bytes into out[0]
    private static void buildName(byte base, byte offsetFactor, byte sizeFactor, Object[] out) {
        int lastIndex = sizeFactor * 4;
        int value = base + 103;
        byte[] key = nameKey;
        int keyIndex = 4 - offsetFactor * 3;
        byte[] bytes = new byte[lastIndex + 1];
        int index;
        if (key == null) {
            int previousIndex = keyIndex;
            index = 0;
            keyIndex++;
            value = lastIndex + -previousIndex;
        } else {
            index = 0;
        }
        // Writes the current value, then either finishes at lastIndex or moves on; the key must
        // hold enough bytes after keyIndex, or the read throws ArrayIndexOutOfBoundsException.
        while (true) {
            bytes[index] = (byte) value;
            if (index == lastIndex) {
                // The hibyte form of the String constructor maps each byte to the char with the
                // same low eight bits and a zero high byte.
                out[0] = new String(bytes, 0);
                return;
            }
            index++;
            byte delta = key[keyIndex];
            keyIndex++;
            value += -delta;
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape a method with no throws clause; the
     * declared RuntimeException return type lets callers write throw sneakyThrow(x).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
