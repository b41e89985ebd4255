/*
 * Forwards a view click to the stored ClickHandler. onClick packs itself and the view into an
 * array, dispatch ignores its numeric arguments, and invokeClick unpacks the instance and calls
 * ClickHandler.handleClick with its handler.
 */
package o;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
	private static int sequence = 1;
	private static int state;
	private ClickHandler handler;

	public static Object dispatch(Object[] args, int opcode, int meta, int seed) {
		return invokeClick(args);
	}

	private static Object invokeClick(Object[] args) {
		ActionClickListener instance = (ActionClickListener) args[0];
		View view = (View) args[1];

		// Counter updates inserted by obfuscation
		int parityCheck = 2 % 2;
		int temp = state;
		// (a ^ b) + ((a & b) << 1) equals a + b, so mixed is state + 55; with state 0, sequence
		// becomes 55.
		int mixed = (temp ^ 55) + ((temp & 55) << 1);
		sequence = mixed % 128;
		int parity = mixed % 2;

		ClickHandler.handleClick(instance.handler);

		temp = state;
		int mixed2 = (temp & 17) + (temp | 17);
		sequence = mixed2 % 128;
		if (mixed2 % 2 == 0) {
			throw null;
		}
		return null;
	}

	@Override
	public final void onClick(View view) {
		dispatch(new Object[] { this, view }, -1551547831, 1551547831, System.identityHashCode(this));
	}

	public ActionClickListener(ClickHandler handler) {
		this.handler = handler;
	}
}
