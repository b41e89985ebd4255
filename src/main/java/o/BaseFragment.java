/*
 * Provides a fragment base that hands out a wrapped context and a component holder that is created
 * lazily under a lock, and runs one-time setup when the fragment attaches. Both onAttach overloads
 * call ensureContextWrapper and then ensureInitialized. Setup fetches the component through
 * setIconSize, which goes through lookupDescription, dispatch and getOrCreateDescription, so the
 * setLogoDescription is created only once. getContext and onGetLayoutInflater expose the wrapper
 * to callers and to inflated views. decodeString turns packed int blocks into text, using a key
 * built from keyTable by reflective methods cached in ReflectionCache.methods, and
 * decodeMethodName builds those methods' names from encodedKey. The static counters are shared by
 * every instance and are rewritten on most paths.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public abstract class BaseFragment extends HpkeDecrypt1 implements getFixedId {
    private static final int ENCODED_LENGTH = 33;
    /**
     * Delta table read by decodeMethodName: each byte read is added to the running character
     * value.
     */
    private static final byte[] encodedKey = {};
    /**
     * Source of the decodeString key. Each entry passes through a reflective transform before it
     * is used, and the static block sets it to an empty array.
     */
    private static int[] keyTable;
    private ContextWrapper contextWrapper;
    /**
     * Volatile so that the unlocked first check in getOrCreateDescription sees a holder fully
     * assigned by another thread.
     */
    private volatile setLogoDescription description;
    /**
     * Result of getSecondaryContainer for the base context. It lets getContext return the wrapper
     * even when super.getContext() is null.
     */
    private boolean hasSecondaryContainer;
    /**
     * Guards ensureInitialized so setup runs once per instance, even though both onAttach
     * overloads call it.
     */
    private boolean initialized = false;
    /**
     * Monitor for creating the description, taken only in getOrCreateDescription.
     */
    private final Object lock = new Object();
    // Counters feeding the parity checks spread through this class.
    private static int nextIndexCounter = 0;
    private static int nextIndexListAppendPosition = 1;
    private static int decodeCounter = 0;
    private static int decodePosition = 1;

    static {
        keyTable = new int[0];
    }

    // Decodes packed pairs of 32-bit blocks into a string of the given length.
    private static void decodeString(int length, int[] data, Object[] out) {
        try {
            int remainder = 2 % 2;
            CipherState state = new CipherState();
            char[] block = new char[4];
            // Each input int yields two chars, its high and its low 16 bits.
            char[] chars = new char[data.length * 2];
            int[] table = keyTable;
            Throwable failure;
            // A reflective failure breaks out of this block to the rethrow code after it. A
            // successful decode returns from inside the block loop instead.
            transform: {
                // First pass: it maps each table entry through the cached reflective method, and
                // its result fixes only the key length.
                if (table != null) {
                    int next = decodePosition + 97;
                    decodeCounter = next % 128;
                    int tableLength;
                    int[] decoded;
                    if (next % 2 != 0) {
                        tableLength = table.length;
                        decoded = new int[tableLength];
                    } else {
                        tableLength = table.length;
                        decoded = new int[tableLength];
                    }
                    for (int i = 0; i < tableLength; i++) {
                        int step = decodePosition + 99;
                        decodeCounter = step % 128;
                        int parity = step % 2;
                        int entry = table[i];
                        int value;
                        try {
                            Object[] args = {entry};
                            // The method is resolved once per cache key and stored in
                            // ReflectionCache.methods, so later calls skip resolving the class and
                            // the name.
                            Object method = ReflectionCache.methods.get(-1578171319);
                            if (method == null) {
                                // The platform calls get fixed inputs, so the arguments here are
                                // always 0, 21 and char 0.
                                Class type = (Class) ReflectionCache.findClass(ExpandableListView.getPackedPositionType(0L),
                                        21 - TextUtils.getTrimmedLength(""),
                                        (char) ExpandableListView.getPackedPositionType(0L));
                                byte seed = (byte) 0;
                                byte offset = (byte) seed;
                                Object[] name = new Object[1];
                                decodeMethodName(seed, offset, (byte) offset, name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-1578171319, method);
                            }
                            // invoke gets a null receiver, so the target must be static. The boxed
                            // Integer result becomes the transformed entry.
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break transform;
                        }
                        decoded[i] = value;
                    }
                    table = decoded;
                }
                // The key length comes from the transformed first pass, while the key contents
                // come from a second, separate transform of keyTable copied below.
                int keyLength = table.length;
                int[] key = new int[keyLength];
                int[] source = keyTable;
                if (source != null) {
                    int sourceLength = source.length;
                    int[] decoded = new int[sourceLength];
                    for (int i = 0; i < sourceLength; i++) {
                        int entry = source[i];
                        int value;
                        try {
                            Object[] args = {entry};
                            Object method = ReflectionCache.methods.get(-1578171319);
                            if (method == null) {
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                int sign = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
                                int size = 21 - Color.green(0);
                                float maxVolume = AudioTrack.getMaxVolume();
                                // Same cache key as the first pass. On a cold cache the arguments
                                // are again 0, 21 and char 0 whenever AudioTrack.getMaxVolume() is
                                // positive.
                                Class type = (Class) ReflectionCache.findClass(sign, size,
                                        (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)));
                                byte seed = (byte) 0;
                                byte offset = (byte) seed;
                                Object[] name = new Object[1];
                                decodeMethodName(seed, offset, (byte) offset, name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-1578171319, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break transform;
                        }
                        decoded[i] = value;
                    }
                    source = decoded;
                }
                // Copies keyLength entries. Both passes run over the same keyTable, so their
                // lengths agree.
                System.arraycopy(source, 0, key, 0, keyLength);
                state.index = 0;
                // Each iteration reads two ints (one 64-bit block) and writes four chars. The loop
                // body never changes state.index itself; at the bottom state is passed to a
                // reflective call.
                blocks: while (true) {
                    if (state.index >= data.length) {
                        // The output is cut to the requested length, which drops the extra chars
                        // of the last block.
                        out[0] = new String(chars, 0, length);
                        return;
                    }
                    // Rebuilding from these halves gives state.left equal to data[index] and
                    // state.right equal to data[index + 1].
                    block[0] = (char) (data[state.index] >> 16);
                    block[1] = (char) data[state.index];
                    block[2] = (char) (data[state.index + 1] >> 16);
                    block[3] = (char) data[state.index + 1];
                    state.left = (block[0] << 16) + block[1];
                    state.right = (block[2] << 16) + block[3];
                    CipherState.mixKey(key);
                    // Sixteen rounds. Each XORs left with key[i], derives a round value, then
                    // moves right into left and puts the reflective result into right.
                    for (int i = 0; i < 16; i++) {
                        state.left ^= key[i];
                        int round = CipherState.round(state.left);
                        int value;
                        try {
                            Object[] args = new Object[4];
                            args[3] = state;
                            args[2] = state;
                            args[1] = round;
                            args[0] = state;
                            Object method = ReflectionCache.methods.get(-1574711466);
                            if (method == null) {
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                long uptimeMillis = android.os.SystemClock.uptimeMillis();
                                Class type = (Class) ReflectionCache.findClass(1
                                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                        (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 20,
                                        (char) (TextUtils.indexOf("", '0', 0, 0) + 1));
                                byte seed = (byte) 0;
                                byte offset = (byte) seed;
                                Object[] name = new Object[1];
                                decodeMethodName(seed, offset, (byte) (offset + 3), name);
                                method = type.getMethod((String) name[0], Object.class, int.class, Object.class, Object.class);
                                ReflectionCache.methods.put(-1574711466, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break blocks;
                        }
                        state.left = state.right;
                        state.right = value;
                    }
                    // Undoes the last swap and then XORs with key[16] and key[17], so the key must
                    // hold at least 18 entries.
                    int left = state.left;
                    state.left = state.right;
                    state.right = left;
                    state.right ^= key[16];
                    state.left ^= key[17];
                    int leftCopy = state.left;
                    int rightCopy = state.right;
                    block[0] = (char) (state.left >>> 16);
                    block[1] = (char) state.left;
                    block[2] = (char) (state.right >>> 16);
                    block[3] = (char) state.right;
                    CipherState.mixKey(key);
                    // Chars are stored at state.index * 2, matching the two chars that each input
                    // int yields.
                    chars[state.index * 2] = block[0];
                    chars[state.index * 2 + 1] = block[1];
                    chars[state.index * 2 + 2] = block[2];
                    chars[state.index * 2 + 3] = block[3];
                    try {
                        Object[] args = {state, state};
                        // A third cached method receives state twice after each block, and its
                        // return value is ignored.
                        Object method = ReflectionCache.methods.get(82453162);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.findClass(21
                                    - Gravity.getAbsoluteGravity(0, 0), 11 - (ViewConfiguration.getEdgeSlop() >> 16),
                                    (char) (5397 - (ViewConfiguration.getPressedStateDuration() >> 16)));
                            byte seed = (byte) 0;
                            byte offset = (byte) seed;
                            Object[] name = new Object[1];
                            decodeMethodName(seed, offset, (byte) (offset + 2), name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methods.put(82453162, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    int next = decodeCounter + 109;
                    decodePosition = next % 128;
                    int parity = next % 2;
                }
            }
            // Method.invoke wraps target exceptions in InvocationTargetException, so the cause is
            // thrown in preference to the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave this method without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Ignores selector, offset and identity and treats args[0] as the fragment.
     */
    public static Object dispatch(Object[] args, int selector, int offset, int identity) {
        return getOrCreateDescription(args);
    }

    BaseFragment() {
    }

    /**
     * Passes a fixed layout resource id to the superclass. The marker byte only selects this
     * overload.
     */
    BaseFragment(byte marker) {
        super(2131624047);
    }

    @Override
    public void onAttach(Context context) {
        int remainder = 2 % 2;
        int next = nextIndexListAppendPosition + 43;
        nextIndexCounter = next % 128;
        int parity = next % 2;
        super.onAttach(context);
        // The wrapper is built before the one-time setup runs.
        ensureContextWrapper();
        ensureInitialized();
        int step = nextIndexListAppendPosition + 87;
        nextIndexCounter = step % 128;
        int stepParity = step % 2;
    }

    @Override
    public void onAttach(Activity activity) {
        int remainder = 2 % 2;
        super.onAttach(activity);
        boolean matchesActivity;
        Context context = this.contextWrapper;
        // A wrapper that already exists must unwrap to this same activity, or attach fails with
        // IllegalStateException. Having no wrapper yet counts as a match.
        if (context != null) {
            // Unwrap down to the activity the wrapper was built for.
            for (; context instanceof ContextWrapper && !(context instanceof Activity); context = ((ContextWrapper) context)
                    .getBaseContext()) {
                int next = nextIndexListAppendPosition + 21;
                nextIndexCounter = next % 128;
                int parity = next % 2;
            }
            matchesActivity = context == activity;
        } else {
            matchesActivity = true;
        }
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // Evaluates to 94 minus the sign of the CPU time, so 93 once any CPU time has been used.
        int messageLength = 94 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        int[] data = new int[0];
        Object[] objArr = new Object[1];
        // The message is decoded on every call, even when the check passes.
        decodeString(messageLength, data, objArr);
        String message = ((String) objArr[0]).intern();
        Object[] formatArgs = new Object[0];
        if (!matchesActivity) {
            throw new IllegalStateException(String.format(message, formatArgs));
        }
        // After the check, the wrapper and setup are ensured just as in the Context overload.
        ensureContextWrapper();
        ensureInitialized();
        int next = nextIndexCounter + 53;
        nextIndexListAppendPosition = next % 128;
        int parity = next % 2;
    }

    @Override
    public Context getContext() {
        int remainder = 2 % 2;
        int next = nextIndexCounter + 75;
        nextIndexListAppendPosition = next % 128;
        if (next % 2 == 0) {
            super.getContext();
            throw null;
        }
        // Returns null only when the host context is null and the base context was not flagged as
        // a secondary container. Otherwise the wrapper is created on demand and returned.
        if (super.getContext() == null && !this.hasSecondaryContainer) {
            int step = nextIndexCounter + 17;
            nextIndexListAppendPosition = step % 128;
            if (step % 2 == 0) {
                int quotient = 14 / 0;
            }
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        int remainder = 2 % 2;
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater into a context that wraps it together with this fragment, so views
        // inflated for this fragment see that context.
        LayoutInflater cloneInContext = inflater.cloneInContext(new FadeThroughProvider2.registerServiceInfoCallback(inflater, this));
        int next = nextIndexCounter + 19;
        nextIndexListAppendPosition = next % 128;
        if (next % 2 == 0) {
            int quotient = 63 / 0;
        }
        return cloneInContext;
    }

    @Override
    public final Object setIconSize() {
        int remainder = 2 % 2;
        int next = nextIndexCounter + 111;
        nextIndexListAppendPosition = next % 128;
        if (next % 2 == 0) {
            lookupDescription().setIconSize();
            ((Object) null).hashCode();
            throw null;
        }
        // Delegates to the lazily created holder. ensureInitialized casts the result to
        // OnboardingFragmentInjector.
        Object component = lookupDescription().setIconSize();
        int step = nextIndexListAppendPosition + 111;
        nextIndexCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return component;
    }

    private setLogoDescription createDescription() {
        int remainder = 2 % 2;
        // Called only from getOrCreateDescription, while it holds lock.
        setLogoDescription setlogodescription = new setLogoDescription(this);
        int next = nextIndexCounter + 15;
        nextIndexListAppendPosition = next % 128;
        int parity = next % 2;
        return setlogodescription;
    }

    private setLogoDescription lookupDescription() {
        // dispatch reads only args[0], so the three int arguments do not change the result.
        return (setLogoDescription) dispatch(new Object[]{this},
                -1581857518,
                1581857518,
                System.identityHashCode(this));
    }

    private static Object getOrCreateDescription(Object[] args) {
        BaseFragment fragment = (BaseFragment) args[0];
        // Double-checked locking: the unlocked read skips the monitor once the holder is set. The
        // second read inside the lock stops two threads that both saw null from each creating a
        // holder.
        if (fragment.description == null) {
            synchronized (fragment.lock) {
                if (fragment.description == null) {
                    fragment.description = fragment.createDescription();
                }
            }
        }
        return fragment.description;
    }

    private void ensureContextWrapper() {
        int remainder = 2 % 2;
        int next = nextIndexListAppendPosition + 77;
        nextIndexCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // Built once. Later calls keep the first wrapper, which onAttach(Activity) compares
        // against the incoming activity.
        if (this.contextWrapper == null) {
            Context baseContext = super.getContext();
            this.contextWrapper = new FadeThroughProvider2.registerServiceInfoCallback(baseContext, this);
            // Computed only alongside the wrapper. getContext relies on it when super.getContext()
            // returns null.
            this.hasSecondaryContainer = getSecondaryContainer.registerServiceInfoCallback(super.getContext());
            int step = nextIndexListAppendPosition + 123;
            nextIndexCounter = step % 128;
            if (step % 2 != 0) {
                int quotient = 2 / 3;
            }
        }
    }

    private void ensureInitialized() {
        int remainder = 2 % 2;
        int next = nextIndexCounter + 67;
        nextIndexListAppendPosition = next % 128;
        int parity = next % 2;
        // The flag is set before the component is fetched, so a reentrant call made during
        // setIconSize does not repeat setup.
        if (!this.initialized) {
            this.initialized = true;
            // Both casts throw ClassCastException if the component or this fragment is not the
            // expected type.
            OnboardingFragmentInjector injector = (OnboardingFragmentInjector) setIconSize();
            OnboardingFragment fragment = (OnboardingFragment) this;
            int step = nextIndexCounter + 123;
            nextIndexListAppendPosition = step % 128;
            int stepParity = step % 2;
        }
    }

    @Override
    public getBoundFields.Ed25519KeyFormat getDefaultViewModelProviderFactory() {
        int i = 2 % 2;
        getBoundFields.Ed25519KeyFormat defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        // Builds a new WebSettingsTextSize from the superclass default factory and the two fields
        // of the object fetched for this fragment.
        installSignalHandlerlambda1.createTranslationAppearAnimator factories = getPrefixText.setMaxEms(this,
                installSignalHandlerlambda1.setMaxEms.class).createTranslationAppearAnimator();
        WebSettingsTextSize webSettingsTextSize = new WebSettingsTextSize(
                factories.setMaxEms, defaultViewModelProviderFactory,
                factories.createTranslationAppearAnimator);
        int next = nextIndexListAppendPosition + 53;
        nextIndexCounter = next % 128;
        int parity = next % 2;
        return webSettingsTextSize;
    }

    // Builds a reflective method name from the encoded byte table.
    private static void decodeMethodName(byte count, byte offset, int base, Object[] out) {
        // The running value starts at base + 115, and each later byte adds the next table delta,
        // giving count * 3 + 1 bytes. With count 0, as in every call here, one byte is stored and
        // the method returns before the table is read.
        int value = base + 115;
        int position = offset * 2 + 4;
        byte[] table = encodedKey;
        int last = count * 3;
        byte[] result = new byte[last + 1];
        int index;
        // With no table, position advances one step and value restarts at position + last.
        if (table == null) {
            int next = position;
            index = 0;
            next++;
            value = position + last;
            position = next;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == last) {
                // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to the
                // char with the same low 8 bits.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = table[position];
            index++;
            position++;
            value += delta;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so checked throwables pass without a throws clause. The
        // return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
