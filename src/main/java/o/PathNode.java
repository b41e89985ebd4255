/*
 * Represents a point on a curve over a binary field, stored as x, a second coordinate l and one
 * projective factor z, and implements the group operations on that form. add brings both points to
 * a common z by cross-multiplying. twice doubles a point, and twicePlus fuses a doubling with an
 * addition when the other point has z equal to one. negate and getYCoord flip or convert the
 * stored l. The arithmetic methods first handle infinity and points whose x is zero, then build a
 * new PathNode without writing to the receiver; degenerate results become curve.getInfinity() or
 * the point (0, curve.getBSqrt()).
 */
package o;

/**
 * zs[0] is the single z factor that every arithmetic method here reads.
 */
public final class PathNode extends CurvePoint.AbstractPoint {
    @Override
    public final CurvePoint twicePlus(CurvePoint other) {
      if (isInfinity()) {
        return other;
      }

      if (other.isInfinity()) {
        return twice();
      }

      Curve curve = getCurve();
      FieldElement x1 = this.x;
      if (x1.isZero()) {
        return other;
      }

      FieldElement x2 = other.getRawX();
      FieldElement z2 = other.getZ(0);
      // The fused formula needs other in affine form (z2 equal to one) with a nonzero x; every
      // other case takes the general path of doubling and then adding.
      if (!x2.isZero() && z2.isOne()) {
        FieldElement l1 = this.y;
        FieldElement z1 = zs[0];
        FieldElement l2 = other.getRawY();

        FieldElement x1Sq = x1.square();
        FieldElement l1Sq = l1.square();
        FieldElement z1Sq = z1.square();
        FieldElement l1z1 = l1.multiply(z1);

        FieldElement t = z1Sq.add(l1Sq).add(l1z1);
        FieldElement alpha = l2.multiply(z1Sq).add(l1Sq).multiplyPlusProduct(t, x1Sq, z1Sq);
        FieldElement x2z1Sq = x2.multiply(z1Sq);
        FieldElement beta = x2z1Sq.add(t).square();
        // beta zero means the doubled receiver and other share an x. If alpha is also zero they
        // are equal, so other is doubled; otherwise they are negatives and sum to infinity.
        if (beta.isZero()) {
          if (alpha.isZero()) {
            return other.twice();
          }
          return curve.getInfinity();
        }
        // alpha zero with a nonzero beta gives a result with x zero, which is the fixed point
        // whose y is the square root of b.
        if (alpha.isZero()) {
          return new PathNode(curve, alpha, curve.getBSqrt());
        }
        FieldElement x3 = alpha.square().multiply(x2z1Sq);
        FieldElement z3 = alpha.multiply(beta).multiply(z1Sq);
        FieldElement[] zs3 = { z3 };
        FieldElement l3 = alpha.add(beta).square().multiplyPlusProduct(t, l2.addOne(), z3);
        return new PathNode(curve, x3, l3, zs3);
      }

      return twice().add(other);
    }

    @Override
    public final CurvePoint twice() {
      if (isInfinity()) {
        return this;
      }

      Curve curve = getCurve();
      FieldElement x1 = this.x;
      if (x1.isZero()) {
        return curve.getInfinity();
      }

      FieldElement l1 = this.y;
      FieldElement z1 = zs[0];

      boolean z1IsOne = z1.isOne();
      FieldElement l1z1 = z1IsOne ? l1 : l1.multiply(z1);
      FieldElement z1Sq = z1IsOne ? z1 : z1.square();

      FieldElement t = l1.square().add(l1z1).add(z1Sq);
      // A zero t would make the doubled x zero, so the fixed point (0, sqrt(b)) is returned
      // directly.
      if (t.isZero()) {
        return new PathNode(curve, t, curve.getBSqrt());
      }

      FieldElement x3 = t.square();
      FieldElement z3 = z1IsOne ? t : t.multiply(z1Sq);
      FieldElement sumSq = l1.add(x1).square();
      FieldElement l3 = sumSq.add(t).add(z1Sq).multiply(sumSq).add(x3);
      return new PathNode(curve, x3, l3, new FieldElement[] { z3 });
    }

    @Override
    public final CurvePoint negate() {
      if (isInfinity()) {
        return this;
      }

      FieldElement x1 = this.x;
      if (x1.isZero()) {
        return this;
      }

      FieldElement l1 = this.y;
      FieldElement z1 = zs[0];
      Curve curve = this.curve;

      FieldElement l3 = l1.add(z1);
      return new PathNode(curve, x1, l3, new FieldElement[] { z1 });
    }

    @Override
    public final FieldElement getYCoord() {
      FieldElement x1 = this.x;
      FieldElement l1 = this.y;

      if (isInfinity() || x1.isZero()) {
        return l1;
      }
      FieldElement yCoord = l1.add(x1).multiply(x1);
      FieldElement z1 = zs[0];
      if (z1.isOne()) {
        return yCoord;
      }

      return yCoord.divide(z1);
    }

    @Override
    public final boolean getCompressionBit() {
      FieldElement x1 = getRawX();
      boolean xIsZero = x1.isZero();
      if (xIsZero) return false;

      boolean yBit = getRawY().testBitZero();
      boolean xBit = x1.testBitZero();

      return yBit != xBit;
    }

    @Override
    public final CurvePoint detach() {
      return new PathNode(null, getAffineX(), getAffineY());
    }

    @Override
    public final CurvePoint add(CurvePoint other) {
      if (isInfinity()) {
        return other;
      }

      if (other.isInfinity()) {
        return this;
      }

      Curve curve = getCurve();
      FieldElement x1 = this.x;

      FieldElement x2 = other.getRawX();
      if (x1.isZero()) {
        if (x2.isZero()) {
          return curve.getInfinity();
        } else {
          return other.add(this);
        }
      }

      FieldElement l1 = this.y;
      FieldElement z1 = zs[0];
      FieldElement l2 = other.getRawY();
      FieldElement z2 = other.getZ(0);

      // u and s are each side's x and l scaled by the other side's z, so equal affine points
      // compare equal without a division; scaling is skipped when the factor is one.
      boolean z1IsOne = z1.isOne();
      FieldElement u2 = x2;
      FieldElement s2 = l2;
      if (!z1IsOne) {
        u2 = x2.multiply(z1);
        s2 = l2.multiply(z1);
      }

      boolean z2IsOne = z2.isOne();
      FieldElement u1 = x1;
      FieldElement s1 = l1;
      if (!z2IsOne) {
        u1 = x1.multiply(z2);
        s1 = l1.multiply(z2);
      }

      FieldElement sSum = s1.add(s2);
      FieldElement uSum = u1.add(u2);
      // An equal scaled x with a matching l means the same point, so it is doubled; a differing l
      // means the points are negatives and the sum is infinity.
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
        // The other point has a zero x coordinate: work from this point in affine form.
        CurvePoint normalized = normalize();
        FieldElement x1n = normalized.getXCoord();
        FieldElement y1 = normalized.getYCoord();
        // x2 is zero here, so l2 already holds other's y (getYCoord returns l unchanged at zero
        // x), and the slope is (y1 + y2) / x1.
        FieldElement lambda = y1.add(l2).divide(x1n);
        x3 = lambda.square().add(lambda).add(x1n).addOne();
        if (x3.isZero()) {
          return new PathNode(curve, x3, curve.getBSqrt());
        }

        l3 = lambda.multiply(x1n.add(x3)).add(x3).add(y1).divide(x3).add(x3);
        // The affine path ends with z set to one.
        z3 = curve.fromBigInteger(CurveConstants.ONE);
      } else {
        FieldElement uSumSq = uSum.square();
        FieldElement sSumU1 = sSum.multiply(u1);
        FieldElement sSumU2 = sSum.multiply(u2);
        x3 = sSumU1.multiply(sSumU2);
        if (x3.isZero()) {
          return new PathNode(curve, x3, curve.getBSqrt());
        }

        // sSumUSq becomes sSum·uSum²·z2, and after a further multiply by z1 (when z1 is not one)
        // it is the new z.
        FieldElement sSumUSq = sSum.multiply(uSumSq);
        if (!z2IsOne) {
          sSumUSq = sSumUSq.multiply(z2);
        }

        l3 = sSumU2.add(uSumSq).squarePlusProduct(sSumUSq, l1.add(z1));
        z3 = !z1IsOne ? sSumUSq.multiply(z1) : sSumUSq;
      }

      return new PathNode(curve, x3, l3, new FieldElement[] { z3 });
    }

    /**
     * Stores zs as given; the arithmetic methods read only zs[0].
     */
    PathNode(Curve curve, FieldElement x, FieldElement y, FieldElement[] zs) {
      super(curve, x, y, zs);
    }

    /**
     * Passes only x and y to the base, as used for the zero-x results and the detached copy.
     */
    PathNode(Curve curve, FieldElement x, FieldElement y) {
      super(curve, x, y);
    }
  }
