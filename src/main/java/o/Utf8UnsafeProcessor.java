/*
 * Extends SuspendLambda.Ed25519KeyFormat and builds new instances from a shared objectsEquals
 * context and three ChipDrawableDelegate components: setIconSize (x),
 * createTranslationAppearAnimator (y) and slot 0 of the Ed25519KeyFormat array (z). Each operation
 * first handles degenerate cases, where the receiver or the argument reports lookAheadTest() or x
 * reports isTerminalPrivacyDisabled(). Otherwise it chains component methods into a new x, y and z
 * and wraps them in a new instance with a one-element array. The two-operand methods fall back to
 * getEndX() and to each other for some cases. None of the shown methods assigns a field, so each
 * result is either an existing instance or a freshly built one.
 */
package o;

public final class Utf8UnsafeProcessor extends SuspendLambda.Ed25519KeyFormat {
    @Override
    public final SuspendLambda Ed25519KeyFormat(SuspendLambda other) {
        if (lookAheadTest()) {
            return other;
        }
        // When other is the lookAheadTest case, the result depends only on this, so it is computed
        // as getEndX() rather than through the general formula.
        if (other.lookAheadTest()) {
            return getEndX();
        }
        objectsEquals equals = setMaxEms();
        ChipDrawableDelegate x1 = this.setIconSize;
        // An x that reports isTerminalPrivacyDisabled() makes this instance contribute nothing, so
        // other is returned unchanged.
        if (x1.isTerminalPrivacyDisabled()) {
            return other;
        }
        ChipDrawableDelegate x2 = other.isTerminalPrivacyDisabled();
        ChipDrawableDelegate z2 = other.setIconSize(0);
        // The general path below needs other's x to be non-terminal and its z (setIconSize(0)) to
        // pass setMaxEms(); otherwise the work is routed through
        // getEndX().createTranslationAppearAnimator(other).
        if (x2.isTerminalPrivacyDisabled() || !z2.setMaxEms()) {
            return getEndX().createTranslationAppearAnimator(other);
        }
        ChipDrawableDelegate y1 = this.createTranslationAppearAnimator;
        // Only slot 0 of the array is read; every instance built in this class gets a one-element
        // array or none.
        ChipDrawableDelegate z1 = this.Ed25519KeyFormat[0];
        ChipDrawableDelegate y2 = other.setViewTopMarginAndGravity();
        ChipDrawableDelegate t1 = x1.setViewTopMarginAndGravity();
        ChipDrawableDelegate t2 = y1.setViewTopMarginAndGravity();
        ChipDrawableDelegate t3 = z1.setViewTopMarginAndGravity();
        ChipDrawableDelegate t4 = y1.Ed25519KeyFormat(z1);
        ChipDrawableDelegate t5 = equals.setMaxEms().Ed25519KeyFormat(t3).setMaxEms(t2).setMaxEms(t4);
        ChipDrawableDelegate t6 = y2.registerServiceInfoCallback();
        // t7 and t5 (built on the line before) are the two quantities whose terminal checks decide
        // the result below; t5 is reused inside t7 and again in t9 and y3.
        ChipDrawableDelegate t7 = equals.setMaxEms().setMaxEms(t6).Ed25519KeyFormat(t3).setMaxEms(t2).createTranslationAppearAnimator(t5, t1, t3);
        ChipDrawableDelegate t8 = x2.Ed25519KeyFormat(t3);
        ChipDrawableDelegate t9 = t8.setMaxEms(t5).setViewTopMarginAndGravity();
        // Both t9 and t7 terminal gives other.getEndX(); only t9 terminal gives the context's
        // OptionalProviderExternalSyntheticLambda0() instance.
        if (t9.isTerminalPrivacyDisabled()) {
            if (t7.isTerminalPrivacyDisabled()) {
                return other.getEndX();
            }
            return equals.OptionalProviderExternalSyntheticLambda0();
        }
        if (t7.isTerminalPrivacyDisabled()) {
            // With t7 terminal the three-argument constructor is used, taking
            // equals.registerServiceInfoCallback().ConfigurationSynchronizationUtils() as y and
            // passing no z array.
            return new Utf8UnsafeProcessor(equals, t7, equals.registerServiceInfoCallback().ConfigurationSynchronizationUtils());
        }
        ChipDrawableDelegate x3 = t7.setViewTopMarginAndGravity().Ed25519KeyFormat(t8);
        ChipDrawableDelegate[] zs = new ChipDrawableDelegate[1];
        // The chained assignment stores z3 in the new array and also keeps it for building y3 on
        // the next line.
        ChipDrawableDelegate z3 = zs[0] = t7.Ed25519KeyFormat(t9).Ed25519KeyFormat(t3);
        ChipDrawableDelegate y3 = t7.setMaxEms(t9).setViewTopMarginAndGravity().createTranslationAppearAnimator(t5, t6, z3);
        return new Utf8UnsafeProcessor(equals, x3, y3, zs);
    }

    @Override
    public final SuspendLambda getEndX() {
        if (lookAheadTest()) {
            return this;
        }
        objectsEquals equals = setMaxEms();
        ChipDrawableDelegate x1 = this.setIconSize;
        if (x1.isTerminalPrivacyDisabled()) {
            // A terminal x maps to the context's OptionalProviderExternalSyntheticLambda0()
            // instance instead of a computed one.
            return equals.OptionalProviderExternalSyntheticLambda0();
        }
        ChipDrawableDelegate y1 = this.createTranslationAppearAnimator;
        ChipDrawableDelegate z1 = this.Ed25519KeyFormat[0];
        boolean z1Flag = z1.setMaxEms();
        ChipDrawableDelegate t1;
        if (z1Flag) {
            t1 = y1;
        } else {
            t1 = y1.Ed25519KeyFormat(z1);
        }
        ChipDrawableDelegate t2 = z1Flag ? z1 : z1.setViewTopMarginAndGravity();
        ChipDrawableDelegate t3 = equals.setMaxEms();
        ChipDrawableDelegate t4;
        if (z1Flag) {
            t4 = t3;
        } else {
            t4 = t3.Ed25519KeyFormat(t2);
        }
        // t5 becomes the new x only after setViewTopMarginAndGravity(); if t5 itself is terminal,
        // the three-argument constructor is used with no z array.
        ChipDrawableDelegate t5 = y1.setViewTopMarginAndGravity().setMaxEms(t1).setMaxEms(t4);
        if (t5.isTerminalPrivacyDisabled()) {
            return new Utf8UnsafeProcessor(equals, t5, equals.registerServiceInfoCallback().ConfigurationSynchronizationUtils());
        }
        ChipDrawableDelegate x3 = t5.setViewTopMarginAndGravity();
        ChipDrawableDelegate z3;
        if (z1Flag) {
            z3 = t5;
        } else {
            z3 = t5.Ed25519KeyFormat(t2);
        }
        // y3 starts from x1, or x1 combined with z1 when z1Flag is false, then folds in t5, t1, x3
        // and z3 in that order.
        ChipDrawableDelegate y3 = (z1Flag ? x1 : x1.Ed25519KeyFormat(z1)).Ed25519KeyFormat(t5, t1).setMaxEms(x3).setMaxEms(z3);
        ChipDrawableDelegate[] zs = new ChipDrawableDelegate[1];
        zs[0] = z3;
        return new Utf8UnsafeProcessor(equals, x3, y3, zs);
    }

    @Override
    public final SuspendLambda validateAudienceClaim() {
        if (lookAheadTest()) {
            return this;
        }
        ChipDrawableDelegate x = this.setIconSize;
        if (x.isTerminalPrivacyDisabled()) {
            return this;
        }
        ChipDrawableDelegate y = this.createTranslationAppearAnimator;
        ChipDrawableDelegate[] zs = new ChipDrawableDelegate[1];
        ChipDrawableDelegate z = zs[0] = this.Ed25519KeyFormat[0];
        objectsEquals equals = this.setMaxEms;
        ChipDrawableDelegate newY = y.setMaxEms(z);
        return new Utf8UnsafeProcessor(equals, x, newY, zs);
    }

    @Override
    public final ChipDrawableDelegate updateHead() {
        ChipDrawableDelegate x = this.setIconSize;
        ChipDrawableDelegate y = this.createTranslationAppearAnimator;
        if (lookAheadTest() || x.isTerminalPrivacyDisabled()) {
            return y;
        }
        ChipDrawableDelegate result = y.setMaxEms(x).Ed25519KeyFormat(x);
        ChipDrawableDelegate z = this.Ed25519KeyFormat[0];
        if (!z.setMaxEms()) {
            result = result.registerServiceInfoCallback(z);
        }
        return result;
    }

    @Override
    public final boolean registerServiceInfoCallback() {
        ChipDrawableDelegate x = isTerminalPrivacyDisabled();
        if (x.isTerminalPrivacyDisabled()) {
            return false;
        }
        if (setViewTopMarginAndGravity().isDecoratedIdentitySupported() != x.isDecoratedIdentitySupported()) {
            return true;
        }
        return false;
    }

    @Override
    public final SuspendLambda Ed25519KeyFormat() {
        return new Utf8UnsafeProcessor(null, createTranslationAppearAnimator(), setIconSize());
    }

    @Override
    public final SuspendLambda createTranslationAppearAnimator(SuspendLambda other) {
        if (lookAheadTest()) {
            return other;
        }
        if (other.lookAheadTest()) {
            return this;
        }
        objectsEquals equals = setMaxEms();
        ChipDrawableDelegate x1 = this.setIconSize;
        ChipDrawableDelegate x2 = other.isTerminalPrivacyDisabled();
        if (x1.isTerminalPrivacyDisabled()) {
            if (x2.isTerminalPrivacyDisabled()) {
                return equals.OptionalProviderExternalSyntheticLambda0();
            }
            return other.createTranslationAppearAnimator(this);
        }
        ChipDrawableDelegate y1 = this.createTranslationAppearAnimator;
        ChipDrawableDelegate z1 = this.Ed25519KeyFormat[0];
        ChipDrawableDelegate y2 = other.setViewTopMarginAndGravity();
        ChipDrawableDelegate z2 = other.setIconSize(0);
        boolean z1Flag = z1.setMaxEms();
        ChipDrawableDelegate t1;
        ChipDrawableDelegate t2;
        if (z1Flag) {
            t1 = x2;
            t2 = y2;
        } else {
            t1 = x2.Ed25519KeyFormat(z1);
            t2 = y2.Ed25519KeyFormat(z1);
        }
        boolean z2Flag = z2.setMaxEms();
        ChipDrawableDelegate t3;
        if (!z2Flag) {
            // x1 is reassigned here, so the later uses in t5 and t7 see the value scaled by z2,
            // not the field.
            x1 = x1.Ed25519KeyFormat(z2);
            t3 = y1.Ed25519KeyFormat(z2);
        } else {
            t3 = y1;
        }
        ChipDrawableDelegate t4 = t3.setMaxEms(t2);
        ChipDrawableDelegate t5 = x1.setMaxEms(t1);
        // A terminal t5 with a terminal t4 means the operands coincide in the sense used here, so
        // the result is this.getEndX(); a terminal t5 alone gives the context's
        // OptionalProviderExternalSyntheticLambda0() instance.
        if (t5.isTerminalPrivacyDisabled()) {
            if (t4.isTerminalPrivacyDisabled()) {
                return getEndX();
            }
            return equals.OptionalProviderExternalSyntheticLambda0();
        }
        ChipDrawableDelegate x3;
        ChipDrawableDelegate y3;
        ChipDrawableDelegate z3;
        // When other's x is terminal, the new components come from this.getEndY()'s
        // OptionalProviderExternalSyntheticLambda1() and updateHead(), and z3 is derived from the
        // static setKind.ConfigurationSynchronizationUtils instead of from z1 and z2.
        if (x2.isTerminalPrivacyDisabled()) {
            SuspendLambda endY = getEndY();
            ChipDrawableDelegate px = endY.OptionalProviderExternalSyntheticLambda1();
            ChipDrawableDelegate py = endY.updateHead();
            ChipDrawableDelegate t6 = py.setMaxEms(y2).registerServiceInfoCallback(px);
            x3 = t6.setViewTopMarginAndGravity().setMaxEms(t6).setMaxEms(px).setMaxEms(equals.setMaxEms());
            if (x3.isTerminalPrivacyDisabled()) {
                return new Utf8UnsafeProcessor(equals, x3, equals.registerServiceInfoCallback().ConfigurationSynchronizationUtils());
            }
            y3 = t6.Ed25519KeyFormat(px.setMaxEms(x3)).setMaxEms(x3).setMaxEms(py).registerServiceInfoCallback(x3).setMaxEms(x3);
            z3 = equals.registerServiceInfoCallback(setKind.ConfigurationSynchronizationUtils);
        } else {
            ChipDrawableDelegate t6 = t5.setViewTopMarginAndGravity();
            ChipDrawableDelegate t7 = t4.Ed25519KeyFormat(x1);
            ChipDrawableDelegate t8 = t4.Ed25519KeyFormat(t1);
            x3 = t7.Ed25519KeyFormat(t8);
            if (x3.isTerminalPrivacyDisabled()) {
                return new Utf8UnsafeProcessor(equals, x3, equals.registerServiceInfoCallback().ConfigurationSynchronizationUtils());
            }
            ChipDrawableDelegate t9 = t4.Ed25519KeyFormat(t6);
            // t9 is scaled by z2 only when z2Flag is false, mirroring the earlier adjustment of x1
            // and y1.
            if (!z2Flag) {
                t9 = t9.Ed25519KeyFormat(z2);
            }
            y3 = t8.setMaxEms(t6).Ed25519KeyFormat(t9, y1.setMaxEms(z1));
            z3 = !z1Flag ? t9.Ed25519KeyFormat(z1) : t9;
        }
        ChipDrawableDelegate[] zs = new ChipDrawableDelegate[1];
        zs[0] = z3;
        return new Utf8UnsafeProcessor(equals, x3, y3, zs);
    }

    /**
     * Carries the z array through to the superclass; callers here always pass a freshly allocated
     * one-element array.
     */
    Utf8UnsafeProcessor(objectsEquals equals, ChipDrawableDelegate x, ChipDrawableDelegate y, ChipDrawableDelegate[] zs) {
        super(equals, x, y, zs);
    }

    /**
     * Used for the results that have no z component.
     */
    Utf8UnsafeProcessor(objectsEquals equals, ChipDrawableDelegate x, ChipDrawableDelegate y) {
        super(equals, x, y);
    }
}
