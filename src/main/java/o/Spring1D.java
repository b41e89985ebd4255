/*
 * Simulates a damped mass on a spring pulled toward target, advancing position and velocity from
 * the last sampled time to the requested one. Each call to positionAt integrates in equal
 * sub-steps and can reflect the result off 0 or 1. isAtRest checks the remaining energy against
 * threshold.
 */
package o;

public final class Spring1D implements SpringModel {
    private float velocity;
    public float threshold;
    public float mass;
    public double stiffness;
    public double damping = 0.5d;
    public float lastInput = 0.0f;
    public double target = 0.0d;
    public float position = 0.0f;
    public boolean started = false;
    public double restLength = 0.0d;
    public int bounceMode = 0;

    @Override // o.SpringModel
    public final float positionAt(float time) {
        double elapsed = time - this.lastInput;
        double k = this.stiffness;
        double c = this.damping;
        // number of midpoint integration sub-steps for the elapsed time
        int steps = (int) (9.0d / (Math.sqrt(k / this.mass) * elapsed * 4.0d) + 1.0d);
        double dt = elapsed / steps;
        for (int i = 0; i < steps; i++) {
            double x = this.position;
            double target = this.target;
            double v = this.velocity;
            double m = this.mass;
            // Velocity estimate at half a step, from acceleration (spring force minus damping)
            // divided by mass.
            double midVelocity = (-k * (x - target) - v * c) / m * dt / 2.0d + v;
            // Velocity change over the full step, using acceleration at the half-step position and
            // velocity.
            double deltaV = (-(x + dt * midVelocity / 2.0d - target) * k - midVelocity * c) / m * dt;
            float newVelocity = this.velocity = (float) (deltaV + v);
            // Advances position with the average of the old and new velocities.
            float newPosition = (float) (x + (v + deltaV / 2.0d) * dt);
            this.position = newPosition;
            int mode = this.bounceMode;
            if (mode > 0) {
                // bit 1 bounces off 0, bit 2 bounces off 1
                if (newPosition < 0.0f && (mode & 1) == 1) {
                    this.position = -newPosition;
                    this.velocity = -newVelocity;
                }
                float current = this.position;
                if (current > 1.0f && (mode & 2) == 2) {
                    this.position = 2.0f - current;
                    this.velocity = -this.velocity;
                }
            }
        }
        // The next call integrates only from this time onward.
        this.lastInput = time;
        return this.position;
    }

    @Override // o.SpringModel
    public final float getValue() {
        // Always 0, independent of the spring state.
        return 0.0f;
    }

    @Override // o.SpringModel
    public final boolean isAtRest() {
        double offset = this.position - this.target;
        double k = this.stiffness;
        double v = this.velocity;
        // Converts kinetic plus spring energy into an equivalent displacement. Example: mass 1,
        // stiffness 4, velocity 2, offset 0 gives sqrt(4/4) = 1.
        return Math.sqrt((v * v * this.mass + k * offset * offset) / k) <= this.threshold;
    }
}
