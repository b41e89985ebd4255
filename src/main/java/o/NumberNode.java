/*
 * Base class for number-valued nodes. isNumber is fixed to true and asNumber returns the node
 * itself, while doubleValue is left to subclasses.
 */
package o;

public abstract class NumberNode extends ValueNode {
    public abstract double doubleValue();

    @Override
    public final boolean isNumber() {
        return true;
    }

    @Override
    public final NumberNode asNumber() {
        return this;
    }
}
