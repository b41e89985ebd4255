/*
 * Gives a fragment a wrapped context and one-time field injection. On attach it builds a context
 * wrapper around the base fragment's context, checks that an existing wrapper still leads back to
 * the attaching activity, and injects the fragment through a component held by a lazily created,
 * lock-guarded manager. getContext and the layout inflater both hand out wrapped contexts, and the
 * default view-model factory is replaced by one built from an entry point's keys and component
 * builder. A static routine builds the attach error message from a character table, a key and
 * reflectively found helper methods cached by integer id.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * Base fragment that wraps its context and injects its dependencies once attached.
 */
public abstract class InjectingFragment extends BaseFragment implements ComponentHolder {
    /**
     * Read by decodeName as a sequence of byte deltas. Its length is also passed to decodeName as
     * a base value from decode.
     */
    private static final byte[] nameData = {};
    private static final int seedValue;
    /**
     * These four counters are reassigned modulo 128 throughout the class, so each stays in the
     * range 0 to 127 after its first update.
     */
    private static int decodeCounterA;
    private static int decodeCounterB;
    private static int flowCounterA;
    private static int flowCounterB;
    /**
     * Passed through a reflectively found static int method in decode. The returned value is
     * subtracted from every table character the decoder looks up.
     */
    private static int decodeKey;
    /**
     * decode tests useByteMode first and this flag only when the byte mode is off. The index-array
     * path runs only when both flags are false.
     */
    private static boolean useCharMode;
    private static boolean useByteMode;
    /**
     * Every entry is first mapped through a reflective char method. Lookups then use the mapped
     * copy, so this array itself is never changed.
     */
    private static char[] charTable;
    /**
     * Set only by initializeContextWrapper and never reset to null. Once set, later calls keep the
     * same wrapper.
     */
    private ContextWrapper contextWrapper;
    /**
     * Lets getContext keep returning the wrapper after the base fragment's own context has become
     * null.
     */
    private boolean keepContext;
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully built manager
     * published by another thread.
     */
    private volatile ComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject, and this flag limits injection to a single run per
     * instance.
     */
    private boolean injected = false;

    static {
        seedValue = 177;
        decodeCounterA = 0;
        decodeCounterB = 1;
        flowCounterA = 0;
        flowCounterB = 1;
        decodeKey = -1707888595;
        // With both flags true, decode takes its byte-array path.
        useCharMode = true;
        useByteMode = true;
        charTable = new char[]{};
    }

    /**
     * key, mask and hash are ignored. args[0] must be an InjectingFragment, or the cast in
     * initializeContextWrapper fails, and the result is always null.
     */
    public static Object dispatch(Object[] args, int key, int mask, int hash) {
        return initializeContextWrapper(args);
    }

    InjectingFragment() {
    }

    /**
     * The byte parameter only selects this overload, which passes a fixed integer to the
     * superclass constructor.
     */
    InjectingFragment(byte marker) {
        super(2131624048);
    }

    /**
     * Keeps a fixed order: super.onAttach, then wrapper set-up through dispatch, then inject, so
     * the wrapper exists before injection runs.
     */
    @Override
    public void onAttach(Context context) {
        int zero = 2 % 2;
        int counter = flowCounterA + 47;
        flowCounterB = counter % 128;
        if (counter % 2 == 0) {
            super.onAttach(context);
            dispatch(new Object[]{this}, 534353648, -534353648, System.identityHashCode(this));
            inject();
            int trap = 15 / 0;
        } else {
            super.onAttach(context);
            dispatch(new Object[]{this}, 534353648, -534353648, System.identityHashCode(this));
            inject();
        }
        int next = flowCounterB + 85;
        flowCounterA = next % 128;
        int parity = next % 2;
    }

    /**
     * Before building or injecting anything, compares the activity found behind the existing
     * wrapper with the one being attached. If they differ it throws IllegalStateException, so a
     * wrapper built for another activity is not reused.
     */
    @Override
    public void onAttach(Activity activity) {
        int zero = 2 % 2;
        int counter = flowCounterA + 103;
        flowCounterB = counter % 128;
        if (counter % 2 == 0) {
            super.onAttach(activity);
            ((Object) null).hashCode();
            throw null;
        }
        super.onAttach(activity);
        // The wrapped context must belong to the activity being attached.
        Context context = this.contextWrapper;
        boolean hasCorrectContext;
        // A null wrapper has nothing to compare against, so the check passes.
        if (context != null) {
            // Unwraps base contexts until an Activity or a non-wrapper is reached. For example,
            // wrapper → themed wrapper → activity stops at the activity.
            while (context instanceof ContextWrapper) {
                int step = flowCounterA + 5;
                flowCounterB = step % 128;
                if (step % 2 == 0) {
                    boolean isActivity = context instanceof Activity;
                    int trap = 43 / 0;
                    if (isActivity) {
                        break;
                    }
                } else if (context instanceof Activity) {
                    break;
                }
                // Each step moves one layer inward. A chain with no Activity ends at the innermost
                // non-wrapper context, which then fails the comparison below.
                context = ((ContextWrapper) context).getBaseContext();
                int next = flowCounterB + 91;
                flowCounterA = next % 128;
                int parity = next % 2;
            }
            // This is an identity comparison, so any other activity instance fails the check.
            if (context != activity) {
                int next = flowCounterA + 85;
                flowCounterB = next % 128;
                int parity = next % 2;
                hasCorrectContext = false;
            } else {
                hasCorrectContext = true;
            }
        } else {
            hasCorrectContext = true;
        }
        // The message is built before the check runs, whether or not it will be thrown. offset is
        // 127 minus the pressed-state duration shifted right by 16 bits.
        byte[] bytes = {};
        int offset = 127 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] result = new Object[1];
        decode(bytes, null, offset, null, result);
        String message = ((String) result[0]).intern();
        Object[] formatArgs = new Object[0];
        if (!hasCorrectContext) {
            throw new IllegalStateException(String.format(message, formatArgs));
        }
        // Only reached when the check passes, so a mismatched activity never leads to injection.
        dispatch(new Object[]{this}, 534353648, -534353648, System.identityHashCode(this));
        inject();
    }

    /**
     * Returns at once if the wrapper already exists. Otherwise it wraps the base fragment's
     * context together with the fragment and records keepContext from that same context.
     */
    private static Object initializeContextWrapper(Object[] args) {
        InjectingFragment fragment = (InjectingFragment) args[0];
        int zero = 2 % 2;
        int counter = flowCounterA + 53;
        flowCounterB = counter % 128;
        if (counter % 2 == 0) {
            ContextWrapper wrapper = fragment.contextWrapper;
            int trap = 31 / 0;
            if (wrapper != null) {
                return null;
            }
        } else if (fragment.contextWrapper != null) {
            return null;
        }
        // Uses superGetContext because the overridden getContext calls dispatch. Calling it here,
        // while the wrapper is still null, would re-enter this method.
        Context base = fragment.superGetContext();
        fragment.contextWrapper = new ComponentContexts.FragmentContextWrapper(base, fragment);
        // Computed once, at wrapper creation, from the same base context.
        fragment.keepContext = ContextFlags.shouldKeepContext(fragment.superGetContext());
        int next = flowCounterB + 69;
        flowCounterA = next % 128;
        int parity = next % 2;
        return null;
    }

    /**
     * Returns null only when the base context is null and keepContext is false. Otherwise it makes
     * sure the wrapper exists and returns it in place of the raw context.
     */
    @Override
    public Context getContext() {
        int zero = 2 % 2;
        int counter = flowCounterA + 89;
        flowCounterB = counter % 128;
        int parity = counter % 2;
        // super.getContext is checked here rather than the wrapper field, so detachment is seen
        // even after the wrapper exists.
        if (super.getContext() == null) {
            int next = flowCounterA + 113;
            flowCounterB = next % 128;
            int nextParity = next % 2;
            if (!this.keepContext) {
                return null;
            }
        }
        dispatch(new Object[]{this}, 534353648, -534353648, System.identityHashCode(this));
        return this.contextWrapper;
    }

    /**
     * Clones the inflater from the base class into a context that wraps both that inflater and
     * this fragment. Views inflated through the result resolve against the wrapped context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        int zero = 2 % 2;
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        LayoutInflater newInflater = inflater.cloneInContext(new ComponentContexts.FragmentContextWrapper(inflater,
                this));
        int counter = flowCounterA + 97;
        flowCounterB = counter % 128;
        if (counter % 2 == 0) {
            int trap = 27 / 0;
        }
        return newInflater;
    }

    /**
     * Final, so the component given out always comes from the same lazily created manager that
     * inject uses.
     */
    @Override
    public final Object getComponent() {
        int zero = 2 % 2;
        int counter = flowCounterB + 1;
        flowCounterA = counter % 128;
        int parity = counter % 2;
        // The manager is created on first use, so the first call from any path builds it.
        ComponentManager manager = getComponentManager();
        if (parity != 0) {
            manager.obtainComponent();
            throw null;
        }
        return manager.obtainComponent();
    }

    private ComponentManager createComponentManager() {
        int zero = 2 % 2;
        ComponentManager manager = new ComponentManager(this);
        int counter = flowCounterB + 59;
        flowCounterA = counter % 128;
        int parity = counter % 2;
        return manager;
    }

    /**
     * Double-checked locking. The unlocked read skips the lock once the manager exists, and the
     * second check under the lock stops two threads from each creating one.
     */
    private ComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Casts the component to FragmentInjector and this fragment to InjectedFragment. A
     * ClassCastException follows if either type does not match.
     */
    private void inject() {
        int zero = 2 % 2;
        int counter = flowCounterB + 117;
        flowCounterA = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        if (!this.injected) {
            // The flag is set before injection starts, so a re-entrant call during injection
            // returns without injecting again.
            this.injected = true;
            ((FragmentInjector) getComponent()).inject((InjectedFragment) this);
        }
        int next = flowCounterA + 11;
        flowCounterB = next % 128;
        int parity = next % 2;
    }

    /**
     * Wraps the superclass default factory. The entry point supplies a key set and a component
     * builder, and both are passed with the default factory into the new factory.
     */
    @Override
    public ModelProvider.Factory getDefaultViewModelProviderFactory() {
        int zero = 2 % 2;
        ModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        ViewModelFactories.FactoryInputs inputs = EntryPointAccessor.get(this,
                ViewModelFactories.FactoryEntryPoint.class).getFactoryInputs();
        Set<String> keys = inputs.keys;
        ComponentBuilder builder = inputs.componentBuilder;
        InjectingViewModelFactory factory = new InjectingViewModelFactory(keys, defaultFactory, builder);
        int counter = flowCounterB + 93;
        flowCounterA = counter % 128;
        int parity = counter % 2;
        return factory;
    }

    // Builds a string from the character table and the given index data; the result is stored in out[0].
    private static void decode(byte[] bytes, int[] indices, int offset, char[] chars, Object[] out) {
        // Every throwable from the block is passed to rethrow, so decode can throw checked
        // exceptions without declaring them.
        try {
            int zero = 2 % 2;
            DecodeState state = new DecodeState();
            char[] table = charTable;
            Throwable failure;
            // Each reflective failure leaves this labeled block with failure set. Normal results
            // return from inside it, so the code after the block runs only on failure.
            decoding: {
                // Builds a mapped copy of the table, one reflective call per character. A failure
                // on any entry stops the whole decode.
                if (table != null) {
                    int length = table.length;
                    char[] converted = new char[length];
                    for (int pos = 0; pos < length; pos++) {
                        int counter = decodeCounterB + 47;
                        decodeCounterA = counter % 128;
                        int parity = counter % 2;
                        char original = table[pos];
                        char convertedChar;
                        try {
                            Object[] callArgs = {(int) original};
                            // Each helper Method is looked up once and stored in
                            // ReflectionCache.methods under a fixed integer id. Later calls, from
                            // this or any path, reuse the cached Method.
                            Object method = ReflectionCache.methods.get(-1578707557);
                            if (method == null) {
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class type = (Class) ReflectionCache.loadClass(degrees
                                        > 0.0 ? 1 : degrees == 0.0 ? 0 : -1,
                                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 21, (char) Color.blue(0));
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                Object[] nameOut = new Object[1];
                                decodeName(first, second, (byte) second, nameOut);
                                method = type.getMethod((String) nameOut[0], int.class);
                                ReflectionCache.methods.put(-1578707557, method);
                            }
                            // The helper is static, so invoke gets a null receiver. The boxed
                            // result is unboxed to char.
                            convertedChar = (Character) ((Method) method).invoke(null, callArgs);
                        } catch (Throwable t) {
                            failure = t;
                            break decoding;
                        }
                        converted[pos] = convertedChar;
                    }
                    table = converted;
                }
                // The key is transformed once per decode call, not once per character.
                int key = decodeKey;
                int keyValue;
                try {
                    Object[] callArgs = {key};
                    Object method = ReflectionCache.methods.get(-1645542101);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass(20
                                - android.os.Process.getGidForName(""), Drawable.resolveOpacity(0, 0) + 11,
                                (char) (TextUtils.getTrimmedLength("") + 5397));
                        byte first = (byte) 0;
                        byte last = (byte) nameData.length;
                        Object[] nameOut = new Object[1];
                        decodeName(first, (byte) first, last, nameOut);
                        method = type.getMethod((String) nameOut[0], int.class);
                        ReflectionCache.methods.put(-1645542101, method);
                    }
                    keyValue = (Integer) ((Method) method).invoke(null, callArgs);
                } catch (Throwable t) {
                    failure = t;
                    break decoding;
                }
                // Byte path: reads bytes from last to first and uses each byte plus offset as a
                // table index. For length 3, result[0] comes from bytes[2] and result[2] from
                // bytes[0].
                if (useByteMode) {
                    state.length = bytes.length;
                    char[] result = new char[state.length];
                    state.index = 0;
                    // The index is advanced by the reflectively loaded method.
                    while (state.index < state.length) {
                        // The character is the table entry minus keyValue, narrowed to char. An
                        // index outside the table throws ArrayIndexOutOfBoundsException, which is
                        // rethrown unchecked.
                        result[state.index] = (char) (table[bytes[state.length - 1
                                - state.index] + offset] - keyValue);
                        try {
                            Object[] callArgs = {state, state};
                            Object method = ReflectionCache.methods.get(-405646549);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass(-1
                                        - TextUtils.indexOf("", '0', 0, 0),
                                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 21,
                                        (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                Object[] nameOut = new Object[1];
                                decodeName(first, second, (byte) (second + 1), nameOut);
                                method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-405646549, method);
                            }
                            ((Method) method).invoke(null, callArgs);
                        } catch (Throwable t) {
                            failure = t;
                            break decoding;
                        }
                    }
                    // The byte path returns here, so the char and index paths never run while
                    // useByteMode is true.
                    out[0] = new String(result);
                    return;
                }
                // Char path, reached only when useByteMode is false. Like the byte path, it
                // advances state.index through the reflective helper.
                if (useCharMode) {
                    int counter = decodeCounterA + 109;
                    decodeCounterB = counter % 128;
                    int parity = counter % 2;
                    state.length = chars.length;
                    char[] result = new char[state.length];
                    state.index = 0;
                    while (state.index < state.length) {
                        int step = decodeCounterA + 63;
                        decodeCounterB = step % 128;
                        if (step % 2 == 0) {
                            result[state.index] = (char) (table[chars[state.length
                                    << state.index] << offset] / keyValue);
                            try {
                                Object[] callArgs = {state, state};
                                Object method = ReflectionCache.methods.get(-405646549);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(ViewConfiguration.getPressedStateDuration()
                                            >> 16, 21 - TextUtils.getOffsetAfter("", 0),
                                            (char) (TextUtils.lastIndexOf("", '0', 0) + 1));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] nameOut = new Object[1];
                                    decodeName(first, second, (byte) (second + 1), nameOut);
                                    method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(-405646549, method);
                                }
                                ((Method) method).invoke(null, callArgs);
                            } catch (Throwable t) {
                                failure = t;
                                break decoding;
                            }
                        } else {
                            // Same reversed walk as the byte path, but offset is subtracted from
                            // the char before the table lookup.
                            result[state.index] = (char) (table[chars[state.length - 1
                                    - state.index] - offset] - keyValue);
                            try {
                                Object[] callArgs = {state, state};
                                Object method = ReflectionCache.methods.get(-405646549);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(View.getDefaultSize(0,
                                            0), TextUtils.indexOf("", '0', 0, 0) + 22,
                                            (char) View.MeasureSpec.makeMeasureSpec(0, 0));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] nameOut = new Object[1];
                                    decodeName(first, second, (byte) (second + 1), nameOut);
                                    method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(-405646549, method);
                                }
                                ((Method) method).invoke(null, callArgs);
                            } catch (Throwable t) {
                                failure = t;
                                break decoding;
                            }
                        }
                    }
                    out[0] = new String(result);
                    return;
                }
                // Fallback when both mode flags are false. It walks indices in reverse, subtracts
                // offset, and advances state.index itself instead of through the reflective
                // helper.
                state.length = indices.length;
                char[] result = new char[state.length];
                state.index = 0;
                while (state.index < state.length) {
                    int counter = decodeCounterA + 117;
                    decodeCounterB = counter % 128;
                    int parity = counter % 2;
                    result[state.index] = (char) (table[indices[state.length - 1
                            - state.index] - offset] - keyValue);
                    state.index++;
                }
                out[0] = new String(result);
                return;
            }
            // Method.invoke wraps a helper's exception in InvocationTargetException, so the cause
            // is thrown in preference to the wrapper. Failures with no cause are thrown as they
            // are.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Runs the same idempotent wrapper set-up as onAttach and getContext.
     */
    private void initializeContext() {
        dispatch(new Object[]{this}, 534353648, -534353648, System.identityHashCode(this));
    }

    // Produces a method name from the encoded name data; the result is stored in out[0].
    private static void decodeName(short offsetFactor, short lengthFactor, short base, Object[] out) {
        // With both factors zero, as in every call shown, the name is one byte long and any read
        // would start at data index 4.
        int length = 1 - lengthFactor * 2;
        int index = 4 - offsetFactor * 4;
        int value = base + 97;
        byte[] data = nameData;
        byte[] buffer = new byte[length];
        int pos;
        // When data is null, the start index moves one place on and the first byte value is
        // reduced by the old index.
        if (data == null) {
            int nextIndex = index;
            nextIndex++;
            pos = 0;
            value = -index + value;
            index = nextIndex;
        } else {
            pos = 0;
        }
        while (true) {
            // The first byte is the value computed above. Each later byte is the previous value
            // minus the next delta read from data.
            buffer[pos] = (byte) value;
            if (++pos == length) {
                // This String constructor uses the given high byte, 0 here, so each byte becomes a
                // char in the range 0 to 255.
                out[0] = new String(buffer, 0);
                return;
            }
            byte delta = data[index];
            index++;
            value = -delta + value;
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the inferred type T is unchecked, so no checked-exception rule applies. The
        // RuntimeException return type exists only so callers can write throw rethrow(...) and end
        // a branch.
        throw (T) thrown;
    }

    /**
     * Bypasses the overridden getContext, which would hand back the wrapper and trigger wrapper
     * set-up.
     */
    private Context superGetContext() {
        return super.getContext();
    }
}
