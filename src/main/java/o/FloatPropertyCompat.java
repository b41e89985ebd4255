/*
 * Abstract float getter and setter for a named property of T. createFloatPropertyCompat adapts a
 * platform FloatProperty by reusing its name and forwarding get and setValue to it.
 */
package o;

import android.util.FloatProperty;

public abstract class FloatPropertyCompat<T> {
	final String mPropertyName;

	public FloatPropertyCompat(String propertyName) {
		this.mPropertyName = propertyName;
	}

	public static <T> FloatPropertyCompat<T> createFloatPropertyCompat(final FloatProperty<T> floatProperty) {
		return new FloatPropertyCompat<T>(floatProperty.getName()) {
			public final float getValue(T t) {
				return ((Float) floatProperty.get(t)).floatValue();
			}

			public final void setValue(T t, float f) {
				floatProperty.setValue(t, f);
			}
		};
	}

	public abstract float getValue(T t);

	public abstract void setValue(T t, float f);
}
