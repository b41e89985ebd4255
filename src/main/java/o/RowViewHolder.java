/*
 * Holds the image view, recycler view and text view found under a root view, plus the root cast to
 * Component1. bind() looks up each child by id through scanTimeout.registerServiceInfoCallback. If
 * one is absent, it throws a NullPointerException whose message is a string built by
 * decodeString() followed by the missing view's resource name. decodeString() and unpackChunk()
 * produce strings from char and byte tables, finding helper methods by reflection and caching them
 * in ExhaustedPrivateKeyException.Swipe1. bind(), registerServiceInfoCallback() and getComponent()
 * each step the static counters stateA and stateB, kept in 0 to 127.
 */
package o;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

public final class RowViewHolder implements WindowUtilsApi14Impl {
    /**
     * callCounterA and callCounterB are stepped in turn inside decodeString(), and each stored
     * value is taken modulo 128.
     */
    private static int callCounterA;
    private static final int cipherKey;
    private static final byte[] cipherBytes;
    private static int callCounterB;
    /**
     * stateA and stateB are the counters used by bind(), registerServiceInfoCallback() and
     * getComponent(); each write stores a sum modulo 128.
     */
    private static int stateA;
    private static int stateB;
    /**
     * Mixed with a constant in decodeString() and passed to every reflective char call.
     */
    private static long key;

    public final ImageView imageView;
    private final Component1 component;
    public final RecyclerView recyclerView;

    private TextView textView;

    static {
        cipherKey = 43;
        cipherBytes = new byte[] {
        };
        callCounterA = 0;
        callCounterB = 1;
        stateA = 0;
        stateB = 1;
        key = 7592143413577784506L;
    }

    // Builds a string from the byte table into out[0]
    private static void unpackChunk(int seed, int start, byte count, Object[] out) {
        byte[] xor = cipherBytes;
        // Reading starts at byte start*4+4 of the table, and the output buffer is sized 1 -
        // count*4. With count 0, as both callers pass, the buffer holds one byte and last is 0, so
        // the loop stores value once and returns before touching the table.
        int pos = start * 4 + 4;
        int length = count * 4;
        int value = 120 - seed;
        byte[] bytes = new byte[1 - length];
        int last = 0 - length;
        int index;
        if (xor == null) {
            int previous = pos;
            index = 0;
            pos++;
            value = previous + -last;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (index == last) {
                // The two-argument String constructor with hibyte 0 turns each byte into a char
                // whose high eight bits are 0.
                out[0] = new String(bytes, 0);
                return;
            }
            index++;
            byte delta = xor[pos];
            pos++;
            value += -delta;
        }
    }

    @Override  // o.WindowUtilsApi14Impl
    public final View registerServiceInfoCallback() {
        int zero = 2 % 2;
        // With stateB at its initial 1, this stores 16 in stateA; getComponent() then reads
        // stateB, not this value.
        int counter = RowViewHolder.stateB + 15;
        RowViewHolder.stateA = counter % 128;
        int parity = counter % 2;
        Component1 root = getComponent();
        int nextCounter = RowViewHolder.stateA + 91;
        RowViewHolder.stateB = nextCounter % 128;
        int nextParity = nextCounter % 2;
        return root;
    }

    // Decodes an obfuscated string through reflectively resolved helpers into resultContainer[0]
    private static void decodeString(int len, char[] chars, Object[] resultContainer) {
        try {
            int zero = 2 % 2;
            retainAll state = new retainAll();
            // The first four chars of the buffer form a key block. Each later char is XORed with
            // the char at its index modulo 4, and only chars from index 4 on reach the result.
            char[] buffer = retainAll.setIconSize(RowViewHolder.key ^ 0x3b32830517ec9b9bL, chars, len);
            state.setIconSize = 4;
            int counter = RowViewHolder.callCounterB + 51;
            RowViewHolder.callCounterA = counter % 128;
            int parity = counter % 2;
            while (state.setIconSize < buffer.length) {
                int loopCounter = RowViewHolder.callCounterA + 71;
                RowViewHolder.callCounterB = loopCounter % 128;
                int loopParity = loopCounter % 2;
                // setMaxEms holds the output index, four behind the input index.
                state.setMaxEms = state.setIconSize - 4;
                int position = state.setIconSize;
                long mixed = buffer[state.setIconSize] ^ buffer[state.setIconSize % 4];
                long offset = state.setMaxEms;
                long currentKey = RowViewHolder.key;
                char decodedChar;
                try {
                    Object[] args = new Object[3];
                    args[2] = currentKey;
                    args[1] = offset;
                    args[0] = mixed;
                    // The helper is looked up once per integer key and cached, so later calls skip
                    // the reflective lookup.
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(692344195);
                    if (method == null) {
                        int metaState = KeyEvent.normalizeMetaState(0);
                        int pidPart = (android.os.Process.myPid() >> 22) + 21;
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(metaState, pidPart,
                                (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        unpackChunk(first, second, (byte) second, name);
                        method = type.getMethod((String) name[0], long.class, long.class, long.class);
                        ExhaustedPrivateKeyException.Swipe1.put(692344195, method);
                    }
                    // The returned Character is unboxed and written back at the same index, so the
                    // buffer is rewritten in place.
                    decodedChar = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // Reflection wraps a helper's exception in InvocationTargetException; the
                    // cause is rethrown so callers see the original.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                buffer[position] = decodedChar;
                try {
                    Object[] args = {state, state};
                    // The loop exits only when state.setIconSize reaches buffer.length, and within
                    // the loop only this helper call receives state.
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(506099884);
                    if (method == null) {
                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(ExpandableListView.getPackedPositionType(0L)
                                + 21, 11 - (ViewConfiguration.getEdgeSlop() >> 16),
                                (char) (5397 - Drawable.resolveOpacity(0, 0)));
                        byte first = (byte) (RowViewHolder.cipherKey & 5);
                        byte second = (byte) (first - 1);
                        Object[] name = new Object[1];
                        unpackChunk(first, second, (byte) second, name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(506099884, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Skips the four leading chars, so a buffer of length n yields a string of n - 4
            // chars.
            resultContainer[0] = new String(buffer, 4, buffer.length - 4);
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves through rethrow() unchanged.
            throw rethrow(thrown);
        }
    }

    private RowViewHolder(Component1 component, ImageView imageView, RecyclerView rv, TextView textView) {
        this.component = component;
        this.imageView = imageView;
        this.recyclerView = rv;
        this.textView = textView;
    }

    public static RowViewHolder bind(View rootView) {
        int zero = 2 % 2;
        // From the initial stateA of 0, the counter is 125, which is odd, so the first bind takes
        // the normal lookup path below.
        int counter = RowViewHolder.stateA + 125;
        RowViewHolder.stateB = counter % 128;
        int parity = counter % 2;
        // Tracks the id of the first view not found, for use in the error message.
        int missingId = 2131427682;
        if (parity == 0) {
            ImageView icon = (ImageView) scanTimeout.registerServiceInfoCallback(rootView, 2131427682);
            throw null;
        }
        ImageView icon = (ImageView) scanTimeout.registerServiceInfoCallback(rootView, 2131427682);
        if (icon != null) {
            missingId = 2131427739;
            RecyclerView selectorCarousel = (RecyclerView) scanTimeout.registerServiceInfoCallback(rootView, 2131427739);
            if (selectorCarousel != null) {
                int nextCounter = RowViewHolder.stateA + 43;
                RowViewHolder.stateB = nextCounter % 128;
                if (nextCounter % 2 == 0) {
                    TextView heading = (TextView) scanTimeout.registerServiceInfoCallback(rootView, 2131428134);
                    throw null;
                }
                TextView heading = (TextView) scanTimeout.registerServiceInfoCallback(rootView, 2131428134);
                if (heading != null) {
                    // The root is cast only after all three children are found; a root that is not
                    // a Component1 fails here with ClassCastException.
                    Component1 root = (Component1) rootView;
                    return new RowViewHolder(root, icon, selectorCarousel, heading);
                }
                missingId = 2131428134;
            }
        }

        // Resource name of the missing id; the message is the decoded prefix joined to it.
        String rName = rootView.getResources().getResourceName(missingId);
        // getDoubleTapTimeout() shifted right by 16 is 0 for any timeout under 65536 ms, which
        // gives a length of 1.
        int len = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1;
        char[] chars = {};
        Object[] res = new Object[1];
        decodeString(len, chars, res);
        // intern() returns the pooled copy of the prefix before the resource name is appended.
        String message = ((String) res[0]).intern().concat(rName);
        throw new NullPointerException(message);
    }

    /**
     * Returns the stored root. From a stateB of 1, the counter is 82, so stateA becomes 82, the
     * else branch runs, and stateB becomes 103.
     */
    private Component1 getComponent() {
        int zero = 2 % 2;
        int counter = RowViewHolder.stateB + 81;
        int next = counter % 128;
        RowViewHolder.stateA = next;
        Component1 result;
        if (counter % 2 != 0) {
            result = this.component;
            int trap = 52 / 0;
        } else {
            result = this.component;
        }
        next += 21;
        RowViewHolder.stateB = next % 128;
        if (next % 2 == 0) {
            int trap = 30 / 0;
        }
        return result;
    }

    // Throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
