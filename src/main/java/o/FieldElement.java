/*
 * Holds values below prime as four 32-bit int limbs and implements the ChipDrawableDelegate
 * operations on them. The one-test, odd-test and zero-test read the limbs directly. Arithmetic
 * goes to amrCommand static helpers, which write into a freshly allocated four-int array that is
 * then wrapped in a new element. Binary operations cast their argument to FieldElement, so passing
 * another ChipDrawableDelegate subtype throws ClassCastException. equals and hashCode look only at
 * limb values.
 */
package o;

import java.math.BigInteger;

public final class FieldElement extends ChipDrawableDelegate.setIconSize {
    /**
     * Upper bound for the BigInteger constructor. Signum 1 makes the bytes a non-negative
     * magnitude.
     */
    public static final BigInteger prime = new BigInteger(1, withFactory.registerServiceInfoCallback("FFFFFFFDFFFFFFFFFFFFFFFFFFFFFFFF"));
    protected int[] limbs;

    /**
     * Adopts the given array as storage without copying it, so later writes to that array change
     * this element. Every caller below passes a freshly allocated array.
     */
    protected FieldElement(int[] limbs) {
        this.limbs = limbs;
    }

    public FieldElement() {
        this.limbs = new int[4];
    }

    public FieldElement(BigInteger bigInteger) {
        // Accepts only 0 <= x < prime and throws IllegalArgumentException otherwise. For example,
        // prime itself is rejected and prime - 1 passes.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.compareTo(prime) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP128R1FieldElement");
        }
        this.limbs = amrCommand.Ed25519KeyFormat(bigInteger);
    }

    @Override // o.ChipDrawableDelegate
    public final boolean setMaxEms() {
        int[] x = this.limbs;
        // True only for limbs {1, 0, 0, 0}. It checks the low word first, then requires the other
        // three to be zero.
        if (x[0] != 1) {
            return false;
        }
        for (int i = 1; i < 4; i++) {
            if (x[i] != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests bit 0 of the least significant limb, so it is true exactly for odd values.
     */
    @Override // o.ChipDrawableDelegate
    public final boolean isDecoratedIdentitySupported() {
        return (this.limbs[0] & 1) == 1;
    }

    @Override // o.ChipDrawableDelegate
    public final BigInteger OptionalProviderExternalSyntheticLambda0() {
        int[] x = this.limbs;
        byte[] bytes = new byte[16];
        for (int i = 0; i < 4; i++) {
            int i2 = x[i];
            if (i2 != 0) {
                // Zero limbs are skipped because the new array is already zero. Limb i goes to
                // byte offset (3 - i) * 4, so limb 3 fills bytes 0-3 and limb 0 fills bytes 12-15,
                // the low end of BigInteger's big-endian read.
                FlowKt__ZipKtcombineTransform72.createTranslationAppearAnimator(i2, bytes, (3 - i) << 2);
            }
        }
        return new BigInteger(1, bytes);
    }

    @Override // o.ChipDrawableDelegate
    public final int setIconSize() {
        return prime.bitLength();
    }

    @Override // o.ChipDrawableDelegate
    public final ChipDrawableDelegate Ed25519KeyFormat(ChipDrawableDelegate chipDrawableDelegate) {
        int[] result = new int[4];
        // The cast requires a FieldElement argument; the other binary operations below have the
        // same requirement.
        amrCommand.setIconSize(this.limbs, ((FieldElement) chipDrawableDelegate).limbs, result);
        return new FieldElement(result);
    }

    @Override // o.ChipDrawableDelegate
    public final ChipDrawableDelegate setMaxEms(ChipDrawableDelegate chipDrawableDelegate) {
        int[] result = new int[4];
        amrCommand.Ed25519KeyFormat(this.limbs, ((FieldElement) chipDrawableDelegate).limbs, result);
        return new FieldElement(result);
    }

    @Override // o.ChipDrawableDelegate
    public final ChipDrawableDelegate setViewTopMarginAndGravity() {
        int[] result = new int[4];
        amrCommand.setMaxEms(this.limbs, result);
        return new FieldElement(result);
    }

    // Zero and one map to themselves; otherwise returns null when the computed candidate does not reproduce this value
    @Override // o.ChipDrawableDelegate
    public final ChipDrawableDelegate ConfigurationSynchronizationUtils() {
        int[] x = this.limbs;
        // If all four limbs are zero, the loop ends without entering this branch and this is
        // returned.
        for (int i = 0; i < 4; i++) {
            if (x[i] != 0) {
                int i2 = x[0];
                int i3 = 1;
                // When limbs[0] is 1, the inner loop returns this only if limbs 1 to 3 are also
                // zero. Otherwise it breaks out to the general computation.
                if (i2 == 1) {
                    while (true) {
                        if (i3 >= 4) {
                            return this;
                        } else if (x[i3] != 0) {
                            break;
                        } else {
                            i3++;
                        }
                    }
                }
                // t1, t2 and t3 are scratch arrays reused in a fixed order. Each call reads values
                // written by earlier calls, so reordering the calls or swapping the arrays changes
                // the result.
                int[] t1 = new int[4];
                amrCommand.setMaxEms(x, t1);
                amrCommand.setIconSize(t1, x, t1);
                int[] t2 = new int[4];
                amrCommand.setIconSize(t1, 2, t2);
                amrCommand.setIconSize(t2, t1, t2);
                int[] t3 = new int[4];
                amrCommand.setIconSize(t2, 4, t3);
                amrCommand.setIconSize(t3, t2, t3);
                amrCommand.setIconSize(t3, 2, t2);
                amrCommand.setIconSize(t2, t1, t2);
                amrCommand.setIconSize(t2, 10, t1);
                amrCommand.setIconSize(t1, t2, t1);
                amrCommand.setIconSize(t1, 10, t3);
                amrCommand.setIconSize(t3, t2, t3);
                amrCommand.setMaxEms(t3, t2);
                amrCommand.setIconSize(t2, x, t2);
                amrCommand.setIconSize(t2, 95, t2);
                // The finished t2 is the candidate. It goes once more through setMaxEms into t3 so
                // that it can be checked against x.
                amrCommand.setMaxEms(t2, t3);
                // Compares from limb 3 down. The first mismatch returns null, and a full match
                // wraps t2 in a new element.
                int i4 = 3;
                while (true) {
                    if (i4 < 0) {
                        return new FieldElement(t2);
                    }
                    if (x[i4] == t3[i4]) {
                        i4--;
                    } else {
                        return null;
                    }
                }
            }
        }
        return this;
    }

    /**
     * True only when all four limbs are zero.
     */
    @Override // o.ChipDrawableDelegate
    public final boolean isTerminalPrivacyDisabled() {
        int[] x = this.limbs;
        for (int i = 0; i < 4; i++) {
            if (x[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override // o.ChipDrawableDelegate
    public final ChipDrawableDelegate scheduleImpl() {
        int[] result = new int[4];
        amrCommand.Ed25519KeyFormat(this.limbs, result);
        return new FieldElement(result);
    }

    @Override // o.ChipDrawableDelegate
    public final ChipDrawableDelegate setIconSize(ChipDrawableDelegate chipDrawableDelegate) {
        int[] result = new int[4];
        amrCommand.registerServiceInfoCallback(this.limbs, ((FieldElement) chipDrawableDelegate).limbs, result);
        return new FieldElement(result);
    }

    /**
     * Applies the same unary helper as createTranslationAppearAnimator() to the argument, then
     * combines the output with this through the helper that Ed25519KeyFormat uses. result is both
     * an input and the output of that second call.
     */
    @Override // o.ChipDrawableDelegate
    public final ChipDrawableDelegate registerServiceInfoCallback(ChipDrawableDelegate chipDrawableDelegate) {
        int[] x = this.limbs;
        int[] result = new int[4];
        amrCommand.createTranslationAppearAnimator(((FieldElement) chipDrawableDelegate).limbs, result);
        amrCommand.setIconSize(result, x, result);
        return new FieldElement(result);
    }

    @Override // o.ChipDrawableDelegate
    public final ChipDrawableDelegate createTranslationAppearAnimator() {
        int[] result = new int[4];
        amrCommand.createTranslationAppearAnimator(this.limbs, result);
        return new FieldElement(result);
    }

    @Override // o.ChipDrawableDelegate
    public final ChipDrawableDelegate registerServiceInfoCallback() {
        int[] result = new int[4];
        amrCommand.registerServiceInfoCallback(this.limbs, result);
        return new FieldElement(result);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FieldElement)) {
            return false;
        }
        FieldElement fieldElement = (FieldElement) obj;
        int[] a = this.limbs;
        int[] b = fieldElement.limbs;
        // Compares limb values from the top limb down, so two different arrays with the same
        // contents are equal.
        for (int i = 3; i >= 0; i--) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // XORs the fixed hash of prime with a hash over all four limbs, so only the limbs make
        // elements differ.
        return prime.hashCode() ^ wrapInBottomSheet.Ed25519KeyFormat(this.limbs, 4);
    }
}
