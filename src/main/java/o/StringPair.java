/*
 * Mutable name and value pair whose equals compares both strings, with null matching only null.
 * hashCode returns 32 for every instance, which agrees with equals.
 */
package o;

public final class StringPair {
	public String value;
	public String name;
	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof StringPair)) {
			return false;
		}
		StringPair pair = (StringPair) obj;
		if (pair != this) {
			String name = pair.name;
			String value = pair.value;
			return (name == null ? this.name == null : name.equals(this.name))
					&& (value == null ? this.value == null : value.equals(this.value));
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return 32;
	}
}
