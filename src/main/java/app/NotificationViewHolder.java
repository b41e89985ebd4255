/*
 * Binds a notifications screen: bind looks up five child views by id under a root that must itself
 * be a NotificationsLayout and wraps them in a holder, and getRoot returns that layout through
 * getContainer. If a lookup returns null, bind stops at that view and throws NullPointerException
 * whose message is a string built by decrypt followed by the missing view's resource name.
 * getRoot, bind and getContainer advance the shared static counters nextCursor and recentCursor
 * and throw when a parity check on them fails. decrypt xors each input char with key state that
 * changes through four static helpers found by reflection and cached in ReflectionCache.
 */
package app;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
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

public final class NotificationViewHolder implements LayoutBinding {
    public final RecyclerView list;
    public final NotificationPanel panel;
    /**
     * Root passed to bind, kept private and exposed only through getRoot.
     */
    private final NotificationsLayout container;
    private ImageView icon;
    private TextView noNotificationsText;
    private TextView footerText;

    private NotificationViewHolder(NotificationsLayout container, ImageView icon,
                                   NotificationPanel panel, RecyclerView list,
                                   TextView noNotificationsText, TextView footerText) {
        this.container = container;
        this.icon = icon;
        this.panel = panel;
        this.list = list;
        this.noNotificationsText = noNotificationsText;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        // From the initial nextCursor of 1, cursor is 4, recentCursor becomes 4, and the even
        // value lets the layout be returned; an odd cursor throws instead.
        int cursor = nextCursor + 3;
        recentCursor = cursor % 128;
        NotificationsLayout root = getContainer();
        if (cursor % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return root;
    }

    public static NotificationViewHolder bind(View rootView) {
        String missingId;
        int cursor = nextCursor + 121;
        recentCursor = cursor % 128;
        // id always holds the id of the lookup about to run, so the failure path below can report
        // which view was missing.
        int id = R.id.imgNotifications;
        // Initially nextCursor is 1, so cursor is 122 and this branch is skipped; an odd cursor
        // would run one lookup and then throw.
        if (cursor % 2 != 0) {
            ViewLookup.findChildViewById(rootView, R.id.imgNotifications);
            throw new NullPointerException();
        }
        ImageView icon = (ImageView) ViewLookup.findChildViewById(rootView, R.id.imgNotifications);
        if (icon != null) {
            // This guard is inverted and throws on an even value; continuing the initial trace,
            // 122 + 45 = 167, which is odd, so binding proceeds and nextCursor becomes 39.
            int panelCursor = recentCursor + 45;
            nextCursor = panelCursor % 128;
            id = 2131427850;
            NotificationPanel panel = (NotificationPanel) ViewLookup.findChildViewById(rootView, 2131427850);
            if (panelCursor % 2 == 0) {
                throw new ArithmeticException("/ by zero");
            }
            if (panel != null) {
                id = 2131427859;
                RecyclerView list = (RecyclerView) ViewLookup.findChildViewById(rootView, 2131427859);
                if (list != null) {
                    id = R.id.txtNoNotifications;
                    TextView noNotificationsText = (TextView) ViewLookup.findChildViewById(rootView, R.id.txtNoNotifications);
                    if (noNotificationsText != null) {
                        id = 2131428160;
                        TextView footerText = (TextView) ViewLookup.findChildViewById(rootView, 2131428160);
                        if (footerText != null) {
                            // The cast applies to rootView itself, not a child, so a root of any
                            // other type fails with ClassCastException after every child was
                            // found.
                            NotificationsLayout notificationsLayout = (NotificationsLayout) rootView;
                            return new NotificationViewHolder(notificationsLayout, icon, panel, list,
                                    noNotificationsText, footerText);
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; getResourceName turns the id of that lookup into its
        // full resource name.
        missingId = rootView.getResources().getResourceName(id);
        Object[] message = new Object[1];
        // The decrypt arguments are computed at run time from platform calls; the decoded prefix
        // is interned before the resource name is appended.
        decrypt(new char[]{}, new char[]{}, (char) (27075 - (android.os.Process.myTid() >> 22)),
                View.resolveSizeAndState(0, 0, 0) + 375733376, new char[]{}, message);
        throw new NullPointerException(((String) message[0]).intern().concat(missingId));
    }

    private NotificationsLayout getContainer() {
        // Starting from nextCursor 1, cursor is 2, so the even path returns the container, and
        // nextCursor then becomes (2 + 35) % 128 = 37.
        int cursor = nextCursor + 1;
        int recent = cursor % 128;
        recentCursor = recent;
        if (cursor % 2 != 0) {
            throw new NullPointerException();
        }
        NotificationsLayout container = this.container;
        recent += 35;
        nextCursor = recent % 128;
        return container;
    }

    private static final byte[] stringTable = {};
    private static final int stringTableKey = 133;
    /**
     * The three xor keys are each xored with the same 64-bit constant inside decrypt and folded
     * into every output char.
     */
    private static long xorKeyLong = -7631029164550869914L;
    private static int xorKeyHigh = -1294895488;
    private static char xorKeyChar = '\u7680';
    // State for the opaque predicates guarding the methods of this class.
    private static int slotCursor = 0;
    /**
     * slotCursor and slotIndex are read and written only inside decrypt; recentCursor and
     * nextCursor only by getRoot, bind and getContainer.
     */
    private static int slotIndex = 1;
    private static int recentCursor = 0;
    private static int nextCursor = 1;

    // Builds a member name from the byte table into out[0].
    private static void decodeString(short keySeedA, int lengthXor, short keySeedB, Object[] out) {
        byte[] table = stringTable;
        // Output length is lengthXor * 3 + 1, so the offset of 0 that every caller in decrypt
        // passes gives a one-byte result.
        int length = (lengthXor * 3) + 1;
        int keyPos = 3 - (keySeedB * 2);
        int currentKey = 112 - keySeedA;
        byte[] result = new byte[length];
        int resultIndex = 0;
        if (table == null) {
            currentKey = -currentKey + length;
        }
        while(true) {
            keyPos++;
            // The current key is stored before the length check, so the first byte depends only on
            // keySeedA and a one-byte result never reads the table.
            result[resultIndex++] = (byte)currentKey;
            if (resultIndex == length) {
                break;
            }

            // Each further byte subtracts the next table entry, starting at index 4 - 2 *
            // keySeedB, from the running key.
            currentKey += -table[keyPos];
        }
        // String(byte[], int hibyte) builds each char from hibyte 0 and the byte's low eight bits,
        // so every char lies in 0..255.
        out[0] = new String(result, 0);
    }

    // Decodes an obfuscated string into out[0]; the key-mixing helpers are resolved reflectively and cached.
    private static void decrypt(char[] keyArrayA, char[] keyArrayB, char keyHigh, int keyLow, char[] cipherText, Object[] out) {
        try {

            // Both key arrays are copied so the per-character updates below change only these
            // copies, leaving the callers' arrays as they were.
            int o_size = keyArrayB.length;
            char[] nv_keyArrayB = new char[o_size];
            int k_size = keyArrayA.length;
            char[] nv_keyArrayA = new char[k_size];

            System.arraycopy(keyArrayB, 0, nv_keyArrayB, 0, o_size);
            System.arraycopy(keyArrayA, 0, nv_keyArrayA, 0, k_size);

            // The copies are seeded before decoding: the first char of B is xored with keyHigh and
            // the third char of A gains keyLow truncated to its low 16 bits.
            nv_keyArrayB[0] ^= keyHigh;
            nv_keyArrayA[2] += (char) keyLow;

            int text_s = cipherText.length;
            char[] plainFromDecoder = new char[text_s];

            int i = 0;
            DecodeState state = new DecodeState();
            state.index = i;
            int startCursor = slotIndex + 121;
            slotCursor = startCursor % 128;
            while (state.index < text_s) {
                int loopCursor = slotCursor + 25;
                slotIndex = loopCursor % 128;

                int keyIndexA;
                try {
                    Object[] args = {state};
                    // Each helper Method is resolved once and stored in
                    // ReflectionCache.methodCache under a fixed integer key, so later characters
                    // and later calls reuse it.
                    Object method = ReflectionCache.methodCache.get(1708447923);
                    if (method == null) {
                        int classSeed = ImageFormat.getBitsPerPixel(0) + 22;
                        int classLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 11;
                        long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                        Class<?> helperClass = (Class<?>) ReflectionCache.loadClass(classSeed, classLength,
                                (char) (5397 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1)));
                        byte seed = (byte) 2;
                        byte offset = (byte) (seed - 2);
                        Object[] name = new Object[1];
                        decodeString(seed, offset, offset, name);
                        method = helperClass.getMethod((String) name[0], Object.class);
                        ReflectionCache.methodCache.put(1708447923, method);
                    }
                    // The first helper's result indexes the A copy for this character.
                    keyIndexA = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // Reflective calls wrap the helper's exception, so a non-null cause is thrown
                    // in its place; otherwise the throwable itself is rethrown.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                int keyIndexB;
                try {
                    Object[] args = {state};
                    Object method = ReflectionCache.methodCache.get(613471942);
                    if (method == null) {
                        Class<?> helperClass = (Class<?>) ReflectionCache.loadClass(-1
                                - TextUtils.lastIndexOf("", '0', 0), 20 - MotionEvent.axisFromString(""),
                                (char) TextUtils.indexOf("", ""));
                        byte seed = (byte) 3;
                        byte offset = (byte) (seed - 3);
                        Object[] name = new Object[1];
                        decodeString(seed, offset, offset, name);
                        method = helperClass.getMethod((String) name[0], Object.class);
                        ReflectionCache.methodCache.put(613471942, method);
                    }
                    keyIndexB = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // The B slot cycles with the index, e.g. index 5 reads slot 5 % 4 = 1, and is
                // scaled by 32718 before being passed on.
                int rotatedKey = nv_keyArrayB[state.index % 4] * 32718;
                char keyChar = nv_keyArrayA[keyIndexA];
                try {
                    // The third helper's return value is discarded, so its effect can reach this
                    // loop only through the state object or other shared state.
                    Object[] args = {state, rotatedKey, (int) keyChar};
                    Object method = ReflectionCache.methodCache.get(1701789096);
                    if (method == null) {
                        int classSeed = Color.blue(0);
                        int classLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 21;
                        float minVolume = AudioTrack.getMinVolume();
                        Class<?> helperClass = (Class<?>) ReflectionCache.loadClass(classSeed, classLength,
                                (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                        byte seed = (byte) (stringTableKey & 3);
                        byte offset = (byte) (seed - 1);
                        Object[] name = new Object[1];
                        decodeString(seed, offset, offset, name);
                        method = helperClass.getMethod((String) name[0], Object.class, int.class, int.class);
                        ReflectionCache.methodCache.put(1701789096, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // The fourth helper combines this scaled B entry at keyIndexB and the A char into
                // the next key char.
                int mixedKey = nv_keyArrayB[keyIndexB] * 32718;
                char mixedChar = nv_keyArrayA[keyIndexA];
                char nextChar;
                try {
                    Object[] args = {mixedKey, (int) mixedChar};
                    Object method = ReflectionCache.methodCache.get(-958712711);
                    if (method == null) {
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class<?> helperClass = (Class<?>) ReflectionCache.loadClass(1
                                - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 20,
                                (char) (TextUtils.lastIndexOf("", '0') + 1));
                        byte seed = (byte) 0;
                        byte offset = (byte) seed;
                        Object[] name = new Object[1];
                        decodeString(seed, offset, offset, name);
                        method = helperClass.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methodCache.put(-958712711, method);
                    }
                    nextChar = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // Writing back into both copies at keyIndexB changes the key used for later
                // characters as decoding proceeds.
                nv_keyArrayA[keyIndexB] = nextChar;
                nv_keyArrayB[keyIndexB] = state.value;

                // The xorKeyLong term is a long, so the whole expression is evaluated in 64 bits;
                // the casts then keep only its low 16 bits as the output char.
                plainFromDecoder[state.index] = (char) (int) (cipherText[state.index] ^ nv_keyArrayB[keyIndexB]
                        ^ (xorKeyLong ^ 0x41b4841bb2d17680L)
                        ^ (int) (xorKeyHigh ^ 0x41b4841bb2d17680L)
                        ^ (char) (int) (xorKeyChar ^ 0x41b4841bb2d17680L));
                state.index++;
            }

            out[0] = new String(plainFromDecoder);
        } catch (Throwable th) {
            // Any failure, checked exceptions included, leaves through rethrowUnchecked unchanged.
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so a checked throwable escapes without a throws
        // clause; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }

}
