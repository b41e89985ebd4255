/*
 * Marker subtype of ValueProvider that adds no members of its own.
 */
package app;

public interface DerivedProvider<T> extends ValueProvider<T> {
}
