/*
 * Adds an infix operator that copies a step progression with a new positive step, keeping its
 * direction.
 */
package o

open class ProgressionStep : ProgressionBase() {

    companion object {

        @JvmStatic
        infix fun StepProgression.withstep(step: Int): StepProgression {
            require(step > 0) { "Step must be positive, was: $step." }
            // The old step's sign sets the new sign, so 3 applied to a descending progression
            // becomes -3.
            return StepProgression(first, last, if (this.step > 0) step else -step)
        }
    }
}
