/*
 * Represents an element below the constant createTranslationAppearAnimator as seven 32-bit words
 * in setMaxEms. Arithmetic is delegated to static routines on restartLocationService, plus a few
 * on getTokenStatus. Each operation allocates a fresh seven-word array, lets a routine write into
 * it and wraps it in a new instance, leaving the result outside the receiver's array. The
 * BigInteger constructor checks its input, while the protected array constructor takes the words
 * as given. ConfigurationSynchronizationUtils chains many of the same routines and verifies its
 * candidate before returning it.
 */
package o;

import java.math.BigInteger;

public final class PlatformVersion extends ChipDrawableDelegate.setIconSize {
    /**
     * Upper bound for accepted values: the BigInteger constructor rejects anything equal to or
     * above it, and setIconSize() reports its bit length.
     */
    public static final BigInteger createTranslationAppearAnimator = new BigInteger(1,
            withFactory.registerServiceInfoCallback("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFE56D"));
    /**
     * Seven-word constant combined with the first candidate in ConfigurationSynchronizationUtils
     * when that candidate fails its check.
     */
    private static final int[] registerServiceInfoCallback = {868209154, -587542221, 579297866, -1014948952, -1470801668, 514782679, -1897982644};
    /**
     * The value's seven words; methods here index 0 through 6, so an array of another length
     * breaks them.
     */
    protected int[] setMaxEms;

    @Override
    public final int setIconSize() {
        return createTranslationAppearAnimator.bitLength();
    }

    public PlatformVersion() {
        // Starts with all seven words zero, which isTerminalPrivacyDisabled reports as true.
        this.setMaxEms = new int[7];
    }

    /**
     * Stores the given array itself, so later writes to that array change this element.
     */
    protected PlatformVersion(int[] value) {
        this.setMaxEms = value;
    }

    public PlatformVersion(BigInteger value) {
        // Rejects null, negatives and anything not below the bound; for example, the bound itself
        // fails because compareTo returns 0.
        if (value == null || value.signum() < 0 || value.compareTo(createTranslationAppearAnimator) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP224K1FieldElement");
        }
        this.setMaxEms = restartLocationService.registerServiceInfoCallback(value);
    }

    @Override
    public final ChipDrawableDelegate setIconSize(ChipDrawableDelegate other) {
        int[] result = new int[7];
        // Throws ClassCastException if other is not a PlatformVersion, as does every two-operand
        // method here.
        restartLocationService.Ed25519KeyFormat(this.setMaxEms, ((PlatformVersion) other).setMaxEms, result);
        return new PlatformVersion(result);
    }

    @Override
    public final ChipDrawableDelegate registerServiceInfoCallback(ChipDrawableDelegate other) {
        int[] result = new int[7];
        // other's words are first transformed into result, then result is combined with this in
        // place, serving as both input and output.
        restartLocationService.createTranslationAppearAnimator(((PlatformVersion) other).setMaxEms, result);
        restartLocationService.registerServiceInfoCallback(result, this.setMaxEms, result);
        return new PlatformVersion(result);
    }

    @Override
    public final ChipDrawableDelegate Ed25519KeyFormat(ChipDrawableDelegate other) {
        int[] result = new int[7];
        restartLocationService.registerServiceInfoCallback(this.setMaxEms, ((PlatformVersion) other).setMaxEms, result);
        return new PlatformVersion(result);
    }

    @Override
    public final ChipDrawableDelegate setMaxEms(ChipDrawableDelegate other) {
        int[] result = new int[7];
        restartLocationService.setMaxEms(this.setMaxEms, ((PlatformVersion) other).setMaxEms, result);
        return new PlatformVersion(result);
    }

    @Override
    public final ChipDrawableDelegate scheduleImpl() {
        // One-operand routine that reads this element's words and writes the new array; the next
        // three methods follow the same pattern with other routines.
        int[] result = new int[7];
        restartLocationService.setIconSize(this.setMaxEms, result);
        return new PlatformVersion(result);
    }

    @Override
    public final ChipDrawableDelegate setViewTopMarginAndGravity() {
        int[] result = new int[7];
        restartLocationService.setMaxEms(this.setMaxEms, result);
        return new PlatformVersion(result);
    }

    @Override
    public final ChipDrawableDelegate registerServiceInfoCallback() {
        int[] result = new int[7];
        restartLocationService.Ed25519KeyFormat(this.setMaxEms, result);
        return new PlatformVersion(result);
    }

    @Override
    public final ChipDrawableDelegate createTranslationAppearAnimator() {
        int[] result = new int[7];
        restartLocationService.createTranslationAppearAnimator(this.setMaxEms, result);
        return new PlatformVersion(result);
    }

    // Returns null when neither candidate matches this value.
    @Override
    public final ChipDrawableDelegate ConfigurationSynchronizationUtils() {
        int[] value = this.setMaxEms;
        // The loop only asks whether any word is nonzero: the first nonzero word enters the body,
        // which always returns, and an all-zero value falls through to return this.
        for (int i = 0; i < 7; i++) {
            if (value[i] != 0) {
                // If getTokenStatus accepts the value outright, the element itself is returned
                // unchanged.
                if (getTokenStatus.createTranslationAppearAnimator(value)) {
                    return this;
                }
                // t1 through t5 are reused as both inputs and outputs across the chain, so
                // reordering calls or sharing arrays changes the candidate left in t3.
                int[] t1 = new int[7];
                restartLocationService.setMaxEms(value, t1);
                restartLocationService.registerServiceInfoCallback(t1, value, t1);
                restartLocationService.setMaxEms(t1, t1);
                restartLocationService.registerServiceInfoCallback(t1, value, t1);
                int[] t2 = new int[7];
                restartLocationService.setMaxEms(t1, t2);
                restartLocationService.registerServiceInfoCallback(t2, value, t2);
                int[] t3 = new int[7];
                restartLocationService.Ed25519KeyFormat(t2, 4, t3);
                restartLocationService.registerServiceInfoCallback(t3, t2, t3);
                int[] t4 = new int[7];
                restartLocationService.Ed25519KeyFormat(t3, 3, t4);
                restartLocationService.registerServiceInfoCallback(t4, t1, t4);
                restartLocationService.Ed25519KeyFormat(t4, 8, t4);
                restartLocationService.registerServiceInfoCallback(t4, t3, t4);
                restartLocationService.Ed25519KeyFormat(t4, 4, t3);
                restartLocationService.registerServiceInfoCallback(t3, t2, t3);
                restartLocationService.Ed25519KeyFormat(t3, 19, t2);
                restartLocationService.registerServiceInfoCallback(t2, t4, t2);
                int[] t5 = new int[7];
                restartLocationService.Ed25519KeyFormat(t2, 42, t5);
                restartLocationService.registerServiceInfoCallback(t5, t2, t5);
                restartLocationService.Ed25519KeyFormat(t5, 23, t2);
                restartLocationService.registerServiceInfoCallback(t2, t3, t2);
                restartLocationService.Ed25519KeyFormat(t2, 84, t3);
                restartLocationService.registerServiceInfoCallback(t3, t5, t3);
                restartLocationService.Ed25519KeyFormat(t3, 20, t3);
                restartLocationService.registerServiceInfoCallback(t3, t4, t3);
                restartLocationService.Ed25519KeyFormat(t3, 3, t3);
                restartLocationService.registerServiceInfoCallback(t3, value, t3);
                restartLocationService.Ed25519KeyFormat(t3, 2, t3);
                restartLocationService.registerServiceInfoCallback(t3, value, t3);
                restartLocationService.Ed25519KeyFormat(t3, 4, t3);
                restartLocationService.registerServiceInfoCallback(t3, t1, t3);
                // t3 is run through setMaxEms in place, then once more into t5, which is compared
                // word by word with value.
                restartLocationService.setMaxEms(t3, t3);
                restartLocationService.setMaxEms(t3, t5);
                // Any differing word switches to the second candidate, t3 combined with the
                // constant array; if every word matches, t3 is returned as is.
                for (int j = 6; j >= 0; j--) {
                    if (value[j] != t5[j]) {
                        restartLocationService.registerServiceInfoCallback(t3, registerServiceInfoCallback, t3);
                        restartLocationService.setMaxEms(t3, t5);
                        for (int k = 6; k >= 0; k--) {
                            if (value[k] != t5[k]) {
                                return null;
                            }
                        }
                        return new PlatformVersion(t3);
                    }
                }
                return new PlatformVersion(t3);
            }
        }
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares words from index 6 down; objects of any other class are never equal.
        if (other == this) {
            return true;
        }
        if (!(other instanceof PlatformVersion)) {
            return false;
        }
        PlatformVersion version = (PlatformVersion) other;
        int[] value = this.setMaxEms;
        int[] otherValue = version.setMaxEms;
        for (int i = 6; i >= 0; i--) {
            if (value[i] != otherValue[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the bound's hash with a hash of the seven words, so equal words give equal hashes,
        // as equals requires.
        return createTranslationAppearAnimator.hashCode() ^ wrapInBottomSheet.Ed25519KeyFormat(this.setMaxEms, 7);
    }

    @Override
    public final boolean setMaxEms() {
        return getTokenStatus.createTranslationAppearAnimator(this.setMaxEms);
    }

    @Override
    public final boolean isTerminalPrivacyDisabled() {
        int[] value = this.setMaxEms;
        // True only when all seven words are zero.
        for (int i = 0; i < 7; i++) {
            if (value[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final BigInteger OptionalProviderExternalSyntheticLambda0() {
        return getTokenStatus.setMaxEms(this.setMaxEms);
    }

    @Override
    public final boolean isDecoratedIdentitySupported() {
        // True when bit 0 of word 0 is set.
        return (this.setMaxEms[0] & 1) == 1;
    }
}
