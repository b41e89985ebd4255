/*
 * Fragment base that, on attach, wraps its context in a ContextWrappers.FragmentContext bound to
 * itself and then injects once; getContext and onGetLayoutInflater return such wrappers.
 * Components come from a per-fragment ComponentHolder that holderOf creates lazily under
 * double-checked locking and that callers reach through dispatch. onAttach(Activity) requires an
 * existing wrapper to unwrap to the same activity; otherwise it throws IllegalStateException with
 * a message that decode builds from reflectively loaded, cached methods. The static flowCounter
 * and flowState fields are shared by all instances and rewritten modulo 128 by many methods.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Set;

public abstract class InjectingFragment extends BaseFragment implements ComponentProvider {
    /**
     * Byte table read by buildName, which subtracts successive entries from a running byte value.
     */
    private static final byte[] decodeName = {};
    private static final int decodeString;
    private static int decodeBranchState;
    private static int decodeBranchSeed;
    private static int flowCounter;
    private static int flowState;
    /**
     * Passed with every offset character to the reflected per-character transform in decode.
     */
    private static int decodeKey;
    /**
     * Volatile so that the unlocked first read in holderOf sees a fully constructed holder
     * published by another thread.
     */
    private volatile ComponentHolder componentHolder;
    /**
     * Set together with componentContext when the wrapper is first built. When true, getContext
     * returns the wrapper even after the superclass context has become null.
     */
    private boolean contextFixDisabled;
    /**
     * Built once by initComponentContext and never replaced, so it keeps the first base context
     * across reattachment.
     */
    private ContextWrapper componentContext;
    /**
     * Monitor used only for holder creation in holderOf, so that locking does not contend with
     * code that synchronizes on the fragment.
     */
    private final Object componentHolderLock = new Object();
    /**
     * Only ever set to true, so the body of inject runs at most once per instance, even across
     * repeated attach calls.
     */
    private boolean injected = false;

    static {
        decodeString = 176;
        decodeBranchState = 0;
        decodeBranchSeed = 1;
        flowCounter = 0;
        flowState = 1;
        decodeKey = 620402190;
    }

    /**
     * Ignores key, mask and identity and passes args straight to holderOf, which expects the
     * fragment in args[0].
     */
    public static Object dispatch(Object[] args, int key, int mask, int identity) {
        return holderOf(args);
    }

    InjectingFragment() {
    }

    /**
     * The marker is unused and only selects this overload, which forwards a fixed resource id to
     * the superclass constructor.
     */
    InjectingFragment(byte marker) {
        super(2131624046);
    }

    @Override
    public void onAttach(Context context) {
        int i = 2 % 2;
        int next = flowCounter + 83;
        flowState = next % 128;
        if (next % 2 != 0) {
            // The superclass attach must run first so that super.getContext() is set before the
            // wrapper is built from it.
            super.onAttach(context);
            initComponentContext();
            inject();
            return;
        }
        super.onAttach(context);
        initComponentContext();
        inject();
        ((Object) null).hashCode();
        throw null;
    }

    @Override
    public void onAttach(Activity activity) {
        int i = 2 % 2;
        int next = flowCounter + 123;
        flowState = next % 128;
        int parity = next % 2;
        super.onAttach(activity);
        // A non-null wrapper means this fragment was attached before, and its base chain must end
        // at the activity that is now attaching.
        Context context = this.componentContext;
        int sameActivity;
        if (context != null) {
            // unwrap until the hosting activity is reached
            for (; context instanceof ContextWrapper && !(context instanceof Activity); context = ((ContextWrapper) context)
                    .getBaseContext()) {}
            // This is an identity comparison, so a different activity instance counts as a
            // mismatch even when it has the same class.
            if (context != activity) {
                int step = flowState + 21;
                int counter = flowCounter = step % 128;
                int stepParity = step % 2;
                int nextStep = counter + 115;
                flowState = nextStep % 128;
                int nextParity = nextStep % 2;
                sameActivity = 0;
            } else {
                sameActivity = 1;
            }
        } else {
            sameActivity = 1;
        }
        // These decode arguments are derived from platform calls at run time and produce the
        // exception message format in result[0].
        int offset = 152 - (ViewConfiguration.getTapTimeout() >> 16);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        int length = 93 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        float complexValue = TypedValue.complexToFloat(0);
        int rotation = 80 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
        char[] encoded = {};
        Object[] result = new Object[1];
        decode(true, offset, length, rotation, encoded, result);
        String format = ((String) result[0]).intern();
        Object[] formatArgs = new Object[0];
        // The mismatch throws only after super.onAttach has run, so the superclass is attached but
        // injection is skipped.
        if (sameActivity == 0) {
            throw new IllegalStateException(String.format(format, formatArgs));
        }
        initComponentContext();
        inject();
    }

    private void initComponentContext() {
        int i = 2 % 2;
        int next = flowState + 69;
        flowCounter = next % 128;
        int parity = next % 2;
        // Only the first call builds the wrapper. Later calls, including calls after detach, keep
        // the original one.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ContextWrappers.FragmentContext(context, this);
            contextFixDisabled = ContextFix.isDisabled(super.getContext());
        }
        int step = flowState + 1;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int fail = 87 / 0;
        }
    }

    @Override
    public Context getContext() {
        int i = 2 % 2;
        int next = flowCounter + 43;
        flowState = next % 128;
        if (next % 2 == 0) {
            super.getContext();
            ((Object) null).hashCode();
            throw null;
        }
        // While the fragment is detached the superclass context is null, and this returns null
        // unless the context fix is disabled. In that case it falls through to
        // initComponentContext and returns the wrapper.
        if (super.getContext() == null && !contextFixDisabled) {
            int step = flowCounter + 101;
            flowState = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return null;
        }
        initComponentContext();
        ContextWrapper context = this.componentContext;
        int step = flowState + 109;
        flowCounter = step % 128;
        int parity = step % 2;
        return context;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        int i = 2 % 2;
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each call creates a new FragmentContext around the inflater and clones the inflater into
        // it, so views inflated here see a context tied to this fragment.
        LayoutInflater wrapped = inflater.cloneInContext(new ContextWrappers.FragmentContext(inflater, this));
        int next = flowCounter + 1;
        flowState = next % 128;
        int parity = next % 2;
        return wrapped;
    }

    @Override
    public final Object component() {
        int i = 2 % 2;
        int next = flowState + 15;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            ((ComponentHolder) dispatch(new Object[]{this}, -1263255347, 1263255347, System.identityHashCode(this))).component();
            ((Object) null).hashCode();
            throw null;
        }
        // dispatch creates the holder on first use, and every later call on the same fragment
        // reaches that one holder and asks it for the component.
        Object component = ((ComponentHolder) dispatch(new Object[]{this}, -1263255347, 1263255347,
                System.identityHashCode(this))).component();
        int step = flowState + 125;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return component;
    }

    // The per-character transform and the index step are looked up reflectively and cached.
    private static void decode(boolean reverse, int offset, int length, int rotation, char[] encoded, Object[] result) {
        // Each encoded char is added to offset and then replaced by the reflected transform of
        // that char and decodeKey. After all length chars are done, the buffer is rotated left by
        // rotation and, if reverse is set, reversed; the resulting string goes to result[0].
        try {
            int i = 2 % 2;
            DecodeState state = new DecodeState();
            char[] chars = new char[length];
            state.index = 0;
            Throwable failure;
            decoding: while (true) {
                // state.index is never incremented here. Only the reflected step call, which
                // receives the shared state twice, can move it, and the loop ends when it reaches
                // length.
                if (state.index >= length) {
                    if (rotation > 0) {
                        int next = decodeBranchSeed + 45;
                        decodeBranchState = next % 128;
                        int parity = next % 2;
                        // Rotates left by shift: with length 5 and rotation 2, abcde becomes
                        // cdeab. A rotation above length makes arraycopy throw.
                        state.shift = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        System.arraycopy(copy, 0, chars, length - state.shift, state.shift);
                        System.arraycopy(copy, state.shift, chars, 0, length - state.shift);
                    }
                    if (reverse) {
                        int next = decodeBranchSeed + 49;
                        decodeBranchState = next % 128;
                        char[] reversed;
                        if (next % 2 != 0) {
                            reversed = new char[length];
                            state.index = 1;
                        } else {
                            reversed = new char[length];
                            state.index = 0;
                        }
                        while (state.index < length) {
                            // Mirrors positions: with length 3, index 0 takes the last char and
                            // index 2 takes the first.
                            reversed[state.index] = chars[length - state.index - 1];
                            try {
                                Object[] stepArgs = {state, state};
                                // On first use, the class is resolved through
                                // ReflectionCache.loadClass and the method name through buildName.
                                // The Method is then cached under the same key that the main loop
                                // uses.
                                Object method = ReflectionCache.methods.get(-953366518);
                                if (method == null) {
                                    int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    Class type = (Class) ReflectionCache.loadClass(measureSpec,
                                            (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 20,
                                            (char) (android.os.Process.myPid() >> 22));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    buildName(first, second, (byte) (second - 1), name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(-953366518, method);
                                }
                                ((Method) method).invoke(null, stepArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break decoding;
                            }
                        }
                        chars = reversed;
                    }
                    result[0] = new String(chars);
                    return;
                }
                state.current = encoded[state.index];
                // The char cast keeps only the low 16 bits of offset plus the encoded value.
                chars[state.index] = (char) (offset + state.current);
                int position = state.index;
                char value = chars[position];
                int key = InjectingFragment.decodeKey;
                char transformed;
                try {
                    Object[] charArgs = new Object[2];
                    charArgs[1] = key;
                    charArgs[0] = (int) value;
                    Object method = ReflectionCache.methods.get(980763438);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass(Color.argb(0, 0, 0, 0) + 21,
                                (byte) KeyEvent.getModifierMetaStateMask() + 12,
                                (char) (5397 - KeyEvent.keyCodeFromString("")));
                        byte first = (byte) 0;
                        byte second = (byte) (first + 1);
                        Object[] name = new Object[1];
                        buildName(first, second, (byte) -second, name);
                        method = type.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methods.put(980763438, method);
                    }
                    // The transform must return a Character. Any other result, or an exception it
                    // throws, ends the loop through the catch below.
                    transformed = (Character) ((Method) method).invoke(null, charArgs);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                chars[position] = transformed;
                try {
                    Object[] stepArgs = {state, state};
                    Object method = ReflectionCache.methods.get(-953366518);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass(ViewConfiguration.getScrollBarFadeDuration()
                                >> 16, 21 - Color.blue(0), (char) ExpandableListView.getPackedPositionType(0L));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        buildName(first, second, (byte) (second - 1), name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methods.put(-953366518, method);
                    }
                    ((Method) method).invoke(null, stepArgs);
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Method.invoke wraps exceptions from the target in InvocationTargetException, so the
            // underlying cause is rethrown when present.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow lets any throwable, checked ones included, leave decode without a throws
            // clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Called only from holderOf while it holds componentHolderLock.
     */
    private ComponentHolder createComponentHolder() {
        int i = 2 % 2;
        ComponentHolder holder = new ComponentHolder(this);
        int next = flowCounter + 39;
        flowState = next % 128;
        int parity = next % 2;
        return holder;
    }

    private static Object holderOf(Object[] args) {
        InjectingFragment fragment = (InjectingFragment) args[0];
        // The unlocked read skips the monitor once a holder exists. The recheck inside the monitor
        // stops two threads that both saw null from creating two holders.
        if (fragment.componentHolder == null) {
            synchronized (fragment.componentHolderLock) {
                if (fragment.componentHolder == null) {
                    fragment.componentHolder = fragment.createComponentHolder();
                }
            }
        }
        return fragment.componentHolder;
    }

    private void inject() {
        int i = 2 % 2;
        int next = flowCounter + 25;
        int state = next % 128;
        flowState = state;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // injected is set before component() runs, so if that call throws, the fragment stays
        // marked and later attaches do not retry.
        if (!injected) {
            state += 67;
            flowCounter = state % 128;
            int parity = state % 2;
            injected = true;
            // Both casts check types: a component that is not a FragmentInjector, or a fragment
            // that is not a TargetFragment, throws ClassCastException here.
            FragmentInjector injector = (FragmentInjector) component();
            TargetFragment target = (TargetFragment) this;
            int step = flowState + 73;
            flowCounter = step % 128;
            int stepParity = step % 2;
        }
    }

    @Override
    public ViewModelSource.ModelFactory getDefaultViewModelProviderFactory() {
        int i = 2 % 2;
        // Each call repeats the entry-point lookup and builds a new InjectingViewModelFactory from
        // the superclass default factory, the holder's key set and its component builder.
        ViewModelSource.ModelFactory defaultFactory = super.getDefaultViewModelProviderFactory();
        DefaultFactories.FactoryHolder holder = EntryPointLookup.get(this,
                DefaultFactories.FactoryEntryPoint.class).factoryHolder();
        Set<String> keys = holder.keys;
        ComponentBuilder builder = holder.componentBuilder;
        InjectingViewModelFactory factory = new InjectingViewModelFactory(keys, defaultFactory, builder);
        int next = flowCounter + 33;
        flowState = next % 128;
        if (next % 2 == 0) {
            int fail = 28 / 0;
        }
        return factory;
    }

    /**
     * Uses the same dispatch path as component(), so both share the lazily created holder.
     */
    private ComponentHolder getComponentHolder() {
        return (ComponentHolder) dispatch(new Object[]{this}, -1263255347, 1263255347,
                System.identityHashCode(this));
    }

    /**
     * Writes size = 1 - 3*count bytes. The first byte is start*56 + 65, and each later byte
     * subtracts the next table entry, reading from index position + 5 onward.
     */
    private static void buildName(short count, short start, short position, Object[] result) {
        int size = 1 - count * 3;
        byte[] table = decodeName;
        int current = start * 56 + 65;
        int index = position + 4;
        byte[] bytes = new byte[size];
        int written;
        if (table == null) {
            current += -size;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            index++;
            int nextWritten = written + 1;
            bytes[written] = (byte) current;
            if (nextWritten == size) {
                // The hibyte constructor maps each byte to a char from 0 to 255 with a zero high
                // byte.
                result[0] = new String(bytes, 0);
                return;
            }
            current += -table[index];
            written = nextWritten;
        }
    }

    /**
     * The unchecked cast to T lets the compiler treat any throwable as unchecked. The method never
     * returns, and the RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
