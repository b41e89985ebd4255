/*
 * Inflates a layout and binds its root plus three children (an ImageView, a LinearLayout and a
 * RecyclerView) into a holder with final fields. The public create call goes through dispatch,
 * which ignores its selector, mask and nonce and passes the inflater to createFromArgs, then
 * inflateLayout, then bind. Static counters shared by every call are stepped modulo 128, and their
 * parity picks branches in some methods. When bind cannot find a child, it builds a message with
 * decodeString, appends the missing resource's name and throws NullPointerException. decodeString
 * resolves helper methods reflectively, names them through buildName, and caches them in
 * ReflectionCache.methodCache under integer keys.
 */
package o;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

public final class LayoutViewHolder implements RootViewProvider {
    // Source bytes and seed for reflectively looked-up method names.
    private static final byte[] NAME_BYTES = {};
    /**
     * Masked with 5 at each lookup: 219 & 5 is 1, so the nameSeed passed on is 1 and the count is
     * 0.
     */
    private static final int NAME_SEED;
    // Counters stepped on every call; their parity drives guard branches.
    private static int decodeToggle;
    private static int decodeCounter;
    private static int flowCounter;
    private static int flowToggle;
    // Key parts of the block cipher used by decodeString.
    private static char firstRoundKey;
    private static char firstShiftKey;
    private static char secondShiftKey;
    private static char secondRoundKey;
    public final LinearLayout containerLayout;
    public final ImageView iconView;
    public final RecyclerView recyclerView;
    /**
     * Set by bind from the inflated view itself, cast to RootContainer, and returned as the root
     * by both getters.
     */
    private final RootContainer rootView;

    static {
        NAME_SEED = 219;
        decodeToggle = 0;
        decodeCounter = 1;
        flowCounter = 0;
        flowToggle = 1;
        firstRoundKey = '\u9a70';
        firstShiftKey = '\ue155';
        secondShiftKey = '\u5e63';
        secondRoundKey = '\u92cb';
    }

    /**
     * Only bind calls this, after it has checked that all three children are non-null.
     */
    private LayoutViewHolder(RootContainer rootView, ImageView iconView, LinearLayout containerLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * The current time is truncated to int and passed as the nonce, but dispatch does not read it.
     */
    public static LayoutViewHolder create(LayoutInflater layoutInflater) {
        return (LayoutViewHolder) dispatch(new Object[]{layoutInflater}, -509834383, 509834383, (int) System.currentTimeMillis());
    }

    /**
     * Inflates the layout with no parent and attachToRoot false, so the returned view is the
     * layout's own root, which bind then reads.
     */
    private static LayoutViewHolder inflateLayout(LayoutInflater layoutInflater) {
        int unused = 2 % 2;
        // At class load flowCounter is 0, so step is 71, flowToggle becomes 71 and the parity is
        // 1.
        int step = flowCounter + 71;
        flowToggle = step % 128;
        int stepParity = step % 2;
        LayoutViewHolder holder = bind(layoutInflater.inflate(2131623990, null, false));
        int nextStep = flowToggle + 35;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return holder;
    }

    /**
     * Returns the root stored by the constructor.
     */
    public final RootContainer getRootContainer() {
        int unused = 2 % 2;
        int step = flowToggle + 91;
        flowCounter = step % 128;
        int stepParity = step % 2;
        RootContainer root = this.rootView;
        if (stepParity != 0) {
            int trap = 39 / 0;
        }
        return root;
    }

    @Override
    public final View getRoot() {
        int unused = 2 % 2;
        int step = flowCounter + 125;
        flowToggle = step % 128;
        int stepParity = step % 2;
        RootContainer root = getRootContainer();
        int nextStep = flowToggle + 91;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return root;
    }

    private static Object createFromArgs(Object[] args) {
        // args must hold a LayoutInflater at index 0. An empty array throws
        // ArrayIndexOutOfBoundsException and any other type throws ClassCastException.
        LayoutInflater layoutInflater = (LayoutInflater) args[0];
        int unused = 2 % 2;
        int step = flowToggle + 77;
        flowCounter = step % 128;
        int stepParity = step % 2;
        LayoutViewHolder holder = inflateLayout(layoutInflater);
        int nextStep = flowCounter + 39;
        flowToggle = nextStep % 128;
        int nextParity = nextStep % 2;
        return holder;
    }

    public static Object dispatch(Object[] args, int selector, int mask, int nonce) {
        // Every call is routed to createFromArgs whatever the selector, mask and nonce are.
        return createFromArgs(args);
    }

    // Decodes two chars at a time with a 16-round cipher whose steps are invoked reflectively.
    private static void decodeString(int length, char[] encoded, Object[] out) {
        // out[0] receives the result. Any Throwable, including one unwrapped from a reflective
        // call, reaches the outer catch and is rethrown unchecked.
        try {
            int unused = 2 % 2;
            DecoderState state = new DecoderState();
            char[] decoded = new char[encoded.length];
            // Nothing shown here advances state.index. Only the reflective call made after each
            // block can change it, so that call is what lets the outer loop end.
            state.index = 0;
            char[] block = new char[2];
            while (state.index < encoded.length) {
                int step = decodeCounter + 103;
                decodeToggle = step % 128;
                int stepParity = step % 2;
                // sum starts at 58224 and drops by 40503 each round. After one round it is 17721,
                // and after two it is -22782.
                int sum = 58224;
                int round;
                // An odd step copies only the first char and starts at round 1. An even step
                // copies both chars of the pair and starts at round 0.
                if (stepParity != 0) {
                    block[0] = encoded[state.index];
                    block[0] = encoded[state.index];
                    round = 1;
                } else {
                    block[0] = encoded[state.index];
                    block[1] = encoded[state.index + 1];
                    round = 0;
                }
                while (true) {
                    Throwable error;
                    rounds: {
                        // Each round has two half-steps. The first makes a new block[1] from
                        // block[0], and the second makes a new block[0] from that new block[1].
                        // Each half-step is one reflective call that takes the old half, a mixed
                        // value, a shifted value and a key.
                        if (round < 16) {
                            int roundStep = decodeCounter + 97;
                            decodeToggle = roundStep % 128;
                            int roundParity = roundStep % 2;
                            char right = block[1];
                            char left = block[0];
                            // Because + binds tighter than ^, this is (left + sum) XOR ((left <<
                            // 4) + key). The key is the low 16 bits of firstRoundKey XOR the long
                            // constant, kept by the char cast.
                            int mixed = left + sum ^ (left << 4) + (char) (int) (firstRoundKey ^ 0xabc0e495a7cd21aL);
                            int shifted = left >>> 5;
                            char shiftKey = firstShiftKey;
                            char decodedRight;
                            try {
                                Object[] callArgs = new Object[4];
                                callArgs[3] = (int) shiftKey;
                                callArgs[2] = shifted;
                                callArgs[1] = mixed;
                                callArgs[0] = (int) right;
                                // The method is looked up once under key 754322296 and reused.
                                // Both half-steps share this key, so a lookup made in one also
                                // serves the other.
                                Object cached = ReflectionCache.methodCache.get(754322296);
                                if (cached == null) {
                                    long uptimeMillis = android.os.SystemClock.uptimeMillis();
                                    Class target = (Class) ReflectionCache.resolveClass(22
                                            - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                            11 - Drawable.resolveOpacity(0, 0),
                                            (char) (MotionEvent.axisFromString("") + 5398));
                                    byte nameSeed = (byte) (NAME_SEED & 5);
                                    byte nameLength = (byte) (nameSeed - 1);
                                    Object[] nameOut = new Object[1];
                                    buildName(nameSeed, nameLength, (byte) nameLength, nameOut);
                                    // getMethod finds only public methods, here one with four int
                                    // parameters. invoke is given a null receiver, which works
                                    // only for a static method.
                                    cached = target.getMethod((String) nameOut[0], int.class, int.class, int.class, int.class);
                                    ReflectionCache.methodCache.put(754322296, cached);
                                }
                                // The cast to Character means the resolved method must return a
                                // char. An InvocationTargetException from invoke is caught and its
                                // cause rethrown below.
                                decodedRight = (Character) ((Method) cached).invoke(null, callArgs);
                            } catch (Throwable e) {
                                error = e;
                                break rounds;
                            }
                            block[1] = decodedRight;
                            char leftNow = block[0];
                            int mixedRight = decodedRight + sum ^ (decodedRight << 4)
                                    + (char) (int) (secondRoundKey ^ 0xabc0e495a7cd21aL);
                            int shiftedRight = decodedRight >>> 5;
                            char secondKey = secondShiftKey;
                            char decodedLeft;
                            try {
                                Object[] callArgs = new Object[4];
                                callArgs[3] = (int) secondKey;
                                callArgs[2] = shiftedRight;
                                callArgs[1] = mixedRight;
                                callArgs[0] = (int) leftNow;
                                Object cached = ReflectionCache.methodCache.get(754322296);
                                if (cached == null) {
                                    Class target = (Class) ReflectionCache.resolveClass(21
                                            - View.combineMeasuredStates(0, 0), 11 - KeyEvent.keyCodeFromString(""),
                                            (char) (5397 - Color.green(0)));
                                    byte nameSeed = (byte) (NAME_SEED & 5);
                                    byte nameLength = (byte) (nameSeed - 1);
                                    Object[] nameOut = new Object[1];
                                    buildName(nameSeed, nameLength, (byte) nameLength, nameOut);
                                    cached = target.getMethod((String) nameOut[0], int.class, int.class, int.class, int.class);
                                    ReflectionCache.methodCache.put(754322296, cached);
                                }
                                decodedLeft = (Character) ((Method) cached).invoke(null, callArgs);
                            } catch (Throwable e) {
                                error = e;
                                break rounds;
                            }
                            block[0] = decodedLeft;
                            sum -= 40503;
                            round++;
                            int roundEnd = decodeToggle + 77;
                            decodeCounter = roundEnd % 128;
                            int roundEndParity = roundEnd % 2;
                            continue;
                        }
                        // Once all 16 rounds are done, both halves are stored at index and index +
                        // 1, so each block fills two positions of decoded.
                        decoded[state.index] = block[0];
                        decoded[state.index + 1] = block[1];
                        try {
                            // The same state object is passed as both arguments to the two-Object
                            // method cached under key 18000173.
                            Object[] callArgs = {state, state};
                            Object cached = ReflectionCache.methodCache.get(18000173);
                            if (cached == null) {
                                long threadTimeMillis = android.os.SystemClock.currentThreadTimeMillis();
                                Class target = (Class) ReflectionCache.resolveClass((threadTimeMillis
                                        < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1) - 1,
                                        (ViewConfiguration.getTapTimeout() >> 16) + 21,
                                        (char) (ViewConfiguration.getScrollBarSize() >> 8));
                                byte nameSeed = (byte) 0;
                                byte nameLength = (byte) nameSeed;
                                Object[] nameOut = new Object[1];
                                buildName(nameSeed, nameLength, (byte) nameLength, nameOut);
                                cached = target.getMethod((String) nameOut[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(18000173, cached);
                            }
                            ((Method) cached).invoke(null, callArgs);
                            // Leaves the inner loop for the outer while test, so a finished block
                            // never reaches the rethrow code below.
                            break;
                        } catch (Throwable e) {
                            error = e;
                        }
                    }
                    // Reached only when a reflective step fails. The cause is unwrapped first, so
                    // the failure from inside the invoked method surfaces rather than its
                    // reflective wrapper.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            // Only the first length chars of decoded become the result string.
            out[0] = new String(decoded, 0, length);
        } catch (Throwable thrown) {
            // rethrow never returns. The throw keyword is there only to satisfy the compiler.
            throw rethrow(thrown);
        }
    }

    /**
     * Looks up the three children in a fixed order. id tracks the one being tried, so the error
     * names the first missing child. For example, if the icon is found but the layout is not, id
     * is 2131427722 when the message is built.
     */
    private static LayoutViewHolder bind(View view) {
        int unused = 2 % 2;
        int step = flowCounter + 1;
        flowToggle = step % 128;
        int stepParity = step % 2;
        int id = 2131427456;
        if (stepParity == 0) {
            ImageView icon = (ImageView) ViewLookup.findChildViewById(view, 2131427456);
            throw null;
        }
        ImageView icon = (ImageView) ViewLookup.findChildViewById(view, 2131427456);
        if (icon != null) {
            int iconStep = flowToggle + 27;
            flowCounter = iconStep % 128;
            int iconParity = iconStep % 2;
            id = 2131427722;
            LinearLayout layout = (LinearLayout) ViewLookup.findChildViewById(view, 2131427722);
            if (layout != null) {
                id = 2131428081;
                RecyclerView list = (RecyclerView) ViewLookup.findChildViewById(view, 2131428081);
                if (list != null) {
                    // The cast is unchecked. If the inflated root is not a RootContainer, it
                    // throws ClassCastException.
                    RootContainer root = (RootContainer) view;
                    LayoutViewHolder holder = new LayoutViewHolder(root, icon, layout, list);
                    int doneStep = flowToggle + 121;
                    flowCounter = doneStep % 128;
                    int doneParity = doneStep % 2;
                    return holder;
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing ID.
        String resourceName = view.getResources().getResourceName(id);
        float maxVolume = AudioTrack.getMaxVolume();
        // length is 32 minus the sign of the maximum volume: 31 if it is positive, 32 if it is
        // zero and 33 if it is negative.
        int length = 32 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        char[] encoded = {};
        Object[] result = new Object[1];
        decodeString(length, encoded, result);
        // The decoded prefix is interned, and then the resource name is appended to form the
        // exception message.
        String message = ((String) result[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    // Builds a method name from NAME_BYTES for the reflective lookups.
    private static void buildName(short offset, byte count, short start, Object[] out) {
        // Writes count * 4 + 1 bytes. The first byte is 100 - offset, and each later byte adds the
        // next source byte, reading from index 4 - start * 2 onward. With count 2 the length is 9,
        // and eight source bytes are read.
        int length = count * 4 + 1;
        byte[] source = NAME_BYTES;
        int value = 100 - offset;
        int position = 3 - start * 2;
        byte[] chars = new byte[length];
        int written;
        if (source == null) {
            value = length + position;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            chars[written] = (byte) value;
            if (++written == length) {
                // The hibyte constructor uses 0 as each char's high byte, so every byte becomes a
                // char from 0 to 255.
                out[0] = new String(chars, 0);
                return;
            }
            position++;
            value += source[position];
        }
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased. At the call site T is inferred as RuntimeException, so any
        // Throwable, checked or not, escapes without being declared or wrapped.
        throw (T) thrown;
    }

}
