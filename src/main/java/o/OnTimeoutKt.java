/*
 * Generic supplier contract whose single get method returns a T value.
 */
package o;

public interface OnTimeoutKt<T> {
   T get();
}
