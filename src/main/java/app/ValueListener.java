/*
 * Single-method callback that consumes a value of type T.
 */
package app;

public interface ValueListener<T> {
    void accept(T value);
}
