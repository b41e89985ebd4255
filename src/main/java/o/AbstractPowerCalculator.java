/*
 * Applies a signed BigInteger k to a SuspendLambda. A zero k, or an x for which lookAheadTest()
 * holds, short-circuits to a value derived from x. Otherwise subclasses handle |k|, and this class
 * applies the sign and a final validity check.
 */
package o;

import java.math.BigInteger;

public abstract class AbstractPowerCalculator implements invalidateGlows {
    @Override  // o.invalidateGlows
    public final SuspendLambda Ed25519KeyFormat(SuspendLambda x, BigInteger k) {
        int sign = k.signum();
        if(sign == 0 || x.lookAheadTest()) {
            return x.setMaxEms().OptionalProviderExternalSyntheticLambda0();
        }

        SuspendLambda result = this.registerServiceInfoCallback(x, k.abs());
        // Zero was returned earlier, so this branch runs only for a negative k. For example, k =
        // -5 gives the subclass 5, and validateAudienceClaim() is then applied to its result.
        if(sign <= 0) {
            result = result.validateAudienceClaim();
        }

        // Every non-trivial result must pass addJsonArrayClaim(); a failing one surfaces as
        // IllegalStateException rather than being returned.
        if(!result.addJsonArrayClaim()) {
            throw new IllegalStateException("Invalid result");
        }

        return result;
    }

    /**
     * Subclasses receive only a positive magnitude, since the caller handles zero and the sign.
     */
    protected abstract SuspendLambda registerServiceInfoCallback(SuspendLambda point, BigInteger magnitude);
}
