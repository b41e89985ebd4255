/*
 * Multiplies a point on a binary curve by a scalar using a width-4 tau-adic NAF. The scalar is
 * first reduced with the curve's constants and recoded into signed digits. Those digits are then
 * evaluated most significant first against a cached table of precomputed points and their
 * negations. Points on other curve types are rejected with IllegalArgumentException.
 */
package app;

import java.math.BigInteger;

public final class TauNafMultiplier extends PointMultiplierBase {
    @Override // app.PointMultiplierBase
    protected final CurvePoint multiplyPoint(CurvePoint point, BigInteger k) {
        if (point instanceof CurvePoint.BinaryPoint) {
            CurvePoint.BinaryPoint binaryPoint = (CurvePoint.BinaryPoint) point;
            Curve.BinaryCurve curve = (Curve.BinaryCurve) binaryPoint.curve();
            int fieldSize = curve.fieldSize();
            byte coefficientA = curve.coefficientA().toBigInteger().byteValue();
            byte mu = TauNaf.mu(coefficientA);
            TauElement reduced = TauNaf.reduce(k, fieldSize, coefficientA, curve.reductionConstants(), mu);
            // A coefficient a of 0 picks alphaTableA0; any other value picks alphaTableA1.
            TauElement[] alphas = coefficientA == 0 ? TauNaf.alphaTableA0 : TauNaf.alphaTableA1;
            byte[] digits = TauNaf.windowedTauNaf(mu, reduced, (byte) 4, BigInteger.valueOf(16), TauNaf.twValue(mu), alphas);
            Curve pointCurve = (Curve.BinaryCurve) binaryPoint.curve();
            CurvePoint.BinaryPoint[] precomputed = ((TauNafPrecomputation) pointCurve.cachePrecomputation(binaryPoint, "bc_wtnaf", new TauNafMultiplier$1(binaryPoint, pointCurve.coefficientA().toBigInteger().byteValue()))).points;
            CurvePoint.BinaryPoint[] negated = new CurvePoint.BinaryPoint[precomputed.length];
            for (int i = 0; i < precomputed.length; i++) {
                negated[i] = (CurvePoint.BinaryPoint) precomputed[i].negate();
            }
            CurvePoint.BinaryPoint result = (CurvePoint.BinaryPoint) binaryPoint.curve().infinity();
            int tauSteps = 0;
            // tauSteps counts positions since the last nonzero digit and is applied lazily before
            // each addition. Example: with digits {1, 0, 3} (index 0 first), index 2 adds T[1],
            // then index 0 applies tau twice and adds T[0], where T is the precomputed table. A
            // digit d selects entry |d| >>> 1, so 3 and -3 both use index 1.
            for (int index = digits.length - 1; index >= 0; index--) {
                byte digit = digits[index];
                tauSteps++;
                if (digit != 0) {
                    result = (CurvePoint.BinaryPoint) result.tauPower(tauSteps).add(digit > 0 ? precomputed[digit >>> 1] : negated[(-digit) >>> 1]);
                    tauSteps = 0;
                }
            }
            // Trailing zero digits after the last addition still need their tau applications.
            return tauSteps > 0 ? result.tauPower(tauSteps) : result;
        }
        throw new IllegalArgumentException("Only ECPoint.AbstractF2m can be used in WTauNafMultiplier");
    }
}
