/*
 * Wraps an already-known value as a kotlin.Lazy: getValue returns it, isInitialized is always
 * true, and toString prints it through String.valueOf, so null prints as "null".
 */
package o;

import java.io.Serializable;

public final class LazyValue<T> implements kotlin.Lazy<T>, Serializable {
    private final T value;

    public LazyValue(T t) {
        this.value = t;
    }

    @Override
    public final String toString() {
        return String.valueOf(getValue());
    }

    @Override
    public final T getValue() {
        return this.value;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }
}
