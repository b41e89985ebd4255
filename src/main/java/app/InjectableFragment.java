/*
 * Fragment base that connects itself to a dependency component. It lazily builds one
 * ComponentManager under a lock, wraps its host context in a FragmentWrapper on first use, and
 * runs a one-time setup step after attach. Both onAttach overloads and getContext go through
 * dispatch to initWrapper, so the wrapper exists before refreshState reads the component.
 * onAttach(Activity) also checks that an existing wrapper still leads back to the given activity.
 * View-model factories and layout inflaters are routed through the component's entry point and a
 * fresh wrapper.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public abstract class InjectableFragment extends BaseFragment implements ComponentHolder {
    /**
     * Monitor for the double-checked creation in getDescription; it is set in every constructor,
     * so it is never null.
     */
    private final Object lock;
    /**
     * Volatile so that a thread which sees it non-null outside the lock also sees a fully built
     * ComponentManager.
     */
    private volatile ComponentManager cachedDescription;
    /**
     * Set on the first refreshState call, so the component casts run once per instance.
     */
    private boolean setupDone;
    /**
     * Null until initWrapper runs; once set, it is reused by every later getContext call.
     */
    private ContextWrapper wrapperContext;
    /**
     * Set together with wrapperContext; when true, getContext returns the wrapper even if the base
     * context is null.
     */
    private boolean hasSecondaryContainer;

    private static final byte[] encodedBytes = {};
    private static char keyA = '\uf2ad', keyB = '\u5e3b', keyC = '\u25de', keyD = '\ua8fe';
    private static final int stringLength=39 ;

    /**
     * Only args[0] is used, and it must be an InjectableFragment; the three int parameters are
     * ignored and the result is always null.
     */
    public static Object dispatch(Object[] args, int seed, int interner, int unused) {
        return initWrapper(args);
    }


    InjectableFragment() {
        lock = new Object();
        setupDone = false;
    }

    /**
     * The byte parameter only selects this overload; the integer is passed unchanged to
     * BaseFragment.
     */
    InjectableFragment(byte unused) {
        super(2131624045);
        lock = new Object();
        setupDone = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both calls are idempotent, so running them again in the Activity overload does nothing
        // extra.
        dispatchInit();
        refreshState();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Context base = wrapperContext;
        boolean match = true;
        if (base != null) {
            // Unwraps nested ContextWrappers until it reaches an Activity or a non-wrapper, so
            // wrappers layered over the activity still count as a match.
            while (base instanceof ContextWrapper && !(base instanceof Activity)) {
                base = ((ContextWrapper) base).getBaseContext();
            }
            // This is a reference comparison: a wrapper built for one activity fails the check
            // once the fragment attaches to another.
            if (base != activity) {
                match = false;
            }
        }
        Object[] message = new Object[1];
        // Color.red(0) is 0, so 93 chars are requested; the message is built on every attach, even
        // when no exception follows.
        decryptString(Color.red(0) + 93, new char[]{}, message);
        String format = ((String) message[0]).intern();
        if (!match) {
            throw new IllegalStateException(String.format(format, new Object[0]));
        }
        dispatchInit();
        refreshState();
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no base context and the ContextFlags result is false;
        // that flag stays false until initWrapper runs.
        if (super.getContext() == null && !hasSecondaryContainer) {
            return null;
        }
        dispatchInit();
        return wrapperContext;
    }


    private static Object initWrapper(Object[] args) {
        InjectableFragment self = (InjectableFragment) args[0];
        // The null check makes wrapper creation happen once; both fields keep their first values
        // for the fragment's life.
        if (self.wrapperContext == null) {
            Context base = self.superContext();
            self.wrapperContext =
                new ContextWrappers.FragmentWrapper(base, self);
            self.hasSecondaryContainer =
                ContextFlags.isEnabled(self.superContext());
        }
        return null;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Unlike getContext, each call builds a new FragmentWrapper around the inflater instead of
        // reusing wrapperContext.
        return inflater.cloneInContext(
            new ContextWrappers.FragmentWrapper(inflater, this)
        );
    }

    @Override
    public final Object component() {
        // The first call creates the ComponentManager through getDescription.
        return getDescription().getComponent();
    }

    private ComponentManager createDescription() {
        return new ComponentManager(this);
    }

    // Decodes the input two chars at a time, sixteen rounds per pair; the round and
    // advance functions are looked up reflectively and cached.
    private static void decryptString(int length, char[] input, Object[] output) {
        try {
            IndexHolder seed = new IndexHolder();
            char[] data = new char[input.length];

            seed.index = 0;
            char[] block = new char[2];

            while (seed.index < input.length) {
                block[0] = input[seed.index];
                block[1] = input[seed.index + 1];
                // The round mask starts at 0xe370 and drops by 0x9e37 after each round.
                int mask = 0xe370;
                for (int k = 0; k < 16; k++) {
                    char tmp = block[1];
                    char val = block[0];
                    // Because + binds tighter than ^, this is (val + mask) XOR ((val << 4) + k),
                    // where k is the low 16 bits of keyA XOR the long constant.
                    int mixed = val + mask ^ (val << 4) + (char) (int) (keyA ^ 0xabc0e495a7cd21aL);
                    int shifted = val >>> 5;
                    char first;
                    try {
                        Object[] roundArgs = {(int) tmp, mixed, shifted, (int) keyB};
                        // Both halves of a round use the same cache key, so whichever half loads
                        // the method first fills the cache for the other.
                        Object round = ReflectionCache.cache.get(754322296);
                        if (round == null) {
                            Class roundClass = (Class) ReflectionCache.loadClass(
                                (android.os.Process.myTid() >> 22) + 21,
                                11 - View.MeasureSpec.getMode(0),
                                (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 5397));
                            Object[] name = new Object[1];
                            decodeString((byte) 0, (byte) 0, (byte) 0, name);
                            round = roundClass.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                            ReflectionCache.cache.put(754322296, round);
                        }
                        first = (Character) ((Method) round).invoke(null, roundArgs);
                    } catch (Throwable t) {
                        // Method.invoke wraps a failure in InvocationTargetException; rethrowing
                        // its cause surfaces the called method's own exception.
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    // The second half of the round reads this new block[1], so the two updates
                    // must stay in this order.
                    block[1] = first;

                    char head = block[0];
                    int mixedNext = first + mask ^ (first << 4) + (char) (int) (keyC ^ 0xabc0e495a7cd21aL);
                    int shiftedNext = first >>> 5;
                    char second;
                    try {
                        Object[] roundArgs = {(int) head, mixedNext, shiftedNext, (int) keyD};
                        Object round = ReflectionCache.cache.get(754322296);
                        if (round == null) {
                            long elapsed = android.os.SystemClock.elapsedRealtimeNanos();
                            Class roundClass = (Class) ReflectionCache.loadClass(
                                22 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1),
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 11,
                                (char) (5397 - KeyEvent.normalizeMetaState(0)));
                            Object[] name = new Object[1];
                            decodeString((byte) 0, (byte) 0, (byte) 0, name);
                            round = roundClass.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                            ReflectionCache.cache.put(754322296, round);
                        }
                        second = (Character) ((Method) round).invoke(null, roundArgs);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    block[0] = second;

                    mask -= 0x9e37;
                }
                data[seed.index] = block[0];
                data[seed.index + 1] = block[1];
                try {
                    // The holder is passed as both arguments; the loop ends only if this call
                    // moves seed.index forward, and reading index + 1 assumes an even input
                    // length.
                    Object[] advanceArgs = {seed, seed};
                    Object advance = ReflectionCache.cache.get(18000173);
                    if (advance == null) {
                        long uptime = android.os.SystemClock.uptimeMillis();
                        Class advanceClass = (Class) ReflectionCache.loadClass(
                            1 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1),
                            Color.argb(0, 0, 0, 0) + 21,
                            (char) (TextUtils.lastIndexOf("", '0') + 1));
                        Object[] name = new Object[1];
                        decodeString((byte) 0, (byte) 1, (byte) 0, name);
                        advance = advanceClass.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.cache.put(18000173, advance);
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }
            // Only the first length chars become the result; rethrow lets checked exceptions leave
            // without a throws clause.
            output[0] = new String(data, 0, length);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public ViewModels.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models are built with the keys and builder from
        // the fragment's entry point.
        ViewModels.Factory base = super.getDefaultViewModelProviderFactory();
        FactoryEntryPoints.EntryPoint entryPoint = EntryPointLookup.get(
            this, FactoryEntryPoints.EntryPoint.class
        );
        FactoryEntryPoints.Dependencies factories =
            entryPoint.dependencies();
        return new InjectingFactory(
            factories.keys,
            base,
            factories.builder
        );
    }

    private ComponentManager getDescription() {
        // The unlocked read skips the monitor once the field is set; the locked re-check keeps two
        // threads from each creating a manager.
        if (cachedDescription == null) {
            synchronized (lock) {
                if (cachedDescription == null) {
                    cachedDescription = createDescription();
                }
            }
        }
        return cachedDescription;
    }


    private void dispatchInit() {
        dispatch(new Object[]{this}, 542633082, -542633082, System.identityHashCode(this));
    }

    private void refreshState() {
        int guard = 2 % 2;
        // The flag is set before the casts, so a ClassCastException here is not retried on a later
        // attach.
        if (!setupDone) {
            setupDone = true;
            // The casts check that the component and this fragment have the expected types.
            Injector injector = (Injector) component();
            InjectionTarget target = (InjectionTarget) this;
        }
    }


    private static void decodeString(short len, byte seed, short key, Object[] output) {
        // Each output byte is the running state; after the first byte, the state grows by
        // successive bytes of encodedBytes starting at key*2+4.
        int state = seed + 99;
        int index = key * 2 + 4;
        byte[] src = encodedBytes;
        // The buffer holds len*2+1 bytes; the loop writes one byte per pass and stops after
        // filling the last.
        byte[] buf = new byte[len * 2 + 1];
        int pos = 0, inc = 0;
        // When the table is null, the start offset and initial state are derived from len and the
        // key instead.
        if (src == null) {
            int start = index;
            index++;
            state = len * 2 + start;
        }
        while (true) {
            buf[pos] = (byte) state;
            if (pos == buf.length - 1) break;
            pos++;
            inc = src[index];
            index++;
            state += inc;
        }
        // The String(byte[], int) constructor makes each char from one byte, with the given value
        // as the high byte.
        output[0] = new String(buf, 0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased, so any Throwable, checked or not, is thrown as is; the
        // return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    private Context superContext() {
        // Bypasses the overridden getContext, returning the host context without triggering
        // wrapper creation.
        return super.getContext();
    }

}
