/*
 * Abstract Component and Wrapper that keeps the Component given to its constructor.
 */
package o;

public abstract class DelegatingWrapper implements Component, Wrapper {
    private final Component delegate;

    public DelegatingWrapper(final Component delegate) {
        this.delegate = delegate;
    }
}
