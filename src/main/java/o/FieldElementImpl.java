/*
 * Represents field elements of up to 283 bits as five 64-bit limbs, least significant limb first.
 * Each operation allocates a fresh five-limb array, lets FieldArithmetic fill it from this
 * element's limbs, and wraps it in a new instance, so the operands' arrays are not written to. The
 * fused operations multiplyAdd and squareAndMultiply gather two products in one nine-limb buffer
 * and reduce only once. add and plus do the same work.
 */
package o;

import java.math.BigInteger;

public final class FieldElementImpl extends FieldElement.Base {
	protected long[] limbs;

	@Override
	public final FieldElement add(FieldElement other) {
		long[] newLimbs = new long[5];
		FieldArithmetic.addLimbs(limbs, ((FieldElementImpl) other).limbs,
				newLimbs);
		return new FieldElementImpl(newLimbs);
	}

	@Override
	public final FieldElement twice() {
		long[] newLimbs = new long[5];
		FieldArithmetic.twiceLimbs(limbs, newLimbs);
		return new FieldElementImpl(newLimbs);
	}

	@Override
	public final boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof FieldElementImpl))
			return false;
		FieldElementImpl otherElt = (FieldElementImpl) other;
		long[] l1 = this.limbs;
		long[] l2 = otherElt.limbs;
		// Two elements are equal only when all five limbs match exactly; no normalization happens
		// before the comparison.
		for (int i = 4; i >= 0; i--) {
			if (l1[i] != l2[i]) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final FieldElement square() {
		long[] newLimbs = new long[5];
		FieldArithmetic.squareLimbs(limbs, newLimbs);
		return new FieldElementImpl(newLimbs);
	}

	@Override
	public final FieldElement invert() {
		long[] newLimbs = new long[5];
		FieldArithmetic.invertLimbs(limbs, newLimbs);
		return new FieldElementImpl(newLimbs);
	}

	@Override
	public final boolean isOne() {
		// One means limb 0 holds exactly 1 and limbs 1 to 4 are all zero.
		if (limbs[0] != 1L) {
			return false;
		}
		for (int i = 1; i < 5; i++) {
			if (limbs[i] != 0L) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final boolean isZero() {
		for (int i = 0; i < 5; i++) {
			if (limbs[i] != 0L) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final FieldElement multiply(FieldElement elt) {
		long[] newLimbs = new long[5];
		FieldArithmetic.multiplyLimbs(limbs, ((FieldElementImpl) elt).limbs,
				newLimbs);
		return new FieldElementImpl(newLimbs);
	}

	@Override
	public final FieldElement multiplyAdd(FieldElement elt1, FieldElement elt2,
			FieldElement elt3) {
		long[] la = this.limbs;
		long[] lb = ((FieldElementImpl) elt1).limbs;
		long[] lc = ((FieldElementImpl) elt2).limbs;
		long[] ld = ((FieldElementImpl) elt3).limbs;

		// Nine limbs hold the unreduced double-width result. multiplyIntoLimbs is called twice on
		// the same buffer, so reduceLimbs runs once for both products.
		long[] product = new long[9];
		FieldArithmetic.multiplyIntoLimbs(la, lb, product);
		FieldArithmetic.multiplyIntoLimbs(lc, ld, product);

		long[] newLimbs = new long[5];
		FieldArithmetic.reduceLimbs(product, newLimbs);

		return new FieldElementImpl(newLimbs);
	}

	@Override
	public final FieldElement sqrt() {
		long[] newLimbs = new long[5];
		FieldArithmetic.sqrtLimbs(limbs, newLimbs);
		return new FieldElementImpl(newLimbs);
	}

	@Override
	public final FieldElement cube() {
		long[] newLimbs = new long[5];
		FieldArithmetic.cubeLimbs(limbs, newLimbs);
		return new FieldElementImpl(newLimbs);
	}

	@Override
	public final FieldElement squareAndMultiply(FieldElement elt1, FieldElement elt2) {
		long[] la = this.limbs;
		long[] lb = ((FieldElementImpl) elt1).limbs;
		long[] lc = ((FieldElementImpl) elt2).limbs;

		long[] product = new long[9];

		FieldArithmetic.squareLimbsAlt(la, product);
		FieldArithmetic.multiplyIntoLimbs(lb, lc, product);

		long[] newLimbs = new long[5];
		FieldArithmetic.reduceLimbs(product, newLimbs);

		return new FieldElementImpl(newLimbs);
	}

	@Override
	public final FieldElement squareTimes(int count) {
		// A zero or negative count returns this same instance, sharing its limb array rather than
		// copying it.
		if (count <= 0) {
			return this;
		}

		long[] newLimbs = new long[5];
		FieldArithmetic.squareTimesLimbs(limbs, count, newLimbs);
		return new FieldElementImpl(newLimbs);
	}

	@Override
	public final BigInteger toBigInteger() {
		long[] l = this.limbs;
		byte[] b = new byte[40];
		for (int i = 0; i < 5; i++) {
			long limb = l[i];
			if (limb != 0L) {
				// The shift binds looser than the subtraction, so bPos is (4 - i) * 8. Limb 0
				// lands at offset 32, the last and least significant eight bytes, and limb 4 lands
				// at offset 0. Each limb is written as two ints, high half first. Zero limbs are
				// skipped because the array already holds zeros.
				int bPos = 4 - i << 3;
				IntBytes.writeInt((int) (limb >>> 32), b, bPos);
				IntBytes.writeInt((int) limb, b, bPos + 4);
			}
		}
		// Signum 1 makes the 40 bytes read as a non-negative magnitude.
		return new BigInteger(1, b);
	}

	@Override
	public final int getLowBits() {
		return FieldArithmetic.lowBitsLimbs(limbs);
	}

	@Override
	public final boolean isOdd() {
		// Oddness is read from the lowest bit of limb 0 alone.
		return (limbs[0] & 1L) != 0L;
	}

	@Override
	public final FieldElement multiplyAndAdd(FieldElement elt1, FieldElement elt2, FieldElement elt3) {
		return multiplyAdd(elt1, elt2, elt3);
	}

	@Override
	public final int hashCode() {
		// The hash comes only from the limbs, so elements that are equal under equals also get
		// equal hashes.
		return 0x2b33ab ^ LongArrays.hashLimbs(this.limbs, 5);
	}

	protected FieldElementImpl(long[] ls) {
		// Keeps the given array reference itself. Every caller in this class passes a freshly
		// allocated array.
		this.limbs = ls;
	}

	public FieldElementImpl() {
		limbs = new long[5];
	}

	public FieldElementImpl(BigInteger x) {
		// Rejects null, negative values and anything wider than 283 bits. For example, 2^283 has
		// bitLength 284 and is refused.
		if (x == null || x.signum() < 0 || x.bitLength() > 283) {
			throw new IllegalArgumentException(
					"x value invalid for SecT283FieldElement");
		}

		limbs = FieldArithmetic.fromBigInteger(x);
	}

	@Override
	public final boolean isSupported() {
		return true;
	}

	@Override
	public final FieldElement divide(FieldElement elt) {
		// Division is carried out as multiplication by elt.invert().
		FieldElement inverse = elt.invert();
		long[] newLimbs = new long[5];
		FieldArithmetic.multiplyLimbs(limbs, ((FieldElementImpl) inverse).limbs,
				newLimbs);
		return new FieldElementImpl(newLimbs);
	}

	@Override
	public final FieldElement normalize() {
		// No separate normalized form exists here, so the same instance is returned.
		return this;
	}

	@Override
	public final int getBitLength() {
		// The width is fixed at 283 whatever the value.
		return 283;
	}

	@Override
	public final FieldElement plus(FieldElement other) {
		long[] newLimbs = new long[5];
		FieldArithmetic.addLimbs(limbs, ((FieldElementImpl) other).limbs,
				newLimbs);
		return new FieldElementImpl(newLimbs);
	}
}
