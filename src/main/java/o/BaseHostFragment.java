/*
 * Gives a fragment base class a lazily built per-instance delegate, a context wrapper and one-time
 * setup that runs when the fragment attaches. `onAttach` creates the wrapper once from the parent
 * context and then runs `ensureInitialized`, which asks the delegate for its component through
 * `setIconSize`. `getContext` and `onGetLayoutInflater` hand out the wrapper in place of the
 * parent context, so views and lookups resolve through it. The delegate is created at most once
 * per fragment, under the instance's `lock` field. `getDefaultViewModelProviderFactory` wraps the
 * parent factory together with a set and factories taken from an injector. Static counters and a
 * reflective string builder run alongside this path.
 */
package o;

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
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Set;

public abstract class BaseHostFragment extends HpkeDecrypt1 implements getFixedId {
    /**
     * Written only inside `getOrCreateDelegate`, under `lock`; `volatile` lets threads that skip
     * the lock still see a fully published delegate.
     */
    private volatile setLogoDescription cachedDelegate;
    /**
     * Created at most once by `ensureContext`; `getContext` returns it, and `onAttach(Activity)`
     * checks it against the activity being attached.
     */
    private ContextWrapper contextWrapper;
    /**
     * Set together with `contextWrapper` and not refreshed later; lets `getContext` return the
     * wrapper even while `super.getContext()` is null.
     */
    private boolean hasParent;
    /**
     * Shared by every instance because it is static; `decryptString` steps `stateA` and `stateB`
     * by fixed offsets modulo 128, so they stay within 0..127.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * Only its lowest bit is read: `111 & 1` is 1, so the second method-name build in
     * `decryptString` passes seed 1, start 0 and half 0.
     */
    private static final int seedMask = 111;
    /**
     * Static, so attach and lookup calls on any instance step these counters; each update is taken
     * modulo 128.
     */
    private static int counterA = 0;
    private static int counterB = 1;
    private static char fillerChar = '\ubad6';
    private static char[] keyChars = new char[0];
    private static final byte[] encodedData = {};
    /**
     * Per-instance monitor for delegate creation, so fragments never block on each other.
     */
    private final Object lock = new Object();
    /**
     * Set once by `ensureInitialized` and never cleared.
     */
    private boolean initialized = false;

    // Builds a reflection member name from encodedData into out[0].
    private static void buildKeyString(int seed, short start, short half, Object[] out) {
        // Builds `2 * half + 1` bytes: the first byte is `seed + 66`, and each later byte adds the
        // next `encodedData` entry to the running value, starting at index `4 - 2 * start`.
        int initLength = 2 * half;
        int pos = seed + 66;
        int tLen = 4 - (start * 2);
        byte[] keyBytes = encodedData;
        byte[] result = new byte[initLength + 1];
        int i = -1;
        if (keyBytes == null) {
            int previous = tLen;
            tLen++;
            pos = initLength + previous;
        }
        do {
            i++;
            result[i] = (byte) pos;
            // Returns as soon as the last slot is filled, so with `half` 0 the single byte `seed +
            // 66` is written and `encodedData` is never read.
            if (i == initLength) {
                // The hibyte constructor sets each char to `(0 << 8) | (b & 0xff)`, so every char
                // falls in 0..255.
                out[0] = new String(result, 0);
                return;
            }
            byte step = keyBytes[tLen];
            tLen++;
            pos += step;
        } while (true);
    }

    // Decodes an obfuscated string into out[0].
    private static void decryptString(char[] input, int length, byte offset, Object[] out) {
        try {
            // Local holder for the pair cursor and scratch values used by the decoding loop; it is
            // also passed as an argument to the reflective calls below.
            updateEditTextHeightBasedOnIcon lock = new updateEditTextHeightBasedOnIcon();
            char[] keyChars = BaseHostFragment.keyChars;
            if (keyChars != null) {
                int keyLength = keyChars.length;
                char[] buffer = new char[keyLength];
                stateB = (stateA + 117) % 128;
                int i = 0;
                while (i < keyLength) {
                    stateA = (stateB + 85) % 128;
                    if (stateA % 2 != 0) {
                        char currentChar = keyChars[i];
                        char decoded;
                        try {
                            Object[] args = {(int) currentChar};
                            // The reflected `Method` is cached in the shared `Swipe1` map under a
                            // fixed key, so the class lookup and name build run only when that key
                            // is missing.
                            Object cached = ExhaustedPrivateKeyException.Swipe1.get(-1644916490);
                            if (cached == null) {
                                int first = (ViewConfiguration.getEdgeSlop() >> 16) + 21;
                                int second = View.resolveSize(0, 0) + 11;
                                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                Class<?> clazz = (Class<?>) ExhaustedPrivateKeyException.Ed25519KeyFormat(first, second, (char) (5396 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)));
                                Object[] res = new Object[1];
                                buildKeyString((byte) 56, (byte) 0, (byte) 0, res);
                                cached = clazz.getMethod((String) res[0], Integer.TYPE);
                                ExhaustedPrivateKeyException.Swipe1.put(-1644916490, cached);
                            }
                            decoded = (Character) ((Method) cached).invoke(null, args);
                        } catch (Throwable tt) {
                            Throwable cause = tt.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw tt;
                        }
                        buffer[i] = decoded;
                        i = 0;
                        continue;
                    }
                    // Maps each key char through the cached single-int static method and stores
                    // the result at the same index, moving on by one each time.
                    char currentChar = keyChars[i];
                    char decoded;
                    try {
                        Object[] args = {(int) currentChar};
                        Object cached = ExhaustedPrivateKeyException.Swipe1.get(-1644916490);
                        if (cached == null) {
                            long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class<?> clazz = (Class<?>) ExhaustedPrivateKeyException.Ed25519KeyFormat((keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) + 20, TextUtils.indexOf("", '0', 0) + 12, (char) (5397 - Color.red(0)));
                            Object[] res = new Object[1];
                            buildKeyString((byte) 56, (byte) 0, (byte) 0, res);
                            cached = clazz.getMethod((String) res[0], Integer.TYPE);
                            ExhaustedPrivateKeyException.Swipe1.put(-1644916490, cached);
                        }
                        decoded = (Character) ((Method) cached).invoke(null, args);
                    } catch (Throwable tt) {
                        Throwable cause = tt.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw tt;
                    }
                    buffer[i] = decoded;
                    i++;
                }
                // Only the local copy is replaced; the static `keyChars` keeps its old value, so
                // this mapping runs again on every call.
                keyChars = buffer;
            }
            char cfiller = fillerChar;
            char fillerVal;
            try {
                Object[] args2 = {(int) cfiller};
                Object cached2 = ExhaustedPrivateKeyException.Swipe1.get(-1644916490);
                if (cached2 == null) {
                    Class<?> clazz2 = (Class<?>) ExhaustedPrivateKeyException.Ed25519KeyFormat(21 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 11, (char) (KeyEvent.normalizeMetaState(0) + 5397));
                    Object[] res2 = new Object[1];
                    buildKeyString((byte) 56, (byte) 0, (byte) 0, res2);
                    cached2 = clazz2.getMethod((String) res2[0], Integer.TYPE);
                    ExhaustedPrivateKeyException.Swipe1.put(-1644916490, cached2);
                }
                // The mapped `fillerChar` is used below as the grid width: index = row *
                // `fillerVal` + column.
                fillerVal = (Character) ((Method) cached2).invoke(null, args2);
            } catch (Throwable tt4) {
                Throwable lock5 = tt4.getCause();
                if (lock5 != null) {
                    throw lock5;
                }
                throw tt4;
            }
            char[] resultArr = new char[length];
            int adjustedLength;
            // An odd length leaves one char without a partner. For length 5, index 4 is decoded
            // here by subtracting `offset`, and the pairs (0,1) and (2,3) go through the loop.
            if (length % 2 != 0) {
                adjustedLength = length - 1;
                resultArr[adjustedLength] = (char) (input[adjustedLength] - offset);
            } else {
                adjustedLength = length;
            }
            if (adjustedLength > 1) {
                lock.Ed25519KeyFormat = 0;
                while (lock.Ed25519KeyFormat < adjustedLength) {
                    stateA = (stateB + 23) % 128;
                    lock.setIconSize = input[lock.Ed25519KeyFormat];
                    lock.createTranslationAppearAnimator = input[lock.Ed25519KeyFormat + 1];
                    // Identical chars in a pair skip the grid and are each decoded by subtracting
                    // `offset`.
                    if (lock.setIconSize == lock.createTranslationAppearAnimator) {
                        resultArr[lock.Ed25519KeyFormat] = (char) (lock.setIconSize - offset);
                        int i4 = lock.Ed25519KeyFormat + 1;
                        char c = (char) (lock.createTranslationAppearAnimator - offset);
                        resultArr[i4] = c;
                        stateA = (stateB + 115) % 128;
                    } else {
                        int firstIndex;
                        try {
                            Object[] args3 = new Object[13];
                            args3[0] = lock;
                            args3[1] = lock;
                            args3[2] = (int) fillerVal;
                            args3[3] = lock;
                            args3[4] = lock;
                            args3[5] = (int) fillerVal;
                            args3[6] = lock;
                            args3[7] = lock;
                            args3[8] = (int) fillerVal;
                            args3[9] = lock;
                            args3[10] = lock;
                            args3[11] = (int) fillerVal;
                            args3[12] = lock;
                            Object cached3 = ExhaustedPrivateKeyException.Swipe1.get(-1234418852);
                            if (cached3 == null) {
                                Class<?> clazz3 = (Class<?>) ExhaustedPrivateKeyException.Ed25519KeyFormat(ViewConfiguration.getJumpTapTimeout() >> 16, ((android.os.Process.getThreadPriority(0) + 20) >> 6) + 21, (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()));
                                byte b = (byte) (seedMask & 1);
                                byte b2 = (byte) (b - 1);
                                byte b3 = b2;
                                Object[] res3 = new Object[1];
                                buildKeyString(b, b2, b3, res3);
                                cached3 = clazz3.getMethod((String) res3[0], Object.class, Object.class, Integer.TYPE, Object.class, Object.class, Integer.TYPE, Object.class, Object.class, Integer.TYPE, Object.class, Object.class, Integer.TYPE, Object.class);
                                ExhaustedPrivateKeyException.Swipe1.put(-1234418852, cached3);
                            }
                            Method method3 = (Method) cached3;
                            // The reflective call fills the holder's scratch fields from the pair
                            // and returns a value, which is compared with
                            // `isDecoratedIdentitySupported` to pick one of three index rules.
                            firstIndex = ((Integer) method3.invoke(null, args3)).intValue();
                        } catch (Throwable tt3) {
                            Throwable lock4 = tt3.getCause();
                            if (lock4 != null) {
                                throw lock4;
                            }
                            throw tt3;
                        }
                        if (firstIndex == lock.isDecoratedIdentitySupported) {
                            int secondIndex;
                            try {
                                Object[] args4 = new Object[11];
                                args4[0] = lock;
                                args4[1] = lock;
                                args4[2] = (int) fillerVal;
                                args4[3] = (int) fillerVal;
                                args4[4] = lock;
                                args4[5] = lock;
                                args4[6] = (int) fillerVal;
                                args4[7] = (int) fillerVal;
                                args4[8] = lock;
                                args4[9] = (int) fillerVal;
                                args4[10] = lock;
                                Object cached4 = ExhaustedPrivateKeyException.Swipe1.get(-956692562);
                                if (cached4 == null) {
                                    int first4 = 21 - (ViewConfiguration.getPressedStateDuration() >> 16);
                                    long uptimeMillis = android.os.SystemClock.uptimeMillis();
                                    long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    Class<?> clazz4 = (Class<?>) ExhaustedPrivateKeyException.Ed25519KeyFormat(first4, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 10, (char) (5398 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1)));
                                    Object[] res4 = new Object[1];
                                    buildKeyString((byte) 0, (byte) 0, (byte) 0, res4);
                                    cached4 = clazz4.getMethod((String) res4[0], Object.class, Object.class, Integer.TYPE, Integer.TYPE, Object.class, Object.class, Integer.TYPE, Integer.TYPE, Object.class, Integer.TYPE, Object.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-956692562, cached4);
                                }
                                Method method4 = (Method) cached4;
                                // In this branch the first output char comes from the index that
                                // this second reflective call returns.
                                secondIndex = ((Integer) method4.invoke(null, args4)).intValue();
                            } catch (Throwable tt2) {
                                Throwable lock3 = tt2.getCause();
                                if (lock3 != null) {
                                    throw lock3;
                                }
                                throw tt2;
                            }
                            int lastIndex = lock.isDecoratedIdentitySupported + (lock.registerServiceInfoCallback * fillerVal);
                            resultArr[lock.Ed25519KeyFormat] = keyChars[secondIndex];
                            resultArr[lock.Ed25519KeyFormat + 1] = keyChars[lastIndex];
                        } else if (lock.setMaxEms == lock.registerServiceInfoCallback) {
                            stateB = (stateA + 117) % 128;
                            // Steps each column back by one with wrap-around: for column 0 and
                            // width 5, (0 + 5 - 1) % 5 = 4.
                            lock.ConfigurationSynchronizationUtils = ((lock.ConfigurationSynchronizationUtils + fillerVal) - 1) % fillerVal;
                            lock.isDecoratedIdentitySupported = ((lock.isDecoratedIdentitySupported + fillerVal) - 1) % fillerVal;
                            // Both chars share row `setMaxEms`, which equals
                            // `registerServiceInfoCallback` here. For example, with width 5, row 2
                            // and column 3, the index is 2 * 5 + 3 = 13.
                            int lastIndex2 = (lock.setMaxEms * fillerVal) + lock.ConfigurationSynchronizationUtils;
                            int secondIndex2 = lock.isDecoratedIdentitySupported + (lock.registerServiceInfoCallback * fillerVal);
                            resultArr[lock.Ed25519KeyFormat] = keyChars[lastIndex2];
                            resultArr[lock.Ed25519KeyFormat + 1] = keyChars[secondIndex2];
                        } else {
                            // In the remaining case, each output char takes its row from one field
                            // and its column from the other: `setMaxEms` with
                            // `isDecoratedIdentitySupported`, and `registerServiceInfoCallback`
                            // with `ConfigurationSynchronizationUtils`.
                            int firstIndex2 = (lock.setMaxEms * fillerVal) + lock.isDecoratedIdentitySupported;
                            int secondIndex3 = lock.registerServiceInfoCallback * fillerVal;
                            resultArr[lock.Ed25519KeyFormat] = keyChars[firstIndex2];
                            resultArr[lock.Ed25519KeyFormat + 1] = keyChars[secondIndex3 + lock.ConfigurationSynchronizationUtils];
                        }
                    }
                    // Advances by one pair; an odd trailing index was already filled before the
                    // loop.
                    lock.Ed25519KeyFormat += 2;
                }
            }
            // The final XOR runs over every char, including the odd trailing one, after all pairs
            // have been decoded.
            for (int i5 = 0; i5 < length; i5++) {
                stateA = (stateB + 73) % 128;
                resultArr[i5] = (char) (resultArr[i5] ^ 13722);
            }
            String var = new String(resultArr);
            out[0] = var;
        } catch (Throwable thrown) {
            // `sneakyThrow` rethrows the original throwable, checked ones included, without
            // wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Returns the lazily created component manager of args[0].
    public static Object dispatch(Object[] args, int id, int negatedId, int identityHash) {
        // `id`, `negatedId` and `identityHash` are ignored; only `args[0]` matters, and it must be
        // a `BaseHostFragment`.
        return getOrCreateDelegate(args);
    }

    BaseHostFragment() {
    }

    BaseHostFragment(byte b) {
        // Passes the fixed int 2131624050 to the superclass constructor.
        super(2131624050);
    }

    @Override
    public void onAttach(Context context) {
        counterB = (counterA + 109) % 128;
        if (counterB % 2 == 0) {
            super.onAttach(context);
            ensureContext();
            ensureInitialized();
            int trap = 94 / 0;
        } else {
            // The parent attach runs first, so `super.getContext()` is available when
            // `ensureContext` builds the wrapper from it.
            super.onAttach(context);
            ensureContext();
            ensureInitialized();
        }
        counterA = (counterB + 95) % 128;
        if (counterA % 2 != 0) {
            int trap = 15 / 0;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        Context context;
        counterA = (counterB + 93) % 128;
        if (counterA % 2 != 0) {
            super.onAttach(activity);
            context = this.contextWrapper;
            int trap = 94 / 0;
        } else {
            super.onAttach(activity);
            context = this.contextWrapper;
        }
        // The wrapped context, if any, must belong to the activity being attached.
        boolean sameActivity = true;
        // A null wrapper means no wrapper has been built yet, so the activity check is skipped.
        if (context != null) {
            // Unwraps nested `ContextWrapper` layers and stops at the first `Activity` or at a
            // context that is not a wrapper.
            while ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
                counterA = (counterB + 81) % 128;
                if (counterA % 2 != 0) {
                    ((ContextWrapper) context).getBaseContext();
                    ((Object) null).hashCode();
                    throw null;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Compares by identity, so an equal but different activity object still fails the
            // check.
            if (context != activity) {
                counterA = (counterB + 99) % 128;
                sameActivity = false;
            }
        }
        if (sameActivity) {
            counterB = (counterA + 5) % 128;
        }
        Object[] message = new Object[1];
        // The exception message is decoded on every call, even when the check passes, and
        // `String.format` gets no arguments.
        decryptString(new char[0], TextUtils.indexOf("", "", 0, 0) + 93, (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 6), message);
        String format = ((String) message[0]).intern();
        if (!sameActivity) {
            throw new IllegalStateException(String.format(format, new Object[0]));
        }
        // Runs only after the activity check, so a mismatched activity never reaches
        // initialization.
        ensureContext();
        ensureInitialized();
    }

    private void ensureContext() {
        counterB = (counterA + 7) % 128;
        if (counterB % 2 == 0) {
            throw null;
        }
        // Builds the wrapper and `hasParent` together and only once. A later change in the parent
        // context does not rebuild either one.
        if (this.contextWrapper == null) {
            Context parentContext = super.getContext();
            this.contextWrapper = new FadeThroughProvider2.registerServiceInfoCallback(parentContext, this);
            this.hasParent = getSecondaryContainer.registerServiceInfoCallback(super.getContext());
            counterA = (counterB + 49) % 128;
        }
    }

    @Override
    public Context getContext() {
        counterB = (counterA + 81) % 128;
        if (counterB % 2 == 0) {
            super.getContext();
            throw null;
        }
        // Returns the wrapper when the parent context exists or `hasParent` was recorded;
        // otherwise it returns null rather than building a wrapper around a null context.
        if (super.getContext() != null || this.hasParent) {
            ensureContext();
            return this.contextWrapper;
        }
        counterA = (counterB + 43) % 128;
        return null;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built from the parent inflater on every call and is not stored in
        // `contextWrapper`.
        FadeThroughProvider2.registerServiceInfoCallback contextWrapper = new FadeThroughProvider2.registerServiceInfoCallback(superInflater, this);
        // `cloneInContext` returns an inflater bound to the wrapper, so views inflated through it
        // get the wrapper as their context.
        LayoutInflater inflater = superInflater.cloneInContext(contextWrapper);
        counterA = (counterB + 7) % 128;
        return inflater;
    }

    @Override // o.getFixedId
    public final Object setIconSize() {
        counterB = (counterA + 123) % 128;
        // Looks up the same per-fragment delegate as `getDelegate` and forwards the call to it;
        // the first call from any thread creates the delegate.
        Object dispatched = dispatch(new Object[]{this}, 198845817, -198845817, System.identityHashCode(this));
        setLogoDescription delegate = (setLogoDescription) dispatched;
        Object result = delegate.setIconSize();
        counterB = (counterA + 121) % 128;
        if (counterB % 2 == 0) {
            int trap = 0 / 0;
        }
        return result;
    }

    private setLogoDescription createDelegate() {
        setLogoDescription delegate = new setLogoDescription(this);
        counterB = (counterA + 7) % 128;
        return delegate;
    }

    private static Object getOrCreateDelegate(Object[] re) {
        BaseHostFragment host = (BaseHostFragment) re[0];
        // Double-checked locking: the first read avoids the lock once the delegate exists, and the
        // second read, under the lock, stops two threads from both creating one.
        if (host.cachedDelegate == null) {
            Object lock = host.lock;
            synchronized (lock) {
                if (host.cachedDelegate == null) {
                    host.cachedDelegate = host.createDelegate();
                }
            }
        }
        return host.cachedDelegate;
    }

    private void ensureInitialized() {
        counterA = (counterB + 123) % 128;
        if (counterA % 2 != 0) {
            boolean alreadyInitialized = this.initialized;
            int trap = 87 / 0;
            if (alreadyInitialized) {
                counterA = (counterB + 115) % 128;
                return;
            }
        } else if (this.initialized) {
            counterA = (counterB + 115) % 128;
            return;
        }
        // The flag is set before the component is fetched, so a failing cast below still leaves
        // the fragment marked initialized and is not retried.
        this.initialized = true;
        // The casts check that the component and this fragment have the expected types.
        DateTimeComponentBuilder builder = (DateTimeComponentBuilder) setIconSize();
        // Throws `ClassCastException` unless the runtime instance is a `MainFragment`.
        MainFragment mainFragment = (MainFragment) this;
        counterB = (counterA + 61) % 128;
        counterA = (counterB + 115) % 128;
    }

    @Override
    public getBoundFields.Ed25519KeyFormat getDefaultViewModelProviderFactory() {
        getBoundFields.Ed25519KeyFormat defaultFactory = super.getDefaultViewModelProviderFactory();
        // The injector is fetched on every call, and a new factory object is returned each time.
        installSignalHandlerlambda1.createTranslationAppearAnimator injector = getPrefixText.setMaxEms(this, installSignalHandlerlambda1.setMaxEms.class).createTranslationAppearAnimator();
        Set<String> set = injector.setMaxEms;
        setTopEdge viewModelFactories = injector.createTranslationAppearAnimator;
        // Wraps the parent's default factory together with the injector's set and its factories.
        WebSettingsTextSize textSizeFactory = new WebSettingsTextSize(set, defaultFactory, viewModelFactories);
        counterA = (counterB + 63) % 128;
        if (counterA % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return textSizeFactory;
    }

    /**
     * Returns the delegate itself, while `setIconSize` returns the delegate's own `setIconSize()`
     * result.
     */
    private setLogoDescription getDelegate() {
        int secondId = System.identityHashCode(this);
        return (setLogoDescription) dispatch(new Object[]{this}, 198845817, -198845817, secondId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
