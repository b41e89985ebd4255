/*
 * Context-available listener that ignores the supplied context and sends its owning BaseActivity
 * back through BaseActivity.dispatch with index 3. That runs the activity's one-time
 * ensureInitialized step. Checked exceptions from the reflective argument lookup are rethrown
 * unchecked.
 */
package o;

import android.content.Context;

final class ContextCallback implements androidx.activity.contextaware.OnContextAvailableListener {
	private static int branchState = 0;
	private static int branchSeed = 1;
	private BaseActivity owner;

	/**
	 * Ignores its three int parameters; args[0] must be the callback and args[1] a Context.
	 */
	public static Object dispatch(Object[] args, int ignored, int ignored0, int ignored1)
	{
		return dispatchContext((ContextCallback)args[0], (Context)args[1]);
	}

	ContextCallback(BaseActivity activity) {
		this.owner = activity;
	}

	private static Object dispatchContext(ContextCallback cb, Context context)
	{
		try {
			Object[] args = new Object[1];
			int zero = 2 % 2;
			int step = branchState + 53;
			branchSeed = step % 128;
			int stepParity = step % 2;
			args[0] = cb.owner;
			// 2001853592 + -2001853589 = 3 selects ensureInitialized; the reflective fourth
			// argument does not affect the choice.
			BaseActivity.dispatch(args, 2001853592, -2001853589, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4).codePointAt(1) + 813337221);
			int state = branchState;
			int flipped = state ^ 0x37;
			int mixed = ((state & 0x37 | flipped) << 1) - flipped;
			branchSeed = mixed % 128;
			int parity = mixed % 2;
			return null;
		} catch (Throwable th) {
			throw rethrowUnchecked(th);
		}
	}

	@Override
	public final void onContextAvailable(Context context) {
		dispatchContext(this, context);
	}

	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
		throw (T) th;
	}
}
