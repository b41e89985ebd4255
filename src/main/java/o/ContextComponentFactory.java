/*
 * Supplies a ContextComponent for a DependencyModule and an Android Context. Every public entry
 * packs its arguments into an Object array and calls the static dispatch, which turns three
 * integer keys into a selector and runs one of three private handlers. The handlers share the
 * static counter and state fields. They update these with arithmetic reduced modulo 128 and branch
 * on the parity of the results.
 */
package o;

import android.content.Context;

import com.selbevia.origo.ContextComponent;

public final class ContextComponentFactory implements ProviderFactory<ContextComponent> {

	// Counters driving the opaque parity checks below.
	private static int counter = 1;
	private static int state;

	private DependencyModule module;

	private Provider<Context> contextProvider;

	private ContextComponent provideDelegate() {

		return (ContextComponent) dispatch(new Object[] { this }, -1034691549, 1034691551,
				System.identityHashCode(this));
	}

	/**
	 * Packs the module and the context as the two arguments that provideWithContext unpacks.
	 */
	public static ContextComponent provide(DependencyModule module, Context context) {

		return (ContextComponent) dispatch(new Object[] { module, context }, 1288953342, -1288953342,

				(int) System.currentTimeMillis());
	}

	/**
	 * Packs only this, the one-element shape that provideInstance and failFast read.
	 */
	@Override
	public final Object get() {

		return dispatch(new Object[] { this }, -1187560881, 1187560882,

				System.identityHashCode(this));
	}

	/**
	 * Copies the module and context into a fresh array and forwards it to
	 * DependencyModule.dispatch, keyed by the module's identity hash.
	 */
	private static Object provideWithContext(Object[] args) {

		Object[] forwarded = new Object[2];
		DependencyModule module = (DependencyModule) (forwarded[0] = (DependencyModule) args[0]);
		forwarded[1] = (Context) args[1];
		int i = 2 % 2;
		int current = state;
		int low = current & 0x65;
		int doubled = (current ^ 0x65 | low) << 1;
		int negated = -((current | 0x65) & ~low);
		int next = (doubled & negated) + (negated | doubled);
		counter = next % 128;
		int parity = next % 2;
		int identityHashCode = System.identityHashCode(module);

		if (parity == 0) {
			ContextComponent component = (ContextComponent) DependencyModule.dispatch(forwarded, 1968236416,
					-1968236416, identityHashCode);
			throw null;
		}

		ContextComponent component = (ContextComponent) DependencyModule.dispatch(forwarded, 1968236416,
				-1968236416, identityHashCode);

		// A null result is turned into an NPE with a message, so callers never receive null from
		// this path.
		if (component == null) {

			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");

		}

		int currentState = state;
		int mixed = (currentState & 0x55) - ~-(-(currentState | 0x55)) - 1;
		int counterValue = mixed % 128;
		counter = counterValue;
		int mixedParity = mixed % 2;
		int flipped = counterValue ^ 0x5b;
		int carry = (counterValue & 0x5b | flipped) << 1;
		int negFlipped = -flipped;
		int sum = (carry ^ negFlipped) + ((negFlipped & carry) << 1);
		state = sum % 128;
		if (sum % 2 != 0) {
			ContextComponent checked = (ContextComponent) component;
			throw null;
		}
		ContextComponent checked = (ContextComponent) component;
		int last = (counterValue & 0x6d) + (counterValue | 0x6d);
		state = last % 128;
		int lastParity = last % 2;
		return component;
	}

	/**
	 * Reads the factory's module and context provider, then throws an NPE on every call.
	 */
	private static Object failFast(Object[] args) {

		ContextComponentFactory factory = (ContextComponentFactory) args[0];

		int i = 2 % 2;

		DependencyModule dependencyModule = factory.module;

		Provider<Context> provider = factory.contextProvider;

		throw new NullPointerException();

	}

	/**
	 * Forwards the factory to dispatch with a different key set, advancing state before the call
	 * and counter after it.
	 */
	private static Object provideInstance(Object[] args) {

		Object[] forwarded = new Object[1];
		ContextComponentFactory factory = (ContextComponentFactory) (forwarded[0] = (ContextComponentFactory) args[0]);
		int i = 2 % 2;
		int next = counter + 43;
		state = next % 128;
		int parity = next % 2;

		ContextComponent component = (ContextComponent) dispatch(forwarded,

				-1034691549, 1034691551, System.identityHashCode(factory));

		int current = state;

		int mixed = ((current | 1) << 1) - (current ^ 1);

		counter = mixed % 128;

		if (mixed % 2 == 0) {

			((Object) null).hashCode();

			throw null;

		}

		return component;

	}

	// Routes to the implementation selected by the mixed integer keys.
	public static Object dispatch(Object[] args, int first, int second, int third) {
		// Callers pass an identity hash or the current time as the third key, so it varies between
		// calls.
		int notSecond = ~second;
		int notThird = ~third;
		int selector = first * 989 + second * -987
				+ (~(notSecond | notThird | first) | ~(first | second | third)) * 988
				+ (first | notSecond) * -988
				+ (~(first | notThird | second) | (~(third | notSecond) | ~(~first | notSecond))) * 988;
		// A selector of 1 runs provideInstance and 2 runs failFast. Any other value runs
		// provideWithContext.
		return selector != 1 ? selector != 2 ? provideWithContext(args) : failFast(args) : provideInstance(args);
	}

}
