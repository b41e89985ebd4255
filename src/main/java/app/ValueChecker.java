/*
 * Generic interface with two boolean queries, isEmpty and hasValue.
 */
package app;

public interface ValueChecker<R> {
    boolean isEmpty();

    boolean hasValue();
}
