/*
 * Minimal generic contract exposing one value of type T.
 */
package o;

public interface ValueHolder<T> {
    T getValue();
}
