/*
 * Provides a base action bar whose operations default to doing nothing. Key, menu, focus and
 * collapse requests report false (not handled), and starting an action mode and asking for the
 * context both return null. Hide on content scroll and any non-zero elevation throw
 * UnsupportedOperationException. Subclasses must supply getOptions and can override the rest. The
 * nested LayoutParams adds a gravity value to margin layout parameters, taken from XML, a default,
 * or a copied source.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActionBarBase {

	public interface Listener {
	}

	public void setTitle(CharSequence title) {
	}

	public void enableHideOnContentScroll() {
		throw new UnsupportedOperationException("Hide on content scroll is not supported in this action bar configuration.");
	}

	public boolean onKey(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}

	public boolean closeMenu() {
		return false;
	}

	public boolean openMenu() {
		return false;
	}

	public boolean requestFocus() {
		return false;
	}

	public ActionModeHost startActionMode(ActionModeHost.Callback callback) {
		return null;
	}

	void reset() {
	}

	public boolean collapse() {
		return false;
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public Context getContext() {
		return null;
	}

	public void setEnabled(boolean enable) {
	}

	public void setActive(boolean active) {
	}

	public void setElevation(float elevation) {
		// Only exactly zero passes; any other value, negative included, throws.
		if (elevation != 0) {
			throw new UnsupportedOperationException("Setting a non-zero elevation is "
					+ "not supported in this action bar configuration.");
		}
	}

	public abstract int getOptions();

	public void setAnimationEnabled(boolean enabled) {
	}

	/**
	 * Layout parameters for action bar views.
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {

		/**
		 * Gravity of the view, read from the layout_gravity attribute; 0 when not set.
		 */
		public int gravity = 0;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);

			// The styled array is recycled right after reading. Gravity falls back to NO_GRAVITY
			// (0) when the XML has no layout_gravity.
			final TypedArray array = c.obtainStyledAttributes(attrs,
					ResourceTable.styleable.ActionBarLayout);
			this.gravity = array.getInt(
					ResourceTable.styleable.ActionBarLayout_android_layout_gravity, Gravity.NO_GRAVITY);
			array.recycle();
		}

		public LayoutParams(int width, int height) {
			super(width, height);
			// Built in code, a view defaults to vertically centred and start-aligned, unlike the
			// XML path, which defaults to no gravity.
			this.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			// Copying from a generic parameter set leaves gravity at its field default of 0.
			super(source);
		}

		public LayoutParams(LayoutParams source) {
			super(source);

			// Copying from another action bar parameter set carries its gravity over along with
			// size and margins.
			this.gravity = source.gravity;
		}
	}

	/**
	 * An entry with two texts, a view and an icon.
	 */
	@Deprecated
	public abstract static class Entry {
		public abstract CharSequence getText();
		public abstract CharSequence getDescription();

		public abstract View getView();

		public abstract Drawable getIcon();
	}
}
