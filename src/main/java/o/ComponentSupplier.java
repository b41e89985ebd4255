package o;

/**
 * Builds a component when asked.
 */
public interface ComponentSupplier {
    Object get();
}
