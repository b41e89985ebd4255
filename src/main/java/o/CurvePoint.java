/*
 * Implements the group law for points on a prime-field elliptic curve held in Jacobian X, Y, Z
 * coordinates. Each field element is an eight-int array, so every step runs through the
 * performItemClick and readInt32 word helpers with small scratch buffers. Addition and doubling
 * are the core operations. The one-argument Ed25519KeyFormat and ApiBaseClientBuilder are built
 * from them as a doubling followed by an addition. The identity checks through lookAheadTest, and
 * the zero-Y checks, come before the general formulas because those formulas do not give valid
 * results for such inputs.
 */
package o;

public final class CurvePoint extends SuspendLambda.setIconSize {

    @Override
    public SuspendLambda createTranslationAppearAnimator(SuspendLambda other) {
        // Adding to the point that lookAheadTest flags as the identity leaves the other operand
        // unchanged, in either order.
        if (this.lookAheadTest()) {
            return other;
        }
        if (other.lookAheadTest()) {
            return this;
        }
        // Adding an object to itself would make H zero below, so the sum is taken as a doubling
        // instead.
        if (this == other) {
            return getEndX();
        }

        objectsEquals curve = setMaxEms();
        getSoftInputMode X1 = (getSoftInputMode) this.setIconSize;
        getSoftInputMode Y1 = (getSoftInputMode) this.createTranslationAppearAnimator;
        getSoftInputMode X2 = (getSoftInputMode) other.OptionalProviderExternalSyntheticLambda1();
        getSoftInputMode Y2 = (getSoftInputMode) other.updateHead();

        getSoftInputMode Z1 = (getSoftInputMode) this.Ed25519KeyFormat[0];
        getSoftInputMode Z2 = (getSoftInputMode) other.setIconSize(0);

        // tt1 is sixteen ints because further down it serves as a double-width intermediate before
        // being reduced into y3.
        int[] tt1 = new int[16];
        int[] t2 = new int[8], t3 = new int[8], t4 = new int[8];

        // A Z1 of one means no rescaling is needed, so the other point's X and Y serve directly as
        // U2 and S2, skipping the Z1² and Z1³ products.
        boolean Z1IsOne = Z1.setMaxEms();
        int[] U2, S2;
        if (Z1IsOne) {
            U2 = X2.Ed25519KeyFormat;
            S2 = Y2.Ed25519KeyFormat;
        } else {
            // Scaling chain: t2 = Z1², t3 = U2 = X2·Z1², t2 = Z1³, and finally t2 = S2 = Y2·Z1³.
            performItemClick.setMaxEms(Z1.Ed25519KeyFormat, t2);
            performItemClick.Ed25519KeyFormat(t2, X2.Ed25519KeyFormat, t3);
            performItemClick.Ed25519KeyFormat(t2, Z1.Ed25519KeyFormat, t2);
            performItemClick.Ed25519KeyFormat(t2, Y2.Ed25519KeyFormat, t2);
            U2 = t3;
            S2 = t2;
        }

        // The same scaling for this point gives U1 = X1·Z2² in tt1 and S1 = Y1·Z2³ in t4; it is
        // skipped when Z2 is one.
        boolean Z2IsOne = Z2.setMaxEms();
        int[] U1, S1;
        if (Z2IsOne) {
            U1 = X1.Ed25519KeyFormat;
            S1 = Y1.Ed25519KeyFormat;
        } else {
            performItemClick.setMaxEms(Z2.Ed25519KeyFormat, t4);
            performItemClick.Ed25519KeyFormat(t4, X1.Ed25519KeyFormat, tt1);
            performItemClick.Ed25519KeyFormat(t4, Z2.Ed25519KeyFormat, t4);
            performItemClick.Ed25519KeyFormat(t4, Y1.Ed25519KeyFormat, t4);
            U1 = tt1;
            S1 = t4;
        }

        int[] H = new int[8];
        // H = U1 − U2, and the y difference R = S1 − S2 lands in t3. A zero H means both points
        // share an x coordinate.
        performItemClick.createTranslationAppearAnimator(U1, U2, H);
        performItemClick.createTranslationAppearAnimator(S1, S2, t3);

        /*
         * Equal x coordinates: double when the y values match as well.
         */
        boolean hIsZero = true;
        for (int i = 0; i < 8; i++) {
            if (H[i] != 0) {
                hIsZero = false;
                break;
            }
        }
        if (hIsZero) {
            for (int i = 0; i < 8; i++) {
                // Equal x with a nonzero R means the points are negatives of each other, so the
                // sum is the curve's identity.
                if (t3[i] != 0) {
                    return curve.OptionalProviderExternalSyntheticLambda0();
                }
            }
            return getEndX();
        }

        int[] HSqr = new int[8];
        performItemClick.setMaxEms(H, HSqr);
        int[] HCu = new int[8];
        performItemClick.Ed25519KeyFormat(HSqr, H, HCu);
        // V shares the HSqr array, so V = H²·U1 overwrites H². The cube must therefore be taken
        // from H² before this point.
        int[] V = HSqr;
        performItemClick.Ed25519KeyFormat(HSqr, U1, V);
        performItemClick.createTranslationAppearAnimator(HCu, HCu);
        readInt32.createTranslationAppearAnimator(S1, HCu, tt1);
        performItemClick.createTranslationAppearAnimator(readInt32.registerServiceInfoCallback(V, V, HCu), HCu);

        getSoftInputMode x3 = new getSoftInputMode(t4);
        performItemClick.setMaxEms(t3, x3.Ed25519KeyFormat);
        performItemClick.createTranslationAppearAnimator(x3.Ed25519KeyFormat, HCu, x3.Ed25519KeyFormat);

        getSoftInputMode y3 = new getSoftInputMode(HCu);
        performItemClick.createTranslationAppearAnimator(V, x3.Ed25519KeyFormat, y3.Ed25519KeyFormat);

        performItemClick.setMaxEms(y3.Ed25519KeyFormat, t3, tt1);
        performItemClick.registerServiceInfoCallback(tt1, y3.Ed25519KeyFormat);

        // Z3 = H·Z1·Z2. Each multiply is skipped when that Z is one, since multiplying by one
        // would change nothing.
        getSoftInputMode z3 = new getSoftInputMode(H);
        if (!Z1IsOne) {
            performItemClick.Ed25519KeyFormat(z3.Ed25519KeyFormat, Z1.Ed25519KeyFormat, z3.Ed25519KeyFormat);
        }
        if (!Z2IsOne) {
            performItemClick.Ed25519KeyFormat(z3.Ed25519KeyFormat, Z2.Ed25519KeyFormat, z3.Ed25519KeyFormat);
        }

        return new CurvePoint(curve, x3, y3, new ChipDrawableDelegate[]{z3});
    }

    @Override
    public SuspendLambda getEndX() {
        // Doubling the identity gives the identity.
        if (this.lookAheadTest()) {
            return this;
        }

        objectsEquals curve = setMaxEms();
        getSoftInputMode Y1 = (getSoftInputMode) this.createTranslationAppearAnimator;
        // With Y1 zero the tangent is vertical, so the double is the curve's identity.
        if (Y1.isTerminalPrivacyDisabled()) {
            return curve.OptionalProviderExternalSyntheticLambda0();
        }

        getSoftInputMode X1 = (getSoftInputMode) this.setIconSize;
        getSoftInputMode Z1 = (getSoftInputMode) this.Ed25519KeyFormat[0];

        int[] t1 = new int[8];
        int[] t2 = new int[8];
        int[] t3 = new int[8];

        // t3 = Y1² and t4 = Y1⁴ are both kept for later terms of the doubling.
        performItemClick.setMaxEms(Y1.Ed25519KeyFormat, t3);

        int[] t4 = new int[8];
        performItemClick.setMaxEms(t3, t4);

        boolean Z1IsOne = Z1.setMaxEms();
        int[] Z1Squared;
        // When Z1 is one its square is itself, so the stored Z1 array stands in for Z1² and the
        // squaring is skipped.
        if (Z1IsOne) {
            Z1Squared = Z1.Ed25519KeyFormat;
        } else {
            performItemClick.setMaxEms(Z1.Ed25519KeyFormat, t2);
            Z1Squared = t2;
        }

        // The slope term M is built from X1 − Z1² and X1 + Z1², multiplied together and then
        // tripled by adding t2 to itself twice.
        performItemClick.createTranslationAppearAnimator(X1.Ed25519KeyFormat, Z1Squared, t1);
        performItemClick.registerServiceInfoCallback(X1.Ed25519KeyFormat, Z1Squared, t2);
        performItemClick.Ed25519KeyFormat(t2, t1, t2);

        performItemClick.createTranslationAppearAnimator(readInt32.registerServiceInfoCallback(t2, t2, t2), t2);

        performItemClick.Ed25519KeyFormat(t3, X1.Ed25519KeyFormat, t3);
        performItemClick.createTranslationAppearAnimator(overrideActivityTransition.registerServiceInfoCallback(8, t3), t3);
        performItemClick.createTranslationAppearAnimator(overrideActivityTransition.registerServiceInfoCallback(8, t4, t1), t1);

        // x3 = M² − 2S, formed by subtracting the S term held in t3 twice rather than computing 2S
        // first.
        getSoftInputMode x3 = new getSoftInputMode(t4);
        performItemClick.setMaxEms(t2, x3.Ed25519KeyFormat);
        performItemClick.createTranslationAppearAnimator(x3.Ed25519KeyFormat, t3, x3.Ed25519KeyFormat);
        performItemClick.createTranslationAppearAnimator(x3.Ed25519KeyFormat, t3, x3.Ed25519KeyFormat);

        getSoftInputMode y3 = new getSoftInputMode(t3);
        performItemClick.createTranslationAppearAnimator(t3, x3.Ed25519KeyFormat, y3.Ed25519KeyFormat);

        performItemClick.Ed25519KeyFormat(y3.Ed25519KeyFormat, t2, y3.Ed25519KeyFormat);
        performItemClick.createTranslationAppearAnimator(y3.Ed25519KeyFormat, t1, y3.Ed25519KeyFormat);

        getSoftInputMode z3 = new getSoftInputMode(t2);
        // Z3 = 2·Y1·Z1, with the Z1 multiply dropped when Z1 is one.
        performItemClick.isDecoratedIdentitySupported(Y1.Ed25519KeyFormat, z3.Ed25519KeyFormat);
        if (!Z1IsOne) {
            performItemClick.Ed25519KeyFormat(z3.Ed25519KeyFormat, Z1.Ed25519KeyFormat, z3.Ed25519KeyFormat);
        }


        return new CurvePoint(curve, x3, y3, new ChipDrawableDelegate[]{z3});
    }

    @Override
    public SuspendLambda Ed25519KeyFormat(SuspendLambda other) {
        // Passing the same object gives three times this point, computed as double plus self.
        // Identity and zero-Y points return themselves, because for them 3P equals P.
        if (this == other) {
            return !lookAheadTest() && !createTranslationAppearAnimator.isTerminalPrivacyDisabled() ? getEndX().createTranslationAppearAnimator(this) : this;
        }
        if (this.lookAheadTest()) {
            return other;
        }
        // Adding the identity leaves only the double.
        if (other.lookAheadTest()) {
            return getEndX();
        }
        // With a zero Y the double is the identity, so the result is just other.
        if (createTranslationAppearAnimator.isTerminalPrivacyDisabled()) {
            return other;
        }

        // General case is 2·this + other: a doubling followed by the addition above.
        return getEndX().createTranslationAppearAnimator(other);
    }

    @Override
    public SuspendLambda ApiBaseClientBuilder() {
        // Triples the point as double plus self. Identity and zero-Y points are their own triple,
        // since for zero Y the double 2P is the identity.
        if (!this.lookAheadTest() && !createTranslationAppearAnimator.isTerminalPrivacyDisabled()) {
            return getEndX().createTranslationAppearAnimator(this);
        }

        return this;
    }

    @Override
    public SuspendLambda validateAudienceClaim() {
        // Negation keeps X and Z and replaces Y through scheduleImpl. The identity is its own
        // negative.
        if (this.lookAheadTest()) {
            return this;
        }

        return new CurvePoint(setMaxEms, setIconSize,
                createTranslationAppearAnimator.scheduleImpl(),
                Ed25519KeyFormat);
    }

    @Override
    public SuspendLambda Ed25519KeyFormat() {
        // Builds a curve-less point from the two coordinate accessors, with no Z array.
        return new CurvePoint(null, createTranslationAppearAnimator(), setIconSize());
    }

    CurvePoint(objectsEquals curve, ChipDrawableDelegate X, ChipDrawableDelegate Y, ChipDrawableDelegate[] Z) {
        super(curve, X, Y, Z);
    }

    CurvePoint(objectsEquals curve, ChipDrawableDelegate X, ChipDrawableDelegate Y) {
        super(curve, X, Y);
    }
}
