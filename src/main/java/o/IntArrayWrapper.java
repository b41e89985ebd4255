/*
 * Wraps an int array for value equality: equals compares contents with Arrays.equals, hashCode
 * delegates to IntArrays.hash, and the constructor and toArray pass the array through
 * IntArrays.copy.
 */
package o;

import java.util.Arrays;

final class IntArrayWrapper implements IntSequence {
	private int[] values;

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof IntArrayWrapper)) {
			return false;
		}
		return Arrays.equals(this.values, ((IntArrayWrapper) obj).values);
	}

	@Override
	public final int hashCode() {
		return IntArrays.hash(this.values);
	}

	@Override
	public final int[] toArray() {
		return IntArrays.copy(this.values);
	}

	@Override
	public final int last() {
		// An empty array makes this index -1 and throws.
		return this.values[this.values.length - 1];
	}

	IntArrayWrapper(int[] source) {
		this.values = IntArrays.copy(source);
	}
}
