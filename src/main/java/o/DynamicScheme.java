/*
 * Binds a fixed set of child views under a root view and returns that root through the
 * WindowUtilsApi14Impl interface. The create factory looks up two image views and four text views
 * in a fixed order and stops at the first id that yields null. On failure it throws a
 * NullPointerException whose message joins a prefix built by decryptString with the missing id's
 * resource name. decryptString turns charTable entries into characters through methods found by
 * reflection and cached in ExhaustedPrivateKeyException.Swipe1, and decodeChunk supplies those
 * method names. The static counters are shared by every instance and thread and change on each
 * call.
 */
package o;

import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * The view fields are assigned only in the constructor, which create calls after every lookup has
 * returned non-null.
 */
public final class DynamicScheme implements WindowUtilsApi14Impl {
    /**
     * Read by decryptString's first loop and written by its second; taking the sum modulo 128
     * keeps the stored value in 0..127.
     */
    private static int counterA = 0;
    /**
     * Source characters for decryptString, read at offset minus or plus the current position.
     */
    private static char[] charTable = new char[]{};
    /**
     * Passed as the third argument of the combining call for every character decryptString
     * produces.
     */
    private static long constantKey = -3912932256368017769L;
    private static int counterB = 1;
    /**
     * Per-byte increments that decodeChunk adds to its running value.
     */
    private static final byte[] encodedBytes = new byte[]{};
    /**
     * Paired with stateB: each method adds a constant to one and stores the sum modulo 128 in the
     * other.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    private static final int xorKey = 188;
    /**
     * The root view from create, cast to Component1 and returned by both getComponent and
     * registerServiceInfoCallback.
     */
    private final Component1 component;
    private ImageView imageViewA;
    private ImageView imageViewB;
    private TextView textViewA;
    private TextView textViewB;
    private TextView textViewC;
    private TextView textViewD;

    @Override
    public final View registerServiceInfoCallback() {
        // Example: stateB 1 gives 92, so stateA becomes 92 and the even sum takes the direct
        // return below.
        int counter = stateB + 91;
        stateA = counter % 128;
        if (counter % 2 != 0) {
            this.getComponent();
            throw null;
        }
        // Component1 is assignable to the View return type here, so the root itself is returned.
        return this.getComponent();
    }

    /**
     * Builds a string of length characters and stores it in out[0]. A first pass fills values with
     * one long per character through three reflective static calls, and a second pass narrows each
     * long to a char.
     */
    private static void decryptString(int offset, char key, int length, Object[] out) {
        try {
            // Its Ed25519KeyFormat field is the loop position in both passes.
            setCalendarViewShown cursor = new setCalendarViewShown();
            // Holds the intermediate long for each output character, filled by the first loop and
            // read by the second.
            long[] values = new long[length];
            cursor.Ed25519KeyFormat = 0;
            int counter = counterA + 25;
            counterB = counter % 128;

            // Reflective methods are looked up once and cached in ExhaustedPrivateKeyException.Swipe1.
            while (cursor.Ed25519KeyFormat < length) {
                // counterA is not written inside this loop, so the sum is the same each time and
                // every iteration takes the same branch. Example: counterA 0 gives 83, which is
                // odd, so characters are read forward from offset.
                counter = counterA + 83;
                counterB = counter % 128;
                if (counter % 2 == 0) {
                    int index = cursor.Ed25519KeyFormat;
                    // The even branch reads the table backward, at offset minus the position.
                    char encoded = charTable[offset - cursor.Ed25519KeyFormat];
                    // Each reflective Method is looked up under a fixed key and cached, so only
                    // the first miss pays for the class lookup and getMethod.
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(-1645452728);
                    if (method == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                TextUtils.lastIndexOf("", '0', 0, 0) + 22,
                                11 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                (char) (5397 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)));
                        Object[] name = new Object[1];
                        decodeChunk((byte) 0, (byte) -1, (byte) 2, name);
                        // The name comes from decodeChunk with selector 2, and the method takes
                        // one int argument.
                        method = type.getMethod((String) name[0], int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-1645452728, method);
                    }
                    // A null receiver means a static call, and the char is widened to int before
                    // boxing.
                    long firstValue = (Long) ((Method) method).invoke(null, new Object[]{(int) encoded});

                    long position = cursor.Ed25519KeyFormat;
                    method = ExhaustedPrivateKeyException.Swipe1.get(-2117149264);
                    if (method == null) {
                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                ViewConfiguration.getPressedStateDuration() >> 16,
                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 21,
                                (char) (ViewConfiguration.getEdgeSlop() >> 16));
                        Object[] name = new Object[1];
                        decodeChunk((byte) 0, (byte) -1, (byte) 0, name);
                        method = type.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-2117149264, method);
                    }
                    // Combines the first value with the position, constantKey and the caller's
                    // key. The result is the long later narrowed to this position's character.
                    values[index] = (Long) ((Method) method).invoke(null,
                            new Object[]{firstValue, position, constantKey, (int) key});

                    method = ExhaustedPrivateKeyException.Swipe1.get(-1070366670);
                    if (method == null) {
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                TextUtils.indexOf("", '0', 0, 0) + 1,
                                22 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                        Object[] name = new Object[1];
                        decodeChunk((byte) 0, (byte) -1, (byte) 3, name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-1070366670, method);
                    }
                    ((Method) method).invoke(null, new Object[]{cursor, cursor});
                } else {
                    int index = cursor.Ed25519KeyFormat;
                    // Same three-call sequence as the even branch, but it reads the table forward,
                    // at offset plus the position.
                    char encoded = charTable[offset + cursor.Ed25519KeyFormat];
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(-1645452728);
                    if (method == null) {
                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                20 - (byte) KeyEvent.getModifierMetaStateMask(),
                                10 - ImageFormat.getBitsPerPixel(0),
                                (char) (5397 - KeyEvent.keyCodeFromString("")));
                        Object[] name = new Object[1];
                        decodeChunk((byte) 0, (byte) -1, (byte) 2, name);
                        method = type.getMethod((String) name[0], int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-1645452728, method);
                    }
                    long firstValue = (Long) ((Method) method).invoke(null, new Object[]{(int) encoded});

                    long position = cursor.Ed25519KeyFormat;
                    method = ExhaustedPrivateKeyException.Swipe1.get(-2117149264);
                    if (method == null) {
                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                ViewConfiguration.getJumpTapTimeout() >> 16,
                                21 - Drawable.resolveOpacity(0, 0),
                                (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()));
                        Object[] name = new Object[1];
                        decodeChunk((byte) 0, (byte) -1, (byte) 0, name);
                        method = type.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-2117149264, method);
                    }
                    values[index] = (Long) ((Method) method).invoke(null,
                            new Object[]{firstValue, position, constantKey, (int) key});

                    method = ExhaustedPrivateKeyException.Swipe1.get(-1070366670);
                    if (method == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        float maxVolume1 = AudioTrack.getMaxVolume();
                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1,
                                (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1) + 20,
                                (char) (ViewConfiguration.getKeyRepeatDelay() >> 16));
                        Object[] name = new Object[1];
                        decodeChunk((byte) 0, (byte) -1, (byte) 3, name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-1070366670, method);
                    }
                    ((Method) method).invoke(null, new Object[]{cursor, cursor});
                }
            }

            char[] chars = new char[length];
            // The position is reset so the second pass walks values from index 0.
            cursor.Ed25519KeyFormat = 0;

            while (cursor.Ed25519KeyFormat < length) {
                // counterB is fixed during this loop, so the branch is chosen once per call.
                counter = counterB + 119;
                counterA = counter % 128;
                if (counter % 2 != 0) {
                    chars[cursor.Ed25519KeyFormat] = (char) (int) values[cursor.Ed25519KeyFormat];
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(-1070366670);
                    if (method == null) {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                ViewConfiguration.getTapTimeout() >> 16,
                                ExpandableListView.getPackedPositionChild(0L) + 22,
                                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1));
                        Object[] name = new Object[1];
                        decodeChunk((byte) 0, (byte) -1, (byte) 3, name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-1070366670, method);
                    }
                    ((Method) method).invoke(null, new Object[]{cursor, cursor});
                    int unused = 85 / 0;
                } else {
                    // The double cast keeps the low 16 bits. Example: 65601 becomes char code 65.
                    chars[cursor.Ed25519KeyFormat] = (char) (int) values[cursor.Ed25519KeyFormat];
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(-1070366670);
                    if (method == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                ViewConfiguration.getJumpTapTimeout() >> 16,
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 20,
                                (char) (-1 - MotionEvent.axisFromString("")));
                        Object[] name = new Object[1];
                        decodeChunk((byte) 0, (byte) -1, (byte) 3, name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-1070366670, method);
                    }
                    ((Method) method).invoke(null, new Object[]{cursor, cursor});
                }
            }

            // The string holds exactly length characters, one per values entry.
            out[0] = new String(chars);
        } catch (Throwable e) {
            // Unwrap exceptions thrown by reflectively invoked methods.
            Throwable cause = e.getCause();
            // rethrow never returns, and the throw keyword only tells the compiler this path ends.
            // Only one level of cause is removed.
            throw rethrow(cause != null ? cause : e);
        }
    }

    /**
     * Looks up six children of view in a fixed order and returns a binding holding them, with view
     * itself as the component. missingId is updated before each lookup, so when a lookup returns
     * null control falls through with that id. Example: if both image views are found but
     * 2131428107 returns null, the exception names 2131428107.
     */
    public static DynamicScheme create(View view) {
        int counter = stateA + 101;
        stateB = counter % 128;
        int missingId = 2131427691;
        if (counter % 2 == 0) {
            ImageView imageViewA = (ImageView) scanTimeout.registerServiceInfoCallback(view, 2131427691);
            throw null;
        }
        ImageView imageViewA = (ImageView) scanTimeout.registerServiceInfoCallback(view, 2131427691);
        if (imageViewA != null) {
            missingId = 2131427692;
            ImageView imageViewB = (ImageView) scanTimeout.registerServiceInfoCallback(view, 2131427692);
            if (imageViewB != null) {
                counter = stateB + 73;
                stateA = counter % 128;
                missingId = 2131428107;
                if (counter % 2 != 0) {
                    TextView textViewA = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428107);
                    throw null;
                }
                TextView textViewA = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428107);
                if (textViewA != null) {
                    missingId = 2131428108;
                    TextView textViewB = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428108);
                    if (textViewB != null) {
                        missingId = 2131428116;
                        TextView textViewC = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428116);
                        if (textViewC != null) {
                            counter = stateB + 93;
                            stateA = counter % 128;
                            missingId = 2131428165;
                            if (counter % 2 != 0) {
                                TextView textViewD = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428165);
                                throw null;
                            }
                            TextView textViewD = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428165);
                            if (textViewD != null) {
                                // This cast throws ClassCastException if the root is not a
                                // Component1.
                                return new DynamicScheme((Component1) view, imageViewA, imageViewB, textViewA,
                                        textViewB, textViewC, textViewD);
                            }
                        }
                    }
                }
            }
        }

        // A required child view is missing: report it by resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        Object[] message = new Object[1];
        // The prefix is built from charTable with a key and length derived from platform calls,
        // then interned before the resource name is appended.
        decryptString(KeyEvent.getMaxKeyCode() >> 16, (char) (62104 - View.MeasureSpec.getMode(0)),
                31 - TextUtils.indexOf("", ""), message);
        throw new NullPointerException(((String) message[0]).intern().concat(resourceName));
    }

    /**
     * Private, so create is the only way to build an instance. By then every view argument has
     * been checked for null.
     */
    private DynamicScheme(Component1 component, ImageView imageViewA, ImageView imageViewB, TextView textViewA, TextView textViewB, TextView textViewC, TextView textViewD) {
        this.component = component;
        this.imageViewA = imageViewA;
        this.imageViewB = imageViewB;
        this.textViewA = textViewA;
        this.textViewB = textViewB;
        this.textViewC = textViewC;
        this.textViewD = textViewD;
    }

    public final Component1 getComponent() {
        // Example: stateA 92 gives 169, so stateB becomes 41 and the odd sum takes the return
        // path.
        int counter = stateA + 77;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return this.component;
    }

    /**
     * Produces a string of 1 − 4·lengthSeed bytes. The first byte is start + 102, and each later
     * byte adds the next encodedBytes entry to the previous value. All shown callers pass
     * lengthSeed 0, so the result is one byte, start + 102, and encodedBytes is not read.
     * Selectors 0, 2 and 3 therefore give three different one-character names.
     */
    private static void decodeChunk(short lengthSeed, int position, byte start, Object[] out) {
        int index = position + 4;
        int length = 1 - lengthSeed * 4;
        byte[] source = encodedBytes;
        int current = start + 102;
        byte[] result = new byte[length];
        int written = 0;
        if (source == null) {
            current = index + length;
        }

        while (true) {
            index++;
            int next = written + 1;
            result[written] = (byte) current;
            if (next == length) {
                // The two-argument String constructor makes each char's high byte 0 and its low
                // byte the result byte.
                out[0] = new String(result, 0);
                return;
            }
            written = next;
            // The sum is cast to byte when stored, so values wrap modulo 256.
            current = source[index] + current;
        }
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged.
        throw (T) thrown;
    }
}
