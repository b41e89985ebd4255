/*
 * Returns its int argument unchanged: registerServiceInfoCallback packs it with this into an
 * Object array, unboxes it, reboxes it and returns the int value.
 */
package o;

public final class FieldBuilder implements RippleDrawableCompat {
    @Override
    public final int registerServiceInfoCallback(int i) {
        Object[] args = {this, i};
        FieldBuilder builder = (FieldBuilder) args[0];
        int value = ((Number) args[1]).intValue();
        int step = 50 % 128;
        int nextStep = 52 % 128;
        Number boxed = value;
        Integer boxedValue = (Integer) boxed;
        return boxed.intValue();
    }
}
