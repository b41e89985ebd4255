/*
 * Precomputation callback that keeps an existing TauNafPrecomputation as is, and otherwise builds
 * one with TauNaf.precompute from the captured point and curve coefficient a.
 */
package app;

final class TauNafMultiplier$1 implements PrecomputationCallback {
    private CurvePoint.BinaryPoint point;
    private byte coefficientA;

    @Override // app.PrecomputationCallback
    public final PrecomputationInfo compute(PrecomputationInfo existing) {
        // A cached entry of any other kind is replaced rather than reused.
        if (existing instanceof TauNafPrecomputation) {
            return existing;
        }
        TauNafPrecomputation precomputation = new TauNafPrecomputation();
        precomputation.points = TauNaf.precompute(this.point, this.coefficientA);
        return precomputation;
    }

    TauNafMultiplier$1(CurvePoint.BinaryPoint point, byte coefficientA) {
        this.point = point;
        this.coefficientA = coefficientA;
    }
}
