/*
 * Base activity that lazily builds one ActivityComponents per instance and, once its context is
 * available, runs a one-time initialization step. Every internal call goes through dispatch, which
 * picks a handler from key + check. The constructor registers a ContextCallback (index 1), and
 * onCreate attaches a retained SavedStateHolder (index 4). component() returns the built
 * component's get() result (index 5) through the lazy getter (index 0), which creates the
 * component at index 2. The callback triggers ensureInitialized (index 3). The two static counters
 * are rewritten by most handlers and read back to choose between branches.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public abstract class BaseActivity extends ComponentHostActivity implements ComponentOwner {
	// Counters used only by the branch checks in the methods below.
	private static int branchState = 0;
	private static int branchSeed = 1;
   /**
    * Written once under mComponentLock and read without it; volatile lets the unlocked read in
    * getOrCreateComponent see a fully built object.
    */
   private volatile ActivityComponents mComponentManager;
   /**
    * Monitor guarding the one-time creation of mComponentManager.
    */
   private final Object mComponentLock = new Object();
   /**
    * Set on the first ensureInitialized call, so later calls skip its body.
    */
   private boolean mIsInjected = false;
   /**
    * Holder fetched from the retained model store in attachContext; onDestroy clears its extras.
    */
   private SavedStateHolder mSavedComponentManager;

	// Picks the handler from the mixed key arguments.
	public static Object dispatch(Object[] args, int key, int check, int hash) {
	   int notKey = ~key;
	   int notCheck = ~check;
	   int index = key * 284 + check * -282 + (~(notKey | check) | ~(notKey | hash)) * -283 + ~(key | notCheck) * 283 + ~(notKey | notCheck | hash) * 283;
	   switch(index) {
		  case 1:
			 return initContextCallback((BaseActivity)args[0]);
		  case 2:
			 return createContinuation((BaseActivity)args[0]);
		  case 3:
			 return ensureInitialized((BaseActivity)args[0]);
		  case 4:
			 return attachContext((BaseActivity)args[0]);
		  case 5:
			 return getInstanceOrNull((BaseActivity)args[0]);
		  default:
			 return getOrCreateComponent((BaseActivity)args[0]);
	   }
	}

	BaseActivity() {
		// Index 1 registers a ContextCallback at construction time, so ensureInitialized runs
		// whenever that listener is notified.
		dispatch(new Object[]{this}, -2008175878, 2008175879, System.identityHashCode(this));
	}

	private static Object initContextCallback(BaseActivity baseActivity)
	{
		int zero = 2 % 2;
		// The callback keeps this activity and routes back into dispatch at index 3.
		baseActivity.addContextListener(new ContextCallback(baseActivity));
		int state = branchState;
		// Equals branchState + 0x5d, since 2(a|b) - (a^b) = a + b; starting from 0, this stores 93
		// in branchSeed.
		int mixed = ((state | 0x5d) << 1) - (state ^ 0x5d);
		branchSeed = mixed % 128;
		int parity = mixed % 2;
		return null;
	}

	/**
	 * Handler for index 4, reached from onCreate after super.onCreate. Only when the application
	 * is a ComponentProvider does it fetch a RetainedComponents.Holder from a ModelProvider over
	 * the component's retained manager and keep the holder's handleHolder; otherwise only the
	 * counters change.
	 */
	private static Object attachContext(BaseActivity baseActivity)
	{
		int zero = 2 % 2;
		int state = branchState;
		int mixed = (state ^ 0x31) + ((state & 0x31) << 1);
		branchSeed = mixed % 128;
		if (mixed % 2 == 0) {
			boolean isProvider = baseActivity.getApplication() instanceof ComponentProvider;
			Object object = null;
			object.hashCode();
			throw null;
		}
		if (baseActivity.getApplication() instanceof ComponentProvider)
		{
			int seed = branchSeed;
			int check = ((seed | 0x1b) << 1) - (seed ^ 0x1b);
			branchState = check % 128;
			if (check % 2 != 0) {
				ModelStoreOwner storeOwner = ((RetainedComponents) ((ActivityComponents) dispatch(new Object[] { baseActivity }, -1383667947, 1383667947, System.identityHashCode(baseActivity))).retainedManager).storeOwner;
				throw null;
			}
			// Index 0 returns the shared component, building it on first use.
			RetainedComponents searchEvent = (RetainedComponents) ((ActivityComponents) dispatch(new Object[] { baseActivity }, -1383667947, 1383667947, System.identityHashCode(baseActivity))).retainedManager;
			ModelStoreOwner storeOwner = searchEvent.storeOwner;
			Context context = searchEvent.context;
			// Lookups use the retained manager's storeOwner, with a LoggerFactoryProvider built
			// from that manager and its context as the factory.
			ModelProvider modelProvider = new ModelProvider(storeOwner, new LoggerFactoryProvider(searchEvent, context));
			int current = branchState;
			int low = current & 0x17;
			int next = ((current | 0x17) & ~low) + (low << 1);
			branchSeed = next % 128;
			if (next % 2 == 0) {
				baseActivity.mSavedComponentManager = modelProvider.get(RetainedComponents.Holder.class).handleHolder;
				Object object = null;
				object.hashCode();
				throw null;
			}
			SavedStateHolder savedStateHolder = modelProvider.get(RetainedComponents.Holder.class).handleHolder;
			baseActivity.mSavedComponentManager = savedStateHolder;
			int step = branchSeed + 15;
			branchState = step % 128;
			int stepParity = step % 2;
			StateHandle stateHandle = savedStateHolder.handle;
			int outcome;
			// Extras are attached only when the holder has none, so a holder that already carries
			// extras keeps them. For example, the first onCreate stores the default creation
			// extras, onDestroy resets them to null, and the next onCreate attaches fresh ones.
			if (savedStateHolder.extras == null) {
				int base = branchState;
				int first = ((base ^ 5 | base & 5) << 1) - ~-(base & ~5 | ~base & 5) - 1;
				branchSeed = first % 128;
				int firstParity = first % 2;
				int doubled = (base ^ 0x73 | base & 0x73) << 1;
				int negated = -(base & ~0x73 | ~base & 0x73);
				int second = ((doubled | negated) << 1) - (doubled ^ negated);
				branchSeed = second % 128;
				int secondParity = second % 2;
				int third = (base & 0x1b) + (base | 0x1b);
				branchSeed = third % 128;
				if (third % 2 == 0) {
					SavedStateHolder holder = baseActivity.mSavedComponentManager;
					baseActivity.getDefaultViewModelCreationExtras();
					StateHandle handle = holder.handle;
					throw null;
				}
				SavedStateHolder holder = baseActivity.mSavedComponentManager;
				ViewModelExtras defaultViewModelCreationExtras = baseActivity.getDefaultViewModelCreationExtras();
				StateHandle handle = holder.handle;
				holder.extras = defaultViewModelCreationExtras;
				int latest = branchSeed;
				outcome = (latest ^ 0x35) + ((latest & 0x35) << 1);
				branchState = outcome % 128;
			} else {
				int base = branchState;
				outcome = (base & 0x51) + (base | 0x51);
				branchSeed = outcome % 128;
			}
			int outcomeParity = outcome % 2;
		}
		int last = branchSeed;
		int shared = last & 0x67;
		int exit = shared + (last ^ 0x67 | shared);
		branchState = exit % 128;
		if (exit % 2 != 0) {
			Object object = null;
			object.hashCode();
			throw null;
		}
		return null;
	}


	/**
	 * Calls super.onCreate first, then attachContext through index 4 (-586376469 + 586376473).
	 */
	@Override
	public void onCreate(Bundle bundle) {
		int zero = 2 % 2;
		int seed = branchSeed;
		int shared = seed & 0x2d;
		int mixed = ((seed ^ 0x2d | shared) << 1) - ~-((seed | 0x2d) & ~shared) - 1;
		branchState = mixed % 128;
		int parity = mixed % 2;
		super.onCreate(bundle);
		dispatch(new Object[]{this}, -586376469, 586376473, System.identityHashCode(this));
		int state = branchState;
		int low = state & 0x65;
		int combined = state ^ 0x65 | low;
		int next = (low ^ combined) + ((combined & low) << 1);
		branchSeed = next % 128;
		if (next % 2 == 0) {
			Object object = null;
			object.hashCode();
			throw null;
		}
	}

	/**
	 * Despite its name, this dispatches to index 3 (2001853592 - 2001853589), the one-time
	 * ensureInitialized. The fourth argument is computed reflectively from the current
	 * application's resources but only fills the hash slot, which the index ignores. Reflection
	 * failures propagate as the declared checked exceptions.
	 */
	protected final void verifyPackageName() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
	{
		dispatch(new Object[]{this}, 2001853592, -2001853589, ((Context)Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke((Object)null, null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4).codePointAt(1) + 813337221);
	}


	/**
	 * After super.onDestroy, drops the creation extras attached in attachContext. Any Throwable,
	 * checked ones included, is rethrown unchanged through rethrowUnchecked.
	 */
	@Override
	public void onDestroy() {
		try {
			int zero = 2 % 2;
			System.identityHashCode(this);
			((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null)).getApplicationContext().getPackageName().length();
			super.onDestroy();
			SavedStateHolder savedStateHolder = this.mSavedComponentManager;
			if (savedStateHolder != null) {
				int seed = branchSeed;
				int mixed = ((seed | 0x6f) << 1) - (seed ^ 0x6f);
				branchState = mixed % 128;
				if (mixed % 2 != 0) {
					savedStateHolder.extras = null;
					int i = 83 / 0;
				} else {
					savedStateHolder.extras = null;
				}
			}
			int state = branchState;
			int next = ((state | 0x55) << 1) - (state ^ 0x55);
			branchSeed = next % 128;
			if (next % 2 == 0) {
				throw null;
			}
		} catch (Throwable th) {
			throw rethrowUnchecked(th);
		}
	}

	/**
	 * Index 5 (69228999 - 69228994) returns what the lazily built ActivityComponents yields from
	 * get().
	 */
	@Override
	public final Object component() {
		return dispatch(new Object[]{this}, 69228999, -69228994,System.identityHashCode(this));
	}

	/**
	 * Index 2 builds a fresh ActivityComponents on every call; getOrCreateComponent is what limits
	 * it to one per activity.
	 */
	private ActivityComponents createComponent() {
		return (ActivityComponents) dispatch(new Object[]{this}, 1963076151, -1963076149, System.identityHashCode(this));
	}

	/**
	 * Index 0 goes through the default case of dispatch and gives the shared instance.
	 */
	private ActivityComponents getComponent() {
		return (ActivityComponents) dispatch(new Object[]{this}, -1383667947, 1383667947, System.identityHashCode(this));
	}

	private static Object getInstanceOrNull(BaseActivity baseActivity) {
		int zero = 2 % 2;
		int state = branchState;
		int mixed = ((state | 0x5a) << 1) - (state ^ 0x5a) - 1;
		branchSeed = mixed % 128;
		int parity = mixed % 2;
		Object component = ((ActivityComponents) dispatch(new Object[]{baseActivity}, -1383667947, 1383667947,System.identityHashCode(baseActivity))).get();
		int latest = branchState;
		int next = ((latest | 0x4d) << 1) - ~-(~latest & 0x4d | latest & ~0x4d) - 1;
		branchSeed = next % 128;
		int nextParity = next % 2;
		return component;
	}

	private static Object createContinuation(BaseActivity baseActivity) {
		int zero = 2 % 2;
		// Passes the activity itself, so the components are built against this instance.
		ActivityComponents continuation = new ActivityComponents(baseActivity);
		int seed = branchSeed;
		int low = seed & 0x29;
		int combined = seed ^ 0x29 | low;
		int next = (low & combined) + (combined | low);
		branchState = next % 128;
		if (next % 2 != 0) {
			int i = 16 / 0;
		}
		return continuation;
	}

	/**
	 * Double-checked locking: the unsynchronized null check skips the lock once the field is set.
	 * The second check inside the lock stops two threads that both saw null from building two
	 * instances.
	 */
	private static Object getOrCreateComponent(BaseActivity baseActivity) {
		if (baseActivity.mComponentManager == null) {
			synchronized (baseActivity.mComponentLock) {
				if (baseActivity.mComponentManager == null) {
					ActivityComponents component = (ActivityComponents)dispatch(new Object[]{baseActivity}, 1963076151, -1963076149,System.identityHashCode(baseActivity));
					baseActivity.mComponentManager = component;
				}
			}
		}
		return baseActivity.mComponentManager;
	}

	/**
	 * Same call as the tail of onCreate, without super.onCreate.
	 */
	private void onCreateBase() {
		dispatch(new Object[]{this}, -586376469, 586376473, System.identityHashCode(this));
	}

	/**
	 * The body runs once per activity. mIsInjected is set before the component is fetched, so a
	 * re-entrant call during component creation sees true and skips it.
	 */
	private static Object ensureInitialized(BaseActivity baseActivity) {
		int zero = 2 % 2;
		int seed = branchSeed;
		int mixed = ((seed | 0x6b) << 1) - (seed ^ 0x6b);
		int state = mixed % 128;
		branchState = state;
		int parity = mixed % 2;
		if (!baseActivity.mIsInjected) {
			int step = (state & 0x58) + (state | 0x58) - 1;
			branchSeed = step % 128;
			int stepParity = step % 2;
			baseActivity.mIsInjected = true;
			// Index 5 yields the component's get() result, cast to ActivityInjector. The activity
			// itself is cast to InjectedActivity, so a subclass that does not implement it gets a
			// ClassCastException here.
			ActivityInjector injector = (ActivityInjector) dispatch(new Object[]{baseActivity}, 69228999, -69228994,
					System.identityHashCode(baseActivity));
			int current = branchState;
			int next = (current ^ 0x33) + ((current & 0x33) << 1);
			int nextSeed = next % 128;
			branchSeed = nextSeed;
			int nextParity = next % 2;
			InjectedActivity target = (InjectedActivity) baseActivity;
			if (nextParity == 0) {
				throw null;
			}
			int low = nextSeed & 0x4d;
			int high = (nextSeed | 0x4d) & ~low;
			int carry = -(-(low << 1));
			int sum = (high & carry) + (carry | high);
			branchState = sum % 128;
			int sumParity = sum % 2;
		}
		int latest = branchState;
		int last = (latest & ~9 | ~latest & 9) - ~((latest & 9) << 1) - 1;
		branchSeed = last % 128;
		int lastParity = last % 2;
		return null;
	}

	/**
	 * Same dispatch as the constructor; each call registers another ContextCallback.
	 */
	private void initializeBase() {
		dispatch(new Object[]{this}, -2008175878, 2008175879, System.identityHashCode(this));
	}

	/**
	 * Builds the factory from three parts: the superclass's default factory, plus the key set and
	 * builder from the ActivityEntryPoint found for this activity.
	 */
	@Override
	public ModelProvider.Creator getDefaultViewModelProviderFactory() {
		int zero = 2 % 2;
		int state = branchState;
		int low = state & 0x2d;
		int mixed = low + (state ^ 0x2d | low);
		branchSeed = mixed % 128;
		if (mixed % 2 == 0) {
			super.getDefaultViewModelProviderFactory();
			EntryPointLookup.get(this, ViewModelFactories.ActivityEntryPoint.class).factoryData();
			Object object = null;
			object.hashCode();
			throw null;
		}
		ModelProvider.Creator defaultFactory = super.getDefaultViewModelProviderFactory();
		ViewModelFactories.FactoryData factoryData = EntryPointLookup.get(this, ViewModelFactories.ActivityEntryPoint.class).factoryData();
		Set<String> keys = factoryData.keySet;
		ComponentBuilder builder = factoryData.builder;
		WebSettingsTextSize viewModelFactory = new WebSettingsTextSize(keys, defaultFactory, builder);
		int latest = branchState;
		int shared = latest & 0x69;
		int combined = -(-(latest | 0x69));
		int next = (shared ^ combined) + ((combined & shared) << 1);
		branchSeed = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return viewModelFactory;
	}

	/**
	 * The generic cast lets a checked Throwable leave methods that do not declare it. The
	 * RuntimeException return type lets callers write throw rethrowUnchecked(th), so the compiler
	 * sees that path end.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
		throw (T) th;
	}
}
