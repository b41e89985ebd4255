/*
 * Base activity that creates one ComponentManager per instance on demand, hands out that manager's
 * component, and binds a retained StateHolder to the activity's view-model creation extras. Every
 * private operation is reached through dispatch, which picks a case from the sum of its first two
 * arguments. The constructor registers AppLabelCallback, and that callback's context event leads
 * to initLookAhead, which marks the activity initialized and fetches the component through
 * readAppLabel and the cached manager. onCreate runs bindElement after super.onCreate, and
 * onDestroy clears the holder's extras. The static counters stateA and stateB are shared by all
 * instances and are rewritten at most steps.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public abstract class AppActivity extends BaseActivity implements
		ComponentHolder {
	/**
	 * Class-wide counters: most steps combine one with a constant, store the result % 128 in the
	 * other, and branch on whether that result is even.
	 */
	private static int stateA = 1;
	private static int stateB;

	/**
	 * Holder bound by bindElement; onDestroy clears its extras but keeps this reference.
	 */
	private StateHolder element;
	/**
	 * Written once under lock by getScheduleImpl; volatile so the unlocked null check in that
	 * method sees a fully built manager.
	 */
	private volatile ComponentManager manager;
	private final Object lock = new Object();
	/**
	 * Set by initLookAhead before it fetches the component, so a fetch that throws is not tried
	 * again on a later call.
	 */
	private boolean initialized = false;

	// Selects one of the private operations from a value computed out of the three arguments.
	public static Object dispatch(Object[] objects, int i1, int i2,
			int i3) {
		int i4 = ~i1;
		int i5 = ~i2;
		int i6 = ~i3;
		int i7 = i1 | i2;
		int i8 = ~(i2 | i6);
		// Checked bit by bit, this expression equals i1 + i2 and i3 drops out. For example,
		// 8933000 + -8932997 = 3 selects attachLabel, and 1192914271 + -1192914271 = 0 falls to
		// the default, initLookAhead.
		int selector = i1 * 85 + i2 * 85
				+ (~(i4 | i6) | ~(i4 | i5) | ~(i5 | i6) | ~(i7 | i3)) * -84
				+ (i1 | ~(i3 | i5) | i8) * -84 + (~i7 | i8) * 84;
		switch (selector) {
		case 1:
			return getScheduleImpl(objects);
		case 2:
			return createContinuation(objects);
		case 3:
			return attachLabel(objects);
		case 4:
			return readAppLabel(objects);
		case 5:
			return bindElement(objects);
		default:
			return initLookAhead(objects);
		}
	}

	/**
	 * Sum 3 routes to attachLabel, so the context callback is registered while the activity is
	 * still being constructed.
	 */
	AppActivity() {
		dispatch(new Object[] { this }, 8933000, -8932997,
				System.identityHashCode(this));
	}

	/**
	 * Registers the callback that later triggers initLookAhead. For example, with stateA at its
	 * initial 1, 1 + 109 = 110, stateB becomes 110, and 110 is even, so the method returns null.
	 */
	private static Object attachLabel(Object[] objects) {
		AppActivity activity = (AppActivity)objects[0];
		int i = 2 % 2;
		activity.addContextListener(new AppLabelCallback(activity));
		int i1 = stateA + 109;
		stateB = i1 % 128;
		if (i1 % 2 != 0)
			throw null;
		return null;
	}

	/**
	 * Does its work only when the application is a ComponentApplication; otherwise it only updates
	 * the counters. It fetches the holder through a ModelProvider built on the retained manager's
	 * store and context.
	 */
	private static Object bindElement(Object[] objects) {
		AppActivity appactivity = (AppActivity)objects[0];
		int i = 2 % 2;
		int state = stateB;
		int i1 = state & 0x6d;
		int i2 = state | 0x6d;
		int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
		stateA = i3 % 128;
		int i4 = i3 % 2;
		if (appactivity.getApplication() instanceof ComponentApplication) {
			int state1 = stateB;
			int i5 = (state1 & 3) + (state1 | 3);
			stateA = i5 % 128;
			int i6 = i5 % 2;
			// Sum 1 routes to getScheduleImpl, so this reads the cached manager instead of
			// creating a new one.
			RetainedManager retainedManager = (RetainedManager) ((ComponentManager) dispatch(new Object[] { appactivity },
					559851541, -559851540, System.identityHashCode(appactivity))).retainedManager;
			int state2 = stateB;
			int i7 = state2 & 0x21;
			int i8 = i7 + (state2 ^ 0x21 | i7);
			stateA = i8 % 128;
			ModelStore store;
			Context context;
			if (i8 % 2 == 0) {
				store = retainedManager.store;
				context = retainedManager.context;
				int i9 = 53 / 0;
			} else {
				store = retainedManager.store;
				context = retainedManager.context;
			}
			ModelProvider provider = new ModelProvider(store, new LoggerFactoryProvider(retainedManager, context));
			int i9 = stateA;
			int i10 = -2 - ~((i9 ^ 0x70) + ((i9 & 0x70) << 1));
			stateB = i10 % 128;
			int i11 = i10 % 2;
			// The holder comes from the HolderModel that the provider returns, and it becomes this
			// activity's element.
			StateHolder holder = provider.get(RetainedManager.HolderModel.class).holder;
			int state3 = stateB;
			int i12 = (state3 & ~3 | ~state3 & 3) - ~-(-((state3 & 3) << 1)) - 1;
			stateA = i12 % 128;
			int i13 = i12 % 2;
			appactivity.element = holder;
			StateHandle handle = holder.handle;
			// Extras are filled only when the holder has none, so extras it already carries are
			// left in place.
			if (holder.extras == null) {
				int state4 = stateB;
				int i14 = state4 & 0x21;
				int i15 = (~i14 & (state4 | 0x21)) - ~(i14 << 1) - 1;
				stateA = i15 % 128;
				int i16 = i15 % 2;
				int i17 = (state4 ^ 0xf | state4 & 0xf) << 1;
				int i18 = -(state4 & ~0xf | ~state4 & 0xf);
				int i19 = ((i17 | i18) << 1) - (i17 ^ i18);
				stateA = i19 % 128;
				int i20 = i19 % 2;
				int i21 = state4 & ~0x45 | ~state4 & 0x45;
				int i22 = -(-((state4 & 0x45) << 1));
				int i23 = ((i21 | i22) << 1) - (i22 ^ i21);
				stateA = i23 % 128;
				if (i23 % 2 == 0) {
					StateHolder current = appactivity.element;
					appactivity.getDefaultViewModelCreationExtras();
					StateHandle currentHandle = current.handle;
					((Object) null).hashCode();
					throw null;
				}
				StateHolder current = appactivity.element;
				ViewModelExtras extras = appactivity.getDefaultViewModelCreationExtras();
				StateHandle currentHandle = current.handle;
				// Stores the activity's current default creation extras on the holder.
				current.extras = extras;
				int i24 = stateA;
				int i25 = i24 ^ 0x1f;
				int i26 = ((i24 & 0x1f | i25) << 1) - ~-i25 - 1;
				stateB = i26 % 128;
				int i27 = i26 % 2;
			} else {
				int state4 = stateB;
				int i14 = state4 & 0x71;
				int i15 = i14 + (state4 ^ 0x71 | i14);
				stateA = i15 % 128;
				int i16 = i15 % 2;
			}
		}
		int i5 = stateA;
		int i6 = (i5 & ~0x3b | ~i5 & 0x3b) - ~((i5 & 0x3b) << 1) - 1;
		stateB = i6 % 128;
		if (i6 % 2 != 0)
			throw null;
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		int i = 2 % 2;
		int i1 = stateB + 119;
		stateA = i1 % 128;
		int i2 = i1 % 2;
		// The base class is set up first; the dispatch below (sum 5) then runs bindElement.
		super.onCreate(savedInstanceState);
		dispatch(new Object[] { this }, -1220298574, 1220298579,
				System.identityHashCode(this));
		int state = stateB;
		int i3 = state & 0x3b;
		int i4 = (state ^ 0x3b | i3) << 1;
		int i5 = -((state | 0x3b) & ~i3);
		int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
		stateA = i6 % 128;
		if (i6 % 2 == 0)
			throw null;
	}

	@Override
	public void onDestroy() {
		int i = 2 % 2;
		int state = stateB;
		int i1 = (state & 0x44) + (state | 0x44);
		int i2 = ~i1 + (i1 << 1);
		stateA = i2 % 128;
		int i3 = i2 % 2;
		super.onDestroy();
		// Clears only the extras; element still refers to the holder after destruction.
		StateHolder holder = element;
		if (holder != null) {
			int i4 = stateA;
			int i5 = i4 & 0x2b;
			int i6 = i5 + (i4 ^ 0x2b | i5);
			stateB = i6 % 128;
			if (i6 % 2 != 0) {
				holder.extras = null;
				int j = 90 / 0;
			} else
				holder.extras = null;
		}
		int k = stateB;
		int i4 = ((k | 0x7e) << 1) - (k ^ 0x7e);
		int k2 = ~i4 + (i4 << 1);
		stateA = k2 % 128;
		if (k2 % 2 == 0) {
			int i5 = 27 / 0;
		}
	}

	/**
	 * Both paths end with a call to getComponent on the cached manager (sum 1). When i22 exceeds
	 * the value derived from the resource string, the method throws after that call. Any Throwable
	 * is rethrown unchanged through sneakyThrow.
	 */
	private static Object readAppLabel(Object[] objects) {
		try {
			AppActivity locAppAct = (AppActivity)objects[0];
			int i = 2 % 2;
			int identityHashCode = System.identityHashCode(locAppAct);
			int i1 = identityHashCode & 0x1e03bd;
			int i2 = ~i1 & (identityHashCode | 0x1e03bd);
			int i3 = -(-((i1 & i2 | i2 ^ i1) * 988));
			int i4 = 0xe7bdc3df & i3;
			int i5 = i3 | 0xe7bdc3df;
			int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
			int i7 = ~identityHashCode;
			int i8 = i7 & 0x609f03bd;
			int i9 = (0x609f03bd | i7) & ~i8 | i8;
			int i10 = (i9 | ~i9) & ~i9;
			int i11 = ~i10 & 0xb004c42 | 0xf4ffb3bd & i10;
			int i12 = i10 & 0xb004c42;
			int i13 = -(-((i12 & i11 | i11 ^ i12) * -1976));
			int i14 = i6 & i13;
			int i15 = i14 - ~(i6 ^ i13 | i14) - 1;
			int i16 = ~identityHashCode;
			int i17 = (identityHashCode | i16) & i7;
			int i18 = i17 & 0x6b814c42 | (i17 & 0x947eb3bd | ~i17 & 0x6b814c42);
			int i19 = -(-(((i18 | ~i18) & ~i18
					| (0x1e03bd | ~(0x947eb3bd & i16 | identityHashCode & 0x6b814c42 | 0x947eb3bd & identityHashCode)))
					* 988));
			int i20 = i15 & i19;
			int i21 = i19 | i15;
			int i22 = ((i20 | i21) << 1) - (i21 ^ i20);
			// Reaches resources through reflection on ActivityThread.currentApplication;
			// substring(0, 4) throws if the string has fewer than four characters.
			int i23 = ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
					.invoke(null, new Object[0])).getApplicationContext().getResources().getString(2132083377)
					.substring(0, 4).length() - -371787310;
			int i24 = ~i23 & (~i23 | i23);
			int i25 = 0xacea3442 & i24;
			int i26 = ~i25 & (0xacea3442 | i24);
			int i27 = ~(i25 & i26 | i26 ^ i25);
			int i28 = 0xedfafec3 & i27 | ~i27 & 0x1205013c;
			int i29 = i27 & 0x1205013c;
			int i30 = -(-((i29 & i28 | i28 ^ i29) * 98));
			int i31 = 0xf7bd4f15 & i30;
			int i32 = i31 - ~(i30 ^ 0xf7bd4f15 | i31) - 1;
			int i33 = 0x3605213e & ~i24 | i24 & 0xc9fadec1;
			int i34 = i24 & 0x3605213e;
			int i35 = ~(i34 & i33 | i33 ^ i34);
			int i36 = 0xacea3442 & i35;
			int i37 = (i35 | 0xacea3442) & ~i36;
			int i38 = i37 & i36 | i37 ^ i36;
			int i39 = ~(0xc9fadec1 ^ i23 | 0xc9fadec1 & i23);
			int i40 = -~((i38 & i39 | i38 ^ i39) * -49);
			int i41 = (i32 & i40) + (i40 | i32) - 1;
			int i42 = 0xacea3442 ^ i23;
			int i43 = i23 & 0xacea3442;
			int i44 = ~(i43 & i42 | i42 ^ i43);
			int i45 = 0xdbffdffd & i44 | ~i44 & 0x24002002;
			int i46 = i44 & 0x24002002;
			int i47 = -(-((i46 & i45 | i45 ^ i46) * 49));
			if (i22 > (i41 & i47) + (i47 | i41)) {
				((ComponentManager) dispatch(new Object[] { locAppAct }, 559851541, -559851540,
						System.identityHashCode(locAppAct))).getComponent();
				throw null;
			}
			return ((ComponentManager) dispatch(new Object[] { locAppAct }, 559851541, -559851540,
					System.identityHashCode(locAppAct))).getComponent();
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Builds a new ComponentManager on every call; getScheduleImpl is what caches one per
	 * activity.
	 */
	private static Object createContinuation(Object[] objects) {
		AppActivity appactivity = (AppActivity) objects[0];
		int i = 2 % 2;
		ComponentManager schedulerimpl = new ComponentManager(
				appactivity);
		int state = stateB;
		int i1 = state & 1;
		int i2 = (state ^ 1 | i1) << 1;
		int i3 = -((state | 1) & ~i1);
		int i4 = (i2 & i3) + (i3 | i2);
		stateA = i4 % 128;
		int i5 = i4 % 2;
		return (schedulerimpl);
	}

	// Lazily creates the component manager once, guarded by double-checked locking.
	private static Object getScheduleImpl(Object[] objects) {

		AppActivity locAppAct = (AppActivity) objects[0];
		if (locAppAct.manager == null) {
			synchronized (locAppAct.lock) {
				if (locAppAct.manager == null) {
					// Sum 2 routes to createContinuation.
					locAppAct.manager = (ComponentManager) dispatch(new Object[] { locAppAct },
							-47078455, 47078457, System.identityHashCode(locAppAct));
				}
			}
		}
		return (locAppAct.manager);
	}

	/**
	 * On the first call, it sets initialized and fetches the component (sum 4, readAppLabel). The
	 * casts fail with ClassCastException if the component is not an ActivityInjector or the
	 * activity is not an InjectionTarget.
	 */
	private static Object initLookAhead (Object[] objects) {
        AppActivity locAppAct = (AppActivity)objects[0];
        int i = 2 % 2;
        int state = stateA;
        int i2 = state & 0x4f;
        int i3 = -(-(state ^ 0x4f | i2));
        int i4 = (i2 & i3) + (i3 | i2);
        stateB = i4 % 128;
        if (i4 % 2 != 0) {
            boolean wasInitialized = locAppAct.initialized;
            ((Object) null).hashCode();
            throw null;
        }
        if (!locAppAct.initialized) {
            locAppAct.initialized = true;
            Object component = dispatch(new Object[]{locAppAct}, -2060847806, 2060847810,
                    System.identityHashCode(locAppAct));
            ActivityInjector injector = (ActivityInjector) component;
            int state1 = stateB;
            int i5 = state1 & 0x1d;
            int i6 = -(-(state1 ^ 0x1d | i5));
            int i7 = (i5 & i6) + (i6 | i5);
            stateA = i7 % 128;
            int i8 = i7 % 2;
            InjectionTarget target = (InjectionTarget) locAppAct;
            if (i8 == 0) {
                throw null;
            }
        }
        int i5 = stateA;
        int i6 = i5 & 0x21;
        int i7 = i5 ^ 0x21 | i6;
        int i8 = (i6 & i7) + (i7 | i6);
        stateB = i8 % 128;
        if (i8 % 2 != 0) {
            throw null;
        }
        return (null);
    }

	/**
	 * Wraps the default factory in a ModelFactory, together with the key set and builder taken
	 * from the ModelFactories entry point looked up for this activity.
	 */
	@Override
	public ModelProvider.Factory getDefaultViewModelProviderFactory() {
		int i6 = 2 %  2;
		int k = stateB;
		int i1 = k ^ 0x35;
		int i2 = -(-((k & 0x35) << 1));
		int j = (i1 & i2) + (i2 | i1);
		stateA = j % 128;
		ModelProvider.Factory defaultFactory;
		Object entryPoint;
		if (j % 2 == 0) {
			defaultFactory = super.getDefaultViewModelProviderFactory();
			entryPoint = EntryPointLookup.get(this, ModelFactories.EntryPoint.class);
			int i8 = 50 / 0;
		} else {
			defaultFactory = super.getDefaultViewModelProviderFactory();
			entryPoint = EntryPointLookup.get(this, ModelFactories.EntryPoint.class);
		}
		ModelFactories.FactoryData createTranslationAppearAnimator = ((ModelFactories.EntryPoint) entryPoint)
				.getFactoryData();
		Set<String> keys = createTranslationAppearAnimator.keys;
		ComponentBuilder builder = createTranslationAppearAnimator.builder;
		ModelFactory factory = new ModelFactory(keys, defaultFactory, builder);
		int i = stateB;
		int i4 = i & 0x23;
		int i5 = i ^ 0x23 | i4;
		int i27 = (i4 & i5) + (i5 | i4);
		stateA = i27 % 128;
		if (i27 % 2 == 0) {
			int i7 = 34 / 0;
		}
		return factory;
	}

	/**
	 * The third argument is read from a resource string but does not affect the selector, so the
	 * sum 0 always reaches initLookAhead. The reflective call can raise the declared exceptions,
	 * and substring(0, 3) needs at least three characters.
	 */
	protected final void ensureInitialized() throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		dispatch(new Object[] { this }, 1192914271, -1192914271,
				((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, new Object[0])).
						getApplicationContext().getResources().getString(2132082980).substring(0, 0 + 3).codePointAt(0 + 1) - 1114946076);
	}

	/**
	 * Sum 4 routes to readAppLabel, which returns the cached manager's component.
	 */
	@Override
	public final Object getComponent() {
		return dispatch(new Object[] { this }, -2060847806, 2060847810,
				System.identityHashCode(this));
	}

	/**
	 * Sum 2 routes to createContinuation, so each call returns a new manager that is separate from
	 * the cached field.
	 */
	private ComponentManager getSchedulerImpl() {
		return ((ComponentManager) dispatch(new Object[] { this },
				-47078455, 47078457, System.identityHashCode(this)));
	}

	/**
	 * Sum 1 routes to getScheduleImpl and returns the cached manager.
	 */
	private ComponentManager getContinuationImpl() {
		return (ComponentManager) dispatch(new Object[] { this }, 559851541,
				-559851540, System.identityHashCode(this));
	}

	/**
	 * Sum 5 runs bindElement again.
	 */
	private void startNow() {
		dispatch(new Object[] { this }, -1220298574, 1220298579,
				System.identityHashCode(this));
	}

	/**
	 * Sum 3 runs attachLabel, which registers another callback on every call.
	 */
	private void resetState() {
		dispatch(new Object[] { this }, 8933000, -8932997,
				System.identityHashCode(this));
	}

	/**
	 * The cast to the type variable T is unchecked, so the throwable is rethrown as is; checked
	 * exceptions pass through undeclared. The return type lets callers write throw
	 * sneakyThrow(...).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}

}
