/*
 * Binds a screen layout by looking up a RecyclerView, an ImageView, a ContentView and a TextView
 * under fixed resource ids, then keeps them together with the root view. bind performs the lookups
 * in order and, at the first one that returns null, builds a NullPointerException whose message is
 * a decoded prefix followed by that id's resource name. The prefix comes from decodeString, which
 * maps characters of the static encodedChars table through methods found reflectively, named by
 * decodeName and cached in ExhaustedPrivateKeyException.methodCache. decodeString then rotates,
 * reverses and shifts the result. Static counters advance as the methods run, and their parity
 * selects between branches.
 */
package o;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevio.lorvotor.android.v3.R;

import java.lang.reflect.Method;

public final class ScreenBinding implements WindowUtilsApi14Impl {
    /**
     * Delta table read by decodeName: each byte is added to a running value to produce the next
     * output byte.
     */
    private static final byte[] NAME_BYTES = {};
    private static final int NAME_SEED = 164;
    // Counters that drive the opaque branch conditions below.
    private static int decodeCounter = 0;
    private static int branchToggle = 1;
    private static int branchCounter = 0;
    private static int decodeToggle = 1;
    /**
     * Source characters for decodeString; each one passes through a reflectively found int-to-char
     * method before the requested slice is taken.
     */
    private static char[] encodedChars = new char[]{};
    /**
     * bind passes the root view here as well, so container and rootView refer to the same object.
     */
    private Component1 container;
    private TextView text;
    private final Component1 rootView;
    private ImageView imgNoNewActivities;
    public final ContentView contentView;
    public final RecyclerView recyclerView;

    @Override
    public final View registerServiceInfoCallback() {
        int zero = 2 % 2;
        int next = branchToggle + 75;
        branchCounter = next % 128;
        int parity = next % 2;
        Component1 root = getRoot();
        int after = branchToggle + 55;
        branchCounter = after % 128;
        int afterParity = after % 2;
        return root;
    }

    /**
     * Private, so instances come only from bind, after every view lookup there has returned
     * non-null.
     */
    private ScreenBinding(Component1 rootView, Component1 container, RecyclerView recyclerView, ImageView imgNoNewActivities, ContentView contentView, TextView text) {
        this.rootView = rootView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.imgNoNewActivities = imgNoNewActivities;
        this.contentView = contentView;
        this.text = text;
    }

    public static ScreenBinding bind(View view) {
        int zero = 2 % 2;
        int next = branchCounter + 41;
        branchToggle = next % 128;
        int parity = next % 2;
        // id always names the lookup currently in progress, so the exception at the end reports
        // whichever view came back null first.
        int id = R.id.isAuthenticated;
        // With branchCounter at its initial 0, next is 41, which is odd, so parity is 1 and the
        // normal lookups below run.
        if (parity == 0) {
            Component1 rootView = (Component1) view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.registerServiceInfoCallback(view, R.id.isAuthenticated);
            throw null;
        }
        Component1 rootView = (Component1) view;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.registerServiceInfoCallback(view, R.id.isAuthenticated);
        // Each lookup is null-checked before the next begins; for example, if the image view is
        // missing, id stays at R.id.imgNoNewActivities and the message ends with that resource
        // name.
        if (recyclerView != null) {
            id = R.id.imgNoNewActivities;
            ImageView imageView = (ImageView) ViewFinder.registerServiceInfoCallback(view, R.id.imgNoNewActivities);
            if (imageView != null) {
                int inner = branchCounter + 7;
                branchToggle = inner % 128;
                int innerParity = inner % 2;
                id = R.id.AllDayLayout;
                if (innerParity == 0) {
                    ContentView contentView = (ContentView) ViewFinder.registerServiceInfoCallback(view, R.id.AllDayLayout);
                    ((Object) null).hashCode();
                    throw null;
                }
                ContentView contentView = (ContentView) ViewFinder.registerServiceInfoCallback(view, R.id.AllDayLayout);
                if (contentView != null) {
                    id = R.id.txtNoNewActivities;
                    TextView textView = (TextView) ViewFinder.registerServiceInfoCallback(view, R.id.txtNoNewActivities);
                    if (textView != null) {
                        // The root view fills both the rootView and container parameters.
                        return new ScreenBinding(rootView, rootView, recyclerView, imageView, contentView, textView);
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException for an id with no name, and that
        // exception would replace the NullPointerException built below.
        String resourceName = view.getResources().getResourceName(id);
        int[] params = {};
        byte[] mask = {};
        // decodeString writes its result into slot 0 of this one-element array, the same
        // out-parameter style decodeName uses.
        Object[] result = new Object[1];
        decodeString(params, mask, true, result);
        // The decoded prefix is interned, and the resource name is appended to form the exception
        // message.
        String message = ((String) result[0]).intern().concat(resourceName);
        throw new NullPointerException(message);
    }

    /**
     * Produces a string by running sums over NAME_BYTES: the first output byte is 108 - offset,
     * and each later byte adds the next delta read from index 4 - start*4 onward. The output holds
     * 1 - factor*4 bytes, so factor -1 gives 5 bytes built from 4 deltas. The bytes become chars
     * with a high byte of 0, one char per byte.
     */
    private static void decodeName(int factor, byte offset, short start, Object[] out) {
        int count = factor * 4;
        int value = 108 - offset;
        int position = 4 - start * 4;
        byte[] source = NAME_BYTES;
        byte[] result = new byte[1 - count];
        int last = 0 - count;
        int written = -1;
        if (source == null) {
            int nextPosition = position;
            nextPosition++;
            value = position + last;
            position = nextPosition;
        }
        while (true) {
            written++;
            result[written] = (byte) value;
            // The check comes before the next delta is read, so the table is read one time fewer
            // than bytes are written.
            if (written == last) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = source[position];
            position++;
            value += delta;
        }
    }

    // Decodes an encoded string; the character transforms are looked up reflectively and cached.
    private static void decodeString(int[] params, byte[] mask, boolean reverse, Object[] out) {
        try {
            int zero = 2 % 2;
            CloudMessagingReceiver cursor = new CloudMessagingReceiver();
            // params holds offset, length, shift and rotation in that order; the code takes length
            // chars starting at offset from the mapped source.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = encodedChars;
            Throwable error;
            decode: {
                // Stage one maps every encodedChars entry through a one-argument reflected method,
                // then replaces the source with the mapped copy.
                if (source != null) {
                    int sourceLength = source.length;
                    char[] decoded = new char[sourceLength];
                    for (int i = 0; i < sourceLength; i++) {
                        char value = source[i];
                        char charValue;
                        try {
                            Object[] args = {(int) value};
                            // Methods are cached by integer key, so the class resolution,
                            // decodeName and getMethod run only on the first miss for each key.
                            Object method = ExhaustedPrivateKeyException.methodCache.get(-1578528811);
                            if (method == null) {
                                Class decoderClass = (Class) ExhaustedPrivateKeyException.resolveClass(-1
                                        - MotionEvent.axisFromString(""), (ViewConfiguration.getTouchSlop() >> 8) + 21,
                                        (char) (-1 - ExpandableListView.getPackedPositionChild(0L)));
                                byte base = (byte) 0;
                                byte nameLength = (byte) (base + 5);
                                Object[] name = new Object[1];
                                decodeName(base, nameLength, (byte) (nameLength - 5), name);
                                method = decoderClass.getMethod((String) name[0], int.class);
                                ExhaustedPrivateKeyException.methodCache.put(-1578528811, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            // A failure is stored in error and leaves the labelled block; the code
                            // after the block rethrows its cause if it has one.
                            error = e;
                            break decode;
                        }
                        decoded[i] = charValue;
                    }
                    source = decoded;
                }
                char[] chars = new char[length];
                // System.arraycopy throws IndexOutOfBoundsException if offset or length is
                // negative or if offset + length exceeds the source length.
                System.arraycopy(source, offset, chars, 0, length);
                // Stage two sends each char through one of two two-argument reflected methods,
                // chosen by its mask entry, and passes the previous output char as the second
                // argument, starting from '\0'.
                if (mask != null) {
                    char[] masked = new char[length];
                    cursor.index = 0;
                    char previous = '\0';
                    while (cursor.index < length) {
                        int step = decodeCounter + 99;
                        decodeToggle = step % 128;
                        int stepParity = step % 2;
                        if (mask[cursor.index] == 1) {
                            int position = cursor.index;
                            char current = chars[cursor.index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ExhaustedPrivateKeyException.methodCache.get(553110111);
                                if (method == null) {
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    Class decoderClass = (Class) ExhaustedPrivateKeyException.resolveClass((elapsedCpuTime
                                            < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 20,
                                            (android.os.Process.myTid() >> 22) + 11,
                                            (char) (5397 - TextUtils.indexOf("", "", 0)));
                                    byte base = (byte) 0;
                                    byte nameLength = (byte) (base + 2);
                                    Object[] name = new Object[1];
                                    decodeName(base, nameLength, (byte) (nameLength - 2), name);
                                    method = decoderClass.getMethod((String) name[0], int.class, int.class);
                                    ExhaustedPrivateKeyException.methodCache.put(553110111, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break decode;
                            }
                            masked[position] = charValue;
                        } else {
                            int position = cursor.index;
                            char current = chars[cursor.index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ExhaustedPrivateKeyException.methodCache.get(1440613792);
                                if (method == null) {
                                    Class decoderClass = (Class) ExhaustedPrivateKeyException.resolveClass(TextUtils.getCapsMode("",
                                            0, 0) + 21, TextUtils.indexOf("", '0', 0, 0) + 12,
                                            (char) (5396 - TextUtils.lastIndexOf("", '0')));
                                    byte base = (byte) 0;
                                    byte nameLength = (byte) (base + 1);
                                    Object[] name = new Object[1];
                                    decodeName(base, nameLength, (byte) (nameLength - 1), name);
                                    method = decoderClass.getMethod((String) name[0], int.class, int.class);
                                    ExhaustedPrivateKeyException.methodCache.put(1440613792, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            masked[position] = charValue;
                        }
                        // The char just written is carried forward as previous, so each output
                        // depends on the one before it.
                        previous = masked[cursor.index];
                        try {
                            // The loop never increments cursor.index itself; the index changes
                            // only through this reflected call, which receives the shared cursor
                            // as both arguments.
                            Object[] args = {cursor, cursor};
                            Object method = ExhaustedPrivateKeyException.methodCache.get(323526561);
                            if (method == null) {
                                Class decoderClass = (Class) ExhaustedPrivateKeyException.resolveClass(Drawable.resolveOpacity(0,
                                        0) + 21, TextUtils.indexOf("", '0') + 12,
                                        (char) ((ViewConfiguration.getTouchSlop() >> 8) + 5397));
                                byte base = (byte) 0;
                                byte nameLength = (byte) base;
                                Object[] name = new Object[1];
                                decodeName(base, nameLength, (byte) nameLength, name);
                                method = decoderClass.getMethod((String) name[0], Object.class, Object.class);
                                ExhaustedPrivateKeyException.methodCache.put(323526561, method);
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
                    chars = masked;
                }
                // On the even-step path this is a left rotation by rotation places: with length 5
                // and rotation 2, abcde becomes cdeab.
                if (rotation > 0) {
                    int step = decodeToggle + 39;
                    decodeCounter = step % 128;
                    if (step % 2 != 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 1, copy, 1, length);
                        System.arraycopy(copy, 1, chars, length << rotation, rotation);
                        System.arraycopy(copy, rotation, chars, 0, length / rotation);
                    } else {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                }
                // On the odd-parity path each slot i receives chars[length - i - 1], which
                // reverses the array, so cdeab becomes baedc.
                if (reverse) {
                    int step = decodeCounter + 103;
                    decodeToggle = step % 128;
                    char[] reversed;
                    int start;
                    if (step % 2 == 0) {
                        reversed = new char[length];
                        start = 1;
                    } else {
                        reversed = new char[length];
                        start = 0;
                    }
                    cursor.index = start;
                    int nextStep = decodeCounter + 95;
                    decodeToggle = nextStep % 128;
                    int nextParity = nextStep % 2;
                    while (cursor.index < length) {
                        int loopStep = decodeCounter + 125;
                        decodeToggle = loopStep % 128;
                        int nextIndex;
                        if (loopStep % 2 == 0) {
                            reversed[cursor.index] = chars[length / cursor.index >>> 1];
                            nextIndex = cursor.index % 1;
                        } else {
                            reversed[cursor.index] = chars[length - cursor.index - 1];
                            nextIndex = cursor.index + 1;
                        }
                        cursor.index = nextIndex;
                    }
                    chars = reversed;
                }
                // Stage five subtracts params[2] from every char, so with a shift of 3 a 'd'
                // becomes 'a'.
                if (shift > 0) {
                    cursor.index = 0;
                    while (cursor.index < length) {
                        chars[cursor.index] = (char) (chars[cursor.index] - params[2]);
                        cursor.index++;
                        int loopStep = decodeCounter + 57;
                        decodeToggle = loopStep % 128;
                        int loopParity = loopStep % 2;
                    }
                }
                out[0] = new String(chars);
                return;
            }
            // Reflection wraps failures in InvocationTargetException, so the underlying cause is
            // thrown when there is one.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any Throwable, checked ones included, without declaring it, so
            // callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Moves branchCounter along before testing parity; with branchToggle at its initial 1, next is
     * 110, which is even, so rootView is returned.
     */
    private Component1 getRoot() {
        int zero = 2 % 2;
        int next = branchToggle + 109;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this.rootView;
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable passes through unchanged; the
     * RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
