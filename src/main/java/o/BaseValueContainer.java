/*
 * Abstract base for ValueContainer implementations that adds no members of its own.
 */
package o;

public abstract class BaseValueContainer<T> implements ValueContainer<T> {
}
