/*
 * Mutable holder for one double, registered with its base under the tag "float"; both setters
 * store into the same field.
 */
package o;

final class DoubleValue extends TextInputLayoutOnEndIconChangedListener {
    private double value;

    DoubleValue() {
        super("float");
    }

    @Override
    final void createTranslationAppearAnimator(float f) {
        // Widening from float to double is exact, so no precision is lost here.
        this.value = (double) f;
    }

    @Override
    final void setIconSize(double d) {
        this.value = d;
    }
}
