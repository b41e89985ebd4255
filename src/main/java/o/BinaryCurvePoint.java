/*
 * Adds, doubles and negates binary-field curve points kept as x, a lambda value and a one-element
 * z array. Each operation skips products with z when z is one. The methods call one another:
 * twice-plus-other may double and then add, and addition may double. A point for which
 * lookAheadTest() holds acts as the identity. A point with x zero cannot carry lambda, so it is
 * built with the square root of curve B in its place.
 */
package o;

/**
 * Point on a binary-field curve kept in lambda-projective coordinates:
 * the stored y is x + y/x, scaled by z.
 */
public final class BinaryCurvePoint extends SuspendLambda.Ed25519KeyFormat {
    BinaryCurvePoint(EllipticCurve curve, FieldElement x, FieldElement y, FieldElement[] z) {
        super(curve, x, y, z);
    }

    /**
     * Used for points whose x is zero, with the square root of curve B as the second value, and
     * for the curve-less copy.
     */
    BinaryCurvePoint(EllipticCurve curve, FieldElement x, FieldElement y) {
        super(curve, x, y);
    }

    /** Computes twice this point plus {@code other}. */
    @Override
    public final SuspendLambda Ed25519KeyFormat(SuspendLambda other) {
        // When lookAheadTest() holds for this point, twice it contributes nothing and other is
        // returned. When it holds for other, the result is a plain doubling.
        if (this.lookAheadTest()) {
            return other;
        } else if (other.lookAheadTest()) {
            return this.getEndX();
        } else {
            EllipticCurve curve = this.setMaxEms();
            FieldElement x1 = this.setIconSize;
            // Twice a point with x zero is the identity, so the result is other.
            if (x1.isZero()) {
                return other;
            } else {
                FieldElement x2 = other.isTerminalPrivacyDisabled();
                FieldElement z2 = other.setIconSize(0);
                // The combined formula needs other to have a nonzero x and a z of one. Every other
                // case doubles and then adds.
                if (!x2.isZero() && z2.isOne()) {
                    FieldElement l1 = this.createTranslationAppearAnimator;
                    FieldElement z1 = this.Ed25519KeyFormat[0];
                    FieldElement l2 = other.setViewTopMarginAndGravity();
                    FieldElement x1Squared = x1.square();
                    FieldElement l1Squared = l1.square();
                    FieldElement z1Squared = z1.square();
                    FieldElement l1z1 = l1.multiply(z1);
                    // t is L1² + L1·Z1 + A·Z1², the same value that doubling builds.
                    FieldElement t = curve.getA().multiply(z1Squared).add(l1Squared).add(l1z1);
                    FieldElement l2PlusOne = l2.addOne();
                    FieldElement a = curve.getA().add(l2PlusOne).multiply(z1Squared).add(l1Squared)
                            .multiplyPlusProduct(t, x1Squared, z1Squared);
                    FieldElement x2z1Squared = x2.multiply(z1Squared);
                    FieldElement b = x2z1Squared.add(t).square();
                    SuspendLambda result;
                    // If b is zero and a is zero too, the result is twice other; if only b is
                    // zero, the result is the identity.
                    if (b.isZero()) {
                        if (a.isZero()) {
                            result = other.getEndX();
                        } else {
                            result = curve.getInfinity();
                        }
                    } else if (a.isZero()) {
                        result = new BinaryCurvePoint(curve, a, curve.getB().sqrt());
                    } else {
                        FieldElement x3 = a.square().multiply(x2z1Squared);
                        FieldElement[] z = new FieldElement[1];
                        FieldElement z3 = z[0] = a.multiply(b).multiply(z1Squared);
                        FieldElement l3 = a.add(b).square().multiplyPlusProduct(t, l2PlusOne, z3);
                        result = new BinaryCurvePoint(curve, x3, l3, z);
                    }

                    return result;
                } else {
                    return this.getEndX().createTranslationAppearAnimator(other);
                }
            }
        }
    }

    /** Doubles this point. */
    @Override
    public final SuspendLambda getEndX() {
        if (this.lookAheadTest()) {
            return this;
        } else {
            EllipticCurve curve = this.setMaxEms();
            FieldElement x1 = this.setIconSize;
            SuspendLambda result;
            // A point with x zero doubles to the identity.
            if (x1.isZero()) {
                result = curve.getInfinity();
            } else {
                FieldElement l1 = this.createTranslationAppearAnimator;
                FieldElement z1 = this.Ed25519KeyFormat[0];
                // When z1 is one, each product with z1 or its square reduces to the other factor
                // and is skipped.
                boolean z1IsOne = z1.isOne();
                FieldElement l1z1;
                if (!z1IsOne) {
                    l1z1 = l1.multiply(z1);
                } else {
                    l1z1 = l1;
                }

                FieldElement z1Squared;
                if (z1IsOne) {
                    z1Squared = z1;
                } else {
                    z1Squared = z1.square();
                }

                FieldElement curveA = curve.getA();
                FieldElement aZ1Squared;
                if (!z1IsOne) {
                    aZ1Squared = curveA.multiply(z1Squared);
                } else {
                    aZ1Squared = curveA;
                }

                FieldElement t = l1.square().add(l1z1).add(aZ1Squared);
                // t zero would make x3 = t² zero, so the result is the x-zero point.
                if (t.isZero()) {
                    result = new BinaryCurvePoint(curve, t, curve.getB().sqrt());
                } else {
                    FieldElement x3 = t.square();
                    FieldElement z3;
                    if (z1IsOne) {
                        z3 = t;
                    } else {
                        z3 = t.multiply(z1Squared);
                    }

                    FieldElement x1z1;
                    if (!z1IsOne) {
                        x1z1 = x1.multiply(z1);
                    } else {
                        x1z1 = x1;
                    }

                    FieldElement l3 = x1z1.squarePlusProduct(t, l1z1).add(x3).add(z3);
                    FieldElement[] z = new FieldElement[]{z3};
                    result = new BinaryCurvePoint(curve, x3, l3, z);
                }
            }

            return result;
        }
    }

    /** Negates this point. */
    @Override
    public final SuspendLambda validateAudienceClaim() {
        if (this.lookAheadTest()) {
            return this;
        } else {
            FieldElement x = this.setIconSize;
            SuspendLambda result;
            // A point with x zero is returned as its own negative.
            if (x.isZero()) {
                result = this;
            } else {
                FieldElement l = this.createTranslationAppearAnimator;
                FieldElement[] z = new FieldElement[]{this.Ed25519KeyFormat[0]};
                EllipticCurve curve = this.setMaxEms;
                // Adding z to the stored lambda negates the point; x and the z element stay the
                // same.
                l = l.add(z[0]);
                result = new BinaryCurvePoint(curve, x, l, z);
            }

            return result;
        }
    }

    /** Returns the y coordinate recovered from the lambda coordinate. */
    @Override
    public final FieldElement updateHead() {
        FieldElement x = this.setIconSize;
        FieldElement y = this.createTranslationAppearAnimator;
        // When lookAheadTest() holds or x is zero, the stored second value is returned unchanged.
        if (this.lookAheadTest()) {
            return y;
        } else if (x.isZero()) {
            return y;
        } else {
            // Otherwise y is recovered as (lambda + x)·x, then divided by z unless z is one.
            y = y.add(x).multiply(x);
            FieldElement z = this.Ed25519KeyFormat[0];
            if (!z.isOne()) {
                y = y.divide(z);
            }

            return y;
        }
    }

    /** Bit used to pick y when the point is stored in compressed form. */
    @Override
    public final boolean registerServiceInfoCallback() {
        FieldElement x = this.isTerminalPrivacyDisabled();
        // Returns false when x is zero. Otherwise it returns true when bit zero of the value from
        // setViewTopMarginAndGravity() differs from bit zero of x.
        return x.isZero() ? false : this.setViewTopMarginAndGravity().testBitZero() != x.testBitZero();
    }

    /** Copy of this point without a curve. */
    @Override
    public final SuspendLambda Ed25519KeyFormat() {
        return new BinaryCurvePoint(null, this.createTranslationAppearAnimator(), this.setIconSize());
    }

    /** Adds {@code other} to this point. */
    @Override
    public final SuspendLambda createTranslationAppearAnimator(SuspendLambda other) {
        // If lookAheadTest() holds for either operand, that operand is the identity and the other
        // one is returned.
        if (this.lookAheadTest()) {
            return other;
        } else if (other.lookAheadTest()) {
            return this;
        } else {
            EllipticCurve curve = this.setMaxEms();
            FieldElement x1 = this.setIconSize;
            FieldElement x2 = other.isTerminalPrivacyDisabled();
            SuspendLambda result;
            // Two points with x zero sum to the identity. When only x1 is zero, the operands swap
            // so that the branch for a zero x2 handles the sum.
            if (x1.isZero()) {
                if (x2.isZero()) {
                    result = curve.getInfinity();
                } else {
                    result = other.createTranslationAppearAnimator(this);
                }
            } else {
                FieldElement l1 = this.createTranslationAppearAnimator;
                FieldElement z1 = this.Ed25519KeyFormat[0];
                FieldElement l2 = other.setViewTopMarginAndGravity();
                FieldElement z2 = other.setIconSize(0);
                boolean z1IsOne = z1.isOne();
                FieldElement u2;
                FieldElement s2;
                // Each point's x and lambda are scaled by the other point's z. This gives u and s
                // over a shared denominator, so they can be compared and added.
                if (!z1IsOne) {
                    u2 = x2.multiply(z1);
                    s2 = l2.multiply(z1);
                } else {
                    u2 = x2;
                    s2 = l2;
                }

                boolean z2IsOne = z2.isOne();
                FieldElement u1 = x1;
                FieldElement s1;
                if (!z2IsOne) {
                    u1 = x1.multiply(z2);
                    s1 = l1.multiply(z2);
                } else {
                    s1 = l1;
                }

                FieldElement a = s1.add(s2);
                FieldElement b = u1.add(u2);
                // Equal scaled x with equal scaled lambda means the same point, so the sum is a
                // doubling. Equal x alone gives the identity.
                if (b.isZero()) {
                    if (a.isZero()) {
                        result = this.getEndX();
                    } else {
                        result = curve.getInfinity();
                    }
                } else if (x2.isZero()) {
                    SuspendLambda normalized = this.getEndY();
                    FieldElement x = normalized.OptionalProviderExternalSyntheticLambda1();
                    FieldElement y = normalized.updateHead();
                    FieldElement slope = y.add(l2).divide(x);
                    FieldElement x3 = slope.square().add(slope).add(x).add(curve.getA());
                    if (x3.isZero()) {
                        result = new BinaryCurvePoint(curve, x3, curve.getB().sqrt());
                    } else {
                        FieldElement l3 = slope.multiply(x.add(x3)).add(x3).add(y).divide(x3).add(x3);
                        FieldElement z3 = curve.toElement(CurveConstants.ONE);
                        FieldElement[] z = new FieldElement[]{z3};
                        result = new BinaryCurvePoint(curve, x3, l3, z);
                    }
                } else {
                    FieldElement bSquared = b.square();
                    FieldElement au1 = a.multiply(u1);
                    FieldElement au2 = a.multiply(u2);
                    FieldElement x3 = au1.multiply(au2);
                    // x3 = a²·u1·u2 being zero means the result is again the x-zero point.
                    if (x3.isZero()) {
                        result = new BinaryCurvePoint(curve, x3, curve.getB().sqrt());
                    } else {
                        FieldElement abz2 = a.multiply(bSquared);
                        // z3 = a·b²·Z2·Z1, with either z factor left out when that z is one.
                        if (!z2IsOne) {
                            abz2 = abz2.multiply(z2);
                        }

                        FieldElement l3 = au2.add(bSquared).squarePlusProduct(abz2, l1.add(z1));
                        FieldElement z3;
                        if (!z1IsOne) {
                            z3 = abz2.multiply(z1);
                        } else {
                            z3 = abz2;
                        }

                        FieldElement[] z = new FieldElement[]{z3};
                        result = new BinaryCurvePoint(curve, x3, l3, z);
                    }
                }
            }

            return result;
        }
    }
}
