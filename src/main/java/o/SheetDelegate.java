/*
 * Static facade over view transition helpers. The class initializer picks a ViewAccess
 * implementation once by API level (29 and up versus older), and each static method forwards its
 * arguments unchanged to that shared instance. TRANSLATION_ALPHA exposes transition alpha as an
 * animatable float Property through the same path.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

final class SheetDelegate {
	private static ViewAccess impl;

	static final Property<View, Float> TRANSLATION_ALPHA;

	static {
		// Fixed at class load; every later call uses this same impl.
		if (Build.VERSION.SDK_INT >= 29) {
			impl = new ViewAccessApi29();
		} else {
			impl = new ViewAccessLegacy();
		}

		// get boxes the float from getAlpha; set unboxes its value, so a null Float throws
		// NullPointerException.
		TRANSLATION_ALPHA = new Property(Float.class, "translationAlpha") {
			@Override
			public final Object get(Object o1) {
				return getAlpha((View) o1);
			}

			@Override
			public final void set(Object o1, Object o2) {
				setAlpha((View) o1, ((Float) o2).floatValue());
			}
		};

		new Property(Rect.class, "clipBounds") {
			@Override
			public final Object get(Object o1) {
				return ViewClipBounds.get((View) o1);
			}

			@Override
			public final void set(Object o1, Object o2) {
				ViewClipBounds.set((View) o1, (Rect) o2);
			}
		};
	}

	static ViewOverlayHandle wrapOverlay(View v) {
		return new ViewOverlayWrapper(v);
	}

	static void setAlpha(View v, float f) {
		impl.setTransitionAlpha(v, f);
	}

	static float getAlpha(View v) {
		return impl.getTransitionAlpha(v);
	}

	static void resetView(View v) {
		impl.saveAlpha(v);
	}

	static void stopAnimation(View v) {
		impl.clearAlpha(v);
	}

	/**
	 * revealAmount is passed straight through as the visibility value.
	 */
	static void setRevealAmount(View v, int revealAmount) {
		impl.setTransitionVisibility(v, revealAmount);
	}

	static void setAnimationMatrix(View v, Matrix m) {
		impl.mapMatrixToGlobal(v, m);
	}

	static void setTransformMatrix(View v, Matrix m) {
		impl.mapMatrixToLocal(v, m);
	}

	/**
	 * The four ints are forwarded in order as left, top, right and bottom.
	 */
	static void setClipBounds(View v, int leftCornerRadius, int topCornerRadius, int rightCornerRadius, int bottomCornerRadius) {
		impl.setLeftTopRightBottom(v, leftCornerRadius, topCornerRadius, rightCornerRadius, bottomCornerRadius);
	}
}
