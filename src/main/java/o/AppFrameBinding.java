/*
 * Binds the app frame layout: create looks up a footer fragment container, a header bar, a
 * back-button image and a title text under the given root and keeps them together with the root,
 * or throws NullPointerException naming the first id it could not find. Building that message goes
 * through decodeString, which turns each input char into a long through reflectively fetched
 * methods cached in ReflectionCache and XORs it with decodeKey, and through decodeBytes, which
 * builds the method names. The counter pairs decodeCounter/decodeState and callCounter/callState
 * are static, so every instance and thread shares them, and each call rewrites them modulo 128.
 */
package o;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import java.lang.reflect.Method;

public final class AppFrameBinding implements RootViewProvider {
    /**
     * Counter pair advanced only by decodeString; each update stores (other + constant) % 128, so
     * both stay in 0..127.
     */
    private static int decodeCounter = 0;
    private static int decodeState = 1;
    /**
     * Counter pair advanced by getRoot, getRootComponent and create, in the same modulo-128 way.
     */
    private static int callCounter = 0;
    private static int callState = 1;
    /**
     * Mask applied to every decoded value; decodeString combines it with a second fixed constant
     * before the XOR.
     */
    private static long decodeKey = 3575502506644204111L;
    /**
     * Root view returned by getRoot; create passes this same view as contentComponent.
     */
    private final RootLayout rootComponent;
    private FragmentContainerView fragmentContainer;
    private HeaderBarView mode;
    public final RootLayout contentComponent;
    public final ImageView imageView;
    private TextView textView;

    private AppFrameBinding(RootLayout rootComponent,
                 RootLayout contentComponent,
                 FragmentContainerView fragmentContainer,
                 HeaderBarView mode,
                 ImageView imageView,
                 TextView textView) {
        this.rootComponent = rootComponent;
        this.contentComponent = contentComponent;
        this.fragmentContainer = fragmentContainer;
        this.mode = mode;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * Delegates to getRootComponent and advances the shared call counters before and after doing
     * so.
     */
    @Override
    public final View getRoot() {
        int nextInt = 2 % 2;
        int step = callState + 13;
        callCounter = step % 128;
        int parity = step % 2;
        RootLayout root = getRootComponent();
        int nextStep = callCounter + 55;
        callState = nextStep % 128;
        int nextParity = nextStep % 2;
        return root;
    }

    // Decodes an obfuscated string through reflectively resolved helper methods.
    private static void decodeString(int key, char[] chars, Object[] result) {
        // Works in two passes: the first turns each char into a long through a reflective call,
        // and the second narrows each long back to a char. Any failure in a reflective step leaves
        // the loops through break with failure set.
        try {
            int nextInt = 2 % 2;
            DecodeState state = new DecodeState();
            state.key = key;
            int length = chars.length;
            long[] decoded = new long[length];
            state.index = 0;
            Throwable failure;
            // The loop body never increments state.index itself, so moving to the next char
            // depends on the second reflective call, which receives state as both arguments.
            while (true) {
                if (state.index >= chars.length) {
                    char[] output = new char[length];
                    state.index = 0;
                    while (true) {
                        if (state.index >= chars.length) {
                            String text = new String(output);
                            int step = decodeCounter + 45;
                            decodeState = step % 128;
                            int parity = step % 2;
                            result[0] = text;
                            return;
                        }
                        int step = decodeCounter + 47;
                        decodeState = step % 128;
                        int parity = step % 2;
                        output[state.index] = (char) (int) decoded[state.index];
                        try {
                            Object[] args = {state, state};
                            // Method objects are cached under fixed int keys, so the class lookup
                            // and name building run only on first use, and later calls reuse the
                            // cached Method.
                            Object method = ReflectionCache.methods.get(-106073074);
                            if (method == null) {
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class type = (Class) ReflectionCache.loadClass((globalActionKeyTimeout
                                        < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1,
                                        21 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                        (char) View.resolveSizeAndState(0, 0, 0));
                                byte zero = (byte) 0;
                                byte offset = (byte) zero;
                                Object[] name = new Object[1];
                                // With lengthSeed 0, decodeBytes returns a one-character name and
                                // never reads the byte table.
                                decodeBytes(zero, offset, (byte) (offset + 1), name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-106073074, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    break;
                }
                int step = decodeState + 17;
                decodeCounter = step % 128;
                int parity = step % 2;
                int position = state.index;
                char ch = chars[state.index];
                long longValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    // The char is widened to int before boxing so that it matches the int.class
                    // parameter passed to getMethod.
                    args[0] = (int) ch;
                    Object method = ReflectionCache.methods.get(960643000);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass(TextUtils.indexOf("", '0', 0)
                                + 1, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 21,
                                (char) (ViewConfiguration.getScrollBarSize() >> 8));
                        byte zero = (byte) 0;
                        byte offset = (byte) zero;
                        Object[] name = new Object[1];
                        decodeBytes(zero, offset, (byte) offset, name);
                        method = type.getMethod((String) name[0], int.class, Object.class, Object.class);
                        ReflectionCache.methods.put(960643000, method);
                    }
                    // The method is invoked with a null receiver, so it must be static; its boxed
                    // Long result is unboxed here.
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                // XOR with decodeKey and the fixed constant; XOR is its own inverse, so applying
                // the same mask again restores the helper's output.
                decoded[position] = longValue
                        ^ (decodeKey ^ 0x4671ac38323e797bL);
                try {
                    Object[] args = {state, state};
                    Object method = ReflectionCache.methods.get(-106073074);
                    if (method == null) {
                        float minVolume = AudioTrack.getMinVolume();
                        Class type = (Class) ReflectionCache.loadClass(minVolume > 0.0F ? 1
                                : minVolume == 0.0F ? 0 : -1, 21 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                (char) KeyEvent.normalizeMetaState(0));
                        byte zero = (byte) 0;
                        byte offset = (byte) zero;
                        Object[] name = new Object[1];
                        decodeBytes(zero, offset, (byte) (offset + 1), name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methods.put(-106073074, method);
                    }
                    ((Method) method).invoke(null, args);
                    // Success continues with the next char; only a caught failure falls through to
                    // the break.
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // Method.invoke wraps an exception thrown by the helper in InvocationTargetException,
            // so the cause is rethrown when present to surface the helper's own error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable error) {
            // rethrow lets checked throwables escape from a method that declares none.
            throw rethrow(error);
        }
    }

    /**
     * Looks up the four children in layout order and sets missingId before each lookup, so that
     * when a lookup returns null the message names exactly that id.
     */
    public static AppFrameBinding create(View rootView) {
        int missingId = R.id.app_footer_bar;
        int nextInt = 2 % 2;
        int i = callCounter + 9;
        callState = i % 128;
        if (i % 2 == 0) {
            RootLayout rootComponent = (RootLayout) rootView;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewLookup.findChildViewById(rootView, R.id.app_footer_bar);
            ((Object) null).hashCode();
            throw null;
        }
        RootLayout root = (RootLayout) rootView;
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewLookup.findChildViewById(rootView, R.id.app_footer_bar);
        // Example: if the footer and header bar are found but the back button is not, missingId is
        // left at R.id.back_button.
        if (fragmentContainer != null) {
            missingId = R.id.app_header_bar;
            HeaderBarView mode = (HeaderBarView) ViewLookup.findChildViewById(rootView, missingId);
            if (mode != null) {
                int i2 = callState + 15;
                callCounter = i2 % 128;
                int i3 = i2 % 2;
                missingId = R.id.back_button;
                ImageView imageView = (ImageView) ViewLookup.findChildViewById(rootView, missingId);
                if (imageView != null) {
                    int i4 = callState + 31;
                    callCounter = i4 % 128;
                    int i5 = i4 % 2;
                    missingId = R.id.title;
                    TextView textView = (TextView) ViewLookup.findChildViewById(rootView, missingId);
                    if (textView != null) {
                        // The root is passed twice because it serves both as rootComponent and as
                        // the public contentComponent.
                        return new AppFrameBinding(root, root, fragmentContainer, mode, imageView, textView);
                    }
                }
            }
        }
        // Reached when any lookup fails; getResourceName turns the id into its package:type/entry
        // name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // The key is 7900 adjusted by the sign of elapsedRealtimeNanos, giving 7901 for a positive
        // clock and 7900 for zero.
        int key = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 7900;
        char[] encoded = {};
        Object[] result = new Object[1];
        decodeString(key, encoded, result);
        // The decoded prefix is interned and the resource name is appended to it, and the result
        // becomes the exception message.
        throw new NullPointerException(((String) result[0]).intern().concat(resourceName));
    }

    /**
     * Returns the stored root while advancing the call counters in the opposite order to getRoot.
     */
    private RootLayout getRootComponent() {
        int nextInt = 2 % 2;
        int i = callState + 99;
        int counter = callCounter = i % 128;
        int parity = i % 2;
        RootLayout rootComponent = this.rootComponent;
        int nextStep = counter + 67;
        callState = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 88 / 0;
        }
        return rootComponent;
    }

    /**
     * Builds lengthSeed*4+1 bytes: the first is valueSeed+68, and each later byte adds the table
     * entry at a position that starts at offsetSeed*3+4 and moves up by one per byte. Example:
     * lengthSeed 1 with offsetSeed 0 gives 5 bytes and reads table positions 4 through 7.
     */
    private static void decodeBytes(int offsetSeed, byte lengthSeed, byte valueSeed, Object[] result) {
        int last = lengthSeed * 4;
        byte[] table = encodedBytes;
        int value = valueSeed + 68;
        int position = offsetSeed * 3 + 4;
        byte[] out = new byte[last + 1];
        int index = -1;
        if (table == null) {
            position++;
            value = last + value;
        }
        while (true) {
            index++;
            out[index] = (byte) value;
            if (index == last) {
                // This constructor builds each char as (0 << 8) | (b & 0xff), so bytes map to
                // chars 0..255 without any charset.
                result[0] = new String(out, 0);
                return;
            }
            byte delta = table[position];
            position++;
            value += delta;
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unchanged. The RuntimeException
     * return type lets callers write throw rethrow(e) so that the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final byte[] encodedBytes = {};
    private static final int stringTableSize = 88;
}
