/*
 * Adds, doubles and negates points on a binary-field elliptic curve stored in lambda-projective
 * form (X, L, Z), with L in the y field and Z in zs[0]. The one point with X zero keeps its plain
 * y there instead. add and twice build new points by field arithmetic and skip multiplications
 * when a Z is one. twicePlus fuses 2P+Q when Q has Z one and nonzero X, otherwise falling back to
 * twice().add. Any result whose X comes out zero is rebuilt as (0, sqrt(b)).
 */
package internal;

public final class ProjectiveBinaryPoint extends CurvePoint.BinaryFieldPoint {
    @Override
    public CurvePoint twicePlus(CurvePoint point) {
        if (isInfinity()) {
            return point;
        }
        if (point.isInfinity()) {
            return twice();
        }
        Curve curve = getCurve();
        FieldElement x1 = this.x;
        // X zero marks the point of order two, whose double is infinity, so 2P+Q is just Q.
        if (x1.isZero()) {
            return point;
        }
        FieldElement x2 = point.getRawX();
        FieldElement z2 = point.getZ(0);
        // The fused formula requires Q normalized (Z one) and not the x-zero point; every other
        // case reaches twice().add at the end.
        if (!x2.isZero() && z2.isOne()) {
            FieldElement l1 = this.y;
            FieldElement z1 = this.zs[0];
            FieldElement l2 = point.getRawY();
            FieldElement x1Sq = x1.square();
            FieldElement l1Sq = l1.square();
            FieldElement z1Sq = z1.square();
            FieldElement l1z1 = l1.multiply(z1);
            // T = L1² + L1·Z1 + a·Z1², the same quantity twice() computes; A and B are built from
            // it.
            FieldElement termT = curve.getA().multiply(z1Sq).add(l1Sq).add(l1z1);
            FieldElement l2PlusOne = l2.addOne();
            FieldElement termA = curve.getA().add(l2PlusOne).multiply(z1Sq).add(l1Sq)
                    .multiplyPlusProduct(termT, x1Sq, z1Sq);
            FieldElement x2z1Sq = x2.multiply(z1Sq);
            FieldElement termB = x2z1Sq.add(termT).square();
            if (termB.isZero()) {
                if (termA.isZero()) {
                    return point.twice();
                }
                return curve.getInfinity();
            }
            // x3 = A²·X2·Z1², so A zero forces x3 to zero and the result is the x-zero point; the
            // B checks above must come first.
            if (termA.isZero()) {
                return new ProjectiveBinaryPoint(curve, termA, curve.getB().sqrt());
            }
            FieldElement x3 = termA.square().multiply(x2z1Sq);
            FieldElement[] newZs = new FieldElement[1];
            FieldElement z3 = newZs[0] = termA.multiply(termB).multiply(z1Sq);
            FieldElement l3 = termA.add(termB).square().multiplyPlusProduct(termT, l2PlusOne, z3);
            return new ProjectiveBinaryPoint(curve, x3, l3, newZs);
        }
        return twice().add(point);
    }

    @Override
    public boolean getCompressionBit() {
        // Bit zero of L + X is the XOR of their bit zeros, so this reports bit zero of λ + x,
        // which equals y/x for a normalized point. The x-zero point reports false.
        FieldElement rawX = getRawX();
        if (rawX.isZero()) {
            return false;
        }
        return getRawY().testBitZero() != rawX.testBitZero();
    }

    @Override
    public FieldElement getY() {
        FieldElement rawX = this.x;
        FieldElement rawY = this.y;
        // For infinity or the x-zero point the y field already holds the value to return.
        if (isInfinity() || rawX.isZero()) {
            return rawY;
        }
        // Computes (L + X)·X, divided by Z unless Z is one; with Z one this is (λ + x)·x, the
        // affine y.
        FieldElement yCoord = rawY.add(rawX).multiply(rawX);
        FieldElement z = this.zs[0];
        if (!z.isOne()) {
            yCoord = yCoord.divide(z);
        }
        return yCoord;
    }

    @Override
    public CurvePoint negate() {
        if (isInfinity()) {
            return this;
        }
        // Negating maps affine y to y + x, which raises λ = x + y/x by one. In projective form
        // that adds Z to L, giving (X, L + Z, Z). The x-zero point is its own negative.
        FieldElement rawX = this.x;
        if (rawX.isZero()) {
            return this;
        }
        FieldElement[] negatedZs = new FieldElement[1];
        FieldElement z = negatedZs[0] = this.zs[0];
        return new ProjectiveBinaryPoint(this.curve, rawX, this.y.add(z), negatedZs);
    }

    @Override
    public CurvePoint twice() {
        if (isInfinity()) {
            return this;
        }
        Curve curve = getCurve();
        FieldElement x1 = this.x;
        if (x1.isZero()) {
            return curve.getInfinity();
        }
        FieldElement l1 = this.y;
        FieldElement z1 = this.zs[0];
        // With Z one, L·Z, Z² and a·Z² collapse to L, Z and a, saving three multiplications.
        boolean z1IsOne = z1.isOne();
        FieldElement l1z1;
        if (z1IsOne) {
            l1z1 = l1;
        } else {
            l1z1 = l1.multiply(z1);
        }
        FieldElement z1Sq;
        if (z1IsOne) {
            z1Sq = z1;
        } else {
            z1Sq = z1.square();
        }
        FieldElement curveA = curve.getA();
        FieldElement aZ1Sq = !z1IsOne ? curveA.multiply(z1Sq) : curveA;
        FieldElement sum = l1.square().add(l1z1).add(aZ1Sq);
        // sum is T = L² + L·Z + a·Z², with X3 = T² and Z3 = T·Z². T zero therefore means the
        // double has x zero and is rebuilt as (0, sqrt(b)).
        if (sum.isZero()) {
            return new ProjectiveBinaryPoint(curve, sum, curve.getB().sqrt());
        }
        FieldElement x3 = sum.square();
        FieldElement z3;
        if (z1IsOne) {
            z3 = sum;
        } else {
            z3 = sum.multiply(z1Sq);
        }
        // L3 is formed from X·Z (just X when Z is one), T and the reused L·Z product; X3 and Z3
        // are then added.
        FieldElement l3 = (!z1IsOne ? x1.multiply(z1) : x1)
                .squarePlusProduct(sum, l1z1).add(x3).add(z3);
        FieldElement[] newZs = {z3};
        return new ProjectiveBinaryPoint(curve, x3, l3, newZs);
    }

    @Override
    public CurvePoint add(CurvePoint point) {
        if (isInfinity()) {
            return point;
        }
        if (point.isInfinity()) {
            return this;
        }
        Curve curve = getCurve();
        FieldElement x1 = this.x;
        FieldElement x2 = point.getRawX();
        // The x-zero point stores plain y, not L. The sum is therefore delegated to the other
        // point, whose add has a branch for that argument. Two x-zero points are the same
        // order-two point and sum to infinity.
        if (x1.isZero()) {
            if (x2.isZero()) {
                return curve.getInfinity();
            }
            return point.add(this);
        }
        FieldElement l1 = this.y;
        FieldElement z1 = this.zs[0];
        FieldElement l2 = point.getRawY();
        FieldElement z2 = point.getZ(0);
        boolean z1IsOne = z1.isOne();
        FieldElement u2;
        FieldElement s2;
        // Cross-multiplying puts both points over a common denominator: U2 = X2·Z1 and S2 = L2·Z1
        // here, then U1 = X1·Z2 (overwriting x1) and S1 = L1·Z2.
        if (!z1IsOne) {
            u2 = x2.multiply(z1);
            s2 = l2.multiply(z1);
        } else {
            u2 = x2;
            s2 = l2;
        }
        boolean z2IsOne = z2.isOne();
        FieldElement s1;
        if (!z2IsOne) {
            x1 = x1.multiply(z2);
            s1 = l1.multiply(z2);
        } else {
            s1 = l1;
        }
        FieldElement sSum = s1.add(s2);
        FieldElement uSum = x1.add(u2);
        // Equal U means equal affine x. Equal S then means the same point, which is doubled;
        // otherwise the points are negatives, since negation changes L, and they sum to infinity.
        if (uSum.isZero()) {
            if (sSum.isZero()) {
                return twice();
            }
            return curve.getInfinity();
        }
        FieldElement x3;
        FieldElement l3;
        FieldElement z3;
        if (x2.isZero()) {
            // The other point has a zero x coordinate: work with this point in normalized form.
            CurvePoint normalized = normalize();
            FieldElement normalizedX = normalized.getX();
            FieldElement normalizedY = normalized.getY();
            // Here l2 is the other point's plain y and its x is zero, so the affine chord slope is
            // (y1 + y2)/x1 and x3 = slope² + slope + x1 + a.
            FieldElement slope = normalizedY.add(l2).divide(normalizedX);
            x3 = slope.square().add(slope).add(normalizedX).add(curve.getA());
            if (x3.isZero()) {
                return new ProjectiveBinaryPoint(curve, x3, curve.getB().sqrt());
            }
            // Computes y3 = slope·(x1 + x3) + x3 + y1 and converts it to the stored form L3 =
            // y3/x3 + x3, with Z set to one.
            l3 = slope.multiply(normalizedX.add(x3)).add(x3).add(normalizedY).divide(x3).add(x3);
            z3 = curve.fromBigInteger(CurveConstants.ONE);
        } else {
            // With B = (U1 + U2)², X3 = S·U1·S·U2 and Z3 = S·B·Z2·Z1. L3 is derived from S·U2 + B,
            // S·B·Z2 and L1 + Z1.
            FieldElement uSumSq = uSum.square();
            FieldElement sSumU1 = sSum.multiply(x1);
            FieldElement sSumU2 = sSum.multiply(u2);
            x3 = sSumU1.multiply(sSumU2);
            if (x3.isZero()) {
                return new ProjectiveBinaryPoint(curve, x3, curve.getB().sqrt());
            }
            FieldElement sSumUSumSq = sSum.multiply(uSumSq);
            if (!z2IsOne) {
                sSumUSumSq = sSumUSumSq.multiply(z2);
            }
            l3 = sSumU2.add(uSumSq).squarePlusProduct(sSumUSumSq, l1.add(z1));
            z3 = !z1IsOne ? sSumUSumSq.multiply(z1) : sSumUSumSq;
        }
        FieldElement[] newZs = {z3};
        return new ProjectiveBinaryPoint(curve, x3, l3, newZs);
    }

    @Override
    public CurvePoint detachedCopy() {
        // The copy has a null curve and is built with the two-coordinate constructor from
        // getAffineX and getAffineY.
        return new ProjectiveBinaryPoint(null, getAffineX(), getAffineY());
    }

    ProjectiveBinaryPoint(Curve curve, FieldElement x, FieldElement y) {
        super(curve, x, y);
    }

    ProjectiveBinaryPoint(Curve curve, FieldElement x, FieldElement y, FieldElement[] zs) {
        super(curve, x, y, zs);
    }
}
