/*
 * An activity base class that routes its setup through one static dispatch method, which picks a
 * private step by the sum of its first two int arguments. The constructor registers a context
 * callback that later runs the splash step. onCreate runs the application step, which uses the
 * lazily created InstanceHolder to reach a retained model and copy its ExtrasHolder, filling in
 * default creation extras when none are set. provide returns the holder's instance, and onDestroy
 * clears the extras. The view-model factory wraps the default one with keys and a builder from a
 * looked-up config, while two shared counters are advanced modulo 128 along the way.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import com.assaabloy.lorvotor.android.presentation.splash.SplashActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public abstract class BaseActivity extends ActivityBase implements InstanceProvider {
    /**
     * Created on first use by stepGetScheduler and read without the lock; volatile so that a
     * holder published under instanceHolderLock is seen by other threads.
     */
    private volatile InstanceHolder instanceHolder;

    /**
     * Filled in by the application step only when the application is a ManagedApplication;
     * otherwise it stays null, which onDestroy checks for.
     */
    private ExtrasHolder extrasHolder;

    /**
     * Guards the second null check when instanceHolder is created.
     */
    private final Object instanceHolderLock = new Object();

    /**
     * Set the first time stepInitSplash runs, so later runs skip its body.
     */
    private boolean initialized = false;
    /**
     * Shared by all instances; each step sets one counter from the other with an add and a modulo
     * 128, which keeps both below 128, and the parity of the result picks a branch.
     */
    private static int stateHead = 0;
    private static int stateCounter = 1;

    // Routes to one of the step methods; the selector is encoded in the three int arguments.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // For every bit pattern this expression equals i + i2, so i3 takes no part in the choice.
        // For example, the constructor passes -1018102494 and 1018102494, which sum to 0 and fall
        // through to stepRegisterCallback. getContinuation passes -1631855340 and 1631855343,
        // which sum to 3 and reach stepGetScheduler.
        int i4 = ((((i * -947) + (i2 * 949)) + ((~((~i2) | i3) | (~i)) * (-948))) + ((~((~i3) | ((~i) | (~i2)))) * (-948))) + ((i | (~i2)) * 948);
        if (i4 != 1) {
            if (i4 != 2) {
                if (i4 != 3) {
                    if (i4 != 4) {
                        if (i4 != 5) {
                            // Any sum outside 1 to 5, including 0, lands here.
                            return stepRegisterCallback(objArr);
                        }
                        return stepGetContinuationSetIcon(objArr);
                    }
                    return stepInitApplication(objArr);
                }
                return stepGetScheduler(objArr);
            }
            return stepCreateContinuation(objArr);
        }
        return stepInitSplash(objArr);
    }

    public BaseActivity() {
        // A sum of 0 routes to stepRegisterCallback, so the callback is registered before the
        // activity has a context.
        dispatch(new Object[]{this}, -1018102494, 1018102494, System.identityHashCode(this));
    }

    private static Object stepRegisterCallback(Object[] objArr) {
        BaseActivity baseActivity = (BaseActivity) objArr[0];
        int i = 2 % 2;
        // Once a context is reported, the callback calls the splash step with this activity.
        baseActivity.addContextCallback(new BaseActivityCallback(baseActivity));
        int i2 = (stateHead + 95) % 128;
        stateCounter = i2;
        int i3 = i2 % 2;
        return null;
    }

    private static Object stepInitApplication(Object[] objArr) {
        BaseActivity baseActivity = (BaseActivity) objArr[0];
        int i = 2 % 2;
        int i2 = stateHead + 61;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        // Any other application type skips all model setup, which leaves extrasHolder null.
        if (baseActivity.getApplication() instanceof ManagedApplication) {
            int i4 = stateCounter;
            int i5 = i4 & 1;
            int i6 = (((((i4 | 1) & (~i5)) | (i5 << 1)) << 1) - (((i4 | 1) & (~i5)) ^ (i5 << 1)));
            stateHead = i6 % 128;
            if (i6 % 2 != 0) {
                StoreOwner storeOwner = ((RetainedHolder) ((InstanceHolder) dispatch(new Object[]{baseActivity}, -1631855340, 1631855343, System.identityHashCode(baseActivity))).retainedHolder).owner;
                throw null;
            }
            // Selector 3 goes through stepGetScheduler, so the InstanceHolder is created once and
            // reused; its retainedHolder supplies both the store owner and the context for the
            // factory.
            RetainedHolder retainedHolder = (RetainedHolder) ((InstanceHolder) dispatch(new Object[]{baseActivity}, -1631855340, 1631855343, System.identityHashCode(baseActivity))).retainedHolder;
            StoreOwner storeOwner2 = retainedHolder.owner;
            ModelProvider modelProvider = new ModelProvider(storeOwner2, new LoggerFactoryProvider(retainedHolder, retainedHolder.context));
            int i7 = (stateCounter + 93) % 128;
            stateHead = i7;
            int i8 = i7 % 2;
            // Keeps the model's ExtrasHolder so that onDestroy can clear its extras later.
            baseActivity.extrasHolder = modelProvider.get(RetainedHolder.RetainedModel.class).extrasHolder;
            int i9 = stateHead;
            int i10 = (i9 ^ 11) + ((i9 & 11) << 1);
            stateCounter = i10 % 128;
            if (i10 % 2 == 0) {
                ExtrasState extrasState = baseActivity.extrasHolder.state;
                ViewModelExtras viewModelExtras = baseActivity.extrasHolder.extras;
                ((Object) null).hashCode();
                throw null;
            }
            ExtrasState extrasState2 = baseActivity.extrasHolder.state;
            // Only null extras are replaced; extras already present are kept.
            if (baseActivity.extrasHolder.extras == null) {
                int i11 = (stateCounter + 15) % 128;
                stateHead = i11;
                int i12 = i11 % 2;
                int i13 = (stateCounter + 99) % 128;
                stateHead = i13;
                int i14 = i13 % 2;
                ExtrasHolder holder = baseActivity.extrasHolder;
                ViewModelExtras defaultViewModelCreationExtras = baseActivity.getDefaultViewModelCreationExtras();
                int i15 = stateCounter;
                int i16 = (i15 ^ 43) + ((i15 & 43) << 1);
                stateHead = i16 % 128;
                if (i16 % 2 != 0) {
                    ExtrasState extrasState3 = holder.state;
                    holder.extras = defaultViewModelCreationExtras;
                    throw null;
                }
                ExtrasState extrasState4 = holder.state;
                // Stores this activity's default creation extras in the holder taken from the
                // retained model.
                holder.extras = defaultViewModelCreationExtras;
                int i17 = stateHead;
                int i18 = -((~i17 & 1) | (i17 & (-2)));
                int i19 = ((i17 | 1) << 1) + i18;
                stateCounter = i19 % 128;
                int i20 = i19 % 2;
            } else {
                int i21 = stateCounter;
                int i22 = ((i21 & 68) << 1) + (i21 ^ 68);
                int i23 = ((~i22) - (~(i22 << 1))) - 1;
                stateHead = i23 % 128;
                int i24 = i23 % 2;
            }
        }
        int i25 = stateCounter;
        int i26 = ((i25 & 49) << 1) + (i25 ^ 49);
        stateHead = i26 % 128;
        if (i26 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            int i = 2 % 2;
            int i2 = stateHead;
            int i3 = i2 & 105;
            int i4 = (i2 | 105) & (~i3);
            int i5 = -(-(i3 << 1));
            int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
            stateCounter = i6 % 128;
            if (i6 % 2 == 0) {
                super.onCreate(bundle);
                dispatch(new Object[]{this}, 1088165432, -1088165428,
                        ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null, (Object[]) null)).getApplicationContext().getPackageName().codePointAt(20) - 166815889);
                ((Object) null).hashCode();
                throw null;
            }
            // super.onCreate runs before the application step, so the activity is set up before
            // the model lookup.
            super.onCreate(bundle);
            // The third argument is built through reflection from the character at index 20 of the
            // application's package name, but dispatch ignores it. The sum 1088165432 +
            // -1088165428 = 4 selects stepInitApplication. codePointAt(20) throws if the name has
            // fewer than 21 characters.
            dispatch(new Object[]{this}, 1088165432, -1088165428,
                    ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null, (Object[]) null)).getApplicationContext().getPackageName().codePointAt(20) - 166815889);
            int i7 = (stateCounter + 89) % 128;
            stateHead = i7;
            if (i7 % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
        } catch (Throwable thrown) {
            // Checked reflection exceptions and any other throwable leave onCreate unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onDestroy() {
        int i = 2 % 2;
        int i2 = (stateCounter + 7) % 128;
        stateHead = i2;
        int i3 = i2 % 2;
        super.onDestroy();
        // Null when the application step skipped setup.
        ExtrasHolder holder = this.extrasHolder;
        if (holder != null) {
            int i4 = (stateCounter + 51) % 128;
            stateHead = i4;
            int i5 = i4 % 2;
            // Clearing the extras means that a later application step using this holder will put
            // in fresh defaults.
            holder.extras = null;
            int i6 = stateCounter;
            int i7 = (i6 ^ 101) + ((i6 & 101) << 1);
            stateHead = i7 % 128;
            int i8 = i7 % 2;
        }
        int i9 = stateCounter;
        int i10 = (i9 & 12) + (i9 | 12);
        int i11 = (~i10) + (i10 << 1);
        stateHead = i11 % 128;
        if (i11 % 2 != 0) {
            int i12 = 89 / 0;
        }
    }

    private static Object stepGetContinuationSetIcon(Object[] objArr) {
        BaseActivity baseActivity = (BaseActivity) objArr[0];
        int i = 2 % 2;
        int i2 = ((-46) & stateHead) | (45 & (~stateHead));
        int i3 = (i2 - (~((45 & stateHead) << 1))) - 1;
        stateCounter = i3 % 128;
        if (i3 % 2 == 0) {
            ((InstanceHolder) dispatch(new Object[]{baseActivity}, -1631855340, 1631855343, System.identityHashCode(baseActivity))).getInstance();
            ((Object) null).hashCode();
            throw null;
        }
        // Selector 3 yields the shared InstanceHolder; the instance it returns is what provide
        // hands out.
        return ((InstanceHolder) dispatch(new Object[]{baseActivity}, -1631855340, 1631855343, System.identityHashCode(baseActivity))).getInstance();
    }

    private static Object stepCreateContinuation(Object[] objArr) {
        BaseActivity baseActivity = (BaseActivity) objArr[0];
        int i = 2 % 2;
        // Builds a new holder on every call; only stepGetScheduler stores one, so reach this
        // through that step.
        InstanceHolder holder = new InstanceHolder(baseActivity);
        int i2 = stateHead;
        int i3 = ((i2 | 29) << 1) - (i2 ^ 29);
        stateCounter = i3 % 128;
        if (i3 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return holder;
    }

    private static Object stepGetScheduler(Object[] objArr) {
        BaseActivity baseActivity = (BaseActivity) objArr[0];
        // Double-checked locking: the first read avoids the lock once the holder is set, and the
        // second read stops two threads that both saw null from creating two holders.
        if (baseActivity.instanceHolder == null) {
            synchronized (baseActivity.instanceHolderLock) {
                if (baseActivity.instanceHolder == null) {
                    // A sum of 2 reaches stepCreateContinuation.
                    baseActivity.instanceHolder = (InstanceHolder) dispatch(new Object[]{baseActivity}, 1898347496, -1898347494, System.identityHashCode(baseActivity));
                }
            }
        }
        return baseActivity.instanceHolder;
    }

    private static Object stepInitSplash(Object[] objArr) {
        BaseActivity baseActivity = (BaseActivity) objArr[0];
        int i = 2 % 2;
        int i2 = stateHead;
        int i3 = i2 & 33;
        int i4 = (i3 << 1) + ((i3 ^ (-1)) & (i2 | 33));
        stateCounter = i4 % 128;
        int i5 = i4 % 2;
        // The body runs at most once per activity, even if the context callback fires again.
        if (!baseActivity.initialized) {
            int i6 = stateHead;
            int i7 = (((i6 ^ 111) | (i6 & 111)) << 1) - (((~i6) & 111) | (i6 & (-112)));
            stateCounter = i7 % 128;
            int i8 = i7 % 2;
            baseActivity.initialized = true;
            // Selector 5 calls getInstance on the shared holder, and the result is cast to
            // SplashInitializer.
            SplashInitializer splashInitializer = (SplashInitializer) dispatch(new Object[]{baseActivity}, -1048777535, 1048777540, System.identityHashCode(baseActivity));
            int i9 = (stateCounter + 119) % 128;
            stateHead = i9;
            int i10 = i9 % 2;
            // This cast needs the activity to be a SplashActivity; any other subclass throws
            // ClassCastException here.
            SplashActivity splashActivity = (SplashActivity) baseActivity;
            if (i10 != 0) {
                throw null;
            }
        }
        int i11 = stateHead;
        int i12 = 95 & i11;
        int i13 = (i12 << 1) + ((95 | i11) & (~i12));
        stateCounter = i13 % 128;
        if (i13 % 2 == 0) {
            throw null;
        }
        return null;
    }

    @Override
    public ModelProvider.Factory getDefaultViewModelProviderFactory() {
        int i = 2 % 2;
        int i2 = stateHead;
        int i3 = i2 + 43;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        // The default factory is wrapped, not replaced, and the wrapper also gets the key set and
        // the builder from the config resolved for this activity.
        ModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        FactorySupport.Config factoryConfig = LookupResolver.resolve(this, FactorySupport.Lookup.class).getConfig();
        Set<String> keys = factoryConfig.keys;
        WebSettingsTextSize webSettingsTextSize = new WebSettingsTextSize(keys, defaultViewModelProviderFactory, factoryConfig.builder);
        int i5 = stateCounter;
        int i6 = i5 & 73;
        int i7 = (i5 ^ 73) | i6;
        int i8 = (i6 & i7) + (i7 | i6);
        stateHead = i8 % 128;
        int i9 = i8 % 2;
        return webSettingsTextSize;
    }

    protected final void initSplash() {
        // A sum of 1 selects stepInitSplash, the same step the context callback runs.
        dispatch(new Object[]{this}, 960788435, -960788434, System.identityHashCode(this));
    }

    @Override
    public final Object provide() {
        // A sum of 5 selects stepGetContinuationSetIcon, which returns the holder's instance.
        return dispatch(new Object[]{this}, -1048777535, 1048777540, System.identityHashCode(this));
    }

    private InstanceHolder getScheduler() {
        // A sum of 2 builds a new InstanceHolder on each call without storing it.
        return (InstanceHolder) dispatch(new Object[]{this}, 1898347496, -1898347494, System.identityHashCode(this));
    }

    private InstanceHolder getContinuation() {
        // A sum of 3 returns the single lazily created holder.
        return (InstanceHolder) dispatch(new Object[]{this}, -1631855340, 1631855343, System.identityHashCode(this));
    }

    private void callCurrentApplication() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Makes the same call as onCreate and reaches the application step with a sum of 4.
        dispatch(new Object[]{this}, 1088165432, -1088165428,
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null, (Object[]) null)).getApplicationContext().getPackageName().codePointAt(20) - 166815889);
    }

    private void initState() {
        // Passes the same arguments as the constructor, so each call registers another callback.
        dispatch(new Object[]{this}, -1018102494, 1018102494, System.identityHashCode(this));
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any throwable, checked or not, passes through;
        // the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
